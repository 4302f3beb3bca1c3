package com.my.easy.kaka.uis.adapters;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.lxj.xpopup.a_2;
import com.my.chat.bean.CommonCardBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.FileLoadProgressBar;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的消息集合
 */
public class ChatListViewAdapter extends BaseAdapter {

    private List<ImMessage> messages = new ArrayList<>();

    /**
     * This is the id of the message whose file transfer progress is tracked by fileState and
     * progressValue.
     */
    private String msgID;
    /**
     * 0 hides the progress bar for the tracked message. Any other value makes progressValue
     * decide.
     */
    private int fileState;
    private String progressValue;//单聊进度条进度值
    /**
     * Set together with msgID. It is consumed by the first file bind of that message.
     */
    private boolean resendPending = false;//重发是否准备就绪
    private String avatarUrl;
    /**
     * -1 until the first unread file message is bound.
     */
    private long lastReadTime = -1L;

    private Context context;

    private ResendListener resendListener;
    private OnConfirmListener longClickListener;
    private ItemClickListener clickListener;
    private DetailListener fileResendListener2;
    private HeadClickListener headClickListener;
    private ContentClickListener contentClickListener;
    private MessageActionListener cardClickListener;//群名片 个人名片 点击事件的监听

    public interface MessageActionListener {
        void onAction(String id, int type, String toID, String desc, String logoUrl);
    }

    /**
     * 通过弱引用持有适配器的Handler
     */
    public static class AdapterHandler extends Handler {
        /**
         * The weak reference keeps this handler from holding the adapter alive. get() returns null
         * once the adapter has been collected.
         */
        private final WeakReference<ChatListViewAdapter> adapterRef;

        public AdapterHandler(ChatListViewAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatListViewAdapter adapter = adapterRef.get();
        }
    }


