/*
 * A tone picker with three rows. Each stores its index as the tone position for the tip named by
 * type, then pops back to the page that pushed it, which picks up the new value on the back-stack
 * change.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.yx.ycb.R
import com.zm.common.BaseFragment

/**
 * 选择提示音: a tap stores that tone for the tip of `type` and returns
 */
@Route(path = "/hw_run/zy_ycb_ls_set")
class ZyLsSetFragment : BaseFragment() {
    private var rootView: View? = null
    private var backLayout: LinearLayout? = null

    // 1 charge start, 2 charge full
    @Autowired
    @JvmField
    var type: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.hw_ls_set_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backLayout = rootView?.findViewById(R.id.ll_back)
        backLayout?.setOnClickListener {
            getRouter().back()
        }
        // Positions are zero-based: position 0 plays voice1.mp3.
        listOf(R.id.tv_music1, R.id.tv_music2, R.id.tv_music3).forEachIndexed { position, id ->
            rootView?.findViewById<View>(id)?.setOnClickListener {
                // type is read at tap time, and any value but 1 picks the charge-full key, e.g. 2.
                val key = if (type == 1) "cdKSTipMusicPosition" else "cdWCTipMusicPosition"
                // Saved before back(), so the page below reads the new value when its back-stack
                // callback runs.
                ZyLsFragment.saveSongData(key, position)
                getRouter().back()
            }
        }
    }
}
