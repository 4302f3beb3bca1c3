/*
 * Lays out a list of PhotoInfo images: one photo as a single view sized from its stored width and
 * height, several as rows of cells, with two columns for exactly four photos and three otherwise.
 * Layout depends on the view width, so until onMeasure has seen a usable width, layoutImages only
 * adds an empty placeholder view. The first measure with a width stores it in viewWidth and calls
 * setList again to build the real layout. Each image view reports taps with its list position to
 * the ItemClickListener, and Glide loads the images, cropping them and rounding corners except for
 * GIF cells in the grid.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.my.easy.kaka.R;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.utils.circleutils.DensityUtils2;
import com.yuyh.library.utils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description: 影集布局
 */
public class MultiImageView extends LinearLayout {
    // 子图标项点击接口
    public interface ItemClickListener{
        void onItemClick(View v, int p);
    }
    // 图集
    public int viewWidth = 0;
    private List<PhotoInfo> photos;
    /**
     * Built by initLayoutParams once the width is known; left cells have no margin, and right
     * cells have a gap on their left.
     */
    private LayoutParams leftParams, rightParams, singleParams, rowParams;
    /**
     * dpSize is the grid cell edge in dp, converted to pixels in initLayoutParams; maxWidth caps a
     * single photo at half the view width.
     */
    private int imageSize = 0,maxWidth, dpSize = 104;
    private int gap = DensityUtils2.dp2px(getContext(), 8);
    /**
     * Set on each layoutImages call and also read by createImageView to choose left or right
     * params, so it must be set before any cell is created.
     */
    private int columns = 3;
    private ItemClickListener listener;
    private Context mContext;

    public MultiImageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 每张图片的宽度
     *
     * @param dpSize dp值
     */
    public void setDpWH(int dpSize) {
        this.dpSize = dpSize;
    }

