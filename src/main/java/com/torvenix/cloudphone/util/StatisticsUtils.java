package com.torvenix.cloudphone.util;

import android.content.Context;

/**
 * The statistics number sent with user requests: the app's channel code.
 */
public class StatisticsUtils {

    public static String getStatisticsNo(Context context) {
        return AppUtils.getChannelCode(context);
    }
}
