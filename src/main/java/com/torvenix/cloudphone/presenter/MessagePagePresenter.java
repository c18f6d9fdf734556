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
    public void markMessageRead(final int page, int size) {
        NetWorkUtils.checkNetwork();
        model.loadMessagePage(page, size).compose(RxSchedulers.applySchedulers())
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
     * Sends the id under the key "type". The result is ignored and errors are swallowed.
     */
    @Override
    public void removeMessage(int id) {
        NetWorkUtils.checkNetwork();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(id));
        model.loadMessageCount(map).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {

        }, error -> {

        });
    }

    /**
     * The same request as removeMessage, but the id is sent under "uniqueId". The result and any
     * error are ignored.
     */
    @Override
    public void deleteMessage(int id) {
        NetWorkUtils.checkNetwork();
        Map<String, String> map = new HashMap<>();
        map.put("uniqueId", String.valueOf(id));
        model.loadMessageCount(map).compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose()).subscribe(info -> {

        }, error -> {

        });
    }
}
