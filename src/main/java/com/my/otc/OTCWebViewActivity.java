/*
 * Hosts a web page in an AgentWeb view, exposes a JavaScript bridge to it, and wraps it with a tab
 * strip and a popup menu built from one server menu request. Tab and menu clicks load links into
 * the same view, and the back button and back key call the page's own script. When the page asks
 * for a file, a dialog offers the camera or the picture selector, and onActivityResult answers the
 * pending WebView callback. A result carrying chosen user ids builds chat messages around the
 * bridge's share data and sends each one over the app socket from a worker thread, retrying until
 * acknowledged.
 */
package com.my.otc;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.PathUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.adapter.OtcMenuAdapter;
import com.my.otc.bean.ACKBean;
import com.my.otc.bean.MenuBean;
import com.my.wallet.controller.base.BaseActivity;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.utils.ScreenUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The two file-callback fields are shared by the chrome client, the chooser dialog,
 * onActivityResult, onResume and the permission result. Each of them clears a callback after
 * answering it, so a callback is answered at most once.
 */
public class OTCWebViewActivity extends BaseActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.tab)
    TabLayout tab;

    private AgentWeb mAgentWeb;
    /**
     * Start page taken from the launching Intent's "url" extra and passed straight to AgentWeb.go.
     */
    private String url = "";
    private ApiRepository apiService;

    /**
     * Menu entries whose type is anything other than "1". The popup adapter shows this list, and
     * its positions match this list's indexes in onMenuItemClick.
     */
    private ArrayList<MenuBean.InfoBean> menuItems = new ArrayList<>();
    /**
     * Entries of type "1", in server order. Tab position n loads tabItems.get(n), so this list and
     * the TabLayout must stay in step.
     */
    private ArrayList<MenuBean.InfoBean> tabItems = new ArrayList<>();
    private UserEntivity user;
    /**
     * Set only when the chrome client reports 100% progress. It gates tab navigation so that tabs
     * added while the first page is still loading do not replace it.
     */
    private boolean pageLoaded = false;
    private int tagType=0;
    /**
     * Builds the web view, registers the bridge and the tab listener, then prepares the popup and
     * requests the menu. initMenuPopup must run before loadMenu because handleMenus writes into
     * menuAdapter, which is created there. tagType is read from the "tagType" extra and defaults
     * to 0.
     */
    @Override


    @RequiresApi(19)
    protected void initData() {
        apiService = ApiRepository.getInstance();
        mLinearLayout = findViewById(R.id.mLinearLayout);
        llRight = findViewById(R.id.ll_right);
        tab = findViewById(R.id.tab);
        url = getIntent().getStringExtra("url");
        tagType = getIntent().getIntExtra("tagType",0);
        user = ChatHelper.getCurrentUser();
        setProgressBarVisibility(View.VISIBLE);
        // Progress indicator off, strict security checks, a custom error page for main-frame
        // failures, and no jumping to other apps. The view fills mLinearLayout.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .closeIndicator() //关闭进度条
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.agentweb_err_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)// 不允许打开其他应用
                .setWebViewClient(mWebViewClient)
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(url);
        // Page scripts reach the bridge under the name KaKa_Bridge. The bridge receives this
        // activity, the close button and the AgentWeb instance, so it can act on all three.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("KaKa_Bridge", new OTCJsBridge(this,llClose,this,mAgentWeb));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Adding the first tab selects it and fires this listener. Without the pageLoaded
                // check, that first selection would navigate away before the start page finished.
                if(pageLoaded){
                    mAgentWeb.getUrlLoader().loadUrl(tabItems.get(tabs.getPosition()).getLink_url());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initMenuPopup();
        loadMenu();
    }
    private void loadMenu(){
        // The argument 0 is passed through unchanged. On an API error the message is shown and the
        // progress bar is hidden. On success the result is treated as a MenuBean.
        apiService.getOtcAddress(0).subscribe(new BaseObserver() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
                setProgressBarVisibility(View.GONE);
            }

            @Override
            public void onNext(Object o) {
               handleMenus((MenuBean) o);
            }
            public void handleMenus(MenuBean result){
                // Each info entry goes to exactly one place: type "1" becomes a tab, and anything
                // else becomes a menu row. The adapter is refreshed after every menu row, so it
                // always shows the whole list so far.
                for(MenuBean.InfoBean i:result.getInfo()){
                    if("1".equals(i.getType())){
                        tabItems.add(i);
                        tab.addTab(tab.newTab().setText(i.getTitle()));
                        // The padding is adjusted again after each tab is added, so the strip's
                        // layout accounts for every tab present.
                        ChatHelper.adjustTabPadding(tab);
                    }else {
                        menuItems.add(i);
                        menuAdapter.setNewData(menuItems);
                    }
                }
            }
        });

    }

    private PopupWindow menuPopup;
    private OtcMenuAdapter menuAdapter;


    private void initMenuPopup() {
        View menuView = getLayoutInflater().inflate(R.layout.otc_menu_layout, null);
        // Focusable with outside touches enabled, so a tap outside closes it. The transparent
        // background drawable lets that outside-touch dismissal take effect.
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setFocusable(true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, whether by outside tap or by a menu click, restores full window alpha.
        // This undoes the 0.4 dim applied when the popup opened.
        menuPopup.setOnDismissListener(this::onPopupDismissed);
        RecyclerView rv=menuView.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        menuAdapter=new OtcMenuAdapter();
        rv.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);

    }
    private void onPopupDismissed() {
        setWindowAlpha(OTCWebViewActivity.this,1.0f);
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Position indexes menuItems directly, which matches the adapter because the adapter was
        // given that same list.
        mAgentWeb.getUrlLoader().loadUrl(menuItems.get(position).getLink_url());
        menuPopup.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_otc_web;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void onResume() {
        // Any file callback still pending when the activity resumes is answered with null.
        // onActivityResult runs before onResume, so camera and picker results are delivered first
        // and only leftovers are cancelled here.
        mAgentWeb.getWebLifeCycle().onResume();
        clearFileCallbacks();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回事件，交给 js 控制
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handed to the page's kaka_web_back script function, and super is not
            // called for it. The page, not the activity, decides what back does.
            mAgentWeb.getUrlLoader().loadUrl("javascript:KaKa_jsFunc.kaka_web_back()");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.pre_v_back, R.id.ll_close, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                mAgentWeb.getUrlLoader().loadUrl("javascript:KaKa_jsFunc.kaka_web_back()");
                break;
            case R.id.ll_close:
                finish();
                break;
            case R.id.ll_right:
                // The popup opens below llRight, shifted left by 157 dp when App.callPeerName is
                // "en_US" and by 110 dp otherwise. The window is then dimmed to 0.4 until
                // dismissal.
                menuPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                if("en_US".equals(App.callPeerName)){
                    menuPopup.showAsDropDown(llRight,-ScreenUtils.dpToPx(157.0F), ScreenUtils.dpToPx(0.0F));
                }else {
                    menuPopup.showAsDropDown(llRight, -ScreenUtils.dpToPx(110.0F), ScreenUtils.dpToPx(0.0F));
                }
                setWindowAlpha(OTCWebViewActivity.this, 0.4f);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the web view is torn down last.
        mAgentWeb.destroy();
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the AgentWeb client unchanged. onPageStarted below does nothing, not even
            // call super.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final 100% report matters: it hides the progress bar and unlocks tab
            // navigation for the rest of the activity's life.
            if (100 == newProgress) {
                setProgressBarVisibility(View.GONE);
                pageLoaded = true;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String tittleStr = title;
            if (preTvTitle != null) {
                if (!TextUtils.isEmpty(tittleStr)) {
                    // Titles over 30 characters are cut. A 45-character title becomes its first 30
                    // characters plus "...", 33 characters in all. This only happens when
                    // preTvTitle is not null.
                    if (tittleStr.length() > 30) tittleStr = tittleStr.substring(0, 30).concat("...");
                }
            }
            // A page titled exactly "home" shows the tab strip and the menu button with an empty
            // title. Any other title is shown as text and hides both controls.
            if ("home".equals(tittleStr)) {
                preTvTitle.setText("");
                tab.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.VISIBLE);
            } else {
                preTvTitle.setText(tittleStr);
                tab.setVisibility(View.GONE);
                llRight.setVisibility(View.GONE);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The two-argument superclass overload runs first. The callback is then stored only if
            // none is pending, so an earlier callback is never overwritten.
            openFileChooser(valueCallback, acceptType);
            if (fileCallback != null) return;
            fileCallback = valueCallback;
            showFileChooserDialog();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A previous array callback is answered with null before being replaced, so the
            // WebView is not left waiting on it. Returning true tells the WebView that this app
            // will deliver the result.
            if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
            }
            fileCallbackArray = filePathCallback;
            showFileChooserDialog();
            return true;
        }
    };

    /**
     * Sends one message to userId with the bridge's current share data as its custom payload. The
     * value string is "1-userId-currentUserId-millis"; for example, user 42 sent from user 7 gives
     * "1-42-7-" followed by the current time. The other arguments are passed to
     * ChatHelper.createMessage as they stand.
     */
    private void sendTypeOneMessage(Long userId) {
        String customStr = OTCJsBridge.getShareData();
        //判断是否连接
        ensureSocketConnected();
        String value="1"+"-"+userId+"-"+App.getCurrentUserId()+"-"+System.currentTimeMillis();
        ImMessage imMessage = ChatHelper.createMessage(1,1, 0,64,
                value, Long.parseLong(App.getCurrentUserId()),1,userId,customStr,2002,System.currentTimeMillis(),
                System.currentTimeMillis(),0,null,0.0f,user.getHeadUrl());
        sendWithRetry(imMessage, null,0,0);
    }
    /**
     * Same as sendTypeOneMessage except that the value prefix is "2" and 2 is passed where that
     * method passes 1.
     */
    private void sendTypeTwoMessage(Long userId) {
        String customStr = OTCJsBridge.getShareData();
        //判断是否连接
        ensureSocketConnected();
        String value="2"+"-"+userId+"-"+App.getCurrentUserId()+"-"+System.currentTimeMillis();
        ImMessage imMessage = ChatHelper.createMessage(1,1, 0,64,
                value, Long.parseLong(App.getCurrentUserId()),2,userId,customStr,2002,System.currentTimeMillis(),
                System.currentTimeMillis(),0,null,0.0f,user.getHeadUrl());
        sendWithRetry(imMessage, null,0,0);
    }

    private Socket socket;
    /**
     * If the app socket is missing or disconnected, this posts "1108" on EventBus and rebuilds the
     * socket. It uses the first two parts of the imConfig string split on "___", so the string
     * must contain that separator at least once.
     */
    private void ensureSocketConnected(){
        socket = App.socket;
        if(socket==null||!socket.connected()){
            EventBus.getDefault().post("1108");
            String info= ChatHelper.imConfig(this, "", "", 2);
            String[]infos=info.split("___");
            App.getInstance().initSocket(infos[0],infos[1]);
        }

    }
    /**
     * 发送消息，如果发送失败,三秒后开始重试
     *
     * @param imMessage
     */
    public void sendWithRetry(ImMessage imMessage, String msgServerUrl,double latitude,double longitude) {
        // Runs on the send executor. The Runnable's own isSuccess and count fields hold the retry
        // state for this one message, and mHandler flips isSuccess when the socket acknowledgement
        // arrives.
        ThreadPools.getSendExecutor().execute(new Runnable() {

            boolean isSuccess = false ;
            int count = 0 ;
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    isSuccess = true ;   // 收到回执，视为发送成功
                }
            } ;
            @Override
            public void run() {
                isSuccess = false ;
                // Type 33 is sent once with no retry and no local conversion. Every other type is
                // converted by ImMessageUtils first and then enters the retry loop.
                if(imMessage.getMessageType().intValue()!=33) {
                    if(imMessage!=null) {
                        if(imMessage.getMessageType().intValue()== 4) {
                            imMessage.setContent(imMessage.getContent());
                        }
                        ImMessageUtils.toMessageEntivity(imMessage,1);
                    }
                    // Each pass sends and then sleeps 3 seconds. Counts 0 through 8 send, so at
                    // most 9 attempts over about 27 seconds. When count reaches 9 the message is
                    // marked with send state 2, saved and abandoned. The loop ends early as soon
                    // as an acknowledgement sets isSuccess.
                    while (!isSuccess && count < 10) {
                        if (count == 9) {
                            Logger.errorTag("发送失败9", imMessage.getMessageType() + "");
                            imMessage.setSendState(2);
                            if (imMessage.getMessageType().intValue() != 33)
                            imMessage.save();
                            if (imMessage.getMessageType().intValue() != 33) {
                                return ;
                            }
                        }
                        sendMessage(imMessage, mHandler);
                        count++;
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    sendMessage(imMessage, mHandler);
                }
            }


        });

    }
    /**
     * Uploads or rewrites file content before emitting. Any exception during upload logs and
     * returns without emitting, so the retry loop simply tries again on its next pass.
     */
    private void sendMessage(ImMessage imMessage, Handler handler) {
        try {
            // 上传文件
            if (imMessage.getType() == 3 | imMessage.getType() == 36) {  // 图片类型
                // For types 3 and 36, only a local path containing "storage" or "sdcard" is
                // uploaded. The returned URL becomes both the content and the file URL.
                if (imMessage.getFilePath() != null && imMessage.getFilePath().contains("storage")|imMessage.getFilePath().contains("sdcard")) {
                    String url = FileTransferUtils.upload(new File(imMessage.getFilePath()), "",false).getUrl();
                    imMessage.setContent(url);
                    imMessage.setFileUrl(url);
                }

            }else if (imMessage.getType() == 25) {
                if (imMessage.getFilePath().contains("https://")) {
                    imMessage.setFileUrl(imMessage.getFilePath());
                    imMessage.setContent(imMessage.getContent());
                }

            } else if (imMessage.getType() == 5) {  // 语音消息
                // Voice messages with an https path are reused as is. Local files are uploaded,
                // and the content becomes JSON built from the URL and the recorded voice length.
                if (imMessage.getFilePath().contains("https://")) {
                    imMessage.setFileUrl(imMessage.getFilePath());
                    imMessage.setContent(imMessage.getContent());
                } else {
                    String url = FileTransferUtils.upload(new File(imMessage.getFilePath()), "",false).getUrl();
                    imMessage.setContent(ChatHelper.toVoiceJson(url, imMessage.getUserVoiceTime()));
                    imMessage.setFileUrl(url);
                }

            }
        } catch (Exception e) {
            Log.e("","", e);
            return;
        }
        socket = App.getInstance().getSocket();

        if(socket!=null) {
            // The message is emitted as JSON on the "chat" event. If there is no socket, nothing
            // is sent, and the retry loop resends later.
            socket.emit("chat", ImMessageUtils.toJson(imMessage), new Ack() {
                @Override
                public void call(Object... args) {
                    // The acknowledgement's first argument is parsed as JSON and data.info is
                    // read. Info containing "sendTime" is an ACKBean carrying the server send time
                    // and message id; otherwise info itself is the message id. A parse failure
                    // only leaves those fields unset.
                    String msgId= args[0].toString();
                    JSONObject ret= null;
                    try {
                        ret=new JSONObject(msgId);
                        JSONObject dt=ret.optJSONObject("data");

                        String info = dt.optString("info");
                        if(info.contains("sendTime")) {
                            Gson gson = new Gson();
                            ACKBean ack = gson.fromJson(info,ACKBean.class);
                            imMessage.setSendTime(ack.getSendTime());
                            imMessage.setMsgId(ack.getMsgId());
                        }else {
                            imMessage.setMsgId(info);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imMessage.setSendState(1);

                    // Looks up a stored row with the same msg_id. If one exists, the first match
                    // gets the new content and send state; otherwise this message is saved as a
                    // new row. The handler message that follows ends the retry loop.
                    List<ImMessage> lst = ImMessage.find(ImMessage.class,"msg_id =?",""+imMessage.getMsgId());
                    if(lst.size()>0) {
                        Logger.errorTag("size==>",""+lst.size());
                        ImMessage im = lst.get(0);
                        im.setContent(imMessage.getContent());
                        im.setSendState(imMessage.getSendState());
                        im.save();
                    }else {
                        imMessage.save();
                    }
                    handler.sendEmptyMessage(0);
                }
            });

        }

    }
    /**
     * Pending single-Uri callback from openFileChooser.
     */
    ValueCallback<Uri> fileCallback;

    /**
     * Pending Uri-array callback from onShowFileChooser.
     */
    ValueCallback<Uri[]> fileCallbackArray;

    private void showFileChooserDialog() {
        // If the SD card check fails, no dialog appears and any pending callback waits until
        // onResume or a cancel clears it.
        if(!ChatHelper.checkSdCard(this))return;
        String[] items = {getString(R.string.photograph), getString(R.string.str_pic_center)};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ChooserCancelListener());
        // Item 0 takes a photo and item 1 opens the picture selector. Cancelling the dialog
        // answers the pending callbacks with null through ChooserCancelListener.
        alertDialog.setItems(items, this::onChooserItemSelected).show();
    }
    private void onChooserItemSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The camera is opened only when the probe in isCameraAvailable succeeds.
                // Otherwise the permission request runs, and its result clears the pending
                // callbacks.
                if(isCameraAvailable()){
                    openCamera();
                }else {
                    requestStoragePermissions();
                }
                break;
            case 1:
                openImagePicker();
                break;
            default:
                break;
        }
    }

    private void openImagePicker() {
        // The picture selector's result comes back to onActivityResult under request code 188,
        // which reads only the first picked item.
        ChatHelper.openPictureSelector(this, com.luck.picture.lib.config.PictureMimeType.ofImage(), 2,
                1, 4,
                1, false, false,
                false, false, null);

    }

    private String cameraImagePath;
    private Uri cameraImageUri;
    private boolean hasCameraPermission=false;
    private void openCamera(){
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImagePath = PathUtils.getCameraImagePath(this);
        File imageFile = new File(cameraImagePath);
        // A missing file gets its parent folders created. An existing file at the path is deleted,
        // so the camera writes a fresh image. The file URI is kept in cameraImageUri for the
        // result and is sent with request code 1.
        if(!imageFile.exists()){
            File file = new File(imageFile.getParentFile().getPath());
            file.mkdirs();
        }else {
            if(imageFile.exists()){
                imageFile.delete();
            }
        }
        cameraImageUri = Uri.fromFile(imageFile);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(imageCaptureIntent, 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:{
                    // The stored capture path is resolved again and the URI rebuilt from it. The
                    // same case then goes on to answer both callback kinds with that URI before
                    // reaching break.
                    String path = PathUtils.resolveCapturedImagePath(cameraImagePath,this);
                    File auto_take = new File(path);
                    cameraImageUri = Uri.fromFile(auto_take);
                }

                if (fileCallbackArray != null)
                    deliverFileChooserResult(requestCode, resultCode, data);

                if (fileCallback == null) return;
                fileCallback.onReceiveValue(cameraImageUri);
                fileCallback = null;
                break;
                case 111:
                    // Request 111 returns a list of user id strings and a type. Type 1 sends a
                    // type-one message to each id, and any other type sends a type-two message.
                    // Each id must parse as a long.
                    List<String> uid = (List<String>) data.getSerializableExtra("RESULT_DATA");
                    int type =   data.getIntExtra("RESULT_DATA_TYPE",0);
                    if(uid!=null) {
                        for (String id : uid) {
                            if(type ==1){
                                sendTypeOneMessage(Long.parseLong(id));
                            }
                            else {
                                sendTypeTwoMessage(Long.parseLong(id));
                            }

                        }

                    }
                    break;

                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> avatars = PictureSelector.obtainMultipleResult(data);
                    // An empty or missing selection returns here, leaving callbacks pending until
                    // onResume clears them.
                    if ( avatars == null ||avatars.size()==0)return;
                    if (fileCallbackArray != null&&data!=null) {
                        List<LocalMedia> at = PictureSelector.obtainMultipleResult(data);
                        if ( at == null ||at.size()==0)return;
                        String fp = at.get(0).getPath();
                        File f = new File(fp);
                        // The array callback receives the URI from ChatHelper.queryImageUri, but
                        // only if the picked file exists on disk; otherwise it receives null. The
                        // single callback below receives a plain file URI under the same existence
                        // rule.
                        Uri uri = ChatHelper.queryImageUri(this,f);
                        Uri[] resu = null;
                        if(f.exists()){
                            resu = new Uri[]{uri};
                        }
                        fileCallbackArray.onReceiveValue(resu);
                        fileCallbackArray = null;
                    }
                    if (fileCallback == null) return;
                    Uri uri = null;
                    if(data!=null){
                        List<LocalMedia> at = PictureSelector.obtainMultipleResult(data);
                        if ( at == null ||at.size()==0)return;
                        String fp = at.get(0).getPath();
                        File f = new File(fp);
                        if(f.exists()) {
                            uri = Uri.fromFile(f);
                        }

                    }
                     fileCallback.onReceiveValue(uri);
                    fileCallback = null;
                    break;
            }}

    }

    /**
     * Caller must ensure fileCallbackArray is not null. Request 1 yields the camera URI, request 2
     * yields the Intent's data string parsed as a URI, and anything else yields null. The callback
     * is always answered and then cleared.
     */
    private void deliverFileChooserResult(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;

        if (requestCode == 1 && resultCode == RESULT_OK)
            results = new Uri[]{cameraImageUri};

        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        fileCallbackArray.onReceiveValue(results);
        fileCallbackArray = null;
    }

    /**
     * Answers each pending callback with null and clears it. This lets the WebView open a chooser
     * again after a cancel or an interrupted flow.
     */
    private void clearFileCallbacks() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (fileCallbackArray != null) {
            fileCallbackArray.onReceiveValue(null);
            fileCallbackArray = null;
        }
    }

    private class ChooserCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            clearFileCallbacks();
        }
    }

    protected void requestStoragePermissions() {
        // Below API 23 nothing is requested. Otherwise, whichever of storage write, audio
        // recording and camera are not yet granted are requested together under code 127, and none
        // are requested if all are already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needRequestPermissions = new ArrayList<String>();
            addPermissionIfMissing(needRequestPermissions,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermissionIfMissing(needRequestPermissions, Manifest.permission.RECORD_AUDIO);
            addPermissionIfMissing(needRequestPermissions, Manifest.permission.CAMERA);
            if (needRequestPermissions.size() > 0) {
                String[] needRequestPermissionsArray = new String[needRequestPermissions.size()];
                needRequestPermissions.toArray(needRequestPermissionsArray);
                requestPermissions(needRequestPermissionsArray, 127);
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionIfMissing(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 127:
                // Four permissions default to 0, which equals PERMISSION_GRANTED, and are then
                // overwritten by the actual results. A permission that was not part of this
                // request therefore counts as granted. The pending file callbacks are cleared
                // afterward in every case.
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(android.Manifest.permission.RECORD_AUDIO, 0);
                perms.put(android.Manifest.permission.CAMERA, 0);
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, 0);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    hasCameraPermission=true;
                } else {
                    hasCameraPermission = false;
                }
                clearFileCallbacks();
                break;
        }
    }
    /**
     * Opens the default camera and reads its parameters back into it. Any exception on the way
     * means unavailable. The camera is released afterward when it was opened, so the capture
     * activity can use it.
     */
    public boolean isCameraAvailable() {
        Camera camera = null;
        boolean isAvailable = true;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            isAvailable = false;
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isAvailable;
            }
        }
        return isAvailable;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setWindowAlpha(Activity mActivity, float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }
}
