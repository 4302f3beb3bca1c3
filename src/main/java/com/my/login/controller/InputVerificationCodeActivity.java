/*
 * Drives the phone-code step. On start it requests a code through getValidateNum for the phone
 * passed in the intent. When the code box is full it either logs in or checks a password-reset
 * code, depending on the "mode" extra. Both code senders first fetch the country list so areaCode
 * can be mapped to a country, then call the code endpoint. On result code 1 they start a 60-second
 * resend countdown, driven by Handler messages with what 1001. The countdown shares the time field
 * with handleMessage and the type-switch click, which both reset it to 60.
 */
package com.my.login.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.LoginEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.login.views.VerifyEditText;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so the handler below, built with this, delivers each countdown tick
 * to handleMessage.
 */
public class InputVerificationCodeActivity extends BaseActivity implements
        Handler.Callback {

	@BindView(R.id.tvPhone)
	TextView tvPhone;// 手机号
	@BindView(R.id.verifyEditText)
	VerifyEditText verifyEditText;// 验证码输入框
	@BindView(R.id.tvGetCode)
	TextView tvGetCode;// 获取验证码
	@BindView(R.id.tvTime)
	TextView tvTime;// 倒计时
	private Handler handler = new Handler(this);
	/**
	 * Seconds left; handleMessage decrements before checking, so after "60S" the label shows 59S
	 * down to 1S, and the tick that reaches 0 unlocks the buttons and restores 60.
	 */
	private int time = 60;// 倒计时时长
	@BindView(R.id.tvErrorTips)
	TextView tvErrorTips;// 提示内容
	@BindView(R.id.btn_send_video_code)
	TextView btnSendVideoCode;// 切换验证码类型
	private String phone;
	/**
	 * May be replaced by the current user's mobile prefix when modifyPass is "2", which also
	 * changes the CODE_VALUE saved on login.
	 */
	private String areaCode;
	private String areaEnglish;
	/**
	 * Set only when an area code matches a country-list entry; otherwise it keeps its previous
	 * value, null at first.
	 */
	private String country;
	/**
	 * Last complete code typed, forwarded to SetPasswordActivity as "validateNum".
	 */
	private String validateCode;
	private String modifyPass;
	private InputMethodManager inputMethodManager;
	/**
	 * ApiRepository singleton, used for the country list and passed into ChatHelper.performLogin.
	 */
	private ApiRepository countryRepository;
	@Override
	public int getLayoutId() {
		return R.layout.activity_input_verification_code;
	}

	@Override
	protected void initData() {
		countryRepository = ApiRepository.getInstance();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Assigned only on a successful login in saveLoginInfo.
	 */
	private SpUtils preferenceStore;
	@Override
	protected void setupViews() {

		// Only "login" and "SetPwd" trigger a request when the code box fills; any other mode does
		// nothing there.
		String mode = getIntent().getStringExtra("mode");
		phone = getIntent().getStringExtra("phone");
		areaCode = getIntent().getStringExtra("areaCode");
		areaEnglish = getIntent().getStringExtra("areaEnglish");
		modifyPass = getIntent().getStringExtra("modifyPass");
		// The first code is requested at once, so the countdown starts without a tap.
		sendVideoCode(phone);
		tvPhone.setText(getString(R.string.verification_code_send_to) + areaCode + " " + phone);
		//验证码输入框
		verifyEditText.setInputCompleteListener(new VerifyEditText.InputCompleteListener() {

			@Override
			public void onInputComplete(VerifyEditText editText, String content) {
				//获取到验证码
				Logger.debug("input_validateNum received");
				// Kept in a field because handleVerifyPasswordResult runs later and needs it for
				// the next screen.
				InputVerificationCodeActivity.this.validateCode = content;
				if (mode.equals("login")) {//登录
					// Both branches send AppConstants.countryEnglish, not the country worked out
					// from areaCode in the send methods.
					login(phone, content, AppConstants.countryEnglish);
				} else if (mode.equals("SetPwd")) {//设置登录密码
					verifyPasswordCode(AppConstants.countryEnglish, phone, content);
				}
			}
		});
	}

	//校验登录设置密码下发的验证码是否正确
	private void verifyPasswordCode(String country, String phone, String validateNum) {
		setProgressBarVisibility(View.VISIBLE);
		// The request runs on the io scheduler, and results come back on the main thread because
		// the handlers touch views; the subscription is registered with helper.
		helper.addDisposable(appCache.verifyFindCode(country,phone,validateNum)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onVerifyPasswordResult, this::onVerifyPasswordError));
	}

	/**
	 * Thin wrappers with throws Exception so they fit the RxJava Consumer method references used
	 * in subscribe.
	 */
	private void onVerifyPasswordResult(CommonData result) throws Exception {
		handleVerifyPasswordResult(result);
	}

	private void onVerifyPasswordError(Throwable throwable) throws Exception {
		handleVerifyPasswordError(throwable);
	}

	private void handleVerifyPasswordResult(CommonData result) {
		setProgressBarVisibility(View.GONE);
		// Code 1 is success: it hides the keyboard, opens SetPasswordActivity with the code and
		// phone, and finishes this screen. Any other code shows the message and clears the box for
		// another try.
		if (result.getCode() == 1){
			//隐藏键盘
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			Bundle bundle = new Bundle();
			bundle.putString("validateNum", validateCode);
			bundle.putString("phone", phone);
			launchActivity(SetPasswordActivity.class, bundle);
			finish();
		}else {
			logMessage(result.getMsg());
			verifyEditText.clearContent();//清空输入框
		}
	}
	private void handleVerifyPasswordError(Throwable throwable) {
		setProgressBarVisibility(View.GONE);
		logError(throwable);
	}

	/**
	 * One handler for the back, resend and switch-type views, dispatched by view id.
	 */
	@OnClick({R.id.pre_v_back, R.id.tvGetCode, R.id.btn_send_video_code})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pre_v_back:
				KeyboardUtils.hideKeyboard(context, verifyEditText);
				finish();
				break;
			case R.id.tvGetCode://重新获取验证码
				// tvGetCode's label records which type was last sent (showVoiceCodeCountdown sets
				// str_retrieve_voice_code), so resend repeats the same type.
				if (tvGetCode.getText().toString().trim().equals(getString(R.string.str_retrieve_voice_code))) {
					sendVoiceCode(phone);
				} else {
					sendVideoCode(phone);
				}
				break;
			case R.id.btn_send_video_code://切换验证码类型
				// Switching cancels the running countdown: it clears the label, restores 60 and
				// drops the pending tick before the new send starts a fresh one.
				tvTime.setText("");
				time = 60;
				handler.removeMessages(1001);
				// This label is set by showVideoCodeCountdown after a getValidateNum send, so a
				// tap now switches to the voice code.
				if (btnSendVideoCode.getText().toString().trim().equals(getString(R.string.str_verify_video_code))) {
					sendVoiceCode(phone);
					tvPhone.setText(getString(R.string.str_send_voice_text));
				} else {
					sendVideoCode(phone);
					tvPhone.setText(getString(R.string.verification_code_send_to) + areaCode + " " + phone);
				}
				break;
			default:
				break;
		}
	}

	//获取语音验证码
	private void sendVoiceCode(String phone) {
		setProgressBarVisibility(View.VISIBLE);
		// The country list is fetched only to turn areaCode into the country name the voice-code
		// endpoint takes.
		countryRepository
				.getCountryList()
				.subscribe(new BaseObserver() {
					@Override
					protected void onApiError(ApiException apiThrowable) {
						handleVoiceCodeError(apiThrowable);
					}

					@Override
					public void onNext(Object songTypes) {
						// The payload is cast to a CountryEntivity list and copied into a new list
						// before searching.
						List<CountryEntivity> songTypeEntities = (List<CountryEntivity>) songTypes;
						List<CountryEntivity> songtypes = new ArrayList<>();
						songtypes.addAll(songTypeEntities);

						UserEntivity entivity = ChatHelper.getCurrentUser();
						if (entivity != null) {
							if ("2".equals(modifyPass)) {
								areaCode = entivity.getMobilePrefix();
							}
							// Linear search that stops at the first entry whose area code equals
							// areaCode.
							for (int i = 0; i < songtypes.size(); i++) {
								if (areaCode.equals(songtypes.get(i).getAreaCode())) {
									country = songtypes.get(i).getCountry();
									break;
								}
							}
							helper.addDisposable(appCache.getVoiceValidateNum(country, phone)
									.subscribeOn(io.reactivex.schedulers.Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(this::onCodeResult, this::onCodeError));
						} else {
							// With no current user the list is ignored and
							// AppConstants.countryEnglish is sent.
							helper.addDisposable(appCache.getVoiceValidateNum(AppConstants.countryEnglish, phone)
									.subscribeOn(io.reactivex.schedulers.Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(this::onDefaultCodeResult, this::onDefaultCodeError));
						}


					}

					// Both result pairs lead to the same countdown and error handlers.
					private void onCodeResult(CommonData result) throws Exception {
						showVoiceCodeCountdown(result);
					}

					private void onCodeError(Throwable throwable) throws Exception {
						handleVoiceCodeError(throwable);
					}

					private void onDefaultCodeResult(CommonData result) throws Exception {
						showVoiceCodeCountdown(result);
					}

					private void onDefaultCodeError(Throwable throwable) throws Exception {
						handleVoiceCodeError(throwable);
					}

				});
	}

	private void login(String phone, final String validateCode, final String country) {
		setProgressBarVisibility(View.VISIBLE);
		final Map<String, Object> map = new HashMap<>();
		map.put("mobile", phone);
		map.put("validateNum", validateCode);//验证码
		map.put("country", country);
		// Integer.parseInt("1") puts a boxed int 1 in the map, so the body carries device as a
		// number, not a string; token is sent empty.
		map.put("device", Integer.parseInt("1"));
		map.put("token", "");

		// The map is turned into a JSON request body for loginByMobile.
		helper.addDisposable(appCache.loginByMobile(JsonRequests.toJsonRequestBody(map))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onLoginResult, this::onLoginError));
	}

	private void onLoginResult(CommonData result) throws Exception {
		saveLoginInfo(result);
	}

	private void onLoginError(Throwable throwable) throws Exception {
		handleLoginError(throwable);
	}

	private void saveLoginInfo(CommonData<LoginEntivity> result){
		// On code 1 the token and user id go to App's static fields and the "wahu" store before
		// the "judgmentFirstEntry" store is written.
		if (result.getCode() == 1){
			//隐藏键盘
			inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

			LoginEntivity loginEntivity = result.getData();
			App.token = loginEntivity.getToken();
			App.userId = loginEntivity.getUserId();
			SPUtils.getInstance("wahu").put("useridkey",loginEntivity.getUserId());
			//保存登录数据
			String shared_json = "judgmentFirstEntry";
			// A new SpUtils on the "judgmentFirstEntry" file is created on each successful login.
			preferenceStore = new SpUtils(context, shared_json);
			// Stored as an absolute time in milliseconds; see computeExpireTime.
			preferenceStore.put("TOKEN_OUT_TIME", computeExpireTime(loginEntivity.getExpires_in()));//token过期时间
			preferenceStore.put("TOKEN_VALUE", loginEntivity.getToken());
			preferenceStore.put("SELECT_LANGUAGE", App.callPeerName);
			preferenceStore.put("USERID_VALUE", loginEntivity.getUserId());
			preferenceStore.put("CODE_VALUE", areaCode);
			preferenceStore.put("PHONE_VALUE", phone);

			// The progress bar stays visible on this path and is handed to performLogin together
			// with the login data.
			ChatHelper.performLogin(countryRepository,areaCode,AppConstants.countryEnglish,phone,"",App.token,AppConstants.isCodeLogin,loginEntivity,this,getLoadProgressBar());
		}else {
			// On a failed login the progress bar is hidden, the message shown and the box cleared.
			setProgressBarVisibility(View.GONE);
			logMessage(result.getMsg());
			verifyEditText.clearContent();//清空输入框
		}
	}

	private void handleLoginError(Throwable throwable) {
		setProgressBarVisibility(View.GONE);
		logError(throwable);
	}

	/**
	 * Treats expires_in as seconds and adds now in milliseconds: "7200" at now = 1,000,000 gives
	 * 7,200,000 + 1,000,000 = 8,200,000. A non-numeric string throws NumberFormatException.
	 */
	private Long computeExpireTime(String time){
		Long longTime = Long.parseLong(time);
		// Equal to new Date().getTime(); the round trip through String gives the same long.
		Long curentTime = Long.parseLong(String.valueOf(new Date().getTime()));
		return longTime * 1000 + curentTime;
	}
	//获取短信验证码
	private void sendVideoCode(String phone) {
		setProgressBarVisibility(View.VISIBLE);
		// Same flow as sendVoiceCode, but it calls getValidateNum and ends in
		// showVideoCodeCountdown.
		countryRepository
				.getCountryList()
				.subscribe(new BaseObserver() {
					@Override
					protected void onApiError(ApiException apiThrowable) {
						handleVideoCodeError(apiThrowable);
					}

					@Override
					public void onNext(Object songTypes) {
						List<CountryEntivity> songTypeEntities = (List<CountryEntivity>) songTypes;
						List<CountryEntivity> songtypes = new ArrayList<>();
						songtypes.addAll(songTypeEntities);

						//获取本地登录缓存
						UserEntivity entivity = ChatHelper.getCurrentUser();
						if (entivity != null) {
							// As in sendVoiceCode, modifyPass "2" takes the area code from the
							// current user.
							if ("2".equals(modifyPass)) {
								areaCode = entivity.getMobilePrefix();
							}
							for (int i = 0; i < songtypes.size(); i++) {
								if (areaCode.equals(songtypes.get(i).getAreaCode())) {
									country = songtypes.get(i).getCountry();
									break;
								}
							}
							helper.addDisposable(appCache.getValidateNum(country, phone)
									.subscribeOn(io.reactivex.schedulers.Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(this::onCodeResult, this::onCodeError));
						} else {
							helper.addDisposable(appCache.getValidateNum(AppConstants.countryEnglish, phone)
									.subscribeOn(io.reactivex.schedulers.Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(this::onDefaultCodeResult, this::onDefaultCodeError));
						}
					}

					private void onCodeResult(CommonData result) throws Exception {
						showVideoCodeCountdown(result);
					}

					private void onCodeError(Throwable throwable) throws Exception {
						handleVideoCodeError(throwable);
					}

					private void onDefaultCodeResult(CommonData result) throws Exception {
						showVideoCodeCountdown(result);
					}

					private void onDefaultCodeError(Throwable throwable) throws Exception {
						handleVideoCodeError(throwable);
					}

				});
	}
	/**
	 * On code 1 it locks both buttons and sets the labels so that resend repeats this type and the
	 * switch button offers the voice code. It then posts the first tick one second later. Any
	 * other code only shows the message, with no countdown. The keyboard is hidden either way.
	 */
	private void showVideoCodeCountdown(CommonData result){
		setProgressBarVisibility(View.GONE);
		if (result.getCode() == 1){
			tvTime.setText(time + "S");
			tvGetCode.setEnabled(false);
			btnSendVideoCode.setEnabled(false);
			btnSendVideoCode.setAlpha(0.5f);
			tvGetCode.setText(getString(R.string.str_retrieve_authentication_code));
			tvGetCode.setTextColor(getResources().getColor(R.color.theme_gry1));
			btnSendVideoCode.setText(getString(R.string.str_verify_video_code));
			Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_phone);
			btnSendVideoCode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			handler.sendEmptyMessageDelayed(1001, 1000);
		}else {
			logMessage(result.getMsg());
		}
		//隐藏键盘
		KeyboardUtils.hideKeyboard(context, verifyEditText);
	}
	/**
	 * Mirror of showVideoCodeCountdown with the voice labels and icon, so resend repeats the voice
	 * code and the switch offers the other type.
	 */
	private void showVoiceCodeCountdown(CommonData result){
		setProgressBarVisibility(View.GONE);
		if (result.getCode() == 1){
			tvTime.setText(time + "S");
			tvGetCode.setEnabled(false);
			btnSendVideoCode.setEnabled(false);
			btnSendVideoCode.setAlpha(0.5f);
			tvGetCode.setText(getString(R.string.str_retrieve_voice_code));
			tvGetCode.setTextColor(getResources().getColor(R.color.theme_gry1));
			btnSendVideoCode.setText(getString(R.string.str_message_verify_code));
			Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_vocie_code);
			btnSendVideoCode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			handler.sendEmptyMessageDelayed(1001, 1000);
		}else {
			logMessage(result.getMsg());
		}
		//隐藏键盘
		KeyboardUtils.hideKeyboard(context, verifyEditText);
	}

	private void handleVideoCodeError(Throwable throwable) {
		setProgressBarVisibility(View.GONE);
		logError(throwable);
	}

	private void handleVoiceCodeError(Throwable throwable) {
		setProgressBarVisibility(View.GONE);
		logError(throwable);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what 1001 is handled; each tick that leaves time above 0 reposts itself one second
		// later.
		if (msg.what == 1001) {
			time--;
			if (time > 0) {
				btnSendVideoCode.setEnabled(false);
				btnSendVideoCode.setAlpha(0.5f);
				tvTime.setText(time + "S");
				handler.sendEmptyMessageDelayed(1001, 1000);
			} else {
				btnSendVideoCode.setEnabled(true);
				btnSendVideoCode.setAlpha(1.0f);
				tvTime.setText("");
				tvGetCode.setTextColor(getResources().getColor(R.color.theme_blue2));
				// Restores tvGetCode's label from the switch button's label, the same mapping the
				// show methods use, so resend keeps the last type.
				if (btnSendVideoCode.getText().toString().trim().equals(getString(R.string.str_verify_video_code))) {
					tvGetCode.setText(getString(R.string.str_retrieve_authentication_code));
				} else {
					tvGetCode.setText(getString(R.string.str_retrieve_voice_code));
				}
				tvGetCode.setEnabled(true);
				time = 60;
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Pending ticks are removed so none runs against views after the activity is destroyed.
		handler.removeMessages(1001);
		super.onDestroy();
	}
}
