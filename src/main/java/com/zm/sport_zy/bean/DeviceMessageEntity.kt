/*
 * A device as it is stored and listed; deviceId stays the same when other devices are removed.
 */
package com.zm.sport_zy.bean

data class DeviceMessageEntity(
    val deviceName: String,
    val deviceType: String,
    val deviceMark: String,
    val deviceId: Int
)
