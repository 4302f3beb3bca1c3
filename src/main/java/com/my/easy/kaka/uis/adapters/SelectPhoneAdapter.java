/*
 * Phone-contact picker. Each row shows name, number, an initial and a letter header at the start
 * of each letter group. Rows with isClick set are dimmed and show tv_add, and toggleSelection
 * ignores them. Edit mode shows the check icons, and every mode change clears all flags.
 * toggleSelection works only in edit mode, caps the caller's list at 9 without duplicate contact
 * ids, and refreshes one row. getSelectedItems reads the flags from the adapter data.
 */
package com.my.easy.kaka.uis.adapters;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.PhoneUserEntivity;
import com.my.easy.kaka.uis.widgets.sidebar.PhoneSortModel;
import com.my.wallet.util.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectPhoneAdapter extends BaseQuickAdapter<PhoneSortModel, BaseViewHolder> {
    /**
     * Defaults to false. It controls whether check icons are visible and whether toggleSelection
     * does anything.
     */
    private boolean inEditMode = false;
    /**
     * An instance field here, unlike the static flag in the other pickers, so read it from this
     * adapter right after toggleSelection.
     */
    public boolean limitReached = false;

    public SelectPhoneAdapter() {
        super(R.layout.item_select_phone);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneSortModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, PhoneSortModel item) {

        // tv_head shows the first character of the name, or of the number when NumberUtils.isEmpty
        // reports the name empty. substring(0, 1) throws on an empty string, so the chosen value
        // needs at least one character.
        holder.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_phone, item.getNumber()+"")
                        .setText(R.id.tv_head, NumberUtils.isEmpty(item.getName()) ? item.getNumber().substring(0, 1) : item.getName().substring(0, 1));


        LinearLayout ll_view = (LinearLayout) holder.getView(R.id.ll_view);
        RelativeLayout item_view = (RelativeLayout) holder.getView(R.id.rl_view);

        // Rows with isClick set show tv_add and drop both layouts to half alpha. The else branch
        // restores full alpha, because holders are recycled.
        if (item.isClick()) {
            holder.setGone(R.id.tv_add, true);
            ll_view.setAlpha((float) 0.5);
            item_view.setAlpha((float) 0.5);
        } else {
            holder.setGone(R.id.tv_add, false);
            ll_view.setAlpha((float) 1.0);
            item_view.setAlpha((float) 1.0);
        }

        // setGone with true shows the check icon only while in edit mode.
        if (inEditMode) {
            holder.setGone(R.id.invitation_state_image, true);
        } else {
            holder.setGone(R.id.invitation_state_image, false);
        }

        if (item.isSelect()) {
            holder.setImageResource(R.id.invitation_state_image, R.mipmap.create_group_choose_2);
        } else {
            holder.setImageResource(R.id.invitation_state_image, R.mipmap.create_group_nochoose_2);
        }

        holder.setText(R.id.text_pinyin, item.sortLetters);
        if (holder.getAdapterPosition() > 0) {
            if (getData().get(holder.getAdapterPosition() - 1).sortLetters.equals(item.sortLetters))
                holder.setGone(R.id.text_pinyin, false);
            else
                holder.setVisible(R.id.text_pinyin, true);
        } else
            holder.setVisible(R.id.text_pinyin, true);
    }

    public void setEditMode(boolean editMode) {
        this.inEditMode = editMode;
        // Clears every row's select flag on each change of mode, in either direction, so a new
        // edit session starts with nothing checked. The caller's selectedItems list is not touched
        // here.
        for (PhoneUserEntivity item : getData()) {
            item.setSelect(false);
        }

        notifyDataSetChanged();
    }

    public void toggleSelection(int pos,List<PhoneUserEntivity> selectedItems) {
        // Does nothing outside edit mode or on an isClick row, so neither the flags nor the
        // caller's list change.
        if (!inEditMode) return;
        PhoneUserEntivity item = getData().get(pos);
        if (item.isClick()) return;
        if (item.isSelect() == true) {
            item.setSelect(false);
            if (selectedItems.size()==1){
                selectedItems.clear();
            }else {
                Iterator<PhoneUserEntivity> iterator = selectedItems.iterator();
                while (iterator.hasNext()) {
                    PhoneUserEntivity next = iterator.next();
                    if (next.getContactid().equals(item.getContactid())){
                        iterator.remove();
                    }
                }
            }
            limitReached = false;
        } else if (item.isSelect() == false) {
            // The limit is fixed at 9. A tenth tap sets limitReached and returns before the flag
            // changes or the row is refreshed.
            if (selectedItems.size()==9){
                limitReached = true;
                return;
            }
            item.setSelect(true);

            if (selectedItems.size()!=0){
                // added only when no entry with the same contact id is found
                boolean found = false;
                for (PhoneUserEntivity itemEntivity : selectedItems) {
                    if (itemEntivity.getContactid().equals(item.getContactid())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    selectedItems.add(item);
                }
            }else
                selectedItems.add(item);

            limitReached = false;
        }
        // Rebinds only the tapped row, since only its flag changed.
        notifyItemChanged(pos);
    }

    /**
     * Builds a new list from the flags in data order, apart from any selectedItems list the caller
     * keeps.
     */
    public List<PhoneSortModel> getSelectedItems() {
        List<PhoneSortModel> arr = new ArrayList<>();
        for (PhoneSortModel item : getData()) {
            if (item.isSelect()) {
                arr.add(item);
            }
        }
        return arr;
    }
}
