/*
 * Sends phone-group requests (listing, creating, renaming, deleting and moving phones) through one
 * CloudPhoneGroupRemoteImpl. Each request is run through RxSchedulers and bound with the view's
 * bindAutoDispose, and the view is called on either outcome. The methods share nothing but the
 * model and the view, so they can be called in any order, and overlapping calls each report on
 * their own. Every method reads view while it builds the chain, so a view must be set before any
 * of them is called.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.GroupManageContract;
import com.torvenix.cloudphone.model.CloudPhoneGroupRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * Each call sends one request and forwards its response, or null on failure, to the view callback
 * named after it.
 */
public class CloudPhoneGroupPresenter extends BasePresenter<GroupManageContract.View2> implements GroupManageContract.Presenter {

    /**
     * One instance is created with the presenter and shared by all seven request methods.
     */
    private CloudPhoneGroupRemoteImpl model = new CloudPhoneGroupRemoteImpl();

    @Override
    public void loadPhoneGroups(String keyword) {
        NetWorkUtils.checkNetwork();
        model.requestPhoneGroups(keyword).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    // keyword is sent unchanged, and the view gets the raw response with no status
                    // check in this presenter.
                    if (isViewAttached()) view.showGroupInfo(response);
                }, e -> {
                    if (isViewAttached()) view.showGroupInfo(null);
                });
    }

    @Override
    public void loadGroupList() {
        NetWorkUtils.checkNetwork();
        model.requestGroupList()
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) view.showGroupList(response);
                }, e -> {
                    if (isViewAttached()) view.showGroupList(null);
                });
    }

    @Override
    public void deleteGroup(long groupId) {
        NetWorkUtils.checkNetwork();
        model.requestDelete(groupId).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) view.showDeleteResult(response);
                }, e -> {
                    if (isViewAttached()) view.showDeleteResult(null);
                });
    }

    @Override
    public void createGroup(String name, String remark) {
        NetWorkUtils.checkNetwork();
        // Only name goes into the request. remark never reaches the server and is handed back with
        // the result, or with null, so the view still has it when the call ends.
        model.requestCreateGroup(name).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) view.showCreateResult(response, remark);
                }, e -> {
                    if (isViewAttached()) view.showCreateResult(null, remark);
                });
    }

    @Override
    public void moveToGroup(long groupId, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        // Moves one phone, identified by its numeric id, whereas movePhonesToGroup sends its ids
        // as one string through requestBatchMove.
        model.requestMove(groupId, cloudPhoneId).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) view.showMoveResult(response);
                }, e -> {
                    if (isViewAttached()) view.showMoveResult(null);
                });
    }

    @Override
    public void renameGroup(long id, String name) {
        NetWorkUtils.checkNetwork();
        model.requestRename(id, name).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) view.showRenameResult(response);
                }, e -> {
                    if (isViewAttached()) view.showRenameResult(null);
                });
    }

    /**
     * flag is not sent either. The request carries groupId and cloudPhoneIds, and flag is passed
     * back with the response or with null.
     */
    @Override
    public void movePhonesToGroup(boolean flag, long groupId, String cloudPhoneIds) {
        NetWorkUtils.checkNetwork();
        model.requestBatchMove(groupId, cloudPhoneIds).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) view.showBatchMoveResult(response, flag);
                }, e -> {
                    if (isViewAttached()) view.showBatchMoveResult(null, flag);
                });
    }
}
