/*
 * Binds the five header views of WalletPayOKActivity from the inflated layout into its fields. It
 * throws with the quoted field description if an id is missing or a typed view has another class.
 * No click listeners are set here, because the activity wires its back view itself, so unbind only
 * has to null the fields.
 */
package com.my.wallet.controller.redenvelope;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class WalletPayOKActivity_ViewBinding<T extends WalletPayOKActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public WalletPayOKActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the fields can still be cleared after super.unbind() runs.
        T target = this.target;
        super.unbind();

        // 将所有位于target中的绑定设置为null
        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;
    }
}
