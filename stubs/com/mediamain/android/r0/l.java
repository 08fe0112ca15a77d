package com.mediamain.android.r0;

import android.content.res.Resources;

/**
 * Stand-in for the ad SDK's obfuscated size helper: l.a.a(dp) gives that many dp in px.
 */
public final class l {
    public static final l a = new l();

    public float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
