/*
 * Shows the current user's profile: avatar, nickname, user number, an auth badge and a robot icon.
 * It also sends taps on five rows to other screens. initData2 registers with EventBus once, fills
 * the views from ChatHelper.getCurrentUser and asks for storage permission, and onResume refreshes
 * the same views. Two main-thread EventBus subscribers keep things current. changeinfo copies a
 * profile update into the stored user, and showRobot toggles the robot icon. onDestroy unregisters
 * from EventBus.
 */
package com.my.easy.kaka.uis.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.EventEntity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.activities.CollectionActivity;
import com.my.easy.kaka.uis.activities.FriendCircleAlbumActivity;
import com.my.easy.kaka.uis.activities.PersonalInformationActivity;
import com.my.easy.kaka.uis.activities.PrivacyActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.controller.BlockWalletActivity;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetFragment extends BaseFragment {

    @BindView(R.id.personal_info)
    LinearLayout personal_info;
    @BindView(R.id.my_wallet)
    LinearLayout myWallet;
    @BindView(R.id.colaction_layout)
    LinearLayout colaction;
    @BindView(R.id.circle_layout)
    LinearLayout circle_layout;
    @BindView(R.id.privacy)
    LinearLayout privacy;

    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.user_id)
    TextView userIdText;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.real_name_approve)
    LinearLayout realNameApprove;
    @BindView(R.id.linear_nick)
    LinearLayout linearNick;
    @BindView(R.id.tv_isauth)
    TextView tvisauth;

    @BindView(R.id.iv_root)
    ImageView iv_root;

    /**
     * Cached from the current user on every initData call.
     */
    String userName;
    String headUrl;
    String appDownloadUrl = "https://www.pgyer.com/YOUR_APP_ID";
    /**
     * Both permissions are requested together, though the check in requestStoragePermission looks
     * only at the write permission.
     */
    private static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private ApiRepository settingsHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already present.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        settingsHelper = ApiRepository.getInstance();
        initData();
        requestStoragePermission(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeinfo(EventEntity entity) {
        // Only events of type "3" are handled; others are ignored, and a null type throws here.
        if (entity.getType().equals("3")) {
            String groupcontent = entity.getGroupcontent();
            // groupcontent carries the updated user as JSON, which Gson maps onto UserEntivity.
            UserEntivity userinfo = new Gson().fromJson(groupcontent, UserEntivity.class);
            UserEntivity user = ChatHelper.getCurrentUser();
            // The avatar is reloaded only when the incoming URL differs from the stored one; a
            // null stored URL would throw.
            if (!user.getHeadUrl().equals(userinfo.getHeadUrl())) {
                Logger.error("touxiang--" + userinfo.getHeadUrl());
                ImageLoaderUtils.loadCircleImage(getActivity().getApplicationContext(), userinfo.getHeadUrl(), headImage);
            }
            String user_name = userinfo.getNickName();
            nick.setText(user_name);
            // The new nickname is written to both name and nickName, so later reads of either
            // agree. The whole record is then saved.
            user.setName(user_name);
            user.setNickName(user_name);
            user.setCity(userinfo.getCity());
            user.setSex(userinfo.getSex());
            user.setSign(userinfo.getSign());
            user.setProvince(userinfo.getProvince());
            user.setHeadUrl(userinfo.getHeadUrl());
            user.save();
        }
    }

    /**
     * 显示机器人
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRobot(String message) {
        // Only this exact message is handled; a null or different string simply does not match.
        if ("更新Robot标志".equals(message)) {
            // "1" shows the robot icon; any other value, including null, hides it.
            if ("1".equals(ChatHelper.getCurrentUser().getIs_valid())) {
                iv_root.setVisibility(View.VISIBLE);
            } else {
                iv_root.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume brings in profile changes made on other screens.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        UserEntivity user = ChatHelper.getCurrentUser();
        // With no current user, the views keep whatever they showed before.
        if (user != null) {
            headUrl = user.getHeadUrl();
            userName = user.getName();
            if (headImage != null) {
                ImageLoaderUtils.loadCircleImage(getActivity().getApplicationContext(), headUrl, headImage);
            }
            if ("1".equals(user.getIs_valid())) {
                iv_root.setVisibility(View.VISIBLE);
            } else {
                iv_root.setVisibility(View.GONE);
            }
            String nick_name = user.getNickName();
            // Builds the label, a colon and the number, for example "<label>:12345".
            userIdText.setText(getString(R.string.kaka_number) + ":" + user.getUser_kaka_number());
            // The badge is only ever made visible here, never hidden, so once shown it stays for
            // the life of the view.
            if (user.getIsAuth() != 0) {
                tvisauth.setVisibility(View.VISIBLE);
            }
            nick.setText(nick_name);
        }
    }

    /**
     * One handler serves all five rows; the binding class forwards each debounced click here, and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.personal_info, R.id.my_wallet, R.id.colaction_layout, R.id.circle_layout, R.id.privacy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info: //个人信息
               startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                break;
            case R.id.my_wallet://钱包
                startActivity(new Intent(getActivity(), BlockWalletActivity.class));
                break;
            case R.id.colaction_layout://收藏
                // The collection and privacy screens get a "BackStr" extra; personal info and
                // wallet get none, and the album page opens through BaseFragment.openPage.
                Intent intent1 = new Intent(getActivity(), CollectionActivity.class);
                intent1.putExtra("BackStr", getString(R.string.i));
                startActivity(intent1);
                break;
            case R.id.circle_layout://朋友圈
                openPage(FriendCircleAlbumActivity.class);
                break;
            case R.id.privacy://隐私
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("BackStr", getString(R.string.i));
                startActivity(intent);

                break;
        }
    }

    /**
     * Static, so it needs the activity passed in. If the write permission is missing, both storage
     * permissions are requested with request code 1, and the result goes to that activity. Any
     * exception, for example from a null activity, is printed and swallowed.
     */
    public static void requestStoragePermission(Activity context) {
        try {
            int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, permissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
