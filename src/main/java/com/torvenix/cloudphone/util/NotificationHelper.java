/*
 * Posts notifications in two ways. Through the instance API, a ContextWrapper with a lazily cached
 * NotificationManager, buildNotification returns a titled builder on a silent channel with the
 * platform download icon, notify2 posts it under a caller-chosen id, and cancel2 or cancelAll2
 * remove notifications. The static showNotification posts an auto-cancelling notification on a
 * green-light channel that opens MessageCenterActivity with a chosen pageIndex, using a new id
 * each time, and then wakes the screen. Both paths register the same CHANNEL_ID.
 */
package com.torvenix.cloudphone.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.MessageCenterActivity;

/**
 * 消息通知帮助类
 */
public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ID = "xiaodiyun";
    public static final String CHANNEL_NAME = "noti_xiaodiyun";

    /**
     * Shared across the process and incremented before each showNotification post, so the first id
     * is 12314 and successive notifications do not replace each other.
     */
    private static int notificationId = 12313;

    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * Fetched once per helper and reused afterwards.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 获取通知构建器
     *
     * @param title   标题
     * @param content 内容
     * @return 通知构建器
     */
    public Notification.Builder buildNotification(String title, String content) {
        Notification.Builder builder;
        // Creating a channel whose id already exists leaves its lights, vibration and sound as
        // first registered, so whichever method registers CHANNEL_ID first fixes those settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置消息通知渠道id
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            //关闭通知指示灯
            channel.enableLights(false);
            //关闭振动
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext())
                    .setDefaults(8)
                    .setVibrate(new long[]{0})
                    .setSound(null);
        }
        return builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(getSmallIcon());
    }

    /**
     * 发送通知
     */
    public void notify2(int id, Notification.Builder builder) {
        // Posting again with the same id updates the shown notification instead of adding a new
        // one.
        getNotificationManager().notify(id, builder.build());
    }

    /**
     * 取消消息通知
     */
    public void cancel2(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * 取消所有消息通知
     */
    public void cancelAll2() {
        getNotificationManager().cancelAll();
    }

    /**
     * 显示通知，点击后打开消息中心
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void showNotification(Context mContext, int pageIndex, String title, String content) {
        Intent intent = new Intent(mContext, MessageCenterActivity.class);
        Bundle bundle = new Bundle();
        // Only 1 is passed through; any other pageIndex is sent as 0.
        if (pageIndex == 1)
            bundle.putInt("pageIndex", 1);
        else
            bundle.putInt("pageIndex", 0);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all of these
        // notifications, so the newest pageIndex replaces the extras of any that are still shown.
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        // Stays null below Android O, where it is never used.
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            //开启绿色指示灯，不显示角标
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(false);
            // The small and large icons both depend on whether AppUtils.getChannelCode returns
            // "5". The pre-O branch below sets the same fields through NotificationCompat.
            notification = new Notification.Builder(mContext, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    //必须的
                    .setSmallIcon("5".equals(AppUtils.getChannelCode(mContext)) ? R.mipmap.ic_logo_sdy : R.mipmap.ic_logo_nr)
                    //设置自动取消
                    .setAutoCancel(true)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), "5".equals(AppUtils.getChannelCode(mContext)) ? R.mipmap.ic_logo_sdy : R.mipmap.ic_logo_nr))
                    .setTicker("未读消息")
                    .setContentIntent(mPendingIntent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(mContext)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    //必须的
                    .setSmallIcon("5".equals(AppUtils.getChannelCode(mContext)) ? R.mipmap.ic_logo_sdy : R.mipmap.ic_logo_nr)
                    //设置自动取消
                    .setAutoCancel(true)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), "5".equals(AppUtils.getChannelCode(mContext)) ? R.mipmap.ic_logo_sdy : R.mipmap.ic_logo_nr))
                    .setTicker("未读消息")
                    .setContentIntent(mPendingIntent)
                    .build();
        }
        // If the manager is null, nothing is posted and the screen is not woken.
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(channel);
            }
            notificationId++;
            //发出通知
            nm.notify(notificationId, notification);
            wakeScreen(mContext);
        }
    }

    /**
     * 唤醒屏幕
     */
    public static void wakeScreen(Context context) {
        // ACQUIRE_CAUSES_WAKEUP makes the acquire turn the screen on. The lock is released right
        // away, with the 10-second timeout as its upper bound.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            PowerManager.WakeLock wakelock = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "bright");
            wakelock.acquire(10 * 1000L);
            wakelock.release();
        }
    }

    /**
     * The platform's download status icon.
     */
    private int getSmallIcon() {
        return android.R.drawable.stat_sys_download;
    }
}
