/*
 * Renders the rows of a group chat in a RecyclerView. Each ImMessage's type is used as its view
 * type: createItemHolder inflates a layout and holder for that type, and bindViewHolder first
 * swaps in the sender's stored group-member name and avatar, then hands the row to one bind method
 * per type. The bind methods fill text, images, voice, video, files, cards, red envelopes, payment
 * requests and group notices, and pass taps and long presses back to the host through the listener
 * interfaces set on the adapter. Some state is shared across rows and lives in fields: the playing
 * voice position, file transfer progress from updateMessageState, a one-shot failure flag from
 * updateReadState, and a finished-video id from setTip. Each row decides whether to show a
 * timestamp by comparing its send time with the previous message's, through formatChatTime and
 * setChatTime.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aspsine.irecyclerview.IViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.wallet.util.SpUtils;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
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
import com.my.chat.GoogleDetailActivity;
import com.my.chat.bean.ApplyMemberBean;
import com.my.chat.bean.CommonCardBean;
import com.my.chat.bean.DeleteMemberBean;
import com.my.chat.bean.GroupJoinBean;
import com.my.chat.bean.GroupJoinEntity;
import com.my.chat.bean.GroupVerifyAddBean;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.AAentivity;
import com.my.easy.kaka.entities.FanYiBean;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.GroupApplyEntivity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ClickableLinkMovement;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.SpanUtils;
import com.my.easy.kaka.utils.TimeFormatter;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.my.easy.kaka.view.FileLoadProgressBar;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.otc.OTCWebViewActivity;
import com.my.otc.bean.C2CShareEntity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.entity.RedPacketContent;
import com.my.wallet.views.dialog.RedEnvelopesDialog;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import jp.wasabeef.glide.transformations.MaskTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;
import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * The message list passed in is kept by reference, not copied. Bind methods read each row's
 * previous element for time grouping, and they change messages in place (sender name and icon,
 * read flag, send state), so those changes are visible to any other holder of the same list. The
 * caller must keep the list and its notify calls in step.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ChatGroupRecyclerAdapter";
    /**
     * Must be an Activity, because resetPlayingVoice casts it to Activity to look up the playing
     * voice view by id. It is also used for resources, Glide requests and starting activities.
     */
    private Context context;
    /**
     * getItemViewType and getItemCount read this list directly. Every bind also reads element
     * position - 1, or element 0 for the first row, to decide whether a timestamp is shown.
     */
    private List<ImMessage> messages;
    private LayoutInflater inflater;
    private FileCancelListener fileCancelListener;
    private FileResendListener fileResendListener;
    private JoinNoticeListener joinListener;
    private CardClickListener cardClickListener;
    private VoicePlayListener voicePlayListener;
    private SentFileResendListener sentFileResendListener;
    private ResendListener resendListener;
    private HeadClickListener headClickListener;
    private ItemLongClickListener itemLongClickListener;
    /**
     * Reassigned on every bind of an own row in the sending state. Each such row starts its own
     * loaded instance, so the field only refers to the most recent one and is not used to stop
     * earlier spinners.
     */
    private Animation loadingAnimation;
    /**
     * Rotation created by startLoadingAnimation for received image rows; a new instance replaces
     * the old one on each call.
     */
    private RotateAnimation rotateAnim;
    private ItemActionListener fileOpenListener;
    private RedEnvelopeListener redEnvelopeListener;
    /**
     * Adapter position of the voice row whose frame animation is running, or -1 when none is. The
     * same number is set as that row's animation view id, and resetPlayingVoice uses it to find
     * the view again through the Activity.
     */
    private int playingPosition = -1;
    /**
     * Voice bubble widths in pixels, computed once in the constructor as 24% and 38% of the screen
     * width. Both voice binders add a share of the maximum per second of audio to the minimum.
     */
    private int bubbleMinWidth, bubbleMaxWidth;
    /**
     * Controls the iv_root icon on own-message rows through updateVisibility: true shows it, false
     * hides it with GONE. Changing it has no effect until rows are bound again.
     */
    private boolean isShow;
    private boolean loadingMore = false;
    private ReadReceiptListener readReceiptListener;
    /**
     * Message id of a video whose upload has finished. bindMyVideo compares it with each own
     * video's msgId; the matching bind sets that message to sent and clears this back to empty.
     */
    private String tip = "";
    /**
     * Written by updateMessageState and updateReadState. File rows read 0 as "no transfer progress
     * to show" for the tracked message, and any other value as "show the progress carried in
     * chatId".
     */
    private int selectedPosition;
    /**
     * Called on finger-up over a read-and-delete image, when set.
     */
    private OnMessageTouchListener touchUpListener;
    /**
     * One-shot flag set by updateReadState. The next file row bound, whether own or received,
     * forces its message into the failed state 2 and clears the flag, so only one row is affected
     * per call.
     */
    private boolean resendPending = false;
    public boolean autoScroll = true;
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper. It is passed
     * to GifTextView.setSpanText when own plain text rows are bound.
     */
    public Handler handler;
    /**
     * msgID picks the file message whose transfer progress is displayed. chatId carries that
     * progress as a numeric string, read with Double.parseDouble, so it must hold a number
     * whenever msgID matches a bound file row and selectedPosition is non-zero.
     */
    private String msgID;
    private String chatId;
    /**
     * -1 until the first tap on an unread received voice message, which sets it to the current
     * time in milliseconds.
     */
    private long playingMsgId = -1L;
    /**
     * Rebuilt on every openAdvert call over the "judgmentFirstEntry" preferences; it holds the
     * per-user wallet flag.
     */
    private SpUtils walletPrefs;
    /**
     * Image URLs or paths handed to the image viewer. A tapped image opens at the first index
     * whose entry equals its content (or, for own images, its file path); with no match the tap
     * does nothing. setImageList replaces the whole list.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Adapter positions written as strings. An own voice row whose position appears here shows its
     * unread marker, when its holder has one.
     */
    public List<String> highlightedPositions = new ArrayList<>();
    /**
     * Receives long presses on message content with the row position, an action number and a popup
     * builder anchored at the pressed view. Every call site uses it without a null check, so the
     * constructor argument must be non-null.
     */
    public LongClickCallback longClickListener;

    //左边文本布局
    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, name;
        private TextView content;

        /**
         * Views are looked up once per holder. If a layout lacks one of these ids, findViewById
         * returns null and the matching bind method fails the first time it uses that view.
         */
        public TextViewHolder(View itemView) {
            super(itemView);
            this.headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            this.chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            this.content = (TextView) itemView.findViewById(R.id.content);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }


    //右边文本布局
    class MyTextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, name;
        /**
         * Typed as GifTextView so bindMyText can call setSpanText with the adapter's handler
         * instead of plain setText.
         */
        private GifTextView contentText;
        private ImageView sendFailIcon;

        public MyTextViewHolder(View itemView) {
            super(itemView);
            this.headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            this.chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            this.contentText = (GifTextView) itemView.findViewById(R.id.mycontent);
            this.sendFailIcon = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }


    //左边位置布局
    class LocationViewHolder extends IViewHolder {
        private ImageView headicon, imageMessage;
        private TextView chat_time, addressText, name;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            this.chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            this.imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_addr);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    //右边图片布局
    class ImageToViewHolder extends IViewHolder {
        private ImageView headicon, imageMessage, sendFailImage, iv_root;
        private TextView chat_time, name;
        private LinearLayout imageGroup;

        public ImageToViewHolder(View itemView) {
            super(itemView);
            this.headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            this.chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            this.sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            this.imageGroup = (LinearLayout) itemView.findViewById(R.id.image_grop);
            this.imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.iv_root = (ImageView) itemView.findViewById(R.id.iv_root);
        }
    }

    static class ToAaViewHolder extends IViewHolder {
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.mychat_time)
        TextView chat_time;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.relative_transfer)
        RelativeLayout relative_transfer;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.txt_transfer)
        TextView buttom;
        @BindView(R.id.txt_money)
        TextView txt_money;
        @BindView(R.id.txt_beizhu)
        TextView beizhu;
        @BindView(R.id.name)
        TextView name;

        ToAaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Same ButterKnife binding as ToAaViewHolder, for layout_aa_fromuser; this received variant
     * has no failure icon.
     */
    static class FromAaViewHolder extends IViewHolder {
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.chat_time)
        TextView chat_time;
        @BindView(R.id.relative_transfer)
        RelativeLayout relative_transfer;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.txt_transfer)
        TextView buttom;
        @BindView(R.id.txt_money)
        TextView txt_money;
        @BindView(R.id.txt_beizhu)
        TextView beizhu;
        @BindView(R.id.name)
        TextView name;

        public FromAaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Every holder created by createItemHolder extends IViewHolder, so this cast holds for all
     * view types; all the work is done in bindViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IViewHolder vh = (IViewHolder) viewHolder;
        bindViewHolder(vh, i);
    }

    /**
     * The type passed in is what getItemViewType returned, which is the message's own getType()
     * value.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return createItemHolder(viewGroup, type);
    }


    /**
     * Measures the default display to size voice bubbles. On a screen 1080 px wide, bubbleMaxWidth
     * is (int) 410.4 = 410 and bubbleMinWidth is (int) 259.2 = 259. new Handler() needs a Looper
     * on the calling thread, so the adapter must be constructed on a thread that has one, such as
     * the main thread.
     */
    public ChatGroupRecyclerAdapter(Context context, List<ImMessage> messag, LongClickCallback longClickListener) {
        this.context = context;
        this.messages = messag;
        this.inflater = LayoutInflater.from(context);
        this.longClickListener = longClickListener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        bubbleMaxWidth = (int) (outMetrics.widthPixels * 0.38f);
        bubbleMinWidth = (int) (outMetrics.widthPixels * 0.24f);
        handler = new Handler();
    }

    /**
     * Maps a message type to a layout and a holder class. Several types share one holder class,
     * and bindViewHolder casts the holder to the class chosen here, so a type added or moved in
     * one switch must be changed in the other or the cast throws ClassCastException. Any type not
     * listed gets the withdraw layout, which the default branch of bindViewHolder fills with the
     * unknown-message text.
     */
    @NonNull
    public IViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
        IViewHolder vh = null;
        View itemView = null;
        switch (viewType) {
            // Types 8, 13, 14, 33, 40 and 45 all use the one-line tip layout with
            // RedEnvelopeViewHolder; bindViewHolder sends them to different binders (group
            // created, claim tips, returned or empty envelopes).
            case 8:
            case 13:
            case 14:
            case 33:
            case 40:
            case 45:
                itemView = inflater.inflate(R.layout.common_little_tips_item, viewGroup, false);
                vh = new RedEnvelopeViewHolder(itemView);
                break;
            case 0:
                //接收文本
                itemView = inflater.inflate(R.layout.layout_msgfrom_list_item, viewGroup, false);
                vh = new TextViewHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.layout_msgto_list_item, viewGroup, false);
                vh = new MyTextViewHolder(itemView);
                break;
            case 2:
                //接收图片
                itemView = inflater.inflate(R.layout.layout_imagefrom_list_item, viewGroup, false);
                vh = new ImageGroupViewHolder(itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.layout_imageto_list_item, viewGroup, false);
                vh = new ImageToViewHolder(itemView);
                break;
            case 4:
                //接收语音
                itemView = inflater.inflate(R.layout.layout_voicefrom_list_item, viewGroup, false);
                vh = new OtherVoiceViewHolder(itemView);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.layout_voiceto_list_item, viewGroup, false);
                vh = new MyVoiceViewHolder(itemView);
                break;
            // Red envelopes reuse the card holders: type 6 (from others) takes
            // ContactCardViewHolder and type 7 (own) takes CardMessageViewHolder, the same split
            // as cards 62/63 and advert shares 64/65.
            case 6:
                //接收红包布局
                itemView = inflater.inflate(R.layout.layout_redpacketfrom_list_item, viewGroup, false);
                vh = new ContactCardViewHolder(itemView);
                break;
            case 7:
                itemView = inflater.inflate(R.layout.layout_redpacketto_list_item, viewGroup, false);
                vh = new CardMessageViewHolder(itemView);
                break;
            case 15:
                itemView = inflater.inflate(R.layout.layout_locationto_list_item, viewGroup, false);
                vh = new MyLocationViewHolder(itemView);
                break;
            case 16:
                //接收地址布局
                itemView = inflater.inflate(R.layout.layout_locationfrom_list_item, viewGroup, false);
                vh = new LocationViewHolder(itemView);
                break;
            // 17 and 18 share one holder: 17 shows the own-withdraw string, 18 the quoted sender
            // name followed by the withdraw string.
            case 17:
            case 18:
                itemView = inflater.inflate(R.layout.layout_withdraw_item, viewGroup, false);
                vh = new WithdrawHolder(itemView);
                break;
            case 19:
                itemView = inflater.inflate(R.layout.layout_emojito_list_item, viewGroup, false);
                vh = new MySendTextViewHolder(itemView);
                break;
            case 20:
                itemView = inflater.inflate(R.layout.layout_emojifrom_list_item, viewGroup, false);
                vh = new GifViewHolder(itemView);
                break;
            case 21:
                itemView = inflater.inflate(R.layout.layout_emojitextto_list_item, viewGroup, false);
                vh = new MyRichTextViewHolder(itemView);
                break;
            case 22:
                itemView = inflater.inflate(R.layout.layout_emojitextfrom_list_item, viewGroup, false);
                vh = new OtherTextRowHolder(itemView);
                break;
            case 25:
                //自己发送文件
                itemView = inflater.inflate(R.layout.layout_fileto_list_item, viewGroup, false);
                vh = new MyFileHolder(itemView);
                break;
            case 26:
                //接收文件
                itemView = inflater.inflate(R.layout.layout_filefrom_list_item, viewGroup, false);
                vh = new OtherFileHolder(itemView);
                break;
            case 27:
                //发送视频
                itemView = inflater.inflate(R.layout.layout_vedioto_list_item, viewGroup, false);
                vh = new MyVideoHolder(itemView);
                break;
            case 28:
                //接收视频
                itemView = inflater.inflate(R.layout.layout_vediofrom_list_item, viewGroup, false);
                vh = new OtherVideoHolder(itemView);
                break;
            // Types 31, 32, 57, 58 and 61 all use RedNameHolder; 31 inflates the join layout and
            // the others the prompt layout.
            case 31:
                itemView = inflater.inflate(R.layout.layout_join_list_item, viewGroup, false);
                vh = new RedNameHolder(itemView);
                break;
            case 32:
                itemView = inflater.inflate(R.layout.layout_prompt_list_item, viewGroup, false);
                vh = new RedNameHolder(itemView);
                break;
            case 34:
                //发送AA
                itemView = inflater.inflate(R.layout.layout_aa_touser, viewGroup, false);
                vh = new ToAaViewHolder(itemView);
                break;
            case 35:
                //接收AA
                itemView = inflater.inflate(R.layout.layout_aa_fromuser, viewGroup, false);
                vh = new FromAaViewHolder(itemView);
                break;
            case 36:
                itemView = inflater.inflate(R.layout.layout_readdeleteto_list_item, viewGroup, false);
                vh = new MyImageHolder(itemView);
                break;
            //阅后即焚接收
            case 37:
                itemView = inflater.inflate(R.layout.layout_readdeletefrom_list_item, viewGroup, false);
                vh = new BubbleImageViewHolder(itemView);
                break;
            // Join and verify notices use the confirmation-text layout with RedEnvelopeViewHolder
            // and are filled by bindJoinMessage.
            case 47:
            case 48:
                itemView = inflater.inflate(R.layout.item_sure_text, viewGroup, false);
                vh = new RedEnvelopeViewHolder(itemView);
                break;
            case 57:
            case 58:
                itemView = inflater.inflate(R.layout.layout_prompt_list_item, viewGroup, false);
                vh = new RedNameHolder(itemView);
                break;
            case 61:
                itemView = inflater.inflate(R.layout.layout_prompt_list_item, viewGroup, false);
                vh = new RedNameHolder(itemView);
                break;
            case 62:
                itemView = inflater.inflate(R.layout.layout_card_list_item, viewGroup, false);
                vh = new CardMessageViewHolder(itemView);
                break;
            case 63:
                itemView = inflater.inflate(R.layout.layout_card_receive_list_item, viewGroup, false);
                vh = new ContactCardViewHolder(itemView);
                break;
            case 64:
                itemView = inflater.inflate(R.layout.layout_c2c_send_list_item, viewGroup, false);
                vh = new CardMessageViewHolder(itemView);
                break;
            case 65:
                itemView = inflater.inflate(R.layout.layout_c2c_receive_list_item, viewGroup, false);
                vh = new ContactCardViewHolder(itemView);
                break;
            // Unknown types still get a holder here, so the list never receives null for an
            // unexpected message type.
            default:
                itemView = inflater.inflate(R.layout.layout_withdraw_item, viewGroup, false);
                vh = new WithdrawHolder(itemView);
                break;
        }
        return vh;
    }


    /**
     * Only stored; own rows read it on their next bind, so the caller has to notify the adapter
     * for visible rows to change.
     */
    public void setIsShow(boolean isshow) {
        isShow = isshow;
    }

    /**
     * Accepts a null icon, so a holder whose layout has no iv_root can be passed without a check.
     */
    private void updateVisibility(ImageView icon) {
        if (icon != null) {
            icon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stored, like setIsShow; the matching video row changes when it is next bound.
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Reports transfer progress for one file message. chatId is reused to carry the percentage as
     * text (for example "40"), msgID names the message, selectedPosition 0 ends the progress
     * display, and position is the row redrawn. The values stay in the fields, so later binds of
     * the same message keep using them until the next call.
     */
    public void updateMessageState(int selectedPosition, String chatId, String msgID, int position) {
        this.selectedPosition = selectedPosition;
        this.msgID = msgID;
        this.chatId = chatId;
        notifyItemChanged(position);
    }

    /**
     * Stores markAll as selectedPosition and isCommand as the one-shot resendPending flag, then
     * redraws row i. With isCommand true, the next file row bound, most often row i itself, is
     * shown as failed.
     */
    public void updateReadState(int markAll, int i, boolean isCommand) {
        resendPending = isCommand;
        selectedPosition = markAll;
        notifyItemChanged(i);
    }

    /**
     * Avatar long-press callback installed by bindLongClick; it receives only the row position.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    public void setOnFileOpenListener(ItemActionListener listener) {
        this.fileOpenListener = listener;
    }

    public void setOnHeadClickListener(HeadClickListener listener) {
        this.headClickListener = listener;
    }

    public void setOnResendListener(ResendListener listener) {
        this.resendListener = listener;
    }

    public void setOnSentFileResendListener(SentFileResendListener listener) {
        this.sentFileResendListener = listener;
    }

    public void setOnFileCancelListener(FileCancelListener listener) {
        this.fileCancelListener = listener;
    }

    public void setOnFileResendListener(FileResendListener listener) {
        this.fileResendListener = listener;
    }

    public void setOnRedEnvelopeListener(RedEnvelopeListener listener) {
        this.redEnvelopeListener = listener;
    }

    public void setOnJoinNoticeListener(JoinNoticeListener listener) {
        this.joinListener = listener;
    }

    public void setCardClickListener(CardClickListener listener) {
        this.cardClickListener = listener;
    }

    public void setImageList(ArrayList<String> list) {
        this.imageList = list;
    }

    /**
     * Dispatches one row. For messages from other users a database lookup runs on every bind, and
     * its result is written into the message object itself, so the name and icon stay replaced in
     * the list after the first bind.
     */
    public void bindViewHolder(IViewHolder holder, int position) {
        ImMessage message = messages.get(position);
        int itemViewType = getItemViewType(position);
        // Messages from other members take the nickname and avatar stored for that group member
        if (!("" + message.getFromid()).equals(App.getCurrentUserId())) {
            // The sender check is textual: fromid is turned into a string and compared with
            // App.getCurrentUserId(). The lookup uses fromid as uid and the message's destid as
            // the group id.
            List<GroupFriendEntivity> members = GroupFriendEntivity.find(GroupFriendEntivity.class,
                    "uid=? and BELONG_GROUP_ID=?", "" + message.getFromid(), String.valueOf(message.getDestid()));
            // With no matching member record the message keeps the name and icon it already had.
            if (members != null && members.size() > 0) {
                message.setFromname(members.get(0).getName());
                message.setImageIconUrl(members.get(0).getHeadUrl());
            }
        }
        switch (itemViewType) {
            case 13:
            case 40:
                bindGroupCreated((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 45:
                bindRedEnvelopeTip((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 0:
                bindOtherTextMessage((TextViewHolder) holder, message, position);
                break;
            case 1:
                bindMyText((MyTextViewHolder) holder, message, position);
                break;
            case 2:
                bindOtherImageMessage((ImageGroupViewHolder) holder, message, position);
                break;
            case 3:
                bindSelfImage((ImageToViewHolder) holder, message, position);
                break;
            case 4:
                bindVoice((OtherVoiceViewHolder) holder, message, position);
                break;
            case 5:
                bindVoiceMessage((MyVoiceViewHolder) holder, message, position);
                break;
            case 6:
                bindReceivedRedEnvelope((ContactCardViewHolder) holder, message, position);
                break;
            case 7:
                bindRedEnvelopeSend((CardMessageViewHolder) holder, message, position);
                break;
            case 8:
                bindRedEnvelopeOther((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 14:
                bindRedPacketMessage((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 15:
                bindSelfLocation((MyLocationViewHolder) holder, message, position);
                break;
            case 16:
                bindLocation((LocationViewHolder) holder, message, position);
                break;
            case 17:
                bindSelfWithdrawnMessage((WithdrawHolder) holder, message, position);
                break;
            case 18:
                bindWithdrawnMessage((WithdrawHolder) holder, message, position);
                break;
            case 19:
                bindMySendTextMessage((MySendTextViewHolder) holder, message, position);
                break;
            case 20:
                bindTextMessage((GifViewHolder) holder, message, position);
                break;
            case 21:
                bindMyRichTextMessage((MyRichTextViewHolder) holder, message, position);
                break;
            case 22:
                bindOtherTranslateMessage((OtherTextRowHolder) holder, message, position);
                break;
            case 25:
                bindSendingFileMessage((MyFileHolder) holder, message, position);
                break;
            case 26:
                bindFileMessage((OtherFileHolder) holder, message, position);
                break;
            case 27:
                bindMyVideo((MyVideoHolder) holder, message, position);
                break;
            case 28:
                bindOtherVideo((OtherVideoHolder) holder, message, position);
                break;
            case 31:
                bindInviteMessage((RedNameHolder) holder, message, position);
                break;
            case 32:
                bindRemoveMembersMessage((RedNameHolder) holder, message, position);
                break;
            case 33:
                bindRedPacketEmpty((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 34:
                bindToAa((ToAaViewHolder) holder, message, position);
                break;
            case 35:
                bindAaMessage((FromAaViewHolder) holder, message, position);
                break;
            case 36:
                bindMyImage((MyImageHolder) holder, message, position);
                break;
            case 37:
                bindBubbleImage((BubbleImageViewHolder) holder, message, position);
                break;
            case 47:
            case 48:
                bindJoinMessage((RedEnvelopeViewHolder) holder, message, position);
                break;
            // 57 and 58 share one binder; the last argument is 0 for 57 (ban lifted) and 1 for 58
            // (ban applied).
            case 57:
                bindBanChatMessage((RedNameHolder) holder, message, position, 0);
                break;
            case 58:
                bindBanChatMessage((RedNameHolder) holder, message, position, 1);
                break;
            case 61:
                bindGroupApplyMessage((RedNameHolder) holder, message, position);
                break;
            case 62:
                bindCardMessage((CardMessageViewHolder) holder, message, position);
                break;
            case 63:
                bindContactCard((ContactCardViewHolder) holder, message, position);
                break;
            case 64:
                bindSelfAdvert((CardMessageViewHolder) holder, message, position);
                break;
            case 65:
                bindPeerAdvert((ContactCardViewHolder) holder, message, position);
                break;
            default:
                // Logs the message's declared type and shows the generic unknown-message text.
                // createItemHolder gave every unlisted type a WithdrawHolder, which is why this
                // cast holds.
                Logger.debugTag(TAG,
                        "\u7fa4\u804a\u672a\u5b9a\u4e49\u7684\u7c7b\u578b\uff1a " + message.getMessageType());
                bindUnknownMessage((WithdrawHolder) holder);
                break;
        }
    }

    /**
     * view is the avatar ImageView that was tapped and fromid the message's sender id, which on
     * own rows is the current user's id.
     */
    public interface HeadClickListener {
        void onHeadClick(View view, long fromid);
    }

    /**
     * Resend taps on the failure icon of own messages in state 2: text, emoji and rich text,
     * images, read-and-delete images, voice, video and location rows.
     */
    public interface ResendListener {
        void onResend(int position);
    }

    /**
     * Resend for own file rows in the failed state; only bindSendingFileMessage calls it.
     */
    public interface SentFileResendListener {
        void onResend(int position);
    }

    /**
     * Cancel taps on own file rows still in the sending state 0.
     */
    public interface FileCancelListener {
        void onCancel(int position);
    }

    /**
     * Retry taps on received file rows in the failed state, from bindFileMessage.
     */
    public interface FileResendListener {
        void onFileResend(int position);
    }

    /**
     * Notified with the row position just before VoicePlayer.play starts a voice message.
     */
    public interface VoicePlayListener {
        void onVoicePlay(int position);
    }

    /**
     * content is the raw message JSON. type is 0 for a received envelope and the tip for a claimed
     * envelope, and 1 for own sent envelopes, the claim tip of type 8 and the empty-envelope tip.
     */
    public interface RedEnvelopeListener {
        void onRedEnvelopeClick(String content, int type);
    }

    /**
     * action is the row's view type: 25 for an own file, 26 for a received file with no stored
     * local path, 27 for an own video.
     */
    public interface ItemActionListener {
        void onItemAction(int position, int action);
    }

    /**
     * dest is the sender's id as text; name and headUrl come from the card JSON, the group name or
     * the contact's nickname.
     */
    public interface CardClickListener {
        void onCardClick(String id, int type, String dest, String name, String headUrl);
    }

    /**
     * Called from bindVoice with a one-element list holding the id of the voice message that was
     * just marked read.
     */
    public interface ReadReceiptListener {
        void onReadReceipt(List<String> msgIds);
    }

    public interface JoinNoticeListener {
        void onJoinNoticeClick(String content, String headUrl, int isAdvert, String msgId, String inviteStatus, String switchType);
    }

    /**
     * Called on finger-up over a read-and-delete image, after the press on the same image already
     * opened the long-press menu.
     */
    public interface OnMessageTouchListener {
        void onTouchUp(int position);
    }

    /**
     * actionId mostly equals the row's view type (2, 3, 4, 5, 15, 16 and 25 to 28), but all three
     * received text layouts pass 0, all three own text layouts pass 1, and both read-and-delete
     * image rows pass 36.
     */
    public interface LongClickCallback {
        void onItemLongClick(int position, int actionId, XPopup.Builder popup);
    }


	/**
	 * Received image row; imgLoad is the spinner that runs until Glide reports the image ready or
	 * failed.
	 */
	class ImageGroupViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private ImageView imageMessage;
		private TextView name;
		private LinearLayout imageGroup;
		private ImageView imgLoad;

		public ImageGroupViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
			name = (TextView) itemView.findViewById(R.id.name);
			imageGroup = (LinearLayout) itemView.findViewById(R.id.image_grop);
			imgLoad = (ImageView) itemView.findViewById(R.id.img_load);
		}
	}

	/**
	 * Received emoji row (type 20): content holds the message text and contentFy an optional
	 * translation.
	 */
	private class GifViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private TextView content;
		private GifTextView contentFy;
		private TextView name;

		public GifViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			content = (TextView) itemView.findViewById(R.id.content);
			contentFy = (GifTextView) itemView.findViewById(R.id.content_fy);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}

	/**
	 * 其他人的图片消息
	 */
	class BubbleImageViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private BubbleImageView bubbleImage;
		private TextView name;


		public BubbleImageViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			bubbleImage = (BubbleImageView) itemView.findViewById(R.id.image_message);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}

	/**红包气泡*/
	class RedEnvelopeViewHolder extends IViewHolder {

		private TextView chatTime;
		/**红包文本*/
		private TextView textView;

		/**消息提示*/
		private TextView tvType;

		public RedEnvelopeViewHolder(View itemView) {
			super(itemView);
			chatTime = (TextView) itemView.findViewById(R.id.chatTime);
			textView = (TextView) itemView.findViewById(R.id.text);
			tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
		}
	}

	/***
	 * 群短名片消息
	 */
	private void bindContactCard(final ContactCardViewHolder contactHolder, final ImMessage message, final int position) {
		//头像设置
		ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), contactHolder.headicon);
		// Avatar taps report the sender; there is no long-press handler on the avatar for this
		// row.
		contactHolder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(contactHolder.headicon, message.getFromid());
				}
			}
		});

		//设置状态和显示内容
		final CommonCardBean card = new Gson().fromJson(message.getContent(), CommonCardBean.class);
		// The content must parse to a CommonCardBean. A non-null groupId marks a group card, which
		// shows the group name and id; otherwise the card is read as a contact, showing nickname
		// and account number. Both use the card's head URL for the picture.
		if (card.getGroupId() != null) {
			contactHolder.beizhu.setText(card.getGroupName());
			contactHolder.redPacketStatus.setText(context.getString(R.string.str_group_num) + card.getGroupId());
			ImageLoaderUtils.loadPortrait(context, card.getHeadUrl(), contactHolder.redPacketImage);
			contactHolder.buttom.setText(context.getString(R.string.str_group_card));
		} else {
			contactHolder.beizhu.setText(card.getNickName());
			contactHolder.redPacketStatus.setText(context.getString(R.string.str_kaka_num) + card.getKakaNum());
			ImageLoaderUtils.loadPortrait(context, card.getHeadUrl(), contactHolder.redPacketImage);
			contactHolder.buttom.setText(context.getString(R.string.str_mine_card));
		}


		contactHolder.name.setText(message.getFromname());
		contactHolder.name.setVisibility(View.VISIBLE);

		//点击事件
		contactHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (card.getGroupId() != null) {
					// Type 0 is a group and type 1 is a contact, matching CardClickListener.
					// The sender id is passed as a string.
					cardClickListener.onCardClick(card.getGroupId(), 0, message.getFromid() + "", card.getGroupName(), card.getHeadUrl());
				} else {
					cardClickListener.onCardClick(card.getContactId(), 1, message.getFromid() + "", card.getNickName(), card.getHeadUrl());
				}
			}
		});

		// Grouping compares this message with the previous one; at position 0 the message is
		// compared with itself, which does not matter because setChatTime always shows the first
		// row's time.
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), contactHolder.chat_time, message.getSendTime());

	}

	/**
	 * Own group-creation notices show the fixed creat_group string; notices from others show their
	 * content text as sent. App.userId is parsed as a long, so it must hold a numeric id. The type
	 * label is hidden because this layout is shared with the envelope tips that do show it.
	 */
	private void bindGroupCreated(RedEnvelopeViewHolder redEnvelopeViewHolder, final ImMessage message, int position) {
		//时间显示
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), redEnvelopeViewHolder.chatTime, message.getSendTime());
		//设置内容
		if (message.getFromid() == Long.parseLong(App.userId)) {
			redEnvelopeViewHolder.textView.setText(context.getString(R.string.creat_group));
		}else {
			redEnvelopeViewHolder.textView.setText(message.getContent());
		}
		redEnvelopeViewHolder.tvType.setVisibility(View.GONE);

	}

	/**
	 * Received read-and-delete image. There is no click handler: the touch listener below consumes
	 * the whole gesture, pressing opens the long-press menu at once and lifting reports to
	 * touchUpListener.
	 */
	private void bindBubbleImage(final BubbleImageViewHolder bubbleImageViewHolder, final ImMessage message, final int position) {
		ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), bubbleImageViewHolder.headicon);
		//点击头像
		bindLongClick(bubbleImageViewHolder.headicon, position);
		//显示用户名
		bubbleImageViewHolder.name.setText(message.getFromname());
		bubbleImageViewHolder.name.setVisibility(View.VISIBLE);
		//设置时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), bubbleImageViewHolder.chat_time, message.getSendTime());
		//气泡
		bubbleImageViewHolder.bubbleImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("info", "按下");
						XPopup.Builder popupBuilder = newPopupBuilder(bubbleImageViewHolder.bubbleImage);
						longClickListener.onItemLongClick(position, 36, popupBuilder);
						break;
					case MotionEvent.ACTION_UP:
						Log.i("info", "抬起");
						if (touchUpListener != null) {
							touchUpListener.onTouchUp(position);
						}
						break;
				}
				return true;
			}
		});
		//点击头像
		bubbleImageViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(bubbleImageViewHolder.headicon, message.getFromid());
				}
			}
		});
	}

	/**
	 * Own read-and-delete image: state icon, grouped time and the same press-to-menu touch
	 * handling as the received one.
	 */
	private void bindMyImage(final MyImageHolder myImageHolder, final ImMessage message, final int position) {
		ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), myImageHolder.headicon);
		//点击头像
		myImageHolder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(myImageHolder.headicon, message.getFromid());
				}
			}
		});
		//显示名称
		myImageHolder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));
		//显示发送状态
		switch (message.getSendState()) {
			// sendState 0 is sending: a repeating loading spinner on sendFailImage. 1 is sent: the
			// icon is hidden. 2 is failed: a resend icon that calls resendListener with this
			// position.
			case 0:
				// A fresh animation is loaded for each sending row so every row runs its own
				// instance; startNow begins it at once.
				loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
				LinearInterpolator lin = new LinearInterpolator();    //设置动画匀速运动
				loadingAnimation.setInterpolator(lin);
				loadingAnimation.setRepeatCount(Animation.INFINITE);//设置这个动画可以重复次数，当前为无线循环
				myImageHolder.sendFailImage.setBackgroundResource(R.mipmap.loading);
				myImageHolder.sendFailImage.startAnimation(loadingAnimation);
				loadingAnimation.startNow();
				myImageHolder.sendFailImage.setVisibility(View.VISIBLE);
				break;
			case 1:
				// clearAnimation stops a spinner left on this recycled view from a message that
				// was still sending when it was last bound.
				myImageHolder.sendFailImage.clearAnimation();
				myImageHolder.sendFailImage.setVisibility(View.GONE);
				break;
			case 2:
				myImageHolder.sendFailImage.clearAnimation();
				myImageHolder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
				myImageHolder.sendFailImage.setVisibility(View.VISIBLE);
				myImageHolder.sendFailImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (resendListener != null) {
							resendListener.onResend(position);
						}
					}
				});
				break;
		}
		//显示时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), myImageHolder.chat_time, message.getSendTime());
		// The image group is set visible on every bind, and the touch listener is installed on the
		// bubble image inside it.
		myImageHolder.imageGroup.setVisibility(View.VISIBLE);
		myImageHolder.bubbleImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						XPopup.Builder popupBuilder = newPopupBuilder(myImageHolder.bubbleImage);
						longClickListener.onItemLongClick(position, 36, popupBuilder);
						break;
					case MotionEvent.ACTION_UP:
						if (touchUpListener != null) {
							touchUpListener.onTouchUp(position);
						}
						break;
				}
				return true;
			}
		});
	}

	/**
	 * 代我支付的布局
	 * */

	private void bindAaMessage(final FromAaViewHolder holder,final ImMessage message, int position){
		// Received payment-request row. The isPayed flag picks one of two fixed status labels, and
		// the note comes from the AAentivity msg field, with a fixed default when it is empty or
		// unreadable. The card's click handler is empty, so taps on it are taken and do nothing.
		ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);

		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});

		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
		//设置状态和显示内容

		if (message.isPayed()){
			holder.txt_money.setText("[已付款]");
		}else {
			holder.txt_money.setText("[待付款]");
		}

		// content is expected to be AAentivity JSON; a null result from Gson makes getMsg throw,
		// which the catch below also covers.
		String  content = message.getContent();
		try {
			// Any failure while parsing or reading the payload is caught, so a malformed body does
			// not stop binding. beizhu then shows the default note.
			AAentivity aAentivity = new Gson().fromJson(content,AAentivity.class);
			String  msg=aAentivity.getMsg();
			if (msg!=null && !StringUtils2.isEmpty(msg)) {
				holder.beizhu.setText(msg);
			}else {
				holder.beizhu.setText("有福同享,有难同当～");
			}
		} catch (Exception e) {
			Logger.infoTag(TAG, e.getMessage());
			holder.beizhu.setText("有福同享,有难同当～");
		}

		holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 代他人付款的布局
	 * */

	private void bindToAa(final ToAaViewHolder holder, final ImMessage message, final int position){
		// Own payment-request row with the current user's avatar. Unlike the received row, a parse
		// error is caught without logging and the note is left as it was.
		ImageLoaderUtils.loadPortrait(context,ChatHelper.getCurrentUser().getHeadUrl(),holder.headicon);
		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});
		//设置时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
		//设置状态和显示内容

		String  content = message.getContent();
		// The note falls back to the same fixed text as the received row when msg is null or
		// empty.
		try {
			AAentivity aAentivity = new Gson().fromJson(content,AAentivity.class);
			String  msg=aAentivity.getMsg();
			if (msg!=null && !StringUtils2.isEmpty(msg)) {
				holder.beizhu.setText(msg);
			}else {
				holder.beizhu.setText("有福同享,有难同当～");
			}
		} catch (Exception e) {

		}
		holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Received video. The content must be VedioEntity JSON: the duration label and thumbnail both
	 * come from it, and a tap plays vedioUrl in PlayActivity after resetting any voice animation.
	 */
	private void bindOtherVideo(final OtherVideoHolder holder, final ImMessage message, final int position) {
		ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
		//点击头像
		bindLongClick(holder.headicon, position);
		//设置头像点击事件
		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});
		//设置显示的姓名
		holder.name.setText(message.getFromname());
		holder.name.setVisibility(View.VISIBLE);
		//设置消息时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());

		String content = message.getContent();
		final VedioEntity videoEntity = new Gson().fromJson(content, VedioEntity.class);
		int vedioSize = videoEntity.getVedioSize();
		// vedioSize is read as a duration in milliseconds; for example 65000 is shown as "01:05".
		String time = String.format("%02d:%02d", vedioSize / 60000, vedioSize / 1000 % 60);
		holder.videoTime.setText(time);

		// The thumbnail is center-cropped and then masked with bg_gray_chat to the bubble shape;
		// with a null placeholder the view stays empty until the image arrives.
		Glide.with(context)
				.load(videoEntity.getGetVedioBitmapUrl())
				.apply(new RequestOptions()
						.placeholder(null)
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
						.dontAnimate()
						.transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.bg_gray_chat)))
				)
				.into(holder.imageMessage);
		//视频消息图片
		holder.imageMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the voice row icon and playingPosition before leaving the chat screen for
				// video playback.
				resetPlayingVoice();
				Intent intent = new Intent(context, PlayActivity.class);
				intent.putExtra("videoUrl", videoEntity.getVedioUrl());

				ActivityUtils.startActivity(intent);
			}
		});

		// Built once per bind and reused for every long press on this thumbnail.
		final XPopup.Builder popupBuilder = newPopupBuilder(holder.imageMessage);

		holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				longClickListener.onItemLongClick(position, 28, popupBuilder);
				return true;
			}
		});

	}

	/**
	 * 显示自己的视频消息
	 */

	private void bindMyVideo(final MyVideoHolder holder, final ImMessage message, final int position) {
		// Own video. Its send state can be switched to sent by setTip, and the thumbnail prefers a
		// local image file over the remote one.
		updateVisibility(holder.iv_root);

		ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
		//显示头像
		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});
		//显示发送状态
		if (message.getMsgId().equals(tip)) {
			// Reached when setTip named this message. The message object is set to sent (1) and
			// tip is cleared, so only one bind consumes it; msgId must be non-null for the equals
			// call above.
			Logger.debug("发送视频成功!!!!!!!!!!!!!!!!");
			message.setSendState(1);
			tip = "";
		}
		switch (message.getSendState()) {
			case 0:
				loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
				LinearInterpolator lin = new LinearInterpolator();    //设置动画匀速运动
				loadingAnimation.setInterpolator(lin);
				loadingAnimation.setRepeatCount(Animation.INFINITE);//设置这个动画可以重复次数，当前为无线循环
				holder.sendFailImage.setBackgroundResource(R.mipmap.loading);
				holder.sendFailImage.startAnimation(loadingAnimation);
				loadingAnimation.startNow();
				holder.sendFailImage.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.sendFailImage.clearAnimation();
				holder.sendFailImage.setVisibility(View.GONE);
				break;
			case 2:
				holder.sendFailImage.clearAnimation();
				holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
				holder.sendFailImage.setVisibility(View.VISIBLE);
				holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (resendListener != null) {
							resendListener.onResend(position);
						}
					}
				});
				break;
		}
		//显示视频消息时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
		//显示视频消息时长

		String imgPath = "";
		String content = message.getContent();
		VedioEntity videoEntity = new Gson().fromJson(content, VedioEntity.class);
		int vedioSize = videoEntity.getVedioSize();
		// Same minutes:seconds layout as the received video; minutes are not wrapped at 60, so
		// 3,700,000 ms gives 61 and 40 and shows as "61:40".
		String time = String.format("%02d:%02d", vedioSize / 60000, vedioSize / 1000 % 60);
		holder.videoTime.setText(time);

		//显示视频缩略图
		if (message.getFilePath() != null && !message.getFilePath().equals("")) {
			// filePath holds PathEntivity JSON. Its imgPath is used when that local file exists; a
			// missing file, or an exception in the try such as a null imgPath (new File(null)
			// throws NullPointerException), makes the remote thumbnail URL the source instead.
			String filePath = message.getFilePath();
			PathEntivity pathEntivity;
			pathEntivity = new Gson().fromJson(filePath, PathEntivity.class);
			try {
				if (new File(pathEntivity.getImgPath()).exists()) {
					imgPath = pathEntivity.getImgPath();
				} else {
					imgPath = videoEntity.getGetVedioBitmapUrl();
				}
			} catch (Exception e) {
				imgPath = videoEntity.getGetVedioBitmapUrl();
			}
		} else {
			imgPath = videoEntity.getGetVedioBitmapUrl();
		}

		// Own videos are masked with bg_blue_x where received ones use bg_gray_chat; otherwise the
		// load options are the same.
		Glide.with(context)
				.load(imgPath)
				.apply(new RequestOptions()
						.placeholder(null)
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
						.dontAnimate()
						.transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.bg_blue_x)))
				)
				.into(holder.videoImage);
		//点击事件
		holder.videoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Own videos open through fileOpenListener with action 27, not PlayActivity as
				// received videos do, so the host decides how to play them; the host must have set
				// fileOpenListener.
				resetPlayingVoice();
				fileOpenListener.onItemAction(position, 27);
			}
		});

		final XPopup.Builder popupBuilder = newPopupBuilder(holder.videoImage);

		holder.videoImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				longClickListener.onItemLongClick(position, 27, popupBuilder);
				return true;
			}
		});

	}

    /**
     * 撤回
     */
    private class WithdrawHolder extends IViewHolder {
        /**
         * One text line used for withdrawn messages, own and others', and for every unknown
         * message type.
         */
        private TextView tvcontent;

        public WithdrawHolder(View itemView) {
            super(itemView);
            tvcontent = (TextView) itemView.findViewById(R.id.tv_withdraw);
        }
    }

    /**
     * Received file row, in two guarded blocks. The first sets state, name, size and progress; any
     * exception in it shows whatever name and size were parsed so far, removes the row's tap
     * handlers and returns. The second picks the icon by extension and installs the open and
     * long-press handlers, and its errors are swallowed.
     */
    private void bindFileMessage(final OtherFileHolder holder, final ImMessage message, final int position) {
        String fileName = null, fileSize = null;
        boolean isFinished = false;
        double fileSizeCount = 0;
        double finishFile = 0;
        double overFileSize = 0;
        String unit = null;
        try {
            ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
            bindLongClick(holder.headicon, position);
            holder.headicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (headClickListener != null)
                        headClickListener.onHeadClick(holder.headicon, message.getFromid());
                }
            });
            // Consumes the one-shot flag from updateReadState: whichever file row binds first
            // after it is set is marked failed and the flag goes back to false.
            if (resendPending) {
                message.setSendState(2);
                resendPending = !resendPending;
            }
            // The sending and sent states both hide the failure icon on received files.
            switch (message.getSendState()) {
                case 0:
                    holder.sendFailImage.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.sendFailImage.setVisibility(View.GONE);
                    break;
                // Failed state: shows the resend icon, fills the bar to 100 and routes a tap to
                // fileResendListener with this position.
                case 2:
                    holder.sendFailImage
                            .setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                    holder.sendFailImage.setVisibility(View.VISIBLE);
                    holder.fileProgress.setProgress(100);
                    holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (fileResendListener != null)
                                fileResendListener.onFileResend(position);
                        }
                    });
                    break;
            }

            holder.name.setText(message.getFromname());
            holder.name.setVisibility(View.VISIBLE);
            setChatTime(position, formatChatTime(message.getSendTime() + "",
                    messages.get(((position == 0) ? 0 : position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());

            String content = message.getContent();
            // content must be FileMsgEntivity JSON with the file name, a size label such as
            // "250KB", and the isFilished flag.
            FileMsgEntivity fileMsgBean = new Gson().fromJson(content,
                    FileMsgEntivity.class);

            fileName = fileMsgBean.getFileName();
            fileSize = fileMsgBean.getFileSize();
            isFinished = fileMsgBean.isFilished();

            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);
            // A finished file shows the downloaded label with its icon 8 px from the text and
            // hides the bar; otherwise the not-downloaded label is set but hidden.
            if (isFinished) {
                holder.fileState.setText(context.getString(R.string.downloaded));
                holder.fileState.setCompoundDrawablePadding(8);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                holder.fileState.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileState.setVisibility(View.VISIBLE);
            } else {

                holder.fileState.setText(context.getString(R.string.not_downloaded));
                holder.fileState.setVisibility(View.GONE);
            }

            // Progress is shown only for the message named by msgID in the last updateMessageState
            // call; every other file row skips this block and keeps the state set above.
            if (msgID != null) {
                if (message.getMsgId().equals(msgID)) {
                    if (selectedPosition == 0) {
                        holder.fileProgress.setVisibility(View.GONE);
                        holder.fileSize.setText(fileSize);
                    } else {
                        holder.fileProgress.setVisibility(View.VISIBLE);
                        double progress = 0;
                        // chatId holds the percentage as text; the int cast drops any fraction, so
                        // "40.7" becomes 40.
                        progress = Double.parseDouble(chatId);
                        int nprogress = (int) progress;
                        holder.sendFailImage.setVisibility(View.GONE);

                        if (fileSize != null) {
                            // The unit is the last two characters of the size label and the number
                            // is everything before them. For "250KB" at 40: fileSizeCount = 0.4,
                            // overFileSize = 250, finishFile = 100, shown as "100KB/250KB". Labels
                            // ending in anything but KB or MB keep the plain size; a label shorter
                            // than two characters throws and is handled by the outer catch.
                            unit = fileSize.substring(fileSize.length() - 2, fileSize.length());
                            if (unit.equals("KB")) {
                                fileSizeCount = nprogress / Float.parseFloat("100");
                                String file = fileSize.substring(0, fileSize.length() - 2);
                                overFileSize = Double.parseDouble(file);
                                finishFile = fileSizeCount * overFileSize;
                                try {
                                    holder.fileSize.setText((int) finishFile + "KB/" + file + "KB");

                                } catch (Exception e) {
                                    return;
                                }
                            } else if (unit.equals("MB")) {
                                fileSizeCount = nprogress / Float.parseFloat("100");
                                String file = fileSize.substring(0, fileSize.length() - 2);
                                overFileSize = Double.parseDouble(file);
                                finishFile = fileSizeCount * overFileSize;
                                try {
                                    holder.fileSize.setText((int) finishFile + "MB/" + file + "MB");

                                } catch (Exception e) {
                                    return;
                                }
                            }
                        }
                        try {
                            holder.fileProgress.setProgress(nprogress);
                            // Only exactly 100 switches the row to the finished look, with the
                            // total size restored and the failure icon hidden.
                            if (nprogress == 100) {
                                holder.fileState.setText(context.getString(R.string.downloaded));
                                holder.fileState.setCompoundDrawablePadding(8);
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                                holder.fileState.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                holder.fileProgress.setVisibility(View.GONE);
                                holder.fileState.setVisibility(View.VISIBLE);
                                holder.fileSize.setText(fileMsgBean.getFileSize());
                                holder.sendFailImage.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {

                            return;
                        }

                    }

                }
            }
        } catch (Exception e) {
            Logger.infoTag(TAG, e.getMessage());
            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);
            // The tap handlers are removed so a recycled view does not keep acting on the file it
            // showed before.
            if (holder.fileLayout != null) {
                holder.fileLayout.setOnClickListener(null);
                holder.fileLayout.setOnLongClickListener(null);
            }
            return;
        }
        try {
            final String fileType;
            // The extension is the text after the last dot, lower-cased; with no dot, lastIndexOf
            // gives -1 and the whole name is used. mp3 and mp4 get the video icon, zip and rar the
            // text icon, everything else the document icon.
            int filetypeIndex = fileName.lastIndexOf(".") + 1;
            //获取文件类型
            fileType = fileName.substring(filetypeIndex, fileName.length()).toLowerCase();
            if (fileType.equals("mp3") || fileType.equals("mp4")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_video_file);
            } else if (fileType.equals("zip") || fileType.equals("rar")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_text_file);
            } else {
                holder.fileIcon.setImageResource(R.mipmap.ic_word_file);
            }
            // 点击 打开附件
            holder.fileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetPlayingVoice();
                    // Reads the stored message by msg_id at tap time, so a file path saved after
                    // this row was bound is used.
                    List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id =?", message.getMsgId() + "");
                    String path = null;
                    if (imMessages.size() > 0) {
                        path = imMessages.get(0).getFilePath();
                    } else {
                        path = null;
                    }
                    // With no stored path the host gets action 26. With a path, a file ChatHelper
                    // reports as not downloaded gives an error toast; otherwise ChatHelper builds
                    // an open intent, which is started, with a toast when no app can handle it or
                    // when no intent could be built.
                    if (path != null) {
                        if (!ChatHelper.isFileDownloaded(path)) {
                            ToastUtils.show(context.getString(R.string.str_file_error));
                        } else {
                            Intent intent = ChatHelper.openFile(path);
                            if (intent != null) {
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.show(context.getString(R.string.str_no_application_open_file));
                                }
                            } else {
                                ToastUtils.show(context.getString(R.string.str_file_error));
                            }
                        }
                    } else {
                        fileOpenListener.onItemAction(position, 26);
                    }
                }
            });

            // The long press is attached only when the layout has a file card.
            if (holder.fileLayout != null) {
                final XPopup.Builder popup = newPopupBuilder(holder.fileLayout);
                holder.fileLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        longClickListener.onItemLongClick(position, 26, popup);
                        return true;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Own file row. The send state picks the side icon, progress from updateMessageState can
     * rewrite the size label, and the failed state is applied once more at the end so its text
     * wins over any progress text.
     */
    private void bindSendingFileMessage(final MyFileHolder holder, final ImMessage message, final int position) {
        String fileName = null, fileSize = null;
        boolean isFinished = false;
        double fileSizeCount = 0;
        double finishFile = 0;
        double overFileSize = 0;
        String unit = null;
        updateVisibility(holder.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(holder.headicon, message.getFromid());
            }
        });
        // Same one-shot failure flag as received file rows; whichever file row binds first
        // consumes it.
        if (resendPending) {
            message.setSendState(2);
            resendPending = !resendPending;
        }

        // 0 shows a cancel button wired to fileCancelListener and resets the bar to 0; 1 hides the
        // icon; 2 shows the resend icon wired to sentFileResendListener, the failure text and a
        // full bar.
        switch (message.getSendState()) {
            case 0:
                holder.sendFailImage.setBackgroundResource(R.mipmap.ic_cancel);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.fileProgress.setProgress(0);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fileCancelListener != null) {
                            fileCancelListener.onCancel(position);
                        }
                    }
                });

                break;
            case 1:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.fileSize.setText(context.getString(R.string.str_file_send_fail));
                holder.fileProgress.setProgress(100);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sentFileResendListener != null)
                            sentFileResendListener.onResend(position);
                    }
                });
                break;
        }
        setChatTime(position, formatChatTime(message.getSendTime() + "",
                messages.get(((position == 0) ? 0 : position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
        String content = message.getContent();
        // A parse failure is swallowed: fileName and fileSize stay null, the progress arithmetic
        // below is skipped for a null size, and the icon step is stopped by its own catch.
        try {
            FileMsgEntivity fileMsgBean = new Gson().fromJson(content,
                    FileMsgEntivity.class);
            fileName = fileMsgBean.getFileName();
            fileSize = fileMsgBean.getFileSize();
            isFinished = fileMsgBean.isFilished();
            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);
        } catch (Exception e) {

        }
        // The bar is shown by default and hidden only for a finished file, whose state label then
        // shows the size.
        holder.fileProgress.setVisibility(View.VISIBLE);
        if (isFinished) {
            holder.fileState.setText(fileSize);
            holder.fileProgress.setVisibility(View.GONE);
        }

        /**
         * 进度条显示
         */

        if (msgID != null && message.getMsgId().equals(msgID)) {
            // selectedPosition 0 ends the display for this message: the bar is hidden and the
            // state label is set to the total size.
            if (selectedPosition == 0) {
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileState.setText(fileSize);
            } else {
                holder.fileProgress.setVisibility(View.VISIBLE);
                double progress = 0;
                progress = Double.parseDouble(chatId);
                int nprogress = (int) progress;
                // Same size arithmetic as received files, but finishing here means 100 or more.
                // For "2MB" at 100 the label first becomes "2MB/2MB", then the plain "2MB", and
                // the cancel icon is hidden.
                if (fileSize != null) {
                    unit = fileSize.substring(fileSize.length() - 2, fileSize.length());
                    if (unit.equals("KB")) {
                        fileSizeCount = nprogress / Float.parseFloat("100");
                        String file = fileSize.substring(0, fileSize.length() - 2);
                        overFileSize = Double.parseDouble(file);
                        finishFile = fileSizeCount * overFileSize;
                        holder.fileSize.setText((int) finishFile + "KB/" + file + "KB");
                        if (nprogress >= 100) {
                            holder.fileSize.setText(file + "KB");
                            holder.sendFailImage.setVisibility(View.GONE);
                        }
                    } else if (unit.equals("MB")) {
                        fileSizeCount = nprogress / Float.parseFloat("100");
                        String file = fileSize.substring(0, fileSize.length() - 2);
                        overFileSize = Double.parseDouble(file);
                        finishFile = fileSizeCount * overFileSize;
                        holder.fileSize.setText((int) finishFile + "MB/" + file + "MB");
                        if (nprogress >= 100) {
                            holder.fileSize.setText(file + "MB");
                            holder.sendFailImage.setVisibility(View.GONE);
                        }
                    }
                }
                holder.fileProgress.setProgress(nprogress);
                holder.fileProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // Own file rows outside progress tracking never show the bar, finished or not.
            holder.fileProgress.setVisibility(View.GONE);
        }

        // Re-applied after the progress block, which may have replaced the size label with
        // progress text.
        if (message.getSendState() == 2) {
            holder.fileSize.setText(context.getString(R.string.str_file_send_fail));
            holder.fileProgress.setVisibility(View.GONE);
        }

        try {
            final String fileType;
            int filetypeIndex = fileName.lastIndexOf(".") + 1;
            //获取文件类型
            fileType = fileName.substring(filetypeIndex, fileName.length()).toLowerCase();
            if (fileType.equals("mp3") || fileType.equals("mp4")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_video_file);
            } else if (fileType.equals("zip") || fileType.equals("rar")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_text_file);
            } else {
                holder.fileIcon.setImageResource(R.mipmap.ic_word_file);
            }
        } catch (Exception e) {
        }
        // The whole file card opens the file through fileOpenListener with action 25; the host
        // must have set that listener before a tap.
        holder.imageGroup.setVisibility(View.VISIBLE);
        holder.imageGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPlayingVoice();
                fileOpenListener.onItemAction(position, 25);
            }
        });
        final XPopup.Builder popup = newPopupBuilder(holder.imageGroup);
        holder.imageGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 25, popup);
                return true;
            }
        });
    }

    private void bindUnknownMessage(final WithdrawHolder holder) {
        holder.tvcontent.setText(context.getString(R.string.str_no_type_message_content));
        holder.tvcontent.setVisibility(View.VISIBLE);
    }

    /**
     * "您"撤回一条消息
     */
    private void bindSelfWithdrawnMessage(final WithdrawHolder holder, final ImMessage message, final int position) {
        holder.tvcontent.setText(context.getResources().getString(R.string.uwithdrawamsg));
    }

    /**
     * Quotes the sender's name, which for other users bindViewHolder may already have replaced
     * with their stored group-member name.
     */
    private void bindWithdrawnMessage(final WithdrawHolder holder, final ImMessage message, final int position) {
        holder.tvcontent.setText("\"" + message.getFromname() + "\"" + context.getResources().getString(R.string.withdrawamsg));
    }

    /**
     * The message's own type is the view type. resetPlayingVoice also calls this with
     * playingPosition to choose the idle icon, so that position must still be a valid index.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Received emoji text (type 20). The text is set only when MsgEntity has non-empty msgCodes
     * that parse as a JSON array; any parse failure is swallowed and the text is left as it was.
     */
    private void bindTextMessage(final GifViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        bindLongClick(holder.headicon, position);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(holder.headicon, message.getFromid());
            }
        });


        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(message.getFromname());
        setChatTime(position, formatChatTime(message.getSendTime() + "",
                messages.get(((position == 0) ? 0 : position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.content.setVisibility(View.VISIBLE);
        String content = message.getContent();
        try {
            MsgEntity messages = new Gson().fromJson(content, MsgEntity.class);
            if (messages.getMsgCodes() != null && !"".equals(messages.getMsgCodes())) {
                // The array is built only as a check: invalid msgCodes throw here and skip the
                // setText below.
                JSONArray jsonArray = new JSONArray(messages.getMsgCodes());
                holder.content.setText(messages.getMsgString());
            }
        } catch (Exception e) {
        }
        holder.content.setTag(position);
        // A translation is shown when isShowFY is "1": the first trans_result entry's dst, which
        // requires a non-empty list, or the raw content when content_fy parses to null.
        if (message.getIsShowFY() != null && "1".equals(message.getIsShowFY())) {
            holder.contentFy.setVisibility(View.VISIBLE);
            FanYiBean fanYiBean = new Gson().fromJson(message.getContent_fy(), FanYiBean.class);
            if (fanYiBean != null) {
                FanYiBean.fanyiContent fanyiContent = fanYiBean.getTrans_result().get(0);
                holder.contentFy.setText(fanyiContent.getDst());
            } else {
                holder.contentFy.setText(content);
            }
        } else {
            holder.contentFy.setVisibility(View.GONE);
        }
        // Long press goes to longClickListener with action 0, the value used for all received text
        // layouts.
        final XPopup.Builder popup = newPopupBuilder(holder.content);
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 0, popup);
                return true;
            }
        });
    }

    /**
     * Received rich text (type 22). Content containing "msgString" is parsed as MsgEntity and
     * shown only when msgCodes is empty; other content is shown as is. Translation works as in the
     * emoji row.
     */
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
        String preMsgTime = messages.get(position == 0 ? 0 : position - 1).getSendTime()+"";
        String showTime = formatChatTime(curMsgTime, preMsgTime);
        setChatTime(position, showTime, hh.chat_time, Long.valueOf(message.getSendTime()));
        hh.content.setVisibility(View.VISIBLE);
        String text = message.getContent();
        // The substring test on "msgString" decides between JSON content and plain text; errors in
        // the JSON branch are logged and leave the text unset.
        if(text.contains("msgString")){
            try {
                Gson gson = new Gson();
                MsgEntity msgEntity = gson.fromJson(text, MsgEntity.class);

                if(msgEntity.getMsgCodes()==null|| "".equals(msgEntity.getMsgCodes())){
                    if(msgEntity.getAiteId()!=null&&msgEntity.getAiteId().size()>0){
                        for (int i = 0; i < msgEntity.getAiteId().size(); i++) {
                            String te = msgEntity.getAiteId().get(i)+"";
                            App.getInstance();
                            if(te.equals(App.getCurrentUserId())){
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
        hh.content.setTag(position);
        if(message.getIsShowFY()!=null&&"1".equals(message.getIsShowFY())){
            hh.contentGif.setVisibility(View.VISIBLE);
            FanYiBean responseBean = new Gson().fromJson(message.getContent_fy(), FanYiBean.class);
            if(responseBean!=null){
                hh.contentGif.setText(responseBean.getTrans_result().get(0).getDst());
            }else{
                hh.contentGif.setText(text);
            }
        }else{
            hh.contentGif.setVisibility(View.GONE);
        }
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position,0,popupBuilder);
                return true;
            }
        });

        // Runs last, so its text and ExpandableTextView link movement replace those set above; the
        // content is parsed again there without a catch.
        bindTextMessage(hh.content,message);
    }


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

    /**
     * Own emoji row (type 19); iv_root follows isShow.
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

    /**
     * Own rich text row (type 21), with the same views as the own emoji row.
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

    /**
     * Received plain text (type 0). Content containing "msgString" is parsed as MsgEntity; a JSON
     * error is printed and leaves the text unset. bindTextMessage at the end sets the text a
     * second time with ExpandableTextView's link movement.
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
        // A plain substring test, so any text mentioning msgString takes the JSON branch.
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
                longClickListener.onItemLongClick(position,0,popupBuilder);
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
        // Runs after the listeners are installed and overrides the text and movement method set
        // above.
        bindTextMessage(hh.content,message);
    }


    /**
     * Received image. The spinner starts before loading so it shows while Glide works; both
     * listener callbacks stop and hide it.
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

        String fileUrl = message.getFileUrl() == null ? "":message.getFileUrl();
        // A content string containing ".gif" is loaded as the image URL itself; every other image
        // loads fileUrl, or an empty string when that is null. Both are decoded at 110x130 dp,
        // center-cropped and masked to the grey bubble.
        if(message.getContent().contains(".gif")){
            int width = DensityUtils2.dp2px(context, 110.0F);
            int height = DensityUtils2.dp2px(context, 130.0F);
            Glide.with(context)
                    .load(message.getContent())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .placeholder(null)
                            .override(width, height)
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new MaskTransformation(R.drawable.bg_gray_chat)))
                    )
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide go on and update the view
                        // as usual after the spinner is hidden.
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
        }else{
            //加载图片
            int width = DensityUtils2.dp2px(context, 110.0F);
            int height = DensityUtils2.dp2px(context, 130.0F);
            Glide.with(context)
                    .load(fileUrl)
                    .apply(new RequestOptions().placeholder(null)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(width, height)
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new MaskTransformation(R.drawable.bg_gray_chat))))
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
                resetPlayingVoice();
                final ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());

                // The viewer opens at the first imageList index equal to this message's content,
                // passing the message's destid and msgId; when no entry matches, the tap does
                // nothing.
                for (int i = 0; i < imageList.size(); i++) {
                    String fileUrl =message.getContent();


                    if (fileUrl.equals(imageList.get(i))) {
                        ImagePagerActivity.launchWithFeed(context, imageList, i, imageSize,0,message.getDestid()+"",message.getMsgId());
                        break;


                    }
                }
            }


        });
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.imageMessage);
        hh.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position,2,popupBuilder);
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
     * Own emoji row (type 19). The time label is always filled from formatTimeWithPeriod and its
     * visibility is not changed, so this row does not follow the three-minute grouping other rows
     * use.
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
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
        }


        // The label is left at whatever visibility the recycled view had.
        String showTime = TimeFormatter.formatTimeWithPeriod(message.getSendTime());

        hh.chat_time.setText(showTime);

        hh.content.setVisibility(View.VISIBLE);
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position,1,popupBuilder);
                return true;
            }
        });

        String text = message.getContent();

        // The text is set only when msgCodes is non-empty and valid; otherwise the content view
        // keeps its previous text.
        try {
            Gson gson = new Gson();
            MsgEntity msgEntity = gson.fromJson(text, MsgEntity.class);
            if(msgEntity.getMsgCodes()!=null&& !"".equals(msgEntity.getMsgCodes())){
                // throws if the codes are not a valid JSON array
                new JSONArray(msgEntity.getMsgCodes());
                hh.content.setText(msgEntity.getMsgString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Own rich text (type 21): state icon and grouped time as other own rows, then bindTextMessage
     * fills the text.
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
                            resendListener.onResend(position);
                        }

                    }
                });
                break;

        }
        String curMsgTime = message.getSendTime() + "";
        String preMsgTime = messages.get(position == 0 ? 0 : position - 1).getSendTime()+"";

        String showTime = formatChatTime(curMsgTime, preMsgTime);
        setChatTime(position, showTime, hh.chat_time, Long.valueOf(message.getSendTime()));
        hh.content.setVisibility(View.VISIBLE);
        final XPopup.Builder  popupBuilder = newPopupBuilder(hh.content);
        hh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position,1,popupBuilder);
                return true;
            }
        });
        // Fills the text from the content and installs ExpandableTextView's link handling.
        bindTextMessage(hh.content,message);
    }

    /**
     * Received voice row. The animation view's id is set to the position for resetPlayingVoice, a
     * row at playingPosition restarts its frame animation when rebound, and the bubble grows with
     * the clip's length.
     */
    private void bindVoice(final OtherVoiceViewHolder holder, final ImMessage msg, final int position) {
        ImageLoaderUtils.loadPortrait(context, msg.getImageIconUrl(), holder.headicon);
        bindLongClick(holder.headicon, position);
        holder.name.setText(msg.getFromname());
        holder.name.setVisibility(View.VISIBLE);
        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());
        holder.voiceGroup.setVisibility(View.VISIBLE);
        if (msg.isRead()) {
            holder.voiceUnread.setVisibility(View.GONE);
        } else {
            holder.voiceUnread.setVisibility(View.VISIBLE);
        }
        // resetPlayingVoice later passes playingPosition to the Activity's findViewById to reach
        // this view.
        holder.recorderAnim.setId(position);
        if (position == playingPosition) {
            // The idle frame is set first and then replaced by the animation list; the cast below
            // requires voice_play_receiver to be an AnimationDrawable.
            holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
            holder.recorderAnim.setBackgroundResource(R.drawable.voice_play_receiver);
            AnimationDrawable recorderAnim = (AnimationDrawable) holder.recorderAnim.getBackground();
            recorderAnim.start();
        } else {
            holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
        }
        final XPopup.Builder popupBuilder = newPopupBuilder(holder.voiceGroup);
        holder.voiceGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 4, popupBuilder);
                return true;
            }
        });
        holder.voiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap on an unread message updates the stored row, notifies
                // readReceiptListener and flips the in-memory read flag; later taps skip this
                // block.
                if (msg.isRead() == false) {
                    if (playingMsgId == -1L) {
                        playingMsgId = System.currentTimeMillis();
                    }
                    long curPlayingMsgId = System.currentTimeMillis();
                    long starttime = playingMsgId;
                    List<String> ids = new ArrayList<String>();
                    ids.add(msg.getMsgId());
                    // Looks up the stored message by its local id; when none is found the save is
                    // skipped, but the listener is still told.
                    ImMessage localMessage = ImMessage.findById(ImMessage.class, msg.getId());
                    if (localMessage != null) {
                        localMessage.setRead(true);
                        localMessage.save();
                    }
                    // The listener gets a one-element list holding this message id, and the list
                    // is cleared right after the call, so a listener that needs the ids later must
                    // copy them. readReceiptListener must be non-null whenever an unread voice row
                    // is tapped.
                    readReceiptListener.onReadReceipt(ids);
                    msg.setRead(true);
                    ids.clear();
                }
                if (holder.voiceUnread != null) {
                    holder.voiceUnread.setVisibility(View.GONE);
                }
                holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);

                // Resets whichever row was playing, this one included, then records this row's
                // view id, which is its position, as the playing one.
                resetPlayingVoice();
                playingPosition = holder.recorderAnim.getId();
                holder.recorderAnim.setBackgroundResource(R.drawable.voice_play_receiver);
                AnimationDrawable recorderAnim = (AnimationDrawable) holder.recorderAnim.getBackground();
                recorderAnim.start();
                // Prefers the local file at userVoicePath. An empty or missing path falls back to
                // userVoiceUrl, and a null URL leaves an empty string for VoicePlayer.
                String voicePath = null;
                if (msg.getUserVoicePath() == null) {
                    voicePath = "";

                } else {
                    voicePath = msg.getUserVoicePath();
                }
                File file = new File(voicePath);
                if (voicePath.equals("") || !FileUtils.isFileExists(file)) {
                    if (msg.getUserVoiceUrl() == null) {
                        voicePath = "";
                    } else {
                        voicePath = msg.getUserVoiceUrl();
                    }
                }
                if (voicePlayListener != null) {
                    voicePlayListener.onVoicePlay(position);
                }
                // On completion playingPosition returns to -1 and this holder's icon goes back to
                // the idle frame.
                VoicePlayer.play(context, voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playingPosition = -1;
                        holder.recorderAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                    }
                }, AudioManager.STREAM_MUSIC);
            }
        });
        // The duration is rounded to one decimal with HALF_UP and then truncated by the int cast:
        // 7.96 s rounds to 8.0 and shows 8", while 7.94 s rounds to 7.9 and shows 7".
        float f = msg.getUserVoiceTime();
        BigDecimal b = new BigDecimal(f);
        float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.voiceTime.setText((int) f1 + "\"");
        ViewGroup.LayoutParams params = holder.voiceImage.getLayoutParams();
        // Width = minimum + maximum / 60 × seconds. With the 1080 px example (259 and 410), a 10 s
        // clip is 259 + 6.83 × 10 = 327 px and a 60 s clip reaches 259 + 410 = 669 px.
        params.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f) * msg.getUserVoiceTime());
        holder.voiceImage.setLayoutParams(params);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });
    }

    /**
     * Received location. The content must be LocationEntivity JSON with an address, a map image
     * URL and coordinates.
     */
    private void bindLocation(final LocationViewHolder holder, final ImMessage msg, final int position) {
        ImageLoaderUtils.loadPortrait(context, msg.getImageIconUrl(), holder.headicon);
        bindLongClick(holder.headicon, position);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        holder.name.setText(msg.getFromname());
        holder.name.setVisibility(View.VISIBLE);
        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());
        final String contentText = msg.getContent();
        try {
            Gson mGson = new Gson();
            //json 解析
            final LocationEntivity location = mGson.fromJson(contentText, LocationEntivity.class);
            holder.addressText.setText(location.getAddr());

            // The map image is center-cropped with 12 px rounded corners; thumbnail(0.1F) shows a
            // tenth-size version first.
            Glide.with(context)
                    .load(location.getUrl()).apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(),
                            new RoundedCornersTransformation(12, 0))).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).thumbnail(0.1F).into(holder.imageMessage);

            // Resets the voice icon state, then opens the location detail screen with the two
            // coordinates and the address.
            holder.imageMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetPlayingVoice();
                    openGoogleDetail(location.getLut(), location.getLat(), location.getAddr());
                }
            });

        } catch (Exception e) {
            // On any failure the address is cleared, the pending Glide load is cancelled and the
            // tap removed, so a recycled view shows nothing of its previous location.
            Logger.infoTag(TAG, e.getMessage());
            holder.addressText.setText("");
            Glide.with(context).clear(holder.imageMessage);
            holder.imageMessage.setOnClickListener(null);
        }
        final XPopup.Builder popupBuilder = newPopupBuilder(holder.imageMessage);
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 16, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Own location: state icon and grouped time as other own rows, then the map image and address
     * from the content.
     */
    private void bindSelfLocation(final MyLocationViewHolder holder, final ImMessage msg, final int position) {
        updateVisibility(holder.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        switch (msg.getSendState()) {
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailImage.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImage.startAnimation(loadingAnimation);
                loadingAnimation.startNow();

                holder.sendFailImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
        }

        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());

        holder.imageGroup.setVisibility(View.VISIBLE);

        // The starting URL is filePath when set, otherwise fileUrl.
        String url = "";
        if (msg.getFilePath() != null && !msg.getFilePath().equals("")) {
            url = msg.getFilePath();
        } else if (msg.getFileUrl() != null) {
            url = msg.getFileUrl();
        }

        final String textContent = msg.getContent();
        // When the content parses, the location's own url replaces the starting URL and the
        // address is shown; a parse error is swallowed and keeps the starting URL.
        try {
            Gson mGson = new Gson();
            //json 解析
            LocationEntivity location = mGson.fromJson(textContent, LocationEntivity.class);
            url = location.getUrl();
            holder.addressText.setText(location.getAddr());
        } catch (Exception e) {

        }

        // thumbnail(0.1F) loads a reduced copy first; the options center-crop and then apply a
        // crop plus 12 px rounded corners.
        Glide.with(context)
                .load(url)
                .thumbnail(0.1F)
                .apply(new RequestOptions().centerCrop().transform(new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(12, 0)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(holder.imageMessage);
        holder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayingVoice();
                // Content containing "storage" is not parsed as location JSON, so such a tap does
                // nothing; otherwise the parsed coordinates and address open the detail screen.
                if (!textContent.contains("storage")) {
                    Gson mGson = new Gson();
                    //json 解析
                    LocationEntivity location = mGson.fromJson(textContent, LocationEntivity.class);
                    if (location != null) {
                        openGoogleDetail(location.getLut(), location.getLat(), location.getAddr());
                    }
                }
            }
        });
        final XPopup.Builder popupBuilder = newPopupBuilder(holder.imageMessage);
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 15, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Own plain text (type 1): name from the current user, state icon, grouped time, and the text
     * through GifTextView.setSpanText with the adapter's handler.
     */
    private void bindMyText(final MyTextViewHolder holder, final ImMessage msg, final int position) {
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        holder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        switch (msg.getSendState()) {
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
        }

        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());

        holder.contentText.setVisibility(View.VISIBLE);
        // Content containing "msgString" is parsed as MsgEntity with no catch here, so such
        // content must be valid JSON.
        if (msg.getContent().contains("msgString")) {
            Gson mGson = new Gson();
            //json 解析
            MsgEntity entity = mGson.fromJson(msg.getContent(), MsgEntity.class);
            holder.contentText.setSpanText(handler, entity.getMsgString(), false);
        } else {
            holder.contentText.setSpanText(handler, msg.getContent(), false);
        }

        final XPopup.Builder popupBuilder = newPopupBuilder(holder.contentText);
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 1, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Own image: state icon, grouped time and a masked bubble image that opens the image viewer on
     * tap.
     */
    private void bindSelfImage(final ImageToViewHolder holder, final ImMessage msg, final int position) {
        updateVisibility(holder.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(holder.headicon, msg.getFromid());
                }
            }
        });

        holder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        switch (msg.getSendState()) {

            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailImage.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImage.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImage.clearAnimation();
                holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
        }

        setChatTime(position, formatChatTime("" + msg.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""),
                holder.chat_time, msg.getSendTime());

        holder.imageGroup.setVisibility(View.VISIBLE);

        // Source priority: the local filePath, then fileUrl, then the content string itself.
        String url = null;
        if (msg.getFilePath() == null || msg.getFilePath().equals("")) {
            if (msg.getFileUrl() == null) {
                url = msg.getContent();

            } else {
                url = msg.getFileUrl();
            }
        } else {
            url = msg.getFilePath();
        }

        int DefaultPicWidth = DensityUtils2.dp2px(context, 110.0F);
        int DefaultPicHeight = DensityUtils2.dp2px(context, 130.0F);
        // Loaded at 110x130 dp over the img_backgroud placeholder, center-cropped and masked with
        // the own-bubble shape bg_blue_x.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.img_backgroud)
                .override(DefaultPicWidth, DefaultPicHeight).transform(new MultiTransformation(new CenterCrop(),
                        new MaskTransformation(R.drawable.bg_blue_x)))).into(holder.imageMessage);
        holder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayingVoice();
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                // At each index the content is compared first and then filePath; the first index
                // matching either opens the viewer. An exception on one entry is logged and the
                // scan moves on.
                for (int i = 0; i < imageList.size(); i++) {
                    try {
                        if (msg.getContent().equals(imageList.get(i))) {
                            ImagePagerActivity.launch(context, imageList, i, imageSize);
                            break;
                        } else if (msg.getFilePath() != null) {
                            if (msg.getFilePath().equals(imageList.get(i))) {
                                ImagePagerActivity.launch(context, imageList, i, imageSize);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.infoTag(TAG, e.getMessage());
                    }
                }
            }
        });

        final XPopup.Builder popupBuilder = newPopupBuilder(holder.imageMessage);
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 3, popupBuilder);
                return true;
            }
        });
    }

    /**
     * Own voice row. Tapping the row that is playing only resets the icon state; tapping any other
     * starts playback of fileUrl and posts EventBus string events at start and on completion.
     */
    private void bindVoiceMessage(final MyVoiceViewHolder myVoiceViewHolder, final ImMessage message, final int position) {
        updateVisibility(myVoiceViewHolder.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), myVoiceViewHolder.headicon);
        myVoiceViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(myVoiceViewHolder.headicon, message.getFromid());
            }
        });

        //发送状态,1成功，0正在发送，2失败
        switch (message.getSendState()) {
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
                myVoiceViewHolder.sendFailImage.setOnClickListener(view -> onResendClicked(position, view));
                break;
            }
        }

        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, myVoiceViewHolder.chat_time, message.getSendTime());

        myVoiceViewHolder.voiceGroup.setVisibility(View.VISIBLE);
        if (myVoiceViewHolder.voiceUnread != null) {
            myVoiceViewHolder.voiceUnread.setVisibility(View.GONE);
        }

        // Positions in highlightedPositions are compared as strings, so position 3 must appear as
        // "3" for the marker to show.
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
        // A row rebound while it is playing restarts the sender-side frame animation; other rows
        // show the idle frame v_anim3.
        if (position == playingPosition) {
            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.drawable.voice_play_send);
            AnimationDrawable animationDrawable = (AnimationDrawable) myVoiceViewHolder.recorderAnim.getBackground();
            animationDrawable.start();
        } else {
            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
        }

        XPopup.Builder popupBuilder = newPopupBuilder(myVoiceViewHolder.voiceGroup);
        myVoiceViewHolder.voiceGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 5, popupBuilder);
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
                // resetPlayingVoice only restores the idle icon and clears playingPosition;
                // VoicePlayer is not called in this branch.
                if (position == playingPosition) {// 正在播放录音
                    resetPlayingVoice();
                } else {// 没有播放录音

                    //直接替换播放状态到当前点击
                    resetPlayingVoice();
                    playingPosition = myVoiceViewHolder.recorderAnim.getId();

                    myVoiceViewHolder.recorderAnim.setBackgroundResource(R.drawable.voice_play_send);
                    AnimationDrawable animationDrawable = (AnimationDrawable) myVoiceViewHolder.recorderAnim.getBackground();
                    animationDrawable.start();

                    // Own voice always plays fileUrl, unlike received voice which prefers a local
                    // path; a null URL becomes an empty string.
                    String url = message.getFileUrl() == null ? "" : message.getFileUrl();

                    if (voicePlayListener != null)
                        voicePlayListener.onVoicePlay(position);

                    // Posted to the default EventBus just before playback starts, with "11102"
                    // posted on completion. This adapter's own onStopEvent handles only "1110".
                    EventBus.getDefault().post("11101");

                    VoicePlayer.play(context, url, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playingPosition = -1;
                            EventBus.getDefault().post("11102");
                            myVoiceViewHolder.recorderAnim.setBackgroundResource(R.mipmap.v_anim3);
                        }
                    }, AudioManager.STREAM_MUSIC);
                }
            }
        });
        float time2 = message.getUserVoiceTime();
        BigDecimal b = new BigDecimal(time2);
        float f4 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        myVoiceViewHolder.voiceTime.setText((int) f4 + "\"");

        ViewGroup.LayoutParams mLayoutParams = myVoiceViewHolder.voiceImage.getLayoutParams();
        // Same width formula as bindVoice: minimum plus a share of the maximum per second.
        mLayoutParams.width = (int) (bubbleMinWidth + bubbleMaxWidth / 60f * message.getUserVoiceTime());
        myVoiceViewHolder.voiceImage.setLayoutParams(mLayoutParams);
    }

    private void onResendClicked(int position, View v) {
        if (resendListener != null)
            resendListener.onResend(position);
    }

    /**
     * Own business card (type 62), with the same card parsing and click routing as
     * bindContactCard. The avatar comes from the message's icon URL while the name shown is the
     * current user's display name.
     */
    private void bindCardMessage(CardMessageViewHolder cardMessageViewHolder, ImMessage message, int position) {
        updateVisibility(cardMessageViewHolder.iv_root);
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), cardMessageViewHolder.headicon);
        cardMessageViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(cardMessageViewHolder.headicon, message.getFromid());
            }
        });
        cardMessageViewHolder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));

        // The content must parse to a non-null CommonCardBean; groupId decides between the group
        // and contact layouts.
        final CommonCardBean cardBean = new Gson().fromJson(message.getContent(), CommonCardBean.class);
        if (cardBean.getGroupId() != null) {
            cardMessageViewHolder.beizhu.setText(cardBean.getGroupName());
            cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.str_group_num) + cardBean.getGroupId());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), cardMessageViewHolder.redPacketImage);
            cardMessageViewHolder.buttom.setText(context.getString(R.string.str_group_card));
        } else {
            cardMessageViewHolder.beizhu.setText(cardBean.getNickName());
            cardMessageViewHolder.redPacketStatus.setText(context.getString(R.string.str_kaka_num) + cardBean.getKakaNum());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), cardMessageViewHolder.redPacketImage);
            cardMessageViewHolder.buttom.setText(context.getString(R.string.str_mine_card));
        }
        cardMessageViewHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardBean.getGroupId() != null)
                    cardClickListener.onCardClick(cardBean.getGroupId(), 0, "" + message.getFromid(), cardBean.getGroupName(), cardBean.getHeadUrl());
                else
                    cardClickListener.onCardClick(cardBean.getContactId(), 1, "" + message.getFromid(), cardBean.getNickName(), cardBean.getHeadUrl());
            }
        });
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());

        setChatTime(position, time, cardMessageViewHolder.chat_time, message.getSendTime());
    }

    /**
     * Own red envelope (type 7): current user's avatar and name, failure icon hidden, grouped
     * time, and a tap that sends the content to redEnvelopeListener with type 1.
     */
    private void bindRedEnvelopeSend(final CardMessageViewHolder cardMessageViewHolder, ImMessage message, int position) {
        updateVisibility(cardMessageViewHolder.iv_root);
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), cardMessageViewHolder.headicon);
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
                            resendListener.onResend(position);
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
                redEnvelopeListener.onRedEnvelopeClick(message.getContent(), 1);
            }
        });
        // The content must be RedPacketEntivity JSON; an exactly empty msg shows the default
        // red-packet note.
        RedPacketEntivity redPacketEntivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        cardMessageViewHolder.beizhu.setText("".equals(redPacketEntivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : redPacketEntivity.getMsg());
        // packgaeStatus 0 is unopened: bg_hongbao_l_w with the status line hidden. 1 is received,
        // 2 is expired and 3 is none left, each on bg_hongbao_l with its label.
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
     * The time string only decides visibility; the label always shows
     * formatTimeWithPeriod(sendTime). Position 0 always shows it, and later rows show it only when
     * formatChatTime returned a non-empty value, that is when at least three minutes separate them
     * from the previous message.
     */
    private void setChatTime(int position, String time, TextView chat_time, long sendTime) {
        if (position != 0) {
            if (!StringUtils2.isEmpty(time)) {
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

    /**
     * Received red envelope (type 6), with the same status handling as the own envelope but on
     * bg_hongbao_w for unopened and bg_hongbao_y for the other states; taps report type 0.
     */
    private void bindReceivedRedEnvelope(final ContactCardViewHolder cardHolder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), cardHolder.headicon);
        bindLongClick(cardHolder.headicon, position);
        cardHolder.name.setText(message.getFromname());
        cardHolder.name.setVisibility(View.VISIBLE);
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, cardHolder.chat_time, message.getSendTime());
        cardHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onRedEnvelopeClick(message.getContent(), 0);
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

        // Statuses other than 0 to 3 change neither background nor label.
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

    /**
     * Tip for an envelope claim (type 45): the sender's name passed through StringUtils2.truncate
     * with limit 10, and a red-package label that opens the envelope with type 0.
     */
    private void bindRedEnvelopeTip(final RedEnvelopeViewHolder holder, ImMessage message, int position) {
        String senderName = message.getFromname();
        String time = formatChatTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        setChatTime(position, time, holder.chatTime, message.getSendTime());
        // The message time follows the usual grouping; this row keeps tvType visible because the
        // shared layout hides it for group-created notices.
        holder.textView.setText(context.getString(R.string.you_receive, StringUtils2.truncate(senderName, 10)));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onRedEnvelopeClick(message.getContent(), 0);
            }
        });
    }

    /**
     * Claim tip of type 8, shown without a time. When the sender is the current user the
     * "yourself" string replaces the name.
     */
    private void bindRedEnvelopeOther(final RedEnvelopeViewHolder holder, final ImMessage message, int position) {
        String senderName = message.getFromname();
        holder.chatTime.setVisibility(View.GONE);
        // Same textual id comparison as in bindViewHolder.
        if (("" + message.getFromid()).equals(App.getCurrentUserId()))
            holder.textView.setText(context.getString(R.string.other_receive, context.getString(R.string.yourself)));
        else
            holder.textView.setText(context.getString(R.string.other_receive, StringUtils2.truncate(senderName, 10)));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onRedEnvelopeClick(message.getContent(), 1);
            }
        });
    }

    /**
     * Own read-and-delete image row (type 36); bubbleImage carries the press-to-menu touch
     * handling.
     */
    class MyImageHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BubbleImageView bubbleImage;
        private TextView readText;
        private LinearLayout imageGroup;
        private TextView name;
        private ImageView sendFailImage;

        public MyImageHolder(View itemView) {
            super(itemView);

            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            sendFailImage = itemView.findViewById(R.id.mysend_fail_img);
            imageGroup = itemView.findViewById(R.id.image_group);
            bubbleImage = (BubbleImageView) itemView.findViewById(R.id.image_message);
            readText = itemView.findViewById(R.id.tv_read);
            name = itemView.findViewById(R.id.name);
        }
    }


    /**
     * Notice line for invites, removals, bans and apply notices: text goes into redName and the
     * grouped time into chatTimeJy.
     */
    class RedNameHolder extends IViewHolder {

        private TextView redName;
        private TextView chatTimeJy;
        private ImageView imageHb;

        public RedNameHolder(View itemView) {
            super(itemView);
            redName = itemView.findViewById(R.id.txt_red_name);
            imageHb = (ImageView) itemView.findViewById(R.id.image_hb);
            chatTimeJy = (TextView) itemView.findViewById(R.id.chat_time_jy);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(String value, int type, String first, String second, String third);
    }

    /**
     * Binds a join or verify notice in a red-envelope row. Every tap, whether on the span or the
     * type label, ends in joinListener.onJoinNoticeClick with type 1, the message id and the invite
     * status as a string.
     */
    private void bindJoinMessage(final RedEnvelopeViewHolder holder, final ImMessage imMessage, int position) {

        // headUrl is the message's own icon, used only by the verify branch for its callbacks.
        String content = imMessage.getContent();
        String headUrl = imMessage.getImageIconUrl();

        // Uses the usual three-minute grouping on the tip layout's chatTime label.
        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTime, imMessage.getSendTime());

        // The ext value selects the layout. "1" and "2" parse GroupJoinBean and take the head URL
        // from the first applicant. Any other value parses GroupVerifyAddBean and uses the
        // message's own icon URL. The value is also passed on as the last argument of
        // onJoinNoticeClick ("1", "2" or "0").
        if ("1".equals(imMessage.getExt())) {
            GroupJoinBean bean = JSONObject.parseObject(content, GroupJoinBean.class);
            // applyInfo is a JSON array string parsed a second time. The tvType tap and both span
            // handlers read applyList.get(0), so the notice must carry at least one applicant.
            final List<ApplyMemberBean> applyList = JSONObject.parseArray(bean.getApplyInfo(), ApplyMemberBean.class);
            final int inviteStatus = imMessage.getInviteStatus();
            // Status 0 shows the pending text with a clickable go-confirm span, 1 the confirmed
            // text with an already-confirmed span; any other status leaves the text as it was.
            switch (inviteStatus) {
                case 0:
                    SpannableString shadowInvite = SpanUtils.buildClickSpan("\"" + bean.getApplyName() + "\"" + context.getString(R.string.str_invite_url_go_sure),
                            context.getString(R.string.str_invite_go_sure), view -> onInviteClick(imMessage, applyList, inviteStatus, view));
                    // ClickableLinkMovement lets taps on the span reach its click handler.
                    holder.textView.setMovementMethod(ClickableLinkMovement.getInstance());
                    holder.textView.setText(shadowInvite);
                    break;
                case 1:
                    SpannableString shadowInviteSure = SpanUtils.buildClickSpan("\"" + bean.getApplyName() + "\"" + context.getString(R.string.str_invite_url_sure_ok),
                            context.getString(R.string.str_invite_already_sure), view -> onInviteSureClick(imMessage, applyList, inviteStatus, view));
                    holder.textView.setMovementMethod(ClickableLinkMovement.getInstance());
                    holder.textView.setText(shadowInviteSure);
                    break;
                default:
                    break;

            }
            // The type label is recoloured to theme_blue2 on every join notice.
            holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_blue2));
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinListener.onJoinNoticeClick(imMessage.getContent(), applyList.get(0).getHeadUrl(), 1, imMessage.getMsgId(), inviteStatus + "", "1");
                }
            });
        } else if ("2".equals(imMessage.getExt())) {
            GroupJoinBean bean = JSONObject.parseObject(content, GroupJoinBean.class);
            final List<ApplyMemberBean> applyList = JSONObject.parseArray(bean.getApplyInfo(), ApplyMemberBean.class);

            final int inviteStatus = imMessage.getInviteStatus();
            switch (inviteStatus) {
                case 0:
                    SpannableString shadowInvite = SpanUtils.buildClickSpan("\"" + bean.getApplyName() + "\"" + context.getString(R.string.str_invite_code_go_sure),
                            context.getString(R.string.str_invite_go_sure), view -> onCodeInviteClick(imMessage, applyList, inviteStatus, view));
                    holder.textView.setMovementMethod(ClickableLinkMovement.getInstance());
                    holder.textView.setText(shadowInvite);
                    break;
                case 1:
                    SpannableString shadowInviteSure = SpanUtils.buildClickSpan("\"" + bean.getApplyName() + "\"" + context.getString(R.string.str_invite_code_sure_ok),
                            context.getString(R.string.str_invite_already_sure), view -> onCodeInviteSureClick(imMessage, applyList, inviteStatus, view));
                    holder.textView.setMovementMethod(ClickableLinkMovement.getInstance());
                    holder.textView.setText(shadowInviteSure);
                    break;
                default:
                    break;

            }
            holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_blue2));
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinListener.onJoinNoticeClick(imMessage.getContent(), applyList.get(0).getHeadUrl(), 1, imMessage.getMsgId(), inviteStatus + "", "2");
                }
            });
        } else {
            final GroupVerifyAddBean bean = JSONObject.parseObject(content, GroupVerifyAddBean.class);
            final List<ApplyMemberBean> applyList = JSONObject.parseArray(bean.getApplyInfo(), ApplyMemberBean.class);
            String userName = bean.getUserName();
            String count = "";
            // count is the number of applicants as text, or empty when the list is empty; it fills
            // the member-count placeholder in the notice strings.
            if (applyList.size() > 0) {
                count = applyList.size() + "";
            }

            final int inviteStatus = imMessage.getInviteStatus();
            switch (inviteStatus) {
                case 0:
                    SpannableString shadowInvite = SpanUtils.buildClickSpan("\"" + userName + "\"" + context.getString(R.string.str_invite_member_count, count),
                            context.getString(R.string.str_invite_go_sure), view -> onAvatarInviteClick(imMessage, headUrl, inviteStatus, view));
                    holder.textView.setMovementMethod(ClickableLinkMovement.getInstance());
                    holder.textView.setText(shadowInvite);
                    break;
                case 1:
                    String txt = "\"" + userName + "\"" + context.getString(R.string.str_invite_member_sure_count, count);
                    holder.textView.setText(txt);
                    SpannableString shadowInviteSure = SpanUtils.buildClickSpan(txt, context.getString(R.string.str_invite_already_sure),
                            view -> onAvatarInviteSureClick(imMessage, headUrl, inviteStatus, view));
                    holder.textView.setMovementMethod(ClickableLinkMovement.getInstance());
                    holder.textView.setText(shadowInviteSure);
                    break;
                default:
                    break;

            }
            holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_blue2));
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinListener.onJoinNoticeClick(imMessage.getContent(), headUrl, 1, imMessage.getMsgId(), inviteStatus + "", "0");
                }
            });
        }

    }

    /**
     * The six span handlers differ only in where the head URL comes from and in the last argument;
     * the unused view parameter lets them serve as click lambdas. The data list must not be empty.
     */
    private void onInviteClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onJoinNoticeClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "1");
    }

    private void onInviteSureClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onJoinNoticeClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "1");
    }

    private void onCodeInviteClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onJoinNoticeClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "2");
    }

    private void onCodeInviteSureClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onJoinNoticeClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "2");
    }

    private void onAvatarInviteClick(ImMessage message, String headUrl, int inviteStatus, View view) {
        joinListener.onJoinNoticeClick(message.getContent(), headUrl, 1, message.getMsgId(), inviteStatus + "", "0");
    }

    private void onAvatarInviteSureClick(ImMessage message, String headUrl, int inviteStatus, View view) {
        joinListener.onJoinNoticeClick(message.getContent(), headUrl, 1, message.getMsgId(), inviteStatus + "", "0");
    }

    /**
     * 绑定红包类型的数据
     *
     * @param holder
     * @param imMessage
     * @param position
     */
    private void bindRedPacketMessage(RedEnvelopeViewHolder holder, final ImMessage imMessage, int position) {
        // Returned-funds tip (type 14). The content must be RedPacketContent JSON; the time is
        // hidden and the label uses the gules colour.
        final RedPacketContent jsonBean = new Gson().fromJson(imMessage.getContent(), RedPacketContent.class);

        holder.chatTime.setVisibility(View.GONE);
        context.getString(R.string.red_package_out_time);
        holder.textView.setText(context.getString(R.string.red_package));
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.money_already_back));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);

        // A tap opens RedEnvelopesDialog and loads the envelope by its redPacketId.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedEnvelopesDialog dialog = new RedEnvelopesDialog(context);
                dialog.show();
                dialog.loadEnvelope(jsonBean.getRedPacketId());
            }
        });
    }

    private void bindRedPacketEmpty(RedEnvelopeViewHolder holder, final ImMessage imMessage, int position) {
        // Empty-envelope tip (type 33), styled like the returned-funds tip with the none-left
        // label; the content is still parsed, so malformed JSON throws here.
        RedPacketContent jsonBean = new Gson().fromJson(imMessage.getContent(), RedPacketContent.class);

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.red_package));
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.red_envelopes_get_nothing));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeListener.onRedEnvelopeClick(imMessage.getContent(), 1);
            }
        });
    }

    /**
     * 邀请好友进群申请通知 -> "A"邀请"B"进入群聊。
     */
    private void bindGroupApplyMessage(RedNameHolder holder, final ImMessage imMessage, int position) {
        // Builds the notice as the inviter's userName, the invite text, the applicant's applyName
        // and the join text, each name in quotes; the fastjson parse has no catch.
        GroupApplyEntivity apply = JSONObject.parseObject(imMessage.getContent(), GroupApplyEntivity.class);
        String userName = apply.getUserName();
        String applyName = apply.getApplyName();
        String txt = "\"" + userName + "\"" + context.getString(R.string.phone_user_yaoqing)
                + "\"" + applyName + "\"" + context.getString(R.string.join_group_chat);
        holder.redName.setText(txt);

        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTimeJy, imMessage.getSendTime());
    }

    /**
     * 群禁言操作 通知
     */
    private void bindBanChatMessage(RedNameHolder holder, final ImMessage imMessage, int position, int isBandChat) {
        // isBandChat 1 gives the ban text (type 58); any other value gives the lifted-ban text
        // (type 57).
        String txt = 1 == isBandChat ? context.getString(R.string.str_group_ban_chat) : context.getString(R.string.str_group_cancel_ban_chat);
        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTimeJy, imMessage.getSendTime());
        holder.redName.setText(txt);
    }

    /**
     * 群内删除成员操作，通知
     *
     * @param holder
     * @param imMessage
     * @param position
     */
    @SuppressLint("StringFormatMatches")
    private void bindRemoveMembersMessage(RedNameHolder holder, final ImMessage imMessage, int position) {
        // The content must be DeleteMemberBean JSON with a removeMembers list.
        DeleteMemberBean bean = JSONObject.parseObject(imMessage.getContent(), DeleteMemberBean.class);
        List<DeleteMemberBean.RemoveMembersBean> removeMembers = bean.getRemoveMembers();
        StringBuilder mStringBuilder = new StringBuilder();
        List<String> remMemNickNames = new ArrayList<>();
        List<String> remMemIds = new ArrayList<>();

        // Names and ids are added at the same index, so the span for name i opens the profile for
        // id i.
        for (int i = 0; i < removeMembers.size(); i++) {
            String text = removeMembers.get(i).getNickName() + "";
            mStringBuilder.append(text + "、");
            remMemNickNames.add(text);
            remMemIds.add(removeMembers.get(i).getUserId() + "");
        }

        String txt = "";
        // Names are joined with 、 and the trailing mark dropped: [A, B] builds "A、B、" and then
        // "A、B". An empty list leaves the text empty.
        if (mStringBuilder.length() > 0 && mStringBuilder.toString().endsWith("、")) {
            txt = mStringBuilder.substring(0, (mStringBuilder.length() - 1));
        }

        // When the current user removed the members, each removed nickname in the text becomes a
        // span that opens that member's profile.
        if (imMessage.getFromid() == Long.parseLong(App.userId)) {
            String you = context.getString(R.string.str_you_delete_group_chat, "\"" + txt + "\"");
            holder.redName.setText(you);
            SpannableString g = SpanUtils.buildPeopleSpans(you, remMemNickNames, position1 -> onRemovedMemberClick(remMemIds, position1));
            holder.redName.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.redName.setText(g);
        } else if (!"2".equals(imMessage.getExt())) {
            // A removal sent by another user, unless ext is "2", is shown as an exit notice whose
            // sender name opens the sender's profile.
            SpannableString shadowRemove = SpanUtils.buildClickSpan("\"" + imMessage.getFromname() + "\"" + context.getString(R.string.str_exit_group_chat),
                    imMessage.getFromname(),
                    view -> onFromUserClick(imMessage, view));
            holder.redName.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.redName.setText(shadowRemove);
        }

        TimeFormatter.formatTimeWithPeriod(imMessage.getSendTime());
        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTimeJy, imMessage.getSendTime());
    }

    /**
     * position is the index in the name list given to buildPeopleSpans; the matching id is parsed
     * to a long for PersonMsgActivity.
     */
    private void onRemovedMemberClick(List<String> idList, int position) {
        Log.e("====00000>", position + "");
        ActivityUtils.startActivity(new Intent(context, PersonMsgActivity.class)
                .putExtra("id", Long.parseLong(idList.get(position))));
    }

    private void onFromUserClick(ImMessage imMessage, View view) {
        ActivityUtils.startActivity(new Intent(context, PersonMsgActivity.class)
                .putExtra("id", imMessage.getFromid()));
    }

    /**
     * 发起人邀请好友入群通知
     *
     * @param holder
     * @param imMessage
     * @param position
     */
    private void bindInviteMessage(RedNameHolder holder, final ImMessage imMessage, int position) {
        // The content must be GroupJoinEntity JSON with an invite list; invitee names and ids are
        // gathered at matching indexes.
        GroupJoinEntity bean = JSONObject.parseObject(imMessage.getContent(), GroupJoinEntity.class);
        List<GroupJoinEntity.InviteBean> invite = bean.getInvite();
        StringBuilder mStringBuilder = new StringBuilder();
        List<String> inviteUserNames = new ArrayList<>();
        List<String> inviteUserIds = new ArrayList<>();

        for (int i = 0; i < invite.size(); i++) {
            String text = invite.get(i).getName() + "";
            mStringBuilder.append(text + "、");
            inviteUserNames.add(text);
            inviteUserIds.add(invite.get(i).getUserId() + "");
        }

        String txt = "";
        if (mStringBuilder.length() > 0 && mStringBuilder.toString().endsWith("、")) {
            txt = mStringBuilder.substring(0, (mStringBuilder.length() - 1));
        }

        // ext "1" and "2" use fixed link and QR-code texts with the sender's name. Otherwise the
        // current user's own invite lists the invitees, and another user's invite also names the
        // inviter.
        String content = "";
        if ("1".equals(imMessage.getExt())) { // 链接邀请
            content = "\"" + imMessage.getFromname() + "\"" + context.getString(R.string.str_join_url_group);
        } else if ("2".equals(imMessage.getExt())) { // 分享二维码
            content = "\"" + imMessage.getFromname() + "\"" + context.getString(R.string.str_join_code_group);
        } else if (imMessage.getFromid() == Long.parseLong(App.userId)) {
            content = context.getString(R.string.str_invite_group, txt);
        } else {
            content = context.getString(R.string.str_invite_group_you, "\"" + imMessage.getFromname() + "\"", txt);
            // The inviter is appended as a last name/id pair, so buildPeopleSpans can make the
            // inviter's name clickable too.
            inviteUserNames.add(imMessage.getFromname());
            inviteUserIds.add(String.valueOf(imMessage.getFromid()));
        }

        TimeFormatter.formatTimeWithPeriod(imMessage.getSendTime());
        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTimeJy, imMessage.getSendTime());
        // Each listed name found in content becomes a span that opens the profile for the id at
        // the same index.
        SpannableString spannableString = SpanUtils.buildPeopleSpans(content, inviteUserNames, position1 -> onInvitedMemberClick(inviteUserIds, position1));
        holder.redName.setMovementMethod(ClickableLinkMovement.getInstance());
        holder.redName.setText(spannableString);
    }

    /**
     * Same id lookup as onRemovedMemberClick, for the invite list.
     */
    private void onInvitedMemberClick(List<String> idList, int position) {
        Log.e("====00000>", position + "");
        ActivityUtils.startActivity(new Intent(context, PersonMsgActivity.class)
                .putExtra("id", Long.parseLong(idList.get(position))));
    }


    /**
     * Own location row; iv_root follows isShow and imageGroup is made visible on every bind.
     */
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

    /**
     * Own advert share (type 64): the current user's avatar and name, the grouped time, and text
     * from the C2CShareEntity content.
     */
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
            // The switch runs on a constant, so this branch is taken on every bind and the failure
            // icon is hidden.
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

        // The note shows the trade count and the currency label separated by a space; the status
        // line shows the advert type label.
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
            resendListener.onResend(pos);
        }
    }

    /**
     * Received advert share (type 65): the sender's avatar and name, grouped time, the same share
     * text as the own row, and a card tap that calls openAdvert.
     */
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

        // The parsed share is captured by the lambda, so the tap uses the content as parsed at
        // bind time.
        holder.redPacketLayout.setOnClickListener(view -> openAdvert(share,view));
        holder.headicon.setOnClickListener(v -> onPeerHeadClick(holder, imMessage, v));
    }

    /**
     * 打开广告
     */
    private void openAdvert(C2CShareEntity advert, View view) {
    // A per-user boolean "WalletKey_" plus the user id in the judgmentFirstEntry preferences skips
    // the server check when true. When it is false the check runs: a normal response shows a
    // prompt whose confirm opens SetPayPasswordActivity in its setting mode, while an API error
    // stores true and opens the advert link.
    walletPrefs = new SpUtils(context, "judgmentFirstEntry");
        //判断是否开通钱包
        if((boolean) walletPrefs.get("WalletKey_" + App.getCurrentUserId(), false)) {
            openOtcWebView(advert.getAdvLinkUrl());
        }else {
            // The response itself is not read; only which callback runs matters.
            ApiRepository.getInstance().judgmentFirstEntry(App.getCurrentUserId()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onNext(Object response) {
                    // listMode is assigned through the class, so it is shared by every
                    // CommontCenterDialog created afterwards.
                    CommontCenterDialog.listMode = 0;
                    CommontCenterDialog dialog = new CommontCenterDialog(context, context.getString(R.string.reminder),
                                    context.getString(R.string.str_otc_open_wallet));
                    dialog.setConfirmTextColor(context.getResources().getColor(R.color.theme_blue2));
                    dialog.setConfirmText(context.getString(R.string.to_open));

                    // Confirm starts SetPayPasswordActivity with PSW_TYPE set to PSW_TYPE_SEETING;
                    // cancel does nothing.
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

                // After this stores true, later taps for the same user open the link without
                // calling the server.
                @Override
                protected void onApiError(ApiException exception) {
                  walletPrefs.put("WalletKey_" + App.getCurrentUserId(), true);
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
        // Returns the "HH:mm" text to show, or null to hide it. An empty, "0" or null nowTime is
        // replaced by the current minute. Times of 13 characters are read as epoch milliseconds
        // and reformatted to minute precision before comparing, so seconds are ignored.
        if ("".equals(nowTime) || "0".equals(nowTime) || nowTime == null) {
            nowTime = getNowTime();
        }
        String chatTime = null;
        // A previous time that is null or "0" goes to the first-message branch at the end.
        if (beforTiem != null && !beforTiem.equals("0")) {
            try {
                // Values that are not 13 characters long must already be in "yyyy-MM-dd HH:mm"
                // form for the parse below to succeed.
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

                // The three parts add back up to whole minutes: a gap of 1 day 2 hours 5 minutes
                // gives 1440 + 120 + 5 = 1565. A previous message at 10:00 and this one at 10:04
                // give 4, so "10:04" is returned; at 10:02 they give 2 and null. A negative gap
                // also yields null.
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                int minute = (int) (diffDays * 24 * 60 + diffHours * 60 + diffMinutes);
                // substring(11) drops the 11-character date part and the space, leaving "HH:mm".
                if (minute >= 3) {
                    chatTime = nowTime.substring(11);
                } else {
                    chatTime = null;
                }

            } catch (Exception e) {
                // A parse failure is printed and chatTime stays null, so setChatTime hides the
                // label except on the first row.
                e.printStackTrace();
            }
        } else {
            // 第一条消息时直接显示消息时间
            if (nowTime.length() > 11) {
                // With no previous time a value is always returned. A string longer than 11
                // characters is kept when it parses as a full date and is otherwise read as epoch
                // milliseconds.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                boolean isTransfer=isFullDateString(nowTime);
                if (!isTransfer){
                    long ldt = Long.parseLong(nowTime);
                    Date nowDate = new Date(ldt);
                    nowTime = sf.format(nowDate);
                }
                chatTime = nowTime.substring(11);
            }else{
                // A value of 11 characters or fewer, such as a 10-digit seconds count, gets "000"
                // appended to turn seconds into milliseconds.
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
        // Lenient parsing is turned off, so out-of-range fields fail; SimpleDateFormat.parse stops
        // after the pattern, so trailing text such as seconds still counts as a full date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        boolean isFull = true;
        // Only a ParseException marks the string as not a full date.
        try { formatter.setLenient(false); formatter.parse(timeStr);
        } catch (ParseException exception) { isFull = false;
        }
        return isFull;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getNowTime() {
        // Current local time at minute precision, in the same pattern formatChatTime compares.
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
        // EventBus delivers on the main thread, and only while this adapter is registered with it;
        // "1110" resets the voice icon state and any other string is ignored.
        if (result.equals("1110")) {
            resetPlayingVoice();
        }
    }


    /**
     * Restores the idle icon on the playing row and clears playingPosition. The view is found
     * through the Activity by the id set during bind, so a row that is off screen gets no icon
     * change; when the view is found, getItemViewType(playingPosition) picks the receiver idle
     * frame for type 4 and the sender frame otherwise.
     */
    public void resetPlayingVoice() {

        if (playingPosition != -1) {
            // The cast requires context to be an Activity; findViewById returns null when no view
            // currently has that id.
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
        // The first argument goes into the "lat" extra, the second into "lut" and the address into
        // "addr", in the order they are passed.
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
        // Returns true even when no listener is set, so a long press on an avatar never also
        // triggers its click.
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

    /**
     * bindVoice calls this listener without a null check when an unread voice row is tapped.
     */
    public void setReadReceiptListener(ReadReceiptListener readReceiptListener) {this.readReceiptListener = readReceiptListener;}

    /**
     * 展示消息
     */
    private void bindTextMessage(TextView chatContent, ImMessage message) {
        // Content containing "msgString" is unwrapped from MsgEntity without a catch; the text
        // then goes through setMessageText, and ExpandableTextView's link movement handles taps on
        // spans.
        if (message.getContent().contains("msgString")) {
            MsgEntity msgEntity = new Gson().fromJson(message.getContent(), MsgEntity.class);
            setMessageText(msgEntity.getMsgString(), chatContent);
        } else {
            setMessageText(message.getContent(), chatContent);
        }
        chatContent.setMovementMethod(ExpandableTextView.LinkTouchMovementMethod.getInstance());
    }

    private void setMessageText(String content, TextView chatContent) {
        // Content with an "<a href=" tag is parsed as HTML with its links made clickable; all
        // other text goes through CircleTextFormatter.formatContent.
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
        // Start, end and flags are read before removeSpan, because a span that is no longer
        // attached reports -1 for its bounds; the new span then covers exactly the old link text
        // with the same flags.
        int start = spannableBuilder.getSpanStart(urlSpan);
        int end = spannableBuilder.getSpanEnd(urlSpan);
        int flags = spannableBuilder.getSpanFlags(urlSpan);
        Logger.error(start + "==" + end + "==" + flags);
        // The span captures urlSpan and reads its URL only when tapped.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StringBuffer stringBuffer = new StringBuffer();
                String url = urlSpan.getURL().trim();
                if (!url.regionMatches(true, 0, "http://", 0, 7) && !url.regionMatches(true, 0, "https://", 0, 8)) {
                    stringBuffer.append("https://");
                }
                stringBuffer.append(url);


                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#31BDF3"));
                ds.setUnderlineText(true);
            }
        };
        // Removing the URLSpan keeps the default link handler from also acting on the same text.
        spannableBuilder.removeSpan(urlSpan);
        spannableBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 开启上传图片的加载中动画
     */
    private void startLoadingAnimation(ImageView imgLoad) {
        // One full turn about the view's centre every 2000 ms, repeating forever. A new animation
        // replaces the field on each call, and the spin stops only when the Glide listener clears
        // it.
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
        // A new builder per call, anchored at the view passed in, so each row's menu opens beside
        // its own view.
        return new XPopup.Builder(context).atView(parentView);
    }

    /**
     * Own voice row; recorderAnim's id is set to the adapter position during bind so
     * resetPlayingVoice can find it.
     */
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

    /**
     * Received voice row with an unread marker; recorderAnim is the view resetPlayingVoice looks
     * up by position.
     */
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

    /**
     * Received video row: the thumbnail image and the duration label.
     */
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

    // Row telling who took a red packet
    class RedPacketTipHolder extends IViewHolder {
        private TextView redName;
        private ImageView redPacketImage;
        private TextView tipTime;

        public RedPacketTipHolder(View itemView) {
            super(itemView);
            redName = (TextView) itemView.findViewById(R.id.txt_red_name);
            redPacketImage = (ImageView) itemView.findViewById(R.id.image_hb);
            tipTime = (TextView) itemView.findViewById(R.id.chat_time_jy);
        }
    }

    /**
     * Holder for rows from other users shared by received red envelopes (6), contact cards (63)
     * and advert shares (65); the envelope-style fields carry card and advert text as well.
     */
    class ContactCardViewHolder extends IViewHolder {
        private ImageView headicon;
        private ImageView redPacketImage;
        private TextView chat_time;
        private TextView beizhu;
        private RelativeLayout redPacketLayout;
        private TextView name;
        private TextView redPacketStatus;
        private TextView buttom;

        public ContactCardViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            redPacketImage = (ImageView) itemView.findViewById(R.id.image_hb);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            beizhu = (TextView) itemView.findViewById(R.id.txt_beizhu);
            redPacketLayout = (RelativeLayout) itemView.findViewById(R.id.relative_redpacket);
            name = (TextView) itemView.findViewById(R.id.name);
            redPacketStatus = (TextView) itemView.findViewById(R.id.tv_redpackage_status);
            buttom = (TextView) itemView.findViewById(R.id.buttom);
        }
    }

    /**
     * Own-side counterpart shared by sent envelopes (7), cards (62) and advert shares (64), with a
     * failure icon and iv_root.
     */
    class CardMessageViewHolder extends IViewHolder {
        private ImageView headicon;
        private ImageView redPacketImage;
        private ImageView sendFailImage;
        private TextView chat_time;
        private TextView beizhu;
        private RelativeLayout redPacketLayout;
        private TextView name;
        private TextView buttom;
        private TextView redPacketStatus;
        private ImageView iv_root;

        public CardMessageViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            redPacketImage = (ImageView) itemView.findViewById(R.id.image_hb);
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            beizhu = (TextView) itemView.findViewById(R.id.txt_beizhu);
            redPacketLayout = (RelativeLayout) itemView.findViewById(R.id.relative_redpacket);
            name = (TextView) itemView.findViewById(R.id.name);
            buttom = (TextView) itemView.findViewById(R.id.buttom);
            redPacketStatus = (TextView) itemView.findViewById(R.id.tv_redpackage_status);
            iv_root = (ImageView) itemView.findViewById(R.id.iv_root);
        }
    }

    class SystemTipHolder extends IViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public SystemTipHolder(View itemView) {
            super(itemView);
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    /**
     * Received file row; fileProgress is the FileLoadProgressBar driven by updateMessageState, and
     * sendFailImage is the failure and retry icon.
     */
    private class OtherFileHolder extends IViewHolder {
        private TextView fileName, fileSize, fileState;
        private FileLoadProgressBar fileProgress;
        private ImageView sendFailImage, fileIcon;
        private ProgressBar progressBar;
        private TextView readText;
        private TextView name;
        private RelativeLayout fileLayout;
        private TextView chat_time;
        private ImageView headicon;

        public OtherFileHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            fileIcon = (ImageView) itemView.findViewById(R.id.file_icon);
            fileName = (TextView) itemView.findViewById(R.id.file_name);
            fileSize = (TextView) itemView.findViewById(R.id.file_size);
            fileState = (TextView) itemView.findViewById(R.id.file_state);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            readText = (TextView) itemView.findViewById(R.id.tv_read);
            fileLayout = (RelativeLayout) itemView.findViewById(R.id.relative_file);
            name = (TextView) itemView.findViewById(R.id.name);
            fileProgress = (FileLoadProgressBar) itemView.findViewById(R.id.file_progress);
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
        }
    }

    /**
     * Own file row; imageGroup is the tap and long-press target, and sendFailImage doubles as the
     * cancel button while sending.
     */
    private class MyFileHolder extends IViewHolder {
        private TextView fileName, fileSize, fileState,readText,chat_time;
        private ProgressBar progressBar;
        private FileLoadProgressBar fileProgress;
        private ImageView sendFailImage, fileIcon,headicon,iv_root;
        private RelativeLayout imageGroup;

        public MyFileHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            fileIcon = (ImageView) itemView.findViewById(R.id.file_icon);
            fileName = (TextView) itemView.findViewById(R.id.file_name);
            fileSize = (TextView) itemView.findViewById(R.id.file_size);
            fileState = (TextView) itemView.findViewById(R.id.file_state);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            readText=(TextView)itemView.findViewById(R.id.tv_read);
            sendFailImage=(ImageView)itemView.findViewById(R.id.mysend_fail_img);
            imageGroup=(RelativeLayout)itemView.findViewById(R.id.image_group);
            iv_root=(ImageView)itemView.findViewById(R.id.iv_root);
            fileProgress=(FileLoadProgressBar)itemView.findViewById(R.id.file_progress);
        }
    }

    /**
     * Own video row; videoImage shows the local or remote thumbnail and receives the open and
     * long-press handlers.
     */
    private class MyVideoHolder extends IViewHolder {
        private TextView chat_time, readText;
        private ImageView headicon, sendFailImage,  videoImage,iv_root;
        private RelativeLayout imageGroup;
        private TextView videoTime;

        public MyVideoHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            imageGroup = (RelativeLayout) itemView.findViewById(R.id.image_group);
            videoImage = (ImageView) itemView.findViewById(R.id.image_message);
            readText = (TextView) itemView.findViewById(R.id.tv_read);
            videoTime = (TextView) itemView.findViewById(R.id.tv_videotime);
            iv_root=(ImageView)itemView.findViewById(R.id.iv_root);
        }
    }
}
