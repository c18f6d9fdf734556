/*
 * Declares the HTTP endpoints the client uses to reach its cloud-phone backend, covering phones,
 * groups, authorizations, transfers, orders, vouchers, cloud drive, messages and config values.
 * Retrofit builds the implementation from these annotations, and each method returns an RxJava 2
 * Flowable, so that Retrofit must be set up with an RxJava 2 call adapter. A request is sent only
 * when the Flowable is subscribed, and each new subscription sends it again. GET methods put their
 * arguments in the query string, while the @FormUrlEncoded POST methods send theirs as form fields
 * in the body. Every path starts with a slash, so it replaces any path on the base URL and keeps
 * only the scheme and host.
 */
package com.torvenix.cloudphone.api;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.Message;
import com.torvenix.cloudphone.data.Message1;
import com.torvenix.cloudphone.data.cloudphone.ActivityContentInfo;
import com.torvenix.cloudphone.data.cloudphone.AdvertiseData;
import com.torvenix.cloudphone.data.cloudphone.ChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskListInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.ConfigShowAppStore;
import com.torvenix.cloudphone.data.cloudphone.ConnectCredentialInfo;
import com.torvenix.cloudphone.data.cloudphone.ConnectVerifyInfo;
import com.torvenix.cloudphone.data.cloudphone.GetAdidResult;
import com.torvenix.cloudphone.data.cloudphone.KefuContent;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.MyOrderListInfo;
import com.torvenix.cloudphone.data.cloudphone.NoOperationTimeOut;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.cloudphone.OrderDetailInfo;
import com.torvenix.cloudphone.data.cloudphone.PreChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.cloudphone.ScreenshotFrequency;
import com.torvenix.cloudphone.data.cloudphone.ShareContentData;
import com.torvenix.cloudphone.data.cloudphone.TransferResponse;
import com.torvenix.cloudphone.data.cloudphone.UploadInfoData;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeCloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeDetailInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeResult;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardDetailInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.FirstLoginRewardInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;
import com.torvenix.cloudphone.data.cloudphone.transfer.TransferRecord;
import com.torvenix.cloudphone.data.mozhiyun.PhoneInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.data.push.PushMessageDetailInfo;
import com.torvenix.cloudphone.data.socket.CreateWebSocketBean;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CloudPhoneApi {


    /**
     * Lives under the public prefix rather than renyu-cloud-phone, so the same host must serve
     * both path trees.
     */
    @GET("/api/public/v1/aliyun/oss/get-upload-info")
    Flowable<UploadInfoData> getOssUploadInfo();


    /**
     * The Boolean arrives inside the DataObject wrapper, so callers unwrap it before use.
     */
    @GET("/api/renyu-cloud-phone/v1/security-code/status")
    Flowable<DataObject<Boolean>> getSecurityCodeStatus();


    @GET("/api/renyu-cloud-phone/v1/cloud-drive/detail")
    Flowable<CloudDiskInfo> getCloudDriveDetail();

    /**
     * Shares the config/value URL with five other methods, and only the key query tells them
     * apart. The body is always parsed as ScreenshotFrequency, whatever key is sent, so the caller
     * must pair the right key with this method.
     */
    @GET("/api/renyu-cloud-phone/v1/config/value")
    Flowable<ScreenshotFrequency> getScreenshotFrequency(@Query("key") String key);


    /**
     * Page values are Strings here and ints elsewhere. Retrofit sends both as text, so pageNum "1"
     * and int 1 both produce pageNum=1.
     */
    @GET("/api/renyu-cloud-phone/v1/cloud-drive/list-file")
    Flowable<CloudDiskListInfo> listCloudDriveFiles(@Query("pageNum") String pageNum,
                                                    @Query("pageSize") String pageSize);


    @GET("/api/renyu-cloud-phone/v1/activity/get-propaganda")
    Flowable<ActivityContentInfo> getPropaganda();

    /**
     * Plain int paging; pageNum=2 and pageSize=20 give ?pageNum=2&pageSize=20.
     */
    @GET("/api/renyu-cloud-phone/v1/phone/list")
    Flowable<CloudPhoneInfo> listPhones(@Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize);

    @GET("/api/renyu-cloud-phone/v1/group/list")
    Flowable<GroupSimpleListInfo> listGroups();

    /**
     * Both longs go into the form body as decimal text, named id and cloudPhoneId.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/authorization/cancel-authorization")
    Flowable<DataObject> cancelAuthorization(@Field("id") long id,
                                             @Field("cloudPhoneId") long cloudPhoneId);

    /**
     * Moves one phone. Its field names match cancelAuthorization, but the path alone picks the
     * action.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/group/phone-move")
    Flowable<DataObject> movePhoneToGroup(@Field("id") long id,
                                          @Field("cloudPhoneId") long cloudPhoneId);

    /**
     * All phone ids travel in one string field. Retrofit does not join or split them, so the
     * caller must build the string in the format the server expects.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/group/batch-phone-move")
    Flowable<DataObject> batchMovePhones(@Field("id") long id,
                                         @Field("cloudPhoneIds") String cloudPhoneIds);

    /**
     * If keyword is null, Retrofit leaves the parameter out of the URL instead of sending an empty
     * value.
     */
    @GET("/api/renyu-cloud-phone/v1/phone/group-list")
    Flowable<CloudPhoneGroupInfo> listPhoneGroups(@Query("keyword") String keyword);

    /**
     * The new code and an SMS code go in the same form body. The result is a wrapped Boolean, as
     * with the status endpoint.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/security-code/save")
    Flowable<DataObject<Boolean>> saveSecurityCode(@Field("code") String code,
                                                   @Field("smsCode") String smsCode);

    /**
     * Because this is a GET, both phone and authCode appear in the request URL, not in a body.
     */
    @GET("/api/renyu-cloud-phone/v1/phone/transfer/list")
    Flowable<TransferResponse> listPhoneTransfers(@Query("phone") String phone,
                                                  @Query("authCode") String authCode);

    @GET("/api/renyu-cloud-phone/v1/phone-image/list")
    Flowable<PurchaseSystemInfo> listPhoneImages();

    /**
     * 云手机充值
     */
    @GET("/api/renyu-cloud-phone/v1/billing/list")
    Flowable<CloudPhoneRechargeInfo> listBillings(@QueryMap Map<String, Object> options);

    /**
     * The security code travels with the ids and the target phone. As in batchMovePhones,
     * cloudPhoneIds is one preformatted string.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/transfer/apply")
    Flowable<DataObject> applyTransfer(@Field("cloudPhoneIds") String cloudPhoneIds,
                                       @Field("targetUserPhone") String targetUserPhone,
                                       @Field("securityCode") String securityCode);

    /**
     * The type value is sent together with the id string. The same type-plus-ids pair recurs in
     * the restart, reset and repair calls.
     */
    @GET("/api/renyu-cloud-phone/v1/phone/list-phones-running-status")
    Flowable<CloudPhoneStatusInfo> getPhonesRunningStatus(@Query("type") int type,
                                                          @Query("cloudPhoneIds") String cloudPhoneIds);

    /**
     * Status of the listed devices; nonce is the caller's timestamp.
     */
    @GET("/api/renyu-cloud-phone/v1/phone/device-status")
    Flowable<DataObject<String>> getDeviceStatus(@Query("cloudPhoneIds") String cloudPhoneIds,
                                                 @Query("nonce") long nonce);

    /**
     * Each map entry becomes one form field named by its key. A null map or a null value makes
     * Retrofit throw IllegalArgumentException, so the request is never sent.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/cloud-drive/delete")
    Flowable<DataObject> deleteCloudDriveFiles(@FieldMap Map<String, Object> param);

    /**
     * Only a URL string is posted; no file bytes are sent by this method.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/cloud-drive/upload")
    Flowable<DataObject> uploadCloudDriveFile(@Field("downloadUrl") String downloadUrl);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/order/generate-order")
    Flowable<SdkPayOrderBean> generateOrder(@FieldMap Map<String, Object> params);

    /**
     * 查询订单
     */
    @GET("/api/renyu-cloud-phone/v1/order/query-order")
    Flowable<PayResultBean> queryOrder(@Query("orderNo") String orderNo);

    /**
     * Takes the same orderNo as queryOrder but parses the answer as OrderDetailInfo, not
     * PayResultBean.
     */
    @GET("/api/renyu-cloud-phone/v1/order/query-order-detail")
    Flowable<OrderDetailInfo> getOrderDetail(@Query("orderNo") String orderNo);

    /**
     * The response is typed as Message rather than DataObject, so callers read a different
     * envelope here.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/phone/update-phone-property")
    Flowable<Message> updatePhoneProperty(@FieldMap Map<String, Object> params);

    /**
     * Both order-list calls parse into MyOrderListInfo and differ only in path, so one adapter can
     * show either list.
     */
    @GET("/api/renyu-cloud-phone/v1/order/query-order-list")
    Flowable<MyOrderListInfo> queryOrderList(@Query("pageNum") int pageNum,
                                             @Query("pageSize") int pageSize);

    /**
     * Trial-phone variant of queryOrderList with identical paging parameters.
     */
    @GET("/api/renyu-cloud-phone/v1/order/query-trial-phone-order-list")
    Flowable<MyOrderListInfo> queryTrialPhoneOrderList(@Query("pageNum") int pageNum,
                                             @Query("pageSize") int pageSize);

    /**
     * Takes the same three fields as getChangeOrder, but the payload is a ChangeOrderInfo inside
     * DataObject.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/order/generate-change-order")
    Flowable<DataObject<ChangeOrderInfo>> generateChangeOrder(@Field("cloudPhoneId") long cloudPhoneId,
                                                              @Field("billingId") String billingId,
                                                              @Field("payChannel") String payChannel);

    /**
     * Same form fields as generateChangeOrder; only the path and the PreChangeOrderInfo payload
     * differ.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/order/get-change-order")
    Flowable<DataObject<PreChangeOrderInfo>> getChangeOrder(@Field("cloudPhoneId") long cloudPhoneId,
                                                            @Field("billingId") String billingId,
                                                            @Field("payChannel") String payChannel);

    /**
     * 免费试用
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/billing/free-trial")
    Flowable<DataObject> freeTrial(@Field("billingCycleId") long billingCycleId);

    /**
     * A config/value lookup whose body is parsed as KefuContent, so the key must name a value of
     * that shape.
     */
    @GET("/api/renyu-cloud-phone/v1/config/value")
    Flowable<KefuContent> getKefuContent(@Query("key") String key);

    /**
     * A config/value lookup parsed as NoOperationTimeOut.
     */
    @GET("/api/renyu-cloud-phone/v1/config/value")
    Flowable<NoOperationTimeOut> getNoOperationTimeout(@Query("key") String key);

    /**
     * Uses the v2 path. The ts long is sent as a decimal form field alongside the phone id.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v2/phone/connect-verify")
    Flowable<ConnectVerifyInfo> verifyConnect(@Field("cloudPhoneId") long cloudPhoneId,
                                              @Field("ts") long ts);

    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/authorization/add-by-code")
    Flowable<DataObject<AuthorizeResult>> addAuthorizationByCode(@FieldMap Map<String, String> params);

    /**
     * The oaid goes out as a query parameter, and a null oaid is left out of the URL.
     */
    @GET("/api/renyu-cloud-phone/v1/oppo/get-by-oaid")
    Flowable<GetAdidResult> getAdidByOaid(@Query("oaid") String oaid);

    /**
     * A config/value lookup parsed as ConfigShowAppStore.
     */
    @GET("/api/renyu-cloud-phone/v1/config/value")
    Flowable<ConfigShowAppStore> getConfigShowAppStore(@Query("key") String key);

    /**
     * A config/value lookup parsed as ShareContentData.
     */
    @GET("/api/renyu-cloud-phone/v1/config/value")
    Flowable<ShareContentData> getConfigShareContent(@Query("key") String key);

    /**
     * Posts only the name; the answer carries a Long payload inside DataObject.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/group/save")
    Flowable<DataObject<Long>> saveGroup(@Field("name") String name);

    /**
     * Sends the phone id and gets back an Integer payload inside DataObject.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/ime/change-real")
    Flowable<DataObject<Integer>> changeImeToReal(@Field("cloudPhoneId") long cloudPhoneId);

    /**
     * Despite the login path, this is a parameterless GET parsed as FirstLoginRewardInfo.
     */
    @GET("/api/renyu-cloud-phone/v1/user/login")
    Flowable<FirstLoginRewardInfo> getFirstLoginReward();

    /**
     * A status filter plus paging, all sent as int query values.
     */
    @GET("/api/renyu-cloud-phone/v1/voucher/list-by-lost")
    Flowable<ExchangeRewardInfo> listVoucherByLost(@Query("status") int status,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize);

    @GET("/api/renyu-cloud-phone/v1/voucher/list")
    Flowable<ExchangeRewardInfo> listVouchers(@QueryMap Map<String, Object> param);

    /**
     * The voucher id goes in the query string as a long.
     */
    @GET("/api/renyu-cloud-phone/v1/voucher/details")
    Flowable<ExchangeRewardDetailInfo> getVoucherDetail(@Query("id") long id);

    /**
     * Free-form voucher fields posted as a form body built from the map.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/voucher/conversion")
    Flowable<DataObject> convertVoucher(@FieldMap Map<String, Object> param);

    /**
     * Paging is passed as Strings, as in listCloudDriveFiles.
     */
    @GET("/api/renyu-cloud-phone/v1/transfer/list-record")
    Flowable<TransferRecord> listTransferRecord(@Query("pageNum") String pageNum,
                                                @Query("pageSize") String pageSize);

    /**
     * The exchange fields come entirely from the caller's map, so this interface fixes no field
     * names.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/cdkey/exchange")
    Flowable<DataObject> exchangeCdkey(@FieldMap Map<String, Object> param);


    /**
     * Parameterless GET whose result is parsed as ObsParamsInfo.
     */
    @GET("/api/renyu-cloud-phone/v1/obs/obs-auth")
    Flowable<ObsParamsInfo> getObsAuth();


    /**
     * A POST that reads data. The code goes in the form body, so it does not appear in the URL.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/authorization/get-by-code")
    Flowable<DataObject> getAuthorizationByCode(@Field("authorizationCode") String authorizationCode);

    /**
     * Same shape and result type as addAuthorizationByCode, but a different path.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/authorization/add-by-phone")
    Flowable<DataObject<AuthorizeResult>> addAuthorizationByPhone(@FieldMap Map<String, String> params);

    /**
     * Four int filters and paging values, all sent in the query string.
     */
    @GET("/api/renyu-cloud-phone/v1/authorization/list-by-authorizer")
    Flowable<AuthorizeManagerInfo> listAuthorizationsByAuthorizer(@Query("authorizationBehavior") int authorizationBehavior,
                                                                  @Query("authorStatus") int authorStatus,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /**
     * The id is declared as int here, while most other id parameters in this interface are long.
     */
    @GET("/api/renyu-cloud-phone/v1/authorization/info")
    Flowable<AuthorizeCloudPhoneInfo> getAuthorizeInfo(@Query("id") int id);

    /**
     * The id and both type values are needed to select the detail record.
     */
    @GET("/api/renyu-cloud-phone/v1/authorization/detail")
    Flowable<AuthorizeDetailInfo> getAuthorizationDetail(@Query("id") long id,
                                                         @Query("authorizationType") int authorizationType,
                                                         @Query("authorizationBehavior") int authorizationBehavior);

    /**
     * Rename posts the group id and the new name together.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/group/rename")
    Flowable<DataObject> renameGroup(@Field("id") long id, @Field("name") String name);

    /**
     * Removes a group with only its id in the form body.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/group/remove")
    Flowable<DataObject> removeGroup(@Field("id") long id);

    /**
     * The int status field carries the caller's answer for the authorization record with this id.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/authorization/accept-authorization-phone")
    Flowable<DataObject> acceptAuthorizationPhone(@Field("id") long id, @Field("authorizationPhoneStatus") int authorizationPhoneStatus);

    /**
     * Same two fields as cancelAuthorization, sent to a different path.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/authorization/clear-authorization")
    Flowable<DataObject> clearAuthorization(@Field("id") long id, @Field("cloudPhoneId") long cloudPhoneId);

    /**
     * Four form fields describe one file entry: type, name, size as a long, and path.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/userfile/add-userfile-log")
    Flowable<DataObject> addUserfileLog(@Field("type") int type,
                                        @Field("fileName") String fileName,
                                        @Field("fileSize") long fileSize,
                                        @Field("filePath") String filePath);

    /**
     * Uses the joke-control-center prefix, not renyu-cloud-phone. The result is parsed as
     * CreateWebSocketBean.
     */
    @GET("/api/joke-control-center/v1/user-websocket/query-user-connect-info")
    Flowable<CreateWebSocketBean> getWebSocketConnectInfo();

    /**
     * The int type and the phone id are both sent as query parameters.
     */
    @GET("/api/renyu-cloud-phone/v1/phone/connect-credential")
    Flowable<ConnectCredentialInfo> getConnectCredential(@Query("type") int type,
                                                         @Query("cloudPhoneId") long cloudPhoneId);

    /**
     * Restart, reset and repair share this exact two-field shape, so only the path decides which
     * action runs.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/phone/restart")
    Flowable<DataObject> restartPhone(@Field("type") int type,
                                      @Field("cloudPhoneIds") String cloudPhoneIds);

    /**
     * Same fields as restartPhone; the path selects reset.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/phone/reset")
    Flowable<DataObject> resetPhone(@Field("type") int type,
                                    @Field("cloudPhoneIds") String cloudPhoneIds);

    /**
     * Same fields as restartPhone; the path selects repair.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/phone/repair-phone")
    Flowable<DataObject> repairPhone(@Field("type") int type,
                                     @Field("cloudPhoneIds") String cloudPhoneIds);

    /**
     * A user's report (feedback) on a phone.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/phone/report")
    Flowable<DataObject> report(@Field("content") String content);

    /**
     * The name is declared before the id, but in form encoding each value is matched by its field
     * name, not by its position.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/phone/update-phone-name")
    Flowable<DataObject> updatePhoneName(@Field("name") String name,
                                         @Field("id") long id);

    /**
     * Two Java parameter names differ from the wire names: channelId is sent as statisticsNo, and
     * clientVersion is sent as version.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v1/getui/report")
    Flowable<DataObject> reportGetui(@Field("getuiClientId") String getuiClientId,
                                     @Field("packageName") String packageName,
                                     @Field("statisticsNo") String channelId,
                                     @Field("version") String clientVersion);

    /**
     * A joke-control-center call. Its three fields match deleteShellFile, so create and delete
     * differ only by path.
     */
    @FormUrlEncoded
    @POST("/api/joke-control-center/v1/shell/create-file")
    Flowable<DataObject>createShellFile(@Field("sourceType") String sourceType,
                                      @Field("instanceId") String instanceId,
                                      @Field("absolutePath") String absolutePath);
    /**
     * The uniqueId goes in the query string as a long.
     */
    @GET("/api/renyu-cloud-phone/v1/message/detail")
    Flowable<PushMessageDetailInfo> getMessageDetail(@Query("uniqueId") long uniqueId);
    /**
     * Parameterless GET parsed as MessageUnreadInfo.
     */
    @GET("/api/renyu-cloud-phone/v1/message/unread-count")
    Flowable<MessageUnreadInfo> getUnreadMessageCount();

    /**
     * A v2 list with paging and an int type filter.
     */
    @GET("/api/renyu-cloud-phone/v2/message/list")
    Flowable<MessagePageInfo> listMessages(@Query("pageNum") int pageNum,
                                           @Query("pageSize") int pageSize,
                                           @Query("type") int type);

    /**
     * 获取云手机硬件属性
     */
    @GET("/api/renyu-cloud-phone/v1/phone/get-new-phone-property")
    Flowable<Message1<PhoneInfo>> getNewPhoneProperty(@QueryMap HashMap<String, Object> param);

    /**
     * A v2 POST built from a string map. The answer carries an Integer payload inside DataObject.
     */
    @FormUrlEncoded
    @POST("/api/renyu-cloud-phone/v2/message/read-message")
    Flowable<DataObject<Integer>> readMessage(@FieldMap Map<String, String> params);

    /**
     * Paging sent as int query values, parsed as ShareRewardInfo.
     */
    @GET("/api/renyu-cloud-phone/v1/share/list-by-share")
    Flowable<ShareRewardInfo> listSharesByShare(@Query("pageNum")int pageNum,@Query("pageSize")int pageSize);


    /**
     * Same fields and prefix as createShellFile, posted to delete-file.
     */
    @FormUrlEncoded
    @POST("/api/joke-control-center/v1/shell/delete-file")
    Flowable<DataObject> deleteShellFile(@Field("sourceType") String sourceType,
                                      @Field("instanceId") String instanceId,
                                      @Field("absolutePath") String absolutePath);
    /**
     * The last config/value lookup, parsed as AdvertiseData. Again, the key chooses the value and
     * the method fixes the type.
     */
    @GET("/api/renyu-cloud-phone/v1/config/value")
    Flowable<AdvertiseData> getAdvertiseData(@Query("key")String  key );

}
