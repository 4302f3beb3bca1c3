/*
 * Shows a feed post's images full screen in a swipe-back pager and lets the viewer like or unlike
 * the post, open its detail page, change its visibility, save the visible image or delete the
 * post. start2 passes the URLs, start index, image size and feed bean as extras, and initView
 * reads them and, when a bean is present, rebuilds the image list and counters from it.
 * ImagePagerAdapter builds one zoomable page per URL and loads it with Glide. A photo tap posts
 * "finish" on EventBus, which onFinish turns into finish() between the register in initView and
 * the unregister in onDestroy. Like state is kept in isPraised and praiseCount, which network
 * callbacks and the detail screen's result under request code 10000 update.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.Result;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.my.chat.ChatGroupsActivity;
import com.my.chat.JoinGroupChatActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CommonBean;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.entities.FriendCircleAlbumBean;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.uis.dialogs.PersonBottomDialog;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.FriendUtils;
import com.my.easy.kaka.utils.TimeFormatter;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class FriendImagePagerActivity extends BaseSwipeBackActivity {
    @BindView(R.id.iv_right)
    RelativeLayout dtail;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title_nums)
    TextView titleNums;
    @BindView(R.id.img_prasise)
    ImageView imgPrasise;
    @BindView(R.id.bt_parise)
    TextView btParise;
    @BindView(R.id.pariselayout)
    LinearLayout pariseLayout;
    @BindView(R.id.bt_comment)
    TextView btComment;
    @BindView(R.id.img_pinlun)
    ImageView imgPinlun;
    @BindView(R.id.pinglunLayout)
    LinearLayout pinglunLayout;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Start page index from the "position" extra; currentPosition starts equal to it and then
     * follows page selections.
     */
    private int position;
    private int currentPosition;
    /**
     * First filled from the "imgurls" extra, then replaced in initView by a list split from the
     * bean's image string whenever a feed bean is present.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Taken from the "imagesize" extra, then overwritten with the screen width and the screen
     * height minus 95dp when a feed bean is present.
     */
    public ImageSize imageSize;

    /**
     * Both counts start at -1 until initView sets them from the bean's list sizes; praiseCount
     * then moves by one per like or unlike and is replaced by the detail screen's count.
     */
    private int praiseCount = -1;
    private int commentCount = -1;
    /**
     * Chooses the action of the like button: false calls addFeedPraise, true calls
     * cancelFeedPraise.
     */
    private boolean isPraised = false;
    private FriendCircleAlbumBean.DataBean circleBean;
    @BindView(R.id.tv_parise)
    TextView tv_parise;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tvtext)
    TextView tvtext;


    /**
     * 启动图片浏览器
     */
    public static void start2(Activity currentActivity, List<String> imgUrls, int position, ImageSize imageSize, FriendCircleAlbumBean.DataBean feed) {
        // Request code 10000 lets the caller see this screen's close, and the overridden finish()
        // reports RESULT_OK on each exit through it. The URL list is copied into an ArrayList
        // because the string-list extra needs that type; imageSize and the bean travel as
        // Serializable.
        Intent intent = new Intent(currentActivity, FriendImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList<>(imgUrls));
        intent.putExtra("position", position);
        intent.putExtra("imagesize", imageSize);
        intent.putExtra("circlebean", feed);
        currentActivity.startActivityForResult(intent, 10000);
    }

    // Exceptions thrown while dispatching touch events are swallowed instead of crashing
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Returning false after a swallowed exception reports the event as not consumed.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Routes the bound clicks: the options button opens the bottom dialog, back closes, the like
     * label toggles the like, and the three remaining IDs open the post's detail page.
     */
    @OnClick(value = {R.id.iv_right, R.id.pre_v_back, R.id.tv_parise, R.id.ll_view,R.id.tv_comment,R.id.tvtext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                showOptionsDialog();
                break;
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.tv_parise:
                if (circleBean != null) {
                    String feedId = circleBean.getFeedId();
                    // The UI changes only inside onNext, after the server answers, so a failed
                    // call leaves count and icon as they were. Example: praiseCount 3 and not
                    // liked, then a successful add sets isPraised true, the count to 4 and the
                    // label to the cancel text.
                    if (!isPraised) {
                        ApiRepository.getInstance().addFeedPraise(App.getCurrentUserId(), feedId).subscribe(new BaseObserver<ValidateEntivity>() {

                            @Override
                            protected void onApiError(ApiException e) {
                                ToastUtils.show(e.getDisplayMessage());
                            }

                            @Override
                            public void onNext(ValidateEntivity validateEntivity) {
                                if (validateEntivity != null) {
                                    ToastUtils.show(validateEntivity.getInfo());
                                    isPraised = true;
                                    praiseCount++;
                                    List<FeedPraisesEntity> supportList = circleBean.getImFeedPraises();
                                    btParise.setText(praiseCount + "");
                                    imgPrasise.setBackgroundResource(R.mipmap.icon_likt_sel);
                                    tv_parise.setText(getString(R.string.cancel));
                                    Drawable likeIcon = getResources().getDrawable(R.mipmap.icon_likt_sel);
                                    likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());//必须设置图片大小，否则不显示
                                    tv_parise.setCompoundDrawables(likeIcon, null, null, null);
                                    // Broadcasts "点赞" on EventBus so other subscribers can
                                    // refresh; onFinish in this class ignores that string.
                                    EventBus.getDefault().post("点赞");
                                }
                            }
                        });
                    } else {
                        // cancelFeedPraise takes the feed id first and the user id second, the
                        // reverse of addFeedPraise's argument order.
                        ApiRepository.getInstance().cancelFeedPraise(feedId, App.getCurrentUserId()).subscribe(new BaseObserver<ValidateEntivity>() {

                            @Override
                            protected void onApiError(ApiException e) {
                                ToastUtils.show(e.getDisplayMessage());
                            }

                            @Override
                            public void onNext(ValidateEntivity validateEntivity) {
                                ToastUtils.show(validateEntivity.getInfo());
                                isPraised = false;
                                praiseCount--;
                                btParise.setText(praiseCount + "");
                                imgPrasise.setBackgroundResource(R.mipmap.icon_like_light);
                                tv_parise.setText(getString(R.string.Like));
                                Drawable likeIcon = getResources().getDrawable(R.mipmap.icon_like_light);
                                likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());//必须设置图片大小，否则不显示
                                tv_parise.setCompoundDrawables(likeIcon, null, null, null);
                                EventBus.getDefault().post("点赞");
                            }
                        });
                    }

                }
                break;
            case R.id.ll_view:
            case R.id.tv_comment:
            case R.id.tvtext:
                // The detail page is opened under request code 10000, so its result comes back
                // through onActivityResult below.
                String feedId = circleBean.getFeedId();
                Bundle bundle = new Bundle();
                bundle.putString("FEED_ID", feedId);
                openPageForResultWithBundle(FriendCircleDetailActivity.class, 10000, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the detail page closes this screen too, while result code 10001 carries
        // refreshed counts. Example: FEED_PRISE_NUM 5, FEED_COMMENT_NUM 2 and FEED_PRISE_SHOW true
        // set the labels to "5" and "2" and mark the post as liked.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == 10000 && resultCode == 10001) {
            // Missing extras fall back to 0 and false. Only the comment label takes the new
            // comment count; the commentCount field keeps its old value.
            int num = data.getIntExtra("FEED_PRISE_NUM", 0);
            int cnum = data.getIntExtra("FEED_COMMENT_NUM", 0);
            boolean isZan = data.getBooleanExtra("FEED_PRISE_SHOW", false);
            praiseCount = num;
            btParise.setText(num + "");
            btComment.setText(cnum + "");
            if (isZan) {
                isPraised = true;
                // The liked state set from this result uses the icon_likesmall image, while the
                // other liked paths in this class use icon_likt_sel.
                imgPrasise.setBackgroundResource(R.mipmap.icon_likesmall);
                tv_parise.setText(getString(R.string.cancel));
                Drawable likeIcon = getResources().getDrawable(R.mipmap.icon_likesmall);
                likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());//必须设置图片大小，否则不显示
                tv_parise.setCompoundDrawables(likeIcon, null, null, null);
            } else {
                isPraised = false;
                imgPrasise.setBackgroundResource(R.mipmap.icon_like_light);
                Drawable likeIcon = getResources().getDrawable(R.mipmap.icon_like_light);
                likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());//必须设置图片大小，否则不显示
                tv_parise.setCompoundDrawables(likeIcon, null, null, null);
                tv_parise.setText(getString(R.string.Like));
            }
        }

    }

    /**
     * Reads the launch extras written by start2 under the same keys. currentPosition is set equal
     * to the start page here, before any page selection happens.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        currentPosition = position;
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("imgurls");
        imageUrls.addAll(stringArrayListExtra);
        imageSize = (ImageSize) intent.getSerializableExtra("imagesize");
        circleBean = (FriendCircleAlbumBean.DataBean) intent.getSerializableExtra("circlebean");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Makes the status bar translucent over the images, and registers with EventBus before any
        // page exists that could post "finish".
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        EventBus.getDefault().register(this);
        loadIntentExtras();
        if (circleBean != null) {
            String userId = circleBean.getUserId();
            // The poster's id is parsed as a long for the friend lookup; the options button is
            // visible when the viewer is the poster or a friend of the poster.
            boolean isFriend = FriendUtils.findFriend(Long.parseLong(userId)) != null;
            boolean isMy = userId.equals(App.getCurrentUserId());
            if (isMy | isFriend) {
                dtail.setVisibility(View.VISIBLE);
            } else {
                dtail.setVisibility(View.GONE);
            }
            String date = circleBean.getCreateTime();
            // createTime is a numeric string parsed as a long and shown as year/month/day
            // hour:minute in the title.
            tv_title.setText(TimeFormatter.formatDefaultDate(Long.parseLong(date), "yyyy/MM/dd HH:mm"));
            String images = circleBean.getFeedImgs();
            String feedText = circleBean.getFeedText();
            List<FeedPraisesEntity> supportList = circleBean.getImFeedPraises();
            List<CommontsEntity> commentList = circleBean.getImFeedComments();
            praiseCount = supportList.size();
            commentCount = commentList.size();
            btParise.setText(praiseCount + "");
            btComment.setText(commentCount + "");
            // Discards the list from the intent, so with a bean the pages come only from
            // getFeedImgs. Example: "a.jpg,b.jpg" gives two pages, "a.jpg" gives one, an empty
            // string gives none, and String.split drops a trailing empty piece, so "a.jpg,b.jpg,"
            // still gives two.
            imageUrls = new ArrayList<>();
            if (!StringUtils.isEmpty(images)) {
                if (images.contains(",")) {
                    String[] split = images.split(",");
                    for (int i = 0; i < split.length; i++) {
                        imageUrls.add(split[i]);
                    }
                } else {
                    imageUrls.add(images);
                }
            }
            // Pages are sized to the full screen width and to the screen height minus 95dp.
            imageSize = new ImageSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) - ScreenUtils.dpToPx(95f));
            // The 1-based counter appears only with more than one image: start position 0 of 3
            // images shows "1/3".
            if (imageUrls.size() > 1) {
                titleNums.setText((position + 1) + "/" + imageUrls.size());
                titleNums.setVisibility(View.VISIBLE);
            } else {
                titleNums.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(feedText)) {
                tvtext.setVisibility(View.VISIBLE);
                tvtext.setText(feedText);
            }
            // The first praise entry whose user id equals the current user's id marks the post as
            // liked, and the scan stops there.
            if (supportList.size() > 0) {
                for (int i = 0; i < supportList.size(); i++) {
                    String user = supportList.get(i).getUserId();
                    if (user.equals(App.getCurrentUserId())) {
                        isPraised = true;
                        break;
                    }
                }
            }
            // Sets the starting like icon and label; the unliked branch leaves the label's
            // compound drawable as the layout defines it.
            if (isPraised) {
                imgPrasise.setBackgroundResource(R.mipmap.icon_likt_sel);
                tv_parise.setText(getString(R.string.cancel));
                Drawable likeIcon = getResources().getDrawable(R.mipmap.icon_likt_sel);
                likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());//必须设置图片大小，否则不显示
                tv_parise.setCompoundDrawables(likeIcon, null, null, null);
            } else {
                imgPrasise.setBackgroundResource(R.mipmap.icon_like_light);
                tv_parise.setText(getString(R.string.Like));
            }
        }
        // setDatas copies the URLs into the adapter's own list, so later changes to imageUrls do
        // not reach the pager.
        pagerAdapter = new ImagePagerAdapter(this);
        pagerAdapter.setDatas(imageUrls);
        pagerAdapter.setImageSize(imageSize);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("ImagePagerActivity", "onPageSelected: ==" + i);
                // Keeping currentPosition and currentImageUrl in step with the visible page lets
                // "save image" pick that page's URL.
                currentPosition = i;
                titleNums.setText((i + 1) + "/" + imageUrls.size());
                currentImageUrl = imageUrls.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Jumps to the start page only after the adapter is attached, so the index refers to an
        // existing page.
        viewPager.setCurrentItem(position);

    }

    @Override
    public void finish() {
        // Every path in this class that closes the screen goes through here, so start2's caller
        // always receives RESULT_OK from it.
        setResult(RESULT_OK);
        super.finish();
    }


    //显示选项菜单对话框
    private PersonBottomDialog optionsDialog;

    /**
     * Status "1" picks the circle_showUser labels and any other status picks circle_showUser_all;
     * both arrays hold three entries in the same order, so onOptionSelected's index mapping fits
     * either.
     */
    private void showOptionsDialog() {
        optionsDialog = null;
        if ("1".equals(circleBean.getStatus())) {
            optionsDialog = new PersonBottomDialog(this, ownerOptions, null);
        } else {
            optionsDialog = new PersonBottomDialog(this, ownerAllOptions, null);
        }
        optionsDialog.setClickCallBack(position1 -> {
            onOptionSelected(position1);
        });
        new XPopup.Builder(this).asCustom(optionsDialog).show();
    }

    /**
     * Index order matters: onQrCodeOptionSelected treats index 0 of qrCodeOptions as "identify
     * code" and index 0 of saveOnlyOptions as "save".
     */
    private int[] qrCodeOptions = {R.string.identify_code, R.string.save_mage};
    private int[] saveOnlyOptions = {R.string.save_mage};
    private int[] ownerOptions = {R.string.circle_showUser, R.string.save_mage, R.string.delete};
    private int[] ownerAllOptions = {R.string.circle_showUser_all, R.string.save_mage, R.string.delete};

    /**
     * The parameter shadows the field position and means the tapped menu index: 0 changes
     * visibility, 1 saves the image, 2 deletes the post.
     */
    private void onOptionSelected(int position) {
        if (position == 0) {
            // Status "1" sends 1 and anything else sends 0; setFeedStatus then stores "3" or "1".
            // Example: "1" sends 1 and becomes "3", and the next toggle sends 0 and turns it back
            // to "1".
            int status = "1".equals(circleBean.getStatus()) ? 1 : 0;
            setFeedStatus(status);
        } else if (position == 1) {
            // Falls back to the first URL while no page selection has set currentImageUrl.
            saveImage(StringUtils.isEmpty(currentImageUrl) ? imageUrls.get(0) : currentImageUrl);
        } else if (position == 2) {
            deleteFeed();
        }
    }


    /**
     * The local status changes only after a non-null answer, so the menu labels chosen from it
     * match what the server accepted.
     */
    private void setFeedStatus(int status) {
        ApiRepository.getInstance().resetFeedPermission(Long.parseLong(App.getCurrentUserId()), Long.parseLong(circleBean.getFeedId()), status).subscribe(new BaseObserver<CommonBean>() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(CommonBean commonBean) {
                if (commonBean == null) {
                    return;
                }
                ToastUtils.show(commonBean.getInfo());
                if (status == 0) {
                    circleBean.setStatus("1");
                } else {
                    circleBean.setStatus("3");
                }
            }
        });
    }

    private PersonBottomDialog qrCodeDialog;

    /**
     * null data means no code was decoded, so only the save entry is offered; otherwise the
     * decoded text is captured for the callback.
     */
    private void showQrCodeDialog(String data) {
        qrCodeDialog = null;
        if (data != null) {
            qrCodeDialog = new PersonBottomDialog(this, qrCodeOptions, null);
        } else {
            qrCodeDialog = new PersonBottomDialog(this, saveOnlyOptions, null);
        }
        qrCodeDialog.setClickCallBack(position1 -> {
            onQrCodeOptionSelected(data, position1);
        });
        new XPopup.Builder(this).asCustom(qrCodeDialog).show();
    }

    /**
     * Maps the tapped index to an action according to which label array showShowQrCodeDialog used:
     * with decoded text, 0 handles the code and 1 saves; without, 0 saves.
     */
    private void onQrCodeOptionSelected(String data, int position) {
        if (data != null) {
            if (position == 0) {
                handleScanResult(data);
            } else if (position == 1) {
                saveImage(StringUtils.isEmpty(currentImageUrl) ? imageUrls.get(0) : currentImageUrl);
            }
        } else {
            if (position == 0) {
                saveImage(StringUtils.isEmpty(currentImageUrl) ? imageUrls.get(0) : currentImageUrl);
            }
        }
    }

    /**
     * On a non-null answer the screen closes, and finish() reports RESULT_OK to the caller.
     */
    private void deleteFeed() {
        ApiRepository.getInstance().deleteFeed(circleBean.getFeedId(), App.getCurrentUserId()).subscribe(new BaseObserver<ValidateEntivity>() {
            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.show(e.getDisplayMessage());
            }

            @Override
            public void onNext(ValidateEntivity entivity) {
                if (entivity != null) {
                    ToastUtils.show(entivity.getInfo());
                    FriendImagePagerActivity.this.finish();
                }
            }
        });
    }

    /**
     * The first character selects the kind of code and the text from index 2 on is its value.
     * Example: "a_42" gives type "a" and value "42", which opens PersonMsgActivity with id 42 and
     * type 0.
     */
    private void handleScanResult(String result) {
        //解析结果
        String value = result.substring(2);
        String type = result.substring(0, 1);
        if (type.equals("a")) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", Long.parseLong(value));
            bundle.putInt("type", 0);
            openPageWithBundle(PersonMsgActivity.class, bundle);
        } else if (type.equals("b")) {
            final String userId = App.userId;
            // The group id sits between the first "_" and the first ","; for "b_7,x" it is "7".
            final String groupId = result.substring(result.indexOf("_") + 1, result.indexOf(","));
            List<ImGroupEntivity> groupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "id=?", groupId);
            // data stays 0 when the local table has no row, so the comparison below then sends the
            // flow to the server lookup.
            long data = 0;
            if (groupEntivities != null && groupEntivities.size() > 0) {
                data = groupEntivities.get(0).getId();
            }
            if (Long.parseLong(groupId) == data) {
                ImGroupEntivity entivity = ImGroupEntivity.findById(ImGroupEntivity.class, Long.parseLong(groupId));
                Bundle bundle = new Bundle();
                bundle.putLong("groupid", Long.parseLong(groupId));
                bundle.putLong("fromid", entivity.getId());
                openPageWithBundle(ChatGroupsActivity.class, bundle);
            } else {
                // Asks the server for the group; member-add status "1" or "2" opens the join
                // screen with the same bundle, and other values do nothing.
                ApiRepository.getInstance().getGroupById(Long.parseLong(groupId) + "", App.getCurrentUserId()).subscribe(new BaseObserver<ImGroupEntivity>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        try {
                            // The error's display message is read as JSON carrying data.info; when
                            // it does not parse, the error is only printed.
                            JSONObject object = new JSONObject(e.getDisplayMessage());
                            JSONObject data = object.getJSONObject("data");
                            String info = data.getString("info");
                            ToastUtils.show(info);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(ImGroupEntivity data) {
                        if (data != null) {
                            data.getChatStatus();
                            String memberAddStatus = data.getMemberAddStatus();
                            if ("1".equals(memberAddStatus)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("name", data.getName());
                                bundle.putString("people", data.getDescriptions());
                                bundle.putString("logo", data.getHeadUrl());
                                bundle.putString("groupId", groupId);
                                bundle.putString("memberAddStatus", memberAddStatus);
                                bundle.putString("desid", userId);
                                bundle.putString("requestTag", "2");
                                openPageWithBundle(JoinGroupChatActivity.class, bundle);
                            } else if ("2".equals(memberAddStatus)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("name", data.getName());
                                bundle.putString("people", data.getDescriptions());
                                bundle.putString("logo", data.getHeadUrl());
                                bundle.putString("groupId", groupId);
                                bundle.putString("memberAddStatus", memberAddStatus);
                                bundle.putString("desid", userId);
                                bundle.putString("requestTag", "2");
                                openPageWithBundle(JoinGroupChatActivity.class, bundle);
                            }
                        }
                    }
                });
            }
        } else if (type.equals("c")) {
            // Types "c" and "d" both open PayActivity and differ only in the extra key, "money" or
            // "paymoney".
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("money", value);
            startActivity(intent);
        } else if (type.equals("d")) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("paymoney", value);
            startActivity(intent);
        } else if (result.contains("http")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(result);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
            }
        } else if (result.contains("type=Login")) {
            // Reached only when the text has no "http". Example:
            // "...sweep&token=t&os=pc&nowTime=9" gives token "t", os "pc", nowTime "9" and url
            // "token=t&os=pc&nowTime=9".
            String[] sweepParts = result.split("sweep&");
            String[] pairs = sweepParts[1].split("&");
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pairs.length; i++) {
                String[] res = pairs[i].split("=");
                params.put(res[0], res[1]);
            }
            String token = params.get("token");
            String o = params.get("os");
            String nowTime = params.get("nowTime");
            Intent it = new Intent(context, PCScanLoginActivity.class);
            it.putExtra("token", token);
            it.putExtra("os", o);
            it.putExtra("url", sweepParts[1]);
            it.putExtra("nowTime", nowTime);
            it.putExtra("LOGIN_KEY", "0");
            startActivity(it);
        } else {
            ToastUtils.show(getString(R.string.unrecognizable_two_dimensional_code));
        }
    }

    /**
     * Receives the strings this class passes to EventBus.getDefault().bX: "finish" from a photo tap and
     * "save_pic_ok" after a save on a background thread. ThreadMode.MAIN runs this method on the
     * main thread, so the toast and finish() happen there. Other strings, such as "点赞", are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(String str) {
        if (str.equals("finish")) {
            finish();
        } else if (str.equals("save_pic_ok")) {
            ToastUtils.show(getString(R.string.save_successful));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so the bus holds no reference to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main looper, so the dialog is shown on the UI thread whoever sends the message:
     * what 0 means no code was found, and what 1 carries a ZXing Result whose text is offered.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showQrCodeDialog(null);
                    break;
                case 1:
                    Result result = (Result) msg.obj;
                    showQrCodeDialog(result.getText());

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Serializable so it can travel as the "imagesize" intent extra.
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

    /**
     * A URL that already exists as a local file is reported as saved and other paths containing
     * "storage" are refused; otherwise the download runs on a new thread so the UI thread is not
     * blocked.
     */
    public void saveImage(final String url) {
        File file = new File(url);
        try {
            if (file.exists()) {
                ToastUtils.show("图片已保存");
                return;
            }
        } catch (Exception e) {
        }
        if (url.contains("storage")) {
            ToastUtils.show("图片路径无法下载");
            return;
        }
        new Thread(() -> {
            saveImageToGallery(url);
        }).start();
    }

    /**
     * Runs on the worker thread, and the "save_pic_ok" posted after the util returns reaches
     * onFinish on the main thread.
     */
    private void saveImageToGallery(String url) {
        FileTransferUtils.saveImageToGallery(url, context);
        EventBus.getDefault().post("save_pic_ok");
    }

    /**
     * 图片浏览器适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * The adapter's own copy of the URLs, filled only through setDatas.
         */
        private List<String> datas = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;
        private ImageSize imageSize;

        /**
         * Overwritten on each page creation, so it holds only the overlay of the most recently
         * built page.
         */
        private ImageView imageView = null;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<String> imageIdList) {
            if (imageIdList != null) {
                this.datas.addAll(imageIdList);
            }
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
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
         * views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout root is cast to FrameLayout below, so item_pager_image must keep a
            // FrameLayout root.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (imageLayout != null) {
                PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
                final String url = datas.get(position);

                // With a known size, an extra CENTER_CROP ImageView of that size is centered over
                // the page; Glide loads into the PhotoView, not into this view.
                if (imageSize != null) {
                    this.imageView = new ImageView(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                    params.gravity = Gravity.CENTER;
                    this.imageView.setLayoutParams(params);
                    this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((FrameLayout) imageLayout).addView(this.imageView);
                }

                // A centered spinner is shown and hidden by the Glide target callbacks below.
                final ProgressBar progressBar = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(progressBar);

                // Glide is given the application instance, so the request follows the
                // application's lifecycle; thumbnail(0.1f) first shows a tenth-size version, and
                // load_error is shown on failure.
                Glide.with(App.getInstance()).load(url)
                        .thumbnail(0.1f)
                        .apply(new RequestOptions().error(R.mipmap.load_error))
                        .into(new DrawableImageViewTarget(imageView) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                /*
                * 图片单击事件
                * */
                imageView.setOnPhotoTapListener((view, x, y) -> {
                    Log.i("info", "=========点击了");
                    EventBus.getDefault().post("finish");
                });
                // Index 0 puts the new page first in the container's child list.
                container.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        /**
         * No pager state is kept, so pages are always rebuilt from datas.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * null until a page selection sets it; the save actions then fall back to the first URL.
     */
    private String currentImageUrl;

    @Override
    public int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_friend_imagepager;
    }

    @Override
    protected String getTitleText() {
        // An empty title, since the date label is set in initView instead.
        return "";
    }
}
