/*
 * Collection row holder for image items: it inflates layout_colatimg_holder into the base row's
 * stub and keeps that body's image, linear layout and text views.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;

public class ColatImgViewHolder extends ColactionBaseViewHolder{

    public ImageView imageView;
    public LinearLayout linearLayout;
    public TextView textView;
    public ColatImgViewHolder(View itemView,int viewType) {
        super(itemView,viewType);

    }

    @Override
    public void inflateContent(int viewType, ViewStub viewStub) {
        // The base constructor passes the stub it found by id, so a row layout without that stub
        // fails here with IllegalArgumentException.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.layout_colatimg_holder);
        View view = viewStub.inflate();
        ImageView imageView=view.findViewById(R.id.img);
        linearLayout=view.findViewById(R.id.linear);
        textView=view.findViewById(R.id.tv_txt);
        // Assigned only when the view is found, so the field stays null if img is missing.
        if (imageView!=null){
            this.imageView=imageView;
        }

    }
}
