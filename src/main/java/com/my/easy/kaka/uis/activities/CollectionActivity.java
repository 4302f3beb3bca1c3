/*
 * Lists the current user's saved favorites one page at a time, and lets the user delete an entry
 * or turn it into a chat message. initView wires up the adapter, reads the "tag" and "destid"
 * extras, and starts the first load. loadCollections appends each page to collectionList, and
 * deleteCollection empties that list and reloads from page 1. Sending goes through toImMessage:
 * with a non-zero tag the message goes back to the caller under result code 112211 and the
 * activity finishes; otherwise it is handed to SelecteLocalFriendActivity. The confirm popup reads
 * selectedPosition, so an item click has to set it before showing the popup.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ColactionEntity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.adapters.ColactionAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.PullToRefreshRecyclerView;
import com.my.easy.kaka.view.RefreshListener;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseSwipeBackActivity {

    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_nocircle)
    TextView tvNocircle;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    ColactionAdapter adapter;
    /**
     * Given to the adapter when it is built, and indexed by adapter positions in the listeners. It
     * is only ever appended to or cleared, and each change is followed by notifyDataSetChanged.
     */
    List<ColactionEntity.ListBean> collectionList = new ArrayList<>();
    /**
     * Page sent to the server, starting at 1. It advances on load-more, steps back if that load
     * fails, and is reset to 1 after a delete.
     */
    int page = 1;
    private ApiRepository apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.cloud);
    }

    /**
     * Read from the "tag" extra, defaulting to 0. Any non-zero value makes a send return the
     * message to the caller instead of opening the friend picker. It is also the first part of
     * each message id.
     */
    private int tag;
    /**
     * Read from the "destid" extra, defaulting to 0; used as the destination id in built messages
     * and in the message id string.
     */
    private long destid;
    private BasePopupView popupView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new ColactionAdapter(this, collectionList);
        recyclerView.setAdapter(adapter);
        tag = getIntent().getIntExtra("tag", 0);
        destid = getIntent().getLongExtra("destid", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorationUtils(this, 0, ScreenUtils.dpToPx(1.0F), getResources().getColor(R.color.background)));
        loadCollections();
        initConfirmDialog();
        tvNocircle.setText(getString(R.string.you_don_have_anything_your_collection));
        // Pull-down refresh is turned off, so onRefresh stays empty and only the load-more path
        // (onReload) fetches data.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setPullToRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onReload() {
                // page is advanced before the request is made; onApiError steps it back, so a
                // failed load-more asks for the same page on the next attempt.
                page++;
                loadCollections();
            }
        });
        adapter.setOnItemLongClickListener(new ColactionAdapter.OnColactionItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press opens the send/delete menu for that entry, passing its server id
                // and its position.
                showItemDialog(view, collectionList.get(position).getId(), position);
            }
        });

        adapter.setOnSubClickListener(new ColactionAdapter.OnColactionSubClickListener() {

            @Override
            public void onSubClick(View view, int position) {
                String id = collectionList.get(position).getId();
                deleteCollection(id);
            }
        });
        adapter.setOnItemClickListener(new ColactionAdapter.OnColactionItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The confirm callback receives no position, so the clicked position is stored
                // here before the popup opens, and confirm() reads it back.
                selectedPosition = position;
                popupView.show();
            }
        });
    }

    private CommontCenterDialog confirmDialog;
    private int selectedPosition;

    private void initConfirmDialog() {
        // listMode is assigned through the class, so its value is shared by every instance; it is
        // set before this dialog is built.
        CommontCenterDialog.listMode = 0;
        confirmDialog = new CommontCenterDialog(this, "", getString(R.string.str_send_content));
        confirmDialog.setConfirmText(getString(R.string.yes));
        confirmDialog.setCancelText(getString(R.string.no));
        confirmDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                // With tag 0, confirming takes no action here.
                if (tag != 0) {
                    final ImMessage msg = toImMessage(collectionList.get(selectedPosition));
                    Intent intent = new Intent();
                    intent.putExtra("imessage", msg);
                    // The caller gets result code 112211 with the message under "imessage"; when
                    // tag is 0 no result is set.
                    setResult(112211, intent);
                    finish();
                }

            }


            @Override
            public void cancel() {

            }
        });

        // The popup wraps this single confirmDialog, which is built once and shown again on every
        // item click.
        popupView = new XPopup.Builder(CollectionActivity.this).asCustom(confirmDialog);
    }

    private void loadCollections() {
        // deleteCollection uses this field without fetching it. initView calls loadCollections
        // first, so the field is already set before any delete can be triggered.
        apiService = ApiRepository.getInstance();
        apiService.getFavorites(page + "", App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleCollections((ColactionEntity) o);
            }


            @Override
            protected void onApiError(ApiException apiException) {
                ToastUtils.show(getString(R.string.loading_collection_failed));
                // Undoes the increment made in onReload, but never goes below 1, so a failed first
                // load stays on page 1.
                if (page > 1) {
                    page--;
                }
                // The load-more indicator is ended on failure as well as on success, so the list
                // does not stay in the loading state.
                recyclerView.setLoadMoreComplete();
            }

            public void handleCollections(ColactionEntity collectionEntity) {
                if (collectionEntity != null) {
                    Log.i("CollectionActivity", "onNext: 收藏=="+collectionEntity.toString());
                    List<ColactionEntity.ListBean> listEntities = collectionEntity.getList();
                    if (listEntities.size() > 0) {
                        collectionList.addAll(listEntities);
                        // Pages are treated as holding 20 entries. A count not divisible by 20,
                        // such as 7, is taken as the last page and turns load-more off; exactly 20
                        // or 40 leaves it on.
                        if (listEntities.size() % 20 != 0) {
                            recyclerView.setLoadingMoreEnabled(false);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                        }
                    } else {
                        // An empty page stops further loading, and shows the empty-state view when
                        // nothing is listed.
                        if (collectionList.isEmpty()) {
                            nocircle.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                    // Runs for both the non-empty and the empty branch, refreshing the rows and
                    // ending the loading state.
                    adapter.notifyDataSetChanged();
                    recyclerView.setLoadMoreComplete();

                }
            }
        });
    }

    @OnClick({R.id.pre_v_back})
    public void onViewClicked() {
        finish();
    }


    public void showItemDialog(View v, String id, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.collection_dialog, null);
        final TextView send = (TextView) view.findViewById(R.id.tv_send);
        final TextView dele = (TextView) view.findViewById(R.id.tv_dele);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The category is read as an int; category 3 entries hide the send option and offer only
        // delete.
        int type = Integer.parseInt(collectionList.get(position).getCategory());
        if (type == 3) {
            send.setVisibility(View.GONE);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-zero tag this returns the message exactly as confirm() does. With tag
                // 0 the message goes to the friend picker as a Serializable under "msg", with tag
                // 11.
                ImMessage msg = toImMessage(collectionList.get(position));
                Intent intent = new Intent();
                if (tag != 0) {
                    intent.putExtra("imessage", msg);
                    setResult(112211, intent);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msg", msg);
                    bundle.putInt("tag", 11);
                    openPageWithBundle(SelecteLocalFriendActivity.class, bundle);
                }
                dialog.dismiss();

            }
        });
        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete reloads the whole list, so any position captured before it no longer
                // applies.
                deleteCollection(id);
                dialog.dismiss();
            }
        });
    }

    private void deleteCollection(String id) {
        // The loading indicator is dismissed in both callbacks, on success and on API error.
        showLoading("正在删除");
        apiService.deleteFavorite(id, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleDeleteResult((ValidateEntivity) o);
            }


            @Override
            protected void onApiError(ApiException apiException) {
                dismissLoading();
                ToastUtils.show("删除失败");
            }

            public void handleDeleteResult(ValidateEntivity validateEntivity) {
                dismissLoading();
                if (validateEntivity != null) {
                    ToastUtils.show(validateEntivity.getInfo());
                    // The whole list is dropped rather than the single row, and the adapter is
                    // told at once, so no stale rows show while the reload runs.
                    collectionList.clear();
                    adapter.notifyDataSetChanged();
                    // the list was cleared, so reload from the first page
                    page = 1;
                    loadCollections();
                }
            }
        });
    }


    /**
     * Maps a favorite's category to the channel and content-type codes passed to
     * ChatHelper.createMessage. The message id is tag-destid-userId-currentMillis, so tag 1,
     * destid 42 and user 7 give "1-42-7-<millis>". The user id must be numeric for Long.parseLong.
     */
    private ImMessage toImMessage(ColactionEntity.ListBean collectionEntity) {
        int destTag = tag;
        if (tag != 1) {
            int otherTag = tag;
        }
        String userId = App.getCurrentUserId();
        int chan = 0;
        int contentType = 0;
        // Category "1" content is parsed as MsgEntity JSON. A non-empty msgCodes gives chan 19 and
        // an empty one chan 21, both with contentType 34. If parsing throws, the chan 1 and
        // contentType 2 set before the try remain.
        switch (collectionEntity.getCategory()) {
            case "1": //文字
                chan = 1;
                contentType = 2;
                try {
                    MsgEntity bqMmMessage = new Gson().fromJson(collectionEntity.getContent(), MsgEntity.class);
                    if (bqMmMessage.getMsgCodes() != null && !"".equals(bqMmMessage.getMsgCodes())) {
                        chan = 19;
                    } else {
                        chan = 21;
                    }
                    contentType = 34;
                } catch (Exception e) {
                    // unparsable content keeps the values set above
                }
                break;
            case "2":
                chan = 3;
                contentType = 3;
                break;
            case "3":

                // Category "3" builds its message here with chan 5 and contentType 16, taking the
                // "url" string and the "time" float from the content JSON, and returns early.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(collectionEntity.getContent());
                ImMessage msg = ChatHelper.createMessage(1, 1, 0, 5, tag + "-" + destid + "-" + userId + "-" + System.currentTimeMillis(), Long.parseLong(userId),
                        destTag, destid,collectionEntity.getContent(), 16, System.currentTimeMillis(), System.currentTimeMillis(), 0, jsonObject.getString("url"),jsonObject.getFloat("time"), ChatHelper.getCurrentUser().getHeadUrl());

                return msg;
            case "4":
                chan = 27;
                contentType = 30;
                break;
            // An unknown category still produces a message, with -1 for both codes.
            default:
                chan = -1;
                contentType = -1;
                break;
        }
        // For every category except "3", the raw content is passed twice, as the body and as the
        // url argument, and the time is 0.0F.
        ImMessage msg = ChatHelper.createMessage(1, 1, 0, chan, tag + "-" + destid + "-" + userId + "-" + System.currentTimeMillis(), Long.parseLong(userId), destTag, destid, collectionEntity.getContent(), contentType, System.currentTimeMillis(), System.currentTimeMillis(), 0,collectionEntity.getContent(),0.0F,ChatHelper.getCurrentUser().getHeadUrl());
        return msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @BindView fields stay null until bind returns, so nothing may read them before this
        // call.
        ButterKnife.bind(this);
    }
}
