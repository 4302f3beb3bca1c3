package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.view.FileLoadProgressBar;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */

public class ChatListViewAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so an adapter with no data has no null to guard against. getView
     * reads it by position, so every position ListView asks for must lie inside this list.
     */
    private List<ImMessage> messages = new ArrayList<>();
    /**
     * Must be set before the first getView call. Every branch that builds a new row inflates
     * through it.
     */
    private LayoutInflater mLayoutInflater;

    public interface OnDataChangedListener {
        void onRetry();
    }

    static class MsgViewHolder {
        @BindView(R.id.content)
        TextView bqmmMessageText;
        @BindView(R.id.chat_time)
        TextView chatTime;
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.name)
        TextView name;

        MsgViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used only by case 39, together with layout_isdelete_item.
     */
    static class DeleteViewHolder {
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.tv_withdraw)
        TextView tvWithdraw;

        DeleteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One holder serves case 68, the grouped withdraw cases and the default branch. It binds only
     * tv_withdraw, so all of them can share layout_withdraw_item and recycle each other's rows.
     */
    static class CallViewHolder {
        @BindView(R.id.tv_withdraw)
        TextView tvWithdraw;

        CallViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserEmojiViewHolder {
        @BindView(R.id.chat_time)
        TextView chatTime;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.content_fy)
        GifTextView contentFy;
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.name)
        TextView name;

        FromuserEmojiViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TouserEmojiViewHolder {
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.mychat_time)
        TextView mychatTime;
        @BindView(R.id.mycontent)
        TextView mycontent;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.iv_root)
        ImageView robot;
        @BindView(R.id.tv_read)
        TextView tvRead;

        TouserEmojiViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserLocationViewHolder {
        @BindView(R.id.chat_time)
        TextView chatTime;
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.image_message)
        ImageView imageMessage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_addr)
        TextView tvAddr;

        FromuserLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TouserLocationViewHolder {
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.image_group)
        RelativeLayout imageGroup;
        @BindView(R.id.image_message)
        ImageView imageMessage;
        @BindView(R.id.mychat_time)
        TextView mychatTime;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.iv_root)
        ImageView robot;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_read)
        TextView tvRead;

        TouserLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserReadandDelViewHolder {
        @BindView(R.id.chat_time)
        TextView chatTime;
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.image_message)
        BubbleImageView imageMessage;
        @BindView(R.id.name)
        TextView name;

        FromuserReadandDelViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TouserReadandDelViewHolder {
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.image_grop)
        LinearLayout imageGroup;
        @BindView(R.id.image_message)
        BubbleImageView imageMessage;
        @BindView(R.id.mychat_time)
        TextView mychatTime;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_read)
        TextView tvRead;

        TouserReadandDelViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the ViewHolder field storage is used here, as a view tag inside a BaseAdapter; no
     * RecyclerView is involved. As a non-static inner class it keeps a reference to the adapter
     * for as long as the row's tag holds it.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public MessageViewHolder(View view) {
            // RecyclerView.ViewHolder rejects a null itemView, so the inflated view must exist
            // before this constructor runs.
            super(view);
            chatTime = (TextView) view.findViewById(R.id.chatTime);
            textView = (TextView) view.findViewById(R.id.text);
            tvType = (TextView) view.findViewById(R.id.tvRedEnvelopes);
        }
    }

    static class FromuserTranferViewHolder {
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.chat_time)
        TextView chatTime;
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.relative_transfer)
        RelativeLayout relativeTransfer;
        @BindView(R.id.txt_beizhu)
        TextView txtBeizhu;
        @BindView(R.id.txt_money)
        TextView txtMoney;

        FromuserTranferViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface HeadClickListener {
        void onHeadClick(int type, int position);
    }

    /**
     * Its private fields are written directly by getView. Java allows that because this class is
     * nested in the adapter. Case 69 assigns every field.
     */
    public class SystemMessageViewHolder {
        private TextView chatTime;
        private ImageView headicon;
        private ImageView logoImage;
        private TextView tvBottom;
        private TextView tvReason;
        private RelativeLayout relativeLayout;
        private TextView tvStatus;
        private TextView tvTitle;
    }

    /**
     * Filled by hand in case 9, which assigns every field, robot included.
     */
    public class OutgoingTransferHolder {
        private TextView beizhu;
        private TextView buttom;
        private TextView chat_time;
        private ImageView sendFailImg;
        private ImageView hbImage;
        private ImageView headicon;
        private RelativeLayout relative_transfer;
        public ImageView robot;
        private TextView txt_money;
    }

    /**
     * Case 42 casts relative_redpacket to RelativeLayout. The sent layout in case 41 casts the
     * same id to LinearLayout, so each layout has to keep the matching view class or the cast
     * fails.
     */
    public class ExchangeFromViewHolder {
        private TextView beizhu;
        private TextView chat_time;
        private TextView moneyText;
        private RelativeLayout redPacketLayout;
        private ImageView headicon;
        private TextView tv_time;
    }

    /**
     * Every row is inflated with a null parent, which lint reports as InflateParams. With no
     * parent the root layout_* attributes of each item layout are dropped.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Throws IndexOutOfBoundsException for a position outside messages. The adapter's reported
        // count has to match this list's size.
        ImMessage message = messages.get(position);
        // Every case and the default assign view. Only the guarded branches can still end with
        // null, when there is no convertView and inflation itself throws.
        View view = null;

        // Each case relies on convertView having been built by that same case, or by one with the
        // same layout and holder class. ListView recycles by item view type, so the type reported
        // for a position has to match the branch taken here, or the tag casts below fail.
        switch (getItemViewType(position)) {
            case 0: { //接收文字
                MsgViewHolder msgViewHolder;
                // New row: inflate, build the holder once and store it as the tag. Recycled row:
                // take the holder back from the tag and rebind it. Every branch below follows this
                // pattern.
                if(convertView == null) {
                    // Passing null as the root means the inflated view is returned unattached.
                    // ListView attaches it itself.
                    view = mLayoutInflater.inflate(R.layout.layout_msgfrom_list_item, null);
                    msgViewHolder = new MsgViewHolder(view);
                    view.setTag(msgViewHolder);
                } else {
                    // Unguarded cast. A recycled view carrying another holder class throws
                    // ClassCastException here.
                    msgViewHolder = (MsgViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindTextMessage(msgViewHolder, message, position);

                break;
            }
            case 2: {   //接收图片

                ImageMessageHolder imageMessageHolder;
                if(convertView == null) {
                    imageMessageHolder = new ImageMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_imagefrom_list_item, null);
                    imageMessageHolder.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    imageMessageHolder.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    imageMessageHolder.imageView = (ImageView) view.findViewById(R.id.image_message);
                    imageMessageHolder.thumbnailView = (ImageView) view.findViewById(R.id.img_load);
                    view.setTag(imageMessageHolder);
                } else {
                    imageMessageHolder = (ImageMessageHolder) convertView.getTag();
                    view = convertView;
                }

                // 加载进度动画
                startLoadingAnimation(imageMessageHolder.thumbnailView);
                // The loading animation above starts on every call, recycled rows included, and
                // only then is the message bound.
                bindImageMessage(imageMessageHolder, message, position);

                break;
            }
            case 3: {    //发送图片

                ImageToViewHolder imageToViewHolder;
                if(convertView == null) {

                    imageToViewHolder = new ImageToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_imageto_list_item, null);
                    imageToViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    imageToViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    imageToViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    imageToViewHolder.imageBubble = (LinearLayout) view.findViewById(R.id.image_grop);
                    imageToViewHolder.imageIcon = (ImageView) view.findViewById(R.id.image_message);
                    imageToViewHolder.tvRead = (TextView) view.findViewById(R.id.tv_read);
                    imageToViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(imageToViewHolder);
                } else {
                    imageToViewHolder = (ImageToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentImageMessage(imageToViewHolder, message, position);

                break;
            }
            case 4: {    //接收语音

                FromuserRichTextViewHolder holder;
                if(convertView == null) {
                    holder = new FromuserRichTextViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_voicefrom_list_item, null);
                    holder.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    holder.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    // Field names do not follow the ids. leftContainer holds voice_group,
                    // contentText holds voice_time, dividerView the receiver_voice_unread view,
                    // rightContainer voice_receiver_image and bottomDivider the recorder animation
                    // view.
                    holder.leftContainer = (LinearLayout) view.findViewById(R.id.voice_group);
                    holder.contentText = (TextView) view.findViewById(R.id.voice_time);
                    holder.dividerView = view.findViewById(R.id.receiver_voice_unread);
                    holder.rightContainer = (LinearLayout) view.findViewById(R.id.voice_receiver_image);
                    holder.bottomDivider = view.findViewById(R.id.id_receiver_recorder_anim);
                    view.setTag(holder);
                } else {
                    holder = (FromuserRichTextViewHolder) convertView.getTag();
                    view = convertView;
                }


                bindVoiceMessage(holder, message, position);

                break;
            }
            case 5: {    //发送语音
                VoiceToViewHolder voiceToViewHolder;
                if(convertView == null) {
                    voiceToViewHolder = new VoiceToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_voiceto_list_item, null);
                    voiceToViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    voiceToViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    voiceToViewHolder.voiceGroup = (LinearLayout) view.findViewById(R.id.voice_group);
                    voiceToViewHolder.voiceTime = (TextView) view.findViewById(R.id.voice_time);
                    voiceToViewHolder.voiceImage = (LinearLayout) view.findViewById(R.id.voice_image);
                    voiceToViewHolder.recorderAnim = view.findViewById(R.id.id_recorder_anim);
                    voiceToViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    voiceToViewHolder.readText = (TextView) view.findViewById(R.id.tv_read);
                    voiceToViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(voiceToViewHolder);
                } else {
                    voiceToViewHolder = (VoiceToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentVoiceMessage(voiceToViewHolder, message, position);

                break;
            }
            case 6: {    //接收红包
                CardMessageHolder redPacketReceiver;
                if(convertView == null) {
                    // CardMessageHolder is shared by cases 6, 63, 65 and 67, each with its own
                    // layout. Here statusIcon, buttom, amountText and cardDetail stay null, so
                    // bindReceivedRedPacket gets a holder without them.
                    redPacketReceiver = new CardMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_redpacketfrom_list_item, null);
                    redPacketReceiver.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    redPacketReceiver.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    redPacketReceiver.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    redPacketReceiver.cardContainer = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    redPacketReceiver.cardTitle = (TextView) view.findViewById(R.id.tv_redpackage_status);
                    view.setTag(redPacketReceiver);
                } else {
                    redPacketReceiver = (CardMessageHolder) convertView.getTag();
                    view = convertView;
                }

                bindReceivedRedPacket(redPacketReceiver, message, position);

                break;
            }
            case 7: {     //发送红包

                // RedPacketToViewHolder is shared by cases 7, 62, 64 and 66. Here statusIcon,
                // buttom, cardStatus and cardDetail stay null, so bindSentRedPacket gets a holder
                // without them.
                RedPacketToViewHolder redPacketText_sent;
                if(convertView == null) {
                    redPacketText_sent = new RedPacketToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_redpacketto_list_item, null);
                    redPacketText_sent.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    redPacketText_sent.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    redPacketText_sent.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    redPacketText_sent.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    redPacketText_sent.bubbleLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    redPacketText_sent.cardTitle = (TextView) view.findViewById(R.id.tv_redpackage_status);
                    redPacketText_sent.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(redPacketText_sent);
                } else {
                    redPacketText_sent = (RedPacketToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentRedPacket(redPacketText_sent, message, position);

                break;
            }
            case 8: { //提示消息

                // Cases 8, 11, 12, 13, 14, 33, 43, 44, 45 and 46 all inflate
                // common_little_tips_item with MessageViewHolder. A row recycled from any of them
                // therefore casts cleanly here; they differ only in the bind method called.
                MessageViewHolder remittanceReceiversSentViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    remittanceReceiversSentViewHolder = new MessageViewHolder(view);
                    view.setTag(remittanceReceiversSentViewHolder);
                } else {
                    remittanceReceiversSentViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindOtherRedPacketReceive(remittanceReceiversSentViewHolder, message, position);

                break;
            }
            case 9: {  //发送转账
                OutgoingTransferHolder remittanceReceivedViewHolder;
                if(convertView == null) {
                    remittanceReceivedViewHolder = new OutgoingTransferHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_transferto_list_item, null);
                    remittanceReceivedViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    remittanceReceivedViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    remittanceReceivedViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    remittanceReceivedViewHolder.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    remittanceReceivedViewHolder.txt_money = (TextView) view.findViewById(R.id.txt_money);
                    remittanceReceivedViewHolder.relative_transfer = (RelativeLayout) view.findViewById(R.id.relative_transfer);
                    remittanceReceivedViewHolder.hbImage = (ImageView) view.findViewById(R.id.image_hb);
                    remittanceReceivedViewHolder.buttom = (TextView) view.findViewById(R.id.buttom);
                    remittanceReceivedViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(remittanceReceivedViewHolder);
                } else {
                    remittanceReceivedViewHolder = (OutgoingTransferHolder) convertView.getTag();
                    view = convertView;
                }

                bindOutgoingTransfer(remittanceReceivedViewHolder, message, position);

                break;
            }
            case 10: {  //接收转账

                FromuserTranferViewHolder remittanceSentViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_transferfrom_list_item, null);
                    remittanceSentViewHolder = new FromuserTranferViewHolder(view);
                    view.setTag(remittanceSentViewHolder);
                } else {
                    remittanceSentViewHolder = (FromuserTranferViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindIncomingTransfer(remittanceSentViewHolder, message, position);

                break;
            }
            case 11: { //提示消息
                MessageViewHolder transferTipViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    transferTipViewHolder = new MessageViewHolder(view);
                    view.setTag(transferTipViewHolder);
                } else {
                    transferTipViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindTransferTip(transferTipViewHolder, message, position);

                break;
            }
            case 12: { //提示消息
                MessageViewHolder moneyReceivedViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    moneyReceivedViewHolder = new MessageViewHolder(view);
                    view.setTag(moneyReceivedViewHolder);
                } else {
                    moneyReceivedViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindMoneyReceived(moneyReceivedViewHolder, message, position);

                break;
            }
            case 13: { //提示消息
                MessageViewHolder receivedRedPacketFinishViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    receivedRedPacketFinishViewHolder = new MessageViewHolder(view);
                    view.setTag(receivedRedPacketFinishViewHolder);
                } else {
                    receivedRedPacketFinishViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindTransferSettled(receivedRedPacketFinishViewHolder, message, position);

                break;
            }
            case 14: { //提示消息

                MessageViewHolder remittancRedpacketFinishViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    remittancRedpacketFinishViewHolder = new MessageViewHolder(view);
                    view.setTag(remittancRedpacketFinishViewHolder);
                } else {
                    remittancRedpacketFinishViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindRedPacketOpened(remittancRedpacketFinishViewHolder, message, position);

                break;
            }
            case 15: {//发送位置信息

                TouserLocationViewHolder locationViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_locationto_list_item, null);
                    locationViewHolder = new TouserLocationViewHolder(view);
                    // The robot field is written here after the ButterKnife constructor has
                    // already run.
                    locationViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(locationViewHolder);
                } else {
                    locationViewHolder = (TouserLocationViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindTouserLocation(locationViewHolder, message, position);

                break;
            }
            case 16: {    //接收位置信息

                FromuserLocationViewHolder timeReceiverViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_locationfrom_list_item, null);
                    timeReceiverViewHolder = new FromuserLocationViewHolder(view);
                    view.setTag(timeReceiverViewHolder);
                } else {
                    timeReceiverViewHolder = (FromuserLocationViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindFromuserLocation(timeReceiverViewHolder, message, position);

                break;
            }
            case 19: {    //发送表情
                TouserEmojiViewHolder emojiToViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_emojito_list_item, null);
                    emojiToViewHolder = new TouserEmojiViewHolder(view);
                    emojiToViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(emojiToViewHolder);
                } else {
                    emojiToViewHolder = (TouserEmojiViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindTouserEmoji(emojiToViewHolder, message, position);

                break;
            }
            case 20: {    //接收表情
                FromuserEmojiViewHolder emojiViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_emojifrom_list_item, null);
                    emojiViewHolder = new FromuserEmojiViewHolder(view);
                    view.setTag(emojiViewHolder);
                } else {
                    emojiViewHolder = (FromuserEmojiViewHolder) convertView.getTag();
                    view = convertView;
                }
                bindFromuserEmoji(emojiViewHolder, message, position);

                break;
            }
            case 21: {    //发送表情文字
                EmojiTextToViewHolder emojiTextToViewHolder;
                if(convertView == null) {
                    emojiTextToViewHolder = new EmojiTextToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_emojitextto_list_item, null);
                    emojiTextToViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    emojiTextToViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    emojiTextToViewHolder.content = (TextView) view.findViewById(R.id.mycontent);
                    emojiTextToViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    emojiTextToViewHolder.readText = (TextView) view.findViewById(R.id.tv_read);
                    emojiTextToViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(emojiTextToViewHolder);
                } else {
                    emojiTextToViewHolder = (EmojiTextToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindEmojiTextTo(emojiTextToViewHolder, message, position);

                break;
            }
            case 22: {    //接收表情文字
                EmojiTextFromViewHolder emojiTextFromViewHolder;
                if(convertView == null) {
                    emojiTextFromViewHolder = new EmojiTextFromViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_emojitextfrom_list_item, null);
                    emojiTextFromViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    emojiTextFromViewHolder.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    emojiTextFromViewHolder.bqmmMessageText = (TextView) view.findViewById(R.id.content);
                    view.setTag(emojiTextFromViewHolder);
                } else {
                    emojiTextFromViewHolder = (EmojiTextFromViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindEmojiTextFrom(emojiTextFromViewHolder, message, position);

                break;
            }
            case 25: { //发送文件

                FileToViewHolder fileSend;
                if(convertView == null ) {
                    fileSend = new FileToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_fileto_list_item, null);
                    fileSend.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    fileSend.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    fileSend.actionLayout = (RelativeLayout) view.findViewById(R.id.image_group);
                    // Field names do not follow the ids. cancelIcon holds mysend_fail_img and
                    // fileDetail holds tv_read.
                    fileSend.cancelIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    fileSend.fileDetail = (TextView) view.findViewById(R.id.tv_read);

                    fileSend.fileName = (TextView) view.findViewById(R.id.file_name);
                    fileSend.fileSize = (TextView) view.findViewById(R.id.file_size);
                    fileSend.fileStatus = (TextView) view.findViewById(R.id.file_state);
                    fileSend.fileIcon = (ImageView) view.findViewById(R.id.file_icon);

                    fileSend.loadingBar = (ProgressBar) view.findViewById(R.id.progressbar);
                    fileSend.robot = (ImageView) view.findViewById(R.id.iv_root);
                    fileSend.fileProgress = (FileLoadProgressBar) view.findViewById(R.id.file_progress);
                    view.setTag(fileSend);
                } else {
                    fileSend = (FileToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSendFile(fileSend, message, position);

                break;
            }
            case 26: { //接收文件
                FileMessageHolder fileReceiver;
                if(convertView == null) {
                    fileReceiver = new FileMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_filefrom_list_item, null);
                    fileReceiver.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    fileReceiver.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    fileReceiver.fileIcon = (ImageView) view.findViewById(R.id.file_icon);
                    fileReceiver.fileName = (TextView) view.findViewById(R.id.file_name);
                    fileReceiver.fileSize = (TextView) view.findViewById(R.id.file_size);
                    fileReceiver.fileStatus = (TextView) view.findViewById(R.id.file_state);
                    fileReceiver.loadingBar = (ProgressBar) view.findViewById(R.id.progressbar);
                    fileReceiver.fileContainer = (RelativeLayout) view.findViewById(R.id.relative_file);
                    fileReceiver.fileProgress = (FileLoadProgressBar) view.findViewById(R.id.file_progress);
                    // fileTypeIcon holds the mysend_fail_img view of the received-file layout.
                    fileReceiver.fileTypeIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    view.setTag(fileReceiver);
                } else {
                    fileReceiver = (FileMessageHolder) convertView.getTag();
                    view = convertView;
                }


                bindFileMessage(fileReceiver, message, position);
                break;
            }
            case 27: { //发送视频
                VideoToViewHolder videoSend;
                if(convertView == null) {
                    videoSend = new VideoToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_vedioto_list_item, null);
                    videoSend.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    videoSend.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    videoSend.imageGroup = (RelativeLayout) view.findViewById(R.id.image_group);
                    videoSend.imageMessage = (ImageView) view.findViewById(R.id.image_message);
                    videoSend.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    videoSend.readText = (TextView) view.findViewById(R.id.tv_read);
                    videoSend.videoTime = (TextView) view.findViewById(R.id.tv_videotime);
                    videoSend.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(videoSend);
                } else {
                    videoSend = (VideoToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentVideo(videoSend, message, position);

                break;
            }
            case 28: { //接收视频
                VideoFromViewHolder videoReceiver;
                if(convertView == null) {
                    videoReceiver = new VideoFromViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_vediofrom_list_item, null);
                    videoReceiver.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    videoReceiver.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    videoReceiver.imageMessage = (ImageView) view.findViewById(R.id.image_message);
                    videoReceiver.videoTime = (TextView) view.findViewById(R.id.tv_videotime);
                    view.setTag(videoReceiver);
                } else {
                    videoReceiver = (VideoFromViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindVideoMessage(videoReceiver, message, position);

                break;
            }
            case 33: { //提示消息
                MessageViewHolder remittanceRedPacketFinishViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    remittanceRedPacketFinishViewHolder = new MessageViewHolder(view);
                    view.setTag(remittanceRedPacketFinishViewHolder);
                } else {
                    remittanceRedPacketFinishViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindRedPacketFinished(remittanceRedPacketFinishViewHolder, message, position);

                break;
            }
            case 36: { //发送阅后即焚

                TouserReadandDelViewHolder readanddelSentViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_readdeleteto_list_item, null);
                    readanddelSentViewHolder = new TouserReadandDelViewHolder(view);
                    view.setTag(readanddelSentViewHolder);
                } else {
                    readanddelSentViewHolder = (TouserReadandDelViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindOutgoingMessage(readanddelSentViewHolder, message, position);

                break;
            }
            case 37: { //接收阅后即焚

                FromuserReadandDelViewHolder readanddelReceiverViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_readdeletefrom_list_item, null);
                    readanddelReceiverViewHolder = new FromuserReadandDelViewHolder(view);
                    view.setTag(readanddelReceiverViewHolder);
                } else {
                    readanddelReceiverViewHolder = (FromuserReadandDelViewHolder) convertView.getTag();
                    view = convertView;
                }


                bindIncomingMessage(readanddelReceiverViewHolder, message, position);

                break;
            }
            case 39: { //已被删除提示
                // 出错时返回已有的视图
                view = convertView;
                // view already holds convertView, so a failed tag cast leaves the recycled row
                // returned unbound. If inflation succeeded and binding then throws, the new view
                // is returned with a partial bind. If there was no convertView and inflation
                // throws, null is returned. The exception is only logged, with the message's two
                // type values.
                try {
                    DeleteViewHolder sysTipsViewHolder;
                    if(convertView != null) {
                        sysTipsViewHolder = (DeleteViewHolder) convertView.getTag();
                    } else {
                        view = mLayoutInflater.inflate(R.layout.layout_isdelete_item, null);
                        sysTipsViewHolder = new DeleteViewHolder(view);
                        view.setTag(sysTipsViewHolder);
                    }

                    // Unlike most binders this one takes no position.
                    bindVerifyFriendTip(sysTipsViewHolder, message);
                } catch (Exception e) {
                    Log.i("info", "e===" + message.getMessageType() + "+++" + message.getType());
                }

                break;
            }
            case 41: {    //发送互换
                ExchangeToViewHolder exchangeSent;
                if(convertView == null) {
                    exchangeSent = new ExchangeToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_mutualexchangeto_list_item, null);
                    exchangeSent.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    exchangeSent.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    exchangeSent.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    exchangeSent.moneyText = (TextView) view.findViewById(R.id.txt_money);
                    // Cast to LinearLayout here; the received layout in case 42 uses
                    // RelativeLayout for the same id.
                    exchangeSent.redPacketLayout = (LinearLayout) view.findViewById(R.id.relative_redpacket);
                    exchangeSent.relative_transfer = (RelativeLayout) view.findViewById(R.id.relative_transfer);
                    exchangeSent.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(exchangeSent);
                } else {
                    exchangeSent = (ExchangeToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentExchange(exchangeSent, message, position);

                break;
            }
            case 42: {    //接收互换
                ExchangeFromViewHolder exchangeReceiver;
                if(convertView == null) {
                    exchangeReceiver = new ExchangeFromViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_mutualexchangefrom_list_item, null);
                    exchangeReceiver.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    exchangeReceiver.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    exchangeReceiver.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    exchangeReceiver.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    exchangeReceiver.moneyText = (TextView) view.findViewById(R.id.txt_money);
                    exchangeReceiver.redPacketLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    view.setTag(exchangeReceiver);
                } else {
                    exchangeReceiver = (ExchangeFromViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindReceivedExchange(exchangeReceiver, message, position);

                break;
            }
            case 43: { //提示消息
                MessageViewHolder receivedRedPacketTipViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    receivedRedPacketTipViewHolder = new MessageViewHolder(view);
                    view.setTag(receivedRedPacketTipViewHolder);
                } else {
                    receivedRedPacketTipViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindReceivedRedPacketTip(receivedRedPacketTipViewHolder, message, position);

                break;
            }
            case 44: { //提示消息
                MessageViewHolder entrustViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    entrustViewHolder = new MessageViewHolder(view);
                    view.setTag(entrustViewHolder);
                } else {
                    entrustViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindContractSettled(entrustViewHolder, message, position);

                break;
            }
            case 45: { //提示消息

                MessageViewHolder remittanceReceivedSentViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    remittanceReceivedSentViewHolder = new MessageViewHolder(view);
                    view.setTag(remittanceReceivedSentViewHolder);
                } else {
                    remittanceReceivedSentViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindRedPacketReceive(remittanceReceivedSentViewHolder, message, position);

                break;
            }
            case 46: {  //提示消息
                MessageViewHolder invalidViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.common_little_tips_item, null);
                    invalidViewHolder = new MessageViewHolder(view);
                    view.setTag(invalidViewHolder);
                } else {
                    invalidViewHolder = (MessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindContractReceive(invalidViewHolder, message, position);

                break;
            }
            case 62: { //发送
                RedPacketToViewHolder sendItem;
                if(convertView == null) {
                    // Same holder class as case 7, but this layout also fills statusIcon and
                    // buttom. cardStatus and cardDetail stay null.
                    sendItem = new RedPacketToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_send_list_item, null);
                    sendItem.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    sendItem.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    sendItem.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    sendItem.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    sendItem.bubbleLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    sendItem.cardTitle = (TextView) view.findViewById(R.id.tv_redpackage_status);
                    sendItem.statusIcon = (ImageView) view.findViewById(R.id.image_hb);
                    sendItem.buttom = (TextView) view.findViewById(R.id.buttom);
                    sendItem.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(sendItem);
                } else {
                    sendItem = (RedPacketToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSendItem(sendItem, message, position);

                break;
            }
            case 63: { //接收
                CardMessageHolder receiveItem;
                if(convertView == null) {
                    receiveItem = new CardMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_receive_list_item, null);
                    receiveItem.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    receiveItem.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    receiveItem.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    receiveItem.cardContainer = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    receiveItem.cardTitle = (TextView) view.findViewById(R.id.tv_redpackage_status);
                    receiveItem.statusIcon = (ImageView) view.findViewById(R.id.image_hb);
                    receiveItem.buttom = (TextView) view.findViewById(R.id.buttom);
                    view.setTag(receiveItem);
                } else {
                    receiveItem = (CardMessageHolder) convertView.getTag();
                    view = convertView;
                }

                bindReceiveItem(receiveItem, message, position);

                break;
            }
            case 64: {//C2C发送
                RedPacketToViewHolder c2cSent;
                if(convertView == null) {
                    c2cSent = new RedPacketToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_c2c_send_list_item, null);
                    // No casts are needed because findViewById is generic in the platform and
                    // support library. That needs compileSdk 26 or newer; older levels require the
                    // explicit casts used elsewhere in this method.
                    c2cSent.headicon = view.findViewById(R.id.tb_my_user_icon);
                    c2cSent.chat_time = view.findViewById(R.id.mychat_time);
                    c2cSent.sendFailImg = view.findViewById(R.id.mysend_fail_img);
                    c2cSent.beizhu = view.findViewById(R.id.txt_beizhu);
                    // Only the fields set here exist for this layout. statusIcon, buttom,
                    // cardStatus and cardDetail stay null, and bindTradeCard gets the holder that
                    // way.
                    c2cSent.bubbleLayout = view.findViewById(R.id.relative_redpacket);
                    c2cSent.cardTitle = view.findViewById(R.id.tv_redpackage_status);
                    c2cSent.robot = view.findViewById(R.id.iv_root);
                    view.setTag(c2cSent);
                } else {
                    c2cSent = (RedPacketToViewHolder) convertView.getTag();
                    view = convertView;
                }
                bindTradeCard(c2cSent, message, position);
                break;
            }
            case 65: { //C2C接收
                CardMessageHolder c2cReceiver;
                if(convertView == null) {
                    c2cReceiver = new CardMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_c2c_receive_list_item, null);
                    // statusIcon, buttom, amountText and cardDetail stay null for this layout.
                    c2cReceiver.headicon = view.findViewById(R.id.tb_other_user_icon);
                    c2cReceiver.chat_time = view.findViewById(R.id.chat_time);
                    c2cReceiver.beizhu = view.findViewById(R.id.txt_beizhu);
                    c2cReceiver.cardContainer = view.findViewById(R.id.relative_redpacket);
                    c2cReceiver.cardTitle = view.findViewById(R.id.tv_redpackage_status);
                    view.setTag(c2cReceiver);
                } else {
                    c2cReceiver = (CardMessageHolder) convertView.getTag();
                    view = convertView;
                }

                bindShareCard(c2cReceiver, message, position);

                break;
            }
            case 66: {//C2C我发出的订单

                RedPacketToViewHolder orderSent;
                if(convertView == null) {
                    orderSent = new RedPacketToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_c2c_send_order_list_item, null);
                    orderSent.headicon = view.findViewById(R.id.tb_my_user_icon);
                    orderSent.chat_time = view.findViewById(R.id.mychat_time);
                    orderSent.sendFailImg = view.findViewById(R.id.mysend_fail_img);
                    orderSent.beizhu = view.findViewById(R.id.txt_beizhu);
                    orderSent.bubbleLayout = view.findViewById(R.id.relative_redpacket);
                    orderSent.cardTitle = view.findViewById(R.id.tv_redpackage_status);
                    orderSent.statusIcon = view.findViewById(R.id.image_hb);
                    orderSent.buttom = view.findViewById(R.id.buttom);
                    orderSent.robot = view.findViewById(R.id.iv_root);
                    // In the sent order layout tv_amount is stored as cardStatus. Case 67 stores
                    // the same id as amountText, so the two binders read the amount from different
                    // fields.
                    orderSent.cardStatus = view.findViewById(R.id.tv_amount);
                    orderSent.cardDetail = view.findViewById(R.id.tv_amount_name);
                    view.setTag(orderSent);
                } else {
                    orderSent = (RedPacketToViewHolder) convertView.getTag();
                    view = convertView;
                }
                bindRobotOrder(orderSent, message, position);
                break;
            }
            case 67: {//C2C接收的订单
                CardMessageHolder c2cOrderReceiver;
                if(convertView == null) {
                    c2cOrderReceiver = new CardMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_c2c_receive_order_list_item, null);
                    c2cOrderReceiver.headicon = view.findViewById(R.id.tb_other_user_icon);
                    c2cOrderReceiver.chat_time = view.findViewById(R.id.chat_time);
                    c2cOrderReceiver.beizhu = view.findViewById(R.id.txt_beizhu);
                    c2cOrderReceiver.cardContainer = view.findViewById(R.id.relative_redpacket);
                    c2cOrderReceiver.cardTitle = view.findViewById(R.id.tv_redpackage_status);
                    c2cOrderReceiver.statusIcon = view.findViewById(R.id.image_hb);
                    c2cOrderReceiver.buttom = view.findViewById(R.id.buttom);
                    // Same tv_amount id as case 66, but stored in amountText, not cardStatus.
                    c2cOrderReceiver.amountText = view.findViewById(R.id.tv_amount);
                    c2cOrderReceiver.cardDetail = view.findViewById(R.id.tv_amount_name);
                    view.setTag(c2cOrderReceiver);
                } else {
                    c2cOrderReceiver = (CardMessageHolder) convertView.getTag();
                    view = convertView;
                }
                bindOrderMessage(c2cOrderReceiver, message, position);
                break;
            }
            // Shares layout_withdraw_item and CallViewHolder with the grouped cases and the
            // default, so recycled rows interchange with them. Unlike those branches, this one has
            // no try/catch.
            case 68: { //撤回提示
                CallViewHolder receiverEntrusViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_withdraw_item, null);
                    receiverEntrusViewHolder = new CallViewHolder(view);
                    view.setTag(receiverEntrusViewHolder);
                } else {
                    receiverEntrusViewHolder = (CallViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindCallStatus(receiverEntrusViewHolder, message, position);
                break;
            }
            case 69: { //接收系统消息
                SystemMessageViewHolder systemMessageViewHolder;
                if(convertView == null) {
                    systemMessageViewHolder = new SystemMessageViewHolder();
                    view = mLayoutInflater.inflate(R.layout.item_user_system_layout, null);
                    systemMessageViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    systemMessageViewHolder.logoImage = (ImageView) view.findViewById(R.id.img_logo);
                    systemMessageViewHolder.chatTime = (TextView) view.findViewById(R.id.chat_time);
                    systemMessageViewHolder.tvReason = (TextView) view.findViewById(R.id.tv_reason);
                    systemMessageViewHolder.tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
                    systemMessageViewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_state);
                    systemMessageViewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    systemMessageViewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);

                    view.setTag(systemMessageViewHolder);
                } else {
                    systemMessageViewHolder = (SystemMessageViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSystemMessage(systemMessageViewHolder, message, position);

                break;
            }
            // All these type numbers render through one layout and one binder. Any exception is
            // caught and logged, so a bad row shows the recycled view unchanged instead of
            // stopping the list.
            case 17:
            case 18:
            case 38:
            case 40:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107: {
                // 出错时返回已有的视图
                view = convertView;
                // Same outcome rules as case 39. A failed cast or bind returns convertView or the
                // freshly inflated view, and failed inflation with no convertView returns null.
                try {
                    CallViewHolder withdrawViewHolder;
                    if(convertView != null) {
                        withdrawViewHolder = (CallViewHolder) convertView.getTag();
                    } else {
                        view = mLayoutInflater.inflate(R.layout.layout_withdraw_item, null);
                        withdrawViewHolder = new CallViewHolder(view);
                        view.setTag(withdrawViewHolder);
                    }
                    bindWithdrawTip(withdrawViewHolder, message, position);
                } catch (Exception e) {
                    Log.i("info", "e===" + message.getMessageType() + "+++" + message.getType());
                }
                break;
            }
            // Any type not listed above lands here with the withdraw layout. A recycled
            // CallViewHolder row from case 68 or the grouped cases is reused as is.
            default: {
                // 出错时返回已有的视图
                view = convertView;
                CallViewHolder otherViewHolder ;
                try {
                    if(convertView != null) {
                        otherViewHolder = (CallViewHolder) convertView.getTag();
                    } else {
                        view = mLayoutInflater.inflate(R.layout.layout_withdraw_item, null);
                        otherViewHolder = new CallViewHolder(view);
                        view.setTag(otherViewHolder);
                    }
                    // Takes no position and is wrapped in the same catch-and-log as the grouped
                    // cases.
                    bindNoTypeMessage(otherViewHolder, message);
                } catch (Exception e) {
                    Log.i("info", "e===" + message.getMessageType() + "+++" + message.getType());
                }
                break;
            }
        }

        // Either the recycled convertView or a newly inflated row whose holder is stored as its
        // tag.
        return view;
    }

}
