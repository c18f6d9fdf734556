package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class PurchaseSystemInfo extends DataObject<List<PurchaseSystemInfo.ContentBean>> {
    public static class ContentBean {
    }
}
