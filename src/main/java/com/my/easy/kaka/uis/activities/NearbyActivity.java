/*
 * Shows people near the user in a RecyclerView whose adapter is built on shownList, and lets the
 * user filter that list by gender. The right toolbar icon opens an action sheet, and each choice
 * copies menList, womenList or allList into shownList; when the chosen list is empty, it hides the
 * list and shows the no-nearby text instead. At start-up on API 23 and later, the fine-location
 * permission is checked and, if missing, requested with code 127. Once it is granted, here or in
 * onRequestPermissionsResult, a loading indicator is shown and onLocationReady is called. Below
 * API 23 that step runs at once.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.NearbyEntivity;
import com.my.easy.kaka.uis.adapters.NearbyAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近的人
 *
 */
public class NearbyActivity extends BaseSwipeBackActivity {

      /**
       * The one list instance given to the adapter in initView. Filters clear and refill this same
       * instance in place rather than reassigning the field, then call notifyDataSetChanged.
       */
      private List<NearbyEntivity.ListBean> shownList = new ArrayList<>();
      /**
       * Source lists for the three filter choices: allList for show-all, and womenList and menList
       * for the gender choices. Their contents are only ever copied into shownList, not shown
       * directly.
       */
      private List<NearbyEntivity.ListBean> allList = new ArrayList<>();
    private List<NearbyEntivity.ListBean> womenList = new ArrayList<>();
    private List<NearbyEntivity.ListBean> menList = new ArrayList<>();
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.nonearby)
    TextView tvnonearby;
    private NearbyAdapter nearbyAdapter;

    private int pageIndex = 1;

    private boolean firstLoad = true;

    @Override
    protected String getTitleText() {
        return getString(R.string.people_nearby);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby;
    }

    // 展示过滤弹出框
    public void showFilterDialog() {
        // Item order fixes the switch below: position 0 is men only, 1 is women only and 2 is
        // everything.
        final String[] stringItems = {getString(R.string.just_look_at_men), getString(R.string.only_look_at_women), getString(R.string.show_all)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // An empty source list switches to the no-nearby text without touching
                        // shownList. The previous rows stay in the adapter behind the hidden
                        // RecyclerView until a non-empty choice is made.
                        if (menList.size()==0){
                            recyclerview.setVisibility(View.GONE);
                            tvnonearby.setVisibility(View.VISIBLE);
                        }else{
                            shownList.clear();
                        shownList.addAll(menList);
                        nearbyAdapter.notifyDataSetChanged();
                        recyclerview.setVisibility(View.VISIBLE);
                        tvnonearby.setVisibility(View.GONE);
                        }

                        break;
                    case 1:
                        if (womenList.size()==0){
                            recyclerview.setVisibility(View.GONE);
                            tvnonearby.setVisibility(View.VISIBLE);
                        }else {
                            shownList.clear();
                            shownList.addAll(womenList);
                            nearbyAdapter.notifyDataSetChanged();
                            recyclerview.setVisibility(View.VISIBLE);
                            tvnonearby.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (allList.size()==0){
                            recyclerview.setVisibility(View.GONE);
                            tvnonearby.setVisibility(View.VISIBLE);
                        }else {
                            shownList.clear();
                            shownList.addAll(allList);
                            nearbyAdapter.notifyDataSetChanged();
                            recyclerview.setVisibility(View.VISIBLE);
                            tvnonearby.setVisibility(View.GONE);
                        }
                        break;
                }
                // Dismissed after every choice, including one that leads to the empty view.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        nearbyAdapter = new NearbyAdapter(this, shownList);
        recyclerview.setAdapter(nearbyAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.mipmap.icon_gengduo);
        ChatHelper.getPrefString(this, "lat");
        ChatHelper.getPrefString(this, "lnt");
        // Runtime permissions only exist from API 23; on older versions location access is granted
        // at install, so loading starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        } else {
            showLoading(getString(R.string.get_your_current_location));
            onLocationReady();

        }
        // Optional tip text supplied by the caller; when the extra is absent, the layout's own
        // text is kept.
        String backStr = getIntent().getStringExtra("BackStr");
       if (backStr!=null)
        tv_tips.setText(backStr);

    }

    @OnClick({R.id.pre_v_back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.right:
                showFilterDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading indicator left from the location step and empties the shown list
        // before the base class tears down.
        dismissLoading();
        shownList.clear();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)

    protected void checkLocationPermission() {
        // Starts loading at once when fine location is already granted; otherwise it collects the
        // missing permission and requests it. The result comes back to onRequestPermissionsResult
        // under request code 127, which must match the case there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needPermission = new ArrayList<>();
            if (checkPermission(needPermission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLoading(getString(R.string.get_your_current_location));
                onLocationReady();
            }
            if (needPermission.size() > 0) {
                String[] permissions = new String[needPermission.size()];
                needPermission.toArray(permissions);
                requestPermissions(permissions, 127);
            }
        }
    }

    @TargetApi(23)
    private boolean checkPermission(ArrayList<String> needPermission, String permission) {
        int checkPermission = checkSelfPermission(permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            needPermission.add(permission);
            return false;
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 127:
                // The map is seeded with the current permission state, and any entry returned in
                // permissions overwrites that value.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
                // permissions and grantResults are read pairwise by index; if the request is
                // interrupted, both arrays are empty and the seeded value decides.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // When access is still not granted, only an explanatory dialog with a no-op
                // acknowledge button is shown and loading never starts. When it is granted, the
                // same loading step as in initView runs.
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ChatHelper.showConfirmDialog(this, getString(R.string.get_location_power_tips), "", getString(R.string.got_it), null, new ChatHelper.PositiveClickListener() {
                        @Override
                        public void onclick() {

                        }
                    });
                } else {
                    showLoading(getString(R.string.get_your_current_location));
                    onLocationReady();
                }
                break;
        }
    }

    public void onLocationReady() {

    }

}
