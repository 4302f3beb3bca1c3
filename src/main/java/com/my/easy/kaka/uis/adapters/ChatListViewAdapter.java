package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.FileLoadProgressBar;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import android.text.SpannableString;
import android.view.animation.LinearInterpolator;
import com.google.gson.Gson;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.utils.ClickableLinkMovement;
import com.my.easy.kaka.utils.SpanUtils;
import com.my.otc.bean.C2CCancelEntity;
import com.my.wallet.entity.ContractContent;
import com.my.wallet.entity.RedPacketContent;
import com.my.wallet.entity.TransferInfo;
import com.my.wallet.views.dialog.RedEnvelopesDialog;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import java.io.File;
import java.math.BigDecimal;
import android.app.Activity;
import android.view.animation.AnimationUtils;
import com.bumptech.glide.Glide;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import android.content.Intent;
import com.my.chat.bean.CommonCardBean;
import com.my.easy.kaka.entities.RedPacketEntivity;
import com.yuyh.library.utils.toast.ToastUtils;
import android.view.MotionEvent;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.entities.TransferEntivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.model.LocationEntivity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.otc.bean.C2CShareEntity;
import com.my.wallet.controller.SetPayPasswordActivity;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.json.JSONArray;
import org.json.JSONException;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import com.my.chat.GoogleDetailActivity;
import com.my.easy.kaka.utils.TimeFormatter;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.otc.OTCWebViewActivity;
import com.my.otc.bean.C2COrderEntity;
import com.my.otc.bean.OTCSystemBean;

/**
 * Extends BaseAdapter for a ListView, so row reuse depends on getItemViewType and
 * getViewTypeCount. ListView only passes back a convertView that was built for the same view type,
 * and that is what makes each case's cast of convertView.getTag() to its own holder class hold.
 */
