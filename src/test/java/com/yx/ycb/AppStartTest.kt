package com.yx.ycb

import android.os.Looper
import com.zm.sport_zy.fragment.ZyAddDeviceFragment
import com.zm.sport_zy.fragment.ZyLsFragment
import com.zm.sport_zy.fragment.ZyLsSetFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.ZySelectFragment
import com.zm.sport_zy.fragment.ZySelectResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsTheRunScreen() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val run = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(run is ZyRunFragment)
        for (id in listOf(R.id.tv_dl, R.id.tv_dy, R.id.tv_wd, R.id.tv_gl, R.id.pb_dy, R.id.tv_cd_progress, R.id.tv_glb, R.id.tv_ls, R.id.tv_cx)) {
            assertNotNull(activity.findViewById(id))
        }
    }

    @Test
    fun eachRouteOpensItsPageWithItsArguments() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val run = activity.supportFragmentManager.findFragmentById(R.id.container) as ZyRunFragment
        val pages = mapOf(
            "/hw_run/zy_ycb_add_device" to ZyAddDeviceFragment::class.java,
            "/hw_run/zy_ycb_ls" to ZyLsFragment::class.java,
            "/hw_run/zy_ycb_ls_set" to ZyLsSetFragment::class.java,
            "/hw_run/zy_ycb_select" to ZySelectFragment::class.java,
            "/hw_run/zy_ycb_select_result" to ZySelectResultFragment::class.java
        )
        for ((path, page) in pages) {
            run.router.push(path, mapOf("brand" to "小电", "type" to 2))
            shadowOf(Looper.getMainLooper()).idle()
            val top = activity.supportFragmentManager.findFragmentById(R.id.container)!!
            assertEquals(page, top.javaClass)
            assertEquals("2", top.requireArguments().getString("type"))
        }
        val result = activity.supportFragmentManager.findFragmentById(R.id.container) as ZySelectResultFragment
        assertEquals("小电", result.brand)
        assertEquals(5, activity.supportFragmentManager.backStackEntryCount)
    }
}
