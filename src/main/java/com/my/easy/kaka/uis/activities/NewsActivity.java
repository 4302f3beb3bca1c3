package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.NewsBean;
import com.my.easy.kaka.view.YJImageview;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Paged list of news items, 15 per page, starting at page 1.
 */
public class NewsActivity extends BaseSwipeBackActivity {


    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ok)
    TextView ok;


    CommonAdapter<NewsBean.ListBean> adapter;
    List<NewsBean.ListBean> newsList = new ArrayList<>();//平台公告
    int pageSize = 15;
    int pageNum = 1;
    @Override
    protected String getTitleText() {
        return "咔咔公告.新闻.阅读";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        adapter = new CommonAdapter<NewsBean.ListBean>(NewsActivity.this, R.layout.news_list_item, newsList) {
            @Override
            protected void convert(final ViewHolder holder, final NewsBean.ListBean contactBean, int position) {
                YJImageview img = holder.getView(R.id.img);
                String title = contactBean.getTitle();
                String img_url = contactBean.getPreviewImg();
                String createTime = contactBean.getCreateTime();
                // createTime must be a numeric epoch string; anything else makes Long.parseLong
                // throw while the row is bound.
                String createT = TimeUtils.formatDateTimeSeconds(Long.parseLong(createTime));

                ImageLoaderUtils.loadImage(getApplicationContext(), img_url, img);
                holder.setText(R.id.tv_title, title);
                holder.setText(R.id.chat_time, createT);
                holder.setOnClickListener(R.id.line_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = contactBean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("title", contactBean.getTitle());
                        // The detail screen gets the item's id and title.
                        openPageWithBundle(NewsDetailActivity.class, bundle);
                    }
                });
            }
        };
        listview.setAdapter(adapter);

        springView.setListener(new SpringView.OnFreshListener() {

            // Pulling down fetches the next page, not a fresh first page; pageNum goes up before
            // the request.
            @Override
            public void onRefresh() {
                Log.i("NewsActivity", "run: 刷新");
                pageNum++;
                loadNews(2);//更多
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing and only ends the spring animation after 50 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();

                    }
                }, 50);
            }
        });
        loadNews(1);
    }

    /**
     * type 1 is the first load, type 2 a pull-down page; the two differ only in scroll position
     * and the read-count reset.
     */
    private void loadNews(int type) {
        ApiRepository.getInstance().listNotice(pageSize + "", pageNum + "").subscribe(new BaseObserver() {
            @Override
            public void onNext(Object testData) {
                handleResult((NewsBean) testData);
            }

            @Override
            protected void onApiError(ApiException ex) {

                // Errors only stop the animation; pageNum stays advanced.
                springView.onFinishFreshAndLoad();
            }

            public void handleResult(NewsBean testData) {
                springView.onFinishFreshAndLoad();//刷新动画消失
                if (testData != null) {
                    Log.i("NewsActivity", "onNext: 新闻列表：" + testData.toString());

                    List<NewsBean.ListBean> list = testData.getList();
                    if (list != null && list.size() > 0) {
                        List<NewsBean.ListBean> newList = new ArrayList<>();
                        List<NewsBean.ListBean> moreList = new ArrayList<>();
                        // Merge order: new page first, then the items already shown. Example: 15
                        // shown and page 2 returns 15, so the list holds 30, with page 2 in
                        // positions 0 to 14.
                        if (newsList.size() > 0) {
                            moreList.addAll(newsList);
                        }
                        // new items go first, followed by the ones already shown
                        newsList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            newList.add(list.get(i));
                        }
                        for (int i = 0; i < newList.size(); i++) {
                            newsList.add(newList.get(i));
                        }
                        for (int i = 0; i < moreList.size(); i++) {
                            newsList.add(moreList.get(i));
                        }

                        adapter.notifyDataSetChanged();

                        if (type==1) {
                            listview.setSelection(0);
                        } else {
                            // Scrolls to the first old item, at position 15 in the example, so the
                            // view stays where the user was.
                            listview.setSelection(newList.size());
                        }

                        // A page shorter than pageSize, or an empty one, means the end of the
                        // list, so further pulls are turned off.
                        if (list.size() < pageSize) {
                            springView.setEnable(false);
                        }
                    } else {
                        springView.setEnable(false);
                    }

                }

                Log.i("NewsActivity", "onNext: :" + testData.toString());
            }
        });
        if (type==1){//阅读新闻后
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the newest type "51" message has its unread count reset, then 1003 is
                    // posted.
                    List<MessageEntivity> all = MessageEntivity.find(MessageEntivity.class, "fromid=? and message_type=?",
                            new String[]{App.getCurrentUserId(), "51"}, null, "time desc", null);
                    if (all.size()>0){
                        MessageEntivity messageEntivity = all.get(0);
                        messageEntivity.setMessageNum(0L);
                        MessageEntivity.save(messageEntivity);
                        EventBus.getDefault().post(1003);
                    }
                }
            }).start();
        }
    }


    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        NewsActivity.this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }


}
