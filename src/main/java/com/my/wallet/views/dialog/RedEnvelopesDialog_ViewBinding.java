/*
 * Binds RedEnvelopesDialog's view fields for ButterKnife. The constructor looks up each id inside
 * source and assigns the matching field of target, and unbind sets all of them back to null. A
 * binding can be unbound once; a second unbind throws.
 */
package com.my.wallet.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class RedEnvelopesDialog_ViewBinding<T extends RedEnvelopesDialog> implements Unbinder {
    protected T target;

    @UiThread
    public RedEnvelopesDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMsgCotent = Utils.findRequiredViewAsType(source, R.id.tvMsgCotent, "field 'tvMsgCotent'", TextView.class);
        target.ivDemolition = Utils.findRequiredViewAsType(source, R.id.ivDemolition, "field 'ivDemolition'", ImageView.class);
        target.tvSeeDetails = Utils.findRequiredViewAsType(source, R.id.tvSeeDetails, "field 'tvSeeDetails'", TextView.class);
        target.ivDestruction = Utils.findRequiredViewAsType(source, R.id.ivDestruction, "field 'ivDestruction'", ImageView.class);
        // These two fields are plain View, so only presence is checked, not the type.
        target.rlContent = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.progressBarView = Utils.findRequiredView(source, R.id.progressBar_view, "field 'progressBarView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared below, which is what makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPortrait = null;
        target.tvName = null;
        target.tvMsgCotent = null;
        target.ivDemolition = null;
        target.tvSeeDetails = null;
        target.ivDestruction = null;
        target.rlContent = null;
        target.progressBarView = null;

        this.target = null;
    }
}
