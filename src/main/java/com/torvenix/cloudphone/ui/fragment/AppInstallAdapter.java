/*
 * Binds one installed-package entry (PackageInfo) to each list row: an icon with a per-channel
 * fallback, a shortened label, and a checkbox that shows whether the fragment's selectedApps holds
 * the entry. Each bind reads packageManager and selectedApps from the fragment, so both must be
 * set before rows are drawn.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.util.AppUtils;

import java.util.List;

/**
 * @Descrip: 应用安装自定义适配器
 */
class AppInstallAdapter extends BaseQuickAdapter<PackageInfo, BaseViewHolder> {
  /**
   * Owning fragment, which supplies the PackageManager for icons and labels, the selection list,
   * and the Context for the channel lookup.
   */
  final AppInstallFragment fragment;

  /**
   * The layoutResId layout must contain iv_app_icon, tv_app_name and cb_app_check, because convert
   * looks up all three.
   */
  AppInstallAdapter(AppInstallFragment fragment, int layoutResId, List<PackageInfo> data) {
    super(layoutResId, data);
    this.fragment = fragment;
  }

  /**
   * BaseQuickAdapter calls this for each row it binds. Rows can be reused, so each view state is
   * set in both branches rather than only when it differs.
   */
  @Override
  protected void convert(BaseViewHolder helper, PackageInfo item) {
    ImageView iv_app_icon = helper.getView(R.id.iv_app_icon);
    Drawable drawable = item.applicationInfo.loadIcon(fragment.packageManager);
    if (drawable != null){
      iv_app_icon.setImageDrawable(drawable);
    }else {
      // With no package icon, the logo comes from the channel code. Codes "6" and "22" share
      // ic_logo_hsz, and any unlisted code gets ic_logo_nr.
      if ("5".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_sdy);
      }else if ("6".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_hsz);
      }else if ("22".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_hsz);
      }else if ("23".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_ysjxnds);
      }else if ("25".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_fs);
      }else if ("26".equals(AppUtils.getChannelCode(fragment.getContext()))){
        // this channel sets no fallback icon
      }else if ("7".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_ddy);
      }else if ("8".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_ayt);
      }else if ("1001".equals(AppUtils.getChannelCode(fragment.getContext()))){
        iv_app_icon.setImageResource(R.mipmap.ic_logo_hhdsz);
      }else {
        iv_app_icon.setImageResource(R.mipmap.ic_logo_nr);
      }
    }

    CharSequence label = item.applicationInfo.loadLabel(fragment.packageManager);

    // Labels longer than 15 characters keep their first 13 and gain "..". A 20-character label
    // shows as 13 + 2 = 15 characters, and a label of exactly 15 is shown whole.
    if (label.length() > 15){
      //如果长度超过15个字符，则省略，并且用省略号代替。
      label = label.subSequence(0,13) + "..";
      helper.setText(R.id.tv_app_name,label);
    }else{
      helper.setText(R.id.tv_app_name, label);
    }

    CheckBox cb_app_check = helper.getView(R.id.cb_app_check);
    // Membership is tested with List.contains, which compares by equals. Unchecking explicitly
    // clears a tick left over from a reused row.
    if (fragment.selectedApps.contains(item)){
      cb_app_check.setChecked(true);
    }else{
      cb_app_check.setChecked(false);
    }
  }
}
