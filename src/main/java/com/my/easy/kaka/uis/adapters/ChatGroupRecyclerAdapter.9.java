package com.my.easy.kaka.uis.adapters;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.irecyclerview.IViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.view.FileLoadProgressBar;

/**
 * Every holder finds its views once, in its constructor, and keeps them in fields, so later code
 * reuses them instead of searching the view tree again. Each holder is a non-static inner class,
 * so it also keeps a reference to this adapter instance.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {

    public interface AvatarClickListener {
        void onAvatarClick(int position);
    }

    public interface FileClickListener {
        /**
         * The file path comes before the position, the reverse of the other listeners, which all
         * take position first.
         */
        void onFileClick(String filePath, int position);
    }

    public interface ItemActionListener {
        /**
         * action is a plain int. Nothing here limits its range, so the caller and the implementer
         * must agree on its values.
         */
        void onItemAction(int position, int action);
    }

    /**
     * The three trailing parameters are all strings, so the compiler will not catch them being
     * passed in the wrong order.
     */
    public interface MessageActionCallback {
        void onMessageAction(String tab, int position, String message, String time, String optional);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

    /**
     * This has the same signature as AvatarClickListener but is a separate type. An object
     * implementing one cannot be passed where the other is expected.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(int position);
    }
    public interface OnRedPacketListener {
        /**
         * Amount, remark and status arrive as strings, so no number parsing or formatting happens
         * at this boundary.
         */
        void onRedPacketClick(String packetId, String senderId, int position, String redPacketAmount, String redPacketRemark, String redPacketStatus);
    }
    public interface OnDeleteListener {
        void onDelete(int position);
    }
    public interface OnForwardListener {
        void onForward(int position);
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

    class OtherRedPacketHolder extends IViewHolder {
        private ImageView headicon;
        private ImageView redPacketImage;
        private TextView chat_time;
        private TextView beizhu;
        private RelativeLayout redPacketLayout;
        private TextView name;
        private TextView redPacketStatus;
        private TextView buttom;

        public OtherRedPacketHolder(View itemView) {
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

    class MyRedPacketHolder extends IViewHolder {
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

        /**
         * On top of the incoming red packet row, this adds sendFailImage and iv_root, both taken
         * from outgoing-side ids.
         */
        public MyRedPacketHolder(View itemView) {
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

    /**
     * Private, so only this adapter can create or read this holder. It holds just the single
     * tv_withdraw text.
     */
    private class WithdrawHolder extends IViewHolder {
        private TextView tvcontent;

        public WithdrawHolder(View itemView) {
            super(itemView);
            tvcontent = (TextView) itemView.findViewById(R.id.tv_withdraw);
        }
    }

    class BubbleImageViewHolder extends IViewHolder {
        //头像
        private ImageView headicon;
        //时间
        private TextView chat_time;
        //图片
        private BubbleImageView bubbleImage;

        private TextView name;

        public BubbleImageViewHolder(View itemView) {
            super(itemView);
            // Incoming rows look up tb_other_user_icon and chat_time, while outgoing rows use
            // tb_my_user_icon and mychat_time. If a layout is paired with the wrong holder,
            // findViewById returns null and headicon and chat_time stay null until first use.
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            bubbleImage = (BubbleImageView) itemView.findViewById(R.id.image_message);
            name = (TextView) itemView.findViewById(R.id.name);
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
            // The field is named tvType but reads the tvRedEnvelopes id, so search by the id when
            // editing the layout.
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    class MyImageHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView sendFailImage;
        private LinearLayout imageGroup;
        private BubbleImageView bubbleImage;
        private TextView readText;
        private TextView name;

        public MyImageHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            // image_group is cast to LinearLayout here but to RelativeLayout in MyFileHolder and
            // MyVideoHolder. Each row layout must declare this id with the type its holder
            // expects, or the cast throws ClassCastException as soon as the holder is built.
            imageGroup = (LinearLayout) itemView.findViewById(R.id.image_group);
            bubbleImage = (BubbleImageView) itemView.findViewById(R.id.image_message);
            readText = (TextView) itemView.findViewById(R.id.tv_read);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    private class OtherFileHolder extends IViewHolder {
        /**
         * Declared fields are not all assigned. fileIcon and the others below are set only if the
         * constructor looks them up, so a field added here stays null until it does.
         */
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
            // This incoming file holder also looks up mysend_fail_img and tv_read, the ids the
            // outgoing rows use. If the incoming file layout lacks them, these fields are null
            // rather than failing here.
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
        }
    }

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
            // Same id as in MyImageHolder but cast to RelativeLayout, so the file row layout must
            // use a RelativeLayout for image_group.
            imageGroup=(RelativeLayout)itemView.findViewById(R.id.image_group);
            iv_root=(ImageView)itemView.findViewById(R.id.iv_root);
            fileProgress=(FileLoadProgressBar)itemView.findViewById(R.id.file_progress);
        }
    }

    private class OtherVideoHolder extends IViewHolder {
        private TextView chat_time, name ,videoTime;
        private ImageView imageMessage;
        private ImageView headicon;

        public OtherVideoHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            videoTime = (TextView) itemView.findViewById(R.id.tv_videotime);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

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
            // Like MyFileHolder, this expects image_group to be a RelativeLayout.
            imageGroup = (RelativeLayout) itemView.findViewById(R.id.image_group);
            videoImage = (ImageView) itemView.findViewById(R.id.image_message);
            readText = (TextView) itemView.findViewById(R.id.tv_read);
            videoTime = (TextView) itemView.findViewById(R.id.tv_videotime);
            iv_root=(ImageView)itemView.findViewById(R.id.iv_root);
        }
    }

    private class GifViewHolder extends IViewHolder {
        private TextView chat_time, name,content;
        private ImageView headicon;
        private GifTextView contentFy;

        public GifViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            // Both the plain content view and the GifTextView come from the same layout, so that
            // layout must declare content and content_fy.
            contentFy = (GifTextView) itemView.findViewById(R.id.content_fy);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    class MyRichTextViewHolder extends IViewHolder {
        private ImageView headicon,sendFailImage,iv_root;
        private TextView chat_time,content;

        public MyRichTextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            content = (TextView) itemView.findViewById(R.id.mycontent);
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            iv_root=(ImageView)itemView.findViewById(R.id.iv_root);
        }
    }

    private class OtherTextRowHolder extends IViewHolder {
        private TextView chat_time, name,content ;
        private ImageView headicon;
        private GifTextView contentGif;

        public OtherTextRowHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            // Like GifViewHolder, this needs both content and content_fy in its layout; otherwise
            // the missing one stays null.
            contentGif = (GifTextView) itemView.findViewById(R.id.content_fy);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    class MySendTextViewHolder extends IViewHolder {
        private ImageView headicon, sendFailImage,iv_root;
        private TextView chat_time, content ;

        public MySendTextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.mychat_time);
            content = (TextView) itemView.findViewById(R.id.mycontent);
            sendFailImage = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            iv_root=(ImageView)itemView.findViewById(R.id.iv_root);
        }
    }
}
