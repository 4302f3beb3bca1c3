/*
 * Binds the nine views that CountrySelectActivity annotates with @BindView by looking each one up
 * by id in the given root view, and clears them again on unbind. An id missing from the layout
 * makes Utils throw during construction, so the layout must contain them all.
 */
package com.my.login.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SlideView;

public class CountrySelectActivity_ViewBinding<T extends CountrySelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CountrySelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // activity_country_select is a plain View, so it is fetched without a type check; the others
    // are cast to their field types.
    target.activity_country_select = Utils.findRequiredView(source, R.id.activity_country_select, "field 'activity_country_select'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'recyclerView'", RecyclerView.class);
    target.mCountrySearch = Utils.findRequiredViewAsType(source, R.id.CountrySearch, "field 'mCountrySearch'", EditText.class);
    target.slideview = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'slideview'", SlideView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", LinearLayout.class);
    target.llCoverUp = Utils.findRequiredViewAsType(source, R.id.llCoverUp, "field 'llCoverUp'", LinearLayout.class);
    target.tv_mycountry = Utils.findRequiredViewAsType(source, R.id.tv_mycountry, "field 'tv_mycountry'", TextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views after teardown.
    target.activity_country_select = null;
    target.recyclerView = null;
    target.mCountrySearch = null;
    target.slideview = null;
    target.llSearch = null;
    target.etSearch = null;
    target.llCoverUp = null;
    target.tv_mycountry = null;
    target.mOk = null;

    this.target = null;
  }
}
