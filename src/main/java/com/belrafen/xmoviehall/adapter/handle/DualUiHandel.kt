/*
 * Binds each home element that carries a list of simple movie entries into a titled card with a
 * nested three-column grid showing at most six entries. Each card holder owns its own DualAdapter,
 * attached when the holder is created. On bind, the handler snapshots the inner adapter's data,
 * replaces it with the element's list and dispatches a DiffUtil result, so only changed cells
 * redraw. Taps on the enter area report the outer item to clickEnterListener. Taps on a cell
 * report the card's element and the tapped entry to clickItemListener, which is copied into the
 * inner adapter on every bind.
 */
package com.belrafen.xmoviehall.adapter.handle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeElementAdapter
import com.belrafen.xmoviehall.adapter.protocal.ClickEnterListener
import com.belrafen.xmoviehall.adapter.protocal.ClickItemListener
import com.belrafen.xmoviehall.adapter.protocal.IDualElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.adapter.protocal.IElementUiHandle
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.utils.ad.MovieDiffUtilsCallback
import com.belrafen.xmoviehall.utils.ext.SimpleDecoration
import com.belrafen.xmoviehall.utils.ext.createDecoration
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.utils.ext.loadUrl
import com.belrafen.xmoviehall.utils.onSafeClick
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.TranslateTextView2

/**
 * 描述: 双列多列颜值列表布局处理
 */
class DualUiHandel(private val adapter: BaseQuickAdapter<IElement, *>) : IElementUiHandle {
    var clickEnterListener: ClickEnterListener? = null
    var clickItemListener: ClickItemListener? = null

    /**
     * The position is read when the tap happens, not at bind time, so it stays right after rows
     * shift. headerLayoutCount is subtracted because outer positions include header rows: position
     * 3 with one header gives data index 2.
     */
    override fun beforeBindView(holder: BaseViewHolder) {
        holder.getView<View>(R.id.llEnter).onSafeClick {
            adapter.run {
                val p = holder.layoutPosition
                if (p == RecyclerView.NO_POSITION) return@onSafeClick
                val realPosition = p - headerLayoutCount
                if (clickEnterListener != null) {
                    clickEnterListener!!.click(getItem(realPosition)  as IElement)
                }

            }
        }
    }

    private fun getLayoutId(): Int {
        return R.layout.item_home_dual
    }

    override fun bindViewHolder(holder: BaseViewHolder, item: IElement) {
        // An element that is not an IDualElement, or a holder not made by onCreateViewHolder
        // below, is skipped without binding.
        if (item is IDualElement && holder is DualBaseViewHolder) {
            holder.run {
                val rvList = getView<RecyclerView>(R.id.rvList)
                adapter.run {
                    // The copy must be taken before setData clears the list. Otherwise the diff
                    // would compare the new list with itself and dispatch nothing.
                    val originList = arrayListOf<ISimpleElement>().apply {
                        addAll(adapter.data)
                    }
                    // Holders are reused for different elements, so the element and the listener
                    // are refreshed on every bind.
                    adapter.itemElement = item
                    adapter.clickItemListener = this@DualUiHandel.clickItemListener
                    // A null list becomes empty, so the diff removes every old cell.
                    setData(item.dualItemList ?: arrayListOf())
                    rvList.layoutManager = GridLayoutManager(itemView.context, SPAN_COUNT)
                    // A new decoration, with 7 dp and 15 dp spacing for three columns, is added
                    // only when no SimpleDecoration is already attached to the grid.
                    if (rvList.itemDecorationCount == 0 || !(0 until rvList.itemDecorationCount).any {
                            rvList.getItemDecorationAt(it) is SimpleDecoration
                        }) {
                        rvList.addItemDecoration(createDecoration(SPAN_COUNT, getDp(7), getDp(15)))
                    }

                    // The diff runs over the visible part of both lists with move detection, and its
                    // updates go to this holder's inner adapter only.
                    DiffUtil.calculateDiff(MovieDiffUtilsCallback(originList.take(MAX_VISIBLE_ITEMS),data.take(MAX_VISIBLE_ITEMS)),true)
                        .dispatchUpdatesTo(this)

                    getView<TranslateTextView>(R.id.tvTitle).setTextContentByCache(item.getTitle() ?: "")
                }
            }
        }
    }

    /**
     * MarginLayoutParams(-1, -2) means match-parent width and wrap-content height, with only
     * horizontal margins.
     */
    override fun onCreateViewHolder(p: ViewGroup?): BaseViewHolder {
        val itemView = LayoutInflater.from(p?.context).inflate(getLayoutId(), p, false)
        val marginParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
            setMargins(
                HomeElementAdapter.HOME_ITEM_MARGIN_HORIZONTAL,
                0,
                HomeElementAdapter.HOME_ITEM_MARGIN_HORIZONTAL,
                0
            )
        }
        itemView.layoutParams = marginParams
        return DualBaseViewHolder(itemView)
    }

    /**
     * The default argument gives each holder its own inner adapter. init attaches it, so the
     * nested list is ready before the first bind.
     */
    class DualBaseViewHolder(itemView: View?, val adapter: DualAdapter = DualAdapter()) :
        BaseViewHolder(itemView) {
        init {
            getView<RecyclerView>(R.id.rvList).adapter = adapter
        }
    }

    class DualAdapter :
        RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * This list may hold more than MAX_VISIBLE_ITEMS entries; only the first ones are shown.
         */
        val data = arrayListOf<ISimpleElement>()

        var itemElement: IElement? = null
        var clickItemListener: ClickItemListener? = null
        override fun getItemCount(): Int {
            // Caps the cell count: 10 entries show 6 cells, while 4 entries show 4.
            return kotlin.math.min(data.size, MAX_VISIBLE_ITEMS)
        }
        fun setData(list:List<ISimpleElement>){
            data.clear()
            data.addAll(list)
        }
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

            // getSafe guards the index. The movie name fills both the cover label and the name
            // label, and the title view is always hidden.
            data.getSafe(position)?.let {
                loadUrl(holder.getView<ImageView>(R.id.ivMovieCover),
                    it.getMovieCoverUrl(false) ?: "",
                    options = RequestOptions().transform( CenterCrop()),
                    )
                holder.getView<TranslateTextView2>(R.id.tvCoverMovieName).setContent(it.getMovieName() ?: "")
                holder.getView<TranslateTextView2>(R.id.tvMovieName).setContent(it.getMovieName() ?: "")
                holder.getView<TranslateTextView2>(R.id.tvMovieTitle).visibility = View.GONE


            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val viewHolder = BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_dual_element, parent, false)
                )
            // The listener is set once per inner holder and reads itemElement and the position at
            // tap time. The inner list has no headers, so the position is used unchanged.
            viewHolder.getView<View>(R.id.viewAction).onSafeClick {
                val item =  itemElement
                if(item==null){
                    return@onSafeClick
                }
                val position = viewHolder.layoutPosition
                if (position == RecyclerView.NO_POSITION) return@onSafeClick
                val  realPosition = position
                data.getSafe(realPosition)?.let {
                    clickItemListener?.click(   item,it)
                }


            }
            return viewHolder
        }
    }

    companion object {
        private const val SPAN_COUNT = 3
        /**
         * getItemCount and the diff both use this cap, so the counts the diff dispatches match
         * what the adapter reports.
         */
        private const val MAX_VISIBLE_ITEMS = 6
    }
}
