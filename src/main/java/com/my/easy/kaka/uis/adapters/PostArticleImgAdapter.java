/*
 * Shows the images picked for a post as rows, each with an image and a delete badge. Taps on
 * either go back to the host through the two listener interfaces, with the row position. The
 * adapter keeps a reference to the caller's list rather than a copy. Any change the caller makes
 * to that list appears once the caller calls a notify method.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.my.easy.kaka.R;
import com.my.easy.kaka.state.AppConstants;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {
    /**
     * May be null. In that case getItemCount reports zero rows, so bindItem never reads it.
     */
    private List<String> imageUrls;
    private RemoveClickListener removeListener;
    private ImageClickListener imageClickListener;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public PostArticleImgAdapter(Context context, List<String> posts) {
        this.imageUrls = posts;
        mContext = context;
        // The inflater is built once from the constructor's context and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }


    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(
                mLayoutInflater.inflate(R.layout.item_post_activity, parent, false));
    }


    public void bindItem(final MyViewHolder holder, final int position) {
        // Rows at or past AppConstants.maxImageCount are bound but hidden, so the list may hold
        // more entries than are shown. The else branch restores visibility because holders are
        // recycled.
        if (position >= AppConstants.maxImageCount) {
            holder.image.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // 资源图片不显示删除按钮
        if (imageUrls.get(position).contains("android.resource://")) {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // 设置删除按钮的点击监听器
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so setRemoveClickListener must be
                // called before a user can tap. The position passed is the one this row was bound
                // with.
                removeListener.onRemoveClick(position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same timing rule as the delete badge, using the listener from
                // setImageClickListener.
                imageClickListener.onImageClick(position);
            }
        });
        // The radius is passed as pixels to RoundedCornersTransformation, with a margin of 0.
        // CenterCrop runs first, so the corners are rounded on the already cropped bitmap that
        // fills the view.
        int cornerRadius = 12;
        // DiskCacheStrategy.NONE makes Glide load the source again each time instead of writing it
        // to the disk cache. dontAnimate drops the fade, so a recycled row swaps its image at
        // once.
        Glide.with(mContext)
                .load(imageUrls.get(position))
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(
                                        new MultiTransformation(
                                                new CenterCrop(),
                                                new RoundedCornersTransformation(cornerRadius, 0)))
                                .dontAnimate())
                .into(holder.image);
    }

    /**
     * Finds the image (R.id.sdv) and the delete badge (R.id.off_red) once per holder, so each
     * later bind skips the lookup.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            // init the item view's
            image = (ImageView) itemView.findViewById(R.id.sdv);
            deleteButton = (ImageView) itemView.findViewById(R.id.off_red);

        }

    }

    public interface RemoveClickListener {
        void onRemoveClick(int position);
    }

    public void setRemoveClickListener(RemoveClickListener listener) {
        this.removeListener = listener;
    }
    public interface ImageClickListener {
        void onImageClick(int position);
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
