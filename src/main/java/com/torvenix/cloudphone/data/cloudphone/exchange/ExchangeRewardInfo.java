package com.torvenix.cloudphone.data.cloudphone.exchange;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class ExchangeRewardInfo extends DataObject<List<ExchangeRewardInfo.ContentBean>> {
    public static class ContentBean {
    }
}
