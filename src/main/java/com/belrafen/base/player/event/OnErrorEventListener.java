/*
 * Callback for error events, each given as a code plus a Bundle of details. BaseInternalPlayer
 * forwards engine errors through it.
 */
package com.belrafen.base.player.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    void onErrorEvent(int eventCode, Bundle bundle);
}
