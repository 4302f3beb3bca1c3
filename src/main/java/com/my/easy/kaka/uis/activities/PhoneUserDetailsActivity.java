/*
 * Shows an invitation screen for one phone contact. initView reads the contact's name, number and
 * an "isHave" flag from the launching intent, fills the views, and asks the server about the
 * number through checkPhoneRegistered; that answer is only logged. The invite button opens the
 * device's SMS composer with a fixed message addressed to that number, then calls bindReferrer,
 * which asks the server to record the current user as referrer for it. Both server calls go
 * through the shared ApiRepository instance and pass a sign taken from ChatHelper.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.ValuePhoneUserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

public class PhoneUserDetailsActivity extends BaseSwipeBackActivity {

    private static final String TAG = PhoneUserDetailsActivity.class.getSimpleName();
    /**
     * Set in initView before either server call, so checkPhoneRegistered and bindReferrer both
     * rely on initView having run first.
     */
    private ApiRepository userService;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.weikai)
    TextView weikai;
    @BindView(R.id.yaoqing)
    Button yaoqing;
    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;
    private String userName;
    private String phoneNumber;
    /**
     * Kept as a string: only the exact value "1" selects the alternate wording, so a missing extra
     * (null) or any other value gets the default text.
     */
    private String isHave;
    private Bitmap bitmap;


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.phone_user_yaoqing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be assigned before checkPhoneRegistered on the lines below, which calls into it.
        userService= ApiRepository.getInstance();
        userName = getIntent().getStringExtra("name");
        phoneNumber = getIntent().getStringExtra("number");
        isHave = getIntent().getStringExtra("isHave");
        // The request is asynchronous, so the labels below are filled straight away and do not
        // wait for the reply.
        checkPhoneRegistered(phoneNumber);
        name.setText(userName);
        // Calling equals on the literal keeps a null extra from throwing.
        if("1".equals(isHave)){
            weikai.setText(userName+getString(R.string.not_yet_dredge_y));
        }else{
            weikai.setText(userName+getString(R.string.not_yet_dredge));
        }

        number.setText(phoneNumber);
        if(bitmap!=null){
            head.setImageBitmap(bitmap);
        }

    }

    @Override
    @OnClick({R.id.pre_v_back,R.id.yaoqing})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.pre_v_back:{
                finish();
            }break;
            case R.id.yaoqing:{
                // ACTION_SENDTO with an smsto: URI targets messaging apps and puts phoneNumber in
                // the recipient field. The sms_body extra only pre-fills the text, which the user
                // can still edit or not send.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" +phoneNumber));
                intent.putExtra("sms_body", "我正在使用咔咔APP,咔咔是一款集社交聊天、生活购物、社交服务、娱乐为一体的手机应用。\n" +
                        "● 组群聊天：可组建10000人群聊，是移动电商、在线培训、商会、协会等团体的新体验，一人广播，万人同时接听。\n" +
                        "● 可以发送文本、图片、视频、语音消息社交聊天。\n" +
                        "● 群关键词搜索及添加入群。\n" +
                        "● 安全发送照片，启用照片阅后即焚功能。\n" +
                        "● 通过手机通讯录可邀请加入咔咔、同城人、摇一摇交新朋友。\n" +
                        "● 小视频和美景与好友分享精彩，记录生活点点滴滴。\n" +
                        "● 万家电商入驻咔咔，实现真实的社交电商，一个购物省钱、分享赚钱的新体验。\n" +
                        "● 轻松链接全球好友，一键与分享地理位置。\n" +
                        "邀请你在个应用商城搜索《咔咔》下载使用，或点击下载https://www.pgyer.com/example");
                startActivity(intent);

                // Runs as soon as the composer is launched, so the referrer request goes out
                // whether or not the user actually sends the message.
                bindReferrer();

            }break;
        }
    }

    private void bindReferrer() {
        // A fresh sign is fetched from ChatHelper for each request rather than kept in a field.
        String sign = ChatHelper.getEncodedSign();
        userService.setReferrer(sign, phoneNumber)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The result is cast to ValidateEntivity; a response of any other type
                        // would throw ClassCastException here.
                        onValidateSuccess((ValidateEntivity) o);
                    }
                    @Override
                    protected void onApiError(ApiException e) {
                        Log.e(TAG, "onResultError:  绑定推荐人失败");
                    }
                    public void onValidateSuccess(ValidateEntivity response) {
                        ToastUtils.show("与被推荐人绑定成功");
                    }
                });
    }

    /**
     * When the network check fails it returns before showLoading, so only the two callback paths
     * below need to call dismissLoading.
     */
    private void checkPhoneRegistered(String phones) {
        if (!ChatHelper.checkNetworkAvailable(this)) {
            return;
        }
        showLoading(null);
        Log.e("-----","importPhone: phones=这个要判断，到底走了几次---"+phones);
        String sign = ChatHelper.getEncodedSign();
        userService.importUsers(phones, sign)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onPhoneUserSuccess((ValuePhoneUserEntivity) o);
                    }
                    @Override
                    protected void onApiError(ApiException e) {
                        // The error and success paths both dismiss the loading indicator shown at
                        // the start, so neither path leaves it on screen.
                        handler.sendEmptyMessage(1000);
                        dismissLoading();
                        Log.e(TAG, "onResultError: 检测手机号是否已经注册过---失败");
                    }
                    public void onPhoneUserSuccess(ValuePhoneUserEntivity response) {
                        dismissLoading();
                        handler.sendEmptyMessage(1000);
                        // Reads element 0 of getInfo() only when the info list is not empty, after
                        // hideLoading has already run.
                        if (!response.getInfo().isEmpty()) {
                            Log.e(TAG, "onResultError: 检测手机号是否已经注册过---成功----"
                                    +response.getInfo().get(0).getIsHave()+"----"+response.getInfo().get(0).getPhone());
                        }

                    }
                });
    }

    /**
     * Receives the 1000 message sent from both callbacks; handleMessage adds nothing beyond the
     * base behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * The layout must contain every id the binding class looks up (head, name, number, weikai,
     * yaoqing, pre_v_back), because those lookups throw when a required view is missing.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_user_details;
    }


}
