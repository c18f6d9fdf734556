/*
 * Declares no members of its own and only ties BasePresenter to the PlaceholderView view and
 * presenter types.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.PlaceholderView;

public class PlaceholderPresenter extends BasePresenter<PlaceholderView.View2> implements PlaceholderView.Presenter {
}
