/*
 * Drives a chat input bar that switches between the soft keyboard, an emoji grid pager, a plus
 * panel and a voice record button. create builds the object, the setter chain attaches views and
 * installs their listeners, and setupViews fills the categories and the emoji pager. The toggle
 * listeners read the edit text, emoji layout, toolbar, plus layout, content layout and icons, so
 * all of them must be set before the user interacts. Swapping between keyboard and emoji panel
 * pins the content layout's height, changes visibility, then restores its weight after a delay so
 * the bar does not jump. The measured keyboard height is cached in preferences and reused to size
 * the emoji layout.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.animation.SpringAnimation;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.easy.kaka.R;
import com.yuyh.library.utils.NetworkUtils;
import com.yuyh.library.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class EmojiInputPanel {

    private Activity mActivity;

    private EditText mEditText;
    private LinearLayout mToolbarLayout;
    private RelativeLayout mEmojiLayout;
    private LinearLayout mContentLayout;
    private LinearLayout mPlusLayout;


    private ImageView mEmojiToggle,mPlusIcon,mVoiceToggle;
    private Button mSendButton,mRecordButton;
    private InputMethodManager mInputMethodManager;

    /**
     * Private preferences that cache the last measured keyboard height under soft_input_height, so
     * the emoji layout can match it when the keyboard is closed.
     */
    private SharedPreferences mPreferences;

    /**
     * Written only by the page-change listener, which leaves it on the category whose page range
     * holds the selected page.
     */
    private EmojiCategory mCurrentCategory = null;
    /**
     * Category order is page order: each category's pages follow the previous one's, which the
     * cumulative page ends depend on.
     */
    private List<EmojiCategory> mCategories = new ArrayList<>();


    /**
     * 创建输入面板
     *
     * @param activity activity
     */
    public static EmojiInputPanel create(Activity activity) {

        // Only the activity, input method manager and preferences are set here; the views come
        // later from the setters and from setupViews.
        EmojiInputPanel panel = new EmojiInputPanel();
        panel.mActivity = activity;
        panel.mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        panel.mPreferences = activity.getSharedPreferences("com.my.esay.kaka.ui", Context.MODE_PRIVATE);

        return panel;
    }


    /**
     * setup viewpager adapter and set click listener
     */
    public EmojiInputPanel setupViews() {

        // Must run before the adapters are built, since it fills the lists, page counts and page
        // ends read below.
        loadCategories();

        final ViewPager vpEmoji = (ViewPager) mActivity.findViewById(R.id.vp_emoji);
        final IndicatorView indicatorView = (IndicatorView) mActivity.findViewById(R.id.ind_emoji);

        RecyclerView type_rv = (RecyclerView) mActivity.findViewById(R.id.rcvEmojiType);
        final LinearLayoutManager typeLayoutManager = new LinearLayoutManager(mActivity);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        type_rv.setLayoutManager(typeLayoutManager);
        final EmojiTypeAdapter typeAdapter = new EmojiTypeAdapter();
        type_rv.setAdapter(typeAdapter);
        typeAdapter.setNewData(mCategories);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                EmojiCategory category = typeAdapter.getItem(position);
                typeAdapter.setSelectedPosition(position);
                int pageCount = category.getPageCount();
                indicatorView.setIndicatorCount(pageCount);
                indicatorView.setCurrentIndicator(0);
                // Jumps to the category's first page: the second category has page end 7 and page
                // count 3, so it opens page 4.
                vpEmoji.setCurrentItem(category.getPageEnd() - category.getPageCount());

            }
        });

        List<View> pageViews = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < mCategories.size(); i++) {
            List<EmojiBean> list = mCategories.get(i).getList();
            // Counts pages from the list, which already holds the delete entries: the first
            // category's 79 emoji plus 4 deletes make 83 entries, and ceil(83/24) = 4 pages.
            int pageCount = (int) Math.ceil((list.size()) * 1.0 / 24);
            Logger.debug("每个类型总共的页数:" + pageCount);
            for (int j = 0; j < pageCount; j++) {

                RecyclerView rv = (RecyclerView)
                        layoutInflater.inflate(R.layout.item_emoji_vprecy, vpEmoji, false);
                // Eight columns with 24 entries per page gives three rows.
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 8);
                rv.setLayoutManager(layoutManager);

                EmojiAdapter simpleAdapter;
                // The last page takes whatever remains, e.g. entries 72 to 82 of 83; earlier pages
                // take exactly 24, so each ends on its delete entry.
                if (j == pageCount - 1) {
                    List<EmojiBean> emojiBeen = list.subList(j * 24, list.size());
                    simpleAdapter = new EmojiAdapter(emojiBeen, j, 24);
                } else {
                    simpleAdapter = new EmojiAdapter(list.subList(j * 24, (j + 1) * 24), j, 24);
                }
                simpleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        EmojiBean emoji = (EmojiBean) adapter.getData().get(position);
                        // An empty string marks the delete cell, which sends a DEL key-down event
                        // to the edit text so it acts like a backspace press.
                        if (emoji.getEmoji().length()==0) {
                            //删除按钮

                            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

                        } else {

                            // SpringAnimation 类似弹簧动画 很带感

                            final SpringAnimation animX = new SpringAnimation(view, SpringAnimation.SCALE_X, 1);
                            // Both axes start at 1.3 scale and spring back to the final value 1,
                            // popping the tapped cell.
                            final SpringAnimation animY = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1);
                            // 设置弹簧劲度系数
                            animX.getSpring().setStiffness(200);
                            // 设置弹簧阻尼比
                            animX.getSpring().setDampingRatio(0.5f);
                            // 设置初始化值
                            animX.setStartValue(1.3f);

                            // Same spring settings as the X axis so the cell scales evenly.
                            animY.getSpring().setStiffness(200);
                            animY.getSpring().setDampingRatio(0.5f);
                            animY.setStartValue(1.3f);

                            animX.start();
                            animY.start();

                            // append adds at the end of the text, not at the cursor position.
                            mEditText.append(emoji.getEmoji());

                        }

                    }
                });

                rv.setAdapter(simpleAdapter);
                pageViews.add(rv);
            }
        }
        // Pages were added category by category, so pager index i lines up with the page ranges
        // set in loadCategories.
        vpEmoji.setAdapter(new EmojiVpAdapter(pageViews));
        // Posted to the pager's message queue, so the first category's dot count is set after
        // setup returns rather than during it.
        vpEmoji.post(new Runnable() {

            @Override
            public void run() {
                indicatorView.setIndicatorCount(mCategories.get(0).getPageCount());
                indicatorView.setCurrentIndicator(0);
            }

        });

        vpEmoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Finds the first category whose page end exceeds the position, then shows the
                // page's offset inside it: position 5 in the category with end 7 and count 3 gives
                // -(7 - 5 - 3) = 1, the second dot.
                for (int i = 0; i < mCategories.size(); i++) {
                    mCurrentCategory = mCategories.get(i);
                    if (mCurrentCategory.getPageEnd() > position) {
                        indicatorView.setIndicatorCount(mCurrentCategory.getPageCount());
                        indicatorView.setCurrentIndicator(-(mCurrentCategory.getPageEnd() - position - mCurrentCategory.getPageCount()));
                        typeAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        });

        return this;
    }

    private void loadCategories() {
        mCategories.clear();
        // Arguments are icon, type, emoji count, first code point and selected flag; only the
        // first category starts selected.
        mCategories.add(new EmojiCategory(R.mipmap.icon_smileys_sel, 2, 79, 128513, true));

        mCategories.add(new EmojiCategory(R.mipmap.icon_animals_sel, 3, 49, 128012, false));
        mCategories.add(new EmojiCategory(R.mipmap.icon_food_sel, 4, 31, 127828, false));
        mCategories.add(new EmojiCategory(R.mipmap.icon_travel_sel, 5, 17, 127968, false));
        mCategories.add(new EmojiCategory(R.mipmap.icon_symbols_sel, 6, 92, 128139, false));
        mCategories.add(new EmojiCategory(R.mipmap.icon_flags_sel, 7, 10, 0, false));

        for (int j = 0; j < mCategories.size(); j++) {

            EmojiCategory category = mCategories.get(j);
            List<EmojiBean> list = category.getList();

            // Index 5 is the last category added, whose ten entries are listed by hand as
            // '='-joined pairs instead of a code-point run, so its start code point is not used.
            if (j == 5) {

                list.add(0, new EmojiBean("127465=127466"));
                list.add(1, new EmojiBean("127468=127463"));
                list.add(2, new EmojiBean("127464=127475"));
                list.add(3, new EmojiBean("127471=127477"));
                list.add(4, new EmojiBean("127467=127479"));
                list.add(5, new EmojiBean("127472=127479"));
                list.add(6, new EmojiBean("127466=127480"));
                list.add(7, new EmojiBean("127470=127481"));
                list.add(8, new EmojiBean("127479=127482"));
                list.add(9, new EmojiBean("127482=127480"));
            } else {
                for (int i = 0; i < category.getCount(); i++) {
                    // Consecutive code points from the start value, as decimal strings: the first
                    // category gets 128513 through 128591.
                    list.add(i, new EmojiBean(category.getStartCodePoint() + i + ""));
                }
            }
            // One shared empty bean serves as every delete cell of this category.
            EmojiBean emojiBean = new EmojiBean("");
            // Uses the emoji count alone, before delete cells exist: 79 gives 4, 49 gives 3, 17
            // gives 1.
            int pageCount = (int) Math.ceil((category.getCount()) * 1.0 / 24);

            category.setPageCount(pageCount);


            // Page ends accumulate, so across the six categories they come to 4, 7, 9, 10, 14 and
            // 15.
            if (j == 0) {
                category.setPageEnd(pageCount);
            } else {
                category.setPageEnd(mCategories.get(j - 1).getPageEnd() + pageCount);
            }

            Logger.debug("删除按钮个数=="+pageCount);
            // Inserts a delete entry at indices 23, 47, 71 and so on, each insert shifting later
            // emoji forward, then appends the last one, so every page ends with delete; 79 emoji
            // become 83 entries.
            for (int i = 1; i < pageCount + 1; i++) {
                if (i == pageCount) {
                    list.add(list.size(), emojiBean);
                } else {
                    list.add(i * 24 - 1, emojiBean);
                }
            }
        }
    }

    /**
     * 设置内容布局，即除了表情布局或者软件盘布局以外的布局，用于固定bar的高度，防止跳闪
     */
    public EmojiInputPanel setContentLayout(LinearLayout layout) {
        mContentLayout = layout;
        return this;
    }


    /**
     * 设置编辑框并获取焦点
     */
    public EmojiInputPanel setEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        // mEmojiLayout, mEmojiToggle and mContentLayout must be set before the first touch reaches
        // this listener.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up while the emoji panel is visible, pins the content height, swaps
                // the panel for the keyboard, then restores the weight.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmojiLayout.isShown()) {
                    fixContentHeight();
                    hideEmojiPanel(true);
                    mEmojiToggle.setImageResource(R.mipmap.biaoqing);

                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // restoreContentWeight posts its own 200 ms delay, so the weight
                            // returns about 400 ms after the touch.
                            restoreContentWeight();
                        }
                    }, 200);
                }
                // Returning false lets the edit text still handle the touch, placing the cursor
                // and taking focus.
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text counts as empty; mSendButton and mPlusIcon must be set
                // before any text changes.
                if (mEditText.getText().toString().trim().length() > 0) {
                    mSendButton.setVisibility(View.VISIBLE);
                    mPlusIcon.setVisibility(View.GONE);
                } else {
                    mSendButton.setVisibility(View.GONE);
                    mPlusIcon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this;
    }

    /**
     * 设置表情内容布局
     */
    public EmojiInputPanel setEmojiLayout(RelativeLayout layout) {
        mEmojiLayout = layout;
        return this;
    }


    /**
     * 设置工具栏布局
     */
    public EmojiInputPanel setToolbarLayout(LinearLayout toolbarLayout) {
        this.mToolbarLayout = toolbarLayout;
        return this;
    }

    /**
     * 设置 加号布局
     */
    public EmojiInputPanel setPlusLayout(LinearLayout plusLayout) {
        this.mPlusLayout = plusLayout;
        return this;
    }

    /**
     * 设置 发送按钮
     */
    public EmojiInputPanel setSendButton(Button sendButton) {
        this.mSendButton = sendButton;
        return this;
    }

    /**
     * 设置 录音按钮
     */
    public EmojiInputPanel setRecordButton(RecordButton recordButton) {
        this.mRecordButton = recordButton;
        return this;
    }

    /**
     * 设置 语音开关
     */
    public EmojiInputPanel setVoiceToggle(ImageView voiceToggle) {
        this.mVoiceToggle = voiceToggle;
        mVoiceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both permissions must already be granted to toggle; otherwise the missing ones
                // are requested and nothing else changes on this tap.
                if (NetworkUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && NetworkUtils.checkPermission(Manifest.permission.RECORD_AUDIO)) {

                    // A visible record button means voice mode, so the tap returns to text input
                    // with the keyboard; otherwise it enters voice mode and closes the toolbar and
                    // plus panel.
                    if (mRecordButton.isShown()) {
                        showTextInput();
                        mEditText.requestFocus();
                        showKeyboard();
                    } else {
                        mEditText.clearFocus();
                        showVoiceButton();
                        hideToolbar();
                        hidePlusPanel();
                    }

                }else {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    requestPermissions(permissions);

                }
            }
        });
        return this;
    }



    private void showTextInput() {
        mRecordButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mVoiceToggle.setImageResource(R.mipmap.yuyin);
    }

    private void showVoiceButton() {
        mRecordButton.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);

        mVoiceToggle.setImageResource(R.mipmap.icon_keynot);
        // Closes whichever of emoji panel or keyboard is up, without reopening the keyboard.
        if (mEmojiLayout.isShown()) {
            hideEmojiPanel(false);
        } else {
            hideKeyboard();
        }
    }

    /**
     * 设置表情开关
     */
    public EmojiInputPanel setEmojiToggle(ImageView toggle) {
        mEmojiToggle = toggle;

        mEmojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three cases: toolbar hidden with plus panel open returns to text input; toolbar
                // shown with plus panel closed swaps between emoji panel and keyboard; any other
                // state falls through to reset the toolbar and then swap.
                mEditText.clearFocus();
                if (!mToolbarLayout.isShown()) {  //工具栏不可见时
                    if (mPlusLayout.isShown()) {
                        showToolbar();
                        hidePlusPanel();
                        showTextInput();
                        return;
                    }

                } else if (mToolbarLayout.isShown() && !mPlusLayout.isShown()) {  //工具栏显示且加号布局未显示时
                    mEmojiToggle.setImageResource(R.mipmap.biaoqing);
                    // Pins the content height first so the swap between emoji panel and keyboard
                    // does not resize the content, then frees it after a delay.
                    if (mEmojiLayout.isShown()) {
                        //隐藏表情布局，同时弹出键盘
                        fixContentHeight();
                        hideEmojiPanel(true);
                        restoreContentWeight();
                    } else if (isKeyboardVisible()) {
                        //隐藏键盘，同时弹出表情布局
                        fixContentHeight();
                        showEmojiPanel();
                        restoreContentWeight();
                    } else {
                        // With neither keyboard nor emoji panel up, nothing resizes, so no height
                        // pinning is done.
                        showEmojiPanel();
                    }
                    return;
                }


                // Reached when the toolbar is hidden with the plus panel closed, or when both are
                // shown.
                showToolbar();
                hidePlusPanel();
                showTextInput();

                if (mEmojiLayout.isShown()) {
                    fixContentHeight();
                    hideEmojiPanel(true);
                    restoreContentWeight();
                } else if (isKeyboardVisible()) {
                    fixContentHeight();
                    showEmojiPanel();
                    restoreContentWeight();
                } else {
                    showEmojiPanel();
                }
            }
        });
        return this;
    }


    /**
     * 设置 + 按钮
     */
    public EmojiInputPanel setPlusIcon(ImageView toggle) {
        this.mPlusIcon = toggle;
        mPlusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.clearFocus();
                showTextInput();
                // Emoji layout already open: if the plus panel is showing, the tap closes it all
                // and brings the keyboard back; otherwise it switches to the plus panel by hiding
                // the toolbar.
                if (mEmojiLayout.isShown()) {
                    mPlusIcon.setImageResource(R.mipmap.jiahao_icon);
                    if (mPlusLayout.isShown()) {

                        fixContentHeight();
                        hideEmojiPanel(true);
                        restoreContentWeight();

                    } else {
                        showPlusPanel();
                        hideToolbar();
                    }
                } else if (isKeyboardVisible()) {
                    // Keyboard up: shows the plus panel and opens the emoji layout in the
                    // keyboard's place, pinning the content height around the swap.
                    hideToolbar();
                    showPlusPanel();
                    fixContentHeight();
                    showEmojiPanel();
                    restoreContentWeight();
                } else {

                    showPlusPanel();
                    hideToolbar();

                    showEmojiPanel();
                }
            }
        });
        return this;
    }


    private void hidePlusPanel() {
        mPlusLayout.setVisibility(View.GONE);
        mPlusIcon.setImageResource(R.mipmap.jiahao_icon);
    }

    private void showPlusPanel() {
        mPlusLayout.setVisibility(View.VISIBLE);
        mPlusIcon.setImageResource(R.mipmap.icon_keynot);

    }


    /**
     * 隐藏表情布局
     *
     * @param showKeyboard 是否显示软件盘
     */
    public void hideEmojiPanel(boolean showKeyboard) {

        // Does nothing when the emoji layout is not on screen; isShown also needs every ancestor
        // visible.
        if (mEmojiLayout.isShown()) {
            mEmojiToggle.setImageResource(R.mipmap.biaoqing);
            mPlusIcon.setImageResource(R.mipmap.jiahao_icon);
            mEmojiLayout.setVisibility(View.GONE);
            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    private void showEmojiPanel() {

        // Height is measured before hiding the keyboard, since afterwards it would read 0; with no
        // keyboard up, the cached height or 280 dp is used, e.g. 840 px at density 3.
        int keyboardHeight = getKeyboardHeight();
        int softInputHeight = keyboardHeight != 0 ? keyboardHeight : mPreferences.getInt("soft_input_height", dpToPx(280));
        hideKeyboard();

        mEmojiLayout.getLayoutParams().height = softInputHeight;
        mEmojiLayout.setVisibility(View.VISIBLE);
    }


    private void showToolbar() {
        mToolbarLayout.setVisibility(View.VISIBLE);
        mEmojiToggle.setImageResource(R.mipmap.icon_keynot);

    }

    private void hideToolbar() {
        mToolbarLayout.setVisibility(View.GONE);
        mEmojiToggle.setImageResource(R.mipmap.biaoqing);
    }


    /**
     * 软件盘是否显示
     */
    public boolean isKeyboardVisible() {
        // Also refreshes the cached keyboard height in preferences whenever the keyboard is up.
        return getKeyboardHeight() != 0;
    }

    public int dpToPx(int dp) {
        final float scale = mActivity.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.75 is 17.5, which becomes 18.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {

        mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 获取软件盘的高度
     */
    private int getKeyboardHeight() {

        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        //获取屏幕的高度
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();

        //计算软件盘的高度
        int heightDifference = screenHeight - r.bottom;

        // On API 20 and up the navigation bar height is taken off so it is not counted as
        // keyboard; when the manufacturer check passes, it is taken off only while a global
        // setting read with default 0 is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (isXiaomi()) {
                if (Settings.Global.getInt(mActivity.getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
                    heightDifference = heightDifference - getNavigationBarHeight();
                }

            } else {
                heightDifference = heightDifference - getNavigationBarHeight();
            }
        }

        // If that makes the value negative, the raw gap is used again.
        if (heightDifference < 0) {
            heightDifference = screenHeight - r.bottom;
        }

        // Only positive heights are cached; e.g. root height 2000, visible bottom 1100 and a 100
        // px navigation bar give 800, which is stored under soft_input_height.
        if (heightDifference > 0) {
            Logger.error("键盘高度==" + heightDifference);
            mPreferences.edit().putInt("soft_input_height", heightDifference).apply();
        }
        return heightDifference;

    }

    /**
     * 显示软件盘
     */
    public void showKeyboard() {
        mEditText.requestFocus();
        // The show call is posted so it runs on a later pass of the view's message queue rather
        // than inside the current event.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputMethodManager.showSoftInput(mEditText, 0);
            }
        });
    }


    /**
     * 固定内容布局高度
     */
    private void fixContentHeight() {
        // The content layout must sit inside a LinearLayout for this cast; weight 0 with the
        // current pixel height freezes its size until restoreContentWeight.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();

        layoutParams.height = mContentLayout.getHeight();
        layoutParams.weight = 0.0f;

    }

    /**
     * 恢复内容布局权重
     */
    public void restoreContentWeight() {
        // After 200 ms the weight returns to 1 so the content again takes its share of the
        // parent's spare space; the pinned height stays in the params.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentLayout.getLayoutParams()).weight = 1.0f;
            }
        }, 200);
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        // getMetrics reports the size usable by apps while getRealMetrics reports the full
        // display, so the difference is the navigation bar; with no bar, or if the real size is
        // not larger, the result is 0.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int heightPixels2 = metrics.heightPixels;

        if (heightPixels2 > heightPixels) {
            return heightPixels2 - heightPixels;
        }
        return 0;
    }


    private void requestPermissions(List<String> permissions) {

        // Below API 23 nothing is requested; from 23 on only ungranted permissions are requested,
        // and the result goes to the activity's permission callback with request code 127.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> needRequestPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++)
                if (!NetworkUtils.checkPermission(permissions.get(i))) {
                    needRequestPermissionList.add(permissions.get(i));
                }

            if (needRequestPermissionList.size() > 0) {
                Logger.debug("申请权限：：needPermissions.size():" + needRequestPermissionList.size());
                mActivity.requestPermissions(needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]), 127);
            }
        }

    }



    public boolean isXiaomi() {
        // Exact, case-sensitive comparison with a single manufacturer name.
        return Build.MANUFACTURER.equals("Xiaomi");
    }

}
