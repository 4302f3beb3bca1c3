/*
 * Shows two switches for the user given by the "uid" extra, loaded from the server's feed setting
 * for that user and the current user. Each flag is held as "1" or "0". When either switch changes,
 * its field is updated and both flags are sent back together, so each request carries the full
 * state.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

public class SetPermissionsActivity extends BaseSwipeBackActivity {

    @BindView(R.id.sv_no_my)
    SwitchViewSuper mSvNoMy;
    @BindView(R.id.sv_no_she)
    SwitchViewSuper mSvNoShe;

    private String uid;
    /**
     * "1" when the switch bound to mSvNoShe is on; sent as the first flag.
     */
    private String noShowHim;
    /**
     * "1" when the switch bound to mSvNoMy is on; sent as the second flag.
     */
    private String noShowMe;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_permissions;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.set_circle_pre);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        serverApi = ApiRepository.getInstance();
        uid = getIntent().getStringExtra("uid");
        loadPermissions();
    }

    ApiRepository serverApi;
    private void loadPermissions() {
        App.getInstance();
        serverApi.getFeedSetting(uid, App.getCurrentUserId()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object value) {
                // The response is cast to String and is expected to be JSON text holding noShowHim
                // and noShowMe.
                applyPermissions((String) value);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            public void applyPermissions(String value) {
                JSONObject jsonObject;
                // An empty or null response means no saved setting, so both flags start as "0"
                // with both switches off.
                if ("".equals(value) || value == null){
                    noShowHim = "0";
                    noShowMe = "0";
                    mSvNoMy.setToggleOn(false);
                    mSvNoShe.setToggleOn(false);
                }else {
                    jsonObject = JSON.parseObject(value);

                    noShowHim = jsonObject.getString("noShowHim");
                    noShowMe = jsonObject.getString("noShowMe");
                    // Any value other than exactly "1", null included, shows the switch as off.
                    mSvNoShe.setToggleOn("1".equals(noShowHim));
                    mSvNoMy.setToggleOn("1".equals(noShowMe));
                }

                // The toggle listeners are attached only after the loaded state is applied, so
                // changes before the load finishes send nothing.
                mSvNoShe.setOnToggleChanged(isOn -> toggleNoShowHim(isOn));

                mSvNoMy.setOnToggleChanged(isOn -> toggleNoShowMe(isOn));
            }

            // Updates this flag and sends it with the current value of the other. Example: with
            // noShowMe "1", turning this on sends ("1", "1").
            private void toggleNoShowHim(boolean isOn) {
                noShowHim = isOn ? "1" : "0";
                if (isOn) {
                    savePermissions("1", noShowMe);
                } else {
                    savePermissions("0", noShowMe);
                }
            }

            private void toggleNoShowMe(boolean isOn) {
                noShowMe = isOn ? "1" : "0";
                if (isOn) {
                    savePermissions(noShowHim, "1");
                } else {
                    savePermissions(noShowHim, "0");
                }
            }
        });
    }


    /**
     * The parameters shadow the fields of the same names; the fields have already been updated by
     * the toggle handlers.
     */
    private void savePermissions(String noShowHim, String noShowMe) {
        App.getInstance();
        serverApi.getBlockSetting(noShowHim, noShowMe, String.valueOf(uid),App.getCurrentUserId()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.show(getResources().getString(R.string.set_success));
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }
        });
    }

}
