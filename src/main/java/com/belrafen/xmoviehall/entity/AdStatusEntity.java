/*
 * Holds one mutable flag saying whether an ad should be deleted.
 */
package com.belrafen.xmoviehall.entity;

/**
 * 广告的状态
 */
public class AdStatusEntity {
    /**
     * 广告是否应该删除
     * */
    public boolean isDelete;

    public AdStatusEntity() {
        isDelete = false;
    }
}
