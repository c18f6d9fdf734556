/*
 * Presenter for the cloud-phone list screen: it sends list, group, status, authorization and
 * device-control requests through CloudPhoneInfoRemoteImpl and hands most results to the view,
 * passing null when a request fails. Nearly every Rx request is scheduled with
 * RxSchedulers.applySchedulers and bound through view.bindAutoDispose, and each callback checks
 * isViewAttached before touching the view. Preview images come from a native SDK called on the
 * single Rx scheduler, with callback objects built from this presenter. Screenshot handling shares
 * state across calls: repairPhone sets currentPhone, and handleScreenShot uses it with
 * lastScreenshotTime to reuse a recent capture or fetch a fresh one through downloadScreenshot.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.CloudPhoneContract;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizePushInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.model.CloudPhoneInfoRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.ui.activity.DeviceMasterActivity;
import com.torvenix.cloudphone.ui.activity.authorize.AuthorizeHelper;
import com.torvenix.cloudphone.ui.activity.authorize.AuthorizeManagerActivity;
import com.torvenix.cloudphone.ui.activity.authorize.CloudCheckAuthorizeActivity;
import com.torvenix.cloudphone.ui.activity.authorize.CloudPhoneAuthorizeActivity;
import com.torvenix.cloudphone.ui.activity.filemanager.FileManagerActivity;
import com.torvenix.cloudphone.ui.activity.shortcut.AppShortcutActivity;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.upload.CheckpointManager;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.NotificationUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.ld.sdk_api.LdCloudSdkApi;

import logging.core.api.Logs;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Per-instance state is the two load guards, currentPhone and lastScreenshotTime; one repository
 * serves every server request.
 */
