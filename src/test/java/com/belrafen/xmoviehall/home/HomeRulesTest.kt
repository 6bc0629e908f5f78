/*
 * Robolectric checks of two home rules. The banner handler is bound with three banners and then
 * with one, to see whether its adapter loops and which banner is selected. The history formatter
 * turns a duration into at most two units.
 */
package com.belrafen.xmoviehall.home

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.handle.BannerUiHandel
import com.belrafen.xmoviehall.entity.ElementListEntity
import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.utils.HistoryFormatUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    /**
     * A bare lifecycle owner whose registry is never moved past its initial state; the handler
     * needs one to be built.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun bannerStartsOnTheFirstElementAndLoopsOnlyWithSeveral() {
        val handel = BannerUiHandel(owner)
        val holder = handel.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()))
        // Called before each binding, as the adapter does.
        handel.beforeBindView(holder)
        val banners = List(3) { i -> HomeDailyEntity().apply { movie_id = "m$i" } }
        handel.bindViewHolder(holder, ElementListEntity(banners))
        val adapter = holder.getView<RecyclerView>(R.id.bannerView).adapter!!
        // With several banners the adapter reports Int.MAX_VALUE items, so paging goes on in both
        // directions.
        assertEquals(Int.MAX_VALUE, adapter.itemCount)
        // The start sits near the middle of the endless range and maps to the first banner.
        assertEquals(0, handel.getCurRealSelectPosition())
        // 1073741825 = 3 × 357913941 + 2, so with three banners it maps to banner 2.
        assertEquals(2, handel.getRealPosition(1073741825))
        // Rebinding the same holder with a single banner stops the loop: one item, selected at 0.
        handel.bindViewHolder(holder, ElementListEntity(banners.take(1)))
        assertEquals(1, adapter.itemCount)
        assertEquals(0, handel.getCurRealSelectPosition())
    }

    @Test
    fun historyTimeShowsAtMostTwoUnits() {
        // 3,725,000 ms is 1 h 2 min 5 s; the seconds are dropped.
        assertEquals("01小时02分钟", HistoryFormatUtil.formatMillisecondTimeStr(3_725_000))
        // 125 s is 2 min 5 s; only the minutes are shown.
        assertEquals("02分钟", HistoryFormatUtil.formatSecondsTimeStr(125))
        // 5,999 ms shows as 5 s; the part below a second is cut off, not rounded.
        assertEquals("05秒", HistoryFormatUtil.formatMillisecondTimeStr(5_999))
    }
}
