/*
 * Shows a battery panel whose voltage and temperature bars come from a ChargeReceiver, while the
 * level and ratio values are picked at random from fixed lists on each refresh. onAttach registers
 * the receiver and onDetach unregisters it. Its listener updates the charge text and redraws the
 * panel, and on power connect or full charge it plays a tone chosen from JSON saved in shared
 * preferences. Views are looked up only in onFragmentFirstVisible, so events arriving earlier
 * touch null fields and change nothing on screen. The single MediaPlayer is released before each
 * new tone and when the view is destroyed.
 */
package com.zm.sport_zy.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.yx.ycb.R
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.sport_zy.receiver.ChargeReceiver
import configs.getSp
import java.util.Random
import org.json.JSONObject

class ZyRunFragment : BaseFragment() {
    /**
     * Holds at most one tone player, because playChargeTone releases the old one before creating
     * another.
     */
    var player: MediaPlayer? = null
    /**
     * Created once by registerChargeReceiver and read by refreshDisplay for voltage and
     * temperature; it is null until onAttach runs.
     */
    private var chargeReceiver: ChargeReceiver? = null
    private var rootView: View? = null
    private var levelProgress: ProgressBar? = null
    private var voltageProgress: ProgressBar? = null
    private var temperatureProgress: ProgressBar? = null
    private var ratioProgress: ProgressBar? = null
    private var levelText: AppCompatTextView? = null
    private var voltageText: AppCompatTextView? = null
    private var temperatureText: AppCompatTextView? = null
    private var ratioText: AppCompatTextView? = null
    private var glbTab: AppCompatTextView? = null
    private var lsTab: AppCompatTextView? = null
    private var cxTab: AppCompatTextView? = null
    private var chargeProgressText: AppCompatTextView? = null
    /**
     * Index i here pairs with index i of progressValues, and refreshDisplay draws i from 0 to 15,
     * so both lists need at least 16 entries.
     */
    private var levels =
        listOf("289.56","290.23","295.25","300.92","310.27","322.49","324.21","326.76","331.34","348.21","349.23","390.62","392.56","394.53","420.21","452.34")
    private var progressValues =
        listOf(62,64,66,67,68,70,72,73,74,75,77,78,80,82,84,88)

