/*
 * Shows suggested search words in a vertical list. Each onEditTextChange call sends a request for
 * the typed text and keeps its Call in callList, so cancelRequest can cancel whatever is still
 * pending. A successful response replaces the adapter data. Taps on items come back to onClick,
 * which logs the trimmed word and passes it to the registered AutoCompleteActionListener.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrafen.xmoviehall.adapter.search.AutoCompleteKeyAdapter
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

import retrofit2.Call
import retrofit2.Response

/**
 * 联想的搜索关键字的列表
 */
class AutoCompleteKeyListView : RecyclerView, AutoCompleteSearchKey, View.OnClickListener {
    private val TAG = "AutoCompleteKeyListView"
    private var autoCompleteKeyAdapter: AutoCompleteKeyAdapter? = null

    private var autoCompleteActionListener: AutoCompleteSearchKey.AutoCompleteActionListener? = null
    /**
     * Holds every request sent since the last cancelRequest, finished ones included.
     */
    private val callList: MutableList<Call<List<WordsSearchEntity>>> = arrayListOf()

    private var autoActionListener: AutoItemActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * 获取 TAG
     */
    fun getTAG(): String {
        return TAG
    }

    /**
     * 初始化
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        //自己的列表不响应
        isClickable = false
        layoutManager = LinearLayoutManager(context)
        autoCompleteKeyAdapter = AutoCompleteKeyAdapter(this)
        adapter = autoCompleteKeyAdapter
        loadHistoryFromLocal()
    }

    fun loadHistoryFromLocal() {
    }

    /**
     * 取消请求
     */
    fun cancelRequest() {
        // Already cancelled calls are skipped. Clearing afterwards means the next cancelRequest
        // only reaches requests sent after this one.
        callList.forEach {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        callList.clear()
    }

    ////////////////// 以下内容为 对外暴露接口类 //////////////////

    override fun setAutoCompleteItemClickListener(autoCompleteActionListener: AutoCompleteSearchKey.AutoCompleteActionListener) {
        this.autoCompleteActionListener = autoCompleteActionListener
    }

    fun setAutoItemClickListener(autoCompleteActionListener: AutoItemActionListener) {
        autoActionListener = autoCompleteActionListener
    }

    override fun onClick(v: View) {
        // The clicked view must be a TextView, or this cast throws.
        val text = (v as TextView).text
        // Trimming means a word with surrounding spaces is logged and passed on without them.
        val nodeKey = text.trim().toString()
        VCLogGlobal.getInstance().setActionLog("Q10|$nodeKey")
        // With no listener registered, the click is only logged.
        if (null != autoCompleteActionListener) {
            autoCompleteActionListener!!.onAutoCompleteKeyItemClick(nodeKey)
        }
    }

    /**
     * 当文字改变时将对搜索词条发起一个请求
     */
    override fun onEditTextChange(editTextText: CharSequence) {
        val autoCompleteKeyForSearch = getApiServiceInstance().getAutoCompleteKeyForSearch(
            editTextText.toString())
        // Added before enqueue, so cancelRequest can reach it while it is in flight.
        callList.add(autoCompleteKeyForSearch)

        autoCompleteKeyForSearch.enqueue(object : BaseRetrofitCallBack<List<WordsSearchEntity>>() {
            override fun onSuccess(call: Call<List<WordsSearchEntity>>,
                response: Response<List<WordsSearchEntity>>, entity: List<WordsSearchEntity>) {
                // Example: empty typed text with an empty result keeps the adapter's current
                // items. Empty text with a non-empty result, or any non-empty text, replaces the
                // items with the result.
                if (editTextText.isEmpty() && entity.isEmpty()) {
                    loadHistoryFromLocal()
                } else {
                    autoCompleteKeyAdapter?.setNewData(entity)
                }
            }
        })
    }

    //////////////// end /////////////////

    interface AutoItemActionListener {
        fun textAutoListener(text: String)
    }
}
