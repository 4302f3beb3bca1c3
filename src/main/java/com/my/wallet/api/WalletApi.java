/*
 * Declares the server calls as a Retrofit interface: each method names a POST path relative to
 * ApiClient's base URL and returns an RxJava Observable whose request is sent on subscription.
 * @FormUrlEncoded methods send their @Field values as a form body, @Body methods send a prepared
 * RequestBody such as one from JsonRequests, and scanLogin sends its map as query parameters. The
 * Gson converter parses each reply into the declared type, mostly CommonData. When the service
 * comes from WalletApiManager.getApiService, each call passes through that class's interceptor.
 * The interceptor adds headers and, if a token is stored, a token query parameter, except on three
 * getConInfo paths.
 */
package com.my.wallet.api;

import com.my.easy.kaka.entities.LoginEntivity;
import com.my.login.entity.SetPwdBean;
import com.my.wallet.entity.BTCBillItemEntity;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.entity.BillEntity;
import com.my.wallet.entity.BindGoogleAuthEntity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.CurrentCurrencyEntity;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.entity.FirstEntryWallet;
import com.my.wallet.entity.GoogleAuthStatusEnty;
import com.my.wallet.entity.MutualMsgEntity;
import com.my.wallet.entity.PaymentSendBean;
import com.my.wallet.entity.ReadyCreateBean;
import com.my.wallet.entity.RedEnvelopesState;
import com.my.wallet.entity.RememberWords;
import com.my.wallet.entity.SendRedPacketBean;
import com.my.wallet.entity.TransferDetail;
import com.my.wallet.entity.WalletAvailableEntity;
import com.my.wallet.entity.WalletEnumEntity;
import com.my.wallet.entity.WithdrawResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WalletApi {

    /**
     * The token travels here as a form field. The interceptor recognises getConInfo/startBuild and
     * adds no token query parameter to it, though it still sets the token header when one is
     * stored. isSyn and nowTime are passed as strings, so callers supply them already formatted.
     */
    @FormUrlEncoded
    @POST("getConInfo/startBuild")
    Observable<CommonData> startBuild(@Field("token") String token,@Field("content") String content,@Field("isSyn") String isSyn,@Field("nowTime") String nowTime);

    /**
     * The Java parameter named token is sent under the form key userId; only the key reaches the
     * server. devType is an int that Retrofit writes out as its decimal text, so 1 is sent as "1".
     * The reply is read as a raw CommonData.
     */
    @FormUrlEncoded
    @POST("chatPC/quitLoginNotify")
    Observable<CommonData> quitLoginNotify(@Field("userId") String token,@Field("devType") int devType);

    /**
     * The reply is parsed as CommonData with BTCBillItemEntity as its type argument. This path is
     * not in the interceptor's list of exempt paths, so when a token is stored it is appended as a
     * query parameter alongside these three form fields.
     */
    @FormUrlEncoded
    @POST("v1/payment/transactionInfo")
    Observable<CommonData<BTCBillItemEntity>> getTransactionInfo(@Field("userId") String userId,@Field("billNo") String billNo,@Field("billType") String billType);

    /**
     * 扫描PC码登录
     */
    @POST("getConInfo/sweep?")
    Observable<CommonData> scanLogin(@QueryMap Map<String, String> params);

    /**
     * 取消PC登录
     */
    @FormUrlEncoded
    @POST("getConInfo/cancelLogin")
    Observable<CommonData> cancelLogin(@Field("userId") long userId,@Field("token") String token,@Field("nowTime") String nowTime);


    /**
     * 短信验证
     */
    @FormUrlEncoded
    @POST("v1/find/verify")
    Observable<CommonData> verifyFindCode(
            @Field("country") String country,
            @Field("mobile") String mobile,
            @Field("validateNum") String validateNum
    );

    /**
     * 短信验证
     */
    @FormUrlEncoded
    @POST("v1/find/securityPhoneValidateNum")
    Observable<CommonData<GoogleAuthStatusEnty>> verifySecurityPhone(
            @Field("country") String country,
            @Field("mobile") String mobile,
            @Field("userId") String userId,
            @Field("validateNum") String validateNum
    );

    /**
     * 开启或是关闭币种
     */
    @FormUrlEncoded
    @POST("v1/find/updateWalletListStatus")
    Observable<CommonData> updateWalletListStatus(
            @Field("userId") String userId,
            @Field("walletType") String walletType,
            @Field("status") String status
    );

    /**
     * 将默认币种改变
     */
    @FormUrlEncoded
    @POST("config/defaultCurrency")
    Observable<CommonData> setDefaultCurrency(
            @Field("userId") String userId,
            @Field("currency") String currency
    );

    /**
     * 手机+谷歌验证
     */
    @FormUrlEncoded
    @POST("v1/find/securityPhoneNumAndGoogleCode")
    Observable<CommonData<GoogleAuthStatusEnty>> verifyPhoneAndGoogleCode(
            @Field("country") String country,
            @Field("mobile") String mobile,
            @Field("userId") String userId,
            @Field("validateNum") String validateNum,
            @Field("googleCode") String googleCode,
            @Field("interfaceType") int interfaceType
    );

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("chat/getValidateNum")
    Observable<CommonData> getValidateNum(@Field("country") String countryCode,
                                 @Field("mobile") String phone);

    /**
     * 获取语音验证码
     */
    @FormUrlEncoded
    @POST("chat/getVoiceValidateNum")
    Observable<CommonData> getVoiceValidateNum(@Field("country") String countryCode,
                                      @Field("mobile") String phone);

    /**
     * 获取token
     */
    @FormUrlEncoded
    @POST("v1/generateTokenByUid")
    Observable<CommonData<String>> generateTokenByUid(@Field("uid") String uid,
                                             @Field("timeStamp") String timeStamp);
    /**
     * Posts the same path and form fields as generateTokenByUid above, but declares a raw
     * CommonData. With no type argument, Gson reads the payload through its generic Object
     * handling instead of as a declared String. Only the declared result type separates the two
     * methods.
     */
    @FormUrlEncoded
    @POST("v1/generateTokenByUid")
    Observable<CommonData> generateTokenByUidAck(@Field("uid") String uid,
                                             @Field("timeStamp") String timeStamp);

    /**
     * 登录
     * 密码登录
     */
    @POST("chat/doLoginByTradition")
    Observable<CommonData<LoginEntivity>> loginByPassword(@Body RequestBody body);

    /**
     * 登录
     * 手机登录
     */
    @POST("chat/doLoginByMobile")
    Observable<CommonData<LoginEntivity>> loginByMobile(@Body RequestBody body);

    /**
     * 手机找回密码
     */
    @POST("chat/findPwdByMobile")
    Observable<CommonData<SetPwdBean>> findPwdByMobile(@Body RequestBody body);


    /**
     * 生成助记词
     */
    @FormUrlEncoded
    @POST("v1/register/generateMnemonicWords")
    Observable<RememberWords> generateMnemonicWords(@Field("userId") String userId);


    /**
     * 生成钱包
     */
    @POST("v1/create/mnemonicWord")
    Observable<FirstEntryWallet> createMnemonicWord(@Body RequestBody body);


    /**
     * 获取币种列表
     */
    @FormUrlEncoded
    @POST("config/currencyList")
    Observable<CommonData<CurrentCurrencyEntity>> getCurrencyList(@Field("userId") String userId);


    /**
     * 获取助记词
     */
    @FormUrlEncoded
    @POST("v1/show/mnemonicWord")
    Observable<CommonData<List<String>>> getMnemonicWord(@Field("userId") String userId);


    /**
     * 创建支付密码
     */
    @POST("v1/create/paymentPassword")
    Observable<CommonData> createPaymentPassword(@Body RequestBody body);


    /**
     * 创建钱包
     */
    @POST("v1/wallet/create")
    Observable<CommonData<BalanceListEntity>> createWallet(@Body RequestBody body);

    /**
     * 重置支付密码
     */
    @POST("v1/reset/sendPwd")
    Observable<CommonData> sendResetPassword(@Body RequestBody body);

    @POST("v1/wallet/balance")
    Observable<CommonData<WalletAvailableEntity>> getWalletBalance(@Body RequestBody body);

    /**
     * 更新密码
     */
    @POST("v1/verification/resetPaymentPassword")
    Observable<CommonData> resetPaymentPassword(@Body RequestBody body);

    /**
     * 转账
     */
    @POST("v1/payment/send")
    Observable<CommonData<PaymentSendBean>> sendPayment(@Body RequestBody body);


    /**
     * 转账验证密码
     */
    @POST("v1/verification/paymentCode")
    Observable<CommonData> verifyPaymentCode(@Body RequestBody body);

    /**
     * 转账验证之前的验证
     */
    @POST("v1/payment/sendBeforeValidation")
    Observable<CommonData> sendBeforeValidation(@Body RequestBody body);


    /**
     * 获得提现手续费
     */
    @POST("v1/verification/withdrawalFee")
    Observable<CommonData<String>> getWithdrawalFee(@Body RequestBody body);

    /**
     * 提现之前的验证
     */
    @POST("v1/payment/withdrawBeforeValidation")
    Observable<CommonData> withdrawBeforeValidation(@Body RequestBody body);

    /**
     * 提现
     */
    @POST("v1/payment/withdraw")
    Observable<CommonData<WithdrawResultEntity>> withdraw(@Body RequestBody body);


    /**
     * 转账交易记录
     */
    @POST("v1/payment/transactionList")
    Observable<CommonData<BillEntity>> getTransactionList(@Body RequestBody body);

    /**
     * 获取支付信息
     */
    @FormUrlEncoded
    @POST("v1/payment/sendInfo")
    Observable<CommonData<TransferDetail>> getSendInfo(@Field("PID") long PID);


    //**********************************************红包********************************************************************
    /**
     * 第一步获取生成的红包加密token
     */
    @FormUrlEncoded
    @POST("Packet/generateToken")
    Observable<CommonData<String>> generateRedPacketToken(@Field("FUID") String id);

    /**
     * 获取红包id
     */
    @FormUrlEncoded
    @POST("Packet/sendRedPacket")
    Observable<CommonData<SendRedPacketBean>> sendRedPacket(@Field("secretStr") String secretStr);

    /**
     * 查询红包
     */
    @FormUrlEncoded
    @POST("Packet/getRedPacketInfo")
    Observable<CommonData<RedEnvelopesState>> getRedPacketInfo(@Field("PID") String PID);

    /**
     * 点击拆红包
     */
    @FormUrlEncoded
    @POST("Packet/openRedPacket")
    Observable<CommonData<RedEnvelopesState>> openRedPacket(@Field("secretStr") String secretStr);

    //********************************************合约币**********************************************************************

    /**
     * 第一步准备创建合约
     */
    @FormUrlEncoded
    @POST("v1/contract/readyCreate")
    Observable<CommonData<ReadyCreateBean>> readyCreateContract(@Field("secretStr") String secretStr);

    /**
     * 第二步生成互转详情信息
     */
    @FormUrlEncoded
    @POST("v1/contract/getContractById")
    Observable<CommonData<MutualMsgEntity>> getContractById(@Field("contractId") long contractId);

    /**
     * 第三步验证密码确定转账
     */
    @FormUrlEncoded
    @POST("v1/contract/execute")
    Observable<CommonData<WithdrawResultEntity>> executeContract(@Field("secretStr") String secretStr);


    /**
     * 第四步接受或是拒绝转账
     */
    @FormUrlEncoded
    @POST("v1/payment/confirm")
    Observable<CommonData> confirmPayment(@Field("secretStr") String secretStr);


    //****************************************************************************************************
    //获取枚举
    @FormUrlEncoded
    @POST("getEnumType")
    Observable<CommonData<WalletEnumEntity>> getEnumType(@Field("type") String type);

    //获取币种信息
    @FormUrlEncoded
    @POST("wallet/getCoinInfo")
    Observable<CommonData<List<EnumTypeEntity>>> getCoinInfo(@Field("walletType") String walletType);

    //************************************谷歌验证************************************************************
    /**
     * 创建Google Authenticator信息
     */
    @FormUrlEncoded
    @POST("v1/register/createGoogleAuthenticator")
    Observable<CommonData<BindGoogleAuthEntity>> createGoogleAuthenticator(@Field("userId") String userId,
                                                                  @Field("account") String account);

    /**
     * 检测用户是否绑定了google验证
     */
    @FormUrlEncoded
    @POST("v1/validation/getGoogleAuthenticatorStatus")
    Observable<CommonData<GoogleAuthStatusEnty>> getGoogleAuthStatus(@Field("userId") String userId);

    /**
     * 首次绑定Google Authenticator验证
     */
    @FormUrlEncoded
    @POST("v1/find/verifyGoogleCode")
    Observable<CommonData> verifyGoogleCode(@Field("userId") String userId,
                                   @Field("googleCode") String googleCode,
                                   @Field("secret") String secret,
                                   @Field("account") String account,
                                   @Field("url") String url);


    /**
     * 设置--关闭Google验证
     */
    @FormUrlEncoded
    @POST("v1/validation/closeGoogleAuthenticator")
    Observable<CommonData> closeGoogleAuth(@Field("userId") String userId);

    /**
     * 首次进入校验
     */
    @FormUrlEncoded
    @POST("v1/judgment/firstEntry")
    Observable<FirstEntryWallet> checkFirstEntry(@Field("userId") String userId);

    /**
     * Unlike checkFirstEntry just above, whose reply is parsed straight into FirstEntryWallet with
     * no CommonData around it, this call reads CommonData of GoogleAuthStatusEnty. Both send only
     * the user id as a form field. As with every method here, the reply must be JSON that Gson can
     * map onto the declared type, or the Observable ends with an error.
     */
    @FormUrlEncoded
    @POST("v1/judgment/firstEntryGoogleAuthenticator")
    Observable<CommonData<GoogleAuthStatusEnty>> checkFirstEntryGoogleAuth(@Field("userId") String userId);
}
