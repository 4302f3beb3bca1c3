/*
 * Builds the chat input's bottom panel of action buttons and reports each tap as an integer code
 * to a single listener. The constructor reads a page count from the view's attributes and inflates
 * the container with its ViewPager and indicator row. It then inflates one page of buttons, or two
 * when the count is 2, and wires a click handler to each entry. The pager adapter serves the
 * shared pages list, so the pager shows whatever that list holds when the adapter is set. Taps are
 * forwarded only after setOnHeadIconClickListener supplies a listener, which uses the callback
 * interface of HeadIconSelectorView.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.my.easy.kaka.R;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 底部Views
 *
 */
public class ChatBottomViews extends LinearLayout {

    /**
     * When pageCount is 2, these first three groups are taken from the second page.
     * transferAccountsGroup and every other group always come from the first page.
     */
    public LinearLayout callActionGroup;  //视聊或者语聊
    public LinearLayout redPacketGroup;   //红包
    public LinearLayout sendFileGroup;   //文件
    public LinearLayout transferAccountsGroup;  //转账

    private LinearLayout imageGroup;     //我的照片
    private LinearLayout cameraGroup;    //照相
    private LinearLayout phraseGroup;   //常用语
    private LinearLayout locationGroup;   //地址
    private LinearLayout videoGroup;   //视频
    private LinearLayout aaCollectionGroup;  //aa收款
    private LinearLayout readDeleteGroup;  //阅后即焚
    public LinearLayout groupCallVideoGroup;  //多人视频
    public LinearLayout callVoiceGroup;     //多人语音

    private View rootView;
    private LinearLayout linearGroup;
    public ViewPager viewPager;
    private HeadIconSelectorView.HeadIconClickListener headIconClickListener;

    /**
     * Filled in initViews before the adapter is attached; the adapter reads its size and entries
     * directly from this list.
     */
    public List<View> pages = new ArrayList<>();
    private BottomPagerAdapter pagerAdapter;
    /**
     * Holds one dot view per page, with the index matching the page position; the dots mark which
     * page is selected.
     */
    private List<View> indicators = new ArrayList<>();
    /**
     * Defaults to 1 and is overwritten from the layout attribute before any view is built. Only
     * the value 2 adds a second page and indicators; any other value behaves like 1.
     */
    private int pageCount = 1;

