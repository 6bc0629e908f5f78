// Stand-in for the OAID SDK (miitmdid; not served here, and there is no device id service): reports "not supported" with no id.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
