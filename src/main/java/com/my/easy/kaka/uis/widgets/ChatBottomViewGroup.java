/*
 * Larger variant of the chat action panel, inflated from layout_tongbaobottom_group, with twelve
 * action groups that each report a fixed index to one HeadIconClickListener. It keeps the nine
 * indices of ChatBottomView, 0 and 2 to 9, and adds voice call 12, group video call 11 and
 * collection accounts 13. Each group is null-checked before its listener is set, so the layout may
 * leave any of them out and the others still work. The listener is read at click time, so it can
 * be set after construction.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.my.easy.kaka.R;

public class ChatBottomViewGroup extends LinearLayout {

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
    private LinearLayout collectionAccountsGroup;
    private LinearLayout groupCallVideoGroup;
    private LinearLayout callVoiceGroup;

    public ChatBottomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before init, because init wires only the groups that initViews found.
        initViews();
        init();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout here and returns this view, so rootView
        // is the panel itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tongbaobottom_group,this);

        // Ids shared with the other panels map to the same indices, so one listener can serve
        // every panel.
        imageGroup = rootView.findViewById(R.id.image_bottom_group);
        cameraGroup = rootView.findViewById(R.id.camera_group);
        // findViewById returns null for an id missing from the layout, which the checks in init
        // then skip.
        callVoiceGroup = rootView.findViewById(R.id.call_voice);
        groupCallVideoGroup = rootView.findViewById(R.id.grou_callvideo);
        phraseGroup = rootView.findViewById(R.id.phrase_group);
        redPacketGroup = rootView.findViewById(R.id.red_packet);
        transferGroup = rootView.findViewById(R.id.transfer_accounts);
        locationGroup = rootView.findViewById(R.id.location_layout);
        videoGroup = rootView.findViewById(R.id.video_layout);
        sendFileGroup = rootView.findViewById(R.id.send_file);
        aaCollectionGroup = rootView.findViewById(R.id.aa_collection);
        collectionAccountsGroup = rootView.findViewById(R.id.colection_accounts);
    }

    private void init() {
        // A group absent from the layout simply has no action; its index is never reported.
        if (aaCollectionGroup!=null) {
            aaCollectionGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(9);
                    }
                }
            });
        }
        if (cameraGroup!=null) {
            cameraGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(0);
                    }
                }
            });
        }
        if (imageGroup!=null) {
            imageGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(2);
                    }
                }
            });
        }
        if (phraseGroup!=null) {
            phraseGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(3);
                    }
                }
            });
        }
        if (redPacketGroup!=null) {
            redPacketGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(4);
                    }
                }
            });
        }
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
        if (locationGroup!=null) {
            locationGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(6);
                    }
                }
            });
        }
        if (sendFileGroup!=null) {
            sendFileGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(7);
                    }
                }
            });
        }
        // Video keeps 8 as in ChatBottomView, distinct from group video call at 11.
        if (videoGroup!=null) {
            videoGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(8);
                    }
                }
            });
        }
        // Voice call reports 12 and group video call 11, so the indices do not follow the order of
        // wiring.
        if (callVoiceGroup!=null) {
            callVoiceGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(12);
                    }
                }
            });
        }
        if (groupCallVideoGroup!=null) {
            groupCallVideoGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(11);
                    }
                }
            });
        }
        // Collection accounts reports 13, the highest index this panel sends.
        if (collectionAccountsGroup!=null) {
            collectionAccountsGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(13);
                    }
                }
            });
        }
    }


    /**
     * Replaces any earlier listener; passing null turns every group back into a no-op.
     */
    public void setOnHeadIconClickListener(HeadIconSelectorView.HeadIconClickListener headIconClickListener) {
        this.headIconClickListener = headIconClickListener;
    }
}
