package com.torvenix.cloudphone.api;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.pay.PayChannelBean;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.data.userinfo.RefreshTokenInfo;
import com.torvenix.cloudphone.data.userinfo.UploadInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UserApi {


    /**
     * 刷新token
     *
     * @param platformId  平台id
     * @param productId   产品id
     * @param statisticId 统计编号
     * @param token       token
     * @param terminal    终端信息
     * @return 新的token
     */
    @GET("api/renyu-phone-user/v1/token/refreshToken")
    Flowable<DataObject<RefreshTokenInfo>> refreshToken(
            @Query("platformId") int platformId,
            @Query("productId") int productId,
            @Query("statisticsNo") String statisticId,
            @Query("token") String token,
            @Query("terminal") String terminal);


    /**
     * The account is named by token and the change is confirmed by smsCaptcha. No phone is sent,
     * unlike resetPasswordByPhone.
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/password/modifyPasswordBySmsCaptcha")
    Flowable<DataObject> modifyPasswordBySmsCaptcha(
            @Field("platformId") int platformId,         // 平台Id cps用于识别渠道来源
            @Field("productId") int productId,        // 产品Id
            @Field("statisticsNo") String statisticsNo,    // 防重标识
            @Field("token") String token,            // token字段
            @Field("smsCaptcha") String smsCaptcha,       // 验证码字段
            @Field("password") String password         // 新密码字段
    );

    /**
     * 用户注册 通过手机号注册
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/register/phone")
    Flowable<DataObject> registerByPhone(
            @Field("platformId") int platformId,         // 平台Id cps用于识别渠道来源
            @Field("productId") int productId,        // 产品Id
            @Field("statisticsNo") String statisticsNo,    // 防重标识
            @Field("phone") String phone,          // 手机号字段
            @Field("password") String password,       // 密码
            @Field("smsCaptcha") String smsCaptcha,      // 短信验证码
            @Field("terminal") String terminal         // 终端信息 （头信息）
    );

    /**
     * 推广者注册
     *
     * @param platformId   平台Id cps用于识别渠道来源
     * @param productId    产品Id
     * @param statisticsNo 防重标识
     * @param phone        手机号
     * @param password     密码
     * @param smsCaptcha   短信验证码
     * @param code         推广码
     * @param terminal     终端信息 （头信息）
     */
    @FormUrlEncoded
    @POST("api/renyu-cloud-phone/v1/user/promote-register")
    Flowable<DataObject> promoteRegister(@Field("platformId") int platformId,
                          @Field("productId") int productId,
                          @Field("statisticsNo") String statisticsNo,
                          @Field("phone") String phone,
                          @Field("password") String password,
                          @Field("smsCaptcha") String smsCaptcha,
                          @Field("code") String code,
                          @Field("terminal") String terminal);

    /**
     * 检查账号是否被注册
     */
    @GET("api/renyu-phone-user/v1/register/checkPhone")
    Flowable<DataObject> checkPhone(
            @Query("platformId") int platformId,         //	平台Id cps用于识别渠道来源
            @Query("statisticsNo") String statisticsNo,     //	防重标识
            @Query("productId") int productId,                // 产品Id
            @Query("phone") String phone                 // 	手机号字段
    );

    /**
     * 解绑手机号
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/phone/unbindPhone")
    Flowable<DataObject> unbindPhone(
        @Field("platformId") int platformId,         //	平台Id cps用于识别渠道来源
        @Field("statisticsNo") String statisticsNo,     //	防重标识
        @Field("token") String token,                // 	token字段
        @Field("smsCaptcha") String smsCaptcha          // 	短信验证码字段
    );

    /**
     * 获取上传凭证
     */
    @GET
    Flowable<DataObject<UploadInfo>> fetchUploadInfo(
        @Url String url
    );

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/login/{path}")
    Flowable<DataObject<LoginBean>> loginByPassword(
        @Path("path") String path,
        @Field("platformId") int platformId,// 平台Id cps用于识别渠道来源
        @Field("productId") int productId,// 产品Id
        @Field("statisticsNo") String statisticsNo,// 防重标识
        @Field("autogenerationUsername") boolean autogenerationUsername,// 是否自动生成用户名
        @Field("phone") String phone,   // 电话
        @Field("password") String password,// 密码字段
        @Field("terminal") String terminal   // 终端信息 （头信息）
    );

    /**
     * 短信验证码登录
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/login/{path}")
    Flowable<DataObject<LoginBean>> loginWithSmsCaptcha(
        @Path("path") String path,
        @Field("platformId") int platformId,// 平台Id cps用于识别渠道来源
        @Field("productId") int productId,// 产品Id
        @Field("statisticsNo") String statisticsNo,// 防重标识
        @Field("autogenerationUsername") boolean autogenerationUsername,// 是否自动生成用户名
        @Field("phone") String phone,   // 电话
        @Field("password") String password,// 密码字段
        @Field("smsCaptcha") String smsCaptcha,    //验证码字段
        @Field("terminal") String terminal   // 终端信息 （头信息）
    );

    /**
     * 注册和登录接口，带推广码
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/login/{path}")
    Flowable<DataObject<LoginBean>> loginWithPromoterCode(
        @Path("path") String path,
        @Field("platformId") int platformId,// 平台Id cps用于识别渠道来源
        @Field("productId") int productId,// 产品Id
        @Field("statisticsNo") String statisticsNo,// 防重标识
        @Field("autogenerationUsername") boolean autogenerationUsername,// 是否自动生成用户名
        @Field("phone") String phone,   // 电话
        @Field("password") String password,// 密码字段
        @Field("smsCaptcha") String smsCaptcha,    //验证码字段
        @Field("terminal") String terminal,   // 终端信息 （头信息）
        @Field("promoterCode") String promoterCode      //推广者推广码
    );

    /**
     *
     * 推送验证码到用户手机
     */
    @FormUrlEncoded
    @POST("api/public/v1/verify-code/send")
    Flowable<DataObject> sendVerifyCode(
            @Field("mobile") String mobile,//手机号码
            @Query("platformId") int platformId,// 平台Id cps用于识别渠道来源
            @Query("statisticsNo") String statisticsNo,// 防重标识
            @Field("productId") int productId,// 产品Id
            @Field("productCode") String productCode,// 产品code
            @Field("identityType") String identityType,// 验证码发送的用途
            @Field("terminal") String terminal  // 终端信息 （头信息）

    );

    /**
     *验证短信验证码接口
     * @param mobile	手机号码
     * @param productId	产品Id
     * @param productCode	产品code
     * @param identityType	验证码发送的用途
     * @param verifyCode	验证码
     */
    @GET("api/public/v1/verify-code/check")
    Flowable<DataObject> checkVerifyCode(
            @Query("mobile") String mobile,//手机号码
            @Query("platformId") int platformId,// 平台Id cps用于识别渠道来源
            @Query("statisticsNo") String statisticsNo,// 防重标识
            @Query("productId") int productId,// 产品Id
            @Query("productCode") String productCode,// 产品code
            @Query("identityType") String identityType,// 验证码发送的用途
            @Query("terminal") String terminal,  // 终端信息 （头信息）
            @Query("verifyCode") String verifyCode  // 验证码
    );

    /**
     * 获取其他配置
     */
    @GET("api/renyu-phone-user/v1/thirdparty/configuration/{path}")
    Flowable<DataObject<OtherConfigInfo>> getOtherConfig(
            @Path("path") String path,
            @Query("platformId") int platformId,      // 平台Id cps用于识别渠道来源
            @Query("statisticsNo") String statisticsNo,  // 防重标识
            @Query("packageName") String packageName,      // 包名
            @Query("terminal") String terminal      // 终端信息 （头信息）
    );


    /**
     * Map form of the login/{path} call. The caller builds the whole field set, and each value is
     * sent through its toString. A null key or value makes Retrofit throw IllegalArgumentException
     * when the request is built.
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/login/{path}")
    Flowable<DataObject<LoginBean>> loginWithFieldMap(@Path("path") String path, @FieldMap Map<String, Object> postDataMap);

    /**
     * Map entries become query parameters under the same null rule as the field maps, and an empty
     * map sends none. The channels arrive as a list inside DataObject.
     */
    @GET("api/renyu-cloud-phone/v1/pay/channel/list-by-app-id")
    Flowable<DataObject<List<PayChannelBean>>> listPayChannels(@QueryMap Map<String, Object> params);

    /**
     * Logout is a GET, so the token travels in the query string. platformId and productId are
     * always included because they are primitives.
     */
    @GET("api/renyu-phone-user/v1/login/out")
    Flowable<DataObject> logout(
            @Query("platformId") int platformId,
            @Query("productId") int productId,
            @Query("statisticsNo") String statisticsNo,
            @Query("terminal") String terminal,
            @Query("token") String token
    );

    /**
     * No token is sent. The account is named by phone and confirmed by smsCaptcha.
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/password/resetPasswordByPhoneWithSmsCaptcha")
    Flowable<DataObject> resetPasswordByPhone(
            @Field("platformId") int platformId,         // 平台Id cps用于识别渠道来源
            @Field("productId") int productId,        // 产品Id
            @Field("statisticsNo") String statisticsNo,    // 防重标识
            @Field("phone") String phone,            // 手机号
            @Field("smsCaptcha") String smsCaptcha,       // 验证码字段
            @Field("password") String password         // 密码字段
    );

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/account/close")
    Flowable<DataObject> closeAccount(@FieldMap Map<String, Object> postDataMap);

    /**
     * 通过token获取用户详情
     *
     * @param platformId  平台id
     * @param productId   产品id
     * @param statisticNo 统计编号
     * @param token       token
     * @param terminal    设备描述信息
     */
    @GET("api/renyu-phone-user/v1/detail/token")
    Flowable<DataObject<BmNewUserInfo>> getUserDetail(
            @Query("platformId") int platformId,
            @Query("productId") int productId,
            @Query("statisticsNo") String statisticNo,
            @Query("token") String token,
            @Query("terminal") String terminal);


    /**
     * 设置新密码
     *
     * @param platformId  平台id
     * @param productId   产品id
     * @param statisticId 统计编号
     * @param token       token
     * @param password    密码
     * @param terminal    设备描述信息
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/password/setPassword")
    Flowable<DataObject> setPassword(
            @Field("platformId") int platformId,
            @Field("productId") int productId,
            @Field("statisticsNo") String statisticId,
            @Field("token") String token,
            @Field("password") String password,
            @Field("terminal") String terminal);

    /**
     * 手机一键登录
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/login/phone-flash")
    Flowable<DataObject<LoginBean>> loginByPhoneFlash(@FieldMap
                                                            Map<String, String> postDataMap);

    /**
     * 通过旧密码修改新密码
     *
     * @param platformId  平台id
     * @param productId   产品id
     * @param statisticId 统计编号
     * @param token       token
     * @param oldPassword 老密码
     * @param newPassword 新密码
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/password/modifyPasswordByOldPassword")
    Flowable<DataObject> modifyPasswordByOldPassword(
            @Field("platformId") int platformId,// 平台Id cps用于识别渠道来源
            @Field("productId") int productId,// 产品Id
            @Field("statisticsNo") String statisticId,// 防重标识
            @Field("token") String token,            // token字段
            @Field("oldPassword") String oldPassword,      // 老密码
            @Field("password") String newPassword       //  新密码
    );

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("api/renyu-phone-user/v1/phone/bindPhone")
    Flowable<DataObject> bindPhone(@FieldMap Map<String, String> postDataMap);

    /**
     * 绑定qq号
     *
     * @param postDataMap 参数
     */
    @FormUrlEncoded
    @POST("api/user/v1/binding/qq")
    Flowable<DataObject> bindQq(@FieldMap Map<String, Object> postDataMap);

    /**
     * 重新绑定qq号
     *
     * @param postDataMap 参数
     */
    @FormUrlEncoded
    @POST("api/user/v1/binding/qq")
    Flowable<DataObject> rebindQq(@FieldMap Map<String, Object> postDataMap);

}
