package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.google.gson.Gson;
import com.lxj.xpopup.a_2;
import com.my.chat.bean.CommonCardBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.TimeFormatter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView adapter for group chat rows. Each bind method fills a holder from one ImMessage and
 * takes time display from the previous message in messages.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImMessage> messages;
    private int bubbleMaxWidth;
    private int bubbleMinWidth;
    /**
     * Positions, as strings, of voice rows that show the unread dot.
     */
    public List<String> highlightedPositions = new ArrayList<>();
    /**
     * -1 means no voice row is playing.
     */
    private int playingPosition = -1;
    private MessageActionCallback cardClickListener;
    private FileClickListener redEnvelopeListener;
    private Animation loadingAnimation;
    private AvatarClickListener resendListener;
    private OnAvatarClickListener voicePlayListener;
    private HeadClickListener headClickListener;
    public LongClickCallback longClickListener;

    public interface MessageActionCallback {
        void onMessageAction(String id, int type, String fromId, String name, String url);
    }

    private void bindVoiceMessage(final MyVoiceViewHolder myVoiceViewHolder, final ImMessage message, final int position) {
        updateVisibility(myVoiceViewHolder.iv_root);
        com.yuyh.library.utils.e.d(context, ChatHelper.getCurrentUser().getHeadUrl(), myVoiceViewHolder.headicon);
        myVoiceViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(myVoiceViewHolder.headicon, message.getFromid());
            }
        });

        //发送状态,1成功，0正在发送，2失败
        switch (message.getSendState()) {
            // Each bind of a row that is still sending loads a new animation into the shared
            // loadingAnimation field and repeats it forever. Send states other than 0, 1 and 2
            // leave the icon as the last bind left it.
            case 0: {
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                myVoiceViewHolder.sendFailImage.setBackgroundResource(R.mipmap.loading);
                myVoiceViewHolder.sendFailImage.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                myVoiceViewHolder.sendFailImage.setVisibility(View.VISIBLE);
                break;
            }
            case 1: //成功
            {
                myVoiceViewHolder.sendFailImage.clearAnimation();
                myVoiceViewHolder.sendFailImage.setVisibility(View.GONE);
                break;
            }
            case 2: // 失败
            {
                myVoiceViewHolder.sendFailImage.clearAnimation();
                myVoiceViewHolder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                myVoiceViewHolder.sendFailImage.setVisibility(View.VISIBLE);
                // Resend reports the adapter position captured at bind time.
                myVoiceViewHolder.sendFailImage.setOnClickListener(view -> onResendClicked(position, view));
                break;
            }
        }

        // The first row compares its send time with itself, because it has no previous row. Any
        // other row reads the row just above it, so position must be a valid index into messages.
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, myVoiceViewHolder.chat_time, message.getSendTime());

        myVoiceViewHolder.voiceGroup.setVisibility(View.VISIBLE);
        // The unread dot is hidden first and then shown only if this row is listed. A recycled
        // holder could otherwise keep the dot from a previous row.
        if (myVoiceViewHolder.voiceUnread != null) {
            myVoiceViewHolder.voiceUnread.setVisibility(View.GONE);
        }

        // highlightedPositions holds row positions as strings, so the int position is turned into
        // a string before comparing.
        if(myVoiceViewHolder.voiceUnread!=null && highlightedPositions != null){
            for (String e : highlightedPositions) {
                if (e.equals("" + position)) {
                    myVoiceViewHolder.voiceUnread.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        //播放动画位置
        myVoiceViewHolder.recorderAnim.setId(position);
        // A recycled holder that lands on the row still playing must restart the frame animation.
        // Every other row gets the static v_anim3 frame.
        if (position == playingPosition) {
            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.drawable.voice_play_send);
            // This cast only works while voice_play_send is an AnimationDrawable resource. The
            // same holds at the second cast inside the click handler.
            AnimationDrawable animationDrawable = (AnimationDrawable) myVoiceViewHolder.recorderAnim.getBackground();
            animationDrawable.start();
        } else {
            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
        }

        // The popup builder is created once per bind, anchored on the voice bubble, and the same
        // instance is handed over on every long press.
        a_2.a popupBuilder = newPopupBuilder(myVoiceViewHolder.voiceGroup);
        myVoiceViewHolder.voiceGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position, 5, popupBuilder);
                return true;
            }
        });
        myVoiceViewHolder.voiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myVoiceViewHolder.voiceUnread != null) {
                    myVoiceViewHolder.voiceUnread.setVisibility(View.GONE);
                }
                myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
                if (position == playingPosition) {// 正在播放录音
                    // Tapping the row that is already playing only stops it.
                    resetPlayingVoice();
                } else {// 没有播放录音

                    //直接替换播放状态到当前点击
                    resetPlayingVoice();
                    playingPosition = myVoiceViewHolder.recorderAnim.getId();

                    myVoiceViewHolder.recorderAnim.setBackgroundResource(R.drawable.voice_play_send);
                    AnimationDrawable animationDrawable = (AnimationDrawable) myVoiceViewHolder.recorderAnim.getBackground();
                    animationDrawable.start();

                    // A missing file url is passed to the player as an empty string.
                    String url = message.getFileUrl() == null ? "" : message.getFileUrl();

                    if (voicePlayListener != null)
                        voicePlayListener.onAvatarClick(position);

                    // One event is posted before playback starts and another on completion.
                    EventBus.getDefault().bX("11101");

                    VoicePlayer.play(context, url, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion playingPosition drops back to -1, so no row is treated
                            // as playing on later binds. The reset frame is applied to the holder
                            // captured when this row was bound.
                            playingPosition = -1;
                            EventBus.getDefault().bX("11102");
                            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
                        }
                    }, AudioManager.STREAM_MUSIC);
                }
            }
        });
        float time2 = message.getUserVoiceTime();
        // BigDecimal takes the exact float value, rounds it half-up to one decimal, and the int
        // cast then truncates. So 3.96f becomes 4.0 and shows 4", while 3.94f becomes 3.9 and
        // shows 3".
        BigDecimal b = new BigDecimal(time2);
        float f4 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        myVoiceViewHolder.voiceTime.setText((int) f4 + "\"");

        ViewGroup.LayoutParams mLayoutParams = myVoiceViewHolder.voiceImage.getLayoutParams();
        // The width grows linearly at bubbleMaxWidth/60 per second of voice. With min 100 and max
        // 600, a 10 s clip is 100 + 100 = 200 px wide. There is no clamp, so clips longer than 60
        // s grow past min + max.
        mLayoutParams.width = (int) (bubbleMinWidth + bubbleMaxWidth / 60f * message.getUserVoiceTime());
        myVoiceViewHolder.voiceImage.setLayoutParams(mLayoutParams);
    }

    private void onResendClicked(int position, View v) {
        if (resendListener != null)
            resendListener.onAvatarClick(position);
    }

    private void bindCardMessage(CardMessageViewHolder cardMessageViewHolder, ImMessage message, int position) {
        updateVisibility(cardMessageViewHolder.iv_root);
        com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), cardMessageViewHolder.headicon);
        cardMessageViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(cardMessageViewHolder.headicon, message.getFromid());
            }
        });
        cardMessageViewHolder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        // The content must be card JSON. A non-null group id marks a group card, and anything else
        // is shown as a contact card.
        final CommonCardBean cardBean = new Gson().fromJson(message.getContent(), CommonCardBean.class);
        if (cardBean.getGroupId() != null) {
            cardMessageViewHolder.beizhu.setText(cardBean.getGroupName());
            cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.str_group_num) + cardBean.getGroupId());
            com.yuyh.library.utils.e.d(context, cardBean.getHeadUrl(), cardMessageViewHolder.redPacketImage);
            cardMessageViewHolder.buttom.setText(context.getString(R.string.str_group_card));
        } else {
            cardMessageViewHolder.beizhu.setText(cardBean.getNickName());
            cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.str_kaka_num) + cardBean.getKakaNum());
            com.yuyh.library.utils.e.d(context, cardBean.getHeadUrl(), cardMessageViewHolder.redPacketImage);
            cardMessageViewHolder.buttom.setText(context.getString(R.string.str_mine_card));
        }
        cardMessageViewHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback type is 0 for a group card and 1 for a contact card, and the sender
                // id is passed as a string.
                if (cardBean.getGroupId() != null)
                    cardClickListener.onMessageAction(cardBean.getGroupId(), 0, "" + message.getFromid(), cardBean.getGroupName(), cardBean.getHeadUrl());
                else
                    cardClickListener.onMessageAction(cardBean.getContactId(), 1, "" + message.getFromid(), cardBean.getNickName(), cardBean.getHeadUrl());
            }
        });
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());

        setChatTime(position, time, cardMessageViewHolder.chat_time, message.getSendTime());
    }

    private void bindRedEnvelopeSend(final CardMessageViewHolder cardMessageViewHolder, ImMessage message, int position) {
        updateVisibility(cardMessageViewHolder.iv_root);
        com.yuyh.library.utils.e.d(context, ChatHelper.getCurrentUser().getHeadUrl(), cardMessageViewHolder.headicon);
        cardMessageViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(cardMessageViewHolder.headicon, message.getFromid());
            }
        });
        cardMessageViewHolder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));
        int sendState = 1;
        //发送状态,1成功，0正在发送，2失败
        switch (sendState) {
            case 1: //成功
            {
                cardMessageViewHolder.sendFailImage.clearAnimation();
                cardMessageViewHolder.sendFailImage.setVisibility(View.GONE);
                break;
            }
            case 2: // 失败
            {
                cardMessageViewHolder.sendFailImage.clearAnimation();
                cardMessageViewHolder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                cardMessageViewHolder.sendFailImage.setVisibility(View.VISIBLE);
                cardMessageViewHolder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null)
                            resendListener.onAvatarClick(position);
                    }
                });
                break;
            }
        }
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, cardMessageViewHolder.chat_time, message.getSendTime());

        cardMessageViewHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is 1 here and in bindRedEnvelopeOther, and 0 for received
                // packets and the receive tip.
                redEnvelopeListener.onFileClick(message.getContent(), 1);
            }
        });
        RedPacketEntivity redPacketEntivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        // Only an empty message falls back to the default greeting text.
        cardMessageViewHolder.beizhu.setText("".equals(redPacketEntivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : redPacketEntivity.getMsg());
        // Package status 0 shows the plain background with no status line. Statuses 1 to 3 show
        // the other background with received, expired or nothing-left text. Any other value keeps
        // whatever the recycled holder showed before.
        switch (message.getPackgaeStatus()) {
            case 0:
                cardMessageViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l_w));
                cardMessageViewHolder.redPacketStatus.setVisibility(View.GONE);
                break;
            case 1:
                cardMessageViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                cardMessageViewHolder.redPacketStatus.setVisibility(View.VISIBLE);
                cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.already_receive));
                break;
            case 2:
                cardMessageViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                cardMessageViewHolder.redPacketStatus.setVisibility(View.VISIBLE);
                cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.expired));
                break;
            case 3:
                cardMessageViewHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                cardMessageViewHolder.redPacketStatus.setVisibility(View.VISIBLE);
                cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.red_envelopes_get_nothing));
                break;
        }

    }

    /**
     * The first row always shows its time. Later rows show it only when formatChatTime returned a
     * non-empty string. The text shown always comes from sendTime, not from the time string.
     */
    private void setChatTime(int position, String time, TextView chat_time, long sendTime) {
        if (position != 0) {
            if (!com.yuyh.library.utils.k.isEmpty(time)) {
                chat_time.setVisibility(View.VISIBLE);
                chat_time.setText(TimeFormatter.formatTimeWithPeriod(sendTime));
            } else {
                chat_time.setVisibility(View.GONE);
            }
        } else {
            chat_time.setVisibility(View.VISIBLE);
            chat_time.setText(TimeFormatter.formatTimeWithPeriod(sendTime));
        }
    }

    private void bindReceivedRedEnvelope(final ContactCardViewHolder cardHolder, final ImMessage message, final int position) {
        com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), cardHolder.headicon);
        bindLongClick(cardHolder.headicon, position);
        cardHolder.name.setText(message.getFromname());
        cardHolder.name.setVisibility(View.VISIBLE);
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, cardHolder.chat_time, message.getSendTime());
        cardHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onFileClick(message.getContent(), 0);
            }
        });
        RedPacketEntivity redPacketEntivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        cardHolder.beizhu.setText("".equals(redPacketEntivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : redPacketEntivity.getMsg());

        cardHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(cardHolder.headicon, message.getFromid());
            }
        });

        // Received packets use different backgrounds from sent ones but the same status values 0
        // to 3.
        switch (message.getPackgaeStatus()) {
            case 0:
                cardHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_w));
                cardHolder.redPacketStatus.setVisibility(View.GONE);
                break;
            case 1:
                cardHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                cardHolder.redPacketStatus.setVisibility(View.VISIBLE);
                cardHolder.redPacketStatus.setText(context.getString(R.string.already_receive));
                break;
            case 2:
                cardHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                cardHolder.redPacketStatus.setVisibility(View.VISIBLE);
                cardHolder.redPacketStatus.setText(context.getString(R.string.expired));
                break;
            case 3:
                cardHolder.redPacketLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                cardHolder.redPacketStatus.setVisibility(View.VISIBLE);
                cardHolder.redPacketStatus.setText(context.getString(R.string.red_envelopes_get_nothing));
                break;
        }
    }

    private void bindRedEnvelopeTip(final RedEnvelopeViewHolder holder, ImMessage message, int position) {
        String senderName = message.getFromname();
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, holder.chatTime, message.getSendTime());
        holder.textView.setText(context.getString(R.string.you_receive, com.yuyh.library.utils.k.T(senderName, 10)));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onFileClick(message.getContent(), 0);
            }
        });
    }

    private void bindRedEnvelopeOther(final RedEnvelopeViewHolder holder, final ImMessage message, int position) {
        String senderName = message.getFromname();
        // This tip row never shows a time.
        holder.chatTime.setVisibility(View.GONE);
        // The sender id is compared as a string with the current user id. The user's own claim is
        // shown with the "yourself" string instead of a name.
        if (("" + message.getFromid()).equals(App.getInstance2().getUserId2()))
            holder.textView.setText(context.getString(R.string.other_receive, context.getString(R.string.yourself)));
        else
            holder.textView.setText(context.getString(R.string.other_receive, com.yuyh.library.utils.k.T(senderName, 10)));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onFileClick(message.getContent(), 1);
            }
        });
    }

    /**
     * The holders look up their views once by id. A field stays null if the inflated layout lacks
     * that id.
     */
    class RedEnvelopeViewHolder extends IViewHolder {
        private TextView chatTime, textView, tvType;

        public RedEnvelopeViewHolder(View itemView) {
            super(itemView);
            chatTime = itemView.findViewById(R.id.chatTime);
            textView = itemView.findViewById(R.id.text);
            tvType = itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView content, chat_time, name;

        public TextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    class ImageGroupViewHolder extends IViewHolder {
        private ImageView headicon, imageMessage, imgLoad;
        private TextView chat_time, name;
        private LinearLayout imageGroup;

        public ImageGroupViewHolder(View itemView) {
            super(itemView);
            headicon = itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = itemView.findViewById(R.id.chat_time);
            imageMessage = itemView.findViewById(R.id.image_message);
            name = itemView.findViewById(R.id.name);
            imageGroup = itemView.findViewById(R.id.image_grop);
            imgLoad = itemView.findViewById(R.id.img_load);
        }
    }

    class LocationViewHolder extends IViewHolder {
        private ImageView headicon, imageMessage;
        private TextView chat_time, addressText, name;

        public LocationViewHolder(View itemView) {
            super(itemView);
            headicon = itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = itemView.findViewById(R.id.chat_time);
            imageMessage = itemView.findViewById(R.id.image_message);
            addressText = itemView.findViewById(R.id.tv_addr);
            name = itemView.findViewById(R.id.name);
        }
    }
}
