/*
 * Subclass of AbsIdCheck that reads and writes its id through NetLibrary.Companion getCidFromSp /
 * setCidToSP, exposed as a single lazily built instance.
 */
package com.belrafen.base.library.cid;

import com.belrafen.base.library.NetLibrary;

public class CidManagerTv extends AbsIdCheck {
    private static CidManagerTv instance;
    private static final String CONFIG_TAG = "legend_town_cf07";

    public static CidManagerTv getInstance() {
        if (instance == null) {
            synchronized (CidManagerTv.class) {
                // A second null check under the lock means only the first thread to enter creates
                // the instance.
                if (instance == null) {
                    instance = new CidManagerTv();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getIdFromSharedPreferences() {
        return NetLibrary.Companion.getCidFromSp();
    }

    @Override
    protected void saveIdToSharedPreferences(String cid) {
        NetLibrary.Companion.setCidToSP(cid);
    }
}
