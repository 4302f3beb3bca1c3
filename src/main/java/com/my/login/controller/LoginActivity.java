/*
 * Drives a login screen with two modes, SMS verification code or password, chosen by the shared
 * flag AppConstants.isCodeLogin. Text watchers and updateLoginMode enable the login button only
 * when that mode's fields are non-blank. A login click either hands the phone and area code to
 * InputVerificationCodeActivity, or, in password mode, fetches the country list, resolves a
 * country for the shown area code and posts the credentials through requestLogin. A successful
 * response stores token, user id and login details in app-wide statics and a preferences file,
 * then passes control to ChatHelper.performLogin.
 */
package com.my.login.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.entities.CountryEntivity;
import com.my.easy.kaka.entities.LoginEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.activities.RechargeWebViewActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.wallet.controller.base.BaseActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
	@BindView(R.id.llAccountPwdLogin)
	LinearLayout llAccountPwdLogin;
	@BindView(R.id.tvCountry)
	TextView tvCountry;
	@BindView(R.id.etPassword)
	EditText etPassword;
	@BindView(R.id.etPhoneNumber)
	EditText etPhoneNumber;
	@BindView(R.id.ivVisible1)
	ImageView ivVisible1;
	@BindView(R.id.tvForgetPwd)
	TextView tvForgetPwd;
	@BindView(R.id.tvLoginModel)
	TextView tvLoginModel;
	@BindView(R.id.tvErrorTips)
	TextView tvErrorTips;
	@BindView(R.id.login)
	Button login;
	@BindView(R.id.tvUserAgreement)
	TextView tvUserAgreement;
	@BindView(R.id.ll_view)
	LinearLayout ll_view;
	@BindView(R.id.tv_tip)
	TextView tv_tip;
	/**
	 * Request code that onActivityResult checks to recognise the country picker's result.
	 */
	private final int requestCountryCode = 1001;
	/**
	 * Last area code returned by the country picker, copied from AppConstants.mobileCode.
	 */
	private String mobileCode;
	/**
	 * Preferences file named judgmentFirstEntry that receives the token, its expiry, user id,
	 * language, area code and phone after a successful login.
	 */
	private SpUtils storage;
	private ApiRepository apiService;
	/**
	 * Country name found in the country list for the shown area code in password mode; left
	 * unchanged when no entry matches.
	 */
	private String country;
	/**
	 * password and savedPhone capture the password-mode inputs at click time, so the login
	 * response hands those same values to ChatHelper.performLogin.
	 */
	private String password;
	private String savedPhone;

	@Override
	public int getLayoutId() {
		return R.layout.activity_new_login;
	}

	@Override
	protected void initData() {
		apiService = ApiRepository.getInstance();
		storage = new SpUtils(context, "judgmentFirstEntry");

		// When App.callPeerName contains "en", the header row is stacked vertically and the tip
		// text size is set to 24 scaled pixels.
		if (App.callPeerName.contains("en")) {
			ll_view.setOrientation(LinearLayout.VERTICAL);
			tv_tip.setTextSize(24);
		}

		Intent intent = getIntent();
		// A caller can pass a "toast" extra to show a message on arrival; a missing or empty value
		// shows nothing.
		if (intent != null) {
			String toast = intent.getStringExtra("toast");
			if (toast != null && !TextUtils.isEmpty(toast)) {
				ToastUtils.show(toast);
			}
		}
		Log.e("url====>", "https://api.loginhost.example/wmsMobile/");
	}

	@Override
	protected void setupViews() {

		// One watcher serves both modes, because updateCodeLoginButton falls back to the password
		// rule when code mode is off.
		etPhoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateCodeLoginButton();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updatePasswordLoginButton();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Applies the current mode's layout, labels and button state first; the prefill below then
		// fires the phone watcher again with the restored number.
		updateLoginMode();

		UserEntivity user = ChatHelper.getCurrentUser();
		if (user != null && user.getMobile() != null) {
			etPhoneNumber.setText(user.getMobile());
		}
		// Runs even when nothing was prefilled; on an empty field it places the cursor at 0.
		moveCursorToEnd(etPhoneNumber);
		if (user != null && user.getMobilePrefix() != null) {
			tvCountry.setText(user.getMobilePrefix());
		}

		tvUserAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ChatHelper.isFastClick reports are ignored, so repeated taps do not
				// start duplicate agreement requests.
				if (ChatHelper.isFastClick())
					return;
				// The response is parsed as JSON and its "url" field is opened in
				// RechargeWebViewActivity with type "2"; API errors are dropped without feedback.
				apiService.readAgreement().subscribe(new BaseObserver<String>() {
					@Override
					protected void onApiError(ApiException e) {
					}

					@Override
					public void onNext(String s) {
						openRechargeWebView(s);
					}

					public void openRechargeWebView(String content) {
						Intent intent = new Intent(LoginActivity.this, RechargeWebViewActivity.class);
						intent.putExtra("payUrl", JSON.parseObject(content).getString("url"));
						intent.putExtra("type", "2");
						startActivity(intent);
					}


				});
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Single handler for the five views wired by the binding class; it dispatches on the clicked
	 * view's id.
	 */
	@OnClick({
			R.id.tvCountry,
			R.id.ivVisible1,
			R.id.tvForgetPwd,
			R.id.tvLoginModel,
			R.id.login
	})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvCountry:
				launchActivityForResult(CountrySelectActivity.class, requestCountryCode);
				break;
			case R.id.ivVisible1:
				togglePasswordVisibility(etPassword, ivVisible1);
				break;
			case R.id.tvForgetPwd: {
				// Sets the shared find-password flag, then opens ForgetPasswordActivity with the
				// current phone and area code in the bundle.
				AppConstants.isFindPassword = true;
				String mobileCode = etPhoneNumber.getText().toString().trim();
				Bundle bundle = new Bundle();
				bundle.putString("headCotent", getString(R.string.find_psd));
				bundle.putString("phone", mobileCode);
				bundle.putString("modifyPassword", "1");
				bundle.putString("areaNum", tvCountry.getText().toString());
				launchActivity(ForgetPasswordActivity.class, bundle);
			}
			break;
			case R.id.tvLoginModel:
				// Flips the shared mode flag; because it is static in AppConstants, the chosen
				// mode carries over to other screens and later instances while the process lives.
				if (AppConstants.isCodeLogin) {
					AppConstants.isCodeLogin = false;
				} else {
					AppConstants.isCodeLogin = true;
				}
				updateLoginMode();
				break;
			case R.id.login: {
				KeyboardUtils.hideKeyboard(context, etPassword);
				// "+00" counts as no area code chosen, so login stops here with a prompt.
				if (tvCountry.getText().toString().equals("+00")) {
					ToastUtils.show(getString(R.string.select_num));
					return;
				}
				if (AppConstants.isCodeLogin) {
					final String phone = etPhoneNumber.getText().toString().trim();
					// 判断NetStatus状态
					if (App.netStatus == 0) {        // 当前无网络
						tvErrorTips.setVisibility(View.VISIBLE);
						tvErrorTips.setText(getString(R.string.network_connection_unavailable));
						break;
					}

					// Code mode sends no request here; the phone, area code and English country
					// name go to InputVerificationCodeActivity under mode "login".
					Bundle bundle = new Bundle();
					bundle.putString("mode", "login");
					bundle.putString("phone", phone);
					bundle.putString("areaCode", tvCountry.getText().toString());
					bundle.putString("areaEnglish", AppConstants.countryEnglish);
					launchActivity(InputVerificationCodeActivity.class, bundle);
				} else {
					final String phone = etPhoneNumber.getText().toString().trim();
					// Saved into fields before the network check, so the success handler later
					// reuses exactly these values.
					password = etPassword.getText().toString().trim();
					savedPhone = phone;
					// 判断NetStatus状态
					if (App.netStatus == 0) {        // 当前无网络
						tvErrorTips.setVisibility(View.VISIBLE);
						tvErrorTips.setText(getString(R.string.network_connection_unavailable));
						break;
					}
					// Each password login fetches the country list to map the displayed area code
					// to a country name for the request.
					apiService.getCountryList().subscribe(new BaseObserver<List<CountryEntivity>>() {
						@Override
						protected void onApiError(ApiException e) {
							tvErrorTips.setVisibility(View.VISIBLE);
							tvErrorTips.setText(e.getDisplayMessage());
						}

						@Override
						public void onNext(List<CountryEntivity> countryEntivities) {
							handleCountryList(countryEntivities);
						}

						public void handleCountryList(List<CountryEntivity> list) {
							List<CountryEntivity> countryList = new ArrayList<>();
							countryList.addAll(list);

							// With a current user, the first entry whose area code equals
							// tvCountry's text supplies the country, e.g. text "+44" picks the
							// entry with area code "+44"; with no current user, the English name
							// from the country picker is sent instead.
							if (ChatHelper.getCurrentUser() != null) {
								for (int i = 0; i < countryList.size(); i++) {
									if (tvCountry.getText().toString().equals(countryList.get(i).getAreaCode())) {
										country = countryList.get(i).getCountry();
										break;
									}
								}
								requestLogin(country, phone, password);
							} else {
								requestLogin(AppConstants.countryEnglish, phone, password);
							}
						}
					});
				}
			}
			break;
		}
	}


	/**
	 * 切换密码可见或不可见
	 *
	 * @param editText 密码输入框
	 * @param imgView  点击的图标
	 */
	private void togglePasswordVisibility(EditText editText, ImageView imgView) {
		// Only a visible-password text input type switches to hidden. Any other value, including
		// the type set by the layout, switches to visible.
		if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == editText.getInputType()) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			imgView.setImageResource(R.mipmap.icon_biyan);//切换密码可见和不可见的图片
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			imgView.setImageResource(R.mipmap.icon_kayan);
		}

		editText.setSelection(editText.getText().toString().length()); //将光标设置在文本的后面
	}

	/**
	 * 更新验证码or密码登录
	 */
	private void updateLoginMode() {
		// Code mode hides the password block and makes the forget-password link INVISIBLE, which
		// keeps its layout space; the labels swap so tvLoginModel names the other mode.
		if (AppConstants.isCodeLogin) {
			llAccountPwdLogin.setVisibility(View.GONE);
			tvForgetPwd.setVisibility(View.INVISIBLE);
			tvLoginModel.setText(getString(R.string.pwd_login));
			login.setText(getString(R.string.get_short_msg_verification_code));
			tv_tip.setText(getString(R.string.authentication_code_logon));
			updateCodeLoginButton();
		} else {
			llAccountPwdLogin.setVisibility(View.VISIBLE);
			tvForgetPwd.setVisibility(View.VISIBLE);
			tvLoginModel.setText(getString(R.string.authentication_code_logon));
			login.setText(getString(R.string.login));
			tv_tip.setText(getString(R.string.pwd_login));
			updatePasswordLoginButton();
		}
	}

	/**
	 * Code mode needs only a phone that NumberUtils.isEmpty does not reject; otherwise the
	 * password rule decides. Either way the error tip is hidden, so typing clears a shown error.
	 */
	private void updateCodeLoginButton() {
		String mobilePhone = etPhoneNumber.getText().toString().trim();
		if (AppConstants.isCodeLogin) {
			if (!NumberUtils.isEmpty(mobilePhone)) {
				login.setEnabled(true);
				login.setAlpha(1.0f);
			} else {
				login.setAlpha(0.5f);
				login.setEnabled(false);
			}
		} else {
			updatePasswordLoginButton();
		}
		tvErrorTips.setVisibility(View.INVISIBLE);
	}

	/**
	 * Trimmed phone and password must both pass NumberUtils.isEmpty as non-empty; a disabled
	 * button is drawn at half opacity.
	 */
	private void updatePasswordLoginButton() {
		String mobilePhone = etPhoneNumber.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		if (!NumberUtils.isEmpty(mobilePhone) && !NumberUtils.isEmpty(password)) {
			login.setEnabled(true);
			login.setAlpha(1.0f);
		} else {
			login.setEnabled(false);
			login.setAlpha(0.5f);
		}
		tvErrorTips.setVisibility(View.INVISIBLE);
	}

	/**
	 * 把输入框光标移动到末尾
	 *
	 * @param editText 输入框控件
	 */
	private void moveCursorToEnd(EditText editText) {
		CharSequence text = editText.getText();
		// Only Spannable text can take a selection this way; any other text leaves the cursor
		// untouched.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}


	/**
	 * Shows progress, then posts mobile, device 1, versionType "0", country and pwd as a JSON
	 * body. The call runs on the IO scheduler, results return on the main thread, and the
	 * disposable is added to helper.
	 */
	private void requestLogin(final String country, final String phone, final String password) {
		setProgressBarVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<>();
		params.put("mobile", phone);
		params.put("device", Integer.parseInt("1"));
		params.put("versionType", "0");
		params.put("country", country);
		params.put("pwd", password);
		helper.addDisposable(appCache.loginByPassword(JsonRequests.toJsonRequestBody(params))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(data -> onLoginSuccess(data), e -> onLoginFailure(e)));
	}

	private void onLoginFailure(Throwable throwable) throws Exception {
		handleLoginError(throwable);
	}

	private void onLoginSuccess(CommonData<LoginEntivity> data) throws Exception {
		handleLoginResponse(data);
	}


	private void handleLoginResponse(CommonData<LoginEntivity> data) {
		// Code 1 means success and leaves the progress bar for performLogin; any other code hides
		// progress and shows the server's message.
		if (data.getCode() == 1) {

			LoginEntivity entivity = data.getData();
			App.token = entivity.getToken();
			App.userId = entivity.getUserId();
			SPUtils.getInstance("wahu").put("useridkey", entivity.getUserId());
			// Expiry is stored as an absolute epoch time in milliseconds, not as the server's
			// relative value.
			storage.put("TOKEN_OUT_TIME", computeExpireTime(entivity.getExpires_in()));
			storage.put("SELECT_LANGUAGE", App.callPeerName);
			storage.put("TOKEN_VALUE", entivity.getToken());
			storage.put("USERID_VALUE", entivity.getUserId());
			storage.put("CODE_VALUE", tvCountry.getText().toString());
			storage.put("PHONE_VALUE", etPhoneNumber.getText().toString().trim());
			// savedPhone and password come from the click that started this request, not from the
			// fields' current text.
			ChatHelper.performLogin(apiService, tvCountry.getText().toString(), AppConstants.countryEnglish, savedPhone, password, App.token,
					AppConstants.isCodeLogin, entivity, this, getLoadProgressBar());
		} else {
			setProgressBarVisibility(View.GONE);
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText(data.getMsg());
		}
	}

	/**
	 * Transport or parsing failures hide progress and are only logged; the user sees no tip.
	 */
	private void handleLoginError(Throwable e) {
		setProgressBarVisibility(View.GONE);
		logError(e);
	}


	/**
	 * expiresTime is a decimal count of seconds; the result is now in milliseconds plus that many
	 * seconds, e.g. "7200" at now = 1,000,000 gives 7,200,000 + 1,000,000 = 8,200,000. A
	 * non-numeric value throws NumberFormatException.
	 */
	private Long computeExpireTime(String expiresTime) {
		Long AddTime = Long.parseLong(expiresTime);
		Date curDate = new Date();
		//获取当前时间
		String strTime = String.valueOf(curDate.getTime());
		Long tokenTime = Long.parseLong(strTime);
		return (AddTime * 1000L + tokenTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("LoginActivity requestCode:" + requestCode + ",resultCode:" + resultCode);
		// Only an OK result for the country request is used: it updates the shared AppConstants
		// country fields, the stored area code and the displayed code, and hides any error tip.
		switch (resultCode) {
			case Activity.RESULT_OK:
				if (requestCode == requestCountryCode) {
					AppConstants.countryName = data.getStringExtra("country");
					AppConstants.mobileCode = data.getStringExtra("mobileCode");
					storage.put("CODE_VALUE", data.getStringExtra("mobileCode"));
					AppConstants.countryEnglish = data.getStringExtra("countryByEnglish");
					mobileCode = AppConstants.mobileCode;
					tvCountry.setText(mobileCode);
					tvErrorTips.setVisibility(View.INVISIBLE);
				}
				break;
			case Activity.RESULT_CANCELED:
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
