/*
 * Gathers static helpers for a chat client. The helpers turn friend, group and phone-contact
 * records into letter-indexed sort models, pick display names, and store the logged-in user and
 * the server's startup snapshot in local tables. Others build system notifications for incoming
 * messages and view intents for local files, plus assorted UI, preference, media and timing
 * utilities. Most database work uses the entity classes' static find, save, deleteAll and saveInTx
 * calls, and rows are tied to the current user through a currentid column. Login runs
 * performLogin, then applyLoginData on a worker thread, which calls saveLoginUser before
 * saveReadyData because saveReadyData and getCurrentUser look up the row whose login_state is 1.
 * Shared state lives in static fields on App, in the "myshare" and default preference files, and
 * in the toast and click-timing fields kept here.
 */
package com.my.easy.kaka.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.LoginEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.PhoneUserEntivity;
import com.my.easy.kaka.entities.ReadyEntivity;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.my.easy.kaka.entities.ShengqingGroupBean;
import com.my.easy.kaka.entities.TipEntity;
import com.my.easy.kaka.entities.TransferEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.VoiceEntivity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.SetNickNameActivity;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.GroupSortModel;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PhoneSortModel;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.otc.bean.C2COrderEntity;
import com.my.otc.bean.OTCSystemBean;
import com.my.wallet.entity.ContractContent;
import com.my.wallet.entity.RedPacketContent;
import com.my.wallet.entity.TransferInfo;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.prefs.SharedPrefs;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All helpers are static except applyLoginData, which performLogin reaches by creating a throwaway
 * instance.
 */
public class ChatHelper {

    private static String[] storagePermissions =
            {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };
    /**
     * Delegates to App for the current user id as a string; getEncodedSign appends this value to
     * its prefix.
     */
    public static String getUserId(){
        return App.getCurrentUserId();
    }
    /**
     * Builds a contact-list row for a friend. The label prefers the remark, then the name, and
     * falls back to "#" when both are null or empty, so the pinyin helper never receives an empty
     * label. Every profile field is then copied across so the row can be used wherever the
     * friend's details are needed.
     */
    public static CountrySortModel toCountrySortModel(ImFriendEntivity friend, PinyinHelper mPinyinHelper,LetterIndexer mLetterIndexer){
        String name = friend.getRemark();
        if(name==null||"".equals(name)){
            name = friend.getName();
        }
        if(name==null||"".equals(name)){
            name = "#";
        }
        String pinyin = mPinyinHelper.toPinyin(name);
        String sortString=mLetterIndexer.getFirstLetter(pinyin);
        // A null means the indexer found no letter in the pinyin form, so the original label is
        // tried instead.
        if(sortString==null){
            sortString = mLetterIndexer.getFirstLetter(name);
        }
        // The section key is getFirstLetter applied once more to sortString, not to the pinyin
        // directly, so the indexer's result on the already reduced string decides the section.
        CountrySortModel sortModel = new CountrySortModel(name,pinyin).setSortLetters(mLetterIndexer.getFirstLetter(sortString));

        sortModel.setId(friend.getId());
        sortModel.setUserId(friend.getUserId());
        sortModel.setName(friend.getName());
        sortModel.setHeadUrl(friend.getHeadUrl());
        sortModel.setReceiveTip(friend.getReceiveTip());
        sortModel.setBirthday(friend.getBirthday());
        sortModel.setCity(friend.getCity());
        sortModel.setCreateTime(friend.getCreateTime());
        sortModel.setDetail(friend.getDetail());
        sortModel.setDistrict(friend.getDistrict());
        sortModel.setIsBlack(friend.getIsBlack());
        sortModel.setMail(friend.getMail());
        sortModel.setIsOnline(friend.getIsOnline());
        sortModel.setMobile(friend.getMobile());
        sortModel.setName(friend.getName());
        sortModel.setNeedAuth(friend.getNeedAuth());
        sortModel.setNewNotification(friend.getNewNotification());
        sortModel.setNickName(friend.getNickName());
        sortModel.setProvince(friend.getProvince());
        sortModel.setPwd(friend.getPwd());
        sortModel.setRemark(friend.getRemark());
        sortModel.setSearchMobile(friend.getSearchMobile());
        sortModel.setSex(friend.getSex());
        sortModel.setSign(friend.getSign());
        sortModel.setStatus(friend.getStatus());
        sortModel.setPeriod(friend.getPeriod());
        sortModel.setRole(friend.getRole());
        sortModel.setCountry(friend.getCountry());


        return sortModel;
    }
    /**
     * Same letter indexing as toCountrySortModel, but for groups and without a fallback label: the
     * model is built from the pinyin of the group name, which is passed to toPinyin as is, and all
     * group attributes are copied.
     */
    public static GroupSortModel toGroupSortModel(ImGroupEntivity friend, PinyinHelper mPinyinHelper, LetterIndexer mLetterIndexer){
        String name = mPinyinHelper.toPinyin(friend.getName());
        String sortString=mLetterIndexer.getFirstLetter(name);
        if(sortString==null){
            sortString = mLetterIndexer.getFirstLetter(friend.getName());
        }
        GroupSortModel sortModel = new GroupSortModel(name).setSortLetters(mLetterIndexer.getFirstLetter(sortString));

        sortModel.setAnnouncementTime(friend.getAnnouncementTime());
        sortModel.setChatStatus(friend.getChatStatus());
        sortModel.setCreaterId(friend.getCreaterId());
        sortModel.setCreateTime(friend.getCreateTime());
        sortModel.setCurrentid(friend.getCurrentid());
        sortModel.setDescriptions(friend.getDescriptions());
        sortModel.setDetail(friend.getDetail());
        sortModel.setGroupAnnouncement(friend.getGroupAnnouncement());
        sortModel.setGroupUrl(friend.getGroupUrl());
        sortModel.setHeadUrl(friend.getHeadUrl());
        sortModel.setMarkName(friend.getMarkName());
        sortModel.setMemberAddStatus(friend.getMemberAddStatus());
        sortModel.setMembernums(friend.getMembernums());
        sortModel.setName(friend.getName());
        sortModel.setReceiveTip(friend.getReceiveTip());
        sortModel.setStatus(friend.getStatus());
        sortModel.setType(friend.getType());
        sortModel.setId(friend.getId());
        return sortModel;
    }
    /**
     * Converts a phone-book entry: the model keeps the original name for display and receives the
     * pinyin form as its sort key, with the section letter chosen as in the other converters.
     */
    public static PhoneSortModel toPhoneSortModel(PhoneUserEntivity phone, PinyinHelper mPinyinHelper, LetterIndexer mLetterIndexer){
        String name =phone.getName();
        name = mPinyinHelper.toPinyin(name);
        String sortString=mLetterIndexer.getFirstLetter(name);
        if(sortString==null){
            sortString = mLetterIndexer.getFirstLetter(phone.getName());
        }
        PhoneSortModel sortModel = new PhoneSortModel(phone.getContactid(),phone.getName(),phone.getNumber(),phone.getPhone(),name,phone.isClick()).setSortLetters(mLetterIndexer.getFirstLetter(sortString));
        return sortModel;
    }
    /**
     * Returns the first non-empty value in the order remark, mark name, name, nick name, id, role,
     * and an empty string rather than null when none is set. Example: remark "" and mark name
     * "Bob" gives "Bob" even if name and nick name are also set.
     */
    public static String getDisplayName(ImFriendEntivity friendInfoEntity) {
        String displayName = "";
        if (friendInfoEntity.getRemark() != null && !friendInfoEntity.getRemark().equals("")) {
            displayName = friendInfoEntity.getRemark();
        } else if (friendInfoEntity.getMarkName() != null && !friendInfoEntity.getMarkName().equals("")) {
            displayName = friendInfoEntity.getMarkName();
        } else if (friendInfoEntity.getName() != null && !friendInfoEntity.getName().equals("")) {
            displayName = friendInfoEntity.getName();
        } else if (friendInfoEntity.getNickName() != null && !friendInfoEntity.getNickName().equals("")) {
            displayName = friendInfoEntity.getNickName();
        } else if (friendInfoEntity.getId() != null && !friendInfoEntity.getId().equals("")) {
            displayName = friendInfoEntity.getId() + "";
        }else if(friendInfoEntity.getRole() != null && !friendInfoEntity.getRole().equals("")){
            //如果都是null 那么如果有role则显示role号
            displayName = friendInfoEntity.getRole() + "";
        }

        return displayName;
    }
    /**
     * Prefers the nick name over the name, the reverse of getDisplayName's order; returns an empty
     * string when both are null or empty.
     */
    public static String getNickOrName(ImFriendEntivity friendInfoEntity) {
        String displayName = "";
        if (friendInfoEntity.getNickName() != null && !friendInfoEntity.getNickName().equals("")) {
            displayName = friendInfoEntity.getNickName();
        } else if (friendInfoEntity.getName() != null && !friendInfoEntity.getName().equals("")) {
            displayName = friendInfoEntity.getName();
        }
        return displayName;
    }
    /**
     * Turns a null or empty mobile number into an empty string, so callers can concatenate or
     * compare without a null check.
     */
    public static String getMobileNumber(ImFriendEntivity friendInfoEntity) {
        String phoneNumber = "";
        if (friendInfoEntity.getMobile() != null && !friendInfoEntity.getMobile().equals("")) {
            phoneNumber = friendInfoEntity.getMobile();
        }
        return phoneNumber;
    }
    /**
     * Serialises the clip URL and its duration with Gson into the JSON used as the body of a voice
     * message.
     */
    public static String toVoiceJson(String url, float time) {
        VoiceEntivity voiceEntivity = new VoiceEntivity();
        voiceEntivity.setTime(time);
        voiceEntivity.setUrl(url);
        return new Gson().toJson(voiceEntivity);
    }

