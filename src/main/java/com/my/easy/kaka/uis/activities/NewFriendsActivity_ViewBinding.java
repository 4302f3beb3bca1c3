/*
 * Binds NewFriendsActivity's views from an inflated layout and sends clicks on the back, right and
 * search views to onClick through debouncing listeners. Each clickable view is kept in its own
 * field so unbind can remove its listener. unbind then nulls every bound field and clears target,
 * after which a second call throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class NewFriendsActivity_ViewBinding<T extends NewFriendsActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View rightView;
    private View searchView;

    @UiThread
    public NewFriendsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView fails with the quoted description if the id is missing; castView then
        // checks that the view is a LinearLayout.
        View view1 = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
        target.preVBack = Utils.castView(view1, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title, list, root layout and progress bar are bound without listeners. The progress
        // bar is the one NewFriendsActivity toggles during accept requests.
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        view1 = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view1, R.id.right, "field 'right'", ImageView.class);
        rightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.newFriendsList = Utils.findRequiredViewAsType(source, R.id.new_friends_list, "field 'newFriendsList'", RecyclerView.class);
        target.activityNewFriends = Utils.findRequiredViewAsType(source, R.id.activity_new_friends, "field 'activityNewFriends'", LinearLayout.class);
        view1 = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view1, R.id.search, "field 'search'", LinearLayout.class);
        searchView = view1;
        // search shares onClick with back and right, and onClick tells them apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progressBarView = Utils.findRequiredViewAsType(source, R.id.progressBar_view, "field 'progressBarView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that have already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.preVBack = null;
        target.preTvTitle = null;
        target.right = null;
        target.newFriendsList = null;
        target.activityNewFriends = null;
        target.search = null;
        target.progressBarView = null;

        // Listeners are removed through the kept views rather than through the target, whose
        // fields are already null here.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
