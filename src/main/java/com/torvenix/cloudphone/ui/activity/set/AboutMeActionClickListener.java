/*
 * Passes each click on its view to AboutMeActivity.onClick, and the Butter Knife debouncing base
 * class drops repeat clicks that arrive too close together.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutMeActionClickListener extends DebouncingOnClickListener {
  final AboutMeActivity_ViewBinding binding;
  
  final AboutMeActivity activity;
  
  AboutMeActionClickListener(AboutMeActivity_ViewBinding paramAboutMeActivity_ViewBinding, AboutMeActivity paramAboutMeActivity) {
    this.binding = paramAboutMeActivity_ViewBinding;
    this.activity = paramAboutMeActivity;
  }
  
  @Override
  public void doClick(View paramView) {
    // The activity's shared onClick tells views apart by the View passed in.
    this.activity.onClick(paramView);
  }
}
