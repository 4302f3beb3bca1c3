/*
 * Shows the current user's robot key and an on/off switch taken from the user's is_valid flag.
 * Each change of the switch stores "1" or "0" in value and sends it to the server for that user.
 * Only after the server accepts it is the local user updated and saved, and a string event posted
 * on the default EventBus so other listeners can refresh.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.CommonBean;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingRobotActivity extends BaseSwipeBackActivity {
    private UserEntivity currentUser;
    /**
     * The last value requested, "1" or "0"; it is read again in the success callback, so the saved
     * state matches what was sent.
     */
    private String value;

    @BindView(R.id.is_open)
    SwitchViewSuper isOpen;
    @BindView(R.id.tv_key)
    TextView mTvKey;

    private ApiRepository serverApi;
    @Override
    protected String getTitleText() {
        return getString(R.string.set_root);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        currentUser = ChatHelper.getCurrentUser();
        serverApi = ApiRepository.getInstance();
        // With no current user the key and switch keep their layout defaults, and saveRobotState
        // later returns without calling the server.
        if (currentUser!=null){
            // A null or empty key is shown as an empty string.
            mTvKey.setText(StringUtils2.isEmpty(currentUser.getRobotKey()) ? "" : currentUser.getRobotKey());
            if ("1".equals(currentUser.getIs_valid())) {
                isOpen.setToggleOn(true);
            } else {
                isOpen.setToggleOn(false);
            }
        }
        isOpen.setOnToggleChanged(isSwitchOn -> onRobotToggled(isSwitchOn));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_robot;
    }

    /**
     * Sets value before saving, since saveRobotState and its callback both read the field.
     */
    private void onRobotToggled(boolean isSwitchOn) {
        if (isSwitchOn) {
            value = "1";
            isOpen.setToggleOn(true);
        } else {
            value = "0";
            isOpen.setToggleOn(false);
        }
        saveRobotState();
    }

    private void saveRobotState() {
        if (currentUser == null) {
            return;
        }
        serverApi.updateRobotStatus(currentUser.getId(), value).subscribe(new BaseObserver<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                onRobotSaved(commonBean);
            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());

            }

            // The local flag changes only on success, so after an error the stored user still
            // holds the old state, even though the switch shows the new one.
            public void onRobotSaved(CommonBean object) {
                ToastUtils.show(object.getInfo());
                currentUser.setIs_valid(value);
                currentUser.save();
                EventBus.getDefault().post("更新Robot标志");
            }
        });
    }

}
