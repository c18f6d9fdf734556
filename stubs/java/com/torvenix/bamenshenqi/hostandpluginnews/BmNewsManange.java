package com.torvenix.bamenshenqi.hostandpluginnews;

import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;

/** Stand-in for the payment plugin's host bridge: holds the callback that PayActivity answers. */
public class BmNewsManange {
    private static SDKCallBackListener<BaseEntity> payListener;

    public static void payInit(SDKCallBackListener<BaseEntity> listener) {
        payListener = listener;
    }

    public static void deliver(BaseEntity entity) {
        if (payListener != null) {
            payListener.onCallBack(entity);
        }
    }
}
