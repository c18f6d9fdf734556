/*
 * Routes a click, after ButterKnife's debounce filter, to CloudPhoneFileFragment.onViewClicked
 * with the clicked view as its only argument.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloudPhoneFileClick3 extends DebouncingOnClickListener {
  final CloudPhoneFileFragment_ViewBinding binding;

  final CloudPhoneFileFragment fragment;

  CloudPhoneFileClick3(CloudPhoneFileFragment_ViewBinding cloudPhoneFileFragment_ViewBinding, CloudPhoneFileFragment cloudPhoneFileFragment) {
    binding = cloudPhoneFileFragment_ViewBinding;
    fragment = cloudPhoneFileFragment;
  }

  @Override
  public void doClick(View view) {
    // Which control was tapped is worked out inside onViewClicked from the View passed in.
    fragment.onViewClicked(view);
  }
}
