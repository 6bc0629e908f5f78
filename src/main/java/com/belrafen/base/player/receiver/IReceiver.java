/*
 * Contract that ReceiverGroup drives. When a receiver is added, the group calls bindGroup with
 * itself and then onReceiverBind. When it is removed, the group calls onReceiverUnBind and then
 * bindGroup with null. The group also passes player, error and receiver events to each receiver.
 */
package com.belrafen.base.player.receiver;

import android.os.Bundle;

/**
 * 接收器：接收播放器事件、错误事件和接收器之间的事件
 */
public interface IReceiver {

    void bindGroup(ReceiverGroup group);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);
}
