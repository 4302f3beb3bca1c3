/*
 * Binds an incoming read-and-delete message row: four views are found by id and put in the holder,
 * and unbind sets them to null; a second unbind throws.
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
import com.my.easy.kaka.uis.widgets.BubbleImageView;

public class ChatListViewAdapter$FromuserReadandDelViewHolder_ViewBinding<T extends ChatListViewAdapter.FromuserReadandDelViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$FromuserReadandDelViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      // imageMessage is looked up as BubbleImageView here, while the location rows ask for a plain
      // ImageView under the same id, so each layout must supply the matching class.
      target.imageMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'imageMessage'", BubbleImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // The local copy lets the null check and the clearing below work on one reference.
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.chatTime = null;
         target.headicon = null;
         target.name = null;
         target.imageMessage = null;
         this.target = null;
      }
   }
}
