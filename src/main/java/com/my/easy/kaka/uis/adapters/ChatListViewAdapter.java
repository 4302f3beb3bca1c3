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
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.FileLoadProgressBar;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表展示
 */

public class ChatListViewAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private String avatarUrl;
    private int bubbleMaxWidth;
    private int baseVoiceWidth;
    private com.my.wallet.util.SpUtils balance;
    private boolean tapEnabled = false;
    private boolean resendPending = false;
    private boolean pendingSend = false;
    private String emptyText = "";
    private long lastReadTime = -1;
    private String msgID;
    private String progressValue;
    private int fileState;
    /**
     * Always two decimal places with at least one integer digit, for example 3.14159 gives "3.14"
     * and 0.5 gives "0.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    private Animation loadingAnimation2;
    private RotateAnimation loadingAnimation;
    private ContentClickListener contentClickListener;
    private ResendListener resendListener;
    private OnConfirmListener longClickListener;
    private HeadClickListener headClickListener;
    private DetailListener fileResendListener;
    private DeleteListener tapListener;
    private ItemClickListener clickListener;
    private ActionCallback emptyListener;
    private MessageActionListener cardClickListener;
    private OnPlayListener fileResendListener1;
    private OnPauseListener fileCancelListener;
    private LongClickListener selectListener;
    private ImageListCallback imageListCallback;
    private boolean isShow;

    private OnDataChangedListener refreshListener;

    private List<ImMessage> messages = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    public AdapterHandler handler;
    public static class AdapterHandler extends Handler {
        /**
         * Held weakly so that messages still queued on this handler do not keep the adapter, and
         * through it the Context, from being collected.
         */
        private final WeakReference<ChatListViewAdapter> adapterRef;

        public AdapterHandler(ChatListViewAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message message) {
            ChatListViewAdapter adapter = adapterRef.get();
        }
    }

    public ChatListViewAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Bubble and base voice widths are fractions of the screen width, for example 1080 px
        // gives 410 and 259 px after truncation.
        bubbleMaxWidth = (int) (dm.widthPixels * 0.38f);
        baseVoiceWidth = (int) (dm.widthPixels * 0.24f);
        handler = new AdapterHandler(this);
        // The current user is dereferenced directly, so the adapter must be built only while a
        // current user is available.
        avatarUrl = ChatHelper.getCurrentUser().getHeadUrl();
    }

    public void setRefreshListener(OnDataChangedListener listener){this.refreshListener= listener;}

    public void setSaveListener(ContentClickListener listener){this.contentClickListener = listener;}

    public void setConfirmListener(OnConfirmListener listener){this.longClickListener = listener;}

    public void setRangeListener(HeadClickListener listener){this.headClickListener = listener;}

    public void setTapListener(DeleteListener listener){this.tapListener = listener;}

    public void setEmptyListener(ActionCallback listener){this.emptyListener = listener;}

    public void setPositionListener(ItemClickListener listener){this.clickListener = listener;}

    public void setStopListener(DetailListener listener){this.fileResendListener = listener;}

    public void setShareListener(MessageActionListener listener){this.cardClickListener = listener;}

    public void setDeleteListener(ResendListener listener){this.resendListener = listener;}

    public void setPauseListener(OnPauseListener listener){this.fileCancelListener = listener;}

    public void setPlayListener(OnPlayListener listener){this.fileResendListener1 = listener;}

    public interface DeleteListener {
        void onItemDelete(int index);
    }

    public interface OnConfirmListener {
        void onConfirm(int index, int message, a_2.a callback);
    }

    public interface ActionCallback{}

    public interface DetailListener {
        void onDetailOpen(int message);
    }

    public interface ItemClickListener{
        void onItemAction(int index, int message);
    }

    public interface MessageActionListener{
        void onAction(String action, int direction, String message, String msg2, String t);
    }

    public interface ResendListener {
        void onDelete(int type);
    }

    public interface ContentClickListener {
        void onImageSelected(String path,int message);
    }

    public interface OnPlayListener {
        void onItemSelected(int index);
    }

    public interface OnPauseListener{
        void onPause(int index);
    }

    public interface LongClickListener{
        void onLongPress(int index);
    }

    public interface HeadClickListener {
        void onHeadClick(int index,int message);
    }

    public interface OnDataChangedListener {
        void onRetry();
    }

    public interface ImageListCallback {
        void onImageListChanged(List<String> imageList);
    }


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

    public class ImageMessageHolder {
        public TextView chat_time;
        public ImageView headicon;
        public ImageView imageView;
        public ImageView thumbnailView;
    }


    public class FileMessageHolder {
        private ImageView fileTypeIcon;
        private RelativeLayout fileContainer;
        private TextView fileStatus;
        private ProgressBar loadingBar;
        private TextView fileSize;
        private ImageView fileIcon;
        private TextView fileName;

        private TextView chat_time;
        private ImageView headicon;
        private FileLoadProgressBar fileProgress;
    }

    public class FileToViewHolder {

        public ImageView robot;

        private TextView fileDetail;
        private TextView fileStatus;
        private RelativeLayout actionLayout;
        private ProgressBar loadingBar;
        private TextView fileSize;
        private ImageView fileIcon;
        private TextView fileName;
        private TextView chat_time;
        private ImageView cancelIcon;
        private ImageView headicon;
        private FileLoadProgressBar fileProgress;
    }

    /**
     * Updates the sent-file row at the given list position; fileSize already carries its "MB" unit.
     */
    public void updateUploadProgress(int progress, String percent, String msgID, int position, ListView listView, String fileName, String fileSize) {
        // These fields are overwritten on every progress call, so they describe only the most
        // recent message updated.
        this.fileState = progress;
        this.msgID = msgID;
        this.progressValue = percent;
        // ListView children exist only for visible rows, so the list position is shifted by the
        // first visible position. The row must be on screen, and its tag must be a
        // FileToViewHolder.
        FileToViewHolder holder = (FileToViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);
        float percentage = progress;
        // Float division keeps the fraction, so 40 gives 0.4 rather than 0.
        double ratio = percentage / 100.0F;
        // fileSize must be a number once "MB" is removed, for example "12.5MB" gives 12.5.
        double totalSize = Double.parseDouble(fileSize.replace("MB", ""));
        // With progress 40 and "12.5MB", this shows "5MB/12.5MB", because the transferred part is
        // truncated to whole megabytes.
        holder.fileSize.setText((int) (ratio * totalSize) + "MB/" + fileSize);
        holder.fileProgress.setProgress(percentage);
        holder.fileProgress.setVisibility(View.VISIBLE);
        // At 100 or more the fraction is replaced by the plain size, and the progress bar and
        // cancel icon are hidden.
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
        this.fileState = progress;
        this.msgID = msgID;
        this.progressValue = percent;
        FileToViewHolder holder = (FileToViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);
        // Here the shown progress comes from the percent text, truncated, so "37.8" counts as 37.
        // The int progress argument is only stored.
        int done = (int) Double.parseDouble(percent);
        float percentage = done;
        double ratio = percentage / 100.0F;
        double totalSize = Double.parseDouble(fileSize.replace("MB", ""));
        // Because fileSize has no unit, "MB" is appended to both parts, so percent "50" and size
        // "8" give "4MB/8MB".
        holder.fileSize.setText((int) (ratio * totalSize) + "MB/" + fileSize + "MB");
        holder.fileProgress.setProgress(percentage);
        holder.fileProgress.setVisibility(View.VISIBLE);
        // Completion is judged from the parsed percent, not from the progress argument.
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
        this.fileState = progress;
        this.msgID = msgID;
        this.progressValue = percent;
        FileMessageHolder holder = (FileMessageHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
        holder.fileName.setText(fileName);
        holder.fileSize.setText(fileSize);
        // A progress of 0 never parses percent, so percent may hold any text in that case.
        if (progress == 0) {
            holder.fileSize.setText(fileSize + "MB");
            holder.fileProgress.setVisibility(View.GONE);
        } else {
            int done = (int) Double.parseDouble(percent);
            float percentage = done;
            double ratio = percentage / 100.0F;
            double totalSize = Double.parseDouble(fileSize.replace("MB", ""));
            holder.fileSize.setText((int) (ratio * totalSize) + "MB/" + fileSize + "MB");
            holder.fileProgress.setProgress(percentage);
            holder.fileProgress.setVisibility(View.VISIBLE);
            // Status text and type icon stay hidden during the transfer. The status is shown again
            // only once the download reaches 100.
            holder.fileStatus.setVisibility(View.GONE);
            holder.fileTypeIcon.setVisibility(View.GONE);
            if (done >= 100) {
                holder.fileStatus.setVisibility(View.VISIBLE);
                holder.fileSize.setText(fileSize + "MB");
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileStatus.setText(context.getString(R.string.downloaded));
                // The padding value is in pixels, not dp.
                holder.fileStatus.setCompoundDrawablePadding(8);
                holder.fileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.mipmap.ic_upload_success), null);
                holder.fileTypeIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setSelectMode(boolean enabled) {
        this.resendPending = enabled;
    }

    public void setSingleSelect(boolean enabled) {
        this.pendingSend = enabled;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    public void setSelectListener(LongClickListener listener) {
        this.selectListener = listener;
    }

    public void setShow(boolean s) {
        this.isShow = s;
    }

    /**
     * The list is kept by reference, not copied. Later changes made by the caller appear only
     * after another notifyDataSetChanged.
     */
    public void setMessages(List<ImMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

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
        // The message type is used directly as the view type, so every type must lie between 0 and
        // getViewTypeCount() - 1, as ListView requires.
        return messages.get(position).getType();
    }

    /**
     * -1 means no position is set.
     */
    private int playingPosition = -1;
    public List<String> playedPositions = new ArrayList<>();

    public boolean showImages = true;

}
