/*
 * Offers process-wide access to the top-message table through a lazily created singleton that
 * holds no state of its own. insert, querySync and deleteAll hand their DAO call to the RxJava io
 * scheduler and return at once, with completion logged on the Android main thread. delete, update
 * and query call the DAO directly on the calling thread. Because insert returns before the row is
 * written, a query issued right after it may not see the new row.
 */
package com.belrafen.pumpkin_log.database.top_message;

import android.os.Process;

import cn.belrafen.base.util_lib.LogUtil;

import com.belrafen.pumpkin_log.database.LoggerDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopMessageManager {

    public static String TAG = "DownloadPlayInfoManager_tag";
    private static TopMessageManager instance;

    /**
     * synchronized keeps two first callers from each creating an instance.
     */
    public static synchronized TopMessageManager getInstance() {
        if (instance == null) {
            instance = new TopMessageManager();
        }
        return instance;
    }

    /**
     * Only the message is set, leaving show_time at 0, which the DAO's insert turns into a newly
     * assigned key. Calling it twice with the same text therefore stores two rows.
     */
    public void insert(String message) {
        LogUtil.d(TAG, "insert" + "   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe" + "   :   " + Process.myTid());
                TopMessageEntity entity = new TopMessageEntity();
                entity.setMessage(message);
                LoggerDatabase.Companion.getInstance().getTopMessageDao().insert(entity);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String s) {
                LogUtil.d(TAG, "onNext" + "   :   " + s + "      tid :    " + Process.myTid());
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "complete" + "   :   " + Process.myTid());
            }
        });
    }

    /**
     * Matches on show_time only, so a key with no row deletes nothing. Runs on the calling thread.
     */
    public void delete(int showTime) {
        TopMessageEntity entity = new TopMessageEntity();
        entity.setShow_time(showTime);
        LoggerDatabase.Companion.getInstance().getTopMessageDao().delete(entity);
    }

    /**
     * Blocks the calling thread. Rewrites the message of the row keyed by showTime; a showTime
     * with no row updates nothing.
     */
    public void update(int showTime, String message) {
        TopMessageEntity entity = new TopMessageEntity();
        entity.setShow_time(showTime);
        entity.setMessage(message);
        LoggerDatabase.Companion.getInstance().getTopMessageDao().update(entity);
    }

    /**
     * Runs on the calling thread and returns every stored row, or an empty list if there are none.
     */
    public List<TopMessageEntity> query() {
        return LoggerDatabase.Companion.getInstance().getTopMessageDao().getTopMessage();
    }

    /**
     * The listener is called from inside subscribe, so it runs on an io thread, not the main
     * thread. Code that touches views from onResult must switch threads itself.
     */
    public void querySync(TopMessageListener topMessageListener) {
        LogUtil.d(TAG, "querySync" + "   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "querySync  subscribe" + "   :   " + Process.myTid());
                topMessageListener.onResult(LoggerDatabase.Companion.getInstance().getTopMessageDao().getTopMessage());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {
                LogUtil.d(TAG, "onNext" + "   :   " + s + "      tid :    " + Process.myTid());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "querySync complete" + "   :   " + Process.myTid());
            }
        });
    }

    /**
     * Clears the whole table asynchronously on the io scheduler, the same way insert writes.
     */
    public void deleteAll() {
        LogUtil.d(TAG, "deleteAll" + "   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe" + "   :   " + Process.myTid());
                LoggerDatabase.Companion.getInstance().getTopMessageDao().deleteAll();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {
                LogUtil.d(TAG, "onNext" + "   :   " + s + "      tid :    " + Process.myTid());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "complete" + "   :   " + Process.myTid());
            }
        });
    }


    /**
     * Receives the rows read by querySync, on the io thread that read them.
     */
    public interface TopMessageListener {
        void onResult(List<TopMessageEntity> topMessageEntityList);
    }
}
