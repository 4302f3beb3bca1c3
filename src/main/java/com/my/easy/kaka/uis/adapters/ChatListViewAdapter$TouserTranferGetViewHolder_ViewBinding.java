/*
 * Binds an outgoing transfer message row. The constructor finds nine views in source by id and
 * stores them in the holder: the time, avatar, name and send-failure icon shared with other
 * outgoing rows, plus the icon, note, amount, button and container of the transfer card. unbind
 * clears the same nine and then target. Unlike the outgoing emoji, location and read-and-delete
 * rows, this one binds no tv_read view.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ChatListViewAdapter$TouserTranferGetViewHolder_ViewBinding<T extends ChatListViewAdapter.TouserTranferGetViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$TouserTranferGetViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.mychatTime = Utils.findRequiredViewAsType(source, R.id.mychat_time, "field 'mychatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_my_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.mysendFailImg = Utils.findRequiredViewAsType(source, R.id.mysend_fail_img, "field 'mysendFailImg'", ImageView.class);
      target.imageHb = Utils.findRequiredViewAsType(source, R.id.image_hb, "field 'imageHb'", ImageView.class);
      target.txtBeizhu = Utils.findRequiredViewAsType(source, R.id.txt_beizhu, "field 'txtBeizhu'", TextView.class);
      target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
      target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", TextView.class);
      // The transfer container must be a RelativeLayout, the same class the incoming transfer row
      // asks for under relative_transfer.
      target.relativeTransfer = Utils.findRequiredViewAsType(source, R.id.relative_transfer, "field 'relativeTransfer'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binding, so the call is rejected with an
      // exception instead of clearing the fields again.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mychatTime = null;
         target.headicon = null;
         target.name = null;
         target.mysendFailImg = null;
         target.imageHb = null;
         target.txtBeizhu = null;
         target.txtMoney = null;
         target.buttom = null;
         target.relativeTransfer = null;
         this.target = null;
      }
   }
}
