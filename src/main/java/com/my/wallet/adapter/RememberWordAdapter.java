/*
 * Shows one word a cell from the entries of BaseListAdapter, and reuses recycled cells.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.easy.kaka.R;

/**
 * Grid of mnemonic words, one word a cell. Used for the words put in order.
 */
public class RememberWordAdapter extends BaseListAdapter<String> {

    private final Context context;

    public RememberWordAdapter(Context context) {
        this.context = context;
    }

    public void addWord(String word) {
        add(word);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled cell. Recycled cells keep the layout, and
            // only the word text is set again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remember_word, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_word)).setText(getEntryAt(position));
        return convertView;
    }
}
