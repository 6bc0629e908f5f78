/*
 * Collects app log entries into a local database table and uploads them in batches to a log
 * server. Each public send method hands its entity to sendExecutor, which turns it into JSON with
 * a type code and inserts a row through insertLogEntity; every maxLogNum inserts, a send task goes
 * into taskQueue. initLogger queues one send at start, schedules a check every maxWaitTime
 * milliseconds, and starts sendLoop, which takes queued tasks and runs each on a cached pool. Each
 * send holds the object's lock, retries saved failed frames, groups player rows by movieTag, adds
 * the other rows, gzips and encrypts the frame, and posts it. Rows inserted before initLogger stay
 * in the table, and their queued tasks wait until sendLoop starts.
 */
package com.belrafen.pumpkin_log

import android.annotation.SuppressLint
import android.os.SystemClock

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen
import cn.belrafen.terminal.compress.Gzip
import cn.belrafen.terminal.security.Encrypt

import com.google.gson.Gson
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.LogRetrofit
import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.entity.ActionLog
import com.belrafen.pumpkin_log.entity.DownloadLoggerEntity
import com.belrafen.pumpkin_log.entity.FailedLoggerEntity
import com.belrafen.pumpkin_log.entity.LogFrameEntity
import com.belrafen.pumpkin_log.entity.LoggerEntity
import com.belrafen.pumpkin_log.entity.MoviePlayerLoggerFrameEntity
import com.belrafen.pumpkin_log.entity.PlayerActionLoggerEntity
import com.belrafen.pumpkin_log.entity.SendLogResult
import com.belrafen.pumpkin_log.entity.StartUpLoggerEntity
import com.belrafen.pumpkin_log.entity.UserActionLoggerEntity
import com.belrafen.pumpkin_log.entity.createCommonLoggerEntity
import com.belrafen.pumpkin_log.entity.getEntityToStringLog
import com.belrafen.pumpkin_log.type.LoggerType
import com.belrafen.xmoviehall.net.log_request.LogRequest

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 全局的日志收集器
 * 日志收集逻辑
 * 启动后,判断是否需要立即上传,然后将所有日志上传到服务器
 * 根据设置的时间进行定时上传
 * 根据设置的条数进行上传
 */
@SuppressLint("StaticFieldLeak")
object LoggerGlobal {

    val TAG = "LoggerGlobalTag"
    /**
     * 定时轮询
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * 标记是否初始化
     */
    private var initialized = false

    /**
     * 最大日志数量
     */
    private var maxLogNum = 2

    /**
     * 起始时间
     */
    private var startServerTime: Long = 0

    /**
     * 初始化时的开机时长
     */
    private var startElapsedTime: Long = 0

    /**
     * 最大等待时间 单位 毫秒
     */
    private var maxWaitTime = 0

    /**
     * 当前操作记录数
     */
    private var pendingCount = 0

    /**
     * 谷歌的GSON
     */
    private val gson = Gson()

    /**
     * Bounded to 64 tasks; insertLogEntity and initLogger use offer(), so when the queue is full the
     * send is skipped and the rows stay in the table for a later send.
     */
    private val taskQueue = ArrayBlockingQueue<Runnable>(64)


