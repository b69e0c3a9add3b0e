package com.belreza.union;

public class SSJPlatformConfig {
}
