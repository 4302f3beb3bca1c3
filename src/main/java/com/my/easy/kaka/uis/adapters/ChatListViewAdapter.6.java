package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.view.FileLoadProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over messages. Every position given to a listener is an index into messages.
 */
public class ChatListViewAdapter extends BaseAdapter {
    private List<ImMessage> messages = new ArrayList<>();
    private Context context;
    private boolean pendingSend = false;
    private String emptyText = "";
    private String avatarUrl;
    private Animation loadingAnimation2;
    private String msgID;
    private int fileState;
    private HeadClickListener headClickListener;
    private ItemClickListener clickListener;
    private OnConfirmListener longClickListener;
    private OnPlayListener fileResendListener;
    private OnPauseListener fileCancelListener;
    private ImageListCallback readReceiptListener;
    private ResendListener resendListener;

    private long lastReadTime = -1;
    /**
     * Binds a sent-video row: avatar, send state, time label, duration and thumbnail.
     */
    private void bindSendVideo(SendVideoViewHolder i, ImMessage imMessage, int position) {
        applyShowState(i.robot);
        com.yuyh.library.utils.e.d(context, avatarUrl, i.headicon);
        i.headicon.setOnClickListener(v -> onSendHeadClick(position, v));
        // A message whose id equals emptyText is forced to send state 1 before the switch reads
        // it. The marker is then reset, so the override is consumed by the first row that matches
        // it.
        if (imMessage.getMsgId().equals(emptyText)) {
            imMessage.setSendState(1);
            emptyText = "";
        }
        // Send states on this row: 0 shows a spinning loading icon, 1 hides the icon, 2 shows the
        // resend icon and reports the tap to resendListener, and 3 shows the same icon with no new
        // click handler.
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
                // Row views are reused, so a view last bound in state 0 may still be spinning.
                // Clearing the animation here stops that spin from carrying into a finished or
                // failed row.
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
                            resendListener.onDelete(position);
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
        // The time label compares this message with the one before it. Row 0 compares with itself.
        // position must be a valid index into messages.
        showChatTime(position, formatSendTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), i.chat_time, imMessage.getSendTime());
        i.container.setVisibility(View.VISIBLE);
        String msg = imMessage.getContent();
        // content must be JSON for VedioEntity; the parsed result is used without a null check.
        VedioEntity vedioEntity = new Gson().fromJson(msg, VedioEntity.class);
        int videoLen = vedioEntity.getVedioSize();
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // SimpleDateFormat formats a Number as milliseconds, so videoLen is read as milliseconds.
        // For example, 65000 shows "01:05". Minutes wrap each hour, so 3725000 shows "02:05".
        String filename = format.format(Integer.valueOf(videoLen));
        i.durationText.setText(filename);
        String bitamapUrl = "";
        // filePath holds PathEntivity JSON. The local thumbnail is used only if that file exists.
        // If the path parses but the file is missing, bitamapUrl stays empty. A null image path
        // makes new File throw, and the catch then falls back to the remote bitmap URL.
        if((imMessage.getFilePath()!=null)&&!(imMessage.getFilePath().equals(""))){
            String path = imMessage.getFilePath();
            PathEntivity jsonObject = new Gson().fromJson(path, PathEntivity.class);
            try {
                File file = new File(jsonObject.getImgPath());
                if(file.exists()){
                    bitamapUrl = jsonObject.getImgPath();
                }
            }catch (Exception e){
                bitamapUrl = vedioEntity.getGetVedioBitmapUrl();
            }
        }else {
            bitamapUrl = vedioEntity.getGetVedioBitmapUrl();
        }
        c_2.I(context)
                .af(bitamapUrl)
                .a(new RequestOptions()
                .g(null)
                .b(com.bumptech.glide.load.engine.h.qX)
                .if__2()
                .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                        new jp.wasabeef.glide.transformations.d(R.drawable.bg_blue_x))))
                .b(i.imageIcon);
        i.imageIcon.setOnClickListener(v-> onSendVideoClick(position, v));
        // A new popup is made on every bind and is captured by this row's long-click handler.
        a_2.a popup = createImagePopup(i.imageIcon);
        i.imageIcon.setOnLongClickListener(v -> onSendVideoLongClick(position, popup, v));
    }

    private void onSendHeadClick(int position, View v) {
        // Head-click type is 1 on sent rows and 0 on received rows.
        headClickListener.onHeadClick(position, 1);
    }

    private void onSendVideoClick(int position, View v) {
        stopVoicePlayback();
        // Voice playback is stopped before the video action. Code 27 is also the long-click code
        // for sent videos, 28 for received videos, and 25 for sent files.
        clickListener.onItemAction(position, 27);
    }

    private boolean onSendVideoLongClick(int position, a_2.a popup, View v) {
        longClickListener.onConfirm(position, 27, popup);
        return true;
    }

    public class SendVideoViewHolder{
        private TextView chat_time,durationText,readStatusText;
        private ImageView headicon,imageIcon,sendFailImg;
        private RelativeLayout container;
        public ImageView robot;
    }

    /**
     * Binds a received-video row and marks it read while binding it.
     */
    private void bindReceiveVideo(AvatarMessageHolder i, ImMessage imMessage, int position) {
        com.yuyh.library.utils.e.d(context, imMessage.getImageIconUrl(), i.headicon);
        i.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 0);
            }
        });
        showChatTime(position, formatSendTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), i.chat_time, imMessage.getSendTime());
        // Opening a received video row counts as reading it. The stored row is updated if it is
        // found, and the in-memory copy is marked read either way. This means the receipt is sent
        // once per message object.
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
            // The list holds just this message id and is cleared right after the call. A listener
            // that wants to keep the ids must copy them.
            readReceiptListener.onImageListChanged(ids);
            ids.clear();
        }
        String msg = imMessage.getContent();
        VedioEntity vedioEntity = new Gson().fromJson(msg, VedioEntity.class);
        int videoLen = vedioEntity.getVedioSize();
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        String filename = format.format(Integer.valueOf(videoLen));
        i.captionText.setText(filename);
        c_2.I(context)
                .af(vedioEntity.getGetVedioBitmapUrl())
                .a(new RequestOptions()
                        .g(null)
                        .b(com.bumptech.glide.load.engine.h.qX)
                        .if__2()
                        .a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(),
                                new jp.wasabeef.glide.transformations.d(R.drawable.bg_gray_chat))))
                .b(i.bubbleImage);
        i.bubbleImage.setOnClickListener(v -> onReceiveVideoClick(position,v));
        a_2.a popup = createImagePopup(i.bubbleImage);
        i.bubbleImage.setOnLongClickListener(v -> onReceiveVideoLongClick(position, popup , v));
    }

    private void onReceiveVideoClick(int position, View v) {
        stopVoicePlayback();
        clickListener.onItemAction(position, 28);
    }

    private boolean onReceiveVideoLongClick(int position, a_2.a popup, View v) {
        longClickListener.onConfirm(position, 28, popup);
        return true;
    }

    public class AvatarMessageHolder {
        private TextView chat_time,captionText;
        private ImageView headicon,bubbleImage;
    }

    /**
     * Binds a sent-file row: send state, name, size, type icon and progress.
     */
    private void bindSendFile(FileToViewHolder i, ImMessage imMessage, int position) {
        applyShowState(i.robot);
        com.yuyh.library.utils.e.d(context, avatarUrl, i.headicon);
        i.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headClickListener.onHeadClick(position, 1);
            }
        });
        // pendingSend is consumed by the first sent-file row bound after it is set, whichever
        // message that row holds. It has to run before the switch so that row already draws as
        // state 1.
        if (pendingSend) {
            imMessage.setSendState(1);
            pendingSend = false;
        }
        // Send states on this row: 0 shows a cancel button wired to fileCancelListener with
        // progress at 0, 1 hides the icon, 2 shows the resend icon wired to fileResendListener,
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
                            fileCancelListener.onPause(position);
                        }
                    }
                });
                break;
            case 1:
                // Clears any animation left on this reused view from an earlier bind, as on the
                // video row.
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
                        if (fileResendListener != null) {
                            fileResendListener.onItemSelected(position);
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
        FileMsgEntivity jsonObject = new Gson().fromJson(msg, FileMsgEntivity.class);
        String fileName = jsonObject.getFileName();
        String fileSize = jsonObject.getFileSize();
        boolean isFileDownloadfinish = jsonObject.isFilished();
        i.fileName.setText(fileName);
        // Repeats the failure text from case 2 so that the file size set in the else branch cannot
        // replace it.
        if (imMessage.getSendState() == 2) {
            i.fileSize.setText(context.getString(R.string.str_file_send_fail));
        } else {
            i.fileSize.setText(fileSize);
        }
        // lastIndexOf gives -1 when there is no dot, so the whole name is compared. For example,
        // "Report.MP4" gives "mp4" and "README" gives "readme". fileName must not be null.
        String type = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        if (type.equals("mp3") || type.equals("mp4")) {
            i.fileIcon.setImageResource(R.mipmap.ic_video_file);
        } else if (type.equals("zip") || type.equals("rar")) {
            i.fileIcon.setImageResource(R.mipmap.ic_text_file);
        } else {
            i.fileIcon.setImageResource(R.mipmap.ic_word_file);
        }
        i.fileProgress.setVisibility(View.VISIBLE);
        // The progress bar stays visible only on the row whose id equals msgID, and only while
        // fileState is not 0. Every other row hides it.
        if ((msgID != null) && (imMessage.getMsgId().equals(msgID))) {
            if (fileState == 0) {
                i.fileProgress.setVisibility(View.GONE);
            }
        } else {
            i.fileProgress.setVisibility(View.GONE);
        }
        // This runs last, so a finished file always shows its size and hides the progress bar,
        // even after state 2 wrote the failure text.
        if (isFileDownloadfinish) {
            i.fileSize.setText(fileSize);
            i.fileProgress.setVisibility(View.GONE);
        }
        i.actionLayout.setVisibility(View.VISIBLE);
        i.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoicePlayback();
                clickListener.onItemAction(position, 25);
            }
        });
        a_2.a popup = createImagePopup(i.actionLayout);
        i.actionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onConfirm(position, 25, popup);
                return true;
            }
        });
    }

    public class FileToViewHolder {
        private TextView chat_time, fileName, fileSize, fileStatus,fileDetail;
        private ImageView headicon,  fileIcon, cancelIcon;
        public ImageView robot;
        private FileLoadProgressBar fileProgress;
        private RelativeLayout actionLayout;
        private ProgressBar loadingBar;
    }

    public class FileMessageHolder {
        private TextView chat_time, fileName, fileSize, fileStatus;
        private FileLoadProgressBar fileProgress;
        private RelativeLayout fileContainer;
        private ImageView headicon, fileTypeIcon,  fileIcon;
        private ProgressBar loadingBar;
    }

    public class CardMessageHolder {
        private TextView chat_time, cardTitle, cardDetail,buttom,beizhu;
        private TextView amountText;
        private RelativeLayout cardContainer;
        private ImageView headicon, statusIcon;
    }

    public class EmojiMessageHolder {
        public TextView chat_time, bqmmMessageText;
        public ImageView headicon;
    }

    /**
     * The adapter is held weakly so that queued messages do not keep it, or its context, alive.
     */
    public static class AdapterHandler extends Handler {
        private final WeakReference<ChatListViewAdapter> mAdapter;

        public AdapterHandler(ChatListViewAdapter adapter) {
            mAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatListViewAdapter adapter = mAdapter.get();
        }
    }

    public class FromuserRichTextViewHolder {
        public TextView contentText,chat_time;
        public View dividerView;
        public LinearLayout leftContainer, rightContainer;
        public ImageView headicon;
        public View bottomDivider;
    }
    public interface MessageActionListener {
        void onAction(String action, int position, String text, String imagePath, String other);
    }

    public interface AdapterCallback {
        void onCallback();
    }

    public interface HeadClickListener {
        void onHeadClick(int position, int type);
    }

    public interface ItemListener {}

    /**
     * Looks up its child views once, when the holder is built.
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
}
