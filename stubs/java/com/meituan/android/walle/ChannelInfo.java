package com.meituan.android.walle;

/** Stand-in for Walle's ChannelInfo: the channel written into the APK signing block. */
public class ChannelInfo {
    private String channel;

    public String getChannel() {
        return channel;
    }
}
