/*
 * Feeds a vertical list of home-page category rows that runs in one of two modes. In default mode
 * it shows the shared companion defaultList and highlights the entry whose mode_type equals
 * homeMode. After setDataList it shows the given category list and highlights each item by its
 * isBigStatus. changeHomeStatus switches back to default mode with a new highlighted mode. Each
 * row is a 65dp HomeBlurItemView whose tag holds its current position for the shared click
 * listener.
 */
package com.belrafen.xmoviehall.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.entity.HomeTitleCategoryEntity
import com.belrafen.xmoviehall.entity.HomeTitleEntity
import com.belrafen.xmoviehall.view.home.view.HomeBlurItemView

class HomeCategoryListAdapter(private val clickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: List<HomeTitleCategoryEntity>? = null
    /**
     * Starts true, so the defaults show until setDataList is called.
     */
    private var showDefaultList = true
    private var homeMode = ""


    /**
     * 设置新的数据了
     */
    fun changeHomeStatus(bigOne: String) {
        homeMode = bigOne
        showDefaultList = true
        notifyDataSetChanged()
    }

    /**
     * The count follows the active mode, and a null category list gives zero rows.
     */
    override fun getItemCount() = if (showDefaultList) {
        defaultList.size
    } else {
        dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as HomeBlurItemView).apply {
            // The tag is reset on every bind because row views are recycled across positions.
            tag = position
        }

        if (showDefaultList){
           var title= defaultList[position]
            (holder.itemView as HomeBlurItemView).apply {
                changeStatus(homeMode == title.mode_type)
                setTextContent(title.mode_name)
            }
        }else {
          dataList?.let {
              val homeTitle = it[position]
              homeTitle?.let { title ->
                  (holder.itemView as HomeBlurItemView).apply {
                      setTextContent(title.category_name)
                      changeStatus(title.isBigStatus)
                  }
              }

          }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
                HomeBlurItemView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(65))
                    setOnClickListener(clickListener)
                }
        ) {

        }
    }

    fun setDataList(homeTitleCategoryList: List<HomeTitleCategoryEntity>?) {
        // Passing null still switches to data mode, which then shows zero rows.
        showDefaultList = false
        dataList = homeTitleCategoryList
        notifyDataSetChanged()
    }

    companion object {
        //默认数据
        val defaultList: MutableList<HomeTitleEntity> = ArrayList()
        //设置新数据了，需要把官方的过滤
        fun setNewDefaultData(list: List<HomeTitleEntity>) {

            // An empty list is ignored, so the earlier defaults stay in place rather than being
            // cleared.
            if (list.isEmpty()){
                return
            }


            // Rebuilt in place. The list is shared by every adapter instance, and nothing here
            // notifies them, so the change appears on their next notify or rebind.
            defaultList.clear()
            list.forEach {
                //不是官方的，需要显示
                if (it.mode_type != "DEFAULT"){
                    defaultList.add(it)
                }
            }
        }
    }
}
