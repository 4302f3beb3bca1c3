package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.my.easy.kaka.entities.TransferEntivity;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.utils.ChatHelper;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter behind the chat list. Each bind method fills one holder type for the message at a
 * position in messages. It also reads the previous entry to choose the time header, so every
 * position passed in must be a valid index into messages. contentClickListener, headClickListener
 * and longClickListener are called on taps, and readReceiptListener during binding, all without
 * null checks, so they must be set before rows are bound. tapListener and resendListener are
 * checked before use.
 */
public class ChatListViewAdapter extends BaseAdapter {

    /**
     * 首次标记消息已读时的时间戳
     */
    private long lastReadTime = -1;

    private Context context;

    private String avatarUrl;//自己的头像地址

    private List<ImMessage> messages = new ArrayList<>();

    private ContentClickListener contentClickListener;
    private OnConfirmListener longClickListener;
    private DeleteListener tapListener;
    private ImageListCallback readReceiptListener;
    private HeadClickListener headClickListener;
    private ResendListener resendListener;

    public interface MessageActionListener {
        void onAction(String type, int sendState, String mariginType, String content, String tag);
    }

    /**
     * 旋转动画，表示发送中
     */
    private Animation loadingAnimation2;


    /**
     * Holds the adapter only through a WeakReference, so a queued Message does not keep the
     * adapter and its Context from being collected.
     */
    public static class AdapterHandler extends Handler {
        private final WeakReference<ChatListViewAdapter> adapterRef;

        public AdapterHandler(ChatListViewAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the adapter has been collected, queued messages are dropped here.
            if (adapterRef.get() == null) {
                return;
            }
        }
    }

    public class FromuserRichTextViewHolder {
        public TextView chat_time;//聊天时间
        public ImageView headicon;//头像
        public LinearLayout leftContainer;
        public LinearLayout rightContainer;
        public TextView contentText;
        public View bottomDivider;
        public View dividerView;
    }

    public class EmojiMessageHolder {
        public ImageView headicon;//头像
        public TextView chat_time;//聊天时间
        public TextView bqmmMessageText;//文本内容
    }

    public class AvatarMessageHolder {
        private ImageView headicon;//头像
        private ImageView bubbleImage;
        private TextView chat_time;
        private TextView captionText;
   }

    public class MutualExchangeToViewHolder {
        private ImageView headicon;
        public ImageView robot;
        private RelativeLayout relative_transfer;
        private LinearLayout contentLayout;
        private TextView chat_time;
        private TextView beizhu;
        private TextView statusText;
    }

    /**
     * 置换 钱包
     */
    public class MutualExchangeFromViewHolder {
        private ImageView headicon;
        private RelativeLayout redPacketLayout;
        private TextView chat_time;
        private TextView beizhu;
        private TextView tv_time;
        private TextView contentText;
    }

    /**
     * 发送者的转账view
     */
    public class OutgoingTransferHolder {
        private ImageView headicon;
        public ImageView robot;
        private RelativeLayout relative_transfer;
        private TextView txt_money;
        private TextView beizhu;
        private TextView buttom;
        private TextView chat_time;
        private ImageView hbImage;

        private ImageView sendFailImg;


    }

