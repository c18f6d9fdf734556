/*
 * Declares the view, presenter and model of the paged message list.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Contract for the paged message list; page and type choose which slice is loaded.
 */
public interface MessageContract {
    interface MessageView extends BaseView {
        void showMessagePage(int page, MessagePageInfo pageInfo);
    }

    interface MessagePresenter {
        void loadMessagePage(int page, int type);

        void readMessage(int uniqueId);

        void readAllMessages(int type);
    }

    interface MessageModel {
        Flowable<MessagePageInfo> loadMessagePage(int page, int type);

        /**
         * Takes a string map instead of typed arguments, so the presenter's int arguments must
         * become map entries before this call.
         */
        Flowable<DataObject<Integer>> readMessage(Map<String, String> params);
    }
}
