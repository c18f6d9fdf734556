/*
 * Binds cloud-phone entries into grid tiles. convert registers child click targets and shows a
 * remaining-time banner only when time is short. It then sets the status text for the failure
 * label and passes the row to bindItem. bindItem treats the last position as an add-device tile;
 * every other row becomes a phone tile showing a screenshot, a spinner or that status text.
 * setCaptureVisibility switches the four overlapping views so that, in every call made here,
 * exactly one is visible.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cbman.roundimageview.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.util.TimeUtils;

import java.util.List;

public class HomeMultiItemQuickAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {
    /**
     * Number of grid columns, fixed at construction. It only scales the add-device icon.
     */
    private int columnCount;

    public HomeMultiItemQuickAdapter(int size, @Nullable List<CloudPhoneInfo.ContentBean> data,
                                     int columnCount) {
        super(size, data);
        this.columnCount = columnCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
        // These IDs let the item-child click listener tell apart the add tile, the screenshot, the
        // failure text and the spinner.
        helper.addOnClickListener(R.id.rl_add_devices);
        helper.addOnClickListener(R.id.iv_show_capture);
        helper.addOnClickListener(R.id.tv_failed_text);
        helper.addOnClickListener(R.id.rl_progressbar);

        TextView failedTextView = helper.getView(R.id.tv_failed_text);
        RelativeLayout maxContainer = helper.getView(R.id.rl_remind);
        TextView maxTextView = helper.getView(R.id.tv_remind);

        String remainTimeStr = item.getRemainTimeStr();

        //用户手机截止时间
        String endTime = item.getEndTime();
        // The end time is parsed with the pattern shown, and the first element of the difference
        // array is what the banner check below compares with 3.
        long[] dateArray = TimeUtils.getTimeDiff(TimeUtils.parseTime(endTime, "yyyy-MM-dd HH:mm:ss"));
        //判断是否有剩余时间,并且小于3天
        if (!TextUtils.isEmpty(remainTimeStr) && dateArray[0] < 3) {

            maxContainer.setVisibility(View.VISIBLE);
            String re = "剩余" + remainTimeStr;
            maxTextView.setText(re);
        } else {
            // INVISIBLE rather than GONE keeps the banner's space, so tiles with and without it
            // stay aligned. The text is cleared for recycled holders.
            maxContainer.setVisibility(View.INVISIBLE);
            maxTextView.setText("");
        }

        // A running status of -1 means starting. Statuses 3, 2 and 4 name a reboot, shutdown or
        // reset, and any other value reads as a failed preview. This text is seen only when
        // bindItem makes the label visible.
        if (-1 == item.getRunningStatus()) {
            failedTextView.setText("正在启动");
        } else {
            int status = item.getRunningStatus();
            switch (status) {
                case 3:
                    failedTextView.setText("正在重启");
                    break;
                case 2:
                    failedTextView.setText("正在关机");
                    break;
                case 4:
                    failedTextView.setText("正在重置");
                    break;
                default:
                    failedTextView.setText("预览失败");
                    break;
            }
        }

        RoundImageView captureView = helper.getView(R.id.iv_show_capture);
        bindItem(helper, item, captureView);
    }

    private void bindItem(final BaseViewHolder helper, CloudPhoneInfo.ContentBean item, RoundImageView captureView) {
        // The final position, or any beyond the data size, is the add-device placeholder. The
        // list's last entry is therefore not drawn as a phone.
        if (helper.getAdapterPosition() >= mData.size() - 1) {

            setCaptureVisibility(helper, captureView, null, View.GONE, View.VISIBLE, View.GONE, View.GONE);

            ImageView imageView = helper.getView(R.id.iv_add_device);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Integer division makes the icon 240/columnCount pixels square: 80 for 3 columns, 120
            // for 2. It shrinks as the grid gets denser.
            params.width = 240 / columnCount;
            params.height = 240 / columnCount;
            imageView.setLayoutParams(params);
            helper.setText(R.id.et_device_name, "");
            ImageView billingIcon = helper.getView(R.id.iv_billing_icon);
            billingIcon.setVisibility(View.INVISIBLE);
        } else {

            // With no screenshot bitmap the tile shows the spinner while isShowLoading is set, and
            // the status text otherwise.
            if (item.getScreenCaptureInfo() == null) {
                if (item.isShowLoading()) {
                    setCaptureVisibility(helper, captureView, null, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                } else {
                    setCaptureVisibility(helper, captureView, null, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                }
            } else {
                setCaptureVisibility(helper, captureView, item.getScreenCaptureInfo(), View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
            String name = item.getName();
            // Names over 5 characters keep their first 4 plus "..", so "CloudPhone01" becomes
            // "Clou..". The name must not be null.
            String fName = (name.length() > 5) ? (name.substring(0, 4) + "..") : name;
            helper.setText(R.id.et_device_name, fName);
            ImageView billingIcon = helper.getView(R.id.iv_billing_icon);
            billingIcon.setVisibility(View.VISIBLE);
            // Glide loads the billing icon from whatever getBillingIcon returns, into the same
            // view the add tile hides.
            Glide.with(mContext).load(item.getBillingIcon()).into(billingIcon);
        }
    }

    /**
     * Visibility arguments go in order: screenshot, add tile, spinner, failure text. Setting the
     * bitmap every time, null included, clears an image left by a recycled holder.
     */
    private void setCaptureVisibility(BaseViewHolder helper, RoundImageView captureView, Bitmap image, int v1, int v2, int v3, int v4) {
        captureView.setImageBitmap(image);
        captureView.setVisibility(v1);
        helper.getView(R.id.rl_add_devices).setVisibility(v2);
        helper.getView(R.id.rl_progressbar).setVisibility(v3);
        helper.getView(R.id.tv_failed_text).setVisibility(v4);
    }
}
