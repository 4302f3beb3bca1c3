/*
 * Robolectric tests of the app's shared plumbing: a swipe-back screen, the language picker's saved
 * choice, a payment row of AccountAdapter, the wallet screen loading from a local StubServer and
 * turning failures into toasts, a fragment reading the logged-in user from the Sugar tables, Sugar
 * save and query round trips, and the path a failed reply takes from GsonResponseBodyConverter
 * through BaseObserver.onError to onApiError. Each test builds its own activity or host.
 * enableClicks runs before every test. Waiting is delegated to ChatJobsTest.waitFor, which polls
 * the main looper because requests finish on other threads.
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.entities.ValidateEntivity;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.SectionalizationManagerActivity;
import com.my.easy.kaka.uis.activities.SetLanguageActivity;
import com.my.easy.kaka.uis.adapters.AccountAdapter;
import com.my.easy.kaka.uis.fragments.SetFragment;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.wallet.controller.HelpRememberActivity;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.nets.converter.GsonResponseBodyConverter;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.exceptions.ResultException;
import com.yuyh.library.nets.subscriber.BaseObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** The shared base: the three kinds of screen, the Sugar tables and the reply error funnel. */
@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {
    @org.junit.Before
    public void enableClicks() {
        // Both resets run before every test so that click handling and EventBus subscriptions left
        // behind by an earlier test in the same JVM do not affect this one.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
    }


    /** Runs the main looper until cond holds (requests run on Rx's io threads, answers on the main looper). */
    private static void waitFor(BooleanSupplier cond) {
        // Ten seconds on the monotonic clock, with a null clock step so each round runs only tasks
        // already due; a timeout ends in an AssertionError.
        ChatJobsTest.waitFor(cond, 10000, null);
    }

    @Test
    public void swipeBackScreenShowsItsTitleAndListAndBackCloses() {
        SectionalizationManagerActivity a = Robolectric.buildActivity(SectionalizationManagerActivity.class).setup().get();
        assertEquals(a.getString(R.string.grouping_manage), ((TextView) a.findViewById(R.id.pre_tv_title)).getText().toString());
        // No server or table setup is done here, so the four rows come from the screen itself
        // right after setup.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.group_list)).getAdapter().getItemCount());
        a.findViewById(R.id.pre_v_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void languageConfirmedWithoutATapKeepsTheSavedOne() {
        // The preference file "judgmentFirstEntry" and key "SELECT_LANGUAGE" must match what
        // SetLanguageActivity reads, otherwise the saved value would not be the starting
        // selection.
        new SpUtils(RuntimeEnvironment.getApplication(), "judgmentFirstEntry").put("SELECT_LANGUAGE", "en_US");
        SetLanguageActivity a = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
        // performClick returns true only when a listener is attached, so this also checks that the
        // button is wired.
        assertTrue(a.findViewById(R.id.ok).performClick());
        assertEquals("en_US", new SpUtils(a, "judgmentFirstEntry").get("SELECT_LANGUAGE", ""));
    }

    @Test
    public void paymentRowsShowTheirKindAndAmount() {
        ImMessage paid = new ImMessage();
        paid.setMessageType(39);
        paid.setContent("{\"amt\":\"0.5\"}");
        paid.setFromname("Bob");
        paid.setSendTime(System.currentTimeMillis());
        // A bare FragmentActivity hosts the adapter, so only AccountAdapter decides what the row
        // shows.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        list.setAdapter(new AccountAdapter(host, Collections.singletonList(paid)));
        host.setContentView(list);
        // Layout is posted to the main looper; without idling, getChildAt(0) would be null.
        shadowOf(Looper.getMainLooper()).idle();
        // The amount string "0.5" is expected to come out with two decimals and the yuan sign:
        // "￥0.50".
        assertEquals("￥0.50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_amt)).getText().toString());
        assertEquals("收款", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void walletScreenLoadsFromTheServerAndReportsFailures() throws Exception {
        // The port is taken from App.apiBaseUrl so the activity's requests reach this server,
        // which must be started before setup because the load begins there.
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        HelpRememberActivity a = Robolectric.buildActivity(HelpRememberActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridView);
        try {
            // The finally block stops the server even when the twelve grid items never arrive and
            // waitFor throws.
            waitFor(() -> grid.getAdapter().getCount() == 12);
        } finally {
            server.stop();
        }
        // Once the load has finished, the progress bar is expected to be hidden.
        assertEquals(View.GONE, a.getLoadProgressBar().getVisibility());

        // the server is gone now: the base shows the network error; server codes show their text
        a.setProgressBarVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, a.getLoadProgressBar().getVisibility());
        // A ConnectException is expected to be reported through the network_anomaly text, shown as
        // a toast.
        a.logError(new java.net.ConnectException());
        assertEquals(a.getString(R.string.network_anomaly), ShadowToast.getTextOfLatestToast());
        // A numeric server code is looked up as a string resource; 2005 is expected to give
        // password_input_error.
        a.logStringResource(2005);
        assertEquals(a.getString(R.string.password_input_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fragmentShowsTheLoggedInUserFromTheTable() {
        UserEntivity user = new UserEntivity();
        user.setId(501L);
        user.setNickName("Ann");
        user.setUser_kaka_number("k501");
        user.setLoginState(1);
        // Saving with login state 1 makes this the row the fragment picks up as the logged-in
        // user.
        user.save();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SetFragment fragment = new SetFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("Ann", ((TextView) root.findViewById(R.id.nick)).getText().toString());
        // The number line is the kaka_number label, a colon, then the stored number, e.g.
        // "<label>:k501".
        assertEquals(host.getString(R.string.kaka_number) + ":k501", ((TextView) root.findViewById(R.id.user_id)).getText().toString());
    }

    @Test
    public void sugarTablesSaveAndReadBackByTheColumnsTheQueriesName() {
        UserEntivity user = new UserEntivity();
        user.setId(7L);
        user.setNickName("Bob");
        user.setToken("tok");
        user.setLoginState(1);
        user.save();
        // getCurrentUser is expected to find the row that was just saved with login state 1.
        UserEntivity current = ChatHelper.getCurrentUser();
        assertEquals(Long.valueOf(7), current.getId());
        assertEquals("Bob", current.getNickName());
        assertEquals("tok", current.getToken());

        ImMessage message = new ImMessage();
        message.setMsgId("m-1");
        message.setSendId(7);
        message.setFromid(7);
        message.setDestid(8L);
        message.setFromType(1);
        message.setMessageType(1);
        message.setContent("hello");
        message.setSendTime(1000L);
        message.save();
        // Sugar maps camelCase fields to snake_case columns (msgId to msg_id), and query arguments
        // are passed as strings, so send id 7 is given as "7".
        List<ImMessage> found = ImMessage.find(ImMessage.class, "msg_id=? and send_id=?", "m-1", "7");
        assertEquals(1, found.size());
        assertEquals("hello", found.get(0).getContent());
        assertEquals(Long.valueOf(8), found.get(0).getDestid());
        // The same msg_id with a different send_id matches nothing, which shows that both
        // conditions filter.
        assertEquals(0, ImMessage.find(ImMessage.class, "msg_id=? and send_id=?", "m-1", "9").size());

        // a friend is found by kaka number (column USERKAKANUMBER) among the current user's friends
        ImFriendEntivity friend = new ImFriendEntivity("Cid");
        friend.setId(9L);
        friend.setCurrentid(7L);
        friend.setUser_kaka_number("900");
        friend.save();
        // The number is passed as an int and matched against the stored string "900"; 901 has no
        // row and gives null.
        assertEquals("Cid", ChatHelper.findFriendByKakaNumber(900).getName());
        assertNull(ChatHelper.findFriendByKakaNumber(901));
    }

    @Test
    public void failedRepliesReachOnApiErrorWithTheirCodeAndText() throws Exception {
        GsonResponseBodyConverter<ValidateEntivity> converter = new GsonResponseBodyConverter<>(new Gson(), ValidateEntivity.class);
        // When the reply has a data.info, that text ("Wrong code") is expected as the display
        // message rather than the top-level "failed".
        ApiException listed = funnel(converter, "{\"code\":2,\"data\":{\"info\":\"Wrong code\"},\"info\":\"failed\"}");
        assertEquals(2, listed.getCode());
        assertEquals("Wrong code", listed.getDisplayMessage());

        // With no data object only the code is checked exactly; the message just has to be
        // present.
        ApiException other = funnel(converter, "{\"code\":5,\"info\":\"No such user\"}");
        assertEquals(5, other.getCode());
        assertNotNull(other.getDisplayMessage());
    }

    /**
     * Converts a reply that must fail, catches the ResultException, and hands it straight to a
     * BaseObserver's onError without any subscription. Returns whatever onApiError received, or
     * null if it was never called, in which case the caller fails on the null.
     */
    private static ApiException funnel(GsonResponseBodyConverter<ValidateEntivity> converter, String body) throws Exception {
        ResultException thrown = null;
        try {
            converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
            fail("a failed reply must throw");
        } catch (ResultException e) {
            thrown = e;
        }
        // A one-element array lets the anonymous observer store its result, because locals
        // captured by an anonymous class must be effectively final.
        ApiException[] got = new ApiException[1];
        new BaseObserver<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity v) {
            }

            @Override
            protected void onApiError(ApiException e) {
                got[0] = e;
            }
        }.onError(thrown);
        return got[0];
    }
}
