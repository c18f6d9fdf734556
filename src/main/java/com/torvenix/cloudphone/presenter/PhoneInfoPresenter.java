package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.PhoneInfoContract;

/**
 * Declares no members of its own, so only the base presenter's behaviour applies.
 */
public class PhoneInfoPresenter extends BasePresenter<PhoneInfoContract.CloudPhoneSettingView> implements PhoneInfoContract.Presenter  {
}
