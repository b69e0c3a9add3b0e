/*
 * Pay handler that claims support for every method name but does nothing when pay is called.
 */
package com.fendatro.imp;

import com.fendatro.PayInterface;
import com.fendatro.PayParams;

public class SimpleDefaultPay implements PayInterface {


    @Override
    public void pay(PayParams data) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

}
