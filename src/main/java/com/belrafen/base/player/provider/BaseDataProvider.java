/*
 * Base for data providers. It keeps one OnProviderListener and gives subclasses two helpers: one
 * reports a completed DataSource and the other reports an error Bundle. Both helpers do nothing
 * while no listener is set. handleSourceData, cancel and destroy are left to subclasses.
 */
package com.belrafen.base.player.provider;

import android.os.Bundle;

import com.belrafen.base.player.entity.DataSource;

public abstract class BaseDataProvider implements IDataProvider {

    private OnProviderListener mOnProviderListener;

    @Override
    public final void setOnProviderListener(OnProviderListener listener) {
        mOnProviderListener = listener;
    }

    protected final void onProviderMediaDataSuccess(DataSource dataSource) {
        if (mOnProviderListener != null) mOnProviderListener.onProviderDataSuccess(dataSource);
    }

    protected final void onProviderMediaDataError(Bundle bundle) {
        if (mOnProviderListener != null) mOnProviderListener.onProviderError(bundle);
    }
}
