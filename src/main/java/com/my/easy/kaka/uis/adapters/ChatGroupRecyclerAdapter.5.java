package com.my.easy.kaka.uis.adapters;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.circleutils.DensityUtils;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * RecyclerView adapter for a group chat. It binds own and other members' messages (text, image,
 * voice, location, red envelope) and tracks which voice row is playing.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG;
    private ImageListListener imageListListener;
    private Animation loadingAnimation;
    private AvatarClickListener resendListener;
    private OnAvatarClickListener voicePlayListener;
    private HeadClickListener headClickListener;
    /**
     * -1 means no voice row is playing.
     */
    private int playingPosition = -1;
    /**
     * -1 means unset; it is assigned once on the first unread voice tap.
     */
    private long playingMsgId = -1L;
    /**
     * Image sources for the full-screen pager. A row's index is found by matching its content or
     * file path against this list.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private Context context;
    private List<ImMessage> messages;
    public LongClickCallback longClickListener;
    private int bubbleMaxWidth; // 气泡最大宽度
    private int bubbleMinWidth; // 气泡最小宽度
    public Handler handler;

    public interface ImageListListener {
        void onImageListChanged(List<String> imageList);
    }

    /**
     * 自己文本消息
     */
    class MyTextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView sendFailIcon;
        private TextView name;
        private GifTextView contentText;

        public MyTextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            contentText = (GifTextView) itemView.findViewById(R.id.mycontent);
            sendFailIcon = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * 其他人位置
     */
    class LocationViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private TextView name;
        private TextView addressText;

        public LocationViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            addressText = (TextView) itemView.findViewById(R.id.tv_addr);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * 其他人图片
     */
    class ImageGroupViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private TextView name;
        private LinearLayout imageGroup;
        private ImageView imgLoad;

        public ImageGroupViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            name = (TextView) itemView.findViewById(R.id.name);
            imageGroup = (LinearLayout) itemView.findViewById(R.id.image_grop);
            imgLoad = (ImageView) itemView.findViewById(R.id.img_load);
        }
    }

    /**
     * 其他人文本消息
     */
    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private TextView name;

        public TextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * 气泡图片
     */
    class BubbleImageViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BubbleImageView bubbleImage;
        private TextView name;

        public BubbleImageViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            bubbleImage = (BubbleImageView) itemView.findViewById(R.id.image_message);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * 红包消息
     */
    class RedEnvelopeViewHolder extends IViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public RedEnvelopeViewHolder(View itemView) {
            super(itemView);
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    public static interface MessageActionCallback {
        void onMessageAction(String action, int pos, String serverId, String username, String uuid);
    }

    public static interface FileClickListener {
        void onFileClick(String filePath, int status);
    }

    /**
     * Binds an incoming voice row: the avatar, name, time and unread dot, a bubble width scaled by
     * duration, and tap-to-play that marks the message read.
     */
    private void bindVoice(final OtherVoiceViewHolder holder, final ImMessage msg, final int position) {
        ImageLoaderUtils.loadPortrait(context, msg.getImageIconUrl(), holder.headicon);
        bindLongClick(holder.headicon, position);
        holder.name.setText(msg.getFromname());
        holder.name.setVisibility(View.VISIBLE);
        // The time label compares this message with the previous one. At position 0 the message is
        // compared with itself; at position 5 it is compared with messages.get(4).
        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());
        holder.voiceGroup.setVisibility(View.VISIBLE);
        if (msg.isRead()) {
            holder.voiceUnread.setVisibility(View.GONE);
        } else {
            holder.voiceUnread.setVisibility(View.VISIBLE);
        }
        // The view id carries the adapter position so that the click handler can read it back into
        // playingPosition. It must be set on every bind, because holders are recycled across
        // positions.
        holder.recorderAnim.setId(position);
        // Only the row whose position equals playingPosition restarts the animation. Every other
        // row gets the static icon, so a recycled holder never keeps another row's playing state.
        if (position == playingPosition) {
            holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
            holder.recorderAnim.setBackgroundResource(R.drawable.voice_play_receiver);
            // This cast holds only while voice_play_receiver is an animation-list drawable.
            AnimationDrawable recorderAnim = (AnimationDrawable) holder.recorderAnim.getBackground();
            recorderAnim.start();
        } else {
            holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
        }
        final a_2.a popupBuilder = newPopupBuilder(holder.voiceGroup);
        holder.voiceGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // longClickListener is called without a null check, so it must be assigned before
                // any row can be long-pressed. The number identifies the row kind: 1 own text, 3
                // own image, 4 voice, 15 own location, 16 other's location.
                longClickListener.onItemAction(position, 4, popupBuilder);
                return true;
            }
        });
        holder.voiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.isRead() == false) {
                    if (playingMsgId == -1L) {
                        playingMsgId = System.currentTimeMillis();
                    }
                    long curPlayingMsgId = System.currentTimeMillis();
                    long starttime = playingMsgId;
                    List<String> ids = new ArrayList<String>();
                    ids.add(msg.getMsgId());
                    // The stored copy is updated only if a row with this id exists. The in-memory
                    // message is marked read either way, so the unread dot stays hidden for this
                    // session.
                    ImMessage localMessage = ImMessage.findById(ImMessage.class, msg.getId());
                    if (localMessage != null) {
                        localMessage.setRead(true);
                        localMessage.save();
                    }
                    // The listener gets a one-element list holding this message id, and the list
                    // is cleared right after the call, so a listener that needs the ids later must
                    // copy them. imageListListener must be non-null whenever an unread voice row
                    // is tapped.
                    imageListListener.onImageListChanged(ids);
                    msg.setRead(true);
                    ids.clear();
                }
                if (holder.voiceUnread != null) {
                    holder.voiceUnread.setVisibility(View.GONE);
                }
                holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);

                // The reset happens before playingPosition takes the new row's position, so it
                // still sees the previous playing row.
                resetPlayingVoice();
                playingPosition = holder.recorderAnim.getId();
                holder.recorderAnim.setBackgroundResource(R.drawable.voice_play_receiver);
                AnimationDrawable recorderAnim = (AnimationDrawable) holder.recorderAnim.getBackground();
                recorderAnim.start();
                // Source order: the local path is used if it is non-null, non-empty and the file
                // exists. Otherwise the remote URL is used, and if that is null as well, an empty
                // string is passed to VoicePlayer.
                String voicePath = null;
                if (msg.getUserVoicePath() == null) {
                    voicePath = "";

                } else {
                    voicePath = msg.getUserVoicePath();
                }
                File file = new File(voicePath);
                if (voicePath.equals("") || !FileUtils.isFileExists(file)) {
                    if (msg.getUserVoiceUrl() == null) {
                        voicePath = "";
                    } else {
                        voicePath = msg.getUserVoiceUrl();
                    }
                }
                if (voicePlayListener != null) {
                    voicePlayListener.onAvatarClick(position);
                }
                // The completion callback clears playingPosition to -1 and restores the static
                // icon on the captured holder, which may already be showing a different row by
                // then.
                VoicePlayer.play(context, voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playingPosition = -1;
                        holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                    }
                }, AudioManager.STREAM_MUSIC);
            }
        });
        // The value is first rounded half-up to one decimal and then truncated by the int cast.
        // For example, 7.46 s becomes 7.5 and shows as 7", while 7.96 s becomes 8.0 and shows as
        // 8".
        float f = msg.getUserVoiceTime();
        BigDecimal b = new BigDecimal(f);
        float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.voiceTime.setText((int) f1 + "\"");
        ViewGroup.LayoutParams params = holder.voiceImage.getLayoutParams();
        // The width grows linearly with duration, with bubbleMaxWidth spread over 60 s. For
        // example, with min 80 px, max 600 px and 30 s, the width is 80 + 10 * 30 = 380 px; at 60
        // s the added width equals bubbleMaxWidth.
        params.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f) * msg.getUserVoiceTime());
        holder.voiceImage.setLayoutParams(params);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });
    }

    /**
     * Binds another member's location row from JSON content holding an address, map image URL and
     * coordinates.
     */
    private void bindLocation(final LocationViewHolder holder, final ImMessage msg, final int position) {
        ImageLoaderUtils.loadPortrait(context, msg.getImageIconUrl(), holder.headicon);
        bindLongClick(holder.headicon, position);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        holder.name.setText(msg.getFromname());
        holder.name.setVisibility(View.VISIBLE);
        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());
        final String contentText = msg.getContent();
        try {
            Gson mGson = new Gson();
            //json 解析
            final LocationEntivity location = mGson.fromJson(contentText, LocationEntivity.class);
            holder.addressText.setText(location.getAddr());

            Glide.with(context)
                    .load(location.getUrl()).apply(new RequestOptions().a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                            new RoundedCornersTransformation(12, 0))).diskCacheStrategy(DiskCacheStrategy.qT).if__2()).d(0.1F).into(holder.imageMessage);

            holder.imageMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetPlayingVoice();
                    openGoogleDetail(location.getLut(), location.getLat(), location.getAddr());
                }
            });

        } catch (Exception e) {

        }
        final a_2.a popupBuilder = newPopupBuilder(holder.imageMessage);
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position, 16, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Binds the current user's location row, including its send-state icon.
     */
    private void bindSelfLocation(final MyLocationViewHolder holder, final ImMessage msg, final int position) {
        updateVisibility(holder.iv_root);
        // Own rows take the avatar from the current user rather than from the message.
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        // Send state 0 shows a spinning loading icon, 1 hides the icon, and 2 shows the resend
        // icon, whose tap passes this position to resendListener. Other values leave the icon as
        // the recycled holder had it.
        switch (msg.getSendState()) {
            case 0:
                // The shared loadingAnimation field always holds the animation of the most
                // recently bound pending row.
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailImage.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImage.startAnimation(loadingAnimation);
                loadingAnimation.startNow();

                holder.sendFailImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Clearing the animation is needed because a recycled holder may still be spinning
                // from a pending row.
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onAvatarClick(position);
                        }
                    }
                });
                break;
        }

        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());

        holder.imageGroup.setVisibility(View.VISIBLE);

        // Start from the local file path, then the remote file URL. A successfully parsed location
        // URL below overrides both, so these values are kept only when the content is not location
        // JSON.
        String url = "";
        if (msg.getFilePath() != null && !msg.getFilePath().equals("")) {
            url = msg.getFilePath();
        } else if (msg.getFileUrl() != null) {
            url = msg.getFileUrl();
        }

        final String textContent = msg.getContent();
        try {
            Gson mGson = new Gson();
            //json 解析
            LocationEntivity location = mGson.fromJson(textContent, LocationEntivity.class);
            url = location.getUrl();
            holder.addressText.setText(location.getAddr());
        } catch (Exception e) {

        }

        Glide.with(context)
                .load(url)
                .d(0.1F)
                .apply(new RequestOptions().ia().a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                        new RoundedCornersTransformation(12, 0)))
                        .diskCacheStrategy(DiskCacheStrategy.qT).if__2()).into(holder.imageMessage);
        holder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayingVoice();
                // Content containing the text "storage" is not parsed, and tapping it opens
                // nothing. fromJson returns null for empty content, which the null check covers.
                if (!textContent.contains("storage")) {
                    Gson mGson = new Gson();
                    //json 解析
                    LocationEntivity location = mGson.fromJson(textContent, LocationEntivity.class);
                    if (location != null) {
                        openGoogleDetail(location.getLut(), location.getLat(), location.getAddr());
                    }
                }
            }
        });
        final a_2.a popupBuilder = newPopupBuilder(holder.imageMessage);
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position, 15, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Binds the current user's text row, including its send-state icon.
     */
    private void bindMyText(final MyTextViewHolder holder, final ImMessage msg, final int position) {
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        holder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        switch (msg.getSendState()) {
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onAvatarClick(position);
                        }
                    }
                });
                break;
        }

        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());

        holder.contentText.setVisibility(View.VISIBLE);
        // Content containing "msgString" is treated as MsgEntity JSON and only its text is shown;
        // any other content is shown as it is.
        if (msg.getContent().contains("msgString")) {
            Gson mGson = new Gson();
            //json 解析
            MsgEntity entity = mGson.fromJson(msg.getContent(), MsgEntity.class);
            holder.contentText.setSpanText(handler, entity.getMsgString(), false);
        } else {
            holder.contentText.setSpanText(handler, msg.getContent(), false);
        }

        final a_2.a popupBuilder = newPopupBuilder(holder.contentText);
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position, 1, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Binds the current user's image row. A tap opens the pager at this image's place in
     * imageList.
     */
    private void bindSelfImage(final ImageToViewHolder holder, final ImMessage msg, final int position) {
        updateVisibility(holder.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        holder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        switch (msg.getSendState()) {

            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailImage.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImage.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onAvatarClick(position);
                        }
                    }
                });
                break;
        }

        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());

        holder.imageGroup.setVisibility(View.VISIBLE);

        // Source order: a non-empty local path, then the remote file URL, and if both are missing,
        // the content itself is used as the image location.
        String url = null;
        if (msg.getFilePath() == null || msg.getFilePath().equals("")) {
            if (msg.getFileUrl() == null) {
                url = msg.getContent();

            } else {
                url = msg.getFileUrl();
            }
        } else {
            url = msg.getFilePath();
        }

        // The fixed size is converted from dp to pixels; at density 2.0 it is 220 × 260 px.
        int DefaultPicWidth = DensityUtils.dp2px(context, 110.0F);
        int DefaultPicHeight = DensityUtils.dp2px(context, 130.0F);
        Glide.with(context).load(url).apply(new RequestOptions().T(R.drawable.img_backgroud)
                .override(DefaultPicWidth, DefaultPicHeight).a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                        new jp.wasabeef.glide.transformations.d(R.drawable.bg_blue_x)))).into(holder.imageMessage);
        holder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayingVoice();
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                // The pager opens at the first entry in imageList equal to the content or, failing
                // that, to the file path. If nothing matches, the tap does nothing. An exception
                // for one entry is logged and the scan goes on.
                for (int i = 0; i < imageList.size(); i++) {
                    try {
                        if (msg.getContent().equals(imageList.get(i))) {
                            ImagePagerActivity.launch(context, imageList, i, imageSize);
                            break;
                        } else if (msg.getFilePath() != null) {
                            if (msg.getFilePath().equals(imageList.get(i))) {
                                ImagePagerActivity.launch(context, imageList, i, imageSize);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.infoTag(TAG, e.getMessage());
                    }
                }
            }
        });

        final a_2.a popupBuilder = newPopupBuilder(holder.imageMessage);
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position, 3, popupBuilder);
                return true;
            }
        });
    }
}
