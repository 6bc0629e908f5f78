/*
 * Adapter for the episode grid. Each row is a 48dp square TextView that shows its one-based
 * episode number. The row at the inherited selectedIndex is drawn in PopViewColor.color, and all
 * others use the light color. Click handling is passed to BaseClickAdapterLibrary through the
 * constructor.
 */
package cn.belrafen.player.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseClickAdapterLibrary
import cn.belrafen.player.ui.R
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem
import cn.belrafen.player.ui.view.pop_view.PopViewColor
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 选择集数的Pop的adapter
 *
 */
class EpisodeChooseAdapter(
    onClickListener: View.OnClickListener
) : BaseClickAdapterLibrary<RecyclerView.ViewHolder, AbsSeasonItem.AbsEpisodeItem>(onClickListener) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder, position: Int) {
        val textView: TextView = holder.itemView as TextView
        // The text is the position plus one and is not read from the item, so position 0 shows 1
        // and position 9 shows 10.
        textView.text = (position + 1).toString()
        // Both branches set a color, so a recycled view never keeps the highlight from its
        // previous position.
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

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context).apply {
            id = R.id.episode_text_item
            textSize = 16f
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(getDp(48), getDp(48))
            (layoutParams as RecyclerView.LayoutParams).bottomMargin = getDp(10)
            background = ShapeFactory.newInstance(getDp2Float(2), Color.parseColor("#b3666666"))
        }
        return object : RecyclerView.ViewHolder(textView) {

        }
    }
}
