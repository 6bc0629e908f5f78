/*
 * Receives RxJava responses whose type extends SimpleEntity and reduces them to success or failure
 * hooks for subclasses. An error_code of "0" goes to toSuccess, and any other code goes to both
 * toFail overloads. When registered on a Lifecycle, it disposes its subscription and stops
 * delivering values once the owner is destroyed.
 */
package com.belrafen.xmoviehall.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belrafen.xmoviehall.utils.PkLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.annotation.Nullable;

public abstract class ObserverCallback<T extends SimpleEntity> implements Observer<T>, LifecycleEventObserver {

    private static final String TAG = ObserverCallback.class.getSimpleName();
    /**
     * Error code reported to toFail when the stream ends in onError, in place of a server code.
     */
    public static final String OTHER_ERROR_CODE = "-10000233";
    private Disposable disposable;
    /**
     * Set once by cancel and never cleared, so a cancelled callback ignores every later onNext.
     */
    private boolean isCancel = false;

    public ObserverCallback() {
    }

    public ObserverCallback(@NonNull Lifecycle lifecycle) {
        bindLifeCycle(lifecycle);
    }

    public void bindLifeCycle(@NonNull Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public void cancel() {
        isCancel = true;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        toComplete();
    }

    public void toComplete() {
        //do nothing or operate sth,sub classes choose to implement this method or not
    }

    @Override
    public void onError(Throwable e) {
        // Both failure hooks run, the two-argument one with a null value, followed by toComplete;
        // RxJava ends a stream with either onError or onComplete, so toComplete runs once per
        // terminal event.
        toFail(OTHER_ERROR_CODE, null);
        toFail(OTHER_ERROR_CODE);
        toComplete();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (disposable != null) {
                disposable.dispose();
            }
            cancel();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T value) {
        if (isCancel) {
            return;
        }
        PkLog.i(TAG, "value.error_code:" + value.error_code + "-------->" + value.getClass().toString());

        // A null error_code falls back to code, e.g. code "0" then counts as success; if both are
        // null, toFail receives null.
        if (value.error_code == null) {
            value.error_code = value.code;
        }
        if (TextUtils.equals("0", value.error_code)) {
            toSuccess(value);
        } else {
            toFail(value.error_code, value);
            toFail(value.error_code);
        }
    }

    public void toFail(final String errorCode, @Nullable T value) {
        //do nothing or operate sth,sub classes choose to implement this method or not
    }

    public void toFail(final String errorCode) {
        //do nothing or operate sth,sub classes choose to implement this method or not
    }

    public abstract void toSuccess(@Nullable T value);

}
