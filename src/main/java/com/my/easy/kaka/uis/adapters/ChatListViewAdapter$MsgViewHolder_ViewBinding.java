/*
 * Binds a plain incoming text message row, placing its time, avatar, name and message text views
 * in the holder and removing them again on unbind.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ChatListViewAdapter$MsgViewHolder_ViewBinding<T extends ChatListViewAdapter.MsgViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$MsgViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      // The view with id content goes into bqmmMessageText, not into a field called content, and
      // the quoted description names that field in any lookup error.
      target.bqmmMessageText = Utils.findRequiredViewAsType(source, R.id.content, "field 'bqmmMessageText'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // Reached when unbind runs twice on the same binding.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.chatTime = null;
         target.headicon = null;
         target.name = null;
         target.bqmmMessageText = null;
         this.target = null;
      }
   }
}
