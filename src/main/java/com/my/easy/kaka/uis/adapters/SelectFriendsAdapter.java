/*
 * Alphabetical friend picker built on BaseQuickAdapter. Each row shows an avatar, a display name,
 * a check icon and a letter header, and the header appears only at the start of each letter group.
 * toggleSelection flips a row's flag and keeps the caller's selectedItems list in step, up to
 * maxLimit, and reports a refused add through limitReached. Rows with period "1" are drawn dimmed
 * and disabled and are left out of getSelectedIds. removeByIds deletes rows from the adapter's own
 * data.
 */
package com.my.easy.kaka.uis.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectFriendsAdapter extends BaseQuickAdapter<CountrySortModel, BaseViewHolder> {
  /**
   * Static, so every instance shares one flag. toggleSelection sets it true only when an add is
   * refused and false after any change it makes, so callers read it right after the call.
   */
  public static boolean limitReached = false;

  public SelectFriendsAdapter() {
    super(R.layout.item_friends_select);
  }

  @Override
  protected void convert(BaseViewHolder helper, CountrySortModel item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder holder, CountrySortModel item) {
    ImageLoaderUtils.loadPortrait(mContext,item.getHeadUrl(), (ImageView)holder.getView(R.id.iv_heard));
    holder.setText(R.id.tv_name, ChatHelper.getDisplayName(item));


    ImageView invitation_state_image = (ImageView) holder.getView(R.id.invitation_state_image);
    LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
    LinearLayout ll_view = (LinearLayout) holder.getView(R.id.ll_view);
    String period = item.getPeriod();
    // A period of "1" dims the row to 0.4 and disables the item view. The else branch resets
    // alpha, enabled state and icon, because recycled holders keep the last row's look.
    if (!TextUtils.isEmpty(period) && period.equals("1")) {
      invitation_state_image.setVisibility(View.VISIBLE);
      invitation_state_image.setEnabled(false);
      ll_bg.setAlpha((float) 0.4);
      ll_view.setAlpha((float) 0.4);
      invitation_state_image.setImageResource(R.mipmap.create_group_nochoose_2);
      holder.itemView.setEnabled(false);
    } else {
      invitation_state_image.setEnabled(true);
      invitation_state_image.setAlpha((float) 1.0);
      ll_bg.setAlpha((float) 1.0);
      ll_view.setAlpha((float) 1.0);
      invitation_state_image.setVisibility(View.VISIBLE);
      if (item.isSelecte)
        invitation_state_image.setImageResource(R.mipmap.create_group_choose_2);
      else
        invitation_state_image.setImageResource(R.mipmap.create_group_nochoose_2);
      holder.itemView.setEnabled(true);
    }

    // Shows the header only when the letters differ from the previous row's. In BaseViewHolder,
    // setGone with false hides the view. For example, letters A, A, B show headers on rows 0 and 2
    // only.
    holder.setText(R.id.text_pinyin, item.sortLetters);
    if (holder.getAdapterPosition() > 0)
      if (getData().get(holder.getAdapterPosition() - 1).sortLetters.equals(item.sortLetters))
        holder.setGone(R.id.text_pinyin, false);
      else
        holder.setVisible(R.id.text_pinyin, true);
    else
      holder.setVisible(R.id.text_pinyin, true);
  }

  public void toggleSelection(int pos, List<CountrySortModel> selectedItems, int maxLimit) {
    CountrySortModel item = getData().get(pos);
    // Deselecting clears the flag and removes every entry with the same id from selectedItems. A
    // list with a single entry is cleared outright, without comparing ids.
    if (item.isSelecte == true) {
      item.setSelecte(false);
      if (selectedItems.size()==1){
        selectedItems.clear();
      }else {
        Iterator<CountrySortModel> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
          CountrySortModel next = iterator.next();
          if (next.getId().equals(item.getId())){
            iterator.remove();
          }
        }
      }
      limitReached = false;
    } else if (item.isSelecte == false) {
      // Selecting with maxLimit 9 while nine entries are already held leaves the item unselected
      // and sets limitReached to true. It then returns before any redraw.
      if (selectedItems.size() == maxLimit) {
        limitReached = true;
        return;
      }
      item.setSelecte(true);
      if (selectedItems.size()!=0){
        // added only if no entry with the same id is found
        boolean found = false;
        for (CountrySortModel itemEntivity : selectedItems) {
          if (itemEntivity.getId().equals(item.getId())) {
            found = true;
            break;
          }
        }
        if (!found)
          selectedItems.add(item);
      }else
        selectedItems.add(item);
      limitReached = false;
    }
    // Redraws every row, since the check icons are drawn from the flags.
    notifyDataSetChanged();


  }

  public List<String> getAllIds() {
    List<String> ids = new ArrayList<>();
    for (CountrySortModel friend : getData()) {
      // Appending "" turns each id into a string, so an id of 42 becomes "42".
      ids.add(friend.getId() + "");
    }
    return ids;
  }


  public List<String> getSelectedIds() {
    List<String> ids = new ArrayList<>();
    for (CountrySortModel friend : getData()) {
      // Skips any row whose period is set and not "0". So "1" never counts, while null, "" or "0"
      // rows count when selected.
      if (!TextUtils.isEmpty(friend.getPeriod()) && !friend.getPeriod().equals("0")) continue;
      if (friend.isSelecte)
        ids.add(friend.getId() + "");
    }
    return ids;
  }

  public void setSelectedIds(List<String> ids) {
  }

  /**
   * Removes from the adapter's backing list every row whose string id equals an entry of ids; null
   * or empty ids do nothing. Each id scans the whole list, so the cost is ids times rows.
   */
  public void removeByIds(List<String> ids) {
    if (ids != null && ids.size() > 0) {
      List<String> ids2 = this.getAllIds();
      ids2.retainAll(ids);
      List<CountrySortModel> data = this.getData();
      for (String id : ids) {
        Iterator<CountrySortModel> iterator = data.iterator();
        while (iterator.hasNext()) {
          CountrySortModel next = iterator.next();
          if (id.equals(next.getId() + "")) {
            iterator.remove();
          }
        }
      }
      this.notifyDataSetChanged();
    }
  }

}
