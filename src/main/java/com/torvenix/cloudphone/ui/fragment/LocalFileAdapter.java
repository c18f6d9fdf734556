/*
 * Draws one row of the local file browser for a File. Files show a name, a size, a type icon and a
 * checkbox, which is ticked when the row's position equals LocalFileFragment's selectedPosition.
 * Folders show a forward arrow instead, and a null or missing entry gets a blank row. The fragment
 * owns the list and the selection and redraws through this adapter.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.util.FileTypeUtil;
import com.torvenix.cloudphone.util.FileUtils;

import java.io.File;
import java.util.List;

class LocalFileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
  final LocalFileFragment fragment;

  /**
   * The fragment is kept only to read selectedPosition while binding.
   */
  LocalFileAdapter(LocalFileFragment fragment, int layoutResId, List data) {
    super(layoutResId, data);

    this.fragment = fragment;
  }

  @Override
  protected void convert(BaseViewHolder helper, File item) {
    ImageView mIvAvatar = helper.getView(R.id.iv_file_icon);
    CheckBox mCheckBox = helper.getView(R.id.cb_file_check);
    // Rows are reused, so every branch sets the visibility of each view it relies on instead of
    // assuming its previous state; the icon is made visible again here after a blank row hid it.
    if (item != null && item.exists()) {
      mIvAvatar.setVisibility(View.VISIBLE);
      helper.setText(R.id.tv_file_name, item.getName());
      if (item.isFile()) {
        helper.getView(R.id.tv_file_size).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(FileUtils.getFileSize(item)));
        helper.getView(R.id.iv_next_step).setVisibility(View.GONE);
        mCheckBox.setVisibility(View.VISIBLE);
        if (fragment.selectedPosition == helper.getAdapterPosition()) {
          mCheckBox.setChecked(true);
        } else {
          mCheckBox.setChecked(false);
        }
        // The first matching test wins, and the FileTypeUtil checks come before the suffix checks.
        // A path ending in zip that none of them accepts falls through to the archive icon, and
        // anything unmatched gets the unknown icon.
        if (FileTypeUtil.isImage(item.getAbsolutePath())) {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_picture);
        } else if (FileTypeUtil.isVideo(item.getAbsolutePath())) {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_video);
        } else if (FileTypeUtil.isAudio(item.getAbsolutePath())) {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_music);
        } else if (item.getAbsolutePath().endsWith("txt")) {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_txt);
        } else if (item.getAbsolutePath().endsWith("rar") || item.getAbsolutePath().endsWith("zip") || item.getAbsolutePath().endsWith("7z")) {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_rar);
        } else if (item.getAbsolutePath().endsWith("apk")) {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_apk);
        } else {
          mIvAvatar.setBackgroundResource(R.mipmap.ic_file_unknown);
        }
      } else {
        helper.getView(R.id.tv_file_size).setVisibility(View.GONE);
        helper.getView(R.id.iv_next_step).setVisibility(View.VISIBLE);
        mCheckBox.setVisibility(View.GONE);
        mIvAvatar.setBackgroundResource(R.mipmap.ic_file_dictionary);
      }
    } else {
      helper.setText(R.id.tv_file_name, "");
      mIvAvatar.setVisibility(View.INVISIBLE);
      mCheckBox.setVisibility(View.GONE);
      helper.setText(R.id.tv_file_size, "");
      helper.getView(R.id.iv_next_step).setVisibility(View.GONE);
    }
  }
}