    class SystemTipViewHolder extends RecyclerView.ViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public SystemTipViewHolder(View view) {
            super(view);
            chatTime = (TextView) view.findViewById(R.id.chatTime);
            textView = (TextView) view.findViewById(R.id.text);
            tvType = (TextView) view.findViewById(R.id.tvRedEnvelopes);
        }
    }


    /**
     * 自己
     */

    static class TouserReadandDelViewHolder {
        /**
         * ButterKnife fills these package-private fields from the view given to the constructor.
         * They cannot be private, because the generated binder assigns them directly.
         */
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.mychatTime)
        TextView mychatTime;
        @BindView(R.id.imageMessage)
        BubbleImageView imageMessage;
        @BindView(R.id.mysendFailImg)
        ImageView mysendFailImg;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.imageGroup)
        LinearLayout imageGroup;

        TouserReadandDelViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 对方发送
     */
    static class FromuserReadandDelViewHolder {
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.chatTime)
        TextView chatTime;
        @BindView(R.id.imageMessage)
        BubbleImageView imageMessage;


        FromuserReadandDelViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 对方
     */

    static class FromuserTranferViewHolder {
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.chatTime)
        TextView chatTime;
        @BindView(R.id.imageHb)
        ImageView imageHb;
        @BindView(R.id.txtMoney)
        TextView txtMoney;
        @BindView(R.id.txtBeizhu)
        TextView txtBeizhu;
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.relativeTransfer)
        RelativeLayout relativeTransfer;

        FromuserTranferViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }







    private void bindRedPacket(MutualExchangeToViewHolder mutualExchangeToViewHolder, final ImMessage message, final int position) {
        applyShowState(mutualExchangeToViewHolder.robot);

        // 加载头像
        com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), mutualExchangeToViewHolder.headicon);
        mutualExchangeToViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument says whose avatar was tapped: 0 for the peer's avatar,
                // loaded from the message, and 1 for the user's own, loaded from avatarUrl.
                headClickListener.onHeadClick(position, 0);
            }
        });

        // At position 0 the index stays 0, so the first message is compared with itself. At
        // position 5 it is compared with position 4. formatSendTime gets both times as strings,
        // while showChatTime also receives the raw millisecond value.
        String sendTime = message.getSendTime() + "";
        //get the send time of the previous message
        int index = position == 0 ? 0 : position - 1;
        String prevSendTime = messages.get(index).getSendTime() + "";
        sendTime = formatSendTime(sendTime, prevSendTime);
        showChatTime(position, sendTime, mutualExchangeToViewHolder.chat_time, message.getSendTime());

        mutualExchangeToViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument tells the listener which card was tapped: 5 here, 4 for the
                // from-side exchange card, 2 for an incoming transfer and 3 for an outgoing one.
                // The raw JSON content is passed on, not a parsed entity.
                contentClickListener.onImageSelected(message.getContent(), 5);
            }
        });
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);

        // An empty or null sender name falls back to destid converted to a string.
        String from = (message.getFromname() == null || message.getFromname().equals("")) ? message.getDestid() + "" : message.getFromname();
        mutualExchangeToViewHolder.beizhu.setText(from + context.getString(R.string.need_mutual));

        // 0 is unclaimed, with the light background and no status line. 1 is exchanged and 2 is
        // expired, both showing a status text. Any other value changes nothing, so a recycled view
        // keeps its previous background and status.
        switch (message.getPackgaeStatus()) {
            case 0:
                // 未被领取的红包
                mutualExchangeToViewHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l_w));
                mutualExchangeToViewHolder.statusText.setVisibility(View.GONE);
                break;
            case 1:
                mutualExchangeToViewHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                mutualExchangeToViewHolder.statusText.setVisibility(View.VISIBLE);
                mutualExchangeToViewHolder.statusText.setText(context.getString(R.string.amount_exchange_success));
                break;
            case 2:
                // 过期的红包
                mutualExchangeToViewHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                mutualExchangeToViewHolder.statusText.setVisibility(View.VISIBLE);
                mutualExchangeToViewHolder.statusText.setText(context.getString(R.string.expired));
                break;
        }


    }

    private void bindTimeRedPacket(MutualExchangeFromViewHolder mutualExchangeFromViewHolder, final ImMessage message, final int position) {
        // 加载头像
        com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), mutualExchangeFromViewHolder.headicon);
        mutualExchangeFromViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 0);
            }
        });

        String sendTime = message.getSendTime() + "";
        //get the send time of the previous message
        int index = position == 0 ? 0 : position - 1;
        String prevSendTime = messages.get(index).getSendTime() + "";
        sendTime = formatSendTime(sendTime, prevSendTime);
        showChatTime(position, sendTime, mutualExchangeFromViewHolder.chat_time, message.getSendTime());

        // HH:mm is the 24-hour clock in the device's default time zone, for example 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String timestamp = format.format(new Date(message.getSendTime()));
        if (timestamp != null) {
            mutualExchangeFromViewHolder.tv_time.setText(timestamp);
            // INVISIBLE hides the label but keeps its space in the layout, unlike GONE.
            mutualExchangeFromViewHolder.tv_time.setVisibility(View.INVISIBLE);
        }


        mutualExchangeFromViewHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onImageSelected(message.getContent(), 4);
            }
        });
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);

        String from = (message.getFromname() == null || message.getFromname().equals("")) ? message.getDestid() + "" : message.getFromname();
        mutualExchangeFromViewHolder.beizhu.setText(from + context.getString(R.string.need_mutual));

        switch (message.getPackgaeStatus()) {
            case 0:
                // 未被领取的红包
                mutualExchangeFromViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_w));
                mutualExchangeFromViewHolder.contentText.setVisibility(View.GONE);
                break;
            case 1:
                mutualExchangeFromViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                mutualExchangeFromViewHolder.contentText.setVisibility(View.VISIBLE);
                mutualExchangeFromViewHolder.contentText.setText(context.getString(R.string.amount_exchange_success));
                break;
            case 2:
                // 过期的红包
                mutualExchangeFromViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                mutualExchangeFromViewHolder.contentText.setVisibility(View.VISIBLE);
                mutualExchangeFromViewHolder.contentText.setText(context.getString(R.string.expired));
                break;
        }


    }

    //自己接收
    private void bindIncomingTransfer(FromuserTranferViewHolder viewHolder, final ImMessage message, final int position) {

        // 加载头像
        com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), viewHolder.headicon);
        viewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        String sendTime = message.getSendTime() + "";
        //get the send time of the previous message
        int index = position == 0 ? 0 : position - 1;
        String prevSendTime = messages.get(index).getSendTime() + "";
        sendTime = formatSendTime(sendTime, prevSendTime);
        showChatTime(position, sendTime, viewHolder.chatTime, message.getSendTime());


        // If parsing returns null, the amount, background and note keep whatever the recycled view
        // showed last. The click handler below is still attached either way.
        TransferEntivity mTransferEntivity = ChatHelper.parseTransferEntity(message.getContent());
        if (mTransferEntivity != null) {
            // For example, amount 12.5 with currency name CNY shows as "12.5 CNY".
            viewHolder.txtMoney.setText(mTransferEntivity.getAmount() + " " + mTransferEntivity.getCurrencyName());
            // For a received transfer, 0 waits for confirmation, 1 is collected and 2 has timed
            // out. Other values leave the view as it was.
            switch (message.getPackgaeStatus()) {

                case 0:
                    viewHolder.relativeTransfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_w));
                    viewHolder.txtBeizhu.setText(context.getString(R.string.confirm_transfer));
                    break;
                case 1:
                    viewHolder.relativeTransfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                    viewHolder.txtBeizhu.setText(context.getString(R.string.collection_success));
                    break;
                case 2:
                    viewHolder.relativeTransfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                    viewHolder.txtBeizhu.setText(context.getString(R.string.transfer_time_out));
                    break;

            }

        }

        viewHolder.relativeTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onImageSelected(message.getContent(), 2);
            }
        });
    }

    //自己
    private void bindOutgoingTransfer(OutgoingTransferHolder mHolder, final ImMessage message, final int position) {
        applyShowState(mHolder.robot);
        // 加载头像
        com.yuyh.library.utils.e.d(context, avatarUrl, mHolder.headicon);
        mHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);
            }
        });
        switch (1) {
            case 1:
                mHolder.sendFailImg.clearAnimation();
                mHolder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                mHolder.sendFailImg.clearAnimation();
                mHolder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                mHolder.sendFailImg.setVisibility(View.VISIBLE);
                mHolder.sendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onDelete(position);
                        }
                    }
                });
                break;
            case 3:
                mHolder.sendFailImg.clearAnimation();
                mHolder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                mHolder.sendFailImg.setVisibility(View.VISIBLE);
                break;

        }


        String sendTime = message.getSendTime() + "";
        //get the send time of the previous message
        int index = position == 0 ? 0 : position - 1;
        String prevSendTime = messages.get(index).getSendTime() + "";
        sendTime = formatSendTime(sendTime, prevSendTime);

        showChatTime(position, sendTime, mHolder.chat_time, message.getSendTime());
        mHolder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onImageSelected(message.getContent(), 3);
            }
        });


        TransferEntivity mTransferEntivity = ChatHelper.parseTransferEntity(message.getContent());
        if (mTransferEntivity != null) {

            mHolder.txt_money.setText(mTransferEntivity.getAmount() + " " + mTransferEntivity.getCurrencyName());
            // For a sent transfer, 0 is pending and shows the note, 1 succeeded and 2 expired.
            switch (message.getPackgaeStatus()) {

                case 0:
                    mHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l_w));

                    // 判断转账信息是否为空值
                    String str = !mabeijianxi.camera.a.d.oM(mTransferEntivity.getMsg())
                            ? mTransferEntivity.getMsg() : context.getString(R.string.check_details);
                    mHolder.beizhu.setText(str);

                    break;
                case 1:
                    mHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                    mHolder.beizhu.setText(context.getString(R.string.transfer_success));

                    break;
                case 2:
                    mHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                    // Two resource strings joined by a space form a single label.
                    mHolder.beizhu.setText(context.getString(R.string.chat_bottom_tran) + " " + context.getString(R.string.expired));
                    break;
            }

        }

    }

    /**
     * 对方
     */
    private void bindIncomingMessage(FromuserReadandDelViewHolder fromuserViewHolder, final ImMessage message, final int position) {
        com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), fromuserViewHolder.headicon);
        fromuserViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 0);
            }
        });

        String sendTime = message.getSendTime() + "";
        //get the send time of the previous message
        int index = position == 0 ? 0 : position - 1;
        String prevSendTime = messages.get(index).getSendTime() + "";
        sendTime = formatSendTime(sendTime, prevSendTime);
        showChatTime(position, sendTime, fromuserViewHolder.chatTime, message.getSendTime());

        // 未读消息：标记为已读并通知已读回执
        if (!message.isRead()) {
            // A message counts as read as soon as its row is bound, that is, shown. If no stored
            // row matches the id, only the in-memory flag below changes.
            ImMessage storedMessage = ImMessage.findById(ImMessage.class, message.getId());
            if (storedMessage != null) {
                storedMessage.setRead(true);
                storedMessage.save();
            }
            // Setting the in-memory flag keeps a later rebind of this same object, for example on
            // scroll, from saving again and sending a second receipt.
            message.setRead(true);
            if (this.lastReadTime == -1) {
                this.lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readTime = this.lastReadTime;
            List<String> msgIds = new ArrayList<>();
            msgIds.add(message.getMsgId());
            // Receipts go out one id per call. The list is cleared right after the call returns,
            // so a listener that keeps it must copy it first.
            readReceiptListener.onMessagesRead(msgIds);
            msgIds.clear();
        }

        fromuserViewHolder.imageMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    // The popup is built and onConfirm is called on the initial press, with no
                    // long-press delay.
                    case MotionEvent.ACTION_DOWN: //按下
                        Log.i("info", "按下");
                        final XPopup.Builder attachpopup = createImagePopup(fromuserViewHolder.imageMessage);

                        longClickListener.onConfirm(position, 36, attachpopup);
                        break;
                    case MotionEvent.ACTION_UP:  //抬起
                        Log.i("info", "抬起");
                        // onItemDelete is called on both lift and cancel, so the listener hears
                        // about every way the press can end.
                        if (tapListener != null) {
                            tapListener.onItemDelete(position);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        Log.i("info", "移动");
                        break;
                    // When the list starts scrolling it takes over the gesture, and this view
                    // receives ACTION_CANCEL instead of ACTION_UP.
                    case MotionEvent.ACTION_CANCEL: //取消
                        if (tapListener != null) {
                            tapListener.onItemDelete(position);
                        }
                        break;
                }

                // Returning true claims the whole gesture, so the following MOVE, UP and CANCEL
                // events reach this listener. Without it the view's own click and long-click
                // handling never runs.
                return true;

            }

        });
    }

    /**
     * 自己
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindOutgoingMessage(TouserReadandDelViewHolder touserViewHolder, final ImMessage message, final int position) {
        com.yuyh.library.utils.e.d(context, avatarUrl, touserViewHolder.headicon);
        touserViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);


            }
        });

        // 0 is sending and shows a spinning icon. 1 is sent and hides the icon. 2 is failed, and
        // tapping the icon calls resendListener. 3 shows the failed icon without adding a click
        // handler.
        switch (message.getSendState()) {
            case 0:
                // 旋转，表示发送中
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                // 匀速
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                // -1 equals Animation.INFINITE, so the icon spins until clearAnimation runs for
                // another state.
                loadingAnimation2.setRepeatCount(-1);
                touserViewHolder.mysendFailImg.setBackgroundResource(R.mipmap.loading);
                touserViewHolder.mysendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();

                touserViewHolder.mysendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                touserViewHolder.mysendFailImg.clearAnimation();
                touserViewHolder.mysendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                // 发送失败
                touserViewHolder.mysendFailImg.clearAnimation();
                touserViewHolder.mysendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                touserViewHolder.mysendFailImg.setVisibility(View.VISIBLE);

                touserViewHolder.mysendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onDelete(position);
                        }
                    }
                });
                break;
            case 3:
                touserViewHolder.mysendFailImg.clearAnimation();
                touserViewHolder.mysendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                touserViewHolder.mysendFailImg.setVisibility(View.VISIBLE);


                break;
        }

        // 已读未读
        if (message.isRead()) {
            // 已读
            touserViewHolder.tvRead.setText("已读");
        } else {
            // 未读
            touserViewHolder.tvRead.setText("未读");
        }
        touserViewHolder.tvRead.setVisibility(View.GONE);
        String sendTime = message.getSendTime() + "";
        //get the send time of the previous message
        int index = position == 0 ? 0 : position - 1;
        String prevSendTime = messages.get(index).getSendTime() + "";
        sendTime = formatSendTime(sendTime, prevSendTime);
        showChatTime(position, sendTime, touserViewHolder.mychatTime, message.getSendTime());


        touserViewHolder.imageGroup.setVisibility(View.VISIBLE);

        touserViewHolder.imageMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        com.yuyh.library.utils.b.a.C("info", "按下");
                        final XPopup.Builder attachpopup = createImagePopup(touserViewHolder.imageMessage);

                        longClickListener.onConfirm(position, 36, attachpopup);
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        com.yuyh.library.utils.b.a.C("info", "移动");
                        break;
                    case MotionEvent.ACTION_UP:  //抬起
                        com.yuyh.library.utils.b.a.C("info", "抬起");
                        if (tapListener != null) {
                            tapListener.onItemDelete(position);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL: //取消
                        com.yuyh.library.utils.b.a.C("info", "取消");
                        if (tapListener != null) {
                            tapListener.onItemDelete(position);
                        }
                        break;

                    // getAction() is not masked here, so this case matches only when the pointer
                    // at index 0 lifts while others stay down. A different pointer lifting reports
                    // another value and matches no case.
                    case MotionEvent.ACTION_POINTER_UP:
                        com.yuyh.library.utils.b.a.C("info", "抬起2");
                        if (tapListener != null) {
                            tapListener.onItemDelete(position);
                        }
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        com.yuyh.library.utils.b.a.C("info", "触摸动作超出边界");
                        if (tapListener != null) {
                            tapListener.onItemDelete(position);
                        }
                        break;
                }

                return true;

            }

        });


    }


}
