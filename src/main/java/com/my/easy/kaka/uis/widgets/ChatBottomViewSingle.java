/*
 * Variant of the chat action panel inflated from layout_tongbaobottom_single, with ten action
 * groups that each report a fixed index to one HeadIconClickListener. It uses camera 0, image 2,
 * phrase 3, red packet 4, transfer 5, location 6, send file 7, group video call 11, voice call 12
 * and collection accounts 13, and has no video or aa_collection group. Only the transfer group is
 * null-checked, so the layout must contain every other id.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.my.easy.kaka.R;

public class ChatBottomViewSingle extends LinearLayout {

    private View         rootView;
    private LinearLayout cameraGroup;
    private LinearLayout imageGroup;
    private LinearLayout phraseGroup;
    private LinearLayout redPacketGroup;
    private LinearLayout transferGroup;
    private HeadIconSelectorView.HeadIconClickListener headIconClickListener;
    private LinearLayout locationGroup;
    private LinearLayout sendFileGroup;
    private LinearLayout collectionAccountsGroup;
    private LinearLayout groupCallVideoGroup;
    private LinearLayout callVoiceGroup;

    public ChatBottomViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before init, because init attaches listeners to the views it finds.
        initViews();
        init();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout here and returns this view, so rootView
        // is the panel itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tongbaobottom_single,this);

        // Every id except transfer_accounts must exist in layout_tongbaobottom_single, since init
        // uses them without null checks.
        imageGroup = rootView.findViewById(R.id.image_bottom_group);
        cameraGroup = rootView.findViewById(R.id.camera_group);
        callVoiceGroup = rootView.findViewById(R.id.call_voice);
        groupCallVideoGroup = rootView.findViewById(R.id.grou_callvideo);
        phraseGroup = rootView.findViewById(R.id.phrase_group);
        redPacketGroup = rootView.findViewById(R.id.red_packet);
        transferGroup = rootView.findViewById(R.id.transfer_accounts);
        locationGroup = rootView.findViewById(R.id.location_layout);
        sendFileGroup = rootView.findViewById(R.id.send_file);
        collectionAccountsGroup = rootView.findViewById(R.id.colection_accounts);
    }

    private void init() {

        // The listener is read at click time, so clicks before setOnHeadIconClickListener do
        // nothing.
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
        // Transfer is the one optional group here; if the layout omits it, index 5 is never
        // reported.
        if (transferGroup!=null) {
            transferGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(5);
                    }
                }
            });
        }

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
        // Voice call reports 12 and group video call 11, matching ChatBottomViewGroup.
        callVoiceGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(12);
                }
            }
        });
        groupCallVideoGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(11);
                }
            }
        });

        // Collection accounts reports 13, as in ChatBottomViewGroup.
        collectionAccountsGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(13);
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
