/*
 * Shows one feed post by the feed id from the launching Intent, and lets the user like or unlike
 * it, comment on it or reply to a comment, delete their own post, and open the author's profile.
 * loadCircleDetail fetches the post with getOneFeed and fills in the header, text, time, images or
 * video cover, likes and comments. Each like, unlike or comment whose result is non-null calls
 * loadCircleDetail again, so the screen shows what the server returns. circleItem holds the last
 * loaded post and is read by the send, delete and profile handlers. replyMode and replyUserId are
 * set by tapping another user's comment and reset after a successful send.
 */
package com.my.easy.kaka.uis.activities;

import com.my.easy.kaka.utils.TimeFormatter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleItemEntity;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.mvp.modle.ActionItem;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.circleutils.KeyboardUtils;
import com.my.easy.kaka.widgets.ActionPopupWindow;
import com.my.easy.kaka.widgets.CommentListView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.MultiImageView;
import com.my.easy.kaka.widgets.PraiseListView;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Swipe-back detail screen for one feed post; all network calls go through ApiRepository and
 * report through BaseObserver callbacks.
 */
public class CirclealldetailActivity extends BaseSwipeBackActivity {


    /**
     * Container of the comment input bar; it is shown for commenting or replying, and hidden after
     * a successful send or by a touch that reaches onTouchEvent.
     */
    @BindView(R.id.tongbao_utils)
    LinearLayout linetongbao;
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.mess_et)
    BQMMEditView messEt;
    @BindView(R.id.send_btn)
    BQMMSendButton sendBtn;
    @BindView(R.id.linear1)
    LinearLayout linear1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circlealldetail;
    }
    /**
     * Back button; onViewClicked finishes the activity when it is tapped.
     */
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @Override
    protected String getTitleText() {
        return getString(R.string.particulars);
    }


    /**
     * 头像
     */
    @BindView(R.id.headIv)
    ImageView headIv;
    /**
     * 姓名
     */
    @BindView(R.id.nameTv)
    TextView nameTv;
    /**
     * 删除
     */
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    /**
     * 文字信息
     */
    @BindView(R.id.contentTv)
    ExpandTextView contentTv;
    /**
     * 图片
     */
    @BindView(R.id.multiImagView)
    MultiImageView multiImagView;
    /**
     * 地址
     */
    @BindView(R.id.urlTipTv)
    TextView urlTipTv;
    /**
     * 时间
     */
    @BindView(R.id.timeTv)
    TextView timeTv;
    /**
     * 更多按钮
     */
    @BindView(R.id.snsBtn)
    ImageView snsBtn;
    /**
     * Divider between the like list and the comment list; visible only when both lists are
     * non-empty.
     */
    @BindView(R.id.lin_dig)
    View lin_dig;
    /**
     * 点赞列表
     */
    @BindView(R.id.praiseListView)
    PraiseListView praiseListView;
    /**
     * 评论列表
     */
    @BindView(R.id.commentList)
    CommentListView commentList;
    /**
     * 点赞和评论总布局,包括图标
     */
    @BindView(R.id.digCommentBody)
    LinearLayout digCommentBody;

    /**
     * Popup opened from snsBtn: position 0 is like or cancel, position 1 is comment; handleDetail
     * rewrites the title of item 0 on every load.
     */
    private ActionPopupWindow actionPopup;
    @BindView(R.id.sendIv)
    ImageView sendIv;

    /**
     * Assigned in initView after the popup listener is registered; the listener reads it only when
     * an item is clicked, which is after that assignment.
     */
    private ApiRepository circleApi;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    /**
     * Video area: the single feed image is shown in it as a cover, and tapping it opens the
     * player.
     */
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    /**
     * Wraps both the image grid and the video area; hidden when the post has no image string.
     */
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;


    /**
     * 回复的用户ID
     */
    private String replyUserId;
    /**
     * 回复模式， 0--评论， 1--回复
     */
    private int replyMode = 0;
    /**
     * Feed id taken from the Intent extra "feedid"; it is null if the extra is absent.
     */
    private String feedid;
    /**
     * Set only by a successful load; the send, delete and profile handlers read its feed id and
     * user id.
     */
    private CircleItemEntity circleItem;

    /**
     * Order matters: the popup and its listener come first, then circleApi is set, then the first
     * load starts, then the send button listener is attached.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        feedid = getIntent().getStringExtra("feedid");
        Log.i("info", "feedid==####" + feedid);
        actionPopup = new ActionPopupWindow(this);
        // Position 0 chooses its API call by comparing the popup item title with the Like string,
        // so the title set by handleDetail decides whether this adds or cancels a like.
        actionPopup.setOnActionItemClickListener(new ActionPopupWindow.OnActionItemClickListener() {
            @Override
            public void onActionItemClick(ActionItem actionItem, int position) {
                switch (position) {
                    case 0: // 赞 || 取消
                        // Example: if the current user is in the post's like list, handleDetail
                        // set the title to the cancel string, so the else branch calls
                        // cancelFeedPraise.
                        if (actionItem.mTitle.toString().equals(getString(R.string.Like))) {
                            // Argument order is user id then feed id here, but feed id then user
                            // id for cancelFeedPraise.
                            circleApi.addFeedPraise(App.getCurrentUserId(), feedid)
                                    .subscribe(new BaseObserver() {
                                        // Errors from adding a like are dropped with no message,
                                        // while the cancel path below shows a toast.
                                        @Override
                                        protected void onApiError(ApiException e) {
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            // The result is cast to ValidateEntivity; a null
                                            // result leaves the screen as it is.
                                            handleResult((ValidateEntivity) o);
                                        }

                                        public void handleResult(ValidateEntivity entivity) {
                                            if (entivity != null) {
                                                ToastUtils.show(entivity.getInfo());
                                                // Reloading refreshes the like list and flips the
                                                // popup title for the next tap.
                                                loadCircleDetail(feedid);
                                            }
                                        }
                                    });
                        } else {
                            circleApi.cancelFeedPraise(feedid, App.getCurrentUserId())
                                    .subscribe(new BaseObserver() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleResult((ValidateEntivity) o);
                                        }

                                        @Override
                                        protected void onApiError(ApiException e) {
                                            Toast.makeText(CirclealldetailActivity.this, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }

                                        public void handleResult(ValidateEntivity entivity) {
                                            if (entivity != null) {
                                                ToastUtils.show(entivity.getInfo());
                                                loadCircleDetail(feedid);
                                            }
                                        }
                                    });
                        }
                        break;
                    case 1: // 评论
                        // Only shows the input bar; the send handler decides between comment and
                        // reply from replyMode.
                        linetongbao.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        circleApi = ApiRepository.getInstance();
        loadCircleDetail(feedid);
        // The send button runs the same steps as the sendIv branch of onViewClicked.
        sendBtn.addOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = messEt.getText().toString();
                // Empty input shows a toast and sends nothing.
                if (StringUtils.isEmpty(content)) {
                    ChatHelper.showToast(CirclealldetailActivity.this, "评论内容不能为空");
                } else {
                    //send mess
                    final String replyId;
                    // Example: after tapping a comment by user "42", replyMode is 1 and replyId is
                    // "42"; otherwise the empty string marks a plain comment on the post.
                    if (replyMode == 1) {
                        replyId = replyUserId;
                    } else {
                        replyId = ""; // 非回复信息
                    }
                    Log.e("AAAAAAAAAAA", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA   " + replyMode);
                    // Uses the feed id of the loaded circleItem, not the feedid field from the
                    // Intent.
                    ApiRepository.getInstance().addFeedComment(App.getCurrentUserId(), replyId, circleItem.getFeedId(), content)
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((ValidateEntivity) o);
                                }

                                public void handleResult(ValidateEntivity entivity) {
                                    if (entivity != null) {
                                        ChatHelper.showToast(CirclealldetailActivity.this, entivity.getInfo());
                                        // On success the reply state is reset, the bar and
                                        // keyboard are hidden, and the reload also clears the
                                        // input text.
                                        replyMode = 0;
                                        linetongbao.setVisibility(View.GONE);
                                        KeyboardUtils.hideSoftInput(CirclealldetailActivity.this, messEt);
                                        loadCircleDetail(feedid);
                                    }
                                }

                                // API errors are dropped; the typed text and reply state stay as
                                // they were.
                                @Override
                                protected void onApiError(ApiException e) {
                                }
                            });

                }
            }
        });
    }

    /**
     * Shows a loading indicator, clears the input box, and fetches the post with the current user
     * id so the like state can be worked out for that user.
     */
    private void loadCircleDetail(String feedid) {
        showLoading(getString(R.string.get_data));
        // Clearing here is what empties the input after a successful send, because both send
        // handlers end by calling this method.
        messEt.setText("");
        Log.i("info", "getData: ==" + feedid + App.getCurrentUserId());
        circleApi.getOneFeed(feedid, App.getCurrentUserId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleDetail((CircleItemEntity) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Any API error is treated as a deleted post: a toast is shown and the
                        // activity closes.
                        dismissLoading();
                        ChatHelper.showToast(CirclealldetailActivity.this, "该动态已删除");
                        finish();

                    }

                    // A null entity only dismisses the loading indicator; the views keep their
                    // previous contents.
                    public void handleDetail(final CircleItemEntity entity) {
                        dismissLoading();
                        if (entity != null) {
                            circleItem = entity;
                            final String createTime = entity.getCreateTime();
                            final String feedImgs = entity.getFeedImgs();
                            final String videoUrl = entity.getFeedVideos();
                            final String feedText = entity.getFeedText();
                            final List<CommontsEntity> comments = entity.getImFeedComments();
                            List<FeedPraisesEntity> praises = entity.getImFeedPraises();
                            String userHeadUrl = entity.getUserHeadUrl();
                            String userName = entity.getUserName();
                            Glide.with(CirclealldetailActivity.this).load(userHeadUrl).apply(new RequestOptions().centerCrop().dontAnimate().placeholder(R.mipmap.friend_rest)).into(headIv);
                            nameTv.setText(userName);
                            // createTime must be a numeric string; it is parsed as a long and
                            // turned into a relative time text.
                            long times = Long.parseLong(createTime);
                            String cteate_time = TimeFormatter.formatRelativeTime(times);
                            timeTv.setText(cteate_time);
                            // 全文
                            contentTv.setText(feedText);
                            // 删除按钮
                            if (App.getCurrentUserId().equals(entity.getUserId())) {
                                deleteBtn.setVisibility(View.VISIBLE);
                                deleteBtn.setEnabled(true);
                            } else {
                                deleteBtn.setEnabled(false);
                                deleteBtn.setVisibility(View.GONE);
                            }

                            // 是否点赞过
                            boolean isLiked = false;
                            if (praises.size() > 0) {
                                for (int i = 0; i < praises.size(); i++) {
                                    if (praises.get(i).getUserId().equals(App.getCurrentUserId())) {
                                        isLiked = true;
                                        break;
                                    }
                                }
                            }

                            // 根据是否点赞过，设置点赞  取消
                            if (isLiked) {
                                // This title is what the popup listener later compares with the
                                // Like string.
                                actionPopup.getActionItems().get(0).mTitle = getString(R.string.cancel);
                            } else {
                                actionPopup.getActionItems().get(0).mTitle = getString(R.string.Like);
                            }
                            final List<PhotoInfo> photos = new ArrayList<>();

                            // 分割 url
                            if (!StringUtils.isEmpty(feedImgs)) {
                                if (feedImgs.contains(",")) {
                                    String[] urls;
                                    urls = feedImgs.split(",");
                                    for (int i = 0; i < urls.length; i++) {
                                        PhotoInfo item = new PhotoInfo();
                                        item.url = urls[i];
                                        photos.add(item);
                                    }
                                } else {
                                    PhotoInfo item = new PhotoInfo();
                                    item.url = feedImgs;
                                    photos.add(item);
                                }

                                if (photos.size() > 0) {
                                    rl_content.setVisibility(View.VISIBLE);
                                    // A single image together with a non-empty video URL is
                                    // treated as a video post. Example: feedImgs "cover.jpg" and a
                                    // video URL use the video area, while two images with a video
                                    // URL use the image grid.
                                    if (photos.size() == 1 && videoUrl!=null && videoUrl.length() != 0) {
                                        multiImagView.setVisibility(View.GONE);
                                        rl_video.setVisibility(View.VISIBLE);
                                        // The whole feedImgs string is loaded as the cover; that
                                        // equals the one URL here because it contained no comma.
                                        Glide.with(CirclealldetailActivity.this).load(feedImgs)
                                                .into(iv_video);

                                        // Opens PlayActivity with the video URL under the extra
                                        // "videoUrl".
                                        rl_video.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(CirclealldetailActivity.this, PlayActivity.class);
                                                intent.putExtra("videoUrl", videoUrl);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        multiImagView.setVisibility(View.VISIBLE);
                                        rl_video.setVisibility(View.GONE);
                                        multiImagView.setList(photos);
                                        // A tap collects every photo URL and opens
                                        // ImagePagerActivity at the tapped position, passing the
                                        // tapped view's measured size.
                                        multiImagView.setOnItemClickListener(new MultiImageView.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                                List<String> photoUrls = new ArrayList<>();
                                                for (PhotoInfo photo : photos) {
                                                    photoUrls.add(photo.url);
                                                }
                                                ImagePagerActivity.launch(CirclealldetailActivity.this, photoUrls, position, imageSize);
                                            }
                                        });
                                    }

                                } else {
                                    // With no URLs the media area stays visible but the grid gets
                                    // an empty list.
                                    photos.clear();
                                    rl_content.setVisibility(View.VISIBLE);
                                    multiImagView.setList(photos);
                                }
                            } else {
                                // No image string hides the whole media area, including any video.
                                rl_content.setVisibility(View.GONE);
                            }


                            // 评论布局
                            if (comments.size() > 0 || praises.size() > 0) {
                                if (praises.size() > 0) {
                                    // Taps on a like entry do nothing.
                                    praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                        }
                                    });

                                    praiseListView.setDatas(praises);
                                    praiseListView.setVisibility(View.VISIBLE);
                                } else {
                                    praiseListView.setVisibility(View.GONE);
                                    // The divider is hidden whenever one list is empty; the check
                                    // after this block shows it again only when both have entries.
                                    lin_dig.setVisibility(View.GONE);
                                }


                                if (comments.size() > 0) {
                                    // Tapping your own comment only shows a toast. Tapping another
                                    // user's comment switches to reply mode with that user's id,
                                    // shows the bar, and sets the hint to the reply text plus
                                    // their name, or to empty if the name is empty. It then
                                    // focuses the input and opens the keyboard.
                                    commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            String userId = comments.get(position).getUserId();
                                            if (userId.equals(App.getCurrentUserId())) {
                                                Toast.makeText(context, R.string.thisisyourcomment, Toast.LENGTH_SHORT).show();
                                            } else {
                                                // 回复评论
                                            Log.e("AAAAAAAAAAA", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
                                                replyMode = 1;
                                                replyUserId = userId;
                                                linetongbao.setVisibility(View.VISIBLE);
                                                messEt.requestFocus();
                                                messEt.setHint(TextUtils.isEmpty(comments.get(position).getUserName()) ? "" :  getString(R.string.reply) + comments.get(position).getUserName());
                                                KeyboardUtils.showSoftInput(CirclealldetailActivity.this, messEt);
                                            }
                                        }
                                    });

                                    // Long presses on comments do nothing.
                                    commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                                        @Override
                                        public void onItemLongClick(int position, View v) {
                                        }
                                    });
                                    commentList.setDatas(comments);
                                    commentList.setVisibility(View.VISIBLE);
                                } else {
                                    lin_dig.setVisibility(View.GONE);
                                    commentList.setVisibility(View.GONE);
                                }
                                digCommentBody.setVisibility(View.VISIBLE);
                            } else {
                                digCommentBody.setVisibility(View.GONE);
                            }

                            // Runs after the branches above, so it turns on the divider that they
                            // may have hidden.
                            if (comments.size() > 0 && praises.size() > 0) {
                                lin_dig.setVisibility(View.VISIBLE);
                            }


                        }
                    }
                });
    }

    /**
     * ButterKnife routes clicks on these six views here.
     */
    @OnClick({R.id.pre_v_back, R.id.snsBtn, R.id.sendIv, R.id.deleteBtn, R.id.headIv ,R.id.nameTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                CirclealldetailActivity.this.finish();
                break;
            case R.id.snsBtn:
                // Shows the action popup anchored to the more button.
                actionPopup.show(view);
                break;
            // Same steps as the send button listener in initView, from the comment and reply
            // choice through to the reload.
            case R.id.sendIv:

                final String content = messEt.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ChatHelper.showToast(CirclealldetailActivity.this, "评论内容不能为空");
                } else {
                    //send mess
                    final String replyId;
                    if (replyMode == 1) {
                        replyId = replyUserId;
                    } else {
                        replyId = ""; // 非回复信息
                    }
                    Log.e("AAAAAAAAAAA", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA   " + replyMode);
                    ApiRepository.getInstance().addFeedComment(App.getCurrentUserId(), replyId, circleItem.getFeedId(), content)
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((ValidateEntivity) o);
                                }

                                public void handleResult(ValidateEntivity entivity) {
                                    if (entivity != null) {
                                        ChatHelper.showToast(CirclealldetailActivity.this, entivity.getInfo());
                                        replyMode = 0;
                                        linetongbao.setVisibility(View.GONE);
                                        KeyboardUtils.hideSoftInput(CirclealldetailActivity.this, messEt);
                                        loadCircleDetail(feedid);
                                    }
                                }

                                @Override
                                protected void onApiError(ApiException e) {
                                }
                            });

                }

                break;
            case R.id.deleteBtn:

                // Deletion uses the feed id of the loaded post.
                showDeleteDialog(circleItem.getFeedId());
                break;
            case R.id.headIv:
            case R.id.nameTv:
                // Both the avatar and the name open the author's profile with type 1, and the user
                // id is parsed to a long, so it must be numeric.
                Intent intent = new Intent(context, PersonMsgActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", Long.parseLong(circleItem.getUserId()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 显示删除对话框
     */
    protected void showDeleteDialog(final String feedId) {
        // Asks for confirmation first; only the positive button calls the API, and the negative
        // button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.is_confirm_delete));
        builder.setTitle(getString(R.string.hint));
        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion goes through deleteFeed with this feed id and the current
                        // user id. The screen closes only when the result is non-null.
                        circleApi.deleteFeed(feedId, App.getCurrentUserId())
                                .subscribe(new BaseObserver() {
                                    @Override
                                    protected void onApiError(ApiException e) {
                                        Toast.makeText(CirclealldetailActivity.this, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleResult((ValidateEntivity) o);
                                    }

                                    public void handleResult(ValidateEntivity entivity) {
                                        if (entivity != null) {
                                            ChatHelper.showToast(CirclealldetailActivity.this, entivity.getInfo());
                                            // The deleted feed id is posted as a String event on
                                            // the default EventBus before the screen closes, so
                                            // any subscriber to String events receives it.
                                            EventBus.getDefault().post(feedId);
                                            finish();
                                        }
                                    }
                                });
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Android calls this only for touches that no child view consumed; on a press it hides the
     * keyboard and the input bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only ACTION_DOWN is handled, so a drag or lift does not repeat the hide.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果输入法打开，则关闭
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                linetongbao.setVisibility(View.GONE);
            }
        }
        // The event always goes on to the base class, which keeps its default handling.
        return super.onTouchEvent(event);
    }
}
