package com.torvenix.cloudphone.ui.activity.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

@Layout(R.layout.activity_about_me)
@DarkStatusBarTheme(true)
public class AboutMeActivity extends BamenMvpActivity {
    /**
     * Shared-preferences key for the debug flag, which the logo touch listener reads and flips.
     */
    public static final String DEBUG_MODE_KEY = "debug_mode";
    /**
     * Time in ms of the latest ACTION_DOWN on the logo, used to measure how long the logo was
     * held.
     */
    private long lastClickTime;
    /**
     * Filled by AboutMeActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.tv_app_name)
    TextView appNameTv;
    @BindView(R.id.iv_cloud)
    ImageView cloudImageView;
    @BindView(R.id.tv_company)
    TextView companyTv;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter; all of the screen's work happens in initData, initView and
        // onClick.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initData(JumpParameter bundle) {
        // The version name comes from getPackageInfo2, which is called twice; a null result gives
        // an empty name instead of a crash.
        String versionName;
        if (BamenMvpActivity.getPackageInfo2(this) == null) {
            versionName = "";
        } else {
            versionName = BamenMvpActivity.getPackageInfo2(this).versionName;
        }
        // Shows the version name, followed by the channel from AppUtils.getUmengChannel in
        // parentheses.
        this.tv_version.setText("当前版本：" + versionName + "(" + AppUtils.getUmengChannel(this) + ")");
        if ("5".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("闪电云手机");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_sdy);
            this.companyTv.setText("Copyright ©2022\nExample Company A 版权所有");
        } else if ("6".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("鸟人破解版");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_hsz);
            this.companyTv.setText("Copyright ©2022\nExample Company B 版权所有");
        } else if ("22".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("鸟人免费版");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_hsz);
            this.companyTv.setText("Copyright ©2022\nExample Company C 版权所有");
        } else if ("23".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("云手机虚拟大师");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_ysjxnds);
            this.companyTv.setText("Copyright ©2022\nExample Company D 版权所有");
        } else if ("25".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("云手机分身");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_fs);
            this.companyTv.setText("Copyright ©2022\nExample Company E 版权所有");
        } else if ("26".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("卧龙云手机");
            this.companyTv.setText("Copyright ©2022\nExample Company E 版权所有");
        } else if ("27".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("雷电云手机");
            this.cloudImageView.setImageResource(R.mipmap.ic_ldysj_logo);
            this.companyTv.setText("Copyright ©2022\nExample Company F 版权所有");
        } else if ("38".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("雷电云手机");
            this.cloudImageView.setImageResource(R.mipmap.ic_ldysj_logo);
            this.companyTv.setText("Copyright ©2022\nExample Company F 版权所有");
        } else if ("40".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("雷电云手机");
            this.cloudImageView.setImageResource(R.mipmap.ic_ldysj_logo);
            this.companyTv.setText("Copyright ©2022\nExample Company F 版权所有");
        } else if ("41".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("雷电云手机");
            this.cloudImageView.setImageResource(R.mipmap.ic_ldysj_logo);
            this.companyTv.setText("Copyright ©2022\nExample Company F 版权所有");
        } else if ("21".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("雷电云手机免费版");
        } else if ("20".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("鸟人云手机免费版");
        } else if ("7".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("多多云破解版");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_ddy);
            this.companyTv.setText("Copyright ©2022\nExample Company G 版权所有");
        } else if ("8".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("爱云兔破解版");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_ayt);
            this.companyTv.setText("Copyright ©2022\nExample Company H 版权所有");
        } else if ("1001".equals(AppUtils.getChannelCode(this))) {
            this.appNameTv.setText("红红的手指");
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_hhdsz);
        } else {
            // Any other code, including null, falls back to the app_name string and the default
            // logo.
            this.appNameTv.setText(getString(R.string.app_name));
            this.cloudImageView.setImageResource(R.mipmap.ic_logo_nr);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void initView() {
        // Holding the logo for more than three seconds toggles the debug mode
        this.cloudImageView.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            // Returning true on ACTION_DOWN keeps the following events of the gesture coming to
            // this listener.
            if (action == MotionEvent.ACTION_DOWN) {
                this.lastClickTime = System.currentTimeMillis();
                return true;
            } else if (action != MotionEvent.ACTION_UP) {
                // Moves and cancels return false and leave the start time alone, so a cancelled
                // gesture never toggles the flag.
                return false;
            } else {
                // A hold of 3000 ms or less changes nothing. Released after 2500 ms, nothing
                // happens; released after 3200 ms, the flag flips.
                if (System.currentTimeMillis() - this.lastClickTime <= 3000) {
                    return false;
                }
                // Reads the stored flag with false as the default, writes its negation, and picks
                // the toast from the old value, so a false flag gives the message for turning it
                // on.
                boolean booleanValue = (Boolean) SpUtils.get(AboutMeActivity.this, DEBUG_MODE_KEY, false);
                SpUtils.put(this, DEBUG_MODE_KEY, !booleanValue);
                showToast(booleanValue ? "已关闭调试模式" : "打开调试模式");
                return false;
            }
        });
    }

    @OnClick({R.id.ll_user_protocol, R.id.ll_user_disclaimer, R.id.ll_user_privacy, R.id.ll_icp})
    public void onClick(View view) {
        Intent intent;
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_icp:
                    intent = new Intent(this, ProtocolWebViewActivity.class);
                    intent.putExtra("url", "https://beian.miit.gov.cn/");
                    // Only the ICP row also sends isBack as true.
                    intent.putExtra("isBack", true);
                    break;
                case R.id.ll_user_disclaimer:
                    intent = new Intent(this, ProtocolWebViewActivity.class);
                    intent.putExtra("url", "http://h5.example/help/disclaimer.html");
                    break;
                case R.id.ll_user_privacy:
                    intent = new Intent(this, ProtocolWebViewActivity.class);
                    intent.putExtra("url", "http://h5.example/help/userPrivacy.html");
                    break;
                case R.id.ll_user_protocol:
                    intent = new Intent(this, ProtocolWebViewActivity.class);
                    intent.putExtra("url", "http://h5.example/help/userAgreement.html");
                    break;
                default:
                    // Any other view id starts nothing.
                    return;
            }
            startActivity(intent);
        }
    }
}
