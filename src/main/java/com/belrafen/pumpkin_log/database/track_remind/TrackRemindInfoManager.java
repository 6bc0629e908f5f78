/*
 * Gives process-wide access to the track-remind table through a lazily created singleton with no
 * fields of its own. insert and deleteAll run their DAO call on the RxJava io scheduler and return
 * at once, logging completion on the Android main thread. delete, update and query call the DAO on
 * the calling thread, so a query made right after insert may miss the id.
 */
package com.belrafen.pumpkin_log.database.track_remind;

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

public class TrackRemindInfoManager {

    public static String TAG = "DownloadPlayInfoManager_tag";
    private static TrackRemindInfoManager instance;

    /**
     * synchronized stops concurrent first calls from each building an instance.
     */
    public static synchronized TrackRemindInfoManager getInstance() {
        if (instance == null) {
            instance = new TrackRemindInfoManager();
        }
        return instance;
    }

    /**
     * Inserting an id that is already present replaces its row, so repeating a movieId leaves one
     * row.
     */
    public void insert(int movieId) {
        LogUtil.d(TAG, "insert" + "   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe" + "   :   " + Process.myTid());
                TrackRemindInfoEntity entity = new TrackRemindInfoEntity();
                entity.setMovie_id(movieId);
                LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().insert(entity);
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
     * Runs on the calling thread; an id with no row deletes nothing.
     */
    public void delete(int movieId) {
        TrackRemindInfoEntity entity = new TrackRemindInfoEntity();
        entity.setMovie_id(movieId);
        LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().delete(entity);
    }

    /**
     * Runs on the calling thread. Because movie_id is the only column, a matching row ends up as
     * it was.
     */
    public void update(int movieId) {
        TrackRemindInfoEntity entity = new TrackRemindInfoEntity();
        entity.setMovie_id(movieId);
        LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().update(entity);
    }

    /**
     * Runs on the calling thread and returns null when movieId has no row, so a non-null result
     * means the id is stored.
     */
    public TrackRemindInfoEntity query(int movieId) {
        return LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().getTrackRemindInfo(movieId);
    }

    /**
     * Clears every stored id asynchronously, returning before the delete has run.
     */
    public void deleteAll() {
        LogUtil.d(TAG, "deleteAll" + "   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe" + "   :   " + Process.myTid());
                LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().deleteAll();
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

}
