/*
 * Drives the run screen under Robolectric through AppDriver: it sends battery and power broadcasts
 * to the activity, clicks through the ringtone pages, and checks the figures shown, the tone the
 * screen's player loads, the tab pages and receiver removal. JUnit builds a new instance for each
 * test, so every test starts with a fresh AppDriver and a run screen read from its top. tones()
 * runs before each test and registers the three tone sources, so the shadow player can load them.
 */
package com.yx.ycb

import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.widget.ProgressBar
import android.widget.TextView
import com.zm.sport_zy.fragment.ZyAddDeviceFragment
import com.zm.sport_zy.fragment.ZyLsFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.ZySelectFragment
import com.zm.sport_zy.receiver.ChargeReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class RunScreenTest {
    private val app = AppDriver()
    /**
     * Read once at construction, so this works only if AppDriver starts with ZyRunFragment on top.
     */
    private val run = app.top() as ZyRunFragment

    @Before
    fun tones() {
        // An asset's descriptor is told apart by its offset in the package.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
        // Each tone gets a duration of 300 ms and no preparation delay.
        for (n in 1..3) ShadowMediaPlayer.addMediaInfo(tone(n), ShadowMediaPlayer.MediaInfo(300, 0))
    }

    /**
     * Builds the same DataSource the app gets when it opens voiceN.mp3 from assets, so it can be
     * compared for equality with what the player recorded.
     */
    private fun tone(n: Int) = app.activity.assets.openFd("voice$n.mp3").let {
        DataSource.toDataSource(it.fileDescriptor, it.startOffset, it.length)
    }

    /**
     * Null when the screen holds no player, otherwise the data source the shadow player last
     * recorded.
     */
    private fun playing() = run.player?.let { shadowOf(it).dataSource }

    private fun broadcast(intent: Intent) = app.run { app.activity.sendBroadcast(intent) }

    /**
     * Voltage 4200 and temperature 310 stay fixed, and only the level varies; batteryFiguresShow
     * expects them shown as "4.2" and "31.0".
     */
    private fun battery(level: Int) = broadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
    )

    private fun powerConnected() = broadcast(Intent(Intent.ACTION_POWER_CONNECTED))

    @Test
    fun batteryFiguresShow() {
        battery(55)
        assertEquals("4.2", app.text(R.id.tv_dy))
        assertEquals("31.0", app.text(R.id.tv_wd))
        assertEquals("55", app.text(R.id.tv_cd_progress))
        // The bar values for this fixed voltage and temperature are checked as exact numbers.
        assertEquals(60, app.view<ProgressBar>(R.id.pb_dy).progress)
        assertEquals(51, app.view<ProgressBar>(R.id.pb_wd).progress)
    }

    @Test
    fun powerConnectedPlaysTheStartToneChosenOnTheRingtonePages() {
        powerConnected()
        // With no start tone chosen yet, plugging in leaves no tone loaded.
        assertNull(playing())
        // Opens the ringtone page, turns the start tip on, opens its tone list and picks the third
        // tone, which returns to ZyLsFragment with that tone's label.
        app.click(R.id.tv_ls)
        app.click(R.id.sw_ks)
        app.click(R.id.ll_ks_music)
        app.click(R.id.tv_music3)
        assertEquals(ZyLsFragment::class.java, app.top().javaClass)
        assertEquals("提示音3", app.text(R.id.tv_ks_music))
        powerConnected()
        assertEquals(tone(3), playing())
        // the full tip is off: the full battery plays nothing
        battery(100)
        assertNull(playing())
    }

    @Test
    fun fullBatteryPlaysTheFullTone() {
        app.click(R.id.tv_ls)
        app.click(R.id.sw_wc)
        app.click(R.id.ll_wc_music)
        app.click(R.id.tv_music2)
        battery(100)
        assertEquals(tone(2), playing())
        // the start tip is off
        powerConnected()
        assertNull(playing())
    }

    @Test
    fun eachTabMarksItselfAndOpensItsPage() {
        val tabs = mapOf(
            R.id.tv_glb to ZyAddDeviceFragment::class.java,
            R.id.tv_ls to ZyLsFragment::class.java,
            R.id.tv_cx to ZySelectFragment::class.java
        )
        // Each pass starts from the run screen, because the back press at the end of the previous
        // pass closes the opened page.
        for ((tab, page) in tabs) {
            val tabView = run.requireView().findViewById<TextView>(tab)
            app.run(tabView::performClick)
            assertEquals(page, app.top().javaClass)
            assertEquals(Color.WHITE, tabView.currentTextColor)
            app.run(app.activity::onBackPressed)
        }
    }

    @Test
    fun theRunScreenStopsListeningOnceRemoved() {
        app.run { app.activity.supportFragmentManager.beginTransaction().remove(run).commit() }
        // Passes only if removing the fragment also unregisters every ChargeReceiver from the
        // application.
        assertTrue(shadowOf(app.activity.application).registeredReceivers.none { it.broadcastReceiver is ChargeReceiver })
    }
}
