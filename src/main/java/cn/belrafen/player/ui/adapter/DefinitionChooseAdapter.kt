/*
 * Binds definition choices into icon-and-text rows built by getViewInstance. Selection comes from
 * each item's own isSelectItem, not from the base class's default value. How a row looks depends
 * on whether the item has a default icon: with an icon, only the size string is shown and selected
 * text is gold; without one, the name and size are shown and selected text is red.
 */
package cn.belrafen.player.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.player.ui.R
import cn.belrafen.player.ui.view.pop_view.AbsDefinitionItem
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp

/**
 * 选择分辨率的弹窗的adapter
 *
 */
class DefinitionChooseAdapter(
    itemClickListener: View.OnClickListener
) : AbsPlayRightPopAdapter<AbsDefinitionItem>(itemClickListener) {

    override fun getViewInstance(context: Context): View {
        val textView = IconAndTextView(context).apply {
            setIconWidthAndHeight(WRAP_CONTENT, getDp(12))
            setTextSize(getSp(14).toFloat())
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        return textView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position with no item is left unbound, so the view keeps whatever it last showed.
        val itemData = getDataListItem(position) ?: return
        val iconAndTextView = holder.itemView as IconAndTextView
        // The tag carries the item to the shared click listener, which receives this view when it
        // is tapped.
        iconAndTextView.tag = itemData
        val isSelect = itemData.isSelectItem()
        val defaultIcon:String? = itemData.getDefinitionDefaultIcon()
        if (defaultIcon != null && defaultIcon.isNotEmpty()){
            //有默认的图标
            GlideUtil.loadUrl(iconAndTextView.imageView,itemData.getDefinitionDefaultIcon())

            if (isSelect) {
                //选择的item 文字为金黄色
                iconAndTextView.setTextColor(R.color.color_ECC386)
            } else {
                //默认的文字固定为白色
                iconAndTextView.setTextColor(R.color.color_efefef)
            }
            //同时还要显示文件大小
            iconAndTextView.setTextString(itemData.getDefinitionByteStr())
        }else{
            //没有默认的图标
            iconAndTextView.imageView.setImageResource(0)
            if (isSelect) {
                //选择的item 文字为红色
                iconAndTextView.setTextColor(R.color.color_F42C2C)
            } else {
                //默认的文字固定为白色
                iconAndTextView.setTextColor(R.color.color_efefef)
            }
            //同时还要显示文件大小
            iconAndTextView.setTextString(itemData.getDefinitionName()  + itemData.getDefinitionByteStr())
        }

    }


}
