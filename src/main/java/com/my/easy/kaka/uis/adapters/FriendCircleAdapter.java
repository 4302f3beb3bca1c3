/*
 * Binds the friend-circle feed: each post becomes a text-only, image or video row, chosen by
 * whether it has video and image fields. Full binding fills the author, time, text, media, likes
 * and comments, and wires the profile and media clicks. Partial refreshes come through
 * onBindViewHolder with a payload string and redraw only likes or comments. Comment replies and
 * deletes go to the CirclePresenter, which must be set with setCommentCallback first. One
 * PraisesBottomDialog is built in the constructor and reused to show the full like list of any
 * post.
 */
package com.my.easy.kaka.uis.adapters;

import com.my.easy.kaka.utils.TimeFormatter;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.mvp.comment.CirclePresenter;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.uis.dialogs.PraisesBottomDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.my.easy.kaka.widgets.CommentListView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.MultiImageView;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleAdapter extends BaseQuickAdapter<MyCircleItem.ListBean, BaseViewHolder> {
    /**
     * Receives reply and delete requests from comment taps; stays null until setCommentCallback is
     * called.
     */
    private CirclePresenter commentCallback;

    /**
     * Created once and reused for every post: showPraisesDialog swaps in that post's like list
     * before showing it.
     */
    private PraisesBottomDialog praisesDialog;

    /**
     * Shared by every like-avatar list. A negative right offset makes each avatar overlap the next
     * one by 4dp.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = -DensityUtils2.dp2px(mContext, 4.0F);
        }
    };

    public FriendCircleAdapter(Context context) {
        // Starts with no data; rows appear only after data is supplied through the base adapter.
        super(null);
        praisesDialog = new PraisesBottomDialog(context);
        praisesDialog.adapter.setOnItemClickListener((adapter1, view1, position1) -> {
            FeedPraisesEntity item = praisesDialog.adapter.getItem(position1);
            // The praise's user id string is parsed as a long, so a non-numeric id throws
            // NumberFormatException.
            mContext.startActivity(new Intent(context, PersonMsgActivity.class).putExtra("id", Long.parseLong(item.getUserId())));
        });
        setMultiTypeDelegate(new MultiTypeDelegate<MyCircleItem.ListBean>() {
            @Override
            protected int getItemType(MyCircleItem.ListBean entity) {
                return resolveItemType(entity);
            }

            // A non-empty video field wins (type 3) even when images are also present. Otherwise
            // non-empty images give type 2, and everything else gives type 1.
            protected int resolveItemType(MyCircleItem.ListBean entity) {
                if (StringUtils2.isEmpty(entity.getFeedVideos())) {
                    if (!StringUtils2.isEmpty(entity.getFeedImgs())) {
                        return 2;
                    }
                    return 1;
                }
                return 3;
            }
        });
        // The type numbers must match resolveItemType. Each type inflates its own row layout.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_circle_adapter)
                .registerItemType(2, R.layout.item_circle_img_adapter)
                .registerItemType(3, R.layout.item_circle_video_adapter);
    }

    public void setCommentCallback(CirclePresenter commentCallback) {
        this.commentCallback = commentCallback;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyCircleItem.ListBean item) {
        bindItem(helper, item);
    }

    /**
     * Full bind used for new rows and for empty payloads. Content comes first, then listeners for
     * name, avatar, like, comment and delete.
     */
    protected void bindItem(BaseViewHolder holder, final MyCircleItem.ListBean item) {
        bindBasicInfo(holder, item);
        bindClickListeners(holder, item);
    }

    /**
     * notifyItemChanged(position, payloads)的局部更新会触发
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindWithPayloads(holder, position, payloads);
    }

    /**
     * Payloads look like "type=x=index", split on "=": token 0 picks the action and token 2 is a
     * comment index; token 1 is not read. For example, "2=7=3" refreshes comment visibility, then
     * removes comment view 3. Comment visibility is refreshed for every non-empty payload before
     * the action runs. Only the first payload is read. Types 2 and 3 need at least three tokens.
     */
    public void bindWithPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 根据position拿到对应的item entity
        MyCircleItem.ListBean item = getItem(position);
        if (item == null) {
            return;
        }
        if (payloads.isEmpty()) {
            // payload为空，走全量绑定
            this.bindItem(holder, item);
        } else {
            String s0 = payloads.get(0).toString();
            String[] split = s0.split("=");
            bindCommentVisibility(holder, item);
            if ("1".equals(split[0])) {
                bindLikeState(holder, item);
                bindPraises(holder, item);
            } else if ("2".equals(split[0])) {
                removeComment(holder, item, split[2]);
            } else if ("3".equals(split[0])) {
                updateComments(holder, item, split[2]);
            }
        }
    }


    /**
     * 绑定最基本的UI
     */
    private void bindBasicInfo(BaseViewHolder holder, MyCircleItem.ListBean item) {
        // Images are bound only when there is no video, matching the layout chosen by
        // resolveItemType.
        if (StringUtils2.isEmpty(item.getFeedVideos())) {
            if (!StringUtils2.isEmpty(item.getFeedImgs())) {
                bindImages(holder, item);
            }
        } else {
            bindVideo(holder, item);
        }
        ImageLoaderUtils.loadPortrait(App.getInstance(), item.getUserHeadUrl(), holder.getView(R.id.iv_head));
        // createTime must be a numeric string; it is parsed as a long before relative formatting.
        String timeFormat = TimeFormatter.formatRelativeTime(Long.parseLong(item.getCreateTime()));
        holder.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_time, timeFormat);
        // In this library setGone(id, true) makes the view visible, so the delete button shows
        // only on the current user's own posts.
        if (App.getCurrentUserId().equals(item.getUserId())) {
            holder.setGone(R.id.tv_delete, true);
        } else {
            holder.setGone(R.id.tv_delete, false);
        }
        if (!TextUtils.isEmpty(item.getFeedText())) {
            ExpandTextView expandTextView = holder.getView(R.id.contentTv);
            // The expand state is stored on the item, so a recycled view restores the right
            // collapsed or expanded text.
            expandTextView.setExpand(item.isExpand());
            expandTextView.setExpandStatusListener(expandState -> setExpandState(item, expandState));
            expandTextView.setText(CircleTextFormatter.formatContent(item.getFeedText()));
            holder.setGone(R.id.contentTv, true);
        } else {
            holder.setGone(R.id.contentTv, false);
        }
        bindLikeState(holder, item);
        bindPraises(holder, item);
        bindComments(holder, item);
        bindCommentVisibility(holder, item);
    }

    private static void setExpandState(MyCircleItem.ListBean item, boolean expandListener) {
        item.setExpand(expandListener);
    }

    /**
     * The like icon is selected when the current user's id appears in the praise list. The loop
     * stops at the first match.
     */
    private void bindLikeState(BaseViewHolder holder, MyCircleItem.ListBean item) {
        List<FeedPraisesEntity> imFeedPraises = item.getImFeedPraises();
        boolean isLike = false;
        if (imFeedPraises.size() > 0) {
            for (FeedPraisesEntity ipFeedPraisesInfo : imFeedPraises) {
                String userId = ipFeedPraisesInfo.getUserId();
                if (userId.equals(App.getCurrentUserId())) {
                    isLike = true;
                    break;
                }
            }
        }
        if (isLike) {
            holder.getView(R.id.iv_like).setSelected(true);
        } else {
            holder.getView(R.id.iv_like).setSelected(false);
        }
    }

    /**
     * Shows the comment container only when the post has at least one comment.
     */
    private void bindCommentVisibility(BaseViewHolder holder, MyCircleItem.ListBean item) {
        List<CommontsEntity> imFeedComments = item.getImFeedComments();
        List<FeedPraisesEntity> imFeedPraises = item.getImFeedPraises();
        if (imFeedComments.size() > 0) {
            holder.setGone(R.id.ll_view, true);
        } else {
            holder.setGone(R.id.ll_view, false);
        }
    }

    /**
     * Builds a new horizontal layout manager and adapter on every bind, so a recycled row never
     * shows another post's likes.
     */
    private void bindPraises(BaseViewHolder holder, MyCircleItem.ListBean item) {
        List<FeedPraisesEntity> imFeedPraises = item.getImFeedPraises();
        RecyclerView pariseRv = holder.getView(R.id.rcv_parise);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pariseRv.setLayoutManager(layoutManager);
        PariseAdapter.displayLimit = -1;
        PariseAdapter pariseAdapter = new PariseAdapter();
        // Removing first keeps the shared decoration from being added again each time a recycled
        // list is rebound.
        pariseRv.removeItemDecoration(itemDecoration);
        pariseRv.addItemDecoration(itemDecoration);
        pariseRv.setAdapter(pariseAdapter);
        pariseAdapter.setNewData(imFeedPraises);
        // The "more" button shows only when there are likes and opens the shared dialog with this
        // post's list.
        if (imFeedPraises.size() == 0) {
            holder.setGone(R.id.more, false);
        } else {
            holder.setGone(R.id.more, true);
            holder.getView(R.id.more).setOnClickListener(view -> showPraisesDialog(imFeedPraises, view));
        }
    }

    private void showPraisesDialog(List<FeedPraisesEntity> imFeedPraises, View view) {
        praisesDialog.setData(imFeedPraises);
        new XPopup.Builder(mContext).asCustom(praisesDialog).show();
    }

    /**
     * The click lambdas capture this bind's comment list, so their positions index that list.
     */
    private void bindComments(BaseViewHolder holder, final MyCircleItem.ListBean item) {
        List<CommontsEntity> imFeedComments = item.getImFeedComments();
        CommentListView commentList = holder.getView(R.id.commentList);

        if (imFeedComments.size() > 0) {
            commentList.setOnItemLongClickListener((position, view) -> showCommentMenu(imFeedComments, holder, position, view));
            commentList.setOnItemClickListener(position -> replyToComment(imFeedComments, holder, position));
            commentList.setDatas(imFeedComments, true);
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a copy/delete popup for a long-pressed comment. The delete button and its separator
     * appear only for the current user's own comments.
     */
    private void showCommentMenu(List<CommontsEntity> imFeedComments, BaseViewHolder holder, int commentPosition, View view) {
        Log.i("info", "=====");
        View pup_contView = LayoutInflater.from(mContext).inflate(R.layout.copyandpaste_pup, null);
        PopupWindow pop = new PopupWindow(pup_contView, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        pop.setTouchable(true);
        pop.setOutsideTouchable(true);

        TextView tv_copy = (TextView) pup_contView.findViewById(R.id.tv_copy);
        TextView tv_paste = (TextView) pup_contView.findViewById(R.id.tv_paste);
        final View line = pup_contView.findViewById(R.id.line);

        String userId = imFeedComments.get(commentPosition).getUserId();
        if (!userId.equals(App.getCurrentUserId())) {
            tv_paste.setVisibility(View.GONE);
        } else {
            tv_paste.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        tv_copy.setOnClickListener(view1 -> copyComment(imFeedComments, commentPosition, pop, view1));

        tv_paste.setOnClickListener(view12 -> deleteComment(holder, imFeedComments, commentPosition, pop, view12));

        // A background drawable is set so that outside-touch dismissal takes effect; color 0 makes
        // it transparent.
        pop.setBackgroundDrawable(new ColorDrawable(0));

        // The popup is measured before it is shown so its size is known for placing it.
        pup_contView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //pop布局的宽高
        int popupHeight = pup_contView.getMeasuredHeight();
        int popupWidth = pup_contView.getMeasuredWidth();
        //计算pop位置：显示在所点击控件上方，并与其水平居中
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup above the pressed view. Example: view at x=100 and width 200 with
        // popup width 80 gives x = 100 + 100 - 40 = 160, and y = view top - popup height.
        pop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    private void copyComment(List<CommontsEntity> imFeedComments, int commentPosition, PopupWindow pop, View view1) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //剪贴板内容设为评论文本
        cmb.setText(imFeedComments.get(commentPosition).getCommentText());
        pop.dismiss();
        ChatHelper.showToast(mContext, mContext.getString(R.string.copy_ok));
    }

    /**
     * Passes the row's layout position and the comment id to the presenter. It calls
     * commentCallback without a null check, so the callback must already be set.
     */
    private void deleteComment(BaseViewHolder holder, List<CommontsEntity> imFeedComments, int commentPosition, PopupWindow pop, View view) {
        Logger.error(holder.getLayoutPosition() + "=" + holder.getAdapterPosition() + "=" + holder.getOldPosition() + "=" + holder.getPosition());
        commentCallback.deleteComment(holder.getLayoutPosition(), imFeedComments.get(commentPosition).getId());
        pop.dismiss();
    }

    /**
     * Tapping your own comment only shows a toast. Tapping someone else's opens reply input with a
     * REPLY config holding the post row, comment index and target user.
     */
    private void replyToComment(List<CommontsEntity> imFeedComments, BaseViewHolder holder, int commentPosition) {
        String userId1 = imFeedComments.get(commentPosition).getUserId();
        if (userId1.equals(App.getCurrentUserId())) {
            Toast.makeText(mContext, R.string.thisisyourcomment, Toast.LENGTH_SHORT).show();
        } else {
            if (commentCallback == null) {
                return;
            }
            CommentConfig commentConfig = new CommentConfig();
            commentConfig.circlePosition = holder.getLayoutPosition();
            commentConfig.commentPosition = commentPosition;
            commentConfig.commentType = CommentConfig.Type.REPLY;
            commentConfig.setUserName(imFeedComments.get(commentPosition).getUserName());
            commentConfig.setReplyUserid(imFeedComments.get(commentPosition).getUserId());
            commentCallback.showCommentInput(commentConfig);
        }
    }

    /**
     * Runs for payload type 2. If comments remain, the child view at the given index is removed;
     * otherwise the whole list is hidden.
     */
    private void removeComment(BaseViewHolder holder, MyCircleItem.ListBean item, String commentPposition) {
        CommentListView commentList = holder.getView(R.id.commentList);
        List<CommontsEntity> imFeedComments = item.getImFeedComments();
        if (imFeedComments.size() > 0) {
            int parseInt = Integer.parseInt(commentPposition);
            commentList.removeViewAt(parseInt);
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
    }

    private void updateComments(BaseViewHolder holder, MyCircleItem.ListBean item, String commentPposition) {
        CommentListView commentList = holder.getView(R.id.commentList);
        List<CommontsEntity> imFeedComments = item.getImFeedComments();
    }

    /**
     * 加载图片
     */
    private void bindImages(BaseViewHolder holder, MyCircleItem.ListBean item) {
        List<PhotoInfo> photos = new ArrayList<>();
        String feedImgs = item.getFeedImgs();
        if (feedImgs.contains(",")) {
            String[] split = feedImgs.split(",");
            for (int i = 0; i < split.length; i++) {
                PhotoInfo photo = new com.my.easy.kaka.mvp.modle.PhotoInfo();
                photo.url = split[i];
                photos.add(photo);
            }
        } else {
            PhotoInfo photo = new com.my.easy.kaka.mvp.modle.PhotoInfo();
            photo.url = feedImgs;
            photos.add(photo);
        }
        MultiImageView multiImageView = holder.getView(R.id.multiImagView);
        multiImageView.setVisibility(View.VISIBLE);
        multiImageView.setList(photos);
        multiImageView.setOnItemClickListener((view1, positions) -> openImagePager(photos, view1, positions));
    }

    /**
     * Opens the pager at the tapped index and passes the tapped thumbnail's measured size.
     */
    private void openImagePager(List<PhotoInfo> photos, View view1, int positions) {
        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view1.getMeasuredWidth(), view1.getMeasuredHeight());
        List<String> urlList = new ArrayList<>();
        for (PhotoInfo imgUrl : photos) {
            urlList.add(imgUrl.url);
        }
        ImagePagerActivity.launch(mContext, urlList, positions, imageSize);
    }

    /**
     * 加载视频
     */
    private void bindVideo(BaseViewHolder holder, MyCircleItem.ListBean item) {
        final String videoUrl = item.getFeedVideos();
        final ImageView videoImg = holder.getView(R.id.iv_video);
        ImageLoaderUtils.loadRoundedPortrait(App.getInstance(), item.getFeedImgs(), videoImg);
        videoImg.setOnClickListener(view -> openVideo(videoUrl, view));
    }

    private void openVideo(String videoUrl, View view) {
        Intent intent = new Intent(mContext, PlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        mContext.startActivity(intent);
    }

    // 打开user个人界面
    private void openPersonFromName(MyCircleItem.ListBean item, View v) {
        openPersonMsg(item.getUserId());
    }

    /**
     * Name and avatar open the profile here. Like, comment and delete clicks go to the base
     * adapter's child-click listener, which the adapter's owner handles.
     */
    private void bindClickListeners(BaseViewHolder holder, MyCircleItem.ListBean item) {
        holder.getView(R.id.tv_name).setOnClickListener(view -> openPersonFromName(item, view));
        holder.getView(R.id.iv_head).setOnClickListener(view -> openPersonFromAvatar(item, view));
        holder.addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.tv_delete);
    }

    private void openPersonFromAvatar(MyCircleItem.ListBean item, View v) {
        openPersonMsg(item.getUserId());
    }

    /**
     * 打开个人资料界面
     */
    private void openPersonMsg(String id) {
        Intent intent = new Intent(mContext, PersonMsgActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("id", Long.parseLong(id));
        mContext.startActivity(intent);
    }
}
