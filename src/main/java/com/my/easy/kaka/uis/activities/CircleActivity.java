/*
 * Drives the friend-circle feed screen, which shows a paged list of posts with likes and comments,
 * a header with a background image and an unread badge, and a comment box at the bottom.
 * CirclePresenter loads pages and calls back into onCirclesLoaded, which replaces or appends the
 * adapter's data and decides whether to keep the load-more listener. Like, comment and delete
 * actions call ApiRepository directly, and most success paths reload page 1. EventBus connects the
 * screen to other screens and to the background thread that uploads a new background image, so the
 * instance must stay registered from onCreate to onDestroy. The background image flows from the
 * picker (request 188) or the crop flow (101, then 3333) to a worker-thread upload and then to
 * setcircleBackImg.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.mvp.comment.CirclePresenter;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.mvp.modle.CommentItem;
import com.my.easy.kaka.mvp.modle.FavortItem;
import com.my.easy.kaka.mvp.contract.CircleView;
import com.my.easy.kaka.uis.adapters.CircleAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.my.easy.kaka.utils.circleutils.KeyboardUtils;
import com.my.easy.kaka.widgets.CommentListView;
import com.my.easy.kaka.widgets.popup.MorePopup;
import com.yuyh.library.nets.entities.ResultEntity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.image.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 朋友圈页面
 */
