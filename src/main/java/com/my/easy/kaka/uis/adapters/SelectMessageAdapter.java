/*
 * Shows conversations to pick from, reusing the friend row layout. A fromType of 1 shows the
 * nickname with no icon, and 2 shows the group name after a group-chat icon. The selection icon
 * and the letter header are always hidden.
 */
package com.my.easy.kaka.uis.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.MessageEntivity;
import com.yuyh.library.utils.ImageLoaderUtils;

public class SelectMessageAdapter extends BaseQuickAdapter<MessageEntivity, BaseViewHolder> {
  public SelectMessageAdapter() {
    super(R.layout.item_friends_select);
  }

  @Override
  protected void convert(BaseViewHolder helper, MessageEntivity item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder holder, MessageEntivity item) {
    ImageLoaderUtils.loadPortrait(mContext,item.getImgUrl(), (ImageView)holder.getView(R.id.iv_heard));
    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
    if (item.getFromType()==1){
      // Clears the compound drawables, because a recycled holder may still carry the group icon
      // from a fromType 2 row.
      tv_name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
      holder.setText(R.id.tv_name, item.getNick());
    }
    else if (item.getFromType()==2){
      // Reads the icon and the dp_10 gap between icon and name through the App instance's
      // application context.
      tv_name.setCompoundDrawablesWithIntrinsicBounds(App.getInstance().getApplicationContext().getResources().getDrawable(R.mipmap.icon_group_chat),null,null,null);
      tv_name.setCompoundDrawablePadding(App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
      tv_name.setText(item.getGroupname());
    }

    // In BaseViewHolder, setGone with false hides the view, which removes both the check icon and
    // the header.
    holder.setGone(R.id.invitation_state_image, false);
    holder.setGone(R.id.text_pinyin, false);


  }
}
