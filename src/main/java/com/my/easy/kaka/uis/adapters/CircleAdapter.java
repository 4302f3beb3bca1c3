/*
 * Shows a scrolling social feed in a RecyclerView: adapter position 0 is a header with the user's
 * background, avatar, name and an unread-message strip, and each later position N binds items[N -
 * 1]. getItemViewType picks a video holder (-1) when the item has feedVideos text and an image
 * holder (1) otherwise, and onCreateViewHolder builds the matching holder. Binding wires taps to
 * the CirclePresenter (like, unlike, comment input, delete), to the three listener interfaces set
 * from outside, and to activity launches. Header state (backgroundUrl, unread, circleNums) lives
 * in fields whose setters call notifyDataSetChanged, so the header picks it up on the next bind.
 */
package com.my.easy.kaka.uis.adapters;

import com.my.easy.kaka.utils.TimeFormatter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.mvp.comment.CirclePresenter;
import com.my.easy.kaka.mvp.modle.ActionItem;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.uis.activities.CircleActivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.uis.adapters.holder.CircleViewHolder;
import com.my.easy.kaka.uis.adapters.holder.ImageViewHolder;
import com.my.easy.kaka.uis.adapters.holder.MyVideoViewHolder;
import com.my.easy.kaka.uis.adapters.holder.URLViewHolder;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.widgets.ActionPopupWindow;
import com.my.easy.kaka.widgets.CommentListView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.MultiImageView;
import com.my.easy.kaka.widgets.PraiseListView;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;

public class CircleAdapter extends BaseRecycleViewAdapter {

    /**
     * Receives like, unlike, comment-input and delete requests; every use below checks for null,
     * so without a presenter those actions do nothing.
     */
    private CirclePresenter presenter;
    /**
     * Notified with the header's background ImageView when that image is tapped.
     */
    private BackgroundClickListener backgroundListener;
    /**
     * Notified after the header's unread strip is tapped and hidden.
     */
    private UnreadClickListener unreadListener;
    /**
     * Receives the data index of the feed and the comment id when the user picks delete in a
     * comment's long-press popup.
     */
    private CommentDeleteListener commentDeleteListener;
    /**
     * Header background image; loaded only when non-null and non-empty, otherwise the header keeps
     * whatever the image view already shows.
     */
    private String backgroundUrl;
    /**
     * Count of new messages; the header strip is shown only when this is non-zero and circleNums
     * is set.
     */
    private int unread;
    private CircleNums circleNums;
    private int headerOffset = 0;
    int selectedPosition = -1;

    private Context context;

