/*
 * Keeps the search box's clear icon and fragment.searchKeyword in step with the text in the box.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.text.Editable;
import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class HomeSearchWatcher extends SimpleTextWatcher {
  final HomeFragment fragment;

  HomeSearchWatcher(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // INVISIBLE keeps the icon's layout space while the box is empty.
    fragment.editDeleteIv.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    fragment.searchKeyword = editable.length() == 0 ? "" : editable.toString();
  }
}
