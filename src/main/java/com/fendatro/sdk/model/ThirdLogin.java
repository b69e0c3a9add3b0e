package com.fendatro.sdk.model;

/**
 * QQ / 微信登录应答，与 LoginReturn 同形
 */
public class ThirdLogin extends LoginReturn {
}
