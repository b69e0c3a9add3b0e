package com.fendatro.sdk.model;

public class HttpBaseResult extends BaseData {
}
