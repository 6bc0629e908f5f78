/*
 * Stores the current session id, exchanges login or phone credentials for a new one, and refreshes
 * it on a timer. The id lives in memory and in ConfigSharedUtil. Each exchange whose response has
 * a body goes through handleSessionResponse, which writes both copies under
 * SessionInterceptor.lock and wakes requests waiting there; onSessionGetFailure wakes them without
 * a session. The refreshing flag and refreshRunnable on the main looper form a loop: a refresh
 * sets the flag, a result schedules the runnable, and the runnable clears the flag and refreshes
 * again.
 */
package com.belrafen.base.library.http.interceptor

import android.os.Handler
import android.os.Looper
import cn.belrafen.base.util_lib.shared.ConfigSharedUtil
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.base.library.http.entity.SessionBean
import com.belrafen.base.library.util.SingleThreadExecutor
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * session 类,登录后获取 session 并定时刷新
 */
object SessionManager {
    var userIdForGetSession = 0
    var sessionId = ""
        get() {
            if (field.isEmpty()) {
                field = ConfigSharedUtil.getSessionId() ?: ""
            }
            return field
        }
        private set
    /**
     * 30*24*60*60 = 2,592,000, handed to postDelayed, which reads it as milliseconds.
     */
    var sessionRefreshTime = 30 * 24 * 60 * 60

    /**
     * True from the start of a refresh until refreshRunnable runs, so the many refreshSession
     * calls from SessionInterceptor start at most one request per cycle; handleSessionResponse and
     * saveSessionForAr also set it so that no refresh runs before the timer fires.
     */
    private var refreshing = false

    fun saveSessionForAr(session:String){
        refreshing = true
        sessionId = session
        // Schedules the first timed refresh; unlike handleSessionResponse this does not notify
        // SessionInterceptor.lock.
        ConfigSharedUtil.putSessionId(session)
        SessionManager.run {
            //延时刷新session
            mainHandler.postDelayed(refreshRunnable, sessionRefreshTime.toLong())
        }
    }

    fun refreshSession() {
        if (sessionId.isEmpty()) return
        if (refreshing) {
            return
        } else {
            refreshing = true
            // Network work runs on SingleThreadExecutor rather than on the main thread that
            // refreshRunnable uses.
            SingleThreadExecutor.submit { requestSessionRefresh() }
        }
    }

    private fun requestSessionRefresh(){
        oAuthApiServiceInstance.refreshSessionId().enqueue(object : Callback<SessionBean> {
            override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                // Try again after the usual delay
                mainHandler.postDelayed(refreshRunnable, sessionRefreshTime.toLong())
            }

            override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                // Retrofit's body() is null for non-2xx responses, so error statuses also wait a
                // full delay before the next attempt.
                if (response.body() == null) {
                    mainHandler.postDelayed(refreshRunnable, sessionRefreshTime.toLong())
                } else {
                    handleSessionResponse(response)
                }
            }
        })
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable { resetRefreshFlagAndRefresh() }

    private fun resetRefreshFlagAndRefresh(){
        refreshing = false
        // If the session was cleared meanwhile, refreshSession returns at once, leaving refreshing
        // false and the loop stopped.
        refreshSession()
    }

    fun changeOldSessionLocation(): Boolean {
        if (sessionId.isNotEmpty()) {
            return false
        }
        // Only the in-memory field is set; the old id is not written to ConfigSharedUtil here.
        sessionId = NetLibrary.getOldSessionId()
        return true
    }

    fun deleteSession(listener: (Boolean) -> Unit) {
        sessionId = ""
        ConfigSharedUtil.putSessionId("")
        oAuthApiServiceInstance.deleteSession().enqueue(object : Callback<SessionBean> {
            override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                listener(false)
            }

            override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                // True for any HTTP response, error statuses included, and false only when the
                // call fails to complete; the local session is already gone either way.
                listener(true)
            }
        })
    }

    /**
     * 登录成功, 获取session
     */
    fun loginSuccessThenGetSession(randomCode: String, userId: Int, listener: (Boolean) -> Unit) {
        userIdForGetSession = userId
        oAuthApiServiceInstance.getUserSessionId(randomCode)
                .enqueue(object : Callback<SessionBean> {
                    override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                        onSessionGetFailure()
                        listener(false)
                    }

                    override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                        if (response.isSuccessful) {
                            // Runs before listener(true), so when the body is present the session
                            // is stored by the time the caller hears of success.
                            handleSessionResponse(response)
                            listener(true)
                        } else {
                            onSessionGetFailure()
                            listener(false)
                        }

                    }
                })
    }

    fun getSessionAfterPhoneGiveData(userId: Int, phoneCid: String, phoneSession: String, listener: (Boolean) -> Unit) {
        userIdForGetSession = userId
        oAuthApiServiceInstance.getUserSessionIdForAr(phoneCid, phoneSession)
            .enqueue(object : Callback<SessionBean> {
                override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                    onSessionGetFailure()
                    listener(false)
                }

                override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                    if (response.isSuccessful) {
                        handleSessionResponse(response)
                        listener(true)
                    } else {
                        onSessionGetFailure()
                        listener(false)
                    }

                }
            })
    }

    @Throws(IOException::class)
    internal fun getSessionFromServer(randomCode: String) {
        val response = try {
            // Synchronous call, used from SessionInterceptor on an OkHttp thread; an exception
            // still releases waiting requests before it is rethrown.
            oAuthApiServiceInstance.getUserSessionId(randomCode).execute()
        } catch (e: Exception) {
            onSessionGetFailure()
            throw e
        }
        if (response.isSuccessful) {
            handleSessionResponse(response)
        }
    }

    private fun handleSessionResponse(response: Response<SessionBean>) {
        val body = response.body() ?: return
        refreshing = true
        userIdForGetSession = 0
        SessionManager.run {
            synchronized(SessionInterceptor.lock) {
                val newSessionId = body.session_id
                // Written and notified inside the lock that SessionInterceptor waits on, so a
                // woken thread, and any thread rechecking under that lock, sees the new id.
                sessionId = newSessionId
                ConfigSharedUtil.putSessionId(newSessionId)
                SessionInterceptor.lock.notifyAll()
            }
            //延时刷新session
            mainHandler.postDelayed(refreshRunnable, sessionRefreshTime.toLong())
        }
    }

    internal fun onSessionGetFailure() {
        userIdForGetSession = 0
        SessionManager.run {
            synchronized(SessionInterceptor.lock) {
                SessionInterceptor.lock.notifyAll()
            }
        }
    }
}
