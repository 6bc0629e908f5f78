/*
 * Base for overlay views that also act as receivers in a ReceiverGroup. It creates its view on
 * first use through onCreateCoverView, and sends that view's attach and detach callbacks to two
 * overridable hooks. It reaches the player only through the bound group: it reads state through
 * the group's PlayerStateGetter, sends events to the other receivers, and asks for seek, pause,
 * resume and speed changes. While no group is bound, these calls return null or do nothing.
 */
package com.belrafen.base.player.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrafen.base.player.event.BundlePool;

/**
 * 覆盖层：一个带视图的接收器。视图在第一次取用时创建，按 getCoverLayer() 由低到高叠放在播放器容器上
 */
public abstract class BaseCover implements IReceiver, View.OnAttachStateChangeListener {

    private final Context mContext;
    private View mCoverView;
    /**
     * bindGroup sets this field, and ReceiverGroup clears it to null when it removes the cover.
     * After that, requests and events from this cover are silently dropped.
     */
    private ReceiverGroup mGroup;

    public BaseCover(Context context) {
        mContext = context;
    }

    protected abstract View onCreateCoverView(Context context);

    protected void onCoverViewCreated() {
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }

    /** 叠放层级，越大越靠上 */
    public int getCoverLayer() {
        // Covers that do not override this get layer 32, so a cover that returns a larger value is
        // stacked above them.
        return 32;
    }

    public final View getView() {
        // The first call builds the view, registers this cover for attach and detach events, then
        // calls onCoverViewCreated, so that hook runs once and sees a ready view. Later calls
        // return the same view.
        if (mCoverView == null) {
            mCoverView = onCreateCoverView(mContext);
            mCoverView.addOnAttachStateChangeListener(this);
            onCoverViewCreated();
        }
        return mCoverView;
    }

    public final Context getContext() {
        return mContext;
    }

    public final <T extends View> T findViewById(int id) {
        // The lookup goes through getView, so finding a child view also creates the cover view if
        // it does not exist yet.
        return getView().findViewById(id);
    }

    @Override
    public void bindGroup(ReceiverGroup group) {
        mGroup = group;
        // Binding to a group forces the view to exist before the group calls onReceiverBind.
        // Unbinding with null leaves the view in place.
        if (group != null) getView();
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    public final PlayerStateGetter getPlayerStateGetter() {
        return mGroup == null ? null : mGroup.getPlayerStateGetter();
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mGroup != null) mGroup.dispatchReceiverEvent(this, eventCode, bundle);
    }

    /**
     * Each request goes to the group's OnGroupListener, and if there is no group or no listener,
     * the request is dropped.
     */
    private void request(int request, Bundle bundle) {
        if (mGroup != null) mGroup.request(request, bundle);
    }

    /** bundle 的 int_data 为目标位置（毫秒） */
    protected final void requestSeek(Bundle bundle) {
        request(ReceiverGroup.REQUEST_SEEK, bundle);
    }

    protected final void requestSeek(int position) {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", position);
        requestSeek(bundle);
    }

    protected final void requestPause(Bundle bundle) {
        request(ReceiverGroup.REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        request(ReceiverGroup.REQUEST_RESUME, bundle);
    }

    protected final void requestSpeedPlay(float speed) {
        Bundle bundle = BundlePool.obtain();
        // The speed goes into a new Bundle under the float_data key and is sent with the code
        // REQUEST_SPEED.
        bundle.putFloat("float_data", speed);
        request(ReceiverGroup.REQUEST_SPEED, bundle);
    }
}
