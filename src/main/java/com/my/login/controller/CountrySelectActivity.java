/*
 * Shows a searchable, letter-indexed list of countries loaded from ApiRepository and returns the
 * user's pick to the caller. initView reads the SELECT_TYPE and MY_COUNTRY extras and wires the
 * RecyclerView adapter. It then starts the async load, the side index and the search box. The
 * adapter calls back onCountrySelected. In type 1 the choice is only shown and held until the
 * confirm button returns it; in any other type it is returned at once and the activity finishes.
 * Keyboard height changes toggle canSelect and a cover view, so taps on the list are ignored while
 * the keyboard is up.
 */
package com.my.login.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.uis.adapters.CountryExpandAdapter;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SlideView;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectActivity extends BaseSwipeBackActivity implements CountryExpandAdapter.OnCountrySelectListener {

    private static final String TAG = "CountrySelectActivity";

    @BindView(R.id.activity_country_select)
    View activity_country_select;
    @BindView(R.id.expandable_listview)
    RecyclerView recyclerView;
    @BindView(R.id.CountrySearch)
    EditText mCountrySearch;
    @BindView(R.id.slideview)
    SlideView slideview;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.etSearch)
    LinearLayout etSearch;
    @BindView(R.id.llCoverUp)
    LinearLayout llCoverUp;
    @BindView(R.id.tv_mycountry)
    TextView tv_mycountry;
    @BindView(R.id.ok)
    TextView mOk;

    /**
     * Full list, appended to by loadCountries. It is handed to the adapter at creation and again
     * when the search box is emptied. scrollToLetter and filterCountries both read it.
     */
    private List<CountryEntivity> mList = new ArrayList<>();
    /**
     * Reused buffer for search hits: filterCountries clears and refills it on each Enter before
     * handing it to the adapter.
     */
    private List<CountryEntivity> filteredList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CountryExpandAdapter adapter;
    private InputMethodManager inputMethodManager;
    private ApiRepository countryRepository;
    /**
     * Set by onCountrySelected and read by the confirm button in type 1; it is still null if
     * confirm is pressed before any pick.
     */
    private String selectedCountryEnglish;
    private String myCountry;
    /**
     * Holds the country argument of the last pick, sent back under the languge key in type 1.
     */
    private String mLanguage;
    /**
     * SELECT_TYPE extra, defaulting to 0. A value of 1 means pick-then-confirm with area codes
     * hidden; any other value returns on the first pick.
     */
    private int type;
    /**
     * False while the soft keyboard is up (see updateCoverUp); onCountrySelected then only toggles
     * the keyboard and ignores the pick.
     */
    private boolean canSelect = true;
    

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.country);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_country_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        countryRepository = ApiRepository.getInstance();
        type = getIntent().getIntExtra("SELECT_TYPE", 0);
        myCountry = getIntent().getStringExtra("MY_COUNTRY");
        // Type 1 shows the caller's current country when one is given and turns the ok view into a
        // confirm button.
        if (type == 1){
            if (!StringUtils2.isEmpty(myCountry)){
                tv_mycountry.setVisibility(View.VISIBLE);
                tv_mycountry.setText(myCountry);
            }else{
                tv_mycountry.setVisibility(View.GONE);
            }
            mOk.setVisibility(View.VISIBLE);
            mOk.setText(getString(R.string.confirm));
            mOk.setTextColor(getResources().getColor(R.color.white));
            mOk.setBackgroundResource(R.drawable.shape_nosure_bt);
            mOk.setOnClickListener(v -> {
                // -1 is Activity.RESULT_OK; the extras carry whatever the last pick stored, null
                // if nothing was picked.
                setResult(-1,new Intent()
                        .putExtra("selectCountry",selectedCountryEnglish)
                        .putExtra("languge",mLanguage)
                );
                finish();
            });
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CountryExpandAdapter(mList, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectListener(this);
        if (type == 1){
            adapter.setShowAreaCode(false);
        }

        // Must run after the adapter is created, since the observer's addCountries calls
        // adapter.notifyDataSetChanged.
        loadCountries();
        initSlideView();
        initSearch();

        // Tapping the placeholder bar swaps it for the real search field, focuses it and toggles
        // the soft keyboard open.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                mCountrySearch.setFocusable(true);
                mCountrySearch.setFocusableInTouchMode(true);
                mCountrySearch.requestFocus();
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        
        KeyboardUtils.fixAndroidBug5497(this);
        KeyboardUtils.fixSoftInputLeaks(this);
        // Each keyboard height change reaches updateCoverUp, which flips canSelect and the cover
        // view together.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            updateCoverUp(height);
        });
        KeyboardUtils.clickBlankArea2HideSoftInput();
        
    }

    /**
     * While the soft keyboard is shown (height above 200) the list is covered and selection is blocked.
     */
    private void updateCoverUp(int height) {
        com.orhanobut.logger.Logger.i("高度=="+height);
        if (height > 200){
            Logger.debug("zhu ---显示");
            canSelect = false;
            llCoverUp.setVisibility(View.VISIBLE);
        }else{
            Logger.debug("zhu ---隐藏");
            canSelect = true;
            llCoverUp.setVisibility(View.GONE);
        }
    }

    /**
     * 加载数据
     */
    private void loadCountries() {
        countryRepository.getCountryList()
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object list) {
                        // The untyped payload is cast to a country list and appended to mList
                        // rather than replacing it; on an API error only a toast is shown and the
                        // list is left as is.
                        addCountries((List<CountryEntivity>) list);
                    }

                    public void addCountries(List<CountryEntivity> lists) {
                        mList.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 操作==搜索==
     */
    private void initSearch() {
        mCountrySearch.setOnKeyListener(searchKeyListener);//回车键搜索
        mCountrySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only an emptied box resets the list to mList. Typing never filters by itself;
            // filtering waits for Enter in searchKeyListener.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isEmpty(s.toString().trim())) {
                    adapter.setNewData(mList);
                }
            }
        });
    }

    private void initSlideView() {
        slideview.setOnTouchListener(this::scrollToLetter);
        slideview.setTouchDown(CountrySelectActivity::onSlideTouchDown);
        slideview.setTouchUp(CountrySelectActivity::onSlideTouchUp);
    }

    /**
     * Scrolls to the first entry whose index equals the touched letter; "↑" jumps to the top. Both
     * checks sit inside the loop, so with an empty mList nothing scrolls, and a letter with no
     * entry leaves the list where it is.
     */
    private void scrollToLetter(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            if ("↑".equals(letter)) {
                scrollToPosition(0);
                break;
            }

            if (mList.get(i).getIndex().equals(letter)) {
                scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * smoothScrollToPosition only brings an item into view, so a target already visible below the
     * first row is instead scrolled by its child's top offset, landing it at the top. Example:
     * first visible 10, last 20, n 14 gives child index 4, and the list scrolls by that child's
     * top.
     */
    private void scrollToPosition(int n) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (n <= firstPosition) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastPosition) {
            // getChildAt takes an index among the attached children, hence n minus the first
            // visible position.
            int top = recyclerView.getChildAt(n - firstPosition).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
        }
    }

    @Override
    protected void onDestroy() {
        ChatHelper.hideKeyboard(this, mCountrySearch);
        slideview.removePromptBox();
        super.onDestroy();
    }

    private static void onSlideTouchDown() {

    }

    private static void onSlideTouchUp() {

    }

    /**
     * Handles only Enter key-down. It returns true for both empty and non-empty input so the
     * default Enter handling does not run; other keys return false and pass through.
     */
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String search = mCountrySearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.show(getString(R.string.search_content_on_empty));
                    return true;
                } else {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    filterCountries(search.toString());
                }
                return true;
            }
            return false;
        }
    };


    @Override
    public void onCountrySelected(String country, String mobileCode, String countryCode, String countryByEnglish) {
        // While the keyboard covers the list the tap is dropped and the keyboard toggled, so the
        // user must dismiss it before a pick counts.
        if (!canSelect){
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
        selectedCountryEnglish = countryByEnglish;
        mLanguage = country;
        if (type==1){
            tv_mycountry.setText(country);
            tv_mycountry.setVisibility(View.VISIBLE);
        }else{
            Intent intent = new Intent();
            intent.putExtra("country", country);
            intent.putExtra("mobileCode", mobileCode + "");
            intent.putExtra("countryByEnglish", countryByEnglish);
            setResult(RESULT_OK, intent);
            finish();
        }
        
    }

    /**
     * 过滤
     */
    private void filterCountries(String search) {
        // A country matches when its name or language contains the query as typed, which is
        // case-sensitive. It also matches when the pinyin form of its name contains the query, and
        // only that test lowercases both sides.
        filteredList.clear();
        for (int i = 0; i < mList.size(); i++) {
            CountryEntivity model = mList.get(i);
            if (model.getCountry().contains(search) || model.getLanguage().contains(search)
                    || PinyinHelper.getInstance().toPinyin(model.getCountry()).toLowerCase().contains(search.toLowerCase())) {
                filteredList.add(model);
            }
        }
        adapter.setNewData(filteredList);
    }


}
