/*
 * Shows a photo-album feed in a SuperRecyclerView. The feed is the current user's or a friend's,
 * depending on the "frienid" extra, and the header background can be replaced only on one's own
 * album. initView wires a refresh listener and fires it once on start. For another user the
 * listener calls loadFriendAlbum and loadCircleBackground; otherwise it calls loadMyAlbum and
 * reads the background from the cached user. Changing the background runs the picker (request
 * 101), then the crop (3333), then an upload on a worker thread. The upload posts a FileObsEntity
 * on EventBus, and getDeletiss handles it on the main thread by sending the new URL to the server
 * and saving it on the cached user. Scrolling fades the title bar from transparent to opaque white
 * over the first 400 pixels.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ErrorEnvity;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.adapters.MycircleAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MycircleActivty extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.tv_nocircle)
    TextView tvNocircle;
    @BindView(R.id.main_title_bar)
    RelativeLayout main_title_bar;
    private LinearLayoutManager layoutManager;
    private MycircleAdapter adapter;
    /**
     * Set to true only in the refresh listener's own-album branch; it gates the background picker
     * in the header click handler (position 0).
     */
    private boolean isOwnAlbum = false;
    /**
     * Read from the "frienid" extra. Null or equal to App.getCurrentUserId() means the own album
     * is shown; any other value means a friend's album.
     */
    private String friendId;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private int titleFadeDistance = 350;
    private int scrollDistance = 0;
    private ApiRepository circleApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_album);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets getDeletiss receive the FileObsEntity posted by the upload thread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarMode(this, true);
        layoutManager = new LinearLayoutManager(this);
        adapter = new MycircleAdapter(this);
        recyclerView.setAdapter(adapter);
        // The "more" icon is shown by default and hidden just below for a friend's album; clicking
        // it opens CircleDetailActivity through onViewClicked.
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.mipmap.icon_gengduo);

        recyclerView.setLayoutManager(layoutManager);
        // The key must match exactly what the starting activity puts into the intent.
        friendId = getIntent().getStringExtra("frienid");
        final String friendName = getIntent().getStringExtra("name");//朋友的昵称
        final String friendHead = getIntent().getStringExtra("head");//头像

        if (friendId != null) {
            if (!friendId.equals(App.getCurrentUserId())) {
                right.setVisibility(View.GONE);

            }
        }

        // Chooses the album on every pull-to-refresh. The friend branch returns early, so
        // isOwnAlbum stays unchanged and the ok view is hidden and disabled. A null friendId, or
        // one equal to the current user id, falls through to the own-album loading.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (friendId != null) {

                    if (!friendId.equals(App.getCurrentUserId())) {
                        preTvTitle.setText(friendName + getString(R.string.photo_album));
                        adapter.setHeaderUser(friendName, friendHead);
                        loadFriendAlbum(friendId);
                        loadCircleBackground(friendId);

                        ok.setVisibility(View.GONE);
                        ok.setEnabled(false);
                        return;
                    }
                }
                isOwnAlbum = true;
                tvNocircle.setText(getString(R.string.no_dynamic_tips));
                loadMyAlbum(App.getCurrentUserId());
                UserEntivity currentUser = ChatHelper.getCurrentUser();
                if (currentUser != null) {
                    Log.i("info", "img==" + currentUser.getFeedBackImage());

                    // The background comes from the locally cached user, not from the server. It
                    // is skipped when the image is null or StringUtils.isEmpty returns true.
                    if (currentUser.getFeedBackImage() != null && !StringUtils.isEmpty(currentUser.getFeedBackImage())) {
                        adapter.setBgImageUrl(currentUser.getFeedBackImage());
                    }
                }
            }
        };

        // Pushes the empty-state layout 330 dp down from the top of its parent and centres it
        // horizontally.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenUtils.dpToPx(330), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);  //水平居中于父容器
        nocircle.setLayoutParams(layoutParams);
        recyclerView.setRefreshListener(refreshListener);
        // Posting defers the first load until the swipe view is attached. Setting the refreshing
        // state from code does not call the refresh listener, so onRefresh is invoked directly
        // after the spinner is shown.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滑动改变透明度
                if (getScrolledDistance() <= 0) {
                    main_title_bar.setBackgroundColor(Color.argb(0, 255, 41, 76));
                } else if (getScrolledDistance() > 0 && getScrolledDistance() <= 400) {
                    // The alpha grows linearly with distance. For example, 100 px gives scale 0.25
                    // and alpha 63.75, which is cast to 63. At 0 or less the bar is fully
                    // transparent, and beyond 400 it is opaque white.
                    float scale =(float) getScrolledDistance() / 400;
                    float alpha = (255 * scale);
                    main_title_bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    main_title_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        circleApi = ApiRepository.getInstance();
        // The adapter reports position 0 for the background area and 1 for the avatar.
        adapter.setHeaderClickListener(new MycircleAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int position) {
                switch (position) {
                    case 0:
                        if (isOwnAlbum) {
                            //更换背景
                            showBgPickerDialog();
                        }
                        break;
                    case 1://点击头像
                        Intent circle = new Intent(MycircleActivty.this, PersonMsgActivity.class);
                        circle.putExtra("type", 1);
                        // The id is passed as a long, so friendId or the current user id must be a
                        // decimal number; Long.parseLong throws NumberFormatException otherwise.
                        // An empty friendId falls back to the current user.
                        if (friendId != null && !StringUtils2.isEmpty(friendId)) {
                            circle.putExtra("id", Long.parseLong(friendId));
                        } else {
                            circle.putExtra("id", Long.parseLong(App.getCurrentUserId()));
                        }
                        startActivity(circle);
                        break;
                }
            }
        });

    }

    /**
     * Estimates pixels scrolled by assuming every item above has the same height as the first
     * visible item. For example, item 2 is first visible, 300 px high, with top at -50: 2*300 -
     * (-50) = 650. The result is only approximate when item heights differ, and it needs a visible
     * first item.
     */
    public int getScrolledDistance() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstItem);
        int itemHeight = firstVisibleView.getHeight();
        return firstItem * itemHeight - firstVisibleView.getTop();
    }

    /**
     * Asks the server for the friend's album background and casts each emitted value to a String
     * URL. A null URL leaves the current header background as it is.
     */
    private void loadCircleBackground(String friendId) {
        circleApi.getBackImage(App.getCurrentUserId(), friendId)
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object ossFile) {
                        applyBackground((String) ossFile);
                    }

                    public void applyBackground(String url) {
                        if (url != null) {
                            adapter.setBgImageUrl(url);
                        }
                    }
                });

    }


    //更换背景
    public void showBgPickerDialog() {
        // The window background is set to transparent after create() so that only the inflated
        // layout is visible.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.change_cirlce_bg_pup, null);
        builder.setView(view);
        final AlertDialog bgDialog = builder.create();
        bgDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bgDialog.show();
        TextView addcontact = (TextView) view.findViewById(R.id.tb_addcontact);
        addcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select mode with a maximum total of 1 still yields at most one image, and
                // the camera option is shown. The result comes back to onActivityResult under
                // request code 101, and the dialog closes once the picker starts.
                PhotoPickerIntent intent = new PhotoPickerIntent(MycircleActivty.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(1);
                startActivityForResult(intent, 101);
                bgDialog.dismiss();
            }
        });
    }

    /**
     * Holds the picked path from the 101 result until the 3333 crop result arrives, which then
     * displays and uploads this same path.
     */
    private String selectedImagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("info", requestCode + "====" + resultCode);
        switch (requestCode) {
            case 101://选文件后回退

                if (resultCode == RESULT_OK) {
                    // Only the first entry of "select_result" is used; an empty list leaves
                    // everything unchanged.
                    ArrayList<String> files = data.getStringArrayListExtra("select_result");
                    if (files.size() > 0) {
                        selectedImagePath = files.get(0);
                        Log.i("info", "返回的路径s==" + selectedImagePath);
                        File file = new File(selectedImagePath);
                        if (file.exists()) {
                            // The crop ratio is the screen width in dp divided by 250. A 360 dp
                            // wide screen gives 1.44, which is passed with 800, 600 and request
                            // code 3333 to the crop helper.
                            int w = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(MycircleActivty.this));
                            Log.i("info", "w===" + w);
                            float whfaction = (float) w / 250;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ChatHelper.cropImageFile(MycircleActivty.this, file, 800, 600, 3333,
                                        whfaction);
                            } else {
                                Uri uri = Uri.fromFile(file);
                                ChatHelper.cropImage(this, uri, 800, 600, 3333,
                                        whfaction);
                            }

                        } else {
                            ToastUtils.show(getString(R.string.selected_file_does_not_exist));

                        }

                    }


                }
                break;
            case 3333://修改圈子背景
                Log.i("info", "====resultcode==" + resultCode);

                if (resultCode == RESULT_OK) {
                    if (selectedImagePath != null) {
                        // The local path is shown at once, before the upload finishes, so the
                        // header updates without waiting for the network.
                        adapter.setBgImageUrl(selectedImagePath);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // The upload runs on a plain worker thread. Its FileObsEntity
                                // result is posted to EventBus and delivered to getDeletiss on the
                                // main thread; any exception from posting is swallowed.
                                FileObsEntity ossFile = FileTransferUtils.upload(new File(selectedImagePath), "", false);
                                try {
                                    EventBus.getDefault().post(ossFile);

                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    }

                }

                break;
            default:
                break;
        }
        // super is called after handling, so base-class result handling still runs for every
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Requests page "1" of the friend's feed. An empty list shows the empty-state layout, and a
     * non-empty list replaces the adapter data. Every outcome removes the load-more listener and
     * hides both progress indicators, so no further pages are requested.
     */
    private void loadFriendAlbum(String friendId) {
        circleApi.getMyFeed("1", App.getCurrentUserId(), friendId)
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.d("相册详情：朋友：错误：" + e.toString());
                        recyclerView.removeMoreListener();
                        recyclerView.hideProgress();
                        recyclerView.hideMoreProgress();
                        String msg = e.getDisplayMessage();
                        try {
                            // The display message is parsed as ErrorEnvity JSON to get its info
                            // text. If the parse or any getter fails, the exception is dropped and
                            // no toast appears.
                            ToastUtils.show(new Gson().fromJson(msg, ErrorEnvity.class).getData().getInfo());
                        } catch (Exception g) {
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        onCircleLoaded((MyCircleItem) o);
                    }

                    public void onCircleLoaded(MyCircleItem circle) {
                        Logger.d("相册详情：朋友：：" + JSON.toJSONString(circle));

                        if (circle != null) {
                            if (circle.getList().size() == 0) {
                                nocircle.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setDatas(circle.getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        recyclerView.removeMoreListener();
                        recyclerView.hideProgress();
                        recyclerView.hideMoreProgress();


                    }

                });

    }

    /**
     * Same request as loadFriendAlbum, but the parameter receives the current user's own id. The
     * empty-state text was already switched to the own-album tip by the refresh listener.
     */
    private void loadMyAlbum(String friendId) {
        circleApi.getMyFeed("1", App.getCurrentUserId(), friendId)
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.d("相册详情：我的：错误：" + e.toString());
                        recyclerView.removeMoreListener();
                        recyclerView.hideProgress();
                        recyclerView.hideMoreProgress();

                    }

                    @Override
                    public void onNext(Object o) {
                        onCircleLoaded((MyCircleItem) o);
                    }

                    public void onCircleLoaded(MyCircleItem circle) {
                        Logger.d("相册详情：我的：错误：" + JSON.toJSONString(circle));

                        // A null result skips both branches, but the progress indicators below are
                        // still hidden.
                        if (circle != null) {
                            if (circle.getList().size() == 0) {
                                nocircle.setVisibility(View.VISIBLE);
                                recyclerView.removeMoreListener();
                                recyclerView.hideProgress();
                                recyclerView.hideMoreProgress();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setDatas(circle.getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        Log.i("info", "执行到这里");
                        recyclerView.removeMoreListener();
                        recyclerView.hideProgress();
                        recyclerView.hideMoreProgress();


                    }

                });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletiss(final FileObsEntity fileObsEntity) {
        if (fileObsEntity == null) {
            List<MyCircleItem.ListBean> datas = adapter.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getFeedId().equals(fileObsEntity)) {
                    datas.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // Sends the uploaded file's URL and storage key to changeBackImage. On a non-null
            // response the URL is stored as the cached user's feedback image and saved, which the
            // next own-album refresh reads. API errors are ignored.
            ApiRepository.getInstance().changeBackImage(fileObsEntity.getUrl(), App.getCurrentUserId(), fileObsEntity.getObskey()).subscribe(new BaseObserver() {


                @Override
                public void onNext(Object object) {
                    onValidated((ValidateEntivity) object);
                }

                public void onValidated(ValidateEntivity validated) {
                    if (validated != null) {
                        UserEntivity currentUser = ChatHelper.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.setFeedBackImage(fileObsEntity.getUrl());
                            currentUser.save();
                        }

                    }
                }

                @Override
                protected void onApiError(ApiException e) {

                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering later upload results
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back finishes the activity and the right icon opens CircleDetailActivity; the ok view is
     * bound here too but has no case in the switch.
     */
    @OnClick({R.id.pre_v_back, R.id.right, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;

            case R.id.right:
                openPage(CircleDetailActivity.class);
                break;
        }
    }
}
