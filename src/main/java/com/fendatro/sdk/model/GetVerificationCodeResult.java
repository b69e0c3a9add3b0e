package com.fendatro.sdk.model;

public class GetVerificationCodeResult extends BaseData {
}