    /**
     * Used to inflate popups, start activities, read string resources and load images, so it must
     * be a live Context for as long as the adapter binds rows.
     */
    public CircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how bindHeader sees the new URL.
     */
    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
        notifyDataSetChanged();
    }

    public void setBackgroundListener(BackgroundClickListener backgroundListener) {
        this.backgroundListener = backgroundListener;
    }

    public void setUnreadListener(UnreadClickListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    public void setCommentDeleteListener(CommentDeleteListener commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }

    /**
     * Both values are read together in bindHeader, so they are stored together and the list is
     * rebound once.
     */
    public void updateUnread(int unread, CircleNums circleNums) {
        this.unread = unread;
        this.circleNums = circleNums;
        notifyDataSetChanged();
    }

    public void setPresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        //总共类型 view 类型 0
        //图片 类型1
        //视频类型-1
        String feedVideos = null;
        if (position >= 1) {
            feedVideos = ((MyCircleItem.ListBean) items.get(position - 1)).getFeedVideos();
        }
        if (position == 0) {
            return 0;
        } else if (feedVideos != null && feedVideos.length() != 0) {
            //等于-1就是视频类型
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == -1) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            holder = new MyVideoViewHolder(view1);
        } else {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            holder = new ImageViewHolder(view2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.i("info", "type==" + getItemViewType(position));
        if (getItemViewType(position) == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            bindHeader(headerViewHolder);
        } else {
            // Subtract one to skip the header row; dataPosition is what the presenter and
            // CommentConfig receive.
            final int dataPosition = position - 1;
            final CircleViewHolder holder1 = (CircleViewHolder) holder;
            final List<MyCircleItem.ListBean> datas = this.items;

            final MyCircleItem.ListBean feedItem = datas.get(dataPosition);
            feedItem.getBelongUserId();
            String name1 = feedItem.getUserName();
            String feedText1 = feedItem.getFeedText();
            String feedImgs1 = feedItem.getFeedImgs();
            String createTime1 = feedItem.getCreateTime();
            final List<CommontsEntity> comments = feedItem.getImFeedComments();
            List<FeedPraisesEntity> imFeedPraises = feedItem.getImFeedPraises();
            feedItem.getId();
            feedItem.getFeedId();
            String userId1 = feedItem.getUserId();
            feedItem.getStatus();

            //给头像设置点击事件
            holder1.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入到个人信息界面
                    Intent i = new Intent(context, PersonMsgActivity.class);
                    i.putExtra("type", 0);
                    // Expects getUserId() to hold only decimal digits; Long.parseLong throws
                    // NumberFormatException otherwise.
                    i.putExtra("id", Long.parseLong(feedItem.getUserId()));
                    context.startActivity(i);
                }
            });

            //昵称也可以进入个人信息
            holder1.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入到个人信息界面
                    Intent i = new Intent(context, PersonMsgActivity.class);
                    i.putExtra("type", 0);
                    i.putExtra("id", Long.parseLong(feedItem.getUserId()));
                    context.startActivity(i);
                }
            });

            //设置昵称
            holder1.nameTv.setText(name1);

            //朋友圈发表的时间
            long createTime = Long.parseLong(createTime1);
            String timeFormatText = TimeFormatter.formatRelativeTime(createTime);
            holder1.timeTv.setText(timeFormatText);
            if (!TextUtils.isEmpty(feedText1)) {
                // The expanded flag is read from and written back to feedItem, so a recycled view
                // shows the same expand state when this item is bound again.
                holder1.contentTv.setExpand(feedItem.isExpand());
                holder1.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        feedItem.setExpand(isExpand);
                    }
                });
                holder1.contentTv.setText(CircleTextFormatter.formatContent(feedText1));
            }
            // When there is no text the view is hidden rather than cleared, so any text left from
            // a recycled row is not seen.
            int visibility = TextUtils.isEmpty(feedText1) ? View.GONE : View.VISIBLE;

            //设置内容
            holder1.contentTv.setVisibility(visibility);

            // Position 1 is the first feed row right under the header, so its top separator line
            // is hidden.
            if (position == 1) {
                holder1.topLine.setVisibility(View.GONE);
            } else {
                holder1.topLine.setVisibility(View.VISIBLE);
            }

            //当前用户的id
            String user_2 = App.getCurrentUserId();
            // Only the current user's own posts show the delete button.
            if (user_2.equals(userId1)) {
                //自己的朋友圈
                //设置删除按钮可见
                holder1.deleteBtn.setVisibility(View.VISIBLE);
                // For the user's own post the avatar comes from the current user's profile rather
                // than from the feed item.
                ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder1.headIv);
            } else {
                ImageLoaderUtils.loadRoundedPortrait(context, feedItem.getUserHeadUrl(), holder1.headIv);
                holder1.deleteBtn.setVisibility(View.GONE);
            }

            holder1.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        // Passes the adapter position, which still counts the header row, not
                        // dataPosition.
                        presenter.notifyCircleDeleted(position);
                    }
                }
            });

            // The block holding praises and comments is shown if either list has entries; each
            // list inside is then shown or hidden on its own.
            if (comments.size() > 0 || imFeedPraises.size() > 0) {
                if (imFeedPraises.size() > 0) {
                    // Tapping a name in the praise list does nothing.
                    holder1.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
                    holder1.praiseListView.setDatas(imFeedPraises);
                    holder1.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder1.praiseListView.setVisibility(View.GONE);
                }

                if (comments.size() > 0) {
                    // A long press on a comment opens a small popup above it with a copy action
                    // and, for the user's own comment, a delete action.
                    holder1.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(final int commentPosition, View view) {
                            Log.i("info", "=====");
                            View contentView = LayoutInflater.from(context).inflate(R.layout.copyandpaste_pup, null);
                            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setTouchable(true);
                            popupWindow.setOutsideTouchable(true);

                            TextView tv_copy = (TextView) contentView.findViewById(R.id.tv_copy);
                            TextView tv_paste = (TextView) contentView.findViewById(R.id.tv_paste);
                            //如果不是自己的评论就不能删除评论
                            String userId = comments.get(commentPosition).getUserId();
                            String user_2 = App.getCurrentUserId();
                            if (userId.equals(user_2)) {
                                tv_paste.setVisibility(View.VISIBLE);
                            } else {
                                tv_paste.setVisibility(View.GONE);
                            }

                            tv_copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //获取系统剪贴板
                                    // 复制
                                    ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    c.setText(comments.get(commentPosition).getCommentText());
                                    popupWindow.dismiss();
                                    ToastUtils.show(context.getString(R.string.copy_ok));
                                }
                            });

                            tv_paste.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //删除评论
                                    commentDeleteListener.onCommentDelete(position - 1, comments.get(commentPosition).getId());
                                    popupWindow.dismiss();
                                }
                            });

                            // A transparent background keeps only the inflated layout visible.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            // measure(0, 0) uses UNSPECIFIED specs, giving the popup's natural
                            // size before it is shown so it can be placed.
                            contentView.measure(0, 0);
                            int popupHeight = contentView.getMeasuredHeight();
                            int popupWidth = contentView.getMeasuredWidth();
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);

                            // Centers the popup over the comment and puts its bottom at the
                            // comment's top edge: a view at x=100, width 200, with a popup 80 wide
                            // and 40 tall at screen y=500, gives x=100+100-40=160 and
                            // y=500-40=460.
                            int x = location[0] + view.getWidth() / 2 - popupWidth / 2;
                            int y = location[1] - popupHeight;
                            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
                        }
                    });
                    // A tap on someone else's comment opens the reply input aimed at that
                    // commenter; a tap on one's own comment only shows a toast.
                    holder1.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            String userId = comments.get(commentPosition).getUserId();
                            String user_2 = App.getCurrentUserId();

                            if (userId.equals(user_2)) {
                                //如果点击的是自己发的评论
                                Toast.makeText(context, R.string.thisisyourcomment, Toast.LENGTH_SHORT).show();
                            } else {
                                if (presenter != null) {
                                    CommentConfig config = new CommentConfig();
                                    // circlePosition is the data index, so the presenter indexes
                                    // the item list directly without the header.
                                    config.circlePosition = dataPosition;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    //昵称
                                    config.setUserName(comments.get(commentPosition).getUserName());
                                    //回复用户的ID
                                    config.setReplyUserid(comments.get(commentPosition).getUserId());
                                    presenter.showCommentInput(config);
                                }
                            }

                        }
                    });
                    // Data is set before the list is made visible; the listeners above are set
                    // again on every bind.
                    holder1.commentList.setDatas(comments);
                    holder1.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder1.commentList.setVisibility(View.GONE);
                }

                holder1.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder1.digCommentBody.setVisibility(View.GONE);
            }

            //如果为这个动态有赞和评论的时候，这个线条就出现
            boolean hasDAndC = comments.size() > 0 && imFeedPraises.size() > 0;
            holder1.praiseDivider.setVisibility(hasDAndC ? View.VISIBLE : View.GONE);
            //更新Actionwidget
            final ActionPopupWindow actionPopup = holder1.actionPopup;
            // Becomes true if any praise on this post belongs to the current user; the loop stops
            // at the first match.
            boolean isPraised = false;//标志位

            if (imFeedPraises.size() > 0) {
                //如果有赞
                for (int i = 0; i < imFeedPraises.size(); i++) {
                    //遍历一下这条狗音是不是有这个人的赞在里面
                    String id2 = imFeedPraises.get(i).getUserId();
                    String user_2_id = App.getCurrentUserId();
                    if (id2.equals(user_2_id)) {
                        isPraised = true;
                        break;
                    }
                }
            }

            String action;
            if (isPraised) {
                action = context.getString(R.string.cancel);
                // The first action's title also holds the like state: ActionHandler compares it to
                // the Like string to pick praise or unpraise.
                actionPopup.getActionItems().get(0).mTitle = action;
            } else {
                action = context.getString(R.string.Like);
                actionPopup.getActionItems().get(0).mTitle = action;
            }

            // Refreshes the popup so the changed title is shown.
            actionPopup.update();
            String userId2 = App.getCurrentUserId();
            // A new handler is made on each bind, so its click-throttle time starts at zero for
            // every bind.
            actionPopup.setOnActionItemClickListener(new ActionHandler(dataPosition, feedItem, userId2));

            holder1.snsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionPopup.show(view);
                }
            });
            // Hidden here by default.
            holder1.urlTipTv.setVisibility(View.GONE);

            if (holder1 instanceof ImageViewHolder) {
                // Builds the photo list fresh on each bind from the feed's comma-separated image
                // string.
                final List<PhotoInfo> photos = new ArrayList<>();
                //如果图片路径是空的就不设置对应的图片内容在里面
                boolean isImgEmity = StringUtils.isEmpty(feedImgs1);
                if (!isImgEmity) {
                    // "a.jpg,b.jpg" splits into two PhotoInfo entries; a string with no comma
                    // becomes a single entry.
                    if (feedImgs1.contains(",")) {
                        String[] split = feedImgs1.split(",");
                        for (int i = 0; i < split.length; i++) {
                            PhotoInfo info = new PhotoInfo();
                            info.url = split[i];
                            photos.add(info);
                        }
                    } else {
                        PhotoInfo info = new PhotoInfo();
                        info.url = feedImgs1;
                        photos.add(info);
                    }
                    // The list can still be empty after a non-empty string: "," splits to an empty
                    // array because String.split drops trailing empty strings.
                    if (photos.size() > 0) {
                        ((ImageViewHolder) holder1).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder1).multiImageView.setList(photos);
                        ((ImageViewHolder) holder1).multiImageView.setOnItemClickListener(new MultiImageView.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The tapped thumbnail's measured size is passed on as the pager's
                                // image size.
                                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                List<String> photoUrls = new ArrayList<>();
                                for (PhotoInfo photoInfo : photos) {
                                    photoUrls.add(photoInfo.url);
                                }
                                // The context must be a CircleActivity here, or the cast throws
                                // ClassCastException.
                                ImagePagerActivity.launch(((CircleActivity) context), photoUrls, position, imageSize);
                            }
                        });
                    } else {
                        // The empty-split case still shows the image view, but with no photos.
                        photos.clear();
                        ((ImageViewHolder) holder1).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder1).multiImageView.setList(photos);
                    }
                } else {
                    ((ImageViewHolder) holder1).multiImageView.setVisibility(View.GONE);
                }
            }

            if (holder1 instanceof MyVideoViewHolder) {
                // For video posts feedImgs holds the preview image shown in iv_video; tapping it
                // opens PlayActivity with the video URL as the "videoUrl" extra.
                final String videoUrl = feedItem.getFeedVideos();
                Glide.with(context)
                        .load(feedItem.getFeedImgs())
                        .into(((MyVideoViewHolder) holder1).iv_video);
                ((MyVideoViewHolder) holder1).iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayActivity.class);
                        intent.putExtra("videoUrl", videoUrl);
                        ActivityUtils.startActivity(intent);
                    }
                });
            }

            switch (holder1.viewType) {
                case 1:
                    if (holder1 instanceof URLViewHolder) {
                        String imgUrl = feedItem.getFeedImgs();
                        String desc = feedItem.getFeedText();
                        Glide.with(context)
                                .load(imgUrl)
                                .into((((URLViewHolder) holder1).imageView));
                        ((URLViewHolder) holder1).contentText.setText(desc);
                        ((URLViewHolder) holder1).bodyLayout.setVisibility(View.VISIBLE);
                        ((URLViewHolder) holder1).urlTipTv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * One extra row for the header, so an empty feed still shows the header (count 1).
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Binds the header from the adapter fields and the current user; it is called again on every
     * full rebind.
     */
    private void bindHeader(HeaderViewHolder holder) {
        //设置头像//设置朋友圈的标题还有头像的点击事件
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入到个人信息界面
                Intent i = new Intent(context, PersonMsgActivity.class);
                i.putExtra("type", 0);
                i.putExtra("id", Long.parseLong(App.getCurrentUserId()));
                context.startActivity(i);
            }
        });
        // The background loads without animation.
        if (backgroundUrl != null && !StringUtils.isEmpty(backgroundUrl))
            Glide.with(context)
                    .load(backgroundUrl)
                    .apply(new RequestOptions().dontAnimate())
                    .into(holder.backgroundImage);
        holder.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backgroundListener != null)
                    backgroundListener.onBackgroundClick(holder.backgroundImage);
            }
        });

        // Avatar and name always come from ChatHelper's current user, not from feed data.
        ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.avatarImage);
        holder.nameText.setText(ChatHelper.getCurrentUser().getName());
        // Tapping the strip hides and disables it before notifying the listener, so it stays
        // hidden until updateUnread rebinds with a non-zero count.
        holder.dynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.dynamicLayout.setVisibility(View.GONE);
                holder.dynamicLayout.setEnabled(false);
                unreadListener.onUnreadClick();
            }
        });

        // The strip shows the sender icon from circleNums (with a placeholder while loading) and a
        // text such as "3条新消息" for unread = 3.
        if (unread != 0 && circleNums != null) {
            String imgUrl = circleNums.getFromuserimgurl();
            Glide.with(context)
                    .load(imgUrl)
                    .apply(new RequestOptions().centerCrop().dontAnimate().placeholder(R.mipmap.friend_rest))
                    .into(holder.friendIcon);

            holder.unreadTip.setText(unread + "条新消息");
            holder.dynamicLayout.setVisibility(View.VISIBLE);
            holder.dynamicLayout.setEnabled(true);
        } else {
            holder.dynamicLayout.setVisibility(View.GONE);
            holder.dynamicLayout.setEnabled(false);
        }
    }

    /**
     * Handles the two entries of a post's action popup: entry 0 toggles like, entry 1 opens a
     * public comment input.
     */
    private class ActionHandler implements ActionPopupWindow.OnActionItemClickListener {

        /**
         * Data index of the post, not the adapter position.
         */
        private int position;
        private MyCircleItem.ListBean feedItem;
        private String userId;
        // 限制按钮快速点击
        private long lastClickTime = 0;

        public ActionHandler(int position, MyCircleItem.ListBean feedItem, String userId) {
            this.userId = userId;
            this.position = position;
            this.feedItem = feedItem;
        }

        /**
         * actionPosition is the index of the tapped entry; any index other than 0 or 1 does
         * nothing.
         */
        @Override
        public void onActionItemClick(ActionItem item, int actionPosition) {
            switch (actionPosition) {
                case 0:
                    // 判断是否为快速点击
                    long currentTimeMillis = System.currentTimeMillis();
                    // Taps within 700 ms of the last accepted tap are ignored, and an ignored tap
                    // does not reset the timer: accepted at 1000, ignored at 1500, accepted again
                    // at 1750.
                    if ((currentTimeMillis - lastClickTime) < 700) {
                        return;
                    }
                    lastClickTime = currentTimeMillis;

                    if (presenter != null) {
                        // Compares the entry title set during bind: the Like string means not yet
                        // praised, so praise; any other title (the cancel string) unpraises.
                        if (context.getString(R.string.Like).equals(item.mTitle.toString())) {
                            presenter.praiseCircle(position);
                        } else {
                            presenter.unpraiseCircle(position);
                        }
                    }
                    break;

                // A PUBLIC comment has no reply target, so only the post position and type are
                // set.
                case 1:
                    if (presenter != null) {
                        CommentConfig cConfig = new CommentConfig();
                        cConfig.circlePosition = position;
                        cConfig.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showCommentInput(cConfig);
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that shows the unread messages after the header strip is tapped.
     */
    public interface UnreadClickListener {
        void onUnreadClick();
    }

    /**
     * Receives the background ImageView so the caller can act on it, for example to change the
     * image.
     */
    public interface BackgroundClickListener {
        void onBackgroundClick(View view);
    }

    /**
     * position is the data index of the post and id is the comment's id.
     */
    public interface CommentDeleteListener {
        void onCommentDelete(int position, String id);
    }

    /**
     * Holds the header's views, looked up once by id from the inflated header layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundImage;
        ImageView avatarImage;
        TextView nameText;
        TextView unreadTip;
        LinearLayout dynamicLayout;
        CircleImageView friendIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.img_bg);
            avatarImage = (ImageView) itemView.findViewById(R.id.imicon);
            nameText = (TextView) itemView.findViewById(R.id.tvname);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_layout);
            friendIcon = (CircleImageView) itemView.findViewById(R.id.friend_icon);
            unreadTip = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

}
