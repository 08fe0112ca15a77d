/*
 * Walks the brand lookup: from the run screen's tv_cx tab, pick a brand in the dialog, tap select,
 * then read the result page. lookUp works from either the run screen or the select page, so it can
 * be repeated after reset or back.
 */
package com.yx.ycb

import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.ZySelectFragment
import com.zm.sport_zy.fragment.ZySelectResultFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrandCapacityTest {
    private val app = AppDriver()

    /** Opens the result page for the dialog's brand n, through the run screen's tab. */
    private fun lookUp(n: Int) {
        // Only from the run screen is the tab needed; after reset the select page is already on
        // top.
        if (app.top() is ZyRunFragment) app.click(R.id.tv_cx)
        app.click(R.id.tv_brand)
        // Dialog rows are found by name, tv_end1 to tv_end8, so n picks the nth brand.
        app.clickInDialog(app.activity.resources.getIdentifier("tv_end$n", "id", app.activity.packageName))
        app.click(R.id.tv_select)
        assertEquals(ZySelectResultFragment::class.java, app.top().javaClass)
    }

    @Test
    fun selectWithoutABrandToastsAndStays() {
        app.click(R.id.tv_cx)
        // No brand has been picked, so select only toasts and the page stays.
        app.click(R.id.tv_select)
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast())
        assertEquals(ZySelectFragment::class.java, app.top().javaClass)
    }

    @Test
    fun eachBrandOfTheDialogShowsItsCapacity() {
        // Expected capacity per dialog brand, in dialog order.
        val capacities = listOf("5000mAh", "3100mAh", "3100mAh", "3600mAh", "3000mAh", "2880mAh", "2800mAh", "5000mAh")
        for (n in 1..8) {
            lookUp(n)
            assertEquals(capacities[n - 1], app.text(R.id.tv_rl))
            // reset returns to the select page, where the next lookUp continues.
            app.click(R.id.tv_reset)
        }
        lookUp(6)
        assertEquals("怪兽充电", app.text(R.id.tv_brand))
    }

    @Test
    fun resetAndTopBackReturnToTheSelectPage() {
        lookUp(1)
        app.click(R.id.tv_reset)
        assertEquals(ZySelectFragment::class.java, app.top().javaClass)
        app.click(R.id.tv_select)
        app.click(R.id.ll_back)
        assertEquals(ZySelectFragment::class.java, app.top().javaClass)
    }

    @Test
    fun backReturnsPastTheSelectPageAndASecondRoundWorksTheSame() {
        lookUp(3)
        // tv_back on the result page skips the select page and lands on the run screen, so the
        // next lookUp starts from the tab again.
        app.click(R.id.tv_back)
        assertEquals(ZyRunFragment::class.java, app.top().javaClass)
        lookUp(4)
        assertEquals("来电", app.text(R.id.tv_brand))
        assertEquals("3600mAh", app.text(R.id.tv_rl))
    }
}
