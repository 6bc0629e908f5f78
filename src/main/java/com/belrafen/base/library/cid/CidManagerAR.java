/*
 * Concrete id holder whose store is ConfigSharedUtil.INSTANCE (getCid / putCid), reached through
 * one lazily created shared instance. The caching and load-on-demand logic all come from
 * AbsIdCheck.
 */
package com.belrafen.base.library.cid;

import cn.belrafen.base.util_lib.shared.ConfigSharedUtil;

/**
 * From the AR new configuration
 * 来自AR新的配置
 */
public class CidManagerAR extends AbsIdCheck {
    private static CidManagerAR instance;

    public static CidManagerAR getInstance() {
        if (instance == null) {
            synchronized (CidManagerAR.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from creating another instance.
                if (instance == null) {
                    instance = new CidManagerAR();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getIdFromSharedPreferences() {
        return ConfigSharedUtil.INSTANCE.getCid();
    }

    @Override
    protected void saveIdToSharedPreferences(String cid) {
        ConfigSharedUtil.INSTANCE.putCid(cid);
    }
}
