/*
 * Shows the current user's photo album, one row of images per day. Feeds are fetched 20 at a time
 * through ApiRepository.getFeedAlbums and video feeds are dropped. Neighbouring feeds with the
 * same day label are then merged into one row, and the rows are shown in a list that loads more
 * pages as it scrolls. loadData fetches the first page, and loadMoreData continues from the
 * createTime of the last feed in feedList. feedList keeps the feeds as received, so a tapped image
 * can be traced back to its own feed for the full-screen pager.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FriendCircleAlbumBean;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.widgets.CustomLoadMoreView;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.TimeFormatter;
import com.my.easy.kaka.widgets.MultiImagesView;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FriendCircleAlbumActivity extends BaseSwipeBackActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.right)
    ImageView mRight;
    @BindView(R.id.pre_tv_title)
    TextView pre_tv_title;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private AlbumAdapter adapter;
    /**
     * Cursor for loadData. Nothing here reassigns it, so it stays empty and every loadData call
     * requests the first page and clears feedList.
     */
    private String createTimeCursor = "";
    /**
     * Feeds as received, video feeds included, appended before filtering and merging. This list
     * supplies the paging cursor and the image lookup in onImageClick.
     */
    List<FriendCircleAlbumBean.DataBean> feedList = new ArrayList<>();

    /**
     * The adapter is created before loadData starts, so the response handler can pass data to it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecyclerView();
        loadData();
        updateView();
    }

    private void updateView() {
        pre_tv_title.setText(getString(R.string.my_album));
        // A current user is required here. Its avatar fills the title bar's right image, and
        // tapping that image opens the user's own circle.
        UserEntivity userEntivity = ChatHelper.getCurrentUser();
        ImageLoaderUtils.loadCircleImage(this, userEntivity.getHeadUrl(), mRight);
        mRight.setVisibility(View.VISIBLE);
        mRight.setOnClickListener(v -> openMyCircle(userEntivity, v));
    }

    /**
     * Passes the current user's id, name, avatar and signature as extras to FriendCircleActivity,
     * with CIRCLE_FROM set to 1.
     */
    private void openMyCircle(UserEntivity userEntivity, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("CIRCLE_FROM", 1);
        bundle.putString("CIRCLE_FROM_UID", "" + App.getCurrentUserId());
        bundle.putString("CIRCLE_FROM_NICK_NAME", userEntivity.getName());
        bundle.putString("CIRCLE_FROM_HEADER_URL", userEntivity.getHeadUrl());
        bundle.putString("CIRCLE_FROM_SING", userEntivity.getSign());
        openPageWithBundle(FriendCircleActivity.class, bundle);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlbumAdapter();
        CustomLoadMoreView myLoadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(myLoadMoreView);
        mRecyclerView.setAdapter(adapter);
        // The adapter calls loadMoreData when the list reaches its end. The handler then reports
        // the outcome with loadMoreComplete, loadMoreEnd or loadMoreFail.
        adapter.setOnLoadMoreListener(this::loadMoreData, mRecyclerView);
    }

    private void loadData() {
        ApiRepository.getInstance().getFeedAlbums(App.getCurrentUserId(), App.getCurrentUserId(), "20", createTimeCursor)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleFirstPage((FriendCircleAlbumBean) object);
                    }

                    // Rewrites result in place into one row per run of same-day feeds. Example:
                    // feeds A, B and C with labels Mon, Mon and Tue. A is flagged for deletion,
                    // B's images become A's followed by B's, and C is kept. After removal the rows
                    // are B, holding A's and B's images, and C. In a run of three, the last feed
                    // ends up holding all three image lists in order.
                    public void handleFirstPage(FriendCircleAlbumBean bean) {
                        List<FriendCircleAlbumBean.DataBean> result = bean.getData();
                        if (StringUtils2.isEmpty(createTimeCursor)) {
                            feedList.clear();
                        }
                        feedList.addAll(ChatHelper.deepCopyList(result));
                        //去除视频动态
                        Iterator<FriendCircleAlbumBean.DataBean> iterator = result.iterator();
                        while (iterator.hasNext()) {
                            FriendCircleAlbumBean.DataBean dataBean = iterator.next();
                            if (StringUtils2.isEmpty(dataBean.getFeedVideos()) == false) {
                                iterator.remove();
                            }
                        }
                        for (int i = 0; i < result.size(); i++) {
                            FriendCircleAlbumBean.DataBean cur = result.get(i);
                            // The first feed has no predecessor, so it only receives its label.
                            if (i == 0) {
                                cur.setTime(TimeFormatter.formatDayLabel(Long.parseLong(cur.getCreateTime())));
                                continue;
                            }
                            FriendCircleAlbumBean.DataBean pre = result.get(i - 1);
                            String curTime = TimeFormatter.formatDayLabel(Long.parseLong(cur.getCreateTime()));
                            String preTime = TimeFormatter.formatDayLabel(Long.parseLong(pre.getCreateTime()));
                            // Only neighbouring feeds are compared. Same-day feeds that are not
                            // adjacent after the video filter stay in separate rows.
                            if (curTime.equals(preTime)) {
                                pre.setDelete(true);
                                cur.setFeedImgs(pre.getFeedImgs() + "," + cur.getFeedImgs());
                            }
                            cur.setTime(curTime);
                        }
                        iterator = result.iterator();
                        while (iterator.hasNext()) {
                            FriendCircleAlbumBean.DataBean dataBean = iterator.next();
                            if (dataBean.isDelete()) {
                                iterator.remove();
                            }
                        }
                        Logger.error(result.size() + "==" + feedList.size());
                        // An empty page hides the list and shows the empty text instead, leaving
                        // the adapter's data unchanged.
                        if (result.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setNewData(result);
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                    }
                });
    }

    private void loadMoreData() {
        // The cursor is the createTime of the last feed received so far, video feeds included.
        // feedList must hold at least one feed, or this get throws.
        String lastCreateTime = feedList.get(feedList.size() - 1).getCreateTime();
        ApiRepository.getInstance().getFeedAlbums(App.getCurrentUserId(), App.getCurrentUserId(), "20", lastCreateTime).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(Object object) {
                handleNextPage((FriendCircleAlbumBean) object);
            }

            // An empty page ends paging. Otherwise the new feeds are appended to the rows already
            // shown, and the filter, merge and removal steps run again over the whole list. This
            // lets the first new feed join the last shown row when both have the same day label.
            public void handleNextPage(FriendCircleAlbumBean bean) {
                List<FriendCircleAlbumBean.DataBean> result = bean.getData();
                if (result.size() == 0) {
                    adapter.loadMoreEnd();
                    return;
                }
                if (StringUtils2.isEmpty(lastCreateTime)) {
                    feedList.clear();
                }
                feedList.addAll(ChatHelper.deepCopyList(result));
                List<FriendCircleAlbumBean.DataBean> resultC = adapter.getData();
                resultC.addAll(result);
                //去除视频动态
                Iterator<FriendCircleAlbumBean.DataBean> iterator = resultC.iterator();
                while (iterator.hasNext()) {
                    FriendCircleAlbumBean.DataBean dataBean = iterator.next();
                    if (StringUtils2.isEmpty(dataBean.getFeedVideos()) == false) {
                        iterator.remove();
                    }
                }
                for (int i = 0; i < resultC.size(); i++) {
                    FriendCircleAlbumBean.DataBean cur = resultC.get(i);
                    if (i == 0) {
                        cur.setTime(TimeFormatter.formatDayLabel(Long.parseLong(cur.getCreateTime())));
                        continue;
                    }
                    FriendCircleAlbumBean.DataBean pre = resultC.get(i - 1);
                    String curTime = TimeFormatter.formatDayLabel(Long.parseLong(cur.getCreateTime()));
                    String preTime = TimeFormatter.formatDayLabel(Long.parseLong(pre.getCreateTime()));
                    if (curTime.equals(preTime)) {
                        pre.setDelete(true);
                        cur.setFeedImgs(pre.getFeedImgs() + "," + cur.getFeedImgs());
                    }
                    cur.setTime(curTime);
                }

                iterator = resultC.iterator();
                while (iterator.hasNext()) {
                    FriendCircleAlbumBean.DataBean dataBean = iterator.next();
                    if (dataBean.isDelete()) {
                        iterator.remove();
                    }
                }
                Logger.error(resultC.size() + "==" + feedList.size());
                // Paging is marked complete, then setNewData replaces the adapter's data with the
                // merged list.
                adapter.loadMoreComplete();
                adapter.setNewData(resultC);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 10000 reloads from the first page, replacing both
        // feedList and the shown rows.
        if (Activity.RESULT_OK == resultCode && 10000 == requestCode) {
            loadData();
        }
    }

    /**
     * Each row is one merged day entry, showing its day label and the images from that day's
     * comma-joined URL string.
     */
    class AlbumAdapter extends BaseQuickAdapter<FriendCircleAlbumBean.DataBean, BaseViewHolder> {

        public AlbumAdapter() {
            super(R.layout.item_friend_circle_album);
        }

        /**
         * A null or empty image string gives an empty list, so the grid shows no images for that
         * row.
         */
        protected void bindItem(BaseViewHolder holder, FriendCircleAlbumBean.DataBean item) {
            holder.setText(R.id.tv_time, item.getTime());
            List<String> picUrls = new ArrayList<>();
            String feedImgs = item.getFeedImgs();
            if (!TextUtils.isEmpty(feedImgs)) {
                picUrls.addAll(Arrays.asList(feedImgs.split(",")));
            }
            MultiImagesView multiImagesView = holder.getView(R.id.multiImagView);
            multiImagesView.setList(picUrls);
            multiImagesView.setOnItemClickListener((view, position, imageUrl) -> {
                onImageClick(view, position, imageUrl);
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendCircleAlbumBean.DataBean item) {
            bindItem(helper, item);
        }

        /**
         * 九宫格图片点击
         *
         * @param view     图片所在的ImageView
         * @param imageUrl 图片地址
         */
        private void onImageClick(View view, int position, String imageUrl) {
            FriendCircleAlbumBean.DataBean dataBean = null;
            for (FriendCircleAlbumBean.DataBean feed : feedList) {
                if (feed.getFeedImgs().contains(imageUrl)) {
                    dataBean = feed;
                    break;
                }
            }
            if (dataBean == null) {
                return;
            }
            List<String> picUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(dataBean.getFeedImgs())) {
                String[] feedImgs = dataBean.getFeedImgs().split(",");
                picUrls.addAll(Arrays.asList(feedImgs));
                // Index of the exact URL within that feed, defaulting to 0. For images u1,u2,u3
                // and a tap on u2, the pager opens at 1.
                int imagePosition = 0;
                for (int i = 0; i < feedImgs.length; i++) {
                    if (feedImgs[i].equals(imageUrl)) {
                        imagePosition = i;
                        break;
                    }
                }
                FriendImagePagerActivity.start2(FriendCircleAlbumActivity.this, picUrls, imagePosition, null, dataBean);
            }
        }

    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_circle_album;
    }
}
