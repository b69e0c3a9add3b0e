package com.fendatro.demo.eventbus;

/**
 * 实名认证成功
 */
public class AuthenticationEvent {
}
