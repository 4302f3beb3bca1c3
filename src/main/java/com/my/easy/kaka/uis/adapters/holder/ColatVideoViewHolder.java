/*
 * Collection row holder for video items: it inflates layout_colatvideo_holer into the row's stub
 * and keeps img_video and the body's tv_time.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;

public class ColatVideoViewHolder extends ColactionBaseViewHolder{

    public ImageView videoImage;
    /**
     * Hides the base class's tvTime: this one is looked up only inside the inflated body, while
     * the base field searches the whole row.
     */
    public TextView tvTime;

    public ColatVideoViewHolder(View itemView,int viewType) {
        super(itemView,viewType);
    }

    @Override
    public void inflateContent(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.layout_colatvideo_holer);
        View view = viewStub.inflate();
        ImageView videoImage=view.findViewById(R.id.img_video);
        tvTime=view.findViewById(R.id.tv_time);
        if (videoImage!=null){
            this.videoImage=videoImage;
        }
    }
}
