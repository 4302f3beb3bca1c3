/*
 * Collects a feedback text, an optional email and up to three picked images, then submits them,
 * uploading the images first when any were picked. imgPaths drives the image grid: real file paths
 * followed by a resource-URI placeholder that opens the gallery picker when tapped; removing,
 * picking and EventBus delete messages all restore that trailing placeholder. Camera and storage
 * permission flags gate every tap on the grid and are refreshed only by the permission result
 * callback. Submission validates the inputs, uploads images on a worker thread, joins their URLs
 * with commas and then posts the feedback, swapping in the success panel when the server answers.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ErrorEnvity;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.adapters.PostArticleImgAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.NetworkUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.MainApplication;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanKuiActivity extends BaseSwipeBackActivity{
    private static int fixedCode = 1111;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.tv_text)
    EditText edittext;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tb_tj)
    Button tbTj;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.llcontent)
    LinearLayout llcontent;
    @BindView(R.id.llSuccess)
    LinearLayout llSuccess;
    @BindView(R.id.btn_close)
    Button btn_close;


    private PostArticleImgAdapter imgAdapter;
    private String defaultImgPath,compressedVideoPath,feedbackContent,emailAddress;

    /**
     * Both start true, so grid taps work until a permission result reports a denial;
     * checkAndRequestPermissions alone never changes them.
     */
    private boolean readFilePermitted = true, cameraPermitted = true;
    private LocalMedia selectedMedia;
    /**
     * -1 means no picker was opened; 0 marks an image pick and 1 a video pick, and
     * onActivityResult ignores picker results while it is -1.
     */
    public int selectMode = -1;
    /**
     * Handed back to the picker as its preselection, so reopening it shows the earlier picks;
     * replaced by each picker result.
     */
    private List<LocalMedia> selectedMediaList = new ArrayList<>();

    /**
     * Handles EventBus strings of the form "删除图片_N", where N after the underscore is the index
     * into imgPaths; for "删除图片_1" entry 1 is removed. Other strings are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getevent(String name) {
        Logger.debugTag("选择===",name);
        if (name.contains("删除图片")){
            int index = Integer.parseInt(name.split("_")[1]);
            imgPaths.remove(index);
            // The placeholder must stay last; if removal left a real path at the end, the
            // placeholder is appended again so the user can add another image.
            if (!imgPaths.get(imgPaths.size() - 1).contains("android.resource://")){
                imgPaths.add(defaultImgPath);
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fan_kui;
    }
    @Override
    protected String getTitleText() {
        return getString(R.string.suggest_back);
    }

    /**
     * Real image paths in display order, ending with the placeholder URI; the adapter renders this
     * list, so each change is followed by notifyDataSetChanged.
     */
    private List<String> imgPaths = new ArrayList<>();

    @Override
    protected void initView(Bundle bundle) {
        // Registered here and unregistered in onDestroy; delete messages reach getevent only
        // between those two calls.
        EventBus.getDefault().register(this);
        setupImgAdapter();
        AppConstants.pageType = 3;
        defaultImgPath = "android.resource://" + NetworkUtils.getPackageInfo(this).packageName + "/mipmap/2131624109";
        imgPaths.add(defaultImgPath);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable edit) {
                if (edit != null) {
                    // Shows the typed length against a fixed 520, e.g. "37/520"; the number is
                    // only displayed, not enforced here.
                    tvNum.setText(edit.length() + "/" + 520);
                }
            }
        });
    }

    private void setupImgAdapter(){
        imgAdapter = new PostArticleImgAdapter(this, imgPaths);
        // Three columns, with vertical scrolling disabled so the grid does not scroll on its own.
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvImg.setAdapter(imgAdapter);
        imgAdapter.setRemoveClickListener(new PostArticleImgAdapter.RemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // Same rule as the EventBus delete: after removing, the placeholder is re-appended
                // if it is no longer last.
                imgPaths.remove(position);
                if (!imgPaths.get(imgPaths.size() - 1).contains("android.resource://")){
                    imgPaths.add(defaultImgPath);
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
        imgAdapter.setImageClickListener(new PostArticleImgAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position) {
                String options;
                // Camera is checked before storage; either denial re-requests the missing
                // permissions, shows a hint and returns without opening anything.
                if (!cameraPermitted){
                    checkAndRequestPermissions();
                    options = getString(R.string.please_allow_this_app_gain_camera_privileges);
                    ToastUtils.show(options);
                    return;
                }
                if (!readFilePermitted){
                    checkAndRequestPermissions();
                    options = getString(R.string.allow_this_app_to_read_file_permissions);
                    ToastUtils.show(options);
                    return;
                }
                if (imgPaths.get(position).contains("android.resource://")){
                    //pictureSelector
                    openPictureSelector();
                }else{
                    // The placeholder is filtered out; because it sits last, a real image's
                    // position in imgPaths equals its index in realImgs, so the pager opens on the
                    // tapped image.
                    List<String> realImgs = new ArrayList<>();
                    for (int i = 0; i < imgPaths.size(); i++) {
                        if (!imgPaths.get(i).contains("android.resource://")){
                            realImgs.add(imgPaths.get(i));
                        }
                    }
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(rcvImg.getMeasuredWidth(), rcvImg.getMeasuredHeight());
                    ImagePagerActivity.launchWithTag(FanKuiActivity.this, realImgs, position, imageSize, 1);
                }
            }
        });
    }

    private void openPictureSelector(){
        // Marks the pending pick as images so onActivityResult routes the result to
        // handleSelectedImages.
        selectMode = 0;
        PictureSelector.create(FanKuiActivity.this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isZoomAnim(true)
                .previewImage(true)
                .previewEggs(true)
                .isCamera(false)
                .enableCrop(true)
                .isGif(true)
                .circleDimmedLayer(false)
                .compress(true)
                .openClickSound(false)
                .selectionMedia(selectedMediaList)
                .minimumCompressSize(100)
                .forResult(188); // 结果回调onActivityResult code
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            selectedMediaList = PictureSelector.obtainMultipleResult(data);
            // An empty or missing result returns before imgPaths is touched, so the grid keeps its
            // current images.
            if (selectedMediaList == null || selectedMediaList.size() == 0) {
                return;
            }
            if (selectMode != -1) {
                switch (selectMode) {
                    case 0:   //选择图片
                        // The picker was given the previous picks as preselection, so the grid is
                        // rebuilt from this result rather than appended to.
                        imgPaths.clear();

                        handleSelectedImages(selectedMediaList);

                        break;
                    case 1:  //选择视频
                        // For a video only the first picked item is used.
                        selectedMedia = selectedMediaList.get(0);
                        compressVideo(selectedMedia);

                        break;
                }
            }
        }
    }

    /**
     * 把选择的图片添加到状态中并展示
     *
     * @param selectedMediaList  选择后的数据
     * */
    private void handleSelectedImages(List<LocalMedia> selectedMediaList) {
        // Rebuilds imgPaths from the compressed copies: each existing file replaces the trailing
        // placeholder and a new placeholder follows while fewer than four entries exist. Tracing
        // picks a, b, c from an empty list: [a, P], then [a, b, P], then [a, b, c] gets P because
        // size 3 is under 4, ending as [a, b, c, P].
        if (selectedMediaList.size() > 0) {
            int len =  selectedMediaList.size();
            try {
                for (int i = 0; i < len; i++) {
                    String compressPath = selectedMediaList.get(i).getCompressPath();
                    File file = new File(compressPath);
                    // A missing compressed file is skipped with a toast, so the grid can end with
                    // fewer images than were picked.
                    if (file.exists()) {
                        if (!imgPaths.isEmpty() && imgPaths.get(imgPaths.size() - 1).contains("android.resource://")){
                            imgPaths.remove(imgPaths.size() - 1);
                        }
                        imgPaths.add(compressPath);
                        if (imgPaths.size() < 4){
                            imgPaths.add(defaultImgPath);
                        }
                        imgAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.this_file_nonentity));
                    }

                }
            } catch (Exception e) {
                Log.i("选择===", "onActivityResult: e", e);
                e.printStackTrace();
            }
            // If every file was missing, the cleared list is still empty here, so the placeholder
            // is restored to keep the add tile.
            if (imgPaths.isEmpty()) {
                imgPaths.add(defaultImgPath);
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    private void compressVideo(LocalMedia media) {
        media.getPath();
        String tipStr = getString(R.string.being_processed);
        showLoading(tipStr);

        // mkdirs returns false when the folder already exists, hence the isDirectory fallback
        // before compression starts.
        File videoStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/media/videos");
        if (videoStorage.mkdirs() || videoStorage.isDirectory()) {
            Observable.create((ObservableOnSubscribe<String>) e -> {
                // Nothing is emitted here.
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String result) {
                    // The emitted value becomes compressedVideoPath.
                    handleCompressed(result);
                }

                public void handleCompressed(String result) {
                    compressedVideoPath = result;
                    if (!isFinishing() && !isDestroyed()) {
                        return;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the stored path is reset to empty and the user is asked to choose
                    // again.
                    ToastUtils.show(getString(R.string.compress_video_failed_again_choice));
                    compressedVideoPath = "";
                }

                @Override
                public void onComplete() {


                        //隐藏进度条
                    dismissLoading();



                }
            });
        }
    }

    @OnClick({R.id.pre_v_back,R.id.tb_tj,R.id.btn_close})
    public void onViewClicked(View view) {
        // Back and close both just finish the activity.
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.tb_tj://提交
                feedbackContent = edittext.getText().toString().trim();
                emailAddress = et_email.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty text, fewer than 10
                // characters, then an email that was typed but is invalid; a blank email passes.
                if (TextUtils.isEmpty(feedbackContent)) {
                    ToastUtils.show(getString(R.string.str_input_des));
                } else if (feedbackContent.length() < 10) {
                    ToastUtils.show(getString(R.string.str_input_des_num));
                } else if (!StringUtils2.isEmpty(emailAddress) && !MainApplication.isEmail(emailAddress)) {
                    ToastUtils.show(getString(R.string.str_input_email));
                } else {
                    // More than one entry means at least one real image besides the placeholder,
                    // so images are uploaded first and uploadFeedback gets their URLs; otherwise
                    // it gets an empty string.
                    if (imgPaths.size() > 1){
                        uploadImages();
                    }else{
                        uploadFeedback("");
                    }
                }
                break;
        }
    }

    private void uploadFeedback(String urls){
        // Without a connection nothing is sent and the form stays as it is.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()){
            ToastUtils.show(getString(R.string.network_connection_unavailable));
            return;
        }
        // Text containing emoji is refused with a prompt to re-enter instead of being sent.
        if (ChatHelper.containsEmoji1(feedbackContent)) {
            ToastUtils.show(getString(R.string.rePut));
        } else {
            ApiRepository repository = ApiRepository.getInstance();
            App.getInstance();
            // Sends user id, text, email and the comma-separated image URLs; success hides the
            // form and shows the success panel, while an API error only shows a toast.
            repository.saveFeedback(App.getCurrentUserId(), feedbackContent, emailAddress,urls).subscribe(new BaseObserver() {
                @Override
                public void onNext(Object o) {
                    onSuccess((ErrorEnvity) o);
                }

                @Override
                protected void onApiError(ApiException e) {
                    ToastUtils.show(getResources().getString(R.string.commit_fail));
                }
                public void onSuccess(ErrorEnvity entity) {
                    llcontent.setVisibility(View.GONE);
                    llSuccess.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    private void uploadImages(){
        // The upload runs on a new thread and each outcome is posted back with runOnUiThread,
        // since both outcomes touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int len = imgPaths.size();
                List<File> files = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    // Only real paths become files; the placeholder URI is skipped.
                    if (!imgPaths.get(i).contains("android.resource://")){
                        files.add(new File(imgPaths.get(i)));
                    }
                }
                List<FileObsEntity> fileEntities = FileTransferUtils.toEntities(files);
                if (fileEntities != null && fileEntities.size() != 0) {
                    StringBuffer ids = new StringBuffer("");
                    for (int i = 0; i < fileEntities.size(); i++) {
                        ids.append(fileEntities.get(i).getUrl());
                        // A comma goes between URLs but not after the last, e.g. u1 and u2 become
                        // "u1,u2", and a single URL gets none.
                        if (fileEntities.size() > 1 && i != fileEntities.size() - 1) {
                            ids.append(",");
                        }
                    }
                    runOnUiThread(() -> onUploadSuccess(ids));
                } else {
                    // A null or empty entity list counts as a failed upload.
                    runOnUiThread(() -> onUploadFailed());
                }
            }
            private void onUploadFailed() {
                Log.i("info","图片上传失败");
                //隐藏进度条
                dismissLoading();
                ToastUtils.show(getString(R.string.picture_upload_failed));
            }

            private void onUploadSuccess(StringBuffer ids) {
                uploadFeedback(ids.toString());
            }
        }).start();
    }




    //创建需要的动态权限
    @TargetApi(23)
    protected void checkAndRequestPermissions() {
        // Runtime permissions exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> requestPermission = new ArrayList<>();
            addIfNotGranted(requestPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addIfNotGranted(requestPermission, Manifest.permission.CAMERA);
            int count = requestPermission.size();
            if (count > 0) {
                // Requests only the missing permissions, under request code 333333, which
                // onRequestPermissionsResult checks.
                requestPermissions(requestPermission.toArray(new String[requestPermission.size()]), 333333);
            }
        }
    }

    @TargetApi(23)
    private boolean addIfNotGranted(ArrayList<String> requestPermission, String permission) {
        // 没有运行时权限
        if (!(checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
            requestPermission.add(permission);
            return false;
        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 333333) {

            // Pre-filling both permissions with their current state means one that was not
            // requested, because it was already granted, still counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            perms.put(Manifest.permission.CAMERA, checkSelfPermission(Manifest.permission.CAMERA));
            // Fill with actual results from user
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Check for both permissions
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                readFilePermitted = false;
            } else {
                readFilePermitted = true;
            }
            if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraPermitted = false;
            } else {
                cameraPermitted = true;
            }
        }
    }












    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
