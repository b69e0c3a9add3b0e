package com.kwai.monitor;

public final class R {

}
