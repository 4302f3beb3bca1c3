package com.my.easy.kaka.uis.adapters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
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
import com.my.chat.GoogleDetailActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.activities.RechargeWebViewActivity;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.utils.TimeFormatter;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.view.FileLoadProgressBar;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.otc.OTCWebViewActivity;
import com.my.otc.bean.C2COrderEntity;
import com.my.otc.bean.OTCSystemBean;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatListViewAdapter extends BaseAdapter {

    private ResendListener resendListener;
    private HeadClickListener headClickListener;
    private List<ImMessage> messageList = new ArrayList<>();
    private Context context;
    private String avatarUrl;

    public interface ActionCallback {
    }

    public interface ContentClickListener {
        void onImageSelected(String url, int position);
    }

    public interface DeleteListener {
        void onItemDelete(int position);
    }

    public interface DetailListener {
        void onDetailOpen(int position);
    }

    public interface HeadClickListener {
        void onHeadClick(int position, int messageType);
    }

    public interface ImageListCallback {
        void onImageListChanged(List<String> urls);
    }

    public interface ItemClickListener {
        void onItemAction(int position, int actionType);
    }

    public interface LongClickListener {
        void onLongPress(int position);
    }

    public interface MessageActionListener {
        void onAction(String actionType, int position, String param1, String param2, String param3);
    }

    public interface OnConfirmListener {
        void onConfirm(int position, int actionId, a_2.a popupView);
    }

    public interface OnDataChangedListener {
        void onRetry();
    }

    public interface OnPauseListener {
        void onPause(int position);
    }

    public interface OnPlayListener {
        void onItemSelected(int position);
    }

    public interface ResendListener {
        void onDelete(int position);
    }

    public static class AdapterHandler extends Handler {
        private final WeakReference<ChatListViewAdapter> adapterRef;

        public AdapterHandler(ChatListViewAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatListViewAdapter adapter = this.adapterRef.get();
        }
    }

    static class DeleteViewHolder {

        @BindView
        TextView tvAdd;

        @BindView
        TextView tvWithdraw;

        DeleteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class CallViewHolder {

        @BindView
        TextView tvWithdraw;

        CallViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserEmojiViewHolder {

        @BindView
        TextView chatTime;

        @BindView
        TextView content;

        @BindView
        GifTextView contentFy;

        @BindView
        ImageView headicon;

        @BindView
        TextView name;

        FromuserEmojiViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserLocationViewHolder {

        @BindView
        TextView chatTime;

        @BindView
        ImageView headicon;

        @BindView
        ImageView imageMessage;

        @BindView
        TextView name;

        @BindView
        TextView tvAddr;

        FromuserLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserReadandDelViewHolder {

        @BindView
        TextView chatTime;

        @BindView
        ImageView headicon;

        @BindView
        BubbleImageView imageMessage;

        @BindView
        TextView name;

        FromuserReadandDelViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FromuserTranferViewHolder {

        @BindView
        TextView buttom;

        @BindView
        TextView chatTime;

        @BindView
        ImageView headicon;

        @BindView
        ImageView imageHb;

        @BindView
        TextView name;

        @BindView
        RelativeLayout relativeTransfer;

        @BindView
        TextView txtBeizhu;

        @BindView
        TextView txtMoney;

        FromuserTranferViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class MsgViewHolder {

        @BindView
        TextView bqmmMessageText;

        @BindView
        TextView chatTime;

        @BindView
        TextView name;

        @BindView
        ImageView headicon;

        MsgViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class PromtViewHolder {

        @BindView
        TextView chatTimeJy;

        @BindView
        ImageView imageHb;

        @BindView
        TextView tvName;

        @BindView
        TextView tvType;

        @BindView
        TextView txtRedName;
    }

    static class TouserTranferGetViewHolder {

        @BindView
        TextView buttom;

        @BindView
        ImageView headicon;

        @BindView
        ImageView imageHb;

        @BindView
        TextView mychatTime;

        @BindView
        ImageView mysendFailImg;

        @BindView
        TextView name;

        @BindView
        RelativeLayout relativeTransfer;

        @BindView
        TextView txtBeizhu;

        @BindView
        TextView txtMoney;
    }

    static class TouserEmojiViewHolder {

        @BindView
        ImageView headicon;

        @BindView
        TextView mychatTime;

        @BindView
        TextView mycontent;

        @BindView
        ImageView mysendFailImg;

        @BindView
        TextView name;

        @BindView
        ImageView robot;

        @BindView
        TextView tvRead;

        TouserEmojiViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TouserLocationViewHolder {

        @BindView
        ImageView headicon;

        @BindView
        RelativeLayout imageGroup;

        @BindView
        ImageView imageMessage;

        @BindView
        TextView mychatTime;

        @BindView
        ImageView mysendFailImg;

        @BindView
        TextView name;

        @BindView
        ImageView robot;

        @BindView
        TextView tvAddr;

        @BindView
        TextView tvRead;

        TouserLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TouserReadandDelViewHolder {

        @BindView
        ImageView headicon;

        @BindView
        LinearLayout imageGroup;

        @BindView
        BubbleImageView imageMessage;

        @BindView
        TextView mychatTime;

        @BindView
        ImageView mysendFailImg;

        @BindView
        TextView name;

        @BindView
        TextView tvRead;

        TouserReadandDelViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class AvatarMessageHolder {
        private TextView captionText;
        private ImageView bubbleImage;
        private ImageView headicon;
        private TextView chat_time;
    }

    public class CardMessageHolder {
        private TextView beizhu;
        private TextView amountText;
        private RelativeLayout cardContainer;
        private ImageView statusIcon;
        private TextView buttom;
        private TextView cardDetail;
        private TextView chat_time;
        private TextView cardTitle;
        private ImageView headicon;
    }

    public class EmojiMessageHolder {
        public TextView bqmmMessageText;
        public ImageView headicon;
        public TextView chat_time;
    }

    public class EmojiTextToViewHolder {
        public TextView content;
        public ImageView headicon;
        public ImageView robot;
        public ImageView sendFailImg;
        public TextView chat_time;
        public TextView readStatus;
    }

    public class FileMessageHolder {
        private TextView fileName;
        private TextView fileSize;
        private TextView chat_time;
        private ImageView fileIcon;
        private FileLoadProgressBar fileProgress;
        private ImageView headicon;
        private ProgressBar loadingBar;
        private ImageView fileTypeIcon;
        private TextView fileStatus;
        private RelativeLayout fileContainer;
    }

    public class FileToViewHolder {
        private TextView fileName;
        private TextView fileDetail;
        private TextView fileSize;
        private TextView chat_time;
        private TextView fileStatus;
        private RelativeLayout actionLayout;
        private ImageView fileIcon;
        private ImageView cancelIcon;
        private ImageView headicon;
        private FileLoadProgressBar fileProgress;
        private ProgressBar loadingBar;
        public ImageView robot;
    }

    public class FromuserRichTextViewHolder {
        public TextView contentText;
        public View dividerView;
        public View bottomDivider;
        public ImageView headicon;
        public LinearLayout leftContainer;
        public LinearLayout rightContainer;
        public TextView chat_time;
    }

    public class ImageMessageHolder {
        public ImageView imageView;
        public ImageView thumbnailView;
        public TextView chat_time;
        public ImageView headicon;
    }

    public class ImageToViewHolder {
        public TextView tvRead;
        public ImageView sendFailImg;
        public LinearLayout imageBubble;
        public ImageView headicon;
        public ImageView imageIcon;
        public ImageView robot;
        public TextView chat_time;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public MessageViewHolder(View view) {
            super(view);
            this.chatTime = (TextView) view.findViewById(R.id.chatTime);
            this.textView = (TextView) view.findViewById(R.id.text);
            this.tvType = (TextView) view.findViewById(R.id.tvRedEnvelopes);
        }
    }

    public class MutualExchangeFromViewHolder {
        private TextView contentText;
        private TextView chat_time;
        private TextView tv_time;
        private TextView beizhu;
        private ImageView headicon;
        private RelativeLayout redPacketLayout;
    }

    public class MutualExchangeToViewHolder {
        private TextView statusText;
        private TextView chat_time;
        private ImageView headicon;
        private LinearLayout contentLayout;
        private TextView beizhu;
        private RelativeLayout relative_transfer;
        public ImageView robot;
    }

    public class OutgoingTransferHolder {
        private TextView txt_money;
        private RelativeLayout relative_transfer;
        private TextView buttom;
        private TextView beizhu;
        private ImageView hbImage;
        private ImageView sendFailImg;
        private TextView chat_time;
        private ImageView headicon;
        public ImageView robot;
    }

    public class ReceivedVoiceHolder {
        public ImageView headicon;
        public TextView chat_time;
        public ImageView robot;
        public ImageView sendFailImg;
        public LinearLayout leftContainer;
        public LinearLayout rightContainer;
        public TextView readStatus;
        public TextView durationText;
        public View topDivider;
        public View bottomDivider;
    }

    public class RedPacketToViewHolder {
        private TextView buttom;
        private TextView beizhu;
        private TextView chat_time;
        private ImageView headicon;
        private ImageView statusIcon;
        private RelativeLayout bubbleLayout;
        private TextView cardTitle;
        public TextView amountText;
        private ImageView sendFailImg;
        public ImageView robot;
        public TextView cardStatus;
    }

    public class SendVideoViewHolder {
        private ImageView headicon;
        public ImageView robot;
        private ImageView sendFailImg;
        private ImageView imageIcon;
        private RelativeLayout container;
        private TextView durationText;
        private TextView chat_time;
        private TextView readStatusText;
    }

    public class SystemMessageViewHolder {
        private ImageView headicon;
        private TextView tvStatus;
        private ImageView logoImage;
        private TextView tvReason;
        private TextView chatTime;
        private TextView tvBottom;
        private TextView tvTitle;
        private RelativeLayout relativeLayout;
    }

    private void bindRobotOrder(RedPacketToViewHolder redPacketToViewHolder, ImMessage imMessageVar, int i) {
        applyShowState(redPacketToViewHolder.robot);
        com.yuyh.library.utils.e.d(this.context, this.avatarUrl, redPacketToViewHolder.headicon);
        C2COrderEntity c2COrderEntity = (C2COrderEntity) new Gson().fromJson(imMessageVar.getContent(), C2COrderEntity.class);
        if ("1".equals(c2COrderEntity.getType())) {
            redPacketToViewHolder.statusIcon.setImageResource(R.mipmap.icon_order_send);
        } else if ("3".equals(c2COrderEntity.getType())) {
            redPacketToViewHolder.statusIcon.setImageResource(R.mipmap.icon_already_pay);
        } else if ("2".equals(c2COrderEntity.getType())) {
            redPacketToViewHolder.statusIcon.setImageResource(R.mipmap.icon_order_wait);
        } else if ("4".equals(c2COrderEntity.getType())) {
            redPacketToViewHolder.statusIcon.setImageResource(R.mipmap.icon_order_finish);
        }
        redPacketToViewHolder.beizhu.setText(c2COrderEntity.getTitle());
        redPacketToViewHolder.cardStatus.setText(c2COrderEntity.getLabel());
        redPacketToViewHolder.amountText.setText(c2COrderEntity.getTotal());
        redPacketToViewHolder.headicon.setOnClickListener(onClickView -> onToHeadClick(i, onClickView));
        // The send state is fixed to "sent" here, so only the first branch runs.
        switch (1) {
            case 1:
                redPacketToViewHolder.sendFailImg.clearAnimation();
                redPacketToViewHolder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                redPacketToViewHolder.sendFailImg.clearAnimation();
                redPacketToViewHolder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                redPacketToViewHolder.sendFailImg.setVisibility(View.VISIBLE);
                redPacketToViewHolder.sendFailImg.setOnClickListener(onClickView -> onResendClick(i, onClickView));
                break;
            case 3:
                redPacketToViewHolder.sendFailImg.clearAnimation();
                redPacketToViewHolder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                redPacketToViewHolder.sendFailImg.setVisibility(View.VISIBLE);
                break;
        }

        redPacketToViewHolder.bubbleLayout.setOnClickListener(onClickView -> openOrderDetail(c2COrderEntity, onClickView));
        StringBuilder sb = new StringBuilder();
        sb.append(imMessageVar.getSendTime());
        showChatTime(i, formatSendTime(sb.toString(), this.messageList.get(i != 0 ? i - 1 : 0).getSendTime() + ""), redPacketToViewHolder.chat_time, imMessageVar.getSendTime());
    }

    private void onToHeadClick(int i, View view) {
        this.headClickListener.onHeadClick(i, 1);
    }

    private void onResendClick(int i, View view) {
        if (this.resendListener != null) {
            this.resendListener.onDelete(i);
        }
    }

    private void openOrderDetail(C2COrderEntity order, View view) {
        String str = order.getBuy_id() == Long.parseLong(App.getUserIdString()) ? "BUYER" : "SELLER";
        openWebUrl(order.getUrl() + str);
    }

    private void bindOrderMessage(CardMessageHolder cardMessageHolder, ImMessage imMessage, int i) {
        com.yuyh.library.utils.e.d(this.context, imMessage.getImageIconUrl(), cardMessageHolder.headicon);
        C2COrderEntity c2COrderEntity = (C2COrderEntity) new Gson().fromJson(imMessage.getContent(), C2COrderEntity.class);
        if ("2".equals(c2COrderEntity.getType())) {
            cardMessageHolder.statusIcon.setImageResource(R.mipmap.icon_order_wait);
        } else if ("4".equals(c2COrderEntity.getType())) {
            cardMessageHolder.statusIcon.setImageResource(R.mipmap.icon_order_finish);
        } else if ("3".equals(c2COrderEntity.getType())) {
            cardMessageHolder.statusIcon.setImageResource(R.mipmap.icon_already_pay);
        } else if ("1".equals(c2COrderEntity.getType())) {
            cardMessageHolder.statusIcon.setImageResource(R.mipmap.icon_order_send);
        }
        cardMessageHolder.beizhu.setText(c2COrderEntity.getTitle());
        cardMessageHolder.cardDetail.setText(c2COrderEntity.getLabel());
        cardMessageHolder.amountText.setText(c2COrderEntity.getTotal());
        cardMessageHolder.headicon.setOnClickListener(onClickView -> onFromHeadClick(i, onClickView));
        cardMessageHolder.cardContainer.setOnClickListener(onClickView -> openOrderLink(c2COrderEntity, onClickView));
        showChatTime(i, formatSendTime(imMessage.getSendTime() + "", this.messageList.get(i == 0 ? 0 : i - 1).getSendTime() + ""), cardMessageHolder.chat_time, imMessage.getSendTime());
    }

    private void onFromHeadClick(int i, View view) {
        this.headClickListener.onHeadClick(i, 0);
    }

    private void openOrderLink(C2COrderEntity order, View view) {
        String str = order.getBuy_id() == Long.parseLong(App.getUserIdString()) ? "BUYER" : "SELLER";
        openWebUrl(order.getUrl() + str);
    }

    private void bindSystemMessage(SystemMessageViewHolder systemMessageViewHolder, ImMessage imMessage, int i) {
        com.yuyh.library.utils.e.d(this.context, imMessage.getImageIconUrl(), systemMessageViewHolder.headicon);
        OTCSystemBean oTCSystemBean = (OTCSystemBean) new Gson().fromJson(imMessage.getContent(), OTCSystemBean.class);
        systemMessageViewHolder.tvTitle.setText(oTCSystemBean.getMsg());
        if ("1".equals(oTCSystemBean.getType())) {
            systemMessageViewHolder.tvReason.setVisibility(View.GONE);
            systemMessageViewHolder.logoImage.setImageResource(R.mipmap.icon_system_success);
            systemMessageViewHolder.tvStatus.setText(oTCSystemBean.getTitle());
        } else if ("2".equals(oTCSystemBean.getType())) {
            systemMessageViewHolder.tvReason.setVisibility(View.VISIBLE);
            systemMessageViewHolder.tvReason.setText(oTCSystemBean.getResult());
            systemMessageViewHolder.logoImage.setImageResource(R.mipmap.icon_system_error);
            systemMessageViewHolder.tvStatus.setText(oTCSystemBean.getTitle());
        } else if ("3".equals(oTCSystemBean.getType())) {
            systemMessageViewHolder.tvReason.setVisibility(View.GONE);
            systemMessageViewHolder.logoImage.setImageResource(R.mipmap.icon_system_success);
            systemMessageViewHolder.tvStatus.setText(oTCSystemBean.getTitle());
        } else if ("4".equals(oTCSystemBean.getType())) {
            systemMessageViewHolder.tvReason.setVisibility(View.VISIBLE);
            systemMessageViewHolder.tvReason.setText(oTCSystemBean.getResult());
            systemMessageViewHolder.logoImage.setImageResource(R.mipmap.icon_system_error);
            systemMessageViewHolder.tvStatus.setText(oTCSystemBean.getTitle());
        } else if ("5".equals(oTCSystemBean.getType())) {
            systemMessageViewHolder.tvReason.setVisibility(View.GONE);
            systemMessageViewHolder.logoImage.setImageResource(R.mipmap.icon_system_success);
            systemMessageViewHolder.tvStatus.setText(oTCSystemBean.getTitle());
        } else if ("6".equals(oTCSystemBean.getType())) {
            systemMessageViewHolder.tvReason.setVisibility(View.VISIBLE);
            systemMessageViewHolder.tvReason.setText(oTCSystemBean.getResult());
            systemMessageViewHolder.logoImage.setImageResource(R.mipmap.icon_system_error);
            systemMessageViewHolder.tvStatus.setText(oTCSystemBean.getTitle());
        }
        systemMessageViewHolder.relativeLayout.setOnClickListener(onViewClickListener -> openSystemUrl(oTCSystemBean, onViewClickListener));
        showChatTime(i, formatSendTime(imMessage.getSendTime() + "", this.messageList.get(i != 0 ? i - 1 : 0).getSendTime() + ""), systemMessageViewHolder.chatTime, imMessage.getSendTime().longValue());
    }

    private void openSystemUrl(OTCSystemBean oTCSystemBean, View view) {
        openWebUrl(oTCSystemBean.getUrl());
    }

    private void openLocationDetail(double d, double d2, String str) {
        Intent intent = new Intent(this.context, GoogleDetailActivity.class);
        intent.putExtra("lat", d);
        intent.putExtra("lut", d2);
        intent.putExtra("addr", str);
        this.context.startActivity(intent);
    }

    private void openWebUrl(String str) {
        Intent intent = new Intent(this.context, OTCWebViewActivity.class);
        intent.putExtra("url", str);
        this.context.startActivity(intent);
    }

    private void showChatTime(int i, String str, TextView textView, long j) {
        if (i == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeFormatter.formatTimeWithPeriod(j));
        } else if (!mabeijianxi.camera.a.d.oM(str)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeFormatter.formatTimeWithPeriod(j));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setMessageText(TextView textView, ImMessage imMessage) {
        String content = imMessage.getContent();
        if (content.contains("msgString")) {
            setContentText(((MsgEntity) new Gson().fromJson(content, MsgEntity.class)).getMsgString(), textView);
        } else {
            setContentText(content, textView);
        }
        textView.setMovementMethod(ExpandableTextView.LinkTouchMovementMethod.getInstance());
    }

    private void setContentText(String str, TextView textView) {
        if (str.contains("<a href=")) {
            textView.setText(buildLinkText(str + ""));
            return;
        }
        textView.setText(CircleTextFormatter.format(str));
    }

    private SpannableStringBuilder buildLinkText(String url) {
        Spanned htmlContent = Html.fromHtml(url);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlContent);
        for (URLSpan spanVar : spannableStringBuilder.getSpans(0, htmlContent.length(), URLSpan.class)) {
            replaceUrlSpan(spannableStringBuilder, spanVar);
        }
        return spannableStringBuilder;
    }

    // Swaps the URL span for one that opens the link in the in-app web view.
    private void replaceUrlSpan(SpannableStringBuilder builder, URLSpan span) {
        int spanStart = builder.getSpanStart(span);
        int spanEnd = builder.getSpanEnd(span);
        int spanFlags = builder.getSpanFlags(span);
        com.yuyh.library.utils.b.a.cj(spanStart + "==" + spanEnd + "==" + spanFlags);
        builder.removeSpan(span);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StringBuffer stringBuffer = new StringBuffer("");
                if (!span.getURL().contains("http://") && !span.getURL().contains("https://")) {
                    stringBuffer.append("https://");
                }
                stringBuffer.append(span.getURL());
                Intent intent = new Intent(context, RechargeWebViewActivity.class);
                intent.putExtra("payUrl", stringBuffer.toString());
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#31BDF3"));
                textPaint.setUnderlineText(true);
            }
        }, spanStart, spanEnd, spanFlags);
    }

    private a_2.a createImagePopup(View imageView) {
        return new a_2.a(this.context).W(imageView);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getViewTypeCount() {
        return 300;
    }
}
