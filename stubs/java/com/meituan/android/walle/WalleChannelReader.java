package com.meituan.android.walle;

import android.content.Context;

import com.google.gson.Gson;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Walle's WalleChannelReader. A channel lives in the APK signing block of the
 * installed APK, as the JSON value of the id-value pair 0x71777777 ({"channel": ...}). An APK
 * without such a block has no channel (null).
 */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    public static ChannelInfo getChannelInfo(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // Reads the end record from the last 22 bytes, so it is found only when the APK has no
            // ZIP comment. Walle's reader also searches past a comment.
            ByteBuffer eocd = read(apk, apk.length() - 22, 22);
            long cdOffset = eocd.getInt(16) & 0xFFFFFFFFL;
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
            long size = footer.getLong(0);
            ByteBuffer pairs = read(apk, cdOffset - size, (int) size - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int next = pairs.position() + length;
                if (pairs.getInt() == CHANNEL_ID) {
                    byte[] value = new byte[length - 4];
                    pairs.get(value);
                    return new Gson().fromJson(new String(value, StandardCharsets.UTF_8), ChannelInfo.class);
                }
                pairs.position(next);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws Exception {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
