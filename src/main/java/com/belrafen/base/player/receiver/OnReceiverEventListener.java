/*
 * Outside listener for events that a receiver sends through its group. ReceiverGroup calls it
 * after it has delivered the event to the other receivers.
 */
package com.belrafen.base.player.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
