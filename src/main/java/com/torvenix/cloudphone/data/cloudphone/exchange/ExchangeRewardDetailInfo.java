/*
 * Single-item response that reuses ExchangeRewardInfo.ContentBean instead of its list.
 */
package com.torvenix.cloudphone.data.cloudphone.exchange;

import com.torvenix.cloudphone.data.DataObject;

public class ExchangeRewardDetailInfo extends DataObject<ExchangeRewardInfo.ContentBean> {
}
