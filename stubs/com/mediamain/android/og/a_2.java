package com.mediamain.android.og;

import android.util.Log;

/**
 * Stand-in for the ad SDK's obfuscated tagged log: a_2.q(tag).d(msg) logs msg under tag.
 */
public final class a_2 {
    private final String tag;

    private a_2(String tag) {
        this.tag = tag;
    }

    public static a_2 q(String tag) {
        return new a_2(tag);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
