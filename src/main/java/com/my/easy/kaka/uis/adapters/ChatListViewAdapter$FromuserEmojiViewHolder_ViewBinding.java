/*
 * Binds an incoming emoji message row: the constructor finds five child views of the row by id and
 * assigns them to the holder's fields, and unbind sets those fields back to null and drops the
 * holder. A binding allows one unbind; after that target is null and any further call throws.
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
import com.my.easy.kaka.uis.widgets.GifTextView;

public class ChatListViewAdapter$FromuserEmojiViewHolder_ViewBinding<T extends ChatListViewAdapter.FromuserEmojiViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$FromuserEmojiViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // findRequiredViewAsType throws IllegalStateException, quoting the field text passed here,
      // when source has no view with the id or the view found is not of the requested class.
      target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
      target.contentFy = Utils.findRequiredViewAsType(source, R.id.content_fy, "field 'contentFy'", GifTextView.class);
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
         target.content = null;
         target.contentFy = null;
         this.target = null;
      }
   }
}
