/*
 * Shows one of four QR codes (personal, group, receive-money or pay-money), chosen by the "type"
 * intent extra, and lets the user share or save a screenshot of it. initView copies the intent
 * into fields, builds a payload with a letter prefix, renders it through QrCodeUtils and prepares
 * the share menu. A share-menu tap writes the screenshot into mFile. Picking chats starts a
 * selector whose result, under request code 1223, sends mFile as an image message to each chosen
 * id. Sending runs on a pool thread that uploads the file, emits it over the socket and retries
 * every three seconds. EventBus delivery of the string "付款成功" closes the screen.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.GetmoneyEntivity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.PayTransferEntivity;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ContactSelectOptions;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.zxing.utils.QrCodeUtils;
import com.my.otc.bean.ACKBean;
import com.orhanobut.logger.Logger;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QRcode extends BaseSwipeBackActivity
{

    @BindView(R.id.iv_back)
    ImageView          iv_back;
    @BindView(R.id.qr_code)
    ImageView          mQRcode;
    @BindView(R.id.center_img)
    ImageView          centerImg;
    @BindView(R.id.top_image)
    ImageView          top_image;
    @BindView(R.id.right)
    ImageView          right;
    @BindView(R.id.pre_tv_title)
    TextView           pre_tv_title;
    @BindView(R.id.rl_title)
    RelativeLayout     rl_title;
    @BindView(R.id.text_details)
    TextView           textDetails;
    @BindView(R.id.text_qr_code)
    TextView           text_qr_code;
    @BindView(R.id.text_update_money)
    TextView           text_update_money;
    @BindView(R.id.activity_qrcode)
    LinearLayout       activity_qrcode;
    @BindView(R.id.ll_view)
    LinearLayout       ll_view;
    @BindView(R.id.ll_all)
    LinearLayout       ll_all;
    @BindView(R.id.tv_name)
    TextView           tv_name;
    @BindView(R.id.tv_kaka)
    TextView           tv_kaka;

    /**
     * Id put into personal and group payloads. It falls back to the current user's id when the
     * extra is null or empty. For codes other than group codes, sendImageMessage parses it as a
     * long, so there it must be numeric.
     */
    String             userId;
    /**
     * Any other value creates no QR bitmap, so the QR image view is set to null.
     */
    private int        qrType;         // 区分群二维码和个人二维码，0:个人二维码，1:群二维码，-1:收款二维码，-11:付款二维码
    private String     qrName;         // 昵称
    private String     groupName;      // 群聊名称
    private String     topImageUrl;    // 群头像
    private String     headImageUrl;   // 头像地址
    private int        count;          // 群人数
    /**
     * Set by the latest saveScreenshot call before the file is written. onActivityResult sends
     * whatever file it points to when the chat picker returns.
     */
    private File       mFile;
    //收款/付款二维码数据
    private GetmoneyEntivity  receiveMoney;
    /**
     * Like receiveMoney, this comes from a serializable extra and is null when absent. Whichever
     * of the two is present replaces headImageUrl for the centre logo, and paymentTransfer wins if
     * both are present.
     */
    private PayTransferEntivity paymentTransfer;

    /**
     * Logged-in user from ChatHelper. It supplies the fallback id and kaka number, and is the
     * sender of shared messages.
     */
    private ImFriendEntivity currentFriend;

    /**
     * Built once in initDialog and shown by the ll_right click. Its item clicks arrive as
     * positions in onShareMenuClick.
     */
    private PersonBottomDialog personDialog;
    /**
     * Position 0 is the share item and position 1 the save item, matching the branches in
     * onShareMenuClick.
     */
    private int[] shareMenuItems = {R.string.share_to_kaka, R.string.save_mage};// 分享菜单选项

    /**
     * Closes the screen when the string event "付款成功" arrives. getMessage posts this same string,
     * so a matching incoming ImMessage also ends up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventbean(String event){
        if (event.equals("付款成功")){
            finish();
        }
    }

    /**
     * For an ImMessage with message type 39, shows a toast and then rebroadcasts the success
     * string, which getEventbean picks up to finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ImMessage message){
        if (message.getMessageType() == 39){
            ToastUtils.show("对方已支付");
            EventBus.getDefault().post("付款成功");
        }
    }

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.qr_code);
    }

    /**
     * Registers with EventBus first, paired with the unregister in onDestroy. initData must run
     * before initViews because the views are filled from the fields it sets.
     */
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBar(this, this.getResources().getColor(R.color.theme_blue2), null);

        initData();
        initViews();

        initDialog();         // 初始化分享菜单
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_qrcode;
    }

    /**
     * Missing string and serializable extras become null and missing ints become 0, so an intent
     * without "type" produces a personal code.
     */
    private void initData()
    {
        currentFriend = ChatHelper.getCurrentUser();

        Intent intent = getIntent();
        userId = intent.getStringExtra("qrString");
        qrType = intent.getIntExtra("type", 0);
        qrName = intent.getStringExtra("name");
        headImageUrl = intent.getStringExtra("img");
        count = intent.getIntExtra("count", 0);
        groupName=intent.getStringExtra("groupName");
        topImageUrl=intent.getStringExtra("top_url");
        receiveMoney = (GetmoneyEntivity) intent.getSerializableExtra("getmoney");
        paymentTransfer = (PayTransferEntivity) intent.getSerializableExtra("paymoney");
    }

    private void initViews()
    {
        iv_back.setImageResource(R.mipmap.nav_icon_back_dark);
        right.setImageResource(R.mipmap.nav_icon_more_dark);
        right.setVisibility(View.VISIBLE);
        pre_tv_title.setTextColor(getResources().getColor(R.color.white));
        rl_title.setBackgroundColor(getResources().getColor(R.color.theme_blue2));

        // Checking "".equals first keeps the test from failing on null, and both cases mean the
        // code is for the current user.
        if ("".equals(userId) || userId == null)
        {
            userId = currentFriend.getId() + "";
            tv_name.setText(currentFriend.getNickName());
        }

        Bitmap qrCodeBitmap = null;
        if (qrType == 0)
        {
            pre_tv_title.setText(getString(R.string.my_qr_code));
            text_qr_code.setText(qrName);

            top_image.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadPortrait(this, headImageUrl, top_image);
            textDetails.setText(R.string.richscan_up_qr_code_add_me_be_friend);
            text_update_money.setText(R.string.richscan_up_qr_code_add_me_be_friend);

            // The prefixes a_, b_, c_ and d_ tell the four payload kinds apart. For example, id 42
            // gives "a_42".
            qrCodeBitmap = createQrBitmap("a_" + userId);
            tv_kaka.setText(getResources().getString(R.string.kaka_number)+":"+currentFriend.getUser_kaka_number());
        }
        else if (qrType == 1)
        {
            pre_tv_title.setText(getString(R.string.group_qr_code));
            tv_name.setText(groupName);
            textDetails.setText(R.string.richscan_up_qr_code_add_our_group);
            top_image.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadPortrait(this, topImageUrl, top_image);
            text_update_money.setText(R.string.richscan_up_qr_code_add_our_group);
            // The group payload joins the group id and the sharing user's id with a comma. For
            // example, group 7 shared by user 42 gives "b_7,42".
            qrCodeBitmap = createQrBitmap("b_" + userId + "," + App.getCurrentUserId());
            tv_kaka.setText(getResources().getString(R.string.group_details_title) + ": " + count + getResources().getString(R.string.ren));
        }else if (qrType == -1){
            top_image.setVisibility(View.GONE);
            pre_tv_title.setText("收款二维码");
            activity_qrcode.setBackgroundColor(getResources().getColor(R.color.orange_bg));
            textDetails.setVisibility(View.VISIBLE);
            textDetails.setText("无需加好友，扫二维码向我付钱");
            text_qr_code.setText("二维码收款");
            // The receive entity is serialised by Gson after "c_". A missing extra serialises as
            // "null" and yields "c_null".
            qrCodeBitmap = createQrBitmap("c_" + new Gson().toJson(receiveMoney));

        }else if (qrType == -11){
            top_image.setVisibility(View.GONE);
            pre_tv_title.setText("付款二维码");
            activity_qrcode.setBackgroundColor(getResources().getColor(R.color.orange_bg));
            textDetails.setVisibility(View.VISIBLE);
            textDetails.setText("无需加好友，扫二维码向我收钱");
            text_qr_code.setText("二维码付款");
            qrCodeBitmap = createQrBitmap("d_" + new Gson().toJson(paymentTransfer));
        }
        // This runs after the per-type branches, so money entities override any "img" extra for
        // the centre image.
        if (receiveMoney != null) {
            headImageUrl = receiveMoney.getReceiptHeadUrl();
        }
        if (paymentTransfer != null){
            headImageUrl = paymentTransfer.getPaymentHeadUrl();
        }

        mQRcode.setImageBitmap(qrCodeBitmap);

        // A non-empty URL is loaded circle-cropped, with the app logo as placeholder and error
        // image. Otherwise the logo is shown directly.
        if (headImageUrl != null && !"".equals(headImageUrl))
        {
            Glide.with(QRcode.this).load(headImageUrl).apply(new RequestOptions().placeholder(R.mipmap.applogo).error(R.mipmap.applogo)
                    .dontAnimate()
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())).into(centerImg);
        }
        else
        {
            ImageLoaderUtils.loadImage(this, R.mipmap.applogo, centerImg);
        }
    }

    /**
     * 初始化分享菜单
     */
    private void initDialog()
    {
        // No item handler is passed to the constructor. Clicks arrive through setClickCallBack
        // with the item position.
        personDialog = new PersonBottomDialog(this, shareMenuItems, null);
        personDialog.setClickCallBack(position -> onShareMenuClick(position));
    }

    private void onShareMenuClick(int position)
    {
        // The screenshot is written to storage for both menu items, so "save" only needs to show
        // the toast. mFile keeps this file for onActivityResult. A screenshot that could not be
        // written is neither sent nor reported saved.
        String path = saveScreenshot(this, getViewBitmap(ll_all));
        if (path == null)
        { // 截图没有保存成功
            ToastUtils.show(getResources().getString(R.string.save_failed));
        }
        else if (position == 0)
        { // 发送给KAKA好友
            ContactSelectActivity.Option option = ContactSelectOptions.createOption(null, 9);
            option.imageUrlSrc = "file://" + path;
            // The picker answers in onActivityResult under request code 1223, which sends mFile
            // rather than this URL.
            SelectChatListActivity.start(context, option, 1223);
        }
        else if (position == 1)
        { // 保存图片
            ToastUtils.show(getResources().getString(R.string.save_successful));
        }
    }

    /**
     * 将给定的view转换为Bitmap对象
     *
     * @param view View对象
     * @return 转换而来的Bitmap对象
     */
    private Bitmap getViewBitmap(View view)
    {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background colour is discarded, so the next build uses
        // colour 0.
        if (color != 0)
        {
            view.destroyDrawingCache();
        }
        view.setBackgroundColor(getResources().getColor(R.color.white));
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // After the capture the background is set to the alphas colour, not back to whatever it
        // was before.
        view.setBackgroundColor(getResources().getColor(R.color.alphas));
        if (cacheBitmap == null)
        {
            // No cache could be built, so there is nothing to copy.
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }


    /**
     * 保存图片
     *
     * @return 图片文件的绝对路径, or null when the file could not be written
     */
    public String saveScreenshot(Context context, Bitmap mBitmap)
    {
        //路径设置
        String path = Environment.getExternalStorageDirectory() + "/KAKA/Screen";
        // Screenshots go under a fixed folder on external storage, created with its parents on
        // first use.
        File filePic = new File(path);
        if (!filePic.exists())
        {
            filePic.mkdirs();
        }

        //图片命名
        String fileName = "Screen_" + System.currentTimeMillis() + ".png";
        // Each capture is named by the current millisecond. mFile is assigned before the write, so
        // it names the new file even when the write fails.
        mFile = new File(filePic, fileName);

        // 存入本地
        try
        {
            FileOutputStream fos = new FileOutputStream(mFile);
            // compress reports a failed write (a full storage) by returning false.
            boolean written = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The stream is flushed and closed before the compress result is checked, so the file
            // is released on both outcomes.
            if (!written)
            {
                return null;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        // The bitmap is also inserted into the media store as its own gallery entry. The scan
        // broadcast below then indexes the PNG file itself.
        MediaStore.Images.Media.insertImage(getContentResolver(),
                mBitmap, mFile.getName(), null);

        //发送图片刷新广播
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(mFile);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);

        return mFile.getAbsolutePath();
    }

    /**
     * ll_right opens the share menu as an XPopup, and tapping text_update_money closes the screen.
     * QRcode_ViewBinding wires both views to this method.
     */
    @OnClick({ R.id.ll_right, R.id.text_update_money })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_right:
                new XPopup.Builder(this).asCustom(personDialog).show();
                break;

            case R.id.text_update_money:
                finish();
                break;
        }
    }

    /**
     * 生成二维码
     */
    private Bitmap createQrBitmap(String content)
    {
        // Stays null if QrCodeUtils throws, which leaves the QR image view empty.
        Bitmap qrCode = null;
        try
        {
            // Produces a 200dp square with the app icon as the centre logo. On a screen with
            // density 3.0, dp2px(200) gives 600 pixels a side.
            qrCode = QrCodeUtils.createQrCode(content, dp2px(200), dp2px(200), getLogoBitmap(this, R.mipmap.icon_kaka_app));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return qrCode;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1dp at density 1.5
     * gives 1.5 + 0.5 = 2.0, which is 2.
     */
    public int dp2px(float dp)
    {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Config Drawable to Bitmap
     */
    private static Bitmap getLogoBitmap(Context context, int drawableId)
    {
        // Above Lollipop the drawable is painted onto an ARGB bitmap at its intrinsic size, which
        // works for any drawable type and not only bitmap files. Older versions decode the
        // resource directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            Drawable drawable = context.getDrawable(drawableId);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        else
        {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Undoes the registration made in initView so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the chat picker's result is handled. The picked ids come as a serializable list in
        // RESULT_DATA. RESULT_DATA_TYPE 2 marks them as groups, and any other value as friends.
        if (resultCode == RESULT_OK && requestCode == 1223)
        {

            ArrayList<String> ids = (ArrayList) data.getSerializableExtra("RESULT_DATA");
            // An empty selection sends nothing and shows no toast.
            if (ids.size() > 0)
            {
                if (data.getIntExtra("RESULT_DATA_TYPE", 0) == 2)
                {
                    for (String id : ids)
                    { // 发送给指定群组
                        sendImageMessage(mFile, id, 2);
                    }
                }
                else
                {
                    for (String id : ids)
                    { // 发送给指定好友
                        sendImageMessage(mFile, id, 1);
                    }
                }

                // The toast follows queuing, not delivery, because the sends continue on the pool
                // thread.
                ToastUtils.show(getResources().getString(R.string.share_ok));
            }
        }
    }

    /**
     * 发送图片文件消息
     *
     * @param file 图片File
     * @param id   用户或群组ID
     * @param type 发送给指定用户1/指定群组2
     */
    private void sendImageMessage(File file, String id, int type)
    {
        // Friend targets use createMessage. There a group code is sent with the current user as
        // sender, and other codes with userId as sender. Group targets use createMessageWithExt
        // with the current user's mark name, and both of its branches pass the same arguments. The
        // id string joins target type, target id, sender and time, for example "1-15-42-" followed
        // by the milliseconds.
        long currentTime = System.currentTimeMillis();
        ImMessage imMessage = null;
        if (type == 1)
        {
            if (qrType == 1)
            {
                imMessage = ChatHelper.createMessage(1, 1, 0, 3, "1-" + id + "-" + currentFriend.getId() + "-" + System.currentTimeMillis(),
                        currentFriend.getId(), 1, Long.parseLong(id), file.getPath(),
                        3, currentTime, System.currentTimeMillis(), 0, file.getPath(), 0, currentFriend.getHeadUrl());
            }
            else
            {
                imMessage = ChatHelper.createMessage(1, 1, 0, 3, "1-" + id + "-" + userId + "-" + System.currentTimeMillis(),
                        Long.parseLong(userId), type, Long.parseLong(id), file.getPath(),
                        3, currentTime, System.currentTimeMillis(), 0, file.getPath(), 0, currentFriend.getHeadUrl());
            }
        }
        else
        {
            if (qrType == 1)
            {
                imMessage = ChatHelper.createMessageWithExt(1, 1, 0, 3, "2-" + id + "-" + currentFriend.getId() + "-" + System.currentTimeMillis(),
                        currentFriend.getId(), 2, Long.parseLong(id), file.getPath(),
                        3, currentTime, System.currentTimeMillis(), 0, file.getPath(), 0, currentFriend.getHeadUrl(),
                        currentFriend.getMarkName(), "0");
            }
            else
            {
                imMessage = ChatHelper.createMessageWithExt(1, 1, 0, 3, "2-" + id + "-" + currentFriend.getId() + "-" + System.currentTimeMillis(),
                        currentFriend.getId(), 2, Long.parseLong(id), file.getPath(),
                        3, currentTime, System.currentTimeMillis(), 0, file.getPath(), 0, currentFriend.getHeadUrl(),
                        currentFriend.getMarkName(), "0");
            }
        }

        // The EventBus post below runs right away, before the upload or socket send has finished.
        sendMessageAsync(imMessage);
        EventBus.getDefault().post(imMessage);
    }

    /**
     * 异步发送消息，失败时最多重试，每次间隔3秒
     */
    public void sendMessageAsync(final ImMessage imMessage)
    {
        // The runnable goes to the shared send executor, so uploading and the socket send stay off
        // the main thread.
        ThreadPools.getSendExecutor().execute(new Runnable()
        {

            // The socket's Ack callback sets this from another thread, and volatile lets the retry
            // loop see the change.
            volatile boolean sendSucceeded = false;
            int     retryCount    = 0;

            @Override
            public void run()
            {
                Logger.d("发送消息线程: " + Thread.currentThread().getName() + "----单聊发送:");

                // A message not of type 33 is saved and reloaded by id, so the copy that is sent
                // carries its database id. Type 33 is sent as given and never saved.
                if (imMessage.getMessageType() != 33)
                {
                    imMessage.save();
                    ImMessage msg = ImMessage.findById(ImMessage.class, imMessage.getId());
                    ImMessageUtils.toMessageEntivity(msg, 1);
                    sendWithRetry(msg);

                }
                else
                {
                    sendWithRetry(imMessage);
                }
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            private void sendWithRetry(final ImMessage msg)
            {
                // Each pass uploads a pending attachment, emits once if a socket exists, then
                // sleeps 3 s. The loop ends when an ack sets sendSucceeded. Otherwise it ends on
                // the pass where retryCount is 9, which marks both copies with send state 2 and
                // sends nothing. That allows at most nine emits, about 27 s of waiting with no
                // ack.
                while (!sendSucceeded && retryCount < 10)
                {
                    if (retryCount == 9)
                    {
                        msg.setSendState(2);
                        if (msg.getMessageType() != 33)
                        {
                            msg.save();
                        }
                        imMessage.setSendState(2);
                        return;
                    }
                    boolean uploadFailed = false;
                    try
                    {
                        // The non-short-circuit | evaluates both tests. A message counts as having
                        // an attachment if its type is 36 or its message type is 3.
                        boolean hasAttach = msg.getType() == 36 | msg.getMessageType() == 3;
                        if (hasAttach)
                        {
                            String path = msg.getContent();
                            // Content that already holds an http URL was uploaded on an earlier
                            // pass, so the upload is skipped.
                            if (!path.contains("http"))
                            {   // 文件还没进行上传操作
                                if (msg.getFilePath() != null)
                                {
                                    // Only local paths containing "storage" or "sdcard" are
                                    // uploaded. A file elsewhere goes out with its content
                                    // unchanged.
                                    if (msg.getFilePath().contains("storage") | msg.getFilePath().contains("sdcard"))
                                    {
                                        // The uploaded URL is written to both the reloaded msg and
                                        // the caller's imMessage so they stay in sync. A failed
                                        // upload comes back without an object key.
                                        FileObsEntity uploaded = FileTransferUtils.upload(new File(msg.getFilePath()), "", false);
                                        if (uploaded.getObskey() == null)
                                        {
                                            throw new IOException("upload failed");
                                        }
                                        String url = uploaded.getUrl();
                                        msg.setContent(url);
                                        msg.setFileUrl(url);
                                        imMessage.setContent(url);
                                        imMessage.setFileUrl(url);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // The attachment is not uploaded, so this pass sends nothing rather than
                        // its local path. The next pass uploads again.
                        uploadFailed = true;
                    }
                    Socket socket = App.getInstance().getSocket();
                    retryCount++;
                    // A pass with no socket, or after a failed upload, still counts toward the
                    // limit and only waits.
                    if (socket != null && !uploadFailed)
                    {
                        Log.i("info","发送的图片路径："+msg.getContent());
                        socket.emit("chat", ImMessageUtils.toJson(msg), new Ack()
                        {
                            @Override
                            public void call(Object... args)
                            {
                                // args[0] holds the server reply as JSON. When data.info contains
                                // a sendTime, it is parsed into ACKBean and copied onto msg.
                                String data = args[0].toString();
                                try
                                {
                                    JSONObject object = new JSONObject(data);
                                    JSONObject jsonObject = object.optJSONObject("data");
                                    String info = jsonObject.optString("info");
                                    if (info.contains("sendTime"))
                                    {
                                        ACKBean bean = new Gson().fromJson(info, ACKBean.class);
                                        msg.setSendTime(bean.getSendTime());
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // The parsed ack is only logged.
                                final ImMessage ack = ImMessageUtils.parseImMessage(data);
                                Log.i("info","发送的图片路径==="+msg.getContent()+"\n"+ack);

                                // Any ack, even one whose body failed to parse, marks both copies
                                // with send state 1 and saves msg unless it is type 33. It also
                                // stops the loop.
                                msg.setSendState(1);
                                imMessage.setSendState(1);
                                if (msg.getMessageType() != 33)
                                {
                                    msg.save();
                                }
                                sendSucceeded = true;
                            }
                        });
                    }

                    try
                    {
                        // This wait gives the ack time to arrive before the loop checks
                        // sendSucceeded again. An interrupt only shortens the wait.
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
