package com.my.easy.kaka.uis.adapters;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiService;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.view.FileLoadProgressBar;
import com.my.otc.bean.C2CShareEntity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.callback.ApiSubscriber;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.utils.ImageLoaderUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatListViewAdapter extends BaseAdapter {
    private SpUtils walletPrefs;
    private Animation loadingAnimation2;
    private ResendListener resendListener;//重新发送事件监听
    private OnConfirmListener longClickListener;
    private HeadClickListener headClickListener;//头像点击事件监听
    private ImageListCallback readReceiptListener;// 消息已读回执监听

    /**
     * Bind methods index this list by row position and position - 1, so it must match the rows the
     * list view shows.
     */
    private List<ImMessage> messages = new ArrayList<>();

    // 未读消息处理  最后阅读时间
    private long lastReadTime = -1L;
    private Context context;
    /**
     * The avatar shown on the user's own bubbles. Other people's bubbles use each message's
     * getImageIconUrl.
     */
    private String avatarUrl;

    static class FromuserEmojiViewHolder {
        @BindView(R.id.chatTime)
        TextView chatTime;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.contentFy)
        GifTextView contentFy;
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.name)
        TextView name;

        FromuserEmojiViewHolder(View view) {
            // Each @BindView id must exist in the inflated layout, or ButterKnife throws when the
            // holder is built.
            ButterKnife.bind(this, view);
        }
    }

    static class TouserEmojiViewHolder {
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.mychatTime)
        TextView mychatTime;
        @BindView(R.id.mycontent)
        TextView mycontent;
        @BindView(R.id.mysendFailImg)
        ImageView mysendFailImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.robot)
        ImageView robot;
        @BindView(R.id.tvRead)
        TextView tvRead;

        TouserEmojiViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserLocationViewHolder {
        @BindView(R.id.chatTime)
        TextView chatTime;
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.imageMessage)
        ImageView imageMessage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tvAddr)
        TextView tvAddr;

        FromuserLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TouserLocationViewHolder {
        @BindView(R.id.headicon)
        ImageView headicon;
        @BindView(R.id.imageGroup)
        RelativeLayout imageGroup;
        @BindView(R.id.imageMessage)
        ImageView imageMessage;
        @BindView(R.id.mychatTime)
        TextView mychatTime;
        @BindView(R.id.mysendFailImg)
        ImageView mysendFailImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.robot)
        ImageView robot;
        @BindView(R.id.tvAddr)
        TextView tvAddr;
        @BindView(R.id.tvRead)
        TextView tvRead;

        TouserLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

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

    public interface AdapterCallback {}

    public class FileMessageHolder {

        private TextView chat_time;

        private ImageView fileTypeIcon;

        private TextView fileName;

        private TextView fileSize;

        private TextView fileStatus;

        private RelativeLayout fileIcon;

        private FileLoadProgressBar fileProgress;

        private ImageView stateIcon;

        private ImageView headicon;

        private ProgressBar loadingBar;
    }

    public class MutualExchangeToViewHolder {
        private TextView beizhu;
        private TextView chat_time;
        private LinearLayout contentLayout;
        private TextView statusText;
        private ImageView headicon;
        private RelativeLayout relative_transfer;
        public ImageView robot;
    }

    public class CardMessageHolder {
        private TextView beizhu;
        private TextView buttom;
        private TextView chat_time;
        private RelativeLayout cardContainer;
        private TextView cardTitle;
        private ImageView statusIcon;
        private TextView amountText;
        private TextView cardDetail;
        private ImageView headicon;
    }

    public class RedPacketToViewHolder {
        private TextView beizhu;
        private TextView buttom;
        private TextView chat_time;
        private ImageView sendFailImg;
        private RelativeLayout bubbleLayout;
        private TextView cardTitle;
        private ImageView statusIcon;
        public TextView amountText;
        public TextView cardStatus;
        private ImageView headicon;
        public ImageView robot;
    }

    public class AvatarMessageHolder {
        private TextView chat_time;
        private TextView captionText;
        private ImageView bubbleImage;
        private ImageView headicon;
    }

    public class FromuserRichTextViewHolder {
        public TextView chat_time;
        public View bottomDivider;
        public LinearLayout leftContainer;
        public TextView contentText;
        public LinearLayout rightContainer;
        public View dividerView;
        public ImageView headicon;
    }

    public class ImageMessageHolder {
        public TextView chat_time;
        public ImageView thumbnailView;
        public ImageView imageView;
        public ImageView headicon;
    }

    public class EmojiMessageHolder {
        public TextView bqmmMessageText;
        public TextView chat_time;
        public ImageView headicon;
    }

    // 持有适配器弱引用的Handler
    public static class AdapterHandler extends Handler {
        /**
         * The handler holds the adapter only weakly, so queued messages do not keep the adapter
         * and its Context alive.
         */
        private final WeakReference<ChatListViewAdapter> adapterRef;

        public AdapterHandler(ChatListViewAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the adapter has been collected, so any use must check it
            // first.
            ChatListViewAdapter adapter = adapterRef.get();
        }
    }

    /**
     * 消息操作回调接口
     */
    public interface MessageActionListener {
        void onAction(String action, int msgId, String msgText, String fileUrl, String msgType);
    }


    /**
     * 绑定发送位置视图
     */
    private void bindTouserLocation(final TouserLocationViewHolder contentHolder, ImMessage msgEnty, final int position) {
        // 身份信息匹配
        applyShowState(contentHolder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl,
                contentHolder.headicon);
        //“我”头像点击事件
        contentHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is 1 for the user's own avatar and 0 for another person's,
                // the same as in onTouserHeadClick and onFromuserHeadClick.
                headClickListener.onHeadClick(position, 1);
            }
        });

        // 判断当前消息状态
        switch (msgEnty.getSendState()) {
            // loadingAnimation2 is one field for the whole adapter. Each row in the sending state
            // replaces it with a fresh animation, so it only ever refers to the most recently
            // bound one.
            case 0://发送中
                loadingAnimation2 = AnimationUtils.loadAnimation(context,
                        R.anim.update_loading_progressbar_anim);

                // 匀速
                LinearInterpolator lir2 = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lir2);
                // -1 is Animation.INFINITE, so the loading icon keeps spinning until a later bind
                // clears it in another state.
                loadingAnimation2.setRepeatCount(-1);
                contentHolder.mysendFailImg
                        .setBackgroundResource(R.mipmap.loading);
                contentHolder.mysendFailImg
                        .startAnimation(loadingAnimation2);
                // startNow is called after the animation is attached, so it starts from this
                // frame.
                loadingAnimation2.startNow();
                contentHolder.mysendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1://发送成功
                // Rows are reused, so the spinning animation from an earlier sending-state bind
                // must be cleared before the icon is hidden.
                contentHolder.mysendFailImg.clearAnimation();
                contentHolder.mysendFailImg.setVisibility(View.GONE);
                break;
            case 2://发送失败，可点击重发
                contentHolder.mysendFailImg.clearAnimation();
                contentHolder.mysendFailImg
                        .setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                contentHolder.mysendFailImg.setVisibility(View.VISIBLE);
                // Only state 2 attaches the resend click. The listener passes the row position,
                // not the message.
                contentHolder.mysendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // resendListener may be null and is checked. headClickListener,
                        // longClickListener and readReceiptListener are called without a check, so
                        // they must be set before any row is bound.
                        if (resendListener != null)
                            resendListener.onDelete(position);
                    }
                });
                break;
            case 3://发送失败
                contentHolder.mysendFailImg.clearAnimation();
                contentHolder.mysendFailImg
                        .setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                contentHolder.mysendFailImg.setVisibility(View.VISIBLE);
                break;
        }

        if (msgEnty.isRead()) {
            contentHolder.tvRead.setText("已读");
        } else {
            contentHolder.tvRead.setText("未读");
        }
        // The read or unread text is filled in for both states, but the label is always hidden
        // here.
        contentHolder.tvRead.setVisibility(View.GONE);

        // At position 0 the message is compared with itself, because there is no earlier item.
        // Every other row is compared with the message just above it, so messages must stay in
        // display order.
        showChatTime(
                position,
                formatSendTime(msgEnty.getSendTime() + "",
                        messages.get(position == 0 ? position :
                                position - 1).getSendTime() + ""),
                contentHolder.mychatTime,
                msgEnty.getSendTime());

        contentHolder.imageGroup.setVisibility(View.VISIBLE);

        String imagePath = "";
        // The local file path wins over the remote URL. Both are replaced by the URL in the
        // location JSON whenever that parses.
        if (msgEnty.getFilePath() != null && !msgEnty.getFilePath().equals("")) {
            imagePath = msgEnty.getFilePath();
        } else if (msgEnty.getFileUrl() != null) {
            imagePath = msgEnty.getFileUrl();
        }
        final String content = msgEnty.getContent();

        // If the content does not parse, or parses to null, the exception is swallowed. The image
        // falls back to the file path or URL chosen above, and the address text is left as it was.
        try {
            LocationEntivity location = new Gson().fromJson(content, LocationEntivity.class);
            imagePath = location.getUrl();

            contentHolder.tvAddr.setText(location.getAddr());
        } catch (Exception e) {
        }

        // Glide is given the application context, so the request is not tied to the screen's
        // lifecycle. Corners are rounded with radius 12 and margin 0.
        Glide.with(context.getApplicationContext())
                .load(imagePath).d(0.1f)
                .apply(new RequestOptions()
                        .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                new RoundedCornersTransformation(12, 0)))
                        .b(com.bumptech.glide.load.engine.h.qT).if__2())
                .into(contentHolder.imageMessage);


        //长按监听
        final XPopup.Builder imageLocationPopup = createImagePopup(contentHolder.imageMessage);
        contentHolder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Each bind method passes its own code to the long-click listener: 15 here for the
                // sent location, 16 for the received one, 19 and 20 for sent and received emoji.
                longClickListener.onConfirm(position, 15, imageLocationPopup);
                return true;
            }
        });

        contentHolder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoicePlayback();

                // Content that mentions "storage" opens no location detail on click. The gap is
                // checked before parsing, so such content is never fed to Gson here.
                if (content.contains("storage")) {
                    return;
                }

                // The content is parsed again at click time, using the value captured when the row
                // was bound.
                LocationEntivity location = new Gson().fromJson(content, LocationEntivity.class);
                if (location != null) {
                    openLocationDetail(location.getLut(), location.getLat(), location.getAddr());
                }
            }
        });
    }


    /**
     * 绑定接收地址的视图
     */
    private void bindFromuserLocation(final FromuserLocationViewHolder contentHolder, final ImMessage chatMsgEntity, final int position) {
        ImageLoaderUtils.loadPortrait(context, chatMsgEntity.getImageIconUrl(),
                contentHolder.headicon);

        //“他人”头像点击事件
        contentHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });

        showChatTime(
                position,
                formatSendTime(chatMsgEntity.getSendTime() + "",
                        messages.get(position == 0 ? position :
                                position - 1).getSendTime() + ""),
                contentHolder.chatTime,
                chatMsgEntity.getSendTime());

        // 判断消息状态
        if (!chatMsgEntity.isRead()) {
            // 更新到本地数据
            ImMessage msgEty = ImMessage.findById(ImMessage.class,
                    chatMsgEntity.getId());
            if (msgEty != null) {
                msgEty.setRead(true);
                msgEty.save();
            }

            // Marking the in-memory entity read stops a rebind of this row from sending the
            // receipt again, even when the local record was not found.
            chatMsgEntity.setRead(true);

            // -1 means no unread message has been shown yet. Only the first one records the time;
            // later ones leave it as it is.
            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            //设置已读标识
            List<String> messageIdList = new ArrayList<String>();
            // The same list is cleared right after the call, so the listener must use or copy the
            // ids before returning. Holding the reference for later leaves it with an empty list.
            messageIdList.add(chatMsgEntity.getMsgId());
            readReceiptListener.onImageListChanged(messageIdList);
            messageIdList.clear();
        }
        // Any parse or load failure skips the image, the click and the long-click setup together,
        // and the exception is dropped.
        try {
            String content = chatMsgEntity.getContent();

            //解析对象
            LocationEntivity location = new Gson().fromJson(content, LocationEntivity.class);
            contentHolder.tvAddr.setText(location.getAddr());

            Glide.with(context.getApplicationContext())
                    .load(location.getUrl()).d(0.1f)
                    .apply(new RequestOptions()
                            .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                    new RoundedCornersTransformation(12, 0)))
                            .b(com.bumptech.glide.load.engine.h.qT).if__2())
                    .into(contentHolder.imageMessage);

            contentHolder.imageMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //主页面停止播放录音
                    stopVoicePlayback();

                    openLocationDetail(location.getLut(), location.getLat(), location.getAddr());
                }
            });

            //长按监听
            final XPopup.Builder imageLocationPopup = createImagePopup(contentHolder.imageMessage);
            contentHolder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onConfirm(position, 16, imageLocationPopup);
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 绑定发送Emoji视图
     */
    private void bindTouserEmoji(final TouserEmojiViewHolder contentHolder, ImMessage msgEnty, final int position) {
        // 身份信息匹配
        applyShowState(contentHolder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl,
                contentHolder.headicon);
        //“我”头像点击事件
        contentHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 1);
            }
        });

        // 判断当前消息状态
        switch (msgEnty.getSendState()) {
            case 0://发送中
                loadingAnimation2 = AnimationUtils.loadAnimation(context,
                        R.anim.update_loading_progressbar_anim);

                // 匀速
                LinearInterpolator lir2 = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lir2);
                loadingAnimation2.setRepeatCount(-1);
                contentHolder.mysendFailImg
                        .setBackgroundResource(R.mipmap.loading);
                contentHolder.mysendFailImg
                        .startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                contentHolder.mysendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1://发送成功
                contentHolder.mysendFailImg.clearAnimation();
                contentHolder.mysendFailImg.setVisibility(View.GONE);
                break;
            case 2://发送失败，可点击重发
                contentHolder.mysendFailImg.clearAnimation();
                contentHolder.mysendFailImg
                        .setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                contentHolder.mysendFailImg.setVisibility(View.VISIBLE);
                contentHolder.mysendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null)
                            resendListener.onDelete(position);
                    }
                });
                break;
            case 3://发送失败
                contentHolder.mysendFailImg.clearAnimation();
                contentHolder.mysendFailImg
                        .setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                contentHolder.mysendFailImg.setVisibility(View.VISIBLE);
                break;
        }

        if (msgEnty.isRead()) {
            contentHolder.tvRead.setText("已读");
        } else {
            contentHolder.tvRead.setText("未读");
        }
        contentHolder.tvRead.setVisibility(View.GONE);

        showChatTime(
                position,
                formatSendTime(msgEnty.getSendTime() + "",
                        messages.get(position == 0 ? position :
                                position - 1).getSendTime() + ""),
                contentHolder.mychatTime,
                msgEnty.getSendTime());

        contentHolder.mycontent.setVisibility(View.VISIBLE);

        // The popup is built from the bubble view, and the listener receives it unchanged with the
        // row position.
        final XPopup.Builder textPopup = createImagePopup(contentHolder.mycontent);
        contentHolder.mycontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onConfirm(position, 19, textPopup);
                return true;
            }
        });

        String content = msgEnty.getContent();

        Log.i("info", "收到的表情消息==" + content);

        MsgEntity entity = new Gson().fromJson(content, MsgEntity.class);

        // Text is only set when msgCodes is non-empty and is a valid JSON array. Otherwise the
        // view keeps whatever text it already had.
        if (entity.getMsgCodes() != null && !"".equals(entity.getMsgCodes())) {
            JSONArray jsonArray = null;
            try {
                // The array is parsed only to validate the codes. What is shown is getMsgString,
                // not the array.
                jsonArray = new JSONArray(entity.getMsgCodes());
                contentHolder.mycontent.setText(entity.getMsgString());
                Log.i("info", "iiii==" + jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 绑定接收表情数据视图
     */
    private void bindFromuserEmoji(final FromuserEmojiViewHolder contentHolder, final ImMessage chatMsgEntity, final int position) {
        ImageLoaderUtils.loadPortrait(context, chatMsgEntity.getImageIconUrl(),
                contentHolder.headicon);

        //“他人”头像点击事件
        contentHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });

        showChatTime(
                position,
                formatSendTime(chatMsgEntity.getSendTime() + "",
                        messages.get(position == 0 ? position :
                                position - 1).getSendTime() + ""),
                contentHolder.chatTime,
                chatMsgEntity.getSendTime());

        // 判断消息状态
        if (!chatMsgEntity.isRead()) {
            // 更新到本地数据
            ImMessage msgEty = ImMessage.findById(ImMessage.class,
                    chatMsgEntity.getId());
            if (msgEty != null) {
                msgEty.setRead(true);
                msgEty.save();
            }

            chatMsgEntity.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            //设置已读标识
            List<String> messageIdList = new ArrayList<String>();
            messageIdList.add(chatMsgEntity.getMsgId());
            readReceiptListener.onImageListChanged(messageIdList);
            messageIdList.clear();
        }
        contentHolder.content.setVisibility(View.VISIBLE);
        String content = chatMsgEntity.getContent();

        MsgEntity entity = new Gson().fromJson(content, MsgEntity.class);

        if (entity.getMsgCodes() != null && !"".equals(entity.getMsgCodes())) {
            try {
                // 校验表情编码是否为合法的JSON数组
                new JSONArray(entity.getMsgCodes());
                contentHolder.content.setText(entity.getMsgString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The tag holds the row position, so it must be reset on every bind of a reused view.
        contentHolder.content.setTag(position);

        //长按监听
        final XPopup.Builder textPopup = createImagePopup(contentHolder.content);
        contentHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onConfirm(position, 20, textPopup);
                return true;
            }
        });
    }


    /**
     * 绑定发送的交易分享消息
     */
    private void bindTradeCard(final RedPacketToViewHolder contentHolder, ImMessage msgEnty, final int position) {
        // 身份信息匹配
        applyShowState(contentHolder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl,
                contentHolder.headicon);
        //（右）“自己”头像点击事件
        contentHolder.headicon.setOnClickListener(view -> onTouserHeadClick(position, view));

        int status = 1;
        switch (status) {
            case 1:
                contentHolder.sendFailImg.clearAnimation();
                contentHolder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                contentHolder.sendFailImg.clearAnimation();
                contentHolder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                contentHolder.sendFailImg.setVisibility(View.VISIBLE);
                contentHolder.sendFailImg.setOnClickListener(view -> onResendClick2(position, view));
                break;
            case 3:
                contentHolder.sendFailImg.clearAnimation();
                contentHolder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                contentHolder.sendFailImg.setVisibility(View.VISIBLE);
                break;
        }

        showChatTime(position, formatSendTime(msgEnty.getSendTime() + "",
                messages.get(position == 0 ? position : position - 1).getSendTime() + ""), contentHolder.chat_time, msgEnty.getSendTime());

        C2CShareEntity entity = new Gson().fromJson(msgEnty.getContent(), C2CShareEntity.class);
        // The line reads count, then a space, then the label. A tradeCount of 5 with label "X"
        // gives "5 X".
        contentHolder.beizhu.setText(entity.getTradeCount() + " " + entity.getDigiccyTypeLabel());
        contentHolder.cardTitle.setText(entity.getAdvertTypeLabel());
    }


    //（右）“自己”头像点击事件
    private void onTouserHeadClick(int position, View view) {
        headClickListener.onHeadClick(position, 1);
    }

    /**
     * Same rule as the inline resend handlers: nothing happens while resendListener is null.
     */
    private void onResendClick2(int position, View view) {
        if (resendListener != null)
            resendListener.onDelete(position);
    }


    /**
     * 绑定接收的交易分享消息
     */
    private void bindFromuserTradeCard(final CardMessageHolder contentHolder, ImMessage msgEnty, final int position) {
        ImageLoaderUtils.loadPortrait(context, msgEnty.getImageIconUrl(),
                contentHolder.headicon);
        //（左）“他人”头像点击事件
        contentHolder.headicon.setOnClickListener(view -> onFromuserHeadClick(position, view));

        showChatTime(position, formatSendTime(msgEnty.getSendTime() + "",
                messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), contentHolder.chat_time, msgEnty.getSendTime());

        C2CShareEntity entity = new Gson().fromJson(msgEnty.getContent(), C2CShareEntity.class);
        contentHolder.beizhu.setText(entity.getTradeCount() + " " + entity.getDigiccyTypeLabel());
        contentHolder.cardTitle.setText(entity.getAdvertTypeLabel());
        // The click handler captures this bind's parsed entity, so the link follows the message
        // last bound to the view.
        contentHolder.cardContainer.setOnClickListener(view -> onShareCardClick(entity, view));
    }


    //（左）“他人”头像点击事件
    private void onFromuserHeadClick(int position, View view) {
        headClickListener.onHeadClick(position, 0);
    }

    // 点击交易分享卡片：首次进入时先确认钱包是否已开通
    private void onShareCardClick(C2CShareEntity shareEntity, View view) {
        // Preferences file "judgmentFirstEntry" holds one wallet-opened flag per user id.
        walletPrefs = new SpUtils(context, "judgmentFirstEntry");
        // The flag is per user, e.g. user 42 reads "WalletKey_42", and it defaults to false. It is
        // only ever written as true in onApiError. Once set, the wallet check is skipped and the
        // link opens at once.
        if (!(Boolean) walletPrefs.get("WalletKey_" + App.getUserIdString(), false)) {
            ApiService.getInstance().checkWallet(App.getUserIdString()).subscribe(new ApiSubscriber<Object>() {
                // A normal reply from checkWallet is taken to mean the wallet is not open yet, so
                // the user is sent to set a pay password instead of to the link.
                @Override
                public void onNext(Object result) {
                    // 钱包未开通，提示去开通
                    CommontCenterDialog.dialogMode = 0;
                    CommontCenterDialog dialog = new CommontCenterDialog(ChatListViewAdapter.this.context,
                            ChatListViewAdapter.this.context.getString(R.string.reminder),
                            ChatListViewAdapter.this.context.getString(R.string.str_otc_open_wallet));
                    dialog.setConfirmTextColor(ChatListViewAdapter.this.context.getResources()
                            .getColor(R.color.theme_blue2));
                    dialog.setConfirmText(ChatListViewAdapter.this.context.getString(R.string.to_open));
                    dialog.setOnDialogListener(new CommontCenterDialog.OnDialogListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(ChatListViewAdapter.this.context, SetPayPasswordActivity.class);
                            // The pay-password screen is opened in its "PSW_TYPE_SEETING" mode.
                            intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                            ActivityUtils.startActivity(intent);
                        }

                        @Override
                        public void cancel() {}
                    });
                    new XPopup.Builder(ChatListViewAdapter.this.context).asCustom(dialog).show();
                }

                @Override
                protected void onApiError(ApiException e) {
                    // 钱包已开通，记录下来并打开分享链接
                    ChatListViewAdapter.this.walletPrefs.put("WalletKey_" + App.getUserIdString(), true);
                    ChatListViewAdapter.this.openWebUrl(shareEntity.getAdvLinkUrl());
                }
            });
        } else {
            openWebUrl(shareEntity.getAdvLinkUrl());
        }
    }
}
