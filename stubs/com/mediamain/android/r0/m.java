package com.mediamain.android.r0;

/**
 * Stand-in for the ad SDK's obfuscated text helper: m.B(s) is true for null or "".
 */
public final class m {
    public static boolean B(String s) {
        return s == null || s.isEmpty();
    }
}
