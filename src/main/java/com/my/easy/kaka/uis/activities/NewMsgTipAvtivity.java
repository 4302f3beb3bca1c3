/*
 * Provides one switch that turns new-message notifications on or off for the current user.
 * initView turns the switch on only when the user's stored newNotification is "1". Each change
 * writes the local "newnotifiction" preference and sets newNotification to "1" or "0". It then
 * sends that value with updatePrivateSetting when the network is available. On success, a worker
 * thread saves it on the user record and writes the boolean PhoneNotification into the
 * judgmentFirstEntry preferences.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.prefs.SharedPrefs;
import com.yuyh.library.utils.toast.ToastUtils;

public class NewMsgTipAvtivity extends BaseSwipeBackActivity{

	@BindView(R.id.is_notification)
	SwitchViewSuper mIsNotification;
	/**
	 * Holds the last switch state as "1" (on) or "0" (off).
	 */
	String value;
	private SpUtils prefs;
	/**
	 * Stays null when there is no current user, and is then sent as null in the upload.
	 */
	String userId;
	String newNotification;
	ApiRepository apiService;

	@Override
	protected String getTitleText() {
		return getString(R.string.new_msg_tip);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		apiService = ApiRepository.getInstance();
		// Named preference file where PhoneNotification is written after a successful upload.
		prefs = new SpUtils(context, "judgmentFirstEntry");

		UserEntivity currentUser = ChatHelper.getCurrentUser();
		if (currentUser!=null){
			userId = currentUser.getId() + "";
			newNotification = currentUser.getNewNotification();
		}

		// A null or any value other than "1" starts the switch off.
		final boolean isChecked = isEnabled(newNotification);
		mIsNotification.setToggleOn(isChecked);
		mIsNotification.setOnToggleChanged(isOn -> applyNotification(isOn));
	}

	private void applyNotification(boolean isOn) {
		if (isOn) {
			value = "1";
			mIsNotification.setToggleOn(true);
			// Locally "on" is stored as "1" and "off" as "2", while the server value for off is
			// "0".
			new SharedPrefs(App.getInstance(), "newnotifiction").put("newnotifiction", "1");
		} else {
			value = "0";
			mIsNotification.setToggleOn(false);
			new SharedPrefs(App.getInstance(), "newnotifiction").put("newnotifiction", "2");
		}
		// newNotification is the value both uploaded and later saved on the user record.
		newNotification = value;
		uploadNotificationSetting();
	}

	public void uploadNotificationSetting(){
		//开始保存
		if (!ChatHelper.checkNetworkAvailable(NewMsgTipAvtivity.this)){
			// Offline, this returns without a message. The local preference has already changed,
			// but the server and the user record keep the old value.
			return;
		}

		// The first and third arguments are fixed at "1"; the second carries the notification
		// value and the last the user id.
		apiService.updatePrivateSetting("1",newNotification,"1",userId)
				.subscribe(new BaseObserver() {
					@Override
					public void onNext(Object version) {
						handleResult((ValidateEntivity) version);
					}

					@Override
					protected void onApiError(ApiException ex) {
						Log.i("info", "ex=="+ex.getDisplayMessage()+ex.getCode());
						// On failure the message is shown, but the switch and the local preference
						// keep the new state.
						ToastUtils.show(ex.getDisplayMessage());
					}

					public void handleResult(ValidateEntivity response) {
						// The user record is saved on a worker thread, and the toast below is
						// shown without waiting for it.
						new Thread(){
							@Override
							public void run() {
								super.run();
								UserEntivity currentUser1 = ChatHelper.getCurrentUser();
								if (currentUser1!=null){
									// Every successful save also sets searchMobile and needAuth to
									// "1".
									currentUser1.setSearchMobile("1");
									currentUser1.setNeedAuth("1");
									currentUser1.setNewNotification(newNotification);
									currentUser1.save();

									// PhoneNotification becomes true only when the saved value is
									// "1".
									boolean b = TextUtils.equals(currentUser1.getNewNotification(), "1");
									prefs.put("PhoneNotification", b);
								}

							}
						}.start();
						ToastUtils.show(response.getInfo());
					}
				});

	}

	public boolean isEnabled(String value) {
		// Written as "1".equals so that a null value returns false instead of throwing.
		return "1".equals(value);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_new_msg_tip;
	}


}
