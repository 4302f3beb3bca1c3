/*
 * Shows a paged feed of posts for the signed-in user (CIRCLE_FROM 0, the default) or for another
 * user named by the CIRCLE_FROM_* extras, with pull-to-refresh, likes, comments, deletion and a
 * changeable cover image. initView builds a CirclePresenter around this activity, gives it to the
 * FriendCircleAdapter as comment callback and requests page 1; the CircleCallback methods here
 * call ApiRepository and then patch the adapter. A row tap stores mPosition, feedId and
 * feedPraises, which the later like and delete callbacks read. EventBus is registered in initView
 * and unregistered in onDestroy.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.mvp.contract.CircleView;
import com.my.easy.kaka.mvp.comment.CirclePresenter;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.mvp.modle.CommentItem;
import com.my.easy.kaka.mvp.modle.FavortItem;
import com.my.easy.kaka.uis.adapters.FriendCircleAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.utils.circleutils.KeyboardUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yuyh.library.nets.entities.ResultEntity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.image.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人朋友圈动态页面
 */
public class FriendCircleActivity extends BaseSwipeBackActivity implements CircleView.CircleCallback {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @BindView(R.id.iv_header)
    ImageView mIvHeader;

    @BindView(R.id.dynamic_layout)
    LinearLayout mDynamicLayout;

    @BindView(R.id.friend_icon)
    CircleImageView mFriendIcon;

    @BindView(R.id.tv_item)
    TextView mTvItem;

