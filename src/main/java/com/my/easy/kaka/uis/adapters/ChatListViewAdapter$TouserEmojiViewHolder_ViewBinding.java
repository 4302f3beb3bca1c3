/*
 * Binds an outgoing emoji message row. The constructor pulls seven views out of source by id,
 * including the read marker, the send-failure icon, the message text and an extra image, and
 * stores them in the holder. unbind undoes each assignment and releases target, after which the
 * binding cannot be unbound again.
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

public class ChatListViewAdapter$TouserEmojiViewHolder_ViewBinding<T extends ChatListViewAdapter.TouserEmojiViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$TouserEmojiViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Outgoing rows use mychat_time and tb_my_user_icon where incoming rows use chat_time and
      // tb_other_user_icon.
      target.mychatTime = Utils.findRequiredViewAsType(source, R.id.mychat_time, "field 'mychatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_my_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
      target.mysendFailImg = Utils.findRequiredViewAsType(source, R.id.mysend_fail_img, "field 'mysendFailImg'", ImageView.class);
      target.mycontent = Utils.findRequiredViewAsType(source, R.id.mycontent, "field 'mycontent'", TextView.class);
      // The field robot is filled from the id iv_root; the names differ, so a search by one name
      // will not find the other.
      target.robot = Utils.findRequiredViewAsType(source, R.id.iv_root, "field 'robot'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mychatTime = null;
         target.headicon = null;
         target.name = null;
         target.tvRead = null;
         target.mysendFailImg = null;
         target.mycontent = null;
         target.robot = null;
         this.target = null;
      }
   }
}
