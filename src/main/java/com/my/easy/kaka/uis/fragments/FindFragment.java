package com.my.easy.kaka.uis.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lxj.xpopup.XPopup;
import com.my.chat.ChatGroupsActivity;
import com.my.chat.JoinGroupChatActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.uis.activities.CommonScanActivity;
import com.my.easy.kaka.uis.activities.FriendCircleActivity;
import com.my.easy.kaka.uis.activities.NearbyActivity;
import com.my.easy.kaka.uis.activities.PCScanLoginActivity;
import com.my.easy.kaka.uis.activities.PayActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.otc.OTCWebViewActivity;
import com.my.otc.bean.OTCShowBean;
import com.my.wallet.util.SpUtils;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment {
    @BindView(R.id.img_otc)
    ImageView img_otc;
    @BindView(R.id.tv_otc)
    TextView tv_otc;
    @BindView(R.id.find_num)
    TextView find_num;
    @BindView(R.id.find_news)
    TextView find_news;
    @BindView(R.id.circle_layout)
    RelativeLayout circleLayout;
    @BindView(R.id.yaoyiyao_layout)
    LinearLayout yaoyiyao;
    @BindView(R.id.nearby_layout)
    LinearLayout nearby;
    @BindView(R.id.scan_layout)
    LinearLayout scan;
    @BindView(R.id.img_friend)
    ImageView imgFriend;
    @BindView(R.id.rlInfo)
    RelativeLayout rlInfo;
    @BindView(R.id.otc_layout)
    LinearLayout otc;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;

    private String otcUrl;

    private SpUtils prefs;

    @Override
    public int getLayoutId() {
        return R.layout.layout_findfragment;
    }

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData2(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        prefs = new SpUtils(getActivity(), "judgmentFirstEntry");

        if (null != App.getCurrentUserId()) {
            List<CircleNums> circleNums = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");//未读消息条数

            List<CircleNums> circleNumss = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type=?", App.getCurrentUserId(), "0", "36");//未读消息条数
            if (circleNums == null || circleNums.size() == 0) {
                find_num.setVisibility(View.GONE);
            } else {
                find_num.setText(circleNums.size() + "");
                find_num.setVisibility(View.VISIBLE);
            }
            if (circleNumss != null && circleNumss.size() > 0) {
                String fromuserimgurl = circleNumss.get(circleNumss.size() - 1).getFromuserimgurl();
                ImageLoaderUtils.loadPortrait(getActivity(), fromuserimgurl, imgFriend);
                rlInfo.setVisibility(View.VISIBLE);
            } else {
                rlInfo.setVisibility(View.GONE);
            }
        }

        loadOtcInfo(false);
    }

    private void loadOtcInfo(boolean onlyInfo) {
        ApiRepository.getInstance()
                .getExchangeStatus()
                .subscribe(new com.yuyh.library.nets.subscriber.BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onOtcShow((OTCShowBean) o);
                    }

                    public void onOtcShow(OTCShowBean info) {
                        String type = info.getStatus();
                        if ("1".equals(type)) {
                            if (otc != null) {
                                otc.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (otc != null) {
                                otc.setVisibility(View.GONE);
                            }
                        }
                        otcUrl = info.getUrl();
                        if (getActivity() != null) {
                            if (!onlyInfo) {
                                if (!TextUtils.isEmpty(otcUrl)) {
                                    AgentWeb.with(getActivity())
                                            .setAgentWebParent(mLinearLayout, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                                            .closeIndicator()
                                            .setWebChromeClient(mWebChromeClient)
                                            .setSecurityType(com.just.agentweb.AgentWeb.SecurityType.STRICT_CHECK)
                                            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                                            .setWebViewClient(mWebViewClient)
                                            .interceptUnkownUrl()
                                            .createAgentWeb()
                                            .ready()
                                            .go(otcUrl);
                                }
                            }
                        }

                    }

                    @Override
                    protected void onApiError(ApiException e) {

                    }
                });
    }

    public void refreshCircleNums(int nums, int logNums) {
        if (null == find_num || null == find_news) {
            find_num = (TextView) mActivity.findViewById(R.id.find_num);
            find_news = (TextView) mActivity.findViewById(R.id.find_news);
            rlInfo = (RelativeLayout) mActivity.findViewById(R.id.rlInfo);
        }
        if (logNums == 1) {
            List<CircleNums> circleNumss = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type=?", App.getCurrentUserId(), "0", "36");//未读消息条数
            List<CircleNums> circleNums = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");//未读消息条数

            if (nums != 0) {
                if (circleNumss.size() > 0) {
                    String fromuserimgurl = circleNumss.get(circleNumss.size() - 1).getFromuserimgurl();

                    ImageLoaderUtils.loadPortrait(getActivity(), fromuserimgurl, imgFriend);
                    rlInfo.setVisibility(View.VISIBLE);
                } else {
                    rlInfo.setVisibility(View.GONE);
                }
                if (circleNums.size() > 0) {//用于判断好友消息条数
                    find_num.setVisibility(View.VISIBLE);
                    find_num.setText(circleNums.size() + "");
                } else {
                    find_num.setVisibility(View.GONE);
                }
            } else {
                for (CircleNums bean : circleNumss) {
                    bean.setIsread("1");
                    bean.save();
                }
                rlInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @OnClick({R.id.circle_layout, R.id.yaoyiyao_layout, R.id.nearby_layout, R.id.scan_layout, R.id.otc_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_layout:
                openPage(FriendCircleActivity.class);
                break;
            case R.id.nearby_layout:
                Intent intent = new Intent(getActivity(), NearbyActivity.class);
                intent.putExtra("BackStr", getString(R.string.home_find));
                startActivity(intent);
                break;

            case R.id.otc_layout:
                boolean isExistWallet = (boolean) prefs.get("WalletKey_" + App.getCurrentUserId(), false);
                if (!isExistWallet) {
                    showOpenWalletDialog(App.getCurrentUserId());
                } else {
                    if (!TextUtils.isEmpty(otcUrl)) {
                        Intent intent2 = new Intent(getActivity(), OTCWebViewActivity.class);
                        intent2.putExtra("url", otcUrl);
                        intent2.putExtra("tagType", 1);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.scan_layout:
                if (Build.VERSION.SDK_INT >= 23) {
                    startScanWithPermission();
                } else {
                    Intent intent1 = new Intent(getActivity(), CommonScanActivity.class);
                    intent1.putExtra("ScanMode", 512);
                    startActivityForResult(intent1, 333);
                }
                break;
        }
    }

    private void showOpenWalletDialog(String chainId) {
        ApiRepository.getInstance()
                .judgmentFirstEntry(chainId)
                .subscribe(new com.yuyh.library.nets.subscriber.BaseObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        CommontCenterDialog.listMode = 0;
                        CommontCenterDialog multipleListDialog = new CommontCenterDialog(context, getString(R.string.reminder), getString(R.string.str_otc_open_wallet));
                        multipleListDialog.setConfirmTextColor(getResources().getColor(R.color.theme_blue2));
                        multipleListDialog.setConfirmText(getString(R.string.to_open));
                        multipleListDialog.setCallback(new CommontCenterDialog.DialogCallback() {
                            @Override
                            public void confirm() {
                                Intent setPayPasswordIntent = new Intent(context, SetPayPasswordActivity.class);
                                setPayPasswordIntent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                                startActivity(setPayPasswordIntent);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        new XPopup.Builder(getActivity())
                                .asCustom(multipleListDialog)
                                .show();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        prefs.put("WalletKey_" + App.getCurrentUserId(), true);
                        if (!TextUtils.isEmpty(otcUrl)) {
                            Intent intent2 = new Intent(getActivity(), OTCWebViewActivity.class);
                            intent2.putExtra("url", otcUrl);
                            intent2.putExtra("tagType", 1);
                            startActivity(intent2);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && resultCode == 256) {
            String stringData = data.getStringExtra("destid");

            String usdMoney = data.getStringExtra("money");
            String value = stringData.substring(2);
            String type = stringData.substring(0, 1);

            //如果是个人
            if (type.equals("a")) {
                Bundle scanToPerson = new Bundle();
                scanToPerson.putLong("id", Long.parseLong(value));
                scanToPerson.putInt("type", 0);
                openPageWithBundle(PersonMsgActivity.class, scanToPerson);
            }
            //如果是群组
            else if (type.equals("b")) {
                final String myuserid = App.getCurrentUserId();

                String groupId = usdMoney.substring(usdMoney.indexOf("_") + 1, usdMoney.indexOf(","));

                long localId = 0;
                List<ImGroupEntivity> imusualgroupentivities = ImGroupEntivity.find(ImGroupEntivity.class, "id=?", groupId);
                if (null != imusualgroupentivities && imusualgroupentivities.size() > 0) {
                    localId = imusualgroupentivities.get(0).getId();
                }
                if (Long.parseLong(groupId) == localId) {
                    ImGroupEntivity entivity = ImGroupEntivity.findById(ImGroupEntivity.class, Long.parseLong(groupId));
                    Bundle groupbundle = new Bundle();
                    groupbundle.putLong("groupid", Long.parseLong(groupId));
                    groupbundle.putLong("fromid", entivity.getId());
                    openPageWithBundle(ChatGroupsActivity.class, groupbundle);
                } else {
                    ApiRepository.getInstance().getGroupById(Long.parseLong(groupId) + "", App.getCurrentUserId())
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    onGroupInfo((ImGroupEntivity) o);
                                }

                                public void onGroupInfo(ImGroupEntivity entivity) {
                                    if (null != entivity) {
                                        String chatstate = entivity.getChatStatus(); //聊天状态

                                        String memberStatus = entivity.getMemberAddStatus();   //邀请验证状态

                                        if ("1".equals(memberStatus)) {
                                            Bundle exitgroupbundle = new Bundle();
                                            exitgroupbundle.putString("name", entivity.getName());
                                            exitgroupbundle.putString("people", entivity.getDescriptions());
                                            exitgroupbundle.putString("logo", entivity.getHeadUrl());
                                            exitgroupbundle.putString("groupId", groupId);
                                            exitgroupbundle.putString("memberAddStatus", memberStatus);
                                            exitgroupbundle.putString("desid", myuserid);
                                            exitgroupbundle.putString("requestTag", "2");
                                            openPageWithBundle(JoinGroupChatActivity.class, exitgroupbundle);
                                        }
                                        else if ("2".equals(memberStatus)) {
                                            Bundle JsonBundle = new Bundle();
                                            JsonBundle.putString("name", entivity.getName());
                                            JsonBundle.putString("people", entivity.getDescriptions());
                                            JsonBundle.putString("logo", entivity.getHeadUrl());
                                            JsonBundle.putString("groupId", groupId);
                                            JsonBundle.putString("memberAddStatus", memberStatus);
                                            JsonBundle.putString("desid", myuserid);
                                            JsonBundle.putString("requestTag", "2");
                                            openPageWithBundle(JoinGroupChatActivity.class, JsonBundle);
                                        }
                                    }
                                }

                                @Override
                                protected void onApiError(ApiException e) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(e.getDisplayMessage());
                                        JSONObject jsonData = jsonObject.getJSONObject("data");
                                        String info = jsonData.getString("info");

                                        ToastUtils.show(info);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                }


            } else if (type.equals("c")) {
                Intent i = new Intent(getActivity(), PayActivity.class);
                i.putExtra("money", value);
                startActivity(i);
            } else if (type.equals("d")) {
                Intent i = new Intent(getActivity(), PayActivity.class);
                i.putExtra("paymoney", value);
                startActivity(i);
            } else {
                if (stringData.contains("type=Login")) {
                    String[] ssop = stringData.split("sweep&");
                    if (ssop.length < 2) {
                        ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                        return;
                    }
                    String str = ssop[1];
                    String[] split = str.split("&");
                    Map<String, String> map = new HashMap<>();
                    for (String s : split) {
                        String[] kv = s.split("=");
                        String s1 = kv[0];
                        String s2 = kv.length > 1 ? kv[1] : "";
                        map.put(s1, s2);
                    }
                    String token = map.get("token");
                    String os = map.get("os");
                    String nowTime = map.get("nowTime");
                    Intent i = new Intent(context, PCScanLoginActivity.class);
                    i.putExtra("token", token);
                    i.putExtra("os", os);
                    i.putExtra("url", ssop[1]);
                    i.putExtra("nowTime", nowTime);
                    i.putExtra("LOGIN_KEY", "0");
                    startActivity(i);
                } else {
                    if (stringData.contains("http")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(stringData);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                    }

                }
            }


        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @TargetApi(23)
    protected void startScanWithPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionList = new ArrayList<>();
            boolean permissionCheck = addPermissionIfMissing(permissionList, Manifest.permission.CAMERA);
            if (permissionCheck) {
                Intent intent1 = new Intent(getActivity(), CommonScanActivity.class);
                intent1.putExtra("ScanMode", 512);
                startActivityForResult(intent1, 333);
            }
            if (permissionList.size() > 0) {
                String[] permissionArray = permissionList.toArray(new String[permissionList.size()]);
                requestPermissions(permissionArray, START_SCAN);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermissionIfMissing(ArrayList<String> permissionList, String permission) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            return false;
        }
        return true;
    }

    private static final int START_SCAN = 127;
    private boolean cameraPermissionGranted = true;

    /**
     * Callback received when a permissions request has been completed.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != START_SCAN) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Map<String, Integer> perms = new HashMap<>();
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }

        if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ChatHelper.showConfirmDialog(getContext(), getString(R.string.photograph_power_tips), "", getString(R.string.got_it), null, new ChatHelper.PositiveClickListener() {
                @Override
                public void onclick() {
                }
            });
            cameraPermissionGranted = false;
        } else {
            Intent intent1 = new Intent(getActivity(), CommonScanActivity.class);
            intent1.putExtra("ScanMode", 512);
            startActivityForResult(intent1, 333);
            cameraPermissionGranted = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOtcVisible(String reloadUrl) {
        if (reloadUrl.equals("OTC_SHOW")) {
            ThreadPools.getSendExecutor().execute(() -> reloadOtcInfo());
        }
    }

    private void reloadOtcInfo() {
        loadOtcInfo(true);
    }

}
