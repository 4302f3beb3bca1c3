/*
 * Lists the groups stored locally for the current user and opens a group chat when a row is
 * tapped. loadGroups reads them on a new thread and sends them to the handler, which replaces
 * groupEntities and hands the list to the adapter. ReadyEntivity events feed the same handler
 * path. Reloads happen on every resume, on the "1101" event and on UpdateGroupEntivity code 2001.
 * Bus registration spans initData2 to onDestroyView.
 */
package com.my.easy.kaka.uis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ReadyEntivity;
import com.my.easy.kaka.entities.UpdateGroupEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.adapters.GroupAdpter;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组
 */

public class GroudFragment extends BaseFragment implements GroupAdpter.OnItemClickListener {

    private static final String TAG = "GroudFragment";
    private int pendingIndex = 1;

    @BindView(R.id.group_list)
    RecyclerView groupList;
    private GroupAdpter groupAdapter;
    private List<ImGroupEntivity> groupEntities = new ArrayList<>();
    /**
     * Read once in initData2. While it is null, loadGroups starts no thread and the list stays as
     * it is.
     */
    private UserEntivity currentUser;

    ApiRepository imHelper;

    @Override
    public void initData2(Bundle savedInstanceState) {

        // EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imHelper=ApiRepository.getInstance();
        currentUser = ChatHelper.getCurrentUser();
        groupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupAdapter = new GroupAdpter(getActivity());
        groupAdapter.setOnItemClickListener(this);
        groupList.setAdapter(groupAdapter);
        groupList.addItemDecoration(new DividerItemDecorationUtils(getActivity(), 0, 1, getResources().getColor(R.color.black_divider)));
        loadGroups();
    }


    @Override
    public void onResume() {
        super.onResume();
        loadGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        if ("1101".equals(s)) {//重新加载群列表
            loadGroups();
        }
        if ("1117".equals(s)) { //加载群成功以后刷新群列表
            // Re-applies whatever list groupEntities holds at this moment.
            groupAdapter.setData(groupEntities);
        }
    }

//刷新群列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupName(UpdateGroupEntivity updateGroupEntivity) {
        // Only code 2001 triggers a reload.
        if (updateGroupEntivity.getCode() == 2001) {
            loadGroups();
        }
    }

//    收到ReadyEntivity后交给handler刷新群列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyEntivity(ReadyEntivity readyEntivity) {
        // The handler replaces groupEntities with the event's list and applies it on a later pass
        // of the loop.
        Message message = handler.obtainMessage();
        // 1000 is the only what the handler acts on, and obj must be a List of ImGroupEntivity.
        message.what = 1000;
        message.obj = readyEntivity.getGroupsInfo();
        handler.sendMessage(message);
    }

//    在handler中刷新群列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler has no looper argument, so it runs on the looper of the thread that
            // built the fragment. The list swap and the adapter update therefore happen together
            // on that thread.
            if (msg.what == 1000) {
                groupEntities = (List<ImGroupEntivity>) msg.obj;
                groupAdapter.setData(groupEntities);
            }
        }
    };

// 加载群  注意通过线程类加载群列表  不能影响主线程
    private void loadGroups() {
        if(currentUser != null) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Selects only groups whose currentid column equals the current user's
                            // id.
                            List<ImGroupEntivity> loaded = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", "" + String.valueOf(currentUser.getId()));
                            handler.sendMessage(handler.obtainMessage(1000, loaded));
                            // Posted after the list is handed to the handler. Its MAIN-thread
                            // handler re-applies groupEntities.
                            EventBus.getDefault().post("1117");
                        }
                    }).start();
        }
    }


    /**
     * 前往群聊
     *
     */
    @Override
    public void onItemClick(View root, int position) {
        Bundle bundle = new Bundle();
        // position is used directly as the groupEntities index. The bundle carries the serialized
        // group under "groupSeri" and its id under "groupid".
        ImGroupEntivity entivity = groupEntities.get(position);
        bundle.putSerializable("groupSeri", entivity);
        bundle.putLong("groupid", entivity.getId());
        openPageWithBundle(ChatGroupsActivity.class, bundle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_groud;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int pendingIndex = this.pendingIndex;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initData2, so events stop once the
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
