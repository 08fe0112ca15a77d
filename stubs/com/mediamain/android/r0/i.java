package com.mediamain.android.r0;

import android.util.Log;

/**
 * Stand-in for the ad SDK's obfuscated debug log helper: i.b.b(tag, msg) logs at debug level.
 */
public final class i {
    public static final i b = new i();

    public void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
