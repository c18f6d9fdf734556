/*
 * Runs loadData once, after the view exists and a pager has hinted the fragment visible, in
 * whichever order those two arrive. Show/hide changes and hint changes are forwarded down to child
 * LazyLoadFragments that are themselves shown and hinted visible. Forwarding a show stops at a
 * hidden parent.
 */
package com.torvenix.cloudphone.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class LazyLoadFragment<T extends BasePresenter> extends BaseMvpFragment<T> {

  protected boolean viewCreated;

  protected boolean userVisible;

  /**
   * Cleared after the first loadData; nothing here sets it back to true.
   */
  protected boolean pendingLoad = true;

  // Loads data only once, after the view exists and the fragment became visible.
  private void loadIfReady() {
    // If the hint comes first, viewCreated is still false then and onViewCreated does the load; if
    // the view comes first, setUserVisibleHint does.
    if (viewCreated && userVisible && pendingLoad) {
      loadData();
      pendingLoad = false;
    }
  }

  private boolean isParentHidden() {
    Fragment parent = getParentFragment();
    if (parent != null) {
      if (parent instanceof LazyLoadFragment) {
        // A LazyLoadFragment parent counts as hidden when it is not visible; any other parent
        // counts as hidden when it is hidden or hinted invisible.
        return !parent.isVisible();
      }
      return parent.isHidden() || !parent.getUserVisibleHint();
    }
    return false;
  }

  private void dispatchChildVisibility(boolean visible) {
    List<Fragment> children = getChildFragmentManager().getFragments();
    if (!children.isEmpty()) {
      for (Fragment child : children) {
        if (child instanceof LazyLoadFragment && !child.isHidden() && child.getUserVisibleHint()) {
          ((LazyLoadFragment) child).dispatchVisibility(visible);
        }
      }
    }
  }

  private void dispatchVisibility(boolean visible) {
    // Only showing is cut off under a hidden parent; hiding always reaches the children.
    if (visible && isParentHidden()) {
      return;
    }
    dispatchChildVisibility(visible);
  }

  protected abstract void loadData();

  /**
   * Overrides should call super, or the hint no longer triggers the load.
   */
  protected void onUserVisible() {
    loadIfReady();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    dispatchVisibility(!hidden);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewCreated = true;
    loadIfReady();
    dispatchVisibility(true);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      userVisible = true;
      onUserVisible();
    } else {
      userVisible = false;
    }
    // A pager sets the hint before the fragment is added, when it has no child fragments yet.
    if (isAdded()) dispatchVisibility(isVisibleToUser);
  }
}
