// Stand-in for the MSA OAID device-id SDK (com.bun.*, not on Maven): the listener that receives the ids.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