    public ChatBottomViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order matters. pageCount must be read before initViews decides how many pages to
        // inflate, and init needs the groups that initViews looks up.
        readAttributes(context, attrs);
        initViews(context);
        init(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the container layout directly to it, so
        // rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tongbaobottoms, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        linearGroup = (LinearLayout) rootView.findViewById(R.id.linear_group);
        // attachToRoot is false, so the page gets layout params from this parent but is only added
        // to the ViewPager when the adapter instantiates it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tongbaobottom, this, false);
        pages.add(view);
        sendFileGroup = (LinearLayout) view.findViewById(R.id.send_file);
        redPacketGroup = (LinearLayout) view.findViewById(R.id.red_packet);
        callActionGroup = (LinearLayout) view.findViewById(R.id.callaction_group);
        // With two pages, the file, red-packet and call entries are looked up again on the second
        // page. This replaces the first-page references just taken, so their click handlers go to
        // the second-page copies.
        if (pageCount == 2) {
            View secondPage = LayoutInflater.from(context).inflate(R.layout.layout_tongbaobottom2, this, false);
            pages.add(secondPage);
            sendFileGroup = (LinearLayout) secondPage.findViewById(R.id.send_file);
            redPacketGroup = (LinearLayout) secondPage.findViewById(R.id.red_packet);
            callActionGroup = (LinearLayout) secondPage.findViewById(R.id.callaction_group);
        }
        // Every other group is looked up on the first page only. Transfer, group-voice and
        // group-video are null-checked in init; the remaining groups are used without a check and
        // must exist in the first page's layout.
        imageGroup = (LinearLayout) view.findViewById(R.id.image_bottom_group);
        cameraGroup = (LinearLayout) view.findViewById(R.id.camera_group);
        phraseGroup = (LinearLayout) view.findViewById(R.id.phrase_group);
        locationGroup = (LinearLayout) view.findViewById(R.id.location_layout);
        videoGroup = (LinearLayout) view.findViewById(R.id.video_layout);
        aaCollectionGroup = (LinearLayout) view.findViewById(R.id.aa_collection);
        readDeleteGroup = (LinearLayout) view.findViewById(R.id.read_delete);
        // Hidden at construction, so its click handler is wired but the entry cannot be tapped
        // while it stays gone.
        readDeleteGroup.setVisibility(View.GONE);
        transferAccountsGroup = (LinearLayout) view.findViewById(R.id.transfer_accounts);
        callVoiceGroup = (LinearLayout) view.findViewById(R.id.call_voice);
        groupCallVideoGroup = (LinearLayout) view.findViewById(R.id.grou_callvideo);

        // The adapter is attached only after pages is complete, so its first getCount sees every
        // page.
        pagerAdapter = new BottomPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Indicator dots are built only for two pages; a single page shows none and only logs.
        if (pageCount == 2) {
            addIndicators(linearGroup, context);
        } else {
            com.orhanobut.logger.Logger.d("底部小功能一页面：");
        }
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ChatBottomViews);
        // Reads the first attribute of the ChatBottomViews styleable by index and falls back to 1
        // when it is unset. recycle returns the TypedArray to the system pool, so it must not be
        // used afterwards.
        pageCount = typedArray.getInt(0, 1);
        typedArray.recycle();
    }

    private void addIndicators(LinearLayout mainGroup, Context context) {
        // Cleared first so the list holds only the dots created in this pass.
        indicators.clear();
        for (int i = 0; i < pageCount; i++) {
            Log.i("info", "111==" + i);
            View view = new View(context);
            view.setBackgroundResource(R.drawable.selector_guide_bg);
            // Page 0 is the pager's initial page, so only the first dot starts selected.
            view.setSelected(i == 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
            // These margins are raw pixels, not dp. Each dot gets 10 px on each side, so
            // neighbouring dots sit 20 px apart.
            params.setMargins(10, 0, 10, 0);

            mainGroup.addView(view, params);
            indicators.add(view);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page change, only the dot whose index equals the new position is
                // selected. For example, moving to page 1 deselects dot 0 and selects dot 1.
                if (pageCount == 2) {
                    for (int i = 0; i < indicators.size(); i++) {
                        indicators.get(i).setSelected(i == position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Codes passed to onItemSelected: camera 0, image 2, phrase 3, red packet 4, transfer 5,
     * location 6, file 7, video 8, AA collection 9, read-after-delete 10, group video 11, group voice 12, call 13.
     * Clicks before a listener is set are ignored.
     */
    private void init(Context context) {
        cameraGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(0);
                }
            }
        });
        imageGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(2);
                }
            }
        });

        phraseGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(3);
                }
            }
        });

        redPacketGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(4);
                }
            }
        });

        // Wired only when the first page's layout contains this entry.
        if (transferAccountsGroup != null) {
            transferAccountsGroup.setOnClickListener(new OnClickListener() {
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
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(6);
                }
            }
        });

        sendFileGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(7);
                }
            }
        });

        videoGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(8);
                }
            }
        });

        aaCollectionGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(9);
                }
            }
        });

        readDeleteGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(10);
                }
            }
        });

        if (groupCallVideoGroup != null) {
            groupCallVideoGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(11);
                    }
                }
            });
        }

        if (callVoiceGroup != null) {
            callVoiceGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconClickListener != null) {
                        headIconClickListener.onItemSelected(12);
                    }
                }
            });
        }

        callActionGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(13);
                }
            }
        });

    }

    /**
     * Serves the prebuilt views in pages instead of creating new ones. instantiateItem adds the
     * stored view to the pager and returns that same view as the key, which is why
     * isViewFromObject can compare by identity.
     */
    class BottomPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the view by position. It stays in pages and is added again if the pager
         * instantiates that position later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every tap do nothing.
     */
    public void setOnHeadIconClickListener(HeadIconSelectorView.HeadIconClickListener headIconClickListener) {
        this.headIconClickListener = headIconClickListener;
    }

}
