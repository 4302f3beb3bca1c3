/*
 * Shows the current user's stored CircleNums notifications, excluding type 36, newest first, and
 * lets the user delete one with a long press or all of them with the ok button. The CIRCLE_FROM
 * extra picks the source: 0 loads only rows with isread "0", and any other value loads all rows.
 * In both cases the loaded rows are marked read and saved, and "动态已读" is posted on EventBus. In
 * the unread view the adapter's more action replaces the list with rows already read. circleList
 * is the list given to msgAdapter, and adapter positions index into it.
 */
package com.my.easy.kaka.uis.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.uis.adapters.CircleDetailAdapter;
import com.my.easy.kaka.uis.adapters.MsgDetailAdapter;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:留言板，用户收到的动态留言
 */

public class CircleDetailActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.tv_tips)
    TextView tvBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    /**
     * List currently given to msgAdapter; deletes and the history view change it in place.
     */
    private List<CircleNums> circleList = new ArrayList<>();
    /**
     * Raw result of the latest query, before it is added to circleList and sorted.
     */
    private List<CircleNums> queriedCircles = new ArrayList<>();
    private MsgDetailAdapter msgAdapter;
    /**
     * 0 selects the unread view and any other value the full view; it is read once in initView.
     */
    private int mFrom;

    @Override
    protected String getTitleText() {
        return getString(R.string.message);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        msgAdapter = new MsgDetailAdapter(this);
        mFrom = getIntent().getIntExtra("CIRCLE_FROM", 0);
        recyclerview.setAdapter(msgAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The ok view is shown, enabled and relabelled as a clear-all button.
        ok.setVisibility(View.VISIBLE);
        ok.setEnabled(true);
        ok.setText(getString(R.string.empty));

        msgAdapter.setLongClickListener(new CircleDetailAdapter.OnCircleItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // The position is an index into circleList, so circleList has to match what the
                // adapter shows.
                long msgId = CircleDetailActivity.this.circleList.get(position).getId();
                confirmDelete(msgId, position);
            }
        });

        msgAdapter.setOnMoreListener(new MsgDetailAdapter.OnMoreListener() {
            @Override
            public void onMoreClick() {
                // Switching to history resets the adapter's bottom count and changes the title to
                // the history label before the rows are swapped.
                msgAdapter.setBottomCount(0);
                tvTitle.setText(getString(R.string.history_info));
                // History means rows with isread "1"; unlike the first queries, this one does not
                // exclude type 36.
                List<CircleNums> queriedHistoryCircles = CircleNums.find(CircleNums.class, "unicid=? and isread=?", App.getCurrentUserId(), "1");
                if (queriedHistoryCircles != null && queriedHistoryCircles.size() > 0) {
                    sortCircles(queriedHistoryCircles, false);
                    CircleDetailActivity.this.circleList.clear();
                    CircleDetailActivity.this.circleList.addAll(queriedHistoryCircles);
                    msgAdapter.setCircleNums(CircleDetailActivity.this.circleList);
                } else {
                    // When there is no history, the empty placeholder is shown and circleList
                    // keeps its current rows.
                    nocircle.setVisibility(View.VISIBLE);
                }
            }
        });

        //显示新的动态
        if (mFrom == 0) {
            // Unread view: the current user's rows with isread "0", skipping type 36.
            queriedCircles = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");
            if (queriedCircles != null && queriedCircles.size() != 0) {
                for (int i = 0; i < queriedCircles.size(); i++) {
                    CircleNums cn = queriedCircles.get(i);
                    // Each row is set to "1" and saved one at a time, so the same rows are not
                    // loaded again as new.
                    cn.setIsread("1");
                    cn.save();
                }
                circleList.addAll(queriedCircles);
                sortCircles(circleList, false);
                msgAdapter.setCircleNums(circleList);
                // The read notice is posted only when at least one row was found.
                EventBus.getDefault().post("动态已读");
            }
        } else {//显示全部动态
            // Full view: every row of the current user except type 36, whether read or not.
            queriedCircles = CircleNums.find(CircleNums.class, "unicid=? and type!=?", App.getCurrentUserId(), "36");
            if (queriedCircles != null && queriedCircles.size() != 0) {
                for (int i = 0; i < queriedCircles.size(); i++) {
                    CircleNums cn = queriedCircles.get(i);
                    cn.setIsread("1");
                    cn.save();
                }
                circleList.addAll(queriedCircles);
                sortCircles(circleList, false);
                // In the full view the adapter's bottom entry is switched off.
                msgAdapter.setBottomEnabled(false);
                msgAdapter.setCircleNums(circleList);
                EventBus.getDefault().post("动态已读");
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @OnClick({R.id.pre_v_back, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ok:
                // deleteAll removes the current user's CircleNums rows only.
                CircleNums.deleteAll(CircleNums.class, "unicid=?", App.getCurrentUserId());
                // The in-memory list is cleared in place and given back to the adapter, so the
                // screen empties at once.
                circleList.clear();
                msgAdapter.setCircleNums(circleList);
                break;
        }
    }

    //弹出对话框询问是否删除该条动态消息
    protected void confirmDelete(final long msgid, final int delPos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is reloaded by id; if it is already gone, the list is left unchanged.
                CircleNums circleNums = CircleNums.findById(CircleNums.class, msgid);
                if (null != circleNums) {
                    circleNums.delete();
                    // Removal uses the position captured when the dialog opened.
                    CircleDetailActivity.this.circleList.remove(delPos);
                    msgAdapter.setCircleNums(circleList);
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    public void sortCircles(List<CircleNums> contactsList, final boolean isDesc) {
        // The raw Comparator casts each element to CircleNums.
        Collections.sort(contactsList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                CircleNums c1 = (CircleNums) o1;
                CircleNums c2 = (CircleNums) o2;
                return compareTime(c1, c2);
            }

            public int compareTime(CircleNums circle1, CircleNums circle2) {
                long t1 = circle1.getCreattime();
                long t2 = circle2.getCreattime();
                // isDesc true gives ascending creattime and false gives descending; every caller
                // passes false. For example, creattimes 5 and 9 with false give Long.compare(9, 5)
                // = 1, so the row with 9 sorts first.
                if (isDesc) {
                    return Long.compare(t1, t2);
                }
                return Long.compare(t2, t1);
            }
        });
    }

}
