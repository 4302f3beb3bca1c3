package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.circleutils.DensityUtils;
import com.my.easy.kaka.view.FileLoadProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the chat list. Each bind method fills one row's holder from the message at the same
 * position in messages, and it also reads the previous message to decide whether to show a time
 * label.
 */
public class ChatListViewAdapter extends BaseAdapter {

    private Context context;                    //  上下文
    private String avatarUrl;                   //  头像地址
    private Animation loadingAnimation2;        //  加载动画
    private List<ImMessage> messages = new ArrayList<ImMessage>();
    private ImageListCallback readReceiptListener;
    private ResendListener resendListener;
    private HeadClickListener headClickListener;
    private LongClickListener selectListener;
    private OnConfirmListener longClickListener;
    /**
     * This value is also used as a view id. bindSentVoiceMessage gives each voice row's topDivider
     * the row position as its id, so stopVoicePlayback can find the playing row with findViewById.
     */
    private int playingPosition = -1; // 正在播放的语音位置，-1 表示无
    private int bubbleMaxWidth;
    private int baseVoiceWidth;
    /**
     * The order of this list sets the pager index. Tapping an image opens the pager at the first
     * entry that equals the message's content or file path.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    public boolean showImages = true;
    /**
     * Holds positions as strings, compared with "" + position. A voice row whose position is
     * listed shows its bottomDivider.
     */
    public List<String> playedPositions = new ArrayList<String>();