    /**
     * With 4 processors this gives 9 core threads and a maxPoolSize of 18.
     */
    private val corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1
    private val maxPoolSize = if (corePoolSize > 64) 64 else corePoolSize * 2
    /**
     * The work queue is unbounded, so once every core thread is busy, new inserts wait in the
     * queue and no extra threads are started.
     */
    private val sendExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
        , ThreadPoolExecutor.CallerRunsPolicy()
    )


    /**
     * 日志上传的retrofit
     */
    private val logApi = LogRetrofit(LogRequest::class.java, NetLibrary.getLogBaseUrl()).api


    /**
     * 初始化日志系统
     * @param maxLogNum 最大日志数 超过这个数就上传
     * @param maxWaitTime 最大等待时间 单位毫秒 超过等待时间也上传
     */
    fun initLogger(maxLogNum: Int, maxWaitTime: Int) {
        // Must run before any upload, because sendLoggerToServer returns early while initialized
        // is false.
        LogUtil.d(TAG, "---initLogger   maxLogNum--->${maxLogNum}    maxWaitTime--->$maxWaitTime")
        this.initialized = true
        this.maxLogNum = maxLogNum
        this.maxWaitTime = maxWaitTime
        this.startServerTime = ServerDateUtils.getServerTime()
        this.startElapsedTime = SystemClock.elapsedRealtime()

        // 初始化要立即发送
        taskQueue.offer(Runnable { sendLogsFromInit() })

        // Stops a running scheduler before creating a new one, so calling initLogger again does
        // not leave the old periodic checks running.
        if (scheduler == null || !scheduler!!.isShutdown) {
            scheduler?.shutdownNow()
        }
        // 创建一个核心线程数为10的定时线程池
        scheduler = Executors.newScheduledThreadPool(10)
        // maxWaitTime must be positive, since scheduleAtFixedRate rejects a period of zero or
        // less. With 30000, the first check runs 30 s after init and then every 30 s.
        scheduler?.scheduleAtFixedRate({ scheduleSendIfPending() }, this.maxWaitTime.toLong(), this.maxWaitTime.toLong(), TimeUnit.MILLISECONDS)

        // 起一个不断检查的线程
        ExecutorsBelrafen.submitToCacheThreadPool { sendLoop() }
    }

    /**
     * 释放
     */
    fun release() {
        // Only the periodic timer stops; sendLoop and sendExecutor keep taking work.
        if (scheduler != null && !scheduler!!.isShutdown) {
            scheduler!!.shutdownNow()
        }
    }

    /**
     * 发送动作日志
     * @param position 位置
     * @param actionDetail 动作细节
     */
    fun sendActionLogger(actionDetail: String, position: String) {
        // The entity is built on the caller's thread, while the JSON conversion and database
        // insert run on sendExecutor.
        val entity = UserActionLoggerEntity(actionDetail, position)
        entity.getEntityToStringLog()
        sendExecutor.execute { insertUserActionLogger(entity) }
    }

    /**
     * 发送播放行为日志
     */
    fun sendPlayerActionLogger(playerActionLoggerEntity: PlayerActionLoggerEntity?) {
        // A null entity still gets a row: Gson writes it as the text null, and groupPlayerLogs
        // later drops it.
        playerActionLoggerEntity.getEntityToStringLog()
        sendExecutor.execute { insertPlayerActionLogger(playerActionLoggerEntity) }
    }

    /**
     * 发送启动信息
     */
    fun sendStarUpLogger(startUpLoggerEntity: StartUpLoggerEntity) {
        startUpLoggerEntity.getEntityToStringLog()
        sendExecutor.execute { insertStartUpLogger(startUpLoggerEntity) }
    }

    /**
     * 发送下载日志
     */
    fun sendDownloadLogger(downloadLoggerEntity: DownloadLoggerEntity?) {
        sendExecutor.execute { insertDownloadLogger(downloadLoggerEntity) }
    }

    /**
     * 发送接口日志
     */
    fun sendInterfaceLogger(userActionLoggerEntity: UserActionLoggerEntity?) {
        if (userActionLoggerEntity != null) {
            // The entity's own actionType and the row's loggerType are both set to 7; a null
            // entity skips the assignment but still gets a row of type 7.
            userActionLoggerEntity.actionType = "7"
        }
        userActionLoggerEntity.getEntityToStringLog()
        sendExecutor.execute { insertInterfaceLogger(userActionLoggerEntity) }
    }

    private fun insertInterfaceLogger(userActionLoggerEntity: UserActionLoggerEntity?) {
        insertLogEntity(createLoggerEntity("7", gson.toJson(userActionLoggerEntity)))
    }

    private fun insertUserActionLogger(userActionLoggerEntity: UserActionLoggerEntity?) {
        // With no type given, the row gets the default type 2.
        insertLogEntity(createLoggerEntity(loggerJson = gson.toJson(userActionLoggerEntity)))
    }

    private fun insertPlayerActionLogger(playerActionLoggerEntity: PlayerActionLoggerEntity?) {
        insertLogEntity(createLoggerEntity("1", gson.toJson(playerActionLoggerEntity)))
    }

    private fun insertStartUpLogger(startUpLoggerEntity: StartUpLoggerEntity) {
        insertLogEntity(createLoggerEntity("0", gson.toJson(startUpLoggerEntity)))
    }


    private fun insertDownloadLogger(downloadLoggerEntity: DownloadLoggerEntity?) {
        insertLogEntity(createLoggerEntity("3", gson.toJson(downloadLoggerEntity)))
    }

    /**
     * A null JSON string is stored as an empty string, so loggerJson is never null in the table.
     */
    private fun createLoggerEntity(@LoggerType loggerType: String = "2", loggerJson: String? = null): LoggerEntity {
        return LoggerEntity(loggerType = loggerType, loggerJson = loggerJson ?: "")
    }

    /**
     * 添加操作日志并以一定的规则发送到服务器上
     */
    @Synchronized
    private fun insertLogEntity(loggerEntity: LoggerEntity) {
        // @Synchronized takes the same monitor as sendLoggerToServer, so inserts wait while an
        // upload is running.
        LoggerDatabase.getInstance().loggerDao().insert(loggerEntity)
        // The counter is reset before queuing, so at most one send is queued per maxLogNum
        // inserts. With maxLogNum 2, every second insert queues one.
        pendingCount++
        // 如果条数超过 进行立即上传
        if (pendingCount >= maxLogNum) {
            pendingCount = 0
            taskQueue.offer(Runnable { sendLogsOnCount() })
        }
    }

    private fun sendLogsOnCount() {
        sendLoggerToServer()
    }

    private fun sendLogsFromTimer() {
        sendLoggerToServer()
    }

    private fun sendLogsFromInit() {
        sendLoggerToServer()
    }

    private fun scheduleSendIfPending() {
        // Queues a send only if rows were inserted since the last reset. For example, with
        // maxLogNum 10, three inserts never trigger a count send, so this timer sends them.
        if (pendingCount > 0) {
            // Unlike the offer calls elsewhere, put blocks the scheduler thread until the queue
            // has room.
            taskQueue.put(Runnable { sendLogsFromTimer() })
        }
    }


    /**
     * 不断从队列里面取出来操作
     */
    private fun sendLoop() {
        // Never exits; take blocks while the queue is empty.
        while (true) {
            LogUtil.d(TAG, "---sendToServerQueue while循环---")
            val take = taskQueue.take()
            // Tasks run in parallel on the cached pool, but each upload waits for the object lock,
            // so only one upload runs at a time.
            ExecutorsBelrafen.submitToCacheThreadPool { take.run() }
        }
    }

    /**
     * 发送日志到服务器
     */
    private fun sendLoggerToServer() {
        //线程同步
        synchronized(this@LoggerGlobal) {
            // Errors as well as exceptions are caught, so a bad row or a failed request ends only
            // this attempt and leaves the table as it was.
            try {
                LogUtil.d(TAG, "sendLoggerToServer")
                //如果没有初始化 直接返回
                if (!initialized) {
                    LogUtil.d(TAG, "日志未初始化 不进行日志上传")
                    return
                }
                // 先发送之前的失败日志
                sendFailedLogs(LoggerDatabase.getInstance().failedLoggerDao().getAllLoggerInfo())
                //获取所有的没有上传的日志
                val allLogger = LoggerDatabase.getInstance().loggerDao().getAllLoggerInfo() as ArrayList<LoggerEntity>
                //如果没有日志直接返回
                if (allLogger.isEmpty()) {
                    LogUtil.d(TAG, "allLogger.isEmpty  return")
                    return
                }
                // 行为日志数据 根据movieTag 分组 合并
                val moviePlayLogList = groupPlayerLogs(allLogger)
                // Holds the converted frame entries: grouped player frames first, then every other
                // row in table order.
                val collection: MutableList<ActionLog> = ArrayList()
                //转成 actionLog 添加行为日志到集合中 并给playLog 赋值
                for (moviePlayerLoggerEntity in moviePlayLogList) {
                    // movieTag is cleared so it does not appear in the JSON. The toJson/fromJson
                    // round trip copies the frame into an ActionLog by matching field names.
                    moviePlayerLoggerEntity.movieTag = null
                    collection.add(gson.fromJson(gson.toJson(moviePlayerLoggerEntity), ActionLog::class.java))
                }
                // 过滤掉行为日志
                val filterList = allLogger.filter { !(it.loggerType == "1") }
                // 添加剩下的到集合中 统一发送到服务器
                for (logger in filterList) {
                    // Rows of every type except 1 are parsed straight from their stored JSON.
                    collection.add(gson.fromJson(logger.loggerJson, ActionLog::class.java))
                }
                // 创建上传对象
                val logFrame = LogFrameEntity(createCommonLoggerEntity(), collection)
                LogUtil.d(TAG, "准备发送到服务器 :" + gson.toJson(logFrame))
                // 压缩后加密
                val encryptionByte = Encrypt.encryptionLogInfoByByte(Gzip.compressByByte(gson.toJson(logFrame).toByteArray(Charset.forName("UTF-8"))))
                // 上传服务器
                uploadLogData(encryptionByte, logFrame)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            } finally {
                LogUtil.d(TAG, "finally")
            }
        }
    }

    /**
     * Returns true only when the server's operate_code is 200. A null logFrame marks a resend of a
     * stored failed frame, which leaves the pending rows alone.
     */
    private fun uploadLogData(encryptionByte: ByteArray, logFrame: LogFrameEntity?): Boolean {
        // 进行上传
        val call = logApi.submitLog(Token.getToken(ServerDateUtils.getServerTime()), encryptionByte, "v1")
        try {
            val response = call.execute()
            // A missing body throws here and is caught below, so false is returned and nothing is
            // deleted.
            val string = response.body()!!.string()
            LogUtil.d(TAG, "---发送日志结果--->$string")
            val sendLogResult = Gson().fromJson(string, SendLogResult::class.java)
            // 服务器返回的 状态码
            val operateCode = sendLogResult.operate_code
            // Only "200" counts as success. Any other code saves the frame to the failed table.
            if (operateCode == "200") {
                LogUtil.d(TAG, "发送到服务器成功:")
                // A resent failed frame (logFrame null) leaves the pending rows for their own send.
                if (logFrame != null) LoggerDatabase.getInstance().loggerDao().deleteAll()
            } else {
                // This logs the HTTP status, not operate_code.
                LogUtil.d(TAG, "发送到服务器失败 :" + response.code())
                // 进行上传失败的日志保存
                if (logFrame != null) {
                    // The frame is saved as JSON in the failed table before the pending rows are
                    // deleted, so the data moves between tables instead of being dropped.
                    LoggerDatabase.getInstance().failedLoggerDao().insert(FailedLoggerEntity(failedLogger = gson.toJson(logFrame)))
                    // 删除失败
                    LoggerDatabase.getInstance().loggerDao().deleteAll()
                }
            }
            // Reached for any parsed response, success or not, so the timer will not resend until
            // new rows arrive.
            pendingCount = 0
            return operateCode == "200"
        } catch (e: Exception) {
            e.printStackTrace()
            // After an exception, both tables are left untouched, and the next send tries again.
            LogUtil.d(TAG, "发送到服务器异常:")
        }
        return false
    }

    /**
     * 从数据中获取所有的播放日志数据
     */
    private fun groupPlayerLogs(allLogger: List<LoggerEntity>): ArrayList<MoviePlayerLoggerFrameEntity> {
        // 过滤行为日志
        val playerLogList = allLogger.filter { it.loggerType == "1" }
        // 转为行为日志
        val playList = playerLogList.mapNotNull {
            // Rows stored as the text null parse to null here and are dropped.
            gson.fromJson(it.loggerJson, PlayerActionLoggerEntity::class.java)
        }

        // 根据movieTag 分类
        val keys = LinkedHashSet(playList.map { it.movieTag })

        val moviePlayLogList = ArrayList<MoviePlayerLoggerFrameEntity>()

        // 创建行为日志 集合
        for (key in keys) {
            // Gathers every log with this tag; for key A above, that is the first and third logs.
            val filter = playList.filter { it.movieTag == key }
            if (!filter.isNullOrEmpty()) {
                // 取第一个数据取得行为日志对象
                val moviePlayerLoggerEntity = filter[0].moviePlayerLoggerEntity
                if (moviePlayerLoggerEntity != null) {
                    val collection2 = ArrayList<PlayerActionLoggerEntity>()
                    for (playerLog in filter) {
                        // Clears the nested frame and tag so they are not repeated inside every
                        // playLog entry.
                        playerLog.moviePlayerLoggerEntity = null
                        playerLog.movieTag = null
                        collection2.add(playerLog)
                    }
                    //给具体的播放日志赋值
                    moviePlayerLoggerEntity.playLog = collection2.toMutableList()

                    //添加到行为集合中
                    moviePlayLogList.add(moviePlayerLoggerEntity)
                }
            }
        }

        // One frame per movieTag, in the order the tags first appeared.
        return moviePlayLogList
    }


    /**
     * 发送之前上传失败的日志
     */
    @Throws(Exception::class)
    private fun sendFailedLogs(allFailedLogger: List<FailedLoggerEntity>?) {
        // A null or empty list sends nothing.
        allFailedLogger?.let {
            if (it.isNotEmpty()) {
                for (failedLoggerEntity in it) {
                    // Stored frames are kept as plain JSON and compressed and encrypted again on
                    // each attempt, the same way as a new frame.
                    val encryptionByte = Encrypt.encryptionLogInfoByByte(Gzip.compressByByte(failedLoggerEntity.failedLogger.toByteArray(Charset.forName("UTF-8"))))
                    // A stored frame is deleted only after the server returns 200; otherwise it
                    // stays for the next send.
                    if (uploadLogData(encryptionByte, null)) LoggerDatabase.getInstance().failedLoggerDao().delete(failedLoggerEntity)
                }
            }
        }
    }

}