    /**
     * Holds the time, text and type labels looked up by id from the item view.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public MessageViewHolder(View itemView) {
            super(itemView);
            chatTime = itemView.findViewById(R.id.chatTime);
            textView = itemView.findViewById(R.id.text);
            tvType = itemView.findViewById(R.id.tvRedEnvelopes);
        }

    }

    public class FromuserRichTextViewHolder {
        public TextView chat_time;
        public ImageView headicon;
        public TextView contentText;
        public LinearLayout leftContainer;
        public LinearLayout rightContainer;
        public View dividerView;
        public View bottomDivider;
    }

    public class ImageMessageHolder {
        public TextView chat_time;
        public ImageView headicon;
        public ImageView imageView;
        public ImageView thumbnailView;
    }

    public class EmojiMessageHolder {
        public TextView chat_time;
        public ImageView headicon;
        public TextView bqmmMessageText;
    }

    public class FileMessageHolder {
        private TextView chat_time;
        private ImageView headicon;
        private TextView fileName;
        private TextView fileSize;
        private TextView fileStatus;
        private ImageView fileIcon;
        private RelativeLayout fileContainer;//整个发送的内容布局
        private FileLoadProgressBar fileProgress;
        private ProgressBar loadingBar;
        private ImageView fileTypeIcon;//消息发送失败提示
    }

    public class CardMessageHolder {
        private TextView chat_time;
        private ImageView headicon;

        private TextView beizhu;
        private TextView cardTitle;
        private ImageView statusIcon;
        private TextView buttom;
        private TextView cardDetail;
        private TextView amountText;
        private RelativeLayout cardContainer;//整个发送的内容布局
    }

    public class RedPacketToViewHolder {
        public ImageView robot;
        public TextView cardStatus;
        public TextView amountText;

        private TextView chat_time;
        private ImageView headicon;

        private TextView beizhu;
        private TextView cardTitle;
        private ImageView statusIcon;
        private TextView buttom;
        private RelativeLayout bubbleLayout;
        private ImageView sendFailImg;
    }

    /**
     * Binds a file message: avatar, send state, time, read flag, file name, size, status and icon,
     * plus the tap and long-press actions.
     */
    private void bindFileMessage(FileMessageHolder holder, ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        // 0 marks the other party's avatar, and 1 marks the user's own.
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 0));//0点击对方的头像
        // The send state is re-read on every bind from the stored row with the same msg_id, so the
        // database wins over the in-memory copy. With no stored row, the message keeps its own
        // state.
        List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id=?", message.getMsgId() + "");
        if (imMessages.size() > 0) {
            message.setSendState(imMessages.get(0).getSendState());
        }
        // This is a one-shot override. When a resend is pending for the tracked msgID, the next
        // bind of that message shows it as failed (state 2) and clears the flag, so later binds
        // fall back to the stored state.
        if (msgID != null && msgID.equals(message.getMsgId()) && resendPending) {
            message.setSendState(2);
            resendPending = false;
        }
        // 显示消息发送状态
        switch (message.getSendState()) {
            // States 0 and 1 hide the failure icon. State 2 shows it, fills the bar and sends a
            // tap to fileResendListener2 when one is set. Any other value leaves the icon as it
            // was.
            case 0:
                holder.fileTypeIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.fileTypeIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.fileTypeIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.fileTypeIcon.setVisibility(View.VISIBLE);
                holder.fileProgress.setProgress(100.0F);
                holder.fileTypeIcon.setOnClickListener(v -> {
                    if (fileResendListener2 != null) {
                        fileResendListener2.onDetailOpen(position);
                    }
                });
                break;
        }
        //显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        // 未读消息标记为已读
        if (!message.isRead()) {
            ImMessage imMessage4 = ImMessage.findById(ImMessage.class, message.getId());
            if (imMessage4 != null) {
                imMessage4.setRead(true);
                imMessage4.save();
            }
            message.setRead(true);
            // -1 means unset. lastReadTime is taken from the first unread message bound and is not
            // changed by later ones.
            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readTime = lastReadTime;
            List<String> readIds = new ArrayList<>();
            readIds.add(message.getMsgId());
            readIds.clear();
        }
        // 处理显示文件控件
        String smsg = message.getContent();
        // Everything below runs inside this try. Malformed content, a missing file name or a bad
        // progress value shows the parsing toast and skips the rest of the setup, including the
        // container click listener.
        try {
            Gson gson = new Gson();
            FileMsgEntivity fileBean = gson.fromJson(smsg, FileMsgEntivity.class);
            String fileName = fileBean.getFileName();
            String fileSize = fileBean.getFileSize();
            boolean isDone = fileBean.isFilished();// 为true表示本地已经有此文件
            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);
            // isDone decides the base label. The msgID and send-state checks below may overwrite
            // it, so their order matters.
            if (isDone) {
                holder.fileStatus.setText(context.getString(R.string.downloaded));
                holder.fileStatus.setCompoundDrawablePadding(8);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileStatus.setVisibility(View.VISIBLE);
            } else {
                holder.fileStatus.setText(context.getString(R.string.not_downloaded));
                holder.fileStatus.setVisibility(View.GONE);
            }
            // Progress overrides apply only to the message whose id equals msgID. fileState 0
            // hides the bar and restores the plain size text.
            if (msgID != null && message.getMsgId().equals(msgID)) {
                if (fileState == 0) {
                    holder.fileProgress.setVisibility(View.GONE);
                    holder.fileSize.setText(fileSize);
                } else if ((int) Double.parseDouble(progressValue) == 100) {
                    holder.fileStatus.setText(context.getString(R.string.downloaded));
                    holder.fileStatus.setCompoundDrawablePadding(8);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                    holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.fileProgress.setVisibility(View.GONE);
                    holder.fileStatus.setVisibility(View.VISIBLE);
                    holder.fileSize.setText(fileBean.getFileSize());
                    holder.fileTypeIcon.setVisibility(View.GONE);
                }
            }
            //这个是发送后返回后  更新解析文件的状态
            if (message.getSendState() == 1) {
                holder.fileStatus.setText(context.getString(R.string.downloaded));
                holder.fileStatus.setCompoundDrawablePadding(8);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.fileStatus.setVisibility(View.VISIBLE);
            }
            // The extension is the text after the last dot, lowercased, so "Song.MP3" gives "mp3".
            // A name with no dot yields the whole name, which falls through to the default icon.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1,
                    fileName.length()).toLowerCase();
            if (fileType.equals("mp3") || fileType.equals("mp4")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_video_file);
            } else if (fileType.equals("zip") || fileType.equals("rar")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_text_file);
            } else {
                holder.fileIcon.setImageResource(R.mipmap.ic_word_file);
            }
            //点击条区域，对应查看文档
            holder.fileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVoicePlayback();
                    String filePathMsg = null;
                    // The file path is looked up when tapped, not when bound, so a path saved
                    // after this row was drawn is still found. With no stored path, the position
                    // goes to the item listener with action 26.
                    List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id =?", message.getMsgId() + "");
                    if (imMessages.size() > 0) {
                        filePathMsg = imMessages.get(0).getFilePath();
                    }
                    if (filePathMsg != null) {
                        if (ChatHelper.isFileDownloaded(filePathMsg)) {
                            Intent intent = ChatHelper.openFile(filePathMsg);
                            if (intent != null) {
                                // startActivity throws when no installed app can handle the
                                // intent. That case becomes a toast instead of a crash.
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.ok(context.getString(R.string.str_no_application_open_file));
                                }
                            } else {
                                ToastUtils.ok(context.getString(R.string.str_file_error));
                            }
                        } else {
                            ToastUtils.ok(context.getString(R.string.str_file_error));
                        }
                    } else {
                        clickListener.onItemAction(position, 26);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.ok(context.getString(R.string.file_parsing_error));
        }
        // Returning true consumes the long press, so the container's click does not also fire. The
        // popup is built once per bind and shared by every long press on this row.
        if (holder.fileContainer != null) {
            a_2.a popupInfo = createImagePopup(holder.fileContainer);
            holder.fileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onConfirm(position, 26, popupInfo);
                    return true;
                }
            });
        }
    }

    /**
     * Binds a card the user sent. The content must be CommonCardBean JSON.
     */
    private void bindSentCardMessage(RedPacketToViewHolder holder, ImMessage imMessage1, final int position) {
        applyShowState(holder.robot);
        // A sent card shows the user's own avatar from avatarUrl, while received cards use the
        // sender's icon from the message.
        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        final ImMessage message = imMessage1;
        final CommonCardBean cardBean = new Gson().fromJson(message.getContent(), CommonCardBean.class);
        // A non-null group id marks a group card; anything else is read as a personal card.
        // onAction receives type 0 for a group and 1 for a person, along with the message's
        // destination id.
        if (cardBean.getGroupId() != null) {//群名片
            holder.beizhu.setText(cardBean.getGroupName());
            holder.cardTitle.setText(context.getString(R.string.str_group_num) + cardBean.getGroupId());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_group_card));
        } else {//个人名片
            holder.beizhu.setText(cardBean.getNickName());
            holder.cardTitle.setText(context.getString(R.string.str_kaka_num) + cardBean.getKakaNum());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_mine_card));
        }
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 1));//点击自己头像
        switch (1) {
            case 1: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
            }
            break;
            case 2: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(v -> {
                    if (resendListener != null) {
                        resendListener.onDelete(position);
                    }
                });
            }
            break;
            case 3: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
            }
            break;
        }
        holder.bubbleLayout.setOnClickListener(v -> {
            if (cardBean.getGroupId() != null) {
                cardClickListener.onAction(cardBean.getGroupId(), 0, message.getDestid() + "", cardBean.getGroupName(), cardBean.getHeadUrl());
            } else {
                cardClickListener.onAction(cardBean.getContactId(), 1, message.getDestid() + "", cardBean.getNickName(), cardBean.getHeadUrl());
            }
        });//显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
    }

    /**
     * A received card is laid out like a sent one. The only differences are the sender's avatar
     * and the container that takes the tap.
     */
    private void bindReceivedCardMessage(CardMessageHolder holder, ImMessage imMessage1, final int position) {
        ImageLoaderUtils.loadPortrait(context, imMessage1.getImageIconUrl(), holder.headicon);
        final ImMessage message = imMessage1;
        final CommonCardBean cardBean = new Gson().fromJson(message.getContent(), CommonCardBean.class);
        if (cardBean.getGroupId() != null) {
            holder.beizhu.setText(cardBean.getGroupName());
            holder.cardTitle.setText(context.getString(R.string.str_group_num) + cardBean.getGroupId());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_group_card));
        } else {
            holder.beizhu.setText(cardBean.getNickName());
            holder.cardTitle.setText(context.getString(R.string.str_kaka_num) + cardBean.getKakaNum());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_mine_card));
        }
        holder.headicon.setOnClickListener(v -> {
            headClickListener.onHeadClick(position, 0);//0点击朋友
        });
        holder.cardContainer.setOnClickListener(v -> {
            if (cardBean.getGroupId() != null) {
                cardClickListener.onAction(cardBean.getGroupId(), 0, message.getDestid() + "", cardBean.getGroupName(), cardBean.getHeadUrl());
            } else {
                cardClickListener.onAction(cardBean.getContactId(), 1, message.getDestid() + "", cardBean.getNickName(), cardBean.getHeadUrl());
            }
        });//显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
    }


    /**
     * 发送的红包
     */
    private void bindSentRedPacket(RedPacketToViewHolder holder, ImMessage imMessage1, final int position) {
        applyShowState(holder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        final ImMessage message = imMessage1;
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 1));//点击自己头像
        switch (1) {
            case 1: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
            }
            break;
            case 2: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(v -> {
                    if (resendListener != null) {
                        resendListener.onDelete(position);
                    }
                });
            }
            break;
            case 3: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
            }
            break;
        }
        //显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.bubbleLayout.setOnClickListener(v -> contentClickListener.onImageSelected(message.getContent(), 1));//1点击自己的红包
        // The content is parsed again here as RedPacketEntivity. The click above passes the raw
        // JSON string, not this object.
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        // An empty msg falls back to the default red packet text.
        holder.beizhu.setText("".equals(entivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : entivity.getMsg());
        // packgaeStatus 0 means unopened: light background, no title. 1 means received and 2 means
        // expired, and both show a title. Any other value leaves the background and title from the
        // previous bind.
        switch (message.getPackgaeStatus()) {
            case 0:
                holder.bubbleLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l_w));
                holder.cardTitle.setVisibility(View.GONE);
                break;
            case 1:
                holder.bubbleLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.already_receive));
                break;
            case 2:
                holder.bubbleLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.expired));
                break;

        }
    }

    /**
     * Binds a received red packet. A tap passes the raw content with 0 for a friend's packet.
     */
    private void bindReceivedRedPacket(CardMessageHolder holder, ImMessage imMessage1, final int position) {
        ImageLoaderUtils.loadPortrait(context, imMessage1.getImageIconUrl(), holder.headicon);
        final ImMessage message = imMessage1;
        holder.headicon.setOnClickListener(v -> {
            headClickListener.onHeadClick(position, 0);//0点击朋友
        });//显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.cardContainer.setOnClickListener(v -> contentClickListener.onImageSelected(message.getContent(), 0));//0点击朋友
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        holder.beizhu.setText("".equals(entivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : entivity.getMsg());
        // These are the same status rules as for sent packets, but with the received-side
        // backgrounds on cardContainer.
        switch (message.getPackgaeStatus()) {
            case 0:
                holder.cardContainer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_w));
                holder.cardTitle.setVisibility(View.GONE);
                break;
            case 1:
                holder.cardContainer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.already_receive));
                break;
            case 2:
                holder.cardContainer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.expired));
                break;

        }
    }
}
