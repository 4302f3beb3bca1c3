/*
 * Fills the screen from the intent extras, then, for the owner only, lets the text be edited and
 * posted. initView decides owner or member once from accType and sets up the editor and the save
 * button from that; save later reads the editor's current text. On success the activity returns
 * the announcement and time that the server sends back, not the typed text, and finishes; on an
 * API error it shows a toast and stays open.
 */
package com.my.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.my.chat.bean.GroupAnnouncementBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The group announcement, opened from the group settings (request 1002). Extras: accType ("1" the
 * owner, who may edit it; "2" a member), headUrl and groupMaster (the owner), groupid,
 * groupAnnouncement and announcementTime. Saving posts it to chatPC/groupAnnouncement and returns it
 * under "groupAnnouncement".
 */
public class GroupAnnounceActivity extends BaseSwipeBackActivity {
    private EditText announcementText;

    @Override
    protected String getTitleText() {
        return getString(R.string.group_announcement);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_announce;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Any accType other than exactly "1", including a missing extra, is treated as a member.
        boolean isOwner = "1".equals(intent.getStringExtra("accType"));
        ImageLoaderUtils.loadPortrait(this, intent.getStringExtra("headUrl"), (ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.tv_head_name)).setText(intent.getStringExtra("groupMaster"));
        ((TextView) findViewById(R.id.tv_time)).setText(intent.getStringExtra("announcementTime"));
        announcementText = (EditText) findViewById(R.id.ed_announcement);
        announcementText.setText(intent.getStringExtra("groupAnnouncement"));
        // A member gets a read-only editor and no save button, so save() can only be reached by
        // the owner.
        announcementText.setEnabled(isOwner);
        View save = findViewById(R.id.btn_save);
        save.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        JsonObject json = new JsonObject();
        // The group id arrives as a long extra and is sent as a string, e.g. 42 becomes "42"; a
        // missing extra sends "0".
        json.addProperty("groupId", getIntent().getLongExtra("groupid", 0) + "");
        json.addProperty("userId", App.getCurrentUserId());
        json.addProperty("groupAnnouncement", announcementText.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiRepository.getInstance().getGroupAnnouncement(body).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // The observer's value is cast to GroupAnnouncementBean, so the caller receives
                // the server's stored announcement and its new time.
                GroupAnnouncementBean bean = (GroupAnnouncementBean) o;
                Intent data = new Intent();
                data.putExtra("groupAnnouncement", bean.getGroupAnnouncement());
                data.putExtra("announcementTime", bean.getAnnouncementTime());
                // The result is set before finish() so the caller's result handler sees RESULT_OK
                // with both extras.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            protected void onApiError(ApiException e) {
                // On failure nothing is returned and the typed text stays in the editor, so the
                // owner can tap save again.
                ToastUtils.show(e.getDisplayMessage());
            }
        });
    }
}
