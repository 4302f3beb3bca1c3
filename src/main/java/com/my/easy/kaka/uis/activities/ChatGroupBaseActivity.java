/*
 * Base screen for a group chat: it wires the input bar (text field, voice toggle, emoji keyboard
 * and a pager of extra actions), asks for storage, audio, camera and location permissions, and
 * turns results from the camera, gallery, map, red-packet and video screens into calls on abstract
 * send methods that subclasses implement. onCreate registers with EventBus, runs the onBeforeInit
 * hook, then init, and finally requests permissions. init binds every listener, builds the action
 * page and ends with initSubclassState. onNewIntent clears the message lists and runs initData and
 * init again, so init has to cope with being called more than once. Permission flags, the camera
 * output Uri, the last image file and the last emoji bitmap are fields shared between click
 * handlers, onActivityResult and onDestroy.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.my.chat.GoogleMapActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.uis.adapters.ExpressionAdapter;
import com.my.easy.kaka.uis.widgets.ExpandGridView;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.BitmapUtils;
import com.my.easy.kaka.utils.EmojiUtils;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileUtils;
import com.my.easy.kaka.utils.KeyboardUtils;
import com.my.easy.kaka.view.CopyEditText;
import com.my.wallet.adapter.AdapterViewpager;
import com.my.wallet.controller.redenvelope.SendRedPackageGroupActivity;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Concrete subclasses must also supply the three TextWatcher callbacks, since this abstract class
 * declares the interface but defines none of them.
 */
public abstract class ChatGroupBaseActivity extends BaseSwipeBackActivity implements TextWatcher{
    @BindView(R.id.layout_tongbao_rl)
    protected View activityRootView;
    /**
     * May stay null; the collection button then sends an empty markname instead of dereferencing
     * it.
     */
    public    ImGroupEntivity     groupEntity;



    public boolean         inputLocked         = false;

    /**
     * Shown in place of the text field while the voice mode is on, and hidden again when the voice
     * toggle switches back to text.
     */
    @BindView(R.id.bt_audio)
    protected Button             btAudio;
    @BindView(R.id.voice_iv)
    protected ImageView voiceIv;
    @BindView(R.id.send_btn)
    protected BQMMSendButton          sendBtn;
    @BindView(R.id.emoji)
    protected ImageView emoji;  //表情动画键
    @BindView(R.id.llt_page_indicator)
    protected LinearLayout  llt_page_indicator;
    /**
     * Emoji insertion and the emoji delete key both edit this field's Editable at the current
     * cursor position.
     */
    @BindView(R.id.mess_et)
    protected CopyEditText mEditTextContent;  //编辑区
    @BindView(R.id.mess_iv)
    protected ImageView      mess_iv;                 //加号键，点击隐藏表情键盘
    @BindView(R.id.moreViewPager)
    protected ViewPager             moreViewPager;
    /**
     * Pages of moreViewPager; replaced with a new list on every init call, so a second init drops
     * the old pages.
     */
    ArrayList<View>       pageViews;
    @BindView(R.id.chat_msg_input_box)
    protected BQMMKeyboard          bqmmKeyboard;


    /**
     * Holds only the most recently decoded emoji image; each emoji click replaces it, and
     * onDestroy recycles just that last one.
     */
    private   Bitmap                  bitmap;
    /**
     * One Toast is reused so that a new message replaces the text on screen instead of queuing
     * behind earlier toasts.
     */
    private   Toast                   mToast;
    AdapterViewpager    moreAdapter;
    /**
     * Kept in a field so that a repeated init can remove the previous listener before adding a new
     * one.
     */
    private ViewPager.OnPageChangeListener pageIndicatorListener;
    private List<String>              expressionNames;
    /**
     * Set when the camera is launched and read back in onActivityResult case 66, because the photo
     * path comes from this Uri and not from the returned intent.
     */
    private Uri                       cameraUri;
    /**
     * Written both on the UI thread (camera result) and on the worker thread started by
     * compressAndSendImage.
     */
    private File                      imageFile;

