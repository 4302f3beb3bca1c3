/*
 * Shows the stored message history with one contact or group and lets the user jump to a message
 * by keyword. On start it reads the uid and isGroup extras from the intent and sets up the search
 * box. It then queries the local ImMessage table and hands the list to an adapter whose callbacks
 * do nothing. Search runs on every text change and on the Enter key, scanning messages in list
 * order and scrolling the RecyclerView to the first match. The back button finishes the activity.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.adapters.ChatGroupRecyclerAdapter;
import com.my.easy.kaka.uis.adapters.ChatRecyclerAdapter;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.widgets.InPutEditText;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private ApiRepository chatStore;

    private static final String TAG = ChatHistoryActivity.class.getSimpleName();
    InPutEditText search;
    RecyclerView contentList;
    private String uid;
    /**
     * Overwritten from the "isGroup" extra, which also falls back to 1; 1 selects messages
     * exchanged between the current user and uid, and any other value selects from_type 2 messages
     * shown with the group adapter.
     */
    private int isGroup = 1;
    private String startMsgId;
    /**
     * The same list object is given to the adapter, so the indexes in scrollToMessage are adapter
     * positions.
     */
    private List<ImMessage> messages;
    private ChatRecyclerAdapter chatAdapter;
    private ChatGroupRecyclerAdapter groupAdapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_history);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Order matters: readIntent must set uid and isGroup before loadMessages queries, and
     * initSearch must find contentList before loadMessages sets its layout manager.
     */
    protected void initViews() {
        this.chatStore = ApiRepository.getInstance();
        ((LinearLayout) findViewById(R.id.pre_v_back)).setOnClickListener(this);
        readIntent();
        initSearch();
        loadMessages();
    }

    private void initSearch() {
        search = (InPutEditText) findViewById(R.id.search);
        contentList = (RecyclerView) findViewById(R.id.content_lv);
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = search.getText().toString().trim();
                    if (keyword == null || StringUtils2.isEmpty(keyword)) {
                        ChatHelper.showToast(ChatHistoryActivity.this,
                                "搜索内容为空");
                    } else {
                        scrollToMessage(keyword);
                    }

                    // Returning true consumes the Enter key-down so the edit text does not also
                    // handle it; every other key returns false.
                    return true;
                }
                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing "ab" searches for "a" and then "ab", and
                // clearing the box shows the empty-search toast.
                String keyword = search.getText().toString().trim();
                if (StringUtils2.isEmpty(keyword)) {
                    ChatHelper.showToast(ChatHistoryActivity.this,
                            "搜索内容为空");
                } else {
                    scrollToMessage(keyword);
                }
            }
        });
    }

    /**
     * Scans from index 0 and stops at the first match, so with matches at positions 3 and 7 only
     * position 3 is shown; only messages of type 2 or 34 are examined.
     */
    private void scrollToMessage(String keyword){
        for (int i = 0, size = messages.size(); i < size; i++) {
            ImMessage msg = messages.get(i);
            if (msg.getMessageType() == 2 || msg.getMessageType() == 34) {
                String jsonText = msg.getContent();
                try {
                    // The content is first parsed as a MsgEntity and the text from getMsgString is
                    // searched; any exception in this block, including a failed parse, goes to the
                    // catch below.
                    Gson gson = new Gson();
                    MsgEntity msgdata = gson.fromJson(jsonText, MsgEntity.class);
                    String content = msgdata.getMsgString();
                    if (content.contains(keyword)) {
                        contentList.getLayoutManager().scrollToPosition(i);
                        return;
                    }
                    // A parsed message that does not match moves on without searching the raw
                    // JSON, so keys and markup in the JSON are never matched.
                    continue;
                } catch (Exception e) {
                    // Content that is not a JSON message is searched as plain text
                    if (jsonText.contains(keyword)) {
                        contentList.getLayoutManager().scrollToPosition(i);
                        return;
                    }
                }
            }
        }
        // Reached only after every message was checked with no match.
        Toast.makeText(this, R.string.none_find_chat_history, Toast.LENGTH_SHORT).show();
    }

    private void readIntent() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        startMsgId = intent.getStringExtra("startMsgId");
        isGroup = intent.getIntExtra("isGroup", 1);
    }

    private void loadMessages() {
        messages = new ArrayList<ImMessage>();
        // The layout manager is set here so that scrollToMessage has a manager to call
        // scrollToPosition on.
        contentList.setLayoutManager(new LinearLayoutManager(this));
        String s = App.getCurrentUserId();
        if (isGroup == 1) {
            // Matches from_type 1 messages sent by the current user to uid or by uid to the
            // current user.
            messages = ImMessage.find(ImMessage.class,
                    "from_type = ? and ((fromid = ? and destid =?) or (destid = ? and fromid =?))",
                    "1", s, "" + uid, s, "" + uid);

            chatAdapter = new ChatRecyclerAdapter(this, messages,
                    new ChatRecyclerAdapter.MarkReadListener() {
                        @Override
                        public void markRead(List<String> msgs) {
                        }
                    },
                    new ChatRecyclerAdapter.ItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int index, int ltrb, View v) {
                        }
                    },
                    new ChatRecyclerAdapter.LinkClickListener() {
                        @Override
                        public void onLinkClick(int messageType, String link) {
                            switch (link) {
                                case "0":
                                    break;
                                case "1":
                                    break;
                                case "2":
                                    break;
                            }
                        }
                    });
            chatAdapter.setItemClickListener(new ChatRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int index, int ltrb) {
                }
            });
            contentList.setAdapter(chatAdapter);
            chatAdapter.setAdapterCallback(new ChatRecyclerAdapter.AdapterCallback() {
            });
        } else {
            // Matches every from_type 2 message where uid is the sender or the destination,
            // without filtering on the current user.
            messages = ImMessage.find(ImMessage.class,
                    "from_type = ? and (fromid = ? or destid =?)",
                    "2", "" + uid, "" + uid);
            groupAdapter = new ChatGroupRecyclerAdapter(this, messages,
                    new ChatGroupRecyclerAdapter.LongClickCallback() {
                        @Override
                        public void onItemLongClick(int position, int actionId, XPopup.Builder popup) {
                        }
                    });
            contentList.setAdapter(groupAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_history;
    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener, in initViews.
        if (view.getId() == R.id.pre_v_back) {
            finish();
        }
    }
}
