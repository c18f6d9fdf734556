/*
 * Shows a preview of one cloud phone, passed in the launching intent as contentBean, with a grid
 * of action menu entries below it. initData reads the bean, finishing if it is absent, then sets
 * the title and starts a preview request on a background scheduler; its PreviewCallback later
 * hands frames to showBitmap. Tapping a menu entry or the preview image posts a HomePreviewEvent
 * carrying the bean and a string resource ID naming the action, then closes the activity. The
 * action itself is handled by whatever receives that event.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cbman.roundimageview.RoundImageView;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MenuItem;
import com.torvenix.cloudphone.data.event.HomePreviewEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.adapter.MenuListAdapter1;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.ld.sdk_api.LdCloudSdkApi;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_device_preview)
public class HomePreviewActivity extends BamenMvpActivity {
    @BindView(R.id.iv_show_capture)
    RoundImageView roundImageView;
    @BindView(R.id.recyclerView_menu_more)
    RecyclerView recyclerView_menu_more;
    @BindView(R.id.tv_title)
    TextView titleTv;
    private MenuListAdapter1 menuAdapter;
    CloudPhoneInfo.ContentBean contentBean;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageStop() {

    }

    @Override
    public void initView() {
        recyclerView_menu_more.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        menuAdapter = new MenuListAdapter1(AppState.buildLegacyMenuItems(this));
        recyclerView_menu_more.setAdapter(menuAdapter);
        // Each child click sends the item's name resource ID as the action name, so the receiver
        // tells actions apart by that ID rather than by position.
        menuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MenuItem item = (MenuItem) adapter.getData().get(position);
            Log.i("TAG", "onItemChildClick: ");
            HomePreviewEvent event = new HomePreviewEvent();
            event.setContentBean(contentBean);
            event.setResName(item.getNameId());
            EventBus.getDefault().post(event);
            finish();
        });

        // When the authorization behavior is 2, the renewal and change entries are hidden whatever
        // allowRenewal says, and the authorize entry keeps its default visibility. Otherwise all
        // three entries follow allowRenewal together.
        if (null != contentBean.getAuthorition() && 2 == contentBean.getAuthorition().getAuthorizationBehavior()) {
            menuAdapter.setItemVisible(R.string.menu_device_renewal, View.GONE);
            menuAdapter.setItemVisible(R.string.menu_change, View.GONE);
        } else {
            menuAdapter.setItemVisible(R.string.menu_device_renewal, contentBean.getAllowRenewal() ? View.VISIBLE : View.GONE);
            menuAdapter.setItemVisible(R.string.menu_authorize, contentBean.getAllowRenewal() ? View.VISIBLE : View.GONE);
            menuAdapter.setItemVisible(R.string.menu_change, contentBean.getAllowRenewal() ? View.VISIBLE : View.GONE);
        }


        // A tap on the preview image counts as the enter-device action and goes through the same
        // event path as the menu.
        roundImageView.setOnClickListener(v -> {
            HomePreviewEvent event = new HomePreviewEvent();
            event.setContentBean(contentBean);
            event.setResName(R.string.menu_enter_device);
            EventBus.getDefault().post(event);
            finish();
        });

    }

    @Override
    public com.torvenix.cloudphone.base.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(com.kongzue.baseframework.util.JumpParameter savedInstanceState) {
        Intent intent = getIntent();
        contentBean = intent.getParcelableExtra("contentBean");
        if (null == contentBean) {
            finish();
            return;
        }
        titleTv.setText(contentBean.getName());
        // The access info's UCID is decrypted with a fixed key. Only the text before the first '#'
        // is passed as the first preview argument, or the whole string if it has no '#'.
        String dec = CryptoUtils.decryptBase64WithKey(contentBean.getAccessInfo().getUcid(), "YOUR_UCID_KEY000");
        // The preview request runs off the main thread on RxJava's single-thread scheduler. The
        // callable's return value is discarded, and frames come back through the PreviewCallback
        // that holds this activity.
        Completable.fromCallable(() -> {
            LdCloudSdkApi.instance().native_req_preview_tob(dec.split("#")[0],
                    new String[]{contentBean.getAccessInfo().getDeviceId()},
                    1, 40, 80, new PreviewCallback(HomePreviewActivity.this));
            return 1;
        })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }


    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * Posts the update through runOnMain. A null bitmap leaves the current image in place.
     */
    void showBitmap(Bitmap bitmap) {
        runOnMain(() -> {
            if (bitmap != null)
                roundImageView.setImageBitmap(bitmap);
        });
    }
}
