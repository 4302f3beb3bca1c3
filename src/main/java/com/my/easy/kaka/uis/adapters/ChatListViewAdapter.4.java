package com.my.easy.kaka.uis.adapters;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.my.easy.kaka.view.FileLoadProgressBar;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a BaseAdapter for one chat. Each message type is bound by its own helper, and read
 * receipts and voice playback state are kept on the adapter.
 */
public class ChatListViewAdapter extends BaseAdapter {

    private Context context;
    private List<ImMessage> messages = new ArrayList();

    private ImageListCallback readReceiptListener;
    private HeadClickListener headClickListener;
    private LongClickListener selectListener;
    private OnConfirmListener longClickListener;
    /**
     * Both widths are in pixels and feed the voice bubble width computed in bindVoiceMessage.
     */
    private int bubbleMaxWidth;
    private int baseVoiceWidth;
    private boolean isShow;
    private long lastReadTime = -1L;
    private ArrayList<String> imageList = new ArrayList();
    public boolean showImages = true;
    /**
     * -1 means no voice row is playing. Otherwise it holds the list position of the playing row.
     */
    private int playingPosition = -1;

    public class MutualExchangeFromViewHolder
    {
        private TextView contentText;
        private TextView beizhu;
        private TextView tv_time;
        private ImageView headicon;
        private TextView chat_time;
        private RelativeLayout redPacketLayout;

    }
    public class CardMessageHolder
    {
        private TextView chat_time;
        private ImageView headicon;
        private RelativeLayout cardContainer;
        private TextView cardTitle;
        private TextView cardDetail;
        private TextView amountText;
        private TextView beizhu;
        private TextView buttom;
        private ImageView statusIcon;

    }

    public class FileMessageHolder
    {
        private TextView chat_time;
        private RelativeLayout fileContainer;
        private ImageView headicon;
        private ImageView fileTypeIcon;
        private TextView fileName;
        private TextView fileSize;
        private TextView fileStatus;
        private ImageView fileIcon;
        private FileLoadProgressBar fileProgress;
        private ProgressBar loadingBar;
    }


    public class FromuserRichTextViewHolder {
        public View dividerView;

        public View bottomDivider;
        public TextView contentText;
        public ImageView headicon;
        public TextView chat_time;
        public LinearLayout leftContainer;
        public LinearLayout rightContainer;
    }

    /**
     * The adapter is held through a WeakReference, so pending messages do not keep the adapter
     * alive.
     */
    public static class AdapterHandler extends Handler {
        private final WeakReference<ChatListViewAdapter> adapterRef;

        public AdapterHandler(ChatListViewAdapter adapter) {
            adapterRef = new WeakReference<ChatListViewAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatListViewAdapter adapter = adapterRef.get();
        }
    }

    public class ImageMessageHolder {
        public TextView chat_time;
        public ImageView headicon;

        public ImageView imageView;

        public ImageView thumbnailView;
    }

    public class EmojiMessageHolder {
        public TextView bqmmMessageText;
        public TextView chat_time;
        public ImageView headicon;
    }

    /**
     * tvWithdraw is bound by ButterKnife from the row view passed to the constructor.
     */
    static class CallViewHolder {
        @BindView(R.id.tvWithdraw)
        TextView tvWithdraw;

        CallViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public MessageViewHolder(View itemView) {
            super(itemView);
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    public interface ContentClickListener {
        void onImageSelected(String content, int fileFormatID);
    }

    public interface MessageActionListener {
        void onAction(String msgID, int actionCode, String actionType, String furtherFollow, String msgType);
    }

    public interface ActionCallback {

    }

    public interface OnPlayListener {
        void onItemSelected(int position);
    }
    /**
     * Types 100 to 107 map content "1", "0" and "2" to a call event, and type 106 also accepts
     * "3". Any other content hides the text. For these types, content must be non-null, or equals
     * throws. Unlisted types leave the text as it was.
     */
    private void bindCallStatus(CallViewHolder holder, ImMessage message, int position) {
        switch (message.getType()) {
            case 17:
                holder.tvWithdraw.setText(context.getResources().getString(R.string.uwithdrawamsg));
                break;
            case 18:
                // The sender's name is wrapped in double quotes before the withdrawn-message text.
                holder.tvWithdraw.setText("\"" + message.getFromname() + "\"" + context.getResources().getString(R.string.withdrawamsg));
                break;
            case 38:
                holder.tvWithdraw.setText(context.getString(R.string.the_message_was_sent_but_rejected));
                break;
            case 40:
                holder.tvWithdraw.setText(context.getString(R.string.you_are_invited_join_group));
                break;
            case 100:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_initiated_video_call_req));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_cancelled_video_call_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_up_on_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 101:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_initiated_video_call_req));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_cancelled_video_call_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 102:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_received_video_call));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_refused_video_call));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 103:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_received_video_call));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_refused_video_call));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;

            case 104:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_initiated_voice_call_req));
                } else if (message.getContent().equals("0")) {
                    //取消语音通话邀请
                    holder.tvWithdraw.setText(context.getString(R.string.you_cancelled_voice_call_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_up_your_voice_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 105:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_initiated_voice_req));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_cancelled_the_voice_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_on_voice_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 107:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_have_voice_call));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_refused_voice_call));
                } else if (message.getContent().equals("2")) {
                    //结束语音通话
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_up_your_voice_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 106:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_accepts_voice_calls));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_refused_voice_call));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_on_the_voice_call));
                } else if (message.getContent().equals("3")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_is_on_the_phone));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    /**
     * A null view is ignored. Otherwise visibility follows isShow.
     */
    private void applyShowState(ImageView imageView) {
        if (imageView != null) {
            if (isShow) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
    private void bindEmojiMessage(EmojiMessageHolder holder, ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 0 is passed as the second argument for every head click in this adapter.
                headClickListener.onHeadClick(position, 0);
            }
        });
        // Each row's time is compared with the row before it. Row 0 is compared with itself. The
        // position must be a valid index into messages.
        showChatTime(position, formatSendTime("" + message.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        setMessageText(holder.bqmmMessageText,  message);
        final a_2.a popup = createImagePopup(holder.bqmmMessageText);
        holder.bqmmMessageText.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                longClickListener.onConfirm(position, 22, popup);

                return true;
            }
        });
        // The stored row is marked read first, then the in-memory message, so the receipt is sent
        // only once per message. If no stored row exists, only the in-memory flag changes.
        if (!message.isRead()) {
            ImMessage queryInfo = ImMessage.findById(ImMessage.class, message.getId());
            if (queryInfo != null) {
                queryInfo.setRead(true);
                queryInfo.save();
            }
            message.setRead(true);
            // -1 means no read time has been recorded yet. The time is set on the first read and
            // then kept.
            if (lastReadTime == -1L) {
                lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readStartTime = lastReadTime;
            List<String> readContacts = new ArrayList();
            readContacts.add(message.getMsgId());
            // The list is cleared right after the callback returns, so a listener that keeps the
            // list must copy it first.
            readReceiptListener.onImageListChanged(readContacts);
            readContacts.clear();
        }
    }

    private void bindImageMessage(final ImageMessageHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position,formatSendTime("" + message.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        if (!message.isRead()) {
            ImMessage queryInfo = ImMessage.findById(ImMessage.class, message.getId());
            if (queryInfo != null) {
                queryInfo.setRead(true);
                queryInfo.save();
            }
            message.setRead(true);
            if (lastReadTime == -1L) {
                lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readStartTime = lastReadTime;
            List<String> readContacts = new ArrayList();
            readContacts.add(message.getMsgId());
            readReceiptListener.onImageListChanged(readContacts);
            readContacts.clear();
        }
        // When showImages is false, no image is loaded and no click or long-click handler is
        // attached in this method.
        if (showImages) {
            if (message.getFilePath() != null) {
                String path = message.getFilePath();
            }
            if (message.getContent() != null) {
                String fileUrl = message.getContent();
            }
            if (message.getImageIconUrl() != null) {
                String headUrl = message.getImageIconUrl();
            }
            holder.imageView.setVisibility(View.VISIBLE);
            if (message.getContent().contains(".gif")) {
                // Both branches load into a fixed box of 110 x 130 dp, converted to pixels for the
                // current density.
                int with = DensityUtils2.dip2px(context, 110F);
                int hight = DensityUtils2.dip2px(context, 130F);
                Glide.with(context).load(message.getContent())
                        .apply(new RequestOptions().g(null)
                                .diskCacheStrategy(DiskCacheStrategy.qX).override(with, hight)
                                .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                        new jp.wasabeef.glide.transformations.d(R.drawable.bg_gray_chat))))
                        .a(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                // Returning false lets Glide continue its normal handling. The
                                // thumbnail is hidden whether the load succeeds or fails.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.imageView);

            } else {
                int with = DensityUtils2.dip2px(context, 110F);
                int hight = DensityUtils2.dip2px(context, 130F);
                Glide.with(context).load(message.getContent()).apply(new RequestOptions().g(null).diskCacheStrategy(DiskCacheStrategy.qX)
                        .override(with, hight)
                        .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                new jp.wasabeef.glide.transformations.d(R.drawable.bg_gray_chat))))
                        .a(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.imageView);

            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    stopVoicePlayback();
                    // The viewer receives the tapped view's measured size.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    // The viewer opens at the first entry of imageList equal to this message's
                    // content. If no entry matches, the tap does nothing.
                    for (int i = 0; i < imageList.size(); i++) {
                        if (message.getContent().equals(imageList.get(i))) {
                            ImagePagerActivity.launchWithFeed(context, imageList, i, imageSize, 0, message.getFromid() + "", message.getMsgId());
                            return;
                        }
                    }
                }
            });
            final a_2.a popup = createImagePopup(holder.imageView);
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // The second argument tells the listener which kind of row was long-pressed: 2
                    // for images, 4 for voice and 22 for emoji text.
                    longClickListener.onConfirm(position, 2, popup);

                    return true;
                }
            });
        }
    }

    private void bindVoiceMessage(final FromuserRichTextViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position,  formatSendTime("" + message.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.leftContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the unread marker's space, so the bubble does not shift
        // once the message is read.
        if (message.isRead()) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The row position is stored as the view id so the click handler can recover it and
        // compare it with playingPosition.
        holder.bottomDivider.setId(position);
        // Rows are recycled, so the playing animation is chosen from playingPosition on every bind
        // and not kept from the view's previous state.
        if (position == playingPosition) {
            holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
            // The cast requires voice_play_receiver to be an animation drawable. Any other
            // drawable type throws ClassCastException here and at the matching cast in the click
            // handler.
            holder.bottomDivider.setBackgroundResource(R.drawable.voice_play_receiver);
            ((AnimationDrawable) holder.bottomDivider.getBackground()).start();
        } else {
            holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
        }
        holder.leftContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Playing an unread voice message counts as reading it. The same
                // persist-then-notify steps as the image and emoji rows are used, and they run
                // only on the first tap.
                if (!message.isRead()) {
                    if (lastReadTime == -1L) {
                        lastReadTime = System.currentTimeMillis();
                    }
                    System.currentTimeMillis();
                    long readStartTime = lastReadTime;
                    List<String> readContacts = new ArrayList();
                    readContacts.add(message.getMsgId());
                    ImMessage queryInfo = ImMessage.findById(ImMessage.class, message.getId());
                    if (queryInfo != null) {
                        queryInfo.setRead(true);
                        queryInfo.save();
                    }
                    readReceiptListener.onImageListChanged(readContacts);
                    message.setRead(true);
                    readContacts.clear();
                }
                if (holder.dividerView != null) {
                    holder.dividerView.setVisibility(View.INVISIBLE);
                }
                holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                // This runs before playingPosition is overwritten, so the old index is still in
                // place while it runs.
                stopVoicePlayback();
                // The position is read back from the id given to bottomDivider at bind time, which
                // is the same value as the captured position.
                playingPosition = holder.bottomDivider.getId();
                holder.bottomDivider.setBackgroundResource(R.drawable.voice_play_receiver);
                ((AnimationDrawable) holder.bottomDivider.getBackground()).start();
                // A null path is mapped to "" because new File(null) throws NullPointerException.
                String text = message.getUserVoicePath() == null ? "" : message.getUserVoicePath();

                // The local file is preferred. The network URL is used only when the path is empty
                // or the file is absent, and a null URL becomes "".
                File file = new File(text);
                //文件不存在、文件路径为空则使用网络URL
                if (text.equals("") || FileUtils.isFileExists(file) == false) {
                    text = message.getUserVoiceUrl() == null ? "" : message.getUserVoiceUrl();
                }
                // This is the only listener checked for null. The head, long-click and
                // read-receipt listeners must be set before any row is bound.
                if (selectListener != null) {
                    selectListener.onLongPress(position);
                }

                VoicePlayer.play(context, text, new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // When playback completes, the index is reset to -1 (none playing) and the
                        // idle icon is restored on this holder's view.
                        playingPosition = -1;
                        holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);

                    }
                },3);
            }
        });
        final a_2.a popup = createImagePopup(holder.leftContainer);
        holder.leftContainer.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                longClickListener.onConfirm(position, 4, popup);

                return true;
            }
        });
        float f = message.getUserVoiceTime();
        // The float is widened to double first, so the BigDecimal holds the float's exact binary
        // value rather than its printed form.
        BigDecimal b = new BigDecimal((double) f);
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP applied at one decimal, and the int cast on
        // the next line then truncates. So 5.96 becomes 6.0 and shows 6, while 5.94 becomes 5.9
        // and shows 5.
        float f1 = b.setScale(1, 4).floatValue();
        holder.contentText.setText(((int) f1) + "\"");
        ViewGroup.LayoutParams lp = holder.rightContainer.getLayoutParams();
        // Bubble width grows linearly with the clip length, with bubbleMaxWidth spread over 60
        // seconds and added to baseVoiceWidth. For example, a base of 100 px, a max of 600 px and
        // a 15 s clip give 100 + (600 / 60) * 15 = 250 px. Nothing caps the result, so a clip
        // longer than 60 s adds more than bubbleMaxWidth.
        lp.width = (int) (((float) baseVoiceWidth) + ((((float) bubbleMaxWidth) / 60.0f) * message.getUserVoiceTime()));
        holder.rightContainer.setLayoutParams(lp);
    }
}