    public void setList(List<PhotoInfo> lists) throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.photos = lists;
        if (viewWidth > 0) {
            // initLayoutParams then sets imageSize from dpSize, so the cell size follows dpSize
            // rather than this division.
            imageSize = (viewWidth - gap * 2) / 3;
            // E.g. a view width of 1080 gives a maxWidth of 540 pixels.
            maxWidth = (int)(0.5 * viewWidth); //最大宽度为控件宽度的一半
            initLayoutParams();
        }
        layoutImages();
    }

    /**
     * 根据imageView的数量初始化不同的布局
     */
    private void layoutImages() {
        setOrientation(VERTICAL); //设置分类
        // Existing children are removed so that each call rebuilds the layout from scratch.
        removeAllViews(); //移出所有View
        if (viewWidth == 0) {// 如果宽度为0，加入一个View到线性布局中
            View view = new View(getContext());
            addView(view);
            return;
        }
        // An empty list leaves the view with no children.
        if (photos == null || photos.size() == 0) {
            return;
        } else if (photos.size() == 1) {
            addView(createImageView(0, false)); // 创建imageView,并加入到线性布局中
        } else {
            int allCount = photos.size(); // 图片的数量
            if (allCount == 4) {
                columns = 2; // 列数为2
            } else {
                columns = 3;  // 列数为3
            }
            // Ceiling division: 7 photos in 3 columns give 2 + 1 = 3 rows.
            int rowCount = allCount / columns  // 计算行数
                    + (allCount % columns > 0 ? 1 : 0);
            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {  // 每行row
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (rowCursor != 0) {
                    rowLayout.setPadding(0, gap, 0, 0);
                }
                // Only the last row may be short: with 7 photos, rows 0 and 1 get 3 cells and row
                // 2 gets 7 % 3 = 1; with 4 photos in 2 columns, both rows get 2.
                int columnCount = allCount % columns == 0 ? columns //每列column
                        : allCount % columns; //计算每一列的值
                if (rowCursor != rowCount - 1) {
                    columnCount = columns;
                }
                addView(rowLayout); // 添加线性布局，每个child为一个row
                int rowOffset = rowCursor * columns;// 行偏移
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    // E.g. row 2, column 0 with 3 columns is list position 6.
                    int position = columnCursor + rowOffset; //imageView 在list中的位置
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    private void initLayoutParams() {
        singleParams = new LayoutParams(
                DensityUtils2.dp2px(getContext(), 161),  // 窗口的宽度
                DensityUtils2.dp2px(getContext(), 228));  // 窗口的高度
        imageSize = DensityUtils2.dp2px(getContext(), dpSize);
        leftParams = new LayoutParams(imageSize, imageSize);
        rightParams = new LayoutParams(imageSize, imageSize);
        rightParams.setMargins(gap, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 单个imageView的点击事件
     */
    private class PhotoClickListener implements OnClickListener {
        private int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // 回调接口
            if(listener != null){
                listener.onItemClick(view, position);
            }
        }
    }

    /**
     * 生成imageView，处理图片和点击事件
     *
     * @param position 单个imageView的位置
     * @param ordinary 是否为多图中的普通图片（否则为单图）
     */
    private ImageView createImageView(int position, boolean ordinary) {
        PhotoInfo tempData = photos.get(position);
        ImageView imageView;
        if (ordinary) { // 普通的
            imageView = new ColorFilterImageView(getContext());  // 创建一个普通的imageView
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first cell of each row, whose position is a multiple of columns, gets no left
            // margin, so gaps appear only between cells.
            imageView.setLayoutParams(position % columns == 0 ? leftParams
                    : rightParams);
        } else { // 单个的
            imageView = new ColorFilterImageView(getContext());
            imageView.setBackgroundResource(R.drawable.bg_gray5_btn);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //加载网络图片时，需要设置适当的image宽度，所以此处动态设置图片的宽度
            int w = tempData.w;
            int h = tempData.h;
            // Without stored dimensions, the fixed 161 by 228 dp box is used.
            if(w == 0 || h == 0){
                imageView.setLayoutParams(singleParams);
            }else{
                // The aspect ratio is kept: a 1200 by 800 photo with maxWidth 540 becomes 540 by
                // 360. A photo narrower than imageSize is widened to 104 dp at the same ratio, and
                // widths in between are used as given, in pixels.
                float s = (float) h / w;
                if(w > maxWidth){
                    w = maxWidth;  // 设置图片的宽度
                    h = (int)(w * s);  // 设置图片的高度
                }else if(w < imageSize){
                    w = DensityUtils2.dp2px(getContext(), 104);  // 设置图片的宽度
                    h = (int)(w * s);  // 设置图片的高度
                }
                LayoutParams lp = new LayoutParams(w, h);
                imageView.setLayoutParams(lp);
            }
        }
        // The id comes from the URL hash, so views showing the same URL get the same id.
        imageView.setId(tempData.url.hashCode());
        imageView.setOnClickListener(new PhotoClickListener(position));

        //加载单图时，不需要完全铺满容器
        if(!ordinary){
            ScreenUtils.getScreenWidth(getContext());// 加载屏幕的宽度
            ScreenUtils.getScreenHeight(getContext());// 加载屏幕的高度

            Glide.with(getContext())
                    .load(tempData.url)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.bg_gray5_btn)
                            .dontAnimate()
                            .transform(new MultiTransformation(
                                    new CenterCrop(),
                                    new RoundedCornersTransformation(12, 0))))
                    .into(imageView);
        }else{
            // GIF grid cells skip the placeholder and the rounded-corner transform; the other
            // branches centre-crop and round corners with a radius of 12.
            if (tempData.url.contains(".gif")){
                Glide.with(getContext()).load(tempData.url).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()).into(imageView);
            }else {
                Glide.with(getContext())
                        .load(tempData.url)
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.drawable.bg_gray5_btn)
                                .dontAnimate()
                                .transform(new MultiTransformation(new CenterCrop(),
                                        new RoundedCornersTransformation(12, 0)))
                                .dontAnimate()
                        )
                        .into(imageView);
            }
        }
        return imageView;
    }

    /**
     * Returns the width only when the parent fixes or bounds it; for UNSPECIFIED it returns 0, so
     * the view keeps waiting for a later measure.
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
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken only once; later measures never rebuild the layout, even if the width
        // changes. setList runs before super.onMeasure so the rows exist when the children are
        // measured.
        if(viewWidth == 0){
            int w = viewWidth(widthMeasureSpec);
            if(w > 0){
                viewWidth = w;
                if(photos != null && photos.size() > 0){
                    setList(photos);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