public class ChatListViewAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Own avatar URL, read once in the constructor from ChatHelper's current user. Every outgoing
     * row loads this value instead of the message's icon URL, so an avatar change appears only in
     * an adapter built after it.
     */
    private String avatarUrl;
    /**
     * 38% of the screen width in pixels, fixed in the constructor. Voice rows add bubbleMaxWidth /
     * 60 pixels per second of audio on top of baseVoiceWidth, so a 60 second clip grows by exactly
     * this amount.
     */
    private int bubbleMaxWidth;
    /**
     * 24% of the screen width: the width a voice bubble has before any growth for its duration.
     */
    private int baseVoiceWidth;
    private com.my.wallet.util.SpUtils balance;
    private boolean tapEnabled = false;
    /**
     * Set through setSelectMode and consumed by bindFileMessage. The next received-file row whose
     * msgId equals msgID is forced to send state 2 and the flag is cleared, so it affects a single
     * bind only.
     */
    private boolean resendPending = false;
    /**
     * Set through setSingleSelect and consumed by bindSendFile. The first sent-file row bound
     * afterwards is forced to send state 1 in memory and the flag is cleared.
     */
    private boolean pendingSend = false;
    /**
     * Holds a message id for bindSendVideo. The sent-video row whose msgId equals it is switched
     * to send state 1 in memory, and the field is then reset to an empty string so later binds are
     * unaffected.
     */
    private String emptyText = "";
    /**
     * Wall-clock time of the first unread incoming message this adapter bound, or -1 before that.
     * Every assignment is guarded by a check for -1, so once set it keeps that value for the
     * adapter's life.
     */
    private long lastReadTime = -1;
    /**
     * msgID, progressValue and fileState record the arguments of the most recent update…Progress
     * call. bindSendFile and bindFileMessage compare a row's msgId with msgID, so a rebind, for
     * example after scrolling, keeps or hides that row's progress bar to match the last reported
     * state.
     */
    private String msgID;
    private String progressValue;
    private int fileState;
    /**
     * At least one integer digit and exactly two decimals: 3.14159 formats as "3.14" and 0.5 as
     * "0.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    /**
     * Shared by every outgoing row in send state 0. Each such bind loads a fresh animation from
     * update_loading_progressbar_anim into this field, so it refers only to the most recently
     * started spinner.
     */
    private Animation loadingAnimation2;
    /**
     * Rotation built by startLoadingAnimation for a received image's placeholder; replaced on
     * every call.
     */
    private RotateAnimation loadingAnimation;
    private ContentClickListener contentClickListener;
    private ResendListener resendListener;
    private LongClickListener longClickListener;
    private HeadClickListener headClickListener;
    private FileResendListener fileResendListener;
    private DeleteListener deleteListener;
    private ItemClickListener itemClickListener;
    private ActionCallback emptyListener;
    private CardClickListener cardClickListener;
    private SentFileResendListener sentFileResendListener;
    private FileCancelListener fileCancelListener;
    private VoicePlayListener voicePlayListener;
    private ReadReceiptListener imageListCallback;
    /**
     * Read by applyShowState: when true, the robot icon on own rows is visible, otherwise it is
     * gone. setShow changes it, and each row picks it up on its next bind.
     */
    private boolean isShow;

    private VerifyClickListener verifyClickListener;

    /**
     * Rows in display order. Every position handed to a listener indexes this list, and each bind
     * also reads the entry just before its own position to decide whether to show a time header.
     */
    private List<ImMessage> messages = new ArrayList<>();
    /**
     * Image URLs or local paths for the whole chat, supplied by setImageList. A tap on an image
     * searches this list for the tapped image so the pager can open at that index.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    public AdapterHandler handler;

    /**
     * Keeps only a WeakReference to the adapter, so messages still waiting in the queue do not
     * keep the adapter, and through it the Activity, reachable.
     */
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

    /**
     * The context must be an Activity: stopVoicePlayback casts it in order to find the playing
     * row's view by id. The display width is read once here, so bubble widths stay fixed for the
     * life of the adapter.
     */
    public ChatListViewAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide display gives bubbleMaxWidth 410 (410.4 truncated) and
        // baseVoiceWidth 259 (259.2 truncated).
        bubbleMaxWidth = (int) (dm.widthPixels * 0.38f);
        baseVoiceWidth = (int) (dm.widthPixels * 0.24f);
        handler = new AdapterHandler(this);
        // ChatHelper.getCurrentUser() is dereferenced directly, so a current user must exist when
        // the adapter is built.
        avatarUrl = ChatHelper.getCurrentUser().getHeadUrl();
    }

    public void setVerifyClickListener(VerifyClickListener listener){this.verifyClickListener= listener;}

    public void setContentClickListener(ContentClickListener listener){this.contentClickListener = listener;}

    public void setLongClickListener(LongClickListener listener){this.longClickListener = listener;}

    public void setHeadClickListener(HeadClickListener listener){this.headClickListener = listener;}

    public void setDeleteListener(DeleteListener listener){this.deleteListener = listener;}

    public void setEmptyListener(ActionCallback listener){this.emptyListener = listener;}

    public void setItemClickListener(ItemClickListener listener){this.itemClickListener = listener;}

    /**
     * Stores the same listener in both fileResendListener and fileResendListener2; the resend icon
     * on received-file rows calls the second field.
     */
    public void setFileResendListener(FileResendListener listener){this.fileResendListener = listener; this.fileResendListener2 = listener;}

    public void setCardClickListener(CardClickListener listener){this.cardClickListener = listener;}

    public void setResendListener(ResendListener listener){this.resendListener = listener;}

    public void setFileCancelListener(FileCancelListener listener){this.fileCancelListener = listener;}

    public void setSentFileResendListener(SentFileResendListener listener){this.sentFileResendListener = listener;}

    /**
     * Receives the list position when a finger lifts from, or a gesture is cancelled on, the image
     * of a read-and-delete row (types 36 and 37). Those rows do not use a click listener for this.
     */
    public interface DeleteListener {
        void onItemDelete(int position);
    }

    /**
     * actionId identifies the kind of bubble that was long-pressed and mostly equals the row's
     * view type: 2, 3, 4, 5, 15, 16, 19, 20, 21, 22, 25 to 28 and 36. Received plain text rows of
     * type 0 report 22 as well. popupView is an XPopup builder already anchored at the pressed
     * view, left to the host to finish and show.
     */
    public interface LongClickListener {
        void onItemLongClick(int position, int actionId, XPopup.Builder popupView);
    }

    /**
     * Has no methods; setEmptyListener only keeps the instance.
     */
    public interface ActionCallback {
    }

    /**
     * Called with the list position when the resend icon of a received-file row in send state 2 is
     * tapped.
     */
    public interface FileResendListener {
        void onFileResend(int position);
    }

    /**
     * actionType equals the tapped row's view type: 25 for a sent file, 26 for a received file
     * with no stored local path, 27 for a sent video and 28 for a received video.
     */
    public interface ItemClickListener {
        void onItemAction(int position, int actionType);
    }

    /**
     * type is 0 for a group card, where id is the group id, and 1 for a personal card, where id is
     * the contact id. dest is the message's destination id converted to a string.
     */
    public interface CardClickListener {
        void onCardClick(String id, int type, String dest, String name, String headUrl);
    }

    /**
     * Called with the list position when the failed-send icon of an own text, voice, image, video,
     * location, emoji or read-and-delete row is tapped in send state 2. Own text rows also call it
     * in state 3.
     */
    public interface ResendListener {
        void onResend(int position);
    }

    /**
     * content is the message's raw content string. which depends on the row that was tapped: 0
     * comes from types 6 and 45, 1 from types 7, 8 and 33, 2 from types 10 and 11, 3 from types 9,
     * 12 and 13, 4 from types 42 and 46, and 5 from types 41, 43 and 44. A bubble and its matching
     * tip therefore report the same code.
     */
    public interface ContentClickListener {
        void onContentClick(String content, int which);
    }

    /**
     * Called from the resend icon of a sent-file row in send state 2.
     */
    public interface SentFileResendListener {
        void onResend(int position);
    }

    /**
     * Called from the cancel icon that a sent-file row shows while it is in send state 0.
     */
    public interface FileCancelListener {
        void onCancel(int position);
    }

    /**
     * Told the row position just before VoicePlayer.play starts a clip, from both incoming and
     * outgoing voice rows; optional, since both callers check it for null.
     */
    public interface VoicePlayListener {
        void onVoicePlay(int position);
    }

    /**
     * Every caller passes the list position as the first argument and a side flag as the second: 0
     * for an avatar on a row from the other party, 1 for the user's own avatar. Type 41 exchange
     * rows also report 0.
     */
    public interface HeadClickListener {
        void onHeadClick(int type, int position);
    }

    /**
     * Fired from the clickable need_verification span on type 39 rows; optional.
     */
    public interface VerifyClickListener {
        void onVerifyClick();
    }

    /**
     * Both methods receive a one-element list holding the msgId of an incoming message that was
     * just marked read. onMessagesRead is used by received-file and type 37 rows, and
     * onReadReceipt by the other incoming rows. The list is cleared as soon as the call returns,
     * so a listener that needs the ids later must copy them.
     */
    public interface ReadReceiptListener {
        void onReadReceipt(List<String> msgIds);

        void onMessagesRead(List<String> msgIds);
    }

    /**
     * Holder for the one-line tip layout common_little_tips_item, shared by types 8, 11 to 14, 33
     * and 43 to 46. Although it extends RecyclerView.ViewHolder, it is used here only as a
     * ListView view tag.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public MessageViewHolder(View view) {
            super(view);
            chatTime = (TextView) view.findViewById(R.id.chatTime);
            textView = (TextView) view.findViewById(R.id.text);
            tvType = (TextView) view.findViewById(R.id.tvRedEnvelopes);
        }
    }

    /**
     * Holder for received images (type 2). thumbnailView is the spinning placeholder that the
     * Glide listener stops and hides once the image loads or fails.
     */
    public class ImageMessageHolder {
        public ImageView imageView;
        public ImageView thumbnailView;
        public TextView chat_time;
        public ImageView headicon;
        public ImageView messageImage;
        public ImageView stateImage;
    }

    /**
     * Holder for received files (type 26). fileTypeIcon is bound to the mysend_fail_img view and
     * serves as the resend icon. fileStatus carries the downloaded or not-downloaded label.
     */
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

        private ImageView stateIcon;
    }

    /**
     * Holder for sent files (type 25), and the type that both upload progress methods cast a
     * visible row's tag to. cancelIcon (mysend_fail_img) acts as the cancel or the resend button
     * depending on send state, and fileDetail holds the hidden read label.
     */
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

    /**
     * Updates the sent-file row at the given list position; fileSize already carries its "MB" unit.
     */
    public void updateUploadProgress(int progress, String percent, String msgID, int position, ListView listView, String fileName, String fileSize) {
        // Recorded before the row lookup, so that a later bindSendFile of this message shows the
        // same state even when the row is off screen now and returns early below.
        this.fileState = progress;
        this.msgID = msgID;
        this.progressValue = percent;
        // ListView children exist only for visible rows, so the list position is shifted by the
        // first visible position. A row that is off screen has no child and is not updated; the
        // tag of a visible row must be a FileToViewHolder.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        FileToViewHolder holder = (FileToViewHolder) row.getTag();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);
        // progress is a whole percentage. With progress 40 and fileSize "25MB", the label becomes
        // "10MB/25MB" (0.4 × 25 = 10, truncated to an int).
        float percentage = progress;
        double ratio = percentage / 100.0F;
        // fileSize must be a number once "MB" is removed, or parseDouble throws
        // NumberFormatException.
        double totalSize = Double.parseDouble(fileSize.replace("MB", ""));
        holder.fileSize.setText((int) (ratio * totalSize) + "MB/" + fileSize);
        holder.fileProgress.setProgress(percentage);
        holder.fileProgress.setVisibility(View.VISIBLE);
        // At 100 or more, the label falls back to the bare size and both the bar and the cancel
        // icon are hidden, which leaves the row looking like a finished send.
        if (progress >= 100) {
            holder.fileSize.setText(fileSize);
            holder.fileProgress.setVisibility(View.GONE);
            holder.cancelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the sent-file row using the textual percent; fileSize is a bare number of megabytes.
     */
    public void updateFileUploadProgress(int progress, String percent, String msgID, int position, ListView listView, String fileName, String fileSize) {
        // Same bookkeeping as updateUploadProgress, but the percentage comes from the percent
        // string and fileSize is a bare number, so "MB" is added in the label.
        this.fileState = progress;
        this.msgID = msgID;
        this.progressValue = percent;
        // The child is dereferenced directly here, so the row at position must be on screen when
        // this is called.
        FileToViewHolder holder = (FileToViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);
        // The percent text is parsed and truncated: "37.8" becomes 37, and with fileSize "25" the
        // label reads "9MB/25MB" (0.37 × 25 = 9.25).
        int done = (int) Double.parseDouble(percent);
        float percentage = done;
        double ratio = percentage / 100.0F;
        double totalSize = Double.parseDouble(fileSize.replace("MB", ""));
        holder.fileSize.setText((int) (ratio * totalSize) + "MB/" + fileSize + "MB");
        holder.fileProgress.setProgress(percentage);
        holder.fileProgress.setVisibility(View.VISIBLE);
        // Completion is judged on the parsed percent text, not on the progress argument.
        if (done >= 100) {
            holder.fileSize.setText(fileSize + "MB");
            holder.fileProgress.setVisibility(View.GONE);
            holder.cancelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the received-file row; a progress of 0 only shows the size.
     */
    public void updateDownloadProgress(int progress, String percent, String msgID, int position, ListView listView, String fileName, String fileSize) {
        // Same bookkeeping as the upload methods, for the received-file row; bindFileMessage reads
        // these fields on the next bind.
        this.fileState = progress;
        this.msgID = msgID;
        this.progressValue = percent;
        // Cast to FileMessageHolder, so position must be a visible received-file row.
        FileMessageHolder holder = (FileMessageHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);
        // With progress 0, only the size with "MB" is shown and the bar is hidden; the percent
        // string is not parsed in that case.
        if (progress == 0) {
            holder.fileSize.setText(fileSize + "MB");
            holder.fileProgress.setVisibility(View.GONE);
        } else {
            // Otherwise the label shows done/total as the upload methods do, and the status text
            // and resend icon are hidden while the bar is visible.
            int done = (int) Double.parseDouble(percent);
            float percentage = done;
            double ratio = percentage / 100.0F;
            double totalSize = Double.parseDouble(fileSize.replace("MB", ""));
            holder.fileSize.setText((int) (ratio * totalSize) + "MB/" + fileSize + "MB");
            holder.fileProgress.setProgress(percentage);
            holder.fileProgress.setVisibility(View.VISIBLE);
            holder.fileStatus.setVisibility(View.GONE);
            holder.fileTypeIcon.setVisibility(View.GONE);
            // On completion the row switches to the same downloaded look that bindFileMessage
            // gives a file whose isFilished flag is true: the downloaded text with the success
            // drawable at its end, 8 px apart.
            if (done >= 100) {
                holder.fileStatus.setVisibility(View.VISIBLE);
                holder.fileSize.setText(fileSize + "MB");
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileStatus.setText(context.getString(R.string.downloaded));
                holder.fileStatus.setCompoundDrawablePadding(8);
                holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.mipmap.ic_upload_success), null);
                holder.fileTypeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Arms resendPending for bindFileMessage.
     */
    public void setSelectMode(boolean enabled) {
        this.resendPending = enabled;
    }

    /**
     * Arms pendingSend for bindSendFile.
     */
    public void setSingleSelect(boolean enabled) {
        this.pendingSend = enabled;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    public void setVoicePlayListener(VoicePlayListener listener) {
        this.voicePlayListener = listener;
    }

    /**
     * Takes effect only as rows are rebound; nothing here calls notifyDataSetChanged.
     */
    public void setShow(boolean s) {
        this.isShow = s;
    }

    /**
     * Keeps the caller's list object, so later changes made by the caller show up after the next
     * notifyDataSetChanged without another call here.
     */
    public void setMessages(List<ImMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

 /**
  * Replaces the list that image taps search. No refresh is needed, because the list is read only
  * at tap time.
  */
 public void setImageList(ArrayList<String> images){
        imageList = images;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The message's stored type is used directly as the view type, so every value must lie in
        // 0 to 299 to fit getViewTypeCount. ListView relies on it to hand back only a convertView
        // of the same type.
        return messages.get(position).getType();
    }

    /**
     * List position of the voice row whose animation is running, or -1. The same number is set as
     * the view id of that row's animation view, which is how stopVoicePlayback finds it again.
     */
    private int playingPosition = -1;
    /**
     * Positions stored as decimal strings, such as "12". bindSentVoiceMessage shows a listed row's
     * bottomDivider when its holder has one.
     */
    public List<String> playedPositions = new ArrayList<>();

    /**
     * When false, both image binders skip loading the picture and wiring the image taps; avatar,
     * time header, send state and read handling still run.
     */
    public boolean showImages = true;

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
     * Holder for layout_isdelete_item, used by type 39; only tvWithdraw is written.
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
     * Holder for layout_withdraw_item, a single text line used by type 68, by the call and notice
     * types 17, 18, 38, 40 and 100 to 107, and by any type without its own case.
     */
    static class CallViewHolder {
        @BindView(R.id.tv_withdraw)
        TextView tvWithdraw;

        CallViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ButterKnife holder for received emoji messages (type 20).
     */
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

    /**
     * ButterKnife holder for own emoji messages (type 19). mysendFailImg shows the spinner or the
     * resend icon, and tvRead is the hidden read label.
     */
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

    /**
     * ButterKnife holder for received locations (type 16); tvAddr shows the address and
     * imageMessage the map picture.
     */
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

    /**
     * ButterKnife holder for own locations (type 15).
     */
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

    /**
     * ButterKnife holder for received read-and-delete images (type 37).
     */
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

    /**
     * ButterKnife holder for own read-and-delete images (type 36); imageGroup is bound to the
     * image_grop container.
     */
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
     * ButterKnife holder for received transfers (type 10).
     */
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

    /**
     * Holder for system notices (type 69), filled by hand in getView.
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
     * Holder for own transfers (type 9), filled by hand in getView.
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
     * Every case follows one pattern: with no convertView, inflate the layout with a null parent,
     * create the holder and attach it with setTag; otherwise take the holder back from
     * convertView's tag. The bind method then fills it. Inflating with a null parent is why
     * InflateParams is suppressed, and it means the layout root's own layout parameters are not
     * applied.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be valid in the current list, and the bind methods also read the entry
        // before it for the time header.
        ImMessage message = messages.get(position);
        View view = null;

        switch (getItemViewType(position)) {
            case 0: { //接收文字
                MsgViewHolder msgViewHolder;
                // The ButterKnife holder binds its fields in its constructor, so only inflation
                // and setTag are needed here.
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_msgfrom_list_item, null);
                    msgViewHolder = new MsgViewHolder(view);
                    view.setTag(msgViewHolder);
                } else {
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
                // The placeholder spin restarts on every bind, before the Glide request whose
                // listener stops it, so a recycled row spins again until its new image is ready or
                // fails.
                bindImageMessage(imageMessageHolder, message, position);

                break;
            }
            case 3: {    //发送图片

                // Own image row (type 3).
                ImageToViewHolder imageToViewHolder;
                if(convertView == null) {

                    imageToViewHolder = new ImageToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_imageto_list_item, null);
                    imageToViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    imageToViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    imageToViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    // imageBubble is the image_grop container that bindSentImageMessage shows when
                    // images are enabled.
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

                // Received voice row (type 4).
                FromuserRichTextViewHolder holder;
                if(convertView == null) {
                    holder = new FromuserRichTextViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_voicefrom_list_item, null);
                    holder.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    holder.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    holder.leftContainer = (LinearLayout) view.findViewById(R.id.voice_group);
                    holder.contentText = (TextView) view.findViewById(R.id.voice_time);
                    // dividerView is the receiver_voice_unread dot and bottomDivider the animated
                    // speaker view, whose id the binder replaces with the row position.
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
                // Own voice row (type 5). It uses ReceivedVoiceHolder, whose topDivider holds the
                // animated speaker view that takes the row position as its id.
                ReceivedVoiceHolder voiceToViewHolder;
                if(convertView == null) {
                    voiceToViewHolder = new ReceivedVoiceHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_voiceto_list_item, null);
                    voiceToViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    voiceToViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    voiceToViewHolder.leftContainer = (LinearLayout) view.findViewById(R.id.voice_group);
                    voiceToViewHolder.durationText = (TextView) view.findViewById(R.id.voice_time);
                    voiceToViewHolder.rightContainer = (LinearLayout) view.findViewById(R.id.voice_image);
                    voiceToViewHolder.topDivider = view.findViewById(R.id.id_recorder_anim);
                    voiceToViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    voiceToViewHolder.readStatus = (TextView) view.findViewById(R.id.tv_read);
                    voiceToViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(voiceToViewHolder);
                } else {
                    voiceToViewHolder = (ReceivedVoiceHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentVoiceMessage(voiceToViewHolder, message, position);

                break;
            }
            case 6: {    //接收红包
                // Received red packet row (type 6), sharing CardMessageHolder with the card,
                // trade-share and order rows.
                CardMessageHolder redPacketReceiver;
                if(convertView == null) {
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

                // Own red packet row (type 7); bubbleLayout gets the status background.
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

                // Tip types share common_little_tips_item and MessageViewHolder. Because each type
                // is its own view type, a recycled tip view is bound again only by the same bind
                // method.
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
                // Own transfer row (type 9).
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

                // Received transfer row (type 10), bound by ButterKnife.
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

                bindTransferReceive(transferTipViewHolder, message, position);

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

                bindOtherTransferReceive(moneyReceivedViewHolder, message, position);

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

                // Own location row (type 15).
                TouserLocationViewHolder locationViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_locationto_list_item, null);
                    locationViewHolder = new TouserLocationViewHolder(view);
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

                // Received location row (type 16).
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
                // Own emoji row (type 19).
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
                // Received emoji row (type 20).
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
                // Own text row (type 21); readStatus is the tv_read label.
                EmojiTextToViewHolder emojiTextToViewHolder;
                if(convertView == null) {
                    emojiTextToViewHolder = new EmojiTextToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_emojitextto_list_item, null);
                    emojiTextToViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    emojiTextToViewHolder.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    emojiTextToViewHolder.content = (TextView) view.findViewById(R.id.mycontent);
                    emojiTextToViewHolder.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    emojiTextToViewHolder.readStatus = (TextView) view.findViewById(R.id.tv_read);
                    emojiTextToViewHolder.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(emojiTextToViewHolder);
                } else {
                    emojiTextToViewHolder = (EmojiTextToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentTextMessage(emojiTextToViewHolder, message, position);

                break;
            }
            case 22: {    //接收表情文字
                // Received text with emoji (type 22), bound like type 0 but with a hand-filled
                // holder.
                EmojiMessageHolder emojiTextFromViewHolder;
                if(convertView == null) {
                    emojiTextFromViewHolder = new EmojiMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_emojitextfrom_list_item, null);
                    emojiTextFromViewHolder.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    emojiTextFromViewHolder.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    emojiTextFromViewHolder.bqmmMessageText = (TextView) view.findViewById(R.id.content);
                    view.setTag(emojiTextFromViewHolder);
                } else {
                    emojiTextFromViewHolder = (EmojiMessageHolder) convertView.getTag();
                    view = convertView;
                }

                bindEmojiMessage(emojiTextFromViewHolder, message, position);

                break;
            }
            case 25: { //发送文件

                // Own file row (type 25). The upload progress methods expect exactly this holder
                // type on the visible row.
                FileToViewHolder fileSend;
                if(convertView == null ) {
                    fileSend = new FileToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_fileto_list_item, null);
                    fileSend.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    fileSend.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    fileSend.actionLayout = (RelativeLayout) view.findViewById(R.id.image_group);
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
                // Received file row (type 26). updateDownloadProgress expects this holder type on
                // the visible row.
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
                    // fileTypeIcon takes the mysend_fail_img view, which bindFileMessage uses as
                    // the resend icon.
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
                // Own video row (type 27).
                SendVideoViewHolder videoSend;
                if(convertView == null) {
                    videoSend = new SendVideoViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_vedioto_list_item, null);
                    videoSend.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    videoSend.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    videoSend.container = (RelativeLayout) view.findViewById(R.id.image_group);
                    videoSend.imageIcon = (ImageView) view.findViewById(R.id.image_message);
                    videoSend.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    videoSend.readStatusText = (TextView) view.findViewById(R.id.tv_read);
                    videoSend.durationText = (TextView) view.findViewById(R.id.tv_videotime);
                    videoSend.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(videoSend);
                } else {
                    videoSend = (SendVideoViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSendVideo(videoSend, message, position);

                break;
            }
            case 28: { //接收视频
                // Received video row (type 28): bubbleImage holds the thumbnail and captionText
                // the duration.
                AvatarMessageHolder videoReceiver;
                if(convertView == null) {
                    videoReceiver = new AvatarMessageHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_vediofrom_list_item, null);
                    videoReceiver.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    videoReceiver.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    videoReceiver.bubbleImage = (ImageView) view.findViewById(R.id.image_message);
                    videoReceiver.captionText = (TextView) view.findViewById(R.id.tv_videotime);
                    view.setTag(videoReceiver);
                } else {
                    videoReceiver = (AvatarMessageHolder) convertView.getTag();
                    view = convertView;
                }

                bindReceiveVideo(videoReceiver, message, position);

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

                // Own read-and-delete row (type 36).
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

                // Received read-and-delete row (type 37).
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
                // This case and the two below start from convertView. If binding throws, the
                // recycled view is returned as it is, or null when there was none and inflation
                // itself failed.
                try {
                    DeleteViewHolder sysTipsViewHolder;
                    if(convertView != null) {
                        sysTipsViewHolder = (DeleteViewHolder) convertView.getTag();
                    } else {
                        view = mLayoutInflater.inflate(R.layout.layout_isdelete_item, null);
                        sysTipsViewHolder = new DeleteViewHolder(view);
                        view.setTag(sysTipsViewHolder);
                    }

                    bindVerifyFriendTip(sysTipsViewHolder, message);
                } catch (Exception e) {
                    // The failure is only logged at info level with the message's messageType and
                    // type.
                    Log.i("info", "e===" + message.getMessageType() + "+++" + message.getType());
                }

                break;
            }
            case 41: {    //发送互换
                // Own exchange row (type 41).
                MutualExchangeToViewHolder exchangeSent;
                if(convertView == null) {
                    exchangeSent = new MutualExchangeToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_mutualexchangeto_list_item, null);
                    exchangeSent.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    exchangeSent.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    exchangeSent.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    exchangeSent.statusText = (TextView) view.findViewById(R.id.txt_money);
                    // statusText is bound to txt_money and shows the exchange result;
                    // contentLayout (relative_redpacket) takes the tap, while relative_transfer
                    // gets the status background.
                    exchangeSent.contentLayout = (LinearLayout) view.findViewById(R.id.relative_redpacket);
                    exchangeSent.relative_transfer = (RelativeLayout) view.findViewById(R.id.relative_transfer);
                    exchangeSent.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(exchangeSent);
                } else {
                    exchangeSent = (MutualExchangeToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindRedPacket(exchangeSent, message, position);

                break;
            }
            case 42: {    //接收互换
                // Received exchange row (type 42); contentText is bound to txt_money and shows the
                // result.
                MutualExchangeFromViewHolder exchangeReceiver;
                if(convertView == null) {
                    exchangeReceiver = new MutualExchangeFromViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_mutualexchangefrom_list_item, null);
                    exchangeReceiver.headicon = (ImageView) view.findViewById(R.id.tb_other_user_icon);
                    exchangeReceiver.chat_time = (TextView) view.findViewById(R.id.chat_time);
                    exchangeReceiver.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    exchangeReceiver.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    exchangeReceiver.contentText = (TextView) view.findViewById(R.id.txt_money);
                    exchangeReceiver.redPacketLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    view.setTag(exchangeReceiver);
                } else {
                    exchangeReceiver = (MutualExchangeFromViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindTimeRedPacket(exchangeReceiver, message, position);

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

                bindOtherContractReceive(receivedRedPacketTipViewHolder, message, position);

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
                // Own card row (type 62), using RedPacketToViewHolder.
                RedPacketToViewHolder sendItem;
                if(convertView == null) {
                    sendItem = new RedPacketToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_send_list_item, null);
                    sendItem.headicon = (ImageView) view.findViewById(R.id.tb_my_user_icon);
                    sendItem.chat_time = (TextView) view.findViewById(R.id.mychat_time);
                    sendItem.sendFailImg = (ImageView) view.findViewById(R.id.mysend_fail_img);
                    sendItem.beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
                    sendItem.bubbleLayout = (RelativeLayout) view.findViewById(R.id.relative_redpacket);
                    sendItem.cardTitle = (TextView) view.findViewById(R.id.tv_redpackage_status);
                    // statusIcon (image_hb) shows the card's avatar in bindSentCardMessage.
                    sendItem.statusIcon = (ImageView) view.findViewById(R.id.image_hb);
                    sendItem.buttom = (TextView) view.findViewById(R.id.buttom);
                    sendItem.robot = (ImageView) view.findViewById(R.id.iv_root);
                    view.setTag(sendItem);
                } else {
                    sendItem = (RedPacketToViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindSentCardMessage(sendItem, message, position);

                break;
            }
            case 63: { //接收
                // Received card row (type 63).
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

                bindReceivedCardMessage(receiveItem, message, position);

                break;
            }
            case 64: {//C2C发送
                // Own trade-share row (type 64).
                RedPacketToViewHolder c2cSent;
                if(convertView == null) {
                    c2cSent = new RedPacketToViewHolder();
                    view = mLayoutInflater.inflate(R.layout.layout_c2c_send_list_item, null);
                    c2cSent.headicon = view.findViewById(R.id.tb_my_user_icon);
                    c2cSent.chat_time = view.findViewById(R.id.mychat_time);
                    c2cSent.sendFailImg = view.findViewById(R.id.mysend_fail_img);
                    c2cSent.beizhu = view.findViewById(R.id.txt_beizhu);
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

                bindFromuserTradeCard(c2cReceiver, message, position);

                break;
            }
            case 66: {//C2C我发出的订单

                // Own order row (type 66). amountText takes tv_amount and cardStatus takes
                // tv_amount_name.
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
                    orderSent.amountText = view.findViewById(R.id.tv_amount);
                    orderSent.cardStatus = view.findViewById(R.id.tv_amount_name);
                    view.setTag(orderSent);
                } else {
                    orderSent = (RedPacketToViewHolder) convertView.getTag();
                    view = convertView;
                }
                bindRobotOrder(orderSent, message, position);
                break;
            }
            case 67: {//C2C接收的订单
                // Received order row (type 67).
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
                    // Same tv_amount id as case 66, stored in amountText there too.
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
            case 68: { //撤回提示
                // Type 68 shows a cancel notice title.
                CallViewHolder receiverEntrusViewHolder;
                if(convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.layout_withdraw_item, null);
                    receiverEntrusViewHolder = new CallViewHolder(view);
                    view.setTag(receiverEntrusViewHolder);
                } else {
                    receiverEntrusViewHolder = (CallViewHolder) convertView.getTag();
                    view = convertView;
                }

                bindCancelMessage(receiverEntrusViewHolder, message, position);
                break;
            }
            case 69: { //接收系统消息
                // System notice row (type 69).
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
            // These types share the withdraw layout; bindCallStatus chooses the text from the type
            // and the message content.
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
                try {
                    CallViewHolder withdrawViewHolder;
                    if(convertView != null) {
                        withdrawViewHolder = (CallViewHolder) convertView.getTag();
                    } else {
                        view = mLayoutInflater.inflate(R.layout.layout_withdraw_item, null);
                        withdrawViewHolder = new CallViewHolder(view);
                        view.setTag(withdrawViewHolder);
                    }
                    bindCallStatus(withdrawViewHolder, message, position);
                } catch (Exception e) {
                    Log.i("info", "e===" + message.getMessageType() + "+++" + message.getType());
                }
                break;
            }
            // Any type without a case of its own shows str_no_type_message_content. Each such
            // value still counts as a separate view type for recycling.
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
                    bindNoTypeMessage(otherViewHolder, message);
                } catch (Exception e) {
                    Log.i("info", "e===" + message.getMessageType() + "+++" + message.getType());
                }
                break;
            }
        }

        return view;
    }
    /**
     * Set by setReadReceiptListener. Incoming rows call it during binding without a null check, so
     * it must be set before the first unread incoming message is displayed.
     */
    private ReadReceiptListener readReceiptListener;

    /**
     * Shared holder for own red packets (7), cards (62), trade shares (64) and orders (66). Each
     * case fills only the fields its layout has, and each binder reads only those.
     */
    public class RedPacketToViewHolder {
        public TextView cardDetail;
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

    /**
     * Holder for received videos (type 28).
     */
    public class AvatarMessageHolder {
        public ImageView imageMessage;
        public TextView videoTime;
        private TextView captionText;
        private ImageView bubbleImage;
        private ImageView headicon;
        private TextView chat_time;
    }

    /**
     * Holder for received voice (type 4).
     */
    public class FromuserRichTextViewHolder {
        public TextView contentText;
        public View dividerView;
        public View bottomDivider;
        public ImageView headicon;
        public LinearLayout leftContainer;
        public LinearLayout rightContainer;
        public TextView chat_time;
    }

    /**
     * Holder for received text with emoji (type 22).
     */
    public class EmojiMessageHolder {
        public TextView bqmmMessageText;
        public ImageView headicon;
        public TextView chat_time;
    }

    /**
     * Spins the view about its centre, one full turn every 2000 ms with a linear interpolator,
     * repeating until clearAnimation is called.
     */
    private void startLoadingAnimation(ImageView view) {
        loadingAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setDuration(2000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setFillAfter(true);
        // A 10 ms start offset delays the first frame after startAnimation.
        loadingAnimation.setStartOffset(10);
        view.startAnimation(loadingAnimation);
    }

    /**
     * Tip for type 46. The text is you_receive formatted with the sender name passed through
     * StringUtils2.truncate with a limit of 10, and the tvType label becomes tappable with which =
     * 4.
     */
    private void bindContractReceive(MessageViewHolder holder, final ImMessage message, int position) {
        // Gson parses content before anything is shown, so malformed JSON throws out of getView,
        // which has no catch for this type.
        ContractContent contractContent = new Gson().fromJson(message.getContent(),ContractContent.class);

        String title = message.getFromname();

        // Tip rows never show a time header.
        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.you_receive, StringUtils2.truncate(title,10)));
        holder.tvType.setText(context.getString(R.string.mutual_exchange));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onContentClick(message.getContent(), 4);
            }
        });
    }

    /**
     * Tip for type 43: other_receive with the truncated sender name, reporting which = 5 from the
     * tvType label.
     */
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
                contentClickListener.onContentClick(message.getContent(), 5);
            }
        });
    }

    /**
     * Tip for type 44. Here the main text takes the tap rather than tvType, and reports which = 5.
     */
    private void bindContractSettled(MessageViewHolder holder, final ImMessage message, int position) {
        ContractContent contractContent = new Gson().fromJson(message.getContent(),ContractContent.class);

        holder.chatTime.setVisibility(View.GONE);

        holder.textView.setText(context.getString(R.string.mutual_exchange));
        // Colours are set on every bind of this type. Tip types that do not set colours are
        // separate view types, so their recycled views never receive these.
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.money_already_back));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onContentClick(message.getContent(), 5);
            }
        });
    }

    /**
     * Tip for type 45: you_receive with the truncated sender name; the red_package label reports
     * which = 0.
     */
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
                contentClickListener.onContentClick(message.getContent(), 0);
            }
        });
    }

    /**
     * Tip for type 8: other_receive with the truncated sender name; the label reports which = 1.
     */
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
                contentClickListener.onContentClick(message.getContent(), 1);
            }
        });
    }

    /**
     * Tip for type 14. A tap on the main text opens RedEnvelopesDialog instead of calling
     * contentClickListener.
     */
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
                RedEnvelopesDialog redPacketDialog = new RedEnvelopesDialog(context);
                redPacketDialog.show();
                // The dialog is shown first and then handed the red packet id parsed from the
                // message content at bind time.
                redPacketDialog.loadEnvelope(redPacket.getRedPacketId());
            }
        });
    }

    /**
     * Tip for type 33: red_envelopes_finished text, with the red_package label reporting which =
     * 1.
     */
    private void bindRedPacketFinished(MessageViewHolder holder, final ImMessage  message, int position) {
        RedPacketContent redPacketContent = new Gson().fromJson(message.getContent(),RedPacketContent.class);

        holder.chatTime.setVisibility(View.GONE);
        holder.textView.setText(context.getString(R.string.red_envelopes_finished));
        holder.tvType.setText(context.getString(R.string.red_package));
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onContentClick(message.getContent(), 1);
            }
        });
    }

    /**
     * Tip for type 13: the main text reads chat_bottom_tran, tvType reads money_already_back, and
     * a tap on the main text reports which = 3.
     */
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
                contentClickListener.onContentClick(message.getContent(), 3);
            }
        });
    }

    /**
     * Tip for type 11: you_receive with the truncated sender name; the label reports which = 2.
     */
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
                contentClickListener.onContentClick(message.getContent(), 2);
            }
        });
    }

    /**
     * Tip for type 12: other_receive with the truncated sender name; the label reports which = 3.
     */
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
                contentClickListener.onContentClick(message.getContent(), 3);
            }
        });
    }

    /**
     * Received plain text (type 0). It loads the sender's avatar from the message, sets the time
     * header, wires the avatar and long-press, renders the text, and, when the message is unread,
     * marks it read and reports it.
     */
    private void bindTextMessage(MsgViewHolder holder, final ImMessage message, int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 0));
        // For position 0 the message is compared with itself, so formatSendTime returns null.
        // showChatTime still shows the header, because it shows row 0 unconditionally.
        String chatTime = formatSendTime("" + message.getSendTime(), "" + messages.get(position == 0 ? 0 : position - 1).getSendTime());
        showChatTime(position, chatTime, holder.chatTime, message.getSendTime());
        // A new popup builder is created on every bind and captured by the long-press lambda, so
        // it is always anchored at the view this row currently uses.
        final XPopup.Builder popup = createImagePopup(holder.bqmmMessageText);

        holder.bqmmMessageText.setOnLongClickListener(v -> {
            // Received text long-presses report 22, the same id type 22 rows use.
            longClickListener.onItemLongClick(position, 22, popup);
            return true;
        });

        setMessageText(holder.bqmmMessageText, message);

        // 接收到消息后发送已读回执
        if (!message.isRead()) {
            // The stored row is fetched by id, updated and saved, and the in-memory item is
            // updated too. With read set on both, the next bind of this row skips the block and
            // does not report again.
            ImMessage msg = ImMessage.findById(ImMessage.class, message.getId());
            if (msg != null) {
                msg.setRead(true);
                msg.save();
            }
            message.setRead(true);
            if (lastReadTime == -1) lastReadTime = System.currentTimeMillis();
            List<String> messageIds = new ArrayList<>();
            messageIds.add(message.getMsgId());
            // Each unread message produces its own one-element report; the adapter does no
            // batching.
            readReceiptListener.onReadReceipt(messageIds);
            messageIds.clear();
        }
    }

    /**
     * Builds the type 39 tip: str_verify_friend_not_online formatted with a subject, then a space
     * and need_verification. SpanUtils.buildClickSpan makes the need_verification part tappable.
     */
    private void bindVerifyFriendTip(DeleteViewHolder holder, ImMessage message) {
        String tipText;
        // App.callPeerName is compared with the locale tags zh_CN, zh_HK and zh_TW; for those, a
        // fixed Chinese word takes the place of the sender's name.
        if ("zh_CN".equals(App.callPeerName) || "zh_HK".equals(App.callPeerName) || "zh_TW".equals(App.callPeerName)) {
            tipText = context.getString(R.string.str_verify_friend_not_online, "您") + " " + context.getString(R.string.need_verification);
        } else {
            tipText = context.getString(R.string.str_verify_friend_not_online, message.getFromname()) + " " + context.getString(R.string.need_verification);
        }
        SpannableString spannableString = SpanUtils.buildClickSpan(tipText, context.getString(R.string.need_verification), view -> onVerifyClicked(view));
        // A link movement method is set so that the clickable span receives taps; a TextView
        // without one does not dispatch ClickableSpan clicks.
        holder.tvWithdraw.setMovementMethod(ClickableLinkMovement.getInstance());
        holder.tvWithdraw.setText(spannableString);
    }

    /**
     * The view argument is ignored, and the listener is optional.
     */
    private void onVerifyClicked(View view) {
        if (this.verifyClickListener != null) {
            this.verifyClickListener.onVerifyClick();
        }
    }

    private void bindNoTypeMessage(CallViewHolder holder, ImMessage message) {
        holder.tvWithdraw.setText(context.getString(R.string.str_no_type_message_content));
    }

    /**
     * Type 68 shows only the title of the C2CCancelEntity parsed from the content.
     */
    private void bindCancelMessage(CallViewHolder holder, ImMessage message, int position) {
        C2CCancelEntity cancelEntity = new Gson().fromJson(message.getContent(), C2CCancelEntity.class);
        holder.tvWithdraw.setText(cancelEntity.getTitle());
    }

    /**
     * Holder for received exchanges (type 42).
     */
    public class MutualExchangeFromViewHolder {
        public TextView moneyText;
        private TextView contentText;
        private TextView chat_time;
        private TextView tv_time;
        private TextView beizhu;
        private ImageView headicon;
        private RelativeLayout redPacketLayout;
    }

    /**
     * Shared holder for received red packets (6), cards (63), trade shares (65) and orders (67).
     */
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
    /**
     * Maps each type to a string. For types 100 to 107, content "1", "0" or "2" chooses the
     * variant, and type 106 also accepts "3". Any other content hides the line.
     */
    private void bindCallStatus(CallViewHolder holder, ImMessage message, int position) {
        switch (message.getType()) {
            case 17:
                holder.tvWithdraw.setText(context.getResources().getString(R.string.uwithdrawamsg));
                break;
            case 18:
                // The sender name is wrapped in double quotes before withdrawamsg: a sender name X
                // gives "X" followed by that string.
                holder.tvWithdraw.setText("\"" + message.getFromname() + "\"" + context.getResources().getString(R.string.withdrawamsg));
                break;
            case 38:
                holder.tvWithdraw.setText(context.getString(R.string.the_message_was_sent_but_rejected));
                break;
            case 40:
                holder.tvWithdraw.setText(context.getString(R.string.you_are_invited_join_group));
                break;
            case 100:
                // getContent() must not be null here; a null throws NullPointerException, which
                // getView's catch for these types logs.
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_initiated_video_call_req));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_cancelled_video_call_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_up_on_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 101:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_initiated_video_call_req));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_cancelled_video_call_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 102:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_received_video_call));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_refused_video_call));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 103:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_received_video_call));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_refused_video_call));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_video_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;

            case 104:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_initiated_voice_call_req));
                } else if (message.getContent().equals("0")) {
                    //取消语音通话邀请
                    holder.tvWithdraw.setText(context.getString(R.string.you_cancelled_voice_call_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_up_your_voice_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 105:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_initiated_voice_req));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_cancelled_the_voice_req));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_on_voice_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            case 107:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_have_voice_call));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.you_refused_voice_call));
                } else if (message.getContent().equals("2")) {
                    //结束语音通话
                    holder.tvWithdraw.setText(context.getString(R.string.you_hung_up_your_voice_call));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            // Type 106 is the only type with a fourth state, "3", which selects
            // other_party_is_on_the_phone.
            case 106:
                if (message.getContent().equals("1")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_accepts_voice_calls));
                } else if (message.getContent().equals("0")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_refused_voice_call));
                } else if (message.getContent().equals("2")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_hung_up_on_the_voice_call));
                } else if (message.getContent().equals("3")) {
                    holder.tvWithdraw.setText(context.getString(R.string.other_party_is_on_the_phone));
                } else {
                    holder.tvWithdraw.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Accepts a null view and then does nothing.
     */
    private void applyShowState(ImageView imageView) {
        if (imageView != null) {
            if (isShow) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Received text with emoji (type 22). It takes the same steps as bindTextMessage, except that
     * the text is set before the long-press is wired; long-presses report 22.
     */
    private void bindEmojiMessage(EmojiMessageHolder holder, ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position, formatSendTime("" + message.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        setMessageText(holder.bqmmMessageText,  message);
        final XPopup.Builder popup = createImagePopup(holder.bqmmMessageText);
        holder.bqmmMessageText.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 22, popup);

                return true;
            }
        });
        if (!message.isRead()) {
            ImMessage queryInfo = ImMessage.findById(ImMessage.class, message.getId());
            if (queryInfo != null) {
                queryInfo.setRead(true);
                queryInfo.save();
            }
            message.setRead(true);
            if (lastReadTime == -1L) {
                lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readStartTime = lastReadTime;
            List<String> readContacts = new ArrayList();
            readContacts.add(message.getMsgId());
            readReceiptListener.onReadReceipt(readContacts);
            readContacts.clear();
        }
    }

    /**
     * Received image (type 2). It loads the avatar, sets the time header and marks the message
     * read with onReadReceipt; then, if showImages is on, it loads the picture and wires the pager
     * tap and the long-press.
     */
    private void bindImageMessage(final ImageMessageHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position,formatSendTime("" + message.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        if (!message.isRead()) {
            ImMessage queryInfo = ImMessage.findById(ImMessage.class, message.getId());
            if (queryInfo != null) {
                queryInfo.setRead(true);
                queryInfo.save();
            }
            message.setRead(true);
            if (lastReadTime == -1L) {
                lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readStartTime = lastReadTime;
            List<String> readContacts = new ArrayList();
            readContacts.add(message.getMsgId());
            readReceiptListener.onReadReceipt(readContacts);
            readContacts.clear();
        }
        if (showImages) {
            if (message.getFilePath() != null) {
                String path = message.getFilePath();
            }
            if (message.getContent() != null) {
                String fileUrl = message.getContent();
            }
            if (message.getImageIconUrl() != null) {
                String headUrl = message.getImageIconUrl();
            }
            holder.imageView.setVisibility(View.VISIBLE);
            // GIF URLs take the first branch. Both branches request a 110 × 130 dp image,
            // centre-cropped and then masked with bg_gray_chat, with no placeholder.
            if (message.getContent().contains(".gif")) {
                int with = DensityUtils2.dp2px(context, 110F);
                int hight = DensityUtils2.dp2px(context, 130F);
                Glide.with(context).load(message.getContent())
                        .apply(new RequestOptions().placeholder(null)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(with, hight)
                                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_gray_chat))))
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide still deliver the result to the
                            // ImageView; the listener only stops and hides the placeholder
                            // spinner.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.imageView);

            } else {
                int with = DensityUtils2.dp2px(context, 110F);
                int hight = DensityUtils2.dp2px(context, 130F);
                Glide.with(context).load(message.getContent()).apply(new RequestOptions().placeholder(null).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(with, hight)
                        .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_gray_chat))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                holder.thumbnailView.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.imageView);

            }
            // Voice animation is reset first. The pager then opens at the index where imageList
            // holds this message's content URL; if the URL is not in the list, nothing opens.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    stopVoicePlayback();
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    for (int i = 0; i < imageList.size(); i++) {
                        if (message.getContent().equals(imageList.get(i))) {
                            // Received images use launchWithFeed, which also takes the sender id
                            // and msgId; own images use launch.
                            ImagePagerActivity.launchWithFeed(context, imageList, i, imageSize, 0, message.getFromid() + "", message.getMsgId());
                            return;
                        }
                    }
                }
            });
            final XPopup.Builder popup = createImagePopup(holder.imageView);
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // Long-press id 2 for received images.
                    longClickListener.onItemLongClick(position, 2, popup);

                    return true;
                }
            });
        }
    }

    /**
     * Received voice (type 4). Unlike other incoming rows, this one is marked read and reported
     * only when first played, not when bound.
     */
    private void bindVoiceMessage(final FromuserRichTextViewHolder holder, final ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position,  formatSendTime("" + message.getSendTime(), messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.leftContainer.setVisibility(View.VISIBLE);
        // The unread dot follows the read flag, which for voice rows changes only on tap.
        if (message.isRead()) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The animation view takes the position as its id so stopVoicePlayback can find it through
        // Activity.findViewById. The id changes whenever the view is recycled for another
        // position.
        holder.bottomDivider.setId(position);
        // A row rebound while its clip plays restarts the frame animation, so scrolling away and
        // back keeps it animating.
        if (position == playingPosition) {
            holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
            holder.bottomDivider.setBackgroundResource(R.drawable.voice_play_receiver);
            ((AnimationDrawable) holder.bottomDivider.getBackground()).start();
        } else {
            holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
        }
        holder.leftContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!message.isRead()) {
                    if (lastReadTime == -1L) {
                        lastReadTime = System.currentTimeMillis();
                    }
                    System.currentTimeMillis();
                    long readStartTime = lastReadTime;
                    List<String> readContacts = new ArrayList();
                    readContacts.add(message.getMsgId());
                    ImMessage queryInfo = ImMessage.findById(ImMessage.class, message.getId());
                    if (queryInfo != null) {
                        queryInfo.setRead(true);
                        queryInfo.save();
                    }
                    readReceiptListener.onReadReceipt(readContacts);
                    message.setRead(true);
                    readContacts.clear();
                }
                if (holder.dividerView != null) {
                    holder.dividerView.setVisibility(View.INVISIBLE);
                }
                holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                // stopVoicePlayback resets the previously playing row's icon and clears
                // playingPosition before this row takes over. A tap on the row already playing
                // restarts it rather than stopping it.
                stopVoicePlayback();
                playingPosition = holder.bottomDivider.getId();
                holder.bottomDivider.setBackgroundResource(R.drawable.voice_play_receiver);
                ((AnimationDrawable) holder.bottomDivider.getBackground()).start();
                // A null local path becomes an empty string, so the File and equals checks that
                // follow never see null.
                String text = message.getUserVoicePath() == null ? "" : message.getUserVoicePath();

                File file = new File(text);
                //文件不存在、文件路径为空则使用网络URL
                if (text.equals("") || FileUtils.isFileExists(file) == false) {
                    text = message.getUserVoiceUrl() == null ? "" : message.getUserVoiceUrl();
                }
                // The host is told before playback starts.
                if (voicePlayListener != null) {
                    voicePlayListener.onVoicePlay(position);
                }

                // When playback completes, playingPosition returns to -1 and this holder's speaker
                // shows its static frame.
                VoicePlayer.play(context, text, new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playingPosition = -1;
                        holder.bottomDivider.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);

                    }
                },3);
            }
        });
        // Long-press id 4 for received voice.
        final XPopup.Builder popup = createImagePopup(holder.leftContainer);
        holder.leftContainer.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 4, popup);

                return true;
            }
        });
        // The seconds label rounds to one decimal half-up (rounding mode 4) and then truncates:
        // 12.96 becomes 13.0 and shows 13", while 12.94 becomes 12.9 and shows 12".
        float f = message.getUserVoiceTime();
        BigDecimal b = new BigDecimal((double) f);
        float f1 = b.setScale(1, 4).floatValue();
        holder.contentText.setText(((int) f1) + "\"");
        ViewGroup.LayoutParams lp = holder.rightContainer.getLayoutParams();
        // Width grows linearly with duration. With the 1080 px figures, a 30 s clip gives 259 +
        // 410 / 60 × 30 = 464 px and a 60 s clip 669 px; the formula has no upper limit.
        lp.width = (int) (((float) baseVoiceWidth) + ((((float) bubbleMaxWidth) / 60.0f) * message.getUserVoiceTime()));
        holder.rightContainer.setLayoutParams(lp);
    }

    /**
     * Returns the clock text for a header above a row, or null to hide it. Each argument is either
     * a 13-digit millisecond string or a date string beginning "yyyy-MM-dd HH:mm". With a usable
     * previous time, the result is the send time's clock part when it is at least 3 minutes later,
     * and otherwise null.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatSendTime(String send_time, String last_send_time) {

        String a = null;
        // The literals are compared first, so a null argument reaches the == null test without
        // throwing, and is replaced by the current time.
        if ("".equals(send_time) || "0".equals(send_time) || send_time == null) {
            send_time = currentTimeString();
        }

        if (last_send_time != null && !last_send_time.equals("0")) {
            SimpleDateFormat format = null;
            Date sendDate = null;
            Date lastSendDate = null;

            try {
                String nowDate = null;

                // Only exactly 13 characters count as milliseconds. Any other string must already
                // be in the date format; the current-time replacement passes through unchanged,
                // seconds included.
                if (send_time.length() == 13) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    nowDate = format.format(new Date(Long.parseLong(send_time)));
                } else {
                    nowDate = send_time;
                }

                if (last_send_time.length() == 13) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    last_send_time = format.format(new Date(Long.parseLong(last_send_time)));
                }

                // parse reads only the leading "yyyy-MM-dd HH:mm" and ignores trailing text, so
                // the seconds of the current-time string are dropped and the comparison works at
                // minute resolution.
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // 将字符串转为时间日期
                sendDate = format.parse(nowDate);
                lastSendDate = format.parse(last_send_time);

                // 计算时间差
                Long timeLong = sendDate.getTime() - lastSendDate.getTime();

                long day = timeLong / (1000 * 60 * 60 * 24);
                long hour = (timeLong / (1000 * 60 * 60) - day * 24);
                // min is the whole gap in minutes. For example, a 65 minute gap gives min = 65.
                long min = timeLong / (60 * 1000);

                // 与上一条消息相隔至少 3 分钟时才显示时间
                if (a == null && min >= 3) {
                    // substring(11) removes the "yyyy-MM-dd " prefix and leaves "HH:mm", or
                    // "HH:mm:ss" for the current-time string. Example: 14:02 after 13:58 is a 4
                    // minute gap, so "14:02" is returned; 14:00 after 13:58 gives null, and so
                    // does a send time earlier than the previous one.
                    a = nowDate.substring(11);
                }

                return a;
            } catch (Exception e) {
                // After a parse failure the trace is printed and control leaves this branch with a
                // still null, so the header is hidden.
                e.printStackTrace();
            }

        } else {
            // This branch also runs when the previous message's time is "0" or null, so such a row
            // always gets header text. Strings longer than 11 characters are taken as the
            // current-time string or milliseconds, and shorter ones as seconds.
            if (send_time.length() > 11) {
                // The current time string stands in for an empty or "0" send time, and is no number.
                a = !android.text.TextUtils.isDigitsOnly(send_time) ? send_time
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(send_time)));
                a = a.substring(11);
            } else {
                // Seconds become milliseconds by appending three zeros: "1700000000" is read as
                // 1700000000000 ms, and the local clock part is kept.
                a = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(send_time + "000")));
                a = a.substring(11);
            }
        }
        return a;
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss", 19 characters long. formatSendTime uses it when
     * a message has no send time.
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentTimeString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(new Date());
    }

    /**
     * Resets the speaker of the row at playingPosition to its static frame and clears
     * playingPosition. The view is looked up by id across the whole Activity, using the id the
     * voice binders set, and is skipped when not attached. Only the icon and playingPosition
     * change here; no call reaches VoicePlayer.
     */
    public void stopVoicePlayback() {
        if (this.playingPosition != -1) {
            View v = ((Activity) this.context).findViewById(this.playingPosition);
            if (v != null) {
                // getItemViewType reads messages, so playingPosition must still be a valid index
                // in the current list. Type 4 rows get the receiver frame and every other type the
                // sender frame.
                if (this.getItemViewType(this.playingPosition) == 4) {
                    v.setBackgroundResource(R.mipmap.receiver_voice_node_playing003);
                } else {
                    v.setBackgroundResource(R.mipmap.v_anim3);
                }
            }
            this.playingPosition = -1;
        }
    }

    public void setReadReceiptListener(ReadReceiptListener listener) {
        this.readReceiptListener = listener;
    }

    public interface ItemActionListener {
        void onItemAction(String first, int position, String second, String third, String fourth);
    }

    public interface StringActionListener {
        void onAction(String value, int position);
    }

    /**
     * Same weak-reference arrangement as AdapterHandler.
     */
    public static class ChatHandler extends Handler {
        private final WeakReference<ChatListViewAdapter> adapterReference;

        public ChatHandler(ChatListViewAdapter adapter) {
            adapterReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message message) {
            ChatListViewAdapter adapter = adapterReference.get();
        }
    }

    /**
     * Holder for own text (type 21); readStatus is the read label the binder hides.
     */
    public class EmojiTextToViewHolder {
        public TextView readText;
        public TextView content;
        public ImageView headicon;
        public ImageView robot;
        public ImageView sendFailImg;
        public TextView chat_time;
        public TextView readStatus;
    }

    /**
     * Holder for own images (type 3).
     */
    public class ImageToViewHolder {
        public TextView tvRead;
        public ImageView sendFailImg;
        public LinearLayout imageBubble;
        public ImageView headicon;
        public ImageView imageIcon;
        public ImageView robot;
        public TextView chat_time;
    }

    /**
     * Holder for own voice (type 5), filled by hand in getView.
     */
    public class ReceivedVoiceHolder {
        public LinearLayout voiceGroup;
        public TextView voiceTime;
        public LinearLayout voiceImage;
        public View recorderAnim;
        public TextView readText;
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


    /**
     * Own text (type 21). It loads the user's own avatar, shows the send state, fills and hides
     * the read label, sets the time header, wires long-press id 21 and sets the message text in
     * white.
     */
    private void bindSentTextMessage(final EmojiTextToViewHolder holder, final ImMessage message, final int position) {

        applyShowState(holder.robot);
        holder.content.setTextColor(context.getResources().getColor(R.color.white));

        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                headClickListener.onHeadClick(position, 1);// 传递位置
            }
        });

        // Send states: 0 spins the loading image with a fresh animation, 1 hides the icon, and 2
        // and 3 show the resend image and make it call resendListener.
        switch (message.getSendState()) {
            case 0:
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImg.startAnimation(loadingAnimation2);
                // startNow after startAnimation sets the animation's start time to now, so the
                // spin begins at once.
                loadingAnimation2.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
            case 3:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
            default:
                break;
        }
        if (message.isRead()) {
            holder.readStatus.setText(context.getString(R.string.already_read));
        } else {
            holder.readStatus.setText(context.getString(R.string.unread));
        }
        // The read label is filled from isRead but kept GONE.
        holder.readStatus.setVisibility(View.GONE);

        String a;
        // Row 0 compares with itself, so its header depends on showChatTime's rule for row 0.
        String b = messages.get(position == 0 ? position : position - 1).getSendTime() + "";
        a = formatSendTime(message.getSendTime() + "", b);

        showChatTime(position, a, holder.chat_time, message.getSendTime());
        holder.content.setVisibility(View.VISIBLE);
        final XPopup.Builder popupInfo = createImagePopup(holder.content);

        holder.content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                longClickListener.onItemLongClick( position, 21, popupInfo);
                return true;
            }
        });
        setMessageText(holder.content, message);

    }


    /**
     * Forwards a resend tap to resendListener.onResend. The view argument is not used.
     */
    private void onResendClicked(int position, View view) {
        if (resendListener != null) {
            resendListener.onResend(position);

        }
    }

    /**
     * Own voice (type 5). It shows the send state, time header, played marker, speaker animation
     * and a duration-scaled bubble. A tap toggles playback of the clip at fileUrl.
     */
    private void bindSentVoiceMessage(final ReceivedVoiceHolder holder, final ImMessage message, final int position) {

        applyShowState(holder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);
            }
        });


        switch (message.getSendState()) {
            case 0:
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);

                // Only state 2 wires the resend tap; state 3 shows the same image without setting
                // a listener.
                holder.sendFailImg.setOnClickListener(view -> onResendClicked(position, view));
                break;
            case 3:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        if (message.isRead()) {
            holder.readStatus.setText(context.getString(R.string.already_read));
        } else {
            holder.readStatus.setText(context.getString(R.string.unread));
        }
        holder.readStatus.setVisibility(View.GONE);
        String a;
        String b = messages.get(position == 0 ? position : position - 1).getSendTime() + "";
        a = formatSendTime(message.getSendTime() + "", b);

        showChatTime(position, a, holder.chat_time, message.getSendTime());

        holder.leftContainer.setVisibility(View.VISIBLE);
        if (holder.bottomDivider != null)
            holder.bottomDivider.setVisibility(View.INVISIBLE);

        // Entries in playedPositions are compared as strings with the row position, e.g. "7"
        // matches row 7.
        if (holder.bottomDivider != null && playedPositions != null) {
            for (String playedPosition : playedPositions) {
                if (playedPosition.equals("" + position)) {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Same id scheme as the received voice row: the speaker view's id is the row position.
        holder.topDivider.setId(position);
        if (position == playingPosition) {
            holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);
            holder.topDivider.setBackgroundResource(R.drawable.voice_play_send);
            AnimationDrawable drawable = (AnimationDrawable) holder.topDivider.getBackground();
            drawable.start();

        } else {
            holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);
        }

        holder.leftContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.bottomDivider != null)
                    holder.bottomDivider.setVisibility(View.INVISIBLE);
                holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);

                // A tap on the row whose animation is running only resets it through
                // stopVoicePlayback; any other tap resets the old row and starts this clip.
                if (playingPosition == position) {

                    stopVoicePlayback();

                } else {

                    stopVoicePlayback();

                    playingPosition = holder.topDivider.getId();

                    holder.topDivider.setBackgroundResource(R.drawable.voice_play_send);
                    AnimationDrawable anim = (AnimationDrawable) holder.topDivider.getBackground();
                    anim.start();
                    // Own clips always play from fileUrl; without one, an empty path is passed to
                    // VoicePlayer.
                    String voicePath = "";
                    if (message.getFileUrl() != null) {
                        voicePath = message.getFileUrl();
                    }
                    if (voicePlayListener != null) {
                        voicePlayListener.onVoicePlay(position);

                    }
                    Log.i("info", "===播放语音\n" + voicePath);
                    VoicePlayer.play(context, voicePath, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            Log.i("info", "===播放完毕");
                            playingPosition = -1;
                            holder.topDivider.setBackgroundResource(R.mipmap.v_anim3);
                        }

                    }, 3);
                }

            }
        });
        final XPopup.Builder popupInfo = createImagePopup(holder.leftContainer);
        holder.leftContainer.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Long-press id 5 for own voice.
                longClickListener.onItemLongClick(position, 5, popupInfo);
                return true;
            }
        });

        float user_voice_time = message.getUserVoiceTime();
        BigDecimal b3 = new BigDecimal(user_voice_time);
        // Same rounding as the received voice row: 9.96 s becomes 10.0 and shows 10".
        float Time = b3.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.durationText.setText((int) Time + "\"");

        ViewGroup.LayoutParams params = holder.rightContainer.getLayoutParams();
        // Same width formula as received voice rows, so both sides grow by equal amounts for equal
        // durations.
        params.width = (int) (baseVoiceWidth + bubbleMaxWidth / 60f * message.getUserVoiceTime());

        holder.rightContainer.setLayoutParams(params);


    }


    /**
     * Own image (type 3). It sets the send state, a hidden read label and the time header; when
     * showImages is on, it loads the picture and wires the pager and long-press id 3.
     */
    private void bindSentImageMessage(final ImageToViewHolder holder, final ImMessage message, final int position) {

        applyShowState(holder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);
            }
        });

        switch (message.getSendState()) {
            case 0:
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.loading);
                holder.sendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
            case 3:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (message.isRead()) {
            holder.tvRead.setText(context.getString(R.string.already_read));
        } else {
            holder.tvRead.setText(context.getString(R.string.unread));
        }
        holder.tvRead.setVisibility(View.GONE);
        String a;
        String b = messages.get(position == 0 ? position : position - 1).getSendTime() + "";
        a = formatSendTime(message.getSendTime() + "", b);

        showChatTime(position, a, holder.chat_time, message.getSendTime());

        if (showImages) {
            holder.imageBubble.setVisibility(View.VISIBLE);

            // filePath is the local copy and content the remote URL. An existing local file is
            // preferred and cached with DiskCacheStrategy.ALL; otherwise the URL loads with
            // Glide's default disk strategy. Both are masked with bg_blue_x.
            String path = message.getFilePath() == null ? "" : message.getFilePath();
            final String imageLocal = message.getContent() == null ? "" : message.getContent();

            File file = new File(path);
            if ((!path.equals("") && FileUtils.isFileExist(file))) {
                int width = DensityUtils2.dp2px(context, 110);
                int heigth = DensityUtils2.dp2px(context, 130);
                Glide.with(context).load(path).apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.img_backgroud)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).override(width, heigth)
                        .transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_blue_x))))
                        .into(holder.imageIcon);
            } else {
                int width = DensityUtils2.dp2px(context, 110);
                int heigth = DensityUtils2.dp2px(context, 130);
                Glide.with(context).load(imageLocal).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.img_backgroud)
                        .override(width, heigth)
                        .transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_blue_x))))
                        .into(holder.imageIcon);
            }
            // The pager opens at the first imageList entry equal to either the content URL or the
            // local path. Any exception on the way is only logged.
            holder.imageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        //关闭音频
                        stopVoicePlayback();

                        ImagePagerActivity.ImageSize imageSize =
                                new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());

                        for (int i = 0; i < imageList.size(); i++) {
                            String s = imageList.get(i);
                            if (message.getContent().equals(s)) {
                                ImagePagerActivity.launch(context, imageList, i, imageSize);
                                break;
                            } else if (message.getFilePath() != null && message.getFilePath().equals(s)) {
                                ImagePagerActivity.launch(context, imageList, i, imageSize);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        com.yuyh.library.utils.log.Logger.debugTag("onClick: ==", e);
                    }
                }
            });

            final XPopup.Builder popupInfo = createImagePopup(holder.imageIcon);

            holder.imageIcon.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    longClickListener.onItemLongClick(
                            position, 3, popupInfo);
                    return true;
                }
            });
        }

    }
    /**
     * Own video (type 27). It sets the send state, a hidden read label and the time header, shows
     * the duration from the VedioEntity in the content and loads a thumbnail; a tap and a
     * long-press both report 27.
     */
    private void bindSendVideo(SendVideoViewHolder i, ImMessage imMessage, int position) {
        applyShowState(i.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, i.headicon);
        i.headicon.setOnClickListener(v -> onSendHeadClick(position, v));
        // emptyText holds a msgId. The matching row is set to state 1 in memory, and emptyText is
        // cleared so that only this one bind is affected.
        if (imMessage.getMsgId().equals(emptyText)) {
            imMessage.setSendState(1);
            emptyText = "";
        }
        switch (imMessage.getSendState()) {
            case 0:
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                loadingAnimation2.setRepeatCount(Animation.INFINITE);
                i.sendFailImg.setBackgroundResource(R.mipmap.loading);
                i.sendFailImg.startAnimation(loadingAnimation2);
                loadingAnimation2.startNow();
                i.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                i.sendFailImg.clearAnimation();
                i.sendFailImg.setVisibility(View.GONE);
                break;
            case 2:
                i.sendFailImg.clearAnimation();
                i.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                i.sendFailImg.setVisibility(View.VISIBLE);
                i.sendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resendListener != null) {
                            resendListener.onResend(position);
                        }
                    }
                });
                break;
            case 3:
                i.sendFailImg.clearAnimation();
                i.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                i.sendFailImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (imMessage.isRead()) {
            i.readStatusText.setText(context.getString(R.string.already_read));
        } else {
            i.readStatusText.setText(context.getString(R.string.unread));
        }
        i.readStatusText.setVisibility(View.GONE);
        showChatTime(position, formatSendTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), i.chat_time, imMessage.getSendTime());
        i.container.setVisibility(View.VISIBLE);
        String msg = imMessage.getContent();
        // VedioEntity is parsed without a try, so malformed content throws out of getView.
        VedioEntity vedioEntity = new Gson().fromJson(msg, VedioEntity.class);
        int videoLen = vedioEntity.getVedioSize();
        // videoLen is read as milliseconds. For example, 65000 shows "01:05" and 3725000 "62:05".
        String filename = String.format("%02d:%02d", videoLen / 60000, videoLen / 1000 % 60);
        i.durationText.setText(filename);
        String bitamapUrl = "";
        // filePath holds PathEntivity JSON. The local thumbnail is used only if that file exists;
        // otherwise, or when the image path is null, the remote bitmap URL is used.
        if((imMessage.getFilePath()!=null)&&!(imMessage.getFilePath().equals(""))){
            String path = imMessage.getFilePath();
            PathEntivity jsonObject = new Gson().fromJson(path, PathEntivity.class);
            try {
                File file = new File(jsonObject.getImgPath());
                if(file.exists()){
                    bitamapUrl = jsonObject.getImgPath();
                }else {
                    bitamapUrl = vedioEntity.getGetVedioBitmapUrl();
                }
            }catch (Exception e){
                bitamapUrl = vedioEntity.getGetVedioBitmapUrl();
            }
        }else {
            bitamapUrl = vedioEntity.getGetVedioBitmapUrl();
        }
        // The thumbnail is centre-cropped, masked with bg_blue_x and shown without a placeholder
        // or crossfade.
        Glide.with(context)
                .load(bitamapUrl)
                .apply(new RequestOptions()
                .placeholder(null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_blue_x))))
                .into(i.imageIcon);
        i.imageIcon.setOnClickListener(v-> onSendVideoClick(position, v));
        XPopup.Builder popup = createImagePopup(i.imageIcon);
        i.imageIcon.setOnLongClickListener(v -> onSendVideoLongClick(position, popup, v));
    }

    private void onSendHeadClick(int position, View v) {
        headClickListener.onHeadClick(position, 1);
    }

    /**
     * The voice animation is reset before the host handles the video tap.
     */
    private void onSendVideoClick(int position, View v) {
        stopVoicePlayback();
        itemClickListener.onItemAction(position, 27);
    }

    private boolean onSendVideoLongClick(int position, XPopup.Builder popup, View v) {
        longClickListener.onItemLongClick(position, 27, popup);
        return true;
    }

    /**
     * Holder for own videos (type 27); container is the image_group layout, made visible on every
     * bind.
     */
    public class SendVideoViewHolder {
        public RelativeLayout imageGroup;
        public ImageView imageMessage;
        public TextView readText;
        public TextView videoTime;
        private ImageView headicon;
        public ImageView robot;
        private ImageView sendFailImg;
        private ImageView imageIcon;
        private RelativeLayout container;
        private TextView durationText;
        private TextView chat_time;
        private TextView readStatusText;
    }

    /**
     * Received video (type 28). It marks the message read on bind and reports it with
     * onReadReceipt, shows the duration in mm:ss from vedioSize, and loads the remote thumbnail
     * masked with bg_gray_chat. Taps and long-presses report 28.
     */
    private void bindReceiveVideo(AvatarMessageHolder i, ImMessage imMessage, int position) {
        ImageLoaderUtils.loadPortrait(context, imMessage.getImageIconUrl(), i.headicon);
        i.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position, formatSendTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), i.chat_time, imMessage.getSendTime());
        if (!imMessage.isRead()) {
            ImMessage message = ImMessage.findById(ImMessage.class, imMessage.getId());
            if (message != null) {
                message.setRead(true);
                message.save();
            }
            imMessage.setRead(true);
            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            long distance = now - (lastReadTime);
            List<String> ids = new ArrayList<>();
            ids.add(imMessage.getMsgId());
            readReceiptListener.onReadReceipt(ids);
            ids.clear();
        }
        String msg = imMessage.getContent();
        VedioEntity vedioEntity = new Gson().fromJson(msg, VedioEntity.class);
        int videoLen = vedioEntity.getVedioSize();
        String filename = String.format("%02d:%02d", videoLen / 60000, videoLen / 1000 % 60);
        i.captionText.setText(filename);
        Glide.with(context)
                .load(vedioEntity.getGetVedioBitmapUrl())
                .apply(new RequestOptions()
                        .placeholder(null)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_gray_chat))))
                .into(i.bubbleImage);
        i.bubbleImage.setOnClickListener(v -> onReceiveVideoClick(position,v));
        XPopup.Builder popup = createImagePopup(i.bubbleImage);
        i.bubbleImage.setOnLongClickListener(v -> onReceiveVideoLongClick(position, popup , v));
    }

    private void onReceiveVideoClick(int position, View v) {
        stopVoicePlayback();
        itemClickListener.onItemAction(position, 28);
    }

    private boolean onReceiveVideoLongClick(int position, XPopup.Builder popup, View v) {
        longClickListener.onItemLongClick(position, 28, popup);
        return true;
    }

    /**
     * Own file (type 25). It applies a pending pendingSend, shows the state icon for the send
     * state, fills name, size and type icon from the JSON content, decides the progress bar from
     * the last progress update, and reports taps and long-presses as 25.
     */
    private void bindSendFile(FileToViewHolder i, ImMessage imMessage, int position) {
        applyShowState(i.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, i.headicon);
        i.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 1);
            }
        });
        // Applied before the switch, so the forced state 1 decides the icon for this bind.
        if (pendingSend) {
            imMessage.setSendState(1);
            pendingSend = false;
        }
        // Send states on this row: 0 shows a cancel button wired to fileCancelListener with
        // progress at 0, 1 hides the icon, 2 shows the resend icon wired to sentFileResendListener,
        // and 3 shows that icon with no new click handler.
        switch (imMessage.getSendState()) {
            case 0:
                i.cancelIcon.setBackgroundResource(R.mipmap.ic_cancel);
                i.cancelIcon.setVisibility(View.VISIBLE);
                i.fileProgress.setProgress(0f);
                i.cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fileCancelListener != null) {
                            fileCancelListener.onCancel(position);
                        }
                    }
                });
                break;
            case 1:
                i.cancelIcon.clearAnimation();
                i.cancelIcon.setVisibility(View.GONE);
                break;
            case 2:
                i.cancelIcon.clearAnimation();
                i.cancelIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                i.cancelIcon.setVisibility(View.VISIBLE);
                i.fileSize.setText(context.getString(R.string.str_file_send_fail));
                i.fileProgress.setProgress(100f);
                i.cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sentFileResendListener != null) {
                            sentFileResendListener.onResend(position);
                        }
                    }
                });
                break;

            case 3:

                i.cancelIcon.clearAnimation();
                i.cancelIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                i.cancelIcon.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
        if (imMessage.isRead()) {
            i.fileDetail.setText(context.getString(R.string.already_read));
        } else {
            i.fileDetail.setText(context.getString(R.string.unread));
        }
        i.fileDetail.setVisibility(View.GONE);
        showChatTime(position, formatSendTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), i.chat_time, imMessage.getSendTime());
        String msg = imMessage.getContent();
        // FileMsgEntivity supplies the name, the size text shown as is, and isFilished. Parsing is
        // not guarded here.
        FileMsgEntivity jsonObject = new Gson().fromJson(msg, FileMsgEntivity.class);
        String fileName = jsonObject.getFileName();
        String fileSize = jsonObject.getFileSize();
        boolean isFileDownloadfinish = jsonObject.isFilished();
        i.fileName.setText(fileName);
        // A failed send (state 2) keeps str_file_send_fail in place of the size.
        if (imMessage.getSendState() == 2) {
            i.fileSize.setText(context.getString(R.string.str_file_send_fail));
        } else {
            i.fileSize.setText(fileSize);
        }
        // The extension is the text after the last dot, lowercased. "Song.MP3" gives "mp3" and the
        // video icon, "a.rar" gives the text icon, and anything else, including a name with no dot
        // (which yields the whole name), gives the word icon.
        String type = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        if (type.equals("mp3") || type.equals("mp4")) {
            i.fileIcon.setImageResource(R.mipmap.ic_video_file);
        } else if (type.equals("zip") || type.equals("rar")) {
            i.fileIcon.setImageResource(R.mipmap.ic_text_file);
        } else {
            i.fileIcon.setImageResource(R.mipmap.ic_word_file);
        }
        i.fileProgress.setVisibility(View.VISIBLE);
        // The bar stays visible only on the row whose msgId matches the last progress update while
        // the recorded fileState is non-zero; every other row hides it, and isFilished hides it in
        // every case.
        if ((msgID != null) && (imMessage.getMsgId().equals(msgID))) {
            if (fileState == 0) {
                i.fileProgress.setVisibility(View.GONE);
            }
        } else {
            i.fileProgress.setVisibility(View.GONE);
        }
        if (isFileDownloadfinish) {
            i.fileSize.setText(fileSize);
            i.fileProgress.setVisibility(View.GONE);
        }
        i.actionLayout.setVisibility(View.VISIBLE);
        // A tap resets voice animation and reports 25.
        i.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoicePlayback();
                itemClickListener.onItemAction(position, 25);
            }
        });
        XPopup.Builder popup = createImagePopup(i.actionLayout);
        i.actionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(position, 25, popup);
                return true;
            }
        });
    }

    public interface AdapterCallback {
        void onCallback();
    }

    public interface ItemListener {}

    /**
     * Binds the same three ids as MessageViewHolder.
     */
    class TipViewHolder extends RecyclerView.ViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public TipViewHolder(View view) {
            super(view);
            chatTime = (TextView) view.findViewById(R.id.chatTime);
            textView = (TextView) view.findViewById(R.id.text);
            tvType = (TextView) view.findViewById(R.id.tvRedEnvelopes);
        }
    }
    /**
     * Second reference to the file resend listener, assigned together with fileResendListener;
     * received-file rows call this one.
     */
    private FileResendListener fileResendListener2;

    /**
     * Received file (type 26). It refreshes the send state from storage, applies a pending resend
     * flag, marks the message read, fills the file card from the JSON content and the last
     * progress update, and wires the tap to open the local file or ask the host to download it.
     */
    private void bindFileMessage(FileMessageHolder holder, ImMessage message, final int position) {
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), holder.headicon);
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 0));//0点击对方的头像
        // Lookup by the msg_id column. When rows match, the first one's send state replaces the
        // in-memory one; with none, the in-memory state is kept.
        List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id=?", message.getMsgId() + "");
        if (imMessages.size() > 0) {
            message.setSendState(imMessages.get(0).getSendState());
        }
        // resendPending forces state 2 on the row matching the last progress update, once.
        if (msgID != null && msgID.equals(message.getMsgId()) && resendPending) {
            message.setSendState(2);
            resendPending = false;
        }
        // 显示消息发送状态
        switch (message.getSendState()) {
            case 0:
                holder.fileTypeIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.fileTypeIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.fileTypeIcon.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.fileTypeIcon.setVisibility(View.VISIBLE);
                holder.fileProgress.setProgress(100.0F);
                holder.fileTypeIcon.setOnClickListener(v -> {
                    if (fileResendListener2 != null) {
                        fileResendListener2.onFileResend(position);
                    }
                });
                break;
        }
        //显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chat_time, message.getSendTime());
        // 未读消息标记为已读
        if (!message.isRead()) {
            ImMessage imMessage4 = ImMessage.findById(ImMessage.class, message.getId());
            if (imMessage4 != null) {
                imMessage4.setRead(true);
                imMessage4.save();
            }
            message.setRead(true);
            if (lastReadTime == -1) {
                lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readTime = lastReadTime;
            List<String> readIds = new ArrayList<>();
            readIds.add(message.getMsgId());
            // Received files report through onMessagesRead rather than onReadReceipt.
            readReceiptListener.onMessagesRead(readIds);
            readIds.clear();
        }
        // 处理显示文件控件
        String smsg = message.getContent();
        // A single try covers parsing and all the card setup; if it throws, a file_parsing_error
        // toast is shown on each such bind.
        try {
            Gson gson = new Gson();
            FileMsgEntivity fileBean = gson.fromJson(smsg, FileMsgEntivity.class);
            String fileName = fileBean.getFileName();
            String fileSize = fileBean.getFileSize();
            boolean isDone = fileBean.isFilished();// 为true表示本地已经有此文件
            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);
            if (isDone) {
                holder.fileStatus.setText(context.getString(R.string.downloaded));
                holder.fileStatus.setCompoundDrawablePadding(8);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileStatus.setVisibility(View.VISIBLE);
            } else {
                holder.fileStatus.setText(context.getString(R.string.not_downloaded));
                holder.fileStatus.setVisibility(View.GONE);
            }
            // For the row of the last progress update, fileState 0 hides the bar and shows the
            // size, and a progressValue that parses to 100 switches to the downloaded look. Any
            // other value leaves the bar as set earlier.
            if (msgID != null && message.getMsgId().equals(msgID)) {
                if (fileState == 0) {
                    holder.fileProgress.setVisibility(View.GONE);
                    holder.fileSize.setText(fileSize);
                } else if ((int) Double.parseDouble(progressValue) == 100) {
                    holder.fileStatus.setText(context.getString(R.string.downloaded));
                    holder.fileStatus.setCompoundDrawablePadding(8);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                    holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.fileProgress.setVisibility(View.GONE);
                    holder.fileStatus.setVisibility(View.VISIBLE);
                    holder.fileSize.setText(fileBean.getFileSize());
                    holder.fileTypeIcon.setVisibility(View.GONE);
                }
            }
            //这个是发送后返回后  更新解析文件的状态
            if (message.getSendState() == 1) {
                holder.fileStatus.setText(context.getString(R.string.downloaded));
                holder.fileStatus.setCompoundDrawablePadding(8);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_upload_success);
                holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.fileStatus.setVisibility(View.VISIBLE);
            }
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1,
                    fileName.length()).toLowerCase();
            if (fileType.equals("mp3") || fileType.equals("mp4")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_video_file);
            } else if (fileType.equals("zip") || fileType.equals("rar")) {
                holder.fileIcon.setImageResource(R.mipmap.ic_text_file);
            } else {
                holder.fileIcon.setImageResource(R.mipmap.ic_word_file);
            }
            //点击条区域，对应查看文档
            holder.fileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVoicePlayback();
                    String filePathMsg = null;
                    // The path is read from storage again at tap time, so a download that finished
                    // after binding is picked up without a rebind.
                    List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id =?", message.getMsgId() + "");
                    if (imMessages.size() > 0) {
                        filePathMsg = imMessages.get(0).getFilePath();
                    }
                    if (filePathMsg != null) {
                        // ChatHelper checks the stored path and builds the Intent to open the
                        // file. A null Intent or a path that fails the check shows str_file_error,
                        // and a failing startActivity shows str_no_application_open_file.
                        if (ChatHelper.isFileDownloaded(filePathMsg)) {
                            Intent intent = ChatHelper.openFile(filePathMsg);
                            if (intent != null) {
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.show(context.getString(R.string.str_no_application_open_file));
                                }
                            } else {
                                ToastUtils.show(context.getString(R.string.str_file_error));
                            }
                        } else {
                            ToastUtils.show(context.getString(R.string.str_file_error));
                        }
                    } else {
                        // With no stored path, the host handles the tap as action 26.
                        itemClickListener.onItemAction(position, 26);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.show(context.getString(R.string.file_parsing_error));
        }
        // The long-press is wired outside the try, so it works even when the content failed to
        // parse.
        if (holder.fileContainer != null) {
            XPopup.Builder popupInfo = createImagePopup(holder.fileContainer);
            holder.fileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onItemLongClick(position, 26, popupInfo);
                    return true;
                }
            });
        }
    }

    /**
     * Own contact or group card (type 62). Name, number and card label come from the
     * CommonCardBean in the content, and statusIcon shows the card's avatar; a bubble tap calls
     * cardClickListener.
     */
    private void bindSentCardMessage(RedPacketToViewHolder holder, ImMessage imMessage1, final int position) {
        applyShowState(holder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        final ImMessage message = imMessage1;
        // CommonCardBean is parsed without a try; malformed content throws out of getView.
        final CommonCardBean cardBean = new Gson().fromJson(message.getContent(), CommonCardBean.class);
        // A non-null group id marks a group card; anything else is read as a personal card.
        // onCardClick receives type 0 for a group and 1 for a person, along with the message's
        // destination id.
        if (cardBean.getGroupId() != null) {//群名片
            holder.beizhu.setText(cardBean.getGroupName());
            holder.cardTitle.setText(context.getString(R.string.str_group_num) + cardBean.getGroupId());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_group_card));
        } else {//个人名片
            holder.beizhu.setText(cardBean.getNickName());
            holder.cardTitle.setText(context.getString(R.string.str_kaka_num) + cardBean.getKakaNum());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_mine_card));
        }
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 1));//点击自己头像
        switch (1) {
            case 1: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
            }
            break;
            case 2: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(v -> {
                    if (resendListener != null) {
                        resendListener.onResend(position);
                    }
                });
            }
            break;
            case 3: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
            }
            break;
        }
        holder.bubbleLayout.setOnClickListener(v -> {
            if (cardBean.getGroupId() != null) {
                cardClickListener.onCardClick(cardBean.getGroupId(), 0, message.getDestid() + "", cardBean.getGroupName(), cardBean.getHeadUrl());
            } else {
                cardClickListener.onCardClick(cardBean.getContactId(), 1, message.getDestid() + "", cardBean.getNickName(), cardBean.getHeadUrl());
            }
        });//显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
    }

    /**
     * Received contact or group card (type 63). It is filled and wired like the own card, but with
     * the sender's avatar and side 0 on avatar taps.
     */
    private void bindReceivedCardMessage(CardMessageHolder holder, ImMessage imMessage1, final int position) {
        ImageLoaderUtils.loadPortrait(context, imMessage1.getImageIconUrl(), holder.headicon);
        final ImMessage message = imMessage1;
        final CommonCardBean cardBean = new Gson().fromJson(message.getContent(), CommonCardBean.class);
        if (cardBean.getGroupId() != null) {
            holder.beizhu.setText(cardBean.getGroupName());
            holder.cardTitle.setText(context.getString(R.string.str_group_num) + cardBean.getGroupId());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_group_card));
        } else {
            holder.beizhu.setText(cardBean.getNickName());
            holder.cardTitle.setText(context.getString(R.string.str_kaka_num) + cardBean.getKakaNum());
            ImageLoaderUtils.loadPortrait(context, cardBean.getHeadUrl(), holder.statusIcon);
            holder.buttom.setText(context.getString(R.string.str_mine_card));
        }
        holder.headicon.setOnClickListener(v -> {
            headClickListener.onHeadClick(position, 0);//0点击朋友
        });
        holder.cardContainer.setOnClickListener(v -> {
            if (cardBean.getGroupId() != null) {
                cardClickListener.onCardClick(cardBean.getGroupId(), 0, message.getDestid() + "", cardBean.getGroupName(), cardBean.getHeadUrl());
            } else {
                cardClickListener.onCardClick(cardBean.getContactId(), 1, message.getDestid() + "", cardBean.getNickName(), cardBean.getHeadUrl());
            }
        });//显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
    }


    /**
     * 发送的红包
     */
    private void bindSentRedPacket(RedPacketToViewHolder holder, ImMessage imMessage1, final int position) {
        // Own red packet (type 7). It shows the caption from RedPacketEntivity and the status
        // background and label from packgaeStatus; a bubble tap reports which = 1.
        applyShowState(holder.robot);
        ImageLoaderUtils.loadPortrait(context, avatarUrl, holder.headicon);
        final ImMessage message = imMessage1;
        holder.headicon.setOnClickListener(v -> headClickListener.onHeadClick(position, 1));//点击自己头像
        switch (1) {
            case 1: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
            }
            break;
            case 2: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                holder.sendFailImg.setOnClickListener(v -> {
                    if (resendListener != null) {
                        resendListener.onResend(position);
                    }
                });
            }
            break;
            case 3: {
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                holder.sendFailImg.setVisibility(View.VISIBLE);
            }
            break;
        }
        //显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.bubbleLayout.setOnClickListener(v -> contentClickListener.onContentClick(message.getContent(), 1));//1点击自己的红包
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        // Only an exact empty string selects the default caption. A null msg is passed to setText,
        // which a TextView shows as empty text.
        holder.beizhu.setText("".equals(entivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : entivity.getMsg());
        // packgaeStatus 0 shows the bg_hongbao_l_w bubble with no label, 1 shows bg_hongbao_l with
        // already_receive, and 2 shows bg_hongbao_l with expired.
        switch (message.getPackgaeStatus()) {
            case 0:
                holder.bubbleLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l_w));
                holder.cardTitle.setVisibility(View.GONE);
                break;
            case 1:
                holder.bubbleLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.already_receive));
                break;
            case 2:
                holder.bubbleLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.expired));
                break;

        }
    }

    /**
     * Received red packet (type 6): the same caption and status handling with the bg_hongbao_w and
     * bg_hongbao_y backgrounds; a bubble tap reports which = 0.
     */
    private void bindReceivedRedPacket(CardMessageHolder holder, ImMessage imMessage1, final int position) {
        ImageLoaderUtils.loadPortrait(context, imMessage1.getImageIconUrl(), holder.headicon);
        final ImMessage message = imMessage1;
        holder.headicon.setOnClickListener(v -> {
            headClickListener.onHeadClick(position, 0);//0点击朋友
        });//显示时间
        showChatTime(position, formatSendTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1)
                .getSendTime() + ""), holder.chat_time, message.getSendTime());
        holder.cardContainer.setOnClickListener(v -> contentClickListener.onContentClick(message.getContent(), 0));//0点击朋友
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);
        holder.beizhu.setText("".equals(entivity.getMsg()) ? context.getString(R.string.ordinary_red_packet_messagemr) : entivity.getMsg());
        switch (message.getPackgaeStatus()) {
            case 0:
                holder.cardContainer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_w));
                holder.cardTitle.setVisibility(View.GONE);
                break;
            case 1:
                holder.cardContainer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.already_receive));
                break;
            case 2:
                holder.cardContainer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_y));
                holder.cardTitle.setVisibility(View.VISIBLE);
                holder.cardTitle.setText(context.getString(R.string.expired));
                break;

        }
    }

    /**
     * Holder for own exchanges (type 41).
     */
    public class MutualExchangeToViewHolder {
        public TextView moneyText;
        public LinearLayout redPacketLayout;
        private TextView statusText;
        private TextView chat_time;
        private ImageView headicon;
        private LinearLayout contentLayout;
        private TextView beizhu;
        private RelativeLayout relative_transfer;
        public ImageView robot;
    }

    /**
     * Binds the same three ids as MessageViewHolder.
     */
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
     * Own exchange (type 41). The avatar comes from the message's icon URL and an avatar tap
     * reports side 0. The caption names the other party, the status comes from packgaeStatus, and
     * a tap on contentLayout reports which = 5.
     */
    private void bindRedPacket(MutualExchangeToViewHolder mutualExchangeToViewHolder, final ImMessage message, final int position) {
        applyShowState(mutualExchangeToViewHolder.robot);

        // 加载头像
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), mutualExchangeToViewHolder.headicon);
        mutualExchangeToViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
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
        showChatTime(position, sendTime, mutualExchangeToViewHolder.chat_time, message.getSendTime());

        mutualExchangeToViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onContentClick(message.getContent(), 5);
            }
        });
        RedPacketEntivity entivity = new Gson().fromJson(message.getContent(), RedPacketEntivity.class);

        // Falls back to the destination id when the sender name is null or empty: fromname null
        // and destid 1001 give "1001" followed by need_mutual.
        String from = (message.getFromname() == null || message.getFromname().equals("")) ? message.getDestid() + "" : message.getFromname();
        mutualExchangeToViewHolder.beizhu.setText(from + context.getString(R.string.need_mutual));

        // Status 0 hides the result, 1 shows amount_exchange_success, and 2 shows expired; 1 and 2
        // also switch to the bg_hongbao_l background.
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

    /**
     * Received exchange (type 42). It works like bindRedPacket with the incoming backgrounds; a
     * tap on redPacketLayout reports which = 4.
     */
    private void bindTimeRedPacket(MutualExchangeFromViewHolder mutualExchangeFromViewHolder, final ImMessage message, final int position) {
        // 加载头像
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), mutualExchangeFromViewHolder.headicon);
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

        // tv_time gets the send time as local HH:mm, treating getSendTime as milliseconds, but is
        // set INVISIBLE, so it keeps its space without showing.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String timestamp = format.format(new Date(message.getSendTime()));
        if (timestamp != null) {
            mutualExchangeFromViewHolder.tv_time.setText(timestamp);
            mutualExchangeFromViewHolder.tv_time.setVisibility(View.INVISIBLE);
        }


        mutualExchangeFromViewHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onContentClick(message.getContent(), 4);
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
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), viewHolder.headicon);
        // Received transfer (type 10). The amount and status come from ChatHelper.parseTransfer; a
        // tap on the bubble reports which = 2.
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


        // When parseTransfer returns null, the amount, background and caption keep whatever the
        // view already held, but the tap listener below is still set.
        TransferEntivity mTransferEntivity = ChatHelper.parseTransfer(message.getContent());
        if (mTransferEntivity != null) {
            // Amount and currency name are joined by one space: 25 and a currency named ABC show
            // "25 ABC".
            viewHolder.txtMoney.setText(mTransferEntivity.getAmount() + " " + mTransferEntivity.getCurrencyName());
            // Status 0 asks for confirmation with bg_hongbao_w, 1 shows collection_success and 2
            // transfer_time_out, both with bg_hongbao_y.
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
                contentClickListener.onContentClick(message.getContent(), 2);
            }
        });
    }

    //自己
    private void bindOutgoingTransfer(OutgoingTransferHolder mHolder, final ImMessage message, final int position) {
        // Own transfer (type 9). It shows the own avatar, time header and amount, sets a status
        // caption from packgaeStatus, and a bubble tap reports which = 3.
        applyShowState(mHolder.robot);
        // 加载头像
        ImageLoaderUtils.loadPortrait(context, avatarUrl, mHolder.headicon);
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
                            resendListener.onResend(position);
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
                contentClickListener.onContentClick(message.getContent(), 3);
            }
        });


        TransferEntivity mTransferEntivity = ChatHelper.parseTransfer(message.getContent());
        if (mTransferEntivity != null) {

            mHolder.txt_money.setText(mTransferEntivity.getAmount() + " " + mTransferEntivity.getCurrencyName());
            switch (message.getPackgaeStatus()) {

                case 0:
                    mHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l_w));

                    // 判断转账信息是否为空值
                    String str = !mabeijianxi.camera.util.StringUtils.isEmpty(mTransferEntivity.getMsg())
                            ? mTransferEntivity.getMsg() : context.getString(R.string.check_details);
                    // Status 0 shows the transfer's own message, or check_details when it is
                    // empty.
                    mHolder.beizhu.setText(str);

                    break;
                case 1:
                    mHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                    mHolder.beizhu.setText(context.getString(R.string.transfer_success));

                    break;
                case 2:
                    mHolder.relative_transfer.setBackground(context.getResources().getDrawable(R.mipmap.bg_hongbao_l));
                    // Expired shows chat_bottom_tran and expired joined by a space.
                    mHolder.beizhu.setText(context.getString(R.string.chat_bottom_tran) + " " + context.getString(R.string.expired));
                    break;
            }

        }

    }

    /**
     * 对方
     */
    private void bindIncomingMessage(FromuserReadandDelViewHolder fromuserViewHolder, final ImMessage message, final int position) {
        // Received read-and-delete image (type 37). It marks the message read on bind and reports
        // it through onMessagesRead; the image is driven by a raw touch listener instead of click
        // listeners.
        ImageLoaderUtils.loadPortrait(context, message.getImageIconUrl(), fromuserViewHolder.headicon);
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
            ImMessage storedMessage = ImMessage.findById(ImMessage.class, message.getId());
            if (storedMessage != null) {
                storedMessage.setRead(true);
                storedMessage.save();
            }
            message.setRead(true);
            if (this.lastReadTime == -1) {
                this.lastReadTime = System.currentTimeMillis();
            }
            System.currentTimeMillis();
            long readTime = this.lastReadTime;
            List<String> msgIds = new ArrayList<>();
            msgIds.add(message.getMsgId());
            readReceiptListener.onMessagesRead(msgIds);
            msgIds.clear();
        }

        // Returning true for every event keeps the whole gesture on this view, which is what lets
        // ACTION_UP and ACTION_CANCEL arrive after ACTION_DOWN. Because of that, no click or
        // long-click listener on this view runs.
        fromuserViewHolder.imageMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    // The popup is built and onItemLongClick is called on the initial press, with no
                    // long-press delay.
                    case MotionEvent.ACTION_DOWN: //按下
                        Log.i("info", "按下");
                        final XPopup.Builder attachpopup = createImagePopup(fromuserViewHolder.imageMessage);

                        longClickListener.onItemLongClick(position, 36, attachpopup);
                        break;
                    case MotionEvent.ACTION_UP:  //抬起
                        Log.i("info", "抬起");
                        // Lifting or cancelling the touch asks the host to delete the row at this
                        // position.
                        if (deleteListener != null) {
                            deleteListener.onItemDelete(position);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        Log.i("info", "移动");
                        break;
                    case MotionEvent.ACTION_CANCEL: //取消
                        if (deleteListener != null) {
                            deleteListener.onItemDelete(position);
                        }
                        break;
                }

                return true;

            }

        });
    }

    /**
     * 自己
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindOutgoingMessage(TouserReadandDelViewHolder touserViewHolder, final ImMessage message, final int position) {
        // Own read-and-delete image (type 36). It shows the send state, a hidden read label and
        // the time header, and uses the same touch-driven popup and delete flow as the received
        // version.
        ImageLoaderUtils.loadPortrait(context, avatarUrl, touserViewHolder.headicon);
        touserViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headClickListener.onHeadClick(position, 1);


            }
        });

        switch (message.getSendState()) {
            case 0:
                // 旋转，表示发送中
                loadingAnimation2 = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                // 匀速
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation2.setInterpolator(lin);
                // -1 is the value of Animation.INFINITE.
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
                            resendListener.onResend(position);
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

        // Same touch handling as the received row, but a second finger lifting (ACTION_POINTER_UP)
        // or a touch outside (ACTION_OUTSIDE) also triggers onItemDelete.
        touserViewHolder.imageMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        com.yuyh.library.utils.log.Logger.debugTag("info", "按下");
                        final XPopup.Builder attachpopup = createImagePopup(touserViewHolder.imageMessage);

                        longClickListener.onItemLongClick(position, 36, attachpopup);
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        com.yuyh.library.utils.log.Logger.debugTag("info", "移动");
                        break;
                    case MotionEvent.ACTION_UP:  //抬起
                        com.yuyh.library.utils.log.Logger.debugTag("info", "抬起");
                        if (deleteListener != null) {
                            deleteListener.onItemDelete(position);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL: //取消
                        com.yuyh.library.utils.log.Logger.debugTag("info", "取消");
                        if (deleteListener != null) {
                            deleteListener.onItemDelete(position);
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        com.yuyh.library.utils.log.Logger.debugTag("info", "抬起2");
                        if (deleteListener != null) {
                            deleteListener.onItemDelete(position);
                        }
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        com.yuyh.library.utils.log.Logger.debugTag("info", "触摸动作超出边界");
                        if (deleteListener != null) {
                            deleteListener.onItemDelete(position);
                        }
                        break;
                }

                return true;

            }

        });


    }
    /**
     * Created afresh by each share-card tap over the judgmentFirstEntry preferences, and kept in
     * this field so the async callback can write the per-user WalletKey_ flag.
     */
    private SpUtils walletPrefs;


    /**
     * 绑定发送位置视图
     */
    private void bindTouserLocation(final TouserLocationViewHolder contentHolder, ImMessage msgEnty, final int position) {
        // 身份信息匹配
        applyShowState(contentHolder.robot);
        // Own location (type 15). It shows the send state, a hidden read label and the time
        // header, loads the map picture and address from the LocationEntivity content, and on tap
        // opens the detail screen.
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
                            resendListener.onResend(position);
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

        contentHolder.imageGroup.setVisibility(View.VISIBLE);

        // imagePath starts as the local file path or the file URL. Content that parses as
        // LocationEntivity replaces it with the location's url and fills the address; if parsing
        // throws, the path is kept and the address is left unchanged.
        String imagePath = "";
        if (msgEnty.getFilePath() != null && !msgEnty.getFilePath().equals("")) {
            imagePath = msgEnty.getFilePath();
        } else if (msgEnty.getFileUrl() != null) {
            imagePath = msgEnty.getFileUrl();
        }
        final String content = msgEnty.getContent();

        try {
            LocationEntivity location = new Gson().fromJson(content, LocationEntivity.class);
            imagePath = location.getUrl();

            contentHolder.tvAddr.setText(location.getAddr());
        } catch (Exception e) {
        }

        // Loaded through the application context with a 10% thumbnail first, a centre crop and 12
        // px rounded corners, cached on disk with DiskCacheStrategy.ALL.
        Glide.with(context.getApplicationContext())
                .load(imagePath).thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCornersTransformation(12, 0)))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                .into(contentHolder.imageMessage);


        //长按监听
        final XPopup.Builder imageLocationPopup = createImagePopup(contentHolder.imageMessage);
        contentHolder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(position, 15, imageLocationPopup);
                return true;
            }
        });

        contentHolder.imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoicePlayback();

                // Content containing "storage" is not opened as a location; the tap then only
                // resets voice animation.
                if (content.contains("storage")) {
                    return;
                }

                // The captured content is parsed again at tap time.
                LocationEntivity location = new Gson().fromJson(content, LocationEntivity.class);
                if (location != null) {
                    // getLut is passed as the second coordinate, which openLocationDetail stores
                    // under "lut".
                    openLocationDetail(location.getLat(), location.getLut(), location.getAddr());
                }
            }
        });
    }


    /**
     * 绑定接收地址的视图
     */
    private void bindFromuserLocation(final FromuserLocationViewHolder contentHolder, final ImMessage chatMsgEntity, final int position) {
        // Received location (type 16). It marks the message read on bind with onReadReceipt and
        // then shows the address and map from the LocationEntivity content.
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
            readReceiptListener.onReadReceipt(messageIdList);
            messageIdList.clear();
        }
        // One try covers the address, the map image and both listeners, so bad content leaves all
        // of them unset on a freshly inflated view.
        try {
            String content = chatMsgEntity.getContent();

            //解析对象
            LocationEntivity location = new Gson().fromJson(content, LocationEntivity.class);
            contentHolder.tvAddr.setText(location.getAddr());

            Glide.with(context.getApplicationContext())
                    .load(location.getUrl()).thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new RoundedCornersTransformation(12, 0)))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                    .into(contentHolder.imageMessage);

            contentHolder.imageMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //主页面停止播放录音
                    stopVoicePlayback();

                    openLocationDetail(location.getLat(), location.getLut(), location.getAddr());
                }
            });

            //长按监听
            final XPopup.Builder imageLocationPopup = createImagePopup(contentHolder.imageMessage);
            contentHolder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onItemLongClick(position, 16, imageLocationPopup);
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
        // Own emoji (type 19). It shows the send state, a hidden read label and the time header,
        // wires long-press id 19 and sets the text from the MsgEntity content.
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
                            resendListener.onResend(position);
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

        final XPopup.Builder textPopup = createImagePopup(contentHolder.mycontent);
        contentHolder.mycontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(position, 19, textPopup);
                return true;
            }
        });

        String content = msgEnty.getContent();

        Log.i("info", "收到的表情消息==" + content);

        // MsgEntity carries msgString, the text shown, and msgCodes, a JSON array. The text is set
        // only when msgCodes is non-empty and parses as an array; otherwise the view keeps its
        // earlier text.
        MsgEntity entity = new Gson().fromJson(content, MsgEntity.class);

        if (entity.getMsgCodes() != null && !"".equals(entity.getMsgCodes())) {
            JSONArray jsonArray = null;
            try {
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
        // Received emoji (type 20). It marks the message read with onReadReceipt and sets the text
        // under the same msgCodes check as the own emoji row; long-presses report 20.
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
            readReceiptListener.onReadReceipt(messageIdList);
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

        // The position is stored as the view's tag; this adapter does not read it back.
        contentHolder.content.setTag(position);

        //长按监听
        final XPopup.Builder textPopup = createImagePopup(contentHolder.content);
        contentHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(position, 20, textPopup);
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
        // Own trade share (type 64). The state icon is hidden, and the amount, asset and advert
        // labels come from C2CShareEntity; this row has no bubble tap.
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

        // beizhu joins tradeCount and the asset label with a space: 100 and a label ABC show "100
        // ABC". The title takes the advert type label.
        C2CShareEntity entity = new Gson().fromJson(msgEnty.getContent(), C2CShareEntity.class);
        contentHolder.beizhu.setText(entity.getTradeCount() + " " + entity.getDigiccyTypeLabel());
        contentHolder.cardTitle.setText(entity.getAdvertTypeLabel());
    }


    //（右）“自己”头像点击事件
    private void onTouserHeadClick(int position, View view) {
        headClickListener.onHeadClick(position, 1);
    }

    private void onResendClick2(int position, View view) {
        if (resendListener != null)
            resendListener.onResend(position);
    }


    /**
     * 绑定接收的交易分享消息
     */
    private void bindFromuserTradeCard(final CardMessageHolder contentHolder, ImMessage msgEnty, final int position) {
        // Received trade share (type 65). It shows the same fields as the own row, and a bubble
        // tap goes through onShareCardClick.
        ImageLoaderUtils.loadPortrait(context, msgEnty.getImageIconUrl(),
                contentHolder.headicon);
        //（左）“他人”头像点击事件
        contentHolder.headicon.setOnClickListener(view -> onFromuserHeadClick(position, view));

        showChatTime(position, formatSendTime(msgEnty.getSendTime() + "",
                messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), contentHolder.chat_time, msgEnty.getSendTime());

        C2CShareEntity entity = new Gson().fromJson(msgEnty.getContent(), C2CShareEntity.class);
        contentHolder.beizhu.setText(entity.getTradeCount() + " " + entity.getDigiccyTypeLabel());
        contentHolder.cardTitle.setText(entity.getAdvertTypeLabel());
        contentHolder.cardContainer.setOnClickListener(view -> onShareCardClick(entity, view));
    }


    //（左）“他人”头像点击事件
    private void onFromuserHeadClick(int position, View view) {
        headClickListener.onHeadClick(position, 0);
    }

    // 点击交易分享卡片：首次进入时先确认钱包是否已开通
    private void onShareCardClick(C2CShareEntity shareEntity, View view) {
        // Only a false stored flag leads to a server request, and the flag is written only on the
        // onApiError path, so until then every tap repeats the request.
        walletPrefs = new SpUtils(context, "judgmentFirstEntry");
        if (!(Boolean) walletPrefs.get("WalletKey_" + App.getCurrentUserId(), false)) {
            ApiRepository.getInstance().judgmentFirstEntry(App.getCurrentUserId()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onNext(Object result) {
                    // 钱包未开通，提示去开通
                    CommontCenterDialog.listMode = 0;
                    // Shown through XPopup's custom mode. Confirm opens SetPayPasswordActivity
                    // with PSW_TYPE set to PSW_TYPE_SEETING, and cancel does nothing.
                    CommontCenterDialog dialog = new CommontCenterDialog(ChatListViewAdapter.this.context,
                            ChatListViewAdapter.this.context.getString(R.string.reminder),
                            ChatListViewAdapter.this.context.getString(R.string.str_otc_open_wallet));
                    dialog.setConfirmTextColor(ChatListViewAdapter.this.context.getResources()
                            .getColor(R.color.theme_blue2));
                    dialog.setConfirmText(ChatListViewAdapter.this.context.getString(R.string.to_open));
                    dialog.setCallback(new CommontCenterDialog.DialogCallback() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(ChatListViewAdapter.this.context, SetPayPasswordActivity.class);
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
                    ChatListViewAdapter.this.walletPrefs.put("WalletKey_" + App.getCurrentUserId(), true);
                    // After the flag is stored, later taps open the link directly without asking
                    // the server.
                    ChatListViewAdapter.this.openWebUrl(shareEntity.getAdvLinkUrl());
                }
            });
        } else {
            openWebUrl(shareEntity.getAdvLinkUrl());
        }
    }

    static class PromtViewHolder {

        @BindView(R.id.chat_time_jy)
        TextView chatTimeJy;

        @BindView(R.id.image_hb)
        ImageView imageHb;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvType)
        TextView tvType;

        @BindView(R.id.txt_red_name)
        TextView txtRedName;
    }

    static class TouserTranferGetViewHolder {

        @BindView(R.id.buttom)
        TextView buttom;

        @BindView(R.id.tb_my_user_icon)
        ImageView headicon;

        @BindView(R.id.image_hb)
        ImageView imageHb;

        @BindView(R.id.mychat_time)
        TextView mychatTime;

        @BindView(R.id.mysend_fail_img)
        ImageView mysendFailImg;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.relative_transfer)
        RelativeLayout relativeTransfer;

        @BindView(R.id.txt_beizhu)
        TextView txtBeizhu;

        @BindView(R.id.txt_money)
        TextView txtMoney;
    }

    /**
     * Own order (type 66). The status icon comes from the order type, the title, label and total
     * are filled in, and a bubble tap opens the order page as buyer or seller.
     */
    private void bindRobotOrder(RedPacketToViewHolder redPacketToViewHolder, ImMessage imMessageVar, int i) {
        applyShowState(redPacketToViewHolder.robot);
        ImageLoaderUtils.loadPortrait(this.context, this.avatarUrl, redPacketToViewHolder.headicon);
        C2COrderEntity c2COrderEntity = new Gson().fromJson(imMessageVar.getContent(), C2COrderEntity.class);
        // Types "1" to "4" each pick a status icon; any other type sets none.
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

        // The order entity parsed at bind time is captured for the tap.
        redPacketToViewHolder.bubbleLayout.setOnClickListener(onClickView -> openOrderDetail(c2COrderEntity, onClickView));
        StringBuilder sb = new StringBuilder();
        sb.append(imMessageVar.getSendTime());
        showChatTime(i, formatSendTime(sb.toString(), this.messages.get(i != 0 ? i - 1 : 0).getSendTime() + ""), redPacketToViewHolder.chat_time, imMessageVar.getSendTime());
    }

    private void onToHeadClick(int i, View view) {
        this.headClickListener.onHeadClick(i, 1);
    }

    private void onResendClick(int i, View view) {
        if (this.resendListener != null) {
            this.resendListener.onResend(i);
        }
    }

    /**
     * Appends BUYER when the order's buy_id equals the current user id and SELLER otherwise:
     * buy_id 42 with current user "42" opens url + "BUYER". The current user id must parse as a
     * long, or parseLong throws.
     */
    private void openOrderDetail(C2COrderEntity order, View view) {
        String str = order.getBuy_id() == Long.parseLong(App.getCurrentUserId()) ? "BUYER" : "SELLER";
        openWebUrl(order.getUrl() + str);
    }

    /**
     * Received order (type 67). It works like bindRobotOrder but with the sender's avatar and
     * cardDetail for the label; a bubble tap calls openOrderLink.
     */
    private void bindOrderMessage(CardMessageHolder cardMessageHolder, ImMessage imMessage, int i) {
        ImageLoaderUtils.loadPortrait(this.context, imMessage.getImageIconUrl(), cardMessageHolder.headicon);
        C2COrderEntity c2COrderEntity = new Gson().fromJson(imMessage.getContent(), C2COrderEntity.class);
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
        showChatTime(i, formatSendTime(imMessage.getSendTime() + "", this.messages.get(i == 0 ? 0 : i - 1).getSendTime() + ""), cardMessageHolder.chat_time, imMessage.getSendTime());
    }

    private void onFromHeadClick(int i, View view) {
        this.headClickListener.onHeadClick(i, 0);
    }

    /**
     * Same buyer or seller choice as openOrderDetail.
     */
    private void openOrderLink(C2COrderEntity order, View view) {
        String str = order.getBuy_id() == Long.parseLong(App.getCurrentUserId()) ? "BUYER" : "SELLER";
        openWebUrl(order.getUrl() + str);
    }

    /**
     * System notice (type 69). tvTitle shows msg and tvStatus shows title. Types "1", "3" and "5"
     * use the success icon with no reason line, and "2", "4" and "6" use the error icon with the
     * result as the reason; other types set only the title.
     */
    private void bindSystemMessage(SystemMessageViewHolder systemMessageViewHolder, ImMessage imMessage, int i) {
        ImageLoaderUtils.loadPortrait(this.context, imMessage.getImageIconUrl(), systemMessageViewHolder.headicon);
        OTCSystemBean oTCSystemBean = new Gson().fromJson(imMessage.getContent(), OTCSystemBean.class);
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
        // A tap opens the notice's url in the web screen.
        systemMessageViewHolder.relativeLayout.setOnClickListener(onViewClickListener -> openSystemUrl(oTCSystemBean, onViewClickListener));
        showChatTime(i, formatSendTime(imMessage.getSendTime() + "", this.messages.get(i != 0 ? i - 1 : 0).getSendTime() + ""), systemMessageViewHolder.chatTime, imMessage.getSendTime().longValue());
    }

    private void openSystemUrl(OTCSystemBean oTCSystemBean, View view) {
        openWebUrl(oTCSystemBean.getUrl());
    }

    /**
     * The coordinates and address travel as the "lat", "lut" and "addr" extras to
     * GoogleDetailActivity.
     */
    private void openLocationDetail(double d, double d2, String str) {
        Intent intent = new Intent(this.context, GoogleDetailActivity.class);
        intent.putExtra("lat", d);
        intent.putExtra("lut", d2);
        intent.putExtra("addr", str);
        this.context.startActivity(intent);
    }

    /**
     * Share cards, orders and system notices all open their links in OTCWebViewActivity through
     * the "url" extra.
     */
    private void openWebUrl(String str) {
        Intent intent = new Intent(this.context, OTCWebViewActivity.class);
        intent.putExtra("url", str);
        this.context.startActivity(intent);
    }

    /**
     * str only decides visibility; the visible text is always TimeFormatter.formatTimeWithPeriod
     * of the raw send time j. Row 0 is always shown, and other rows show when StringUtils reports
     * str as non-empty, that is, when formatSendTime found a gap of at least 3 minutes.
     */
    private void showChatTime(int i, String str, TextView textView, long j) {
        if (i == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeFormatter.formatTimeWithPeriod(j));
        } else if (!mabeijianxi.camera.util.StringUtils.isEmpty(str)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeFormatter.formatTimeWithPeriod(j));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Content that contains "msgString" is treated as MsgEntity JSON and its msgString is shown;
     * anything else is shown as is. The expandable text view's link movement method is installed
     * so spans receive taps.
     */
    private void setMessageText(TextView textView, ImMessage imMessage) {
        String content = imMessage.getContent();
        if (content.contains("msgString")) {
            setContentText(new Gson().fromJson(content, MsgEntity.class).getMsgString(), textView);
        } else {
            setContentText(content, textView);
        }
        textView.setMovementMethod(ExpandableTextView.LinkTouchMovementMethod.getInstance());
    }

    /**
     * Text containing "<a href=" is treated as HTML links; everything else goes through
     * CircleTextFormatter.formatContent.
     */
    private void setContentText(String str, TextView textView) {
        if (str.contains("<a href=")) {
            textView.setText(buildLinkText(str + ""));
            return;
        }
        textView.setText(CircleTextFormatter.formatContent(str));
    }

    /**
     * Html.fromHtml turns anchors into URLSpans, and each one is swapped in place for a span that
     * opens with ACTION_VIEW.
     */
    private SpannableStringBuilder buildLinkText(String url) {
        Spanned htmlContent = Html.fromHtml(url);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlContent);
        for (URLSpan spanVar : spannableStringBuilder.getSpans(0, htmlContent.length(), URLSpan.class)) {
            replaceUrlSpan(spannableStringBuilder, spanVar);
        }
        return spannableStringBuilder;
    }

    // Swaps the URL span for one that opens the link outside the app.
    private void replaceUrlSpan(SpannableStringBuilder builder, URLSpan span) {
        // Start, end and flags are read before removal so that the new span covers exactly the
        // same text.
        int spanStart = builder.getSpanStart(span);
        int spanEnd = builder.getSpanEnd(span);
        int spanFlags = builder.getSpanFlags(span);
        com.yuyh.library.utils.log.Logger.debug(spanStart + "==" + spanEnd + "==" + spanFlags);
        builder.removeSpan(span);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StringBuffer stringBuffer = new StringBuffer("");
                if (!span.getURL().contains("http://") && !span.getURL().contains("https://")) {
                    stringBuffer.append("https://");
                }
                stringBuffer.append(span.getURL());
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(stringBuffer.toString()));
                // ACTION_VIEW with the parsed URI lets the system pick a handling app.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Link colour #31BDF3 with an underline replaces the default link style.
                textPaint.setColor(Color.parseColor("#31BDF3"));
                textPaint.setUnderlineText(true);
            }
        }, spanStart, spanEnd, spanFlags);
    }

    /**
     * Any view can be the anchor. The builder is only configured with atView and handed to
     * longClickListener, which decides what to show.
     */
    private XPopup.Builder createImagePopup(View imageView) {
        return new XPopup.Builder(this.context).atView(imageView);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they shift when rows are inserted or removed.
        return (long) i;
    }

    @Override
    public int getViewTypeCount() {
        // Upper bound for view types. ListView keeps a recycle pool per type, and getItemViewType
        // must return values below this.
        return 300;
    }
}
