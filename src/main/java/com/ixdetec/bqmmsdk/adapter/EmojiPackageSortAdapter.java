/*
 * Keeps its own copy of the packs, so removeAt and insertAt reorder rows without touching the
 * caller's list, and each change calls notifyDataSetChanged so the list redraws.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the pack sorting list, one a pack, in the order the user gives them.
 */
public class EmojiPackageSortAdapter extends BaseAdapter {
    private List<EmojiPackage> packages;
    private final Context context;

    public EmojiPackageSortAdapter(List<EmojiPackage> packages, Context context) {
        this.packages = new ArrayList<>(packages);
        this.context = context;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes when the row moves.
        return position;
    }

    public void removeAt(int position) {
        packages.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Position may equal the size to append at the end; a larger one makes add throw.
     */
    public void insertAt(EmojiPackage emojiPackage, int position) {
        packages.add(position, emojiPackage);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy; edits through it reach the rows only at the
     * next notifyDataSetChanged or redraw.
     */
    public List<EmojiPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<EmojiPackage> packages) {
        this.packages = new ArrayList<>(packages);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other view is replaced by a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 32, 32, 32);
        row.setTextColor(0xFF333333);
        row.setText(packages.get(position).getName());
        return row;
    }
}
