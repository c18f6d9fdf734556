/*
 * Watches the text field edited in AppInstallFragment. Clearing it hides editDeleteIv, resets
 * installStatusView, reloads the installed apps and refreshes appAdapter; any other text only
 * shows editDeleteIv.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.text.Editable;
import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class AppInstallSearchWatcher extends SimpleTextWatcher {

  final AppInstallFragment fragment;

  AppInstallSearchWatcher(AppInstallFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if(s.length() == 0){
      fragment.editDeleteIv.setVisibility(View.INVISIBLE);
      fragment.installStatusView.reset();

      // The list is reloaded before notifyDataSetChanged so the adapter redraws from the restored
      // data.
      fragment.loadInstalledApps();
      fragment.appAdapter.notifyDataSetChanged();

    }else{
      fragment.editDeleteIv.setVisibility(View.VISIBLE);
    }
  }
}
