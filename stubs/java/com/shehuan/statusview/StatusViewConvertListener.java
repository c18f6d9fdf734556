package com.shehuan.statusview;

/** Stand-in for shehuan StatusView's convert listener: sets up an empty/error view when it is shown. */
public interface StatusViewConvertListener {
    void onConvert(ViewHolder viewHolder);
}
