package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.irecyclerview.IViewHolder;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.my.chat.bean.ApplyMemberBean;
import com.my.chat.bean.DeleteMemberBean;
import com.my.chat.bean.GroupJoinBean;
import com.my.chat.bean.GroupJoinEntity;
import com.my.chat.bean.GroupVerifyAddBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GroupApplyEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.utils.ClickableLinkMovement;
import com.my.easy.kaka.utils.SpanUtils;
import com.my.easy.kaka.utils.TimeFormatter;
import com.my.wallet.entity.RedPacketContent;
import com.my.wallet.views.dialog.RedEnvelopesDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Group chat adapter. Each bind method pairs one notice or red-packet message type with one
 * holder, and reads the neighbouring message from messages for the time label.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ImMessage> messages;

    /**
     * Receives taps on a red packet that came back empty, with the raw message content and type 1.
     */
    private FileClickListener redEnvelopeListener;

    /**
     * Receives every tap from join and verify notices. It must be set before such a row is tapped.
     */
    private OnRedPacketListener joinListener;

    class TextViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private TextView name;


        public TextViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    private class GifViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private TextView content;
        private TextView name;
        private GifTextView contentFy;

        public GifViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            contentFy = itemView.findViewById(R.id.content_fy);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    class ImageGroupViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private LinearLayout imageGroup;
        private TextView name;
        private ImageView imgLoad;

        public ImageGroupViewHolder(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            chat_time = (TextView) itemView.findViewById(R.id.chat_time);
            imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
            name = (TextView) itemView.findViewById(R.id.name);
            imageGroup = itemView.findViewById(R.id.image_grop);
            imgLoad = itemView.findViewById(R.id.img_load);
        }
    }

    class LocationViewHolder extends IViewHolder {
        private ImageView headicon;
        private TextView chat_time;
        private ImageView imageMessage;
        private TextView addressText;
        private TextView name;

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
     * Unlike the other holders, this one looks up the tb_my_user_icon and mychat_time ids, and
     * also has read-state and send-failure views.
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
     * Shared by the text-only group notices: apply, ban, member removal and invitation.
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

    /**
     * Shared by red-packet rows and join or verify notices.
     */
    class RedEnvelopeViewHolder extends IViewHolder {
        private TextView chatTime;
        private TextView textView;
        private TextView tvType;

        public RedEnvelopeViewHolder(View itemView) {
            super(itemView);
            chatTime = (TextView) itemView.findViewById(R.id.chatTime);
            textView = (TextView) itemView.findViewById(R.id.text);
            tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(String value, int type, String first, String second, String third);
    }

    /**
     * Binds a join or verify notice in a red-envelope row. Every tap, whether on the span or the
     * type label, ends in joinListener.onRedPacketClick with type 1, the message id and the invite
     * status as a string.
     */
    private void bindJoinMessage(final RedEnvelopeViewHolder holder, final ImMessage imMessage, int position) {

        String content = imMessage.getContent();
        String headUrl = imMessage.getImageIconUrl();

        // The previous message's send time is the reference for the time label. At position 0 the
        // message is compared with itself, so both time inputs are equal for the first row.
        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTime, imMessage.getSendTime());

        // The ext value selects the layout. "1" and "2" parse GroupJoinBean and take the head URL
        // from the first applicant. Any other value parses GroupVerifyAddBean and uses the
        // message's own icon URL. The value is also passed on as the last argument of
        // onRedPacketClick ("1", "2" or "0").
        if ("1".equals(imMessage.getExt())) {
            GroupJoinBean bean = JSONObject.parseObject(content, GroupJoinBean.class);
            final List<ApplyMemberBean> applyList = JSONObject.parseArray(bean.getApplyInfo(), ApplyMemberBean.class);
            final int inviteStatus = imMessage.getInviteStatus();
            // Only status 0 (pending) and 1 (confirmed) set the text. Both make the trailing label
            // a clickable span, so ClickableLinkMovement is needed for the link to get touches.
            switch (inviteStatus) {
                case 0:
                    SpannableString shadowInvite = SpanUtils.buildClickSpan("\"" + bean.getApplyName() + "\"" + context.getString(R.string.str_invite_url_go_sure),
                            context.getString(R.string.str_invite_go_sure), view -> onInviteClick(imMessage, applyList, inviteStatus, view));
                    // The movement method must be set for the span's click to fire. Without it the
                    // text shows but taps do nothing.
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
            holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_blue2));
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler and onInviteClick read applyList.get(0), so applyInfo must hold
                    // at least one member before the label is tapped.
                    joinListener.onRedPacketClick(imMessage.getContent(), applyList.get(0).getHeadUrl(), 1, imMessage.getMsgId(), inviteStatus + "", "1");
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
                    joinListener.onRedPacketClick(imMessage.getContent(), applyList.get(0).getHeadUrl(), 1, imMessage.getMsgId(), inviteStatus + "", "2");
                }
            });
        } else {
            final GroupVerifyAddBean bean = JSONObject.parseObject(content, GroupVerifyAddBean.class);
            final List<ApplyMemberBean> applyList = JSONObject.parseArray(bean.getApplyInfo(), ApplyMemberBean.class);
            String userName = bean.getUserName();
            String count = "";
            // With an empty applicant list, count is passed as "" to the format string rather than
            // "0".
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
                    // This plain text is replaced by the span a few lines down. The shown text is
                    // always the span.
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
                    joinListener.onRedPacketClick(imMessage.getContent(), headUrl, 1, imMessage.getMsgId(), inviteStatus + "", "0");
                }
            });
        }

    }

    /**
     * The span handlers below repeat the label's click call with the same source tag. The view
     * argument is unused.
     */
    private void onInviteClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onRedPacketClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "1");
    }

    private void onInviteSureClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onRedPacketClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "1");
    }

    private void onCodeInviteClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onRedPacketClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "2");
    }

    private void onCodeInviteSureClick(ImMessage message, List<ApplyMemberBean> data, int inviteStatus, View view) {
        joinListener.onRedPacketClick(message.getContent(), data.get(0).getHeadUrl(), 1, message.getMsgId(), inviteStatus + "", "2");
    }

    /**
     * The avatar variants pass the message's icon URL because GroupVerifyAddBean rows have no
     * applicant URL to fall back on.
     */
    private void onAvatarInviteClick(ImMessage message, String headUrl, int inviteStatus, View view) {
        joinListener.onRedPacketClick(message.getContent(), headUrl, 1, message.getMsgId(), inviteStatus + "", "0");
    }

    private void onAvatarInviteSureClick(ImMessage message, String headUrl, int inviteStatus, View view) {
        joinListener.onRedPacketClick(message.getContent(), headUrl, 1, message.getMsgId(), inviteStatus + "", "0");
    }

    /**
     * 绑定红包类型的数据
     *
     * @param holder
     * @param imMessage
     * @param position
     */
    private void bindRedPacketMessage(RedEnvelopeViewHolder holder, final ImMessage imMessage, int position) {
        // Parsed at bind time so the click handler only needs the packet id to load the dialog.
        final RedPacketContent jsonBean = new Gson().fromJson(imMessage.getContent(), RedPacketContent.class);

        // Red-packet rows never show a time label, whatever the neighbouring messages are.
        holder.chatTime.setVisibility(View.GONE);
        context.getString(R.string.red_package_out_time);
        holder.textView.setText(context.getString(R.string.red_package));
        holder.textView.setTextColor(context.getResources().getColor(R.color.gules));
        holder.tvType.setText(context.getString(R.string.money_already_back));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.theme_gry7));
        holder.tvType.setVisibility(View.VISIBLE);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedEnvelopesDialog dialog = new RedEnvelopesDialog(context);
                dialog.show();
                // The dialog is shown first and then fills itself from the packet id.
                dialog.loadEnvelope(jsonBean.getRedPacketId());
            }
        });
    }

    private void bindRedPacketEmpty(RedEnvelopeViewHolder holder, final ImMessage imMessage, int position) {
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
                // The raw content is passed on as is. The parsed bean above is not needed for the
                // click.
                redEnvelopeListener.onFileClick(imMessage.getContent(), 1);
            }
        });
    }

    /**
     * 邀请好友进群申请通知 -> "A"邀请"B"进入群聊。
     */
    private void bindGroupApplyMessage(RedNameHolder holder, final ImMessage imMessage, int position) {
        // Builds "A" invited "B" to join, with both names in straight quotes.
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
        // Only 1 means a ban was set. Every other value shows the lift-ban text.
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
        DeleteMemberBean bean = JSONObject.parseObject(imMessage.getContent(), DeleteMemberBean.class);
        List<DeleteMemberBean.RemoveMembersBean> removeMembers = bean.getRemoveMembers();
        StringBuilder mStringBuilder = new StringBuilder();
        List<String> remMemNickNames = new ArrayList<>();
        List<String> remMemIds = new ArrayList<>();

        // Names and ids are appended together so that the index passed back by buildPeopleSpans
        // picks the matching id in remMemIds.
        for (int i = 0; i < removeMembers.size(); i++) {
            String text = removeMembers.get(i).getNickName() + "";
            mStringBuilder.append(text + "、");
            remMemNickNames.add(text);
            remMemIds.add(removeMembers.get(i).getUserId() + "");
        }

        String txt = "";
        // Drops the trailing separator left by the loop, so "A、B、" becomes "A、B". With no removed
        // members both txt and the name list stay empty.
        if (mStringBuilder.length() > 0 && mStringBuilder.toString().endsWith("、")) {
            txt = mStringBuilder.substring(0, (mStringBuilder.length() - 1));
        }

        // App.userId is kept as a string and parsed on every bind, so it must hold a number. Only
        // a removal done by the current user gets per-member links. Removals by others show an
        // exit notice linking the sender, unless ext is "2".
        if (imMessage.getFromid() == Long.parseLong(App.userId)) {
            String you = context.getString(R.string.str_you_delete_group_chat, "\"" + txt + "\"");
            holder.redName.setText(you);
            SpannableString g = SpanUtils.buildPeopleSpans(you, remMemNickNames, position1 -> onRemovedMemberClick(remMemIds, position1));
            holder.redName.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.redName.setText(g);
        } else if (!"2".equals(imMessage.getExt())) {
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
     * Ids were stored as strings, so they are parsed back to long for the profile screen. The
     * position comes from the span that was tapped.
     */
    private void onRemovedMemberClick(List<String> idList, int position) {
        Log.e("====00000>", position + "");
        ActivityUtils.startActivity(new Intent(context, PersonMsgActivity.class)
                .putExtra("id", Long.parseLong(idList.get(position))));
    }

    /**
     * Opens the sender's profile. The tapped view is not used.
     */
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
        // The order of the invite list decides the order of the names in the notice and of the ids
        // behind each link.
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

        // The ext tags are checked before the sender id. A link or code join by the current user
        // still shows the join wording, not the invite wording.
        String content = "";
        if ("1".equals(imMessage.getExt())) { // 链接邀请
            content = "\"" + imMessage.getFromname() + "\"" + context.getString(R.string.str_join_url_group);
        } else if ("2".equals(imMessage.getExt())) { // 分享二维码
            content = "\"" + imMessage.getFromname() + "\"" + context.getString(R.string.str_join_code_group);
        } else if (imMessage.getFromid() == Long.parseLong(App.userId)) {
            content = context.getString(R.string.str_invite_group, txt);
        } else {
            content = context.getString(R.string.str_invite_group_you, "\"" + imMessage.getFromname() + "\"", txt);
            // The sender is appended after the invitees to both lists in the same order, so a span
            // index still maps to the matching id in inviteUserIds.
            inviteUserNames.add(imMessage.getFromname());
            inviteUserIds.add(String.valueOf(imMessage.getFromid()));
        }

        TimeFormatter.formatTimeWithPeriod(imMessage.getSendTime());
        setChatTime(position, formatChatTime(imMessage.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), holder.chatTimeJy, imMessage.getSendTime());
        // The content must contain each name in inviteUserNames for buildPeopleSpans to link it.
        // Tap positions index into inviteUserIds.
        SpannableString spannableString = SpanUtils.buildPeopleSpans(content, inviteUserNames, position1 -> onInvitedMemberClick(inviteUserIds, position1));
        holder.redName.setMovementMethod(ClickableLinkMovement.getInstance());
        holder.redName.setText(spannableString);
    }

    /**
     * Same lookup as onRemovedMemberClick, over the invite id list.
     */
    private void onInvitedMemberClick(List<String> idList, int position) {
        Log.e("====00000>", position + "");
        ActivityUtils.startActivity(new Intent(context, PersonMsgActivity.class)
                .putExtra("id", Long.parseLong(idList.get(position))));
    }
}
