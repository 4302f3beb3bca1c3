/*
 * Lets the user choose a destination for content described by an Option: either a recent chat row
 * or, by way of ContactSelectActivity, a contact or team. The chosen destination goes back to the
 * calling activity as a result. start() launches this screen for a result, and initView reads the
 * Option and request code, loads chat rows from the local database and prepares the confirm dialog
 * and search. Tapping a row shows that dialog, and confirming returns the row's dest id and from
 * type. The person and group tabs start the picker with the same request code, and
 * onActivityResult forwards its OK result with type 1 or 2.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.uis.adapters.SelectMessageAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人列表选择Activity
 */
public class SelectChatListActivity extends BaseSwipeBackActivity {

    /**
     * Static: it holds the value from the most recent start() call, is shared by every instance,
     * and is restored from the intent when the screen is recreated. onActivityResult compares against it.
     */
    private static int requestCode;

    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.rcvChat)
    RecyclerView mRcvChat;
    /**
     * Read from the intent in readOption. click() overwrites its type before each picker launch,
     * and onActivityResult later reads that type back.
     */
    private ContactSelectActivity.Option option;
    /**
     * The dialog content, which holds the message list and the confirm callback.
     */
    private CommontCenterDialog popupView2;
    /**
     * The XPopup wrapper around popupView2; showing this makes the dialog visible.
     */
    private BasePopupView popupView1;

    @OnClick({R.id.tv_person, R.id.tv_group})
    public void click(View view) {
        // Hides the keyboard before the picker screen opens on top.
        toggleKeyboard(false);
        switch (view.getId()) {
            case R.id.tv_person:
                // The type set here decides the result type in onActivityResult: BUDDY gives 1,
                // anything else gives 2.
                option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                ContactSelectActivity.start(context, option, requestCode);
                break;
            case R.id.tv_group:
                option.type = ContactSelectActivity.ContactSelectType.TEAM;
                ContactSelectActivity.start(context, option, requestCode);
                break;
        }
    }

    /**
     * context is cast to Activity, so calling this with any other Context throws
     * ClassCastException. The static requestCode is stored before launch so that onActivityResult
     * can match the picker's reply.
     */
    public static void start(final Context context, ContactSelectActivity.Option option, int requestCode) {
        SelectChatListActivity.requestCode = requestCode;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATA", option);
        intent.putExtra("EXTRA_REQUEST_CODE", requestCode);
        intent.setClass(context, SelectChatListActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.select_chat);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_chat_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: option must be read before setupConfirmDialog uses option.content,
        // and the adapter must exist before loadMessages calls setNewData on it.
        readOption();

        setupList();

        loadMessages();

        setupConfirmDialog();

        setupSearch();
    }

    private void readOption() {
        option = (ContactSelectActivity.Option) getIntent().getSerializableExtra("EXTRA_DATA");
        // The current static value is the default, so if the extra is missing the code from the
        // last start() call is kept.
        requestCode = getIntent().getIntExtra("EXTRA_REQUEST_CODE", requestCode);
    }

    private SelectMessageAdapter messageAdapter;

    private void setupList() {
        mRcvChat.setLayoutManager(new LinearLayoutManager(this));

        messageAdapter = new SelectMessageAdapter();
        mRcvChat.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickListener(this::onMessageSelected);
    }

    private MessageEntivity selectedMessage;

    /**
     * Builds a one-item list for the dialog and remembers the row in selectedMessage, which
     * confirm() reads later.
     */
    private void onMessageSelected(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List<MessageEntivity> eList = new ArrayList<>();
        // position indexes the adapter's current data, which is the filtered list while a search
        // is active rather than allMessages.
        selectedMessage = messageAdapter.getData().get(position);
        eList.add(selectedMessage);
        popupView2.setMessageData(eList);
        popupView1.show();
    }

    private List<MessageEntivity> pendingMessages = new ArrayList<>();

    private List<MessageEntivity> allMessages;

    private void loadMessages() {
        //置顶聊天
        App.getInstance();
        // Pinned rows (istop 1) for the current user, leaving out the five listed message_type
        // values and sorted newest first.
        List<MessageEntivity> mTopEntivities = MessageEntivity.find(MessageEntivity.class, "istop=? and send_id=?  and message_type!=? and message_type!=? and message_type!=? and message_type!=? and message_type!=?", new String[]{"1", "" + App.getCurrentUserId(), "39", "11", "1111111", "13", "51"}, null, "time desc", null);
        App.getInstance();
        // The same query for unpinned rows (istop 0).
        List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "istop=? and send_id=? and message_type!=? and message_type!=? and message_type!=? and message_type!=? and message_type!=?", new String[]{"0", "" + App.getCurrentUserId(), "39", "11", "1111111", "13", "51"}, null, "time desc", null);
        allMessages = new ArrayList<>();
        // Pinned rows come first, then unpinned ones, and each part stays in time-descending
        // order.
        allMessages.addAll(mTopEntivities);
        allMessages.addAll(messageEntivities);
        // drop chats of groups whose chat_status is 2
        List<ImGroupEntivity> data = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ? and chat_status =?", App.getCurrentUserId() + "", "2");
        // Removes every row whose dest id equals the id of one of the current user's groups with
        // chat_status 2. Both sides are compared as strings: a group id 42 and a destid 42 both
        // become "42", so that row is dropped.
        if (data.size() > 0) {
            Iterator<MessageEntivity> it = allMessages.iterator();
            while (it.hasNext()) {
                MessageEntivity x = it.next();
                for (ImGroupEntivity o : data) {
                    boolean isTrue = ("" + o.getId()).equals("" + x.getDestid());
                    if (isTrue) {
                        it.remove();
                    }
                }
            }
        }
        messageAdapter.setNewData(allMessages);
    }

    private void setupConfirmDialog() {
        // listMode is static, so this value also stays in place for any CommontCenterDialog
        // created later.
        CommontCenterDialog.listMode = 1;
        popupView2 = new CommontCenterDialog(this, getString(R.string.send_to), option.content, option.imageUrlSrc);
        popupView2.setConfirmText(getString(R.string.send));
        popupView2.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                // RESULT_DATA is an ArrayList<String> holding exactly one dest id, and
                // RESULT_DATA_TYPE is the selected row's from type.
                ArrayList<String> destIds = new ArrayList<>();
                destIds.add("" + selectedMessage.getDestid());
                setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", destIds)
                        .putExtra("RESULT_DATA_TYPE", selectedMessage.getFromType()));
                finish();
            }

            @Override
            public void cancel() {
            }
        });
        popupView1 = new XPopup.Builder(this)
                .asCustom(popupView2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored, and the user stays on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Both picker launches use the static requestCode, so only their replies are forwarded.
        if (requestCode == SelectChatListActivity.requestCode) {
            // The picker's RESULT_DATA is passed on unchanged, and the type is taken from
            // option.type at the moment of the last tab click.
            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("RESULT_DATA", data.getSerializableExtra("RESULT_DATA"))
                    .putExtra("RESULT_DATA_TYPE", option.type == ContactSelectActivity.ContactSelectType.BUDDY ? 1 : 2));/* 1:单聊  2：群聊 */
            finish();
        }
    }

    /**
     * Every way out, including both result paths, goes through here, so the keyboard is always
     * hidden before the screen closes.
     */
    @Override
    public void finish() {
        toggleKeyboard(false);
        super.finish();
    }

    /**
     * 切换键盘显示
     *
     * @param open
     */
    protected void toggleKeyboard(boolean open) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {
            // With no focused view there is nothing to attach the keyboard to, so the keyboard is
            // toggled forcibly instead.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a window token from the focused view, so without focus nothing is done.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setupSearch() {
        mSearchEdit.setOnKeyListener(keyListener);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or all-space text brings back the full unfiltered list.
                if (StringUtils2.isEmpty(s.toString().trim())) {
                    messageAdapter.setNewData(allMessages);
                } else {
                    String searchString = mSearchEdit.getText().toString().trim();
                    filterMessages(searchString);
                }
            }
        });
    }

    /**
     * Matches rows against the search text by display name. A from type of 1 uses the nick, and
     * any other type uses the group name. A row matches on a case-sensitive substring of the name,
     * or on a case-insensitive substring of the name's toPinyin output. For example, if toPinyin
     * returns "ZhangSan", it is lowercased to "zhangsan", which contains "zhang" from the search
     * "Zhang".
     */
    private void filterMessages(String searchString) {
        // The results list is created once and cleared on later searches, not reallocated each
        // time.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
        }
        for (MessageEntivity message : allMessages) {
            String displayName;
            if (message.getFromType() == 1) {
                displayName = message.getNick();
            } else {
                displayName = message.getGroupname();
            }
            if (displayName != null && ((displayName).contains(searchString) || PinyinHelper.getInstance().toPinyin(displayName).toLowerCase().contains(searchString.toLowerCase()))) {
                searchResults.add(message);
            }
        }
        // When nothing matches, the user gets a toast and the full list is shown instead of an
        // empty one.
        if (searchResults.size() == 0) {
            ToastUtils.show(getString(R.string.no_inquiries_were_made_about_friend));
            messageAdapter.setNewData(allMessages);
        } else {
            messageAdapter.setNewData(searchResults);
        }
    }

    private List<MessageEntivity> searchResults;

    /**
     * 搜索框
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter re-runs the same filter as typing, and only for non-blank text. Only the
            // key-down is consumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String searchText = mSearchEdit.getText().toString().trim();
                if (searchText != null && !"".equals(searchText)) {
                    filterMessages(searchText);
                }
                return true;
            }
            return false;
        }
    };

}
