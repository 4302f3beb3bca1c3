/*
 * Binds each MessageEntivity to a row. The row shows the group name for fromType 2 and the nick
 * otherwise, plus the last message text, a MM-dd HH:mm time, an unread badge, and a highlight when
 * the row is pinned. Content holding a JSON body with msgString is unwrapped to that text, and its
 * aiteId list decides whether the mention prefix applies. Row, avatar and badge taps go to three
 * separate listeners, and a long press opens a three-option dialog whose chosen index goes to
 * OnMessageActionListener.
 */
package com.my.easy.kaka.uis.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.MessageEntivity;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of MessageFragment: one row per chat, group or system notice, with its
 * last message, time and unread count. A long press offers the row's options (unread, top, delete).
 */
public class MessageAdpter extends RecyclerView.Adapter<MessageAdpter.MessageHolder> {

    /**
     * optionPosition follows the long-press dialog's order: 0 is the read/unread toggle, 1 is
     * top/cancel top, and 2 is delete.
     */
    public interface OnMessageActionListener {
        void onItemClick(View view, int position);

        void onMessageOptionSelected(View view, int position, int optionPosition);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(View view, int position);
    }

    public interface OnFlagClickListener {
        void onFlagClick(View view, int position, String text);
    }

    private final Context context;
    private List<MessageEntivity> messages = new ArrayList<>();
    private OnMessageActionListener actionListener;
    private OnAvatarClickListener avatarClickListener;
    private OnFlagClickListener flagClickListener;
    /**
     * true while someone mentioned the user in a group (MessageFragment's "isaiting"); the prefix
     * goes only on the group rows whose message lists the user in its aiteId.
     */
    private boolean aiting;

    public MessageAdpter(Context context) {
        this.context = context;
    }

    public void setMessages(List<MessageEntivity> messages) {
        // A copy is kept, so changes to the caller's list don't show until setMessages runs again.
        this.messages = new ArrayList<>(messages);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row with the new mention flag; the messages stay the same.
     */
    public void refresh(boolean aiting) {
        this.aiting = aiting;
        notifyDataSetChanged();
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    public void setOnFlagClickListener(OnFlagClickListener listener) {
        this.flagClickListener = listener;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, int position) {
        MessageEntivity message = messages.get(position);
        String name = message.getFromType() == 2 ? message.getGroupname() : message.getNick();
        holder.name.setText(name == null ? "" : name);
        String content = message.getContent() == null ? "" : message.getContent();
        boolean atMe = false;
        // Only content containing "msgString" is parsed. If parsing throws partway, content keeps
        // whatever was set so far and atMe stays false.
        if (content.contains("msgString")) {
            try {
                JSONObject json = JSONObject.parseObject(content);
                content = json.getString("msgString");
                JSONArray aiteId = json.getJSONArray("aiteId");
                // The user counts as mentioned only when the current user id is among aiteId's
                // entries read as strings.
                atMe = aiteId != null && aiteId.toJavaList(String.class).contains(App.getCurrentUserId());
            } catch (RuntimeException e) {
                // shown as it is
            }
        }
        // The prefix needs all four conditions: the flag from refresh, this user in aiteId, a
        // group row, and unread messages left. Once the row is read, the prefix disappears.
        if (aiting && atMe && message.getFromType() == 2 && message.getMessageNum() > 0) {
            content = context.getString(R.string.main_someone_at_me) + content;
        }
        holder.content.setText(content);
        // A time of 0 or less shows nothing; DateFormat reads the value as milliseconds since the
        // epoch.
        holder.time.setText(message.getTime() > 0 ? DateFormat.format("MM-dd HH:mm", message.getTime()) : "");
        holder.num.setVisibility(message.getMessageNum() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show "99+", so 150 reads 99+. The badge is hidden at 0 or below.
        holder.num.setText(message.getMessageNum() > 99 ? "99+" : String.valueOf(message.getMessageNum()));
        holder.itemView.setBackgroundResource(message.getIstop() == 1 ? R.color.main_top_row : android.R.color.white);
        ImageLoaderUtils.loadPortrait(context, message.getImgUrl(), holder.avatar);
        // Listeners read getAdapterPosition at tap time, so a row moved by later changes reports
        // where it is now. The value can be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onItemClick(v, holder.getAdapterPosition());
        });
        holder.avatar.setOnClickListener(v -> {
            if (avatarClickListener != null) avatarClickListener.onAvatarClick(v, holder.getAdapterPosition());
        });
        holder.num.setOnClickListener(v -> {
            // The flag listener receives the badge text as shown, for example "99+" rather than
            // the real count.
            if (flagClickListener != null) flagClickListener.onFlagClick(v, holder.getAdapterPosition(), holder.num.getText().toString());
        });
        holder.itemView.setOnLongClickListener(v -> {
            final int pos = holder.getAdapterPosition();
            // The labels follow the message bound here. The first option reads "mark read" while
            // there are unread messages and "mark unread" otherwise, and the second reads "cancel
            // top" when istop is 1.
            String[] options = {
                    context.getString(message.getMessageNum() > 0 ? R.string.main_mark_read : R.string.main_mark_unread),
                    context.getString(message.getIstop() == 1 ? R.string.main_cancel_top : R.string.main_set_top),
                    context.getString(R.string.main_delete_chat)};
            new AlertDialog.Builder(context).setItems(options, (dialog, which) -> {
                if (actionListener != null) actionListener.onMessageOptionSelected(v, pos, which);
            }).show();
            // Returning true consumes the long press, so the row's plain click listener does not
            // fire as well.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name, content, time, num;

        MessageHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_message_avatar);
            name = itemView.findViewById(R.id.tv_message_name);
            content = itemView.findViewById(R.id.tv_message_content);
            time = itemView.findViewById(R.id.tv_message_time);
            num = itemView.findViewById(R.id.tv_message_num);
        }
    }
}
