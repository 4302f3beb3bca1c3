/*
 * Fills a delete-row holder with two text views found by id in the given row and empties them
 * again on unbind. The constructor must run first, and unbind can succeed only once per binding.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ChatListViewAdapter$DeleteViewHolder_ViewBinding<T extends ChatListViewAdapter.DeleteViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$DeleteViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
      // Both lookups search the same source view, so the row layout must contain tv_withdraw and
      // tv_add or construction fails.
      target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tvWithdraw = null;
         target.tvAdd = null;
         this.target = null;
      }
   }
}
