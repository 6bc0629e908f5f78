/*
 * Stores receivers by key in insertion order and connects them with the player side. Player and
 * error events go to every receiver. An event sent by a receiver goes to the other receivers and
 * then to one outside listener. Requests from receivers go to the OnGroupListener. Adding a
 * receiver binds it and tells the group listener, removal undoes this in reverse order, and adding
 * under a key already in use first unbinds the old receiver.
 */
package com.belrafen.base.player.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接收器组：按 key 保存接收器，把播放器的状态、事件和接收器的请求在接收器与播放器之间传递
 */
public class ReceiverGroup {
    /**
     * Request codes passed to OnGroupListener.onRequest. BaseCover sends each of them through its
     * request helpers.
     */
    public static final int REQUEST_SEEK = 1;
    public static final int REQUEST_PAUSE = 2;
    public static final int REQUEST_RESUME = 3;
    public static final int REQUEST_SPEED = 4;

    /** 接收器的增减与请求由播放器辅助类处理 */
    public interface OnGroupListener {
        void onReceiverAdded(String key, IReceiver receiver);

        void onReceiverRemoved(String key, IReceiver receiver);

        void onRequest(int request, Bundle bundle);
    }

    /**
     * The LinkedHashMap keeps insertion order, so events reach receivers in the order they were
     * added. Adding again under an existing key moves that key to the end, because the old entry
     * is removed first.
     */
    private final Map<String, IReceiver> mReceivers = new LinkedHashMap<>();
    private PlayerStateGetter mStateGetter;
    private OnReceiverEventListener mReceiverEventListener;
    private OnGroupListener mGroupListener;

    public void addReceiver(String key, IReceiver receiver) {
        // Removing before putting means the old receiver is unbound and reported as removed before
        // the new one is bound. Adding the same receiver again under its own key unbinds it and
        // then binds it again.
        IReceiver old = mReceivers.remove(key);
        if (old != null) unbind(key, old);
        mReceivers.put(key, receiver);
        receiver.bindGroup(this);
        receiver.onReceiverBind();
        if (mGroupListener != null) mGroupListener.onReceiverAdded(key, receiver);
    }

    public void removeReceiver(String key) {
        IReceiver receiver = mReceivers.remove(key);
        if (receiver != null) unbind(key, receiver);
    }

    public void clearReceivers() {
        // The keys are copied first because removeReceiver changes the map during the loop.
        for (String key : new ArrayList<>(mReceivers.keySet())) {
            removeReceiver(key);
        }
    }

    private void unbind(String key, IReceiver receiver) {
        // The group listener hears of the removal while the receiver is still bound. The receiver
        // then gets onReceiverUnBind, and only after that does it lose its group.
        if (mGroupListener != null) mGroupListener.onReceiverRemoved(key, receiver);
        receiver.onReceiverUnBind();
        receiver.bindGroup(null);
    }

    public IReceiver getReceiver(String key) {
        return mReceivers.get(key);
    }

    public List<IReceiver> getReceivers() {
        // This returns a new list, so the dispatch loops and other callers can add or remove
        // receivers during iteration without touching the map.
        return new ArrayList<>(mReceivers.values());
    }

    public void setOnGroupListener(OnGroupListener listener) {
        mGroupListener = listener;
    }

    public void setPlayerStateGetter(PlayerStateGetter getter) {
        mStateGetter = getter;
    }

    public PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mReceiverEventListener = listener;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (IReceiver receiver : getReceivers()) receiver.onPlayerEvent(eventCode, bundle);
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (IReceiver receiver : getReceivers()) receiver.onErrorEvent(eventCode, bundle);
    }

    /** 一个接收器发出的事件：送达其他接收器和外部监听 */
    public void dispatchReceiverEvent(IReceiver from, int eventCode, Bundle bundle) {
        for (IReceiver receiver : getReceivers()) {
            // The comparison is by identity, so only the sender is skipped. When from is null,
            // every receiver gets the event.
            if (receiver != from) receiver.onReceiverEvent(eventCode, bundle);
        }
        if (mReceiverEventListener != null) mReceiverEventListener.onReceiverEvent(eventCode, bundle);
    }

    public void request(int request, Bundle bundle) {
        if (mGroupListener != null) mGroupListener.onRequest(request, bundle);
    }
}
