/*
 * Shows one feed post (author, text, images or video, likes and comments) fetched by the id passed
 * in the "FEED_ID" extra, and lets the current user like or unlike it, comment or reply, copy or
 * delete comments, and delete their own post. Each server call goes through ApiRepository and
 * BaseObserver; on success it changes the local praises or comment data and redraws the matching
 * views rather than reloading, except sending a comment, which reloads the whole post. The fields
 * praises, comments, isPraised and feedDeleted are shared by the handlers and read by finish,
 * which hands the like and comment counts, or a deletion flag, back to the caller.
 */
package com.my.easy.kaka.uis.activities;

import com.my.easy.kaka.utils.TimeFormatter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleItemEntity;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.uis.adapters.PariseAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.PraisesBottomDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.my.easy.kaka.widgets.ColorFilterImageView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.MultiImageView;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.easy.kaka.widgets.expand_textview.LinkType;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yuyh.library.nets.entities.ResultEntity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 发现-朋友圈-详情
 */
public class FriendCircleDetailActivity extends BaseSwipeBackActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_view)
    LinearLayout mLlView;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.contentTv)
    ExpandTextView mContentTv;
    @BindView(R.id.iv_video)
    ColorFilterImageView mIvVideo;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.tv_parise_num)
    TextView mTvPariseNum;
    @BindView(R.id.rcv_parise)
    RecyclerView mRcvParise;
    @BindView(R.id.rcv_comment)
    RecyclerView mRcvComment;
    @BindView(R.id.multiImagView)
    MultiImageView mMultiImagView;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_comment_head)
    ImageView iv_comment_head;
    @BindView(R.id.tv_comment)
    EditText edComment;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;

    /**
     * Confirmation popup for deleting the whole post; its confirm callback calls deleteCircle, so
     * the request only goes out after the user agrees.
     */
    private CommontCenterDialog deleteDialog;

    /**
     * Like list of the most recently loaded post; praise and cancelPraise change it in place and
     * finish reports its size back to the caller.
     */
    private List<FeedPraisesEntity> praises;
    private PariseAdapter pariseAdapter;
    private CommentAdapter commentAdapter;
    private List<CommontsEntity> comments;
    private String feedid;
    /**
     * Only refreshPraiseState ever sets this to true, and it never sets it back to false, so
     * callers that change the like list reset it first and let the rescan decide.
     */
    private boolean isPraised = false;//是否点击过点赞
    private UserEntivity currentUser;
    /**
     * Reply target for the next comment. It is null until a comment's reply icon is tapped and
     * becomes an empty string once the keyboard hides, and either value is passed on to
     * sendComment as it is.
     */
    private String replyToUserId, replyToUserName;
    private CommontCenterDialog circleDeletedDialog;
    private PraisesBottomDialog praisesDialog;
    /**
     * Set only after the server confirms the post was deleted; finish checks it first and then
     * returns RESULT_OK instead of the counts.
     */
    private boolean feedDeleted;

    /**
     * One ButterKnife handler for four views, told apart by view id.
     */
    @OnClick({R.id.tv_delete, R.id.iv_like, R.id.tv_send, R.id.iv_comment_head})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                new XPopup.Builder(this)
                        .asCustom(deleteDialog)
                        .show();
                break;
            case R.id.iv_like:
                // The heart icon toggles: a second tap after a successful like sends the cancel
                // request, since isPraised tracks the user's own entry in the like list.
                if (isPraised) {
                    cancelPraise();
                } else {
                    praise();
                }
                break;
            case R.id.tv_send:
                // Input is trimmed, so whitespace alone counts as empty and only shows a toast; no
                // request is sent.
                String content = edComment.getText().toString().trim();
                if (StringUtils2.isEmpty(content)) {
                    ToastUtils.show(getString(R.string.comments_should_not_empty));
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                sendComment(replyToUserId, content);
                // Clearing the box runs the TextWatcher below, which hides the send button again.
                edComment.setText("");
                break;
            case R.id.iv_comment_head:
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.particulars);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecyclerViews();
        initDeleteDialog();
        initListeners();
        loadFeedDetail();
        initCircleDeletedDialog();
        initPraisesDialog();
    }

    private void initRecyclerViews() {
        // Pure scroll mode keeps the overscroll bounce but switches off refresh and load-more, so
        // this page never reloads by pulling.
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvParise.setLayoutManager(layoutManager);
        // displayLimit is a static on PariseAdapter, so setting it here applies to every
        // PariseAdapter, including ones created later elsewhere.
        PariseAdapter.displayLimit = 17;
        pariseAdapter = new PariseAdapter();
        // Gives every avatar except the last a negative right offset of 4dp, so neighbouring
        // avatars overlap by that amount. With five likes, items 0 to 3 get the offset and item 4
        // keeps its normal edge.
        mRcvParise.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) != (FriendCircleDetailActivity.this.pariseAdapter.getData().size() - 1))
                    outRect.right = -DensityUtils2.dp2px(FriendCircleDetailActivity.this, 4.0F);
            }
        });
        mRcvParise.setAdapter(pariseAdapter);
        mRcvComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        mRcvComment.setAdapter(commentAdapter);
    }

    private void initListeners() {
        // Adapter clicks are sent to private methods so each one can use the activity's fields
        // directly.
        pariseAdapter.setOnItemClickListener((adapter, view, position) -> onPariseItemClick(adapter, view, position));
        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is shown only while the box holds at least one character; spaces
                // count here even though sending trims them away.
                if (s != null) {
                    if (s.toString().length() == 0) {
                        tv_send.setVisibility(View.GONE);
                    } else {
                        tv_send.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Child clicks come from views registered with addOnClickListener in bindComment, here the
        // reply icon of each comment row.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClick(adapter, view, position));
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> onCommentLongClick(adapter, view, position));
        // 软键盘的隐藏与显示监听
        KeyboardUtils.fixAndroidBug5497(this);
        KeyboardUtils.fixSoftInputLeaks(this);
        // The callback reports the keyboard height in pixels; onSoftKeyboardChanged uses it to
        // tell showing from hiding.
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardHeight -> onSoftKeyboardChanged(keyboardHeight));
    }

    private void onPariseItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the full like list only when the tapped avatar is both the last item and at index
        // 16 or more. With 20 likes, tapping index 19 opens it; with 10 likes, index 9 does
        // nothing.
        if (position == (praises.size() - 1) && position >= 16) {//显示的最后一个头像分布
            praisesDialog.setData(praises);
            new XPopup.Builder(this)
                    .asCustom(praisesDialog)
                    .show();
        }
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped comment's author as the reply target and puts their name in the hint,
        // so the next send is a reply to that user.
        CommontsEntity data = commentAdapter.getItem(position);
        replyToUserId = data.getUserId();
        replyToUserName = data.getUserName();
        edComment.setHint(getString(R.string.reply) + replyToUserName);
        edComment.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    private boolean onCommentLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommontsEntity data = commentAdapter.getItem(position);
        PopupWindow popupWindow;
        //加载布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.copyandpaste_pup, null);
        // A fresh PopupWindow is made on each long press; outside touches dismiss it, and the
        // transparent background set below is what lets that dismissal work on older platform
        // versions.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        TextView tv_copy = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView tv_paste = (TextView) contentView.findViewById(R.id.tv_paste);
        View line = contentView.findViewById(R.id.line);
        // The second button is wired to delete, and it is only shown for comments the current user
        // wrote, so nobody else can reach deletion from here.
        if (!data.getUserId().equals(App.getCurrentUserId())) {
            tv_paste.setVisibility(View.GONE);
        } else {
            tv_paste.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // Both listeners capture this row's entity and this popup instance, so each action applies
        // to the pressed comment and closes its own popup.
        tv_copy.setOnClickListener(v -> copyComment(data, popupWindow, v));
        tv_paste.setOnClickListener(v -> onDeleteComment(data, popupWindow, v));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //测量控件宽高
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();
        // The popup is placed centred on the row and just above it: x = left + width / 2 −
        // popupWidth / 2, y = top − popupHeight. For a row at (100, 500) that is 300 wide, with a
        // 120×80 popup, it appears at (190, 420).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view
                , Gravity.NO_GRAVITY
                , location[0] + view.getWidth() / 2 - contentViewWidth / 2
                , location[1] - contentViewHeight);
        // Returning false leaves the long press unconsumed from the adapter's point of view.
        return false;
    }

    private void copyComment(CommontsEntity data, PopupWindow popupWindow, View v) {
        // Uses the android.content ClipboardManager and its setText, which copies plain text only.
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(data.getCommentText());
        popupWindow.dismiss();
        ToastUtils.show(context.getString(R.string.copy_ok));
    }

    private void onDeleteComment(CommontsEntity data, PopupWindow popupWindow, View v) {
        // The popup is dismissed right away; whether it worked is reported later by the
        // deleteComment response.
        deleteComment(data.getId());
        popupWindow.dismiss();
    }

    /**
     * 软键盘弹起，隐藏后的回调
     */
    private void onSoftKeyboardChanged(int keyboardHeight) {
        // 200 pixels is the cutoff between "keyboard shown" and "keyboard hidden"; anything
        // smaller counts as hidden.
        if (keyboardHeight >= 200) {
            Logger.debug("dev ---显示");
        } else {
            edComment.setHint(getString(R.string.add_comment));
            edComment.clearFocus();
            edComment.setText("");
            // When the keyboard hides, the reply target, hint and any unsent text are dropped, so
            // a half-written reply does not later go out as a reply.
            replyToUserId = "";
            Logger.debug("dev ---隐藏");
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(String commentId) {
        // Deleting a comment goes through deleteComment with the current user, feed and comment ids;
        // a code of 0 counts as success.
        ApiRepository.getInstance().deleteComment(App.getCurrentUserId(), feedid, commentId)
                .subscribe(new BaseObserver<ResultEntity>() {
                    @Override
                    protected void onApiError(ApiException exception) {
                        ToastUtils.show(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ResultEntity data) {
                        // Only the adapter's list is trimmed; the comment count label above the
                        // list is left as it is until the post is loaded again.
                        if (data.getCode() == 0) {
                            ToastUtils.show(getString(R.string.comment_deletion_success));
                            //评论数量减一
                            List<CommontsEntity> datas = commentAdapter.getData();
                            // Removes only the first entry whose id matches, then stops, so the
                            // loop never goes on over a list that just changed size.
                            for (int i = 0; i < datas.size(); i++) {
                                CommontsEntity entity = datas.get(i);
                                if (commentId.equals(entity.getId())) {
                                    datas.remove(entity);
                                    break;
                                }
                            }
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getString(R.string.comment_deletion_failed));
                        }
                    }
                });
    }

    private void loadFeedDetail() {
        // The id is read again on each call, so a reload after sending a comment asks for the same
        // post.
        feedid = getIntent().getStringExtra("FEED_ID");
        ApiRepository.getInstance().getOneFeed(feedid, App.getCurrentUserId()).subscribe(new BaseObserver<CircleItemEntity>() {
            @Override
            public void onNext(CircleItemEntity entity) {
                // A null body and a body without a feed id are handled the same way: the post
                // counts as deleted and a popup that can't be dismissed is shown.
                if (entity != null) {
                    if (entity.getFeedId() == null) {
                        new XPopup.Builder(FriendCircleDetailActivity.this)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(circleDeletedDialog)
                                .show();
                    } else {
                        showCircleDetail(entity);
                    }
                } else {
                    new XPopup.Builder(FriendCircleDetailActivity.this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(circleDeletedDialog)
                            .show();
                }
            }

            @Override
            protected void onApiError(ApiException exception) {
                ToastUtils.show(exception.getDisplayMessage());
            }
        });
    }

    private void initCircleDeletedDialog() {
        CommontCenterDialog.listMode = 0;
        // listMode is a static field, so it is reset to 0 just before each dialog is built, as
        // initDeleteDialog does too.
        circleDeletedDialog = new CommontCenterDialog(this, "", getString(R.string.circle_deleted));
        circleDeletedDialog.hideCancelAndLine();
        circleDeletedDialog.setConfirmText(getString(R.string.str_group_know));
        circleDeletedDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                // The only way out of this dialog is confirm, which closes the activity; the
                // cancel button is hidden above.
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void initPraisesDialog() {
        praisesDialog = new PraisesBottomDialog(this);
    }

    private void showCircleDetail(CircleItemEntity entity) {
        // The current user's avatar goes next to the comment box; praise also reads this field
        // later to build the local like entry.
        currentUser = ChatHelper.getCurrentUser();
        ImageLoaderUtils.loadPortrait(App.getInstance(), currentUser.getHeadUrl(), iv_comment_head);
        ImageLoaderUtils.loadPortrait(App.getInstance(), entity.getUserHeadUrl(), mIvHead);
        mTvName.setText(entity.getUserName());
        // createTime arrives as a string of epoch milliseconds and is parsed before formatting;
        // text that is not a number throws NumberFormatException.
        mTvTime.setText(TimeFormatter.formatRelativeTime(Long.parseLong(entity.getCreateTime())));

        // The delete action is shown only when the post's author id matches the current user.
        if (App.getCurrentUserId().equals(entity.getUserId())) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getFeedText())) {
            mContentTv.setText(CircleTextFormatter.formatContent(entity.getFeedText()));
            mContentTv.setVisibility(View.VISIBLE);
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        //展示图片或者视频
        if (StringUtils2.isEmpty(entity.getFeedVideos())) {
            // A non-empty video field wins over images: the image string is then used as the video
            // cover in showVideo instead of as a gallery.
            if (!StringUtils2.isEmpty(entity.getFeedImgs())) {
                showImages(entity);
            }
        } else {
            showVideo(entity);
        }

        // These lists replace the ones from any earlier load, so the local edits from praise and
        // cancelPraise are swapped for the server's copy here.
        praises = entity.getImFeedPraises();//点赞
        comments = entity.getImFeedComments();//评论
        // Uses comments.size() without a null check, so the response is expected to always carry a
        // comment list, even an empty one.
        if (comments.size() == 0) {
            tv_comment_num.setVisibility(View.GONE);
        } else {
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_comment_num.setText(getString(R.string.all_comment, comments.size() + ""));
        }
        pariseAdapter.setNewData(praises);
        // Runs after setNewData so the final notifyDataSetChanged redraws the like list that was
        // just set.
        refreshPraiseState();
        commentAdapter.setNewData(comments);
    }

    private void refreshPraiseState() {
        // Sets isPraised as soon as any entry has the current user's id.
        if (praises.size() > 0) {
            for (int i = 0; i < praises.size(); i++) {
                if (praises.get(i).getUserId().equals(App.getCurrentUserId())) {
                    isPraised = true;
                    break;
                }
            }
        }
        // Three label cases: liked shows the filled heart and the count; no likes shows the empty
        // heart and the "Like" text; liked by others only shows the empty heart and the count.
        iv_like.setVisibility(View.VISIBLE);
        if (isPraised) {
            iv_like.setImageResource(R.mipmap.icon_like);
            mTvPariseNum.setText(praises.size() + "");
        } else if (praises.size() == 0) {
            iv_like.setImageResource(R.mipmap.like);
            mTvPariseNum.setText(getString(R.string.Like));
        } else {
            iv_like.setImageResource(R.mipmap.like);
            mTvPariseNum.setText(praises.size() + "");
        }
        pariseAdapter.notifyDataSetChanged();
    }

    private void showImages(CircleItemEntity data) {
        List<PhotoInfo> picInfo = new ArrayList<>();
        String image = data.getFeedImgs();
        // The image field holds comma-separated URLs: "a.jpg,b.jpg" becomes two entries, and a
        // value without a comma becomes one.
        if (image.contains(",")) {
            String[] splitImage = image.split(",");
            for (int i = 0; i < splitImage.length; i++) {
                PhotoInfo info = new PhotoInfo();
                info.url = splitImage[i];
                picInfo.add(info);
            }
        } else {
            PhotoInfo info = new PhotoInfo();
            info.url = image;
            picInfo.add(info);
        }
        mMultiImagView.setVisibility(View.VISIBLE);
        // Exactly four images get a fixed cell size of 160 dp; any other count keeps
        // MultiImageView's default layout.
        if (picInfo.size() == 4) {
            mMultiImagView.setDpWH(160);
        }
        mMultiImagView.setList(picInfo);
        mMultiImagView.setOnItemClickListener((view, position) -> openImagePreview(picInfo, view, position));
    }

    private void openImagePreview(List<PhotoInfo> picInfo, View view, int position) {
        //获取缩略图大小尺寸
        ImagePagerActivity.ImageSize size = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());

        // The preview screen takes plain URL strings, so the PhotoInfo list is flattened first;
        // the tapped thumbnail's measured size and the position go along with it.
        List<String> photos = new ArrayList<>();
        for (PhotoInfo info : picInfo) {
            photos.add(info.url);
        }
        ImagePagerActivity.launch(FriendCircleDetailActivity.this, photos, position, size);
    }

    private void showVideo(CircleItemEntity data) {
        // In video posts the image field is loaded as a rounded cover, and tapping the cover
        // starts playback.
        ImageLoaderUtils.loadRoundedPortrait(App.getInstance(), data.getFeedImgs(), mIvVideo);
        mRlVideo.setVisibility(View.VISIBLE);
        mIvVideo.setOnClickListener(view -> playVideo(data, view));
    }

    /**
     * 跳转到视频播放
     */
    private void playVideo(CircleItemEntity data, View view) {
        // The player gets the raw video field through the "videoUrl" extra.
        Intent intent = new Intent(this, PlayActivity.class);
        String videoUrl = data.getFeedVideos();
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }

    /**
     * 点赞
     */
    private void praise() {
        ApiRepository.getInstance().addFeedPraise(App.getCurrentUserId(), feedid)
                .subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    protected void onApiError(ApiException exception) {
                    }

                    @Override
                    public void onNext(ValidateEntivity data) {
                        // The like is added on the client instead of reloading. It gets an empty
                        // id and the current time, and uses the cached current user for name and
                        // avatar.
                        FeedPraisesEntity entity = new FeedPraisesEntity();
                        entity.setCreateTime("" + System.currentTimeMillis());
                        entity.setId("");
                        entity.setUserId(App.getCurrentUserId());
                        entity.setUserHeadUrl(currentUser.getHeadUrl());
                        entity.setUserName(currentUser.getNickName());
                        praises.add(entity);
                        // Reset before the rescan; since the new entry has the current user's id,
                        // refreshPraiseState sets the flag back to true.
                        isPraised = false;
                        refreshPraiseState();
                        // A plain string event tells other EventBus subscribers that this post's
                        // likes have changed.
                        EventBus.getDefault().post("FIND_CIRCLE_DETAIL_PRAISES");
                        ToastUtils.show(getString(R.string.praise_success));
                    }
                });
    }

    /**
     * 取消点赞
     */
    private void cancelPraise() {
        ApiRepository.getInstance().cancelFeedPraise(feedid, App.getCurrentUserId())
                .subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity data) {
                        if (data != null) {
                            // Removes only the first entry with the current user's id and breaks
                            // at once, which keeps the for-each loop from going on over the
                            // changed list.
                            for (FeedPraisesEntity entity : praises) {
                                if (entity.getUserId().equals(App.getCurrentUserId())) {
                                    praises.remove(entity);
                                    break;
                                }
                            }
                            // Reset so the rescan can clear the liked state now that the user's
                            // entry is gone.
                            isPraised = false;
                            refreshPraiseState();
                            EventBus.getDefault().post("FIND_CIRCLE_DETAIL_PRAISES");
                            ToastUtils.show(data.getInfo());
                        }
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        ToastUtils.show(getString(R.string.operation_failed_again_later));
                    }
                });
    }

    /**
     * Inner class, so binding code can reach the activity's getString and current-user lookups.
     */
    class CommentAdapter extends BaseQuickAdapter<CommontsEntity, BaseViewHolder> {
        public CommentAdapter() {
            super(R.layout.item_feed_comment);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommontsEntity item) {
            bindComment(helper, item);
        }

        protected void bindComment(BaseViewHolder helper, CommontsEntity item) {
            // Each row shows the author's avatar, name and relative time; the time must be a
            // numeric millisecond string, as in the header.
            ImageLoaderUtils.loadPortrait(App.getInstance(), item.getUserHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_time, TimeFormatter.formatRelativeTime(Long.parseLong(item.getCreateTime())))
                    .addOnClickListener(R.id.iv_comment);
            // The reply icon's visibility depends on whether the comment is the current user's
            // own.
            if (item.getUserId().equals(App.getCurrentUserId())) {
                helper.setGone(R.id.iv_comment, false);
            } else {
                helper.setGone(R.id.iv_comment, true);
            }
            ExpandableTextView tvContent = helper.getView(R.id.tv_content);
            String replyUserName = item.getReplyUserName();
            String replyUserId = item.getReplyUserId();
            SpannableStringBuilder span = new SpannableStringBuilder();
            // A reply id of "0" means a plain comment. Otherwise the text becomes the reply
            // prefix, then "[name](id): ", then the comment, e.g. "[name](42): hello", and the
            // mention option below renders the bracketed part as a link.
            if (!replyUserId.equals("0")) {
                span.append(getString(R.string.reply_who));
                span.append("[" + replyUserName + "](" + replyUserId + ")");
                span.append(": ");
                span.append(item.getCommentText());
            } else {
                span.append(item.getCommentText());
            }
            // Self and mention links are on and plain URL links are off, so the listener below
            // mainly gets SELF and MENTION clicks.
            tvContent.setNeedSelf(true);
            tvContent.setNeedExpend(true);
            tvContent.setNeedContract(true);
            tvContent.setNeedAnimation(true);
            tvContent.setNeedMention(true);
            tvContent.setNeedLink(false);
            tvContent.setCommentEntity(item);
            tvContent.setContent(span.toString());
            tvContent.setLinkClickListener((type, content, value) -> onLinkClick(type, content, value));
        }

        private void onLinkClick(LinkType type, String content, String selfContent) {
            // Only SELF clicks do something; the other link types fall through with no action.
            if (type.equals(LinkType.LINK_TYPE)) {
                // 网页地址

            } else if (type.equals(LinkType.MENTION_TYPE)) {
                // 提及好友
            } else if (type.equals(LinkType.SELF)) {
                // 提及自己
                String userId = selfContent;
                Intent intent = new Intent(mContext, PersonMsgActivity.class);
                intent.putExtra("type", 0);
                // The value must parse as a long user id; PersonMsgActivity is opened with that id
                // and type 0.
                intent.putExtra("id", Long.parseLong(userId));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 发送评论
     */
    public void sendComment(String replyToUserId, String content) {
        // replyToUserId may be null or empty when this is not a reply; it is passed to the server
        // as it is.
        ApiRepository.getInstance().addFeedComment(App.getCurrentUserId(), replyToUserId, feedid, content)
                .subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity data) {
                        ToastUtils.show(getString(R.string.comment_success));
                        // After success the whole post is fetched again, so the new comment, the
                        // counts and the lists all come from the server.
                        loadFeedDetail();
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        ToastUtils.show(exception.getDisplayMessage());
                        // On failure the text cleared by the click handler is put back, so the
                        // user can retry without typing it again.
                        edComment.setText(content);
                    }
                });
    }

    /**
     * 删除朋友圈
     */
    private void deleteCircle() {
        ApiRepository.getInstance().deleteFeed(feedid, App.getCurrentUserId())
                .subscribe(new BaseObserver<ValidateEntivity>() {
                    @Override
                    protected void onApiError(ApiException exception) {
                        ToastUtils.show(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ValidateEntivity resultEntity) {
                        if (resultEntity != null) {
                            ToastUtils.show(resultEntity.getInfo());
                            // Set before finish so the override returns RESULT_OK instead of the
                            // counts.
                            feedDeleted = true;
                            finish();
                        }
                    }
                });
    }

    private void initDeleteDialog() {
        // Resets the shared static mode before building, as in initCircleDeletedDialog.
        CommontCenterDialog.listMode = 0;
        deleteDialog = new CommontCenterDialog(this, "", getString(R.string.delete_sure));
        deleteDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                deleteCircle();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void finish() {
        // Three outcomes: a deleted post returns RESULT_OK; a loaded post returns code 10001 with
        // the like count, comment count and liked flag; a post that never loaded sets no result
        // here.
        if (feedDeleted) {
            setResult(Activity.RESULT_OK);
        } else if (praises != null && comments != null) {
            Intent intent = new Intent();
            intent.putExtra("FEED_PRISE_NUM", praises.size());
            intent.putExtra("FEED_COMMENT_NUM", comments.size());
            intent.putExtra("FEED_PRISE_SHOW", isPraised);
            setResult(10001, intent);
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_circle_detail;
    }
}
