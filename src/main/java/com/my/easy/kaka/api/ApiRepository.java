/*
 * Wraps the app's remote calls in one lazily created object that callers reach through
 * getInstance. Each public method fetches a service from the ApiClient held in serviceManager (the
 * default, weixin, circle or album service), calls the method of the same name, and returns that
 * Observable with subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread())
 * applied. Most methods forward their arguments unchanged. A few append a fixed "1", reorder the
 * caller's arguments, or add values read from App. Callers subscribe to the returned Observable
 * and receive results on the main thread, where they can update views but must not block.
 */
package com.my.easy.kaka.api;

import com.my.chat.bean.GroupAnnouncementBean;
import com.my.chat.bean.UserOffLineCountBean;
import com.my.easy.kaka.app.App;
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
import com.my.easy.kaka.utils.ChatHelper;
import com.my.otc.bean.ImServerUrlBean;
import com.my.otc.bean.MenuBean;
import com.my.otc.bean.OTCShowBean;
import com.my.otc.bean.ServerTimeBean;
import com.yuyh.library.nets.entities.ResultEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Singleton facade over the API services; every call is subscribed on a background
 * scheduler and observed on the Android main thread.
 */
public class ApiRepository {
    /**
     * Holds the one repository object. It is null until the first getInstance call and is never
     * reset here.
     */
    private static ApiRepository instance;
    /**
     * Set once in the constructor from ApiClient.getInstance(). Each method asks it for a service
     * at call time instead of keeping a service reference in this class.
     */
    private ApiClient serviceManager;
    private final int timeoutSeconds = 15;

    /**
     * Private, so getInstance is the only way to get a repository.
     */
    private ApiRepository() {
        serviceManager = ApiClient.getInstance();
    }

    /**
     * Checks the static field and builds the repository only while it is still null. Later calls
     * return that same object.
     */
    public static ApiRepository getInstance() {
        if (instance == null) instance = new ApiRepository();
        return instance;
    }


