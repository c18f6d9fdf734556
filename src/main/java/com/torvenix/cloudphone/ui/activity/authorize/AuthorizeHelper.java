/*
 * Static helpers with no state of their own. handleAuthorization sends an accept or refuse answer
 * to an invitation, reports the outcome by toast, and posts a home-list refresh on success.
 * hasCloudPhone scans the shared AppState.cloudPhoneList. sendAuthorizeAction and
 * isAuthorizedPhone only delegate to these two.
 */
package com.torvenix.cloudphone.ui.activity.authorize;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Answers to authorization pushes and questions about the phones in AppState.cloudPhoneList.
 */
public class AuthorizeHelper {

    /** Accepts (action 2) or refuses (action 3) the authorization invitation id. */
    public static void handleAuthorization(Context context, long id, int action) {
        // Unlike the activities, this subscription has no lifecycle binding. The context passed in
        // stays held by the callbacks until the reply or the error arrives.
        GatewayApiClient.getInstance().getApi().acceptAuthorizationPhone(id, action)
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> {
                    if (result.getStatus() == 1) {
                        Toast.makeText(context, action == 2 ? "已接受授权" : "已拒绝授权", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
                    } else {
                        Toast.makeText(context, TextUtils.isEmpty(result.getMsg()) ? "操作失败，请重试" : result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show());
    }

    public static void sendAuthorizeAction(Context context, long id, int action) {
        handleAuthorization(context, id, action);
    }

    /** Whether this account owns the phone, so an authorization of it was given by this account. */
    public static boolean hasCloudPhone(int cloudPhoneId) {
        for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
            // A phone matches when its id is equal and it either has no authorization record or
            // its behavior is anything but 2. For example, an entry with id 5 and behavior 2 is
            // skipped, so hasCloudPhone(5) is false unless another entry with id 5 qualifies.
            if (phone.getCloudPhoneId() == cloudPhoneId
                    && (phone.getAuthorition() == null || phone.getAuthorition().getAuthorizationBehavior() != 2)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAuthorizedPhone(int cloudPhoneId) {
        return hasCloudPhone(cloudPhoneId);
    }
}
