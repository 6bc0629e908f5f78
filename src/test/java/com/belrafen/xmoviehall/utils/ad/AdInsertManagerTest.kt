/*
 * Checks that AdInsertManager puts an ad slot after each home module and hands the filtered list
 * on to the next DataRefreshManager, whose listener records what would be shown.
 */
package com.belrafen.xmoviehall.utils.ad

import com.belrafen.xmoviehall.adapter.protocal.IAdElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdInsertManagerTest {

    private fun module(id: String, rows: Int) = HomeCategoryEntity().apply {
        assembly_id = id
        dataList = List(rows) { HomeCategoryItemEntity.CatgItemListEntity() }
    }

    @Test
    fun adSlotFollowsEachModuleAndHidesAlone() {
        val shown = mutableListOf<IElement>()
        // This is the next stage in the chain. Its listener replaces shown with each list it
        // receives.
        val next = DataRefreshManager(mutableListOf()).apply {
            setRefreshListener(object : DataRefreshNewListListener {
                override fun newList(list: List<IElement>) { shown.clear(); shown.addAll(list) }
            })
        }
        val manager = AdInsertManager(mutableListOf(), next)
        manager.setNewList(mutableListOf(module("a", 3), module("b", 0)))
        // One ad slot after every module; an empty module and its slot are filtered out.
        manager.refresh("", AdInsertManager.TYPE_REFRESH_SEED)
        // The 4 items are a, its ad slot, b and its ad slot. Module b has 0 rows, so b and its
        // slot are left out of what is shown.
        assertEquals(4, manager.getItemList().size)
        assertEquals(listOf("a"), shown.filterIsInstance<HomeCategoryEntity>().map { it.getElementId() })
        val ad = shown[1] as IAdElement
        assertTrue(shown[0] is HomeCategoryEntity)
        // Hiding a's ad slot leaves only module a in the shown list.
        manager.refresh(ad.adId, AdInsertManager.TYPE_HIDE_AD)
        assertEquals(1, shown.size)
        // Refreshing module a brings the shown list back to two elements.
        manager.refresh("a", AdInsertManager.TYPE_REFRESH_ITEM)
        assertEquals(2, shown.size)
    }
}