public class CircleActivity extends BaseSwipeBackActivity implements CircleView.CircleCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag shared by the comment-deletion logging in this class.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();

    private int startIndex = 0;
    private SuperRecyclerView recyclerView;
    private CircleAdapter adapter;
    private MorePopup moreMenu;
    private LinearLayoutManager layoutManager;
    private RelativeLayout editTextBody;
    private EditText editText;
    private Button sendIv;
    private LinearLayout dynamicLayout;

    private LinearLayout backView;
    private TextView tvTitle, tv_tips;
    private ImageView rightIcon;
    private LinearLayout nocircle;
    private TextView tvNoCircle;

    private CircleImageView friendIcon;
    private TextView friendItemText;

    /**
     * Page number for the next list request; the pull-to-refresh listener sets it to 1, and the
     * load-more listener derives it from the current row count.
     */
    private int pageIndex = 0;
    private RelativeLayout titleBar;
    private CirclePresenter presenter;
    /**
     * Holds the target of the comment being typed; onShowCommentInput sets it, including to null
     * when the box is hidden, and the send button hands it to the presenter.
     */
    private CommentConfig commentConfig;
    /**
     * Kept in a field so onCreate can call onRefresh itself and show the first load the same way
     * as a user pull.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Path of the image picked for the crop flow; the 3333 result reads it again after the crop
     * finishes, so it must outlive the 101 result.
     */
    private String selectedImagePath;
    /**
     * Set while handling the picker result and read later on the upload thread, so it is a field
     * rather than a local.
     */
    private String backgroundPath;
    /**
     * Media list sent to and returned by PictureSelector; it is replaced in the 188 result and
     * cleared before each background pick.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Tells the 188 result how to treat picked media: 0 and 1 forward it to PostImagesActivity, 2
     * makes it the feed background, and -1 drops the result.
     */
    public int selectorType = -1;
    private List<String> pendingPaths = new ArrayList<>();
    private int photoMaxSide = 350;
    /**
     * Written by scrollToComment as the height of the row being commented on.
     */
    private int commentItemHeight;
    /**
     * Written by scrollToComment as the summed distance from the tapped comment's bottom edge up
     * to the bottom of its feed row.
     */
    private int commentOffset;
    /**
     * First picked item when selectorType is 1; it is sent whole as the videoMedia extra.
     */
    private LocalMedia videoMedia;

    @Override
    protected String getTitleText() {
        return getString(R.string.find_kaka);
    }

    /**
     *  加载视图
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before any view lookup, the EventBus registration is undone in
        // onDestroy, and the presenter is created before initView because initView gives it to the
        // adapter and to the refresh listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        EventBus.getDefault().register(this);
        presenter = new CirclePresenter(this);
        initView();
        // 开启下拉刷新
        recyclerView.getSwipeToRefresh().post(new Runnable() {

            @Override
            public void run() {
                // Posted to the swipe layout so the spinner starts after the view is laid out;
                // refreshListener is assigned in initView, which has already run by the time this
                // executes.
                recyclerView.setRefreshing(true);
                // Calling the listener directly sets pageIndex to 1 and asks for page 1 with load
                // type 1, so the first result replaces the list.
                refreshListener.onRefresh();
            }
        });
        //添加权限
        requestWritePermission();

    }
    /**
     * 添加读取内存卡的权限
     */
    private void requestWritePermission() {
        // Asks for storage write access; both this activity's start and a background pick made
        // without the permission call it.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        // RxPermissions emits one Boolean for a single permission request; only a
                        // denial shows a toast, and a grant changes nothing here.
                        handlePermission((Boolean) aBoolean);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handlePermission(Boolean boolea) {
                        if (!boolea) {
                            Toast.makeText(CircleActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * 发布成功或点赞时刷新朋友圈
     *
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getsendmsg(String response) {
        // Events are plain strings matched exactly: PostImagesActivity posts its release_success
        // text. Either one reloads page 1 with load type 1, which replaces the list.
        if (response.equals(getString(R.string.release_success)) || response.equals("点赞")) {
            presenter.loadCircleList(1, App.getCurrentUserId(), 1);
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the presenter before the list data is cleared and the EventBus subscription is
        // removed, so no late callback reaches this activity after it is destroyed.
        if (presenter != null) {
            presenter.recycle();
        }
        // Removes the files PictureSelector cached for crops and picks made on this screen.
        PictureFileUtils.deleteCacheDirFile(this);
        adapter.getDatas().clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView() {
        // initTitle runs first because the scroll listener set up below changes titleBar and
        // tvTitle.
        initTitle();
        initPopup();
        nocircle = findViewById(R.id.nocircle);
        recyclerView = findViewById(R.id.recyclerView);
        dynamicLayout = findViewById(R.id.dynamic_layout);
        friendIcon = findViewById(R.id.friend_icon);
        friendItemText = findViewById(R.id.tv_item);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        tvNoCircle = findViewById(R.id.tv_nocircle);
        tvNoCircle.setText(getString(R.string.your_ka_circle_temporary_no_dynamic));

        // Places the empty-feed notice 330 dp from the top, centered horizontally, so it sits
        // below the list header rather than over it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int topMargins = com.yuyh.library.utils.ScreenUtils.dpToPx(330f);
        layoutParams.setMargins(0, topMargins, 0, 0);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nocircle.setLayoutParams(layoutParams);

        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // While the comment box is open, the first touch on the list only closes it and is
        // consumed, so that touch does not scroll or click a row.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextBody.getVisibility() == View.VISIBLE) {
                    onShowCommentInput(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        //刷新
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull always restarts from page 1; load type 1 makes onCirclesLoaded replace
                // the adapter data instead of appending.
                pageIndex = 1;
                presenter.loadCircleList(pageIndex, App.getCurrentUserId(), 1);
            }
        };
        recyclerView.setRefreshListener(refreshListener);
        //监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                LogUtils.d("alice getScollYDistance():" + getScrollYDistance());

                // Fades the title bar in over the first 400 px of scroll: at or below 0 it is
                // fully transparent and the title is hidden, and past 400 it is opaque white with
                // the title shown.
                if (getScrollYDistance() <= 0) {
                    titleBar.setBackgroundColor(Color.argb(0, 255, 41, 76));
                    tvTitle.setVisibility(View.GONE);
                } else if (getScrollYDistance() > 0 && getScrollYDistance() <= 400) {
                    // Worked example: a scroll of 200 px gives scale 0.5 and alpha 127.5, cast to
                    // 127, a half-transparent white bar; tvTitle's visibility is left as the
                    // previous branch set it.
                    float scale = (float) getScrollYDistance() / 400;
                    float alpha = (255 * scale);
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                } else {
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvTitle.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads are paused while the list moves and resumed when it comes to
                // rest, so rows do not start decoding images during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(App.getInstance()).resumeRequests();

                } else {
                    Glide.with(App.getInstance()).pauseRequests();

                }
            }
        });

        // The adapter gets the presenter so row actions can reach it.
        adapter = new CircleAdapter(this);
        adapter.setPresenter(presenter);
        recyclerView.setAdapter(adapter);
        UserEntivity user = ChatHelper.getCurrentUser();
        if (user != null) {
            Log.i("info", "img==" + user.getFeedBackImage());
            // Shows the saved background URL of the signed-in user in the header only when one is
            // stored.
            if (user.getFeedBackImage() != null && !StringUtils.isEmpty(user.getFeedBackImage())) {
                adapter.setBackgroundUrl(user.getFeedBackImage());
            }
        }


        editTextBody = findViewById(R.id.editTextBodyLl);
        editText = findViewById(R.id.circleEt);
        sendIv = findViewById(R.id.sendIv);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the send button's drawable between its idle and ready states as the box
                // becomes empty or non-empty; whitespace alone counts as non-empty here.
                if (editText.getText().toString() == null || StringUtils.isEmpty(editText.getText().toString())) {
                    sendIv.setBackgroundResource(R.drawable.biz_chat_comment_send);
                } else {
                    sendIv.setBackgroundResource(R.drawable.biz_chat_comment_send_ready);
                }
            }
        });

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The trimmed text is only used for the empty check here, so a comment of only
                    // spaces is refused with a toast and the box stays open.
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(CircleActivity.this, getString(R.string.comments_should_not_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addComment(content, commentConfig);
                }
                // Runs after addComment, so the box closes and the keyboard hides once a comment
                // has been handed to the presenter.
                onShowCommentInput(View.GONE, null);
            }
        });
        ChatHelper.getReadFlag(this);

        adapter.setUnreadListener(new CircleAdapter.UnreadClickListener() {
            @Override
            public void onUnreadClick() {
                // Opening the detail screen from the unread badge stores the read flag as false
                // through ChatHelper before the screen starts.
                ChatHelper.saveReadFlag(CircleActivity.this, false);
                Intent intent = new Intent(CircleActivity.this, CircleDetailActivity.class);
                intent.putExtra("BackStr", getString(R.string.find_kaka));
                startActivity(intent);
            }
        });
        adapter.setBackgroundListener(new CircleAdapter.BackgroundClickListener() {
            @Override
            public void onBackgroundClick(View v) {
                showBackgroundDialog();
            }
        });
        adapter.setCommentDeleteListener(new CircleAdapter.CommentDeleteListener() {
            @Override
            public void onCommentDelete(int circlePosition, String id) {
                if (null != presenter)
                    presenter.deleteComment(circlePosition, id);
            }
        });
        // Counts stored CircleNums rows for this user that are unread (isread "0") and whose type
        // is not 36; the last row found is passed with the count so the badge can show its
        // details.
        List<CircleNums> circleNums = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");
        if (circleNums != null && circleNums.size() != 0) {
            CircleNums circleNum = circleNums.get(circleNums.size() - 1);
            adapter.updateUnread(circleNums.size(), circleNum);
        } else {
            // With no unread rows the badge is reset to zero with no item.
            adapter.updateUnread(0, null);
        }
        //更新未读数据为已读状态
        List<CircleNums> circleNumses = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type=?", App.getCurrentUserId(), "0", "36");
        // Rows of type 36 are marked read and saved one by one, so they are never counted by the
        // badge query above.
        if (circleNumses.size() > 0) {
            for (int i = 0; i < circleNumses.size(); i++) {
                circleNumses.get(i).setIsread("1");
                circleNumses.get(i).save();
            }
        }

    }




    /**
     * Estimates the list's vertical scroll from the first visible row alone: its index times its
     * height, minus its top offset. Example: row 2 visible, rows 300 px tall, top at -50 gives 2 *
     * 300 + 50 = 650. Every row above is assumed to have the first visible row's height.
     */
    public int getScrollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    /**
     * Shows a dialog with one option that opens PictureSelector to pick and crop a single image
     * for the feed background.
     */
    public void showBackgroundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.change_cirlce_bg_pup, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The window is available after show, and the transparent background lets the custom
        // layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        final TextView takePhotoTv = (TextView) layout.findViewById(R.id.tb_addcontact);
        takePhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage write access, the picker is not opened; the permission is asked
                // again and the user is told to enable it.
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //申请读取视频图片权限
                    requestWritePermission();
                    ToastUtils.show(getString(R.string.please_open_memory_card_permissions));
                    return;
                }
                // Cleared so the picker opens with nothing preselected.
                selectedMedia.clear();

                // One image from the gallery or camera, cropped to the screen width by 250 dp and
                // not compressed; the result returns with request code 188.
                PictureSelector.create(CircleActivity.this)
                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .isZoomAnim(true)
                        .enablePreviewAudio(true)
                        .previewImage(true)
                        .isCamera(true)
                        .cropWH(ScreenUtils.getScreenWidth(), com.blankj.utilcode.util.ConvertUtils.dp2px(250f))
                        .enableCrop(true)
                        .minimumCompressSize(100)
                        .compress(false)
                        .scaleEnabled(true)
                        .rotateEnabled(true)
                        .openClickSound(false)
                        .selectionMedia(selectedMedia)
                        .showCropFrame(true)
                        .freeStyleCropEnabled(true)
                        .forResult(188);// 结果回调code

                // Marks the coming 188 result as a background pick; it is set after forResult
                // starts the picker, and the result arrives later on the main thread.
                selectorType = 2;
                dialog.dismiss();

            }
        });
    }

    private void initPopup() {
        moreMenu = new MorePopup(this);
    }

    private void initTitle() {
        titleBar = findViewById(R.id.main_title_bar);
        backView = findViewById(R.id.pre_v_back);
        tv_tips = findViewById(R.id.tv_tips);
        tvTitle = findViewById(R.id.pre_tv_title);
        rightIcon = findViewById(R.id.right);
        tvTitle.setText(getString(R.string.find_kaka));
        rightIcon.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the post editor with only the title extra and no preselected media.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(CircleActivity.this, PostImagesActivity.class);
                sendIntent.putExtra("BackStr", getString(R.string.find_kaka));
                startActivity(sendIntent);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first key event of a press, so holding Back does not
        // close the box and then leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back first closes an open comment box and is consumed; otherwise the default
            // handling finishes the activity.
            if (editTextBody != null && editTextBody.getVisibility() == View.VISIBLE) {
                onShowCommentInput(View.GONE, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirms deletion of the post with the given feed id before the server is called.
     */
    protected void showDeleteDialog(final String id) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getString(R.string.is_confirm_delete));
        normalDialog.setTitle(getString(R.string.tips));
        normalDialog.setPositiveButton(getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The delete request is sent and its reply is ignored; the row is removed
                        // below without waiting for it.
                        ApiRepository.getInstance().deleteFeed(id, App.getCurrentUserId())
                                .subscribe(new BaseObserver<ValidateEntivity>() {
                                    @Override
                                    protected void onApiError(ApiException e) {
                                    }

                                    @Override
                                    public void onNext(ValidateEntivity response) {
                                        handleValidate(response);
                                    }

                                    public void handleValidate(ValidateEntivity data) {
                                    }
                                });
                        // Removes the first row whose feed id matches, then stops, so only one row
                        // is dropped even if ids repeat.
                        List<MyCircleItem.ListBean> listBeans = adapter.getDatas();
                        for (int j = 0; j < listBeans.size(); j++) {
                            if (id.equals(listBeans.get(j).getFeedId())) {
                                listBeans.remove(j);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog dialog = normalDialog.create();
        dialog.show();
        // AlertDialog buttons exist only after show, so the positive button is recolored here,
        // after the dialog is displayed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor((R.color.nomal_color)));
    }

    @Override
    public void onCircleDeleted(int circlePosition) {
        // CircleAdapter passes its own position, which counts the header row.
        showDeleteDialog(((MyCircleItem.ListBean) adapter.getDatas().get(circlePosition - 1)).getFeedId());
    }

    /**
     * Sends a like for the post at circlePosition in the adapter data, and on a reply shows a
     * toast and reloads page 1 so counts and names come from the server.
     */
    @Override
    public void onFavortAdded(int circlePosition, FavortItem favortItem) {
        List<MyCircleItem.ListBean> listBeen = adapter.getDatas();
        // Here circlePosition indexes the data list directly, unlike onCircleDeleted, which
        // subtracts one.
        ApiRepository.getInstance()
                .addFeedPraise(App.getCurrentUserId(), listBeen.get(circlePosition).getFeedId())
                .subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    protected void onApiError(ApiException e) {

                    }

                    @Override
                    public void onNext(ValidateEntivity response) {
                        handleValidate(response);
                    }

                    public void handleValidate(ValidateEntivity data) {
                        Toast.makeText(CircleActivity.this, getString(R.string.praise_success), Toast.LENGTH_SHORT).show();
                        presenter.loadCircleList(1, App.getCurrentUserId(), 1);

                    }
                });

    }

    @Override
    public void onFavortRemoved(int circlePosition) {
        List<MyCircleItem.ListBean> listBeen = adapter.getDatas();
        // Uses cancelFeedPraise with the row's feed id. The server's info text is shown as is, and
        // page 1 is reloaded only when a response arrives.
        String feedId = listBeen.get(circlePosition).getFeedId();

        ApiRepository.getInstance()
                .cancelFeedPraise(feedId, App.getCurrentUserId())
                .subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        // Only a failed unlike shows an error toast; the like path above ignores
                        // API errors.
                        Toast.makeText(CircleActivity.this, getString(R.string.operation_failed_again_later), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ValidateEntivity response) {
                        handleValidate(response);
                    }

                    public void handleValidate(ValidateEntivity response) {
                        if (response != null) {
                            Toast.makeText(CircleActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                            presenter.loadCircleList(1, App.getCurrentUserId(), 1);
                        }
                    }
                });
    }

    /**
     * Posts a comment, or a reply when the config says REPLY, on the post at circlePosition; the
     * text is read from editText, not from commentItem.
     */
    @Override
    public void onCommentAdded(int circlePosition, CommentItem commentItem, final CommentConfig config) {
        List<MyCircleItem.ListBean> listBeen = adapter.getDatas();
        String tString = editText.getText().toString();
        String friendsUserId = "";
        // An empty box shows a toast and sends nothing, but the box is still cleared below.
        if (StringUtils.isEmpty(tString)) {
            Toast.makeText(this, getString(R.string.comments_should_not_empty), Toast.LENGTH_SHORT).show();
        } else {
            // friendsUserId stays an empty string for a plain comment and becomes the replied-to
            // user's id for a reply.
            if (config.commentType == CommentConfig.Type.REPLY) {
                //回复某人
                friendsUserId = config.getReplyUserid();
            }
            final String finalFriendsUserId = friendsUserId;
            // The values are copied into final locals so the anonymous observer can use them.
            final String finalFeedId = listBeen.get(circlePosition).getFeedId();
            final String finaltString = tString;
            ApiRepository.getInstance().addFeedComment(App.getCurrentUserId(), finalFriendsUserId, finalFeedId, finaltString).subscribe(new BaseObserver<ValidateEntivity>() {
                @Override
                protected void onApiError(ApiException e) {

                }

                @Override
                public void onNext(ValidateEntivity response) {
                    handleValidate(response);
                }

                public void handleValidate(ValidateEntivity data) {
                    com.orhanobut.logger.Logger.d("朋友圈评论：发布评论：：" + finaltString + ":" + finaltString.length());

                    Toast.makeText(CircleActivity.this, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();

                    // After a successful comment, page 1 is reloaded with type 1, replacing the
                    // list.
                    presenter.loadCircleList(1, App.getCurrentUserId(), 1);
                }
            });

        }
        // The box is emptied on every call, before any server reply arrives.
        editText.setText("");

    }

    /**
     * Deletes one comment from the post at circlePosition on the server, then removes it from the
     * row's cached comment list.
     */
    @Override
    public void onCommentRemoved(final int circlePosition, final String commentId) {
        List<MyCircleItem.ListBean> listBeen = adapter.getDatas();
        String feedId = listBeen.get(circlePosition).getFeedId();
        Log.i(TAG, "update2DeleteComment: " + feedId + "--" + commentId);
        // This is the comment list held by the row itself, so removing from it changes what the
        // adapter draws without a reload.
        final List<CommontsEntity> comments = listBeen.get(circlePosition).getImFeedComments();
        Log.i(TAG, "update2DeleteComment: " + comments.toString());
        ApiRepository.getInstance().deleteComment(App.getCurrentUserId(), feedId, commentId).subscribe(new BaseObserver<ResultEntity>() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(getString(R.string.comment_deletion_failed));
            }

            @Override
            public void onNext(ResultEntity response) {
                handleResult(response);
            }

            public void handleResult(ResultEntity data) {
                // Success is recognized only by an exact match of the server's info text; any
                // other text counts as failure.
                if (data.getInfo().equals("删除评论成功")) {
                    ToastUtils.show(getString(R.string.comment_deletion_success));
                    // Removes the first comment with a matching id, redraws, and returns, which
                    // also skips the log line below.
                    for (int i = 0; i < comments.size(); i++) {
                        if (commentId.equals(comments.get(i).getId())) {
                            comments.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    ToastUtils.show(getString(R.string.comment_deletion_failed));

                }
                Log.i(TAG, "onNext: " + data.toString());
            }
        });

    }

    /**
     * Shows or hides the comment box; when showing, config must be non-null because its user name
     * is read for the hint.
     */
    @Override
    public void onShowCommentInput(int visibility, CommentConfig config) {
        // Stored even when null, so a send always uses the config from the most recent show or
        // hide.
        commentConfig = config;
        editTextBody.setVisibility(visibility);
        // Runs for both show and hide; scrollToComment returns at once on a null config.
        scrollToComment(config);
        if (visibility == View.VISIBLE) {
            editText.requestFocus();
            // A reply shows the reply label followed by the user's name as the hint; with no name
            // the hint is empty.
            editText.setHint(TextUtils.isEmpty(config.getUserName()) ? "" : (getString(R.string.reply) + config.getUserName()));
            KeyboardUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideSoftInput(editText.getContext(), editText);
        }


    }

    /**
     * Applies a page from the presenter: type 0 appends a load-more page, type 1 replaces the
     * list, type 3 reports a failure; any other type changes no data but still runs the
     * bookkeeping below.
     */
    @Override
    public void onCirclesLoaded(int circlePosition, List<MyCircleItem.ListBean> mList, int type) {
        //加载类型：0下拉更多、1刷新、3失败
        switch (type) {
            case 0://上拉加载
                Log.i("info", "下拉更多");
                recyclerView.hideMoreProgress();
                // Type 0 appends to the adapter's existing list; the redraw comes from
                // notifyDataSetChanged further down.
                adapter.getDatas().addAll(mList);
                break;
            case 1://下拉刷新

                Log.i("info", "刷新、、、");
                recyclerView.setRefreshing(false);
                Log.i(TAG, "update2loadData: ==" + mList.toString());
                // Type 1 replaces the adapter's list with the fresh page.
                adapter.setDatas(mList);
                break;

            case 3://失败
                ToastUtils.show(getString(R.string.service_or_net_abnormal));
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                // On failure the given list is still appended, so whatever the presenter passes is
                // kept.
                adapter.getDatas().addAll(mList);
                break;
        }


        if (type != 3) {
            com.orhanobut.logger.Logger.d("朋友圈：:加载更多:适配器中的数据==" + adapter.getDatas().size() % 20);
            // A total that is a multiple of 20 is taken to mean the server may have more, so
            // load-more stays on. Example: 40 rows keep it on, 45 rows turn it off.
            if (adapter.getDatas().size() % 20 == 0) {
                //20的倍数表示可能还有更多数据，这里设置监听，可以加载更多
                recyclerView.setupMoreListener(new OnMoreListener() {
                    @Override
                    public void onMoreAsked(int itemsBefore, int maxLastVisiblePosition, int currentItemCount) {
                        com.orhanobut.logger.Logger.d("朋友圈：:加载更多");

                            recyclerView.showMoreProgress();
                            // Worked example: with 40 rows, 40 / 20 + 1 = 3, so page 3 is asked
                            // for next.
                            pageIndex = adapter.getDatas().size() / 20 + 1;
                            // The request waits 1000 ms after the progress view appears, then
                            // loads with type 0 so the page is appended.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.loadCircleList(pageIndex, App.getCurrentUserId(), 0);
                                }
                            }, 1000);

                    }
                }, 1);
            } else {
                recyclerView.removeMoreListener();
                recyclerView.hideMoreProgress();
            }
            //没有返回数据
            if (mList.size() == 0) {
                // An empty page turns load-more off even when the total is a multiple of 20.
                // Example: a refresh that returns nothing gives 0 rows, 0 % 20 == 0 turns the
                // listener on, and this line turns it off again.
                recyclerView.removeMoreListener();
                recyclerView.hideMoreProgress();
            }
            // The empty-feed notice is shown only when the adapter holds no rows after the update.
            if (adapter.getDatas().size() == 0) {
                nocircle.setVisibility(View.VISIBLE);
            } else {
                nocircle.setVisibility(View.GONE);
            }
            // A fixed string event is posted on each non-failure load; every String subscriber
            // receives it, including the two in this class.
            adapter.notifyDataSetChanged();

            //删除未读消息
            EventBus.getDefault().post("朋友动态已读");

        } else {
            // A failure turns load-more off, and the redraw is posted to the list so it runs after
            // the current layout pass.
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Measures the row being commented on and, for a reply, how far the tapped comment sits above
     * that row's bottom; the results go into commentItemHeight and commentOffset.
     */
    private void scrollToComment(CommentConfig config) {
        if (config == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // The +1 skips the header row, and subtracting the first visible position turns an adapter
        // position into an index among the attached children.
        View selectCircleItem = layoutManager.getChildAt(config.circlePosition + 1 - firstPosition);
        if (selectCircleItem != null) {
            commentItemHeight = selectCircleItem.getHeight();
        }
        // For a plain comment only the row height is measured; replies also measure the comment's
        // offset inside the row.
        if (config.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                View selectCommentItem = commentLv.getChildAt(config.commentPosition);
                if (selectCommentItem != null) {
                    // 累计评论项底部到朋友圈条目底部的距离
                    commentOffset = 0;
                    // Walks up the parent chain from the comment view, adding each parent's height
                    // minus the child's bottom, until it reaches the row view or runs out of
                    // parents. Example: a comment ending at 80 px in a 100 px list adds 20, then
                    // the list ending at 400 px in a 450 px row adds 50, for 70.
                    do {
                        int offsetY = selectCommentItem.getBottom();
                        selectCommentItem = (View) selectCommentItem.getParent();
                        if (selectCommentItem != null) {
                            commentOffset += (selectCommentItem.getHeight() - offsetY);
                        }

                    }
                    while (selectCommentItem != null && selectCommentItem != selectCircleItem);
                }
            }

        }

    }

    /**
     * Handles three request codes: 101 returns picked image paths to crop, 3333 returns the
     * finished crop, and 188 returns PictureSelector media whose use depends on selectorType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("info", requestCode + "====" + resultCode);
        switch (requestCode) {

            case 101:
                if (resultCode == RESULT_OK) {

                    // Only the first returned path is used, and it is kept in selectedImagePath
                    // for the 3333 result.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images.size() > 0) {
                        selectedImagePath = images.get(0);
                        com.orhanobut.logger.Logger.i("图片返回路径===" + selectedImagePath);
                        File file = new File(selectedImagePath);
                        if (file.exists()) {
                            //裁剪图片
                            int w = com.yuyh.library.utils.ScreenUtils.pxToDp(com.yuyh.library.utils.ScreenUtils.getScreenWidth(CircleActivity.this));
                            Log.i("info", "w===" + w);
                            // The crop scale is the screen width in dp divided by 250. Example: a
                            // 360 dp screen gives 1.44.
                            float wScale = ((float) w / 250);
                            // From Android N on, the crop is started from the File, and before N
                            // from a file Uri; both ask for 800 by 600 and return with code 3333.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ChatHelper.cropImageFile(this, file, 800, 600, 3333, wScale);
                            } else {
                                ChatHelper.cropImage(this, Uri.fromFile(file), 800, 600, 3333, wScale);
                            }
                        } else {
                            ToastUtils.show(getString(R.string.selected_file_not_exist));
                        }

                    }
                }
                break;
            case 3333:
                if (resultCode == RESULT_OK) {
                    if (selectedImagePath != null) {
                        Log.i("info", "data1==" + selectedImagePath);
                        // The header shows the local file at once, before the upload finishes.
                        adapter.setBackgroundUrl(selectedImagePath);
                        //上传文件
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // The upload blocks, so it runs on its own thread; its result
                                // reaches setcircleBackImg through EventBus on the main thread.
                                FileObsEntity s1 = FileTransferUtils.upload(new File(selectedImagePath), "", false);
                                Log.i("info", "s1==" + s1);
                                try {
                                    EventBus.getDefault().post(s1);

                                } catch (Exception e) {
                                }

                            }
                        }).start();

                    }

                }
                break;
            case 188:
                // 图片、视频、音频选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    // Nothing picked means nothing to do, and the check runs before selectorType
                    // is read; resultCode is not checked for this request.
                    return;
                }
                // No selector type set means the result is not tied to a known action and is
                // dropped.
                if (selectorType == -1) {
                    return;
                }
                switch (selectorType) {
                    //图片或者视频
                    case 0:
                        // Images or video from the picker are forwarded to the post editor as a
                        // parcelable list, together with the selector type.
                        if (selectedMedia.size() > 0) {
                            Intent sendIntent = new Intent(this, PostImagesActivity.class);
                            sendIntent.putExtra("BackStr", getString(R.string.find_kaka));

                            sendIntent.putExtra("selectorType", selectorType);
                            sendIntent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectedMedia);
                            startActivity(sendIntent);
                        }
                        break;
                    case 1:
                        // For type 1 only the first picked item is sent, and only if it has a
                        // path.
                        videoMedia = selectedMedia.get(0);
                        if (videoMedia.getPath() != null) {
                            Intent sendIntent = new Intent(this, PostImagesActivity.class);
                            sendIntent.putExtra("BackStr", getString(R.string.find_kaka));

                            sendIntent.putExtra("selectorType", selectorType);
                            sendIntent.putExtra("videoMedia", videoMedia);
                            startActivity(sendIntent);
                        }
                        break;
                    case 2:
                        LocalMedia media = selectedMedia.get(0);
                        Log.i("图片-----》", media.getPath());

                        // Picks the image path to use: cropped and not compressed uses the crop
                        // path, any compressed image uses the compressed path, and otherwise the
                        // original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            backgroundPath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            backgroundPath = media.getCompressPath();
                        } else {
                            // 原图
                            backgroundPath = media.getPath();
                        }
                        // The new background shows right away and is then uploaded off the main
                        // thread, with the result posted to EventBus like the 3333 case.
                        if (backgroundPath != null) {
                            Log.i("info", "朋友圈背景==" + backgroundPath);
                            adapter.setBackgroundUrl(backgroundPath);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileObsEntity s1 = FileTransferUtils.upload(new File(backgroundPath), "", false);
                                    try {
                                        EventBus.getDefault().post(s1);

                                    } catch (Exception e) {
                                    }
                                }
                            }).start();

                        }
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * 动态已读时清除未读提示
     *
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setcirclenums(String response) {
        // Clears the unread badge when the matching fixed string event arrives; every other String
        // is ignored here.
        if (response.equals("动态已读")) {
            adapter.updateUnread(0, null);
        }
    }

    /**
     * Receives the uploaded background file on the main thread and saves its URL and storage key
     * to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setcircleBackImg(FileObsEntity backimg) {
        if (backimg != null) {
            // Only after the server replies is the URL also saved on the stored current user, so
            // the header keeps it when the screen is opened again.
            ApiRepository.getInstance()
                    .changeBackImage(backimg.getUrl(), App.getCurrentUserId(), backimg.getObskey())
                    .subscribe(new BaseObserver<ValidateEntivity>() {
                        @Override
                        protected void onApiError(ApiException e) {

                        }

                        @Override
                        public void onNext(ValidateEntivity response) {
                            handleValidate(response);
                        }

                        public void handleValidate(ValidateEntivity data) {
                            // A null reply leaves the stored user unchanged, even though the
                            // header already shows the new image.
                            if (data != null) {
                                UserEntivity currentUser = ChatHelper.getCurrentUser();
                                if (currentUser != null) {
                                    currentUser.setFeedBackImage(backimg.getUrl());
                                    currentUser.save();

                                }
                            }

                        }
                    });


        }


    }

    /**
     * 收到新的朋友圈消息时刷新列表并更新未读数
     *
     * @param circleNums
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getcircleNums(CircleNums circleNums) {
        // A new notice reloads page 1, then recounts the unread non-36 rows; with none left the
        // badge keeps its previous value.
        if (circleNums != null) {
            presenter.loadCircleList(1, App.getCurrentUserId(), 1);
            List<CircleNums> circleNumses = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");
            if (circleNumses == null || circleNumses.size() == 0) {
                return;
            }
            // The last row returned by the query is the one whose details the badge shows.
            CircleNums circleNums1 = circleNumses.get(circleNumses.size() - 1);
            adapter.updateUnread(circleNumses.size(), circleNums1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the status bar style for this screen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarMode(this, true);
    }

    /**
     * Names the same layout that onCreate passes to setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_circle;
    }

    @Override
    public void onCommentSaved(String s) {

    }

    @Override
    public void onUserCirclesLoaded(int circlePosition, List<MyCircleItem.ListBean> datas, int type) {

    }

    // EasyPermissions' callbacks: the storage permission is asked through RxPermissions, so nothing is left to do here.
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    public void onPathsLoaded(int circlePosition, List<String> paths) {

    }

}
