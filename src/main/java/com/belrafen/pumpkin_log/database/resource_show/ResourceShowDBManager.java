/*
 * Runs each write on the resource-show table, and the listener-based read, as an RxJava
 * Observable. The database work happens on an io scheduler thread, and completion is delivered on
 * the Android main thread. Each method builds its own one-shot chain: the subscribe body gets the
 * DAO from the LoggerDatabase singleton, makes the call, then signals onComplete without emitting
 * any item. The methods return at once, so two calls made back to back are not guaranteed to run
 * in call order. query is the only method that reaches the DAO on the caller's thread and returns
 * the rows directly.
 */
package com.belrafen.pumpkin_log.database.resource_show;

import android.os.Process;
import android.text.TextUtils;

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

public class ResourceShowDBManager {

    /**
     * Lazily created by getInstance; the manager keeps no other state, so every caller shares this
     * one object.
     */
    private static ResourceShowDBManager instance;

    //单例
    public static synchronized ResourceShowDBManager getInstance(){
        // Because the method is synchronized, the null check and the construction happen as one
        // step, so concurrent first calls still create just one instance.
        if( instance == null){
            instance = new ResourceShowDBManager();
        }
        return instance;
    }

    public static String TAG = "ResourceShowManager_tag";



    /**
     * 从数据库删除数据
     * @param resourceShowEntity
     */
    public void delete(ResourceShowEntity resourceShowEntity){
        // Logs the caller's thread id; the matching log inside subscribe prints the io thread's
        // id, so the two logs show the thread switch.
        LogUtil.d(TAG,"delete   :   " + Process.myTid() );
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG,"delete subscribe   :   " + Process.myTid() );
                // Room's delete matches on the primary key only, so the row removed is the one
                // whose currentTimes equals this entity's; the other fields are ignored.
                LoggerDatabase.Companion.getInstance().getResourceShowDao().delete(resourceShowEntity);
                // Completion is the only signal sent; if the DAO call throws, create routes the
                // exception to onError and this line is not reached.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG,"onNext   :   " + s + "      tid :    " + Process.myTid() );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn, after the row has been
                        // deleted.
                        LogUtil.d(TAG,"delete complete   :   " + Process.myTid() );
                    }
                });
    }

    /**
     * Callback for deleteAll; deleteSuccess is invoked on the main thread once the table has been
     * emptied.
     */
    public interface DeleteAllListener{
        void deleteSuccess();
    }


    /**
     * 删除数据库中的全部数据
     */
    public void deleteAll(final DeleteAllListener deleteAllListener){
        LogUtil.d(TAG,"deleteAll   :   " + Process.myTid() );
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG,"subscribe   :   " + Process.myTid() );
                // Removes every row for all users, not just one user's rows.
                LoggerDatabase.Companion.getInstance().getResourceShowDao().deleteAll();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG,"onNext   :   " + s + "      tid :    " + Process.myTid() );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG,"complete   :   " + Process.myTid() );
                        // The listener may be null, and the table is still emptied. deleteSuccess
                        // is not called if deleteAll throws, because the chain then ends in
                        // onError instead of onComplete.
                        if( deleteAllListener != null ){
                            deleteAllListener.deleteSuccess();
                        }
                    }
                });
    }

    /**
     * 向数据库添加用户信息
     * @param activity_id
     * @param user_id
     * @param show_times
     */
    public void insert(String activity_id, String user_id,int show_times) {
        LogUtil.d(TAG,"insert   :   " + Process.myTid() );
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG,"subscribe   :   " + Process.myTid() );
                // The row is built inside subscribe, so currentTimes is the time on the io thread
                // when the work runs, not the time insert was called.
                ResourceShowEntity resourceShowEntity = new ResourceShowEntity();
                resourceShowEntity.setActivity_id(activity_id);
                resourceShowEntity.setUser_id(user_id);
                resourceShowEntity.setShow_times(show_times);
                // currentTimes is the primary key and the DAO inserts with REPLACE, so two inserts
                // stamped with the same millisecond value t leave only the second row.
                resourceShowEntity.setCurrentTimes(System.currentTimeMillis());
                LoggerDatabase.Companion.getInstance().getResourceShowDao().insert(resourceShowEntity);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG,"onNext   :   " + s + "      tid :    " + Process.myTid() );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG,"complete   :   " + Process.myTid() );
                    }
                });
    }

    /**
     * 查询用户对应的数据
     * @param user_id
     */
    public List<ResourceShowEntity> query(final String user_id){
        // Runs on the calling thread with no Rx scheduling and blocks that thread until the rows
        // are read; a user with no rows gives an empty list.
        return LoggerDatabase.Companion.getInstance().getResourceShowDao().getResourceShowInfo(user_id);
    }

    /**
     * Receives the rows read by querySync.
     */
    public interface ResourceShowListener{
        void onResult(List<ResourceShowEntity> resourceShowEntities);
    }

    /**
     * Returns at once; the rows reach the listener later, from the io thread.
     */
    public void querySync(final String user_id,final ResourceShowListener resourceShowListener) {
        LogUtil.d(TAG,"querySync   :   " + Process.myTid() );
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG,"querySync  subscribe   :   " + Process.myTid() );
                List<ResourceShowEntity> resourceShowEntities = LoggerDatabase.Companion.getInstance().getResourceShowDao().getResourceShowInfo(user_id);
                // onResult is called here inside subscribe, so it runs on the io thread, not the
                // main thread; observeOn only moves the observer callbacks. A null listener makes
                // this line throw, and the chain then ends in onError.
                resourceShowListener.onResult(resourceShowEntities);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG,"onNext   :   " + s + "      tid :    " + Process.myTid() );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG,"querySync complete   :   " + Process.myTid() );
                    }
                });
    }

    /**
     * 向数据库修改用户信息
     * @param activityId
     * @param user_id
     * @param times
     */
    public void update(final String activityId, final String user_id, final int times) {
        LogUtil.d(TAG,"update   :   " + Process.myTid() );
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG,"update subscribe   :   " + Process.myTid() );
                // Loads all of this user's rows and updates those whose activity matches, so one
                // call can change several rows, or none when the user or activity has no row.
                List<ResourceShowEntity> resourceShowEntities = LoggerDatabase.Companion.getInstance().getResourceShowDao().getResourceShowInfo(user_id);
                for (ResourceShowEntity resourceShowEntity : resourceShowEntities) {
                    // getActivity_id returns "" for a stored null, so a null activityId never
                    // matches any row, while "" matches rows whose activity is empty or null.
                    if (TextUtils.equals(activityId, resourceShowEntity.getActivity_id())) {
                        resourceShowEntity.setShow_times(times);
                        // Update finds the row by currentTimes, and the loaded entity keeps its
                        // key, so only show_times changes.
                        LoggerDatabase.Companion.getInstance().getResourceShowDao().update(resourceShowEntity);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG,"onNext   :   " + s + "      tid :    " + Process.myTid() );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG,"update complete   :   " + Process.myTid() );
                    }
                });
    }
}
