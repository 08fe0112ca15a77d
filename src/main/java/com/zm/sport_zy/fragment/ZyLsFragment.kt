/*
 * Shows and edits the charge-tone settings, kept as one JSON string under SONG_KEY in the configs
 * preferences. songData reads that string, or the defaults. saveSongData rewrites it one key at a
 * time, both for the switches here and for ZyLsSetFragment. Views are found and bound once, in
 * onFragmentFirstVisible. The tone labels are filled there and again on every back-stack change,
 * which is how a choice made on the pushed tone page shows when that page pops.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.yx.ycb.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.StringUtils
import configs.getSp
import org.json.JSONObject

/**
 * 充电铃声: the charge start and charge full tips, each with its tone
 */
@Route(path = "/hw_run/zy_ycb_ls")
class ZyLsFragment : BaseFragment() {
    private var rootView: View? = null
    private var backLayout: LinearLayout? = null
    private var ksSwitch: SwitchCompat? = null
    private var wcSwitch: SwitchCompat? = null
    private var ksMusicLayout: LinearLayout? = null
    private var wcMusicLayout: LinearLayout? = null
    private var ksMusicView: AppCompatTextView? = null
    private var wcMusicView: AppCompatTextView? = null

    companion object {
        const val TAG = "ZyLsFragment"
        const val SONG_KEY = "BATTERY_SONG_DATE"

        /**
         * The settings that ZyRunFragment plays its tones by, with all four keys: until they are
         * stored, both tips are off with the first tone.
         */
        fun songData(): JSONObject {
            // Read again on every call, so each caller sees the last value saved with apply().
            val localData = getSp(Kue.kue).getString(SONG_KEY, "")
            if (!StringUtils.isEmpty(localData)) {
                // Whatever saveSongData stored holds all four keys, as it always starts from this
                // object.
                return JSONObject(localData)
            }
            return JSONObject()
                .put("isOpenCdKSTip", false)
                .put("isOpenCDWCCmTip", false)
                .put("cdKSTipMusicPosition", 0)
                .put("cdWCTipMusicPosition", 0)
        }

        fun saveSongData(key: String, value: Any) {
            val edit = getSp(Kue.kue).edit()
            // The whole object is read, changed in one key and written back; e.g. saving
            // cdKSTipMusicPosition 2 keeps both switches and the other position as they were.
            edit.putString(SONG_KEY, songData().put(key, value).toString())
            edit.apply()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.hw_ls_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backLayout = rootView?.findViewById(R.id.ll_back)
        ksSwitch = rootView?.findViewById(R.id.sw_ks)
        wcSwitch = rootView?.findViewById(R.id.sw_wc)
        ksMusicLayout = rootView?.findViewById(R.id.ll_ks_music)
        wcMusicLayout = rootView?.findViewById(R.id.ll_wc_music)
        ksMusicView = rootView?.findViewById(R.id.tv_ks_music)
        wcMusicView = rootView?.findViewById(R.id.tv_wc_music)

        backLayout?.setOnClickListener {
            getRouter().back()
        }

        val songData = songData()
        // The stored states are set before the listeners are attached, so restoring them does not
        // write them back.
        ksSwitch?.isChecked = songData.getBoolean("isOpenCdKSTip")
        wcSwitch?.isChecked = songData.getBoolean("isOpenCDWCCmTip")
        ksSwitch?.setOnCheckedChangeListener { _, isChecked -> saveSongData("isOpenCdKSTip", isChecked) }
        wcSwitch?.setOnCheckedChangeListener { _, isChecked -> saveSongData("isOpenCDWCCmTip", isChecked) }

        // The type numbers the tips as ZyRunFragment.playChargeTone does: 1 start, 2 full.
        ksMusicLayout?.setOnClickListener {
            // The Int reaches ZyLsSetFragment as the String "1" and is read back there as the Int
            // 1.
            getRouter().push("/hw_run/zy_ycb_ls_set", mapOf("type" to 1))
        }
        wcMusicLayout?.setOnClickListener {
            getRouter().push("/hw_run/zy_ycb_ls_set", mapOf("type" to 2))
        }
        // Shows the current tones at once; onBackStackChanged keeps them current after that.
        refreshMusic()
    }

    /**
     * The tone page stores its choice and goes back: the choice shows here then.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        refreshMusic()
    }

    private fun refreshMusic() {
        val songData = songData()
        // Positions are stored zero-based and shown one-based: position 0 reads 提示音1.
        ksMusicView?.text = "提示音" + (songData.getInt("cdKSTipMusicPosition") + 1)
        wcMusicView?.text = "提示音" + (songData.getInt("cdWCTipMusicPosition") + 1)
    }
}
