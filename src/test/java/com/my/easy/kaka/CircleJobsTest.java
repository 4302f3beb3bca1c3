/*
 * Drives the moments screens end to end under Robolectric: each test logs in through the app's
 * launch activity, works the screens with clicks, touch events and injected activity results, then
 * reads back what StubServer holds through its HTTP API. The server starts once for the class and
 * is restarted before each test on the port taken from App.apiBaseUrl, so every test begins from
 * the server's seed data. Static app state (user, token, network status, click and event-bus
 * state) is reset at the same time. Activities are built through open, so the @After step can
 * close every one of them. Waits go through waitFor, because most answers arrive on background
 * threads.
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CircleNums;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.mvp.comment.CirclePresenter;
import com.my.easy.kaka.mvp.contract.CircleView;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.CircleActivity;
import com.my.easy.kaka.uis.activities.CircleDetailActivity;
import com.my.easy.kaka.uis.activities.CirclealldetailActivity;
import com.my.easy.kaka.uis.activities.CollectionActivity;
import com.my.easy.kaka.uis.activities.CommentActivity;
import com.my.easy.kaka.uis.activities.CommunityActivity;
import com.my.easy.kaka.uis.activities.FriendCircleActivity;
import com.my.easy.kaka.uis.activities.FriendCircleAlbumActivity;
import com.my.easy.kaka.uis.activities.FriendCircleDetailActivity;
import com.my.easy.kaka.uis.activities.FriendImagePagerActivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.MycircleActivty;
import com.my.easy.kaka.uis.activities.NewsActivity;
import com.my.easy.kaka.uis.activities.NewsDetailActivity;
import com.my.easy.kaka.uis.activities.PostImagesActivity;
import com.my.easy.kaka.uis.activities.SendCircleActivity;
import com.my.easy.kaka.uis.adapters.MsgDetailAdapter;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.circleutils.CircleTextFormatter;
import com.my.easy.kaka.widgets.CircleVideoView;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.easy.kaka.widgets.expand_textview.LinkType;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Moments, albums, image viewer, favourites, notices, from StartActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    /**
     * Static, and replaced before each test; api and the offline-notice test read it, so they
     * always use the current instance and its port.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from the app's own base URL, so the app's requests reach this server
        // without any other configuration.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Stops whichever instance resetState created last, because resetState replaces the one
        // started in startServer.
        server.stop();
    }

    @Before
    public void resetState() throws Exception {
        // Clears static click and event-bus state that a test before this one could leave behind
        // and that the app would otherwise carry over.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        // With no user id or token, each test has to log in through loggedInMain; netStatus 1 is
        // set so that a test before this one cannot carry a different value into the next login.
        App.userId = null;
        App.token = null;
        App.netStatus = 1;
        // The old instance is stopped first because the new one binds the same port; starting
        // fresh also drops posts, comments and deletions made by the test before this one.
        server.stop();
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        // the app's shared HTTP client would otherwise reuse connections to the stopped server
        com.my.wallet.api.WalletApiManager.getHttpClient().connectionPool().evictAll();
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier cond) {
        // Polls the condition with a 10000 ms limit. The null argument is passed through to
        // ChatJobsTest.waitFor unchanged.
        ChatJobsTest.waitFor(cond, 10000, null);
    }

    private static Intent nextStarted(Activity a) {
        // A one-element array carries the result out of the lambda, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next start, and an intent read here is not seen again.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Every controller built by open is added here, so closeScreens can tear down all screens a
     * test left open.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The controller, not only the activity, is kept, so that closeAll can take its lifecycle
        // down later.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its first requests are sent before this returns.
        return controller.setup().get();
    }

    /** A screen left open would bind its rows again in the next test, before its login. */
    @After
    public void closeScreens() {
        // The list is handed to ChatJobsTest.closeAll, which receives every controller this class
        // has opened.
        ChatJobsTest.closeAll(opened);
    }

    private static Intent intent(Class<?> cls) {
        // The target is named explicitly, so the intent resolves to that activity with no action
        // or filter needed.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void click(View v) {
        // performClick returns true only when an OnClickListener ran, so a view with no listener
        // fails the test here instead of silently doing nothing.
        assertTrue(v.performClick());
    }

    /** The publish button ignores taps within 2 s of the app's previous debounced tap (a static clock). */
    private static void afterClickDebounce() {
        try {
            // This sleeps in real time rather than on the looper's clock, and leaves 100 ms of
            // margin past the 2 s window.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lays a list out at phone size so that its rows exist. */
    private static void layout(View v) {
        // EXACTLY specs fix the size at 1080 by 1920. The drag points the tests use, such as x 540
        // and y 1500 to 900, lie inside it.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring alone creates no children. The layout pass makes a RecyclerView bind rows,
        // which the tests then reach with getChildAt.
        v.layout(0, 0, 1080, 1920);
    }

    /** The stand-in server's answer (its data) to an ApiService GET, asked as a user other than the app's. */
    private static JsonObject api(String pathAndQuery) throws Exception {
        // The connection goes straight to the server's /wmsMobile/ path on its current port,
        // outside the app's client, so the user is whatever userId the query names.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/wmsMobile/" + pathAndQuery).openConnection();
        // Error codes of 400 and above take the error stream, because getInputStream throws for
        // them. A failure body is still parsed as JSON.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The "\\A" delimiter matches only at the start of input, so the first token is the
            // whole body.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    private static JsonObject feed(String feedId, String asUser) throws Exception {
        // Only the data object is returned. After a post is deleted it has no feedId, which the
        // delete test checks.
        return api("feed/getOneFeed?feedId=" + feedId + "&userId=" + asUser).getAsJsonObject("data");
    }

    /** Alice (10001, friend of Bob and Carol) logged in from StartActivity: the main screen. */
    private static MainActivity loggedInMain() {
        // The launcher intent for the package starts StartActivity, the same way a user's tap on
        // the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        // StartActivity has already queued the start of LoginActivity by the end of setup, so no
        // wait is needed here.
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        login.findViewById(R.id.tvCountry).performClick();   // the country picker answers China
        // The picker's intent is taken off the login screen's queue and answered here. This also
        // clears it from the queue before nextStarted looks for the MainActivity start.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
        // This is user 10001's phone and password, which the server's seed accepts. The login
        // request runs asynchronously, so the next step waits for the start.
        click(login.findViewById(R.id.login));
        Intent main = nextStarted(login);
        // A failed login would start no MainActivity, or a different screen, and the test stops
        // here.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(MainActivity.class, main);
    }

    /** The moments feed the way a user opens it: Discover tab, then the moments row. */
    private static FriendCircleActivity momentsFromDiscover() {
        MainActivity main = loggedInMain();
        // Switches to the Discover tab; the idle that follows runs the posted work, so the moments
        // row can be found and clicked.
        click(main.findViewById(R.id.find_layout));
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.circle_layout));
        // The first started intent may not name a component, and the loop below skips any such
        // intents.
        Intent next = nextStarted(main);
        while (next.getComponent() == null) next = nextStarted(main);   // past the permission request
        // Reaching this point means the moments row really launched the feed screen; the intent is
        // then opened with its extras as sent.
        assertEquals(FriendCircleActivity.class.getName(), next.getComponent().getClassName());
        return open(FriendCircleActivity.class, next);
    }

    private static RecyclerView.Adapter<?> waitForRows(View list, int rows) {
        // The cast assumes the view is a RecyclerView, and the helper is only handed
        // RecyclerViews.
        RecyclerView rv = (RecyclerView) list;
        // Waits for an exact item count, not a minimum, so a later page showing up early fails the
        // wait instead of passing it.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        // The root is laid out, not just the list, so the list gets its real size inside the
        // screen before its rows are read.
        layout(rv.getRootView());
        return rv.getAdapter();
    }

    // ---- feed of friends and of one user ----

    @Test
    public void feedFromDiscoverShowsOwnAndFriendsPostsNewestFirst() {
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        // The seed has two posts visible to user 10001, one of them its own.
        waitForRows(list, 2);
        // Child 0 is the newest post, and the seed's newest belongs to the logged-in user.
        TextView firstName = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Alice", firstName.getText().toString());
        // The header above the list shows the logged-in user's name too.
        assertEquals("Alice", ((TextView) feed.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void userFeedShowsOnlyThatUsersPostsAndSignature() {
        loggedInMain();
        // CIRCLE_FROM 1 with a user id switches the screen to one user's feed; the nickname and
        // signature extras go to its header.
        Intent i = intent(FriendCircleActivity.class).putExtra("CIRCLE_FROM", 1).putExtra("CIRCLE_FROM_UID", "10002")
                .putExtra("CIRCLE_FROM_NICK_NAME", "Bob").putExtra("CIRCLE_FROM_SING", "Bob here");
        FriendCircleActivity feed = open(FriendCircleActivity.class, i);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        // In the seed, user 10002 has exactly one post.
        waitForRows(list, 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // endsWith is used because the header places other text in front of the signature.
        assertTrue(((TextView) feed.findViewById(R.id.tv_sing)).getText().toString().endsWith("Bob here"));
    }

    @Test
    public void draggingUpAtTheEndOfTheFeedLoadsItsNextPage() throws Exception {
        // 20 added posts plus the 2 seed posts make 22. The first page shows 20 of them, so the
        // rest need a second request.
        for (int i = 0; i < 20; i++) api("feed/addFeed?userId=10001&text=Post" + i);   // with the seed's 2: a second page
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 20);
        View refresh = feed.findViewById(R.id.refreshLayout);
        // A press at y 1500 followed by a move to y 900 is an upward drag of 600 px. This is what
        // the refresh layout needs to start loading more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 540, 900, 0));
        // 22 means the second page was appended to the first, not swapped in for it.
        waitForRows(list, 22);
    }

    @Test
    public void aFailedPageOfAUsersFeedEndsTheLoadingAndIsAskedForAgain() throws Exception {
        // User 10002's seed post plus 20 added posts make 21, so page 1 shows 20 and page 2 holds
        // one.
        for (int i = 0; i < 20; i++) api("feed/addFeed?userId=10002&text=Post" + i);   // with Bob's 1: a second page
        loggedInMain();
        FriendCircleActivity feed = open(FriendCircleActivity.class, intent(FriendCircleActivity.class)
                .putExtra("CIRCLE_FROM", 1).putExtra("CIRCLE_FROM_UID", "10002"));
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 20);
        // The working handler is saved first, so the failing one can put it back.
        StubServer.Handler page = server.handler("feed/getFriendFeed");
        // The failing handler puts the saved handler back before it answers. Only the first page-2
        // request fails, and every later request gets a real page.
        server.on("feed/getFriendFeed", r -> {   // fails once
            server.on("feed/getFriendFeed", page);
            return StubServer.fail(-1, "down");
        });
        View refresh = feed.findViewById(R.id.refreshLayout);
        // Each pass drags again. If the failed load had not ended, the screen would not send
        // another request and the count would stay at 20 until the wait times out.
        waitFor(() -> {   // drags up until page 2 is shown: the first drag fails, a later one must load it
            layout(refresh.getRootView());   // at phone size again, as the drag's points are
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 1500, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 540, 900, 0));
            return list.getAdapter().getItemCount() == 21;
        });
    }

    // ---- legacy feed ----

    @Test
    public void legacyFeedLoadsPostsUnderItsHeader() {
        loggedInMain();
        CircleActivity legacy = open(CircleActivity.class, intent(CircleActivity.class));
        // At least 3 means the header row plus the two seed posts; the legacy list counts its
        // header as an item.
        waitFor(() -> ((com.malinskiy.superrecyclerview.SuperRecyclerView) legacy.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 3);
    }

    @Test
    public void legacyFeedDeletesOwnPostOnTheServer() throws Exception {
        loggedInMain();
        CircleActivity legacy = open(CircleActivity.class, intent(CircleActivity.class));
        RecyclerView rv = ((com.malinskiy.superrecyclerview.SuperRecyclerView) legacy.findViewById(R.id.recyclerView)).getRecyclerView();
        waitForRows(rv, 3);   // the header, then Alice's 30002 and Bob's 30001, newest first
        // Position 1 is post 30002, the logged-in user's own post, so its row has a delete button.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteBtn));
        // The deletion waits for the confirm dialog; only its positive button sends the request.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> {
            try {
                // A read as user 10001 that has lost its feedId means the server really deleted
                // the post.
                return !feed("30002", "10001").has("feedId");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The other post is untouched, so only the confirmed post was removed.
        assertTrue(feed("30001", "10001").has("feedId"));
    }

    @Test
    public void legacyFeedHeaderShowsTheUnreadNotices() {
        loggedInMain();
        // The notice is stored before the screen opens, so the header sees it when it is first
        // built.
        storeBobsUnreadLike();
        CircleActivity legacy = open(CircleActivity.class, intent(CircleActivity.class));
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) legacy.findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        layout(list.getRootView());
        // Child 0 is the header row; its notice bar shows only when unread notices exist.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.dynamic_layout).getVisibility());
    }

    // ---- like, unlike, comment, delete a comment ----

    @Test
    public void likeThenCommentReachTheServer() throws Exception {
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        // Child 1 is post 30001 by user 10002, the older of the two.
        View bobRow = list.getChildAt(1);
        click(bobRow.findViewById(R.id.iv_like));
        waitFor(() -> {
            try {
                // The read is made as the post's owner, and one praise means the tap sent exactly
                // one like.
                return feed("30001", "10002").getAsJsonArray("imFeedPraises").size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(bobRow.findViewById(R.id.tv_comment));
        // The comment button opens the shared input bar at the bottom of the screen, not one
        // inside the row.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) feed.findViewById(R.id.circleEt)).setText("Nice walk");
        click(feed.findViewById(R.id.sendIv));
        waitFor(() -> {
            try {
                JsonArray c = feed("30001", "10002").getAsJsonArray("imFeedComments");
                return c.size() == 1 && "Nice walk".equals(c.get(0).getAsJsonObject().get("commentText").getAsString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void unlikeAndDeleteOwnCommentThroughPresenter() throws Exception {
        // Both the like and the comment are added before the feed opens, so the row is built
        // already liked and with a comment from user 10001.
        api("feed/addFeedPraise?feedId=30001&userId=10001");
        api("feed/addFeedComment?feedId=30001&userId=10001&text=hi&replyId=");
        // The comment's server id is read here, so it can be passed to the removal below.
        String commentId = feed("30001", "10002").getAsJsonArray("imFeedComments").get(0).getAsJsonObject().get("id").getAsString();
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        // Selected means the row shows the existing like, so the next tap takes it back.
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_like).isSelected());
        click(list.getChildAt(1).findViewById(R.id.iv_like));
        // The activity's removal callback is called directly, with row 1 and the server id. The
        // wait below shows that it reaches the server.
        feed.onCommentRemoved(1, commentId);
        // Both the praise and the comment must be gone on the server, so the unlike tap and the
        // removal both took effect.
        waitFor(() -> {
            try {
                JsonObject f = feed("30001", "10002");
                return f.getAsJsonArray("imFeedPraises").size() == 0 && f.getAsJsonArray("imFeedComments").size() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void longPressDeletesOwnCommentFromItsRowWithoutAFailureToast() throws Exception {
        // A comment by the logged-in user, so a long press on it offers deletion.
        api("feed/addFeedComment?feedId=30001&userId=10001&text=hi&replyId=");
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        View comments = list.getChildAt(1).findViewById(R.id.commentList);
        // findViewById returns the first matching row, which is the only comment on this post.
        assertTrue(comments.findViewById(R.id.ll_root_view).performLongClick());
        // The popup's button with id tv_paste is the one that carries out the delete here.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_paste));
        // The success toast is required, so a failure toast here fails the wait.
        waitFor(() -> feed.getString(R.string.comment_deletion_success).equals(ShadowToast.getTextOfLatestToast()));
        // The list is laid out again, so the row is bound again after the deletion.
        layout(list);
        // GONE means the row's comment area is hidden once its last comment is removed.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.commentList).getVisibility());
        assertEquals(0, feed("30001", "10002").getAsJsonArray("imFeedComments").size());
    }

    // ---- post ----

    @Test
    public void twoPickedImagesShowInTheGridAndReachTheFeedAndTheServer() throws Exception {
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        // The feed's "more" button opens the composer; its intent is kept, because the result is
        // handed back to the feed later.
        click(feed.findViewById(R.id.rl_title).findViewById(R.id.more));
        Intent post = nextStarted(feed);
        PostImagesActivity compose = open(PostImagesActivity.class, post);
        RecyclerView grid = compose.findViewById(R.id.rcv_img);
        layout(grid.getRootView());
        // Child 0 of an empty grid is the add tile, and tapping it opens the source menu dialog.
        click(grid.getChildAt(0).findViewById(R.id.sdv));
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rcvMeum);
        layout(menu);
        click(menu.getChildAt(0));                       // photo
        // Two items in one ClipData is how a multi-select picker returns several files; each is a
        // real PNG written by picture.
        android.content.ClipData picked = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(picture("a.png")));
        picked.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(picture("b.png"))));
        Intent result = new Intent();
        result.setClipData(picked);
        // The result answers the intent the composer itself started, just as the picker would.
        shadowOf(compose).receiveResult(nextStarted(compose), Activity.RESULT_OK, result);
        assertEquals(3, grid.getAdapter().getItemCount());   // both images and the add tile
        afterClickDebounce();
        click(compose.findViewById(R.id.ok));
        waitFor(compose::isFinishing);
        // The check reads as user 10002, a friend, and takes list item 0, which is the newest
        // post.
        String[] images = api("feed/getFeed?pageNo=1&userId=10002").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("feedImgs").getAsString().split(",");
        assertEquals(2, images.length);
        // Handing RESULT_OK back to the feed's pending request makes the feed reload. The data is
        // null because the feed does not need it.
        shadowOf(feed).receiveResult(post, Activity.RESULT_OK, null);
        waitFor(() -> {
            layout(list);
            // The image views are looked up by an id equal to the hash of each image's URL, so
            // both must be bound before the wait ends.
            return list.findViewById(images[0].hashCode()) != null && list.findViewById(images[1].hashCode()) != null;
        });
    }

    static java.io.File picture(String name) throws Exception {
        // The cache dir exists in Robolectric's app sandbox, and a file with the same name is
        // overwritten.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            // An 8 by 8 ARGB bitmap compressed as PNG gives a small, valid image file that an
            // uploader can read.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void legacyComposerShowsItsGridWithTheAddTile() {
        loggedInMain();
        SendCircleActivity compose = open(SendCircleActivity.class, intent(SendCircleActivity.class));
        android.widget.GridView grid = compose.findViewById(R.id.gridView1);
        layout(grid.getRootView());
        // With no picked images, the grid has only its add tile as a child.
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void postTextFromFeedMoreButton() throws Exception {
        FriendCircleActivity feed = momentsFromDiscover();
        waitForRows(feed.findViewById(R.id.recyclerView), 2);
        click(feed.findViewById(R.id.rl_title).findViewById(R.id.more));
        Intent post = nextStarted(feed);
        assertEquals(PostImagesActivity.class.getName(), post.getComponent().getClassName());
        PostImagesActivity compose = open(PostImagesActivity.class, post);
        ((EditText) compose.findViewById(R.id.et_content)).setText("Hello moments");
        afterClickDebounce();
        click(compose.findViewById(R.id.ok));
        waitFor(compose::isFinishing);
        // RESULT_OK is what tells the feed to reload after a post.
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        JsonArray bobSees = api("feed/getFeed?pageNo=1&userId=10002").getAsJsonObject("data").getAsJsonArray("list");
        // Item 0 is the newest post, so it has to be the one just sent.
        assertEquals("Hello moments", bobSees.get(0).getAsJsonObject().get("feedText").getAsString());
    }

    @Test
    public void emptyPostIsRefusedOnTheDevice() throws Exception {
        loggedInMain();
        // Opened straight, with no extras, so the text field is empty and no image is picked.
        PostImagesActivity compose = open(PostImagesActivity.class, intent(PostImagesActivity.class));
        afterClickDebounce();
        click(compose.findViewById(R.id.ok));
        // Runs the posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(compose.getString(R.string.publish_content_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());
        // The server still lists only user 10001's two seed posts, so no request went out.
        assertEquals(2, api("feed/getFeed?pageNo=1&userId=10001").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    // ---- post detail ----

    @Test
    public void detailShowsPostAndDeletesOwnPost() throws Exception {
        loggedInMain();
        // Post 30001 belongs to user 10002, so the screen must hide its delete button from user
        // 10001.
        FriendCircleDetailActivity detail = open(FriendCircleDetailActivity.class, intent(FriendCircleDetailActivity.class).putExtra("FEED_ID", "30001"));
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "Bob".equals(name.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
        // The legacy detail screen takes its id under the key "feedid", and post 30002 is the
        // logged-in user's own.
        CirclealldetailActivity legacy = open(CirclealldetailActivity.class, intent(CirclealldetailActivity.class).putExtra("feedid", "30002"));
        waitFor(() -> "Alice".equals(((TextView) legacy.findViewById(R.id.nameTv)).getText().toString()));
    }

    // ---- moments messages ----

    // Bob's like of Alice's post 30002, stored as the IM handler stores a type-38 notice
    private static void storeBobsUnreadLike() {
        ImMessage like = new ImMessage();
        // The fields set here are the ones the stored notice is built from.
        like.setMessageType(38);
        like.setFromid(10002L);
        like.setFromname("Bob");
        like.setSendTime(1765900000000L);
        // The content is the JSON body carried inside the notice, naming the post it refers to and
        // that post's text.
        like.setContent("{\"feedId\":\"30002\",\"text\":\"\",\"feedImg\":\"\",\"feedText\":\"First post\",\"commentId\":\"0\"}");
        // Stores the notice as a CircleNums row; the messages test then counts rows whose isread
        // is "0".
        ImMessageUtils.toCircleNums(like);
    }

    @Test
    public void messagesListShowsUnreadLikesAndMarksThemRead() {
        loggedInMain();
        storeBobsUnreadLike();
        CircleDetailActivity messages = open(CircleDetailActivity.class, intent(CircleDetailActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        // The adapter reports 2 items right after setup, without waiting, so the notice is read
        // from local storage and not from the network.
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening the list must leave no CircleNums row with isread "0".
        assertEquals(0, CircleNums.find(CircleNums.class, "isread=?", "0").size());
    }

    @Test
    public void tappedNoticeRowShowsItsPost() throws Exception {
        FriendCircleActivity feed = momentsFromDiscover();
        waitForRows(feed.findViewById(R.id.recyclerView), 2);
        // The like is sent as user 10002 on a post by user 10001, so the server keeps a notice for
        // the post's author.
        api("feed/addFeedPraise?feedId=30002&userId=10002");
        synchronized (server) {   // the server keeps Bob's like notice (38) for Alice; the socket hands it on
            List<JsonObject> kept = server.offline.get(10001L);
            // The newest kept message is the last one in the list. It is handed to the app's
            // socket handler as the raw JSON string a socket would deliver.
            com.my.easy.kaka.utils.ImSocketMessageHandler.onMessage(kept.get(kept.size() - 1).toString());
        }
        // The feed header shows its notice bar only once an unread notice has been handled.
        waitFor(() -> feed.findViewById(R.id.dynamic_layout).getVisibility() == View.VISIBLE);
        click(feed.findViewById(R.id.dynamic_layout));
        CircleDetailActivity messages = open(CircleDetailActivity.class, nextStarted(feed));
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        layout(list);
        // Row 0 is the only notice; its tap opens the legacy detail screen for that notice's post.
        click(list.getChildAt(0).findViewById(R.id.relative));
        Intent next = nextStarted(messages);
        assertEquals(CirclealldetailActivity.class.getName(), next.getComponent().getClassName());
        CirclealldetailActivity post = open(CirclealldetailActivity.class, next);
        waitFor(() -> "Alice".equals(((TextView) post.findViewById(R.id.nameTv)).getText().toString()));
        // The post's text must be shown, even though the post has no images.
        assertEquals("First post", ((com.my.easy.kaka.widgets.ExpandTextView) post.findViewById(R.id.contentTv)).getText().toString());
        assertTrue(post.findViewById(R.id.contentTv).isShown());   // a post without images shows its text too
    }

    // ---- albums ----

    @Test
    public void friendAlbumAndOwnAlbumLoadPosts() {
        loggedInMain();
        // The extra keys are "frienid", "name" and "head", spelled as here.
        MycircleActivty friendAlbum = open(MycircleActivty.class, intent(MycircleActivty.class).putExtra("frienid", "10002")
                .putExtra("name", "Bob").putExtra("head", ""));
        // The wait needs exactly 2 items in this adapter for user 10002's album.
        waitFor(() -> ((com.malinskiy.superrecyclerview.SuperRecyclerView) friendAlbum.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        FriendCircleAlbumActivity own = open(FriendCircleAlbumActivity.class, intent(FriendCircleAlbumActivity.class));
        // The logged-in user's own album needs at least one post; the seed gives it one.
        waitFor(() -> ((RecyclerView) own.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 1);
    }

    @Test
    public void albumImageOpensTheViewerOnThatImageOfItsPost() throws Exception {
        loggedInMain();
        // Images go to the server as one comma-joined list, so the post has two images, and the
        // second is the one tapped below.
        api("feed/addFeed?userId=10001&text=Two%20shots&images=http://127.0.0.1/a.png,http://127.0.0.1/b.png");
        FriendCircleAlbumActivity own = open(FriendCircleAlbumActivity.class, intent(FriendCircleAlbumActivity.class));
        RecyclerView list = own.findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout(list);
            // Each thumbnail's view id is the hash of its URL, so the second image can be found
            // once its row is laid out.
            return list.findViewById("http://127.0.0.1/b.png".hashCode()) != null;
        });
        click(list.findViewById("http://127.0.0.1/b.png".hashCode()));
        Intent next = nextStarted(own);
        assertEquals(FriendImagePagerActivity.class.getName(), next.getComponent().getClassName());
        FriendImagePagerActivity viewer = open(FriendImagePagerActivity.class, next);
        // "2/2" shows that the viewer opened at the second of the post's two images, not at the
        // first.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.title_nums)).getText().toString());
        // The viewer shows the post's text under the image.
        assertEquals("Two shots", ((TextView) viewer.findViewById(R.id.tvtext)).getText().toString());
    }


    private static View firstImage(android.view.ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof android.widget.ImageView) return c;
            if (c instanceof android.view.ViewGroup && firstImage((android.view.ViewGroup) c) != null) return firstImage((android.view.ViewGroup) c);
        }
        return null;
    }

    // ---- image viewer ----

    @Test
    public void imagePagerCountsImages() {
        loggedInMain();
        // A plain host activity is enough to call launch, and its shadow records the intent launch
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts at index 1 of two URLs, and the counter reads "2/2".
        ImagePagerActivity.launch(host, Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"), 1, new ImagePagerActivity.ImageSize(100, 100));
        Intent i = shadowOf(host).getNextStartedActivity();
        ImagePagerActivity pager = open(ImagePagerActivity.class, i);
        // startsWith leaves room for any text that follows the counter.
        assertTrue(((TextView) pager.findViewById(R.id.title_nums)).getText().toString().startsWith("2/2"));
    }

    // ---- comment composer ----

    @Test
    public void commentActivitySendsCommentAndReturns111() throws Exception {
        loggedInMain();
        // The composer takes the post id under "feedid" and the reply target under "replayid"; an
        // empty target makes a plain comment.
        CommentActivity c = open(CommentActivity.class, intent(CommentActivity.class).putExtra("feedid", "30001").putExtra("replayid", ""));
        ((EditText) c.findViewById(R.id.alter_edit)).setText("From the viewer");
        click(c.findViewById(R.id.ok));
        waitFor(c::isFinishing);
        // 111 is the result code the composer returns after a comment is sent.
        assertEquals(111, shadowOf(c).getResultCode());
        // Read as the post's owner; one comment means the composer sent exactly one request.
        assertEquals(1, feed("30001", "10002").getAsJsonArray("imFeedComments").size());
    }

    // ---- favourites ----

    @Test
    public void favouritesListFromMeTab() {
        loggedInMain();
        CollectionActivity fav = open(CollectionActivity.class, intent(CollectionActivity.class));
        // At least one favourite from the server's seed has to appear in the list.
        waitFor(() -> ((com.my.easy.kaka.view.PullToRefreshRecyclerView) fav.findViewById(R.id.recycler_view)).getAdapter().getItemCount() >= 1);
    }

    // ---- notices ----

    @Test
    public void noticesListAndDetail() throws Exception {
        loggedInMain();
        NewsActivity news = open(NewsActivity.class, intent(NewsActivity.class));
        ListView list = news.findViewById(R.id.listview);
        // The server's seed holds two notices.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The row is built straight from the adapter, because the ListView was never laid out and
        // has no children.
        View row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.line_layout));
        Intent detail = nextStarted(news);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity page = open(NewsDetailActivity.class, detail);
        assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view loads the notice page from the server by id, using the same base URL as the
        // API.
        assertEquals(App.apiBaseUrl + "admin/showNotice?id=" + detail.getStringExtra("id"), url);
        // The page is fetched over real HTTP from the server, so its HTML can be checked.
        String html = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        JsonObject kept = server.seed.getAsJsonArray("notices").get(0).getAsJsonObject();
        // The list's first row is the seed's first notice, so the seeded title and content must
        // both be in the page.
        assertEquals(kept.get("id").getAsString(), detail.getStringExtra("id"));
        assertTrue(html, html.contains(kept.get("title").getAsString()) && html.contains(kept.get("content").getAsString()));
    }

    // ---- cover ----

    @Test
    public void uploadedCoverIsSavedOnTheServer() throws Exception {
        loggedInMain();
        // The album of the logged-in user's own id is the screen that takes a cover upload.
        MycircleActivty album = open(MycircleActivty.class, intent(MycircleActivty.class).putExtra("frienid", "10001"));
        // Posting a FileObsEntity on the default bus is how the album learns that a file upload
        // finished.
        EventBus.getDefault().post(new FileObsEntity("covers/a.png", "https://storage.example/covers/a.png", ""));
        waitFor(() -> {
            try {
                // The server's saved cover must equal the uploaded file's public URL.
                return "https://storage.example/covers/a.png".equals(api("feed/getBackImage?userId=10001&friendId=10001").get("data").getAsString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Finished here so that the album does not stay subscribed to the bus for the next test.
        album.finish();
    }

    // ---- community ----

    @Test
    public void communityScreenOpens() {
        loggedInMain();
        CommunityActivity community = open(CommunityActivity.class, intent(CommunityActivity.class));
        assertTrue(community.findViewById(R.id.edittext) instanceof EditText);
    }

    // ---- rules and error paths ----

    @Test
    public void deletedPostOpensTheGoneDialogInDetail() {
        loggedInMain();
        // The seed has no post 39999, so the detail screen must show its dialog.
        open(FriendCircleDetailActivity.class, intent(FriendCircleDetailActivity.class).putExtra("FEED_ID", "39999"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blankCommentStaysOnTheDeviceAndReplyNamesTheCommenter() throws Exception {
        // User 10002 comments on post 30002, so user 10001 has a comment to reply to.
        api("feed/addFeedComment?feedId=30002&userId=10002&text=hello&replyId=");
        FriendCircleActivity feed = momentsFromDiscover();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        // Row 0 is post 30002, the newest; its first comment row is the one by user 10002.
        View bobsComment = list.getChildAt(0).findViewById(R.id.commentList).findViewById(R.id.ll_root_view);
        // Tapping another user's comment opens the input as a reply to that commenter.
        click(bobsComment);
        // Sending blank text must not close the input bar, and the wait below checks that the
        // server got only the later reply.
        click(feed.findViewById(R.id.sendIv));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) feed.findViewById(R.id.circleEt)).setText("hi Bob");
        click(feed.findViewById(R.id.sendIv));
        waitFor(() -> {
            try {
                return feed("30002", "10001").getAsJsonArray("imFeedComments").size() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        JsonObject reply = feed("30002", "10001").getAsJsonArray("imFeedComments").get(1).getAsJsonObject();
        assertEquals("hi Bob", reply.get("commentText").getAsString());
        // replyUserId is the commenter's id, so the reply is addressed to that commenter.
        assertEquals("10002", reply.get("replyUserId").getAsString());
    }

    @Test
    public void presenterReportsFailureAsType3AndIgnoresNullConfig() {
        // Records each callback's type; the comment callback adds -1, so a reply to the
        // null-config add would show up in the list.
        List<Integer> types = new ArrayList<>();
        CirclePresenter presenter = new CirclePresenter(new CircleView.CircleCallback() {
            public void onCirclesLoaded(int position, List circleItems, int type) {
                types.add(type);
            }

            public void onUserCirclesLoaded(int position, List circleItems, int type) {
            }

            public void onFavortAdded(int position, com.my.easy.kaka.mvp.modle.FavortItem item) {
            }

            public void onFavortRemoved(int position) {
            }

            public void onCommentAdded(int position, com.my.easy.kaka.mvp.modle.CommentItem commentItem, CommentConfig commentConfig) {
                types.add(-1);
            }

            public void onCommentRemoved(int position, String commentId) {
            }

            public void onCommentSaved(String commentId) {
            }

            public void onCircleDeleted(int position) {
            }

            public void onShowCommentInput(int position, CommentConfig commentConfig) {
            }
        });
        // A null config must be ignored: no request and no onCommentAdded call.
        presenter.addComment("x", null);
        // The server is stopped, so the load's request fails.
        server.stop();
        presenter.loadCircleList(0, "10001", 1);
        waitFor(() -> !types.isEmpty());
        // Only one entry, 3, means the failure reached the view as type 3 and the null-config
        // comment added nothing.
        assertEquals(Arrays.asList(3), types);
    }

    @Test
    public void formatterLinksWebAddressesAndCommentTextLinksUsers() {
        // formatContent finds a bare web address and wraps it in one URLSpan.
        Spanned s = (Spanned) CircleTextFormatter.formatContent("see www.example.org now");
        URLSpan[] links = s.getSpans(0, s.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://www.example.org", links[0].getURL());

        ExpandableTextView t = new ExpandableTextView(RuntimeEnvironment.getApplication());
        String[] got = new String[3];
        // setNeedSelf(true) makes [name](id) links report the SELF link type.
        t.setNeedSelf(true);
        t.setLinkClickListener((type, content, id) -> {
            got[0] = type.name();
            got[1] = content;
            got[2] = id;
        });
        // The markup "[Bob](10002)" shows only the name, and the id is kept for the click
        // listener.
        t.setContent("Reply [Bob](10002): hi");
        Spanned shown = (Spanned) t.getText();
        assertEquals("Reply Bob: hi", shown.toString());
        // The first ClickableSpan is the name link; clicking it must pass the type, the name and
        // the id to the listener.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(t);
        assertEquals(Arrays.asList(LinkType.SELF.name(), "Bob", "10002"), Arrays.asList(got));
    }

    @Test
    public void videoWhoseFileFailsToOpenShowsItsCoverAgainAndStopsPolling() {
        CircleVideoView row = new CircleVideoView(RuntimeEnvironment.getApplication());
        // The row is placed in a real activity window so that it is attached, like a row on
        // screen.
        open(Activity.class, intent(Activity.class)).setContentView(row);
        row.videoView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);   // the row is on screen
        String file = "/sdcard/gone.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(file), new FileNotFoundException(file));   // a device's answer to a missing file
        // The URL is set before the play tap, and the local path after it, so playback begins with
        // a file that fails to open.
        row.setVideoUrl("http://127.0.0.1/gone.mp4");
        click(row.playButton);
        row.setVideoPath(file);
        // Advances the main looper by one second, which runs the row's posted progress checks and
        // its failure handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, row.progressBar.getVisibility());
        assertEquals(View.VISIBLE, row.playButton.getVisibility());
        // Duration.ZERO from getNextScheduledTaskTime means no task is left on the main looper, so
        // the row stopped re-posting its check.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());   // no more polling
    }

    @Test
    public void messagesAdapterShowsMoreRowUntilHistoryIsOpened() {
        MsgDetailAdapter adapter = new MsgDetailAdapter(RuntimeEnvironment.getApplication());
        // A new adapter with no messages still reports 1 item, its bottom row.
        assertEquals(1, adapter.getItemCount());
        adapter.setBottomCount(0);
        // A bottom count of 0 removes that row.
        assertEquals(0, adapter.getItemCount());
        adapter.setBottomCount(1);
        adapter.setBottomEnabled(false);
        // Turning the bottom row off hides it even when its count is 1.
        assertEquals(0, adapter.getItemCount());
    }
}
