/*
 * Overlay that lists either the home category titles or a default list, and reports the user's
 * choice through a HomeCategoryItemClickCallback. It starts hidden. signCategoryList or
 * signDefaultList stores the callback, shows the view and fills or updates the adapter, and
 * isDefaultType decides how a clicked position is read. The adapter is created with this view, and
 * any clicked view other than the close icon and the root is treated as a list item whose tag
 * holds its position. Closing by the icon, by the back key or by an item click all goes through
 * hideSelf.
 */
package com.belrafen.xmoviehall.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeCategoryListAdapter
import com.belrafen.xmoviehall.request.HomeFragmentModel
import com.belrafen.xmoviehall.utils.toTranslate
import com.belrafen.xmoviehall.view.home.face.HomeCategoryItemClickCallback
import com.belrafen.xmoviehall.view.home.face.HomeCategoryListShower

class HomeCategoryListView : FrameLayout, HomeCategoryListShower, View.OnClickListener
{
	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	{
		init(context, attrs)
	}

	private lateinit var recyclerView: RecyclerView
	private lateinit var adapter: HomeCategoryListAdapter
	private lateinit var imageView: ImageView
	private lateinit var closeIconView: View

	// Set by the sign methods: true means positions index HomeCategoryListAdapter.defaultList, and
	// false means HomeFragmentModel.homeTitleCategoryList.
	private var isDefaultType = false

	private var callback: HomeCategoryItemClickCallback? = null


	private fun hideSelf()
	{
		// The callback is told on every hide, even when the view is already gone.
		callback?.onHide()
		if (visibility != View.GONE) visibility = View.GONE
	}

	private fun init(context: Context, attrs: AttributeSet?)
	{
		// Gives the root a known id so that onClick can recognise and ignore taps on the
		// background.
		this.id = R.id.home_category_list_view_blur
		LayoutInflater.from(context).inflate(R.layout.view_home_category_list_view, this)
		closeIconView = findViewById(R.id.home_blur_list_close)
		imageView = findViewById(R.id.home_category_list_image_view)
		recyclerView = findViewById(R.id.view_home_category_list)
		recyclerView.layoutManager = LinearLayoutManager(context)
		adapter = HomeCategoryListAdapter(this)
		recyclerView.adapter = adapter
		visibility = View.GONE
		setOnClickListener(this)
		closeIconView.setOnClickListener(this)
	}


	private fun onRecyclerViewItemClick(v: View)
	{
		// Hides the view and reports onHide before the item callback runs.
		hideSelf()
		// Item views must carry their Int position as their tag, or this cast throws.
		val position = v.tag as Int
		if (isDefaultType)
		{
			callback?.onDefaultItemClick(
				HomeCategoryListAdapter.defaultList!![position].mode_type
			)
			return
		}
		//分类click的需求
		callback?.onCategoryItemClick(position)
		// Only the clicked entry is left with isBigStatus true; a null list skips the marking, but
		// the callback has already fired.
		HomeFragmentModel.homeTitleCategoryList?.let {
			val homeTitleEntity = it[position]
			it.forEach { item -> item.isBigStatus = false }
			homeTitleEntity.isBigStatus = true
		}

	}

	private fun onSignList(callback: HomeCategoryItemClickCallback)
	{
		// Moves focus onto the close icon, so remote or keyboard navigation starts inside the
		// overlay.
		closeIconView.requestFocus()
		this.callback = callback
		if (visibility != View.VISIBLE) visibility = View.VISIBLE

	}

	override fun dispatchKeyEvent(event: KeyEvent): Boolean
	{
		if (event.keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event.action == KeyEvent.ACTION_UP)
			{
				hideSelf()
			}
			// Both the DOWN and UP events of BACK are consumed so they do not reach the host;
			// hiding happens once, on UP.
			return true
		}
		return super.dispatchKeyEvent(event)
	}

	override fun onClick(v: View)
	{
		when (v.id)
		{

			R.id.home_blur_list_close ->
			{
				hideSelf()
			}

			// Background taps are consumed here, so they do not reach views underneath the
			// overlay.
			R.id.home_category_list_view_blur ->
			{
			}
			else ->
			{
				onRecyclerViewItemClick(v)
			}
		}
	}


	override fun signCategoryList(callback: HomeCategoryItemClickCallback)
	{
		onSignList(callback)
		isDefaultType = false
		val list = HomeFragmentModel.homeTitleCategoryList
		adapter.setDataList(list)
		// The adapter still receives null, and the translated toast then tells the user that no
		// categories are available.
		if (list == null)
		{
			"暂无分类信息，请稍后再试".toTranslate {
				ToastUtil.showToast(it)
			}
		}
	}

	override fun signDefaultList(bigStatusCategory: String, callback: HomeCategoryItemClickCallback)
	{
		onSignList(callback)
		isDefaultType = true
		// Only the highlighted category is changed; the adapter's default list is not reloaded
		// here.
		adapter.changeHomeStatus(bigStatusCategory)
	}


}
