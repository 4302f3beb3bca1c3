/*
 * Shows a contact list in a RecyclerView with one header row at position 0, followed by one row
 * per entry in friends, so adapter position p maps to list index p - 1. The header offers new
 * friends, group, search and phone shortcuts plus a capped new-friend badge, and its sections can
 * be hidden. Friend rows draw an avatar, a name and a letter heading that appears only at the
 * start of each sortLetters run. Optional selection icons, delete buttons and a current-user
 * marker are switched on through the setters. Taps are reported through the nested listener
 * interfaces.
 */
package com.my.easy.kaka.uis.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.uis.adapters.holder.FriendHolder;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;
import java.util.Locale;

public class FriendAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SectionIndexer {

    private Context context;
    public List<CountrySortModel> friends;
    private OnHeaderClickListener headerListener;
    private OnItemEventListener itemListener;
    /**
     * A value of 1 turns on the invitation selection icon in every friend row, and any other value
     * hides it; only the three-argument constructor sets it.
     */
    private int type = 0;
    /**
     * When true, the row whose id matches the current user shows iv_root and every other row hides
     * it.
     */
    private boolean isShow;
    private int selectedIndex;
    private OnSelectListener selectListener;
    /**
     * Count shown in the header badge; zero hides the badge.
     */
    private long newFriendCount;
    private boolean headerHidden;
    private boolean selectable;

