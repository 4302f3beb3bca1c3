/*
 * Searches groups by name for the current user and lists the matches, and a tap on a match opens
 * GroupDetailsActivity with that group. initView builds the RecyclerView with its adapter and
 * divider and installs an Enter-key listener on the search field; it relies on the @BindView
 * fields already being populated. Pressing Enter with non-blank text calls searchGroups. That
 * method shows a loading indicator, queries ApiRepository and, on success or on API error,
 * replaces groups and pushes it to the adapter. groups is shared between that callback and
 * onItemClick, so a clicked position indexes the list last handed to the adapter.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.SearchGroupEntity;
import com.my.easy.kaka.uis.adapters.GroupAdpter;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.List;

public class SeachGroupActivity extends BaseSwipeBackActivity implements GroupAdpter.OnItemClickListener {


    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.friends_list)
    RecyclerView friendsList;
    @BindView(R.id.txt_clean)
    TextView txt_clean;
    @BindView(R.id.activity_seach_friends)
    LinearLayout activitySeachFriends;
    private GroupAdpter adapter;
    ApiRepository presenter;
    /**
     * Replaced as a whole by each search response, never edited in place. onItemClick reads it by
     * adapter position.
     */
    List<ImGroupEntivity> groups;

    @Override
    protected String getTitleText() {
        return getString(R.string.add_group);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seach_friends;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = ApiRepository.getInstance();


        adapter = new GroupAdpter(this);
        friendsList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        friendsList.addItemDecoration(new DividerItemDecorationUtils(this, 0, 1, getResources().getColor(R.color.black_divider)));
        friendsList.setAdapter(adapter);
        // Starts empty so the list exists before the first search returns.
        groups = new ArrayList<>();
        searchEdit.setHint(R.string.input_group_name);
        searchEdit.setOnKeyListener(keyListener);
    }

    /**
     * As a field initializer this runs during construction, before initView, so the listener is
     * non-null when it is installed on the search field.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the Enter key-down searches, so one press sends one query. Enter-down is
            // consumed even for blank text, while every other key and the key-up return false and
            // go through to the EditText as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String searchText = searchEdit.getText().toString().trim();
                // After trim(), input made only of spaces counts as empty and sends no query.
                if (searchText != null && !"".equals(searchText.toString())) {

                    searchGroups(searchText.toString());
                }
                return true;
            }
            return false;
        }
    };

    /**
     * txt_clean simply closes the screen here.
     */
    @OnClick(R.id.txt_clean)
    public void onClick() {
        finish();
    }

    private void searchGroups(String group) {

        // Both callbacks below call dismissLoading(), so the indicator is removed on success and
        // on API error alike.
        showLoading("");
        App.getInstance();
        // Passes the current user's id and the trimmed search text; onNext gets the response as
        // Object and casts it to SearchGroupEntity.
        presenter.queryGroup(App.getCurrentUserId(), group).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onGroupsLoaded((SearchGroupEntity) o);
            }

            public void onGroupsLoaded(SearchGroupEntity entity) {
                dismissLoading();
                // The list from the response becomes the list that onItemClick indexes, keeping
                // clicks in step with what is displayed.
                groups = entity.getInfo();
                adapter.setData(groups);
            }

            @Override
            protected void onApiError(ApiException ex) {
                dismissLoading();

                Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                // On error the results are reset to an empty list, so earlier matches disappear
                // from the screen. A position from the old data then cannot reach onItemClick.
                groups = new ArrayList<>();
                adapter.setData(groups);
                Toast.makeText(SeachGroupActivity.this, ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the whole group as a Serializable under "groupSeri" and its id as a long under
        // "groupid".
        bundle.putSerializable("groupSeri", groups.get(position));
        bundle.putLong("groupid", groups.get(position).getId());
        openPageWithBundle(GroupDetailsActivity.class, bundle);
    }
}
