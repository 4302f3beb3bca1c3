/*
 * Binds a prompt row, which has no avatar or name header. The constructor stores an icon, a
 * red-name text, a time text and the tvName and tvType text views from source in the holder, and
 * unbind clears those five before dropping target.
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

public class ChatListViewAdapter$PromtViewHolder_ViewBinding<T extends ChatListViewAdapter.PromtViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$PromtViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.imageHb = Utils.findRequiredViewAsType(source, R.id.image_hb, "field 'imageHb'", ImageView.class);
      target.txtRedName = Utils.findRequiredViewAsType(source, R.id.txt_red_name, "field 'txtRedName'", TextView.class);
      // This row reads its time from chat_time_jy rather than the chat_time id used by the
      // incoming message rows.
      target.chatTimeJy = Utils.findRequiredViewAsType(source, R.id.chat_time_jy, "field 'chatTimeJy'", TextView.class);
      // tvName and tvType use camel-case ids, so the layout must declare them exactly under those
      // names.
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
      target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.imageHb = null;
         target.txtRedName = null;
         target.chatTimeJy = null;
         target.tvName = null;
         target.tvType = null;
         this.target = null;
      }
   }
}
