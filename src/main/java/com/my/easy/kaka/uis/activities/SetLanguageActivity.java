/*
 * Shows a three-row language list, preselects the row saved in preferences under SELECT_LANGUAGE,
 * and applies the user's choice on confirm. On confirm it sets the locale code in App.callPeerName
 * and in preferences, and saves the row position through LocaleUtils. It then posts the tapped
 * entity on EventBus, finishes, and calls the server language endpoint. mPosition carries the
 * choice from item taps to click(). The row order built in initLanguageList must match click's
 * index-to-code mapping: 0 zh_CN, 1 zh_HK, 2 en_US.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.SetLanguageEntity;
import com.my.easy.kaka.uis.adapters.SetLanguageAdapter;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.LocaleUtils;
import com.yuyh.library.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetLanguageActivity extends BaseSwipeBackActivity {
    @BindView(R.id.rcvLanguage)
    RecyclerView mRcvLanguage;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.progressBar_view)
    View progressBarView;
    /**
     * Row index of the current choice; set by initLanguageList from preferences and by each item
     * tap.
     */
    private int mPosition;
    private SetLanguageAdapter languageAdapter;
    private SpUtils prefs;
    /**
     * Set only by a tap, so confirming without tapping leaves it null and no event is posted.
     */
    private SetLanguageEntity selectedLanguage;


    @OnClick(R.id.ok)
    public void click() {
        // mPosition starts at the saved language's row (0 when none is saved), so confirming
        // without a tap keeps the saved choice. Positions above 2 leave callPeerName unchanged.
        if (mPosition == 0) {
            App.callPeerName = "zh_CN";
        } else if (mPosition == 1) {
            App.callPeerName = "zh_HK";
        } else if (mPosition == 2) {
            App.callPeerName = "en_US";
        }

        prefs.put("SELECT_LANGUAGE", App.callPeerName);
        // The rest of this method still runs after finish, since finish only schedules teardown;
        // fetchLanguageConfig is therefore still called.
        saveLanguageAndFinish(mPosition);

        //切换语言后重新请求一次
        fetchLanguageConfig();
    }

    /**
     * Both callbacks are empty, so neither success nor failure of this request changes anything on
     * screen.
     */
    private void fetchLanguageConfig() {
        ApiRepository.getInstance().setLanguage()
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onApiError(ApiException error) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.set_language);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ok.setBackgroundResource(R.drawable.mine_circle_bg_blue2_4);
        ok.setTextColor(getResources().getColor(R.color.white));
        ok.setVisibility(View.VISIBLE);
        ok.setText(getString(R.string.finish));
        // The default "" stands for no saved language; initLanguageList then marks no row.
        prefs = new SpUtils(context, "judgmentFirstEntry");
        String language = (String) prefs.get("SELECT_LANGUAGE", "");
        mRcvLanguage.setLayoutManager(new LinearLayoutManager(this));
        languageAdapter = new SetLanguageAdapter();
        // The adapter must exist first because initLanguageList fills it and attaches it to the
        // list.
        initLanguageList(language);
        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                List<SetLanguageEntity> list = languageAdapter.getData();
                // Clearing every flag before setting the tapped one keeps a single row marked.
                for (SetLanguageEntity entity : list) {
                    entity.setSelect(false);

                }
                selectedLanguage = list.get(position);
                selectedLanguage.setSelect(true);
                languageAdapter.notifyDataSetChanged();

            }
        });
    }

    //初始化语言列表
    private void initLanguageList(String language) {
        List<SetLanguageEntity> mData = new ArrayList<>();
        mData.add(new SetLanguageEntity(R.string.Simplified_Chinese, false, "zh_CN"));
        mData.add(new SetLanguageEntity(R.string.Traditional_Chinese, false, "zh_HK"));
        mData.add(new SetLanguageEntity(R.string.English, false, "en_US"));

        // For example, a saved "zh_HK" marks row 1 and sets mPosition to 1; an empty or unknown
        // code marks nothing and leaves mPosition at 0.
        if (!StringUtils2.isEmpty(language)) {
            for (SetLanguageEntity entity : mData) {
                if (entity.getLanguage().equals(language)) {
                    entity.setSelect(true);
                    mPosition = mData.indexOf(entity);
                }
            }
        }

        languageAdapter.setNewData(mData);
        mRcvLanguage.setAdapter(languageAdapter);
    }

    private void saveLanguageAndFinish(final int position) {
        // Receives the row index, not the locale code, so it depends on the same row order.
        LocaleUtils.saveSelectLanguage(this, position);
        // The progress view is shown just before finish.
        progressBarView.setVisibility(View.VISIBLE);
        if (selectedLanguage != null) {
            EventBus.getDefault()
                    .post(selectedLanguage);
        }
        finish();
    }

}