    /**
     * Sends the mobile string as received and returns a ValidateEntivity. Many of the update-style
     * calls below return that same type.
     */
    public Observable<ValidateEntivity> getValidateNum(String mobile) {
        return serviceManager.getDefaultService().getValidateNum(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The three setting values and userId are sent in the caller's order. They are strings, and
     * nothing is checked here.
     */
    public Observable<ValidateEntivity> updatePrivateSetting(String needAuth, String newNotification, String searchMobile, String userId) {
        return serviceManager.getDefaultService().updatePrivateSetting(needAuth, newNotification, searchMobile, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Takes no arguments and yields the raw String the default service returns.
     */
    public Observable<String> ready() {
        return serviceManager.getDefaultService().ready()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Unlike the single-result lookups, this one yields a List of ImFriendEntivity for one
     * searchKey.
     */
    public Observable<List<ImFriendEntivity>> queryUsers(String searchKey) {
        return serviceManager.getDefaultService().queryUsers(searchKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * destType, destId, userId and information are sent in this order, with no fixed extra
     * argument.
     */
    public Observable<AddFriendEntity> sendFriendRequest(String destType, String destId, String userId, String information) {
        return serviceManager.getDefaultService().sendFriendRequest(destType, destId, userId, information)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * userId comes before groupName, the same order as the caller's.
     */
    public Observable<SearchGroupEntity> queryGroup(String userId, String groupName) {
        return serviceManager.getDefaultService().queryGroup(userId, groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * Adds a fixed "1" as the fourth argument, after name, ids and userId. The caller has no way
     * to change it. ids is sent as one string.
     */
    public Observable<ImGroupEntivity> createGroup(String name, String ids, String userId) {
        return serviceManager.getDefaultService().createGroup(name, ids, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * Three values go to the service: groupId and userId from the caller, plus a version string
     * this method reads itself.
     */
    public Observable<SearchUserEntity> getGroupMember(String groupId, String userId) {
        // The app version is read from the application context on every call and sent as the third
        // argument. This needs App.getInstance() to be available before the first search.
        String version = ChatHelper.getVersion(App.getInstance().getApplicationContext());
        return serviceManager.getDefaultService().getGroupMember(groupId, userId, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * Six strings are sent in the caller's order, with userId last. Each one is passed as is, so
     * the caller supplies every field.
     */
    public Observable<UpdateProfileEntivity> updateProfile(String city, String nickName, String country, String sex, String sign, String userId) {
        return serviceManager.getDefaultService().updateProfile(city, nickName, country, sex, sign, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * Sends destId, destType, receiveTip and userId in order.
     */
    public Observable<ValidateEntivity> setIgnore(String destId, String destType, String receiveTip, String userId) {
        return serviceManager.getDefaultService().setIgnore(destId, destType, receiveTip, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    /**
     * Takes the same five values as acceptFriendRequest and also appends "1". It differs in the
     * service method called and in the result, which here is an ImFriendEntivity.
     */
    public Observable<ImFriendEntivity> acceptRequest(String destId, String destType, String friendGroupId, String groupId, String userId) {
        return serviceManager.getDefaultService().acceptRequest(destId, destType, friendGroupId, groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * Like acceptRequest, it appends "1" after userId, but it calls acceptFriendRequest and yields
     * a ResultEntity.
     */
    public Observable<ResultEntity> acceptFriendRequest(String destId, String destType, String friendGroupId, String groupId, String userId) {
        return serviceManager.getDefaultService().acceptFriendRequest(destId, destType, friendGroupId, groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Appends "1" after userId. inviteIds goes to the service as one string.
     */
    public Observable<ValidateEntivity> addGroupMember(String groupId, String inviteIds, String userId) {
        return serviceManager.getDefaultService().addGroupMember(groupId, inviteIds, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Example: updateHead("h.png", "7", "k") reaches the service as ("h.png", "7", "1", "k").
     */
    public Observable<ValidateEntivity> updateHead(String headUrl, String userId, String obsKey) {
        // The fixed "1" goes in the third slot, between userId and obsKey. In the
        // other calls that add a "1", it is the last argument.
        return serviceManager.getDefaultService().updateHead(headUrl, userId, "1", obsKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Takes the same three arguments, in the same order, as cancelTop.
     */
    public Observable<ValidateEntivity> setTop(String destId, String destType, String userId) {
        return serviceManager.getDefaultService().setTop(destId, destType, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * blockId comes first and userId second. removeBlack takes the matching pair as destId and
     * userId.
     */
    public Observable<ValidateEntivity> setBlock(String blockId, String userId) {
        return serviceManager.getDefaultService().setBlock(blockId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Appends "1" as the third argument. disbandGroup takes the same two ids and adds nothing.
     */
    public Observable<ValidateEntivity> quitGroup(String groupId, String userId) {
        return serviceManager.getDefaultService().quitGroup(groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends only groupId and userId, with no fixed "1", unlike quitGroup.
     */
    public Observable<ValidateEntivity> disbandGroup(String groupId, String userId) {
        return serviceManager.getDefaultService().disbandGroup(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Appends "1" after destId and userId.
     */
    public Observable<ValidateEntivity> delFriend(String destId, String userId) {
        return serviceManager.getDefaultService().delFriend(destId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * The fixed "1" follows remark, making it the fourth value sent.
     */
    public Observable<ValidateEntivity> updateRemark(String destId, String userId, String remark) {
        return serviceManager.getDefaultService().updateRemark(destId, userId, remark, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends destId and userId in order, with no extra argument.
     */
    public Observable<ValidateEntivity> removeBlack(String destId, String userId) {
        return serviceManager.getDefaultService().removeBlack(destId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * redPacketId comes before userId. The result is a RedPacketHistoryEntivity, not a String.
     */
    public Observable<RedPacketHistoryEntivity> getRedPacketHistory(String redPacketId, String userId) {
        return serviceManager.getDefaultService().getRedPacketHistory(redPacketId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Takes the same two ids as getRedPacketHistory but yields the raw String response.
     */
    public Observable<String> openRedPacket(String redPacketId, String userId) {
        return serviceManager.getDefaultService().openRedPacket(redPacketId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * pwd, userId and validateNum are passed as received. Nothing is transformed in this class.
     */
    public Observable<ValidateEntivity> setPayPwd(String pwd, String userId, String validateNum) {
        return serviceManager.getDefaultService().setPayPwd(pwd, userId, validateNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Yields a String rather than a ValidateEntivity. pwd is forwarded as received.
     */
    public Observable<String> validatePayPwd(String pwd, String userId) {
        return serviceManager.getDefaultService().validatePayPwd(pwd, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * userId comes before transId. confirmTransfer uses the same order and result type.
     */
    public Observable<TransferViewEntivity> viewTransfer(String userId, String transId) {
        return serviceManager.getDefaultService().viewTransfer(userId, transId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Same arguments and result type as viewTransfer, but it calls the confirm endpoint.
     */
    public Observable<TransferViewEntivity> confirmTransfer(String userId, String transId) {
        return serviceManager.getDefaultService().confirmTransfer(userId, transId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The asking user's id comes first and the looked-up destId second.
     */
    public Observable<ImFriendEntivity> getUserById(String userId, String destId) {
        return serviceManager.getDefaultService().getUserById(userId, destId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Mirrors setTop with the same arguments and order.
     */
    public Observable<ValidateEntivity> cancelTop(String destId, String destType, String userId) {
        return serviceManager.getDefaultService().cancelTop(destId, destType, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * groupId comes first here, while getUserById puts userId first.
     */
    public Observable<ImGroupEntivity> getGroupById(String groupId, String userId) {
        return serviceManager.getDefaultService().getGroupById(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The balance comes back as a String, and nothing here parses it into a number.
     */
    public Observable<String> getBalance(String userId) {
        return serviceManager.getDefaultService().getBalance(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Yields a List of WalletDetailsEntity for one userId, with no paging arguments.
     */
    public Observable<List<WalletDetailsEntity>> getWalletHistory(String userId) {
        return serviceManager.getDefaultService().getWalletHistory(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Appends "1" after name, groupId and userId.
     */
    public Observable<ValidateEntivity> updateGroup(String name, String groupId, String userId) {
        return serviceManager.getDefaultService().updateGroup(name, groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends groupId, userId and markName with no fixed extra, unlike updateGroup.
     */
    public Observable<ValidateEntivity> updateGroupMemberMark(String groupId, String userId, String markName) {
        return serviceManager.getDefaultService().updateGroupMemberMark(groupId, userId, markName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends five strings in the caller's order: name, validateNum, userId, idNo, then mobile.
     */
    public Observable<ValidateEntivity> updateAuth(String name, String validateNum, String userId, String idNo, String mobile) {
        return serviceManager.getDefaultService().updateAuth(name, validateNum, userId, idNo, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The device string is the only input.
     */
    public Observable<VersionEntivity> getVersion(String device) {
        return serviceManager.getDefaultService().getVersion(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Goes through the weixin service rather than the default one. username and password are
     * forwarded unchanged.
     */
    public Observable<weixinBean> weixinLogin(String username, String password) {

        return serviceManager.getWeixinService().weixinLogin(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Also uses the weixin service and needs only the token.
     */
    public Observable<weixinBean> getAppList(String token) {

        return serviceManager.getWeixinService().getAppList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 获取微信二维码
    public Observable<weixinQRData> getPayCodeUrl(String token, String totalFee, String title, String appId) {

        // totalFee is a String and goes to the weixin service along with token, title and appId,
        // in order.
        return serviceManager.getWeixinService().getPayCodeUrl(token, totalFee, title, appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    // 根据手机号查询用户
    public Observable<ValuePhoneUserEntivity> importUsers(String phones, String uid) {

        // Uses the circle service. All phone numbers travel as a single phones string.
        return serviceManager.getCircleService().importUsers(phones, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    /**
     * Returns a weixinBean but goes through the circle service, not the weixin service.
     */
    public Observable<weixinBean> createWeixinOrder(String uid, String outTradeNo, String money) {
        return serviceManager.getCircleService().createWeixinOrder(uid, outTradeNo, money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    /**
     * Circle service. uid comes before mobile.
     */
    public Observable<ValidateEntivity> setReferrer(String uid, String mobile) {
        return serviceManager.getCircleService().setReferrer(uid, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * pageNo is a String and is passed as given. Paging is left to the service.
     */
    public Observable<MyCircleItem> getFeed(String pageNo, String userId) {
        return serviceManager.getCircleService().getFeed(pageNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends (pageNo, userId, friendId). getFriendFeed puts friendId before userId, so keep the two
     * orders apart.
     */
    public Observable<MyCircleItem> getMyFeed(String pageNo, String userId, String friendId) {
        return serviceManager.getCircleService().getMyFeed(pageNo, userId, friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends (pageNo, friendId, userId), which is not the same order as getMyFeed.
     */
    public Observable<MyCircleItem> getFriendFeed(String pageNo, String friendId, String userId) {
        return serviceManager.getCircleService().getFriendFeed(pageNo, friendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 发布朋友圈
    public Observable<SendCircleEntivity> addFeedWithImages(String images, String userId, String text, String imageObsKeys
            , String isPublic) {

        // userId and text swap places on the way through. The caller passes userId second, but
        // the service receives text second and userId third.
        return serviceManager.getCircleService().addFeedWithImages(images, text, userId, imageObsKeys, isPublic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 发布视频朋友圈
    public Observable<SendCircleVideoEntivity> addFeed(String videos, String images, String userId, String text
            , String imageObsKeys, String videoObsKeys, String isPublic) {

        // userId and text swap places on the way through. The caller passes userId third, but the
        // service receives text third and userId fourth; the rest keep their order.
        return serviceManager.getCircleService().addFeed(videos, images, text, userId, imageObsKeys
                , videoObsKeys, isPublic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // The service takes the two arguments in reverse order.
    public Observable<ValidateEntivity> addFeedPraise(String userId, String feedId) {

        // Example: addFeedPraise("u1", "f5") reaches the service as ("f5", "u1").
        return serviceManager.getCircleService().addFeedPraise(feedId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Example: addFeedComment("u1", "r9", "f5", "hi") reaches the service as ("f5", "u1", "hi",
     * "r9").
     */
    public Observable<ValidateEntivity> addFeedComment(String userId, String replyId, String feedId, String text) {
        // The service takes feedId first, then userId, text and replyId, so the caller's
        // order is rearranged here. Keep this mapping in step if either signature changes.
        return serviceManager.getCircleService().addFeedComment(feedId, userId, text, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Unlike addFeedPraise, the caller already passes feedId first, so the order is kept.
     */
    public Observable<ValidateEntivity> cancelFeedPraise(String feedId, String userId) {

        return serviceManager.getCircleService().cancelFeedPraise(feedId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Uses the album service, the same one as getFeedAlbums.
     */
    public Observable<Circlepreview> getFeedAlbum(String userId, String destId) {
        return serviceManager.getAlbumService().getFeedAlbum(userId, destId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 获取朋友圈相册列表
    public Observable<FriendCircleAlbumBean> getFeedAlbums(String userId, String destId, String size, String lastTime) {
        // size and lastTime are strings. Paging continues from the lastTime the caller supplies.
        return serviceManager.getAlbumService().getFeedAlbums(userId, destId, size, lastTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 获取收款条码
    public Observable<GetmoneyEntivity> createReceipt(String amount, String userId) {
        // Circle service. amount is a String and comes before userId.
        return serviceManager.getCircleService().createReceipt(amount, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * amount, destId, userId and payPwd are sent in the caller's order through the circle service.
     */
    public Observable<ValidateEntivity> postPayment(String amount, String destId, String userId, String payPwd) {
        return serviceManager.getCircleService().postPayment(amount, destId, userId, payPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Example: addFavorite("c", "h", "x", "n", "u", "f") reaches the service as ("c", "x", "h",
     * "f", "n", "u").
     */
    public Observable<ValidateEntivity> addFavorite(String category, String fromHeadUrl, String content, String fromName, String userId, String fromId) {
        // The service receives content before fromHeadUrl, and fromId before
        // fromName and userId. The order the caller passes is not the order sent, so check
        // both signatures before touching this line.
        return serviceManager.getCircleService().addFavorite(category, content, fromHeadUrl, fromId, fromName, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Like getFeed, it takes pageNo first as a String, followed by userId.
     */
    public Observable<ColactionEntity> getFavorites(String pageNo, String userId) {
        return serviceManager.getCircleService().getFavorites(pageNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * favoriteId comes before userId, and the order is kept.
     */
    public Observable<ValidateEntivity> deleteFavorite(String favoriteId, String userId) {

        return serviceManager.getCircleService().deleteFavorite(favoriteId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * feedId comes before userId, and the order is kept.
     */
    public Observable<ValidateEntivity> deleteFeed(String feedId, String userId) {
        return serviceManager.getCircleService().deleteFeed(feedId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends only feedId and status, with no userId.
     */
    public Observable<ValidateEntivity> updateFeedStatus(String feedId, String status) {
        return serviceManager.getCircleService().updateFeedStatus(feedId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<CircleItemEntity> getOneFeed(String feedId, String userId) {

        // Yields one CircleItemEntity for feedId and userId.
        return serviceManager.getCircleService().getOneFeed(feedId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<PayTransferEntivity> createPayment(String amount, String userId) {

        // Circle service, same argument order as createReceipt. The result is a
        // PayTransferEntivity.
        return serviceManager.getCircleService().createPayment(amount, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> changeBackImage(String imgUrl, String userId, String obsKey) {

        // imgUrl, userId and obsKey are sent in order. updateHead puts a "1" in its third slot,
        // but this call adds nothing.
        return serviceManager.getCircleService().changeBackImage(imgUrl, userId, obsKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<String> getBackImage(String userId, String friendId) {

        // The background image comes back as a raw String for the given userId and friendId.
        return serviceManager.getCircleService().getBackImage(userId, friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> unionOrder(String amount) {

        // The first argument is not supplied by the caller. It is the current user id read from
        // the App instance at the moment of the call, so that id has to be set before this runs.
        // Only amount comes from the caller.
        return serviceManager.getCircleService().unionOrder(App.getCurrentUserId(), amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> withdraw(String alipayAcc, String alipayName, String amount, String userId, String idNo) {

        // Uses the default service, while the other money calls near it use the circle service.
        // The five strings are sent in the caller's order.
        return serviceManager.getDefaultService().withdraw(alipayAcc, alipayName, amount, userId, idNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * devType is an int and is passed through unchanged. No range check is done here.
     */
    public Observable<ValidateEntivity> removeFromGroup(String groupId, String memberIds, String userId, int devType) {

        // Calls the default service, the same one the other group-membership calls use.
        return serviceManager.getDefaultService().removeFromGroup(groupId, memberIds, userId, devType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<NewsBean> listNotice(String pageSize, String pageNo) {

        // pageSize comes before pageNo here. The feed and favorite calls take only pageNo.
        return serviceManager.getDefaultService().listNotice(pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ResultEntity> deleteComment(String userId, String feedId, String commentId) {

        // Deleting a comment uses the default service, while adding comments and praise uses the
        // circle service.
        return serviceManager.getDefaultService().deleteComment(userId, feedId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ErrorEnvity> saveFeedback(String userId, String feedbackContent, String feedbackEmail, String imgUrl) {

        // The result type is ErrorEnvity. The four strings are sent in order.
        return serviceManager.getDefaultService().saveFeedback(userId, feedbackContent, feedbackEmail, imgUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * amount comes before userId, and the raw String is returned.
     */
    public Observable<String> openFirstRedPacket(String amount, String userId) {

        return serviceManager.getDefaultService().openFirstRedPacket(amount, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * friendId comes before userId here, the opposite of getBackImage.
     */
    public Observable<String> getFeedSetting(String friendId, String userId) {

        return serviceManager.getDefaultService().getFeedSetting(friendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * The result is Observable<Object>, so subscribers must check and cast what they get. The two
     * flag strings come before friendId and userId.
     */
    public Observable<Object> getBlockSetting(String noShowHim, String noShowMe, String friendId, String userId) {

        return serviceManager.getDefaultService().getBlockSetting(noShowHim, noShowMe, friendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Yields the nested RefreshTokenEntivity.DataEntity, not the outer entity. t is the only
     * input.
     */
    public Observable<RefreshTokenEntivity.DataEntity> refreshToken(String t) {
        return serviceManager.getDefaultService().refreshToken(t)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Sends groupId, userId and status, all strings, and returns the raw String.
     */
    public Observable<String> updateGroupAddMemberStatus(String groupId, String userId, String status) {
        return serviceManager.getDefaultService().updateGroupAddMemberStatus(groupId, userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Same argument shape as updateGroupAddMemberStatus, but it calls a different endpoint.
     */
    public Observable<String> updateGroupChatStatus(String groupId, String userId, String status) {
        return serviceManager.getDefaultService().updateGroupChatStatus(groupId, userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Only applyId and addStatus are sent, with no user or group id.
     */
    public Observable<String> applyGroupOwnerAddMember(String applyId, String addStatus) {
        return serviceManager.getDefaultService().applyGroupOwnerAddMember(applyId, addStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * groupId, inviteId, userId and remark are sent in order.
     */
    public Observable<ValidateEntivity> addGroupMemberApply(String groupId, String inviteId, String userId, String remark) {
        return serviceManager.getDefaultService().addGroupMemberApply(groupId, inviteId, userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The second id is named fendId here and goes after userId.
     */
    public Observable<String> setUserOffLineCount(String userId, String fendId) {
        return serviceManager.getDefaultService().setUserOffLineCount(userId, fendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The numeric arguments are forwarded as given. Paging bounds and the meaning of lastReceiveTime are
     * left to the service.
     */
    public Observable<OffLineIMmessage> getUserHistoryMsgs(String fendId, int fromType, int size, long lastReceiveTime) {
        return serviceManager.getDefaultService().getUserHistoryMsgs(fendId, fromType, size, lastReceiveTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Every id here is a long, and the two type codes are ints. This differs from the String ids
     * used by most other methods.
     */
    public Observable<ImGroupEntivity> requestJoinChat(int destType, long userId, long destId, long groupId, int joinType) {
        return serviceManager.getDefaultService().requestJoinChat(destType, userId, destId, groupId, joinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * No arguments. The result is a List of CountryEntivity.
     */
    public Observable<List<CountryEntivity>> getCountryList() {
        return serviceManager.getDefaultService().getCountryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 群公告
    public Observable<GroupAnnouncementBean> getGroupAnnouncement(@Body RequestBody body) {
        // Nothing in this class reads the @Body annotation. The RequestBody built by the caller is
        // passed on as is.
        return serviceManager.getDefaultService().getGroupAnnouncement(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /* 获取用户离线消息数
    @param userId           用户ID
    @param body             请求参数
    */
    public Observable<UserOffLineCountBean> getUserOffLineCounts(long userId, @Body RequestBody body) {
        // userId travels separately from body. Both are forwarded unchanged.
        return serviceManager.getDefaultService().getUserOffLineCounts(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No arguments, and the raw String is returned.
     */
    public Observable<String> readAgreement() {
        return serviceManager.getDefaultService().readAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * userId is a long and status a String, both forwarded in this order.
     */
    public Observable<CommonBean> updateRobotStatus(long userId, String status) {
        return serviceManager.getDefaultService().updateRobotStatus(userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * devType is an int passed through unchanged, and userId stays a String here.
     */
    public Observable<CommonBean> quitLoginNotify(String userId, int devType) {
        return serviceManager.getDefaultService().quitLoginNotify(userId, devType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both values are longs and are sent in order. lastSendTime is passed through without
     * conversion.
     */
    public Observable<String> ackUserOffLineMsgs(long userId, long lastSendTime) {
        return serviceManager.getDefaultService().ackUserOffLineMsgs(userId, lastSendTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isOpen is an int passed through unchanged, after the two long ids.
     */
    public Observable<CommonBean> resetFeedPermission(long userId, long feedId, int isOpen) {
        return serviceManager.getDefaultService().resetFeedPermission(userId, feedId, isOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The int type is the only input, and the result is a MenuBean.
     */
    public Observable<MenuBean> getOtcAddress(int type) {
        return serviceManager.getDefaultService().getOtcAddress(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No arguments. The result is an OTCShowBean.
     */
    public Observable<OTCShowBean> getExchangeStatus() {
        return serviceManager.getDefaultService().getExchangeStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is typed as Object, so callers cast what they receive.
     */
    public Observable<Object> judgmentFirstEntry(String userId) {
        return serviceManager.getDefaultService().judgmentFirstEntry(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * IM服务器地址
     */
    public Observable<ImServerUrlBean> getImServerUrl() {
        // No arguments. The result is an ImServerUrlBean.
        return serviceManager.getDefaultService().getImServerUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends nothing from the caller and yields Object.
     */
    public Observable<Object> setLanguage() {
        return serviceManager.getDefaultService().setLanguage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取服务器时间
     */
    public Observable<ServerTimeBean> getServerDateTime() {
        // No arguments. The server time arrives on the main thread as a ServerTimeBean.
        return serviceManager.getDefaultService().getServerDateTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
