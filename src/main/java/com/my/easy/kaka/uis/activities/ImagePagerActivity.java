/*
 * Full-screen swipeable image viewer. It takes a list of image URLs, a start index and an optional
 * target size from intent extras, and shows each image on a zoomable ViewPager page with a page
 * counter. When a feed item is supplied, it also shows the post's date, text, praise count and
 * comment count, and lets the user praise, unpraise, comment or open the post's detail.
 * Long-pressing an image downloads it on a background executor and tries to read a QR code from it
 * with ZXing; a main-thread Handler then opens a bottom menu to act on the code or save the
 * picture. EventBus ties the parts together: taps, saves and deletions are posted as strings and
 * received back in onFinish, and incoming chat messages are watched so a withdrawn source message
 * brings up a dialog that closes the viewer.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.my.chat.ChatGroupsActivity;
import com.my.chat.JoinGroupChatActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.entities.model.WithdrawEntity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ThreadPools;
import com.my.easy.kaka.zxing.ZxingFileUtils;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.TimeUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseSwipeBackActivity {

    /**
     * Bottom menu created anew on every long-press result; showPersonDialog replaces it each time.
     */
    PersonBottomDialog personBottomDialog;
    /**
     * Target page size read from the intent, or replaced by the screen size minus a 95dp strip
     * when a feed item is shown.
     */
    public ImageSize imageSize;
    /**
     * Screen size in pixels, written in initView; these fields are static, so every instance of
     * this activity shares them.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * Views from here on are injected by ButterKnife.bind in initView and are null until then,
     * which is why readIntentExtras must run after the bind.
     */
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.detail_layout)
    RelativeLayout detailLayout;
    @BindView(R.id.dtail)
    RelativeLayout dtail;
    /**
     * Start index from the intent; currentPosition tracks the shown page after that.
     */
    private int position;
    /**
     * Friend or group chat id from launchWithFeed; while it is null, incoming chat messages are
     * ignored.
     */
    private String chatDesId;
    private LinearLayout guideGroup;
    /**
     * Bottom counter text in the form "n/total"; the delete handler parses it and rewrites it.
     */
    private TextView mTvSize;

    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.delete_layout)
    RelativeLayout deleteLayout;

    @BindView(R.id.activity_title)
    RelativeLayout activityTitle;
    @BindView(R.id.title_nums)
    TextView titleNums;

    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tvtext)
    TextView tvtext;
    @BindView(R.id.tv_parise)
    TextView tvParise;
    @BindView(R.id.img_prasise)
    ImageView imgPrasise;
    @BindView(R.id.parise_layout)
    LinearLayout pariseLayout;
    @BindView(R.id.bt_parise)
    TextView btParise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.img_pinlun)
    ImageView imgPinlun;
    @BindView(R.id.pinglun_layout)
    LinearLayout pinglunLayout;
    @BindView(R.id.bt_comment)
    TextView btComment;

    private List<View> viewList = new ArrayList<>();
    /**
     * URLs shown by the pager. They are replaced by the feed images when a feed item is present,
     * and on delete they must be kept the same length as the adapter's own copy.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ImagePagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Both counts start at -1 and are set from the feed item's lists, so they only mean something
     * when circleItem is non-null.
     */
    private int praiseCount = -1;
    private int commentCount = -1;
    /**
     * Feed post read from the circlebean extra. None of the three launch helpers here put that
     * extra, so through them this stays null and the feed views are not filled in.
     */
    private MyCircleItem.ListBean circleItem;

    /**
     * Points at the PhotoView of the most recently instantiated page, which is not necessarily the
     * visible one, because ViewPager also builds neighbouring pages.
     */
    private PhotoView photoView;

    /**
     * Index of the page now shown; onPageSelected updates it and the delete handler relies on it.
     */
    private int currentPosition;

    /**
     * Plain launch with no tag, so neither the delete controls nor the switch button appear. The
     * list is copied into an ArrayList because the extra needs that type, and ImageSize travels as
     * a Serializable.
     */
    public static void launch(Context context, List<String> imageUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList<>(imageUrls));
        intent.putExtra("position", position);
        intent.putExtra("imagesize", imageSize);
        context.startActivity(intent);

    }

    /**
     * Mode flag from the intent: 1 shows the delete controls, 21 shows the switch button, and any
     * other value, including the default 0, shows neither.
     */
    private int tag;
    /**
     * Id of the chat message the images came from; onImMessageEvent compares it with withdrawal
     * notices.
     */
    private String msgid;

    //tag为1 表示可以删除
    public static void launchWithTag(Context context, List<String> imageUrls, int position, ImageSize imageSize, int tag) {
        // Same extras as the plain launch, plus the tag.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList<>(imageUrls));
        intent.putExtra("position", position);
        intent.putExtra("imagesize", imageSize);
        intent.putExtra("tag", tag);
        context.startActivity(intent);

    }

    /**
     * Feed or chat launch: it also passes the chat id and message id, so the viewer can react if
     * that message is later withdrawn.
     */
    public static void launchWithFeed(Context context, List<String> imageUrls, int position, ImageSize imageSize,
                                      int tag, String chatdesid, String msgid) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList<>(imageUrls));
        intent.putExtra("position", position);
        intent.putExtra("imagesize", imageSize);
        intent.putExtra("tag", tag);
        intent.putExtra("desid", chatdesid);
        intent.putExtra("msgid", msgid);
        context.startActivity(intent);

    }

    /**
     * Copies the extras into fields and sets control visibility from tag. A missing position or
     * tag defaults to 0. The withdrawal dialog is prepared at the end so it is ready when a
     * matching message arrives.
     */
    private void readIntentExtras() {
        position = getIntent().getIntExtra("position", 0);
        chatDesId = getIntent().getStringExtra("desid");
        msgid = getIntent().getStringExtra("msgid");
        currentPosition = position;
        tag = getIntent().getIntExtra("tag", 0);
        if (tag == 1) {//  可以删除
            imgDelete.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else if (tag == 21) { //显示切换图片
            tvChange.setVisibility(View.VISIBLE);
        }
        ArrayList<String> imgurls = getIntent().getStringArrayListExtra("imgurls");
        // The URLs are appended to the field's list, which is still empty at this point.
        imageUrls.addAll(imgurls);

        imageSize = (ImageSize) getIntent().getSerializableExtra("imagesize");
        circleItem = (MyCircleItem.ListBean) getIntent().getSerializableExtra("circlebean");
        showEmptyDialog();

    }

    /**
     * Single-button dialog built by showEmptyDialog; only onImMessageEvent shows it.
     */
    CommontCenterDialog confirmDialog;

    /**
     * Builds the dialog without showing it. CommontCenterDialog.listMode is a static and is set to
     * 0 before construction so it applies here. Only the confirm button remains; confirming closes
     * the viewer and cancel does nothing.
     */
    private void showEmptyDialog() {
        CommontCenterDialog.listMode = 0;
        confirmDialog = new CommontCenterDialog(context, "", getString(R.string.str_msg_nothing));
        confirmDialog.hideCancelAndLine();
        confirmDialog.setConfirmText(getString(R.string.confirm));
        confirmDialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * An exception thrown while a touch is dispatched is printed and the event is reported as not
     * handled, instead of ending the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * One handler for every clickable view bound by ButterKnife; it branches on the view id.
     */
    @OnClick({R.id.parise_layout, R.id.pinglun_layout, R.id.dtail, R.id.detail_layout, R.id.tv_change,
            R.id.img_delete, R.id.pre_v_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.parise_layout:
                if (circleItem == null) {
                    return;
                }
                String feedid = circleItem.getFeedId();
                // Add or cancel is chosen from the button's current text. initView sets that text
                // from whether the current user is among the praisers, and the success callbacks
                // below flip it.
                String trim = btParise.getText().toString();
                Log.i("info", "====feedid==" + feedid);
                if (getString(R.string.Like).equals(trim)) { // 点击点赞
                    // On success the button switches to the cancel text, the icon to the praised
                    // drawable, and the count rises by one. The fixed string posted on EventBus
                    // also reaches this activity's onFinish, which passes it without a toast.
                    ApiRepository.getInstance().addFeedPraise(App.getCurrentUserId(), feedid)
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    ValidateEntivity obj = (ValidateEntivity) o;
                                    handleLikeResult(obj);
                                }

                                @Override
                                protected void onApiError(ApiException e) {
                                    ToastUtils.show(e.getDisplayMessage());
                                }

                                public void handleLikeResult(ValidateEntivity obj) {
                                    if (obj != null) {
                                        ToastUtils.show(obj.getInfo());
                                        btParise.setText(getString(R.string.cancel));
                                        imgPrasise.setBackgroundResource(R.drawable.parise_ed);
                                        praiseCount++;
                                        tvParise.setText("" + praiseCount);
                                        EventBus.getDefault().post("点赞");
                                    }
                                }
                            });
                } else {
                    // Mirror of the add path: it restores the like text and the normal icon and
                    // lowers the count by one.
                    ApiRepository.getInstance().cancelFeedPraise(feedid, App.getCurrentUserId())
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    ValidateEntivity obj = (ValidateEntivity) o;
                                    handleLikeResult(obj);
                                }

                                @Override
                                protected void onApiError(ApiException e) {
                                    ToastUtils.show(e.getDisplayMessage());
                                }

                                public void handleLikeResult(ValidateEntivity obj) {
                                    ToastUtils.show(obj.getInfo());
                                    btParise.setText(getString(R.string.Like));
                                    imgPrasise.setBackgroundResource(R.drawable.parise_nomal);
                                    praiseCount--;
                                    tvParise.setText("" + praiseCount);
                                    EventBus.getDefault().post("点赞");

                                }
                            });
                }
                break;
            case R.id.pinglun_layout:
                // Opens the comment page for result with request code 333; when it comes back with
                // result 111, onActivityResult raises the comment count.
                Bundle _bundle = new Bundle();
                _bundle.putString("feedid", circleItem.getFeedId());
                _bundle.putString("replayid", circleItem.getUserId());
                openPageForResultWithBundle(CommentActivity.class, 333, _bundle);
                break;
            case R.id.detail_layout:
                // Opens the full post detail for this feed id; nothing happens when no feed item
                // was supplied.
                if (circleItem == null) {
                    return;
                }
                String feedId = circleItem.getFeedId();
                Bundle bundle = new Bundle();
                bundle.putString("feedid", feedId);
                openPageWithBundle(CirclealldetailActivity.class, bundle);
                break;
            case R.id.tv_change:  //切换图片
                // Posts a fixed string on EventBus and closes the viewer.
                EventBus.getDefault().post("TTT");
                finish();
                break;
            case R.id.img_delete:  //删除图片，删除地址，list
                // Deletion asks for confirmation first; the positive callback does the work.
                ChatHelper.showConfirmDialog(this, getString(R.string.is_delete_pictures),
                        getString(R.string.cancel), getString(R.string.delete), null, new ChatHelper.PositiveClickListener() {
                            @Override
                            public void onclick() {

                                // The index is broadcast before removal, so subscribers receive
                                // the position the image had. The item is then removed from both
                                // the adapter's copy and imageUrls. Because the adapter returns
                                // POSITION_NONE, notifyDataSetChanged rebuilds every page.
                                if (adapter.getDatas().size() > 0) {
                                    EventBus.getDefault().post("删除图片_" + currentPosition);
                                    adapter.getDatas().remove(currentPosition);
                                    imageUrls.remove(currentPosition);
                                    adapter.notifyDataSetChanged();
                                }
                                String[] split = mTvSize.getText().toString().split("/");

                                String s = split[0];
                                int size = Integer.parseInt(split[1]);
                                // The counter is rebuilt from currentPosition and the new size;
                                // for example, deleting index 1 of 3 gives "2/2".
                                mTvSize.setText((currentPosition + 1) + "/" + imageUrls.size());
                                ToastUtils.show(getString(R.string.current_picture_has_been_deleted));
                                // When the last image is deleted the viewer closes rather than
                                // showing an empty pager.
                                if (imageUrls.size() == 0) {
                                    finish();

                                }


                            }
                        });
                break;
            case R.id.pre_v_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 333 from the comment page with result 111 counts as a new comment; any
        // other result is left to the base class.
        if (requestCode == 333 && resultCode == 111) {
            ToastUtils.show(getString(R.string.comment_success));
            commentCount++;
            tvComment.setText("" + commentCount);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: register on EventBus, bind the views, read the intent, then, when a
        // feed item exists, overwrite imageUrls and imageSize from it. The adapter is built only
        // after that, so the pager shows the feed images rather than the ones from the extras.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparent(this);
        ButterKnife.bind(this);
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
        mTvSize = (TextView) findViewById(R.id.tvsize);

        WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Width and height in pixels from the default display.
        screenWidth = mWm.getDefaultDisplay().getWidth();
        screenHeight = mWm.getDefaultDisplay().getHeight();
        readIntentExtras();
        // Feed mode: fills the header with the post's date, text and counters, and sets the praise
        // button state.
        if (circleItem != null) {
            String fromId = circleItem.getUserId();
            // Friend status comes from ChatHelper.findFriendById on the poster's id parsed as a
            // long; a null result means the poster is not a friend.
            ImFriendEntivity feById = ChatHelper.findFriendById(Long.parseLong(fromId));
            boolean frend = feById != null;
            if (fromId.equals(App.getCurrentUserId()) | frend) { //是自己或者好友才有跳转
                dtail.setVisibility(View.VISIBLE);
            } else {
                dtail.setVisibility(View.GONE);
            }
            activityTitle.setVisibility(View.VISIBLE);

            String createtime = circleItem.getCreateTime();
            String feedImgs = circleItem.getFeedImgs();
            String feedText = circleItem.getFeedText();
            List<FeedPraisesEntity> imFeedPraises = circleItem.getImFeedPraises();
            List imFeedComments = circleItem.getImFeedComments();
            // A new list replaces the one filled from the intent. feedImgs is comma-separated:
            // "a.jpg,b.jpg" gives two entries, a value without a comma gives one, and an empty
            // value gives none.
            imageUrls = new ArrayList<>();
            if (!StringUtils.isEmpty(feedImgs)) {
                if (feedImgs.contains(",")) {
                    String[] cllect_array = feedImgs.split(",");
                    for (int j = 0; j < cllect_array.length; j++) {
                        imageUrls.add(cllect_array[j]);
                    }
                } else {
                    imageUrls.add(feedImgs);
                }
            }
            // Pages take the full screen width and the screen height less 95dp converted to
            // pixels.
            imageSize = new ImageSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) - ScreenUtils.dpToPx(95.0F));
            // The counts start from the list sizes. After that, the praise callbacks and
            // onActivityResult adjust them locally without reloading the post.
            praiseCount = imFeedPraises.size();
            commentCount = imFeedComments.size();
            tvParise.setText("" + imFeedPraises.size());
            tvComment.setText("" + imFeedComments.size());

            // createTime is parsed as a long and formatted. The result is split on spaces: the
            // first part goes to tvYear and the second to tvTime.
            String format1 = TimeUtils.formatDateTimeSeconds(Long.parseLong(createtime));

            String[] split1 = format1.split(" ");
            tvYear.setText(split1[0]);
            tvTime.setText(split1[1]);
            if (!StringUtils.isEmpty(feedText)) {
                tvtext.setVisibility(View.VISIBLE);
                tvtext.setText(feedText);
            }

            // Scans the praisers for the current user and stops at the first match. The result
            // sets the button text that the praise click later reads.
            boolean flag = false;
            int len = imFeedPraises.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    FeedPraisesEntity circlePraise = imFeedPraises.get(i);
                    String id = circlePraise.getUserId();
                    if (id.equals(App.getCurrentUserId())) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                btParise.setText(getString(R.string.cancel));//表示 自己赞过了
                imgPrasise.setBackgroundResource(R.drawable.parise_ed);
            } else {
                btParise.setText(getString(R.string.Like));
                imgPrasise.setBackgroundResource(R.drawable.parise_nomal);

            }
        }

        // setDatas copies imageUrls into the adapter, so a later deletion has to update both
        // lists.
        adapter = new ImagePagerAdapter(this);
        adapter.setDatas(imageUrls);
        adapter.setImageSize(imageSize);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override

            public void onPageSelected(int position) {
                // Keeps currentPosition and both counters, title and bottom, in step with the
                // page; swiping to index 2 of 5 shows "3/5".
                Log.i("ImagePagerActivity", "onPageSelected: ==" + position);
                currentPosition = position;
                titleNums.setText((position + 1) + "/" + imageUrls.size());
                mTvSize.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Jumps to the start page. The counters are also set here so they are right even if no
        // page-selected callback fires for the first page.
        viewPager.setCurrentItem(position);
        titleNums.setText(position + 1 + "/" + imageUrls.size());
        mTvSize.setText(position + 1 + "/" + imageUrls.size());

    }

    /**
     * Long-press menus. menu1 is used when a QR code was found and lists recognize, then save;
     * menu2 is used when none was found and lists save only. A click index refers to a position in
     * these arrays.
     */
    private int[] menu1Labels = {
            R.string.identify_code, R.string.save_mage
    };
    private int[] menu2Labels = {
            R.string.save_mage
    };

    /**
     * URL of the image last long-pressed; the save entries of the menu use it.
     */
    private String currentImageUrl;
    /**
     * Bound to the main looper so the QR result, produced on a background executor, becomes a
     * dialog on the UI thread. Message 1 carries a ZXing Result; message 0 means no code was read
     * and brings up the save-only menu.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    Result result = (Result) msg.obj;
                    String qrText = result.getText();
                    showPersonDialog(qrText);

                    break;
                case 0:
                    showPersonDialog(null);
                    break;

            }
        }
    };

    /**
     * Creates a new dialog on each call and picks the menu by whether text was decoded. Index 0
     * means recognize when a code exists and save when it does not.
     */
    private void showPersonDialog(String qrText) {
        personBottomDialog = null;
        if (qrText != null) {
            personBottomDialog = new PersonBottomDialog(this, menu1Labels, null);
        } else {
            personBottomDialog = new PersonBottomDialog(this, menu2Labels, null);
        }
        personBottomDialog.setClickCallBack(new PersonBottomDialog.ClickCallback() {
            @Override
            public void click(int i) {
                if (qrText != null) {
                    if (i == 0) {//识别二维码
                        handleQrResult(qrText);
                    } else if (i == 1) {
                        saveImage(currentImageUrl);
                    }
                } else {
                    if (i == 0) {

                        saveImage(currentImageUrl);
                    }
                }
            }
        });
        // XPopup displays the custom bottom dialog.
        new XPopup.Builder(this)
                .asCustom(personBottomDialog)
                .show();
    }

    /**
     * Dispatches on the decoded text. The first character selects the kind, and the payload is
     * everything from the third character on; for example, "a_12345" gives flag "a" and payload
     * "12345". The letters a–d are tested first, so text starting with one of them never reaches
     * the login or http checks.
     */
    private void handleQrResult(String qrText) {

        String replace = qrText.length() >= 2 ? qrText.substring(2) : "";
        String flag = qrText.length() >= 1 ? qrText.substring(0, 1) : "";
        if (flag.equals("a")) {//个人二维码
            // The payload must be a numeric user id, otherwise a toast is shown and nothing opens.
            // The profile page opens with type 0.
            long personId;
            try {
                personId = Long.parseLong(replace);
            } catch (NumberFormatException e) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("id", personId);
            bundle.putInt("type", 0);
            openPageWithBundle(PersonMsgActivity.class, bundle);
        } else if (flag.equals("b")) {//群聊二维码
            // The group id lies between the first '_' and the first ','; a name follows, so
            // "b_123,Team" gives id "123" and name "Team". A malformed or non-numeric id ends with
            // a toast, which also guarantees that the later Long.parseLong calls succeed.
            String desid = App.userId;
            int idStart = qrText.indexOf("_");
            int idEnd = qrText.indexOf(",");
            if (idStart < 0 || idEnd <= idStart) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                return;
            }
            String groupid = qrText.substring(idStart + 1, idEnd);
            try {
                Long.parseLong(groupid);
            } catch (NumberFormatException e) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                return;
            }
            String nike = qrText.substring(idEnd + 1, qrText.length());

            //查找本地是否还有有效得群聊id
            long groupId = 0;
            // groupId stays 0 unless the local database holds a group with this id, so the
            // equality check below means the group is already known locally.
            List<ImGroupEntivity> imgroups = ImGroupEntivity.find(ImGroupEntivity.class, "id=?", groupid);
            if (imgroups != null && imgroups.size() > 0) { //本地数据库查询是否有群
                ImGroupEntivity group = imgroups.get(0);
                groupId = group.getId();
            }
            if (Long.parseLong(groupid) == groupId) {//本地存在// 群id
                // Reloads the local group by id and passes its id as both groupid and fromid to
                // the group chat page.
                ImGroupEntivity groupEntivity = ImGroupEntivity.findById(ImGroupEntivity.class, Long.parseLong(groupid));
                Bundle bundle = new Bundle();
                bundle.putLong("groupid", Long.parseLong(groupid));
                bundle.putLong("fromid", groupEntivity.getId());
                openPageWithBundle(ChatGroupsActivity.class, bundle);
            } else {
                //根据群id去查找是否可以直接进入
                ApiRepository.getInstance().getGroupById("" + Long.parseLong(groupid), App.getCurrentUserId())
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onNext(Object o) {
                                ImGroupEntivity entivity = (ImGroupEntivity) o;
                                handleGroupInfo(entivity);
                            }

                            // For a group not found locally, the server record is fetched. The
                            // join page opens for memberAddStatus "1" or "2" with identical
                            // extras; any other status, or a null record, does nothing.
                            public void handleGroupInfo(ImGroupEntivity arg) {
                                if (arg != null) {
                                    arg.getChatStatus();
                                    String memberAddStatus = arg.getMemberAddStatus();
                                    if ("1".equals(memberAddStatus))
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", arg.getName());
                                        bundle.putString("people", arg.getDescriptions());
                                        bundle.putString("logo", arg.getHeadUrl());
                                        bundle.putString("groupId", groupid);
                                        bundle.putString("memberAddStatus", memberAddStatus);
                                        bundle.putString("desid", desid);
                                        bundle.putString("requestTag", "2");
                                        openPageWithBundle(JoinGroupChatActivity.class, bundle);
                                    } else if ("2".equals(memberAddStatus)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", arg.getName());
                                        bundle.putString("people", arg.getDescriptions());
                                        bundle.putString("logo", arg.getHeadUrl());
                                        bundle.putString("groupId", groupid);
                                        bundle.putString("memberAddStatus", memberAddStatus);
                                        bundle.putString("desid", desid);
                                        bundle.putString("requestTag", "2");
                                        openPageWithBundle(JoinGroupChatActivity.class, bundle);
                                    }
                                }
                            }

                            @Override
                            protected void onApiError(ApiException e) {
                                ToastUtils.show(e.getDisplayMessage());
                            }
                        });
            }
        } else if (flag.equals("c")) {
            // Prefix c passes the payload to the pay screen as the money extra; prefix d passes
            // the same payload as paymoney.
            Intent _intent = new Intent(this, PayActivity.class);
            _intent.putExtra("money", replace);
            startActivity(_intent);
        } else if (flag.equals("d")) {
            Intent _intent = new Intent(this, PayActivity.class);
            _intent.putExtra("paymoney", replace);
            startActivity(_intent);
        } else if (qrText.contains("type=Login")) { // 扫码登录
            // A login code carries a query after "sweep&". Its &-separated key=value pairs are
            // collected into a map, and pairs without '=' are skipped. For example,
            // "...sweep&token=t1&os=pc" yields token "t1" and os "pc", while url receives the
            // whole query part "token=t1&os=pc". A missing key arrives as a null extra.
            String[] strings = qrText.split("sweep&");
            if (strings.length < 2) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
                return;
            }
            String string = strings[1];
            String[] strings2 = string.split("&");
            Map<String, String> map = new HashMap<>();
            for (String _string : strings2) {
                String[] strings3 = _string.split("=");
                if (strings3.length < 2) {
                    continue;
                }
                map.put(strings3[0], strings3[1]);
            }
            String token = map.get("token");
            String os = map.get("os");
            String url = strings[1];
            String nowTime = map.get("nowTime");
            Intent intent1 = new Intent(context, PCScanLoginActivity.class);
            intent1.putExtra("token", token);
            intent1.putExtra("os", os);
            intent1.putExtra("url", url);
            intent1.putExtra("nowTime", nowTime);
            intent1.putExtra("LOGIN_KEY", "0");
            startActivity(intent1);
        } else if (qrText.contains("http")) {
            // Any other text containing "http" is opened with a view intent; if no app handles it,
            // the same unrecognized toast is shown.
            Intent intent3 = new Intent();
            intent3.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(qrText);
            intent3.setData(content_url);
            try {
                startActivity(intent3);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
            }
        } else {
            ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(String msg) {
        Log.i("info", "下载完毕==" + msg);
        if (msg.equals("finish")) {
            finish();
            return;
        } else if (msg != null && (!msg.equals("0"))) {
            if (msg.equals("文件已经存在")) {
                ToastUtils.show("图片已经存在");
            } else if (msg.contains("storage")) {
                ToastUtils.show("保存成功 //文件保存在KAKA文件夹下");

            }
        } else {
            ToastUtils.show("图片保存失败");

        }

        // Reached for every string except "finish"; this shows the success toast for the message
        // posted by saveImageToStorage.
        if (msg.equals("save_pic_ok")) {
            ToastUtils.show(getString(R.string.save_successful));
        }
    }

    @Override
    protected void onDestroy() {
        viewList.clear();
        // Matches the register call in initView, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Decodes an image file downsampled so its longer side ends near 600px. The first pass reads
     * only the bounds. The scale is 2 raised to the rounded log base 2 of (longer side / 600). For
     * a 2400x1800 image, 2400/600 = 4, the exponent is 2 and the scale is 4, giving 600x450. A
     * 1000px side gives about 1.67, an exponent of 0.74 that rounds to 1, and a scale of 2. Images
     * within 600 on both sides decode at full size.
     */
    public static Bitmap decodeFile(String fPath) throws IOException {
        File f = new File(fPath);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        FileInputStream stream = new FileInputStream(f);
        BitmapFactory.decodeStream(stream, null, o);
        stream.close();

        final int REQUIRED_SIZE = 600; //where Height and Width are the target dimensions (small height and width)
        int scale = 1;
        if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
            double b = Math.max(o.outHeight, o.outWidth);
            scale = (int) Math.pow(2, (int) Math.round(Math.log(REQUIRED_SIZE / b) / Math.log(0.5)));
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        FileInputStream fs = new FileInputStream(f);
        Bitmap b = BitmapFactory.decodeStream(fs, null, o2);
        fs.close();
        return b;
    }

    /**
     * Paths containing "storage" go through saveImageRx, which copies the file by way of Glide
     * into a folder on external storage. All other URLs are saved by FileTransferUtils on a new
     * thread, and the result is reported back through EventBus.
     */
    public void saveImage(String imageUrl) {
        File file = new File(imageUrl);
        if (imageUrl.contains("storage")) {  //本地图片保存
            saveImageRx(context, imageUrl);
        } else {
            new Thread(() -> saveImageToStorage(imageUrl)).start();
        }
    }

    private void saveImageToStorage(String imageUrl) {
        // Runs on a background thread. The string posted afterwards reaches onFinish on the main
        // thread, because that subscriber uses ThreadMode.MAIN.
        FileTransferUtils.saveImageToGallery(imageUrl, context);
        EventBus.getDefault().post("save_pic_ok");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(ImMessage imMessage) {
        if (chatDesId == null) {
            return;
        }
        // With fromType 1, a one-to-one message must be addressed to the current user and come
        // from the chat id. With fromType 2, a group message must target that group. Other types
        // pass the filter unchecked.
        Integer type = imMessage.getFromType();
        if (type.intValue() == 1) {
            String desid = ("" + imMessage.getDestid());
            if (!desid.equals(App.getCurrentUserId()) || (imMessage.getFromid() !=
                    Long.parseLong(chatDesId))) {
                return;
            }
        } else if (type.intValue() == 2) {
            long chat_group_id = imMessage.getDestid();
            if (chat_group_id != Long.parseLong(chatDesId)) {
                return;
            }
        }
        Integer messageType = imMessage.getMessageType();
        // 32: 撤回消息
        if (messageType.intValue() == 32) {
            // The content is JSON naming the affected message. When its msgid matches this
            // viewer's msgid, the prepared confirm dialog is shown, and confirming it closes the
            // viewer.
            String content = imMessage.getContent();
            Gson gson = new Gson();
            WithdrawEntity obj = gson.fromJson(content, WithdrawEntity.class);

            if (msgid.equals(obj.getMsgid())) {
                new XPopup.Builder(context)
                        .asCustom(confirmDialog)
                        .show();
            }
        }
    }

    /**
     * The work runs on the RxJava io scheduler and the result is delivered on the main thread.
     * Glide's download().submit().get() blocks until the source file is ready, which Glide permits
     * only off the main thread. The file is copied into a fixed folder under external storage with
     * the name "xt" + current millis + ".jpg", then handed to MediaScannerConnection so gallery
     * apps can find it. Any exception in the chain reaches onSaveError.
     */
    @SuppressLint("CheckResult")
    public void saveImageRx(Context context, String imagePath) {
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            File sourceFile = Glide.with(context).download(imagePath).submit().get();
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XingTu/Image";
            File appDir = new File(filePath);
            if (!appDir.exists()) {
                // mkdirs also creates any missing parent folders.
                appDir.mkdirs();
            }
            FileInputStream inputStream = new FileInputStream(sourceFile);
            String fileName = "xt" + System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream outputStream = null;
            // The nested finally blocks close the input even when the copy fails, and close the
            // output even when closing the input throws.
            try {
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len = -1;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            } finally {
                try {
                    inputStream.close();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }

            // The MIME type is looked up from the .jpg extension and passed to the scanner along
            // with the path.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimeType = mime.getMimeTypeFromExtension(fileExtension);
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    new String[]{mimeType}, null);
            emitter.onNext(file);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    onSaveSuccess(file);
                }, e -> {
                    onSaveError(e);
                });
    }

    /**
     * Success and failure only show toasts; the saved file is not used any further.
     */
    private void onSaveSuccess(File file) throws Exception {
        ToastUtils.show(getString(R.string.save_successful));
    }

    private void onSaveError(Throwable throwable) throws Exception {
        ToastUtils.show(getString(R.string.save_failed));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imagepager;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Pager adapter holding its own copy of the URLs. Each page is a FrameLayout holding a
     * PhotoView, a spinner and, when a size is set, a fixed-size ImageView. As an inner class it
     * writes the activity's photoView and currentImageUrl and sends to mHandler.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<String> datas = new ArrayList<>();
        private ImageView currentImageView = null;
        private LayoutInflater inflater;
        private Context context;
        private ImageSize imageSize;


        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Appends rather than replaces, and ignores null; initView calls it once.
         */
        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas.addAll(datas);
            }
        }

        public List<String> getDatas() {
            return datas;
        }

        public void setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so matching a view to its
            // key is a plain equality check.
            return view.equals(object);
        }

        /**
         * No pager state is kept: saveState returns null and restoreState ignores its input.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching; the page is added to the container at the end of this
            // method.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (imageLayout != null) {
                photoView = (PhotoView) imageLayout.findViewById(R.id.image);
                final String imageUrl = datas.get(position);
                // When a size is set, a centered ImageView of exactly that width and height with
                // CENTER_CROP is stacked into the page frame.
                if (imageSize != null) {
                    currentImageView = new ImageView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                    layoutParams.gravity = Gravity.CENTER;
                    currentImageView.setLayoutParams(layoutParams);
                    currentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((FrameLayout) imageLayout).addView(currentImageView);
                }
                // Centered spinner that is shown while Glide loads and hidden on success or
                // failure.
                final ProgressBar progressBar = new ProgressBar(context);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(layoutParams2);
                ((FrameLayout) imageLayout).addView(progressBar);

                // Uses the application context for the request. Every variant is disk-cached, a
                // load-error image replaces failures, and a thumbnail at 10% of the size is shown
                // first.
                Glide.with(context.getApplicationContext()).load(imageUrl)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.load_error))
                        .thumbnail(0.1f)
                        .into(new DrawableImageViewTarget(photoView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                // A long-press records the URL for saving and starts QR detection on the send
                // executor. It returns true so the press is consumed.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        currentImageUrl = imageUrl;
                        ThreadPools.getSendExecutor().execute(new Runnable() {
                            @Override
                            public void run() {

                                // downloadOnly fetches the file into Glide's cache, and get()
                                // blocks this executor thread until the file is ready.
                                FutureTarget<File> bitmapTarget = Glide.with(context.getApplicationContext())
                                        .load(imageUrl)
                                        .downloadOnly(500, 500);

                                try {
                                    File file = bitmapTarget.get();

                                    Bitmap bitmap = decodeFile(file.getAbsolutePath());
                                    // The downsampled bitmap is wrapped as a luminance source,
                                    // binarized with HybridBinarizer and read by MultiFormatReader
                                    // with a UTF-8 character-set hint.
                                    Map<DecodeHintType, String> hints = new EnumMap<DecodeHintType, String>(DecodeHintType.class);
                                    hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                                    ZxingFileUtils.RgbLuminanceSource rgbLuminanceSource = new ZxingFileUtils.RgbLuminanceSource(bitmap);
                                    BinaryBitmap bitmap2 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(rgbLuminanceSource));
                                    MultiFormatReader reader = new MultiFormatReader();
                                    try {
                                        // A successful decode sends message 1 with the Result. Any
                                        // decode exception sends message 0, so the save-only menu
                                        // appears. A failure before decoding, such as the download
                                        // or decodeFile throwing, is only printed and no menu
                                        // appears.
                                        Message message = Message.obtain();

                                        message.what = 1;
                                        message.obj = reader.decode(bitmap2, hints);
                                        mHandler.sendMessage(message);
                                    } catch (Exception e) {
                                        Message message = Message.obtain();

                                        message.what = 0;
                                        message.obj = new Exception(getString(R.string.str_pic_error));
                                        mHandler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return true;
                    }
                });

                // A single tap posts "finish", which onFinish turns into closing the viewer.
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        Log.i("info", "=========点击了");
                        EventBus.getDefault().post("finish");
                    }
                });
                // Index 0 inserts the page at the front of the container's children.
                container.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem created and returned as the key.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged after a
            // delete destroys and recreates the pages and the removed image disappears.
            return POSITION_NONE;
        }
    }

    /**
     * Width and height pair in the caller's units (pixels when initView builds it); it is
     * Serializable so it can travel as an intent extra.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

}
