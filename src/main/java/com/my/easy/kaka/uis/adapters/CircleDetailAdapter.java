/*
 * Shows CircleNums entries in a RecyclerView, and every row is bound through ItemViewHolder.
 * setCircleNums replaces the backing list and refreshes the view. onBindViewHolder fills the
 * avatar, name, message and time, and shows either a text or the first image. It also hooks a
 * click that opens CirclealldetailActivity for the item's feed id, and a long click that is passed
 * to the registered listener with the row position.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.uis.activities.CirclealldetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailAdapter extends BaseRecycleViewAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<CircleNums> items2;
    private  OnCircleItemLongClickListener listener;
    public interface  OnCircleItemLongClickListener{
        void onItemLongClick(int position);
    }

    public CircleDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts with an empty list, so getItemCount returns 0 until setCircleNums runs.
        this.items2 = new ArrayList<>();
    }

    public void setLongClickListener(OnCircleItemLongClickListener listener) {
        this.listener = listener;
    }

    public void setCircleNums(List<CircleNums> circleNums) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show after the
        // next refresh.
        this.items2 = circleNums;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("mira", "viewType:" + viewType);
        // Every viewType gets the same layout and an ItemViewHolder, and the view is inflated with
        // no parent root.
        View view = inflater.inflate(R.layout.layout_news_item, null);

       return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CircleNums item= items2.get(position);
        long creattime=item.getCreattime();
         String feedId=item.getFeedid();
         String fromuserimgurl=item.getFromuserimgurl();
         String fromusername=item.getFromusername();
        String imgurl=item.getImgurl();
        String msg=item.getMsg();
        String feedmsg=item.getFeedmsg();
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        final ItemViewHolder itemHolder= (ItemViewHolder) holder;
        Glide.with(context)
                .load(fromuserimgurl)
                .apply(new RequestOptions().centerCrop().dontAnimate().placeholder(R.mipmap.friend_rest))
                .into(itemHolder.imgUsericon);
        itemHolder.tvName.setText(fromusername);

        // With no image URL the row shows feedmsg as text and hides the image view. Otherwise it
        // does the reverse.
        if (mabeijianxi.camera.util.StringUtils.isEmpty(imgurl)){
            itemHolder.tvMycontent.setText(feedmsg);
            itemHolder.tvMycontent.setVisibility(View.VISIBLE);
            itemHolder.imgContent.setVisibility(View.GONE);
        }else {
            itemHolder.imgContent.setVisibility(View.VISIBLE);
            itemHolder.tvMycontent.setVisibility(View.GONE);
            List<PhotoInfo> infos=new ArrayList<>();
            // A comma-separated imgurl such as "a.jpg,b.jpg" yields two PhotoInfo entries, but
            // only the first URL is loaded into imgContent.
            if(imgurl.contains(",")){
                String [] img=imgurl.split(",");
                for(int i=0;i<img.length;i++){
                    PhotoInfo info=new PhotoInfo();
                    info.url=img[i];
                    infos.add(info);
                }
                Glide.with(context)
                        .load(infos.get(0).url).apply(new RequestOptions().centerCrop()).
                        into(itemHolder.imgContent);

            }else {
                PhotoInfo info=new PhotoInfo();
                info.url=imgurl;
                infos.add(info);
                Glide.with(context)
                        .load(info.url).apply(new RequestOptions().centerCrop()).
                        into(itemHolder.imgContent);

            }
        }
        // imgPrasise is shown only when the item's type equals 38. Both branches set visibility,
        // so a recycled holder does not keep the previous row's state.
        if (item.getType()==38){
            itemHolder.imgPrasise.setVisibility(View.VISIBLE);
        }else {
            itemHolder.imgPrasise.setVisibility(View.GONE);
        }
        itemHolder.tvContent.setText(msg);
        // The click handler captures this row's feedId and passes it to CirclealldetailActivity
        // under the "feedid" extra.
        itemHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,CirclealldetailActivity.class);
                intent.putExtra("feedid",feedId);
                context.startActivity(intent);
            }
        });
        /**
         * 长按事件
         */
        itemHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               // Reports the position this holder was bound with, and returns true to consume the
               // long press so no click follows on release.
               listener.onItemLongClick(position);

                return true;
            }
        });



        // creattime is read as milliseconds and formatted with TimeUtils' default pattern.
        itemHolder.tvTime.setText(TimeUtils.millis2String(creattime));


    }


    @Override
    public int getItemCount() {
        Log.i("info","size=="+items2.size());
        // Counts the list last passed to setCircleNums.
        return items2.size();
    }


    /**
     * Holds a history RelativeLayout bound by annotation to R.id.history. onCreateViewHolder here
     * never creates one.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.history)
        RelativeLayout historyLayout;
        protected BottomViewHolder() {
            super(null);
        }
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvcheckmore)
        TextView tvcheckmore;
        protected CheckViewHolder() {
            super(null);

        }
    }
    /**
     * Row holder whose eight annotated fields are filled by ButterKnife.bind in the constructor,
     * before onBindViewHolder reads them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_usericon)
        ImageView imgUsericon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_content)
        ImageView imgContent;
        @BindView(R.id.tv_mycontent)
        TextView tvMycontent;
        @BindView(R.id.relative)
        RelativeLayout relativeLayout;
        @BindView(R.id.img_prasise)
        ImageView imgPrasise;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
