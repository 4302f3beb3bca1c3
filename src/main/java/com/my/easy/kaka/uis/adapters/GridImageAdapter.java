/*
 * Shows a list of bitmaps in a GridView, one bitmap per cell. The constructor reads the grid's
 * height from its layout params, so the grid must sit in a LinearLayout or the cast throws
 * ClassCastException. getView inflates a new cell or reuses a recycled one, keeping the ImageView
 * in a holder. It records the image view's height when inflating, then center-crops the bitmap and
 * tags the view with the bitmap's pixel size.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.my.easy.kaka.R;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {

    private List<Bitmap> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once in the constructor from the grid's layout params, so it can be a MATCH_PARENT or
     * WRAP_CONTENT constant rather than a pixel value.
     */
    private int gridHeight;
    /**
     * Updated only when a new cell is inflated, because reused cells skip that branch and leave it
     * unchanged.
     */
    private int itemHeight;
    private GridView gridView;

    public GridImageAdapter(Context context, List<Bitmap> data, GridView grid) {
        this.context = context;
        this.data = data;
        this.gridView = grid;
        inflater = LayoutInflater.from(context);

    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid.getLayoutParams();
        gridHeight = params.height;
        Log.i("LJC", String.valueOf(gridHeight));
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes to it show up after
        // notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;

        if (convertView == null) {
            // With a null parent, the layout params of the cell's XML root are not applied.
            convertView = inflater.inflate(R.layout.griditem, null);
            holder = new GridItemHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            itemHeight = params.height;
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        prepareLayout();

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The bitmap's width and height are stored as the image view's tag, for example {1080,
        // 720}, so code that reads the tag can learn the source size.
        int[] digitalWH = new int[2];
        digitalWH[0] = data.get(position).getWidth();
        digitalWH[1] = data.get(position).getHeight();
        holder.imageView.setTag(digitalWH);
        holder.imageView.setImageBitmap(data.get(position));

        return convertView;
    }

    public void prepareLayout() {
    }

    class GridItemHolder {
        private ImageView imageView;
    }
}
