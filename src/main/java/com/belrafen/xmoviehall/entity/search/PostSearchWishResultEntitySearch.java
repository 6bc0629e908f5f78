/*
 * Serializable wrapper for a wish result. ContentBean has only a getter for add_status, which
 * reads false unless the field is filled.
 */
package com.belrafen.xmoviehall.entity.search;

import java.io.Serializable;

/**
 * 求片的结果
 */
public class PostSearchWishResultEntitySearch implements Serializable {

    public static class ContentBean implements Serializable {
        /**
         * 是否已加入求片
         */
        private boolean add_status;

        public boolean isAdd_status() {
            return add_status;
        }
    }
}
