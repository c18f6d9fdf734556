/*
 * Empty MVP contract: a view with only BaseView's methods and a presenter with none.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;

public interface PlaceholderView {
    interface View2 extends BaseView {
    }

    interface Presenter {
    }
}
