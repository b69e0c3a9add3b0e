package com.cmic.sso.sdk.codec;

import java.io.IOException;

/**
 * 输入流已读完
 */
public class StreamEndException extends IOException {

    public StreamEndException() {
        super();
    }

}
