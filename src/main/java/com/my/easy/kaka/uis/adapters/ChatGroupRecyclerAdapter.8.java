package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aspsine.irecyclerview.IViewHolder;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.chat.GoogleDetailActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.activities.RechargeWebViewActivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.otc.OTCWebViewActivity;
import com.my.otc.bean.C2CShareEntity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：群聊天信息列表 Adapter
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter{
    private RotateAnimation rotateAnim;
    private int playingPosition = -1;
    private SpUtils walletPrefs;

    private Context context;
    private List<ImMessage> messages;

    //菜单动作回调
    public interface MessageActionCallback {
        void onMessageAction(String msgType, int position, String rightId, String userId, String contents);
    }

    //当前消息被长按菜单点击时，回调此接口
    public interface LongClickCallback {
        void onItemAction(int position, int actionIndex, XPopup.Builder menu);
    }

    //消息列表项触摸时
    public interface OnMessageTouchListener {
        void onPositionSelected(int position);
    }

    //图片消息点击展示回调
    public interface ImageListListener {
        void onImageListChanged(List<String> urls);
    }

    //长按消息时回调
    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    //头像被点击时回调
    public interface HeadClickListener {
        void onHeadClick(View view, long userId);
    }

    private HeadClickListener headClickListener;
    private AvatarClickListener resendListener;
    private ItemLongClickListener itemLongClickListener;
    private ImageListListener imageListListener;

    class MyTextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private GifTextView contentText;
        private TextView name;
        private ImageView sendFailIcon;

        public MyTextViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.mychat_time);
            contentText = (GifTextView) convertView.findViewById(R.id.mycontent);
            sendFailIcon = (ImageView) convertView.findViewById(R.id.mysend_fail_img);
            name = (TextView) convertView.findViewById(R.id.name);
        }
    }


    class ImageToViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private LinearLayout imageGroup;
        private ImageView imageMessage;
        private TextView name;
        private ImageView sendFailImage;
        private ImageView iv_root;

        public ImageToViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.mychat_time);
            sendFailImage = (ImageView) convertView.findViewById(R.id.mysend_fail_img);
            imageGroup = (LinearLayout) convertView.findViewById(R.id.image_grop);
            imageMessage = (ImageView) convertView.findViewById(R.id.image_message);
            name = (TextView) convertView.findViewById(R.id.name);
            iv_root = (ImageView) convertView.findViewById(R.id.iv_root);
        }
    }


    class MyLocationViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private RelativeLayout imageGroup;
        private ImageView imageMessage;
        private ImageView sendFailImage;
        private TextView addressText;
        private ImageView iv_root;

        public MyLocationViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.mychat_time);
            imageMessage = (ImageView) convertView.findViewById(R.id.image_message);
            addressText = (TextView) convertView.findViewById(R.id.tv_addr);
            sendFailImage = (ImageView) convertView.findViewById(R.id.mysend_fail_img);
            imageGroup = (RelativeLayout) convertView.findViewById(R.id.image_group);
            iv_root = (ImageView) convertView.findViewById(R.id.iv_root);
        }
    }

    class OtherLocationViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private TextView addressText;
        private TextView name;

        public OtherLocationViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) convertView.findViewById(R.id.image_message);
            addressText = (TextView) convertView.findViewById(R.id.tv_addr);
            name = (TextView) convertView.findViewById(R.id.name);
        }
    }

    private void bindSelfAdvert(CardMessageViewHolder holder, ImMessage imMessage, int pos) {
        updateVisibility(holder.iv_root);
         ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(),
                 holder.headicon);
         holder.headicon.setOnClickListener((v) -> {
             onSelfHeadClick(holder, imMessage, v);
         });

        holder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        // 发送状态固定为已发送
        switch (1){
            case 1:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.sendFailImage.setOnClickListener((view) -> {
                    onResendClick(pos, view);
                });
                break;
            default:
                break;
        }

        String sendTime = formatChatTime("" + imMessage.getSendTime(), "" + messages.get(pos == 0 ? 0 : pos - 1).getSendTime());
        setChatTime(pos, sendTime, holder.chat_time, imMessage.getSendTime());

        Gson gson=new Gson();
        C2CShareEntity share=gson.fromJson(imMessage.getContent(),C2CShareEntity.class);
        holder.beizhu.setText(share.getTradeCount()+" "+share.getDigiccyTypeLabel());
        holder.redPacketStatus.setText(share.getAdvertTypeLabel());
    }

    private void onSelfHeadClick(CardMessageViewHolder holder, ImMessage imMessage, View view) {
        if (headClickListener != null) {
            headClickListener.onHeadClick(holder.headicon, imMessage.getFromid());
        }

    }

    private void onResendClick(int pos, View v) {
        if (resendListener != null) {
            resendListener.onAvatarClick(pos);
        }
    }

    private void bindPeerAdvert(ContactCardViewHolder holder, ImMessage imMessage, int pos) {
        ImageLoaderUtils.loadPortrait(context, imMessage.getImageIconUrl(),
                holder.headicon);
        bindLongClick(holder.headicon, pos);
        holder.name.setText(imMessage.getFromname());
        holder.name.setVisibility(View.VISIBLE);
        final String sendTime = formatChatTime("" + imMessage.getSendTime(), "" + messages.get(pos == 0 ? 0 : pos - 1).getSendTime());
        setChatTime(pos, sendTime, holder.chat_time, imMessage.getSendTime());

        Gson gson=new Gson();
        C2CShareEntity share=gson.fromJson(imMessage.getContent(),C2CShareEntity.class);
        holder.beizhu.setText(share.getTradeCount()+" "+share.getDigiccyTypeLabel());
        holder.redPacketStatus.setText(share.getAdvertTypeLabel());

        holder.redPacketLayout.setOnClickListener(view -> openAdvert(share,view));
        holder.headicon.setOnClickListener(v -> onPeerHeadClick(holder, imMessage, v));
    }

    /**
     * 打开广告
     */
    private void openAdvert(C2CShareEntity advert, View view) {
    walletPrefs = new SpUtils(context, "judgmentFirstEntry");
        //判断是否开通钱包
        if((boolean) walletPrefs.get("WalletKey_" + App.getLoginUserId(), false)) {
            openOtcWebView(advert.getAdvLinkUrl());
        }else {
            ApiRepository.getInstance().clearCache(App.getLoginUserId()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onNext(Object response) {
                    CommontCenterDialog.listMode = 0;
                    CommontCenterDialog dialog = new CommontCenterDialog(context, context.getString(R.string.reminder),
                                    context.getString(R.string.str_otc_open_wallet));
                    dialog.setConfirmTextColor(context.getResources().getColor(R.color.theme_blue2));
                    dialog.setConfirmText(context.getString(R.string.to_open));

                    dialog.setCallback(new CommontCenterDialog.DialogCallback() {
                                @Override
                                public void confirm() {

                                    Intent intent = new Intent(context, SetPayPasswordActivity.class);
                                    intent.putExtra("PSW_TYPE", "PSW_TYPE_SEETING");
                                    ActivityUtils.startActivity(intent);
                                }

                                @Override
                                public void cancel() {

                                }
                            });

                            new XPopup.Builder(context)
                                    .asCustom(dialog)
                                    .show();

                }

                @Override
                protected void onApiError(ApiException exception) {
                  walletPrefs.put("WalletKey_" + App.getLoginUserId(), true);
                   openOtcWebView(advert.getAdvLinkUrl());
                }
            });
        }
    }

    private void onPeerHeadClick(ContactCardViewHolder holder, ImMessage imMessage, View view) {
        if (headClickListener != null) {
            headClickListener.onHeadClick(holder.headicon, imMessage.getFromid());
        }
    }

    // 相差3分钟以上显示时间
    @SuppressLint("SimpleDateFormat")
    public String formatChatTime(String nowTime, String beforTiem) {
        if ("".equals(nowTime) || "0".equals(nowTime) || nowTime == null) {
            nowTime = getNowTime();
        }
        String chatTime = null;
        if (beforTiem != null && !beforTiem.equals("0")) {
            try {
                if (nowTime.length() == 13) {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    long ldt = Long.parseLong(nowTime);
                    Date nowDate = new Date(ldt);
                    nowTime = sf.format(nowDate);
                }

                if (beforTiem.length() == 13) {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    long ldt = Long.parseLong(beforTiem);
                    Date beforDate = new Date(ldt);
                    beforTiem = sf.format(beforDate);
                }

                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date d1 = format.parse(nowTime);
                Date d2 = format.parse(beforTiem);
                // 毫秒ms
                long diff = d1.getTime() - d2.getTime();

                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                int minute = (int) (diffDays * 24 * 60 + diffHours * 60 + diffMinutes);
                if (minute >= 3) {
                    chatTime = nowTime.substring(11);
                } else {
                    chatTime = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 第一条消息时直接显示消息时间
            if (nowTime.length() > 11) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                boolean isTransfer=isFullDateString(nowTime);
                if (!isTransfer){
                    long ldt = Long.parseLong(nowTime);
                    Date nowDate = new Date(ldt);
                    nowTime = sf.format(nowDate);
                }
                chatTime = nowTime.substring(11);
            }else{
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long ldt = Long.parseLong(nowTime+"000");
                Date nowDate = new Date(ldt);
                nowTime = sf.format(nowDate);
                chatTime = nowTime.substring(11);
            }
        }
        return chatTime;
    }

    public boolean isFullDateString(String timeStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        boolean isFull = true;
        try { formatter.setLenient(false); formatter.parse(timeStr);
        } catch (ParseException exception) { isFull = false;
        }
        return isFull;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getNowTime() {
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String chatTime = sim.format(new Date());
        return chatTime;
    }



    /**
     * 接收事件消息，在主线程中执行
     *
     * @param result 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(String result) {
        if (result.equals("1110")) {
            resetPlayingVoice();
        }
    }


    public void resetPlayingVoice() {

        if (playingPosition != -1) {
            View voiceAnim = ((Activity) context).findViewById(playingPosition);
            if (voiceAnim != null) {
                if (getItemViewType(playingPosition) == 4) {
                    voiceAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                } else {
                    voiceAnim.setBackgroundResource(R.mipmap.v_anim3);
                }
            }
            playingPosition = -1;

        }
    }

    /**
     * 打开详情
     */
    private void openGoogleDetail(double lat, double let, String address) {
        Intent intent = new Intent(context, GoogleDetailActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lut", let);
        intent.putExtra("addr", address);
        context.startActivity(intent);
    }

    private void openOtcWebView(String Url){
        Intent intent = new Intent(context, OTCWebViewActivity.class);
        intent.putExtra("url", Url);
        context.startActivity(intent);
    }

    /**
     * 图标长按事件监听
     */
    private void bindLongClick(ImageView view, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setImagesListener(ImageListListener imageListListener) {this.imageListListener = imageListListener;}

    /**
     * 展示消息
     */
    private void bindTextMessage(TextView chatContent, ImMessage message) {
        if (message.getContent().contains("msgString")) {
            MsgEntity msgEntity = new Gson().fromJson(message.getContent(), MsgEntity.class);
            setMessageText(msgEntity.getMsgString(), chatContent);
        } else {
            setMessageText(message.getContent(), chatContent);
        }
        chatContent.setMovementMethod(ExpandableTextView.LinkTouchMovementMethod.getInstance());
    }

    private void setMessageText(String content, TextView chatContent) {
        if (content.contains("<a href=")) {
            chatContent.setText(buildLinkedText(content));
        } else {
            chatContent.setText(CircleTextFormatter.formatContent(content));
        }
    }

    private SpannableStringBuilder buildLinkedText(String content) {
        // 把 content 解析为普通的 html text
        Spanned spanned = Html.fromHtml(content);
        // 把 普通的 html text 解析为 SpannableStringBuilder
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spanned);
        // 把所有 android.text.style.URLSpan 取出来，并用 ClickableSpan 替换掉
        URLSpan[] spans = spannableBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            replaceUrlSpan(spannableBuilder, urlSpan);
        }
        return spannableBuilder;
    }

    private void replaceUrlSpan(SpannableStringBuilder spannableBuilder, URLSpan urlSpan) {
        int start = spannableBuilder.getSpanStart(urlSpan);
        int end = spannableBuilder.getSpanEnd(urlSpan);
        int flags = spannableBuilder.getSpanFlags(urlSpan);
        Logger.error(start + "==" + end + "==" + flags);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StringBuffer stringBuffer = new StringBuffer();
                String url = urlSpan.getURL().trim();
                if (!url.regionMatches(true, 0, "http://", 0, 7) && !url.regionMatches(true, 0, "https://", 0, 8)) {
                    stringBuffer.append("https://");
                }
                stringBuffer.append(url);


                Intent intent = new Intent(context, RechargeWebViewActivity.class);
                intent.putExtra("payUrl", stringBuffer.toString());
                intent.putExtra("type", "1");
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#31BDF3"));
                ds.setUnderlineText(true);
            }
        };
        spannableBuilder.removeSpan(urlSpan);
        spannableBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 开启上传图片的加载中动画
     */
    private void startLoadingAnimation(ImageView imgLoad) {
        rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);
        rotateAnim.setDuration(2000);//设置动画持续周期
        rotateAnim.setRepeatCount(-1);//设置重复次数
        rotateAnim.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnim.setStartOffset(10);//执行前的等待时间
        imgLoad.startAnimation(rotateAnim);
    }

    /**
     * 获取长按菜单对象
     */
    private XPopup.Builder newPopupBuilder(View parentView) {
        return new XPopup.Builder(context).atView(parentView);
    }

    class MyVoiceViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private LinearLayout voiceGroup;
        private TextView voiceTime;
        private LinearLayout voiceImage;
        private View voiceUnread;
        private TextView name;
        private ImageView iv_root;
        private ImageView sendFailImage;
        private View recorderAnim;

        public MyVoiceViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.mychat_time);
            voiceGroup = (LinearLayout) convertView.findViewById(R.id.voice_group);
            voiceTime = (TextView) convertView.findViewById(R.id.voice_time);
            voiceImage = (LinearLayout) convertView.findViewById(R.id.voice_image);
            recorderAnim = convertView.findViewById(R.id.id_recorder_anim);
            sendFailImage = (ImageView) convertView.findViewById(R.id.mysend_fail_img);
            name = (TextView) convertView.findViewById(R.id.name);
            iv_root = (ImageView) convertView.findViewById(R.id.iv_root);
        }
    }

    class OtherVoiceViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private LinearLayout voiceGroup;
        private TextView voiceTime;
        private LinearLayout voiceImage;
        private View voiceUnread;
        private TextView name;
        private View recorderAnim;

        public OtherVoiceViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            voiceGroup = (LinearLayout) convertView.findViewById(R.id.voice_group);
            voiceTime = (TextView) convertView.findViewById(R.id.voice_time);
            voiceUnread = convertView.findViewById(R.id.receiver_voice_unread);
            voiceImage = (LinearLayout) convertView.findViewById(R.id.voice_receiver_image);
            recorderAnim = convertView.findViewById(R.id.id_receiver_recorder_anim);
            name = (TextView) convertView.findViewById(R.id.name);
        }

    }

    private class OtherVideoHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView name;
        private ImageView imageMessage;
        private TextView videoTime;

        public OtherVideoHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) convertView.findViewById(R.id.image_message);
            videoTime = (TextView) convertView.findViewById(R.id.tv_videotime);
            name = (TextView) convertView.findViewById(R.id.name);
        }

    }

    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView name;
        private TextView content;

        public TextViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            content = (TextView) convertView.findViewById(R.id.content);
            name = (TextView) convertView.findViewById(R.id.name);
        }
    }

    class ImageGroupViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private LinearLayout imageGroup;
        private ImageView imageMessage;
        private ImageView imgLoad;
        private TextView name;

        public ImageGroupViewHolder(View convertView) {
            super(convertView);
            headicon = (ImageView) convertView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) convertView.findViewById(R.id.image_message);
            name = (TextView) convertView.findViewById(R.id.name);
            imageGroup = (LinearLayout) convertView.findViewById(R.id.image_grop);
            imgLoad = (ImageView) convertView.findViewById(R.id.img_load);
        }
    }


    class RedEnvelopeViewHolder extends IViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public RedEnvelopeViewHolder(View convertView) {
            super(convertView);
            chatTime = (TextView) convertView.findViewById(R.id.chatTime);
            textView = (TextView) convertView.findViewById(R.id.text);
            tvType = (TextView) convertView.findViewById(R.id.tvRedEnvelopes);
        }
    }



    static class FromAaViewHolder extends IViewHolder {
    @BindView(R.id.chat_time)
    TextView chat_time;
    @BindView(R.id.tb_other_user_icon)
    ImageView headicon;
    @BindView(R.id.image_hb)
    ImageView imageHb;
    @BindView(R.id.relative_transfer)
    RelativeLayout relative_transfer;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.buttom)
    TextView buttom;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.name)
    TextView name;

    public FromAaViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

    static class ToAaViewHolder extends IViewHolder {
        @BindView(R.id.chat_time)
        TextView chat_time;
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.image_send_hb)
        ImageView imageHb;
        @BindView(R.id.relativelayout_hb)
        RelativeLayout relative_transfer;
        @BindView(R.id.txt_money)
        TextView txt_money;
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.beizhu)
        TextView beizhu;
        @BindView(R.id.name)
        TextView name;

        ToAaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
