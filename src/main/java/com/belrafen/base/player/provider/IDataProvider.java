/*
 * Contract for completing a DataSource before playback. The caller sets a listener and passes the
 * source to handleSourceData, then receives the result through onProviderDataSuccess or
 * onProviderError. cancel and destroy are left to the implementer.
 */
package com.belrafen.base.player.provider;

import android.os.Bundle;

import com.belrafen.base.player.entity.DataSource;

/**
 * 数据提供者：播放前把数据源补全（例如取得播放地址）
 */
public interface IDataProvider {

    void setOnProviderListener(OnProviderListener listener);

    void handleSourceData(DataSource dataSource);

    void cancel();

    void destroy();

    interface OnProviderListener {
        void onProviderDataSuccess(DataSource dataSource);

        void onProviderError(Bundle bundle);
    }
}
