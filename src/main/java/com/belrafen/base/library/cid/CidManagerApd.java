/*
 * Applies the AbsIdCheck id logic with NetLibrary.Companion's getCidFromSp / setCidToSP as the
 * store, behind a single lazily created instance.
 */
package com.belrafen.base.library.cid;

import com.belrafen.base.library.NetLibrary;

public class CidManagerApd extends AbsIdCheck {
    private static CidManagerApd instance;
    private static final String CONFIG_TAG = "legend_town_cf07";

    public static CidManagerApd getInstance() {
        if (instance == null) {
            synchronized (CidManagerApd.class) {
                // Checked again under the lock, because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new CidManagerApd();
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
