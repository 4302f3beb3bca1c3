/*
 * Runs the shared part of a chat screen. It wires the input bar (text box, voice record button,
 * emoji keyboard and "more" panel) so that one input mode shows at a time, and it tracks the open
 * mode in state. It routes "more" panel choices to the camera, photo picker, file picker, payment,
 * map, call and collection screens. Results from those screens come back through onActivityResult,
 * which compresses images where needed and hands them to the abstract send methods that subclasses
 * implement. onCreate registers with EventBus, finds the views, then init() attaches listeners and
 * computes the page count. onNewIntent clears the message lists and runs init() again for the new
 * conversation.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.my.chat.GoogleMapActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.Maincallactivity2;
import com.my.easy.kaka.callmain.Maincallvoiceactivity2;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.uis.adapters.ExpressionAdapter;
import com.my.easy.kaka.uis.widgets.AudioRecordButton;
import com.my.easy.kaka.uis.widgets.ChatBottomViews;
import com.my.easy.kaka.uis.widgets.ExpandGridView;
import com.my.easy.kaka.uis.widgets.HeadIconSelectorView;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.BitmapUtils;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.EmojiUtils;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.wallet.controller.redenvelope.SendOrdinaryRedPacketActivity;
import com.my.wallet.controller.transfer.TransferAccountsActivity;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * chat 相关的类
 */
public abstract class ChatBaseActivity extends BaseSwipeBackActivity {

    public View activityRootView;
    public BQMMEditView messageEdit;
    public BQMMKeyboard bqmmKeyboard;
    public ImageView emoji,voiceIv;//表情图标
    public ImageView mess_iv;//更多
    public AudioRecordButton audioRecordButton;
    public BQMMSendButton sendBtn;
    public ChatBottomViews chatBottomViews;
    public String headUrl;
    public String destName;

    public boolean expressionShown = false;//表情是否显示
    /**
     * File Uri passed to the camera as EXTRA_OUTPUT. It is kept in a field because the result
     * arrives in a later callback, request 66 in onActivityResult. It is saved in
     * onSaveInstanceState and restored in onCreate, so it is still there if the activity is
     * recreated while the camera is open.
     */
    private Uri cameraImageUri;
    /**
     * Starts true. onRequestPermissionsResult sets it to false when storage write is denied, and
     * after that the camera item shows a toast instead of launching.
     */
    private boolean photoPermissionGranted = true;
    public List<ImMessage> messageList = new ArrayList<>();
    /**
     * Set in init() from getPageCount(number), so it is recomputed each time init runs, including
     * after onNewIntent.
     */
    public int pageCount = 0;
    public int number = 15;
    /**
     * pendingMessages and imageList are emptied in onNewIntent together with messageList, so
     * nothing from the previous conversation carries over.
     */
    public List<ImMessage> pendingMessages = new ArrayList<>();
    public ArrayList<String> imageList = new ArrayList<>();
    public FloatingActionButton floatSpeakerButton;//听筒
    /**
     * fromId and destid form the conversation key used by getPageCount and by the panel actions.
     * This class only reads them, so the defaults "0" and 0 stay unless other code assigns them
     * before init() runs.
     */
    public String fromId = "0";
    public long destid = 0;
    /**
     * Each toggle listener writes this value. Voice and a tap on the text box set 0, emoji sets 1,
     * and more sets 2. Closing the emoji keyboard or the more panel sets it back to 0. reset()
     * hides the panels but leaves state as it is.
     */
    public int state = 0;//默认是 0 软键盘不显示, 1 显示emoji  ，2，显示隐藏更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built, so a camera result for request 66 that arrives
        // after recreation can still find the captured file.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        // Registers this activity as an EventBus subscriber. This is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("1112");
        // initViews must run before init, because init attaches listeners to the views that
        // initViews looks up. In the other order those fields are still null.
        initViews();
        init();
        // Permissions are requested last, after the UI exists.
        requestRuntimePermissions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The lists are cleared before the new intent is installed, so messages from the previous
        // chat never mix with the new one.
        pendingMessages.clear();
        imageList.clear();
        messageList.clear();
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, so handleIntent and loadTitle read
        // the new extras instead of the ones the activity was first started with.
        setIntent(intent);
        handleIntent();
        // initViews is not run again because the views stay the same. init re-attaches the
        // listeners, rebuilds the expression pages and recomputes pageCount for the new
        // conversation.
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the shared voice player, so playback does not continue after the
        // screen closes.
        VoicePlayer.pause();
        VoicePlayer.release();
        dismissToast();
        if (audioRecordButton != null) {
            // Clears the audio manager listener so the record button's manager no longer calls
            // back into this destroyed activity.
            audioRecordButton.audioManager.setListener(null);
        }
        EventBus.getDefault().unregister(this);
        // bitmap holds only the most recent emoji bitmap decoded in the expression grid.
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    /** The chat's title; the subclass reads the chat's extras (destid...) here. */
    protected abstract String loadTitle();

