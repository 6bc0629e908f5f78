/*
 * Checks SharedUtils' teen-mode flag and its limits against the shared storage, which
 * UtilLibrary.initContext sets up before each test.
 */
package com.belrafen.xmoviehall.utils

import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.base.util_lib.shared.SharedInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {

    /**
     * This runs before every test, so the SharedUtils and SharedInstance calls have the
     * application context to store under.
     */
    @Before
    fun init() = UtilLibrary.initContext(RuntimeEnvironment.getApplication())

    @Test
    fun teenModeIsOnOnlyForTheStoredStringOne() {
        assertFalse(SharedUtils.getIsTeenagerModel())
        SharedUtils.setTeenagerModel("1")
        assertTrue(SharedUtils.getIsTeenagerModel())
        assertEquals("teen_mode", SharedUtils.getTeenagerModelApiText())
        // "true" is not the string "1", so the flag reads off and the API text goes back to empty.
        SharedUtils.setTeenagerModel("true")
        assertFalse(SharedUtils.getIsTeenagerModel())
        assertEquals("", SharedUtils.getTeenagerModelApiText())
    }

    @Test
    fun teenLimitsKeepTheirDefaultsUntilSaved() {
        assertEquals("6:00:00", SharedUtils.getTeenagersStartTime())
        assertEquals("22:00:00", SharedUtils.getTeenagersEndTime())
        assertEquals(40, SharedUtils.getTeenagersAllWatchTime())
        // Writing through SharedInstance under SharedUtils' own key constants shows that the
        // getters read those same keys and fall back to a default only while nothing is stored.
        SharedInstance.putInt(SharedUtils.TEENAGERS_ALL_WATCH_TIME, 60)
        SharedInstance.putString(SharedUtils.TEENAGERS_START_TIME, "8:00:00")
        assertEquals(60, SharedUtils.getTeenagersAllWatchTime())
        assertEquals("8:00:00", SharedUtils.getTeenagersStartTime())
    }
}
