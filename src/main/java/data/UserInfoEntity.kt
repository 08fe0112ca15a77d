package data

import com.google.gson.annotations.SerializedName

/**
 * An account as the backend returns it. token makes later requests act as this user.
 */
data class UserInfoEntity(
    val id: Int,
    val token: String,
    val phone: String?,
    @SerializedName("open_id") val openId: String?
)
