/*
 * Opens chats, group cards and QR pages in an external chat app by firing custom-scheme
 * ACTION_VIEW intents. Before each one, isQqInstalled checks that the app's package is installed.
 * Each opener shows a toast and returns when the app is missing, and catches failures from
 * startActivity. connectCustomer puts a notice dialog in front of the chat until the user opts
 * out, keeping that choice in SpUtils.
 */
package com.torvenix.cloudphone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.torvenix.cloudphone.dialog.ConnectCustomerDialog;

import java.util.List;

public class QqNavigator {

  public static void openQqChat(Context context, String qq) {
    if (!isQqInstalled(context)) {
      Toast.makeText(context, "您还未安装QQ，无法跳转", Toast.LENGTH_SHORT).show();
      return;
    }
    try {
      String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openQqAgentQr(Context context, String key) {
    if (!isQqInstalled(context)) {
      Toast.makeText(context, "您还未安装QQ，无法跳转", Toast.LENGTH_SHORT).show();
      return;
    }
    Intent intent = new Intent();
    // The key is appended unescaped at the end of an already percent-encoded nested URL.
    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (Exception ignored) {

    }
  }

  public static void openQqCard(Context context, String qq) {
    if (!isQqInstalled(context)) {
      Toast.makeText(context, "您还未安装QQ，无法跳转", Toast.LENGTH_SHORT).show();
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=external", qq)));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (Exception ignored) {

    }
  }

  private static final String NOTICE_CONNECT_KEY = "not_notice_connect_customer";

  public static void connectCustomer(Activity activity, String qq, ConnectCustomerDialog dialog) {
    // A stored 1 means the user opted out of the notice, so the chat opens at once; the default 0
    // shows the notice.
    int flag = (int) SpUtils.get(activity, NOTICE_CONNECT_KEY, 0);
    if (flag == 0) {
      ConnectCustomerDialog notice = new ConnectCustomerDialog(activity);
      notice.setListener((d, which) -> {
        // Case 1 only saves the opt-out; case 3 saves it and, having no break, falls through to
        // case 2, which opens the chat without saving.
        switch (which) {
          case 1:
            SpUtils.put(activity, NOTICE_CONNECT_KEY, 1);
            break;
          case 3:
            SpUtils.put(activity, NOTICE_CONNECT_KEY, 1);
          case 2:
            openQqChat(activity, qq);
            break;
        }
      });
      notice.show();
    } else {
      openQqChat(activity, qq);
    }
  }

  public static boolean isQqInstalled(Context context) {
    PackageManager pm = context.getPackageManager();
    // The list is scanned in order for an exact package name match.
    List<PackageInfo> pinfo = pm.getInstalledPackages(0);
    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++) {
        String pn = pinfo.get(i).packageName;
        if (pn.equals("com.tencent.mobileqq")) return true;
      }
    }
    return false;
  }
}
