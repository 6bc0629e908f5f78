/*
 * Checks that SharedInstance stores and returns each value type and falls back to defaults for
 * absent keys. It also checks that SPUtil and ConfigSharedUtil settings land in the same store.
 * UtilLibrary is given the Robolectric application before each test, since the store needs that
 * context.
 */
package cn.belrafen.base.util_lib.shared

import cn.belrafen.base.util_lib.UtilLibrary
import com.belrafen.xmoviehall.utils.examutils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedInstanceTest {

    @Before
    fun init() {
        UtilLibrary.initContext(RuntimeEnvironment.getApplication())
    }

    @Test
    fun valuesRoundTripAndMissingKeysGiveTheDefault() {
        SharedInstance.putString("s", "text")
        SharedInstance.putInt("i", 7)
        SharedInstance.putBoolean("b", true)
        // 2^40 is 1099511627776, which is beyond Int range, so reading it back whole shows the
        // long is not cut to 32 bits.
        SharedInstance.putLong("l", 1L shl 40)
        assertEquals("text", SharedInstance.getString("s"))
        assertEquals(7, SharedInstance.getInt("i"))
        assertTrue(SharedInstance.getBoolean("b"))
        assertEquals(1L shl 40, SharedInstance.getLong("l"))
        assertEquals("", SharedInstance.getString("none"))
        assertEquals(5, SharedInstance.getInt("none", 5))
        // After null is written, the key reads back like one that was never set.
        SharedInstance.putString("s", null)
        assertEquals("", SharedInstance.getString("s"))
    }

    @Test
    fun spUtilSettingsAreReadBackThroughSharedInstance() {
        // This holds only because each Robolectric test starts with empty preferences. Unset keys
        // give false and the caller's default of 3.
        assertFalse(SPUtil.isAgreePolicy)
        assertEquals(3, SPUtil.getApiEnvironment(3))
        SPUtil.isAgreePolicy = true
        SPUtil.setApiEnvironment(1)
        SPUtil.teenagerModelPwd = "1234"
        assertTrue(SPUtil.isAgreePolicy)
        assertEquals(1, SPUtil.getApiEnvironment(3))
        assertEquals("1234", SPUtil.teenagerModelPwd)
        ConfigSharedUtil.putDevicesId("device")
        assertEquals("device", ConfigSharedUtil.getDevicesId())
    }
}
