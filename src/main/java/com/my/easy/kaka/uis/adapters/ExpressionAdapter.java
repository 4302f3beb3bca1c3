/*
 * Supplies the cells of one expression grid page. Each item is a resource name looked up at
 * runtime among the app's mipmaps, and a name with no such mipmap shows icon_cancel instead. Cells
 * are plain ImageViews of 32dp on each side, reused when the grid passes one back.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.my.easy.kaka.R;

import java.util.List;

/** One page of the expression grid: each name ("f1"..., "delete_expression") shows the mipmap of that name. */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // Converts 32dp to pixels; for example, density 3.0 gives 96 px.
            int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        String name = getItem(position);
        // getIdentifier returns 0 for an unknown name, which is the case the fallback covers.
        int resId = getContext().getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
        imageView.setImageResource(resId != 0 ? resId : R.mipmap.icon_cancel);
        return imageView;
    }
}
