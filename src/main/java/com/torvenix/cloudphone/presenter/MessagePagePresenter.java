package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.MessageContract;
import com.torvenix.cloudphone.model.MessagePageRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the message page. Results reach the view only while it is attached.
 */
public class MessagePagePresenter extends
        BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    private MessageContract.MessageModel model = new MessagePageRemoteImpl();

    /**
     * Loads one page of messages. hideLoading runs on both success and error, so the loading
     * indicator always stops.
     */
    @Override
    public void loadMessagePage(final int page, int type) {
        NetWorkUtils.checkNetwork();
        model.loadMessagePage(page, type).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose()).subscribe(info -> {
                    if (isViewAttached()) {
                        view.showMessagePage(page, info);
                        view.hideLoading();
                    }
                }, error -> {
                    if (isViewAttached()) {
                        view.showMessagePage(page, null);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Marks every message of type read, sending it under the key "type". The result is ignored
     * and errors are swallowed.
     */
    @Override
    public void readAllMessages(int type) {
        NetWorkUtils.checkNetwork();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        model.readMessage(map).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {

        }, error -> {

        });
    }

    /**
     * The same request as readAllMessages, but one message is marked, sent under "uniqueId". The
     * result and any error are ignored.
     */
    @Override
    public void readMessage(int uniqueId) {
        NetWorkUtils.checkNetwork();
        Map<String, String> map = new HashMap<>();
        map.put("uniqueId", String.valueOf(uniqueId));
        model.readMessage(map).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {

        }, error -> {

        });
    }
}