    /** Called with the new intent in place; init() then reads it through loadTitle(). */
    protected void handleIntent() {
    }

    /**
     * Looks up the input bar, panels and speaker button by id. Subclasses that override this must
     * keep these fields filled in, because init() uses all of them.
     */
    protected void initViews() {
        activityRootView = findViewById(R.id.layout_tongbao_rl);
        messageEdit = (BQMMEditView) findViewById(R.id.mess_et);//输入框
        mess_iv = (ImageView) findViewById(R.id.mess_iv);//更多
        emoji = (ImageView) findViewById(R.id.emoji);//表情
        voiceIv = (ImageView) findViewById(R.id.voice_iv);
        audioRecordButton = (AudioRecordButton) findViewById(R.id.voice_btn);
        sendBtn = (BQMMSendButton) findViewById(R.id.send_btn);
        chatBottomViews = (ChatBottomViews) findViewById(R.id.other_lv);
        floatSpeakerButton = (FloatingActionButton) findViewById(R.id.float_speaker_button);
        bqmmKeyboard=findViewById(R.id.chat_msg_input_box);

        // Turns on the video and voice call items in the more panel.
        chatBottomViews.groupCallVideoGroup.setVisibility(View.VISIBLE);
        chatBottomViews.callVoiceGroup.setVisibility( View.VISIBLE);
        chatBottomViews.callVoiceGroup.setEnabled(true);
        chatBottomViews.setEnabled(true);
    }