public class CloudPhonePresenter2 extends BasePresenter<CloudPhoneContract.CloudPhoneView> implements
        CloudPhoneContract.CloudPhonePresenter {

    /**
     * Set while loadPhoneGroups's group request is in flight. It is cleared in both the success and
     * error handlers, so a request that never completes blocks later calls.
     */
    private boolean isLoadingGroups;
    /**
     * Same in-flight guard as isLoadingGroups, but for loadPhoneList.
     */
    private boolean isLoadingStatus;

    /**
     * Serializes the websocket screenshot envelope built in requestScreenshot.
     */
    private Gson gson = new Gson();
    /**
     * Wall-clock millis of the last screenshot event that was not served from cache. It starts at
     * 0, so the first event can never pass the 1000 ms reuse check.
     */
    private long lastScreenshotTime ;
    /**
     * Set by repairPhone. handleScreenShot compares against it with equals() to decide whether a
     * cached capture may be reused.
     */
    private CloudPhoneInfo.ContentBean currentPhone;

    private static final String PERMISSION_STATE_KEY = "location_permission_state";

    /**
     * All server requests in this class use this one instance; the SDK preview calls do not.
     */
    private CloudPhoneInfoRemoteImpl repository = new CloudPhoneInfoRemoteImpl();

    @Override
    public void loadPhoneList(int pageNum) {
        // A call made while a load is running is dropped, not queued, so its pageNum is lost.
        if (isLoadingStatus) {
            return;
        }
        isLoadingStatus = true;
        NetWorkUtils.checkNetwork();
        // On failure the view gets null info for the same pageNum, so it must treat null as a
        // failed page load.
        repository.loadPhoneList(pageNum).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose()).subscribe(info -> {
                    isLoadingStatus = false;
                    if (isViewAttached()) {
                        view.showPhoneInfo(pageNum, info);
                    }
                }, error -> {
                    error.printStackTrace();
                    isLoadingStatus = false;
                    if (isViewAttached()) {
                        view.showPhoneInfo(pageNum, null);
                    }
                });
    }

    @Override
    public void handlePhoneMenu(FragmentActivity appCompatActivity, int menuId, CloudPhoneInfo.ContentBean phoneInfo, int position, Logs.Logger logger) {
        // menuId is a string resource id, so each case matches the label of the tapped menu entry;
        // an id with no case does nothing.
        switch (menuId) {
            case R.string.menu_authorize:
                // A missing authorization or an id of 0 or less counts as unauthorized and opens
                // the authorize screen; otherwise the check screen gets the id, authorizeBySelf
                // (true only when behavior is 1) and the type.
                if (phoneInfo.getAuthorition() == null || phoneInfo.getAuthorition().getAuthorizationInfoId() <= 0) {
                    Intent intent = new Intent(appCompatActivity, CloudPhoneAuthorizeActivity.class);
                    intent.putExtra("contentBean", phoneInfo);
                    appCompatActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(appCompatActivity, CloudCheckAuthorizeActivity.class);
                    intent.putExtra("id", phoneInfo.getAuthorition().getAuthorizationInfoId());
                    intent.putExtra("authorizeBySelf", phoneInfo.getAuthorition().getAuthorizationBehavior() == 1);
                    intent.putExtra("authorizationType", phoneInfo.getAuthorition().getAuthorizationType());
                    appCompatActivity.startActivity(intent);
                }
                break;
            case R.string.menu_shortcut:
                // Shortcuts need runningStatus 1; any other status only shows a toast.
                if (phoneInfo.getRunningStatus() == 1) {
                    Intent intent = new Intent(appCompatActivity, AppShortcutActivity.class);
                    intent.putExtra("contentBean", phoneInfo);
                    appCompatActivity.startActivity(intent);
                } else {
                    Toast.makeText(appCompatActivity, "未获取到云手机连接信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.string.menu_file_manager:
                // Without OBS parameters this tap starts loadObsParams and returns, so the file
                // manager does not open on this tap; the parameters arrive through
                // view.showObsParams.
                if (AppState.obsParams == null || AppState.obsParams.getContent() == null) {
                    loadObsParams();
                    return;
                }
                Intent fileIntent = new Intent(appCompatActivity, FileManagerActivity.class);
                fileIntent.putExtra("contentBean", phoneInfo);
                appCompatActivity.startActivity(fileIntent);
                break;
            case R.string.menu_device_master:
                Intent intent = new Intent(appCompatActivity, DeviceMasterActivity.class);
                intent.putExtra("contentBean", phoneInfo);
                appCompatActivity.startActivity(intent);
                break;
            case R.string.menu_device_reboot:
                Dialogs.createDialog(appCompatActivity, "重启设备", "您确定需要重启吗？", (dialog, which) -> {
                    // Only which == 3 counts as confirmation. Reboot goes through restartPhone, so
                    // the view receives state code 2.
                    if (which == 3) {
                        restartPhone(position, phoneInfo, phoneInfo.getType(), phoneInfo.getCloudPhoneId());
                        logger.info("主界面-手机列表-点击重启，" + AppUtils.getDeviceInfo(phoneInfo));
                    }
                }).show();
                break;
            case R.string.menu_device_reset:
                Dialogs.createDialog(appCompatActivity, "恢复出厂", "您确定需要恢复出厂吗？", (dialog, which) -> {
                    // Reset goes through resetPhone, so the view receives state code 3.
                    if (which == 3) {
                        resetPhone(position, phoneInfo, phoneInfo.getType(), phoneInfo.getCloudPhoneId());
                        logger.info("主界面-手机列表-点击恢复出厂，" + AppUtils.getDeviceInfo(phoneInfo));
                    }
                }).show();
                break;
            case R.string.menu_keyboard:
                // The flag is stored before the request, so it stays set even if the switch fails.
                SpUtils.put(appCompatActivity, "keyboard_new_flag", 1);
                repository.changeImeToReal(phoneInfo.getCloudPhoneId()).compose(RxSchedulers.applySchedulers())
                        .as(view.bindAutoDispose()).subscribe(countObject -> {
                            if (isViewAttached()) {
                                // Three outcomes: a null result gives the generic failure toast;
                                // status 1 reports the new input method, with content 1 meaning
                                // the real one and anything else the default; any other status
                                // shows the server message, or the generic text when that is
                                // empty.
                                if (countObject == null) {
                                    Toast.makeText(appCompatActivity, "切换失败，请重试", Toast.LENGTH_SHORT).show();
                                } else if (countObject.getStatus() == 1) {
                                    String msg = (1 == countObject.getContent()) ? "已切换真机输入法" : "已切换默认输入法";
                                    Toast.makeText(appCompatActivity, "设备" + phoneInfo.getPhoneId() + msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    String msg = TextUtils.isEmpty(countObject.getMsg()) ? "切换失败，请重试" : countObject.getMsg();
                                    Toast.makeText(appCompatActivity, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, error -> {
                            error.printStackTrace();
                            if (isViewAttached()) {
                                Toast.makeText(appCompatActivity, "切换失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }

    @Override
    public void showAuthorizePush(Context context) {
        // Consumes the head of the queued pushes, so each call shows at most one; a null entry
        // shows nothing but is still removed.
        AuthorizePushInfo info = AppState.authorizePushList.remove(0);
        if (info != null) {
            // endStatus 4 selects the expiry title; every other value gets the plain title.
            String title = 4 == info.getEndStatus() ? "授权到期提醒" : "授权提醒";
            // authorizationPhoneStatus 1 asks the user to decide: which 3 calls
            // handleAuthorization with 2, which 1 with 3, and other values do nothing.
            if (1 == info.getAuthorizationPhoneStatus()) {
                Dialogs.createDialogWithButtons(context, title, info.getContent(), "拒绝", "接受", (dialog, which) -> {
                    if (which == 3) {
                        AuthorizeHelper.handleAuthorization(context, info.getId(), 2);
                    } else if (which == 1) {
                        AuthorizeHelper.handleAuthorization(context, info.getId(), 3);
                    }
                }).show();
            } else {
                Dialogs.createDialog(context, title, info.getContent(),
                        "稍后再说", "查看授权", true, false, (dialog, which) -> {
                            // Any result other than 1 opens the authorization manager.
                            if (which != 1) {
                                Intent intent = new Intent(context, AuthorizeManagerActivity.class);
                                Bundle bundle = new Bundle();
                                // Page choice: phone status 3 gives page 0; otherwise endStatus 4
                                // gives 0 if hasCloudPhone finds the phone and 1 if not, endStatus
                                // 2 gives 1, and every other endStatus gives 0. For example status
                                // 2 with endStatus 2 opens page 1.
                                if (3 == info.getAuthorizationPhoneStatus()) {
                                    bundle.putInt("pageIndex", 0);
                                } else {
                                    switch (info.getEndStatus()) {
                                        case 4:
                                            bundle.putInt("pageIndex", AuthorizeHelper.hasCloudPhone(info.getCloudPhoneId()) ? 0 : 1);
                                            break;
                                        case 2:
                                            bundle.putInt("pageIndex", 1);
                                            break;
                                        case 1:
                                        default:
                                            bundle.putInt("pageIndex", 0);
                                            break;
                                    }
                                }
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    @Override
    public void requestScreenshot(Context context, CloudPhoneInfo.ContentBean info) {
        // With no instance id, or later with no open socket, the view gets the capture already
        // held by the phone; only the socket path sends a request, and no reply is read in this
        // method.
        final String instanceId = info.getInstanceId();
        if (TextUtils.isEmpty(instanceId)) {
            this.view.showThumbnail(info, info.getScreenCaptureInfo());
        } else {
            NetWorkUtils.checkNetwork();
            // The stored token, empty if absent, is used as both the source and the callback
            // identifier of the envelope.
            String token = (String) SpUtils.get(context, "token", "");
            RequestExecShellBean requestExecShellBean = new RequestExecShellBean();
            // For instance id "abc" the command becomes "screenshot abc.png".
            requestExecShellBean.setCmd("screenshot " + info.getInstanceId() + ".png");
            RequestBaseBean requestBaseBean = new RequestBaseBean();
            requestBaseBean.setRoute("shell");
            requestBaseBean.setSubRoute("screenshot");
            requestBaseBean.setSourceType("android");
            requestBaseBean.setSource(token);
            requestBaseBean.setTarget(info.getInstanceId());
            requestBaseBean.setTargetType("cloud_phone");
            requestBaseBean.setCallbackType("android");
            requestBaseBean.setCallback(token);
            requestBaseBean.setData(requestExecShellBean);
            String json = gson.toJson(requestBaseBean);
            if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
                Log.d("requestPhoneScreen", info.getInstanceId());
                JWebSocketService.webSocketClient.send(json);
            } else {
                view.showThumbnail(info, info.getScreenCaptureInfo());
            }
        }
    }

    @Override
    public void reportGetuiClientId(String clientId) {
        // Only logs the outcome; a status other than 1 logs nothing and the view is never touched.
        repository.reportGetui(clientId).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(object -> {
            if (object.getStatus() == 1) {
                Log.d("个推clientId", "上传成功");
            }
        }, error -> {
            Log.d("个推clientId", "上传失败");
        });
    }

    @Override
    public void loadNewUserInfo(String token) {
        NetWorkUtils.checkNetwork();
        // Not passed through view.bindAutoDispose, so only the isViewAttached checks guard the
        // callbacks; failure delivers null.
        repository.loadNewUserInfo(8, AppUtils.getChannelCode(BmApplication.getInstance()), token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(userInfo -> {
                    if (isViewAttached()) {
                        view.onNewUserInfo(userInfo);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        view.onNewUserInfo(null);
                    }
                });
    }

    //检查权限
    @Override
    public void checkPermission(final Context context) {
        // The prompt appears only when the user has not opted out and notifications are disabled;
        // which 3 opens settings, and which 1 stores the opt-out so later calls skip the prompt.
        if (!((Boolean) SpUtils.get(context, "no_notification", false)) && !NotificationUtils.isEnabled(context)) {
            Dialogs.createDialogWithButtons(context, "开启消息通知",
                    "更多精彩内容不容错过，请开启云手机通知权限。", "以后再说",
                    "去开启", (dialog, which) -> {
                        if (which == 3) {
                            NotificationUtils.openSettings(context);
                        } else if (which == 1) {
                            SpUtils.put(context, "no_notification", true);
                        }
                    }).show();
        }
    }

    @Override
    public void loadActivityContent() {
        // No network check precedes this request; failure delivers null to showActivityContent.
        repository.loadActivityContent().compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose()).subscribe(info -> {
                    if (isViewAttached()) {
                        view.showActivityContent(info);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        view.showActivityContent(null);
                    }
                });
    }

    @Override
    public void loadObsParams() {
        NetWorkUtils.checkNetwork();
        // Also started from handlePhoneMenu and downloadScreenshot when AppState.obsParams is
        // missing; the result is handed to the view and not stored here.
        repository.loadObsParams().compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose()).subscribe(info -> {
                    if (isViewAttached()) {
                        view.showObsParams(info);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        view.showObsParams(null);
                    }
                });
    }

    @Override
    public void showAuthorizeLimitDialog(Context context, CloudPhoneInfo.ContentBean phone) {
        // Strategy 1 selects the watch-only wording and anything else the use wording; the
        // listener ignores which and opens page 1 of the authorization manager whenever it is
        // called.
        Dialogs.createDialog(context, "授权提示", "当前设备仅被授权" + (1 ==
                phone.getAuthorition().getAuthorizationStrategy() ? "观看" : "使用") + "，暂无法启用更多设置。",
                "好的", "查看授权", false, (dialog, which) -> {
                    Intent intent = new Intent(context, AuthorizeManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }).show();
    }

    @Override
    public void loadPhoneGroups(String keyword, boolean isReloading) {
        // Overlapping calls are dropped while a group load is in flight, as in loadPhoneList.
        if (isLoadingGroups) {
            return;
        }
        isLoadingGroups = true;
        NetWorkUtils.checkNetwork();
        // isReloading is not sent; it is only passed back to showGroupInfo on both success and
        // failure.
        repository.loadPhoneGroups(keyword).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose()).subscribe(info -> {
                    isLoadingGroups = false;
                    if (isViewAttached()) {
                        view.showGroupInfo(info, isReloading);
                    }
                }, error -> {
                    isLoadingGroups = false;
                    if (isViewAttached()) {
                        view.showGroupInfo(null, isReloading);
                    }
                });
    }

    @Override
    public void requestCoverPreview(Context context, CloudPhoneInfo.ContentBean info) {
        // Phones with no instance id get a null cover at once and no SDK call is made.
        if (TextUtils.isEmpty(info.getInstanceId())) {
            view.showCover(info, null);
            return;
        }
        // The access key is decrypted on the calling thread; only the part before the first '#' is
        // sent, e.g. "k#x" sends "k".
        String apiKey = CryptoUtils.decryptBase64WithKey(info.getAccessInfo().getUcid(), "YOUR_UCID_KEY000");
        // The native request runs on Schedulers.single, so SDK preview calls from the three
        // preview methods run one at a time on one background thread; results return through the
        // callback object, not through this Completable.
        Completable.fromCallable(() -> {
            String[] uuidList = {info.getAccessInfo().getDeviceId()};
            // The count argument matches the single id in uuidList, as list.size() does in
            // requestPreviews.
            LdCloudSdkApi.instance().native_req_preview_tob(apiKey.split("#")[0], uuidList, 1, 100, 100, new ScreenCaptureCallback2(CloudPhonePresenter2.this, context, info));
            return 1;
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    @Override
    public void requestPreview(Context context, CloudPhoneInfo.ContentBean info) {
        // Without an instance id the phone's current capture is shown instead of requesting a
        // preview.
        if (TextUtils.isEmpty(info.getInstanceId())) {
            view.showPhoneIcon(info, info.getScreenCaptureInfo());
            return;
        }
        String apiKey = CryptoUtils.decryptBase64WithKey(info.getAccessInfo().getUcid(), "YOUR_UCID_KEY000");
        Completable.fromCallable(() -> {
            String[] uuidList = {info.getAccessInfo().getDeviceId()};
            // The same request as requestCoverPreview, but with 40 and 80 in place of 100 and 100, and a
            // PreviewCallback.
            LdCloudSdkApi.instance().native_req_preview_tob(apiKey.split("#")[0], uuidList, 1, 40, 80, new PreviewCallback(CloudPhonePresenter2.this, context, info));
            return 1;
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    @Override
    public void resetPhone(final int position, final CloudPhoneInfo.ContentBean phone, int type, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        // Both outcomes report state 3 with the same position and phone; the result object is null
        // on failure.
        repository.resetPhone(type, cloudPhoneId).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(object -> {
            if (isViewAttached()) {
                view.onRestartResult(position, phone, 3, object);
            }
        }, error -> {
            if (isViewAttached()) {
                view.onRestartResult(position, phone, 3, null);
            }
        });
    }

    @Override
    public void repairPhone(CloudPhoneInfo.ContentBean phone) {
        NetWorkUtils.checkNetwork();
        // currentPhone is set before the request and whatever its outcome, which makes this phone
        // the one handleScreenShot may serve from cache.
        currentPhone = phone;
        // The id goes as a string, e.g. 123 becomes "123", unlike restart and reset, which send a
        // long.
        repository.repairPhone(phone.getType(), "" + phone.getCloudPhoneId()).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(object -> {
            if (isViewAttached()) {
                view.onRepairResult(phone, object);
            }
        }, error -> {
            if (isViewAttached()) {
                view.onRepairResult(phone, null);
            }
        });
    }

    @Override
    public void loadRunningStatus(CloudPhoneInfo.ContentBean phone) {
        NetWorkUtils.checkNetwork();
        // Same string id conversion as repairPhone; failure gives the view a null status.
        repository.loadRunningStatus(phone.getType(), "" + phone.getCloudPhoneId()).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(object -> {
            if (isViewAttached()) {
                view.showPhoneStatus(phone, object);
            }
        }, error -> {
            if (isViewAttached()) {
                view.showPhoneStatus(phone, null);
            }
        });
    }


    @Override
    public void restartPhone(final int position, CloudPhoneInfo.ContentBean phone, int type, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        // position and phone are passed back unchanged on both outcomes so the view can match the
        // result to the entry it came from.
        repository.restartPhone(type, cloudPhoneId).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(object -> {
            if (isViewAttached()) {
                view.onRestartResult(position, phone, 2, object);
            }
        }, error -> {
            if (isViewAttached()) {
                view.onRestartResult(position, phone, 2, null);
            }
        });
    }

    @Override
    public void renamePhone(int position, String name, long id) {
        NetWorkUtils.checkNetwork();
        // name and position are echoed back on both outcomes; info is null on failure.
        repository.renamePhone(name, id).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {
            if (isViewAttached()) {
                view.onRenameResult(position, name, info);
            }
        }, error -> {
            if (isViewAttached()) {
                view.onRenameResult(position, name, null);
            }
        });
    }

    @Override
    public void checkUpdate(String packageName, String platformId, int versionCode, final boolean isCheckUpdate) {
        NetWorkUtils.checkNetwork();
        // Uses the repository call's enqueue with VersionCheckCallback instead of Rx, so the
        // result is not bound through bindAutoDispose; isCheckUpdate is handed to that callback.
        repository.checkUpdate(packageName, platformId, versionCode).enqueue(new VersionCheckCallback(this, isCheckUpdate));
    }

    @Override
    public void loadUnreadCount() {
        // No network check precedes this request, unlike most others here.
        repository.loadUnreadMessage().compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {
            if (isViewAttached()) {
                view.showUnreadCount(info);
            }
        }, error -> {
            if (isViewAttached()) {
                view.showUnreadCount(null);
            }
        });
    }

    @Override
    public void loadExchangeRewards(final CloudPhoneInfo.ContentBean phone, boolean isRenewal, int status, long billingId) {
        NetWorkUtils.checkNetwork();
        // phone and isRenewal are not sent; they are only echoed to showExchangeReward. The
        // request always passes the fixed values 1 and 20 after status and billingId.
        repository.loadExchangeRewards(status, billingId, 1, 20).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {
            if (isViewAttached()) {
                view.showExchangeReward(phone, isRenewal, info);
            }
        }, error -> {
            if (isViewAttached()) {
                view.showExchangeReward(phone, isRenewal, null);
            }
        });
    }

    @Override
    public void requestPreviews(Context context, List<CloudPhoneInfo.ContentBean> list, int pageSize, int page) {
        // An empty list returns without any request.
        if (list.size() == 0) {
            return;
        }
        // The key from the first phone's ucid is used for the whole batch.
        String apiKey = CryptoUtils.decryptBase64WithKey(list.get(0).getAccessInfo().getUcid(), "YOUR_UCID_KEY000");
        StringBuilder sBuilder = new StringBuilder();
        // Builds a comma-joined id string, e.g. ids a, b, c give "a,b,c", which the callable
        // splits back into an array for the list.size() devices.
        for (int i = 0; i < list.size(); i++) {
            CloudPhoneInfo.ContentBean info = list.get(i);
            if (i == list.size() - 1) {
                sBuilder.append(info.getAccessInfo().getDeviceId());
            } else {
                sBuilder.append(info.getAccessInfo().getDeviceId());
                sBuilder.append(",");
            }
        }
        Completable.fromCallable(() -> {
            String[] uuidList = sBuilder.toString().split(",");
            // PreviewWebpCallback gets pageSize; page is not used in this method.
            LdCloudSdkApi.instance().native_req_preview_tob(apiKey.split("#")[0], uuidList, list.size(), 40, 80, new PreviewWebpCallback(CloudPhonePresenter2.this, context, pageSize));
            return 1;
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    @Override
    public void handleScreenShot(Context context, boolean isScreenBottom, ResultScreenShotEvent event,List<CloudPhoneInfo.ContentBean>list, List<CloudPhoneGroupInfo.ContentBean>groupList) {
        // matchIndex stays -1 unless the main list holds a phone whose instance id equals the
        // event's.
        int matchIndex = -1;
        //先看看列表中有没有可用的
        CloudPhoneInfo.ContentBean needLoadInfo = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getInstanceId().equals(event.getInstanceId())) {
                matchIndex = i;
                break;
            }
        }
        if (matchIndex >= 0) {
            needLoadInfo = list.get(matchIndex);
        } else { //判断分组列表中是否存在
            // The group search does not stop at a match, so when several phones match, the last
            // one found is used.
            for (CloudPhoneGroupInfo.ContentBean groupInfo : groupList) {
                if (groupInfo.getPhoneList() != null && groupInfo.getPhoneList().size() > 0) {
                    for (CloudPhoneInfo.ContentBean phoneInfo : groupInfo.getPhoneList()) {
                        if (phoneInfo.getInstanceId().equals(event.getInstanceId())) {
                            needLoadInfo = phoneInfo;
                        }
                    }
                }
            }
        }

        // An event for a phone in neither list is ignored.
        if (needLoadInfo == null) {
            return;
        }

        //比较这次点击list中的instanceId是否与上次的一致，且截屏没有过期失效，如果通过直接使用缓存图片，不再发送截屏请求
        if (needLoadInfo.equals(currentPhone)
                && needLoadInfo.getScreenCaptureInfo() != null
                && System.currentTimeMillis() - lastScreenshotTime < 1000) {
            if (isViewAttached()) {
                view.onPhoneLoaded(needLoadInfo);
            }
            return;
        } else {
            // Refreshed on every event not served from cache. Example: after repairPhone(p), an
            // event for p at 5000 ms downloads and sets 5000; a second event for p at 5600 ms with
            // a capture present reuses it, while one at 6100 ms fetches again.
            lastScreenshotTime = System.currentTimeMillis();
            // Only status 1 leads to a download; any other status shows the phone with its
            // existing capture.
            if (1 == event.getStatus()) {
                String style = "image/format,jpg/resize,m_fixed,w_360,h_640/quality,q_80";
                if (event.getShellBean() != null && !TextUtils.isEmpty(event.getShellBean().getCmdResult())) {
                    // A non-numeric cmdResult keeps the plain style. A
                    // positive angle adds rotation, e.g. 90 appends "/rotate,90". A value of 0 or
                    // another negative other than -2 keeps the plain style.
                    int angle;
                    try {
                        angle = Integer.parseInt(event.getShellBean().getCmdResult().trim());
                    } catch (NumberFormatException e) {
                        angle = 0;
                    }
                    if (angle > 0) {
                        style = "image/format,jpg/resize,m_fixed,w_360,h_640/quality,q_80/rotate," + angle;
                    }
                    // -2 skips the download and shows the phone as it is.
                    if (-2 == angle) {
                        if (isViewAttached()) {
                            view.onPhoneLoaded(needLoadInfo);
                        }
                        return;
                    }
                }
                downloadScreenshot(needLoadInfo, style);
            } else {
                if (isViewAttached()) {
                    view.onPhoneLoaded(needLoadInfo);
                }
            }
        }
    }

    private void downloadScreenshot(CloudPhoneInfo.ContentBean info, String style) {
        // Without OBS parameters the download is skipped: a parameter load starts and the phone is
        // shown with its old capture; the screenshot is not retried here.
        if (AppState.obsParams == null || AppState.obsParams.getContent() == null) {
            loadObsParams();
            if (isViewAttached()) {
                view.onPhoneLoaded(info);
            }
        } else {
            // The URL is folder + instance id + format, e.g. "shots/" + "abc" + ".jpg" gives
            // "shots/abc.jpg"; style carries the resize, quality and optional rotation.
            String screenUrl = AppState.obsParams.getContent().getScreenshotFolder() +
                    info.getInstanceId() + AppState.obsParams.getContent().getFormat();
            CheckpointManager.getInstance().loadBitmap(screenUrl, style, bitmap -> {
                // A null bitmap keeps the previous capture, so a failed download still reports the
                // phone with its old image.
                info.setScreenCaptureInfo((bitmap == null) ? info.getScreenCaptureInfo() : bitmap);
                if (isViewAttached()) {
                    view.onPhoneLoaded(info);
                }
            });
        }
    }
}
