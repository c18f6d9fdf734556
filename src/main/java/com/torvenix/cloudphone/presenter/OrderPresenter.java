package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.OrderContract;
import com.torvenix.cloudphone.model.OrderRepository;
import com.torvenix.cloudphone.net.RxSchedulers;

/**
 * Presenter for a cloud phone's files: logging an upload, creating and deleting a file. Unlike the other presenters, it does not
 * call NetWorkUtils.checkNetwork first.
 */
public class OrderPresenter extends BasePresenter<OrderContract.View2>
        implements OrderContract.Presenter {

    private OrderRepository orderRepository = new OrderRepository();

    /**
     * Both the result and any error are ignored, so the view is never told how the log went.
     */
    @Override
    public void addFileLog(int type, String fileName, long fileSize, String filePath) {
        orderRepository.requestAddFileLog(
                type,
                fileName,
                fileSize,
                filePath)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultOrderInfo -> {
                }, throwable -> {
                });
    }

    /**
     * On failure the view receives null in place of a create result.
     */
    @Override
    public void createFile(String sourceType, String instanceId, String absolutePath) {
        orderRepository.requestCreateFile(
                sourceType,
                instanceId,
                absolutePath)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(createResult -> {
                    if (isViewAttached())
                        view.showCreateResult(createResult);
                }, throwable -> {
                    if (isViewAttached())
                        view.showCreateResult(null);
                });
    }

    /**
     * On failure the view receives null in place of a delete result.
     */
    @Override
    public void deleteFile(String sourceType, String instanceId, String absolutePath) {
        orderRepository.requestDeleteFile(
                sourceType,
                instanceId,
                absolutePath)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(deleteResult -> {
                    if (isViewAttached())
                        view.showDeleteResult(deleteResult);
                }, throwable -> {
                    if (isViewAttached())
                        view.showDeleteResult(null);
                });
    }
}
