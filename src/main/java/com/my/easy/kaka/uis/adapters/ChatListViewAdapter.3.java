package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.ClickableLinkMovement;
import com.my.easy.kaka.utils.SpanUtils;
import com.my.easy.kaka.view.FileLoadProgressBar;
import com.my.otc.bean.C2CCancelEntity;
import com.my.wallet.entity.ContractContent;
import com.my.wallet.entity.RedPacketContent;
import com.my.wallet.entity.TransferInfo;
import com.my.wallet.views.dialog.RedEnvelopesDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatListViewAdapter extends BaseAdapter {
    private List<ImMessage> messages = new ArrayList<>();
    private Context context;
    private HeadClickListener headClickListener;
    private RotateAnimation loadingAnimation;
    private OnConfirmListener longClickListener;
    private ImageListCallback readReceiptListener;
    /**
     * -1 until an unread text message is first bound.
     */
    private long lastReadTime = -1;
    private ContentClickListener contentClickListener;
    private OnDataChangedListener refreshListener;

    public class RedPacketToViewHolder{
        private TextView beizhu;
        private ImageView headicon;
        private RelativeLayout bubbleLayout;
        private TextView cardTitle;
        private ImageView statusIcon;
        private ImageView sendFailImg;
        public TextView cardStatus;
        public TextView amountText;
        private TextView buttom;
        private TextView chat_time;
        public ImageView robot;
    }

    public class AvatarMessageHolder{
        private TextView captionText;
        private ImageView headicon;
        private ImageView bubbleImage;
        private TextView chat_time;
    }

    public class FromuserRichTextViewHolder{
        public LinearLayout rightContainer;
        public TextView contentText;
        public View bottomDivider;
        public View dividerView;
        public TextView chat_time;
        public ImageView headicon;
        public LinearLayout leftContainer;
    }

    public class ImageMessageHolder{
        public ImageView imageView;
        public ImageView thumbnailView;
        public TextView chat_time;
        public ImageView headicon;
    }

    public class EmojiMessageHolder{
        public TextView bqmmMessageText;
        public TextView chat_time;
        public ImageView headicon;
    }

    public interface MessageActionListener {
        void onAction(String actionType, int messageType, String extra1, String extra2, String extra3);
    }

    static class MsgViewHolder {
        @BindView
        ImageView headicon;
        @BindView
        TextView name;
        @BindView
        TextView bqmmMessageText;
        @BindView
        TextView chatTime;

        MsgViewHolder(View view) {
            ButterKnife.a(this, view);
        }
    }

    public static class AdapterHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the adapter and its context alive.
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

    private void startLoadingAnimation(ImageView view) {
        // Pivots at 0.5 of the view's own width and height, so the icon spins about its centre.
        loadingAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With a linear interpolator the speed stays constant, one full turn every 2000 ms.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setDuration(2000);
        // Repeats until cleared on the view; the field keeps only the most recently started
        // animation.
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setStartOffset(10);
        view.startAnimation(loadingAnimation);
    }

    private void bindContractReceive(MessageViewHolder holder, final ImMessage message, int position) {
        // Parses message content as JSON. The click handlers pass the raw content string, not the
        // parsed object.
        ContractContent contractContent = new Gson().fromJson(message.getContent(),ContractContent.class);

        String title = message.getFromname();

        // Notice rows never show a timestamp, so it is hidden on every bind of a recycled holder.
        holder.chatTime.setVisibility(View.GONE);
        // The sender name passes 10 as the truncation limit before it goes into the notice text.
        holder.textView.setText(context.getString(R.string.you_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.mutual_exchange));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument tells the listener which card was tapped. 4 is used only
                // here; 5 is shared with bindOtherContractReceive and bindContractSettled.
                contentClickListener.onImageSelected(message.getContent(), 4);
            }
        });
    }

    private void bindOtherContractReceive(MessageViewHolder holder, ImMessage  message, int position) {
        ContractContent contractContent = new Gson().fromJson(message.getContent(),ContractContent.class);

        String title = message.getFromname();

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.other_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.mutual_exchange));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same code as bindContractSettled, so the listener cannot tell these two apart.
                contentClickListener.onImageSelected(message.getContent(), 5);
            }
        });
    }

    private void bindContractSettled(MessageViewHolder holder, final ImMessage message, int position) {
        ContractContent contractContent = new Gson().fromJson(message.getContent(),ContractContent.class);

        holder.chatTime.setVisibility(View.GONE);

        holder.textView.setText(context.getString(R.string.mutual_exchange));
        // Color is set here only. A recycled holder keeps this color if another binder does not
        // reset it.
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.money_already_back));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);
        // In the settled and opened variants the main text is clickable, while in the receive
        // variants it is tvType.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onImageSelected(message.getContent(), 5);
            }
        });
    }

    private void bindRedPacketReceive(MessageViewHolder holder, final ImMessage  message, int position) {
        RedPacketContent redPacketContent = new Gson().fromJson(message.getContent(),RedPacketContent.class);

        String title = message.getFromname();

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.you_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is used only for a red packet the current user received.
                contentClickListener.onImageSelected(message.getContent(), 0);
            }
        });
    }

    private void bindOtherRedPacketReceive(MessageViewHolder holder, final ImMessage  message, int position) {
        RedPacketContent redPacketContent = new Gson().fromJson(message.getContent(),RedPacketContent.class);

        String title = message.getFromname();

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.other_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is shared with bindRedPacketFinished.
                contentClickListener.onImageSelected(message.getContent(), 1);
            }
        });
    }

    private void bindRedPacketOpened(MessageViewHolder holder, final ImMessage  message, int position) {
        RedPacketContent redPacket = new Gson().fromJson(message.getContent(),RedPacketContent.class);

        holder.chatTime.setVisibility(View.GONE);

        holder.textView.setText(context.getString(R.string.red_package));
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.money_already_back));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the envelope is requested, using the id parsed when
                // the row was bound, not at click time.
                RedEnvelopesDialog redPacketDialog = new RedEnvelopesDialog(context);
                redPacketDialog.show();
                redPacketDialog.loadEnvelope(redPacket.getRedPacketId());
            }
        });
    }

    private void bindRedPacketFinished(MessageViewHolder holder, final ImMessage  message, int position) {
        RedPacketContent redPacketContent = new Gson().fromJson(message.getContent(),RedPacketContent.class);

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.red_envelopes_finished));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onImageSelected(message.getContent(), 1);
            }
        });
    }

    private void bindTransferSettled(MessageViewHolder holder, final ImMessage  message, int position) {
        TransferInfo transferInfo = new Gson().fromJson(message.getContent(),TransferInfo.class);

        holder.chatTime.setVisibility(View.GONE);

        holder.textView.setText(context.getString(R.string.chat_bottom_tran));
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.money_already_back));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 is shared with bindOtherTransferReceive.
                contentClickListener.onImageSelected(message.getContent(), 3);
            }
        });
    }

    private void bindTransferReceive(MessageViewHolder holder, final ImMessage  message, int position) {
        TransferInfo transferInfo = new Gson().fromJson(message.getContent(),TransferInfo.class);

        String title = message.getFromname();

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.you_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.chat_bottom_tran));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 is used only for a transfer the current user received.
                contentClickListener.onImageSelected(message.getContent(), 2);
            }
        });
    }

    private void bindOtherTransferReceive(MessageViewHolder holder, final ImMessage message, int position) {
        TransferInfo transferInfo = new Gson().fromJson(message.getContent(),TransferInfo.class);

        String title = message.getFromname();

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.other_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.chat_bottom_tran));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onImageSelected(message.getContent(), 3);
            }
        });
    }

    private void bindTextMessage(MsgViewHolder holder, final ImMessage message, int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        // 0 is the only head-click type passed from text rows.
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 0));
        // At position 0 the message is compared with its own send time. Elsewhere it is compared
        // with the message one row above, so row 3 uses messages.get(2). Both times are turned
        // into strings before the call.
        String chatTime = formatSendTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        showChatTime(position, chatTime, holder.chatTime, message.getSendTime());
        // A new popup is built on every bind and handed to the long-click listener with code 22.
        final a_2.a popup = createImagePopup(holder.bqmmMessageText);

        holder.bqmmMessageText.setOnLongClickListener(v -> {
            longClickListener.onConfirm(position, 22, popup);
            return true;
        });

        setMessageText(holder.bqmmMessageText, message);

        // 接收到消息后发送已读回执
        if (!message.isRead()) {
            ImMessage msg = ImMessage.findById(ImMessage.class, message.getId());
            if (msg != null) {
                msg.setRead(true);
                msg.save();
            }
            message.setRead(true);
            // -1 means unset. Only the first unread message bound by this adapter records the
            // time; later ones leave it alone.
            if (lastReadTime == -1) lastReadTime = System.currentTimeMillis();
            List<String> messageIds = new ArrayList<>();
            messageIds.add(message.getMsgId());
            // The list carries exactly one id and is emptied right after the call, so a listener
            // that keeps it must copy it first.
            readReceiptListener.onImageListChanged(messageIds);
            messageIds.clear();
        }
    }

    private void bindVerifyFriendTip(DeleteViewHolder holder, ImMessage message) {
        String tipText;
        // For the three Chinese locale codes, the fixed pronoun is shown in place of the sender's
        // name.
        if ("zh_CN".equals(App.callPeerName) || "zh_HK".equals(App.callPeerName) || "zh_TW".equals(App.callPeerName)) {
            tipText = context.getString(R.string.str_verify_friend_not_online, "您") + " " + context.getString(R.string.need_verification);
        } else {
            tipText = context.getString(R.string.str_verify_friend_not_online, message.getFromname()) + " " + context.getString(R.string.need_verification);
        }
        // Only the trailing need_verification text is clickable, and a tap routes to
        // onVerifyClicked.
        SpannableString spannableString = SpanUtils.buildClickSpan(tipText, context.getString(R.string.need_verification), view -> onVerifyClicked(view));
        // A TextView passes taps to clickable spans only when a movement method is set, so this
        // must stay alongside setText.
        holder.tvWithdraw.setMovementMethod(ClickableLinkMovement.getInstance());
        holder.tvWithdraw.setText(spannableString);
    }

    private void onVerifyClicked(View view) {
        // The listener is optional; with none set, the link does nothing.
        if (this.refreshListener != null) {
            this.refreshListener.onRetry();
        }
    }

    private void bindNoTypeMessage(CallViewHolder holder, ImMessage message) {
        holder.tvWithdraw.setText(context.getString(R.string.str_no_type_message_content));
    }

    private void bindCancelMessage(CallViewHolder holder, ImMessage message, int position) {
        // The shown text is the title field of the content parsed as C2CCancelEntity.
        C2CCancelEntity cancelEntity = new Gson().fromJson(message.getContent(), C2CCancelEntity.class);
        holder.tvWithdraw.setText(cancelEntity.getTitle());
    }

    static class CallViewHolder {
        @BindView
        TextView tvWithdraw;

        CallViewHolder(View view) {
            ButterKnife.a(this, view);
        }
    }

    static class DeleteViewHolder {
        @BindView
        TextView tvWithdraw;
        @BindView
        TextView tvAdd;

        DeleteViewHolder(View view) {
            ButterKnife.a(this, view);
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView chatTime;
        private TextView tvType;

        public MessageViewHolder(View itemView) {
            super(itemView);
            // tvType is bound to the R.id.tvRedEnvelopes view that the red packet, transfer and
            // contract binders all use.
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    public class MutualExchangeFromViewHolder{
        private TextView beizhu;
        private ImageView headicon;
        private RelativeLayout redPacketLayout;
        private TextView contentText;
        private TextView tv_time;
        private TextView chat_time;
    }

    public class FileMessageHolder{
        private ImageView headicon;
        private TextView chat_time;
        private RelativeLayout fileContainer;
        private ImageView fileIcon;
        private TextView fileName;
        private TextView fileSize;
        private TextView fileStatus;
        private ImageView fileTypeIcon;
        private ProgressBar loadingBar;
        private FileLoadProgressBar fileProgress;
    }

    public class CardMessageHolder{
        private TextView beizhu;
        private ImageView headicon;
        private RelativeLayout cardContainer;
        private TextView cardTitle;
        private ImageView statusIcon;
        private TextView cardDetail;
        private TextView buttom;
        private TextView amountText;
        private TextView chat_time;
    }

    /**
     * type tells the listener what kind of row raised the tap; text rows pass 0.
     */
    public interface HeadClickListener {
        void onHeadClick(int postion, int type);
    }

    /**
     * Called when the verification link in a friend-verify tip is tapped.
     */
    public interface OnDataChangedListener {
        void onRetry();
    }
}
