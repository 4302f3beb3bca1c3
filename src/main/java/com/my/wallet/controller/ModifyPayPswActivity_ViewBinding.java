/*
 * ButterKnife binding for ModifyPayPswActivity. The constructor looks up the header views, the OK
 * text, the tip texts and the PwdEditTex by id and assigns them to the activity's fields, and
 * unbind sets them all back to null. No listeners are attached here; the activity's setupViews
 * wires the back area and the password field itself. findRequiredViewAsType throws if an id is
 * missing or the view has another type, so the layout must contain all nine ids.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;
import com.my.wallet.views.PwdEditTex;

public class ModifyPayPswActivity_ViewBinding<T extends ModifyPayPswActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ModifyPayPswActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'tvOk'", TextView.class);
        target.tvPaymentTips=Utils.findRequiredViewAsType(source, R.id.tvPaymentTips, "field 'tvPaymentTips'", TextView.class);
        // The password field must be the custom PwdEditTex, since setupViews registers its
        // input-finished listener.
        target.et_pay_password=Utils.findRequiredViewAsType(source, R.id.et_pay_password, "field 'et_pay_password'", PwdEditTex.class);
        target.tvTipsWord=Utils.findRequiredViewAsType(source, R.id.tvTipsWord, "field 'tvTipsWord'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the base unbind, so the nulling below targets the same
        // activity.
        T target = this.target;
        super.unbind();
        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;
        target.tvOk = null;
        target.tvPaymentTips=null;
        target.et_pay_password=null;
        target.tvTipsWord=null;


    }
}