    @SuppressLint("SimpleDateFormat")
    public String formatSendTime(String send_time, String last_send_time) {

        String a = null;
        // An empty, "0" or null send time becomes the current time string. The null test comes
        // last, but the equals calls on the literals cannot throw on null.
        if ("".equals(send_time) || "0".equals(send_time) || send_time == null) {
            send_time = currentTimeString();
        }

        if (last_send_time != null && !last_send_time.equals("0")) {
            SimpleDateFormat format = null;
            Date sendDate = null;
            Date lastSendDate = null;

            try {
                String nowDate = null;

                // Formatting to "yyyy-MM-dd HH:mm" drops the seconds, so both sides are compared
                // at minute precision.
                if (send_time.length() == 13) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    nowDate = format.format(new Date(Long.parseLong(send_time)));
                } else {
                    nowDate = send_time;
                }

                if (last_send_time.length() == 13) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    last_send_time = format.format(new Date(Long.parseLong(last_send_time)));
                }

                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // 将字符串转为时间日期
                sendDate = format.parse(nowDate);
                // parse(String) reads from the start and ignores trailing text. So the ":ss" on
                // currentTimeString() output does not make it fail.
                lastSendDate = format.parse(last_send_time);

                // 计算时间差
                Long timeLong = sendDate.getTime() - lastSendDate.getTime();

                long day = timeLong / (1000 * 60 * 60 * 24);
                long hour = (timeLong / (1000 * 60 * 60) - day * 24);
                // min is only the remainder after whole days and hours are removed. For example, a
                // 65 minute gap gives hour = 1 and min = 5, and a 62 minute gap gives min = 2.
                long min = ((timeLong / (60 * 1000)) - day * 24 * 60 - hour * 60);

                // 与上一条消息相隔至少 3 分钟时才显示时间
                if (a == null && min >= 3) {
                    // Index 11 skips "yyyy-MM-dd " (10 characters plus the space). This leaves
                    // "HH:mm", or "HH:mm:ss" when nowDate came from currentTimeString().
                    a = nowDate.substring(11);
                }

                // On an exception this return is skipped, and the method falls through to return
                // null.
                return a;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no usable previous time, the label is always shown. A value longer than 11
            // characters is taken as milliseconds. A shorter one is taken as seconds and gets
            // "000" appended, so a 10-digit seconds value becomes milliseconds.
            if (send_time.length() > 11) {
                a = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(send_time)));
                a = a.substring(11);
            } else {
                a = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(send_time + "000")));
                a = a.substring(11);
            }
        }
        return a;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentTimeString() {
        // Seconds are included here, unlike the minute-precision format used for comparisons.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(new Date());
    }

    /**
     * Resets the playing row's icon to its idle frame and clears playingPosition. It does nothing
     * when no voice is playing. context must be an Activity for the view lookup.
     */
    public void stopVoicePlayback() {
        if (this.playingPosition != -1) {
            View v = ((Activity) this.context).findViewById(this.playingPosition);
            if (v != null) {
                // Rows of view type 4 use the receiver's idle frame, and all other rows use the
                // sender's.
                if (this.getItemViewType(this.playingPosition) == 4) {
                    v.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                } else {
                    v.setBackgroundResource(R.mipmap.v_anim3);
                }
            }
            this.playingPosition = -1;
        }
    }

    public void setImageListListener(ImageListCallback listener) {
        this.readReceiptListener = listener;
    }

    public interface ImageListCallback {
        void onImageListChanged(List<String> imageList);
    }

    public interface ActionCallback {
    }

    public interface DeleteListener {
        void onItemDelete(int position);
    }

    public interface OnPlayListener {
        void onItemSelected(int position);
    }

    public interface ItemActionListener {
        void onItemAction(String first, int position, String second, String third, String fourth);
    }

    public interface StringActionListener {
        void onAction(String value, int position);
    }

    public static class ChatHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the adapter alive.
         */
        private final WeakReference<ChatListViewAdapter> adapterReference;

        public ChatHandler(ChatListViewAdapter adapter) {
            adapterReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message message) {
            ChatListViewAdapter adapter = adapterReference.get();
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView chatTime;
        private TextView tvType;

        public MessageViewHolder(View itemView) {
            super(itemView);
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    public class EmojiMessageHolder {
        public TextView bqmmMessageText;
        public ImageView headicon;
        public TextView chat_time;
    }

    public class ImageMessageHolder {
        public TextView chat_time;
        public ImageView messageImage;
        public ImageView stateImage;
        public ImageView headicon;
    }

    public class EmojiTextToViewHolder {
        public TextView readStatus;
        public TextView content;

        public TextView chat_time;
        public ImageView sendFailImg;
        public ImageView headicon;

        public ImageView robot;
    }

    public class FromuserRichTextViewHolder {
        public TextView chat_time;
        public View dividerView, bottomDivider;
        public LinearLayout leftContainer;
        public TextView contentText;
        public LinearLayout rightContainer;
        public ImageView headicon;
    }

    public class ImageToViewHolder {

        public TextView chat_time;
        public TextView tvRead;
        public ImageView imageIcon;
        public LinearLayout imageBubble;
        public ImageView sendFailImg;
        public ImageView headicon;

        public ImageView robot;

    }

    public class ReceivedVoiceHolder {
        public View topDivider, bottomDivider;
        public TextView chat_time;
        public TextView readStatus;
        public TextView durationText;
        public LinearLayout leftContainer;
        public ImageView sendFailImg;
        public LinearLayout rightContainer;
        public ImageView headicon;

        public ImageView robot;


    }

    public class AvatarMessageHolder {

        private TextView chat_time;
        private TextView captionText;
        private ImageView bubbleImage;
        private ImageView headicon;

    }

    public class CardMessageHolder {

        private TextView chat_time;
        private RelativeLayout cardContainer;
        private ImageView headicon;
        private TextView cardTitle;
        private TextView beizhu;
        private TextView cardDetail;
        private TextView amountText;
        private TextView buttom;
        private ImageView statusIcon;

    }

    public class FileMessageHolder {
        private RelativeLayout fileContainer;
        private ImageView headicon;
        private TextView chat_time;
        private TextView fileName;
        private TextView fileSize;
        private ImageView fileIcon;
        private ImageView fileTypeIcon;
        private TextView fileStatus;
        private FileLoadProgressBar fileProgress;
        private ProgressBar loadingBar;
    }


    /**
     * Binds an outgoing text row. headClickListener and longClickListener are called without a
     * null check, so they must be set before rows are tapped.
     */
    private void bindSentTextMessage(final EmojiTextToViewHolder holder, final ImMessage message, final int position) {

        applyShowState(holder.robot);
        holder.content.setTextColor(context.getResources().getColor(R.color.white));

        com.yuyh.library.utils.e.d(context, avatarUrl, holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                headClickListener.onHeadClick(position, 1);// 传递位置
            }
        });

        // Rows are recycled, so every state resets the status icon. State 0 shows an endlessly
        // spinning loading icon. State 1 hides it. States 2 and 3 show the resend icon.
        switch (message.getSendState()) {
            case 0:
                // The animation is rebuilt on each bind and stored in a shared field. Only the
                // last sending row keeps a reference to it.
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Stops a spin left over from a recycled sending row before the icon is hidden.
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onDelete(position);
                        }
                    }
                });
                break;
            case 3:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onDelete(position);
                        }
                    }
                });
                break;
            default:
                break;
        }
        if (message.isRead()) {
            holder.readStatus.setText(context.getString(R.string.already_read));
        } else {
            holder.readStatus.setText(context.getString(R.string.unread));
        }
        // The read status text is set but always hidden.
        holder.readStatus.setVisibility(View.GONE);

        String a;
        // At position 0 the message is compared with itself. That gives a zero gap, so
        // formatSendTime returns null for the first row.
        String b = messages.get(position == 0 ? position : position - 1).getSendTime() + "";
        a = formatSendTime(message.getSendTime() + "", b);

        showChatTime(position, a, holder.chat_time, message.getSendTime());
        holder.content.setVisibility(View.VISIBLE);
        // The popup is built once per bind and reused by every long press on this row.
        final a_2.a popupInfo = createImagePopup(holder.content);

        holder.content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                longClickListener.onConfirm( position, 21, popupInfo);
                return true;
            }
        });
        setMessageText(holder.content, message);

    }


    /**
     * Forwards a resend tap to resendListener.onDelete. The view argument is not used.
     */
    private void onResendClicked(int position, View view) {
        if (resendListener != null) {
            resendListener.onDelete(position);

        }
    }

    /**
     * Binds an outgoing voice row. It also handles play and stop on tap, and it sizes the bubble
     * by duration.
     */
    private void bindSentVoiceMessage(final ReceivedVoiceHolder holder, final ImMessage message, final int position) {

        applyShowState(holder.robot);
        com.yuyh.library.utils.e.d(context, avatarUrl, holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);
            }
        });


        switch (message.getSendState()) {
            case 0:
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);

                holder.sendFailImg.setOnClickListener(view -> onResendClicked(position, view));
                break;
            case 3:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        if (message.isRead()) {
            holder.readStatus.setText(context.getString(R.string.already_read));
        } else {
            holder.readStatus.setText(context.getString(R.string.unread));
        }
        holder.readStatus.setVisibility(View.GONE);
        String a;
        String b = messages.get(position == 0 ? position : position - 1).getSendTime() + "";
        a = formatSendTime(message.getSendTime() + "", b);

        showChatTime(position, a, holder.chat_time, message.getSendTime());

        // The divider is hidden first because recycled rows may still show it from another
        // position. The loop below shows it again only for positions in playedPositions.
        holder.leftContainer.setVisibility(View.VISIBLE);
        if (holder.bottomDivider != null)
            holder.bottomDivider.setVisibility(View.INVISIBLE);

        if (holder.bottomDivider != null && playedPositions != null) {
            for (String playedPosition : playedPositions) {
                if (playedPosition.equals("" + position)) {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // The id must match the position so stopVoicePlayback and playingPosition can refer to
        // this row.
        holder.topDivider.setId(position);
        // After recycling, the row that is still playing restarts its frame animation, and every
        // other row shows the idle frame.
        if (position == playingPosition) {
            holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);
            holder.topDivider.setBackgroundResource(R.drawable.voice_play_send);
            AnimationDrawable drawable = (AnimationDrawable) holder.topDivider.getBackground();
            drawable.start();

        } else {
            holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);
        }

        holder.leftContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.bottomDivider != null)
                    holder.bottomDivider.setVisibility(View.INVISIBLE);
                holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);

                // Tapping the row that is playing stops it. Tapping another row stops the current
                // voice first, so only one voice plays at a time.
                if (playingPosition == position) {

                    stopVoicePlayback();

                } else {

                    stopVoicePlayback();

                    playingPosition = holder.topDivider.getId();

                    holder.topDivider.setBackgroundResource(R.drawable.voice_play_send);
                    AnimationDrawable anim = (AnimationDrawable) holder.topDivider.getBackground();
                    anim.start();
                    // A message without a file URL is played from an empty path.
                    String voicePath = "";
                    if (message.getFileUrl() != null) {
                        voicePath = message.getFileUrl();
                    }
                    if (selectListener != null) {
                        selectListener.onLongPress(position);

                    }
                    Log.i("info", "===播放语音\n" + voicePath);
                    VoicePlayer.play(context, voicePath, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            Log.i("info", "===播放完毕");
                            // Playback is complete, so no row counts as playing and this row goes
                            // back to its idle frame.
                            playingPosition = -1;
                            holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);
                        }

                    }, 3);
                }

            }
        });
        final a_2.a popupInfo = createImagePopup(holder.leftContainer);
        holder.leftContainer.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                longClickListener.onConfirm(position, 5, popupInfo);
                return true;
            }
        });

        // The duration is rounded half up to one decimal, and then the int cast truncates it. So
        // 4.96 gives 5.0, shown as 5, and 4.94 gives 4.9, shown as 4.
        float user_voice_time = message.getUserVoiceTime();
        BigDecimal b3 = new BigDecimal(user_voice_time);
        float Time = b3.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.durationText.setText((int) Time + "\"");

        ViewGroup.LayoutParams params = holder.rightContainer.getLayoutParams();
        // The width grows linearly from baseVoiceWidth, and 60 seconds adds the full
        // bubbleMaxWidth. For example, 30 seconds adds half of it. Longer voices are not capped
        // here.
        params.width = (int) (baseVoiceWidth + bubbleMaxWidth / 60f * message.getUserVoiceTime());

        holder.rightContainer.setLayoutParams(params);


    }


    /**
     * Binds an outgoing image row. Unlike text rows, state 3 here leaves the resend icon without a
     * new click handler.
     */
    private void bindSentImageMessage(final ImageToViewHolder holder, final ImMessage message, final int position) {

        applyShowState(holder.robot);
        com.yuyh.library.utils.e.d(context, avatarUrl, holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);
            }
        });

        switch (message.getSendState()) {
            case 0:
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onDelete(position);
                        }
                    }
                });
                break;
            case 3:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (message.isRead()) {
            holder.tvRead.setText(context.getString(R.string.already_read));
        } else {
            holder.tvRead.setText(context.getString(R.string.unread));
        }
        holder.tvRead.setVisibility(View.GONE);
        String a;
        String b = messages.get(position == 0 ? position : position - 1).getSendTime() + "";
        a = formatSendTime(message.getSendTime() + "", b);

        showChatTime(position, a, holder.chat_time, message.getSendTime());

        // When showImages is false, the image bubble is not bound at all.
        if (showImages) {
            holder.imageBubble.setVisibility(View.VISIBLE);

            // Null path and content become "", so the File and load calls below never get null.
            String path = message.getFilePath() == null ? "" : message.getFilePath();
            final String imageLocal = message.getContent() == null ? "" : message.getContent();

            File file = new File(path);
            // An existing local file is loaded first. Otherwise the content string is loaded. Both
            // are sized 110 × 130 dp with the same placeholder and transforms.
            if ((!path.equals("") && FileUtils.isFileExist(file))) {
                int width = DensityUtils.dp2px(context, 110);
                int heigth = DensityUtils.dp2px(context, 130);
                c_2.I(context).af(path).a(new com.bumptech.glide.request.g()
                        .T(R.drawable.img_backgroud)
                        .b(com.bumptech.glide.load.engine.h.qT).s(width, heigth)
                        .a(new com.bumptech.glide.load.d(new com.bumptech.glide.load.resource.bitmap.g(),
                                new jp.wasabeef.glide.transformations.d(R.drawable.bg_blue_x))))
                        .b(holder.imageIcon);
            } else {
                int width = DensityUtils.dp2px(context, 110);
                int heigth = DensityUtils.dp2px(context, 130);
                c_2.I(context).af(imageLocal).a(new com.bumptech.glide.request.g().T(R.drawable.img_backgroud)
                        .s(width, heigth)
                        .a(new com.bumptech.glide.load.d(new com.bumptech.glide.load.resource.bitmap.g(),
                                new jp.wasabeef.glide.transformations.d(R.drawable.bg_blue_x))))
                        .b(holder.imageIcon);
            }
            holder.imageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        //关闭音频
                        stopVoicePlayback();

                        ImagePagerActivity.ImageSize imageSize =
                                new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());

                        // If neither the content nor the file path is in imageList, no pager
                        // opens. Any exception, including a null content, is only logged.
                        for (int i = 0; i < imageList.size(); i++) {
                            String s = imageList.get(i);
                            if (message.getContent().equals(s)) {
                                ImagePagerActivity.launch(context, imageList, i, imageSize);
                                break;
                            } else if (message.getFilePath() != null && message.getFilePath().equals(s)) {
                                ImagePagerActivity.launch(context, imageList, i, imageSize);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        com.yuyh.library.utils.b.a.A("onClick: ==", e);
                    }
                }
            });

            final a_2.a popupInfo = createImagePopup(holder.imageIcon);

            holder.imageIcon.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Code 3 tells the listener that an image was long-pressed. The text and voice
                    // rows pass 21 and 5.
                    longClickListener.onConfirm(
                            position, 3, popupInfo);
                    return true;
                }
            });
        }

    }
}
