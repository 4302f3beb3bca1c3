/*
 * Binds the main screen's views to a MainActivity and forwards taps on six views to its onClick.
 * Five of those views are assigned to target fields and also kept privately. shangc_layout is kept
 * privately only and is assigned to no target field. The constructor fails on the first id that is
 * missing from the layout or has the wrong type. unbind nulls the twenty-two target fields,
 * detaches all six listeners, then clears the target so that a second call throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.MylimitViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * Private references to the six clickable views, which unbind needs to remove the listeners
   * after the target fields are gone.
   */
  private View viewMessageLayout;

  private View viewFriendLayout;

  private View viewFindLayout;

  private View viewSetLayout;

  private View viewPlusAdd;

  private View viewShangcLayout;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing message_layout id produces
    // an exception that points at both uses.
    view = Utils.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onClick'");
    target.messageLayout = Utils.castView(view, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    viewMessageLayout = view;
    // All six listeners call the same onClick, and the activity receives the tapped view to tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_layout, "field 'friendLayout' and method 'onClick'");
    target.friendLayout = Utils.castView(view, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    viewFriendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", TextView.class);
    target.message_num = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'message_num'", TextView.class);
    target.friend_num = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'friend_num'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    // Cast to MylimitViewPager, so the layout's view with this id must be that class or a
    // subclass.
    target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", MylimitViewPager.class);
    target.rich_scan = Utils.findRequiredViewAsType(source, R.id.rich_scan, "field 'rich_scan'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Field mejiazai is filled from id mes_jiazai, and the two spellings differ, so each must
    // match its own side.
    target.mejiazai = Utils.findRequiredViewAsType(source, R.id.mes_jiazai, "field 'mejiazai'", ImageView.class);
    target.netState = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'netState'", RelativeLayout.class);
    target.close_img = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'close_img'", ImageView.class);
    target.find_num = Utils.findRequiredViewAsType(source, R.id.find_num, "field 'find_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_layout, "field 'find_layout' and method 'onClick'");
    target.find_layout = Utils.castView(view, R.id.find_layout, "field 'find_layout'", RelativeLayout.class);
    viewFindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_layout, "field 'set_layout' and method 'onClick'");
    target.set_layout = Utils.castView(view, R.id.set_layout, "field 'set_layout'", RelativeLayout.class);
    viewSetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bar_rel = Utils.findRequiredViewAsType(source, R.id.bar_rel, "field 'bar_rel'", RelativeLayout.class);
    target.findnews = Utils.findRequiredViewAsType(source, R.id.find_news, "field 'findnews'", TextView.class);
    target.imgshangcheng = Utils.findRequiredViewAsType(source, R.id.img_shangcheng, "field 'imgshangcheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plus_add, "field 'plus_add' and method 'onClick'");
    target.plus_add = Utils.castView(view, R.id.plus_add, "field 'plus_add'", ImageView.class);
    viewPlusAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here, and the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.shangc_layout, "method 'onClick'");
    viewShangcLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, which would otherwise fail on the already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageLayout = null;
    target.friendLayout = null;
    target.message = null;
    target.friend = null;
    target.group = null;
    target.set = null;
    target.message_num = null;
    target.friend_num = null;
    target.mainLayout = null;
    target.idViewpager = null;
    target.rich_scan = null;
    target.title = null;
    target.mejiazai = null;
    target.netState = null;
    target.close_img = null;
    target.find_num = null;
    target.find_layout = null;
    target.set_layout = null;
    target.bar_rel = null;
    target.findnews = null;
    target.imgshangcheng = null;
    target.plus_add = null;

    // Listeners are detached through the private copies, since the matching target fields were
    // nulled just above and shangc_layout never had one.
    viewMessageLayout.setOnClickListener(null);
    viewMessageLayout = null;
    viewFriendLayout.setOnClickListener(null);
    viewFriendLayout = null;
    viewFindLayout.setOnClickListener(null);
    viewFindLayout = null;
    viewSetLayout.setOnClickListener(null);
    viewSetLayout = null;
    viewPlusAdd.setOnClickListener(null);
    viewPlusAdd = null;
    viewShangcLayout.setOnClickListener(null);
    viewShangcLayout = null;

    // Cleared only after every field and listener, so the whole unbind runs against a non-null
    // target.
    this.target = null;
  }
}