    @BindView(R.id.tv_sing)
    TextView mTvSing;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.editTextBodyLl)
    RelativeLayout editTextBodyLl;

    @BindView(R.id.circleEt)
    EditText circleEt;

    @BindView(R.id.sendIv)
    Button sendIv;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.more)
    ImageView mMore;

    @BindView(R.id.toolbar_avatar)
    ImageView mToolbarAvatar;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout mButtonBarLayout;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Uid of the user whose feed is shown, set from CIRCLE_FROM_UID only when mFrom is not 0;
     * compared with the current user id to choose the more-button action and whether the cover can
     * be changed.
     */
    private String friendUid = "";
    private int mOffset = 0;
    /**
     * Collapse distance clamped to 0..headOffset by the app bar listener; it drives both the
     * button bar alpha and the title background alpha.
     */
    private int titleOffset = 0;
    private FriendCircleAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CommentConfig currentCommentConfig;
    private CommentConfig itemCommentConfig;
    private String friendNickName;
    private String friendHeaderUrl;
    private String friendSign;
    /**
     * Page number sent with every load: reset to 1 by pull-to-refresh, raised by load-more, and
     * stepped back in onUserCirclesLoaded when a further page fails.
     */
    private int pageIndex = 1;
    private UserEntivity currentUser;

    /**
     * Row index, feed id and like list of the last tapped row; onFavortAdded, onFavortRemoved and
     * onCircleDeleted use these fields instead of looking the row up again, so they act on
     * whichever row was tapped most recently.
     */
    private int mPosition;
    private String feedId;
    private List<FeedPraisesEntity> feedPraises;
    private CirclePresenter friendCirclePresenter;
    /**
     * 0 shows the signed-in user's own feed, any other value a friend's feed; set in initUserData,
     * which must run before anything that branches on it.
     */
    private int mFrom;

    /**
     * 背景选择文件数组
     */
    private int[] pickerItems = {R.string.from_album};

    private PersonBottomDialog personBottomDialog;
    /**
     * Passed to PictureSelector as the preselection and replaced by the picker's result in
     * onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();//图片路径集合
    /**
     * Written on the main thread in onActivityResult and then read by uploadBackground on a pool
     * thread started after the write.
     */
    private String backgroundPath;

    /**
     * 页面控件点击事件
     *
     * @param event view点击事件对象
     */

    @OnClick({R.id.iv_back, R.id.more, R.id.iv_bg, R.id.iv_header, R.id.dynamic_layout, R.id.buttonBarLayout, R.id.go_top})
    public void onclick(View event) {
        switch (event.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.more:
                // A friend-mode page opened on the user's own uid goes to the detail page with
                // CIRCLE_FROM 1; otherwise the post editor opens under request 4097, whose
                // RESULT_OK reloads the feed in onActivityResult.
                if (friendUid.equals(App.getCurrentUserId())) {
                    startActivity(new Intent(FriendCircleActivity.this, CircleDetailActivity.class).putExtra("CIRCLE_FROM", 1));
                } else {
                    openPageForResult(PostImagesActivity.class, 4097);
                }
                break;
            case R.id.iv_bg:
                // The cover picker is offered only for the user's own feed, recognised either by
                // mode 0 or by a matching uid.
                if (friendUid.equals(App.getCurrentUserId()) || mFrom == 0) {
                    new XPopup.Builder(this).asCustom(personBottomDialog).show();
                }
                break;
            case R.id.iv_header:
                Intent intent = new Intent(FriendCircleActivity.this, PersonMsgActivity.class);
                intent.putExtra("type", 0);
                // The id extra is sent as a long parsed from the uid string, so a non-numeric uid
                // throws NumberFormatException here.
                if (mFrom == 0) {
                    intent.putExtra("id", Long.parseLong(App.getCurrentUserId()));
                } else {
                    intent.putExtra("id", Long.parseLong(friendUid));
                }
                startActivity(intent);
                break;
            case R.id.buttonBarLayout:
            case R.id.go_top:
                // Expanding the app bar as well as scrolling to row 0 brings the header back into
                // view; scrolling alone would leave it collapsed.
                appbar.setExpanded(true);
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.dynamic_layout:
                // The unread banner is hidden at once and shows again only when
                // refreshUnreadCircleNums finds unread rows.
                openPage(CircleDetailActivity.class);
                mDynamicLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 朋友圈消息数变化后，刷新未读提示
     *
     * @param circleNum
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getcircleNums(CircleNums circleNum) {
        // Friend mode never shows the banner, so count events are ignored there; the event's
        // contents are not read, it only triggers a fresh database query.
        if (circleNum != null && mFrom == 0)
            refreshUnreadCircleNums();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String tag) {
        "FIND_CIRCLE_DETAIL_PRAISES".equals(tag);
    }

    /**
     * 加载数据
     */
    private void loadFeedPage(int type) {
        // Own mode loads by the signed-in user's id through loadCircleList, friend mode loads that
        // user's posts through loadUserCircles; both send the current pageIndex. Callers pass type
        // 1 for a first page or reload and 0 for load-more, and results come back through
        // onCirclesLoaded or onUserCirclesLoaded.
        if (mFrom == 0) {
            friendCirclePresenter.loadCircleList(pageIndex, App.getCurrentUserId(), type);
        } else {
            friendCirclePresenter.loadUserCircles(pageIndex, friendUid, type);
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_circle;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, 0, null);
        EventBus.getDefault().register(this);
        // The presenter must exist before initRecyclerView, which hands it to the adapter;
        // initUserData must precede bindHeaderViews because it sets mFrom and the friend fields
        // that method reads.
        friendCirclePresenter = new CirclePresenter(this);
        initRecyclerView();
        initUserData();
        initClickListeners();
        bindHeaderViews();
        initDeleteDialog();
        initBackgroundDialog();
        // Posted after registering, so this activity's own onEventMainThread(String) also receives
        // it.
        EventBus.getDefault().post("朋友动态已读");
    }

    /**
     * 初始化用户信息，
     */
    private void initUserData() {
        // A missing CIRCLE_FROM extra means the own feed.
        mFrom = getIntent().getIntExtra("CIRCLE_FROM", 0);
        currentUser = ChatHelper.getCurrentUser();
        // deleteCircle gets the current user id twice in own mode, or the current user id and the
        // friend uid otherwise, before the first page is requested.
        if (mFrom == 0) {
            friendCirclePresenter.deleteCircle(App.getCurrentUserId(), App.getCurrentUserId());
        } else {
            friendUid = getIntent().getStringExtra("CIRCLE_FROM_UID");
            friendNickName = getIntent().getStringExtra("CIRCLE_FROM_NICK_NAME");
            friendHeaderUrl = getIntent().getStringExtra("CIRCLE_FROM_HEADER_URL");
            friendSign = getIntent().getStringExtra("CIRCLE_FROM_SING");
            friendCirclePresenter.deleteCircle(App.getCurrentUserId(), friendUid);
        }
        // First page is requested with type 1, the same path as pull-to-refresh.
        loadFeedPage(1);
    }


    private void bindHeaderViews() {
        if (mFrom == 0) {
            ImageLoaderUtils.loadPortrait(this, currentUser.getHeadUrl(), mIvHeader);
            ImageLoaderUtils.loadPortrait(this, currentUser.getHeadUrl(), mToolbarAvatar);
            mTvName.setText(currentUser.getNickName());
            mTitle.setText(currentUser.getNickName());
            refreshUnreadCircleNums();
        } else {
            ImageLoaderUtils.loadPortrait(this, friendHeaderUrl, mIvHeader);
            ImageLoaderUtils.loadPortrait(this, friendHeaderUrl, mToolbarAvatar);
            mTvName.setText(friendNickName);
            mTitle.setText(friendNickName);
            // An empty or missing signature is shown as the signature label followed by the none
            // string.
            mTvSing.setText(StringUtils2.isEmpty(friendSign) ? getResources().getString(R.string.personalized_signature) + ": " +
                    getString(R.string.none) : getResources().getString(R.string.personalized_signature) + ":" + friendSign);
            mTvSing.setVisibility(View.VISIBLE);
            // When the friend uid is the signed-in user, the more button gets the dark icon,
            // matching the onclick branch that opens the detail page.
            if (friendUid.equals(App.getCurrentUserId())) {
                mMore.setImageResource(R.mipmap.nav_icon_more_dark);
            }
            mDynamicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 朋友圈消息
     */
    private void refreshUnreadCircleNums() {
        // Unread rows for the signed-in user: unicid equals the current id, isread is "0", and
        // rows of type "36" are excluded.
        List<CircleNums> circle = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");
        if (circle != null && circle.size() != 0) {
            // Portrait comes from the last matching row and the text carries the row count; for
            // example three rows show the count 3 with the third row's portrait.
            ImageLoaderUtils.loadPortrait(this, circle.get(circle.size() - 1).getFromuserimgurl(), mFriendIcon);
            mTvItem.setText(getString(R.string.all_unread, "" + circle.size()));
            mDynamicLayout.setVisibility(View.VISIBLE);
        } else {
            mDynamicLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        circleEt.clearFocus();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FriendCircleAdapter(this);
        // Needs friendCirclePresenter already built, which is why initView creates it before
        // calling this method.
        adapter.setCommentCallback(friendCirclePresenter);
        mRecyclerView.setAdapter(adapter);
        // Zero change duration and no change animations make the payload updates from
        // notifyItemChanged redraw a row in place instead of cross-fading it.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Binding gives the adapter its RecyclerView, which setEmptyView with a layout id uses in
        // the load callbacks.
        adapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setHeaderHeight(45);
        ((MaterialHeader) mRefreshLayout.getRefreshHeader()).setColorSchemeColors(0xff427AEB, 0xff3E78ED);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshLayout, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                mOffset = offset / 2;
                // Fades the title bar while the header is pulled: percent 0.4 gives alpha 0.6, and
                // any pull at or past full height gives 0.
                mRlTitle.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging at page 1 and asks with type 1 so the list is replaced.
                pageIndex = 1;
                loadFeedPage(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number rises before the request, so it asks for the next page; a
                // failure in onUserCirclesLoaded steps it back.
                pageIndex++;
                loadFeedPage(0);
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastOffset = 0;
            // Collapse distance in pixels over which the title bar fades in.
            private int headOffset = DensityUtil.dp2px(130);
            // White with its alpha byte cleared, so an alpha value can be OR-ed into the top byte.
            private int color = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows more negative while
                // collapsing, so its negation is the collapsed distance.
                Logger.error("verticalOffset==" + verticalOffset);
                int absOffset = -verticalOffset;
                // The branch is chosen by the previous call's offset, so the switch to black icons
                // comes one callback after the bar reaches headOffset. Example: with headOffset
                // 390 px, a jump to 500 first runs this branch clamped to 390, and only the next
                // call runs the else branch.
                if (lastOffset < headOffset) {
                    absOffset = Math.min(headOffset, absOffset);
                    titleOffset = absOffset > headOffset ? headOffset : absOffset;
                    mButtonBarLayout.setAlpha(1.0f * titleOffset / headOffset);
                    // The alpha byte is titleOffset*255/headOffset shifted into the top byte: with
                    // headOffset 390 and titleOffset 195 it is 127, giving half-transparent white
                    // 0x7FFFFFFF.
                    mRlTitle.setBackgroundColor((titleOffset * 255 / headOffset << 24) | color);
                    StatusBarUtils.setStatusBarMode(FriendCircleActivity.this, false);
                    mMore.setColorFilter(Color.WHITE);
                    mIvBack.setColorFilter(Color.WHITE);
                } else {
                    // Past headOffset the bar is fully shown and the icons turn black; the title
                    // background keeps whatever value the first branch last set.
                    mButtonBarLayout.setAlpha(1);
                    StatusBarUtils.setStatusBarMode(FriendCircleActivity.this, true);
                    mMore.setColorFilter(Color.BLACK);
                    mIvBack.setColorFilter(Color.BLACK);
                }
                // The first branch stores the clamped value, so lastOffset reaches exactly
                // headOffset; the else branch stores the raw distance.
                lastOffset = absOffset;
            }
        });

        // Starts hidden and transparent to match the expanded app bar before the first offset
        // callback.
        mButtonBarLayout.setAlpha(0);
        mRlTitle.setBackgroundColor(0);
    }

    /**
     * RecyclerView的动态以及评论点击事件
     */
    private void initClickListeners() {
        // The tapped row is recorded before the switch, so later callbacks reading mPosition and
        // feedId refer to this row.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            MyCircleItem.ListBean activeItem = adapter.getItem(position);
            mPosition = position;
            feedId = activeItem.getFeedId();
            switch (view.getId()) {
                case R.id.iv_like:
                    boolean isAdd = true;
                    // Keeps a reference to the row's own like list, which onFavortAdded and
                    // onFavortRemoved change in place before redrawing the row.
                    feedPraises = activeItem.getImFeedPraises();
                    // Any like by the current user means unlike; the loop does not stop at a
                    // match, so each such entry triggers one unpraiseCircle call, and praiseCircle
                    // runs only when there is none.
                    for (FeedPraisesEntity u : feedPraises) {
                        if (u.getUserId().equals(App.getCurrentUserId())) {
                            friendCirclePresenter.unpraiseCircle(mPosition);
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        friendCirclePresenter.praiseCircle(mPosition);
                    }
                    break;
                case R.id.tv_comment:
                    // Public comment on the tapped row with no reply target; with no user name in
                    // the config, onShowCommentInput shows the plain Comment hint.
                    itemCommentConfig = new CommentConfig();
                    itemCommentConfig.circlePosition = position;
                    itemCommentConfig.commentType = CommentConfig.Type.PUBLIC;
                    onShowCommentInput(View.VISIBLE, itemCommentConfig);
                    break;
                case R.id.tv_delete:
                    // Confirming the dialog hands mPosition, just set by this tap, to
                    // notifyCircleDeleted.
                    new XPopup.Builder(this).asCustom(deleteDialog).show();
                    break;
                default:
                    break;
            }
        });

        sendIv.setOnClickListener(v -> {
            if (friendCirclePresenter != null) {
                String content = circleEt.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and returns before the bar is
                // hidden, so the box stays open for editing.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FriendCircleActivity.this, getString(R.string.comments_should_not_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Must run before the bar is hidden below, because onShowCommentInput with GONE
                // resets currentCommentConfig to null.
                friendCirclePresenter.addComment(content, currentCommentConfig);
            }
            onShowCommentInput(View.GONE, null);
        });

        mRecyclerView.setOnTouchListener((v, event) -> {
            // While the comment bar is open, the first touch on the list only closes it and is
            // consumed, so it neither scrolls nor reaches a row.
            if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                onShowCommentInput(View.GONE, null);
                return true;
            }
            return false;
        });
    }

    //加载空数据视图
    public View getEmptyView() {
        View viewErr = getLayoutInflater().inflate(R.layout.empty_me_firend_circle_layout, null, false);

        TextView tvMsg = (TextView) viewErr.findViewById(R.id.tv_msg);
        String msg = getString(R.string.message_empty1) + " " + getString(R.string.friend_circel_empty_msg);
        Drawable top_email = getResources().getDrawable(R.mipmap.empty_tip_img);
        top_email.setBounds(0, 0, top_email.getIntrinsicWidth(), top_email.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(top_email, ImageSpan.ALIGN_BASELINE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(msg);
        // The image span covers the single space between the two strings, from the length of
        // message_empty1 to one past it; with a five-character first string it covers index 5,
        // placing the icon between the two texts.
        spannableString.setSpan(imgSpan, getString(R.string.message_empty1).length(), getString(R.string.message_empty1).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannableString);
        return viewErr;
    }


    private CommontCenterDialog deleteDialog;

    /**
     * 初始化删除动态确认dialog
     */
    private void initDeleteDialog() {
        // listMode is static, so this value applies to every CommontCenterDialog, not only the one
        // built here.
        CommontCenterDialog.listMode = 0;
        deleteDialog = new CommontCenterDialog(this, "", getString(R.string.delete_sure));
        deleteDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                // Confirm passes the last tapped position to the presenter; cancel does nothing.
                friendCirclePresenter.notifyCircleDeleted(mPosition);
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * 初始化更改朋友圈背景对话框
     */
    private void initBackgroundDialog() {
        // pickerItems holds one entry, the album choice, which pickBackgroundImage handles as
        // position 0.
        personBottomDialog = new PersonBottomDialog(this, pickerItems, null);
        personBottomDialog.setTitle(getString(R.string.change_ka_friend_circle_background));
        personBottomDialog.setClickCallBack(this::pickBackgroundImage);
    }


    /**
     * 选择朋友圈背景图片
     *
     * @param position
     */
    private void pickBackgroundImage(int position) {
        if (position == 0) {
            selectedMedia.clear();//每次选择图片前先清除已选图片
            // Opens the image gallery with a camera entry, free-style cropping to the screen width
            // by 250 dp and no compression; the result returns to onActivityResult under request
            // 188.
            PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .maxSelectNum(2)
                    .selectionMode(1)
                    .isZoomAnim(true)
                    .enablePreviewAudio(true)
                    .previewImage(true)
                    .isCamera(true)
                    .cropWH(com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), com.blankj.utilcode.util.ConvertUtils.dp2px(250.0F))
                    .enableCrop(true)
                    .circleDimmedLayer(true)
                    .minimumCompressSize(100)
                    .compress(false)
                    .scaleEnabled(true)
                    .rotateEnabled(true)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .showCropFrame(true)
                    .freeStyleCropEnabled(true)
                    .forResult(188);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // Replaces selectedMedia with the picker result; an empty result returns without
                // changing the cover.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                if (selectedMedia == null || selectedMedia.size() == 0) return;
                // Only the first chosen item is used.
                LocalMedia localMedia = selectedMedia.get(0);
                Logger.errorTag("图片-----》", localMedia.getPath());
                // Path choice: cropped but not compressed uses the crop path, any compressed item
                // the compressed path, anything else the original path.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    backgroundPath = localMedia.getCutPath();//裁剪图片
                } else if (localMedia.isCompressed() || localMedia.isCut() && localMedia.isCompressed()) {
                    backgroundPath = localMedia.getCompressPath();//压缩过的图片
                } else {
                    backgroundPath = localMedia.getPath();//原图
                }
                if (backgroundPath != null) {
                    Logger.errorTag("info", "朋友圈背景==" + backgroundPath);
                    // The local file is shown at once, then uploaded on the send executor so the
                    // network work stays off the main thread.
                    ImageLoaderUtils.loadImage(this, backgroundPath, mIvBg);
                    ThreadPools.getSendExecutor().execute(this::uploadBackground);
                }
                break;
            // The post editor reports success only through RESULT_OK, which triggers a reload with
            // type 1.
            case 4097:
                if (resultCode == RESULT_OK)
                    loadFeedPage(1);
                break;
        }
    }

    /**
     * 上传用户背景
     */

    private void uploadBackground() {
        // upload returns the stored file's entity on this pool thread; any exception while saving
        // it, including a null result reaching getUrl, is swallowed, leaving the local preview
        // shown but nothing saved.
        FileObsEntity file = FileTransferUtils.upload(new File(backgroundPath), "", false);
        try {
            saveBackgroundToUser(file);
        } catch (Exception e) {
        }
    }

    /**
     * 上传背景成功后保存到服务器
     *
     * @param fileEntity
     */
    public void saveBackgroundToUser(FileObsEntity fileEntity) {
        // Sends the uploaded URL and storage key with the current user id; a non-null reply writes
        // the URL into the cached current user and saves it, while API errors are ignored.
        ApiRepository.getInstance().changeBackImage(fileEntity.getUrl(), App.getCurrentUserId(),
                fileEntity.getObskey()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleValidate((ValidateEntivity) o);
            }

            public void handleValidate(ValidateEntivity validate) {
                if (validate != null) {
                    UserEntivity user = ChatHelper.getCurrentUser();
                    if (user != null) {
                        user.setFeedBackImage(fileEntity.getUrl());
                        user.save();
                    }
                }
            }

            @Override
            protected void onApiError(ApiException e) {
            }
        });
    }


    @Override
    public void onCircleDeleted(int circlePosition) {
        // Deletes by the feedId stored at the last row tap rather than by circlePosition, so both
        // must come from the same tap; success removes the row at circlePosition and an error
        // shows the API's message.
        ApiRepository.getInstance().deleteFeed(feedId, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleValidate((ValidateEntivity) o);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            public void handleValidate(ValidateEntivity validate) {
                adapter.remove(circlePosition);
            }
        });
    }

    /**
     * 点赞
     *
     * @param circlePosition
     * @param item
     */
    @Override
    public void onFavortAdded(int circlePosition, FavortItem item) {
        // Adds the like on the server first; the list and row change only after a reply arrives,
        // and errors are ignored.
        ApiRepository.getInstance().addFeedPraise(App.getCurrentUserId(), feedId).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleValidate((ValidateEntivity) o);
            }

            public void handleValidate(ValidateEntivity validate) {
                // A local like entry for the current user, with an empty id and the current time
                // in milliseconds, is appended to the tapped row's list, and the row is redrawn
                // with a payload such as "1=4" for row 4.
                FeedPraisesEntity entivity = new FeedPraisesEntity();
                entivity.setCreateTime(System.currentTimeMillis() + "");
                entivity.setId("");
                entivity.setUserId(App.getCurrentUserId());
                entivity.setUserName(currentUser.getNickName());
                entivity.setUserHeadUrl(currentUser.getHeadUrl());
                feedPraises.add(entivity);
                adapter.notifyItemChanged(circlePosition, "1=" + circlePosition);
            }

            @Override
            protected void onApiError(ApiException e) {
            }
        });
    }

    @Override
    public void onFavortRemoved(int circlePosition) {
        // Cancels the like for the stored feedId; on error a retry-later toast is shown and the
        // row is left unchanged.
        ApiRepository.getInstance().cancelFeedPraise(feedId, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleValidate((ValidateEntivity) o);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(getString(R.string.operation_failed_again_later));
            }

            public void handleValidate(ValidateEntivity validate) {
                if (validate != null) {
                    // Removes only the first like by the current user; the break ends the for-each
                    // right after removal, which would otherwise throw
                    // ConcurrentModificationException on the next step.
                    for (FeedPraisesEntity entivity : feedPraises) {
                        if (entivity.getUserId().equals(App.getCurrentUserId())) {
                            feedPraises.remove(entivity);
                            break;
                        }
                    }
                    // Redraws with the same 1= payload used when adding a like.
                    adapter.notifyItemChanged(circlePosition, "1=" + circlePosition);
                }
            }
        });
    }


    @Override
    public void onCommentAdded(int circlePosition, CommentItem newItem, CommentConfig commentConfig) {
        // The raw, untrimmed text of the box is sent rather than newItem's content.
        MyCircleItem.ListBean activeItem = adapter.getItem(circlePosition);
        String content = circleEt.getText().toString();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(this, getString(R.string.comments_should_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // A reply sends the replied-to user's id; a public comment sends an empty string.
        String userId = commentConfig.commentType == CommentConfig.Type.REPLY ? commentConfig.getReplyUserid() : "";
        ApiRepository.getInstance().addFeedComment(App.getCurrentUserId(), userId, activeItem.getFeedId(), content).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleValidate((ValidateEntivity) o);
            }

            public void handleValidate(ValidateEntivity validate) {
                circleEt.setText("");
                // The new comment is not inserted locally: the box is cleared and the feed
                // reloaded with type 1 using the current pageIndex.
                loadFeedPage(1);
                ToastUtils.show(getString(R.string.comment_success));
            }

            @Override
            protected void onApiError(ApiException e) {
            }
        });
    }

    @Override
    public void onCommentRemoved(int currentPosition, String commentId) {
        MyCircleItem.ListBean activeItem = adapter.getItem(currentPosition);
        ApiRepository.getInstance().deleteComment(App.getCurrentUserId(), activeItem.getFeedId(), commentId).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // The reply is cast to ResultEntity, where code 0 means success and anything else
                // shows the failure toast.
                handleResult((ResultEntity) o);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            public void handleResult(ResultEntity result) {
                // Index of the removed comment, left at 0 when no id matches; for comments a, b, c
                // with b removed it is 1, sent as a payload such as "2=3=1" for row 3.
                int position = 0;
                if (result.getCode() == 0) {
                    ToastUtils.show(getString(R.string.comment_deletion_success));
                    List<CommontsEntity> commontsEntities = activeItem.getImFeedComments();
                    for (int i = 0; i < commontsEntities.size(); i++) {
                        CommontsEntity en = commontsEntities.get(i);
                        if (commentId.equals(en.getId())) {
                            commontsEntities.remove(en);
                            position = i;
                            break;
                        }
                    }
                    adapter.notifyItemChanged(currentPosition, "2=" + currentPosition + "=" + position);
                } else {
                    ToastUtils.show(getString(R.string.comment_deletion_failed));
                }
            }
        });
    }

    /**
     * 设置输入框是否显示
     *
     * @param visibility 控制是否显示输入栏
     * @param bean       评论
     */
    @Override
    public void onShowCommentInput(int visibility, CommentConfig bean) {
        // bean becomes the target of the next send; hiding passes null, which clears it.
        editTextBodyLl.setVisibility(visibility);
        currentCommentConfig = bean;
        if (visibility == View.VISIBLE) {
            circleEt.requestFocus();
            if (bean == null) {
                circleEt.setHint(getString(R.string.Comment));
            } else {
                String nickName = bean.getUserName();
                // The hint is the reply label plus the nickname when the config carries one,
                // otherwise the plain Comment hint.
                circleEt.setHint(TextUtils.isEmpty(nickName) ? getString(R.string.Comment) : getString(R.string.reply) + nickName);
            }
            KeyboardUtils.showSoftInput(circleEt.getContext(), circleEt);
        } else if (View.GONE == visibility) {
            circleEt.clearFocus();
            KeyboardUtils.hideSoftInput(circleEt.getContext(), circleEt);
        }
    }

    @Override
    public void onCirclesLoaded(int type, List<MyCircleItem.ListBean> feeds, int loadType) {
        // loadType 0 is a further page: load-more ends first, and an empty page marks the list as
        // having no more data instead of appending.
        if (loadType == 0) {
            mRefreshLayout.finishLoadMore();
            if (feeds.size() == 0)
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            else
                adapter.addData(feeds);
        } else if (loadType == 1) {
            // loadType 1 replaces the whole list; when it is empty the empty view depends on mode:
            // a fixed layout for mode 1, the span view from getEmptyView for mode 0, and none for
            // any other value.
            mRefreshLayout.finishRefresh();
            adapter.replaceData(feeds);
            if (feeds.size() == 0) {
                if (mFrom == 1) {
                    adapter.setEmptyView(R.layout.empty_firend_circle_layout);
                } else if (mFrom == 0) {
                    adapter.setEmptyView(getEmptyView());
                }
            }
        } else if (loadType == 3) {
            // A failed load ends the refresh or load-more that asked for it.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onUserCirclesLoaded(int type, List<MyCircleItem.ListBean> circles, int loadType) {
        // Same handling as onCirclesLoaded, for the friend-mode request made through
        // loadUserCircles.
        if (loadType == 0) {
            mRefreshLayout.finishLoadMore();
            if (circles.size() == 0)
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            else
                adapter.addData(circles);
        } else if (loadType == 1) {
            mRefreshLayout.finishRefresh();
            adapter.replaceData(circles);
            if (circles.size() == 0) {
                if (mFrom == 1) {
                    adapter.setEmptyView(R.layout.empty_firend_circle_layout);
                } else if (mFrom == 0) {
                    adapter.setEmptyView(getEmptyView());
                }
            }
        } else if (loadType == 3) {
            // A failed load ends the refresh or load-more that asked for it; a failed further page
            // is asked for again by the next load-more.
            if (pageIndex > 1)
                pageIndex--;
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCommentSaved(String circleBackgroundUrl) {
        // Loads the given URL into the cover image; a null or empty URL keeps the current cover,
        // and null is logged as an empty string.
        boolean b = circleBackgroundUrl == null;
        Logger.error(!b ? circleBackgroundUrl : "");
        if (!StringUtils2.isEmpty(circleBackgroundUrl)) {
            ImageLoaderUtils.loadImage(this, circleBackgroundUrl, mIvBg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is intercepted: with the comment bar
        // open it closes the bar and consumes the key so the page stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //点击返回按钮 隐藏输入框
            if (editTextBodyLl != null && editTextBodyLl.getVisibility() == View.VISIBLE) {
                onShowCommentInput(View.GONE, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and unregisters from EventBus, pairing the registration in
        // initView, before the base class tears down.
        friendCirclePresenter.recycle();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
