/*
 * Uses the AbsIdCheck caching with NetLibrary.Companion's getCidFromSp / setCidToSP as the store,
 * so it reads and writes the same store as CidManagerApd and CidManagerTv.
 */
package com.belrafen.base.library.cid;

import com.belrafen.base.library.NetLibrary;

/**
 * From Aph 's new configuration
 * 来自Aph的新的配置
 *
 */
public class CidManagerAph extends AbsIdCheck {

    private static CidManagerAph instance;
    private static final String CONFIG_TAG = "legend_town_cf07_coder";

    public static CidManagerAph getInstance() {
        if (instance == null) {
            synchronized (CidManagerAph.class) {
                // Repeating the null check after taking the lock keeps a waiting thread from
                // building a second instance.
                if (instance == null) {
                    instance = new CidManagerAph();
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
