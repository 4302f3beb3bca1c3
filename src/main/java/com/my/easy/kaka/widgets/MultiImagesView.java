/*
 * Lays out a list of image URLs in rows of four cells and reports taps, with the position and URL,
 * to a UrlItemClickListener. Images cannot be placed until onMeasure supplies a width. setList
 * stores the list, and the first measure with a usable width records it in viewWidth and calls
 * setList again to build the rows. Cells are 77 dp squares with a gap between cells and between
 * rows. GIFs are only centre-cropped, and other images are cropped with rounded corners.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MultiImagesView extends LinearLayout{

    // 子图标项点击接口
    public interface UrlItemClickListener{
        void onItemClick(View v, int p, String urls);
    }
    // 图集
    public int viewWidth = 0;
    private List<String> urls;
    private LayoutParams leftParams, rightParams, rowParams;
    private int imageSize = 0;
    private int gap = DensityUtils2.dp2px(getContext(), 8);
    /**
     * Fixed at four; createImageView also reads it to tell the first cell of a row.
     */
    private int columns = 4;
    private UrlItemClickListener listener;
    private Context mContext;

    public MultiImagesView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MultiImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setOnItemClickListener(UrlItemClickListener listener){
        this.listener = listener;
    }

    public void setList(List<String> lists) throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.urls = lists;
        if (viewWidth > 0) {
            // initLayoutParams then sets imageSize to 77 dp, so every cell has that size whatever
            // the view width.
            imageSize = (viewWidth - gap * 3) / 4;
            initLayoutParams();
        }
        layoutImages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is recorded only once, and setList runs before super.onMeasure so the rows
        // exist when the children are measured.
        if(viewWidth == 0){
            int w = viewWidth(widthMeasureSpec);
            if(w > 0){
                viewWidth = w;
                if(urls != null && urls.size() > 0){
                    setList(urls);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, which keeps the view
     * waiting for a later measure.
     */
    private int viewWidth(int widthMeasureSpec){
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {// 说明父容器精确的检测了当前view的具体大小
            result = specSize;// 所以就直接返回父容器测量的大小
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = specSize;
            } else {// 说明不能确定尺寸
                result = 0;
            }
        }
        return result;
    }

    private void initLayoutParams() {
        imageSize = DensityUtils2.dp2px(getContext(), 77);
        leftParams = new LayoutParams(imageSize, imageSize);
        rightParams = new LayoutParams(imageSize, imageSize);
        // Right cells carry the gap as a left margin, so no gap appears before the first cell of a
        // row.
        rightParams.setMargins(gap, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据imageView的数量初始化不同的布局
     */
    private void layoutImages() {
        setOrientation(VERTICAL); //设置分类
        removeAllViews(); //移出所有View
        if (viewWidth == 0) {// 如果宽度为0，加入一个View到线性布局中
            View view = new View(getContext());
            addView(view);
            return;
        }
        if (urls == null || urls.size() == 0) {
            return;
        } else {
            //网格排列
            int allCount = urls.size(); // 图片的数量
            // E.g. 6 URLs give 1 + 1 = 2 rows; row 0 gets 4 cells and the last row gets 6 % 4 = 2.
            int rowCount = allCount / columns  // 计算行数
                    + (allCount % columns > 0 ? 1 : 0);
            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {  // 每行row
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (rowCursor != 0) {
                    // Top padding on every row after the first spaces the rows by the same gap as
                    // the cells.
                    rowLayout.setPadding(0, gap, 0, 0);
                }
                int columnCount = allCount % columns == 0 ? columns //每列column
                        : allCount % columns; //计算每一列的值
                if (rowCursor != rowCount - 1) {
                    columnCount = columns;
                }
                addView(rowLayout); // 添加线性布局，每个child为一个row
                int rowOffset = rowCursor * columns;// 行偏移
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    // E.g. row 1, column 2 is list position 6.
                    int position = columnCursor + rowOffset; //imageView 在list中的位置
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    /**
     * 生成imageView，处理图片和点击事件
     *
     * @param position 单个imageView的位置
     * @param ordinary 是否设置网格中的布局参数和占位颜色
     */
    private ImageView createImageView(int position, boolean ordinary) {
        String url = urls.get(position);
        ImageView imageView;
        imageView = new ColorFilterImageView(getContext());  // 创建一个普通的imageView
        if (ordinary) { // 普通的
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(position % columns == 0 ? leftParams
                    : rightParams);
            // The gray colour fills the cell until Glide replaces it with the loaded image.
            imageView.setImageResource(R.color.dialog_gray);
        }
        // The id comes from the URL hash, so cells showing the same URL get the same id.
        imageView.setId(url.hashCode());
        imageView.setOnClickListener(new UrlClickListener(position, url));

        if (url.contains(".gif")){
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk;
            // non-GIF requests go through App.getInstance() instead of the view's context.
            Glide.with(getContext()).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(imageView);
        }else {
            Glide.with(App.getInstance())
                    .load(url)
                    .apply(new RequestOptions()
                        .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransformation(12, 0)))).into(imageView);
        }
        return imageView;
    }

    /**
     * 单个imageView的点击事件
     */
    private class UrlClickListener implements OnClickListener {
        private int position;
        private String url;

        public UrlClickListener(int position, String url) {
            this.position = position;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // 回调接口
            if(listener != null){
                // Passes on the position and URL captured when the cell was created.
                listener.onItemClick(view, position, url);
            }

        }
    }

}
