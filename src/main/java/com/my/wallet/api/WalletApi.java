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

import io.reactivex.k;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * All paths are relative with no leading slash, so Retrofit resolves them under ApiClient's
 * "wmsMobile/" base. A leading "/" would drop that segment.
 */
public interface WalletApi {

    /**
     * WalletApiManager's interceptor matches startBuild, sweep? and cancelLogin by URL, so
     * renaming any of these paths needs the same change there.
     */
    @FormUrlEncoded
    @POST("getConInfo/startBuild")
    k<CommonData> startBuild(@Field("token") String token,@Field("content") String content,@Field("isSyn") String isSyn,@Field("nowTime") String nowTime);

    /**
     * The value sent under the userId field is the argument named token.
     */
    @FormUrlEncoded
    @POST("chatPC/quitLoginNotify")
    k<CommonData> quitLoginNotify(@Field("userId") String token,@Field("devType") int devType);

    @FormUrlEncoded
    @POST("v1/payment/transactionInfo")
    k<CommonData<BTCBillItemEntity>> getTransactionInfo(@Field("userId") String userId,@Field("billNo") String billNo,@Field("billType") String billType);

    /**
     * 扫描PC码登录
     */
    @POST("getConInfo/sweep?")
    k<CommonData> scanLogin(@QueryMap Map<String, String> params);

    /**
     * 取消PC登录
     */
    @FormUrlEncoded
    @POST("getConInfo/cancelLogin")
    k<CommonData> cancelLogin(@Field("userId") long userId,@Field("token") String token,@Field("nowTime") String nowTime);


    /**
     * 短信验证
     */
    @FormUrlEncoded
    @POST("v1/find/verify")
    k<CommonData> verifyFindCode(
            @Field("country") String country,
            @Field("mobile") String mobile,
            @Field("validateNum") String validateNum
    );

