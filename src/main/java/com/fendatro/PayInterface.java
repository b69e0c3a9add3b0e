package com.fendatro;

public interface PayInterface {
    void pay(PayParams payParams);

    boolean isSupportMethod(String method);
}