    /**
     * Same pairing rule as levels: ratios and ratioProgressValues share the one random index.
     */
    private var ratios = listOf("0.82","0.83","0.85","0.89","0.92","0.95","0.96","0.98","0.99","1.2","1.24","1.28","1.29","1.31","1.43","1.45")
    private var ratioProgressValues =
        listOf(68,69,73,74,76,77,78,79,82,83,84,86,90,91,92,93)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Charge events reach this fragment for as long as it stays attached, not just while its
        // view exists.
        registerChargeListener()
    }

    override fun onDetach() {
        // Matches the registration in onAttach; unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        requireActivity().unregisterReceiver(chargeReceiver)
        super.onDetach()
    }
    private fun registerChargeListener() {
        // The listener is handed to the receiver only when the receiver is first created.
        registerChargeReceiver(requireActivity(), object : ChargeReceiver.ChargeListener {
            override fun onPowerConnected(currentPower: Int) {
                LogUtils.d("====onPowerConnected===" + currentPower)
                playChargeTone(1)
            }

            override fun onLevelChanged(currentPower: Int, status: Int) {
                LogUtils.d("====onPowerChanger===" + currentPower + "=====" + status)
                // Shows the raw power value, then redraws the bars, which also picks new random
                // level and ratio values.
                chargeProgressText?.setText(currentPower.toString())
                refreshDisplay()
            }

            override fun onPowerDisconnected(currentPower: Int) {
                LogUtils.d("====onPowerDisConnected===" + currentPower)
            }

            override fun onLevelFull(currentPower: Int) {
                LogUtils.d("====onPowerFull===" + currentPower)
                playChargeTone(2)
            }
        })
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept so onFragmentFirstVisible can look up the views later.
        rootView = inflater.inflate(R.layout.hw_run_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        glbTab = rootView?.findViewById(R.id.tv_glb)
        lsTab = rootView?.findViewById(R.id.tv_ls)
        cxTab = rootView?.findViewById(R.id.tv_cx)
        levelText = rootView?.findViewById(R.id.tv_dl)
        voltageText = rootView?.findViewById(R.id.tv_dy)
        temperatureText = rootView?.findViewById(R.id.tv_wd)
        ratioText = rootView?.findViewById(R.id.tv_gl)
        levelProgress = rootView?.findViewById(R.id.pb_dl)
        voltageProgress = rootView?.findViewById(R.id.pb_dy)
        temperatureProgress = rootView?.findViewById(R.id.pb_wd)
        ratioProgress = rootView?.findViewById(R.id.pb_gl)
        chargeProgressText = rootView?.findViewById(R.id.tv_cd_progress)
        // Each tab click highlights its own tab, clears the other two, then pushes its route. The
        // three handlers differ only in the highlighted tab and the path.
        glbTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                glbTab?.setBackgroundResource(R.drawable.hw_19_blue_ground)
                lsTab?.setBackgroundResource(android.R.color.transparent)
                cxTab?.setBackgroundResource(android.R.color.transparent)
                glbTab?.setTextColor(Color.parseColor("#FFFFFF"));
                lsTab?.setTextColor(Color.parseColor("#666666"));
                cxTab?.setTextColor(Color.parseColor("#666666"));
                router.push("/hw_run/zy_ycb_add_device")
            }
        })
        lsTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                lsTab?.setBackgroundResource(R.drawable.hw_19_blue_ground)
                glbTab?.setBackgroundResource(android.R.color.transparent)
                cxTab?.setBackgroundResource(android.R.color.transparent)
                lsTab?.setTextColor(Color.parseColor("#FFFFFF"));
                glbTab?.setTextColor(Color.parseColor("#666666"));
                cxTab?.setTextColor(Color.parseColor("#666666"));
                router.push("/hw_run/zy_ycb_ls")
            }
        })
        cxTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                cxTab?.setBackgroundResource(R.drawable.hw_19_blue_ground)
                lsTab?.setBackgroundResource(android.R.color.transparent)
                glbTab?.setBackgroundResource(android.R.color.transparent)
                cxTab?.setTextColor(Color.parseColor("#FFFFFF"));
                glbTab?.setTextColor(Color.parseColor("#666666"));
                lsTab?.setTextColor(Color.parseColor("#666666"));
                router.push("/hw_run/zy_ycb_select")
            }
        })
        // First fill of the panel; later fills come from onLevelChanged.
        refreshDisplay()
    }

    private fun refreshDisplay() {
        // Falls back to 3.800 when there is no receiver or no voltage, then divides by 1000, so a
        // reading of 4200 gives 4.2.
        var volt = (chargeReceiver?.voltage?:3.800)/1000
        // A zero reading would show 0.0, so it is replaced by 3.8.
        if (volt==0.0) {
            volt = 3.8
        }
        val randomKey = Random().nextInt(16) //0-15之间的随机数
        // Falls back to 32.0 when there is no receiver or no temperature yet.
        val temperature = chargeReceiver?.temperature?:32.0
        levelText?.setText(levels.get(randomKey))
        ratioText?.setText(ratios.get(randomKey))
        levelProgress?.setProgress(progressValues.get(randomKey))
        ratioProgress?.setProgress(ratioProgressValues.get(randomKey))
        // The bars scale voltage against 7 and temperature against 60. For example, 4.2 gives
        // (4.2/7*100).toInt() = 60, and 32.0 gives 53.
        voltageProgress?.setProgress((volt/7*100).toInt())
        temperatureProgress?.setProgress(((temperature/60)*100).toInt())
        voltageText?.setText(volt.toString())
        temperatureText?.setText(temperature.toString())
    }


    fun registerChargeReceiver(context: Context, listener: ChargeReceiver.ChargeListener?) {
        // Reuses an existing receiver, so a second call keeps the first listener.
        if (chargeReceiver == null) {
            chargeReceiver = ChargeReceiver(listener)
        }
        val chargeFilter = IntentFilter()
        chargeFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        chargeFilter.addAction(Intent.ACTION_BATTERY_LOW)
        chargeFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        chargeFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        chargeFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // The receiver also gets connectivity changes. ACTION_BATTERY_CHANGED is a sticky
        // broadcast, so registering delivers the last battery state right away.
        chargeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(chargeReceiver, chargeFilter)
    }

    // type: 1 接通电源, 2 充满电
    fun playChargeTone(type: Int) {
        // Stops any tone still playing, so two tones never overlap and the old player is freed.
        releasePlayer()
        // The settings are a JSON string stored under ZyLsFragment.SONG_KEY; an empty value means
        // no tone is played.
        val localData = getSp(Kue.kue).getString(
            ZyLsFragment.SONG_KEY,
            ""
        )
        LogUtils.debug(
            TAG, "充电提示音类型type=$type\n本地充电数据=$localData"
        )
        if (!StringUtils.isEmpty(localData)) {
            // getBoolean and getInt throw JSONException when a key is missing or has the wrong
            // type.
            val jsonObject = JSONObject(localData)
            val isOpenCdKSTip = jsonObject.getBoolean("isOpenCdKSTip")
            val isOpenCDWCCmTip = jsonObject.getBoolean("isOpenCDWCCmTip")
            val cdKSTipMusicPosition = jsonObject.getInt("cdKSTipMusicPosition")
            val cdWCTipMusicPosition = jsonObject.getInt("cdWCTipMusicPosition")
            // A value of 0 means silence. A stored position p selects the asset voice(p+1).mp3, so
            // position 0 plays voice1.mp3. Any type other than 1 or 2 stays silent.
            var ringNum = 0
            if (type == 1 && isOpenCdKSTip) {
                ringNum = cdKSTipMusicPosition + 1
            } else if (type == 2 && isOpenCDWCCmTip) {
                ringNum = cdWCTipMusicPosition + 1
            }
            LogUtils.debug(
                TAG, "本地充电数据=$isOpenCdKSTip===$cdKSTipMusicPosition"
            )
            if (ringNum != 0) {
                player = MediaPlayer()
                // openFd throws IOException if the asset is missing. The descriptor is closed once
                // setDataSource has its offset and length.
                val afd = BaseApplication.app.getAssets().openFd("voice"+ringNum+".mp3")
                player?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                afd.close()
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player?.setLooping(false)
                player?.setOnErrorListener(PlayerErrorListener)
                // prepare runs synchronously on the calling thread before start.
                player?.prepare()
                player?.start()
            }
        }
    }
    fun releasePlayer() {
        // Any error during stop, reset or release is swallowed, so callers never fail here.
        try {
            if (player != null) {
                if (player!!.isPlaying) {
                    player!!.stop()
                }
                player!!.stop()
                player!!.reset()
                player!!.release()
                player = null
            }
        } catch (e: Throwable) {
        }
    }
    /**
     * Shared by every player. Returning true marks the error as handled, so MediaPlayer does not
     * go on to call an OnCompletionListener.
     */
    object PlayerErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            LogUtils.debug("MediaError", "what = $what mp = $mp extra = $extra")
            return true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player along with the view; the charge receiver stays registered until
        // onDetach.
        releasePlayer()
    }
    companion object{
        /**
         * Log tag for the tone messages.
         */
        const val TAG = "ZyRunFragment"
    }
}
