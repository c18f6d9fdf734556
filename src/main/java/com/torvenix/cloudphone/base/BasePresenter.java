/*
 * Holds the view from attachView until detachView sets it to null; isViewAttached tells presenters
 * whether the view can still be called.
 */
package com.torvenix.cloudphone.base;

public class BasePresenter<V extends BaseView> {
  public V view;

  public void attachView(V view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }

  public boolean isViewAttached() {
    return view != null;
  }

}
