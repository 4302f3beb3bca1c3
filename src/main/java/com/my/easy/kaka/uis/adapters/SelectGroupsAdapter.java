/*
 * Alphabetical group picker that reuses the friend row layout. Each row shows an avatar, a name, a
 * check icon and a letter header at the start of each letter group. toggleSelection flips a
 * group's select flag and keeps the caller's selectedItems in step, up to maxLimit, and reports a
 * refused add through limitReached. getSelectedIds reads the flags straight from the adapter data.
 */
package com.my.easy.kaka.uis.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.sidebar.GroupSortModel;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectGroupsAdapter extends BaseQuickAdapter<GroupSortModel, BaseViewHolder> {
  /**
   * Static, so every instance shares one flag. Read it right after toggleSelection.
   */
  public static boolean limitReached = false;

  public SelectGroupsAdapter() {
    super(R.layout.item_friends_select);
  }

  @Override
  protected void convert(BaseViewHolder helper, GroupSortModel item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder holder, GroupSortModel item) {
    ImageLoaderUtils.loadPortrait(mContext,item.getHeadUrl(), (ImageView)holder.getView(R.id.iv_heard));
    holder.setText(R.id.tv_name, item.getName());

    ImageView invitation_state_image = (ImageView) holder.getView(R.id.invitation_state_image);
    // The icon is set on every bind from the flag, so recycled rows never keep a stale check mark.
    if (item.isSelect()) {
      invitation_state_image.setImageResource(R.mipmap.create_group_choose_2);
    } else {
      invitation_state_image.setImageResource(R.mipmap.create_group_nochoose_2);
    }
    holder.setText(R.id.text_pinyin, item.sortLetters);
    // Shows the header only when the letters differ from the previous row's. For example, A, B, B
    // shows headers on rows 0 and 1.
    if (holder.getAdapterPosition() > 0) {
      if (getData().get(holder.getAdapterPosition() - 1).sortLetters.equals(item.sortLetters))
        holder.setGone(R.id.text_pinyin, false);
      else
        holder.setVisible(R.id.text_pinyin, true);
    } else
      holder.setVisible(R.id.text_pinyin, true);
  }


  public void toggleSelection(int pos, List<GroupSortModel> selectedItems, int maxLimit) {
    GroupSortModel item = getData().get(pos);
    // Deselecting removes every selectedItems entry with an equal id. A list with a single entry
    // is cleared without comparing ids.
    if (item.isSelect() ) {
      item.setSelect(false);
      if (selectedItems.size()==1){
        selectedItems.clear();
      }else {
        Iterator<GroupSortModel> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
          GroupSortModel next = iterator.next();
          if (next.getId().equals(item.getId())){
            iterator.remove();
          }
        }
      }
      limitReached = false;
    } else if (item.isSelect() == false) {
      // At the limit the flag stays false and the method returns before notifyDataSetChanged.
      if (selectedItems.size() == maxLimit) {
        limitReached = true;
        return;
      }
      item.setSelect(true);
      if (selectedItems.size() != 0) {
        // added only when no entry has an equal id
        boolean found = false;
        for (GroupSortModel itemEntivity : selectedItems) {
          if (itemEntivity.getId().equals(item.getId())) {
            found = true;
            break;
          }
        }
        if (!found)
          selectedItems.add(item);
      } else
        selectedItems.add(item);
      limitReached = false;
    }
    notifyDataSetChanged();


  }



  /**
   * Returns the ids of selected rows as strings, in data order. It reads the flags, not the
   * selectedItems list.
   */
  public List<String> getSelectedIds() {
    List<String> ids = new ArrayList<>();
    for (GroupSortModel groupEntivity : getData()) {
      if (groupEntivity.isSelect()) {
        ids.add(groupEntivity.getId() + "");
      }
    }
    return ids;
  }


}
