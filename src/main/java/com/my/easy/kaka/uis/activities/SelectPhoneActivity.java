/*
 * Lists the device's phone contacts sorted by letter and marks those whose number matches a stored
 * friend so they ignore taps. It lets the user text one contact, or select several and text them
 * all an invite. initView wires the list, then the letter sidebar, then loadContacts. loadContacts
 * reads the contacts provider into phoneUsers and hands off to bindFriendState, which builds,
 * sorts and shows sortModels. Typing a search narrows sortModels into filteredModels, and clearing
 * it restores the full list. isCoverShown is set by the search box and by keyboard height, and
 * item taps are dropped while it is true.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.PhoneUserEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.uis.adapters.SelectPhoneAdapter;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.widgets.sidebar.PhoneSortModel;
import com.my.easy.kaka.uis.widgets.sidebar.PinyinHelper;
import com.my.easy.kaka.uis.widgets.sidebar.LetterIndexer;
import com.my.easy.kaka.uis.widgets.sidebar.PhoneSortComparator;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.view.SlideView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.log.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPhoneActivity extends BaseSwipeBackActivity {
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.slideview)
    SlideView mSlideview;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.btn_invit)
    Button btn_invit;
    @BindView(R.id.llCoverUp)
    LinearLayout llCoverUp;
    private LinearLayoutManager layoutManager;
    /**
     * True while multi-select mode is on; toggleSelectMode flips it, and the item click handler
     * reads it to choose between selecting a row and texting that one contact.
     */
    private boolean isSelect;
    private CommontCenterDialog groupLimitDialog;
    /**
     * Queried only while null; loadContacts closes it after one pass, so a later call finds it
     * closed and reads nothing.
     */
    private Cursor phoneCursor;
    private SelectPhoneAdapter adapter;
    /**
     * loadContacts reads columns by index, so this order is relied on: name 0, number 1, photo id
     * 2, contact id 3.
     */
    private static final String[] contactProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private List<PhoneUserEntivity> phoneUsers = new ArrayList<>();
    /**
     * Filled by adapter.toggleSelection; its size drives the invite button label and state.
     */
    private List<PhoneUserEntivity> selectedUsers = new ArrayList<>();
    /**
     * Sorted rows behind the full list and the sidebar lookup; bindFriendState appends to it and
     * never clears it.
     */
    private List<PhoneSortModel> sortModels = new ArrayList<>();
    private List<PhoneSortModel> filteredModels = new ArrayList<>();
    private boolean isCoverShown = false;  //被佔位遮住

    @OnClick({R.id.ok, R.id.btn_invit, R.id.llCoverUp})
    public void click(View view) {
        if (view.getId() == R.id.ok) {
            toggleSelectMode();
        }else if(view.getId()==R.id.btn_invit){
            // Every selected number is followed by a semicolon, so picking 123 and 456 gives
            // "smsto:123;456;", and one SMS screen opens addressed to all of them with the invite
            // text as body.
            List<PhoneSortModel> selectedItems = adapter.getSelectedItems();
            StringBuilder sb = new StringBuilder();
            for (PhoneSortModel s : selectedItems) {
                sb.append(s.getNumber() + ";");
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+sb.toString()));
            intent.putExtra("sms_body", getString(R.string.add_to_us));
            startActivity(intent);

        }else if(view.getId()==R.id.llCoverUp){
            //隐藏覆盖
            KeyboardUtils.hideSoftInput(this);
        }
    }


    /**
     * Handles only Enter key-down and consumes it even when the trimmed text is empty, in which
     * case nothing is filtered; other keys return false and reach the EditText.
     */
    private View.OnKeyListener searchKeyListener = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String searchText = mSearchEdit.getText().toString().trim();

            if (searchText != null && !"".equals(searchText)) {
                filterContacts(searchText);
            }

            return true;
        }
        return false;
    };


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.mobile_contacts);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mOk.setText(getString(R.string.select_more));
        mOk.setVisibility(View.VISIBLE);
        initRecyclerView();
        initSlideView();
        // Must run after initRecyclerView, because bindFriendState pushes the sorted rows into the
        // adapter created there.
        loadContacts();
        initSearch();
        initGroupLimitDialog();
    }

    /**
     * Both branches clear selectedUsers; the adapter's edit mode is switched only when some
     * contacts were loaded.
     */
    private void toggleSelectMode() {
        if (isSelect) {
            isSelect = false;
            mOk.setText(getString(R.string.select_more));
            btn_invit.setVisibility(View.GONE);
            if(phoneUsers.size()>0){
                adapter.setEditMode(false);
            }
            selectedUsers.clear();
        } else {
            isSelect = true;
            mOk.setText(getString(R.string.cancel));
            btn_invit.setVisibility(View.VISIBLE);
            btn_invit.setText(getResources().getString(R.string.invite_kaka));
            if(phoneUsers.size()>0){
                adapter.setEditMode(true);
            }
            selectedUsers.clear();
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SelectPhoneAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The cover is up while the keyboard is open or the search box is empty, and taps then
            // do nothing.
            if (isCoverShown) {
                return;
            }
            //如果是已经是好友，不可点击
            if(adapter.getData().get(position).isClick()){
              return;
            }
            if (isSelect) {
                // toggleSelection updates selectedUsers; limitReached then decides whether the
                // limit dialog appears instead of the button being updated.
                adapter.toggleSelection(position, selectedUsers);
                if (selectedUsers.size() > 0) {
                    if (adapter.limitReached) {
                        new XPopup.Builder(this).asCustom(groupLimitDialog)
                                .show();
                    } else {
                        btn_invit.setEnabled(true);
                        btn_invit.setText(getResources().getString(R.string.invite_kaka) + " (" + selectedUsers.size() + ")");
                        btn_invit.setBackgroundResource(R.drawable.mine_circle_bg_blue2_4);
                    }
                } else {
                    // With nothing selected the invite button is disabled and gets its plain label
                    // and the other background.
                    btn_invit.setEnabled(false);
                    btn_invit.setText(getResources().getString(R.string.invite_kaka));
                    btn_invit.setBackgroundResource(R.drawable.mine_circle_bg_b1c0e0_4);
                }
            } else {
                // Outside select mode a tap opens the SMS app for that single number with the
                // invite text prefilled.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                        .parse("smsto:" + adapter.getData().get(position).getNumber()));
                intent.putExtra("sms_body", getString(R.string.add_to_us));
                startActivity(intent);
            }

        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 127 is handled; the map starts with SEND_SMS marked granted, and each
        // returned result then overwrites its own key.
        if (requestCode == 127) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.SEND_SMS, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
        }
    }

    private void loadContacts() {
        // cr is set only when this call runs the query; if the cursor already existed it stays
        // null and contact photos are not read.
        ContentResolver cr = null;
        if (phoneCursor == null) {
            cr = getContentResolver();
            phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection,
                    null, null, null);
        }
        if (phoneCursor != null && !phoneCursor.isClosed()) {
            Logger.debug("获取到联系人：phoneCursor:"+phoneCursor.getCount());
            // The phone table has one row per number, so a contact with two numbers becomes two
            // entries; rows with an empty number are skipped.
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(1);
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                String contactName = phoneCursor.getString(0);
                Long contactid = phoneCursor.getLong(3);
                Long photoid = phoneCursor.getLong(2);

                Bitmap contactPhoto = null;
                //photoid 大于0 表示联系人有头像 如果 没有给此人设置头像则给他一个默认的
                if (photoid > 0) {
                    // The photo stream is looked up by contact id; the photo id only decides
                    // whether to try.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    if (cr != null) {
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
                        contactPhoto = BitmapFactory.decodeStream(input);
                    }
                } else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                }
                PhoneUserEntivity user = new PhoneUserEntivity(contactid, contactName, phoneNumber, contactPhoto,false);
                phoneUsers.add(user);
            }
            phoneCursor.close();
            // Runs only after the cursor is fully read and closed, so friend flags and sorting see
            // every loaded contact.
            bindFriendState();
            Logger.debug("获取到联系人：mPhoneUsers:"+phoneUsers.size());
        }

    }
    private List<ImFriendEntivity> friends = new ArrayList<>();
    /**
     * Marks loaded contacts that match a friend, then turns every contact into a sort model, sorts
     * them and shows them. It returns early with an empty list when no user is logged in.
     */
    private void bindFriendState() {
        UserEntivity currentUser = ChatHelper.getCurrentUser();
        if(currentUser==null){
            return;
        }
        String currentUserId = currentUser.getId()+"";
        friends.clear();
        // Only friends of the current user with is_black "0" take part in matching.
        friends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", currentUserId,"0");
        for(PhoneUserEntivity user:phoneUsers){
            for(ImFriendEntivity friend:friends){
                //去掉空格后再比较
               if(user.getNumber().replace(" ","").equals(friend.getMobile())){
                   // The first matching friend sets the flag and ends the inner loop; a mismatch
                   // sets it false, so it ends true only if some friend matches. With no friends
                   // the flag keeps the value the entity was built with.
                   user.setClick(true);
                   break;
               }else{
                   user.setClick(false);
               }
            }
        }
        PhoneSortComparator pinyinComparator = new PhoneSortComparator();
        LetterIndexer letterIndexer = new LetterIndexer();
        PinyinHelper pinyinHelper = new PinyinHelper();
        // Rows are appended, not replaced, so sortModels grows on each call.
        for (int j = 0; j < phoneUsers.size(); j++) {
            sortModels.add(ChatHelper.toPhoneSortModel(phoneUsers.get(j), pinyinHelper, letterIndexer));
        }
        // The sidebar handler takes the first row whose letter matches, which relies on this
        // sorted order grouping rows by letter.
        Collections.sort(sortModels, pinyinComparator);
        adapter.setNewData(sortModels);
    }



    private void initSlideView() {
        mSlideview.setOnTouchListener((String s) -> {
            // sortModels may be empty even when phone users were loaded, so its own size bounds
            // the loop. The first model whose letter equals the touched one is used.
            for (int j = 0; j < sortModels.size(); j++) {
                if (sortModels.get(j).sortLetters.equals(s)) {
                    com.orhanobut.logger.Logger.v("点击位置", s + "onTouch: ===" + j);
                    scrollToPosition(j + 1);
                    break;
                }
            }
        });

        mSlideview.setTouchDown(() -> {
            onSlideTouchDown();
        });
        mSlideview.setTouchUp(() -> {
            onSlideTouchUp();
        });


    }

    private static void onSlideTouchDown() {

    }

    private static void onSlideTouchUp() {

    }

    private void initGroupLimitDialog() {
        // listMode is static on the dialog class, so it is set before construction and holds for
        // every instance.
        CommontCenterDialog.listMode = 0;
        // The limit message is formatted with 9 as its argument.
        groupLimitDialog = new CommontCenterDialog(this, "", getResources().getString(R.string.str_group_member_limit, 9));
        groupLimitDialog.hideCancelAndLine();
        groupLimitDialog.setConfirmText(getString(R.string.str_group_know));
    }

    /**
     * Three cases by where the target sits against the visible range. Example: rows 5 to 12
     * visible and target 8, so child 8 - 5 = 3 is measured and the list scrolls by its top offset,
     * bringing row 8 to the top. Targets at or above row 5, or past row 12, go through
     * smoothScrollToPosition.
     */
    private void scrollToPosition(int toPosition) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (toPosition <= firstItem) {
            mRecyclerView.smoothScrollToPosition(toPosition);
        } else if (toPosition <= lastItem) {
            // getChildAt counts from the first visible row, not the adapter start, hence the
            // subtraction.
            int top = mRecyclerView.getChildAt(toPosition - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(toPosition);
        }
    }

    private void initSearch() {
        mSearchEdit.setOnKeyListener(searchKeyListener);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString().trim();
                // Empty text restores the full sorted list and raises the cover, which blocks taps
                // until typing starts.
                if (StringUtils2.isEmpty(searchText)) {
                    if (filteredModels != null) {
                        filteredModels.clear();
                    }
                    adapter.setNewData(sortModels);
                    isCoverShown = true;
                    llCoverUp.setVisibility(View.VISIBLE);

                } else {
                    String searchText2 = mSearchEdit.getText().toString().trim();
                    isCoverShown = false;
                    llCoverUp.setVisibility(View.GONE);
                    filterContacts(searchText2);
                }
            }
        });
        //软键盘
        KeyboardUtils.fixAndroidBug5497(this);
        KeyboardUtils.fixSoftInputLeaks(this);
        // Keyboard height changes drive the cover through onKeyboardHeightChanged.
        KeyboardUtils.registerSoftInputChangedListener(this, (int keyboardHeight) -> {
            onKeyboardHeightChanged(keyboardHeight);
        });
        KeyboardUtils.clickBlankArea2HideSoftInput();
    }

    private void onKeyboardHeightChanged(int height) {
        Logger.debug( "高度=="+height);
        // Heights above 200 count as the keyboard being shown; smaller values, including 0, lower
        // the cover.
        if (height > 200) {
            Logger.debug("alex ---显示");
            isCoverShown = true;
            llCoverUp.setVisibility(View.VISIBLE);
        } else {
            Logger.debug("alex ---隐藏");
            isCoverShown = false;
            llCoverUp.setVisibility(View.GONE);
        }
    }

    /**
     * 根据搜索关键字过滤所有联系人
     */
    private void filterContacts(String matchStr) {
        // A fresh list each call; if sortModels is empty the adapter keeps what it was showing.
        filteredModels = new ArrayList<>();
        if (sortModels != null && sortModels.size() > 0) {
            String contactName = null;
            String contactNumber = null;

            for (PhoneSortModel model : sortModels) {
                contactName = model.getName();
                contactNumber = model.getNumber();
                if (StringUtils2.isEmpty(contactName)) {
                    continue;
                }

                // A row matches on a case-sensitive substring of its name or number, or on the
                // name's pinyin with both sides lowercased, so "ZH" and "zh" find the same pinyin.
                // Rows with an empty name are skipped.
                if (contactName.contains(matchStr)
                        || contactNumber.contains(matchStr)
                        || PinyinHelper.getInstance().toPinyin(contactName).toLowerCase().contains(matchStr.toLowerCase())) {
                    filteredModels.add(model);
                }
            }
            adapter.setNewData(filteredModels);
        }
    }

    @Override
    protected void onDestroy() {
        // The sidebar's prompt box is removed before the activity is torn down.
        mSlideview.removePromptBox();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_phone;
    }

}
