/*
 * Declares the server endpoints the app calls as a Retrofit interface. Each method returns an
 * RxJava Observable that carries the parsed reply. ApiClient names this interface as its service
 * class. Parameters mostly travel as URL query values. A few travel as form fields or as a
 * caller-built request body. Paths without a leading slash are resolved against the Retrofit base
 * URL. Some server paths are declared more than once, with different parameter lists or reply
 * types, so a change to one declaration does not carry over to its twin.
 */
package com.my.easy.kaka.api;

import com.my.chat.bean.GroupAnnouncementBean;
import com.my.chat.bean.UserOffLineCountBean;
import com.my.easy.kaka.entities.AddFriendEntity;
import com.my.easy.kaka.entities.CircleItemEntity;
import com.my.easy.kaka.entities.Circlepreview;
import com.my.easy.kaka.entities.ColactionEntity;
import com.my.easy.kaka.entities.CommonBean;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.ErrorEnvity;
import com.my.easy.kaka.entities.FriendCircleAlbumBean;
import com.my.easy.kaka.entities.GetmoneyEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.entities.NewsBean;
import com.my.easy.kaka.entities.OffLineIMmessage;
import com.my.easy.kaka.entities.PayTransferEntivity;
import com.my.easy.kaka.entities.RedPacketHistoryEntivity;
import com.my.easy.kaka.entities.SearchGroupEntity;
import com.my.easy.kaka.entities.SearchUserEntity;
import com.my.easy.kaka.entities.SendCircleEntivity;
import com.my.easy.kaka.entities.TransferViewEntivity;
import com.my.easy.kaka.entities.UpdateProfileEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.ValuePhoneUserEntivity;
import com.my.easy.kaka.entities.VersionEntivity;
import com.my.easy.kaka.entities.WalletDetailsEntity;
import com.my.easy.kaka.entities.model.RefreshTokenEntivity;
import com.my.easy.kaka.entities.model.SendCircleVideoEntivity;
import com.my.easy.kaka.entities.weixinBean;
import com.my.easy.kaka.entities.weixinQRData;
import com.my.otc.bean.ImServerUrlBean;
import com.my.otc.bean.MenuBean;
import com.my.otc.bean.OTCShowBean;
import com.my.otc.bean.ServerTimeBean;
import com.yuyh.library.nets.entities.ResultEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * All three values go into the query string even though the method is POST, so the request is
     * sent with an empty body.
     */
    @POST("chat/updateGroupChatStatus")
    Observable<String> updateGroupChatStatus(@Query("groupId") String groupId, @Query("userId") String userId, @Query("status") String status);

    /**
     * The query key is written memberIdS, and that annotation string is what the request sends.
     * The Java name memberIds can change freely, but the annotation cannot. All member ids travel
     * together in that one string.
     */
    @GET("chat/removeFromGroup")
    Observable<ValidateEntivity> removeFromGroup(@Query("groupId") String groupId, @Query("memberIdS") String memberIds, @Query("userId") String userId, @Query("devType") int devType);

    /**
     * This path is shared with addFeedWithImages. This variant also sends videos and videoObsKeys,
     * and it parses the reply as SendCircleVideoEntivity instead of SendCircleEntivity.
     */
    @POST("feed/addFeed")
    Observable<SendCircleVideoEntivity> addFeed(@Query("videos") String videos, @Query("images") String images, @Query("text") String text, @Query("userId") String userId, @Query("imageObsKeys") String imageObsKeys, @Query("videoObsKeys") String videoObsKeys, @Query("isPublic") String isPublic);

    @FormUrlEncoded
    @POST("chatPC/quitLoginNotify")
    Observable<CommonBean> quitLoginNotify(@Field("userId") String userId, @Field("devType") int devType);

    /**
     * userId is added to the query as decimal text, and the caller's RequestBody is sent unchanged
     * as the POST body. The content type of the body comes from that RequestBody.
     */
    @POST("chat/getUserOffLineCounts")
    Observable<UserOffLineCountBean> getUserOffLineCounts(@Query("userId") long userId, @Body RequestBody body);

    /**
     * The whole request content is the caller's RequestBody, and no query parameters are added.
     */
    @POST("chatPC/groupAnnouncement")
    Observable<GroupAnnouncementBean> getGroupAnnouncement(@Body RequestBody body);

    @POST("chat/updateGroupAddMemberStatus")
    Observable<String> updateGroupAddMemberStatus(@Query("groupId") String groupId, @Query("userId") String userId, @Query("status") String status);

    /**
     * This path is shared with sendFriendRequest. Here the ids and types are numbers, groupId and
     * joinType are added, and the reply maps to ImGroupEntivity. A long such as 1001 is sent as
     * the text 1001.
     */
    @POST("chat/requestFriendNew")
    Observable<ImGroupEntivity> requestJoinChat(@Query("destType") int destType, @Query("userId") long userId, @Query("destId") long destId, @Query("groupId") long groupId, @Query("joinType") int joinType);

    @POST("chat/queryGroup")
    Observable<SearchGroupEntity> queryGroup(@Query("userId") String userId, @Query("groupName") String groupName);

    @POST("chat/setBlock")
    Observable<ValidateEntivity> setBlock(@Query("blockId") String blockId, @Query("userId") String userId);

    @POST("feed/resetFeedPermission")
    Observable<CommonBean> resetFeedPermission(@Query("userId") long userId, @Query("feedId") long feedId, @Query("isOpen") int isOpen);

    @POST("chat/disbandGroup")
    Observable<ValidateEntivity> disbandGroup(@Query("groupId") String groupId, @Query("userId") String userId);

    @POST("chat/removeBlack")
    Observable<ValidateEntivity> removeBlack(@Query("destId") String destId, @Query("userId") String userId);

    @POST("chat/openRedPacket")
    Observable<String> openRedPacket(@Query("redPacketId") String redPacketId, @Query("userId") String userId);

    @POST("chat/getRedPacketHistory")
    Observable<RedPacketHistoryEntivity> getRedPacketHistory(@Query("redPacketId") String redPacketId, @Query("userId") String userId);

    @FormUrlEncoded
    @POST("pay/validatePayPwd")
    Observable<String> validatePayPwd(@Field("pwd") String pwd, @Query("userId") String userId);

    @POST("transfer/viewTransfer")
    Observable<TransferViewEntivity> viewTransfer(@Query("userId") String userId, @Query("transId") String transId);

    /**
     * The path keeps the spelling confimTransfer. Renaming the Java method has no effect on the
     * request.
     */
    @POST("transfer/confimTransfer")
    Observable<TransferViewEntivity> confirmTransfer(@Query("userId") String userId, @Query("transId") String transId);

    @POST("chat/getUserById")
    Observable<ImFriendEntivity> getUserById(@Query("userId") String userId, @Query("destId") String destId);

    @POST("chat/getGroupById")
    Observable<ImGroupEntivity> getGroupById(@Query("groupId") String groupId, @Query("userId") String userId);

    @POST("wxpay/app/login")
    Observable<weixinBean> weixinLogin(@Query("username") String username, @Query("password") String password);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL. With a base URL ending in /api/, the request goes to /user/import,
     * not /api/user/import.
     */
    @POST("/user/import")
    Observable<ValuePhoneUserEntivity> importUsers(@Query("phones") String phones, @Query("uid") String uid);

    /**
     * This path is also host-rooted because of its leading slash, so it bypasses any path prefix
     * of the base URL.
     */
    @POST("/user/setrefer")
    Observable<ValidateEntivity> setReferrer(@Query("uid") String uid, @Query("mobile") String mobile);

    /**
     * pageNo is sent as text. The reply type MyCircleItem is also used by getMyFeed and
     * getFriendFeed.
     */
    @GET("feed/getFeed")
    Observable<MyCircleItem> getFeed(@Query("pageNo") String pageNo, @Query("userId") String userId);

    @GET("feed/changeBackImage")
    Observable<ValidateEntivity> changeBackImage(@Query("imgUrl") String imgUrl, @Query("userId") String userId, @Query("obsKey") String obsKey);

    /**
     * There are no parameters, so this POST goes out with no query string and an empty body.
     */
    @POST("chat/ready")
    Observable<String> ready();

    /**
     * The reply is parsed directly into a List rather than into a wrapper object.
     */
    @GET("getCountryList")
    Observable<List<CountryEntivity>> getCountryList();

    @GET("readAgreement")
    Observable<String> readAgreement();

    @POST("chat/getExchangeStatus")
    Observable<OTCShowBean> getExchangeStatus();

    @POST("chat/getImServerUrl")
    Observable<ImServerUrlBean> getImServerUrl();

    @POST("chat/settingLanguage")
    Observable<Object> setLanguage();

    @POST("getServerDateTime")
    Observable<ServerTimeBean> getServerDateTime();

    /**
     * Numeric arguments are written into the query as decimal text, so size 20 becomes size=20 and
     * lastReceiveTime is sent exactly as the caller's long. The query key is spelled fendId.
     */
    @POST("chat/getUserHistoryMsgs")
    Observable<OffLineIMmessage> getUserHistoryMsgs(@Query("fendId") String fendId, @Query("fromType") int fromType, @Query("size") int size, @Query("lastReceiveTime") long lastReceiveTime);

    /**
     * Every profile field is a query value. Retrofit leaves a null argument out of the URL rather
     * than sending an empty value.
     */
    @POST("chat/updateProfile")
    Observable<UpdateProfileEntivity> updateProfile(@Query("city") String city, @Query("nickName") String nickName, @Query("country") String country, @Query("sex") String sex, @Query("sign") String sign, @Query("userId") String userId);

    @GET("feed/getFeedAlbum")
    Observable<Circlepreview> getFeedAlbum(@Query("userId") String userId, @Query("destId") String destId);

    /**
     * amount is a String, so it reaches the server exactly as the caller formatted it, with no
     * numeric conversion here.
     */
    @GET("transfer/createReceipt")
    Observable<GetmoneyEntivity> createReceipt(@Query("amount") String amount, @Query("userId") String userId);

    @GET("favorite/getFavorite")
    Observable<ColactionEntity> getFavorites(@Query("pageNo") String pageNo, @Query("userId") String userId);

    @GET("favorite/delFavorite")
    Observable<ValidateEntivity> deleteFavorite(@Query("favoriteId") String favoriteId, @Query("userId") String userId);

    @GET("feed/deleteFeed")
    Observable<ValidateEntivity> deleteFeed(@Query("feedId") String feedId, @Query("userId") String userId);

    @GET("feed/updateFeedStatus")
    Observable<ValidateEntivity> updateFeedStatus(@Query("feedId") String feedId, @Query("status") String status);

    @GET("feed/getOneFeed")
    Observable<CircleItemEntity> getOneFeed(@Query("feedId") String feedId, @Query("userId") String userId);

    /**
     * As with createReceipt, amount is passed through as the caller's text.
     */
    @GET("transfer/createPayment")
    Observable<PayTransferEntivity> createPayment(@Query("amount") String amount, @Query("userId") String userId);

    @GET("feed/getBackImage")
    Observable<String> getBackImage(@Query("userId") String userId, @Query("friendId") String friendId);

    @GET("wallet/unionOrder")
    Observable<String> unionOrder(@Query("userId") String userId, @Query("amount") String amount);

    /**
     * The argument order is pageSize then pageNo, and both are Strings. Swapping them at a call
     * site compiles without error but sends the wrong values.
     */
    @GET("admin/listNotice")
    Observable<NewsBean> listNotice(@Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

    @GET("chat/openFirstRedPacket")
    Observable<String> openFirstRedPacket(@Query("amount") String amount, @Query("userId") String userId);

    @GET("feed/getFeedSetting")
    Observable<String> getFeedSetting(@Query("friendId") String friendId, @Query("userId") String userId);

    @POST("chat/applyGroupOwnerAddMember")
    Observable<String> applyGroupOwnerAddMember(@Query("applyId") String applyId, @Query("addStatus") String addStatus);

    @POST("chat/setUserOffLineCount")
    Observable<String> setUserOffLineCount(@Query("userId") String userId, @Query("fendId") String fendId);

    /**
     * The three settings are independent String query values. A null one is omitted, so a call can
     * carry only the settings it sets.
     */
    @POST("chat/updatePrivateSetting")
    Observable<ValidateEntivity> updatePrivateSetting(@Query("needAuth") String needAuth, @Query("newNotification") String newNotification, @Query("searchMobile") String searchMobile, @Query("userId") String userId);

    @POST("chat/updateAuth")
    Observable<ValidateEntivity> updateAuth(@Query("name") String name, @Query("validateNum") String validateNum, @Query("userId") String userId, @Query("idNo") String idNo, @Query("mobile") String mobile);

    /**
     * Same path and parameters as acceptFriendRequest. Only the parsed reply type differs:
     * ImFriendEntivity here, ResultEntity there.
     */
    @POST("chat/acceptRequest")
    Observable<ImFriendEntivity> acceptRequest(@Query("destId") String destId, @Query("destType") String destType, @Query("friendGroupId") String friendGroupId, @Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * ids carries every invited member in a single string. How the ids are joined is decided by
     * the caller.
     */
    @POST("chat/createGroup")
    Observable<ImGroupEntivity> createGroup(@Query("name") String name, @Query("ids") String ids, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Same path as addFeed but without videos and videoObsKeys. Those keys are absent from the
     * query rather than sent empty.
     */
    @POST("feed/addFeed")
    Observable<SendCircleEntivity> addFeedWithImages(@Query("images") String images, @Query("text") String text, @Query("userId") String userId, @Query("imageObsKeys") String imageObsKeys, @Query("isPublic") String isPublic);

    /**
     * Duplicate of acceptRequest that parses the reply as ResultEntity.
     */
    @POST("chat/acceptRequest")
    Observable<ResultEntity> acceptFriendRequest(@Query("destId") String destId, @Query("destType") String destType, @Query("friendGroupId") String friendGroupId, @Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Same path as requestJoinChat. Here the type and id are Strings, information is added, and
     * the reply maps to AddFriendEntity.
     */
    @POST("chat/requestFriendNew")
    Observable<AddFriendEntity> sendFriendRequest(@Query("destType") String destType, @Query("destId") String destId, @Query("userId") String userId, @Query("information") String information);

    /**
     * This GET puts all five values, including alipayAcc and idNo, into the query string.
     */
    @GET("wallet/withdraw")
    Observable<String> withdraw(@Query("alipayAcc") String alipayAcc, @Query("alipayName") String alipayName, @Query("amount") String amount, @Query("userId") String userId, @Query("idNo") String idNo);

    /**
     * Every value is a form field, so the whole favorite, content included, travels in the request
     * body instead of the URL.
     */
    @FormUrlEncoded
    @POST("favorite/addFavorite")
    Observable<ValidateEntivity> addFavorite(@Field("category") String category, @Field("content") String content, @Field("fromHeadUrl") String fromHeadUrl, @Field("fromId") String fromId, @Field("fromName") String fromName, @Field("userId") String userId);

    /**
     * The path keeps the spelling setIgonre. The Java name setIgnore only changes how callers
     * refer to it.
     */
    @POST("chat/setIgonre")
    Observable<ValidateEntivity> setIgnore(@Query("destId") String destId, @Query("destType") String destType, @Query("receiveTip") String receiveTip, @Query("userId") String userId);

    /**
     * userId is a long here, while most endpoints take it as a String. Both forms produce the same
     * decimal text in the query.
     */
    @POST("chat/updateRobotStatus")
    Observable<CommonBean> updateRobotStatus(@Query("userId") long userId, @Query("status") String status);

    @GET("chat/addGroupMember")
    Observable<ValidateEntivity> addGroupMember(@Query("groupId") String groupId, @Query("inviteIds") String inviteIds, @Query("userId") String userId, @Query("devType") String devType);

    @POST("chat/updateHead")
    Observable<ValidateEntivity> updateHead(@Query("headUrl") String headUrl, @Query("userId") String userId, @Query("devType") String devType, @Query("obsKey") String obsKey);

    @POST("chat/updateRemark")
    Observable<ValidateEntivity> updateRemark(@Query("destId") String destId, @Query("userId") String userId, @Query("remark") String remark, @Query("devType") String devType);

    @POST("chat/updateGroup")
    Observable<ValidateEntivity> updateGroup(@Query("name") String name, @Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * The query keys total_fee and app_id use underscores while the Java parameters are camelCase.
     * The annotation strings are what gets sent.
     */
    @POST("wxpay/app/getPayCodeUrl")
    Observable<weixinQRData> getPayCodeUrl(@Query("token") String token, @Query("total_fee") String totalFee, @Query("title") String title, @Query("app_id") String appId);

    @GET("chat/getValidateNum")
    Observable<ValidateEntivity> getValidateNum(@Query("mobile") String mobile);

    /**
     * Like getCountryList and getWalletHistory, the reply is parsed straight into a List.
     */
    @POST("chat/queryUsers")
    Observable<List<ImFriendEntivity>> queryUsers(@Query("searchKey") String searchKey);

    @POST("wallet/getBalance")
    Observable<String> getBalance(@Query("userId") String userId);

    @POST("wallet/getWalletHistory")
    Observable<List<WalletDetailsEntity>> getWalletHistory(@Query("userId") String userId);

    @POST("getVersion")
    Observable<VersionEntivity> getVersion(@Query("device") String device);

    @POST("wxpay/app/getAppList")
    Observable<weixinBean> getAppList(@Query("token") String token);

    /**
     * The reply is parsed as the nested DataEntity type, not as the outer RefreshTokenEntivity.
     */
    @GET("chat/refreshToken")
    Observable<RefreshTokenEntivity.DataEntity> refreshToken(@Query("userId") String userId);

    /**
     * The path begins with a version segment but has no leading slash, so it stays relative to the
     * base URL.
     */
    @POST("v1/judgment/firstEntry")
    Observable<Object> judgmentFirstEntry(@Query("userId") String userId);

    @GET("feed/addFeedComment")
    Observable<ValidateEntivity> addFeedComment(@Query("feedId") String feedId, @Query("userId") String userId, @Query("text") String text, @Query("replyId") String replyId);

    @GET("feed/getFeedAlbums")
    Observable<FriendCircleAlbumBean> getFeedAlbums(@Query("userId") String userId, @Query("destId") String destId, @Query("size") String size, @Query("lastTime") String lastTime);

    @GET("feed/deleteComment")
    Observable<ResultEntity> deleteComment(@Query("userId") String userId, @Query("feedId") String feedId, @Query("commentId") String commentId);

    /**
     * Both arguments are longs written as decimal text. lastSendTime reaches the server in
     * whatever unit the caller used.
     */
    @POST("chat/ackUserOffLineMsgs")
    Observable<String> ackUserOffLineMsgs(@Query("userId") long userId, @Query("lastSendTime") long lastSendTime);

    /**
     * The method is form-encoded, yet only payPwd is a body field. amount, destId and userId
     * remain in the query string.
     */
    @FormUrlEncoded
    @POST("transfer/postPayment")
    Observable<ValidateEntivity> postPayment(@Query("amount") String amount, @Query("destId") String destId, @Query("userId") String userId, @Field("payPwd") String payPwd);

    /**
     * The Java parameter feedbackEmail is sent under the query key feedBackEmail, with the capital
     * B.
     */
    @POST("chat/saveFeedback")
    Observable<ErrorEnvity> saveFeedback(@Query("userId") String userId, @Query("feedbackContent") String feedbackContent, @Query("feedBackEmail") String feedbackEmail, @Query("imgUrl") String imgUrl);

    /**
     * Both flags and both ids are query values, and the reply stays an untyped Object.
     */
    @GET("feed/blockSetting")
    Observable<Object> getBlockSetting(@Query("noShowHim") String noShowHim, @Query("noShowMe") String noShowMe, @Query("friendId") String friendId, @Query("userId") String userId);

    @POST("chat/getGroupMember")
    Observable<SearchUserEntity> getGroupMember(@Query("groupId") String groupId, @Query("userId") String userId, @Query("version") String version);

    @POST("chat/addGroupMemberApply")
    Observable<ValidateEntivity> addGroupMemberApply(@Query("groupId") String groupId, @Query("inviteId") String inviteId, @Query("userId") String userId, @Query("remark") String remark);

    @POST("chat/setTop")
    Observable<ValidateEntivity> setTop(@Query("destId") String destId, @Query("destType") String destType, @Query("userId") String userId);

    @POST("chat/quitGroup")
    Observable<ValidateEntivity> quitGroup(@Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    @POST("chat/delFriend")
    Observable<ValidateEntivity> delFriend(@Query("destId") String destId, @Query("userId") String userId, @Query("devType") String devType);

    @POST("navigation/getOtcAddress")
    Observable<MenuBean> getOtcAddress(@Query("type") int type);

    /**
     * As in validatePayPwd, pwd is a form field in the body while userId and validateNum are query
     * values.
     */
    @FormUrlEncoded
    @POST("pay/setPayPwd")
    Observable<ValidateEntivity> setPayPwd(@Field("pwd") String pwd, @Query("userId") String userId, @Query("validateNum") String validateNum);

    /**
     * The path is spelled cancleTop. The method name cancelTop does not affect the request.
     */
    @POST("chat/cancleTop")
    Observable<ValidateEntivity> cancelTop(@Query("destId") String destId, @Query("destType") String destType, @Query("userId") String userId);

    @POST("chat/updateGroupMemberMark")
    Observable<ValidateEntivity> updateGroupMemberMark(@Query("groupId") String groupId, @Query("userId") String userId, @Query("markName") String markName);

    /**
     * The leading slash again resolves from the host root. money is passed as the caller's text.
     */
    @POST("/user/wxorders")
    Observable<weixinBean> createWeixinOrder(@Query("uid") String uid, @Query("outTradeNo") String outTradeNo, @Query("money") String money);

    @GET("feed/addFeedPraise")
    Observable<ValidateEntivity> addFeedPraise(@Query("feedId") String feedId, @Query("userId") String userId);

    /**
     * Takes the same two values as addFeedPraise. The path keeps the spelling canclePraise.
     */
    @GET("feed/canclePraise")
    Observable<ValidateEntivity> cancelFeedPraise(@Query("feedId") String feedId, @Query("userId") String userId);

    /**
     * The parameter order is pageNo, userId, friendId.
     */
    @GET("feed/getMyFeed")
    Observable<MyCircleItem> getMyFeed(@Query("pageNo") String pageNo, @Query("userId") String userId, @Query("friendId") String friendId);

    /**
     * The parameter order is pageNo, friendId, userId, the reverse of getMyFeed for the last two.
     * Mixing them up compiles but swaps the ids in the request.
     */
    @GET("feed/getFriendFeed")
    Observable<MyCircleItem> getFriendFeed(@Query("pageNo") String pageNo, @Query("friendId") String friendId, @Query("userId") String userId);
}
