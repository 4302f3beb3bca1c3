package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.irecyclerview.IViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.FanYiBean;
import com.my.easy.kaka.entities.FileMsgEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;
import java.util.List;
import org.json.JSONArray;

/**
 * Adapter for a group chat. Each row's view type is the message's own type code, and the bind
 * helpers below fill the matching holder.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImMessage> messages;
    private boolean resendPending = false;

    private int selectedPosition;
    private OnMenuClickListener menuClickListener;
    private HeadClickListener headClickListener;
    private ItemActionListener fileOpenListener;
    private OnForwardListener forwardListener;
    public LongClickCallback longClickListener;
    private OnDeleteListener deleteListener;
    private String chatId;
    private String msgID;

    /**
     * Holder for a location message: sender icon, time, name, a map image and the address text.
     */
    class LocationViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, addressText, name;
        private ImageView imageMessage;

        public LocationViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            addressText = (TextView) itemView.findViewById(R.id.tv_addr);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Holder for an image message. imgLoad and imageGroup are looked up here alongside the image
     * itself.
     */
    class ImageGroupViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, name;
        private ImageView imageMessage;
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

    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, name;
        private TextView content;

        public TextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * 撤回
     */
    private class WithdrawHolder extends IViewHolder {
        private TextView tvcontent;

        public WithdrawHolder(View itemView) {
            super(itemView);
            tvcontent = (TextView) itemView.findViewById(R.id.tv_withdraw);
        }
    }

    private class GifViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, name;
        private TextView content;
        private GifTextView contentFy;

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
     * Red envelope rows show only the time, a text line and a type label, with no sender icon or
     * name.
     */
    class RedEnvelopeViewHolder extends IViewHolder {
        private TextView chatTime, textView, tvType;

        public RedEnvelopeViewHolder(View itemView) {
            super(itemView);
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);

        }
    }

    public interface MessageActionCallback {
        void onMessageAction(String id, int kind, String obj1, String obj2, String content);
    }

    /**
     * Binds a file received from another member. Any exception in the first block returns early,
     * so the open and long-click listeners below are then never attached for this row.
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
            // One-shot flag: only the first file row bound after it is set is marked failed (state
            // 2), and then the flag is cleared.
            if (resendPending) {
                message.setSendState(2);
                resendPending = !resendPending;
            }
            switch (message.getSendState()) {
                case 0:
                    holder.sendFailImage.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.sendFailImage.setVisibility(View.GONE);
                    break;
                // Failed state: shows the resend icon, fills the bar to 100 and routes a tap to
                // menuClickListener with this position.
                case 2:
                    holder.sendFailImage
                            .setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
                    holder.sendFailImage.setVisibility(View.VISIBLE);
                    holder.fileProgress.setProgress(100);
                    holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (menuClickListener != null)
                                menuClickListener.onMenuClick(position);
                        }
                    });
                    break;
            }

            holder.name.setText(message.getFromname());
            holder.name.setVisibility(View.VISIBLE);
            // Compares with the previous message's time. Position 0 compares with itself, since
            // there is no earlier row.
            setChatTime(position, formatChatTime(message.getSendTime() + "",
                    messages.get(((position == 0) ? 0 : position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());

            String content = message.getContent();
            // A null result here throws on the next line and takes the early return below.
            FileMsgEntivity fileMsgBean = new Gson().fromJson(content,
                    FileMsgEntivity.class);

            fileName = fileMsgBean.getFileName();
            fileSize = fileMsgBean.getFileSize();
            isFinished = fileMsgBean.isFilished();

            holder.fileName.setText(fileName);
            holder.fileSize.setText(fileSize);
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

            // Live progress applies only to the row whose id matches msgID. For that row, chatId
            // holds the progress value as text, not a chat id.
            if (msgID != null) {
                if (message.getMsgId().equals(msgID)) {
                    // A selectedPosition of 0 hides the bar and shows the plain size.
                    if (selectedPosition == 0) {
                        holder.fileProgress.setVisibility(View.GONE);
                        holder.fileSize.setText(fileSize);
                    } else {
                        holder.fileProgress.setVisibility(View.VISIBLE);
                        double progress = 0;
                        progress = Double.parseDouble(chatId);
                        int nprogress = (int) progress;
                        holder.sendFailImage.setVisibility(View.GONE);

                        if (fileSize != null) {
                            // The size string must end in a two-letter unit. Only "KB" and "MB"
                            // get the "done/total" text, and any other ending leaves the plain
                            // size. A string shorter than two characters throws and returns early.
                            unit = fileSize.substring(fileSize.length() - 2, fileSize.length());
                            if (unit.equals("KB")) {
                                // Float division is needed here, because 40 / 100 in int
                                // arithmetic would give 0. Example: "250KB" at 40 gives 0.4 * 250
                                // = 100, shown as "100KB/250KB". The cast truncates, so 0.33 * 10
                                // shows as 3.
                                fileSizeCount = nprogress / Float.parseFloat("100");
                                String file = fileSize.substring(0, fileSize.length() - 2);
                                overFileSize = Double.parseDouble(file);
                                finishFile = fileSizeCount * overFileSize;
                                try {
                                    holder.fileSize.setText((int) finishFile + "KB/" + file + "KB");

                                } catch (Exception e) {
                                    // Returning here also skips the progress bar update and the
                                    // click listeners.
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
                            // At exactly 100 the row switches to the downloaded look and the plain
                            // size, the same as a finished file.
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
            return;
        }
        try {
            final String fileType;
            // With no dot, lastIndexOf gives -1, so the index becomes 0 and the whole name is
            // treated as the type. A null name throws, and no icon or listener is set for this
            // row.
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
                    // The path comes from the stored message row looked up by msg_id, not from the
                    // bound object.
                    List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id =?", message.getMsgId() + "");
                    String path = null;
                    if (imMessages.size() > 0) {
                        path = imMessages.get(0).getFilePath();
                    } else {
                        path = null;
                    }
                    if (path != null) {
                        // A path that is recorded but not on disk only shows an error toast and is
                        // not handed to the listener.
                        if (!ChatHelper.isFileDownloaded(path)) {
                            ToastUtils.ok(context.getString(R.string.str_file_error));
                        } else {
                            Intent intent = ChatHelper.openFile(path);
                            if (intent != null) {
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.ok(context.getString(R.string.str_no_application_open_file));
                                }
                            } else {
                                ToastUtils.ok(context.getString(R.string.str_file_error));
                            }
                        }
                    } else {
                        // With no stored path, action 26 goes to fileOpenListener, which must be
                        // set because it is called without a check.
                        fileOpenListener.onItemAction(position, 26);
                    }
                }
            });

            if (holder.fileLayout != null) {
                // The popup is built once per bind, anchored to the file layout, and handed to the
                // long-click callback.
                final XPopup.Builder popup = newPopupBuilder(holder.fileLayout);
                holder.fileLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // longClickListener must be set before rows are bound, because it is
                        // called without a null check.
                        longClickListener.onItemAction(position, 26, popup);
                        return true;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds a file the current user is sending. Unlike the received case, a parse failure here
     * does not stop the rest of the binding.
     */
    private void bindSendingFileMessage(final MyFileHolder holder, final ImMessage message, final int position) {
        String fileName = null, fileSize = null;
        boolean isFinished = false;
        double fileSizeCount = 0;
        double finishFile = 0;
        double overFileSize = 0;
        String unit = null;
        updateVisibility(holder.iv_root);
        // The icon is always the current user's, not the one stored on the message.
        ImageLoaderUtils.loadPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
        holder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headClickListener != null)
                    headClickListener.onHeadClick(holder.headicon, message.getFromid());
            }
        });
        if (resendPending) {
            message.setSendState(2);
            resendPending = !resendPending;
        }

        // State 0 is in progress and shows a cancel icon that deletes the row. State 1 is sent and
        // hides it. State 2 is failed and forwards the row again on tap.
        switch (message.getSendState()) {
            case 0:
                holder.sendFailImage.setBackgroundResource(R.mipmap.ic_cancel);
                holder.sendFailImage.setVisibility(View.VISIBLE);
                holder.fileProgress.setProgress(0);
                holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(position);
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
                        if (forwardListener != null)
                            forwardListener.onForward(position);
                    }
                });
                break;
        }
        setChatTime(position, formatChatTime(message.getSendTime() + "",
                messages.get(((position == 0) ? 0 : position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
        String content = message.getContent();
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
        // The bar starts visible, and the checks below decide whether it stays.
        holder.fileProgress.setVisibility(View.VISIBLE);
        if (isFinished) {
            holder.fileState.setText(fileSize);
            holder.fileProgress.setVisibility(View.GONE);
        }

        /**
         * 进度条显示
         */

        if (msgID != null && message.getMsgId().equals(msgID)) {
            if (selectedPosition == 0) {
                holder.fileProgress.setVisibility(View.GONE);
                holder.fileState.setText(fileSize);
            } else {
                holder.fileProgress.setVisibility(View.VISIBLE);
                double progress = 0;
                // chatId is parsed as the progress percentage, as in the received case. Text that
                // is not numeric throws, and nothing here catches it.
                progress = Double.parseDouble(chatId);
                int nprogress = (int) progress;
                if (fileSize != null) {
                    unit = fileSize.substring(fileSize.length() - 2, fileSize.length());
                    if (unit.equals("KB")) {
                        // Example: "4MB" at 50 gives 0.5 * 4 = 2, shown as "2MB/4MB".
                        fileSizeCount = nprogress / Float.parseFloat("100");
                        String file = fileSize.substring(0, fileSize.length() - 2);
                        overFileSize = Double.parseDouble(file);
                        finishFile = fileSizeCount * overFileSize;
                        holder.fileSize.setText((int) finishFile + "KB/" + file + "KB");
                        // At 100 or more, only the total is shown and the cancel icon is hidden.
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
            holder.fileProgress.setVisibility(View.GONE);
        }

        // This runs after the progress block on purpose, so a failed send always ends with the
        // failure text and no bar, whatever progress was set.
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
        // Tapping the whole group sends action 25 to fileOpenListener. Unlike the received case,
        // nothing is looked up locally first.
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
                longClickListener.onItemAction(position, 25, popup);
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

    private void bindWithdrawnMessage(final WithdrawHolder holder, final ImMessage message, final int position) {
        // The sender's name is wrapped in quotes before the "withdrew a message" text.
        holder.tvcontent.setText("\"" + message.getFromname() + "\"" + context.getResources().getString(R.string.withdrawamsg));
    }

    @Override
    public int getItemViewType(int position) {
        // View types are message type codes, so every type returned here needs a matching holder.
        return messages.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Binds a text message with an optional translation line underneath.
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
            // This local shadows the adapter's messages list inside the try.
            MsgEntity messages = new Gson().fromJson(content, MsgEntity.class);
            if (messages.getMsgCodes() != null && !"".equals(messages.getMsgCodes())) {
                // Building the JSONArray checks msgCodes. If it is not a valid array, this throws
                // and the text is left unset. An empty or null msgCodes also leaves it unset.
                JSONArray jsonArray = new JSONArray(messages.getMsgCodes());
                holder.content.setText(messages.getMsgString());
            }
        } catch (Exception e) {
        }
        // The position is stored as the tag on the content view for later lookup.
        holder.content.setTag(position);
        // The translation shows only when IsShowFY is exactly "1".
        if (message.getIsShowFY() != null && "1".equals(message.getIsShowFY())) {
            holder.contentFy.setVisibility(View.VISIBLE);
            // Gson returns null for null input. In that case the raw content JSON is shown in
            // place of a translation.
            FanYiBean fanYiBean = new Gson().fromJson(message.getContent_fy(), FanYiBean.class);
            if (fanYiBean != null) {
                // Only the first translation result is shown.
                FanYiBean.fanyiContent fanyiContent = fanYiBean.getTrans_result().get(0);
                holder.contentFy.setText(fanyiContent.getDst());
            } else {
                holder.contentFy.setText(content);
            }
        } else {
            holder.contentFy.setVisibility(View.GONE);
        }
        final XPopup.Builder popup = newPopupBuilder(holder.content);
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press uses action 0 for text, compared with 25 for a sent file and 26 for a
                // received one.
                longClickListener.onItemAction(position, 0, popup);
                return true;
            }
        });
    }

}
