/*
 * Binds the activity's view fields by id and routes clicks on tvGetCode, btn_send_video_code and
 * pre_v_back to its onClick through debouncing listeners. unbind clears those fields and
 * listeners.
 */
package com.my.login.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.login.views.VerifyEditText;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class InputVerificationCodeActivity_ViewBinding<T extends InputVerificationCodeActivity>
		extends BaseActivity_ViewBinding<T> {
	/**
	 * The clickable views are kept so unbind can detach their listeners.
	 */
	private View tvGetCodeView;
	private View btnSendVideoCodeView;
	private View preVBackView;

	@UiThread
	public InputVerificationCodeActivity_ViewBinding(final T target, View source) {
		super(target, source);

		// The required-view lookups throw if the id is missing from the layout; the quoted text
		// names the field in that error.
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
		target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verifyEditText, "field 'verifyEditText'", VerifyEditText.class);
		// Found as a plain View first because it is both a field and a click target, then cast for
		// the field.
		View tvGetCodeSource = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
		target.tvGetCode = Utils.castView(tvGetCodeSource, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
		tvGetCodeView = tvGetCodeSource;
		// The DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
		tvGetCodeSource.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
		target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
		View btnSendVideoCodeSource = Utils.findRequiredView(source, R.id.btn_send_video_code, "field 'btnSendVideoCode' and method 'onClick'");
		target.btnSendVideoCode = Utils.castView(btnSendVideoCodeSource, R.id.btn_send_video_code, "field 'btnSendVideoCode'", TextView.class);
		btnSendVideoCodeView = btnSendVideoCodeSource;
		btnSendVideoCodeSource.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// pre_v_back has a click handler but no field in the activity.
		View preVBackSource = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onClick'");
		preVBackView = preVBackSource;
		preVBackSource.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is read into a local before super.unbind() runs, and its fields are cleared
		// afterwards.
		InputVerificationCodeActivity target = this.target;

		super.unbind();

		target.tvPhone = null;
		target.verifyEditText = null;
		target.tvGetCode = null;
		target.tvTime = null;
		target.tvErrorTips = null;
		target.btnSendVideoCode = null;

		// Each listener is detached and its reference dropped, so the views no longer call into
		// the activity.
		tvGetCodeView.setOnClickListener(null);
		tvGetCodeView = null;
		btnSendVideoCodeView.setOnClickListener(null);
		btnSendVideoCodeView = null;
		preVBackView.setOnClickListener(null);
		preVBackView = null;
	}
}
