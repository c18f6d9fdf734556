/*
 * Binds CloudPhoneFileFragment's views by id and routes its seven buttons to onViewClicked, then
 * undoes all of it in unbind. Each findRequired… lookup throws if the id is missing or the view
 * has the wrong type, so the layout must contain every one of them. The listeners are ButterKnife
 * DebouncingOnClickListeners, which drop a click that follows another too closely. The fragment's
 * own fast-click check applies on top of that.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class CloudPhoneFileFragment_ViewBinding implements Unbinder {
  private CloudPhoneFileFragment target;

  /**
   * Each button is kept here so unbind can detach its listener. Return, create, clear and more
   * have no field in the fragment, so these are their only references.
   */
  private View viewFileUpload;

  private View viewFileDownload;

  private View viewFilePaste;

  private View viewFileReturn;

  private View viewFileCreateFile;

  private View viewFileClear;

  private View viewFileMore;

  @UiThread
  public CloudPhoneFileFragment_ViewBinding(final CloudPhoneFileFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerviewFile = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerviewFile'", RecyclerView.class);
    target.llBeforeFourItem = Utils.findRequiredViewAsType(source, R.id.ll_before_four_item, "field 'llBeforeFourItem'", LinearLayout.class);
    // Upload, download and paste each serve as a fragment field and get a click listener, so a
    // single lookup covers both.
    view = Utils.findRequiredView(source, R.id.ll_file_upload, "field 'fileUploadLl' and method 'onViewClicked'");
    target.fileUploadLl = Utils.castView(view, R.id.ll_file_upload, "field 'fileUploadLl'", LinearLayout.class);
    viewFileUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_download, "field 'fileDownloadLl' and method 'onViewClicked'");
    target.fileDownloadLl = Utils.castView(view, R.id.ll_file_download, "field 'fileDownloadLl'", LinearLayout.class);
    viewFileDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_paste, "field 'filePasteLl' and method 'onViewClicked'");
    target.filePasteLl = Utils.castView(view, R.id.ll_file_paste, "field 'filePasteLl'", LinearLayout.class);
    viewFilePaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.filaManagerStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_file_manager, "field 'filaManagerStatusView'", StatusView.class);
    // The remaining four buttons only get listeners.
    view = Utils.findRequiredView(source, R.id.ll_file_return, "method 'onViewClicked'");
    viewFileReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_create_file, "method 'onViewClicked'");
    viewFileCreateFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_clear, "method 'onViewClicked'");
    viewFileClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_more, "method 'onViewClicked'");
    viewFileMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPhoneFileFragment target = this.target;
    // A second unbind fails with IllegalStateException because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, resultFileListEvent finds no status view and skips late replies.
    target.recyclerviewFile = null;
    target.llBeforeFourItem = null;
    target.fileUploadLl = null;
    target.fileDownloadLl = null;
    target.filePasteLl = null;
    target.filaManagerStatusView = null;

    // The listeners are removed so the views no longer call into the fragment once unbound.
    viewFileUpload.setOnClickListener(null);
    viewFileUpload = null;
    viewFileDownload.setOnClickListener(null);
    viewFileDownload = null;
    viewFilePaste.setOnClickListener(null);
    viewFilePaste = null;
    viewFileReturn.setOnClickListener(null);
    viewFileReturn = null;
    viewFileCreateFile.setOnClickListener(null);
    viewFileCreateFile = null;
    viewFileClear.setOnClickListener(null);
    viewFileClear = null;
    viewFileMore.setOnClickListener(null);
    viewFileMore = null;
  }
}
