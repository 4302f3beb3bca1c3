/*
 * Connects a call row's holder to its row view: the constructor looks up the withdraw text view by
 * id and stores it in the holder, and unbind clears it so the holder no longer refers to the row.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ChatListViewAdapter$CallViewHolder_ViewBinding<T extends ChatListViewAdapter.CallViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$CallViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         // A second unbind lands here because the first one set target to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tvWithdraw = null;
         this.target = null;
      }
   }
}
