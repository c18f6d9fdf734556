/*
 * Binds cloud-phone entries into portrait cards for a RecyclerView and treats the last position as
 * an add-device slot. convert sizes each card from the space stored by setAvailableSize, so that
 * call must come before binding. convert sets the click targets, the status text and the
 * authorization label. It then calls bindCaptureView, which chooses one set of visibilities for
 * bindItemViews to apply. Free-trial texts come from static HomeFragment fields and the shared
 * AppState phone list.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cbman.roundimageview.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.ui.view.BeveLabelView;
import com.torvenix.cloudphone.util.AppUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeSingleItemQuickAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {

    private float availableHeight;
    private float availableWidth;

    private int displayMode;

    public HomeSingleItemQuickAdapter(int layoutResId, @Nullable List<CloudPhoneInfo.ContentBean> data) {
        super(layoutResId, data);
    }

    /**
     * A width of 0 marks the first call, when no row has been bound against the size yet, so the
     * size is only stored; every later call also rebinds all rows so the cards resize.
     */
    public void setAvailableSize(float w, float h) {
        if (availableWidth == 0) {
            availableWidth = w;
            availableHeight = h;
        } else {
            availableWidth = w;
            availableHeight = h;
            notifyDataSetChanged();
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }


    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
        // Sends taps on these child views to the adapter's child-click listener instead of
        // handling them here.
        helper.addOnClickListener(R.id.rl_add_devices);
        helper.addOnClickListener(R.id.iv_show_capture);
        helper.addOnClickListener(R.id.tv_modify_device_name);
        helper.addOnClickListener(R.id.tv_refresh);
        helper.addOnClickListener(R.id.tv_image_failed);
        helper.addOnClickListener(R.id.loading_view);
        helper.addOnClickListener(R.id.tv_renewal);
        helper.addOnClickListener(R.id.tv_more);
        helper.addOnClickListener(R.id.rl_free);
        TextView tvFailedText = helper.getView(R.id.tv_failed_text);
        TextView tvRepairContentOne = helper.getView(R.id.tv_repair_content_one);
        TextView tvRepairContentTwo = helper.getView(R.id.tv_repair_content_two);
        ImageView ivBillingIcon = helper.getView(R.id.iv_billing_icon);
        Glide.with(mContext).load(item.getBillingIcon()).into(ivBillingIcon);
        ImageView ivImageFailed = helper.getView(R.id.iv_image_failed);
        // Status -1 is the only one that shows the first repair line with its notice. Statuses 2,
        // 3 and 4 each set their own text with the cloud icon, and any other value falls back to
        // the image-failed icon and text.
        if (-1 == item.getRunningStatus()) {
            ivImageFailed.setBackgroundResource(R.mipmap.ic_home_cloud_failed);
            tvRepairContentOne.setVisibility(View.VISIBLE);
            tvRepairContentTwo.setVisibility(View.GONE);
            tvFailedText.setText("正在启动");
            tvRepairContentOne.setText(Html.fromHtml("<font color='#505050'>因长时间未登录，本次开机需要3-5分钟</font>"));
        } else {
            tvRepairContentOne.setVisibility(View.GONE);
            tvRepairContentTwo.setVisibility(View.GONE);
            switch (item.getRunningStatus()) {
                case 2:
                    ivImageFailed.setBackgroundResource(R.mipmap.ic_home_cloud_failed);
                    tvFailedText.setText("正在关机");

                    break;
                case 3:
                    ivImageFailed.setBackgroundResource(R.mipmap.ic_home_cloud_failed);
                    tvFailedText.setText("正在重启");
                    break;
                case 4:
                    ivImageFailed.setBackgroundResource(R.mipmap.ic_home_cloud_failed);
                    tvFailedText.setText("正在恢复出厂");
                    break;
                default:
                    ivImageFailed.setBackgroundResource(R.mipmap.ic_home_image_failed);
                    tvFailedText.setText("预览失败");
                    break;
            }
        }


        FrameLayout rlRoot = helper.getView(R.id.rl_root);
        LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) rlRoot.getLayoutParams();


        // Height is the available height less 10dp, and width follows a 9:16 ratio; if that width
        // exceeds the available width less 70dp, width is capped and height recomputed. Example
        // with 10dp as 30px and 70dp as 210px: height 1000 gives 970 and width 545; with available
        // width 500 the cap is 290, so width is 290 and height 515 after integer division.
        int rootHeight = (int) (availableHeight - AutoSizeUtils.dp2px(mContext, 10));
        int rootWidth = rootHeight * 9 / 16;
        if (rootWidth > (availableWidth - AutoSizeUtils.dp2px(mContext, 70))) {
            rootWidth = (int) (availableWidth - AutoSizeUtils.dp2px(mContext, 70));
            rootHeight = rootWidth * 16 / 9;
        }
        rootLp.width = rootWidth;
        rootLp.height = rootHeight;
        rlRoot.setLayoutParams(rootLp);


        RoundImageView roundImageView = helper.getView(R.id.iv_show_capture);
        bindCaptureView(helper, item, roundImageView);


        BeveLabelView beveLabelView = helper.getView(R.id.beveLabelView);
        // Authorization data shows the corner label and the view with id view. Behavior 2 hides
        // rename and renewal; otherwise type 2 reads the code status and any other type reads the
        // phone status, and status 2 picks the granted label. Without authorization data, both
        // buttons follow getAllowRenewal.
        if (item.getAuthorition() != null) {
            helper.setGone(R.id.view, true);
            beveLabelView.setVisibility(View.VISIBLE);
            if (item.getAuthorition().getAuthorizationBehavior() == 2) {
                beveLabelView.setmText("被授权");
                helper.setVisible(R.id.tv_modify_device_name, false);
                helper.setVisible(R.id.tv_renewal, false);
            } else {
                if (2 == item.getAuthorition().getAuthorizationType()) {
                    beveLabelView.setmText(2 == item.getAuthorition().getAuthorizationCodeStatus() ? "已授权" : "待授权");
                } else {
                    beveLabelView.setmText(2 == item.getAuthorition().getAuthorizationPhoneStatus() ? "已授权" : "待授权");
                }
                helper.setVisible(R.id.tv_modify_device_name, true);
                helper.setVisible(R.id.tv_renewal, true);
            }
        } else {
            helper.setGone(R.id.view, false);
            beveLabelView.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_modify_device_name, item.getAllowRenewal());
            helper.setVisible(R.id.tv_renewal, item.getAllowRenewal());
        }

        // setGone gets true only for maintenance status 0, and false for any other value.
        if (item.getMaintenanceStatus() == 0) {
            helper.setGone(R.id.ll_title_check, true);
        } else {
            helper.setGone(R.id.ll_title_check, false);
        }


    }

    /**
     * A position at or past the last data index binds only the add-device slot, whatever its item
     * holds; with 5 items, for example, that is position 4. Other rows show the screenshot if one
     * is present, else the loading view or the failed-preview view, chosen by isShowLoading.
     */
    private void bindCaptureView(BaseViewHolder helper, CloudPhoneInfo.ContentBean item, RoundImageView roundImageView) {
        if (helper.getAdapterPosition() >= mData.size() - 1) {
            //底部按钮
            bindItemViews(helper, roundImageView, null, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, null, null);
        } else {
            if (item.getScreenCaptureInfo() == null) {
                if (item.isShowLoading()) {
                    // The title is the name followed by the phone id in parentheses; for example,
                    // name A and id 7 give A(7).
                    bindItemViews(helper, roundImageView, null, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, item.getName() + "(" + item.getPhoneId() + ")", item.getRemainTimeStr());
                } else {
                    bindItemViews(helper, roundImageView, null, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, item.getName() + "(" + item.getPhoneId() + ")", item.getRemainTimeStr());
                }
            } else {
                bindItemViews(helper, roundImageView, item.getScreenCaptureInfo(), View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, item.getName() + "(" + item.getPhoneId() + ")", item.getRemainTimeStr());
            }
        }
    }

    /**
     * The visibility arguments come in this order: screenshot, add slot, loading view, both
     * operation bars, failed-preview view. A null bitmap clears any image that a reused holder
     * still shows.
     */
    private void bindItemViews(BaseViewHolder helper, RoundImageView roundImageView, Bitmap bitmap, int showCapture, int showAddDevice, int showLoading, int showOperation, int imageFailed, String deviceName, String remainTime) {
        roundImageView.setImageBitmap(bitmap);
        roundImageView.setVisibility(showCapture);
        helper.getView(R.id.rl_add_devices).setVisibility(showAddDevice);
        // The free-trial block shows only for the add slot, while the shared phone list is empty
        // and the channel code equals one of the two listed values. Otherwise INVISIBLE keeps its
        // layout space.
        if (AppState.cloudPhoneList.isEmpty() && showAddDevice == View.VISIBLE && ("43".equals(AppUtils.getChannelCode(mContext)) || "19".equals(AppUtils.getChannelCode(mContext)))) {
            helper.getView(R.id.rl_free).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_2, HomeFragment.experienceDuration);
            helper.setText(R.id.tv_3, HomeFragment.experienceCardName);
        } else {
            helper.getView(R.id.rl_free).setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.ll_operation).setVisibility(showOperation);
        helper.getView(R.id.ll_top_operation).setVisibility(showOperation);
        helper.getView(R.id.loading_view).setVisibility(showLoading);
        helper.getView(R.id.tv_image_failed).setVisibility(imageFailed);
        if (TextUtils.isEmpty(deviceName)) {
            helper.setText(R.id.et_device_name, "");
        } else {
            // Names over 16 characters become their first 14 characters plus two dots, so at most
            // 16 are shown; a 20-character name shows 14 characters followed by "..".
            helper.setText(R.id.et_device_name, deviceName.length() > 16 ? deviceName.substring(0, 14) + ".." : deviceName);
        }
        TextView tvRemainTime = helper.getView(R.id.tv_remain_time);
        // An empty remaining time hides the field but keeps its space; other text is white when it
        // contains 天 and red otherwise.
        if (TextUtils.isEmpty(remainTime)) {
            tvRemainTime.setVisibility(View.INVISIBLE);
            tvRemainTime.setText("");
        } else {
            tvRemainTime.setVisibility(View.VISIBLE);
            tvRemainTime.setText(remainTime);
            tvRemainTime.setTextColor(remainTime.contains("天") ? Color.WHITE : Color.RED);
        }
    }


}
