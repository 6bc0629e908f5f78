/*
 * Checks that getElementType gives TYPE_AD only for an assembly_type equal to
 * HomeCategoryEntity.OVERSEAS_AD, and TYPE_DUAL_ELEMENT for any other value.
 */
package com.belrafen.xmoviehall.adapter.protocal

import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class ElementTypeResolverTest {

    /**
     * Builds a bare module with only its assembly type set.
     */
    private fun module(type: String?) = HomeCategoryEntity().apply { assembly_type = type }

    @Test
    fun adModulesAreAdsAndEveryOtherModuleIsADualList() {
        assertEquals(ElementType.TYPE_AD, module(HomeCategoryEntity.OVERSEAS_AD).getElementType())
        // the type is matched exactly: the upper-case spelling is no ad
        assertEquals(ElementType.TYPE_DUAL_ELEMENT, module("OVERSEAS_AD").getElementType())
        assertEquals(ElementType.TYPE_DUAL_ELEMENT, module(HomeCategoryEntity.STANDARD).getElementType())
        // A missing type does not fail; it falls back to the dual list.
        assertEquals(ElementType.TYPE_DUAL_ELEMENT, module(null).getElementType())
    }
}
