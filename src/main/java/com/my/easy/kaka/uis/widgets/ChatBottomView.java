/*
 * Panel of chat action buttons: it inflates its layout into itself, finds nine action groups and
 * gives each a click listener that reports a fixed index to one HeadIconClickListener. The indices
 * are camera 0, image 2, phrase 3, red packet 4, transfer 5, location 6, send file 7, video 8 and
 * aa_collection 9. The listener is read at click time, so it can be set after construction; until
 * then clicks do nothing.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.my.easy.kaka.R;

public class ChatBottomView extends LinearLayout {

    private View         rootView;
    private LinearLayout cameraGroup;
    private LinearLayout imageGroup;
    private LinearLayout phraseGroup;
    private LinearLayout redPacketGroup;
    private LinearLayout transferGroup;
    private HeadIconSelectorView.HeadIconClickListener headIconClickListener;
    private LinearLayout locationGroup;
    private LinearLayout videoGroup;
    private LinearLayout sendFileGroup;
    private LinearLayout aaCollectionGroup;

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before init, because init attaches listeners to the views it finds.
        initViews();
        init();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout here and returns this view, so rootView
        // is the panel itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tongbaobottom,this);

        // Every id must exist in layout_tongbaobottom, since init attaches listeners without null
        // checks.
        imageGroup = rootView.findViewById(R.id.image_bottom_group);
        cameraGroup = rootView.findViewById(R.id.camera_group);
        phraseGroup = rootView.findViewById(R.id.phrase_group);
        redPacketGroup = rootView.findViewById(R.id.red_packet);
        transferGroup = rootView.findViewById(R.id.transfer_accounts);
        locationGroup = rootView.findViewById(R.id.location_layout);
        videoGroup = rootView.findViewById(R.id.video_layout);
        sendFileGroup = rootView.findViewById(R.id.send_file);
        aaCollectionGroup = rootView.findViewById(R.id.aa_collection);
    }

    private void init() {
        // These indices are the contract with the listener; changing one changes which action the
        // caller runs.
        aaCollectionGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(9);
                }
            }
        });
        // Camera reports 0 and image 2; no group in this panel reports 1.
        cameraGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(0);
                }
            }
        });
        imageGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(2);
                }
            }
        });
        phraseGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(3);
                }
            }
        });
        redPacketGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(4);
                }
            }
        });
        transferGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(5);
                }
            }
        });
        locationGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(6);
                }
            }
        });
        sendFileGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(7);
                }
            }
        });
        // The video group keeps index 8 even though it is wired last.
        videoGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener!=null){
                    headIconClickListener.onItemSelected(8);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns every group back into a no-op.
     */
    public void setOnHeadIconClickListener(HeadIconSelectorView.HeadIconClickListener headIconClickListener) {
        this.headIconClickListener = headIconClickListener;
    }
}
