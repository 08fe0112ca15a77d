/*
 * Drives the device page opened from tv_glb. add fills the add dialog and taps finish. stored
 * reads the JSON array kept under DEVICE_MESSAGE_KEY in the configs preferences, and listed reads
 * the names the RecyclerView shows. Each test checks both, so the stored list and the screen must
 * agree.
 */
package com.yx.ycb

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zm.sport_zy.fragment.ZyAddDeviceFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import configs.getSp
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    private val app = AppDriver()

    private fun open() {
        app.click(R.id.tv_glb)
        assertEquals(ZyAddDeviceFragment::class.java, app.top().javaClass)
    }

    private fun add(name: String, type: Int?, mark: String = "") {
        app.click(R.id.tv_add)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tv_name).setText(name)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tv_mark).setText(mark)
        // A null type skips choosing a type, for the required-field case.
        type?.let(app::clickInDialog)
        app.clickInDialog(R.id.tv_finish)
    }

    private fun stored(): List<String> {
        // Nothing stored yet reads as an empty array.
        val devices = JSONArray(getSp(app.activity).getString(ZyAddDeviceFragment.DEVICE_MESSAGE_KEY, null) ?: "[]")
        // Each device as "id name type mark", e.g. "0 手机 type-c 卧室".
        return (0 until devices.length()).map { devices.getJSONObject(it).run { "${getInt("deviceId")} ${getString("deviceName")} ${getString("deviceType")} ${getString("deviceMark")}" } }
    }

    private fun listed(): List<String> {
        val list = app.view<RecyclerView>(R.id.rv_device)
        // Only the attached rows are read, which is all of them for these short lists.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    @Test
    fun addedDevicesAreStoredAndListed() {
        open()
        assertEquals(View.VISIBLE, app.view<View>(R.id.tv_device).visibility)
        add("手机", R.id.tv_one, "卧室")
        add("平板", R.id.tv_three)
        // tv_one stores type-c and tv_three lighting; an empty mark still leaves the trailing
        // space.
        assertEquals(listOf("0 手机 type-c 卧室", "1 平板 lighting "), stored())
        assertEquals(listOf("手机", "平板"), listed())
        assertEquals(View.GONE, app.view<View>(R.id.tv_device).visibility)
    }

    @Test
    fun nameAndTypeAreRequired() {
        open()
        add(" ", R.id.tv_two)
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
        add("手机", null)
        // Both failed adds toasted, and nothing was stored.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(emptyList<String>(), stored())
    }

    @Test
    fun tappingADeviceRemovesItAndANewOneTakesTheNextId() {
        open()
        add("手机", R.id.tv_one)
        add("平板", R.id.tv_two)
        add("耳机", R.id.tv_four)
        // Tapping the second row removes 平板, whose id is 1.
        app.run(app.view<RecyclerView>(R.id.rv_device).getChildAt(1)::performClick)
        add("手表", R.id.tv_one)
        // The new device gets id 3, not the freed 1, and the others keep theirs.
        assertEquals(listOf("0 手机 type-c ", "2 耳机 dock ", "3 手表 type-c "), stored())
        assertEquals(listOf("手机", "耳机", "手表"), listed())
    }

    @Test
    fun backReturnsAndThePageOpenedAnewListsWhatIsStored() {
        open()
        add("手机", R.id.tv_one)
        app.click(R.id.ll_back)
        assertEquals(ZyRunFragment::class.java, app.top().javaClass)
        open()
        // The page is opened anew and lists what was stored, so the device outlasts leaving the
        // page.
        assertEquals(listOf("手机"), listed())
    }
}
