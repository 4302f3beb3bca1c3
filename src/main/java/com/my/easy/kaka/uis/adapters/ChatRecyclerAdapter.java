/*
 * Renders a conversation's ImMessage list as RecyclerView rows. getItemViewType returns each
 * message's stored type number, onCreateViewHolder inflates the layout and holder for that number,
 * and onBindViewHolder casts the holder back and calls the matching bind method. Each bind method
 * fills the avatar, a time label built by formatChatTime and formatDateLabel from this and the
 * previous message, the send or read state, and content parsed from the message's JSON, then
 * routes taps and presses to listener interfaces set by the owner. Binding an unread incoming
 * text, image, location, file, video, emoji or read-delete message saves it as read and reports
 * its id through MarkReadListener; incoming voice is marked only when tapped. Voice playback is
 * coordinated through playingPosition and stopPlayback, and file progress through the single
 * msgID/downloadProgress slot that updateProgress fills.
 */
package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.AAentivity;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.my.easy.kaka.entities.TransferEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import mabeijianxi.camera.helper.TextHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type number is the only link between creating and binding a row. A case in onBindViewHolder
 * casts the holder to the class that the same case in onCreateViewHolder made, so a type added to
 * one switch but not the other throws ClassCastException when that row binds. The context passed
 * in is cast to Activity in stopPlayback, so the adapter has to be built with an Activity.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // matches bracketed emoji codes such as [smile]
    public static final Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");
    /**
     * Created by the constructor on the calling thread's Looper and passed to
     * GifTextView.setSpanText by the text rows. new Handler() throws when the thread has no
     * Looper, so the adapter has to be constructed on a Looper thread such as the main thread.
     */
    public Handler handler;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied. getItemCount, getItemViewType and every bind read it
     * directly, and each time label also reads the element before the bound one. Edits the owner
     * makes to this list therefore appear only after a notify call or setMessages.
     */
    private List<ImMessage> messages = new ArrayList<>();
    /**
     * voiceClickListener is invoked on every voice tap without a null check, so it has to be set
     * before voice rows can be tapped. resendListener and voicePlayListener are checked for null
     * before use and may stay unset.
     */
    private VoiceClickListener voiceClickListener;
    private ResendListener resendListener;
    private VoicePlayListener voicePlayListener;
    /**
     * Called without a null check by the red packet, transfer and pay-for rows when they are
     * tapped, so it has to be set before those rows appear.
     */
    private TransferClickListener transferClickListener;

    private ChatEventListener eventListener;
    private ChatStateListener stateListener;
    private AdapterCallback adapterCallback;

    /**
     * Sources for the full-screen pager, replaced by setImageList. An image tap opens
     * ImagePagerActivity at the first index whose entry equals the tapped message's content (for a
     * sent image, also its file path). When no entry matches, the tap only stops voice playback.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Scratch slot overwritten by every bind of a row in send state 0. Each such bind loads a new
     * Animation and starts it on that row's icon, so the field only refers to the most recently
     * started one.
     */
    private Animation loadingAnimation;

    private MarkReadListener readMarker;
    private ItemLongClickListener itemLongClickListener;

    /**
     * Starts at -1 and takes the wall-clock milliseconds of the first mark-as-read performed by
     * any bind or voice tap. Later marks leave it untouched, and nothing here sets it back to -1.
     */
    private long lastReadTime = -1;

    /**
     * Adapter positions stored as decimal strings, such as "3", whose voice rows show the unread
     * dot; the voice binders compare each entry with "" + position. A tap hides the dot on the
     * current view but leaves this list unchanged, so whether the dot comes back on a rebind
     * depends on the owner removing the entry.
     */
    public List<String> unreadVoicePositions = new ArrayList<>();

    /**
     * Half and 15% of the display width in pixels, fixed once in the constructor; a
     * 1080-pixel-wide display gives 540 and 162.
     */
    private int maxBubbleWidth;
    private int minBubbleWidth;

    /**
     * msgID, downloadProgress and progressText form one shared progress slot, written together by
     * updateProgress. Only a file row whose message id equals msgID reads the other two. A second
     * transfer reported through updateProgress therefore replaces the first one's progress
     * display.
     */
    private String msgID;
    private int downloadProgress;
    private String progressText;
    /**
     * Shared across binds and recomputed at the start of every bindImageTo call. The Glide
     * callbacks there recompute the path themselves rather than reading this field, because by the
     * time a load finishes a later bind may have overwritten it.
     */
    private String imageUrlSrc;//图片路径
    /**
     * Adapter position of the voice row whose clip is playing, or -1 when none is. The voice tap
     * handlers start a clip only while it is -1, and playback completion and stopPlayback reset
     * it. Each voice animation view gets its position as its view id, so stopPlayback uses this
     * value to find that view again.
     */
    private int playingPosition = -1;

    private boolean enabled = true;
    public boolean clickable = true;

    /**
     * Quoted into the other party's withdraw notice. Until setSenderName is called it is null, and
     * string concatenation then prints the word null inside the quotes.
     */
    private String senderName;

    private LinkClickListener linkClickListener;
    private LayoutInflater mLayoutInflater;

    public void setVoiceClickListener(VoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    private TouchUpListener touchUpListener;

    /**
     * Also rebinds every row. The read-delete touch handlers read the field when ACTION_UP arrives
     * and skip the call while it is null, so clearing it with null is allowed.
     */
    public void setTouchUpListener(TouchUpListener touchUpListener) {
        this.touchUpListener = touchUpListener;
        notifyDataSetChanged();
    }

    /**
     * Overwrites the single progress slot and rebinds all rows. Example: updateProgress(45, "45",
     * id) makes the received file row with that id show its bar at 45 with text "45%", and a sent
     * file row with that id builds "45%" from the int. A value of 100 on a received row switches
     * the text to the downloaded string and hides the bar, and 0 hides the bar.
     */
    public void updateProgress(int progress, String progressStr, String msgID) {
        downloadProgress = progress;
        this.msgID = msgID;
        this.progressText = progressStr;
        notifyDataSetChanged();
    }

    /**
     * readMarker is called on every mark-as-read, and itemLongClickListener on every long press,
     * without null checks, so both have to be non-null. linkClickListener is likewise called
     * unchecked when a received text that matches a phone, URL or e-mail pattern is tapped.
     */
    public ChatRecyclerAdapter(Context context, List<ImMessage> messages, MarkReadListener readMarker, ItemLongClickListener itemLongClickListener, LinkClickListener linkClickListener) {
        // Field initializers run before the constructor body, so myHeadUrl already holds the value
        // read from ChatHelper.getCurrentUser() here. A null value becomes the empty string before
        // any row loads it.
        if (myHeadUrl == null) myHeadUrl = "";
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.readMarker = readMarker;
        this.itemLongClickListener = itemLongClickListener;
        this.linkClickListener = linkClickListener;
        mLayoutInflater = LayoutInflater.from(context);

        // The default display's metrics give its current width in pixels, from which the two
        // bubble bounds below are derived.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        maxBubbleWidth = (int) (dm.widthPixels * 0.5f);
        minBubbleWidth = (int) (dm.widthPixels * 0.15f);
        handler = new Handler();

    }

    /**
     * Sent and received file and video rows call itemClickListener without a null check, so it has
     * to be set before those rows are tapped.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read only by bindOtherWithdraw at bind time; notices already bound keep the old name until
     * they are rebound.
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * @Description:列表消息item点击事件
     */
    private ItemClickListener itemClickListener;

    /**
     * Receives the message type number of the tapped row: 25 for a sent file, 26 for a received
     * file that is not yet finished, 27 for a sent video and 28 for a received video.
     */
    public interface ItemClickListener {
        /**
         * @param position item位置
         * @param type     item的类型
         */
        public void onItemClick(int position, int type);
    }

    /**
     * @Description:语音消息点击事件
     */
    public interface VoiceClickListener {
        /**
         * The value passed is the row's adapter position, read back from the voice animation
         * view's id, not a message type.
         */
        public void onVoiceClick(int type);
    }

    /****
     * 标记已读
     */
    public interface MarkReadListener {
        /**
         * Each call gets a new one-element list holding a single message id. The caller clears
         * that list right after the call returns, so an implementation that keeps the ids has to
         * copy them.
         */
        public void markRead(List<String> canRead);
    }

    public interface ChatEventListener {
    }

    public interface ChatStateListener {

    }

    public interface AdapterCallback {

    }

    /***
     * 重发消息
     */
    public interface ResendListener {
        /**
         * position is the adapter position captured when the failed row was bound; it matches the
         * list as long as the list has not changed since that bind.
         */
        public void onResend(int position);
    }

    /***
     * 播放语音
     */
    public interface VoicePlayListener {
        /**
         * Called just before playback starts, with the tapped row's position; a received clip with
         * an empty URL never reaches this call.
         */
        public void onVoicePlay(int position);
    }

    /***
     * 转账，红包等点击
     */
    public interface TransferClickListener {
        /**
         * content is the message's raw content string. flag identifies the row: 0 for type 6, 1
         * for type 7, 2 for types 10 and 12, 3 for types 9 and 11, 4 for type 30 and 5 for type
         * 29.
         */
        public void onTransferClick(String content, int flag);
    }

    /***
     * 消息长按
     */
    public interface ItemLongClickListener {
        /**
         * type is the row's message type number, except that both read-delete rows pass 36, and
         * they do so on the initial touch rather than after a long press. view is the bubble that
         * was pressed.
         */
        public void onItemLongClick(int position, int type, View view);
    }

    /***
     * 链接点击
     */
    public interface LinkClickListener {
        /**
         * link carries only the category code chosen by the received text row, not the matched
         * text. The owner has to read the message at position to get the number, URL or address
         * itself.
         */
        public void onLinkClick(int position, String link);
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setTransferClickListener(TransferClickListener transferClickListener) {
        this.transferClickListener = transferClickListener;
    }

    /**
     * Read once when the adapter is created and not refreshed here. ChatHelper.getCurrentUser()
     * must return a user at that point, since its getHeadUrl is called without a null check.
     */
    private String myHeadUrl = ChatHelper.getCurrentUser().getHeadUrl();

    public void setVoicePlayListener(VoicePlayListener voicePlayListener) {
        this.voicePlayListener = voicePlayListener;
    }

    public void setStateListener(ChatStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEventListener(ChatEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * Replaces the list reference and rebinds every row, which also gives all click handlers
     * freshly captured positions.
     */
    public void setMessages(List<ImMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. The list is consulted only when an image is tapped, so a replacement takes
     * effect at the next tap.
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Formats an amount string with two decimals through moneyFormat; null or empty input yields
     * "0.00", and "12.5" yields "12.50".
     */
    private String formatMoney(String money) {
        double d = 0f;
        if (TextUtils.isEmpty(money) || "".equals(money)) {
            d = 0.00d;
        } else {
            // Text that is not a number makes parseDouble throw NumberFormatException. Nothing
            // here catches it, so it ends the whole bind.
            d = Double.parseDouble(money);
        }
        return moneyFormat.format(d);
    }


    /**
     * The pattern ######0.00 keeps at least one integer digit and exactly two decimals, rounding
     * half-even: 12.5 becomes 12.50 and 1234.567 becomes 1234.57. The decimal separator follows
     * the default locale, so some locales show a comma.
     */
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    /**
     * Types that share a layout: 9 and 12 use the sent transfer layout, 10 and 11 the received
     * one, and 8, 13 and 14 the prompt layout. Types 17, 18, 100 to 105 and every unlisted type
     * use the withdraw layout with WithdrawViewHolder. Types 62 and 63 inflate card layouts into
     * the red packet holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewholder;
        View view;
        switch (viewType) {
            case 0:
                Log.i("消息", "13236132");
                view = inflater.inflate(R.layout.layout_msgfrom_list_item, parent, false);
                viewholder = new MsgFromViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_msgto_list_item, parent, false);
                viewholder = new MsgToViewHolder(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.layout_imagefrom_list_item, parent, false);
                viewholder = new ImageFromViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.layout_imageto_list_item, parent, false);
                viewholder = new ImageToViewHolder(view);
                break;

            case 4:
                view = inflater.inflate(R.layout.layout_voicefrom_list_item, parent, false);
                viewholder = new VoiceFromViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.layout_voiceto_list_item, parent, false);
                viewholder = new VoiceToViewHolder(view);
                break;

            case 6:
                view = inflater.inflate(R.layout.layout_redpacketfrom_list_item, parent, false);
                viewholder = new RedPacketFromViewHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.layout_redpacketto_list_item, parent, false);
                viewholder = new RedPacketToViewHolder(view);
                break;
            case 9:
                view = inflater.inflate(R.layout.layout_transferto_list_item, parent, false);
                viewholder = new TransferToViewHolder(view);
                break;
            case 10:
                view = inflater.inflate(R.layout.layout_transferfrom_list_item, parent, false);
                viewholder = new TransferFromViewHolder(view);
                break;
            case 11:
                view = inflater.inflate(R.layout.layout_transferfrom_list_item, parent, false);
                viewholder = new TransferFromViewHolder(view);
                break;
            case 12:
                view = inflater.inflate(R.layout.layout_transferto_list_item, parent, false);
                viewholder = new TransferToViewHolder(view);
                break;
            case 8:
            case 13:
            case 14:
                view = inflater.inflate(R.layout.layout_prompt_list_item, parent, false);
                viewholder = new PromptViewHolder(view);
                break;
            case 15:
                view = inflater.inflate(R.layout.layout_locationto_list_item, parent, false);
                viewholder = new LocationToViewHolder(view);
                break;
            case 16:
                view = inflater.inflate(R.layout.layout_locationfrom_list_item, parent, false);
                viewholder = new LocationFromViewHolder(view);
                break;
            case 17:
                view = inflater.inflate(R.layout.layout_withdraw_item, parent, false);
                viewholder = new WithdrawViewHolder(view);
                break;
            case 18:
                view = inflater.inflate(R.layout.layout_withdraw_item, parent, false);
                viewholder = new WithdrawViewHolder(view);
                break;
            case 19:
                view = inflater.inflate(R.layout.layout_emojito_list_item, parent, false);
                viewholder = new EmojiToViewHolder(view);
                break;
            case 20:
                view = inflater.inflate(R.layout.layout_emojifrom_list_item, parent, false);
                viewholder = new EmojiFromViewHolder(view);
                break;
            case 21:
                view = inflater.inflate(R.layout.layout_emojitextto_list_item, parent, false);
                viewholder = new EmojiTextToViewHolder(view);
                break;
            case 22:
                view = inflater.inflate(R.layout.layout_emojitextfrom_list_item, parent, false);
                viewholder = new EmojiTextFromViewHolder(view);
                break;
            case 25:
                view = inflater.inflate(R.layout.layout_fileto_list_item, parent, false);
                viewholder = new FileToViewHolder(view);
                break;
            case 26:
                view = inflater.inflate(R.layout.layout_filefrom_list_item, parent, false);
                viewholder = new FileFromViewHolder(view);
                break;
            case 27:
                view = inflater.inflate(R.layout.layout_vedioto_list_item, parent, false);
                viewholder = new VideoToViewHolder(view);
                break;
            case 28:
                view = inflater.inflate(R.layout.layout_vediofrom_list_item, parent, false);
                viewholder = new VideoFromViewHolder(view);
                break;
            case 29:
                view = inflater.inflate(R.layout.layout_payfor_fromuser, parent, false);
                viewholder = new FrompayforViewHolder(view);
                break;
            case 30:
                view = inflater.inflate(R.layout.layout_payfor_touser, parent, false);
                viewholder = new TopayforViewHolder(view);
                break;
            case 34:
                view = inflater.inflate(R.layout.layout_aa_touser, parent, false);
                viewholder = new ToAaViewHolder(view);
                break;
            case 35:
                view = inflater.inflate(R.layout.layout_aa_fromuser, parent, false);
                viewholder = new FromAaViewHolder(view);
                break;
            case 36:
                view = inflater.inflate(R.layout.layout_readdeleteto_list_item, parent, false);
                viewholder = new ReadDeleteToViewHolder(view);
                break;
            case 37:
                view = inflater.inflate(R.layout.layout_readdeletefrom_list_item, parent, false);
                viewholder = new ReadDeleteFromViewHolder(view);
                break;
            // The group card layouts are read through the red packet holders, so they must contain
            // the ids those holders look up. bindGroupCardTo and bindGroupCardFrom use headicon,
            // chat_time, beizhu, redPacketStatus and hbImage.
            case 62:
                view = inflater.inflate(R.layout.layout_card_list_item, parent, false);
                viewholder = new RedPacketToViewHolder(view);
                break;
            case 63:
                view = inflater.inflate(R.layout.layout_card_receive_list_item, parent, false);
                viewholder = new RedPacketFromViewHolder(view);
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                view = inflater.inflate(R.layout.layout_withdraw_item, parent, false);
                viewholder = new WithdrawViewHolder(view);
                break;
            // An unlisted type, such as 23 or 50, still gets a WithdrawViewHolder, which is what
            // the default branch of onBindViewHolder casts to.
            default:
                view = inflater.inflate(R.layout.layout_withdraw_item, parent, false);
                viewholder = new WithdrawViewHolder(view);
                break;
        }

        return viewholder;
    }

    /***
     * @param event 收到 "1110" 时停止语音播放
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(String event) {
        // Only the exact string 1110 stops playback. stopPlayback and the voice handlers post
        // 11102 and 11101 on the same bus, and those fail this test, so this subscriber never
        // triggers itself. EventBus delivers here on the main thread, and only while the owner has
        // registered the adapter.
        if (event.equals("1110")) {
            stopPlayback();
        }
    }

    /**
     * Reads the type again through getItemViewType and hands the holder, message and position to
     * the bind method for that type. Types 8, 13 and 14 share PromptViewHolder, and 17, 18 and 100
     * to 105 share WithdrawViewHolder, but each type has its own bind method that sets a different
     * text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImMessage message = messages.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                Log.i("消息", "000000000000000");
                bindMsgFrom((MsgFromViewHolder) holder, message, position);
                break;
            case 1:
                bindMsgTo((MsgToViewHolder) holder, message, position);
                break;
            case 2:
                bindImageFrom((ImageFromViewHolder) holder, message, position);
                break;
            case 3:
                bindImageTo((ImageToViewHolder) holder, message, position);
                break;
            case 4:
                bindVoiceFrom((VoiceFromViewHolder) holder, message, position);
                break;
            case 5:
                bindVoiceTo((VoiceToViewHolder) holder, message, position);
                break;
            case 6:
                bindRedPacketFrom((RedPacketFromViewHolder) holder, message, position);
                break;
            case 7:
                bindRedPacketTo((RedPacketToViewHolder) holder, message, position);
                break;
            case 8:
                bindPromptRedReceived((PromptViewHolder) holder, message, position);
                break;
            case 9:
                bindTransferTo((TransferToViewHolder) holder, message, position);
                break;
            case 10:
                bindTransferFrom((TransferFromViewHolder) holder, message, position);
                break;
            case 11:
                bindTransferReceivedFrom((TransferFromViewHolder) holder, message, position);
                break;
            case 12:
                bindTransferReceivedTo((TransferToViewHolder) holder, message, position);
                break;
            case 13:
                bindPromptTransferExpired((PromptViewHolder) holder, message, position);
                break;
            case 14:
                bindPromptRedExpired((PromptViewHolder) holder, message, position);
                break;
            case 15:
                bindLocationTo((LocationToViewHolder) holder, message, position);
                break;
            case 16:
                bindLocationFrom((LocationFromViewHolder) holder, message, position);
                break;
            case 17:
                bindSelfWithdraw((WithdrawViewHolder) holder, message, position);
                break;
            case 18:
                bindOtherWithdraw((WithdrawViewHolder) holder, message, position);
                break;
            case 19:
                bindEmojiTo((EmojiToViewHolder) holder, message, position);
                break;
            case 20:
                bindEmojiFrom((EmojiFromViewHolder) holder, message, position);
                break;
            case 21:
                bindEmojiTextTo((EmojiTextToViewHolder) holder, message, position);
                break;
            case 22:
                bindEmojiTextFrom((EmojiTextFromViewHolder) holder, message, position);
                break;

            case 25:
                bindFileTo((FileToViewHolder) holder, message, position);
                break;
            case 26:
                bindFileFrom((FileFromViewHolder) holder, message, position);
                break;

            case 27:
                bindVideoTo((VideoToViewHolder) holder, message, position);
                break;
            case 28:
                bindVideoFrom((VideoFromViewHolder) holder, message, position);
                break;
            case 29:
                bindPayForFrom((FrompayforViewHolder) holder, message, position);
                break;
            case 30:
                bindPayForTo((TopayforViewHolder) holder, message, position);
                break;

            case 34:
                bindAaTo((ToAaViewHolder) holder, message, position);
                break;
            case 35:
                bindAaFrom((FromAaViewHolder) holder, message, position);
                break;

            case 36:
                bindReadDeleteTo((ReadDeleteToViewHolder) holder, message, position);
                break;
            case 37:
                bindReadDeleteFrom((ReadDeleteFromViewHolder) holder, message, position);
                break;

            case 62:
                bindGroupCardTo((RedPacketToViewHolder) holder, message, position);
                break;
            case 63:
                bindGroupCardFrom((RedPacketFromViewHolder) holder, message, position);
                break;

            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                bindWithdrawByType((WithdrawViewHolder) holder, message, position);
                break;
            // Unlisted types show a fixed unknown-message notice; the cast holds because
            // onCreateViewHolder's default branch also builds a WithdrawViewHolder.
            default:
                bindUnknownMessage((WithdrawViewHolder) holder);
                break;
        }
    }

    /**
     * Received group card. The content is parsed as ImGroupEntivity JSON: its name goes to beizhu,
     * its descriptions value fills the member-count text (descriptions 12 gives 群成员：12人), and its
     * head URL is loaded into hbImage.
     */
    private void bindGroupCardFrom(RedPacketFromViewHolder holder, ImMessage message, int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        Gson gson = new Gson();
        // Gson returns null for null or empty content and throws JsonSyntaxException for malformed
        // JSON. Neither case is caught here, so the bind ends with an exception.
        final ImGroupEntivity imGroupEntivity = gson.fromJson(message.getContent(), ImGroupEntivity.class);
        holder.beizhu.setText(imGroupEntivity.getName());
        holder.redPacketStatus.setText("群成员：" + imGroupEntivity.getDescriptions() + "人");
        ImageLoaderUtils.loadPortrait(context, imGroupEntivity.getHeadUrl(), holder.hbImage);


        // Time label rule used by every row: after the first row, the label shows only when
        // formatChatTime finds at least one whole minute between the previous message's send time
        // and this one. For example, 09:30 then 09:31 shows 09:31, while two messages in the same
        // minute hide the label.
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            // The first row has no predecessor, so formatChatTime gets null and returns the send
            // time's HH:mm, prefixed with MM-dd or yyyy-MM-dd when the message is a day or more
            // old. The label view is made visible regardless.
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
    }

    /**
     * Sent group card, filled the same way as the received one; the avatar also comes from the
     * message's icon URL rather than myHeadUrl.
     */
    private void bindGroupCardTo(RedPacketToViewHolder holder, ImMessage message, int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        Gson gson = new Gson();
        final ImGroupEntivity imGroupEntivity = gson.fromJson(message.getContent(), ImGroupEntivity.class);
        holder.beizhu.setText(imGroupEntivity.getName());
        holder.redPacketStatus.setText("群成员：" + imGroupEntivity.getDescriptions() + "人");
        ImageLoaderUtils.loadPortrait(context, imGroupEntivity.getHeadUrl(), holder.hbImage);

        // Same minute-gap label rule as the received card.
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
    }

    /**
     * Received read-then-delete bubble: friend avatar, time label, mark-as-read on bind, and a raw
     * touch handler in place of click and long-click listeners.
     */
    private void bindReadDeleteFrom(final ReadDeleteFromViewHolder holder, final ImMessage tbub, final int position) {

        // The friend is looked up by the sender id here, while received video and file rows look
        // it up by getDestid. The lookup result is dereferenced directly, so the friend record has
        // to exist.
        ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.findCurrentFriendById("" + tbub.getFromid()).getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        // Mark-as-read on bind: the stored copy found by id is flagged and saved, the in-memory
        // message is flagged so later binds of the same object skip this block, and its id goes to
        // readMarker. Scrolling a row into view is therefore enough to report it read.
        if (!tbub.isRead()) {
            // findById returns null when no stored row has this id; the in-memory flag and the
            // readMarker call still happen in that case.
            ImMessage local = ImMessage.findById(ImMessage.class, tbub.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            tbub.setRead(true);

            // Set only by the first mark after the adapter is created.
            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(tbub.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }
        // Returning true consumes every touch event, so the bubble never produces clicks or long
        // clicks. ACTION_DOWN reports the press at once through onItemLongClick with type 36.
        // ACTION_UP reports the release through touchUpListener when one is set. Other actions are
        // consumed without effect.
        holder.bubbleImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("info", "按下");
                        itemLongClickListener.onItemLongClick(position, 36, holder.bubbleImage);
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
    }

    /**
     * Sent read-then-delete bubble: own avatar, send-state icon, read or unread text, time label,
     * and the same press and release reporting as the received bubble, also with type 36.
     */
    private void bindReadDeleteTo(ReadDeleteToViewHolder holder, final ImMessage message, final int position) {
        int maxWidth = ScreenUtils.getScreenWidth(context) / 3;
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);


        // sendState 2 shows the resend icon wired to resendListener, 1 hides the icon, and 0 shows
        // the looping loading animation. States 2 and 1 call clearAnimation first because a reused
        // holder may still run the animation started for an earlier state-0 message. Any other
        // value leaves the icon as the holder had it.
        switch (message.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);
                break;
            case 0:
                // A new Animation is loaded per bind. Repeat count -1 equals Animation.INFINITE,
                // and the linear interpolator keeps the rate constant, so the animation runs until
                // a later bind in state 1 or 2 clears it.
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                break;
        }

        // Reflects the in-memory read flag only; the text changes when the owner updates the
        // message and the row is rebound.
        if (message.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        holder.imageContainer.setVisibility(View.VISIBLE);

        holder.bubbleImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("info", "按下");
                        itemLongClickListener.onItemLongClick(position, 36, holder.bubbleImage);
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


    }

    /**
     * Received AA card: avatar, time label, a paid or unpaid text from isPayed, and the note from
     * the AAentivity JSON's msg field, with a fixed phrase when msg is null or empty.
     */
    private void bindAaFrom(final FromAaViewHolder holder, ImMessage message, final int position) {


        ImageLoaderUtils.loadRoundedPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        // txt_money is bound to the tv_money_status view in FromAaViewHolder, so the state text
        // [待付款] or [已付款] lands there.
        if (!message.isPayed()) {

            holder.txt_money.setText("[待付款]");
        } else {
            holder.txt_money.setText("[已付款]");
        }
        // Any failure, including malformed JSON or a null parse result, is caught and ignored,
        // which leaves beizhu unchanged.
        String json = message.getContent();
        try {
            Gson gson = new Gson();
            AAentivity aaentivity = gson.fromJson(json, AAentivity.class);
            String amount = aaentivity.getMsg();
            if (amount != null && !StringUtils2.isEmpty(amount)) {
                holder.beizhu.setText(amount);
            } else {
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
     * Sent AA card: own avatar, time label, and the same msg-or-default note as the received card;
     * no pay state or send state is set for it.
     */
    private void bindAaTo(ToAaViewHolder holder, final ImMessage message, final int position) {


        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        String json = message.getContent();
        try {
            Gson gson = new Gson();
            AAentivity aaentivity = gson.fromJson(json, AAentivity.class);
            String amount = aaentivity.getMsg();
            if (amount != null && !StringUtils2.isEmpty(amount)) {
                holder.beizhu.setText(amount);
            } else {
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
     * Sent pay-for card: own avatar, time label, a fixed button text, and the raw content shown as
     * the amount. A tap hands the content to transferClickListener with flag 4.
     */
    private void bindPayForTo(TopayforViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.buttom.setText("示例钱包转账");
        String content = message.getContent();

        // The content is shown as it is, so JSON content would appear verbatim, unlike the
        // received card, which extracts its amt key.
        holder.txt_money.setText(content);

        holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(message.getContent(), 4);
            }
        });


    }

    /**
     * Received pay-for card: friend avatar from the icon URL, time label, fixed button text, and
     * the amount from the content JSON's amt key. A tap hands the content over with flag 5.
     */
    private void bindPayForFrom(final FrompayforViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.buttom.setText("示例钱包转账");
        String content = message.getContent();

        // An absent amt key, or content that is not a JSON object, throws JSONException; the
        // exception is printed and txt_money keeps its previous text.
        try {
            JSONObject jsonObject = new JSONObject(content);
            String amt = jsonObject.getString("amt");
            holder.txt_money.setText(amt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(message.getContent(), 5);
            }
        });
    }

    /**
     * Received video: friend avatar, time label, mark-as-read on bind, a duration text and a Glide
     * thumbnail. A tap stops voice playback and reports type 28 to itemClickListener, and a long
     * press reports 28 as well.
     */
    private void bindVideoFrom(final VideoFromViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.findCurrentFriendById("" + message.getDestid()).getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        // Same mark-as-read sequence as the other received rows, run while the row binds.
        if (!message.isRead()) {

            Log.i("info", "tbub.isRead()==" + message.isRead());
            ImMessage local = ImMessage.findById(ImMessage.class, message.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            message.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(message.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }

        // The content is VedioEntity JSON carrying the duration and the thumbnail URL; a null
        // parse result makes the line after the parse throw.
        String content = message.getContent();
        Gson gson = new Gson();
        final VedioEntity vedioEntity = gson.fromJson(content, VedioEntity.class);
        int vedioSize = vedioEntity.getVedioSize();
        // vedioSize is shown as milliseconds. 65,000 shows as "01:05" and 3,660,000 as "61:00".
        String dateStr = String.format("%02d:%02d", vedioSize / 60000, vedioSize / 1000 % 60);
        holder.videoTime.setText(dateStr);

        int maxWidtd = ScreenUtils.getScreenWidth(context) / 3;

        // Uses the application context, so the request is not tied to the Activity's lifecycle.
        // thumbnail(0.1f) shows a tenth-size version first, DiskCacheStrategy.ALL caches both the
        // source and the decoded result, and dontAnimate drops the fade-in.
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(vedioEntity.getGetVedioBitmapUrl()).thumbnail(0.1f)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate()).into(holder.bubbleImage);

        // stopPlayback runs before itemClickListener is told, so a playing voice clip stops when a
        // video bubble is tapped.
        holder.bubbleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                itemClickListener.onItemClick(position, 28);
            }
        });
        holder.bubbleImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 28, holder.bubbleImage);
                return true;
            }
        });

    }

    /**
     * Sent video: own avatar, send-state icon, read text, time label, duration, and a thumbnail
     * that prefers the local image path stored in the file-path JSON. Taps report type 27.
     */
    private void bindVideoTo(final VideoToViewHolder holder, final ImMessage message, final int position) {
        int maxWidth = ScreenUtils.getScreenWidth(context) / 3;
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Same send-state handling as the other sent rows: 2 offers resend, 1 hides the icon, 0
        // loops the loading icon.
        switch (message.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (message.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.imageGroup.setVisibility(View.VISIBLE);
        String content = message.getContent();
        Gson gson = new Gson();
        final VedioEntity vedioEntity = gson.fromJson(content, VedioEntity.class);
        int vedioSize = vedioEntity.getVedioSize();
        // Same minutes:seconds format as the received video; minutes are not capped, so an hour or
        // more still shows as minutes.
        String dateStr = String.format("%02d:%02d", vedioSize / 60000, vedioSize / 1000 % 60);
        holder.videoTime.setText(dateStr);

        // Thumbnail source: if getFilePath holds PathEntivity JSON whose image path exists on
        // disk, that local file is loaded. Otherwise, or when the file path is null or empty, the
        // remote thumbnail URL from VedioEntity is used.
        String vadiourl = "";
        if (message.getFilePath() != null && !message.getFilePath().equals("")) {
            String filePath = message.getFilePath();
            Gson gsons = new Gson();
            PathEntivity pathEntivity = gsons.fromJson(filePath, PathEntivity.class);
            // A null PathEntivity or a null image path throws inside this try, for example from
            // new File(null), and the catch falls back to the remote URL as well.
            try {
                File file = new File(pathEntivity.getImgPath());
                if (file.exists()) {
                    vadiourl = pathEntivity.getImgPath();
                } else {
                    vadiourl = vedioEntity.getGetVedioBitmapUrl();
                }
            } catch (Exception e) {
                vadiourl = vedioEntity.getGetVedioBitmapUrl();
            }
        } else {
            vadiourl = vedioEntity.getGetVedioBitmapUrl();
        }
        // Same Glide options as the received video, loading whichever local path or URL was chosen
        // above.
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(vadiourl).thumbnail(0.1f)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate()).into(holder.bubbleImage);
        holder.bubbleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                itemClickListener.onItemClick(position, 27);
            }
        });
        holder.bubbleImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 27, holder.bubbleImage);
                return true;
            }
        });

    }


    /**
     * Received file: friend avatar by getDestid, time label, mark-as-read on bind, and name and
     * size from the FileMsgEntivity JSON. A state text and progress bar are driven by the
     * content's finished flag and the shared progress slot.
     */
    private void bindFileFrom(final FileFromViewHolder holder, final ImMessage message, final int position) {

        ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.findCurrentFriendById("" + message.getDestid()).getHeadUrl(), holder.headicon);
        Log.i("info", "收到文件===" + message.toString());
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        // Same mark-as-read on bind as the other received rows, so a file counts as read once its
        // row is bound, whether or not it was downloaded.
        if (!message.isRead()) {

            Log.i("info", "tbub.isRead()==" + message.isRead());
            ImMessage local = ImMessage.findById(ImMessage.class, message.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            message.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(message.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }

        String content = message.getContent();
        try {
            Gson gson = new Gson();
            FileMsgEntivity fileMsgEntivity = gson.fromJson(content, FileMsgEntivity.class);
            String fileName = fileMsgEntivity.getFileName();
            String fileSize = fileMsgEntivity.getFileSize();
            boolean filished = fileMsgEntivity.isFilished();

            // Progress applies only to the row whose message id equals msgID. A value of 0 hides
            // the bar, 1 to 99 show the bar with progressText plus %, and 100 replaces the text
            // with the downloaded string and hides the bar.
            if (msgID != null) {
                if ((message.getMsgId().equals(msgID))) {
                    if (downloadProgress == 0) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        Log.i("info", "显示进度progressstr=" + progressText);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(downloadProgress);
                        holder.fileState.setText(progressText + "%");
                        if (downloadProgress == 100) {
                            holder.fileState.setText(context.getString(R.string.downloaded));
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // A finished flag in the content overrides the progress display. Otherwise the state
            // reads 未下载 unless this row is the tracked one with nonzero progress: tracked at 30
            // keeps "30%", while any untracked unfinished file reads 未下载.
            if (filished) {
                Log.i("info", "filished==" + filished);
                holder.fileState.setText(context.getString(R.string.downloaded));
                holder.progressBar.setVisibility(View.GONE);
            } else if (!TextUtils.equals(message.getMsgId(), msgID) || downloadProgress == 0) {
                holder.fileState.setText("未下载");
            }
            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);

            // The tap handler re-parses the content at tap time rather than reusing the bind-time
            // parse. A finished file with a path is opened through the intent from
            // ChatHelper.openFile, with a toast when none is returned. An unfinished file is
            // reported to itemClickListener as type 26.
            holder.fileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayback();
                    Gson gson = new Gson();
                    String content = message.getContent();
                    FileMsgEntivity fileMsgEntivity = gson.fromJson(content, FileMsgEntivity.class);
                    boolean filished = fileMsgEntivity.isFilished();
                    String path = message.getFilePath();
                    // A finished file with a null path does nothing on tap.
                    if (filished) {
                        if (path != null) {
                            Intent intent = ChatHelper.openFile(path);
                            if (intent != null) {
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "文件损坏或路径被更改", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        itemClickListener.onItemClick(position, 26);
                    }

                }
            });

        } catch (Exception e) {
            // Any exception while parsing or filling the row lands here. A toast is shown and the
            // tap handler above may not have been attached, but the long-press handler below is
            // attached either way.
            ChatHelper.showToast(context, "文件解析错误");
        }


        // A long press reports type 26 with the file bubble view.
        holder.fileLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 26, holder.fileLayout);
                return true;
            }
        });

    }

    /**
     * Sent file: own avatar, send-state icon, read text, time label, name and size, plus a state
     * text driven by the finished flag and the shared progress slot. A tap reports 25.
     */
    private void bindFileTo(final FileToViewHolder holder, final ImMessage message, final int position) {

        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Send-state icon as in the other sent rows; a failed file is resent through
        // resendListener with this position.
        switch (message.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (message.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        String content = message.getContent();
        Gson gson = new Gson();
        // Unlike the received file row, parsing here is not wrapped in a try, so malformed content
        // ends the bind with JsonSyntaxException.
        FileMsgEntivity fileMsgEntivity = gson.fromJson(content, FileMsgEntivity.class);
        String fileName = fileMsgEntivity.getFileName();
        String fileSize = fileMsgEntivity.getFileSize();
        boolean filished = fileMsgEntivity.isFilished();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);

        // For the tracked row, progress 0 hides the bar, and any other value shows it with
        // downloadProgress plus %, built from the int rather than progressText.
        if (msgID != null) {
            if ((message.getMsgId().equals(msgID))) {
                if (downloadProgress == 0) {
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.fileState.setText(downloadProgress + "%");
                    holder.progressBar.setProgress(downloadProgress);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        // A finished flag replaces the state with 已发送 and hides the bar, whatever the progress
        // slot holds.
        if (filished) {
            holder.fileState.setText("已发送");
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.imageGroup.setVisibility(View.VISIBLE);
        // stopPlayback runs before the owner receives type 25, so any voice clip stops first.
        holder.imageGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                itemClickListener.onItemClick(position, 25);
            }
        });
        holder.imageGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 25, holder.imageGroup);
                return true;
            }
        });

    }


    /**
     * Received emoji-text row: avatar from the icon URL, time label, mark-as-read on bind, and the
     * MsgEntity JSON shown as plain text when it carries no sticker codes. A long press reports
     * 22.
     */
    private void bindEmojiTextFrom(final EmojiTextFromViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        // Same mark-as-read on bind as the received text row.
        if (!message.isRead()) {

            Log.i("info", "tbub.isRead()==" + message.isRead());
            ImMessage local = ImMessage.findById(ImMessage.class, message.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            message.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(message.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }
        holder.messageText.setVisibility(View.VISIBLE);
        String content = message.getContent();
        Gson gson = new Gson();
        MsgEntity msgEntity = gson.fromJson(content, MsgEntity.class);
        // The plain-text path runs only when msgCodes is null or empty, showing msgString at
        // sticker size dpToPx(40). When codes are present, this row sets no text.
        if ((msgEntity.getMsgCodes() == null || "".equals(msgEntity.getMsgCodes())) && msgEntity != null) {
            // Prefixing "" makes a null msgString display as the word null.
            holder.messageText.setText("" + msgEntity.getMsgString());
            holder.messageText.setStickerSize(ScreenUtils.dpToPx(40));
        }
        holder.messageText.setTag(position);
        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 22, holder.messageText);
                return true;
            }
        });


    }

    /**
     * Received sticker row: same avatar, time label and mark-as-read steps as the emoji-text row,
     * but it displays content only when the MsgEntity carries sticker codes. A long press reports
     * 20.
     */
    private void bindEmojiFrom(final EmojiFromViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = message.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        // Same mark-as-read on bind as the other received rows.
        if (!message.isRead()) {

            Log.i("info", "tbub.isRead()==" + message.isRead());
            ImMessage local = ImMessage.findById(ImMessage.class, message.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            message.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(message.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }
        holder.messageText.setVisibility(View.VISIBLE);
        String content = message.getContent();
        Gson gson = new Gson();
        MsgEntity msgEntity = gson.fromJson(content, MsgEntity.class);

        // The sticker path runs only when msgCodes holds text. It is parsed as a JSON array with
        // org.json and passed with msgString and msgType to showMessage, at sticker size
        // dpToPx(100). A msgCodes value that is not a JSON array throws JSONException, which is
        // printed, and the view is left as it was.
        if (msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes())) {
            JSONArray array;
            try {
                array = new JSONArray(
                        msgEntity.getMsgCodes());
                holder.messageText.showMessage(msgEntity.getMsgString(),
                        msgEntity.getMsgType(), array);
                holder.messageText.setStickerSize(ScreenUtils.dpToPx(100));
                Log.i("info", "iiii==" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        holder.messageText.setTag(position);
        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 20, holder.messageText);
                return true;
            }
        });


    }

    /**
     * Sent emoji-text row: own avatar, send-state icon, read text, time label, and plain text when
     * the MsgEntity has no sticker codes. A long press reports 21.
     */
    private void bindEmojiTextTo(final EmojiTextToViewHolder holder, ImMessage tbub, final int position) {

        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Same three send states as the other sent rows, with resend reported by position.
        switch (tbub.getSendState()) {
            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;
            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (tbub.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.messageText.setVisibility(View.VISIBLE);
        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 21, holder.messageText);
                return true;
            }
        });
        String content = tbub.getContent();
        Gson gson = new Gson();
        MsgEntity msgEntity = gson.fromJson(content, MsgEntity.class);
        // Same plain-text rule as the received emoji-text row, at sticker size dpToPx(40).
        if ((msgEntity.getMsgCodes() == null || "".equals(msgEntity.getMsgCodes()))) {
            holder.messageText.setText(msgEntity.getMsgString());
            holder.messageText.setStickerSize(ScreenUtils.dpToPx(40));
        }
    }

    /**
     * Sent sticker row: own avatar, send-state icon, read text, time label, and sticker display
     * when the MsgEntity carries codes. A long press reports 19.
     */
    private void bindEmojiTo(final EmojiToViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Same three send states as the other sent rows.
        switch (tbub.getSendState()) {
            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;
            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (tbub.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.messageText.setVisibility(View.VISIBLE);
        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 19, holder.messageText);
                return true;
            }
        });
        String content = tbub.getContent();
        Log.i("info", "收到的表情消息==" + content);
        Gson gson = new Gson();
        MsgEntity msgEntity = gson.fromJson(content, MsgEntity.class);

        // Same codes-to-JSONArray path as the received sticker row, with sticker size dpToPx(100).
        if (msgEntity.getMsgCodes() != null && !"".equals(msgEntity.getMsgCodes())) {
            JSONArray array = null;
            try {
                array = new JSONArray(
                        msgEntity.getMsgCodes());
                holder.messageText.showMessage(msgEntity.getMsgString(),
                        msgEntity.getMsgType(), array);
                holder.messageText.setStickerSize(ScreenUtils.dpToPx(100));
                Log.i("info", "iiii==" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call notices for types 100 to 105, chosen by the content string. Types 100 and 104 are the
     * user's own video and voice calls; 101 and 105 are the other party's. Content 1 and 0 select
     * the request texts (for 105, the accepted text) and the cancel texts, 2 selects a voice-call
     * ending text for 104 and 105, and 102 and 103 always read 视频通话结束. Other content values leave
     * the holder's text unchanged.
     */
    private void bindWithdrawByType(WithdrawViewHolder holder, ImMessage tbub, int position) {
        Log.i("info", "type==" + tbub.getType());
        switch (tbub.getType()) {
            case 100:
                // equals is called on the content itself, so a null content throws
                // NullPointerException.
                if (tbub.getContent().equals("1")) {
                    holder.withdrawText.setText("您发起了视频通话请求");
                } else if (tbub.getContent().equals("0")) {
                    holder.withdrawText.setText("您取消了视频通话请求");
                }
                break;
            case 101:
                if (tbub.getContent().equals("1")) {
                    holder.withdrawText.setText("对方发起了视频通话请求");
                } else if (tbub.getContent().equals("0")) {
                    holder.withdrawText.setText("对方取消了视频通话请求");
                }
                break;
            case 102:
            case 103:
                holder.withdrawText.setText("视频通话结束");
                break;
            case 104:
                if (tbub.getContent().equals("1")) {
                    holder.withdrawText.setText("您发起了语音通话请求");
                } else if (tbub.getContent().equals("0")) {
                    holder.withdrawText.setText("您取消了语音通话请求");
                } else if (tbub.getContent().equals("2")) {
                    holder.withdrawText.setText("您取消语音通话");
                }
                break;
            case 105:
                if (tbub.getContent().equals("1")) {
                    holder.withdrawText.setText("对方接收语音通话请求");
                } else if (tbub.getContent().equals("0")) {
                    holder.withdrawText.setText("对方取消了语音通话请求");
                } else if (tbub.getContent().equals("2")) {
                    holder.withdrawText.setText("对方中断语音通话结束");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Used for every type that has no case of its own in onBindViewHolder.
     */
    private void bindUnknownMessage(WithdrawViewHolder holder) {
        holder.withdrawText.setText("您收到一条未知类型的消息");
    }

    /****
     * 自己撤回消息的提示
     */
    private void bindSelfWithdraw(WithdrawViewHolder holder, ImMessage tbub, int position) {
        // Shows the uwithdrawamsg resource text without any name.
        holder.withdrawText.setText(context.getResources().getString(R.string.uwithdrawamsg));
    }

    private void bindOtherWithdraw(WithdrawViewHolder holder, ImMessage tbub, int position) {
        // Example: senderName X gives "X" followed by the withdrawamsg resource text.
        holder.withdrawText.setText("\"" + senderName + "\"" + context.getResources().getString(R.string.withdrawamsg));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type unchanged, so a new message type needs cases in both switches or
        // it falls to the unknown-message row.
        return messages.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Follows the live list, so items removed from it without a notify call leave RecyclerView
        // with a stale count.
        return messages.size();
    }

    /**
     * Received text row: avatar, time label, the content rendered by GifTextView.setSpanText with
     * the adapter's handler, and mark-as-read on bind. A tap classifies the whole content as a
     * phone number, URL or e-mail address, and a long press reports type 0.
     */
    private void bindMsgFrom(final MsgFromViewHolder holder, final ImMessage tbub, final int position) {
        Log.i("消息", tbub.getContent());
        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        holder.contentText.setVisibility(View.VISIBLE);
        final String content = tbub.getContent();
        Log.i("消息", content);
        // The raw content string is passed unchanged, with false as setSpanText's third argument.
        holder.contentText.setSpanText(handler, content, false);

        // Same mark-as-read on bind as the other received rows; it runs after the text is set.
        if (!tbub.isRead()) {

            Log.i("info", "tbub.isRead()==" + tbub.isRead());
            ImMessage local = ImMessage.findById(ImMessage.class, tbub.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            tbub.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(tbub.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }

        // 电话号码、网址、邮箱分别回调 "0"、"1"、"2"
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.matches tests the whole content, so a tap fires only when the message
                // consists of nothing but one number, URL or address. This first pattern accepts a
                // landline like 010-12345678, optionally with an extension such as -1234, or an
                // 11-digit mobile number such as 13812345678. Text such as "call 13812345678"
                // matches none of the three patterns, and the tap does nothing.
                if (content.matches("^(0\\d{2,3}-\\d{7,8}(-\\d{3,5}){0,1})|(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8})$")) {
                    linkClickListener.onLinkClick(position, "0");
                } else if (content.matches("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$")) {
                    linkClickListener.onLinkClick(position, "1");
                } else if (content.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                    linkClickListener.onLinkClick(position, "2");
                }
            }
        });
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports type 0 with the text view.
                itemLongClickListener.onItemLongClick(position, 0, holder.contentText);
                return true;
            }
        });
    }

    /**
     * Received location: avatar, time label and mark-as-read on bind. The LocationEntivity JSON
     * then gives the address text, the map image URL loaded by Glide, and the coordinates that a
     * tap opens through openLocation. A long press reports 16.
     */
    private void bindLocationFrom(final LocationFromViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }


        // Same mark-as-read on bind as the other received rows, done before the content is parsed.
        if (!tbub.isRead()) {
            ImMessage local = ImMessage.findById(ImMessage.class, tbub.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            tbub.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(tbub.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }
        // Any parse or load failure in this block is swallowed, and the row then gets no new
        // address, image or handlers.
        try {
            String content = tbub.getContent();
            final LocationEntivity locationEntivity = new Gson().fromJson(content, LocationEntivity.class);
            holder.addressText.setText(locationEntivity.getAddr());
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(locationEntivity.getUrl()).thumbnail(0.1f)
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate()).into(holder.bubbleImage);
            holder.bubbleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayback();
                    // The coordinates come from the entity parsed at bind time and captured by the
                    // listener.
                    openLocation(locationEntivity.getLat(), locationEntivity.getLut(), locationEntivity.getAddr());
                }
            });
            holder.bubbleImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemLongClickListener.onItemLongClick(position, 16, holder.bubbleImage);
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts the detail activity named in the intent, with lat and lut as double extras and addr
     * as a String extra. context.startActivity needs no new-task flag here because the adapter's
     * context is an Activity, which stopPlayback already requires.
     */
    private void openLocation(double lat, double lut, String addr) {
        context.startActivity(new Intent(context, com.my.chat.GoogleDetailActivity.class).putExtra("lat", lat).putExtra("lut", lut).putExtra("addr", addr));
    }

    /**
     * Sent location: own avatar, send-state icon, read text, time label and a map image. The tap
     * parses the content afresh and opens the location unless the content contains the text
     * storage.
     */
    private void bindLocationTo(final LocationToViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Same three send states as the other sent rows.
        switch (tbub.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (tbub.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.imageGroup.setVisibility(View.VISIBLE);

        // Image source precedence: a non-empty file path, else the file URL, else empty. A
        // successful parse of the content then replaces it with the entity's url, so the stored
        // path is used only when the content is not LocationEntivity JSON.
        String filePath = "";
        if (tbub.getFilePath() != null && !tbub.getFilePath().equals("")) {
            filePath = tbub.getFilePath();
        } else if (tbub.getFileUrl() != null) {
            filePath = tbub.getFileUrl();
        }
        final String content = tbub.getContent();
        try {
            final LocationEntivity locationEntivity = new Gson().fromJson(content, LocationEntivity.class);
            // A parse failure is swallowed, leaving the path chosen above and the address text
            // unchanged.
            filePath = locationEntivity.getUrl();
            holder.addressText.setText(locationEntivity.getAddr());
        } catch (Exception e) {
        }
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(filePath).thumbnail(0.1f)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate()).into(holder.bubbleImage);

        holder.bubbleImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 15, holder.bubbleImage);
                return true;
            }
        });

        holder.bubbleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                // Content containing storage is not parsed at tap time, and the tap only stops
                // playback. Any other content is parsed again, and a null result opens nothing.
                if (!content.contains("storage")) {
                    final LocationEntivity locationEntivity = new Gson().fromJson(content, LocationEntivity.class);

                    if (locationEntivity != null) {
                        openLocation(locationEntivity.getLat(), locationEntivity.getLut(), locationEntivity.getAddr());
                    }
                }

            }
        });
    }

    /**
     * Received image: avatar, time label and mark-as-read on bind. The content string is then
     * loaded as the image source through Glide into a SimpleTarget that sizes the view itself. A
     * tap opens the pager and a long press reports 2.
     */
    private void bindImageFrom(final ImageFromViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        // Same mark-as-read on bind as the other received rows.
        if (!tbub.isRead()) {
            ImMessage local = ImMessage.findById(ImMessage.class, tbub.getId());
            if (local != null) {
                local.setRead(true);
                local.save();
            }
            tbub.setRead(true);

            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastReadTime;

            List<String> canReadIds = new ArrayList<String>();
            canReadIds.add(tbub.getMsgId());
            readMarker.markRead(canReadIds);

            canReadIds.clear();
        }


        int maxWidth = ScreenUtils.getScreenWidth(context) / 3;

        // Content containing .gif is loaded through the application context with
        // DiskCacheStrategy.RESOURCE, which caches only the decoded result. Other images use the
        // adapter's context with DiskCacheStrategy.ALL and dontAnimate. Both branches share the
        // placeholder and error drawable.
        if (tbub.getContent().contains(".gif")) {
            holder.imageContainer.setPadding(ScreenUtils.dpToPx(4), 0, 0, 0);
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(tbub.getContent()).apply(new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_backgroud).error(R.drawable.img_backgroud))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                    // The view's tag remembers the source last applied. A ready resource is
                    // applied only when that tag differs from this message's content, so a
                    // repeated callback for the same source leaves the view as it is.
                    if (resource != null && !TextUtils.equals(tbub.getContent(), (String) holder.imageMessage.getTag())) {
                        holder.imageMessage.setTag(tbub.getContent());
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        int maxW = ScreenUtils.getScreenWidth(context) * 1 / 3;
                        int maxH = ScreenUtils.getScreenHeight(context) * 1 / 4;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageMessage.getLayoutParams();
                        layoutParams.gravity = Gravity.START;
                        // Portrait or square images get height maxH, and landscape ones get width
                        // maxW; the other side is scaled to keep the ratio. On a 1080 × 1920
                        // screen, maxW is 360 and maxH 480: 600 × 800 becomes 360 × 480, 800 × 600
                        // becomes 360 × 270, and a 100 × 100 image is enlarged to 480 × 480.
                        if (height >= width) {
                            layoutParams.height = maxH;
                            layoutParams.width = width * maxH / height;
                        } else {
                            layoutParams.width = maxW;
                            layoutParams.height = height * maxW / width;
                        }


                        holder.imageMessage.setImageDrawable(resource);

                    }
                }
            });

        } else {
            // Non-GIF branch: same left padding and sizing as the GIF branch, but loaded with the
            // adapter's context, DiskCacheStrategy.ALL and dontAnimate.
            holder.imageContainer.setPadding(ScreenUtils.dpToPx(4), 0, 0, 0);
            com.bumptech.glide.Glide.with(context).load(tbub.getContent()).apply(new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.img_backgroud).error(R.drawable.img_backgroud))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                    // Same tag check as the GIF branch; a holder reused for another image has a
                    // different tag and therefore accepts the new drawable.
                    if (resource != null && !TextUtils.equals(tbub.getContent(), (String) holder.imageMessage.getTag())) {
                        holder.imageMessage.setTag(tbub.getContent());
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        int maxW = ScreenUtils.getScreenWidth(context) * 1 / 3;
                        int maxH = ScreenUtils.getScreenHeight(context) * 1 / 4;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageMessage.getLayoutParams();
                        layoutParams.gravity = Gravity.START;
                        if (height >= width) {
                            layoutParams.height = maxH;
                            layoutParams.width = width * maxH / height;
                        } else {
                            layoutParams.width = maxW;
                            layoutParams.height = height * maxW / width;
                        }


                        holder.imageMessage.setImageDrawable(resource);

                    }
                }
            });
        }


        // The pager opens at the first imageList index equal to the content, with the tapped
        // view's measured size; no match means no pager.
        holder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ArrayList<String> urls = imageList;
                for (int i = 0; i < imageList.size(); i++) {
                    if (tbub.getContent().equals(imageList.get(i))) {
                        ImagePagerActivity.launch(context, urls, i, imageSize);
                        break;
                    }
                }
            }
        });
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 2, holder.imageMessage);
                return true;
            }
        });

    }

    /**
     * Received voice: avatar, time label, unread dot, and a playback animation that survives
     * rebinds. The tap handler marks the clip read and starts or stops playback. The duration text
     * is rounded to one decimal.
     */
    private void bindVoiceFrom(final VoiceFromViewHolder holder, final ImMessage tbub, final int position) {


        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        holder.voiceGroup.setVisibility(View.VISIBLE);

        // The dot is hidden first so a reused holder does not keep it, then shown only when
        // unreadVoicePositions holds this position as a string.
        if (holder.unreadDot != null) {
            holder.unreadDot.setVisibility(View.GONE);
        }
        if (holder.unreadDot != null && unreadVoicePositions != null) {
            for (String pos : unreadVoicePositions) {
                if (pos.equals("" + position)) {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Replaces the view's layout id with the position for the rest of this holder's life;
        // stopPlayback finds the playing row by calling findViewById on the Activity with
        // playingPosition.
        holder.voiceAnim.setId(position);//set id for finding view position
        // When this row is the playing one, the animated drawable is set and started again, so
        // scrolling the row out and back keeps it animating. The first setBackgroundResource is
        // immediately replaced by the second.
        if (position == playingPosition) {
            holder.voiceAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
            holder.voiceAnim.setBackgroundResource(R.drawable.voice_play_receiver);
            AnimationDrawable drawable = (AnimationDrawable) holder.voiceAnim.getBackground();
            drawable.start();
        } else {
            holder.voiceAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
        }


        holder.voiceGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 4, holder.voiceGroup);
                return true;
            }
        });
        // Tap order: tell voiceClickListener, mark read if needed, hide the dot, reset the icon,
        // then start a clip only if nothing is playing. A tap while any clip plays, including this
        // one, only stops it, so a second tap is needed to start the tapped clip.
        holder.voiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceClickListener.onVoiceClick(holder.voiceAnim.getId());
                // Marking happens on tap here, unlike the other received rows, which mark on bind.
                // The stored copy is saved, readMarker gets the id, and the in-memory flag stops
                // repeat reports.
                if (!tbub.isRead()) {
                    if (lastReadTime == -1) {
                        lastReadTime = System.currentTimeMillis();
                    }

                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - lastReadTime;

                    List<String> canReadIds = new ArrayList<String>();
                    canReadIds.add(tbub.getMsgId());
                    ImMessage local = ImMessage.findById(ImMessage.class, tbub.getId());
                    if (local != null) {
                        local.setRead(true);
                        local.save();
                    }
                    readMarker.markRead(canReadIds);
                    tbub.setRead(true);
                    canReadIds.clear();
                }
                if (holder.unreadDot != null) {
                    holder.unreadDot.setVisibility(View.GONE);
                }
                holder.voiceAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                if (playingPosition == -1) {
                    // With playingPosition still -1, this call only posts 11102, so that event
                    // comes before the 11101 posted below.
                    stopPlayback();
                    playingPosition = holder.voiceAnim.getId();

                    String url = "";
                    // The clip URL is getUserVoiceUrl, with null treated as empty; an empty URL
                    // starts no animation, listener call or playback.
                    if (tbub.getUserVoiceUrl() == null) {
                        url = "";
                    } else {
                        url = tbub.getUserVoiceUrl();
                    }
                    if (!url.equals("")) {
                        holder.voiceAnim.setBackgroundResource(R.drawable.voice_play_receiver);
                        AnimationDrawable drawable = (AnimationDrawable) holder.voiceAnim.getBackground();
                        drawable.start();

                        if (voicePlayListener != null) {
                            voicePlayListener.onVoicePlay(position);
                        }


                        // Posted before playback starts; this adapter's own subscriber ignores it.
                        org.greenrobot.eventbus.EventBus.getDefault().post("11101");
                        // Plays on the music stream. The completion callback posts 11102, clears
                        // playingPosition, and restores the idle icon on the holder captured at
                        // bind time.
                        VoicePlayer.play(context, url, new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                org.greenrobot.eventbus.EventBus.getDefault().post("11102");
                                playingPosition = -1;
                                holder.voiceAnim.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                            }
                        }, AudioManager.STREAM_MUSIC);
                    }
                } else {
                    stopPlayback();
                }

            }
        });


        // The float duration is rounded half-up to one decimal through BigDecimal: 3.46 shows as
        // 3.5" and 12 shows as 12.0".
        float floatVoiceTime;
        floatVoiceTime = tbub.getUserVoiceTime();
        Log.i("-----", "onCompletion:=002voiceTime=" + floatVoiceTime);
        BigDecimal explandingExchangeBig = new BigDecimal(floatVoiceTime);
        float VoiceTime = explandingExchangeBig.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.voiceTime.setText(VoiceTime + "\"");

    }

    /**
     * Sent text row: own avatar, send-state icon, read text, time label, and the content through
     * setSpanText. Unlike the received text row there is no tap classification, only a long press
     * reporting 1.
     */
    private void bindMsgTo(final MsgToViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Same three send states as the other sent rows.
        switch (tbub.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        Log.i("info", "read==" + tbub.isRead());
        if (tbub.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        holder.contentText.setVisibility(View.VISIBLE);
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 1, holder.contentText);
                return true;
            }
        });
        String content = tbub.getContent();


        holder.contentText.setSpanText(handler, content, false);

    }


    /**
     * Sent image: own avatar, send-state icon, read text, time label, and an image loaded from the
     * local path, file URL or content and sized in a SimpleTarget. A tap opens the pager and a
     * long press reports 3.
     */
    private void bindImageTo(final ImageToViewHolder holder, final ImMessage tbub, final int position) {

        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);

        // Same three send states as the other sent rows.
        switch (tbub.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (tbub.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        // Source precedence: a non-empty file path, else a non-null file URL, else the content.
        // For example, an image with a local path loads that path even when a file URL is also
        // set.
        imageUrlSrc = "";
        if (tbub.getFilePath() != null && !tbub.getFilePath().equals("")) {
            imageUrlSrc = tbub.getFilePath();
        } else if (tbub.getFileUrl() != null) {
            imageUrlSrc = tbub.getFileUrl();
        } else {
            imageUrlSrc = tbub.getContent();
        }
        Log.i("info", "====图片路径" + imageUrlSrc);
        // GIF sources use DiskCacheStrategy.RESOURCE and the same maxW by maxH sizing as the
        // received image, with the padding on the right side instead of the left.
        if (imageUrlSrc.contains(".gif")) {
            holder.imageContainer.setPadding(0, 0, ScreenUtils.dpToPx(4), 0);
            com.bumptech.glide.Glide.with(context).load(imageUrlSrc).apply(new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).dontAnimate().placeholder(R.drawable.img_backgroud).error(R.drawable.img_backgroud))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    // Recomputed from the message rather than read from imageUrlSrc, which a later
                    // bind may have overwritten before this callback runs. It uses the same
                    // precedence, so the tag comparison matches the bind-time source.
                    String filePath;
                    if (tbub.getFilePath() != null && !tbub.getFilePath().equals("")) {
                        filePath = tbub.getFilePath();
                    } else if (tbub.getFileUrl() != null) {
                        filePath = tbub.getFileUrl();
                    } else {
                        filePath = tbub.getContent();
                    }
                    // The tag holds the resolved source, so a change of resolved source counts as
                    // a new image and is applied.
                    if (resource != null && !TextUtils.equals(filePath, (String) holder.imageMessage.getTag())) {
                        holder.imageMessage.setTag(filePath);
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        int maxW = ScreenUtils.getScreenWidth(context) * 1 / 3;
                        int maxH = ScreenUtils.getScreenHeight(context) * 1 / 4;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageMessage.getLayoutParams();
                        layoutParams.gravity = Gravity.START;
                        if (height >= width) {
                            layoutParams.height = maxH;
                            layoutParams.width = width * maxH / height;
                        } else {
                            layoutParams.width = maxW;
                            layoutParams.height = height * maxW / width;
                        }


                        holder.imageMessage.setImageDrawable(resource);

                    }
                }
            });
        } else {
            holder.imageContainer.setPadding(0, 0, ScreenUtils.dpToPx(4), 0);
            // Non-GIF sources use DiskCacheStrategy.ALL, with the same right padding and
            // placeholder.
            com.bumptech.glide.Glide.with(context).load(imageUrlSrc).apply(new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.img_backgroud).error(R.drawable.img_backgroud))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    String filePath;
                    if (tbub.getFilePath() != null && !tbub.getFilePath().equals("")) {
                        filePath = tbub.getFilePath();
                    } else if (tbub.getFileUrl() != null) {
                        filePath = tbub.getFileUrl();
                    } else {
                        filePath = tbub.getContent();
                    }
                    // Non-GIF sizing differs from the GIF branch: an image is only shrunk, never
                    // enlarged, with tall images capped at a quarter of the screen height and wide
                    // ones at three fifths of the width. On a 1080 × 1920 screen, 2000 × 1000
                    // becomes 648 × 324 and 400 × 300 stays 400 × 300. A square image leaves the
                    // layout params as they are.
                    if (resource != null && !TextUtils.equals(filePath, (String) holder.imageMessage.getTag())) {
                        holder.imageMessage.setTag(filePath);
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageMessage.getLayoutParams();
                        layoutParams.gravity = Gravity.START;
                        if (height > width) {
                            layoutParams.height = Math.min(height, ScreenUtils.getScreenHeight(context) * 1 / 4);
                            layoutParams.width = layoutParams.height * width / height;

                        } else if (height < width) {
                            layoutParams.width = Math.min(width, ScreenUtils.getScreenWidth(context) * 3 / 5);
                            layoutParams.height = layoutParams.width * height / width;

                        }

                        holder.imageMessage.setImageDrawable(resource);

                    }
                }
            });
        }
        holder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ArrayList<String> urls = imageList;
                for (int i = 0; i < imageList.size(); i++) {
                    // The pager index matches either the content or the local file path, so a sent
                    // image is found whichever of the two the list holds.
                    if (tbub.getContent().equals(imageList.get(i)) || TextUtils.equals(tbub.getFilePath(), imageList.get(i))) {

                        ImagePagerActivity.launch(context, urls, i, imageSize);
                        break;
                    }
                }
            }
        });
        holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position, 3, holder.imageMessage);
                return true;
            }
        });
    }

    /**
     * Sent voice: own avatar, send-state icon, read text, time label, and a playback animation
     * that survives rebinds. A tap handler plays the clip from getFileUrl. No mark-as-read happens
     * for sent clips.
     */
    private void bindVoiceTo(final VoiceToViewHolder holder, final ImMessage tbub, final int position) {

        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);
        // Send states as in the other sent rows, except that state 0 uses the xsearch_loading
        // image.
        switch (tbub.getSendState()) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            case 0:
                loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                loadingAnimation.setRepeatCount(-1);
                holder.sendFailIcon.setBackgroundResource(R.mipmap.xsearch_loading);
                holder.sendFailIcon.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailIcon.setVisibility(View.VISIBLE);

                break;
        }

        if (tbub.isRead()) {
            holder.readStatus.setText("已读");
        } else {
            holder.readStatus.setText("未读");
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }


        holder.voiceGroup.setVisibility(View.VISIBLE);
        if (holder.unreadDot != null) {
            holder.unreadDot.setVisibility(View.GONE);
        }
        if (holder.unreadDot != null && unreadVoicePositions != null) {
            for (String pos : unreadVoicePositions) {
                if (pos.equals("" + position)) {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // Same position-as-id scheme as the received voice row; stopPlayback uses it to reset this
        // icon to v_anim3.
        holder.voiceAnim.setId(position);//set id for finding view position
        if (position == playingPosition) {
            holder.voiceAnim.setBackgroundResource(R.mipmap.v_anim3);
            holder.voiceAnim.setBackgroundResource(R.drawable.voice_play_send);
            AnimationDrawable drawable = (AnimationDrawable) holder.voiceAnim.getBackground();
            drawable.start();
        } else {
            holder.voiceAnim.setBackgroundResource(R.mipmap.v_anim3);
        }

        holder.voiceGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position, 5, holder.voiceGroup);
                return true;
            }
        });
        holder.voiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceClickListener.onVoiceClick(holder.voiceAnim.getId());
                if (holder.unreadDot != null) {
                    holder.unreadDot.setVisibility(View.GONE);
                }
                holder.voiceAnim.setBackgroundResource(R.mipmap.v_anim3);
                // Same start-or-stop rule as the received clip, but the animation and listener
                // call happen even when the URL is empty, and the URL comes from getFileUrl with
                // null treated as empty.
                if (playingPosition == -1) {
                    stopPlayback();
                    playingPosition = holder.voiceAnim.getId();

                    holder.voiceAnim.setBackgroundResource(R.drawable.voice_play_send);
                    AnimationDrawable drawable = (AnimationDrawable) holder.voiceAnim.getBackground();
                    drawable.start();
                    String url;
                    if (tbub.getFileUrl() == null) {
                        url = "";
                    } else {
                        url = tbub.getFileUrl();
                    }
                    if (voicePlayListener != null) {
                        voicePlayListener.onVoicePlay(position);
                    }

                    org.greenrobot.eventbus.EventBus.getDefault().post("11101");
                    VoicePlayer.play(context, url, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clears playingPosition before posting 11102, the reverse of the
                            // received clip's order, then restores the v_anim3 icon.
                            playingPosition = -1;
                            org.greenrobot.eventbus.EventBus.getDefault().post("11102");
                            holder.voiceAnim.setBackgroundResource(R.mipmap.v_anim3);
                        }
                    }, AudioManager.STREAM_MUSIC);
                } else {
                    stopPlayback();
                }

            }
        });

        float floatVoiceTime;
        floatVoiceTime = tbub.getUserVoiceTime();
        Log.i("-----", "onCompletion:=001voiceTime=" + floatVoiceTime);
        // Same one-decimal half-up rounding as the received clip.
        BigDecimal explandingExchangeBig = new BigDecimal(floatVoiceTime);
        float VoiceTime = explandingExchangeBig.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.voiceTime.setText(VoiceTime + "\"");
    }

    /**
     * Sent red packet: own avatar, fixed success state, time label, and the RedPacketEntivity
     * note. A tap hands the content to transferClickListener with flag 1.
     */
    private void bindRedPacketTo(final RedPacketToViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);


        // 发送状态固定按成功处理
        switch (1) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            default:
                break;
        }

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }


        holder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(tbub.getContent(), 1);
            }
        });

        Gson gson = new Gson();
        RedPacketEntivity redPacketEntivity = gson.fromJson(tbub.getContent(), RedPacketEntivity.class);
        // Only an exactly empty msg falls back to the ordinary_red_packet_messagemr string; an
        // absent msg passes null to setText. Malformed content throws from the parse above before
        // this point.
        holder.beizhu.setText("".equals(redPacketEntivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : redPacketEntivity.getMsg());
    }

    /**
     * Received red packet: avatar from the icon URL, time label, the same note rule as the sent
     * packet, and a tap with flag 0. It is not marked read on bind.
     */
    private void bindRedPacketFrom(final RedPacketFromViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }


        holder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(tbub.getContent(), 0);
            }
        });
        Gson gson = new Gson();
        RedPacketEntivity redPacketEntivity = gson.fromJson(tbub.getContent(), RedPacketEntivity.class);
        holder.beizhu.setText("".equals(redPacketEntivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : redPacketEntivity.getMsg());
    }

    /**
     * Sent transfer: own avatar, fixed success state, time label, fixed button text, and the note
     * and amount from ChatHelper.parseTransfer. A tap sends flag 3.
     */
    private void bindTransferTo(final TransferToViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);


        // 发送状态固定按成功处理
        switch (1) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            default:
                break;
        }


        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }

        holder.buttom.setText("示例钱包转账");
        TransferEntivity entivity = ChatHelper.parseTransfer(tbub.getContent());
        // When parseTransfer returns null, the note and amount keep the holder's previous text; an
        // empty note per TextHelper.isEmpty becomes 查看详情.
        if (entivity != null) {
            String msg = entivity.getMsg();
            if (TextHelper.isEmpty(msg)) {
                msg = "查看详情";
            }
            holder.beizhu.setText(msg);
            // The amount goes through formatMoney, so "8" shows as 8.00, and a non-numeric amount
            // throws out of the bind.
            holder.txt_money.setText(formatMoney(entivity.getAmount()));
        }


        holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(tbub.getContent(), 3);
            }
        });

    }

    /**
     * Sent receipt for a received transfer, type 12: shows 已收钱 with the formatted amount and swaps
     * in the shouqian icon. A tap sends flag 2.
     */
    private void bindTransferReceivedTo(final TransferToViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, myHeadUrl, holder.headicon);


        // 发送状态固定按成功处理
        switch (1) {

            case 2:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });

                break;

            case 1:
                holder.sendFailIcon.clearAnimation();
                holder.sendFailIcon.setVisibility(View.GONE);

                break;
            default:
                break;
        }


        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }


        TransferEntivity entivity = ChatHelper.parseTransfer(tbub.getContent());
        if (entivity != null) {
            holder.beizhu.setText("已收钱");
            holder.txt_money.setText(formatMoney(entivity.getAmount()));
        }
        holder.hbImage.setBackgroundResource(R.mipmap.shouqian);
        holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(tbub.getContent(), 2);
            }
        });

    }

    /**
     * Received transfer, type 10: avatar from the icon URL, time label, fixed button text, the
     * note (or 查看详情 when empty) and the formatted amount. A tap sends flag 2.
     */
    private void bindTransferFrom(final TransferFromViewHolder holder, final ImMessage tbub, final int position) {

        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }
        holder.buttom.setText("示例钱包转账");

        TransferEntivity entivity = ChatHelper.parseTransfer(tbub.getContent());
        if (entivity != null) {
            if (TextHelper.isEmpty(entivity.getMsg())) {
                holder.beizhu.setText("查看详情");
            } else {
                holder.beizhu.setText(entivity.getMsg());
            }

            holder.txt_money.setText(formatMoney(entivity.getAmount()));
        }

        holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(tbub.getContent(), 2);
            }
        });
    }

    /**
     * Received receipt, type 11: shows the yet_receive_money text and the formatted amount and
     * swaps in the shouqian icon. A tap sends flag 3.
     */
    private void bindTransferReceivedFrom(final TransferFromViewHolder holder, final ImMessage tbub, final int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, tbub.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (position != 0) {
            String lastTime = messages.get(position - 1).getSendTime() + "";
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, lastTime);
            if (time != null) {
                holder.chat_time.setVisibility(View.VISIBLE);
                holder.chat_time.setText(time);
            } else {
                holder.chat_time.setVisibility(View.GONE);
            }
        } else {
            String currentTime = tbub.getSendTime() + "";
            String time = formatChatTime(currentTime, null);
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(time);
        }


        TransferEntivity entivity = ChatHelper.parseTransfer(tbub.getContent());
        if (entivity != null) {
            holder.beizhu.setText(R.string.yet_receive_money);
            holder.txt_money.setText(formatMoney(entivity.getAmount()));
        }
        holder.hbImage.setBackgroundResource(R.mipmap.shouqian);
        holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferClickListener.onTransferClick(tbub.getContent(), 3);
            }
        });

    }

    /**
     * Type 8 is the only prompt that makes the packet icon visible; types 13 and 14 set their text
     * and leave hbImage alone.
     */
    private void bindPromptRedReceived(PromptViewHolder holder, ImMessage tbub, int position) {
        holder.promptText.setText(R.string.yout_red_package_already_received);
        holder.hbImage.setVisibility(View.VISIBLE);
    }

    private void bindPromptTransferExpired(PromptViewHolder holder, ImMessage tbub, int position) {
        holder.promptText.setText(R.string.transfer_overtime_money_already_back);
    }

    private void bindPromptRedExpired(PromptViewHolder holder, ImMessage tbub, int position) {
        holder.promptText.setText(R.string.red_package_overtime_balance_already_back);
    }

    /****
     * 根据本条与上一条消息的发送时间生成时间标签，不需要显示时返回 null
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatChatTime(String time, String lastTime) {
        // An empty, "0" or null send time is replaced by the current minute, so such a message is
        // labelled with the time it was bound. The single | operators evaluate all three tests;
        // equals(null) returns false, so a null time reaches the third test without throwing.
        String currentTime = "";
        if ("".equals(time) | "0".equals(time) | time == null)
            currentTime = currentTimeString();
        else
            currentTime = time;
        //間隔一定時間顯示時間
        String hourTime = null;
        // Comparison branch, taken when there is a previous time other than "0". Both values
        // become yyyy-MM-dd HH:mm text and are parsed back, and an hour part is produced only for
        // a gap of at least one minute.
        if (lastTime != null && !lastTime.equals("0")) {
            try {
                // A 13-character value is read as epoch milliseconds and reformatted in the
                // default time zone. Any other value must already be yyyy-MM-dd HH:mm text, or
                // parse throws ParseException, which is caught below with hourTime left null.
                if (currentTime.length() == 13) {
                    SimpleDateFormat simpleTime = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    String d = simpleTime.format(new Date(Long.parseLong(currentTime)));
                    currentTime = d;
                }
                if (lastTime.length() == 13) {
                    SimpleDateFormat simpleTime = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    String d = simpleTime.format(new Date(Long.parseLong(lastTime)));
                    lastTime = d;
                }
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date nowDate = sd.parse(currentTime);
                Date lastdate = sd.parse(lastTime);

                // Both sides are truncated to whole minutes by the format. So 09:30:59 and
                // 09:31:02 count as one minute apart and show a label, while 09:31:02 and 09:31:58
                // count as zero and hide it. A previous message newer than this one gives a
                // negative gap and no label.
                long duration = nowDate.getTime() - lastdate.getTime();


                long days = duration / (1000 * 60 * 60 * 24);
                long hours = duration / (1000 * 60 * 60);
                long minutes = duration / (1000 * 60);

                if (minutes >= 1) {
                    // The characters from index 11 of yyyy-MM-dd HH:mm are the HH:mm part.
                    hourTime = currentTime.substring(11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentTime.length() > 11) {
            // Reached with no previous time or a previous time of "0". A digit-only value is read
            // as epoch milliseconds, a formatted one keeps its HH:mm, and a value of 11 characters
            // or fewer yields no hour part.
            if (TextUtils.isDigitsOnly(currentTime)) {
                SimpleDateFormat simpleTime = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                String d = simpleTime.format(new Date(Long.parseLong(currentTime)));
                currentTime = d;
            }
            hourTime = currentTime.substring(11);
        }
        // The date prefix compares this message with the current time, not with the previous
        // message. A message three days old reads MM-dd HH:mm, one under 24 hours old just HH:mm,
        // and one 365 days or more old yyyy-MM-dd HH:mm.
        String timeLableStr = formatDateLabel(currentTime);
        if (hourTime != null && timeLableStr != null) {
            return timeLableStr + " " + hourTime;
        }
        // Without an hour part the result is null even when a date label exists, and the binders
        // treat null as a hidden label.
        return hourTime;
    }

    /**
     * Wall-clock time at minute precision in the default time zone, as yyyy-MM-dd HH:mm. A new
     * SimpleDateFormat per call means concurrent callers never share one, and the class is not
     * thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentTimeString() {
        // 获取当前时间返回字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date();
        return formatter.format(curDate);
    }

    /**
     * Date prefix for a time label: MM-dd when the time is at least one and under 365 whole days
     * before now, yyyy-MM-dd at 365 days or more, and null under one day or when parsing fails.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateLabel(String timeStr) {
        String currentTime = currentTimeString();
        String time = null;
        // The literal text null, an empty string or a null reference all fall back to the current
        // time, which produces a null label.
        if (timeStr == null || timeStr.equals("null") || "".equals(timeStr)) {
            timeStr = currentTimeString();
        }
        try {
            // A 13-character value is read as epoch milliseconds; other values must already be
            // yyyy-MM-dd HH:mm text.
            if (timeStr.length() == 13) {
                SimpleDateFormat simpleTime = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                String d = simpleTime.format(new Date(Long.parseLong(timeStr)));
                timeStr = d;
            }

            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date nowDate = sd.parse(currentTime);
            Date lastdate = sd.parse(timeStr);

            long duration = nowDate.getTime() - lastdate.getTime();
            // Integer division truncates, so 23 hours 59 minutes gives 0 days and no label, while
            // exactly 24 hours gives 1. A future time gives a negative count and no label either.
            long days = duration / (1000 * 60 * 60 * 24);

            if (days >= 365) {
                // substring(0, 10) is yyyy-MM-dd and substring(5, 10) is MM-dd.
                time = timeStr.substring(0, 10);
            } else if (days >= 1 && days < 365) {
                time = timeStr.substring(5, 10);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Posts 11102, then, if a clip is marked as playing, restores that row's idle icon, pauses
     * VoicePlayer and clears playingPosition. The video, file, location and image taps call it
     * before their own action, so a clip stops first.
     */
    public void stopPlayback() {
        // Posted on every call, even with nothing playing; the voice tap handlers call this method
        // before starting a clip, so 11102 precedes each 11101.
        org.greenrobot.eventbus.EventBus.getDefault().post("11102");
        if (playingPosition != -1) {
            // The voice animation view carries its adapter position as its id, so the Activity
            // lookup finds the row on screen. When no attached view has that id, the lookup
            // returns null and only the icon reset is skipped.
            View currentView = ((Activity) context).findViewById(playingPosition);
            if (currentView != null) {
                // Type 4 is the received voice row, with the receiver_voice_node_playing003 idle
                // icon; any other type gets the sent row's v_anim3.
                int type = this.getItemViewType(playingPosition);
                if (type == 4) {
                    currentView.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                } else {
                    currentView.setBackgroundResource(R.mipmap.v_anim3);
                }

            }
            VoicePlayer.pause();
            playingPosition = -1;
        }
    }

    /**
     * Replaces the listener given to the constructor; already bound text rows pick it up at their
     * next tap, since the field is read then.
     */
    public void setLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * Received holders look up tb_other_user_icon and chat_time, and sent holders tb_my_user_icon
     * and mychat_time. findViewById returns null for an id the inflated view does not contain, and
     * a bind that touches such a field throws NullPointerException.
     */
    class MsgFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private GifTextView contentText;

        public MsgFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            contentText = (GifTextView) view.findViewById(R.id.content);
        }
    }

    /**
     * Sent holders add mysend_fail_img for the send-state icon and tv_read for the read text.
     */
    class MsgToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private GifTextView contentText;
        private ImageView sendFailIcon;
        private TextView readStatus;

        public MsgToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            contentText = (GifTextView) view.findViewById(R.id.mycontent);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
        }
    }

    /**
     * imageContainer is the image_grop view; bindImageFrom pads it by dpToPx(4) on the left, and
     * bindImageTo pads its own on the right.
     */
    class ImageFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;

        private ImageView imageMessage;
        private LinearLayout imageContainer;


        public ImageFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);

            imageMessage = (ImageView) view.findViewById(R.id.image_message);
            imageContainer = (LinearLayout) view.findViewById(R.id.image_grop);
        }
    }

    class ImageToViewHolder extends RecyclerView.ViewHolder {

        private ImageView headicon;
        private TextView chat_time;
        private ImageView sendFailIcon;

        private ImageView imageMessage;
        private TextView readStatus;
        private LinearLayout imageContainer;


        public ImageToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            imageMessage = (ImageView) view.findViewById(R.id.image_message);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
            imageContainer = (LinearLayout) view.findViewById(R.id.image_grop);
        }


    }

    /**
     * voiceAnim's id is overwritten with the adapter position on every bind; the holder keeps its
     * reference, so later binds still reach the view. unreadDot may be absent from the layout, and
     * the binders check it for null.
     */
    class VoiceFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private LinearLayout voiceGroup;
        private TextView voiceTime;
        private View unreadDot;
        private LinearLayout voiceImage;
        private View voiceAnim;

        public VoiceFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);

            voiceGroup = (LinearLayout) view.findViewById(R.id.voice_group);
            voiceTime = (TextView) view.findViewById(R.id.voice_time);
            unreadDot = view.findViewById(R.id.receiver_voice_unread);
            voiceImage = (LinearLayout) view.findViewById(R.id.voice_receiver_image);
            voiceAnim = view.findViewById(R.id.id_receiver_recorder_anim);
        }
    }

    /**
     * Looks up id_recorder_anim and voice_image, the sent-side counterparts of the received
     * holder's views.
     */
    class VoiceToViewHolder extends RecyclerView.ViewHolder {
        private View unreadDot;
        private ImageView headicon;
        private TextView chat_time;
        private LinearLayout voiceGroup;
        private TextView voiceTime;
        private LinearLayout voiceImage;
        private View voiceAnim;
        private ImageView sendFailIcon;
        private TextView readStatus;

        public VoiceToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);

            voiceGroup = (LinearLayout) view.findViewById(R.id.voice_group);
            voiceTime = (TextView) view.findViewById(R.id.voice_time);
            voiceImage = (LinearLayout) view.findViewById(R.id.voice_image);
            voiceAnim = view.findViewById(R.id.id_recorder_anim);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
        }
    }

    /**
     * Also serves type 63 through layout_card_receive_list_item, where redPacketStatus holds the
     * member count.
     */
    class RedPacketFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView hbImage;
        private ImageView headicon;
        private TextView chat_time;
        private TextView beizhu;
        private RelativeLayout redPacketLayout;
        private TextView redPacketStatus;

        public RedPacketFromViewHolder(View view) {
            super(view);
            hbImage = (ImageView) view.findViewById(R.id.image_hb);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
            redPacketLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
            redPacketStatus = (TextView) view.findViewById(R.id.tv_redpackage_status);
        }
    }

    /**
     * Also serves type 62 through layout_card_list_item; sendFailIcon is touched only by
     * bindRedPacketTo's fixed success state, which hides it.
     */
    class RedPacketToViewHolder extends RecyclerView.ViewHolder {
        private ImageView hbImage;
        private ImageView headicon;
        private ImageView sendFailIcon;
        private TextView chat_time;
        private TextView beizhu;
        private RelativeLayout redPacketLayout;
        private TextView redPacketStatus;

        public RedPacketToViewHolder(View view) {
            super(view);
            hbImage = (ImageView) view.findViewById(R.id.image_hb);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
            redPacketLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
            redPacketStatus = (TextView) view.findViewById(R.id.tv_redpackage_status);
        }
    }

    /**
     * The three prompt binders change promptText and, for type 8, the visibility of hbImage.
     */
    class PromptViewHolder extends RecyclerView.ViewHolder {
        private TextView promptText;
        private ImageView hbImage;

        public PromptViewHolder(View view) {
            super(view);
            promptText = (TextView) view.findViewById(R.id.txt_red_name);
            hbImage = (ImageView) view.findViewById(R.id.image_hb);
        }
    }

    class LocationFromViewHolder extends RecyclerView.ViewHolder {

        private ImageView headicon;
        private TextView chat_time;
        private BubbleImageView bubbleImage;
        private TextView addressText;


        public LocationFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            bubbleImage = (BubbleImageView) view.findViewById(R.id.image_message);
            addressText = (TextView) view.findViewById(R.id.tv_addr);
        }


    }

    /**
     * imageGroup is the image_group view, made visible on each bind of a sent location.
     */
    class LocationToViewHolder extends RecyclerView.ViewHolder {

        private ImageView headicon;
        private TextView chat_time;
        private BubbleImageView bubbleImage;
        private TextView addressText;
        private ImageView sendFailIcon;

        private RelativeLayout imageGroup;

        private TextView readStatus;

        public LocationToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            bubbleImage = (BubbleImageView) view.findViewById(R.id.image_message);
            addressText = (TextView) view.findViewById(R.id.tv_addr);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            imageGroup = (RelativeLayout) view.findViewById(R.id.image_group);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
        }


    }

    /**
     * Shared by types 10 and 11; the receipt type swaps hbImage to the shouqian image.
     */
    class TransferFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView hbImage;
        private ImageView headicon;
        private TextView chat_time;
        private TextView beizhu;
        private TextView txt_money;
        private TextView buttom;
        private RelativeLayout relative_transfer;

        public TransferFromViewHolder(View view) {
            super(view);
            hbImage = (ImageView) view.findViewById(R.id.image_hb);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
            txt_money = (TextView) view.findViewById(R.id.txt_money);
            buttom = (TextView) view.findViewById(R.id.buttom);
            relative_transfer = (RelativeLayout) view.findViewById(R.id.relative_transfer);
        }
    }

    /**
     * Shared by types 9 and 12; for type 12, hbImage is given the shouqian image.
     */
    class TransferToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private ImageView hbImage;
        private ImageView sendFailIcon;
        private TextView chat_time;
        private TextView beizhu;
        private TextView txt_money;
        private RelativeLayout relative_transfer;
        private TextView buttom;

        public TransferToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            hbImage = (ImageView) view.findViewById(R.id.image_hb);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
            txt_money = (TextView) view.findViewById(R.id.txt_money);
            relative_transfer = (RelativeLayout) view.findViewById(R.id.relative_transfer);
            buttom = (TextView) view.findViewById(R.id.buttom);
        }
    }

    /**
     * Types 21 and 19 both find the message view at mycontent; the binders choose plain text or
     * sticker display from the MsgEntity codes.
     */
    class EmojiTextToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BQMMMessageText messageText;
        private ImageView sendFailIcon;
        private TextView readStatus;

        public EmojiTextToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            messageText = (BQMMMessageText) view.findViewById(R.id.mycontent);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            readStatus = (TextView) view.findViewById(R.id.tv_read);

        }
    }

    class EmojiToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BQMMMessageText messageText;
        private ImageView sendFailIcon;
        private TextView readStatus;

        public EmojiToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            messageText = (BQMMMessageText) view.findViewById(R.id.mycontent);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
        }

    }

    /**
     * Types 22 and 20 find the message view at the content id of the received layouts.
     */
    private class EmojiTextFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BQMMMessageText messageText;
        private GifTextView fyText;

        public EmojiTextFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            messageText = (BQMMMessageText) view.findViewById(R.id.content);
            fyText = (GifTextView) view.findViewById(R.id.content_fy);
        }
    }

    private class EmojiFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BQMMMessageText messageText;
        private GifTextView fyText;

        public EmojiFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            messageText = (BQMMMessageText) view.findViewById(R.id.content);
            fyText = (GifTextView) view.findViewById(R.id.content_fy);
        }
    }

    /**
     * One text view for every notice: withdraw types 17 and 18, call types 100 to 105, and
     * unlisted types.
     */
    class WithdrawViewHolder extends RecyclerView.ViewHolder {
        private TextView withdrawText;


        public WithdrawViewHolder(View view) {
            super(view);
            withdrawText = (TextView) view.findViewById(R.id.tv_withdraw);
        }
    }

    /**
     * fileLayout, the relative_file view, carries the tap and long-press handlers for received
     * files; progressBar and fileState show the download state.
     */
    private class FileFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView fileIcon;
        private TextView fileName;
        private TextView fileSize;
        private TextView fileState;
        private ProgressBar progressBar;
        private TextView readStatus;
        private RelativeLayout fileLayout;


        public FileFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            fileIcon = (ImageView) view.findViewById(R.id.file_icon);
            fileName = (TextView) view.findViewById(R.id.file_name);
            fileSize = (TextView) view.findViewById(R.id.file_size);
            fileState = (TextView) view.findViewById(R.id.file_state);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
            fileLayout = (RelativeLayout) view.findViewById(R.id.relative_file);
        }
    }

    /**
     * imageGroup, the image_group view, carries the tap and long-press handlers for sent files.
     */
    private class FileToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView fileIcon;
        private TextView fileName;
        private TextView fileSize;
        private TextView fileState;
        private ProgressBar progressBar;
        private TextView readStatus;
        private ImageView sendFailIcon;
        private RelativeLayout imageGroup;


        public FileToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            fileIcon = (ImageView) view.findViewById(R.id.file_icon);
            fileName = (TextView) view.findViewById(R.id.file_name);
            fileSize = (TextView) view.findViewById(R.id.file_size);
            fileState = (TextView) view.findViewById(R.id.file_state);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            imageGroup = (RelativeLayout) view.findViewById(R.id.image_group);
        }
    }

    /**
     * bubbleImage shows the thumbnail and takes the taps; videoTime shows the minutes:seconds
     * text.
     */
    private class VideoToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView sendFailIcon;
        private RelativeLayout imageGroup;
        private BubbleImageView bubbleImage;
        private TextView readStatus;
        private TextView videoTime;

        public VideoToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            imageGroup = (RelativeLayout) view.findViewById(R.id.image_group);
            bubbleImage = (BubbleImageView) view.findViewById(R.id.image_message);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
            videoTime = (TextView) view.findViewById(R.id.tv_videotime);

        }
    }

    private class VideoFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BubbleImageView bubbleImage;
        private TextView videoTime;

        public VideoFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            bubbleImage = (BubbleImageView) view.findViewById(R.id.image_message);
            videoTime = (TextView) view.findViewById(R.id.tv_videotime);
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields from the given view. They are package-private
     * because ButterKnife cannot inject private fields, and bind throws when a required id is
     * absent from the inflated view.
     */
    static class FrompayforViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.chat_time)
        TextView chat_time;
        @BindView(R.id.txt_beizhu)
        TextView beizhu;
        @BindView(R.id.txt_money)
        TextView txt_money;
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.title_text)
        TextView name;
        @BindView(R.id.relative_transfer)
        RelativeLayout relative_transfer;

        public FrompayforViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The field names do not follow the ids: beizhu is tv_money and txt_money is tv_money_status,
     * so bindAaFrom writes the note into tv_money and the pay state into tv_money_status.
     * relative_transfer is the aa_fromuser view.
     */
    static class FromAaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tb_other_user_icon)
        ImageView headicon;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.chat_time)
        TextView chat_time;
        @BindView(R.id.tv_money)
        TextView beizhu;
        @BindView(R.id.tv_money_status)
        TextView txt_money;
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.aa_fromuser)
        RelativeLayout relative_transfer;

        public FromAaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses the same id mapping as the received AA holder, including aa_fromuser for the card view.
     */
    static class ToAaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.mychat_time)
        TextView chat_time;
        @BindView(R.id.tv_money)
        TextView beizhu;
        @BindView(R.id.tv_money_status)
        TextView txt_money;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.title_text)
        TextView name;
        @BindView(R.id.aa_fromuser)
        RelativeLayout relative_transfer;

        ToAaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fields are injected by ButterKnife like those of the received pay-for holder; the
     * relative_transfer view carries the tap.
     */
    static class TopayforViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.buttom)
        TextView buttom;
        @BindView(R.id.txt_beizhu)
        TextView beizhu;
        @BindView(R.id.txt_money)
        TextView txt_money;
        @BindView(R.id.title_text)
        TextView name;
        @BindView(R.id.mychat_time)
        TextView chat_time;
        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;
        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;
        @BindView(R.id.image_hb)
        ImageView imageHb;
        @BindView(R.id.relative_transfer)
        RelativeLayout relative_transfer;

        TopayforViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called on ACTION_UP over a read-delete bubble, with the position captured at bind time; the
     * ACTION_DOWN of the same gesture has already reached ItemLongClickListener with type 36.
     */
    public interface TouchUpListener {
        void onTouchUp(int position);
    }

    /**
     * bubbleImage receives the raw touch handler of the received read-delete row.
     */
    class ReadDeleteFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private BubbleImageView bubbleImage;

        public ReadDeleteFromViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) view.findViewById(R.id.chat_time);
            bubbleImage = (BubbleImageView) view.findViewById(R.id.image_message);
        }
    }

    /**
     * imageContainer is the image_group view, made visible on each bind; bubbleImage receives the
     * same raw touch handler as the received bubble.
     */
    class ReadDeleteToViewHolder extends RecyclerView.ViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView sendFailIcon;
        private LinearLayout imageContainer;
        private BubbleImageView bubbleImage;
        private TextView readStatus;

        public ReadDeleteToViewHolder(View view) {
            super(view);
            headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) view.findViewById(R.id.mychat_time);
            sendFailIcon = (ImageView) view.findViewById(R.id.mysend_fail_img);
            imageContainer = (LinearLayout) view.findViewById(R.id.image_group);
            bubbleImage = (BubbleImageView) view.findViewById(R.id.image_message);
            readStatus = (TextView) view.findViewById(R.id.tv_read);
        }

    }
}
