/*
 * Shows the details of one red packet: who sent it, a summary line about how much has been
 * claimed, and the list of people who claimed it. initView reads the packet and a mode flag from
 * the launching Intent, sets up the RecyclerView, and then calls loadDetails. loadDetails fills
 * the header views, builds the summary text from the claim records, and hands those records to
 * RedPackageDetailsAdapter. The red bag text opens MyWalletDetailsActivity. The status bar is
 * tinted in onCreate after the base class has run.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.RedPacketHistoryEntivity;
import com.my.easy.kaka.entities.RedPacketUserEntivity;
import com.my.easy.kaka.uis.adapters.RedPackageDetailsAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RedPackageDetailsActivity extends BaseSwipeBackActivity {

    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.nick_name)
    TextView nickName;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.already_get_count)
    TextView alreadyGetCount;

    @BindView(R.id.recycler_view)
    RecyclerView mListView;

    @BindView(R.id.activity_red_package_details)
    RelativeLayout activityRedPackageDetails;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;

    @BindView(R.id.right)
    ImageView right;

    @BindView(R.id.red_bag)
    TextView redBag;
    @BindView(R.id.txt_pin)
    TextView txt_pin;
    @BindView(R.id.isget)
    TextView tvisget;

    /**
     * Claim records shown in the list; loadDetails appends the packet's history to it, and the
     * same list instance is passed to the adapter.
     */
    private List<RedPacketUserEntivity> userList = new ArrayList<>();
    private RedPackageDetailsAdapter adapter;
    private RedPacketHistoryEntivity redPacket;

    /**
     * Mode taken from the "type" extra, default 0; 0 takes the single-recipient branch of
     * loadDetails and any other value takes the group branch.
     */
    private int type = 0;

    private ApiRepository api;


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.red_packet_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        api = ApiRepository.getInstance ();

        applyThemeColor(this, R.color.red_package);
        type = getIntent().getIntExtra("type", 0);
        // loadDetails dereferences redPacket and its getRedPacket() without a check, so the
        // launching Intent must supply this extra.
        redPacket = (RedPacketHistoryEntivity) getIntent().getSerializableExtra("redPacketId");
        adapter = new RedPackageDetailsAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);

        // Pins the header to the top, since filling the list can leave the ScrollView scrolled
        // down.
        final long myId = ChatHelper.getCurrentUser().getId();

        loadDetails();
        scrollView.scrollTo(0, 0);


        redBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(MyWalletDetailsActivity.class);
            }
        });

    }

    /**
     * Fills every view from redPacket and userList, choosing texts by mode, by whether the current
     * user is the sender, and by how many shares are claimed; must run after the adapter is set up
     * in initView.
     */
    private void loadDetails() {


        //加载红包发送人头像
        ImageLoaderUtils.loadRoundedPortrait(this, redPacket.getRedPacket().getHeadUrl(), headImg);

        userList.addAll(redPacket.getRedPacketHistory());


        if (type == 0) {
            // Nobody has claimed yet: packet status "1" gets the waiting-for-others message, any
            // other status gets the expired-and-returned message, and the amount and wallet link
            // are hidden.
            if (userList == null || userList.size() == 0) {
                if ("1".equals(redPacket.getRedPacket().getStatus()))
                    alreadyGetCount.setText(getString(R.string.red_package_money) + redPacket.getRedPacket().getRedPacketAmount() + getString(R.string.yuan_wait_other_receive));
                else
                    alreadyGetCount.setText(getString(R.string.red_package_money) + redPacket.getRedPacket().getRedPacketAmount() + getString(R.string.yuan_already_overtime_back));
                money.setVisibility(View.GONE);
                redBag.setVisibility(View.GONE);
            } else {
                alreadyGetCount.setText(getString(R.string.one_red_package_common) + redPacket.getRedPacket().getRedPacketAmount() + getString(R.string.yuan));

                // The sender is found by comparing the packet's userId string with the current
                // user id turned into a string; the sender sees no claimed amount and no received
                // label.
                if (redPacket.getRedPacket().getUserId().equals(App.getInstance ().getCurrentUserId () + "")) {//自己发
                    money.setVisibility(View.GONE);
                    tvisget.setVisibility(View.GONE);
                } else {
                    money.setText(redPacket.getRedPacket().getRedPacketAmount());
                    money.setVisibility(View.VISIBLE);
                    redBag.setVisibility(View.VISIBLE);
                    tvisget.setVisibility(View.VISIBLE);

                }
            }
        } else {
            // Group mode: redPacketCount and redPacketAmount are strings parsed later with
            // Integer.parseInt and Double.parseDouble, which throw NumberFormatException on
            // non-numeric text.
            String redCount = redPacket.getRedPacket().getRedPacketCount();//个数
            int receiverCount = userList == null ? 0 : userList.size();
            double singleMoney = Double.parseDouble(redPacket.getRedPacket().getRedPacketAmount());

            if (redPacket.getRedPacket().getRedPacketType().equals("1"))
                txt_pin.setVisibility(View.VISIBLE);

            double totalUserMoney = 0;
            double count = 0;
            int maxIndex = 0;
            boolean isMeIn = false;//是否自己抢了红包


            // One pass sums every claimed amount, marks isMeIn and shows the user's own share if
            // their id appears, and records the index of the largest claim. Because the test is
            // strict, ties keep the earlier record; for example, claims 1.20, 3.50, 3.50 give a
            // total of 8.20 and maxIndex 1.
            if (userList != null && receiverCount > 0)
                for (int i = 0; i < receiverCount; i++) {//有多少用户抢了
                    String id = userList.get(i).getUserId();
                    if (id.equals(App.getInstance ().getCurrentUserId () + "")) {//自己抢了
                        money.setText(userList.get(i).getAmount());
                        isMeIn = true;
                    }

                    totalUserMoney += Double.parseDouble(userList.get(i).getAmount());

                    if (count < Double.parseDouble(userList.get(i).getAmount())) {
                        count = Double.parseDouble(userList.get(i).getAmount());
                        maxIndex = i;
                    }
                }


            // Fewer records than the packet count means shares are still left.
            if (userList == null || userList.size() < Integer.parseInt(redCount)) {//未抢完


                if (redPacket.getRedPacket().getUserId().equals(App.getInstance ().getCurrentUserId () + "")) {//自己发
                    // For packet type "1" the amount is the whole packet, so the remainder is
                    // amount minus claimed; for example, 10.0 minus (3.20 + 1.50) shows "4.70"
                    // after DecimalFormat("0.00").
                    if ("1".equals(redPacket.getRedPacket().getRedPacketType())) {
                        String surMoney = String.valueOf(new DecimalFormat("0.00").format(singleMoney - totalUserMoney));
                        alreadyGetCount.setText(getResources().getString(R.string.already_receive) + receiverCount + "/" + redCount + getString(R.string.entrie_common) + singleMoney + getString(R.string.yuan_surplus) + surMoney + getString(R.string.yuan));
                    } else {
                        // For other types the amount is per share, so the total is count times
                        // amount; for example, 5 × 2.0 = 10.0 with 4.0 claimed leaves "6.00". The
                        // total itself is shown unformatted, as 10.0.
                        String surMoney = String.valueOf(new DecimalFormat("0.00").format(Integer.parseInt(redCount) * singleMoney - totalUserMoney));
                        alreadyGetCount.setText(getResources().getString(R.string.already_receive) + receiverCount + "/" + redCount + getString(R.string.entrie_common) + Integer.parseInt(redCount) * singleMoney + getString(R.string.yuan_surplus) + surMoney + getString(R.string.yuan));
                    }
                } else {
                    redBag.setVisibility(View.VISIBLE);
                    alreadyGetCount.setText(getResources().getString(R.string.already_receive) + receiverCount + "/" + redCount + getString(R.string.entrie));

                }

            } else {//抢完
                if (redPacket.getRedPacket().getUserId().equals(App.getInstance ().getCurrentUserId () + "")) {//自己发

                    // redPacket.getTime() must be a numeric string; ChatHelper.formatDuration
                    // turns it into the how-long-until-all-claimed phrase.
                    long receiverTimes = Long.parseLong(redPacket.getTime());
                    if ("1".equals(redPacket.getRedPacket().getRedPacketType()))
                        alreadyGetCount.setText(redCount + getString(R.string.entrie_red_package_common) + singleMoney + getString(R.string.yuan) + "，" + ChatHelper.formatDuration(receiverTimes) + getString(R.string.kill_and_loot));
                    else
                        alreadyGetCount.setText(redCount + getString(R.string.entrie_red_package_common) + singleMoney * Integer.parseInt(redCount) + getString(R.string.yuan) + "，" + ChatHelper.formatDuration(receiverTimes) + getString(R.string.kill_and_loot));

                } else {
                    redBag.setVisibility(View.VISIBLE);

                    long receiverTimes = Long.parseLong(redPacket.getTime());
                    alreadyGetCount.setText(redCount + getString(R.string.entrie_red_package) + ChatHelper.formatDuration(receiverTimes) + getString(R.string.kill_and_loot));

                }


                // Only a fully claimed type "1" packet marks its largest claim: that record gets
                // isZui "1", which the adapter receives when setData runs at the end.
                if ("1".equals(redPacket.getRedPacket().getRedPacketType())) {//拼手气

                    if (userList != null && receiverCount > 0) {
                        for (int i = 0; i < receiverCount; i++) {//有多少用户抢了
                            if (i == maxIndex) {
                                RedPacketUserEntivity userEntivity = userList.get(i);
                                userEntivity.setIsZui("1");
                                userList.set(i, userEntivity);
                                break;
                            }
                        }
                    }
                }

            }

            // Claiming a share shows the wallet link and the received label, whatever the branch
            // above decided.
            if (isMeIn) {
                redBag.setVisibility(View.VISIBLE);
                tvisget.setVisibility(View.VISIBLE);
            } else tvisget.setVisibility(View.GONE);


        }


        String title = "";
        // The sender's userId must parse as a long; friends are shown under their display name
        // from the local friend lookup, others under the name stored on the packet.
        boolean result = ChatHelper.isFriend(Long.parseLong(redPacket.getRedPacket().getUserId()));
        //加载红包发送人姓名
        if (result) {
            title = ChatHelper.getDisplayName(ChatHelper.findCurrentFriendById(redPacket.getRedPacket().getUserId()));
        } else {
            title = redPacket.getRedPacket().getName();
        }
        nickName.setText(title);

        textView.setText(redPacket.getRedPacket().getRedPacketContent());


        // Runs last, so the adapter sees the list after any isZui flag has been set.
        adapter.setData(userList);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar after super.onCreate; initView also applies the same red_package
        // color as the theme.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.red_package), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_package_details;
    }
}
