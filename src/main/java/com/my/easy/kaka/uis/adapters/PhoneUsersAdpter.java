/*
 * Lists phone contacts with a name, number, photo and an add or invite button, followed by one
 * footer row used for loading more. The footer is always the row at users.size(), so
 * getItemViewType, getItemCount and bindHolder all depend on that position. Binding the footer
 * calls the load-more listener and shows either the text or the progress bar, depending on
 * showLoadingFooter. Both row types use PhoneUserHolder with the same item listener.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.PhoneUserEntivity;
import com.my.easy.kaka.uis.adapters.holder.PhoneUserHolder;

import java.util.List;

public class PhoneUsersAdpter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference from the constructor; a null list gives zero rows and no
     * footer.
     */
    private List<PhoneUserEntivity> users;
    private Context context;
    private OnLoadMoreListener loadMoreListener;
    private boolean showLoadingFooter = false;
    private OnPhoneUserActionListener itemListener;
    private int type = 0;

    public PhoneUsersAdpter(Context context, List<PhoneUserEntivity> users) {
        this.context = context;
        this.users = users;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    // the row after the last user is the loading footer
    @Override
    public int getItemViewType(int position) {
        // For example, with four users, positions 0 to 3 are type 0 and position 4 is the footer,
        // type 1.
        return position < users.size() ? 0 : 1;
    }

    public void setItemListener(OnPhoneUserActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhoneUserHolder) holder, position);
    }

    public PhoneUserHolder createHolder(ViewGroup parent, int viewType) {
        View root = null;
        // The parent's context replaces the one from the constructor and is later used for colors.
        context = parent.getContext();
        switch (viewType) {
            case 0:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_phone_user, parent, false);
                break;
            case 1:
                root = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false);
                break;
        }
        // root stays null for any view type other than 0 or 1, but getItemViewType returns only
        // those two.
        return new PhoneUserHolder(root, itemListener);
    }

    public void bindHolder(PhoneUserHolder holder, int position) {
        // onLoadMore fires on every bind of the footer, including rebinds after it scrolls back
        // into view, so the listener must cope with repeated calls.
        if (position == users.size()) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            // true shows item_text and hides the progress bar; false does the opposite.
            if (showLoadingFooter) {
                ((TextView) holder.getView().findViewById(R.id.item_text)).setVisibility(View.VISIBLE);
                ((ProgressBar) holder.getView().findViewById(R.id.item_progress)).setVisibility(View.GONE);
            } else {
                ((TextView) holder.getView().findViewById(R.id.item_text)).setVisibility(View.GONE);
                ((ProgressBar) holder.getView().findViewById(R.id.item_progress)).setVisibility(View.VISIBLE);
            }
        } else {

            holder.head_image.setImageBitmap(users.get(position).getPhone());
            // Contacts without a name show their number in both text fields.
            holder.name.setText(TextUtils.isEmpty(users.get(position).getName()) ? users.get(position).getNumber() : users.get(position).getName());
            holder.detailText.setText(users.get(position).getNumber());

            // An isHave value of exactly "1" gets the gray add button; anything else, including
            // null, gets the invite button.
            if ("1".equals(users.get(position).getIsHave())) {
                holder.yaoqing.setBackgroundResource(R.drawable.bg_circle_btn_gray);
                holder.yaoqing.setText(R.string.phone_user_add);
                holder.yaoqing.setTextColor(context.getResources().getColor(R.color.black1));
            } else {
                holder.yaoqing.setBackgroundResource(R.drawable.new_bg_circle_btn);
                holder.yaoqing.setText(R.string.phone_user_yaoqing);
                holder.yaoqing.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * No rebind is requested, so the change shows the next time the footer is bound.
     */
    public void setShowLoadingFooter(boolean showLoadingFooter) {
        this.showLoadingFooter = showLoadingFooter;
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() + 1 : 0;
    }

    public interface OnPhoneUserActionListener {
        void onPhoneUserAction(View v, int position, int action);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