    //手机权限
    private boolean hasStoragePermission = true;
    /**
     * All four flags start true and change only in onRequestPermissionsResult, so before a result
     * arrives the buttons behave as if access was granted.
     */
    private boolean hasCameraPermission  = true;
    private boolean hasAudioPermission   = true;
    private boolean hasLocationPermission= true;
    /**
     * Filled in near the end of init from ScreenUtils; stays 0 until then.
     */
    public int statusBarHeight = 0;


    /**
     * Conversation state for subclasses; messageList, pendingMessages and imageList are emptied in
     * onNewIntent before initData reloads, while currentPage, number and lastMessageId are not
     * reset here.
     */
    public List<ImMessage> messageList = new ArrayList<ImMessage>();
    public int currentPage = 1;
    public int number = 10;
    public List<ImMessage> pendingMessages = new ArrayList<ImMessage>();

    public ArrayList<String> imageList = new ArrayList<String>();

    public String lastMessageId  = "0";
    /**
     * Put into the bundle for the red-packet and collection screens; remains 0 unless a subclass
     * assigns it.
     */
    public long destid             = 0;

    /**
     * Set to 1 when the emoji button opens the emoji keyboard and back to 0 by the voice toggle, a
     * tap on the text field or closing the emoji keyboard.
     */
    public int state = 0;   //状态做标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so each activity
        // instance is on the bus exactly for its lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        EventBus.getDefault().post("1111");

        // Order matters: the hook runs before init touches the bound views, and permissions are
        // requested only after the listeners that read the permission flags exist.
        onBeforeInit();
        init();
        requestRequiredPermissions();

