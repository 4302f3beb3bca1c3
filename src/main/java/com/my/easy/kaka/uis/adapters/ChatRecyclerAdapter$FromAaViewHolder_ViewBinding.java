/*
 * Attaches the views of one chat row to the fields of a FromAaViewHolder, and later detaches them.
 * The constructor looks up each view under the source view by resource id and stores it in the
 * holder. unbind sets those same eight fields to null and drops the holder. Construction happens
 * once, and unbind may then run only once.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class ChatRecyclerAdapter$FromAaViewHolder_ViewBinding<T extends ChatRecyclerAdapter.FromAaViewHolder> implements Unbinder {
    /**
     * Holds the holder whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public ChatRecyclerAdapter$FromAaViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup needs the id to exist under source and the view to be an instance of the
        // given class. If either check fails, ButterKnife throws IllegalStateException naming the
        // quoted field, so a layout without any of these eight ids fails at bind time.
        target.chat_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chat_time, "field \'chat_time\'", TextView.class);
        target.headicon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field \'headicon\'", ImageView.class);
        target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
        target.imageHb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_hb, "field \'imageHb\'", ImageView.class);
        target.beizhu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_beizhu, "field \'beizhu\'", TextView.class);
        target.txt_money = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_money, "field \'txt_money\'", TextView.class);
        target.buttom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buttom, "field \'buttom\'", TextView.class);
        target.relative_transfer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relative_transfer, "field \'relative_transfer\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chat_time = null;
        target.headicon = null;
        target.name = null;
        target.imageHb = null;
        target.beizhu = null;
        target.txt_money = null;
        target.buttom = null;
        target.relative_transfer = null;

        // The holder's view fields were nulled above, so after this line neither object refers to
        // the row's views.
        this.target = null;
    }
}