    protected void init() {
        // Reads the stored message count, so fromId and destid need to be set before this point.
        // Otherwise the count covers the default ids.
        pageCount = (int) getPageCount(number);
        // Toggles between the record button and the text box. The record button's current
        // visibility decides which way the toggle goes.
        voiceIv.setOnClickListener(new View.OnClickListener() {//点击语音
            @Override
            public void onClick(View v) {
                state=0;
                if (audioRecordButton.getVisibility() == View.GONE) {//点击语音输入，隐藏输入框
                    emoji.setImageResource(R.mipmap.emoji);
                    mess_iv.setImageResource(R.mipmap.tb_more);
                    // The text box, emoji keyboard and more panel are all hidden, so only the
                    // record button shows, and the soft keyboard is closed.
                    messageEdit.setVisibility(View.GONE);
                    bqmmKeyboard.setVisibility(View.GONE);
                    chatBottomViews.setVisibility(View.GONE);
                    audioRecordButton.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftKeyboard(ChatBaseActivity.this, messageEdit);
                    voiceIv.setImageResource(R.mipmap.icon_keynot);
                    sendBtn.setVisibility(View.GONE);
                    mess_iv.setVisibility(View.VISIBLE);
                } else {
                    messageEdit.setVisibility(View.VISIBLE);
                    audioRecordButton.setVisibility(View.GONE);
                    voiceIv.setImageResource(R.mipmap.voice_btn_normal);
                    KeyboardUtils.showSoftKeyboard(ChatBaseActivity.this, messageEdit);
                    // The send button comes back only when the box already holds text. With an
                    // empty box the more icon stays visible instead.
                    if (messageEdit.getText().toString().length() > 0) {
                        sendBtn.setVisibility(View.VISIBLE);
                        mess_iv.setVisibility(View.GONE);
                    }
                }
            }
        });

        mess_iv.setOnClickListener(new View.OnClickListener() { //点击更多
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // The emoji keyboard is always hidden first, because it and the more panel take
                // the same place under the input bar.
                bqmmKeyboard.setVisibility(View.GONE);
                if (chatBottomViews.getVisibility() == View.GONE) {
                    state=2;
                    messageEdit.setVisibility(View.VISIBLE);
                    messageEdit.setFocusable(true);
                    audioRecordButton.setVisibility(View.GONE);
                    emoji.setImageResource(R.mipmap.emoji);
                    voiceIv.setImageResource(R.mipmap.voice_btn_normal);
                    // The panel appears after 80 ms. This lets the soft keyboard, hidden a few
                    // lines below, close first, so the keyboard and the panel are not laid out
                    // together.
                    chatBottomViews.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatBottomViews.setVisibility(View.VISIBLE);
                        }
                    }, 80);
                    messageEdit.requestFocus();
                    KeyboardUtils.hideSoftKeyboard(ChatBaseActivity.this, messageEdit);
                    mess_iv.setImageResource(R.mipmap.icon_keynot);
                } else {
                    state=0;
                    chatBottomViews.setVisibility(View.GONE );
                    KeyboardUtils.showSoftKeyboard(ChatBaseActivity.this, messageEdit);
                    mess_iv.setImageResource(R.mipmap.tb_more);
                }
            }
        });

        chatBottomViews.setOnHeadIconClickListener(new HeadIconSelectorView.HeadIconClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onItemSelected(int position) {
                // Each position stands for one more-panel item. Positions without a case, such as
                // 1, 3 and 8, do nothing.
                switch (position) {
                    case 0://拍照
                        //检查sd卡是否可用
                        if (!photoPermissionGranted) {
                            Toast.makeText(ChatBaseActivity.this, getResources().getString(R.string.premission_no_open_please_set_open_photo_permission), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file is named by the current millisecond count. For example, a
                            // capture at millis 1234 is written to 1234.jpg at the root of
                            // external storage.
                            String imgName = System.currentTimeMillis() + ".jpg";
                            String imgPath = Environment.getExternalStorageDirectory() + "/" + imgName;
                            cameraImageUri = Uri.fromFile(new File(imgPath));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            // Request code 66 is the camera case in onActivityResult, which
                            // compresses the file and sends it with sendImage.
                            startActivityForResult(intent, 66);
                        } else {
                            showToast(getResources().getString(R.string.please_check_up_SD_card));
                        }
                        break;

                    // Multi-select of up to 9 images with no camera tile. The paths come back
                    // under request 2, and each one is sent separately.
                    case 2://图片
                        PhotoPickerIntent intent = new PhotoPickerIntent(ChatBaseActivity.this);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(false);
                        intent.setMaxTotal(9);
                        startActivityForResult(intent, 2);
                        break;

                    // onActivityResult has no case for 101, 102, 104 or 13, so an OK result from
                    // these screens only closes the more panel here.
                    case 4: //一般红包
                        Bundle bundle = new Bundle();
                        bundle.putLong("destid", destid);
                        openPageForResultWithBundle(SendOrdinaryRedPacketActivity.class,101,bundle);
                        break;
                    case 5://转账
                        // Looks up the friend record by destid as a string and passes it along
                        // with destid to the transfer screen.
                        ImFriendEntivity friendInfo= ChatHelper.findCurrentFriendById(destid+"");
                        Bundle  bundleZhuanZhang = new Bundle();
                        bundleZhuanZhang.putSerializable("friendInfo",friendInfo);
                        bundleZhuanZhang.putLong("destid", destid);
                        openPageForResultWithBundle(TransferAccountsActivity.class,102,bundleZhuanZhang);
                        break;
                    case 6: //地图
                        ImFriendEntivity  friendMap = ChatHelper.findCurrentFriendById(destid+"");
                        Bundle  bundleMap = new Bundle();
                        bundleMap.putSerializable("friendInfo",friendMap);
                        bundleMap.putLong("destid", destid);
                        openPageForResultWithBundle(GoogleMapActivity.class,104,bundleMap);
                        break;
                    case 9://aa收款
                        // The screen opened for request 9 must return the nums, money, discrible
                        // and amt extras, which case 9 of onActivityResult passes to
                        // sendRedPacket.
                        openPageForResult(SendAAActivity.class,9);

                        break;
                    case 7://文件
                        showFilePicker();
                        break;
                    case 10://相册
                        // Single-image pick with the camera tile shown. Under request 10 the
                        // result is compressed and sent through sendCompressedImage, not
                        // sendImage.
                        PhotoPickerIntent intent1 = new PhotoPickerIntent(ChatBaseActivity.this);
                        intent1.setSelectModel(SelectModel.MULTI);
                        intent1.setShowCarema(true);
                        intent1.setMaxTotal(1);
                        startActivityForResult(intent1, 10);
                        break;

                    case 11://视频通话
                        // App.sessionSign is set to the partner id before the call screen opens,
                        // and status "1" is reported right after it starts. The cancel and reject
                        // result codes later report "0" or "2".
                        showLoading("正在启动视频通话");
                        Bundle  bundlevodecall2 = new Bundle();
                        bundlevodecall2.putString("type", "0");
                        bundlevodecall2.putString("headurl", headUrl);
                        bundlevodecall2.putString("userid", App.getCurrentUserId());
                        bundlevodecall2.putString("destid", destid+"");
                        App.sessionSign=destid+"";
                        openPageForResultWithBundle( Maincallactivity2.class,10010,bundlevodecall2);
                        setVideoCallStatus("1");
                        break;
                    case 12://语音通话
                        // Same as the video call, but it also passes the partner name. A result
                        // code of 23312 reports voice status "0".
                        showLoading("正在启动语音通话");
                        Bundle  bundlevoicecall2 = new Bundle();
                        bundlevoicecall2.putString("type", "0");
                        bundlevoicecall2.putString("headurl", headUrl);
                        bundlevoicecall2.putString("userid",  App.getCurrentUserId());
                        bundlevoicecall2.putString("destid", destid+"");
                        bundlevoicecall2.putString("name", destName);
                        App.sessionSign=destid+"";
                        openPageForResultWithBundle( Maincallvoiceactivity2.class,10020,bundlevoicecall2);
                        setVoiceCallStatus("1");
                        break;

                    case 13://收藏
                        // Opens the collection screen with tag 1 and the current partner id.
                        Bundle  bundlecollection = new Bundle();
                        bundlecollection .putInt("tag", 1);
                        bundlecollection.putLong("destid", destid);
                        openPageForResultWithBundle(CollectionActivity.class,13,bundlecollection);
                        break;
                }
            }
        });


        // Mirrors the more button. The more panel is hidden first, and when the keyboard is closed
        // it opens after the same 80 ms delay used for the more panel.
        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatBottomViews.setVisibility(View.GONE);//隐藏其他
                if (bqmmKeyboard.getVisibility() == View.GONE) {
                    state=1;
                    audioRecordButton.setVisibility(View.GONE);
                    voiceIv.setImageResource(R.mipmap.voice_btn_normal);
                    mess_iv.setImageResource(R.mipmap.tb_more);
                    emoji.setImageResource(R.mipmap.icon_keynot);
                    messageEdit.requestFocus();
                    KeyboardUtils.hideSoftKeyboard(ChatBaseActivity.this, messageEdit);
                    messageEdit.setVisibility(View.VISIBLE);
                    bqmmKeyboard.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bqmmKeyboard.setVisibility(View.VISIBLE);
                        }
                    }, 80);

                } else {
                    // The keyboard is already open, so it is closed and the soft keyboard is shown
                    // again.
                    state=0;
                    bqmmKeyboard.setVisibility(View.GONE);
                    emoji.setImageResource(R.mipmap.emoji);
                    KeyboardUtils.showSoftKeyboard(ChatBaseActivity.this, messageEdit);
                }
            }
        });


        // Builds names f1 to f35. createExpressionPage splits them into two grid pages, and each
        // page ends with a delete key.
        expressionNames = buildExpressionNames(35);

        List<View> expressionViews = new ArrayList<>();

        View expressionPage1 = createExpressionPage(1);
        View expressionPage2 = createExpressionPage(2);
        expressionViews.add(expressionPage1);
        expressionViews.add(expressionPage2);

        // A tap on the text box returns to plain text mode. Both panels are hidden, all three
        // icons are reset, and the soft keyboard is shown directly through InputMethodManager.
        messageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state=0;
                bqmmKeyboard.setVisibility(View.GONE);
                chatBottomViews.setVisibility(View.GONE);
                emoji.setImageResource(R.mipmap.emoji);
                mess_iv.setImageResource(R.mipmap.tb_more);
                voiceIv.setImageResource(R.mipmap.voice_btn_normal);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEdit, 0);
            }
        });
    }

    /**
     * Opens a file dialog rooted at /mnt that lists only the given extensions. The selection
     * listener is attached after show() and reads only the first chosen path.
     */
    private void showFilePicker() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = new String[]{".txt",".png",".jpg",".gif",".jpeg",".bmp",".apk",".mp3",".mp4",".pdf"};

        final FilePickerDialog dialog = new FilePickerDialog(this,properties);
        dialog.setTitle("选择文件");
        dialog.setNegativeBtnName("取消");
        dialog.setPositiveBtnName("确定");
        dialog.show();
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
               //files[0] 拿到路径
                if(files == null || files.length <= 0){
                    return;
                }
                Log.i("info","选择的文件路径==" + files[0]);
                try{
                    // The extension is the text after the last dot, lowercased. For example,
                    // "/mnt/a/Photo.JPG" gives "jpg". A name with no dot yields the whole
                    // lowercased path, which matches no image type and goes to sendFile.
                    String type = files[0].substring(files[0].lastIndexOf(".") + 1, files[0].length()).toLowerCase();
                    // Image files are decoded, rotated by their EXIF data, saved back and sent as
                    // images. Any other extension is sent as a plain file.
                    if(type.equals("jpg") || type.equals("gif") || type.equals("png") || type.equals("jpeg") || type.equals("bmp")){
                        Log.i("info","进来了");
                        Bitmap bitmapSelected = BitmapUtils.decodeSampledBitmap(files[0]);
                        bitmapSelected = BitmapUtils.rotateByExif(bitmapSelected, files[0]);
                        File imageFile = BitmapUtils.saveBitmapToFile(bitmapSelected, files[0]);

                        if(imageFile.exists()){
                            // The decoded bitmap is recycled only after the saved file is
                            // confirmed to exist.
                            BitmapUtils.recycleBitmap(bitmapSelected);
                            sendImage(imageFile);
                        }else{
                            showToast(getResources().getString(R.string.this_file_nonentity));
                        }
                    }else{
                        sendFile(files[0]);
                    }
                }catch (Exception e){
                    showToast("文件选择失败");
                }
            }
        });
    }

    private List<File> selectedFiles = new ArrayList<>();

    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                sendMessage();
                return true;
            }
            return false;
        }
    };

    /**
     * Returns the zero-based index of the last page of stored messages for this conversation, with
     * number rows per page. Only rows with from_type "1" between fromId and destid, in both
     * directions, are counted. With number 15: 0 or 14 rows give 0, 15 rows give 0 (not 1, because an exact
     * multiple would point at an empty page), 30 rows give 1, and 31 rows give 2.
     */
    public long getPageCount(int number) {
        long count = ImMessage.count(ImMessage.class, "from_type = ? and ((fromid = ? and destid =?) or (fromid = ? and destid =?))", new String[]{"1", fromId + "", destid + "", destid + "", fromId + ""});
        long pageCount = count / (number);
        if (pageCount > 0 && count % number == 0) {
            pageCount = pageCount - 1;
        }
        return pageCount;
    }

    /**
     * Runs only on API 23 and above. Below that, permissions are granted at install time and
     * nothing is asked. Only the permissions not yet granted are requested, all in one batch under
     * code 127, and no dialog appears when every one is already granted.
     */
    @TargetApi(23)
    protected void requestRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            //sd卡读写权限
            addPermissionIfDenied(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //录音权限
            addPermissionIfDenied(permissions, Manifest.permission.RECORD_AUDIO);
            //拍照权限
            addPermissionIfDenied(permissions, Manifest.permission.CAMERA);
            //定位权限
            addPermissionIfDenied(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns true when it is already
     * granted.
     */
    @TargetApi(23)
    private boolean addPermissionIfDenied(ArrayList<String> permissions, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return false;
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 127) {
            // The map is pre-filled with "granted" for storage and audio. A permission left out of
            // the request, because it was already granted, therefore passes its check. For
            // example, if only CAMERA was asked for, neither warning appears.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // A storage denial turns off the camera item through photoPermissionGranted. An audio
            // denial only shows a warning. Camera and location denials get no handling here.
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                photoPermissionGranted = false;
                Toast.makeText(this, getResources().getString(R.string.disable_picture_permission_will_make_send_picture_unusable), Toast.LENGTH_SHORT).show();
            }
            if (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(R.string.disable_record_will_make_voice_unusable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Subclasses do the actual sending. sendImage gets camera, file-picker and multi-pick images,
     * while sendCompressedImage gets only the single-pick results from request 10.
     */
    protected abstract void sendImage(File path);

    protected abstract void sendCompressedImage(File path);

    protected abstract void sendVideo(VedioEntity video);

    protected abstract void sendLocation(String address, String url, double latitude, double longitude);

    protected abstract void refreshMessages();

    protected abstract void sendMessage();

    protected abstract void sendVoice(float audioLen, String path);

    protected abstract void deleteMessage(long id);

    protected abstract void setVideoCallStatus(String type);

    protected abstract void setVoiceCallStatus(String type);

    protected abstract void sendRedPacket(String num, String money, String remark, String tag);

    protected abstract void sendFile(String abs_path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result first closes the more panel and resets its icon, then dispatches by
        // request code. Cases 9, 10 and 2 read extras from data.
        if( resultCode == Activity.RESULT_OK) {
            chatBottomViews.setVisibility(View.GONE);
            mess_iv.setImageResource(R.mipmap.tb_more);
            switch (requestCode) {
                case 9:
                    sendRedPacket(data.getStringExtra("nums"), data.getStringExtra("money"), data.getStringExtra("discrible"), data.getStringExtra("amt"));
                    break;
                case 10:
                    ArrayList<String> result2 = data.getStringArrayListExtra("select_result");
                    // Each selected path starts its own compression, and each successful result is
                    // passed to sendCompressedImage.
                    if (result2.size() > 0) {
                        for (int i = 0; i < result2.size(); i++) {
                            String path = result2.get(i);
                            Luban.with(this).load(new File(path))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            // TODO 压缩开始前调用，可以在方法内启动 loading UI
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // TODO 压缩成功后调用，返回压缩后的图片文件
                                            sendCompressedImage(file);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // TODO 当压缩过程出现问题时调用
                                        }
                                    }).launch();

                        }
                    }
                    break;
                case 66:
                    // The camera result is located through the saved cameraImageUri, not through
                    // data. This is why the Uri is kept across recreation.
                    String sourcePath = FileUtils.getPath(getApplicationContext(), cameraImageUri);
                    Luban.with(this).load(new File(sourcePath))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // TODO 压缩开始前调用，可以在方法内启动 loading UI
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.i("info", "文件长度2==" + file.length());
                                    // TODO 压缩成功后调用，返回压缩后的图片文件
                                    sendImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // TODO 当压缩过程出现问题时调用
                                }
                            }).launch();
                    break;

                case 2://选择发送的图片
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    if (result.size() > 0) {
                        selectedFiles.clear();
                        for (int i = 0; i < result.size(); i++) {
                            String path = result.get(i);
                            Log.i("info", "选择的图片路径=CCCCCCCCCCCCCCCCCCCCCCCCC=" + path);
                            try {
                                File imageFile = new File(path);
                                if (imageFile.exists()) {
                                    // A path containing ".gif" skips compression and is sent as
                                    // is. All other images are compressed and then sent with
                                    // sendImage.
                                    if (imageFile.getPath().contains(".gif")) {
                                        sendImage(imageFile);
                                    } else {
                                        Luban.with(this).load(imageFile)
                                                .setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // TODO 压缩成功后调用，返回压缩后的图片文件
                                                        sendImage(file);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // TODO 当压缩过程出现问题时调用
                                                    }
                                                }).launch();
                                    }
                                } else {
                                    showToast(getResources().getString(R.string.this_file_nonentity));
                                }
                            } catch (Exception e) {
                                Log.i("info", path + "该图片已损坏");
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }else if(resultCode == CalldideoActivity.resultCancelCode){
            setVideoCallStatus("0");
        }else if(resultCode == CalldideoActivity.resultRejectCode){
            setVideoCallStatus("2");
        }else  if ( 23312 == resultCode) {
            setVoiceCallStatus("0");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity directly. An open emoji keyboard or more panel is not
        // closed first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For subclasses. It hides both panels and restores the default icons, but it leaves state and
     * the text box visibility unchanged.
     */
    protected void reset() {
        bqmmKeyboard.setVisibility(View.GONE);
        chatBottomViews.setVisibility(View.GONE);
        emoji.setImageResource(R.mipmap.emoji);
        mess_iv.setImageResource(R.mipmap.tb_more);
        voiceIv.setImageResource(R.mipmap.voice_btn_normal);
    }

    /**
     * A single Toast is reused, so quick repeated calls to showToast replace the text instead of
     * queuing several toasts.
     */
    private Toast mToast;//全局唯一的Toast

    @Override
    public void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();//将吐司显示出来
    }

    /**
     * Called from onDestroy so a showing toast does not outlive the screen.
     */
    public void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private List<String> expressionNames;
    private Bitmap bitmap;

    /**
     * Inflates one grid of expression keys. The items come from expressionNames, and a delete key
     * is appended at the end.
     */
    private View createExpressionPage(int page) {
        View view = View.inflate(this, R.layout.layout_expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        final List list = new ArrayList<String>();
        // Page 1 gets names 0 to 26 (27 items). Page 2 gets the rest, which is 8 with 35 names.
        // Any other page number gets only the delete key.
        if (page == 1) {
            list.addAll(expressionNames.subList(0, 27));
        } else if (page == 2) {
            list.addAll(expressionNames.subList(27, expressionNames.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emotion = expressionAdapter.getItem(position);
                try {
                    if (emotion != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clazz = Class.forName("com.my.easy.shejiaoyun.utils.SmileUtils");
                        Field field = clazz.getField(emotion);
                        String msg = messageEdit.getText().toString();
                        // The cursor position is clamped to 0, because getSelectionStart returns
                        // -1 when there is no selection.
                        int index = Math.max(messageEdit.getSelectionStart(), 0);
                        Log.i("info","content=="+msg);
                        StringBuilder sbuilder=new StringBuilder(msg);
                        Spannable  insertEmotion=EmojiUtils.getSpannable(ChatBaseActivity.this, (String)(field.get(null)));
                        Log.i("info","index=="+index+" insertEmotion =" +insertEmotion.toString());
                        sbuilder.insert(index,insertEmotion );

                        String emo=	(String) list.get(position);
                        // The image resource is looked up in mipmap under the same item name and
                        // decoded into the shared bitmap field, replacing the previous one.
                        int id2=getResources().getIdentifier(emo,"mipmap",getPackageName());
                        bitmap = BitmapFactory.decodeResource(getResources(), id2);
                        ImageSpan span=new ImageSpan(ChatBaseActivity.this ,bitmap);

                        SpannableString spannableString = new SpannableString(insertEmotion.toString());
                        Log.i("info","sbuilder=="+sbuilder.toString());

                        // The image span covers the whole inserted text, so that text is displayed
                        // as the picture.
                        spannableString.setSpan(span,0, insertEmotion.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Log.i("info","spannablestring=="+spannableString);
                        // 在光标处插入表情
                        messageEdit.getEditableText().insert(index, spannableString);

                        Log.i("info","index=="+index+" insertEmotionsize =" +insertEmotion.length());
                        // Moves the cursor to just after the inserted expression, so repeated taps
                        // insert one after another.
                        messageEdit.setSelection(index + insertEmotion.length());

                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(messageEdit.getText())) {
                            int selectionStart = messageEdit.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = messageEdit.getText().toString();
                                // Searches the text before the cursor for the last "[". If the
                                // text from there to the cursor is a known emoji code, the whole
                                // code is removed. Otherwise only one character is removed. For
                                // example, with "hi[abc]" and the cursor at 7, i is 2, and 2 to 7
                                // is deleted if "[abc]" is a key.
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i,selectionStart);
                                    String temp=cs.toString();
                                    if (EmojiUtils.containsKey(temp)){
                                        messageEdit.getEditableText().delete(i, selectionStart);
                                    }else {
                                        messageEdit.getEditableText().delete(selectionStart-1, selectionStart);
                                    }
                                }else{
                                    messageEdit.getEditableText().delete(selectionStart-1, selectionStart);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any reflection or lookup error is logged, and the tap leaves the text
                    // unchanged.
                    Log.e("info", "expression click failed", e);
                }
            }
        });
        return view;
    }

    /**
     * Names are 1-based: a length of 35 gives f1 to f35, and a length of 0 gives an empty list.
     */
    public List<String> buildExpressionNames(int length) {
        List<String> expressionNames = new ArrayList<>();
        for (int i = 1; i <= length; i++) {
            String expressionName = "f" + i;
            expressionNames.add(
                    expressionName

            );
        }
        return expressionNames;
    }
}
