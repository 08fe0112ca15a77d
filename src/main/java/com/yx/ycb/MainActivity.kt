/*
 * The app's single activity, holding every page in R.id.container.
 */
package com.yx.ycb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zm.sport_zy.fragment.ZyRunFragment

/**
 * Shows the run screen; each route's page opens over it in the same container.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on a fresh start: after recreation the fragment manager restores its pages itself,
        // and adding here again would put a second run screen in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, ZyRunFragment()).commit()
        }
    }
}
