package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.chat.ChatGroupsActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.service.IMIntentService;
import com.my.easy.kaka.uis.fragments.FindFragment;
import com.my.easy.kaka.uis.fragments.FriendFragment;
import com.my.easy.kaka.uis.fragments.MessageFragment;
import com.my.easy.kaka.uis.fragments.SetFragment;
import com.my.easy.kaka.uis.fragments.ShangchenFragment;
import com.my.easy.kaka.utils.MainActivityHolder;
import com.my.easy.kaka.view.MylimitViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen after login: a pager of the tabs (messages, contacts, discover, me, mall) under a
 * title bar with the plus menu, unread badges on the tabs and a bar shown while there is no network.
 * It starts the IM connection (IMIntentService). Notifications open it with "typetag" 11 or "int" 1
 * to show the message tab; after a tapped chat notification it opens that chat.
 */
public class MainActivity extends AppCompatActivity {
    public static String tag = "MainActivity";

    RelativeLayout messageLayout;
    RelativeLayout friendLayout;
    TextView message;
    TextView friend;
    TextView group;
    TextView set;
    TextView message_num;
    TextView friend_num;
    TextView find_num;
    RelativeLayout mainLayout;
    MylimitViewPager idViewpager;
    ImageView rich_scan;
    TextView title;
    ImageView mejiazai;
    RelativeLayout netState;
    ImageView close_img;
    RelativeLayout find_layout;
    RelativeLayout set_layout;
    RelativeLayout bar_rel;
    TextView findnews;
    ImageView imgshangcheng;
    ImageView plus_add;

    private Unbinder unbinder;
    private final Fragment[] fragments = {new MessageFragment(), new FriendFragment(), new FindFragment(), new SetFragment(), new ShangchenFragment()};
    private final int[] titles = {R.string.message, R.string.main_tab_friend, R.string.main_tab_find, R.string.set, R.string.main_tab_mall};
    private PopupWindow plusMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        MainActivityHolder.setMainActivity(this);
        idViewpager.setOffscreenPageLimit(fragments.length);
        idViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        netState.setVisibility(App.netStatus == 0 ? View.VISIBLE : View.GONE);
        close_img.setOnClickListener(v -> netState.setVisibility(View.GONE));
        mejiazai.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        selectTab(0);
        updateMessageNum(321132);
        startService(new Intent(this, IMIntentService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getIntExtra("typetag", 0) == 11 || intent.getIntExtra("int", 0) == 1) {
            selectTab(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<CircleNums> unread = CircleNums.find(CircleNums.class, "unicid=? and isread=?", App.getCurrentUserId() + "", "0");
        find_num.setVisibility(unread.size() > 0 ? View.VISIBLE : View.GONE);
        find_num.setText(String.valueOf(unread.size()));
        // a tapped chat notification (Mypushreceiver keeps the sender in serverTimeOffset, its fromType in retryCount)
        App app = App.getInstance();
        if (app.retryCount == 1 || app.retryCount == 2) {
            startActivity(app.retryCount == 1 ? new Intent(this, ChatlistActivity.class).putExtra("destid", app.serverTimeOffset)
                    : new Intent(this, ChatGroupsActivity.class).putExtra("groupid", app.serverTimeOffset));
            app.serverTimeOffset = 0;
            app.retryCount = 0;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_layout:
                selectTab(0);
                break;
            case R.id.friend_layout:
                friend_num.setVisibility(View.GONE);
                selectTab(1);
                break;
            case R.id.find_layout:
                selectTab(2);
                break;
            case R.id.set_layout:
                selectTab(3);
                break;
            case R.id.shangc_layout:
                selectTab(4);
                break;
            case R.id.plus_add:
                showPlusMenu();
                break;
            default:
                break;
        }
    }

    private void selectTab(int index) {
        idViewpager.setCurrentItem(index, false);
        title.setText(titles[index]);
        TextView[] labels = {message, friend, group, set};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setSelected(i == index);
        }
        imgshangcheng.setSelected(index == 4);
    }

    private void showPlusMenu() {
        if (plusMenu == null) {
            View view = getLayoutInflater().inflate(R.layout.main_pup_layout, null);
            plusMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            plusMenu.setOutsideTouchable(true);
            plusMenu.setBackgroundDrawable(new ColorDrawable(0x00000000));
            view.findViewById(R.id.tb_share).setVisibility(View.GONE);
            view.findViewById(R.id.tb_addcontact).setOnClickListener(v -> openFromMenu(new Intent(this, PhoneConstantActivity.class)));
            view.findViewById(R.id.tb_creatgroup).setOnClickListener(v -> openFromMenu(new Intent(this, SelecteGroupFriendActivity.class)));
            view.findViewById(R.id.tb_group).setOnClickListener(v -> openFromMenu(new Intent(this, ChoseGroupActivity.class)));
            view.findViewById(R.id.tb_saoyisao).setOnClickListener(v -> {
                plusMenu.dismiss();
                // FindFragment handles the scan result (request 333)
                fragments[2].startActivityForResult(new Intent(this, CommonScanActivity.class).putExtra("ScanMode", 512), 333);
            });
        }
        plusMenu.showAsDropDown(plus_add);
    }

    private void openFromMenu(Intent intent) {
        plusMenu.dismiss();
        startActivity(intent);
    }

    /** 321132: the conversation list changed; the badge shows the sum of its unread counts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageNum(Integer event) {
        if (event != 321132) {
            return;
        }
        long total = 0;
        for (MessageEntivity row : MessageEntivity.find(MessageEntivity.class, "send_id=?", App.getCurrentUserId() + "")) {
            total += row.getMessageNum();
        }
        message_num.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        message_num.setText(total > 99 ? "99+" : String.valueOf(total));
    }

    /** FriendFragment locks the pager while its side index is touched; MAIN_FRIENTS_TIP: a friend request came in; nonet / havenet (App): the network bar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEvent(String event) {
        if ("禁止滑动".equals(event)) {
            idViewpager.setScrollable(false);
        } else if ("允许滑动".equals(event)) {
            idViewpager.setScrollable(true);
        } else if ("MAIN_FRIENTS_TIP".equals(event)) {
            friend_num.setVisibility(View.VISIBLE);
        } else if ("nonet".equals(event) || "havenet".equals(event)) {
            netState.setVisibility("nonet".equals(event) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MainActivityHolder.clearMainActivity();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
