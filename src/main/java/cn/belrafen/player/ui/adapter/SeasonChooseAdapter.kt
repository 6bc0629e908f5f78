/*
 * Adapter for the season choices. Each row is a TextView sized to its text with a 10dp right
 * margin. It shows the season name and is highlighted when it sits at the inherited selectedIndex.
 * When there are no seasons, it still reports one row, which shows a highlighted 选集 label instead.
 */
package cn.belrafen.player.ui.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseClickAdapterLibrary
import cn.belrafen.player.ui.R
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem
import cn.belrafen.player.ui.view.pop_view.PopViewColor
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.util.getColor

/**
 * 选择季的Pop的adpater
 *
 */
class SeasonChooseAdapter(
    onClickListener: View.OnClickListener
) : BaseClickAdapterLibrary<RecyclerView.ViewHolder, AbsSeasonItem>(onClickListener) {

    override fun getItemCount(): Int {
        val superItemCount = super.getItemCount()
        // For example, zero seasons gives a count of 1, and three seasons give 3.
        return if (superItemCount > 0) superItemCount else 1
    }

    override fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder, position: Int) {
        val textView: TextView = holder.itemView as TextView
        getDataListItem(position).let {
            // This branch draws the placeholder row. It relies on getDataListItem returning null
            // for a position that has no item.
            if (it == null) {
                textView.setTextColor(textView.getColor(PopViewColor.color))
                textView.text = "选集"
            } else {
                textView.text = it.getSeasonName()
                // Both branches set a color, so a recycled view does not keep an old highlight.
                if (position == selectedIndex) {
                    textView.setTextColor(
                        textView.getColor(PopViewColor.color)
                    )
                } else {
                    textView.setTextColor(
                        textView.getColor(R.color.color_efefef)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context).apply {
            id = R.id.season_text_item
            textSize = 15f
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            (layoutParams as RecyclerView.LayoutParams).rightMargin = getDp(10)
        }
        return object : RecyclerView.ViewHolder(textView) {

        }
    }
}
