package com.torvenix.cloudphone.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * Base of every MVP view. Presenters bind their streams with bindAutoDispose (bindLifecycle and
 * lifecycleProvider are the same binding); the loading and page hooks are no-ops unless a view
 * overrides them.
 */
public interface BaseView {

    <T> AutoDisposeConverter<T> bindAutoDispose();

    void onError(Throwable throwable);

    default <T> AutoDisposeConverter<T> bindLifecycle() {
        return bindAutoDispose();
    }

    default <T> AutoDisposeConverter<T> lifecycleProvider() {
        return bindAutoDispose();
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onNetworkRetry() {
    }

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void onRetry() {
    }

    default void onReload() {
    }

    default void onLoadStart() {
    }

    default void onLoadComplete() {
    }

    default void onLoadFinished() {
    }

    default void onPageStart() {
    }

    default void onPageStop() {
    }

    default void onLoading() {
    }

    default void onLoadEnd() {
    }

    default void onRequestStart() {
    }

    default void onRequestComplete() {
    }

    default void onRefreshData() {
    }

    default void onPrepare() {
    }

    default void onEmptyResult() {
    }

    default void hideEmptyView() {
    }

    default void onDetachView() {
    }

    default void onRegisterFailed() {
    }

    default void onRemoteSessionChange() {
    }
}
