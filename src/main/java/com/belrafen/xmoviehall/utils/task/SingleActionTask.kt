/*
 * Runs a suspend action at most once at a time per task id. Each input call queues a weak callback
 * under its id, and only a caller that finds no live callback there starts action on the IO
 * dispatcher. The result is then delivered on Main to every callback still reachable. Inside
 * input, taskMap is read and changed only on the Main dispatcher, so those steps never race each
 * other.
 */
package com.belrafen.xmoviehall.utils.task

import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.manager.SubTitleManager
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 单方法任务，同一个id下收集所有的方法，保证尽可能少的执行任务！
 */
abstract class SingleActionTask<INPUT, OUTPUT> {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every other pending
     * task.
     */
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + EmptyCoroutineContext)
    internal val taskMap: HashMap<String, MutableList<WeakReference<ITaskCallback<INPUT, OUTPUT>>>> = hashMapOf()

    fun input(
        taskId: String,//当前任务的id
        input: INPUT,//任务的入参
        taskCallback: WeakReference<ITaskCallback<INPUT, OUTPUT>>//出参的回调！
    ) {
        scope.launch {
            //添加到当前的任务列表，如果有则等待！如果没有则开始执行
            val taskList = taskMap[taskId] ?: mutableListOf<WeakReference<ITaskCallback<INPUT, OUTPUT>>>().also {
                taskMap[taskId] = it
            }
            //检测当前任务是否有执行的，避免重复执行同一个任务
            var hasTask = false
            // Drops callbacks that were garbage collected. Only a live callback counts as a
            // running task, so if every earlier caller was collected, this call starts the action
            // again.
            taskList.iterator().let {
                while (it.hasNext()) {
                    if (it.next().get() == null)
                        it.remove()
                    else
                        hasTask = true
                }
            }
            //添加本次任务
            taskList += taskCallback

            //没有任务才开始
            if (!hasTask) {
                //这里切换线程，执行任务
                withContext(Dispatchers.IO) {
                    val output = action(input)
                    //这里切换到主线程，通知所有的回调向外界发出任务执行的结果
                    withContext(Dispatchers.Main) {
                        //执行完成后，通知
                        taskMap[taskId]?.let {
                            for (callback in it) {
                                callback.get()?.output(input, output)
                            }
                            // Clearing the list and removing the id lets the next input for this
                            // id start a fresh run.
                            it.clear()
                        }
                        taskMap.remove(taskId)
                    }
                }
            } else {
                PkLog.d(SubTitleManager.TAG, "等待获取字幕")
            }
        }
    }

    interface ITaskCallback<INPUT, OUTPUT> {
        fun output(input: INPUT, out: OUTPUT)
    }

    abstract suspend fun action(input: INPUT): OUTPUT
}
