/*
 * Runs the compose screen for a feed post made of text plus either up to nine images or one short
 * video, and publishes it through ApiRepository. Both gallery pickers report to onActivityResult
 * under request code 188: images rebuild the imagePaths grid model, which ends in an
 * add-placeholder URI while fewer than nine images are held, and a video is size-banded and
 * compressed on an io thread before its thumbnail is shown. The ok button dispatches on
 * selectorType (-1 text, 0 images, 1 video). Images and video are uploaded on a plain background
 * thread with FileTransferUtils, and the returned URLs and object keys go to publishImages or
 * publishVideo. The ok button's enabled state is recomputed after edits, removals and picks, and
 * removals drop the same index from selectedMedia and imagePaths.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.SendCircleEntivity;
import com.my.easy.kaka.entities.model.SendCircleVideoEntivity;
import com.my.easy.kaka.uis.adapters.PostArticleImgAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.DebouncedClickListener;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.view.PermissionHelper;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.NetworkUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostImagesActivity extends BaseSwipeBackActivity implements TextWatcher {

    private static int requestCode = 1111;
    /**
     * Both storage permissions are asked for together by requestStoragePermission, though the
     * check there looks only at write access.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.tv_tips)
    TextView tvBack;
    @BindView(R.id.pre_tv_title)
    TextView pre_tv_title;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.off_video)
    ImageView off_video;
    @BindView(R.id.sw_is_open)
    SwitchViewSuper sw_is_open;
    @BindView(R.id.tv_num)
    TextView tv_num;

    private RecyclerView rcvImg;
    private PostArticleImgAdapter imageAdapter;
    private ArrayList<String> pendingPaths = new ArrayList<>();
    private List<Bitmap> frameBitmaps = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Resource URI of the add-picture icon, built in initData; a tile carrying it opens a picker
     * instead of the image viewer.
     */
    private String addImageUri;
    private TextView tvHint;
    private AlertDialog exitDialog;
    private Context mContext;

    /**
     * Both flags start true and change only in onRequestPermissionsResult for request code 333333;
     * a false value makes image taps re-request permissions instead of opening anything.
     */
    private boolean hasStoragePermission = true;
    private boolean hasCameraPermission = true;
    /**
     * Sent to the server as a string: 0 while the switch is on (its initial state), 1 when it is
     * off.
     */
    private int visibilityType = 0;

    /**
     * 发布类型
     * -1 仅文字 0图片，1视频
     *
     */
    public int selectorType = -1;
    /**
     * Path of the video to upload: the compressor output, or the picked file itself when it is 5
     * MiB or smaller. It is set to an empty string when compression fails, which makes uploadVideo
     * stop.
     */
    private String compressedVideoPath;

    /**
     * The picked video; null means no video, and the empty-post, back-key and ok checks read it
     * that way.
     */
    private LocalMedia videoMedia;
    private boolean isCompressing;

    /**
     * 图库选择的图片或视频
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Bottom sheet offering photo or video when the grid is empty; its click callback is
     * openPicker.
     */
    public PersonBottomDialog personDialog;

    /**
     * Order matters: openPicker treats position 0 as images and 1 as video.
     */
    private int[] typeLabels = {R.string.photo, R.string.video};

    /**
     * Called from initView after initViews, so the placeholder lands in imagePaths after the
     * adapter has been created over that same list.
     */
    private void initData() {
        requestRequiredPermissions();
        mContext = getApplicationContext();
        addImageUri = "android.resource://" + NetworkUtils.getPackageInfo(this).packageName + "/mipmap/" + R.mipmap.add_picture;
        imagePaths.add(addImageUri);
    }

    /**
     * Puts the screen into its initial text-only state: ok disabled at half alpha, image grid
     * shown, video panel hidden. It registers for EventBus events, which onDestroy undoes.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        rcvImg = findViewById(R.id.rcv_img);
        tvHint = findViewById(R.id.tv);
        etContent.addTextChangedListener(this);
        ok.setBackgroundResource(R.drawable.shape_nosure_bt);
        ok.setTextColor(getResources().getColor(R.color.white));
        ok.setEnabled(false);
        ok.setAlpha(0.5f);
        iv_back.setVisibility(View.GONE);
        tvBack.setText(R.string.cancel);
        pre_tv_title.setText(R.string.publication_dynamics);
        rcvImg.setVisibility(View.VISIBLE);
        rl_video.setVisibility(View.GONE);
        setupImageGrid();
        initPickerDialog();
        //小视频播放
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the video panel plays the picked file's original path, not the
                // compressed copy.
                if (videoMedia != null) {
                    Bundle b = new Bundle();
                    b.putString("videoUrl", videoMedia.getPath());
                    openPageWithBundle(PlayActivity.class, b);
                }
            }
        });
        //删除视频
        off_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the video returns the screen to text-only mode, with the ok button
                // disabled when no text remains.
                selectedMedia.clear();
                videoMedia = null;
                rcvImg.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                selectorType = -1;
                // videoMedia was just cleared, so only blank text decides whether ok is disabled.
                if (videoMedia == null && "".equals(etContent.getText().toString().trim())) {
                    ok.setEnabled(false);
                    ok.setAlpha(0.5f);
                }
            }
        });
        // The switch starts on, matching the initial visibilityType of 0.
        sw_is_open.setToggleOn(true);
        sw_is_open.setOnToggleChanged(isVisible -> setVisibleToAll(isVisible));
        // This second watcher only updates the character counter, e.g. 12 characters shows
        // "12/520"; the ok-button state comes from the activity's own afterTextChanged.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            if (s != null ) {
                    tv_num.setText(s.length() + "/520");
                }
            }
        });
    }

    private void setVisibleToAll(boolean b) {
        if (b) {
            visibilityType = 0;
        } else {
            visibilityType = 1;
        }
    }

    /**
     * Receives String events on the main thread; only events containing "删除图片" are handled, and
     * they carry the index after the first underscore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getevent(String event) {
        Logger.debug("lintao ===:" + event);
        if (event.contains("删除图片")) {
            // For example "删除图片_2" yields position 2. The same index is removed from selectedMedia
            // and imagePaths, so both lists must hold items in the same order.
            int position = Integer.parseInt(event.split("_")[1]);
            selectedMedia.remove(position);
            imagePaths.remove(position);
            // Re-adds the placeholder when the list no longer ends in it, e.g. nine images (no
            // placeholder) minus one gives eight images plus the placeholder.
            if (!imagePaths.get(imagePaths.size() - 1).contains("android.resource://")) {
                imagePaths.add(addImageUri);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the global image limit to 9, builds a three-column vertical staggered grid over
     * imagePaths and wires the remove and tap callbacks.
     */
    private void setupImageGrid() {
        AppConstants.maxImageCount = 9;
        imageAdapter = new PostArticleImgAdapter(this, imagePaths);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(imageAdapter);
        imageAdapter.setRemoveClickListener(new PostArticleImgAdapter.RemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // Same bookkeeping as the EventBus delete path, plus disabling ok when no image
                // and no text remain. For example, removing the last image leaves size 1, and with
                // blank text the button is disabled.
                selectedMedia.remove(position);
                imagePaths.remove(position);
                if (!imagePaths.get(imagePaths.size() - 1).contains("android.resource://")) {
                    imagePaths.add(addImageUri);
                }
                imageAdapter.notifyDataSetChanged();
                if (imagePaths.size() <= 1 && "".equals(etContent.getText().toString().trim())) {
                    ok.setEnabled(false);
                    ok.setAlpha(0.5f);
                }

            }
        });
        imageAdapter.setImageClickListener(new PostArticleImgAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // Camera is checked before storage, so when both are denied only the camera toast
                // appears; in either case permissions are requested again and the tap is dropped.
                if (!hasCameraPermission) {
                    requestRequiredPermissions();
                    ToastUtils.show(getString(R.string.please_allow_this_app_gain_camera_privileges));
                    return;
                }
                if (!hasStoragePermission) {
                    requestRequiredPermissions();
                    ToastUtils.show(getString(R.string.allow_this_app_to_read_file_permissions));
                    return;
                }
                // The placeholder tile opens a picker; any real image opens the full-screen
                // viewer.
                if (imagePaths.get(position).contains("android.resource://")) {
                    launchImagePicker();
                } else {
                    // The placeholder is only ever appended at the end, so filtering it out keeps
                    // each image at its own index and position can be passed straight to the
                    // viewer.
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!imagePaths.get(i).contains("android.resource://")) {
                            images.add(imagePaths.get(i));
                        }
                    }
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(rcvImg.getMeasuredWidth(), rcvImg.getMeasuredHeight());
                    ImagePagerActivity.launchWithTag(PostImagesActivity.this, images, position, imageSize, 1);
                }
            }
        });

    }

    /**
     * Builds the bottom sheet from typeLabels and sets the static CommontCenterDialog.listMode to
     * 0 before wiring the callback.
     */
    public void initPickerDialog() {
        personDialog = new PersonBottomDialog(this, typeLabels, null);
        CommontCenterDialog.listMode = 0;
        personDialog.setClickCallBack(this::openPicker);
    }

    /**
     * Position 0 opens a multi-select image gallery: up to 9 items, cropping and compression on,
     * current selection preselected. Position 1 clears the selection and opens a one-video gallery
     * capped at 25 seconds. Both report to onActivityResult with request code 188, and
     * selectorType is set here so that handler knows how to read the result.
     */
    private void openPicker(int position) {
        if (position == 0) {
            PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(188);
            // Set right after launching; the result arrives later in onActivityResult, which reads
            // it.
            selectorType = 0;
        } else if (position == 1) {
            //选择视频，先清空已选内容
            selectedMedia.clear();
            PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .isZoomAnim(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .videoMaxSecond(25)
                    .videoQuality(1)
                    .previewImage(true)
                    .selectionMedia(selectedMedia)
                    .forResult(188);
            selectorType = 1;
        }
    }


    /**
     * 从图库获取图片
     */
    private void launchImagePicker() {
        // Hides the keyboard so it does not cover the picker or the dialog.
        KeyboardUtils.hideSoftInput(this);

        // With only the placeholder in the grid, the user still chooses between photo and video,
        // so selectorType is reset to -1 until openPicker sets it. Otherwise images are already
        // present, and the image gallery opens directly with selectedMedia preselected and
        // selectorType left as it was.
        if (imagePaths.size() == 1 && imagePaths.get(0).contains("android.resource://")) {
            selectorType = -1;
            new XPopup.Builder(this)
                    .asCustom(personDialog)
                    .show();
        } else {
            PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(188);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188, used by both galleries, is handled. A missing or empty list, as
        // on cancel, leaves every earlier selection unchanged.
        if (requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.size() == 0) {
                return;
            }
            // The returned list replaces the old selection, so it becomes the preselection the
            // next time the gallery opens.
            selectedMedia = list;
            switch (selectorType) {
                case -1://未选择类型
                    break;
                case 0://选择图片
                    setSelectedImages(selectedMedia);
                    break;
                case 1://选择视频
                    // Only the first item is used, since the video gallery allows a single pick.
                    videoMedia = selectedMedia.get(0);
                    long duration = videoMedia.getDuration();
                    Logger.error("duration" + duration);
                    // Durations are in milliseconds, and this check allows 900 ms beyond the
                    // picker's 25-second cap. For example, 25,500 passes, while 26,000 is rejected
                    // with a toast and videoMedia cleared.
                    if (duration > 25900) {
                        ToastUtils.show(getString(R.string.video_time));
                        videoMedia = null;
                        return;
                    }
                    // Switches the screen to the video panel and starts compression; ok is enabled
                    // only once a path comes back.
                    compressVideo(videoMedia);
                    break;
            }
        }

    }


    /**
     * Rebuilds the grid from scratch: the list restarts as just the placeholder, then each
     * existing file replaces the trailing placeholder, and a new placeholder is appended while the
     * size is under 9. With 9 files, after eight the list holds 8 paths plus the placeholder; the
     * ninth removes it, adds its path and, at size 9, appends nothing. A missing file is skipped
     * with a toast, and an exception is logged and ends the loop.
     */
    private void setSelectedImages(List<LocalMedia> selectedMedia) {
        rcvImg.setVisibility(View.VISIBLE);
        rl_video.setVisibility(View.GONE);
        if (selectedMedia.size() > 0) {
            try {
                imagePaths.clear();
                imagePaths.add(addImageUri);
                for (int i = 0; i < selectedMedia.size(); i++) {
                    // Reads the compressed copy, which the image gallery was asked to produce with
                    // compress(true).
                    String filePath = selectedMedia.get(i).getCompressPath();
                    File file2 = new File(filePath);
                    Log.i("info", "文件长度1==" + file2.length());
                    if (file2.exists()) {
                        if (imagePaths.get(imagePaths.size() - 1).contains("android.resource://")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                        imagePaths.add(filePath);
                        if (imagePaths.size() < 9) {
                            imagePaths.add(addImageUri);
                        }
                        imageAdapter.notifyDataSetChanged();
                        // Re-evaluated after every added file; more than one entry means at least
                        // one real image.
                        if (imagePaths.size() > 1) {
                            ok.setEnabled(true);
                            ok.setAlpha(1f);
                        } else {
                            ok.setEnabled(false);
                            ok.setAlpha(0.5f);
                        }
                    } else {
                        ToastUtils.show(getResources().getString(R.string.this_file_nonentity));
                    }
                }
            } catch (Exception e) {
                Log.i("PostImagesActivity", "onActivityResult: e", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the video panel and a loading dialog, then on an io thread picks a compression level
     * by file size and delivers the resulting path to the main thread. Output goes under <external
     * storage>/<package>/media/videos/ with a timestamp name formatted in the device locale. If
     * that folder cannot be created, the loading dialog is dismissed and nothing else happens.
     */
    private void compressVideo(final LocalMedia localMedia) {
        rcvImg.setVisibility(View.GONE);
        rl_video.setVisibility(View.VISIBLE);
        final String inputPath = localMedia.getPath();
        isCompressing = false;
        showLoading(getString(R.string.being_processed));
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/media/videos/";
        final String outputPath = path + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
        File file = new File(path);
        // mkdirs returns false when the folder already exists, hence the extra isDirectory test.
        boolean isTrue = file.mkdirs();
        if (isTrue || file.isDirectory()) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    final File videoFile = new File(localMedia.getPath());
                    // Size bands in bytes: above 5 MiB (5,242,880) and below 15 MiB (15,728,640)
                    // uses medium quality, 15 MiB or more uses low, and anything smaller passes
                    // through unchanged. For example, an 8 MiB file goes to compressVideoMedium
                    // and a 20 MiB file to compressVideoLow.
                    if (videoFile.length() > 5 * 1024 * 1024 && videoFile.length() < 15 * 1024 * 1024) {//5M-15M
                        com.iceteck.silicompressorr.VideoCompress.compressVideoMedium(localMedia.getPath(), outputPath, new com.iceteck.silicompressorr.VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                // Success emits the output path; the observer's onNext shows it,
                                // and onComplete closes the loading dialog.
                                emitter.onNext(outputPath);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail() {
                                // Failure reaches the observer's onError, which clears
                                // compressedVideoPath.
                                emitter.onError(new Exception());
                                emitter.onComplete();
                            }

                            @Override
                            public void onProgress(float percent) {
                                // The percentage is truncated to an int for the loading text, e.g.
                                // 42.7 shows as 42%.
                                showLoading(getString(R.string.being_processed, (int) percent + "%"));
                                Logger.error("" + percent);
                            }
                        });
                    } else if (videoFile.length() >= 15 * 1024 * 1024) {
                        com.iceteck.silicompressorr.VideoCompress.compressVideoLow(localMedia.getPath(), outputPath, new com.iceteck.silicompressorr.VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                emitter.onNext(outputPath);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail() {
                                emitter.onError(new Exception());
                                emitter.onComplete();
                            }

                            @Override
                            public void onProgress(float percent) {
                                showLoading(getString(R.string.being_processed, (int) percent + "%"));
                                Logger.error("" + percent);
                            }
                        });
                    } else {//小于5M不做处理
                        // Small files keep their original path, so compressedVideoPath then points
                        // at the picked file itself.
                        emitter.onNext(localMedia.getPath());
                        emitter.onComplete();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            onCompressed(s);
                        }

                        // Stores the path before the finishing check, so it is kept even when the
                        // screen is going away.
                        public void onCompressed(String videoPath) {
                            PostImagesActivity.this.compressedVideoPath = videoPath;

                            // 防止activity已经被系统回收
                            if (PostImagesActivity.this.isFinishing() || PostImagesActivity.this.isDestroyed()) {
                                return;
                            }

                            // The thumbnail is center-cropped with a 12-pixel corner radius, and
                            // Glide is given the video path itself.
                            RequestOptions ro = new RequestOptions().transform(new MultiTransformation(
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(12, 0))).dontAnimate();
                            // Uses the application context so the load is not tied to this
                            // activity's lifecycle.
                            Glide.with(App.getInstance()).load(videoPath).apply(ro).into(iv_video);
                            // The duration comes from the picked media, not the compressed file,
                            // and is formatted by the picker's DateUtils.
                            tv_duration.setText(DateUtils.timeParse(localMedia.getDuration()));
                            if (localMedia != null) {
                                ok.setEnabled(true);
                                ok.setAlpha(1f);
                            } else {
                                ok.setEnabled(false);
                                ok.setAlpha(0.5f);
                            }
                        }

                        // An empty path makes uploadVideo refuse to publish until another video is
                        // chosen.
                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(getString(R.string.compress_video_failed_again_choice));
                            compressedVideoPath = "";
                            dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                        }
                    });

        } else {
            // The output folder could not be created, so only the loading dialog is closed.
            dismissLoading();
        }
    }

    /**
     * Setup order: views and listeners first, then the placeholder and permission requests, then
     * the storage request. Last, selectorType is read from the launching intent (default -1),
     * replacing any earlier value.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        initData();
        requestStoragePermission(PostImagesActivity.this);
        ok.setText(getString(R.string.circle_put));
        ok.setVisibility(View.VISIBLE);
        selectorType = getIntent().getIntExtra("selectorType", -1);

        // Two guards against double taps: the debounced listener and ChatHelper.isFastClick.
        ok.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClick(View v) {
                if (ChatHelper.isFastClick()) {
                    return;
                }
                KeyboardUtils.hideSoftInput(PostImagesActivity.this);
                // imagePaths always ends with the "add" placeholder, so one entry means no image.
                if (mabeijianxi.camera.util.StringUtils.isEmpty(etContent.getText().toString().trim())
                        & imagePaths.size() <= 1 & videoMedia == null) {
                    ToastUtils.show(getString(R.string.publish_content_not_empty));
                    return;
                }

                /**
                 * 选择发布类型
                 * -1 仅文字 0图片，1视频
                 *
                 */
                switch (selectorType) {
                    // Text only, so both the URL list and the key list are empty strings.
                    case -1:
                        showLoading("");
                        publishImages("", "");
                        break;
                    case 0:
                        // With no image left in the grid, this falls back to a text-only post.
                        if (imagePaths.size() > 1) {
                            showLoading("");
                            uploadImages();
                        } else {
                            showLoading("");
                            publishImages("", "");
                        }
                        break;
                    case 1:
                        com.orhanobut.logger.Logger.d("lin videoMedia:" + String.valueOf(videoMedia));
                        // No video is held, so only the text is published.
                        if (videoMedia == null) {
                            showLoading("");
                            publishImages("", "");
                        } else {
                            // Write access is needed to save the thumbnail PNG before upload;
                            // without it, the storage request is repeated and nothing is sent.
                            boolean hasPermission = PermissionHelper.requestPermission(PostImagesActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                            com.orhanobut.logger.Logger.d("lin 上传小视频：：权限：" + hasPermission);
                            if (!hasPermission) {
                                requestStoragePermission(PostImagesActivity.this);
                                ToastUtils.show(getString(R.string.open_read_write_sd_card_permission));
                                return;
                            }
                            uploadVideo();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Static so any activity can call it; it asks for both storage permissions with request code 1
     * when write access is missing. onRequestPermissionsResult here reads only code 333333, so
     * this request does not change the two permission flags.
     */
    public static void requestStoragePermission(Activity activity) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on a plain thread. It collects every non-placeholder path, converts them with
     * FileTransferUtils.toEntities, and joins the entities' URLs and object keys into two comma
     * lists in the same order. For example, three entities give "u1,u2,u3" and "k1,k2,k3". A null
     * or empty result is failure: a toast on the UI thread and no post.
     */
    private void uploadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                String picUrl = "";
                String objkey = "";
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (!imagePaths.get(i).contains("android.resource://")) {
                        files.add(new File(imagePaths.get(i)));
                    }
                }
                List<FileObsEntity> fileEntities = FileTransferUtils.toEntities(files);
                if (fileEntities == null || fileEntities.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("info", "图片上传失败");
                            dismissLoading();
                            ToastUtils.show(getString(R.string.picture_upload_failed));
                        }
                    });
                } else {
                    StringBuffer sb = new StringBuffer("");
                    StringBuffer sbobjkey = new StringBuffer("");
                    for (int i = 0; i < fileEntities.size(); i++) {
                        sb.append(fileEntities.get(i).getUrl());
                        // The separator follows every entry but the last, so a single entity
                        // yields a bare URL.
                        if (fileEntities.size() > 1 && i != fileEntities.size() - 1) {
                            sb.append(",");
                        }
                    }
                    for (int i = 0; i < fileEntities.size(); i++) {
                        sbobjkey.append(fileEntities.get(i).getObskey());
                        if (fileEntities.size() > 1 && i != fileEntities.size() - 1) {
                            sbobjkey.append(",");
                        }
                    }
                    picUrl = sb.toString();
                    objkey = sbobjkey.toString();
                    // Called from the worker thread; publishImages is synchronized.
                    publishImages(picUrl, objkey);
                }

            }
        }).start();
    }

    /**
     * Shows loading, then refuses when compressedVideoPath is null or empty, as after a failed
     * compression. A worker thread then saves a frame as a PNG thumbnail, uploads the thumbnail
     * and then the video, and passes both URLs and object keys to publishVideo. Failures dismiss
     * loading with a toast on the UI thread.
     */
    private void uploadVideo() {
        showLoading("");
        if (compressedVideoPath == null || compressedVideoPath.length() == 0) {
            ToastUtils.show(getString(R.string.compress_video_failed_again_choice));
            dismissLoading();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String videoPath = compressedVideoPath;
                String mPackageName = getPackageName();
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + mPackageName);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoPath);
                media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // getFrameAtTime() without a time lets the platform choose the frame; null means
                // none could be decoded, and the upload stops.
                Bitmap bmp = media.getFrameAtTime();
                try {
                    media.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp == null) {
                    showVideoFailure(R.string.video_path_acquisition_failure);
                    return;
                }
                String strDirectory = videoPath.substring(0, videoPath.lastIndexOf("/"));
                // The thumbnail is named with the current time in milliseconds plus .png and
                // stored under <package>/media/images/.
                String filename = System.currentTimeMillis() + ".png";
                String urlpath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + getPackageName() + "/media/images/" + filename;
                File myCaptureFile = new File(urlpath);
                // mkdirs on the full file path creates the parent folders and also a folder named
                // like the PNG. Deleting that empty folder leaves the parents in place so
                // FileOutputStream can create the file.
                boolean isTrue = myCaptureFile.mkdirs();
                if (isTrue || myCaptureFile.isDirectory()) {
                    if (myCaptureFile.exists()) myCaptureFile.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(myCaptureFile);
                    try {
                        // PNG is lossless, so the quality value of 100 has no effect.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // The two uploads run one after another on this thread, and a null from either
                    // counts as failure.
                    FileObsEntity videoImgUrl = FileTransferUtils.upload(new File(urlpath), null, false);
                    FileObsEntity videoUrl = FileTransferUtils.upload(new File(videoPath), null, false);
                    if (videoImgUrl == null || videoUrl == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastUtils.show(getString(R.string.video_upload_failed));
                            }
                        });
                    } else {
                        com.orhanobut.logger.Logger.d("压缩上传视频：：videoImgUrl::" + videoImgUrl + "  || videoUrl::" + videoUrl + "|| urlpath::" + urlpath);
                        // Argument order for publishVideo: video URL, thumbnail URL, thumbnail
                        // key, video key.
                        publishVideo(videoUrl.getUrl(), videoImgUrl.getUrl(), videoImgUrl.getObskey(), videoUrl.getObskey());
                    }
                } catch (FileNotFoundException e) {
                    // Errors opening or writing the thumbnail end with the same toast as a missing
                    // frame.
                    showVideoFailure(R.string.video_path_acquisition_failure);
                    e.printStackTrace();
                } catch (IOException e) {
                    showVideoFailure(R.string.video_path_acquisition_failure);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread because it is called from upload workers.
     */
    private void showVideoFailure(final int msgRes) {
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtils.show(getString(msgRes));
        });
    }

    /**
     * Confirms leaving when input exists; the dialog is kept in exitDialog so both button
     * listeners can dismiss it.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.out_this_edit));
        builder.setPositiveButton(getString(R.string.out), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitDialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
        exitDialog.show();
        // getButton returns the button only after show(), so the colour is applied last.
        exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.common_green_qian));
    }

    /**
     * Consumes the first back press. It leaves at once when nothing was entered (blank text,
     * placeholder-only grid, no video), and otherwise asks first. Held-key repeats and other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ("".equals(etContent.getText().toString().trim()) && imagePaths.size() <= 1 && videoMedia == null) {
                finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar back uses the same rule as the hardware back key.
     */
    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        if ("".equals(etContent.getText().toString().trim()) && imagePaths.size() <= 1 && videoMedia == null) {
            finish();
        } else {
            showExitDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Enables ok when the text is non-blank or at least one image is in the grid; otherwise it is
     * disabled at half alpha.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!"".equals(etContent.getText().toString().trim()) | imagePaths.size() > 1) {
            ok.setEnabled(true);
            ok.setAlpha(1f);
        } else {
            ok.setEnabled(false);
            ok.setAlpha(0.5f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_images;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Sends the feed with the video URL (src), the thumbnail URL (place), the user id, the raw
     * text, both object keys and the visibility as a string. On success it deletes the file at
     * compressedVideoPath and logs the result, announces success on EventBus, returns RESULT_OK
     * and finishes. An API error closes loading and shows a toast.
     */
    private void publishVideo(String src, String place, String picenv, String videenv) {
        com.orhanobut.logger.Logger.d("发布视频：地址：：" + src);
        ApiRepository.getInstance().addFeed(src, place, App.getCurrentUserId(), etContent.getText().toString(), picenv, videenv, visibilityType + "")
                .subscribe(new BaseObserver<SendCircleVideoEntivity>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        dismissLoading();
                        ToastUtils.show(getString(R.string.release_error));
                    }

                    @Override
                    public void onNext(SendCircleVideoEntivity sendCircleVideoEntivity) {
                        handleResult(sendCircleVideoEntivity);
                    }

                    public void handleResult(SendCircleVideoEntivity result) {
                        dismissLoading();
                        if (result != null) {
                            Logger.error("删除压缩文件" + FileUtils.deleteFile(compressedVideoPath));
                            ToastUtils.show(getString(R.string.release_success));
                            EventBus.getDefault().post(getString(R.string.release_success));
                            dismissLoading();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Shared by text-only and image posts; picUrl and objkey are comma lists or empty strings. It
     * is synchronized on the activity, so calls from the upload thread and the main thread
     * subscribe one at a time. Success shows a toast, posts the success string on EventBus, sets
     * RESULT_OK and finishes.
     */
    private synchronized void publishImages(String picUrl, String objkey) {
        ApiRepository.getInstance().addFeedWithImages(picUrl, App.getCurrentUserId(), etContent.getText().toString(), objkey, visibilityType + "")
                .subscribe(new BaseObserver<SendCircleEntivity>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(getString(R.string.release_failed));
                        dismissLoading();

                    }

                    @Override
                    public void onNext(SendCircleEntivity sendCircleEntivity) {
                        handleResult(sendCircleEntivity);
                    }

                    public void handleResult(SendCircleEntivity result) {
                        if (result != null) {
                            ToastUtils.show(getString(R.string.release_success));
                            EventBus.getDefault().post(getString(R.string.release_success));
                            dismissLoading();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * On API 23+, requests write storage and camera under code 333333, but only those not yet
     * granted. Nothing is requested when both are held or on older versions.
     */
    @TargetApi(23)
    protected void requestRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //REQUIRED PERMISSIONS
            ArrayList<String> permissions = new ArrayList<>();
            this.addPermissionIfMissing(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            this.addPermissionIfMissing(permissions, Manifest.permission.CAMERA);

            if (permissions.size() > 0) {
                this.requestPermissions(permissions.toArray(new String[permissions.size()]), 333333);
            }
        }
    }

    /**
     * Appends the permission and returns false when it is not granted; returns true when it
     * already is.
     */
    @TargetApi(23)
    private boolean addPermissionIfMissing(ArrayList<String> permissionsList, String permission) {
        if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 333333 request updates the flags. Both permissions start as granted in the map,
        // so one left out of the request because it was already granted counts as granted, and the
        // returned results then overwrite their entries. For example, if only CAMERA is requested
        // and denied, hasStoragePermission is true and hasCameraPermission is false.
        if (requestCode == 333333) {
            //判断是否全部授权
            HashMap<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            //判断是否所有权限都开启
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasStoragePermission = false;
            } else {
                hasStoragePermission = true;
            }

            if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                hasCameraPermission = false;
            } else {
                hasCameraPermission = true;
            }

        }
    }

    /**
     * API 24+ reads the first entry of the locale list; older versions use the deprecated single
     * locale field.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFirstLocale(config) : getLocaleLegacy(config);
    }

    @SuppressWarnings("deprecation")
    public static Locale getLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(24)
    public static Locale getFirstLocale(Configuration config) {
        return config.getLocales().get(0);
    }

}