    public FriendAdpter(Context context, int selectedIndex, List<CountrySortModel> friends) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.friends = friends;
    }

    public FriendAdpter(Context context, List<CountrySortModel> friends ) {
        this.context = context;
        this.friends = friends;
    }

    public FriendAdpter(Context context, List<CountrySortModel> friends , int type) {
        this.context = context;
        this.friends = friends;
        this.type = type ;
    }


    /**
     * 设置是否可编辑
     *
     * @param selectable true：可编辑；false：不可编辑
     */
    public void setSelectable(boolean selectable) {
        // Takes effect on the next bind, because unlike setHeaderHidden and setFriends this setter
        // does not call notifyDataSetChanged.
        this.selectable = selectable;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置是否显示首部
     *
     * @param headerHidden true：不显示；false：显示
     */
    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void setFriends(List<CountrySortModel> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first index in friends (a list index, not an adapter
        // position) whose upper-cased first sort letter equals sectionIndex read as a char code.
        // For sectionIndex 66 ('B') and letters A, A, B it returns 2; when no entry matches it
        // returns 0.
        for (int i = 0; i < friends.size(); i++) {
            String sortStr = friends.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Indexes friends directly by position and returns the first sort letter as its char code,
        // so 'C' gives 67.
        return friends.get(position).sortLetters.charAt(0);
    }
    public  void setIsShow(boolean isShow){
        this.isShow = isShow;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's; the image loader later uses this
        // context for avatars.
        context = parent.getContext();
        // Only view type 0, which is position 0, gets the header layout, and every other type gets
        // a friend row.
        switch (viewType) {
            case 0:
                View headView = LayoutInflater.from(context).inflate(R.layout.friend_head_item, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(headView);
                return headerHolder;
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.child_item_layout, parent, false);
                // The listeners are captured when the holder is created, so setting them after
                // rows exist does not reach those holders.
                FriendHolder friendHolder = new FriendHolder(view,
                        headerListener, itemListener);
                return friendHolder;
        }
    }
    public void  setNewFriendCount (long newFriendCount ){
        this.newFriendCount = newFriendCount;
        notifyDataSetChanged();
     }

    /**
     * The casts hold because the view type equals the position, so position 0 always received a
     * HeaderHolder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeader((HeaderHolder) holder, position);
        } else {
            bindFriendItem((FriendHolder) holder, position);
        }
    }

    private void bindFriendItem(FriendHolder holder, int position) {

        // Any exception while binding a row is logged, and the rest of that row's setup is
        // skipped.
        try {
            if (1 == type) {
                String period = friends.get(position - 1).getPeriod();
                // A period of "1" shows the chosen icon greyed out and disabled. Any other period
                // shows an enabled icon that reflects isSelecte.
                if (!TextUtils.isEmpty(period) && period.equals("1")) {
                    holder.invitationStateImage.setVisibility(View.VISIBLE);
                    holder.invitationStateImage.setEnabled(false);
                    holder.invitationStateImage.setAlpha((float) 0.5);
                    holder.invitationStateImage.setBackgroundResource(R.mipmap.create_group_choose_2);
                } else {
                    holder.invitationStateImage.setEnabled(true);
                    holder.invitationStateImage.setAlpha((float) 1.0);
                    holder.invitationStateImage.setVisibility(View.VISIBLE);
                    if (friends.get(position - 1).isSelecte) {
                        holder.invitationStateImage.setBackgroundResource(R.mipmap.create_group_choose_2);
                    } else {
                        holder.invitationStateImage.setBackgroundResource(R.mipmap.create_group_nochoose_2);
                    }
                }
            } else {
                holder.invitationStateImage.setVisibility(View.GONE);
            }
            if (selectable) {
                Log.i("info", "setitemlayout: " + friends.get(position - 1).getId());
                String id = "" + friends.get(position - 1).getId();
                App.getInstance();
                // The current user's own row gets no delete button and shows groupPeopleText
                // instead.
                if (id.equals(App.getCurrentUserId())) {
                    holder.deleteText.setVisibility(View.GONE);
                    holder.groupPeopleText.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteText.setVisibility(View.VISIBLE);
                    holder.groupPeopleText.setVisibility(View.GONE);
                }
                holder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectListener != null) {
                            // Reports the index in friends, which is one less than the adapter
                            // position.
                            selectListener.onSelected(position - 1);
                        }
                    }
                });
            } else {
                // Outside selectable mode, groupPeopleText marks the entries whose role is "1".
                if ("1".equals(friends.get(position - 1).getRole())) {
                    holder.groupPeopleText.setVisibility(View.VISIBLE);
                } else {
                    holder.groupPeopleText.setVisibility(View.GONE);
                }
            }

            ImageLoaderUtils.loadCircleImage(context, friends.get(position - 1).getHeadUrl(), holder.head_image);

            if (isShow) {
                if (App.getCurrentUserId().equals("" + friends.get(position - 1).getId())) {
                    holder.iv_root.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_root.setVisibility(View.GONE);
                }
            } else {
                holder.iv_root.setVisibility(View.GONE);
            }

            if (friends.size() == (position - 1)) {
                return;
            }
            if (friends.get(position - 1).getNickName() == null) {
                holder.name.setText( ChatHelper.getDisplayName(friends.get(position - 1)));
            } else {
                holder.name.setText( ChatHelper.getDisplayName(friends.get(position - 1)));
            }
            holder.pinyinText.setText(friends.get(position - 1).sortLetters);
            holder.detailText.setVisibility(View.GONE);
            // A letter heading is shown only on the first entry of each sortLetters run. With
            // letters A, A, B, rows 1 and 3 show it and row 2 hides it.
            if ((position - 1) > 0) {
                if (friends.get(position - 2).sortLetters.equals(friends.get(position - 1).sortLetters)) {
                    holder.pinyinText.setVisibility(View.GONE);
                } else {
                    holder.pinyinText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.pinyinText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("crash:===", String.valueOf(e.getMessage()), e);
        }
    }

    public void setHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    private void bindHeader(HeaderHolder holder, final int position) {
        // Hiding affects only the header's sections; the row itself still occupies position 0, and
        // its click handlers are not attached.
        if (headerHidden) {
            holder.headLayout.setVisibility(View.GONE);
            holder.newFriendsLayout.setVisibility(View.GONE);
            holder.groupLayout.setVisibility(View.GONE);
            holder.search.setVisibility(View.GONE);
            holder.phoneLayout.setVisibility(View.GONE);
        } else {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.newFriendsLayout.setVisibility(View.VISIBLE);
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.search.setVisibility(View.VISIBLE);
            holder.phoneLayout.setVisibility(View.VISIBLE);
            // These callbacks call headerListener without a null check, so it has to be set before
            // the header is tapped.
            holder.newFriendsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headerListener.onNewFriendsClick(position);
                }
            });

            holder.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headerListener.onGroupClick(position);
                }
            });


            holder.search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headerListener.onSearchClick(position);
                }
            });
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headerListener.onPhoneClick(position);
                }
            });
            // A count of 0 hides the badge, 7 shows "7", and 150 shows "99+".
            if (0 == newFriendCount) {
                holder.tv_num.setVisibility(View.GONE);
            } else {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(newFriendCount > 99 ? "99+" : "" + newFriendCount);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 3 friends give 4 rows; a null list gives no rows at all,
        // header included.
        return friends != null ? friends.size() + 1 : 0;
    }

    public int getItemViewType(int position) {
        // Every position is its own view type, so position 0 alone is the header and a holder is
        // only reused for the same position.
        return position;
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Holds the header's five sections, which are all cast to LinearLayout, along with the badge
     * text.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout headLayout, newFriendsLayout, groupLayout, phoneLayout, search;
        TextView tv_num;

        @SuppressLint("WrongViewCast")
        public HeaderHolder(View view) {
            super(view);
            newFriendsLayout = (LinearLayout) view.findViewById(R.id.new_friends);
            groupLayout = (LinearLayout) view.findViewById(R.id.group);
            search = (LinearLayout) view.findViewById(R.id.search);
            headLayout = (LinearLayout) view.findViewById(R.id.head_layout);
            phoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }
    }

    /**
     * bindHeader invokes the last four callbacks, and each receives the header's position, 0.
     */
    public interface OnHeaderClickListener {
        void onItemClick(View v, int pos);

        void onGroupClick(int pos);

        void onSearchClick(int pos);

        void onPhoneClick(int pos);

        void onNewFriendsClick(int pos);
    }

    public interface OnItemEventListener {
        void onItemEvent(int pos);
    }

    /**
     * Fired by a friend row's delete button, passing that entry's index in friends.
     */
    public interface OnSelectListener {
        void onSelected(int position);
    }
}
