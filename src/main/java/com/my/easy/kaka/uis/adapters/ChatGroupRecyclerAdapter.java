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
import com.lxj.xpopup.a_2;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GroupFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.wallet.util.SpUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the group chat message adapter. Each integer view type maps to one layout and holder in
 * createItemHolder, and to one bind method in bindViewHolder.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ChatGroupRecyclerAdapter";
    private Context context;
    private List<ImMessage> messages;
    private LayoutInflater inflater;
    private OnDeleteListener deleteListener;
    private OnMenuClickListener menuClickListener;
    private OnRedPacketListener joinListener;
    private MessageActionCallback cardClickListener;
    private OnAvatarClickListener voicePlayListener;
    private OnForwardListener forwardListener;
    private AvatarClickListener resendListener;
    private HeadClickListener headClickListener;
    private ItemLongClickListener itemLongClickListener;
    private Animation loadingAnimation;
    private RotateAnimation rotateAnim;
    private ItemActionListener fileOpenListener;
    private FileClickListener redEnvelopeListener;
    /**
     * Starts at -1, which is not a valid adapter position.
     */
    private int playingPosition = -1;
    private int bubbleMinWidth, bubbleMaxWidth;
    private boolean isShow;
    private boolean loadingMore = false;
    private ImageListListener imageListListener;
    private String tip = "";
    private int selectedPosition;
    private OnMessageTouchListener selectListener;
    private boolean resendPending = false;
    /**
     * Public and mutable, so other classes can change it directly, without a setter.
     */
    public boolean autoScroll = true;
    public Handler handler;
    private String msgID;
    private String chatId;
    /**
     * Starts at -1L, set apart from the initial state of playingPosition.
     */
    private long playingMsgId = -1L;
    private SpUtils walletPrefs;
    /**
     * Initialised to an empty list so it is never null before setImageList is called.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Public list shared with callers. Changes to it do not redraw rows by themselves.
     */
    public List<String> highlightedPositions = new ArrayList<>();
    public LongClickCallback longClickListener;

    //左边文本布局
    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time, name;
        private TextView content;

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

    /**
     * ButterKnife fills these annotated fields through generated code, so they must not be
     * private.
     */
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
            // Binding runs after super so the injected views come from the same item view the
            // holder wraps.
            ButterKnife.bind(this, view);
        }
    }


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


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IViewHolder vh = (IViewHolder) viewHolder;
        bindViewHolder(vh, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return createItemHolder(viewGroup, type);
    }


    public ChatGroupRecyclerAdapter(Context context, List<ImMessage> messag, LongClickCallback longClickListener) {
        this.context = context;
        // Keeps the caller's list itself, not a copy. Changes the caller makes to it show up here
        // only after the matching notify call.
        this.messages = messag;
        this.inflater = LayoutInflater.from(context);
        this.longClickListener = longClickListener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // These metrics are read once, at construction, so the bubble widths do not follow later
        // rotation or resizing of the display.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Both widths are fractions of the screen width in pixels, truncated by the int cast. For
        // a 1080 px wide screen, the max is 410 (from 410.4) and the min is 259 (from 259.2).
        bubbleMaxWidth = (int) (outMetrics.widthPixels * 0.38f);
        bubbleMinWidth = (int) (outMetrics.widthPixels * 0.24f);
        // A Handler made with no arguments binds to the Looper of the constructing thread. The
        // adapter must therefore be created on a thread with a Looper, in practice the main
        // thread.
        handler = new Handler();
    }

    @NonNull
    public IViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
        IViewHolder vh = null;
        View itemView = null;
        // The holder class created here for a view type must be the same class that bindViewHolder
        // casts to for that type, or binding throws ClassCastException. For example, 62 creates a
        // CardMessageViewHolder here and is cast to CardMessageViewHolder there. Change both
        // switches together when adding or moving a type.
        switch (viewType) {
            case 8:
            case 13:
            case 14:
            case 33:
            case 40:
            case 45:
                // Six types share this layout and holder. bindViewHolder sends 40, 45, 8, 14 and
                // 33 to different bind methods.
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
            // 17 and 18 share a layout and holder but are bound by different methods.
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
            case 31:
                // 31, 32, 57, 58 and 61 all produce a RedNameHolder. 31 inflates a different
                // layout from the rest.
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
            // 47 and 48 share the layout, the holder and the bind method.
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
            // Unknown types fall back to the withdraw layout with a WithdrawHolder. The default
            // branch of bindViewHolder casts to WithdrawHolder, so the two defaults must stay
            // paired.
            default:
                itemView = inflater.inflate(R.layout.layout_withdraw_item, viewGroup, false);
                vh = new WithdrawHolder(itemView);
                break;
        }
        return vh;
    }


    /**
     * Does not notify the adapter, so visible rows change only after a refresh.
     */
    public void setIsShow(boolean isshow) {
        isShow = isshow;
    }

    /**
     * A null icon is ignored. Visibility follows isShow as it stands when the row binds.
     */
    private void updateVisibility(ImageView icon) {
        if (icon != null) {
            icon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like setIsShow, this only stores the value. Rows pick it up on their next bind.
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Stores the selection and ids, then redraws only the item at position. selectedPosition and
     * position are separate arguments and need not be equal.
     */
    public void updateMessageState(int selectedPosition, String chatId, String msgID, int position) {
        this.selectedPosition = selectedPosition;
        this.msgID = msgID;
        this.chatId = chatId;
        notifyItemChanged(position);
    }

    /**
     * markAll is stored as selectedPosition and isCommand as resendPending. Only item i is
     * redrawn, so other rows keep their old state until they rebind.
     */
    public void updateReadState(int markAll, int i, boolean isCommand) {
        resendPending = isCommand;
        selectedPosition = markAll;
        notifyItemChanged(i);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    public void setOnItemMenuListener(ItemActionListener listener) {
        this.fileOpenListener = listener;
    }

    public void setOnItemLongClickListener(HeadClickListener listener) {
        this.headClickListener = listener;
    }

    public void setOnResendListener(AvatarClickListener listener) {
        this.resendListener = listener;
    }

    public void setOnForwardListener(OnForwardListener listener) {
        this.forwardListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setOnVoiceListener(FileClickListener listener) {
        this.redEnvelopeListener = listener;
    }

    public void setOnRedPacketListener(OnRedPacketListener listener) {
        this.joinListener = listener;
    }

    public void setOnTextSendListener(MessageActionCallback listener) {
        this.cardClickListener = listener;
    }

    /**
     * Stores the list passed in rather than a copy, replacing the initial empty list.
     */
    public void setImageList(ArrayList<String> list) {
        this.imageList = list;
    }

    public void bindViewHolder(IViewHolder holder, int position) {
        // The position must be valid for messages. The view type read on the next line is the same
        // one that chose the holder in createItemHolder.
        ImMessage message = messages.get(position);
        int itemViewType = getItemViewType(position);
        // Messages from other members take the nickname and avatar stored for that group member
        if (!("" + message.getFromid()).equals(App.getUserIdString())) {
            // This is a database query on every bind of another member's message, run on the
            // thread that binds the rows. It matches on both sender id and the message's
            // destination group.
            List<GroupFriendEntivity> members = GroupFriendEntivity.find(GroupFriendEntivity.class,
                    "uid=? and BELONG_GROUP_ID=?", "" + message.getFromid(), String.valueOf(message.getDestid()));
            // With no stored member row, the message keeps whatever name and avatar it already
            // had. With several rows, only the first is used.
            if (members != null && members.size() > 0) {
                // This writes into the ImMessage held in the shared list, so the name and avatar
                // change persists beyond this row's display.
                message.setFromname(members.get(0).getName());
                message.setImageIconUrl(members.get(0).getHeadUrl());
            }
        }
        switch (itemViewType) {
            case 40:
                bindLittleTip((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 45:
                bindRedEnvelopeTip((RedEnvelopeViewHolder) holder, message, position);
                break;
            case 0:
                bindOtherText((TextViewHolder) holder, message, position);
                break;
            case 1:
                bindMyText((MyTextViewHolder) holder, message, position);
                break;
            case 2:
                bindOtherImage((ImageGroupViewHolder) holder, message, position);
                break;
            case 3:
                bindMyImage((ImageToViewHolder) holder, message, position);
                break;
            case 4:
                bindOtherVoice((OtherVoiceViewHolder) holder, message, position);
                break;
            case 5:
                bindMyVoice((MyVoiceViewHolder) holder, message, position);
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
                bindMyLocation((MyLocationViewHolder) holder, message, position);
                break;
            case 16:
                bindOtherLocation((LocationViewHolder) holder, message, position);
                break;
            case 17:
                bindWithdrawItem((WithdrawHolder) holder, message, position);
                break;
            case 18:
                bindWithdrawnMessage((WithdrawHolder) holder, message, position);
                break;
            case 19:
                bindMyEmoji((MySendTextViewHolder) holder, message, position);
                break;
            case 20:
                bindOtherEmoji((GifViewHolder) holder, message, position);
                break;
            case 21:
                bindMyEmojiText((MyRichTextViewHolder) holder, message, position);
                break;
            case 22:
                bindOtherEmojiText((OtherTextRowHolder) holder, message, position);
                break;
            case 25:
                bindMyFile((MyFileHolder) holder, message, position);
                break;
            case 26:
                bindOtherFile((OtherFileHolder) holder, message, position);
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
                bindMyAa((ToAaViewHolder) holder, message, position);
                break;
            case 35:
                bindOtherAa((FromAaViewHolder) holder, message, position);
                break;
            case 36:
                bindMyBurnMessage((MyImageHolder) holder, message, position);
                break;
            case 37:
                bindOtherBurnMessage((BubbleImageViewHolder) holder, message, position);
                break;
            case 47:
            case 48:
                bindJoinMessage((RedEnvelopeViewHolder) holder, message, position);
                break;
            // 57 and 58 use the same bind method and differ only by the last argument, 0 or 1.
            case 57:
                bindSystemPrompt((RedNameHolder) holder, message, position, 0);
                break;
            case 58:
                bindSystemPrompt((RedNameHolder) holder, message, position, 1);
                break;
            case 61:
                bindPromptMessage((RedNameHolder) holder, message, position);
                break;
            case 62:
                bindMyCard((CardMessageViewHolder) holder, message, position);
                break;
            case 63:
                bindOtherCard((ContactCardViewHolder) holder, message, position);
                break;
            case 64:
                bindSelfAdvert((CardMessageViewHolder) holder, message, position);
                break;
            case 65:
                bindPeerAdvert((ContactCardViewHolder) holder, message, position);
                break;
            // Reached for any view type without its own branch. The holder is a WithdrawHolder
            // only because createItemHolder's default makes one. A type that gets a holder case
            // here but no bind case will fail this cast.
            default:
                // Logs the raw message type before binding the fallback row, so unmapped types can
                // be traced.
                com.yuyh.library.utils.b.a.B(TAG,
                        "\u7fa4\u804a\u672a\u5b9a\u4e49\u7684\u7c7b\u578b\uff1a " + message.getMessageType());
                bindUnsupportedType((WithdrawHolder) holder);
                break;
        }
    }

    public interface HeadClickListener {
        void onHeadClick(View view, long fromid);
    }

    public interface AvatarClickListener {
        void onAvatarClick(int position);
    }

    public interface OnForwardListener {
        void onForward(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(int position);
    }

    public interface FileClickListener {
        void onFileClick(String file, int type);
    }

    public interface ItemActionListener {
        void onItemAction(int position, int action);
    }

    public interface MessageActionCallback {
        void onMessageAction(String data, int category, String title, String payId, String plat);
    }

    public interface ImageListListener {
        void onImageListChanged(List<String> images);
    }

    public interface OnRedPacketListener {
        void onRedPacketClick(String view, String id, int isAdvert, String redPacketId, String switchType, String tipInviteBonusId);
    }

    public interface OnMessageTouchListener {
        void onPositionSelected(int index);
    }

    public interface LongClickCallback {
        /**
         * The third parameter type comes from the popup library import and is passed through
         * unchanged.
         */
        void onItemAction(int title, int type, a_2.a message);
    }
}
