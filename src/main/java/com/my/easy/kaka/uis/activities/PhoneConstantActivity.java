/*
 * Screen for adding contacts: the back, search, scan, phone-contacts and my-QR-code views all
 * arrive at onClick, which picks an action by view id. On Android 6.0 and later, scanning and
 * contact import first pass runtime permission checks, and onRequestPermissionsResult resumes the
 * same action when request code 127 (camera) or 100 (contacts) comes back granted. The scanner is
 * started for a result under scanRequestCode. onActivityResult then routes the scanned text, by
 * its first character or its content, to a person page, a group chat or join page, a payment page,
 * a PC login page or a browser. The current user is read once in initView and is used only to
 * build the QR code page.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.chat.ChatGroupsActivity;
import com.my.chat.JoinGroupChatActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConstantActivity extends BaseSwipeBackActivity {

    @BindView(R.id.rl_scan)
    RelativeLayout rl_scan;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_code)
    RelativeLayout rl_code;

    @Override
    protected String getTitleText() {
        return getString(R.string.add_friends);
    }

    /**
     * Current user, cached in initView and read by the rl_code branch for the avatar and name.
     */
    private UserEntivity user;

    @Override
    protected void initView(Bundle savedInstanceState) {
        user = ChatHelper.getCurrentUser();
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_page;
    }


    @Override
    @OnClick({R.id.pre_v_back, R.id.ll_search, R.id.rl_scan, R.id.rl_phone, R.id.rl_code})
    public void onClick(View view) {
        // Each case matches one id in the @OnClick list; ids not in that list never reach this
        // method.
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();

                break;
            case R.id.ll_search:
                //搜索好友
                openPage(SeachFriendsActivity.class);
                break;
            case R.id.rl_scan:
                // Runtime permissions exist only from Android 6.0 (M). On older versions the
                // install-time grant is enough, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraAndScan();
                } else {
                    openPageForResult(CommonScanActivity.class ,scanRequestCode);
                }
                break;
            case R.id.rl_phone:
                //读取通讯录
                openContacts();
                break;
            case R.id.rl_code:
                //二维码
                String avatar = "";
                // Avatar and name default to empty, and a stored value equal to the literal text
                // "null" counts as missing, so QRcode receives "" instead of that text.
                String name = "";
                if(user.getHeadUrl() != null && !user.getHeadUrl().equals("null")){
                    avatar = user.getHeadUrl();
                }
                if(user.getName() != null && !user.getName().equals("null")){
                    name = user.getName();
                }
                Intent i = new Intent(PhoneConstantActivity.this, QRcode.class);
                if(avatar != null){
                i.putExtra("img",avatar);
                }
                i.putExtra("name",name);
                startActivity(i);
                break;
        }
    }

    /***
     * 读通讯录的权限
     */
    private void openContacts() {
        // Below Android 6.0 the check is skipped and the contact picker opens. Otherwise a missing
        // READ_CONTACTS grant triggers a request under code 100, and onRequestPermissionsResult
        // opens the picker once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);

        } else {
            Intent intent = new Intent(this.getApplicationContext(), SelectPhoneActivity.class);
            startActivity(intent);
        }
    }

    /** 请求相机权限 ,这个权限只有android 6.0才有*/
    @TargetApi(Build.VERSION_CODES.M)
    protected void requestCameraAndScan() {
        // Opens the scanner at once when CAMERA is granted. Otherwise CAMERA is added to the list
        // and requested under code 127, and the scan resumes in onRequestPermissionsResult. The
        // list holds at most this one permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needPermissions= new ArrayList<>();
            if(addIfPermissionMissing(needPermissions,Manifest.permission.CAMERA)){
                openPageForResult(CommonScanActivity.class ,scanRequestCode);//有权限则直接打开扫描界面
            }

            if (needPermissions.size() > 0) {
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]),127);
            }

            return ;
        }
    }

    /** Adds the permission to the list if it is not granted; returns whether it is granted. */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addIfPermissionMissing(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                //通讯率
                if(grantResults.length == 0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED){
                    ChatHelper.showConfirmDialog(this, getString(R.string.get_phone_permission_tips), "", getString(R.string.got_it), null, new ChatHelper.PositiveClickListener() {
                        @Override
                        public void onclick() {

                        }
                    });
                }else{
                    Intent intent = new Intent(this.getApplicationContext(), SelectPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case 127:
                //相机
                //检查权限
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // CAMERA is preset to denied, so if the result arrays come back empty the lookup
                // below still finds an entry and treats the result as a denial instead of unboxing
                // null.
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Shows the camera explanation dialog unless CAMERA came back granted; if it did,
                // the scanner opens under scanRequestCode.
                if(perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ChatHelper.showConfirmDialog(this, getString(R.string.photograph_power_tips), "", getString(R.string.got_it), null, new ChatHelper.PositiveClickListener() {
                        @Override
                        public void onclick() {

                        }
                    });
                }else{
                    openPageForResult(CommonScanActivity.class ,scanRequestCode);
                }
                break;
        }
    }

    /**
     * Request code used on every path that opens CommonScanActivity, so onActivityResult can
     * recognise the scanner's reply.
     */
    private int scanRequestCode = 10001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 from the scanner is handled and other results are ignored. The
        // scanned text arrives in the "destid" extra, and extra data arrives in "money".
        if (requestCode == scanRequestCode && resultCode == 256) {
            String destId = data.getStringExtra("destid");
            String contentStr = data.getStringExtra("money");
            Log.i("info", "str==" + destId);
            // At least two characters are required because the code below strips the first two.
            if (destId == null || destId.length() < 2) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                return;
            }
            try {
                // The first character selects the kind of code, and everything after the second
                // character is the payload: for "a?42", type is "a" and str is "42".
                String str = destId.substring(2);
                String type = destId.substring(0,1);
                // Type "a" opens a person page. parseLong throws NumberFormatException for a
                // non-numeric payload, and the catch below turns that into the unrecognised-code
                // toast.
                if(type.equals("a")) {
                    Bundle params = new Bundle();
                    params.putLong("id", Long.parseLong(str));
                    params.putInt("type",0);
                    openPageWithBundle(PersonMsgActivity. class, params);
                }else if (type.equals("b")) {
                    String desid = App.getCurrentUserId();
                    // The group id is the text between the first "_" and the first "," of the
                    // "money" extra, so "g_15,x" yields "15". If "," is missing, or comes before
                    // "_", substring throws StringIndexOutOfBoundsException and the catch shows
                    // the toast.
                    String groupId = contentStr.substring(contentStr.indexOf("_") + 1, contentStr.indexOf(","));
                    long groupIdValue = Long.parseLong(groupId);
                    // A local database row with this id opens the group chat directly. With no row
                    // found, localId stays 0, which differs from any nonzero group id and sends
                    // the lookup to the server.
                    List<ImGroupEntivity> mImgroupInfo = ImGroupEntivity.find(ImGroupEntivity.class, "id=?", groupId);
                    long localId = 0;
                    if (mImgroupInfo != null && mImgroupInfo.size() > 0) {
                        localId = mImgroupInfo.get(0).getId();
                    }
                    if (groupIdValue == localId) {
                        ImGroupEntivity imGroupEntivity = ImGroupEntivity.findById(ImGroupEntivity.class, groupIdValue);
                        Bundle bundle = new Bundle();
                        bundle.putLong("groupid", groupIdValue);
                        bundle.putLong("fromid",imGroupEntivity.getId());
                        openPageWithBundle(ChatGroupsActivity.class, bundle);
                    } else {
                        // Groups not stored locally are requested from the server with the current
                        // user's id, and the reply is handled in this observer.
                        ApiRepository.getInstance().getGroupById(groupIdValue + "", App.getCurrentUserId()).subscribe(new BaseObserver <Object>() {
                            @Override
                            public void onNext(Object o) {
                                // The response is cast to ImGroupEntivity, and handleGroupInfo
                                // then chooses a page from the group's member-add status.
                                ImGroupEntivity mine = (ImGroupEntivity) o;
                                handleGroupInfo(mine);
                            }

                            public void handleGroupInfo(ImGroupEntivity imGroupEntivity) {
                                if (imGroupEntivity != null) {
                                    imGroupEntivity.getChatStatus();
                                    String memberAddStatus = imGroupEntivity.getMemberAddStatus();
                                    // Statuses "1" and "2" both open the join page with the same
                                    // set of extras, carrying the status value itself. Any other
                                    // status, or a null group, opens nothing.
                                    if ("1".equals(memberAddStatus)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", imGroupEntivity.getName());
                                        bundle.putString("people", imGroupEntivity.getDescriptions());
                                        bundle.putString("logo", imGroupEntivity.getHeadUrl());
                                        bundle.putString("groupId", groupId);
                                        bundle.putString("memberAddStatus", memberAddStatus);
                                        bundle.putString("desid", desid);
                                        bundle.putString("requestTag", "2");
                                        openPageWithBundle(JoinGroupChatActivity.class, bundle);
                                    } else if ("2".equals(memberAddStatus)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", imGroupEntivity.getName());
                                        bundle.putString("people", imGroupEntivity.getDescriptions());
                                        bundle.putString("logo", imGroupEntivity.getHeadUrl());
                                        bundle.putString("groupId", groupId);
                                        bundle.putString("memberAddStatus", memberAddStatus);
                                        bundle.putString("desid", desid);
                                        bundle.putString("requestTag", "2");
                                        openPageWithBundle(JoinGroupChatActivity.class, bundle);
                                    }

                                }
                            }

                            @Override
                            protected void onApiError(ApiException e) {
                                // The error's display message is parsed as JSON and its data.info
                                // text is shown; a message without that shape only prints a stack
                                // trace.
                                try {
                                    JSONObject json = new JSONObject(e.getDisplayMessage());
                                    JSONObject datas = json.getJSONObject("data");
                                    ToastUtils.show(datas.getString("info"));
                                } catch (JSONException f) {
                                    f.printStackTrace();
                                }
                            }
                        });

                    }
                }else if (type.equals("c")) {
                    // Types "c" and "d" both open PayActivity with the payload, under the extras
                    // "money" and "paymoney" respectively.
                    Intent intent = new Intent(PhoneConstantActivity.this,PayActivity.class);
                    intent.putExtra("money",str);
                    startActivity(intent);
                }else if (type.equals("d")){
                    Intent intent = new Intent(PhoneConstantActivity.this,PayActivity.class);
                    intent.putExtra("paymoney",str);
                    startActivity(intent);
                }    else if(destId.contains("type=Login")){
                    String loginstr[]=destId.split("sweep&");
                    String login[]=loginstr[1].split("&");
                    Map<String,String> map = new HashMap<String,String>();
                    for(String s : login){
                        String log[]=s.split("=");
                        map.put(log[0],log[1]);
                    }
                    String token=map.get("token");
                    String os=map.get("os");
                    String nowTime=map.get("nowTime");
                   Intent intent = new Intent(context, PCScanLoginActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("os", os);
                    intent.putExtra("url", loginstr[1]);
                    intent.putExtra("nowTime", nowTime);
                    intent.putExtra("LOGIN_KEY", "0");
                    startActivity(intent);

                }else if(destId.contains("http")){
                    Uri content_url = Uri.parse(destId);
                    String scheme = content_url.getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                    }
                }else{
                    ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
            }
        }
    }




}
