/*
 * Pins the generated id of R.string.app_name to a fixed value and checks that it resolves to the
 * entry app_name.
 */
package com.belrafen.xmoviehall.build

import com.belrafen.xmoviehall.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    @Test
    fun givenIdsResolveToTheirResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(R.string.app_name, 0x7f1100a7)
        assertEquals("app_name", context.resources.getResourceEntryName(R.string.app_name))
        // The pukvideo R class must carry the very same id for this string.
        assertEquals(R.string.app_name, com.belrafen.pukvideo.R.string.app_name)
    }
}
