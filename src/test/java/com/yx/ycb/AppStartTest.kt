/*
 * Checks that the app starts on ZyRunFragment with its views, and that every route path opens its
 * page class with Router's String arguments.
 */
package com.yx.ycb

import com.zm.sport_zy.fragment.ZyAddDeviceFragment
import com.zm.sport_zy.fragment.ZyLsFragment
import com.zm.sport_zy.fragment.ZyLsSetFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.ZySelectFragment
import com.zm.sport_zy.fragment.ZySelectResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = AppDriver()

    @Test
    fun startShowsTheRunScreen() {
        assertEquals(ZyRunFragment::class.java, app.top().javaClass)
        for (id in listOf(R.id.tv_dl, R.id.tv_dy, R.id.tv_wd, R.id.tv_gl, R.id.pb_dy, R.id.tv_cd_progress, R.id.tv_glb, R.id.tv_ls, R.id.tv_cx)) {
            assertNotNull(app.view(id))
        }
    }

    @Test
    fun eachRouteOpensItsPageWithItsArguments() {
        val run = app.top() as ZyRunFragment
        val pages = mapOf(
            "/hw_run/zy_ycb_add_device" to ZyAddDeviceFragment::class.java,
            "/hw_run/zy_ycb_ls" to ZyLsFragment::class.java,
            "/hw_run/zy_ycb_ls_set" to ZyLsSetFragment::class.java,
            "/hw_run/zy_ycb_select" to ZySelectFragment::class.java,
            "/hw_run/zy_ycb_select_result" to ZySelectResultFragment::class.java
        )
        for ((path, page) in pages) {
            // Each push adds over the previous page, so the loop stacks five pages and ends on the
            // select result page.
            app.run { run.router.push(path, mapOf("brand" to "小电", "type" to 2)) }
            assertEquals(page, app.top().javaClass)
            // The Int 2 arrives as the String "2", as Router converts every value.
            assertEquals("2", app.top().requireArguments().getString("type"))
        }
        // brand is expected to come from the same arguments.
        assertEquals("小电", (app.top() as ZySelectResultFragment).brand)
        // One entry per push; the run screen was added without a back-stack entry.
        assertEquals(5, app.activity.supportFragmentManager.backStackEntryCount)
    }
}
