package com.fendatro.demo.eventbus;

/**
 * 账号密码已修改
 */
public class AccountChangeEvent {
}
