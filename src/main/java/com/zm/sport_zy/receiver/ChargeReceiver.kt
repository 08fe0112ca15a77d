/*
 * Only the broadcasts a registrant delivers are handled, and actions other than these three are
 * ignored. With a null listener it still keeps voltage, temperature and level, but tells no one.
 */
package com.zm.sport_zy.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

/**
 * Keeps the battery's voltage and temperature, and tells the listener of each change of level,
 * of power connected and disconnected, and of a full battery.
 */
class ChargeReceiver(private val listener: ChargeListener?) : BroadcastReceiver() {
    /** In mV. */
    var voltage = 0.0
    /** In degrees C. */
    var temperature = 0.0
    /**
     * The last percentage passed on; it is -1 until the first ACTION_BATTERY_CHANGED, so a connect
     * or disconnect before that reports -1.
     */
    private var level = -1

    interface ChargeListener {
        fun onPowerConnected(currentPower: Int)
        fun onLevelChanged(currentPower: Int, status: Int)
        fun onPowerDisconnected(currentPower: Int)
        fun onLevelFull(currentPower: Int)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED -> listener?.onPowerConnected(level)
            Intent.ACTION_POWER_DISCONNECTED -> listener?.onPowerDisconnected(level)
            Intent.ACTION_BATTERY_CHANGED -> {
                // A missing extra reads as 0.
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0).toDouble()
                // The battery reports tenths of a degree.
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0
                // Integer percentage: e.g. level 57 of scale 200 gives 28; a missing scale counts
                // as 100.
                val current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                // Broadcasts that change only voltage or temperature call no listener.
                if (current != level) {
                    level = current
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    listener?.onLevelChanged(level, status)
                    // Comes after onLevelChanged, and only when the level becomes 100 from another
                    // value, so a battery that stays full is reported once.
                    if (level == 100) {
                        listener?.onLevelFull(level)
                    }
                }
            }
        }
    }
}