    /**
     * 短信验证
     */
    @FormUrlEncoded
    @POST("v1/find/securityPhoneValidateNum")
    k<CommonData<GoogleAuthStatusEnty>> verifySecurityPhone(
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
    k<CommonData> updateWalletListStatus(
            @Field("userId") String userId,
            @Field("walletType") String walletType,
            @Field("status") String status
    );

    /**
     * 将默认币种改变
     */
    @FormUrlEncoded
    @POST("config/defaultCurrency")
    k<CommonData> setDefaultCurrency(
            @Field("userId") String userId,
            @Field("currency") String currency
    );

    /**
     * 手机+谷歌验证
     */
    @FormUrlEncoded
    @POST("v1/find/securityPhoneNumAndGoogleCode")
    k<CommonData<GoogleAuthStatusEnty>> verifyPhoneAndGoogleCode(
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
    k<CommonData> getValidateNum(@Field("country") String countryCode,
                                 @Field("mobile") String phone);

    /**
     * 获取语音验证码
     */
    @FormUrlEncoded
    @POST("chat/getVoiceValidateNum")
    k<CommonData> getVoiceValidateNum(@Field("country") String countryCode,
                                      @Field("mobile") String phone);

    /**
     * 获取token
     */
    @FormUrlEncoded
    @POST("v1/generateTokenByUid")
    k<CommonData<String>> generateTokenByUid(@Field("uid") String uid,
                                             @Field("timeStamp") String timeStamp);
    /**
     * Same endpoint as generateTokenByUid. Only the declared response type differs, and here the
     * data is left untyped.
     */
    @FormUrlEncoded
    @POST("v1/generateTokenByUid")
    k<CommonData> generateTokenByUidAck(@Field("uid") String uid,
                                             @Field("timeStamp") String timeStamp);

    /**
     * 登录
     * 密码登录
     */
    @POST("chat/doLoginByTradition")
    k<CommonData<LoginEntivity>> loginByPassword(@Body RequestBody body);

    /**
     * 登录
     * 手机登录
     */
    @POST("chat/doLoginByMobile")
    k<CommonData<LoginEntivity>> loginByMobile(@Body RequestBody body);

    /**
     * 手机找回密码
     */
    @POST("chat/findPwdByMobile")
    k<CommonData<SetPwdBean>> findPwdByMobile(@Body RequestBody body);


    /**
     * 生成助记词
     */
    @FormUrlEncoded
    @POST("v1/register/generateMnemonicWords")
    k<RememberWords> generateMnemonicWords(@Field("userId") String userId);


    /**
     * 生成钱包
     */
    @POST("v1/create/mnemonicWord")
    k<FirstEntryWallet> createMnemonicWord(@Body RequestBody body);


    /**
     * 获取币种列表
     */
    @FormUrlEncoded
    @POST("config/currencyList")
    k<CommonData<CurrentCurrencyEntity>> getCurrencyList(@Field("userId") String userId);


    /**
     * 获取助记词
     */
    @FormUrlEncoded
    @POST("v1/show/mnemonicWord")
    k<CommonData<List<String>>> getMnemonicWord(@Field("userId") String userId);


    /**
     * 创建支付密码
     */
    @POST("v1/create/paymentPassword")
    k<CommonData> createPaymentPassword(@Body RequestBody body);


    /**
     * 创建钱包
     */
    @POST("v1/wallet/create")
    k<CommonData<BalanceListEntity>> createWallet(@Body RequestBody body);

    /**
     * 重置支付密码
     */
    @POST("v1/reset/sendPwd")
    k<CommonData> sendResetPassword(@Body RequestBody body);

    @POST("v1/wallet/balance")
    k<CommonData<WalletAvailableEntity>> getWalletBalance(@Body RequestBody body);

    /**
     * 更新密码
     */
    @POST("v1/verification/resetPaymentPassword")
    k<CommonData> resetPaymentPassword(@Body RequestBody body);

    /**
     * 转账
     */
    @POST("v1/payment/send")
    k<CommonData<PaymentSendBean>> sendPayment(@Body RequestBody body);


    /**
     * 转账验证密码
     */
    @POST("v1/verification/paymentCode")
    k<CommonData> verifyPaymentCode(@Body RequestBody body);

    /**
     * 转账验证之前的验证
     */
    @POST("v1/payment/sendBeforeValidation")
    k<CommonData> sendBeforeValidation(@Body RequestBody body);


    /**
     * 获得提现手续费
     */
    @POST("v1/verification/withdrawalFee")
    k<CommonData<String>> getWithdrawalFee(@Body RequestBody body);

    /**
     * 提现之前的验证
     */
    @POST("v1/payment/withdrawBeforeValidation")
    k<CommonData> withdrawBeforeValidation(@Body RequestBody body);

    /**
     * 提现
     */
    @POST("v1/payment/withdraw")
    k<CommonData<WithdrawResultEntity>> withdraw(@Body RequestBody body);


    /**
     * 转账交易记录
     */
    @POST("v1/payment/transactionList")
    k<CommonData<BillEntity>> getTransactionList(@Body RequestBody body);

    /**
     * 获取支付信息
     */
    @FormUrlEncoded
    @POST("v1/payment/sendInfo")
    k<CommonData<TransferDetail>> getSendInfo(@Field("PID") long PID);


    //**********************************************红包********************************************************************
    /**
     * 第一步获取生成的红包加密token
     */
    @FormUrlEncoded
    @POST("Packet/generateToken")
    k<CommonData<String>> generateRedPacketToken(@Field("FUID") String id);

    /**
     * 获取红包id
     */
    @FormUrlEncoded
    @POST("Packet/sendRedPacket")
    k<CommonData<SendRedPacketBean>> sendRedPacket(@Field("secretStr") String secretStr);

    /**
     * 查询红包
     */
    @FormUrlEncoded
    @POST("Packet/getRedPacketInfo")
    k<CommonData<RedEnvelopesState>> getRedPacketInfo(@Field("PID") String PID);

    /**
     * 点击拆红包
     */
    @FormUrlEncoded
    @POST("Packet/openRedPacket")
    k<CommonData<RedEnvelopesState>> openRedPacket(@Field("secretStr") String secretStr);

    //********************************************合约币**********************************************************************

    /**
     * 第一步准备创建合约
     */
    @FormUrlEncoded
    @POST("v1/contract/readyCreate")
    k<CommonData<ReadyCreateBean>> readyCreateContract(@Field("secretStr") String secretStr);

    /**
     * 第二步生成互转详情信息
     */
    @FormUrlEncoded
    @POST("v1/contract/getContractById")
    k<CommonData<MutualMsgEntity>> getContractById(@Field("contractId") long contractId);

    /**
     * 第三步验证密码确定转账
     */
    @FormUrlEncoded
    @POST("v1/contract/execute")
    k<CommonData<WithdrawResultEntity>> executeContract(@Field("secretStr") String secretStr);


    /**
     * 第四步接受或是拒绝转账
     */
    @FormUrlEncoded
    @POST("v1/payment/confirm")
    k<CommonData> confirmPayment(@Field("secretStr") String secretStr);


    //****************************************************************************************************
    //获取枚举
    @FormUrlEncoded
    @POST("getEnumType")
    k<CommonData<WalletEnumEntity>> getEnumType(@Field("type") String type);

    //获取币种信息
    @FormUrlEncoded
    @POST("wallet/getCoinInfo")
    k<CommonData<List<EnumTypeEntity>>> getCoinInfo(@Field("walletType") String walletType);

    //************************************谷歌验证************************************************************
    /**
     * 创建Google Authenticator信息
     */
    @FormUrlEncoded
    @POST("v1/register/createGoogleAuthenticator")
    k<CommonData<BindGoogleAuthEntity>> createGoogleAuthenticator(@Field("userId") String userId,
                                                                  @Field("account") String account);

    /**
     * 检测用户是否绑定了google验证
     */
    @FormUrlEncoded
    @POST("v1/validation/getGoogleAuthenticatorStatus")
    k<CommonData<GoogleAuthStatusEnty>> getGoogleAuthStatus(@Field("userId") String userId);

    /**
     * 首次绑定Google Authenticator验证
     */
    @FormUrlEncoded
    @POST("v1/find/verifyGoogleCode")
    k<CommonData> verifyGoogleCode(@Field("userId") String userId,
                                   @Field("googleCode") String googleCode,
                                   @Field("secret") String secret,
                                   @Field("account") String account,
                                   @Field("url") String url);


    /**
     * 设置--关闭Google验证
     */
    @FormUrlEncoded
    @POST("v1/validation/closeGoogleAuthenticator")
    k<CommonData> closeGoogleAuth(@Field("userId") String userId);

    /**
     * 首次进入校验
     */
    @FormUrlEncoded
    @POST("v1/judgment/firstEntry")
    k<FirstEntryWallet> checkFirstEntry(@Field("userId") String userId);

    /**
     * This response is wrapped in CommonData. checkFirstEntry, createMnemonicWord and
     * generateMnemonicWords instead return their entity directly.
     */
    @FormUrlEncoded
    @POST("v1/judgment/firstEntryGoogleAuthenticator")
    k<CommonData<GoogleAuthStatusEnty>> checkFirstEntryGoogleAuth(@Field("userId") String userId);
}
