/*
 * Reacts to page changes in a PagerGridLayoutManager grid that shows showMode × showMode phones
 * per page. It updates the page counter and asks the presenter for previews of that page's phones.
 */
package com.torvenix.cloudphone.ui.fragment;

import com.gcssloop.widget.PagerGridLayoutManager;

class HomePagerListener implements PagerGridLayoutManager.PageListener {
  final HomeFragment fragment;

  HomePagerListener(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override
  public void onPageSelect(int pageIndex) {
    // Index of the first phone on the selected page
    int fromIndex = fragment.showMode * pageIndex * fragment.showMode;
    // Also returns when the page would start at the last entry.
    if (fromIndex >= fragment.phoneList.size() - 1) {
      return;
    }
    // currentPage is 1-based while pageIndex is 0-based; when showMode is 1 the counter text is
    // left unchanged.
    fragment.currentPage = pageIndex + 1;
    if (fragment.showMode != 1) {
      fragment.phoneIndexTv.setText(String.valueOf(fragment.currentPage + "/" + fragment.pageSize));
    }
    // With showMode 2, pageIndex 1 and 7 entries: start 4, end 8; 7 > 6, so subList(4, 6) skips the
    // trailing entry.
    if ((fragment.showMode * fragment.currentPage * fragment.showMode) - 1 > fragment.phoneList.size() - 1) {
      fragment.presenter.requestPreviews(fragment.context, fragment.phoneList.subList(fromIndex, fragment.phoneList.size() - 1), fragment.showMode * fragment.showMode, fragment.currentPage);
    } else {
      // Example: showMode 2, pageIndex 0 and 10 entries give an end of 4; 3 is not above 9, so
      // subList(0, 4) is used.
      fragment.presenter.requestPreviews(fragment.context, fragment.phoneList.subList(fromIndex, fragment.showMode * fragment.currentPage * fragment.showMode), fragment.showMode * fragment.showMode, fragment.currentPage);
    }
  }

  @Override
  public void onPageSizeChanged(int i) {
    // Stores the page count that appears after the slash in the counter.
    fragment.pageSize = i;
  }
}
