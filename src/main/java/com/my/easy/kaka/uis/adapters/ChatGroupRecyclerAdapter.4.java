package com.my.easy.kaka.uis.adapters;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FanYiBean;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.TimeFormatter;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.log.Logger;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<ImMessage> messages ;

    private Animation loadingAnimation;
    /**
     * 头像点击监听
     */
    private HeadClickListener headClickListener;


    private ArrayList<String> imageList = new ArrayList<>();


    public LongClickCallback longClickListener;

    /**
     * 发送失败重新发送监听
     */
    private AvatarClickListener resendListener;

    private void bindOtherTranslateMessage(final OtherTextRowHolder hh, final ImMessage message, final int position) {
        // load avatar
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), hh.headicon);
        bindLongClick(hh.headicon,position);
        hh.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(hh.headicon,message.getFromid());
                }
            }
        });
        hh.name.setText(message.getFromname());
        hh.name.setVisibility(View.VISIBLE);
        String curMsgTime = message.getSendTime()+"";
        // The first row has no predecessor, so it is compared with itself; formatChatTime then
        // gets two equal times.
        String preMsgTime = messages.get(position == 0 ? 0 : position - 1).getSendTime()+"";
        String showTime = formatChatTime(curMsgTime, preMsgTime);
        setChatTime(position, showTime, hh.chat_time, Long.valueOf(message.getSendTime()));
        hh.content.setVisibility(View.VISIBLE);
        String text = message.getContent();
        // Only content containing the "msgString" key is treated as a JSON MsgEntity; anything
        // else is shown as plain text.
        if(text.contains("msgString")){
            try {
                Gson gson = new Gson();
                MsgEntity msgEntity = gson.fromJson(text, MsgEntity.class);

                // The text is set from msgString only when msgCodes is null or empty; with codes
                // present, nothing is set here and bindTextMessage at the end still runs.
                if(msgEntity.getMsgCodes()==null|| "".equals(msgEntity.getMsgCodes())){
                    if(msgEntity.getAiteId()!=null&&msgEntity.getAiteId().size()>0){
                        for (int i = 0; i < msgEntity.getAiteId().size(); i++) {
                            String te = msgEntity.getAiteId().get(i)+"";
                            App.getInstance();
                            if(te.equals(App.getUserId())){
                            }
                        }
                    }

                    setMessageText(msgEntity.getMsgString(),hh.content);
                    hh.content.setMovementMethod(LinkMovementMethod.getInstance());
                }

            } catch (Exception e) {
                Logger.infoTag("info",e.getMessage());
            }
        }else{
            setMessageText(text,hh.content);
            hh.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The adapter position is stored on the view so handlers that only get the view can find
        // the row.
        hh.content.setTag(position);
        // The translation row is shown only when isShowFY is exactly "1"; any other value,
        // including null, hides it so recycled rows don't keep an old translation.
        if(message.getIsShowFY()!=null&&"1".equals(message.getIsShowFY())){
            hh.contentGif.setVisibility(View.VISIBLE);
            FanYiBean responseBean = new Gson().fromJson(message.getContent_fy(), FanYiBean.class);
            // Gson returns null for null or empty JSON, and then the untranslated text is shown
            // instead.
            if(responseBean!=null){
                // Only the first trans_result entry is displayed.
                hh.contentGif.setText(responseBean.getTrans_result().get(0).getDst());
            }else{
                hh.contentGif.setText(text);
            }
        }else{
            hh.contentGif.setVisibility(View.GONE);
        }
        // The popup builder is anchored to the bubble at bind time, so the menu opens next to this
        // row's content.
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Action code 0 marks another member's text; own messages pass 1 and images pass
                // 2. longClickListener is called without a null check, so it must be set before
                // any row can be long-pressed.
                longClickListener.onItemAction(position,0,popupBuilder);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });

        bindTextMessage(hh.content,message);
    }


    /**
     * Holder for another member's text that can also show a translation in the content_fy view.
     */
    private class OtherTextRowHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private TextView name;
        private GifTextView contentGif;

        public OtherTextRowHolder(View v) {
            super(v);
            headicon = (ImageView) v.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) v.findViewById(R.id.chat_time);
            content = (TextView) v.findViewById(R.id.content);
            contentGif = (GifTextView) v.findViewById(R.id.content_fy);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private TextView name;

        public TextViewHolder(View v) {
            super(v);
            headicon = (ImageView) v.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) v.findViewById(R.id.chat_time);
            content = (TextView) v.findViewById(R.id.content);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    /**
     * Holder for the user's own text, with a status icon that shows sending progress or a resend
     * button.
     */
    class MySendTextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private ImageView sendFailImage;
        private ImageView iv_root;

        public MySendTextViewHolder(View v) {
            super(v);
            headicon = (ImageView) v.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) v.findViewById(R.id.mychat_time);
            content = (TextView) v.findViewById(R.id.mycontent);
            sendFailImage = (ImageView) v.findViewById(R.id.mysend_fail_img);
            iv_root = (ImageView) v.findViewById(R.id.iv_root);
        }
    }

    class ImageGroupViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private TextView name;

        private LinearLayout imageGroup;
        private ImageView imgLoad;

        public ImageGroupViewHolder(View v) {
            super(v);
            headicon = (ImageView) v.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) v.findViewById(R.id.chat_time);
            imageMessage = (ImageView) v.findViewById(R.id.image_message);
            name = (TextView) v.findViewById(R.id.name);

            imageGroup = (LinearLayout) v.findViewById(R.id.image_grop);
            imgLoad = (ImageView) v.findViewById(R.id.img_load);

        }
    }

    class LocationViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private TextView addressText;
        private TextView name;

        public LocationViewHolder(View v) {
            super(v);
            headicon = (ImageView) v.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) v.findViewById(R.id.chat_time);
            imageMessage = (ImageView) v.findViewById(R.id.image_message);
            addressText = (TextView) v.findViewById(R.id.tv_addr);
            name = (TextView) v.findViewById(R.id.name);

        }
    }

    /**
     * Red envelope rows have no avatar or name, only a time, a text and a type label.
     */
    class RedEnvelopeViewHolder extends IViewHolder {

        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public RedEnvelopeViewHolder(View v) {
            super(v);
            chatTime = v.findViewById(R.id.chatTime);
            textView = v.findViewById(R.id.text);
            tvType = v.findViewById(R.id.tvRedEnvelopes);

        }
    }

    /**
     * Same views as MySendTextViewHolder, but bound with gap-based time and the shared text
     * binding.
     */
    class MyRichTextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private ImageView sendFailImage;
        private ImageView iv_root;

        public MyRichTextViewHolder(View v) {
            super(v);
            headicon = (ImageView) v.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) v.findViewById(R.id.mychat_time);
            content = (TextView) v.findViewById(R.id.mycontent);
            sendFailImage = (ImageView) v.findViewById(R.id.mysend_fail_img);
            iv_root = (ImageView) v.findViewById(R.id.iv_root);

        }
    }

    public interface MessageActionCallback {
        void onMessageAction(String transfer, int code, String accountNo,String orderId,String isReceive);

    }

    /**
     * Binds another member's plain or JSON text without translation support.
     */
    private void bindOtherTextMessage(final TextViewHolder hh, final ImMessage message, final int position) {
        // load avatar

        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), hh.headicon);
        hh.name.setText(message.getFromname());
        hh.name.setVisibility(View.VISIBLE);
        String curMsgTime = message.getSendTime() + "";
        String preMsgTime = messages.get(position == 0 ? 0 : position - 1).getSendTime()+"";
        String showTime = formatChatTime(curMsgTime, preMsgTime);
        setChatTime(position, showTime, hh.chat_time, Long.valueOf(message.getSendTime()));
        hh.content.setVisibility(View.VISIBLE);
        String text = message.getContent();
        if(text.contains("msgString")){
            try {
                Gson gson = new Gson();
                MsgEntity msgEntity = gson.fromJson(message.getContent(), MsgEntity.class);

                setMessageText(msgEntity.getMsgString(),hh.content);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }else{
            setMessageText(message.getContent(),hh.content);
        }

        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position,0,popupBuilder);
                return true;
            }
        });
        hh.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(hh.headicon,message.getFromid());
                }
            }
        });
        bindLongClick(hh.headicon,position);
        bindTextMessage(hh.content,message);
    }


    /**
     * The spinner starts before the request, and both Glide callbacks stop and hide it, so it
     * never stays visible after a load ends.
     */
    private void bindOtherImageMessage(final ImageGroupViewHolder hh, final ImMessage message, final int position) {
        startLoadingAnimation(hh.imgLoad);



        // load avatar
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), hh.headicon);
        bindLongClick(hh.headicon,position);

        hh.name.setText(message.getFromname());
        hh.name.setVisibility(View.VISIBLE);

        String curMsgTime = message.getSendTime() + "";
        String preMsgTime = messages.get(position == 0 ? 0 : position - 1).getSendTime()+"";
        String showTime = formatChatTime(curMsgTime, preMsgTime);
        setChatTime(position, showTime, hh.chat_time, Long.valueOf(message.getSendTime()));

        // A null file URL becomes "", so the request is still made and ends in onLoadFailed
        // instead of leaving the spinner running.
        String fileUrl = message.getFileUrl() == null ? "":message.getFileUrl();
        // Animated images are detected only by ".gif" in the content, and they load from the
        // content rather than from fileUrl.
        if(message.getContent().contains(".gif")){
            // Both branches scale the image to 110x130 dp; at density 2.0 that is a 220x260 px
            // override.
            int width = DensityUtils2.dp2px(context, 110.0F);
            int height = DensityUtils2.dp2px(context, 130.0F);
            Glide.with(context)
                    .load(message.getContent())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.qT)
                            .if__2()
                            .g(null)
                            .override(width, height)
                            .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                    new jp.wasabeef.glide.transformations.d(R.drawable.bg_gray_chat)))
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            hh.imgLoad.clearAnimation();
                            hh.imgLoad.setVisibility(View.GONE);

                            // Returning false lets Glide go on with its normal handling and set
                            // the result or error on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hh.imgLoad.clearAnimation();
                            hh.imgLoad.setVisibility(View.GONE);


                            return false;
                        }
                    }).into(hh.imageMessage);
        }else{
            //加载图片
            int width = DensityUtils2.dp2px(context, 110.0F);
            int height = DensityUtils2.dp2px(context, 130.0F);
            Glide.with(context)
                    .load(fileUrl)
                    .apply(new RequestOptions().g(null)
                            .diskCacheStrategy(DiskCacheStrategy.qT)
                            .override(width, height)
                            .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                    new jp.wasabeef.glide.transformations.d(R.drawable.bg_gray_chat))))
                    .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                hh.imgLoad.clearAnimation();
                hh.imgLoad.setVisibility(View.GONE);

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hh.imgLoad.clearAnimation();
                hh.imgLoad.setVisibility(View.GONE);


                return false;
            }
        }).into(hh.imageMessage);

        }


        hh.imageMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any playing voice message is stopped before the full-screen pager opens.
                resetPlayingVoice();
                // The tapped view's measured size is passed on to the pager.
                final ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());

                // The pager opens at the first imageList entry equal to this message's content; if
                // no entry matches, the tap does nothing.
                for (int i = 0; i < imageList.size(); i++) {
                    String fileUrl =message.getContent();


                    if (fileUrl.equals(imageList.get(i))) {
                        ImagePagerActivity.launchWithFeed(context, imageList, i, imageSize,0,message.getDestid()+"",message.getMsgId());
                        break;


                    }
                }
            }


        });
        // Image long presses pass action code 2.
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.imageMessage);
        hh.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position,2,popupBuilder);
                return true;
            }
        });

        hh.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(hh.headicon,message.getFromid());
                }
            }
        });

    }


    /**
     * Binds the user's own text: avatar from the current user, send-state icon and time.
     */
    private void bindMySendTextMessage(final MySendTextViewHolder hh, final ImMessage message, final int position) {
        updateVisibility(hh.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), hh.headicon);
        hh.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(hh.headicon,message.getFromid());
                }
            }
        });

        // There is no default branch, so a state other than 0, 1 or 2 leaves the icon as a
        // recycled row had it.
        switch (message.getSendState()) {
            case 0: // sending
                // The shared loadingAnimation field is replaced on every bind of a sending row, so
                // it always refers to the most recent one.
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                // A linear interpolator keeps the loading spin at a steady speed, and INFINITE
                // repeats it until clearAnimation.
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                hh.sendFailImage.setBackgroundResource(R.mipmap.loading);
                hh.sendFailImage.startAnimation(loadingAnimation);
                Animation animation = loadingAnimation;
                // startNow starts the animation right away instead of waiting for the next draw.
                animation.startNow();
                hh.sendFailImage.setVisibility(View.VISIBLE);
                break;
            case 1: // sent
                // clearAnimation must come before hiding, or a recycled row could keep spinning.
                hh.sendFailImage.clearAnimation();
                hh.sendFailImage.setVisibility(View.GONE);

                break;
            case 2: // failed, tap to resend
                hh.sendFailImage.clearAnimation();
                hh.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                hh.sendFailImage.setVisibility(View.VISIBLE);
                hh.sendFailImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            // The position captured at bind time is passed, so the row must be
                            // rebound if items shift before the tap.
                            resendListener.onAvatarClick(position);
                        }
                    }
                });
                break;
        }


        // Own messages always show their time with a period, unlike other rows, which depend on
        // the gap to the previous message.
        String showTime = TimeFormatter.formatTimeWithPeriod(message.getSendTime());

        hh.chat_time.setText(showTime);

        hh.content.setVisibility(View.VISIBLE);
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Own messages pass action code 1.
                longClickListener.onItemAction(position,1,popupBuilder);
                return true;
            }
        });

        String text = message.getContent();

        try {
            Gson gson = new Gson();
            MsgEntity msgEntity = gson.fromJson(text, MsgEntity.class);
            // The bubble text is replaced by msgString only when msgCodes is non-empty and parses
            // as a JSON array; otherwise this method sets no text.
            if(msgEntity.getMsgCodes()!=null&& !"".equals(msgEntity.getMsgCodes())){
                // throws if the codes are not a valid JSON array
                new JSONArray(msgEntity.getMsgCodes());
                hh.content.setText(msgEntity.getMsgString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same send-state handling as bindMySendTextMessage, but the time follows the gap rule and the
     * text goes through bindTextMessage.
     */
    private void bindMyRichTextMessage(final MyRichTextViewHolder hh, final ImMessage message, final int position) {


        updateVisibility(hh.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), hh.headicon);
        hh.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(hh.headicon,message.getFromid());
                }
            }
        });

        switch (message.getSendState()) {
            case 0: // sending
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                hh.sendFailImage.setBackgroundResource(R.mipmap.loading);
                hh.sendFailImage.startAnimation(loadingAnimation);
                Animation animation = loadingAnimation;

                animation.startNow();
                hh.sendFailImage.setVisibility(View.VISIBLE);
                break;
            case 1: // sent
                hh.sendFailImage.clearAnimation();
                hh.sendFailImage.setVisibility(View.GONE);
                break;
            case 2: // failed, tap to resend
                hh.sendFailImage.clearAnimation();
                hh.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                hh.sendFailImage.setVisibility(View.VISIBLE);
                hh.sendFailImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onAvatarClick(position);
                        }

                    }
                });
                break;

        }
        String curMsgTime = message.getSendTime() + "";
        // The first row again compares against itself.
        String preMsgTime = messages.get(position == 0 ? 0 : position - 1).getSendTime()+"";

        String showTime = formatChatTime(curMsgTime, preMsgTime);
        setChatTime(position, showTime, hh.chat_time, Long.valueOf(message.getSendTime()));
        hh.content.setVisibility(View.VISIBLE);
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemAction(position,1,popupBuilder);
                return true;
            }
        });
        bindTextMessage(hh.content,message);
    }


}
