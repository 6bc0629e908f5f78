/*
 * A RecyclerView adapter shows search suggestions from a list of WordsSearchEntity, and each
 * entity's itemType picks the row kind. Type 0 gets a single-line TextView built in code. Any
 * other type inflates a local-history row that is either a title with a delete icon or a clickable
 * entry. setNewData swaps in the whole list. Clicks on net rows and on entry rows go to the one
 * listener passed in at construction.
 */
package com.belrafen.xmoviehall.adapter.search

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.database.manager.SearchKeyManager
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.utils.log.action.index.PageActionLogP0004

/**
 * 自动关键字匹配的适配器
 */
const val ITEM_NET_SEARCH_HISTORY = 0
/**
 * Only 0 is checked, so any itemType other than 0 is handled as local history, not just 1.
 */
const val ITEM_LOCAL_SEARCH_HISTORY = 1

class AutoCompleteKeyAdapter(private val onClickListener: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row positions index into this list. setNewData replaces its contents, and the title
     * row's delete icon empties it.
     */
    private val dataList = mutableListOf<WordsSearchEntity>()

    inner class NetSearchViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    inner class LocalSearchHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        val ivDel: ImageView = itemView.findViewById(R.id.iv_del)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_NET_SEARCH_HISTORY) {
            //网络  动态代码布局
            val itemView = TextView(parent.context)
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            itemView.layoutParams = layoutParams
            itemView.setLines(1)
            itemView.textSize = 15f
            itemView.setMinHeight(45.getDp())
            itemView.setTextColor(Color.parseColor("#222222"))
            itemView.setPadding(14.getDp(), 0, 14.getDp(), 0)
            itemView.ellipsize = TextUtils.TruncateAt.END
            itemView.gravity = Gravity.CENTER_VERTICAL
            NetSearchViewHolder(itemView)
        } else {
            //本地的数据 XML布局
            LocalSearchHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_local_search_history, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The super result is thrown away, and the type comes only from the entity's itemType.
        super.getItemViewType(position)
        return dataList[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = dataList[position]
        if (getItemViewType(position) == ITEM_NET_SEARCH_HISTORY) {
            val itemView = holder.itemView as TextView
            itemView.text = Html.fromHtml(entity.movie_name_str)
            // A net row hands the shared listener its bind-time list position through this tag.
            itemView.tag = position
            itemView.setOnClickListener(onClickListener)
        } else {
            val localHolder = holder as LocalSearchHolder
            // isTitle == 1 marks the header row, and any other value is an ordinary history entry.
            if (entity.isTitle == 1) {
                //只有TITLE 才有删除按钮，所有的删除按钮都是 清空所有的数据
                localHolder.ivDel.visibility = View.VISIBLE
                // This wipes every stored key through SearchKeyManager and the whole in-memory
                // list, not just this row, and then redraws everything.
                localHolder.ivDel.setOnClickListener { //清空数据
                    SearchKeyManager.delAllData()
                    dataList.clear()
                    notifyDataSetChanged()
                    //为清空所有数据建立数据打点
                    PageActionLogP0004.logAutoCompleteKeyDel()
                }
                localHolder.tvContent.text = entity.title
                // Holders are recycled between title and entry rows, so the entry click listener
                // must be removed here.
                localHolder.tvContent.setOnClickListener(null)
            } else {
                // No position tag is set here, so the listener gets the TextView itself. The log
                // records its trimmed text, or "" when the text is null.
                localHolder.tvContent.setOnClickListener { //点击历史的记录
                    onClickListener.onClick(it)
                    PageActionLogP0004.logChooseKey(localHolder.tvContent.text?.toString()?.trim() ?: "")
                }
                localHolder.tvContent.text = entity.movie_name_str
                // INVISIBLE still keeps the icon's space, so entry text lines up with the title
                // text.
                localHolder.ivDel.visibility = View.INVISIBLE
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    fun setNewData(newData: List<WordsSearchEntity>?) {
        // The data is replaced rather than merged, and the whole RecyclerView is refreshed
        // afterwards.
        dataList.clear()
        // With null input, the list is left empty.
        if (newData != null) {
            dataList.addAll(newData)
        }
        notifyDataSetChanged()
    }

    fun getOnClickListener(): View.OnClickListener {
        return onClickListener
    }
}
