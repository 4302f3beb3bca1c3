/*
 * Binds an incoming transfer message row to its holder. The constructor finds eight child views of
 * source by id, including the icon, note, amount and button text views and the transfer container,
 * and writes each into the holder. unbind nulls the same eight fields and then the stored target.
 * Assignments and clears are listed in the same order, so a view added to one list belongs in the
 * other too.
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

public class ChatListViewAdapter$FromuserTranferViewHolder_ViewBinding<T extends ChatListViewAdapter.FromuserTranferViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$FromuserTranferViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.imageHb = Utils.findRequiredViewAsType(source, R.id.image_hb, "field 'imageHb'", ImageView.class);
      target.txtBeizhu = Utils.findRequiredViewAsType(source, R.id.txt_beizhu, "field 'txtBeizhu'", TextView.class);
      target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
      target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", TextView.class);
      // relativeTransfer must be a RelativeLayout in the row layout; any other container class
      // makes this lookup throw IllegalStateException.
      target.relativeTransfer = Utils.findRequiredViewAsType(source, R.id.relative_transfer, "field 'relativeTransfer'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.chatTime = null;
         target.headicon = null;
         target.name = null;
         target.imageHb = null;
         target.txtBeizhu = null;
         target.txtMoney = null;
         target.buttom = null;
         target.relativeTransfer = null;
         // After this, a further unbind call takes the exception branch above.
         this.target = null;
      }
   }
}
