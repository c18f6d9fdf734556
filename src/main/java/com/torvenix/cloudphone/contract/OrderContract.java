package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * File contract of a cloud phone: log an upload, create and delete a file. The presenter starts each
 * request, the repository returns it as a Flowable of DataObject, and the view receives the outcome.
 */
public interface OrderContract {
    interface Presenter {
        void addFileLog(int type, String fileName, long fileSize, String filePath);

        void createFile(String sourceType, String instanceId, String absolutePath);

        void deleteFile(String sourceType, String instanceId, String absolutePath);
    }

    /**
     * Each request takes the same arguments, in the same order, as its presenter method.
     */
    interface Repository {
        Flowable<DataObject> requestDeleteFile(String sourceType, String instanceId, String absolutePath);

        Flowable<DataObject> requestCreateFile(String sourceType, String instanceId, String absolutePath);

        Flowable<DataObject> requestAddFileLog(int type, String fileName, long fileSize, String filePath);
    }

    interface View2 extends BaseView {
        void showDeleteResult(DataObject result);

        void showCreateResult(DataObject result);
    }
}
