/*
 * Shows the signed-in user's profile and lets them edit nickname, signature, sex, country and
 * avatar. initView requests the country list, and on success or failure bindUserInfo fills the
 * screen from the stored user. Nickname, signature and country edits return through
 * onActivityResult and sex through the bottom dialog. Each calls submitProfile, which sends the
 * held fields together and copies the server's reply into the local user and friend records. A
 * picked avatar is uploaded on a pool thread, passed back to the main thread by the handler, then
 * saved through submitHeadUrl.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.UpdateProfileEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.login.controller.CountrySelectActivity;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInformationActivity extends BaseSwipeBackActivity {
    private static final String TAG = "PersonalInformationActivity";
    /**
     * Avatar URL passed to the image viewer and QR screens. bindUserInfo sets it to an empty
     * string when the stored value is null or the text "null", and submitHeadUrl replaces it after
     * an upload.
     */
    String headUrl;
    @BindView(R.id.nichen)
    TextView nichen;
    @BindView(R.id.ka_number)
    TextView ka_number;
    @BindView(R.id.sex)
    TextView sex;
    /**
     * These hold the profile as last shown or edited. submitProfile sends mobile, nickname,
     * country, sexCode and signText as they stand at that moment, so an edit to one field resends
     * the others unchanged.
     */
    String nickname;
    String sexCode;
    String mobile;
    String signText;
    String country;
    String userId;
    @BindView(R.id.tv_country)
    TextView tv_country;
    // 中文语言时要显示的国家名称
    private String mLanguage;
    /**
     * Filled by the country list request and searched in bindUserInfo for the localized name of
     * the user's country; it stays empty if that request fails.
     */
    private List<CountryEntivity> mList = new ArrayList<>();
    private boolean initialized = false;
    private UserEntivity currentUser;
    private ApiRepository profileRepo;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.pre_v_back)
    LinearLayout pre_v_back;
    public PersonBottomDialog sexDialog;
    private ApiRepository countryRepo;
    /**
     * Bound to the main looper, so a message sent from the upload worker runs submitHeadUrl on the
     * UI thread. Only what 1005, set in uploadHeadFile, is acted on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1005) {
                submitHeadUrl((FileObsEntity) msg.obj);
            }
        }
    };


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.person_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        countryRepo = ApiRepository.getInstance();
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Every posted String reaches getevent,
        // including this activity's own update posts.
        EventBus.getDefault().register(this);
        profileRepo = ApiRepository.getInstance();
        // Profile fields are filled only after the country list request finishes; if it fails they
        // are filled without localized country names.
        loadCountries();
        setupSexDialog();
    }

    private void loadCountries() {
        countryRepo.getCountryList().subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                onCountriesLoaded((List<CountryEntivity>) obj);
            }

            // Appends to mList; loadCountries runs once, from initView, so the list holds a single
            // copy of the response.
            public void onCountriesLoaded(List<CountryEntivity> data) {
                mList.addAll(data);
                bindUserInfo();
            }

            @Override
            protected void onApiError(ApiException e) {
                bindUserInfo();
            }
        });
    }

    /**
     * Opens the image picker only when the posted string matches the trigger text. Any other
     * string, such as the update string this activity posts itself, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getevent(String data) {
        if (data.equals("TTT")) {
            ChatHelper.openPictureSelector(this, com.luck.picture.lib.config.PictureMimeType.ofImage(), 2, 1, 4, 1, false, true, true, true, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.pre_v_back, R.id.ll_nichen, R.id.head_img, R.id.ll_sign,
            R.id.ll_code, R.id.ka_number, R.id.ll_country, R.id.ll_sex, R.id.ll_head_img})
    public void onClick(View view) {
        // Created on every click, but only the nickname and signature cases use it. Both also pass
        // their request code as "state", and their results come back as 1001 and 1002.
        Intent intent = new Intent(this, AlterNickSign.class);
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ll_nichen:
                intent.putExtra("title", PersonalInformationActivity.this.getResources().getString(R.string.alter_nick));
                intent.putExtra("hint", PersonalInformationActivity.this.getResources().getString(R.string.please_input_nick));
                intent.putExtra("state", 1001);
                intent.putExtra("data", nichen.getText().toString());
                PersonalInformationActivity.this.startActivityForResult(intent, 1001);
                break;
            case R.id.ll_sign:
                intent.putExtra("title", PersonalInformationActivity.this.getResources().getString(R.string.alter_sign));
                intent.putExtra("hint", PersonalInformationActivity.this.getResources().getString(R.string.please_input_sign));
                intent.putExtra("state", 1002);
                intent.putExtra("data", sign.getText().toString());
                PersonalInformationActivity.this.startActivityForResult(intent, 1002);
                break;
            case R.id.head_img:
            // Opens the image viewer on a one-item list holding headUrl, sized from the tapped
            // view's measured width and height.
            case R.id.ll_head_img: {
                List<String> listUrl = new ArrayList<>();
                listUrl.add(headUrl);
                ImagePagerActivity.ImageSize im = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                Intent intent1 = new Intent(this, ImagePagerActivity.class);
                intent1.putStringArrayListExtra("imgurls", (ArrayList<String>) listUrl);
                intent1.putExtra("position", 0);
                intent1.putExtra("tag", 21);
                intent1.putExtra("imagesize", im);
                PersonalInformationActivity.this.startActivity(intent1);
            }
            break;
            case R.id.ll_code: {
                Intent intent2 = new Intent(this, QRcode.class);
                // headUrl is null only before bindUserInfo has run; after that it is at least an
                // empty string, so the extra is sent.
                if (headUrl != null) {
                    intent2.putExtra("img", headUrl);
                }
                intent2.putExtra("name", nickname);
                PersonalInformationActivity.this.startActivity(intent2);
            }
            break;
            case R.id.ka_number:
                // Copies only when a number is shown, so a tap before bindUserInfo fills it does
                // nothing.
                if (!TextUtils.isEmpty(ka_number.getText().toString())) {
                    NumberUtils.copyToClipboard(context, ka_number.getText().toString());
                    ToastUtils.show(getString(R.string.str_copy_success));
                }
                break;
            case R.id.ll_country:
                // Passes the country text currently shown, which may be the localized name; the
                // choice returns under 1006.
                startActivityForResult(
                        new Intent(this, CountrySelectActivity.class)
                                .putExtra("SELECT_TYPE", 1)
                                .putExtra("MY_COUNTRY", tv_country.getText()),
                        1006);
                break;
            case R.id.ll_sex:
                new XPopup.Builder(this).asCustom(sexDialog).show();
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 is female and index 1 is male, matching the positions onSexSelected receives and the
     * sex codes "0" and "1" it stores.
     */
    private int[] sexOptions = new int[]{R.string.female, R.string.male};

    public void setupSexDialog() {
        sexDialog = new PersonBottomDialog(this, sexOptions, null);
        CommontCenterDialog.listMode = 0;
        this.sexDialog.setClickCallBack(this::onSexSelected);
    }

    /**
     * Submits only when the choice differs from the shown text. For example, with "unknown" shown,
     * position 1 sets male and sexCode "1" and calls submitProfile; choosing male again does
     * nothing.
     */
    private void onSexSelected(int position) {
        String current = sex.getText().toString();
        if (position == 0) {
            if (!current.equals(getString(R.string.female))) {
                current = getString(R.string.female);
                sex.setText(current);
                this.sexCode = "0";
                submitProfile();
            }
        } else if (position == 1) {
            if (!current.equals(getString(R.string.male))) {
                current = getString(R.string.male);
                sex.setText(current);
                this.sexCode = "1";
                submitProfile();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and each case reads extras from data without a null
        // check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    nickname = data.getStringExtra("resultStr");
                    nichen.setText(nickname);
                    Log.e("修改个人信息", "修改了昵称");
                    submitProfile();
                    break;
                case 1002:
                    signText = data.getStringExtra("resultStr");
                    sign.setText(signText);
                    Log.e("修改个人信息", "修改了签名");
                    submitProfile();
                    break;
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty or missing selection ends handling quietly; otherwise only the
                    // first item's compressed path is used.
                    if (selectList == null || selectList.size() == 0)
                        return;
                    String thumbnailPath = selectList.get(0).getCompressPath();
                    File file = new File(thumbnailPath);
                    Log.i("info", "文件长度1=="+file.length());
                    if (file != null && file.exists()) {
                        // The local file is shown as the avatar at once, before the upload and the
                        // server update finish.
                        ImageLoaderUtils.loadPortrait(this, thumbnailPath, headImg);
                        uploadHead(file);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.this_file_nonentity));
                    }
                    break;
                case 1006:
                    // country keeps the value sent to the server. In a Chinese locale the screen
                    // shows the localized "languge" extra instead. An empty selection changes
                    // nothing and submits nothing.
                    country = data.getStringExtra("selectCountry");
                    String languge = data.getStringExtra("languge");
                    if (!StringUtils2.isEmpty(country)) {
                        if (App.callPeerName.contains("zh")) {
                            tv_country.setText(languge);
                        } else {
                            tv_country.setText(country);
                        }
                        submitProfile();
                    }
                    break;
            }
        }
    }

    private void submitProfile() {
        // Without a network the edit stays on screen, but nothing is sent or saved locally.
        if (!ChatHelper.checkNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_connection_unavailable));
            return;
        }
        userId = App.userId;
        profileRepo.updateProfile(mobile, nickname,
                country,
                sexCode,
                signText, userId)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object data) {
                        onProfileUpdated((UpdateProfileEntivity) data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(getString(R.string.submission_fail));
                    }

                    public void onProfileUpdated(UpdateProfileEntivity profile) {
                        // Takes the saved values from the server reply rather than from the local
                        // fields, so the stored user matches what the server accepted. The friend
                        // record for the same id gets the same values except country.
                        currentUser = ChatHelper.getCurrentUser();
                        currentUser.setName(profile.getName());
                        currentUser.setNickName(profile.getNickName());
                        currentUser.setSex(profile.getSex());
                        currentUser.setSign(profile.getSign());
                        currentUser.setCountry(profile.getCountry());
                        currentUser.save();
                        // App.userId must be numeric text, since Long.parseLong throws otherwise;
                        // a missing friend record is skipped.
                        ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(App.userId));
                        if (friend != null) {
                            friend.setName(profile.getName());
                            friend.setNickName(profile.getNickName());
                            friend.setSign(profile.getSign());
                            friend.setSex(profile.getSex());
                            friend.save();
                        }
                        // Posted as a plain String so other subscribers can refresh; this
                        // activity's own getevent receives it too and ignores it.
                        EventBus.getDefault().post("群头像更新");
                    }
                });
    }


    private void bindUserInfo() {
        // Runs from the country list callback, so the screen is filled only after that request
        // ends.
        currentUser = ChatHelper.getCurrentUser();
        userId = currentUser.getUserId() + "";
        ka_number.setText(currentUser.getUser_kaka_number());

        //直接显示手机号
        tv_phone.setText(currentUser.getMobilePrefix() + " " + currentUser.getMobile());

        //显示国家，中文环境下显示中文名称
        tv_country.setText(currentUser.getCountry());
        // In a Chinese locale the stored country is matched against each entry's country, and the
        // first match's language name is shown. With no match or an empty list, the stored value
        // stays.
        if (App.callPeerName.contains("zh")) {
            for (CountryEntivity entivity : mList) {
                if (currentUser.getCountry() != null && currentUser.getCountry().equals(entivity.getCountry())) {
                    mLanguage = entivity.getLanguage();
                    tv_country.setText(mLanguage);
                    break;
                }
            }
        }

        // The text "null" counts as a missing value for sign, sex and avatar, so none of them is
        // shown literally.
        if (currentUser.getSign() == null || currentUser.getSign().equals("null")) {
            signText = "";
        } else {
            signText = currentUser.getSign();
        }
        sign.setText(signText);

        nickname = ChatHelper.getDisplayName(currentUser);
        nichen.setText(nickname);

        if (currentUser.getSex() == null || currentUser.getSex().equals("null")) {
            sexCode = "";
        } else {
            sexCode = currentUser.getSex();
        }
        // sexCode "1" shows male, "0" shows female, and anything else, including the empty string,
        // shows unknown.
        if (sexCode.equals("1")) {
            sex.setText(getString(R.string.male));
        } else if (sexCode.equals("0")) {
            sex.setText(getString(R.string.female));
        } else {
            sex.setText(getString(R.string.unknown));
        }
        if (currentUser.getHeadUrl() == null || currentUser.getHeadUrl().equals("null")) {
            headUrl = "";
        } else {
            headUrl = currentUser.getHeadUrl();
        }
        // Skipped once the activity is destroyed, since this can run when a network reply arrives
        // after the screen is closed.
        if (!isDestroyed())
            ImageLoaderUtils.loadPortrait(this, headUrl, headImg);
    }

    public void uploadHead(final File file) {
        // The loading indicator is dismissed on upload failure in uploadHeadFile, or by either
        // callback in submitHeadUrl.
        showLoading(getString(R.string.picture_upload_head));
        ThreadPools.getSendExecutor().execute(() -> uploadHeadFile(file));
    }

    /**
     * Runs on the pool thread. A null result from upload counts as failure, and a success is
     * passed to the handler instead of calling submitHeadUrl here.
     */
    private void uploadHeadFile(File file) {
        FileObsEntity obsEntity = FileTransferUtils.upload(file, "", false);
        if (obsEntity != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1005;
            msg.obj = obsEntity;
            handler.sendMessage(msg);
        } else {
            PersonalInformationActivity.this.dismissLoading();
            ToastUtils.show(getResources().getString(R.string.net_visit_exception));
        }
    }

    public void submitHeadUrl(final FileObsEntity fileEntity) {
        userId = App.userId;
        // Sends the uploaded file's URL and its storage key; the local user and friend record
        // change only after the server accepts.
        profileRepo.updateHead(fileEntity.getUrl(), userId, fileEntity.getObskey()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object data) {
                onHeadUrlUpdated((ValidateEntivity) data);
            }

            @Override
            protected void onApiError(ApiException e) {
                dismissLoading();
                ToastUtils.show(e.getDisplayMessage());
            }

            public void onHeadUrlUpdated(ValidateEntivity response) {
                dismissLoading();
                // Updating headUrl makes later image-viewer and QR screens use the new avatar.
                headUrl = fileEntity.getUrl();
                UserEntivity entivity = ChatHelper.getCurrentUser();
                entivity.setHeadUrl(fileEntity.getUrl());
                entivity.save();
                ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(App.userId));
                if (friend != null) {
                    friend.setHeadUrl(fileEntity.getUrl());
                    friend.save();
                }
                EventBus.getDefault().post("群头像更新");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }
}
