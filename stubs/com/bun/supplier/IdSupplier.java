// Stand-in for the MSA OAID device-id SDK (com.bun.*, not on Maven): the ids handed to the listener.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
