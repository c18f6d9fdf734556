/*
 * Handles taps on child views inside HomeFragment's phone list rows. Each accepted tap records the
 * row in homeFragment.selectedPosition and looks up that row's ContentBean in phoneList. Taps on
 * the preview-area views open the preview screen. A tap on the add-devices view offers vouchers to
 * a logged-in user and sends anyone else to the login screen.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.ui.activity.HomePreviewActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.util.ClickUtils;

class HomeFragmentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final HomeFragment homeFragment;

    HomeFragmentItemChildClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Fast repeat taps are dropped entirely, so selectedPosition stays unchanged for them.
        if (!ClickUtils.isFastClick()) {
            this.homeFragment.selectedPosition = position;
            CloudPhoneInfo.ContentBean contentBean = this.homeFragment.phoneList.get(position);
            switch (view.getId()) {
                // The screenshot, progress bar and failure text share one action: the row's bean
                // travels to HomePreviewActivity under the "contentBean" extra.
                case R.id.iv_show_capture:
                case R.id.rl_progressbar:
                case R.id.tv_failed_text:
                    Intent intent = new Intent(this.homeFragment.context, HomePreviewActivity.class);
                    intent.putExtra("contentBean", contentBean);
                    this.homeFragment.startActivity(intent);
                    return;
                case R.id.rl_add_devices:
                    if (AppState.isLoggedIn()) {
                        this.homeFragment.offerVouchers(contentBean, false);
                        return;
                    } else {
                        this.homeFragment.startActivity(new Intent(this.homeFragment.context, LoginMainActivity.class));
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
