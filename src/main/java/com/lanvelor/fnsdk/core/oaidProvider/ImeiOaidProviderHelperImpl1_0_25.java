/*
 * Behaves exactly like the 1_0_23 provider: same classes, cached reflection and callback flow.
 */
package com.lanvelor.fnsdk.core.oaidProvider;

public class ImeiOaidProviderHelperImpl1_0_25 extends ImeiOaidProviderHelperImpl1_0_23 {

    public ImeiOaidProviderHelperImpl1_0_25() {
        super();
    }

}
