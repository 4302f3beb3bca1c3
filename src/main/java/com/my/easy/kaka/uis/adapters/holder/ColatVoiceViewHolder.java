/*
 * Collection row holder for voice items: it inflates layout_colatvoice_holder into the row's stub
 * and keeps the voice image, time text and voice layout from that body.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;

public class ColatVoiceViewHolder extends ColactionBaseViewHolder{

    public ImageView voiceImage;
    /**
     * Hides the base class's tvTime, and is looked up only within the inflated voice body.
     */
    public TextView tvTime;
    public LinearLayout voiceLayout;

    public ColatVoiceViewHolder(View itemView,int viewType) {
        super(itemView,viewType);

    }

    @Override
    public void inflateContent(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.layout_colatvoice_holder);
         View view = viewStub.inflate();
         // Assigned straight from the lookups with no null check, so a missing id leaves its field
         // null.
         voiceImage=view.findViewById(R.id.img_voice);
         tvTime=view.findViewById(R.id.tv_time);
         voiceLayout=view.findViewById(R.id.voice_layout);
    }
}
