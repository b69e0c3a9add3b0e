package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNUpdateListener {
}
