/*
 * Extends AppUtils only to inherit its static helpers, adding a random ID, rounded dp conversion
 * and a local IPv4 lookup. Like its parent, it cannot be instantiated.
 */
package com.torvenix.cloudphone.util;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class AppVersion extends AppUtils {

    public static String getUuid() {
        // Each call gives a new random 36-character UUID string, so the value is not stable across
        // calls.
        return UUID.randomUUID().toString();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getClientIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte address is IPv4. Interfaces and their addresses are checked in
                    // enumeration order, and any exception is printed and yields "".
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
