/*
 * Lists incoming friend-request messages, grouped under a within-three-days or three-days-ago
 * header by age. setMessages stores the list, zeroes and saves each message's count, and posts
 * event 1003 on EventBus. It also fixes the reference time and date format that every later bind
 * uses. Each row looks up the sender to decide whether the agree button shows as already agreed,
 * and it reads the sender's name, avatar and note from the message content parsed as JSON. Taps on
 * the agree and ignore buttons go through this adapter's onClick to the action listener, with the
 * row position taken from the view's tag.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FriendHeadEntity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.uis.adapters.holder.NewFriendHolder;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("unchecked")
public class NewFriendAdpter extends RecyclerView.Adapter
        implements View.OnClickListener {
    private static final String TAG = "NewFriendAdpter";
    private List<MessageEntivity> messages;
    private Context context;
    private SimpleDateFormat dateFormat;
    private Date now;
    private OnFriendActionListener actionListener;

    public NewFriendAdpter(Context context) {
        this.context = context;
    }

    /**
     * getItemCount stays 0 until a list is set here, so binds reach daysSince only after
     * dateFormat and now are set. Row ages are measured from the moment of this call, not from
     * when the rows are drawn.
     */
    public void setMessages(List<MessageEntivity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
        // Throws NullPointerException for a null list, since the size is read after the list is
        // stored.
        int size = this.messages.size();
        for (int i = 0; i < size; i++) {
            MessageEntivity message = this.messages.get(i);
            message.setMessageNum(0L);
            message.save();
        }
        EventBus.getDefault().post(1003);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        }
        now = new Date(System.currentTimeMillis());
    }

    public void setActionListener(OnFriendActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewFriendHolder) holder, position);
    }

    public NewFriendHolder createHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the parent's, and later binds use it for strings, colors
        // and image loading.
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_friend, parent, false);
        return new NewFriendHolder(root, actionListener);
    }

    public void bindHolder(NewFriendHolder holder, int position) {
        MessageEntivity message = messages.get(position);
        Log.d("zhu", "messageEntivity:" + message);
        boolean isFriend = false;
        int daysSince = daysSince(message.getTime());
        // A row shows its group's header when it is the first row of that group.
        boolean groupFirst = position == 0
                || (daysSince(messages.get(position - 1).getTime()) <= 3) != (daysSince <= 3);
        // The header is hidden first because a recycled holder may carry one from its previous
        // row. With ages 1, 2 and 5 days, row 0 shows the within-three-days header, row 1 shows
        // none, and row 2 shows the three-days-ago header. A header appears at every switch
        // between the two groups.
        holder.timeText.setVisibility(View.GONE);
        if (daysSince <= 3) {
            if (groupFirst) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(context.getString(R.string.within_three_days));
            }
        } else {
            if (groupFirst) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(context.getString(R.string.three_days_ago));
            }
        }

        ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, Long.valueOf(message.getFromid()));

        // isFriend is true only when a local friend record exists for the sender and its currentid
        // equals the current user's id. Below KITKAT, where Objects is unavailable, it stays false
        // and the agree button stays enabled.
        if (friend != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isFriend = Objects.equals(friend.getCurrentid(), App.getCurrentUserId());
        }
        if (friend != null && isFriend) {

            holder.agreeText.setText(R.string.already_agree);
            // Already agreed rows get a white background and gray text, and the button is disabled
            // so it cannot be tapped again.
            holder.agreeText.setBackgroundColor(context.getResources().getColor(R.color.white_normal));
            holder.agreeText.setTextColor(context.getResources().getColor(R.color.pas_gry));
            holder.agreeText.setEnabled(false);

        } else {
            holder.agreeText.setText(R.string.agree);
            holder.agreeText.setAlpha(1.0f);
            holder.agreeText.setEnabled(true);
        }

        // The message content holds the requester's name, avatar URL and optional note as JSON.
        // When parsing yields null, the row falls back to the destination id as the name and hides
        // the note.
        FriendHeadEntity friendHeadEntity = new Gson().fromJson(message.getContent(), FriendHeadEntity.class);

        if (friendHeadEntity != null) {
            ImageLoaderUtils.loadRoundedPortrait(context, friendHeadEntity.getHeadUrl(), holder.head_image);

            holder.nick.setText(friendHeadEntity.getName());

            holder.content.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(friendHeadEntity.getInformation())) {
                holder.content.setText(friendHeadEntity.getInformation());
            } else {
                holder.content.setText(context.getString(R.string.apply_add_friend));
            }
        } else {
            ImageLoaderUtils.loadRoundedPortrait(context, null, holder.head_image);
            holder.nick.setText("" + message.getDestid());
            holder.content.setVisibility(View.GONE);
        }

        // A non-empty image URL on the message replaces the avatar loaded just above.
        if (message.getImgUrl() != null && !message.getImgUrl().equals("")) {
            ImageLoaderUtils.loadPortrait(context, message.getImgUrl(), holder.head_image);
        }

        // The row position is stored as the tag so the shared onClick can report which row was
        // tapped.
        holder.agreeText.setTag(position);
        holder.agreeText.setOnClickListener(this);

        holder.ignoreText.setTag(position);
        holder.ignoreText.setOnClickListener(this);
    }

    // Whole days between the message time and the moment the list was set
    private int daysSince(long time) {
        Date messagesTime = new Date(time);
        String messageDateTime = dateFormat.format(messagesTime);
        try {
            messagesTime = dateFormat.parse(messageDateTime);

            // The format-and-parse round trip keeps the message time to whole seconds; the
            // difference is then divided down to days and truncated, so 71 hours gives 2 and 73
            // hours gives 3. A parse failure is logged and counts as 0 days.
            return (int) ((now.getTime() - messagesTime.getTime()) / 1000 / 60 / 60 / 24);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Both buttons send action 1, and the listener receives the tapped view to tell agree from
        // ignore.
        int position = (int) v.getTag();
        actionListener.onFriendAction(v, position, 1);
    }

    public interface OnFriendActionListener {
        void onFriendAction(View v, int position, int action);
    }
}
