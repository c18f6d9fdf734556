package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's WalleChannelReader. A channel lives in the signing block of a channel APK;
 * this build writes none, so there is no channel to read.
 */
public class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
