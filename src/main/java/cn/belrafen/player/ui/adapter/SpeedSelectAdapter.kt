/*
 * Adapter for playback speed choices. Each Float item is shown in its Kotlin string form. The item
 * equal to the base class's default value is drawn red, and the others are light. It builds its
 * own 45dp full-width TextView rows with the click listener attached.
 */
package cn.belrafen.player.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.basic.view.screen.getDp

/**
 * 选择倍速的弹窗的adapter
 *
 */
class SpeedSelectAdapter(
    itemClickListener: View.OnClickListener,
) : AbsPlayRightPopAdapter<Float>(itemClickListener) {

    override fun getViewInstance(context: Context): View {
        return TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getDataListItem(position)
        val textView = holder.itemView as TextView
        // getDefaultValue throws until setDefaultValue has been called, so that call must happen
        // before the first bind.
        if (itemData == getDefaultValue()) {
            textView.setTextColor(Color.parseColor("#F42C2C"))
        } else {
            textView.setTextColor(Color.parseColor("#efefef"))
        }
        // Float formatting keeps a decimal point, so 1f shows as 1.0 and 1.5f shows as 1.5.
        textView.text = "${itemData}"
        // The tag carries the speed value to the click listener, which receives this view.
        textView.tag = itemData
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, getDp(45))
            setOnClickListener(itemClickListener)
        }
        return object : RecyclerView.ViewHolder(textView) {

        }
    }
}
