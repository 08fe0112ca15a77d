package com.zm.common.util

/**
 * Null-or-blank check, used on stored preference strings.
 */
object StringUtils {
    /**
     * True for null, "" and text of spaces only.
     */
    fun isEmpty(text: String?): Boolean = text.isNullOrBlank()
}
