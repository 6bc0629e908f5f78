/*
 * Lists hot-search entries as single-line TextViews half the screen wide. Each row reads as a rank
 * number followed by the translated movie name. Ranks 1 to 3 get their own number colours, and
 * every other rank uses the plain text colour. All rows share one click listener passed to the
 * constructor. Each row view is tagged with its index excluding headers, so that listener can tell
 * the rows apart.
 */
package com.belrafen.xmoviehall.view.search

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.utils.getScreenWidth
import com.belrafen.xmoviehall.utils.toTranslateFast
import com.belrafen.xmoviehall.utils.ext.getColorSpannable
import com.belrafen.xmoviehall.view.TranslateTextView
import java.util.ArrayList

class HotSearchContentItemAdapter(val onClickListener: View.OnClickListener) : BaseQuickAdapter<SearchRecommendEntity.ContentBean,BaseViewHolder>(ArrayList<SearchRecommendEntity.ContentBean>()){

    companion object {
        /**
         * Only positions 0, 1 and 2 have entries here.
         */
        val SPECIAL_COLOR_MAP = SparseIntArray().apply {
            put(0,Color.parseColor("#F4295C"))
            put(1,Color.parseColor("#FE7F00"))
            put(2,Color.parseColor("#FFBE00"))
        }
        val SIMPLE_NUM_COLOR = Color.parseColor("#222222")
    }

    private fun getNumColor(pos :Int) : Int{
        // SparseIntArray returns the default for any key it lacks, so position 5 gets
        // SIMPLE_NUM_COLOR.
        return SPECIAL_COLOR_MAP.get(pos, SIMPLE_NUM_COLOR)
    }



    internal fun getTextString(pos :Int,movieName :String?) : SpannableStringBuilder{
        val builder = SpannableStringBuilder()

        // The position is zero-based and the label is one-based, so position 0 shows as "1.".
        val number = "${pos+1}.".getColorSpannable(getNumColor(pos))
        number.setSpan(StyleSpan(Typeface.BOLD),0,number.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append(number)
        // A null name is replaced by the fixed text "known", so the row never shows an empty name.
        builder.append((if(movieName == null) "known" else movieName).getColorSpannable(SIMPLE_NUM_COLOR))

        return builder
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val textView = TranslateTextView(parent?.context)
        textView.layoutParams = ViewGroup.LayoutParams(getScreenWidth()/2,ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.textSize = 13f
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(SIMPLE_NUM_COLOR)
        return BaseViewHolder(textView)
    }

    override fun convert(helper: BaseViewHolder, item: SearchRecommendEntity.ContentBean) {
        // Subtracting the headers gives the index within the data list. It is captured here and
        // used inside the callback rather than read again there.
        val layoutPosition = helper.layoutPosition - headerLayoutCount
        // The text is set only inside the toTranslateFast callback, using the result that callback
        // passes back.
        item.movie_name.toTranslateFast(false){
            result ->
            val textView = helper.itemView as TextView
            textView.text = getTextString(layoutPosition, result)
        }
        // The tag holds the same header-adjusted index, which the shared listener can read from
        // the clicked view.
        helper.itemView.setTag(helper.layoutPosition - headerLayoutCount)
        helper.itemView.setOnClickListener(onClickListener)
    }
}