        Log.i("info","onCreate: 跳转" + System.currentTimeMillis());
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Lists are cleared and the intent replaced before initData, so initData reads the new
        // conversation through getIntent rather than the old one.
        pendingMessages.clear();
        imageList.clear();
        messageList.clear();
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        // Click listeners are simply replaced, since each view keeps one; the page-change listener
        // is removed explicitly inside init because ViewPager keeps a list of them.
        init();
    }



    @Override
    protected void onDestroy() {
        // The player is paused before it is released so a playing voice message stops before its
        // resources go.
        VoicePlayer.pause();
        VoicePlayer.release();
        cancelToast();
        EventBus.getDefault().unregister(this);
        // Only the last emoji bitmap is referenced here; earlier ones were dropped when the field
        // was overwritten.
        if(bitmap!=null){
            bitmap.recycle();
        }
        super.onDestroy();
    }

    protected void init(){

        // Toggles between voice mode (record button visible) and text mode (edit field visible),
        // resetting the emoji and plus icons either way.
        voiceIv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both audio and storage access are required; if either is missing the toggle asks
                // again instead of switching modes.
                if(hasAudioPermission &&hasStoragePermission ){
                    state = 0;
                    // A hidden record button means the bar is in text mode, so this branch
                    // switches to voice mode and hides the keyboard, emoji panel and send button.
                    if(btAudio.getVisibility() == View.GONE){

                        emoji.setImageResource(R.mipmap.biaoqing);
                        mess_iv.setImageResource(R.mipmap.jiahao_icon);
                        mEditTextContent.setVisibility(View.GONE);

                        bqmmKeyboard.setVisibility(View.GONE);

                        btAudio.setVisibility(View.VISIBLE);
                        KeyboardUtils.hideSoftKeyboard(ChatGroupBaseActivity.this,mEditTextContent);
                        voiceIv.setImageResource(R.mipmap.icon_keynot);
                        sendBtn.setVisibility(View.GONE);
                        mess_iv.setVisibility(View.VISIBLE);
                    }else{
                        // 显示软键盘
                        mEditTextContent.setVisibility(View.VISIBLE);
                        btAudio.setVisibility(View.GONE);
                        voiceIv.setImageResource(R.mipmap.yuyin);
                        KeyboardUtils.showSoftKeyboard(ChatGroupBaseActivity.this,mEditTextContent);
                        // The send button replaces the plus key only when text is already typed;
                        // with an empty field the plus key stays.
                        if(mEditTextContent.getText().toString().length() > 0 ){
                            sendBtn.setVisibility(View.VISIBLE);
                            mess_iv.setVisibility(View.GONE);
                        }

                    }

                }else{
                    requestRequiredPermissions();
                    showToast("请先允许本应用语音录制权限！");
                }
            }
        });

        // The plus key only closes the emoji keyboard; the action pager itself is not shown or
        // hidden here.
        mess_iv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ///////隐藏表情布局
                bqmmKeyboard.setVisibility(View.GONE);

            }
        });

        ////表情布局
        llt_page_indicator.getChildAt(0).setEnabled(true);
        // Needs at least two indicator dots; the first starts enabled to match page 0 of the
        // pager.
        llt_page_indicator.getChildAt(1).setEnabled(false);

        pageViews = new ArrayList<View>();
        // 初始化引导页视图列表，第一页是更多功能的布局
        pageViews.add(createMoreGuidePage());
        moreAdapter = new AdapterViewpager(pageViews);
        moreViewPager.setAdapter(moreAdapter);

        // Without this removal a second init would leave two listeners, and both would run on
        // every page change.
        if (pageIndicatorListener != null) {
            moreViewPager.removeOnPageChangeListener(pageIndicatorListener);
        }
        pageIndicatorListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Disables every dot and then enables the selected one; moving to page 1 disables
                // dots 0 and 1 and enables dot 1, so there must be a dot for each page.
                resetPageIndicator();
                llt_page_indicator.getChildAt(arg0).setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        moreViewPager.addOnPageChangeListener(pageIndicatorListener);


        ////点击表情按钮，文字表情
        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A hidden emoji keyboard means this tap opens it; otherwise the tap closes it and
                // returns to the soft keyboard.
                if(bqmmKeyboard.getVisibility() == View.GONE){
                    state = 1;
                    mEditTextContent.setVisibility(View.VISIBLE);
                    voiceIv.setImageResource(R.mipmap.yuyin);
                    mess_iv.setImageResource(R.mipmap.jiahao_icon);
                    btAudio.setVisibility(View.GONE);
                    emoji.setImageResource(R.mipmap.icon_keynot);
                    mEditTextContent.requestFocus();
                    KeyboardUtils.hideSoftKeyboard(ChatGroupBaseActivity.this, mEditTextContent);  //隐藏软键盘
                    // The emoji panel appears 80 ms after the soft keyboard is asked to hide, so
                    // the two are not both on screen while the keyboard animates away.
                    bqmmKeyboard.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            bqmmKeyboard.setVisibility(View.VISIBLE);
                        }
                    }, 80);

                }else{
                    state = 0;
                    bqmmKeyboard.setVisibility(View.GONE);
                    emoji.setImageResource(R.mipmap.biaoqing);
                    KeyboardUtils.showSoftKeyboard(ChatGroupBaseActivity.this, mEditTextContent);
                }

            }
        });

        // Produces the names f1 to f40, which createExpressionPage splits into its two pages.
        expressionNames = createExpressionNames(40);// 生成表情名称列表
        List<View> pageViews = new ArrayList<View>();
        // 生成并初始化表情布局
        View view1 = createExpressionPage(1);
        View view2 = createExpressionPage(2);
        pageViews.add(view1);
        pageViews.add(view2);


        // Tapping the text field always returns to plain text mode: emoji panel hidden, state 0
        // and all three icons reset.
        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 0;
                bqmmKeyboard.setVisibility(View.GONE);
                emoji.setImageResource(R.mipmap.biaoqing);
                mess_iv.setImageResource(R.mipmap.jiahao_icon);
                voiceIv.setImageResource(R.mipmap.yuyin);
            }
        });


        statusBarHeight = ScreenUtils.getStatusBarHeight(this);

        // Runs last, so subclasses can rely on every listener and the status bar height already
        // being set.
        initSubclassState();
    }



    @TargetApi(23)
    protected void requestRequiredPermissions() {
        com.orhanobut.logger.Logger.d("申请权限：：");
        // Runtime requests exist only from API 23; on older systems nothing is asked and all four
        // flags stay true.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            // Each permission not yet granted is appended to the list; granted ones are left out,
            // so only missing permissions are shown to the user.
            addDeniedPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addDeniedPermission(permissions, Manifest.permission.RECORD_AUDIO);
            addDeniedPermission(permissions, Manifest.permission.CAMERA);
            addDeniedPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissions.size() > 0) {
                com.orhanobut.logger.Logger.d("申请权限：：permissions.size():" + permissions.size());
                // The request code must match the case in onRequestPermissionsResult, or the flags
                // are never updated.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 0x7f);
            }
        }
    }

    @TargetApi(23)
    private boolean addDeniedPermission(ArrayList<String> permissions, String permission) {
        // Returns true when already granted and false after adding the permission to the list.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return false;
        }
        return true;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x7f:
                // Every permission starts as granted, so one that was not in the request (because
                // it was already granted) keeps its flag true.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Results overwrite the defaults; if only CAMERA was requested and denied, the map
                // holds camera denied and the other three granted, giving hasCameraPermission
                // false and the rest true. An empty result array leaves all four true.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    hasStoragePermission = false;
                } else hasStoragePermission = true;

                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    hasCameraPermission = false;
                } else hasCameraPermission = true;

                if (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    hasAudioPermission = false;
                } else hasAudioPermission = true;

                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    hasLocationPermission = false;
                } else hasLocationPermission = true;
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored entirely; on success the plus key icon is reset
        // before the request is handled.
        if (resultCode == RESULT_OK) { //Activity.RESULT_OK
            mess_iv.setImageResource(R.mipmap.jiahao_icon);
            switch (requestCode) {
                //相机
                case 66:
                    // The path comes from cameraUri, which the camera button set before launching
                    // the capture screen.
                    String sourcePath = FileUtils.getPath(getApplicationContext(), cameraUri);
                    try {
                        // If decoding fails the original file is used as is; otherwise the decoded
                        // bitmap is written back over the same path, because targetPath equals
                        // sourcePath.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(sourcePath);
                        if (bitmap == null) {
                            imageFile = new File(sourcePath);
                        } else {
                            String targetPath = sourcePath;
                            imageFile = BitmapUtils.saveBitmapToFile(bitmap, targetPath);
                        }
                        if (imageFile.exists()) {
                            int byteCount = BitmapUtils.getBitmapSize(bitmap);
                            // Images over 102400 bytes (100 * 1024) are recompressed on a worker
                            // thread before sending; smaller ones are sent directly.
                            if (byteCount > (100 * 1024)) {
                                compressAndSendImage(sourcePath);
                            } else {
                                sendImageFile(imageFile);
                            }
                        } else {
                            showToast(getResources().getString(R.string.this_file_nonentity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("图片处理失败");
                    }
                    break;
                //图片
                case 7:
                    // The gallery result's Uri is resolved to a file path; any failure while
                    // resolving or sending is swallowed without a message.
                    if (intent != null) {
                        Uri selectedImage = intent.getData();
                        String filePath = null;
                        try {
                            filePath = ChatHelper.getRealPathFromUri(this, selectedImage);
                            sendGalleryImage(filePath);
                        } catch (Exception e) {
                        }
                    }
                    break;

                // 地图
                case 6:
                    String dis = intent.getStringExtra("dis");
                    String ste = intent.getStringExtra("ste");
                    String stenum = intent.getStringExtra("stenum");
                    String pic = intent.getStringExtra("pic");
                    String poi = intent.getStringExtra("poi");
                    double lat = intent.getDoubleExtra("lat",0);
                    double lut = intent.getDoubleExtra("lut",0);
                    StringBuffer sb = new StringBuffer("");
                    // Non-empty parts are joined with no separator; dis "A", ste "", stenum "3"
                    // and poi "P" give the text "A3P". The pic extra and the coordinates (0 when
                    // missing) are passed on unchanged.
                    if (!dis.equals("")) {
                        sb.append(dis);
                    }
                    if (!ste.equals("")) {
                        sb.append(ste);
                    }
                    if (!stenum.equals("")) {
                        sb.append(stenum);
                    }

                    if (!poi.equals("")) {
                        sb.append(poi);
                    }
                    sendLocation(pic,  sb.toString(),  lat,  lut);
                    break;

                //红包
                case 101:
                    // The four extras are passed straight through in the order nums, money,
                    // discrible, amt to the subclass.
                    String number=intent.getStringExtra("nums");
                    String total=intent.getStringExtra("money");
                    String mess=intent.getStringExtra("discrible");
                    String otn = intent.getStringExtra("amt");
                    sendRedPacket(number,total,mess,otn);
                    break;

                //录像
                case 5230:
                    String vediopath = intent.getStringExtra("intent_extra_video_path");
                    String pname = getPackageName();// 获取包名
                    // Ensures a folder named after the package exists under external storage.
                    final File vedioPic = new File(Environment.getExternalStorageDirectory() + "/" + pname);
                    if (!vedioPic.exists()) {
                        vedioPic.mkdir();
                    }
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(vediopath); // videoPath

                    //获取视频时长
                    String secondstr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    Bitmap bitmap1 = media.getFrameAtTime(); // 得到帧位图
                    int startpoint = vediopath.lastIndexOf("/");
                    String substr = vediopath.substring(0, startpoint); // 得到视频文件的目录根路径

                    // The thumbnail is named after the current time in milliseconds and saved in
                    // the external storage root; any file with that name is deleted first.
                    String m_pic_path = System.currentTimeMillis() + ".jpg";
                    String picpath = Environment.getExternalStorageDirectory() + "/" + m_pic_path;
                    File savePicFile = new File(picpath);
                    if (savePicFile.exists()) {
                        savePicFile.delete();
                    }
                    FileOutputStream fileOutputStream;
                    try {
                        // The retriever is released before writing because the frame bitmap has
                        // already been extracted and is no longer tied to it.
                        media.release();
                        fileOutputStream = new FileOutputStream(savePicFile);
                        // The first frame is saved as JPEG at quality 90 and its path travels with
                        // the video entity.
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        VedioEntity vedioEntity = new VedioEntity();
                        vedioEntity.setVedioPath(vediopath);
                        vedioEntity.setVedioSize(Integer.parseInt(secondstr));
                        vedioEntity.setVedioBitmappath(picpath);
                        sendVideo(vedioEntity);
                        // onActivityResult already runs on the UI thread, so runOnUiThread
                        // executes onVideoSent at once, right after sendVideo returns.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onVideoSent();
                            }
                        });
                    } catch (FileNotFoundException e) {
                        showToast("视频路径获取失败");
                        e.printStackTrace();
                    } catch (IOException e) {
                        showToast("视频路径获取失败");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity, even if the soft keyboard or emoji panel is open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showToast(String msg) {
        // The first call creates the Toast; later calls update its text and duration and show it
        // again.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    /**
     * 生成指定页的表情View，每页末尾带一个删除键
     */
    private View createExpressionPage(int page) {
        View view = View.inflate(this, R.layout.layout_expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        final List<String> subList = new ArrayList<String>();
        // With 40 names, page 1 gets f1 to f27 and page 2 gets f28 to f40; any other page number
        // gets only the delete key.
        if (page == 1) {  //第一页
            subList.addAll(expressionNames.subList(0, 27));
        } else if (page == 2) {  //第二页
            subList.addAll(expressionNames.subList(27, expressionNames.size()));
        }
        // The delete key is always the last cell, so page 1 has 28 cells and page 2 has 14.
        subList.add("delete_expression"); //删除键
        // 生成表情列表适配器
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, subList);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);

                try {
                    if (filename != "delete_expression") {// 不是删除键，显示表情
                        // The picked name (for example "f5") is read as a public static field of
                        // that class by reflection; field.get(null) works only because the field
                        // is static.
                        Class claz = Class
                                .forName("com.my.easy.shejiaoyun.utils.SmileUtils");
                        Field field = claz.getField(filename);  //获取这个字段
                        String oriStr = mEditTextContent.getText().toString();
                        // getSelectionStart returns -1 when the field has no selection, so the
                        // index is clamped to 0 and the emoji goes at the start.
                        int index = Math.max(mEditTextContent.getSelectionStart(), 0);  //获取当前光标的位置
                        StringBuilder sbuilder = new StringBuilder(oriStr);
                        Spannable wordtospan = EmojiUtils.toSpannable(ChatGroupBaseActivity.this, (String) field.get(null));  //生成获取到表情
                        sbuilder.insert(index, wordtospan);  //在当前位置插入表情
                        String face_name = subList.get(position);  //拿到表情图片的名称
                        //根据资源名称找到资源id
                        int face_id = getResources().getIdentifier(face_name, "mipmap", getPackageName());
                        bitmap = BitmapFactory.decodeResource(ChatGroupBaseActivity.this.getResources(), face_id);

                        ImageSpan imageSpan = new ImageSpan(ChatGroupBaseActivity.this, bitmap);
                        /// 通过图片资源id来得到bitmap，用一个ImageSpan来包装
                        SpannableString spannableString = new SpannableString(wordtospan.toString());

                        Log.i("info", "sbuilder==" + sbuilder.toString());

                        // The image span covers the whole emoji text, so the text is drawn as one
                        // picture but still stored as its characters.
                        spannableString.setSpan(imageSpan, 0, wordtospan.toString().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        Log.i("info", "spannablestring==" + spannableString);

                        // The span is inserted at the cursor and the cursor then moves past it, so
                        // the next emoji goes after this one.
                        mEditTextContent.getEditableText().insert(index, spannableString);

                        mEditTextContent.setSelection(index + wordtospan.length());
                    } else if (!TextUtils.isEmpty(mEditTextContent.getText())) {  // 删除文字或者表情
                        int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                        if (selectionStart > 0) {
                            String body = mEditTextContent.getText().toString()  //截取位置之间的一段
                                    .substring(0, selectionStart);
                            int lastIndex = body.lastIndexOf("[");// 获取最后一个"["位置
                            if (lastIndex != -1) {
                                CharSequence cs = body.substring(lastIndex, selectionStart).toString(); // 获取需要删除的小表情字符
                                // If "[x]" is an emoji key, text "ab[x]" with the cursor at 5
                                // loses all three characters at once; otherwise only the single
                                // character before the cursor is removed.
                                if (EmojiUtils.containsKey(cs.toString())) {   // 检测cs是否为小表情字符
                                    mEditTextContent.getEditableText().delete(lastIndex, selectionStart);
                                } else {
                                    mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        return view;
    }

    /**
     * A count of 3 yields ["f1", "f2", "f3"]; a count of 0 or less yields an empty list.
     */
    public List<String> createExpressionNames(int expressionCount) {
        List<String> list = new ArrayList<String>();
        for (int x = 1; x <= expressionCount; x++) {
            list.add("f" + x);
        }
        return list;
    }

    /**
     * Decoding and writing run on a new thread, so sendImageFile is called off the UI thread from
     * here.
     */
    private void compressAndSendImage(final String sourcePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The scaled bitmap is written back over the source path, replacing the
                    // original photo file.
                    Bitmap bitmap = BitmapUtils.decodeScaledBitmap(sourcePath);
                    String targetPath = sourcePath;
                    imageFile= BitmapUtils.saveBitmapToFile(bitmap, targetPath);
                    if (imageFile.exists()) {
                        int byteCount = BitmapUtils.getBitmapSize(bitmap);
                        sendImageFile(imageFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void resetPageIndicator() {
        // Leaves every dot disabled; the caller then enables the dot for the selected page.
        int num = llt_page_indicator.getChildCount();
        for (int x = 0; x < num; x++) {
            llt_page_indicator.getChildAt(x).setEnabled(false);
        }
    }


    /**
     * Builds the action page with camera, red-packet, collection and map buttons; each launches
     * another screen whose result returns through onActivityResult.
     */
    private View createMoreGuidePage() {
        View pageView = View.inflate(this, R.layout.groupchat_one_guide_page, null);

        // 图片
        LinearLayout imageButton = (LinearLayout) pageView.findViewById(R.id.image_bottom_group);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        //拍摄
        LinearLayout camerabutton = (LinearLayout) pageView.findViewById(R.id.camera_group);
        camerabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera access the request is repeated and the click ends.
                if (!hasCameraPermission) {
                    requestRequiredPermissions();
                    showToast("请先允许本应用获取拍照、录像权限！");
                    return;
                }

                // Without storage access the photo could not be saved, so only a message is shown.
                if (!hasStoragePermission) {
                    Toast.makeText(ChatGroupBaseActivity.this, R.string.premission_no_open_please_set_open_photo_permission, Toast.LENGTH_SHORT).show();
                } else {

                    /**
                     * 判断sd卡是否存在  通过intent启动摄像头
                     */
                    String state = Environment.getExternalStorageState();
                    // The camera is launched only when external storage is mounted, since the
                    // photo is written there.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        /**
                         * 跳转到android系统自带的拍照页面
                         */
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The output file is named after the current time in milliseconds, in the
                        // external storage root.
                        String m_pic_path = System.currentTimeMillis() + ".jpg";
                        String m_pic_path2 = Environment.getExternalStorageDirectory() + "/" + m_pic_path;
                        // The Uri is kept in the field so case 66 can find the file after the
                        // camera returns.
                        cameraUri = Uri.fromFile(new File(m_pic_path2));
                        /**
                         * 将拍照结果保存至cameraUri，结果在onActivityResult中处理
                         */
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 66);
                    } else {
                        showToast(getResources().getString(R.string.please_inspect_memory_card));
                    }
                }
            }


        });

        /****** 发红包  ******/
        LinearLayout envelopeButton = (LinearLayout) pageView.findViewById(R.id.red_packet);
        envelopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group id goes to the red-packet screen, and its result comes back as request
                // 101.
                Bundle bundle = new Bundle();
                bundle.putLong("destid", destid);
                openPageForResultWithBundle(SendRedPackageGroupActivity.class, 101, bundle);
            }
        });

        //收款

        LinearLayout collectionButton = (LinearLayout) pageView.findViewById(R.id.colection_accounts);
        collectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tag 2, the group id and the group's mark name are passed to the collection
                // screen under request 13.
                Bundle bundle = new Bundle();
                bundle.putInt("tag",2);
                bundle.putLong("destid", destid);
                bundle.putString("markname",groupEntity == null?"":groupEntity.getMarkName());
                openPageForResultWithBundle(CollectionActivity.class, 13, bundle);
            }
        });

        /*************** 地图 ***************/
        LinearLayout locationbtn = (LinearLayout) pageView.findViewById(R.id.location_layout);
        locationbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without location access the request is repeated and the map is not opened.
                if (!hasLocationPermission) {
                    requestRequiredPermissions();
                    showToast("请先开启定位权限");
                    return;
                }

                Intent intent = new Intent(ChatGroupBaseActivity.this, GoogleMapActivity.class);
                ///// 谷歌地图 传入群聊标识
                intent.putExtra("tag","group");
                startActivityForResult(intent, 6);
            }
        });

        return pageView;
    }


    /**
     * Called from the camera result either on the UI thread or, for large photos, from the
     * compression thread.
     */
    protected abstract void sendImageFile(File imageFile);

    /**
     * Receives the video path, its duration in milliseconds and the thumbnail path.
     */
    protected abstract void sendVideo(VedioEntity vedioEntity);

    /**
     * s is the address text joined from the map result; lat and lut default to 0 when missing.
     */
    protected abstract void sendLocation(String pic, String s, double lat, double lut);

    /**
     * Called at the end of every init, so it runs again after onNewIntent.
     */
    protected abstract void initSubclassState();

    /**
     * Called when Enter is pressed through enterKeyListener.
     */
    protected abstract void sendMessage();

    /** Reads the conversation from the intent; called again by onNewIntent. */
    protected abstract void initData();

    /** Runs on the UI thread after sendVideo has returned. */
    protected abstract void onVideoSent();

    /**
     * Runs once before init in onCreate; onNewIntent does not call it again.
     */
    protected void  onBeforeInit(){};

    /**
     * Receives the path resolved by ChatHelper; exceptions thrown here are silently swallowed by
     * the caller.
     */
    protected abstract void sendGalleryImage(String s);

    /**
     * Arguments arrive in the order of the nums, money, discrible and amt extras.
     */
    protected abstract void sendRedPacket(String number, String total, String mess, String s);


    //软件盘发送按钮监听事件
    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN sends, so one press does not send twice on key up; returning true
            // consumes Enter so no newline is added to the text.
            if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN ){
                sendMessage();
                return true;
            }
            return false;
        }
    };
}
