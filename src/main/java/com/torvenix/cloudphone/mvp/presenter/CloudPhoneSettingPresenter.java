/*
 * Presenter bound to CloudPhoneSettingContract.View that declares no members; all its behaviour is
 * inherited from BasePresenter.
 */
package com.torvenix.cloudphone.mvp.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.mvp.contract.CloudPhoneSettingContract;

public class CloudPhoneSettingPresenter extends BasePresenter<CloudPhoneSettingContract.View> implements CloudPhoneSettingContract.Presenter  {
}
