/*
 * run is the one way the tests act: it performs the action, then lets the main looper run for 100
 * ms. That way fragment transactions, posted handlers and dialogs have settled before the next
 * assertion.
 */
package com.yx.ycb

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * MainActivity started as the app starts, and the taps that the tests share. Views are looked up
 * on the page on top, as the pages stack in one container.
 */
class AppDriver {
    val activity: MainActivity = Robolectric.setupActivity(MainActivity::class.java)

    /**
     * The last fragment added to the container, which is the page on top, as Router adds pages
     * rather than replacing them.
     */
    fun top(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    fun <T : View> view(id: Int): T = top().requireView().findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    fun click(id: Int) = run(view<View>(id)::performClick)

    /**
     * Acts on the most recently shown dialog.
     */
    fun clickInDialog(id: Int) = run(ShadowDialog.getLatestDialog().findViewById<View>(id)::performClick)

    fun run(action: () -> Any?) {
        action()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
