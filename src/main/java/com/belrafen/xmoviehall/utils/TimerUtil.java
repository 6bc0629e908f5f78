/*
 * Runs one RxJava delay or repeating tick at a time and delivers the results on the Android main
 * thread. Both timer and interval first cancel whatever subscription the shared static disposable
 * holds, then store their own in onSubscribe. A new call therefore replaces the previous one, and
 * cancel stops whichever one is current.
 */
package com.belrafen.xmoviehall.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 统一管理 rx 的延迟操作
 *
 */
public class TimerUtil
{
    /**
     * The single active subscription, shared by interval and timer.
     */
    private static Disposable mDisposable;

    /**
     * Calls next with 0, 1, 2 and so on, first after delayTime ms and then every delayTime ms,
     * until cancel or another call; errors are ignored.
     */
    public static void interval(long delayTime, final TimerUtil.IRxNext next) {
        cancel();
        Observable.interval(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls next once with 0 after delayTime ms, then disposes itself on completion or error.
     */
    public static void timer(long delayTime, final IRxNext next)
    {
        cancel();
        PkLog.d("home_log_tag", "timer start");

        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong)
                    {
                        if (next != null)
                        {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        cancel();
                    }

                    @Override
                    public void onComplete()
                    {
                        cancel();
                    }
                });
    }

    public static void cancel()
    {
        // The isDisposed check makes a repeated cancel, or one with nothing running, do nothing
        // and log nothing.
        if (mDisposable != null && !mDisposable.isDisposed())
        {
            PkLog.d("home_log_tag", "timer cancel");
            mDisposable.dispose();
        }
    }

    public interface IRxNext
    {
        void doNext(long number);
    }
}
