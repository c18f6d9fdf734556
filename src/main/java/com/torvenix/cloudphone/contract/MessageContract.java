package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Contract for the paged message list; page and size choose which slice is loaded.
 */
public interface MessageContract {
    interface MessageView extends BaseView {
        /**
         * page comes back with the data so the view knows which slice it got.
         */
        void showMessagePage(int page, MessagePageInfo pageInfo);
    }

    interface MessagePresenter {
        void markMessageRead(int pushType, int pushId);

        void deleteMessage(int id);

        void removeMessage(int id);
    }

    interface MessageModel {
        Flowable<MessagePageInfo> loadMessagePage(int page, int size);

        Flowable<DataObject<Integer>> loadMessageCount(Map<String, String> params);
    }
}
