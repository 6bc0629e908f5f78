/*
 * Subclass of AbsIdCheck that keeps its id through ConfigSharedUtil.INSTANCE getCid / putCid, the
 * same store CidManagerAR uses. It is reached through one lazily created instance.
 */
package com.belrafen.base.library.cid;

import cn.belrafen.base.util_lib.shared.ConfigSharedUtil;

/**
 * Aph version using aph's own device
 * 使用Aph自己的Cid 的 Aph版本
 */
public class CidManagerLightAph extends AbsIdCheck {
    private static CidManagerLightAph instance;

    public static CidManagerLightAph getInstance() {
        if (instance == null) {
            synchronized (CidManagerLightAph.class) {
                // The null check is repeated inside the lock, so a thread that was blocked does
                // not replace an instance created meanwhile.
                if (instance == null) {
                    instance = new CidManagerLightAph();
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