    /**
     * 位置信息转为json字符串
     *
     * @param url
     * @param addr         具体地址
     * @param lut
     * @param lat
     */
    public static String toLocationJson(String url,
                                        String addr,
                                        double lut,
                                        double lat) {
        // Copies the four values into a LocationEntivity and returns its Gson JSON; lut and lat go
        // to separate setters, so swapping the arguments swaps the stored coordinates without any
        // error.
        LocationEntivity locationEntivity = new LocationEntivity();
        locationEntivity.setUrl(url);
        locationEntivity.setAddr(addr);
        locationEntivity.setLat(lat);
        locationEntivity.setLut(lut);
        return new Gson().toJson(locationEntivity);
    }
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity,EditText editText) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardInActivity(Activity activity) {
        // Same focus-based hide as hideKeyboard, taking only the activity.
        if ( activity.getCurrentFocus()!=null)
        {
            InputMethodManager im = (InputMethodManager)activity. getSystemService(Context .INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboardDelayed(final EditText editText) {
        // Requests the soft keyboard 200 ms later on a Timer thread, giving the EditText time to
        // be attached and focused before showSoftInput is called.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                InputMethodManager im = (InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(editText, 0);
                // Cancelling the timer from inside its own task ends the timer's background thread
                // after this single run.
                timer.cancel();
            }
        }, 200);
    }


    /**
     * Parses the red-packet JSON through parseRedPacket and returns its id turned into text by
     * string concatenation.
     */
    public static String getRedPacketIdFromJson(String redJson) {
        RedPacketEntivity red = parseRedPacket(redJson);
        return red.getRedPacketId() + "";
    }

    /**
     * Strips one leading and one trailing double quote before parsing, so an object that arrived
     * wrapped as a quoted string still parses; for example "{...}" with outer quotes becomes
     * {...}. Inner escaped quotes are left as they are, and a null argument throws at startsWith.
     */
    public static RedPacketEntivity parseRedPacket(String redJson) {
        String newInfo2 = redJson;
        if (newInfo2.startsWith("\"")) newInfo2 = newInfo2.substring(1);
        if (newInfo2.endsWith("\"")) newInfo2 = newInfo2.substring(0, newInfo2.length() - 1);
        Log.i("-----", "getRedPacketInfo: ---newInfo2=" + newInfo2);
        return new Gson().fromJson(newInfo2, RedPacketEntivity.class);
    }

    /**
     * Parses the transfer JSON through parseTransfer and returns its transfer id as text.
     */
    public static String getTransferIdFromJson(String transferJson) {
        TransferEntivity transferEntivity = parseTransfer(transferJson);
        return transferEntivity.getTransId() + "";
    }

    /**
     * Same quote stripping as parseRedPacket, then Gson parsing into a TransferEntivity.
     */
    public static TransferEntivity parseTransfer(String transferJson) {
        String newInfo2 = transferJson;
        if (newInfo2.startsWith("\"")) newInfo2 = newInfo2.substring(1);
        if (newInfo2.endsWith("\"")) newInfo2 = newInfo2.substring(0, newInfo2.length() - 1);
        Log.i("-----", "getTransferEntivityInfo: ---newInfo2=" + newInfo2);
        return new Gson().fromJson(newInfo2, TransferEntivity.class);
    }


    /**
     * 根据long时间类型获得字符串表示时间
     *
     * @return
     */
    public static String formatTimeString(String time) {
        // Expects a millisecond timestamp written as decimal text; non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        long whenStateChanged = Long.parseLong(time);
        String timestamp = formatDateTime(whenStateChanged);
        return timestamp;
    }

    /**
     * Formats in the device's default time zone; creating the formatter per call avoids sharing a
     * SimpleDateFormat, which is not thread-safe.
     */
    public static String formatDateTime(long timeMills) {
        Date time = new Date(timeMills);
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    /**
     * Spins the image one full turn around its centre over 800 ms with an accelerating curve. The
     * pivot is half the current width and height, so a 120 by 80 view turns about (60, 40); before
     * layout both are 0 and the pivot is the top-left corner. The listener starts a new spin each
     * time one ends, so the image keeps turning until its animation is cleared.
     */
    public static void flipImage(ImageView imageView) {
        float centerX = (float) imageView.getWidth() / (float) (2 * 1);
        float centerY = (float) imageView.getHeight() / (float) (2 * 1);
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, -360, centerX, centerY, 0.0f, false);
        rotation.setDuration(800);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(imageView));
        imageView.startAnimation(rotation);
    }

    /**
     * Restarts flipImage on the same view each time the animation ends, which creates the endless
     * loop; start and repeat events do nothing. Its constructor is private, so only ChatHelper
     * creates it.
     */
    public static final class FlipAnimationListener implements Animation.AnimationListener {
        private ImageView imageView;

        private FlipAnimationListener(ImageView imageView) {
            this.imageView = imageView;
        }

        public void onAnimationEnd(Animation animation) {
            ChatHelper.flipImage(imageView);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }
    /**
     * 判断当前有没有网络连接
     *
     * @return
     */
    public static boolean checkNetworkAvailable(Context context) {
        // App.netStatus is kept up to date by other code; only the value 2 counts as offline,
        // which also shows a toast, and every other value returns true.
        if (App.netStatus==2){
            ToastUtils.show(context.getString(R.string.current_net_conn_exception));
            return false;

        }
        return true;

    }
    /**
     * 判断某用户是否在好友列表中
     */
    public static boolean isFriend(long userId) {
        // Requires a logged-in user: with none, getCurrentUser returns null and reading its id
        // throws.
        UserEntivity user = getCurrentUser();
        List<ImFriendEntivity> listFriends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid = ?",
                user.getId() + "");
        if (listFriends == null) {
            return false;
        }
        boolean isFriend = false;
        for (int i = 0; i < listFriends.size(); i++) {
            // Both ids are compared after going through Integer.parseInt of their text forms, so
            // an id beyond int range throws NumberFormatException instead of comparing.
            if (Integer.parseInt(listFriends.get(i).getId() + "") == Integer.parseInt((userId + ""))) {
                isFriend = true;
                break;
            }
        }
        return isFriend;
    }
    /**
     * 根据好友id 查询对应的好友
     */
    public static ImFriendEntivity findFriendById(long userId) {
        UserEntivity user = getCurrentUser();
        // The database matches both the owner and the friend id; the first hit is returned, or
        // null when there is none.
        List<ImFriendEntivity> listFriends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid = ? and id=?",
                user.getId() + "",userId+"");
        if (listFriends == null) {
            return null;
        }
        if(listFriends.size() >0){
            return listFriends.get(0);
        }
        return null;
    }

    /**
     * 根据号码查询对应的好友
     */
    public static ImFriendEntivity findFriendByKakaNumber(long userId) {
        UserEntivity user = getCurrentUser();
        // Same lookup as findFriendById, but matches the USERKAKANUMBER column against the given
        // value.
        List<ImFriendEntivity> listFriends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid = ? and USERKAKANUMBER=?",
                user.getId() + "",userId+"");
        if (listFriends == null) {
            return null;
        }
        if(listFriends.size() >0){
            return listFriends.get(0);
        }
        return null;
    }
    /**
     * 保存登录信息到数据库
     */
    public static void saveLoginUser(ImFriendEntivity friendInfoEntity,
                                     String countryCode,
                                     String countryName,
                                     String mobile,
                                     String password,
                                     String token,
                                     boolean loginMode) {

        // Clearing the flag on every stored user first leaves at most one row with login_state 1
        // once the row below is saved, which is the row getCurrentUser then returns.
        List<UserEntivity> userList = UserEntivity.listAll(UserEntivity.class);
        for (int i = 0; i < userList.size(); i++) {
            UserEntivity user = userList.get(i);
            user.setLoginState(0);
            user.save();
        }

        // An existing row for this id is updated in place rather than duplicated; otherwise a
        // fresh row is created.
        UserEntivity user = UserEntivity.findById(UserEntivity.class, friendInfoEntity.getId());
        if(user==null){
            user = new UserEntivity();
        }

        user.setLoginState(1);
        user.setBirthday(friendInfoEntity.getBirthday());
        user.setCity(friendInfoEntity.getCity());
        user.setCreateTime(friendInfoEntity.getCreateTime());
        user.setDetail(friendInfoEntity.getDetail());
        user.setDistrict(friendInfoEntity.getDistrict());
        user.setHeadUrl(friendInfoEntity.getHeadUrl());
        user.setId(friendInfoEntity.getId());
        user.setIsBlack(friendInfoEntity.getIsBlack());
        user.setIsOnline(friendInfoEntity.getIsOnline());
        user.setMail(friendInfoEntity.getMail());
        user.setMobile(friendInfoEntity.getMobile());
        user.setName(friendInfoEntity.getName());
        user.setNeedAuth(friendInfoEntity.getNeedAuth());
        user.setNewNotification(friendInfoEntity.getNewNotification());
        user.setNickName(friendInfoEntity.getNickName());
        user.setRealName(friendInfoEntity.getRealName());
        user.setReceiveTip(friendInfoEntity.getReceiveTip());
        user.setRemark(friendInfoEntity.getRemark());
        user.setSearchMobile(friendInfoEntity.getSearchMobile());
        user.setSex(friendInfoEntity.getSex());
        user.setSign(friendInfoEntity.getSign());
        user.setStatus(friendInfoEntity.getStatus());
        // Replaces the mobile copied from the profile a few lines above with the number used to
        // log in.
        user.setMobile(mobile);
        user.setIsAuth(friendInfoEntity.getIsAuth());
        user.setIdNo(friendInfoEntity.getIdNo());
        user.setMobilePrefix(countryCode);
        // The password is stored only after passing through PasswordCoder.encode.
        user.setPassword(PasswordCoder.encode(password));
        user.setCountry(countryName);
        user.setToken(token);
        user.setLoginMode(loginMode);
        user.setFeedBackImage(friendInfoEntity.getFeedBackImage());
        user.setFirstRedpacket(friendInfoEntity.getFirstRedpacket());
        user.setUser_kaka_number(friendInfoEntity.getUser_kaka_number());
        user.setRole(friendInfoEntity.getRole());
        // Overwrites the countryName value set above with the profile's own country, so the
        // profile value is the one saved.
        user.setCountry(friendInfoEntity.getCountry());
        user.setBot_name(friendInfoEntity.getBot_name());
        user.setIs_valid(friendInfoEntity.getIs_valid());
        user.setRobotKey(friendInfoEntity.getRobotKey());
        user.save();

        // Mirrors the user into the default preferences under "user" through saveObjectToPrefs;
        // the result is only logged, so a failure here does not stop login.
        boolean user1 = ChatHelper.saveObjectToPrefs(App.getInstance().getApplicationContext(), user, "user");
        Log.i("info", "saveReadyEntivity: user1="+user1);
    }

    public static void saveReadyData(ReadyEntivity readyEntivity){
        // Does nothing at all, not even the event post, unless saveLoginUser has already marked a
        // row with login_state 1.
        List<UserEntivity> userLists = UserEntivity.find(UserEntivity.class, "login_state=?", "1");
        if (userLists.size() > 0) {
            UserEntivity currentUser = userLists.get(0);
            // Stores the user id as text under "useridkey" in the "wahu" preference file.
            com.blankj.utilcode.util.SPUtils.getInstance("wahu").put("useridkey", String.valueOf(currentUser.getId()));

            //更新allFriends
            List<ImFriendEntivity> allFriends = readyEntivity.getAllFriendsInfo();
            // Every friend row is deleted, not only this user's, before the new list is inserted;
            // a null friend list then throws on size() after the table was already emptied.
            ImFriendEntivity.deleteAll(ImFriendEntivity.class);
            List<ImFriendEntivity> friends = new ArrayList<>();
            for (int i = 0; i < allFriends.size(); i++) {
                ImFriendEntivity friend = allFriends.get(i);
                // Each friend is tagged with the owner's id so the currentid queries elsewhere
                // find it.
                friend.setCurrentid(currentUser.getId());
                friends.add(friend);
            }
            ImFriendEntivity.saveInTx(friends);//保存
            //更新groups
            List<ImGroupEntivity> groups = readyEntivity.getGroupsInfo();

            // Groups are replaced only when the snapshot contains a list; a null list leaves the
            // stored groups untouched.
            if (groups != null) {
            ImGroupEntivity.deleteAll(ImGroupEntivity.class);
            List<ImGroupEntivity> groupList = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                ImGroupEntivity group = groups.get(i);
                group.setCurrentid(currentUser.getId());
                // A group with no mark name takes the alias computed by getAlias from the user's
                // own profile.
                if (group.getMarkName() == null || group.getMarkName().equals("")) {
                    group.setMarkName(getAlias(readyEntivity.getMyInfo()));
                }
                groupList.add(group);
            }

            ImGroupEntivity.saveInTx(groupList);//保存
        }
            // Posted once per snapshot whether or not groups were present, so listeners can reload
            // friend and group lists.
            EventBus.getDefault().post("1001");
        }
    }
    /**
     * 来着服务器的名字，优先级如下：
     * 备注 > 本地username > 昵称 > id
     */
    public static String getAlias(ImFriendEntivity friendInfoEntity) {
        String displayName = "";
        if (friendInfoEntity.getMarkName() != null && !friendInfoEntity.getMarkName().equals("")) {
            displayName = friendInfoEntity.getMarkName();
        } else if (friendInfoEntity.getName() != null && !friendInfoEntity.getName().equals("")) {
            displayName = friendInfoEntity.getName();
        } else if (friendInfoEntity.getNickName() != null && !friendInfoEntity.getNickName().equals("")) {
            displayName = friendInfoEntity.getNickName();
        } else if (friendInfoEntity.getId() != null && !friendInfoEntity.getId().equals("")) {
            displayName = friendInfoEntity.getId() + "";
        }
        return displayName;
    }

    /**
     * 根据好友id 查询对应的好友
     */
    public static ImFriendEntivity findCurrentFriendById(String userId) {
        // Unlike findFriendById, takes the id as text, filters in memory by comparing the text
        // forms of the ids, and returns null instead of throwing when no user is logged in.
        UserEntivity user = getCurrentUser();
        if (user != null) {
            List<ImFriendEntivity> listFriends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid = ?",
                    user.getId() + "");

            for (int i = 0; i < listFriends.size(); i++) {
                if (("" + userId).equals("" + listFriends.get(i).getId())) {
                    return listFriends.get(i);
                }
            }
        }
        return null;
    }


    public static boolean saveObjectToPrefs(Context ctx, Object data, String preferenceName) {
        // Stores any Serializable object as Base64 text of its Java-serialised bytes under the
        // given key, and removes the key when the object is null. Returns false if serialisation
        // throws, for example on a field that is not Serializable, and otherwise returns commit's
        // result, which writes synchronously.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (data == null) {
            return sp.edit().remove(preferenceName).commit();
        }
        String base64 = null;
        ByteArrayOutputStream bArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            bArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(bArrayOutputStream);
            objectOutputStream.writeObject(data);
            // Base64.DEFAULT wraps the output with line breaks; Android's Base64.decode accepts
            // them when the value is read back.
            base64 = new String(Base64.encode(bArrayOutputStream.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Byte-array streams hold no system resources, so a failure while closing them is only
        // printed and the value is still saved.
        try {
            bArrayOutputStream.close();
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor edt = sp.edit();
        edt.putString(preferenceName, base64);
        return edt.commit();
    }

    /**
     * 获取登录用户信息
     *
     * @return
     */
    public static UserEntivity getCurrentUser() {
        // Runs a query on every call and caches the hit in App.currentUser; returns null when
        // nobody is logged in or the query throws, and leaves App.currentUser unchanged in those
        // cases.
        try {
            List<UserEntivity> userLists = UserEntivity.find(UserEntivity.class, "login_state=?", "1");
            if (userLists.size() > 0) {
                App.currentUser = userLists.get(0);
                return userLists.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.i("xixixi",e.toString());
        }
        return null;
    }

    /**
     * 通知消息
     *
     * @param message
     * @param content
     */
    public static void showNotification(ImMessage message, String content) {
        // Delegates with alert set to false.
        showNotificationIfNeeded(message, content, false);
    }

    /**
     * 显示消息通知：需要及时响铃或者震动
     *
     * @param message
     * @param content
     * @param alert
     */
    public static void showNotificationIfNeeded(ImMessage message, String content, boolean alert) {

        // Decides whether and how to notify. If the open chat in App.destid is this message's
        // conversation, destid is not -1 and the app is in the foreground, only system messages of
        // a few types notify. Every other case goes through build.
        Context ctx = App.getInstance().getApplicationContext();


        SharedPrefs sp = new SharedPrefs(App.getInstance(), "newnotifiction");
        // The value "2" in the "newnotifiction" preference turns off all notifications, and the
        // method returns before anything else.
        String bs = sp.get("newnotifiction", "");
        if (bs.equals("2")) {
            return;
        }
        String contentTemp = content;
        // For types 20, 22 and 0 the content is MsgEntity JSON, and only its message string is
        // passed on.
        if (message.getType() == 20
                || message.getType() == 22
                || message.getType() == 0
        ) {
            contentTemp = new Gson().fromJson(contentTemp, MsgEntity.class).getMsgString();
        }

        // The conversation key is the group id for group messages (fromType 2) and the sender id
        // otherwise; for example, a message to group 42 while App.destid is 42 counts as the open
        // chat.
        if ((App.destid + "").equals(message.getFromType() == 2 ? message.getDestid() + "" : message.getFromid() + "")
                && !((App.destid + "").equals("-1"))) {//正处在聊天中,且不是刚好在聊天列表


            // Separates a chat that is on screen from one left open while the app is in the
            // background, where a normal notification is still built.
            if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                Intent intent = new Intent();
                String titleText = "";
                // Only system messages (fromType 3) get an intent and title here; ordinary
                // messages for the chat on screen produce no notification.
                if (message.getFromType() == 3) {
                    intent = new Intent(App.getInstance().getApplicationContext(),MainActivity.class);
                    intent.putExtra("typetag",11);
                    titleText = App.getInstance().getString(R.string.system_message);
                }

                if (message.getFromType() == 3) {
                    if (message.getMessageType() == 11) {
                        // Every foreground system notice here passes 0 as the notification id and
                        // opens MainActivity with typetag 11.
                        NotificationHelper.showIntentNotification(App.getInstance().getApplicationContext(), intent, 0, R.mipmap.applogo, "",titleText, App.getInstance().getString(R.string.apply_add_friend),alert);
                    } else if(message.getMessageType() == 39){
                        NotificationHelper.showIntentNotification(App.getInstance().getApplicationContext(), intent, 0, R.mipmap.applogo, "","咔咔支付","您有一笔款项到账",alert);
                    } else if(message.getMessageType() == 1111111){
                        NotificationHelper.showIntentNotification(App.getInstance().getApplicationContext(), intent, 0, R.mipmap.applogo, "","咔咔支付","您有一笔款项支付成功",alert);
                    } else if (message.getMessageType() == 51) {
                        NotificationHelper.showIntentNotification(App.getInstance().getApplicationContext(), intent, 0, R.mipmap.applogo, "",titleText, App.getInstance().getString(R.string.recvier_news),alert);
                    }
                }
            } else {
                build(message, contentTemp, alert, ctx,0);
            }
        } else {
            build(message, contentTemp, alert, ctx,0);
        }


    }

    /**
     * 构建通知
     *
     * @param message
     * @param content
     * @param alert
     * @param ctx
     */
    private static void build(ImMessage message, String content, boolean alert, Context ctx, int notifyId) {
        // Picks the target screen and notification id by fromType. Type 1 opens the one-to-one
        // chat, type 2 the group chat, and type 3 MainActivity, which keeps the caller's id.
        // System messages get text only for types 11, 13, 39, 1111111 and 51. Other messages map
        // wallet, transfer, red-packet, exchange, order and identity types to fixed or templated
        // text. Types 53 and 54 show nothing, and every other type shows the raw content.
        Intent intent = new Intent(ctx, ChatlistActivity.class);
        if (message.getFromType() == 1) {
            intent = new Intent(ctx, ChatlistActivity.class);
            intent.putExtra("destid", message.getFromid());
            intent.putExtra("notifytype", 1);
            // The sender id becomes the notification id through its text form, so one notification
            // is kept per peer; an id beyond int range makes parseInt throw.
            notifyId = Integer.parseInt(message.getFromid() + "");
        } else if (message.getFromType() == 2) {
            intent = new Intent(ctx, ChatGroupsActivity.class);
            intent.putExtra("groupid", message.getDestid());
            // The group id serves as the notification id, so one notification is kept per group.
            notifyId = Integer.parseInt(message.getDestid() + "");
            intent.putExtra("notifytype", 2);
        } else if(message.getFromType() == 3) {
            com.orhanobut.logger.Logger.d(MainActivity.tag+"::Constant.FROM_TYPE_SYS:(App.destid + \"\").equals(\"-1\"):");
            intent = new Intent(ctx,MainActivity.class);
            intent.putExtra("int",1);
        }
        // The title defaults to the sender name; concatenation turns a null name into the text
        // "null".
        String title = message.getFromname() + "";

        com.orhanobut.logger.Logger.d("onMessage:打印打印通知信息：" + message.toString());
        if (message.getFromType() == 3) {
            if (message.getMessageType() == 11) {
                NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, "",title, App.getInstance().getString(R.string.apply_add_friend),alert);
            } else if (message.getMessageType() == 13) {
                try {
                    String value = message.getContent();
                    // A join request carries a JSON body holding the group name; if parsing fails
                    // the error is logged and no notification is shown.
                    ShengqingGroupBean entity = new Gson().fromJson(value, ShengqingGroupBean.class);
                    String groupName = entity.getGroupName();
                    NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, "",title, App.getInstance().getString(R.string.apply_join) + "\"" + groupName + "\"",alert);
                } catch (Exception r) {
                    Log.i("info", "notification: ",r);
                }
            } else if(message.getMessageType() == 39){
                NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, "","咔咔支付","您有一笔款项到账",alert);
            } else if(message.getMessageType() == 1111111){
                NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, "","咔咔支付","您有一笔款项支付成功",alert);
            } else if (message.getMessageType() == 51) {
                NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, "",title, App.getInstance().getString(R.string.recvier_news),alert);
            }
        }else {
            String content2 = "";
            if (message.getMessageType() == 17) {
                RedPacketContent redPacketEntivity = new Gson().fromJson(content, RedPacketContent.class);
                String msg = redPacketEntivity.getMsg();
                // Falls back to a default resource string when the packet carries no message, then
                // prefixes the red-packet label.
                if (msg == null || TextUtils.isEmpty(msg)) {
                    msg = ctx.getString(R.string.ordinary_red_packet_messagemr);
                }
                content2 = ctx.getString(R.string.notification_red_packet)+msg;
                Logger.errorTag("红包的",content2);
            }else if (message.getMessageType() == 18) {
                com.my.wallet.entity.TransferInfo transferEntivity = new Gson().fromJson(content, com.my.wallet.entity.TransferInfo.class);
                String fromId = transferEntivity.getFromId();
                // The wording depends on direction: if this user sent the transfer the text says
                // it waits for the friend, otherwise it waits for this user.
                if(TextUtils.equals(fromId,App.userId)){
                    content2 = ctx.getString(R.string.transfer_wait_firend_confirm);
                }else {
                    content2 = ctx.getString(R.string.transfer_wait_you_confirm);
                }
            }else if(message.getMessageType() == 20){
                content2 = ctx.getString(R.string.firend_confirm_transfer);

            }else if(message.getMessageType() == 70){
                content2 = ctx.getString(R.string.you_confirm_transfer);
            }else if(message.getMessageType() == 21){
                content2 = ctx.getString(R.string.transfer_overtime_money_already_back);

            }
            else if (message.getMessageType() == 19) {
                RedPacketContent redPacketEntivity = new Gson().fromJson(content, RedPacketContent.class);
                String fromName = redPacketEntivity.getFromName();
                // The sender name read from the packet JSON fills the template through getString's
                // format arguments.
                content2 = ctx.getString(R.string.who_get_you_red_package,fromName);
            }else if(message.getMessageType() == 69) {
                RedPacketContent redPacketEntivity = new Gson().fromJson(content, RedPacketContent.class);
                String fromName = redPacketEntivity.getFromName();
                content2 = ctx.getString(R.string.you_get_other_red_package,fromName);

            }else if(message.getMessageType() == 24) {
                content2 = ctx.getString(R.string.you_group_red_package_had_run_out);
            }
            else if(message.getMessageType() == 22) {
                content2 = ctx.getString(R.string.red_package_out_time);
            }else if(message.getMessageType() == 66){
                //此时应该解析content，获取出fromId，如果和自己一样，那么显示
                com.my.wallet.entity.ContractContent transferEntivity = new Gson().fromJson(content, com.my.wallet.entity.ContractContent.class);
                String fromId = transferEntivity.getFromId();

                // Same direction check as for transfers, applied to exchange contracts.
                if(TextUtils.equals(fromId,App.userId)){
                    content2 = ctx.getString(R.string.exchange_wait_firend_confirm);
                }else {
                    content2 = ctx.getString(R.string.exchange_wait_you_confirm);
                }
            }else if(message.getMessageType() == 68){
                content2 = ctx.getString(R.string.firend_confirm_exchange);

            }else if(message.getMessageType() == 67){
                content2 = ctx.getString(R.string.mutual_exchange_out_time);
            }
            else if(message.getMessageType() == 28) {
                content2 = ctx.getString(R.string.notification_idcard);
            }
            else if(message.getMessageType() == 2002) {
                content2 = ctx.getString(R.string.str_c2c_share_title);
            }
            else if(message.getMessageType() == 2001) {
                // Order messages of types 2001 and 2000 show the order title in square brackets,
                // so title "Buy" becomes "[Buy]".
                C2COrderEntity c2COrderEntity = new Gson().fromJson(content, C2COrderEntity.class);
                content2 ="["+ c2COrderEntity.getTitle()+"]";
            }
            else if(message.getMessageType() == 2000) {
                C2COrderEntity c2COrderEntity = new Gson().fromJson(content, C2COrderEntity.class);
                content2 ="["+ c2COrderEntity.getTitle()+"]";
            }

            else if(message.getMessageType() == 80) {
                // Type 80 shows the msg field of its JSON body in square brackets.
                OTCSystemBean data = new Gson().fromJson(content, OTCSystemBean.class);
                content2 =  "["+ data.getMsg()+"]";

            } else  if(message.getMessageType() == 53) {
				// Types 53 and 54 return before any notification is posted.
				return;
			}else  if(message.getMessageType() == 54) {
				return;
			}
            else {
                // Fallback for plain messages. In a group the title becomes the stored group name
                // when the group row is found, and the text gets a "sender:" prefix, so sender Ann
                // writing hi gives "Ann:hi". Only this branch passes the fromType as the fourth
                // argument.
                String text = content;
                if(message.getFromType() == 2){
                    ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class,message.getDestid());
                    if (group != null) {
                        title=group.getName();
                    }
                    text = message.getFromname()+":"+content;
                }

                NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, message.getFromType()+"", title, text, alert);
                return;
            }

            // Reached by the types that set content2 above; they all share the chosen title and
            // notification id.
            NotificationHelper.showIntentNotification(ctx, intent, notifyId, R.mipmap.applogo, "", title, content2, alert);

        }
    }


    /**
     * 格式化时长
     *
     * @param longTime
     * @return
     */
    public static String formatDuration(long longTime) {
        // Splits a count of seconds into hours, minutes and seconds with Chinese unit suffixes,
        // dropping trailing zero parts. Example: 3725 gives 1时2分5秒, 3600 gives 1时, and 125 gives
        // 2分5秒. When hours are present and minutes are zero the seconds are dropped too, so 3605
        // also gives 1时; zero gives 0秒.
        String result = "";
        int hour = (int) (longTime / 3600);
        int minute = (int) ((longTime % 3600) / 60);
        int second = (int) (longTime % 60);
        if (hour > 0) {
            if (minute <= 0) {
                result = "" + hour + "时";
            } else if (second <= 0) {
                result = "" + hour + "时" + minute + "分";
            } else {
                result = "" + hour + "时" + minute + "分" + second + "秒";
            }
        } else {
            if (minute <= 0) {
                result = "" + second + "秒";
            } else if (second <= 0) {
                result = "" + minute + "分";
            } else {
                result = "" + minute + "分" + second + "秒";
            }
        }
        return result;
    }

    public static List<ImFriendEntivity> getWFriendsInfo() {
        UserEntivity mainUser = getCurrentUser();

        // Returns only rows whose is_black column is "0"; requires a logged-in user, since the
        // owner id is read from getCurrentUser.
        List<ImFriendEntivity> allFriends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid = ? and is_black=?", "" + mainUser.getId(), "0");

        return allFriends;
    }

    /**
     * 获取软件版本名
     */
    public static String getVersion(Context context) {
        try {
            // Reads this package's versionName from the package manager and returns an empty
            // string if the lookup throws.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取软件版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // Reads the integer versionCode and returns 0 if the lookup throws.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static String getEncodedSign() {
        // Appends the current user id to a fixed prefix and Base64-encodes the platform-default
        // bytes; Base64.DEFAULT ends the output with a line break, which is part of the returned
        // text.
        String str = "YOUR_SIGN_KEY" + ChatHelper.getUserId();
        return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
    }


    public static void saveGroupFriends(List<ImFriendEntivity> groupFriends , long groupId) {
        // A null or empty list returns early and keeps the stored members. Otherwise the group's
        // old member rows are deleted, and each friend is wrapped in a GroupFriendEntivity tagged
        // with the group id and saved in one saveInTx call. The elapsed milliseconds are logged.
        if (groupFriends == null || groupFriends.size() <= 0) {
            return;
        }
        long time= System.currentTimeMillis();
        List<GroupFriendEntivity> oldFriends = findGroupFriends(groupId);
        if (oldFriends != null && oldFriends.size() > 0) {
            GroupFriendEntivity.deleteInTx(oldFriends);
        }
        List<GroupFriendEntivity> newFriends = new ArrayList<>();
        for (int i = 0; i < groupFriends.size(); i++) {
            GroupFriendEntivity newFriend = new GroupFriendEntivity(groupFriends.get(i));
            newFriend.setBelongGroupId(groupId);
            newFriends.add(newFriend);
        }
        GroupFriendEntivity.saveInTx(newFriends);

        Logger.error("时间=="+(System.currentTimeMillis()-time));
    }

    public static void addGroupFriend(ImFriendEntivity friend, long groupId) {
        // Stores one member row for the group; a null friend is ignored.
        if (friend!=null) {
            GroupFriendEntivity f = new GroupFriendEntivity(friend);
            f.setBelongGroupId(groupId);
            f.save();//保存
        }
    }


    public static void removeGroupFriend(ImFriendEntivity friend, long groupId) {
        // Deletes the member row that matches the entity built from the friend for this group; a
        // null friend is ignored.
        if (friend!=null) {
            GroupFriendEntivity f = new GroupFriendEntivity(friend);
            f.setBelongGroupId(groupId);
            f.delete();//删除
        }
    }

    public static List<ImFriendEntivity> getGroupFriends(String groupId) {
        // Maps stored member rows back to ImFriendEntivity through getImFriend; returns an empty
        // list, never null, when the group has no stored members.
        List<ImFriendEntivity> newGroupFriends = new ArrayList<ImFriendEntivity>();
        List<GroupFriendEntivity> friends = GroupFriendEntivity.find(GroupFriendEntivity.class, "belong_group_id=?", groupId + "");
        if (friends != null && friends.size() > 0) {
            for (int i = 0; i < friends.size(); i++) {
                GroupFriendEntivity friend = friends.get(i);
                newGroupFriends.add(friend.getImFriend());
            }
        }
        return newGroupFriends;
    }

    public static List<GroupFriendEntivity> findGroupFriends(long groupId) {
        // Returns the raw member rows for the group as the query returns them; saveGroupFriends
        // uses it to find rows to delete.
        List<GroupFriendEntivity> friends = GroupFriendEntivity.find(GroupFriendEntivity.class, "belong_group_id=?", groupId + "");
        return friends;
    }

    /**
     * 应用登陆数据
     *
     * @param readyEntivity
     * @param loginEntivity
     */
    public void applyLoginData(final ReadyEntivity readyEntivity,
                               final String countryCode,
                               final String countryName,
                               final String mobile,
                               final String password,
                               final String token,
                               boolean loginMode,
                               final LoginEntivity loginEntivity) {

        // Applies the snapshot in a fixed order: new top-chat entries, then the login user, then
        // friends and groups through saveReadyData, which relies on the login flag just set, then
        // the pay info.
        ImFriendEntivity mainUser = readyEntivity.getMyInfo();

        List<TipEntity> topList = readyEntivity.getTopList();
        // A missing top list is treated as empty.
        if(topList==null) topList = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            TipEntity newTop = topList.get(i);
            // Only entries whose dest_id and user_id pair is not stored yet are saved, so repeated
            // logins do not duplicate them; existing entries are not updated.
            List<TipEntity> oldTops = TipEntity.find(TipEntity.class, "dest_id=? and user_id=?", newTop.getDestId(), newTop.getUserId());
            if (oldTops.size() == 0) {
                newTop.save();
            }
        }

        // Must run before saveReadyData, which proceeds only when a row with login_state 1 exists.
        saveLoginUser(mainUser, countryCode, countryName, mobile, password, token, loginMode);
        saveReadyData(readyEntivity);

        String payInfo = readyEntivity.getPayInfo();

        // Pay info is written onto the user row saved above, and only when the snapshot carries a
        // non-empty value.
        if(payInfo != null && !payInfo.equals("")){
            UserEntivity currentUser = getCurrentUser();
            if(currentUser != null){
                currentUser.setPayInfo(payInfo);
                ImFriendEntivity.save(currentUser);
            }
        }
    }

    public static void performLogin(ApiRepository apiRepository,
                                    final String countryCode,
                                    final String countryName,
                                    final String mobile,
                                    final String password,
                                    final String token,
                                    final boolean loginMode,
                                    final LoginEntivity loginEntivity,
                                    final Activity activity,
                                    final View view){

        // Fetches the startup snapshot and finishes login on success. Phone, nickname and upload
        // limit go to AppConstants, then a worker thread stores the IM settings and sign, applies
        // the snapshot, sets the login flag and leaves for the next screen. API errors only show
        // their display message as a toast.
        Log.i("ready前======",""+loginMode);
        apiRepository.ready()
                .subscribe(new BaseObserver(){

                    @Override
                    public void onNext(Object result) {
                        // The observer delivers the raw JSON text of the snapshot, which is cast
                        // and parsed here.
                        String jsonString = (String)result;
                        handleReadyData(jsonString);
                    }

                    public void handleReadyData(String jsonString) {
                        Logger.error("ready_jsonString:"+jsonString);
                        ReadyEntivity readyEntivity = new Gson().fromJson(jsonString, ReadyEntivity.class);
                        // getMyInfo must be present: these fields are read on the callback thread
                        // before the worker starts, and a missing profile throws here.
                        AppConstants.phone = readyEntivity.getMyInfo().getMobile();
                        AppConstants.nickName = readyEntivity.getMyInfo().getNickName();
                        AppConstants.fileUploadMaxSize = readyEntivity.getFileUploadMaxSize();

                        // Database writes run off the callback thread; only the view change is
                        // posted back with runOnUiThread, while startActivity and finish are
                        // called from this worker.
                        new Thread(new Runnable() {


                            @Override
                            public void run() {
                                // Publishes the server address and token from the login response
                                // into App's static fields and marks the socket as not connected.
                                App.serverAddress =  loginEntivity.getImServerUrl();
                                App.serverPort = loginEntivity.getToken();
                                App.socketConnected = false;

                                // Type 1 makes imConfig store the URL and token in "myshare",
                                // where a later call with another type reads them back.
                                ChatHelper.imConfig(App.getInstance(), loginEntivity.getImServerUrl(), loginEntivity.getToken(), 1);

                                // 存储签名
                                if (loginEntivity.getSign() != null) {
                                    // The sign is stored only when the login response carries one,
                                    // so an earlier value is kept otherwise.
                                    PreferenceUtils.putPreference(App.getInstance(),"imsign",loginEntivity.getSign());
                                }
                                // applyLoginData is an instance method, so a temporary ChatHelper
                                // is created just to call it.
                                ChatHelper mMainActivity = new ChatHelper();
                                mMainActivity.applyLoginData(readyEntivity,countryCode,countryName,mobile,password,token,loginMode,loginEntivity);
                                // The "login" flag in "myshare" is set only after the snapshot has
                                // been stored.
                                ChatHelper.loginState(activity, true, 1);


                                // A null or empty nickname leads to the nickname screen instead of
                                // the main screen; both paths hide the given view and finish the
                                // activity.
                                if(AppConstants.nickName != null && !TextUtils.isEmpty(AppConstants.nickName)){

                                    if(activity != null){
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        activity.startActivity(intent);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(view != null)view.setVisibility(View.GONE);
                                            }
                                        });

                                        activity.finish();
                                    }
                                }else{
                                    if(activity != null) {
                                        Intent intent = new Intent(activity, SetNickNameActivity.class);
                                        activity.startActivity(intent);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(view != null)view.setVisibility(View.GONE);
                                            }
                                        });
                                        activity.finish();
                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Shows the error's display message; nothing is stored and the screen
                        // stays as it is.
                        ToastUtils.show(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 验证手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isValidPhone(String mobile) {
        // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits. A
        // second digit of 2 or a total of 10 digits fails, and null or empty returns false.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        } else {
            return mobile.matches("[1][345789]\\d{9}");
        }
    }

    /**
     * 打开文件
     */
    public static Intent openFile(String param) {
        // Returns null when the file does not exist; otherwise picks an intent builder from the
        // extension.
        File file = new File(param);
        if (!file.exists())
            return null;
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            return createAudioIntent(param);
        } else if (end.equals("amr") || end.equals("mp4")) {
            return createVideoIntent(param);
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            return createImageIntent(param);
        } else if (end.equals("apk")) {
            return createApkIntent(param);
        } else if (end.equals("ppt")) {
            return createPptIntent(param);
        } else if (end.equals("xls") || end.equals("xlsx")) {
            return createExcelIntent(param);
        } else if (end.equals("doc") || end.equals("docx")) {
            return createWordIntent(param);
        } else if (end.equals("pdf")) {
            return createPdfIntent(param);
        } else if (end.equals("chm")) {
            return createChmIntent(param);
        } else if (end.equals("txt") || end.equals("db") || end.equals("pages")) {
            return createTextIntent(param, false);
        } else {
            return createDefaultFileIntent(param);
        }
    }

    public static Intent createDefaultFileIntent(String param) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        // Up to API 23 a plain file URI is used; from API 24 a file URI handed to another app
        // throws FileUriExposedException, so a FileProvider content URI with this app's authority
        // is built instead, and FLAG_GRANT_READ_URI_PERMISSION lets the receiver read it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "*/*");
        return intent;
    }

    /**
     * Opens an APK with the package-archive MIME type, so the system installer can handle it.
     */
    public static Intent createApkIntent(String param) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        return intent;
    }

    public static Intent createVideoIntent(String param) {
        // Unlike the document builders, the video and audio intents carry FLAG_ACTIVITY_CLEAR_TOP
        // but not FLAG_ACTIVITY_NEW_TASK, so they must be started from an Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "video/*");
        return intent;
    }

    public static Intent createAudioIntent(String param) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "audio/*");
        return intent;
    }

    public static Intent createImageIntent(String param) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "image/*");
        return intent;
    }

    public static Intent createPptIntent(String param) {
        // Uses the PowerPoint MIME type; only the "ppt" extension reaches this builder.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
        return intent;
    }

    public static Intent createExcelIntent(String param) {
        // Uses the older Excel MIME type for both "xls" and "xlsx" files.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "application/vnd.ms-excel");
        return intent;
    }

    public static Intent createWordIntent(String param) {
        // Uses the older Word MIME type for both "doc" and "docx" files.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "application/msword");
        return intent;
    }

    public static Intent createChmIntent(String param) {
        // Typed as compiled HTML help, so only apps that register that type are offered.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "application/x-chm");
        return intent;
    }

    public static Intent createTextIntent(String param, boolean paramBoolean) {
        // With paramBoolean true the string is parsed as a URI as it stands; with false it is a
        // file path converted like the other builders. openFile always passes false.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (paramBoolean) {
            Uri uri1 = Uri.parse(param);
            intent.setDataAndType(uri1, "text/plain");
        } else {
            Uri fileUri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                fileUri = Uri.fromFile(new File(param));
            } else {
                fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
            }
            intent.setDataAndType(fileUri, "text/plain");
        }
        return intent;
    }

    public static Intent createPdfIntent(String param) {
        // Opens the file typed "application/pdf" in a new task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(new File(param));
        } else {
            fileUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), ProviderUtils.getProviderAuthority(App.getInstance().getApplicationContext()), new File(param));
        }
        intent.setDataAndType(fileUri, "application/pdf");
        return intent;
    }

    /**
     * 通过图片Uri获取图片路径
     *
     * @param context
     * @param contentUri
     * @return
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Returns the path part for file URIs and for URIs with no scheme. For content URIs it
        // returns the MediaStore DATA column of the first row. It returns null for a null URI,
        // another scheme, a null cursor, no rows or a missing column.
        if (contentUri == null) {
            return null;
        }
        String result = null;
        final String scheme = contentUri.getScheme();
        if (scheme == null)
            result = contentUri.getPath();
        else if ("file".equals(scheme)) {
            result = contentUri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        result = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return result;
    }

    public static boolean isFileDownloaded(String url) {
        // Treats the text after the last "/" as the file name and checks for it in a fixed app
        // folder under the external storage root. split drops trailing empty parts, so a URL
        // ending in "/" uses the segment before it. Any exception counts as not downloaded.
        String[] urlName = url.split("/");
        String fileName = urlName[urlName.length-1];
        boolean exists = false;
        String sdcaerDir = Environment.getExternalStorageDirectory() + File.separator;
        String filePath = sdcaerDir + "KAKA" + File.separator + fileName;
        try {
            File file = new File(filePath);
            exists = file.exists();
            if(!exists){
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void saveReadFlag(Context ctx, boolean data) {
        // Stores a single "read" boolean in the private "myshare" file; commit writes it
        // synchronously.
        SharedPreferences sp = ctx.getSharedPreferences("myshare",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putBoolean("read", data);
        edt.commit();
    }

    public static boolean getReadFlag(Context ctx) {
        // Reads the flag written by saveReadFlag, defaulting to false when it was never written.
        SharedPreferences sp = ctx.getSharedPreferences("myshare",
                Context.MODE_PRIVATE);
        return sp.getBoolean("read", false);
    }

    public static String imConfig(Context ctx, String data1, String data2, int type) {
        // Serves as setter and getter. Type 1 stores the URL and token and returns an empty
        // string; any other type returns both joined by three underscores, so url "u" and token
        // "t" give "u___t", with unset values read as empty.
        SharedPreferences sp = ctx.getSharedPreferences("myshare",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        if (type == 1) {
            edt.putString("imurl", data1);
            edt.putString("imtoken", data2);
            edt.commit();
            return "";
        } else {
            return sp.getString("imurl", "") + "___"
                    + sp.getString("imtoken", "");
        }
    }

    public static boolean loginState(Context ctx, boolean data, int type) {
        // Same setter/getter pattern for the "login" flag: type 1 writes data and always returns
        // false, and any other type returns the stored flag, false if unset.
        SharedPreferences sp = ctx.getSharedPreferences("myshare",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        if (type == 1) {
            edt.putBoolean("login", data);
            edt.commit();
            return false;
        } else {
            return sp.getBoolean("login", false);
        }
    }

    public static String getPrefString(Context ctx, String key) {
        // Reads any string from "myshare", such as the imurl and imtoken values written by
        // imConfig, and returns an empty string when the key is absent.
        SharedPreferences sp = ctx.getSharedPreferences("myshare",
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * One toast is shared by every call, so rapid calls update it instead of queueing separate
     * toasts.
     */
    protected static Toast toast = null;
    /**
     * Millisecond timestamps used by showToast to decide when repeated text may be shown again.
     */
    private static long lastToastShowTime = 0;
    private static long currentToastTime = 0;
    /**
     * The text last set on the shared toast through setText.
     */
    private static String lastToastText;
    /**
     * Toast提示统一封装
     *
     * @param ctx
     * @param content
     */
    public static void showToast(Context ctx, String content) {
        // Creates the toast from the application context on the first call so it does not hold an
        // Activity. Later calls set and show new text. Text equal to lastToastText is shown again
        // only when the clock has moved past lastToastShowTime.
        if (toast == null) {
            toast = Toast.makeText(ctx.getApplicationContext(), content, Toast.LENGTH_SHORT);
            toast.show();
            lastToastShowTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            if (content.equals(lastToastText)) {
                if (currentToastTime - lastToastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastToastText = content;
                toast.setText(content);
                toast.show();
            }
        }
        lastToastShowTime = currentToastTime;
    }

    /**
     * 求球面两点之间的距离
     * 注意参数排列顺序
     *
     * @param lon1
     * @param lat1
     * @param lon2
     * @param lat2
     * @return
     */
    public static double calculateDistance(double lon1,
                                           double lat1,
                                           double lon2,
                                           double lat2) {
        // Haversine great-circle distance in metres on a sphere of radius 6378137 m; each point is
        // given as longitude, then latitude. Two points one degree of latitude apart on one
        // meridian give about 111319.49 m.
        double EARTH_RADIUS = 6378137.0;
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lon1) - toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Multiplying by 10000, rounding and dividing keeps four decimals, so 12.345678 becomes
        // 12.3457.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * Callbacks for showConfirmDialog's two buttons; each is called after the dialog has been
     * dismissed.
     */
    public interface NegativeClickListener {
        void onclick();
    }

    public interface PositiveClickListener {
        void onclick();
    }

    /**
     * 裁剪图片
     *
     * @param data
     */
    public static void cropImage(Activity ctx, Uri data, int w, int h,
                                 int request, float aspecRatio) {
        // Starts an external crop activity through the camera CROP action. The output URI is the
        // input URI, so the image is overwritten in place. The aspect is fixed at 2:2 whatever the
        // arguments, output is w by h as JPEG, and no bitmap comes back in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ctx.startActivityForResult(intent, request);
    }

    public static void cropImageFile(Activity ctx, File file, int w, int h,
                                     int request, float aspecRatio) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The input is the file's MediaStore content URI from getImageUri, which can insert the
        // file into MediaStore; the crop result is written back to the same file through a file
        // URI.
        intent.setDataAndType(getImageUri(ctx, file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ctx.startActivityForResult(intent, request);
    }

    /**
     * 创建消息
     *
     * @return
     */
    public static ImMessage createMessage(int st,
                                          int sType,
                                          int rType,
                                          int type,
                                          String message_id,
                                          long from,
                                          int session_id,
                                          long cont,
                                          String tp,
                                          int time,
                                          long time1,
                                          long time2,
                                          int time3,
                                          String time4,
                                          float aud,
                                          String app) {
        // Builds an outgoing message, with each argument going to the setter it is passed to. st
        // sets the version, sType the device type, rType the geo id, session_id the from type and
        // cont the destination id. tp is the content, time the message type, time1 and time2 the
        // send and receive times, time3 the status, time4 the file path, aud the voice length and
        // app the icon URL.
        ImMessage pushData = new ImMessage();
        pushData.setVersion(st);
        pushData.setDevType(sType);
        pushData.setUserVoiceTime(aud);
        pushData.setType(type);
        pushData.setGeoId(rType);
        pushData.setMsgId(message_id);
        pushData.setFromid(from);
        pushData.setFromType(session_id);
        pushData.setFilePath(time4);
        pushData.setDestid(cont);
        // Content that is exactly the text "null" is stored as "null " with a trailing space; a
        // null tp throws on equals.
        pushData.setContent(tp.equals("null") ? "null " : tp);
        pushData.setMessageType(time);
        // The sender name is the logged-in user's nickname, so a user must be logged in or this
        // line throws.
        pushData.setFromname(getCurrentUser().getNickName());
        pushData.setSendTime(time1);
        pushData.setReceiveTime(time2);
        pushData.setStatus(time3);
        // Every new message starts with send state 0.
        pushData.setSendState(0);
        pushData.setImageIconUrl(app);
        // The sender id is App's current user id parsed as a long, which throws if it is not
        // numeric.
        pushData.setSendId(Long.parseLong(App.getCurrentUserId()));
        pushData.setLanguage(App.callPeerName);
        pushData.setAppVersion(getVersion(App.getInstance().getApplicationContext()));
        Log.e("群消息======","====设置消息AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA==="+pushData.toString());
        return pushData;
    }
    /**
     * 创建消息，可指定发送者名称和扩展字段
     *
     * @return
     */
    public static ImMessage createMessageWithExt(int st,
                                                 int sType,
                                                 int rType,
                                                 int type,
                                                 String message_id,
                                                 long from,
                                                 int session_id,
                                                 long cont,
                                                 String tp,
                                                 int time,
                                                 long time1,
                                                 long time2,
                                                 int time3,
                                                 String time4,
                                                 float aud,
                                                 String app,String fromName,
                                                 String ext) {
        // Same fields as createMessage, plus an ext string and an explicit sender name, which is
        // used unless null or empty, in which case the logged-in user's nickname is used.
        ImMessage pushData = new ImMessage();
        pushData.setVersion(st);
        pushData.setDevType(sType);
        pushData.setUserVoiceTime(aud);
        pushData.setType(type);
        pushData.setGeoId(rType);
        pushData.setMsgId(message_id);
        pushData.setFromid(from);
        pushData.setFromType(session_id);
        pushData.setFilePath(time4);
        pushData.setDestid(cont);
        pushData.setContent(tp.equals("null") ? "null " : tp);
        pushData.setMessageType(time);
        if(fromName==null|| mabeijianxi.camera.util.StringUtils.isEmpty(fromName))
            pushData.setFromname(getCurrentUser().getNickName());
        else pushData.setFromname(fromName);
        pushData.setSendTime(time1);
        pushData.setReceiveTime(time2);
        pushData.setStatus(time3);
        pushData.setSendState(0);
        pushData.setImageIconUrl(app);
        pushData.setExt(ext);
        pushData.setSendId(Long.parseLong(App.getCurrentUserId()));
        pushData.setLanguage(App.callPeerName);
        pushData.setAppVersion(getVersion(App.getInstance().getApplicationContext()));
        return pushData;
    }

    /**
     * 设置EditText最大长度，并过滤特殊符号和表情
     *
     * @param editText
     * @param length
     */
    public static void setInputFilters(EditText editText, int length) {
        // Installs three filters in order: one rejects text with a listed punctuation mark or a
        // space, one caps the total length, and one rejects the listed emoji ranges. A rejected
        // insertion is dropped whole, so pasting "ab!c" inserts nothing, while a null return keeps
        // the source. setFilters replaces any filters the field had before.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // The class lists ASCII punctuation, full-width punctuation and a plain space; the
                // pattern is compiled again on each call to filter.
                Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
                Matcher m = p.matcher(source.toString());
                if (m.find()) return "";
                return null;
            }
        };

        InputFilter emojiFilter = new InputFilter() {

            // The first two ranges match surrogate pairs whose high surrogate is D83C or D83D; the
            // last matches the BMP symbols U+2600 to U+27FF.
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|" +
                            "[\ud83d\udc00-\ud83d\udfff]|" +
                            "[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(length), emojiFilter});
    }
    public static void setLengthFilters(EditText editText, int length) {
        // Installs only the length cap and the emoji filter, in that order, so punctuation and
        // spaces can be typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
                Matcher m = p.matcher(source.toString());
                if (m.find()) return "";
                return null;
            }
        };

        InputFilter emojiFilter = new InputFilter() {

            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|" +
                            "[\ud83d\udc00-\ud83d\udfff]|" +
                            "[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length), emojiFilter});
    }


    /**
     * [含有表情字符的判断] true-含有; false-不含
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji1(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            // A high surrogate at the last index has no partner and is skipped without being
            // flagged.
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i + 1 < len) {
                    char ls = source.charAt(i + 1);
                    // Surrogate decoding: D83D followed by DE00 gives 3D times 400 plus 200 plus
                    // 10000, which is 0x1F600 and lies inside the flagged range.
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // non surrogate
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b
                        || hs == 0x2b50 || hs == 0x231A) {
                    return true;
                }
                if (source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    if (ls == 0x20e3) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
    /**
     * dialog提示
     *
     * @param cont
     * @param back
     * @param positive
     */
    public static void showConfirmDialog(Context ctx,
                                         String cont,
                                         String back,
                                         String positive,
                                         final NegativeClickListener negative,
                                         final PositiveClickListener positiveClickListener) {

        // Shows a two-button message dialog. Each button dismisses it before calling its listener,
        // and a null listener just closes it. The context must be an Activity using an AppCompat
        // theme, as this support AlertDialog needs.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(cont);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (positiveClickListener != null) {
                    positiveClickListener.onclick();
                }
            }
        });
        builder.setNegativeButton(back, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (negative != null) {
                    negative.onclick();

                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 删除群
     *
     * @param groupid
     * @param userId
     */
    public static void deleteGroup(final String groupid, final String userId) {
        // On a background thread, removes the group row owned by userId, the first
        // conversation-list entry for the group, and every group message from the current user to
        // it. Then posts "1101" and the integer 1010 on EventBus so screens can refresh. Ids are
        // compared as text, and the message deletions run even when no group row matches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImGroupEntivity> find = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", userId + "");
                Log.i("info", "run: ===" + find.size());
                for (int i = 0; i < find.size(); i++) {
                    ImGroupEntivity groupInfoEntity = find.get(i);
                    if ((groupInfoEntity.getId() + "").equals(groupid)) {
                        groupInfoEntity.delete();
                        break;
                    }
                }

                List<MessageEntivity> messageList =
                        MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid =? and destid =?",
                                "2", App.getCurrentUserId() + "", groupid);

                if (messageList.size() > 0) {
                    // Only the first matching conversation-list entry is deleted.
                    MessageEntivity.delete(messageList.get(0));
                }

                List<ImMessage> groupMessages =
                        ImMessage.find(ImMessage.class, "from_type=? and fromid =? and destid =?",
                                "2", App.getCurrentUserId() + "", groupid);

                if (groupMessages.size() > 0) {
                    for (int i = 0; i < groupMessages.size(); i++) {
                        ImMessage groupMessage = groupMessages.get(i);
                        groupMessage.delete();

                    }
                }

                EventBus.getDefault().post("1101");
                EventBus.getDefault().post(1010);
            }
        }).start();
    }

    /**
     * 保存群
     *
     * @param groupInfoEntity
     */
    public static void saveGroup(ImGroupEntivity groupInfoEntity) {
        // The current user becomes both the owning currentid and the creator before saving; the id
        // must parse as a long or this throws.
        String userId = App.getCurrentUserId();
        groupInfoEntity.setCurrentid(Long.parseLong(userId));
        groupInfoEntity.setCreaterId(Long.parseLong(userId));
        groupInfoEntity.save();
    }


    /**
     * 建群或邀请入群时插入一条系统消息
     *
     * @param groupId
     */
    public static void sendGroupSystemMessage(Long groupId, int type) {
        // Inserts one local notice into the group's conversation-list entry unless an entry for
        // this group sent by this user already exists. Type 1 uses the created text and type 2 the
        // invited text; any other type saves a row with no content. The row starts with 0 unread
        // and is posted on EventBus with "群头像更新" and "1101".
        List<MessageEntivity> messageList =
                MessageEntivity.find(MessageEntivity.class, "from_type = ? and send_id = ? and destid =?",
                        "2", App.getCurrentUserId() + "", groupId + "");
        if (messageList.size() > 0) return;
        MessageEntivity message = new MessageEntivity();
        message.setMessageType(2);
        if (type == 1) {
            message.setContent(App.getInstance().getResources().getString(R.string.group_creat_success));
        } else if (type == 2) {
            message.setContent(App.getInstance().getResources().getString(R.string.notification_invite_add));
        }
        message.setDestid(groupId);
        message.setTime(System.currentTimeMillis());
        message.setFromid(Long.parseLong(App.getCurrentUserId()));
        message.setFromType(2);
        message.setMessageNum(0L);
        message.setSendId(Long.parseLong(App.getCurrentUserId()));
        message.save();
        EventBus.getDefault().post(message);
        EventBus.getDefault().post("群头像更新");
        EventBus.getDefault().post("1101");
    }
    /**
     * 打开系统相册
     */

    public static void openPictureSelector(Activity activity,
                                           int AlbumMode,
                                           int MaxSelectNum,
                                           int MinSelectNum,
                                           int SGCout,
                                           int AspectRatio_X,
                                           boolean openCamera,
                                           boolean openCut,
                                           boolean openPreView,
                                           boolean Compress,
                                           List<LocalMedia> selectList) {
        // Opens the PictureSelector gallery with the given mode, selection limits, grid columns,
        // camera, crop, preview and compression options, preselecting selectList. AspectRatio_X is
        // passed as the selection mode, and results return to the activity under request code 188.
        PictureSelector.create(activity)
                .openGallery(AlbumMode)
                .theme(R.style.picture_default_style)
                .maxSelectNum(MaxSelectNum)
                .minSelectNum(MinSelectNum)
                .imageSpanCount(SGCout)
                .selectionMode(AspectRatio_X)
                .isZoomAnim(true)
                .previewImage(openPreView)
                .previewEggs(true)
                .isCamera(openCamera)
                .enableCrop(openCut)
                .isGif(true)
                .circleDimmedLayer(false)
                .compress(Compress)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(188);
    }


    public static  void openCamera(Activity activity,boolean openCut,boolean openCamera){

        // Opens the camera for images only with gif disabled; the result arrives under the same
        // request code 188 as the gallery.
        PictureSelector.create(activity)
                .openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .isCamera(openCamera)
                .enableCrop(openCut)
                .isGif(false)
                .circleDimmedLayer(false)
                .forResult(188);
    }


    public static Uri getImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        }  else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            }
            return null;
        }
    }

    public static Uri queryImageUri(Context context, File file) {
        // Same lookup-or-insert as getImageUri, so this call can also add a MediaStore row for an
        // existing file.
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
    }

    public static void wakeUpScreen(Context ctx) {
        // When the screen is off, a bright wake lock with ACQUIRE_CAUSES_WAKEUP turns it on at
        // acquisition and is released right after. A keyguard lock is then re-enabled and disabled
        // in that order, which leaves the keyguard disabled through this lock.
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(10000);
            wl.release();
        }
        KeyguardManager km = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.reenableKeyguard();
        kl.disableKeyguard();
    }

    /**
     * 深拷贝一个数据集
     */
    public static <T> List<T> deepCopyList(List<T> templist) {
        // Copies the list and every element through a Java serialisation round trip, so all
        // elements must be Serializable; the copy shares no objects with the original. Any IO or
        // class error returns null instead of a list.
        try {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(templist);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

            // The unchecked cast holds because the object read back is the list that was just
            // written.
            return (List<T>) objectInputStream.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by every caller of isFastClick, so a tap on one control counts against another within
     * the same second.
     */
    private static long lastClickTime = 0L;
    /**
     * 判断是否为快速点击（距上次调用不足1秒）
     * @return
     */
    public static boolean isFastClick() {
        // Returns true when less than 1000 ms have passed since the previous call, and every call
        // resets the reference time. Calls at t, t+600 and t+1500 ms return false, true, true,
        // because the third is measured from the second.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFast = timeD < 1000;
        lastClickTime = time;
        return isFast;
    }

    public static int dp2px(Context context, float dpValue) {
        // Scales by display density and adds 0.5 before truncating to round: 10 dp at density 2.75
        // is 27.5 plus 0.5, giving 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*
          设置tabLayout  indicator 的长度
     */
    public static void adjustTabPadding(TabLayout tabLayout) {
        final TabLayout finalTabLayout = tabLayout;
        // Posting defers the change until the TabLayout has attached and laid out its tabs, so
        // text views can report widths.
        finalTabLayout.post(() -> applyTabPadding(finalTabLayout));
    }

    private static void applyTabPadding(TabLayout tabLayout){
        // Reaches the private mTabStrip of TabLayout and each tab view's mTextView by reflection.
        // Each tab is resized to its text width with 10 dp margins on both sides. If a field is
        // missing the exception is printed, and tabs already changed keep their new size.
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout LinearLayout = (LinearLayout) tabStrip.get(tabLayout);
            int padding = dp2px(tabLayout.getContext(),10);
            for (int i = 0; i < LinearLayout.getChildCount(); i++) {
                View child = LinearLayout.getChildAt(i);

                Field m =  child.getClass().getDeclaredField("mTextView");
                m.setAccessible(true);
                TextView textView =(TextView) m.get(child);

                // Clearing the tab's own padding makes its width equal the text width set below.
                child.setPadding(0, 0, 0, 0);

                int width = textView.getWidth();
                // Before layout the width can be 0; measure(0, 0) uses unspecified specs and gives
                // the text's natural width.
                if (width == 0) {
                    textView.measure(0,0);
                    width = textView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;
                params.leftMargin = padding;
                params.rightMargin = padding;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkSdCard(Context ctx) {
        // Returns true only when external storage reports MEDIA_MOUNTED; otherwise shows a toast
        // asking for a storage card and returns false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            Toast.makeText(ctx, "请插入手机存储卡再使用本功能",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
