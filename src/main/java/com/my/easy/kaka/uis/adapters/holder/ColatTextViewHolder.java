/*
 * Collection row holder for text items: it inflates layout_colattext_holer into the row's stub and
 * keeps the BQMMMessageText, which stays null if tv_text is missing.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;

import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.my.easy.kaka.R;

public class ColatTextViewHolder extends ColactionBaseViewHolder{

    public BQMMMessageText textView;

    public ColatTextViewHolder(View itemView,int viewType) {
        super(itemView,viewType);
    }

    @Override
    public void inflateContent(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.layout_colattext_holer);
        // ViewStub.inflate replaces the stub in its parent, so calling it a second time on the
        // same stub throws.
        View view = viewStub.inflate();
        BQMMMessageText textView=view.findViewById(R.id.tv_text);
        if (textView!=null){
            this.textView=textView;
        }

    }
}
