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
     * Created lazily by getInstance. Once set it is never cleared or replaced, so it lasts as long
     * as the class is loaded.
     */
    private static ApiRepository instance;
    /**
     * Assigned once in the constructor. The concrete services are fetched from it on every call
     * rather than held here, so each request uses whatever ApiClient returns at that moment.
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
     * The first call builds the repository, and every later call returns that same object.
     */
    public static ApiRepository getInstance() {
        if (instance == null) instance = new ApiRepository();
        return instance;
    }


    /**
     * Every method in this class follows this pattern. The request runs on the scheduler passed to
     * subscribeOn, while results, errors and completion are delivered on the Android main thread.
     * Subscribers may update views in their callbacks but should not do long work there. No retry,
     * timeout or error mapping is added here, so failures reach the subscriber exactly as the
     * service emits them.
     */
    public Observable<ValidateEntivity> getValidateNum(String body) {
        return serviceManager.getDefaultService().getValidateNum(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> updatePrivateSetting(String account, String code, String password, String phone) {
        return serviceManager.getDefaultService().updatePrivateSetting(account, code, password, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The result is a plain String. Any parsing is left to the subscriber.
     */
    public Observable<String> ready() {
        return serviceManager.getDefaultService().ready()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<List<ImFriendEntivity>> queryUsers(String body) {
        return serviceManager.getDefaultService().queryUsers(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<AddFriendEntity> sendFriendRequest(String body, String body2, String body3, String body4) {
        return serviceManager.getDefaultService().sendFriendRequest(body, body2, body3, body4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<SearchGroupEntity> queryGroup(String body, String body2) {
        return serviceManager.getDefaultService().queryGroup(body, body2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<ImGroupEntivity> createGroup(String body, String body2, String body3) {
        // A fixed "1" is added as the fourth argument, so callers cannot send any other value
        // through this method.
        return serviceManager.getDefaultService().createGroup(body, body2, body3, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<SearchUserEntity> getGroupMember(String body, String body2) {
        // The app version is read from the application context on every call and sent as the third
        // argument. This needs App.getInstance() to be available before the first search.
        String version = ChatHelper.getVersion(App.getInstance().getApplicationContext());
        return serviceManager.getDefaultService().getGroupMember(body, body2, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<UpdateProfileEntivity> updateProfile(String body, String body2, String body3, String body4, String body5, String body6) {
        return serviceManager.getDefaultService().updateProfile(body, body2, body3, body4, body5, body6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<ValidateEntivity> setIgnore(String body, String body2, String body3, String body4) {
        return serviceManager.getDefaultService().setIgnore(body, body2, body3, body4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    public Observable<ImFriendEntivity> acceptRequest(String body, String body2, String body3, String body4, String body5) {
        // A fixed "1" is added as the sixth argument after the five caller values.
        return serviceManager.getDefaultService().acceptRequest(body, body2, body3, body4, body5, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<ResultEntity> acceptFriendRequest(String deleteFriend, String myId, String friendId, String friendVaiation, String friendSign) {
        // A fixed "1" is added as the sixth argument. The five caller values are forwarded in the
        // order received.
        return serviceManager.getDefaultService().acceptFriendRequest(deleteFriend, myId, friendId, friendVaiation, friendSign, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> addGroupMember(String body, String body2, String body3) {
        // A fixed "1" is added as the fourth argument.
        return serviceManager.getDefaultService().addGroupMember(body, body2, body3, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> updateHead(String group_noError, String group_noNotice, String group_Value) {
        // The fixed "1" goes in the third slot, between group_noNotice and group_Value. In the
        // other calls that add a "1", it is the last argument.
        return serviceManager.getDefaultService().updateHead(group_noError, group_noNotice, "1", group_Value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> setTop(String body, String body2, String body3) {
        return serviceManager.getDefaultService().setTop(body, body2, body3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> setBlock(String body, String body2) {
        return serviceManager.getDefaultService().setBlock(body, body2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> quitGroup(String group_noError, String group_noNotice) {
        // A fixed "1" is added as the third argument.
        return serviceManager.getDefaultService().quitGroup(group_noError, group_noNotice, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> disbandGroup(String noError, String noNotice) {
        return serviceManager.getDefaultService().disbandGroup(noError, noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> delFriend(String group_noError, String group_noNotice) {
        // A fixed "1" is added as the third argument.
        return serviceManager.getDefaultService().delFriend(group_noError, group_noNotice, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ValidateEntivity> updateRemark(String group_noError, String group_noNotice, String group_errorEnvity) {
        // A fixed "1" is added as the fourth argument, after the three caller values.
        return serviceManager.getDefaultService().updateRemark(group_noError, group_noNotice, group_errorEnvity, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> removeBlack(String group_noError, String account) {
        return serviceManager.getDefaultService().removeBlack(group_noError, account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<RedPacketHistoryEntivity> getRedPacketHistory(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().getRedPacketHistory(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The result is an unparsed String, unlike the typed history call above.
     */
    public Observable<String> openRedPacket(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().openRedPacket(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> setPayPwd(String group_noError, String group_noNotice, String group_errorEnvity) {
        return serviceManager.getDefaultService().setPayPwd(group_noError, group_noNotice, group_errorEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> validatePayPwd(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().validatePayPwd(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<TransferViewEntivity> viewTransfer(String confimtransfer, String myId) {
        return serviceManager.getDefaultService().viewTransfer(confimtransfer, myId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<TransferViewEntivity> confirmTransfer(String confimtransfer, String myId) {
        return serviceManager.getDefaultService().confirmTransfer(confimtransfer, myId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ImFriendEntivity> getUserById(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().getUserById(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> cancelTop(String group_noError, String group_noNotice, String group_errorEnvity) {
        return serviceManager.getDefaultService().cancelTop(group_noError, group_noNotice, group_errorEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ImGroupEntivity> getGroupById(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().getGroupById(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The result is a plain String, and only the id is forwarded.
     */
    public Observable<String> getBalance(String id) {
        return serviceManager.getDefaultService().getBalance(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<List<WalletDetailsEntity>> getWalletHistory(String accountName) {
        return serviceManager.getDefaultService().getWalletHistory(accountName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> updateGroup(String group_noError, String group_noNotice, String group_errorEnvity) {
        // A fixed "1" is added as the fourth argument.
        return serviceManager.getDefaultService().updateGroup(group_noError, group_noNotice, group_errorEnvity, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> updateGroupMemberMark(String group_noError, String group_noNotice, String group_errorEnvity) {
        return serviceManager.getDefaultService().updateGroupMemberMark(group_noError, group_noNotice, group_errorEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> updateAuth(String group_noError, String group_noNotice, String group_errorEnvity, String idCard, String failMsg) {
        return serviceManager.getDefaultService().updateAuth(group_noError, group_noNotice, group_errorEnvity, idCard, failMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<VersionEntivity> getVersion(String version) {
        return serviceManager.getDefaultService().getVersion(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<weixinBean> weixinLogin(String group_noError, String group_noNotice) {

        // This call and the next two go to the Weixin service, not the default one.
        return serviceManager.getWeixinService().weixinLogin(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<weixinBean> getAppList(String group_noError) {

        return serviceManager.getWeixinService().getAppList(group_noError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 获取微信二维码
    public Observable<weixinQRData> getPayCodeUrl(String noError, String noNotice, String noNotice1, String group_tportEnvity) {

        return serviceManager.getWeixinService().getPayCodeUrl(noError, noNotice, noNotice1, group_tportEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    // 根据手机号查询用户
    public Observable<ValuePhoneUserEntivity> importUsers(String group_noError, String group_noNotice) {

        // From here the calls use the circle service, apart from the two album calls further down.
        return serviceManager.getCircleService().importUsers(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    public Observable<weixinBean> createWeixinOrder(String ser_id, String noError, String group_noNotice) {
        return serviceManager.getCircleService().createWeixinOrder(ser_id, noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    public Observable<ValidateEntivity> setReferrer(String user_id, String target_id) {
        return serviceManager.getCircleService().setReferrer(user_id, target_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<MyCircleItem> getFeed(String user_id, String page_no) {
        return serviceManager.getCircleService().getFeed(user_id, page_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<MyCircleItem> getMyFeed(String user_id, String type, String page_no) {
        return serviceManager.getCircleService().getMyFeed(user_id, type, page_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<MyCircleItem> getFriendFeed(String userId, String groupUid, String page_no) {
        return serviceManager.getCircleService().getFriendFeed(userId, groupUid, page_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 发布朋友圈
    public Observable<SendCircleEntivity> addFeedWithImages(String user_id, String authCode, String lang, String user_vaiation
            , String signature) {

        // authCode and lang swap places on the way through. The caller passes authCode second, but
        // the service receives lang second and authCode third.
        return serviceManager.getCircleService().addFeedWithImages(user_id, lang, authCode, user_vaiation, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 发布视频朋友圈
    public Observable<SendCircleVideoEntivity> addFeed(String userId, String group_errorEnvity, String type, String groupUid
            , String user_name, String groupNoUid, String userEncrypt) {

        // type and groupUid swap places on the way through. The caller passes type third, but the
        // service receives groupUid third and type fourth; the rest keep their order.
        return serviceManager.getCircleService().addFeed(userId, group_errorEnvity, groupUid, type, user_name
                , groupNoUid, userEncrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // The service takes the two arguments in reverse order.
    public Observable<ValidateEntivity> addFeedPraise(String feed_id, String user_id) {

        return serviceManager.getCircleService().addFeedPraise(user_id, feed_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ValidateEntivity> addFeedComment(String user_id, String content, String feed_id, String feed_encrypt) {
        // The service takes feed_id first, then user_id, feed_encrypt and content, so the caller's
        // order is rearranged here. Keep this mapping in step if either signature changes.
        return serviceManager.getCircleService().addFeedComment(feed_id, user_id, feed_encrypt, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ValidateEntivity> cancelFeedPraise(String feed_authUid, String encrypt) {

        return serviceManager.getCircleService().cancelFeedPraise(feed_authUid, encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<Circlepreview> getFeedAlbum(String accountName, String password) {
        // This call and the next one go to the album service.
        return serviceManager.getAlbumService().getFeedAlbum(accountName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 获取朋友圈相册列表
    public Observable<FriendCircleAlbumBean> getFeedAlbums(String userId, String ifName, String groupName, String ifName1) {
        return serviceManager.getAlbumService().getFeedAlbums(userId, ifName, groupName, ifName1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    // 获取收款条码
    public Observable<GetmoneyEntivity> createReceipt(String group_noError, String group_noNotice) {
        return serviceManager.getCircleService().createReceipt(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> postPayment(String group_noError, String group_noNotice, String group_errorEnvity, String group_tportEnvity) {
        return serviceManager.getCircleService().postPayment(group_noError, group_noNotice, group_errorEnvity, group_tportEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ValidateEntivity> addFavorite(String group_noError, String group_noNotice, String group_noNotice1, String group_tportEnvity, String ava, String group_errorEnvity) {
        // The service receives group_noNotice1 before group_noNotice, and group_errorEnvity before
        // group_tportEnvity and ava. The order the caller passes is not the order sent, so check
        // both signatures before touching this line.
        return serviceManager.getCircleService().addFavorite(group_noError, group_noNotice1, group_noNotice, group_errorEnvity, group_tportEnvity, ava)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ColactionEntity> getFavorites(String pageNo, String userId) {
        return serviceManager.getCircleService().getFavorites(pageNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ValidateEntivity> deleteFavorite(String user_id, String userAuthCode) {

        return serviceManager.getCircleService().deleteFavorite(user_id, userAuthCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<ValidateEntivity> deleteFeed(String noNotice, String noError) {
        return serviceManager.getCircleService().deleteFeed(noNotice, noError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> updateFeedStatus(String body, String body2) {
        return serviceManager.getCircleService().updateFeedStatus(body, body2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<CircleItemEntity> getOneFeed(String accountName, String password) {

        return serviceManager.getCircleService().getOneFeed(accountName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<PayTransferEntivity> createPayment(String group_noError, String group_noNotice) {

        return serviceManager.getCircleService().createPayment(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> changeBackImage(String group_noError, String group_noNotice, String group_errorEnvity) {

        return serviceManager.getCircleService().changeBackImage(group_noError, group_noNotice, group_errorEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<String> getBackImage(String group_noError, String group_noNotice) {

        return serviceManager.getCircleService().getBackImage(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> unionOrder(String data) {

        // The first argument is not supplied by the caller. It is the current user id read from
        // the App instance at the moment of the call, so that id has to be set before this runs.
        // Only data comes from the caller.
        return serviceManager.getCircleService().unionOrder(App.getCurrentUserId(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * All five values are forwarded unchanged to the default service, and the response arrives as
     * a String.
     */
    public Observable<String> withdraw(String account, String blockUid, String blocksign, String logstign, String opentime) {

        return serviceManager.getDefaultService().withdraw(account, blockUid, blocksign, logstign, opentime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * status is an int and is passed through unchanged. No range check is done here.
     */
    public Observable<ValidateEntivity> removeFromGroup(String confimtransfer, String mor_key, String group_noNotice, int status) {

        return serviceManager.getDefaultService().removeFromGroup(confimtransfer, mor_key, group_noNotice, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<NewsBean> listNotice(String walletcode, String type) {

        return serviceManager.getDefaultService().listNotice(walletcode, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ResultEntity> deleteComment(String walletcode, String type, String confimtransfer) {

        return serviceManager.getDefaultService().deleteComment(walletcode, type, confimtransfer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ErrorEnvity> saveFeedback(String walletcode, String confimId, String userId, String merId) {

        return serviceManager.getDefaultService().saveFeedback(walletcode, confimId, userId, merId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<String> openFirstRedPacket(String group_noError, String group_noNotice) {

        return serviceManager.getDefaultService().openFirstRedPacket(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<String> getFeedSetting(String group_noError, String group_noNotice) {

        return serviceManager.getDefaultService().getFeedSetting(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * The payload is typed as Object, so subscribers have to check or cast whatever the service
     * emits.
     */
    public Observable<Object> getBlockSetting(String group_noError, String group_noNotice, String group_errorEnvity, String group_tportEnvity) {

        return serviceManager.getDefaultService().getBlockSetting(group_noError, group_noNotice, group_errorEnvity, group_tportEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Subscribers get the nested DataEntity directly, without the outer RefreshTokenEntivity.
     */
    public Observable<RefreshTokenEntivity.DataEntity> refreshToken(String t) {
        return serviceManager.getDefaultService().refreshToken(t)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> updateGroupAddMemberStatus(String group_noError, String group_noNotice, String group_errorEnvity) {
        return serviceManager.getDefaultService().updateGroupAddMemberStatus(group_noError, group_noNotice, group_errorEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> updateGroupChatStatus(String group_noError, String group_noNotice, String group_errorEnvity) {
        return serviceManager.getDefaultService().updateGroupChatStatus(group_noError, group_noNotice, group_errorEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> applyGroupOwnerAddMember(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().applyGroupOwnerAddMember(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<ValidateEntivity> addGroupMemberApply(String group_noError, String group_noNotice, String group_errorEnvity, String group_tportEnvity) {
        return serviceManager.getDefaultService().addGroupMemberApply(group_noError, group_noNotice, group_errorEnvity, group_tportEnvity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Observable<String> setUserOffLineCount(String group_noError, String group_noNotice) {
        return serviceManager.getDefaultService().setUserOffLineCount(group_noError, group_noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The numeric arguments are forwarded as given. Paging bounds and the meaning of smac_id are
     * left to the service.
     */
    public Observable<OffLineIMmessage> getUserHistoryMsgs(String currentUserId, int currentCtdMerchantId, int page, long smac_id) {
        return serviceManager.getDefaultService().getUserHistoryMsgs(currentUserId, currentCtdMerchantId, page, smac_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * All five numeric ids are passed through without validation. Note the mix of int and long
     * parameters when calling.
     */
    public Observable<ImGroupEntivity> requestJoinChat(int groupuid, long applyuid, long auid, long authCode, int referralCode) {
        return serviceManager.getDefaultService().requestJoinChat(groupuid, applyuid, auid, authCode, referralCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Observable<List<CountryEntivity>> getCountryList() {
        return serviceManager.getDefaultService().getCountryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 群公告
    public Observable<GroupAnnouncementBean> getGroupAnnouncement(@Body RequestBody noNotice) {
        // The request body is forwarded exactly as the caller built it, and this method neither
        // builds nor inspects it.
        return serviceManager.getDefaultService().getGroupAnnouncement(noNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /* 获取用户离线消息数
    @param userId           用户ID
    @param requestData      请求参数
    */
    public Observable<UserOffLineCountBean> getUserOffLineCounts(long userId, @Body RequestBody requestData) {
        // userId travels separately from requestData. Both are forwarded unchanged.
        return serviceManager.getDefaultService().getUserOffLineCounts(userId, requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> readAgreement() {
        return serviceManager.getDefaultService().readAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * userId is a long and fellowStatus a String, both forwarded in this order.
     */
    public Observable<CommonBean> updateRobotStatus(long userId, String fellowStatus) {
        return serviceManager.getDefaultService().updateRobotStatus(userId, fellowStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * msgMuteType is an int passed through unchanged, and groupUid stays a String here.
     */
    public Observable<CommonBean> quitLoginNotify(String groupUid, int msgMuteType) {
        return serviceManager.getDefaultService().quitLoginNotify(groupUid, msgMuteType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both ids are longs passed through as given, and the result is a plain String.
     */
    public Observable<String> ackUserOffLineMsgs(long groupUid, long groupMerchantId) {
        return serviceManager.getDefaultService().ackUserOffLineMsgs(groupUid, groupMerchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is an int passed through unchanged, after the two long ids.
     */
    public Observable<CommonBean> resetFeedPermission(long groupUid, long groupSetting, int type) {
        return serviceManager.getDefaultService().resetFeedPermission(groupUid, groupSetting, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The int argument is forwarded as is, and the result is typed as MenuBean.
     */
    public Observable<MenuBean> getOtcAddress(int httpErrorCode) {
        return serviceManager.getDefaultService().getOtcAddress(httpErrorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OTCShowBean> getExchangeStatus() {
        return serviceManager.getDefaultService().getExchangeStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payload is typed as Object, and the caller's string is the only argument sent.
     */
    public Observable<Object> judgmentFirstEntry(String finalExtraTransferData) {
        return serviceManager.getDefaultService().judgmentFirstEntry(finalExtraTransferData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * IM服务器地址
     */
    public Observable<ImServerUrlBean> getImServerUrl() {
        return serviceManager.getDefaultService().getImServerUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments, and the payload is typed as Object.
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
        return serviceManager.getDefaultService().getServerDateTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
