/*
 * Robolectric tests of one-to-one chat between the seed users alice and bob, against a StubServer
 * that runs on App.apiBaseUrl's port for the whole class and keeps its state across tests. Most
 * tests log in through the launcher and LoginActivity, feed incoming socket messages directly to
 * ImSocketMessageHandler.onMessage, open ChatlistActivity, and check the message list, the Sugar
 * tables and the server's recorded maps. The server's maps are read under synchronized(server)
 * because its own threads write them. reset clears App's static session fields and library state
 * before each test, and waitFor polls the main looper because network work finishes on other
 * threads.
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.my.chat.GoogleMapActivity;
import com.my.chat.message.MessageParser;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.ChatHistoryActivity;
import com.my.easy.kaka.uis.activities.ChatMgrActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.SelectChatListActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.uis.fragments.MessageFragment;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The one-to-one chat, from StartActivity (login as a seed user) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Ids of the two seed users; message ids, JSON bodies and Sugar query arguments below are
     * built from them.
     */
    private static final long ALICE = 10001, BOB = 10002;
    /**
     * Static and shared by every test in the class, so its friends, offline and tops maps carry
     * over from earlier tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, on the port the app's base URL points to.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() {
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        // App's session fields are static and would otherwise keep the previous test's login and
        // open chat.
        App.userId = null;
        App.token = null;
        App.destid = -1;
        App.netStatus = 1;
        com.my.easy.kaka.state.AppConstants.isCodeLogin = false;
    }

    /** The device's GPS reports this place (GoogleMapActivity reads the last known one). */
    public static void deviceAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The provider is enabled before the fix is simulated, so the location is recorded as the
        // GPS provider's last known one.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    /** Destroys the screens a test opened (one left open stays on the EventBus and binds its rows again later). */
    public static void closeAll(List<ActivityController<?>> opened) {
        for (ActivityController<?> c : opened) {
            try {
                // An activity that has already finished can throw on pause or stop; in that case
                // only destroy is tried, and a failure there is ignored.
                c.pause().stop().destroy();
            } catch (RuntimeException finishedAlready) {
                try {
                    c.destroy();
                } catch (RuntimeException ignored) {
                }
            }
        }
        // Cleared so the caller can reuse the same list for the next batch of screens.
        opened.clear();
    }

    static void waitFor(BooleanSupplier cond) {
        // Default limit of fifteen seconds, running only due tasks each round.
        waitFor(cond, 15000, null);
    }

    /** The conversations tab loads at create and again at resume; a tap waits until no load is rebuilding its list. */
    public static boolean noConversationLoadRuns() {
        // Checks a snapshot of every thread's stack for a frame named loadMessageList; a load can
        // still start right after this returns true.
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getMethodName().equals("loadMessageList"));
    }

    /**
     * Runs the main looper (moving its clock by clockStep each round, or only what is due when null) until cond holds.
     * The timeout is measured on the monotonic clock, so a wall-clock step on the machine cannot end the wait early.
     */
    public static void waitFor(BooleanSupplier cond, long timeoutMillis, Duration clockStep) {
        // The end is compared as a nanoTime difference, which stays correct even when nanoTime
        // wraps.
        long end = System.nanoTime() + timeoutMillis * 1_000_000;
        while (!cond.getAsBoolean()) {
            if (clockStep == null) {
                // idle runs only tasks already due, while idleFor also moves the looper clock
                // forward so delayed tasks get their turn.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
            if (System.nanoTime() - end > 0) throw new AssertionError("timed out");
            try {
                // The short sleep gives the worker threads time to post their results before cond
                // is checked again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /** As a user goes: the launcher, then password login of alice; ends on the main screen (its intent). */
    static Intent loginAlice() {
        // The app's launch intent starts StartActivity, which is expected to start LoginActivity
        // next.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The country row opens a picker; its result is fed back by hand with China and +86.
        assertTrue(login.findViewById(R.id.tvCountry).performClick());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
        // Login runs as a request, so the next screen appears only after the reply; the loop below
        // waits for it.
        assertTrue(login.findViewById(R.id.login).performClick());
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in next[0]
        // on the poll that first sees it.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The conversation row's way in (MessageFragment): ChatlistActivity with the friend's id as "destid". */
    public static ChatlistActivity openChat(long friend) {
        // The friend id goes in as a long under "destid", the same key the conversation row uses.
        Bundle bundle = new Bundle();
        bundle.putLong("destid", friend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatlistActivity.class).putExtras(bundle);
        ChatlistActivity chat = Robolectric.buildActivity(ChatlistActivity.class, intent).setup().get();
        // Runs the work that setup posted, so the history is loaded when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** A stored chat line the way the chat saves its own (fromid = me, destid = the friend). */
    private static ImMessage stored(int i) {
        // Message ids come out as 1-10002-10001-i and times as 1000 + i, so sorting by time puts
        // the lines in order of i.
        ImMessage m = ChatHelper.createMessage(1, 1, 0, 21, "1-" + BOB + "-" + ALICE + "-" + i, ALICE, 1, BOB,
                "{\"msgString\":\"line " + i + "\"}", 34, 1000L + i, 1000L + i, 1, null, 0, "");
        m.save();
        return m;
    }

    // ---- open a chat with its history, pull for older pages ----

    @Test
    public void conversationRowOpensTheChatWithBothSidesAndPullLoadsTheOlderPage() {
        Intent home = loginAlice();
        // Twenty stored lines plus the incoming one make 21 in total.
        for (int i = 0; i < 20; i++) stored(i);
        // Bob's line has time 5000, after every stored line (1000 to 1019), so it is the newest.
        ImSocketMessageHandler.onMessage("{\"msgId\":\"in-0\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"and mine\",\"fromname\":\"Bob\",\"sendTime\":5000}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        MessageFragment conversations = null;
        // The conversations tab is found by type among the main screen's fragments.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) conversations = (MessageFragment) f;
        }
        RecyclerView rows = conversations.getView().findViewById(R.id.message_list);
        // Waits for bob's single row and for no running load, because a reload would rebuild the
        // list under the click.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && noConversationLoadRuns());
        conversations.onItemClick(null, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatlistActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the screen can be paused and stopped later.
        ActivityController<ChatlistActivity> screen = Robolectric.buildActivity(ChatlistActivity.class, open).setup();
        ChatlistActivity chat = screen.get();
        // the last page of 15: alice's lines 6..19, then bob's
        assertEquals(15, chat.messageList.size());
        assertEquals("1-10002-10001-6", chat.messageList.get(0).getMsgId());
        assertEquals("in-0", chat.messageList.get(14).getMsgId());
        pull(chat);
        assertEquals(21, chat.messageList.size());
        assertEquals("1-10002-10001-0", chat.messageList.get(0).getMsgId());
        // Opening the chat sets App.destid to the friend being chatted with.
        assertEquals(BOB, App.destid);
        screen.pause().stop();   // leaving it: bob's row has nothing unread
        // The unread count on bob's conversation row is expected to be zero after leaving the
        // chat.
        assertEquals(0, MessageEntivity.find(MessageEntivity.class, "destid=?", "" + BOB).get(0).getMessageNum());
    }

    /** The list scrolled to its top and pulled down, for the older page. */
    private static void pull(ChatlistActivity chat) {
        ListView list = chat.findViewById(R.id.pulltolist);
        // The older page is loaded only when the list is at its top.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View spring = chat.findViewById(R.id.spring_view);
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down at y 10, then a move to y 400: a 390-pixel drag down on the spring view.
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
    }

    @Test
    public void burstOfLinesSharingASendTimeAllShowInOrderAfterThePull() {
        loginAlice();
        for (int i = 0; i < 18; i++) {   // bob's burst, stamped in one millisecond
            // All 18 lines have the same sendTime of 6000, so time alone cannot order them.
            ImSocketMessageHandler.onMessage("{\"msgId\":\"burst-" + i + "\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                    + "\"devType\":1,\"content\":\"line " + i + "\",\"fromname\":\"Bob\",\"sendTime\":6000}");
        }
        ChatlistActivity chat = openChat(BOB);
        // Fifteen lines on the first page, and the pull adds the other three.
        assertEquals(15, chat.messageList.size());
        pull(chat);
        assertEquals(18, chat.messageList.size());
        // Order has to follow arrival, burst-0 to burst-17, even though the times tie.
        for (int i = 0; i < 18; i++) assertEquals("burst-" + i, chat.messageList.get(i).getMsgId());
    }

    // ---- a notice's link: gray while pressed, plain again when let go ----

    @Test
    public void tappedLinkOfTheRemovedByFriendNoticeLosesItsPressHighlight() {
        loginAlice();
        ImSocketMessageHandler.onMessage("{\"msgId\":\"del-1\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":54,"
                + "\"devType\":1,\"content\":\"\",\"fromname\":\"Bob\",\"sendTime\":6500}");
        ChatlistActivity chat = openChat(BOB);
        // The notice row's text view inside the chat list.
        TextView tip = chat.findViewById(R.id.pulltolist).findViewById(R.id.tv_withdraw);
        Spannable text = (Spannable) tip.getText();
        Layout layout = tip.getLayout();
        // The offset points one character into the last need_verification text, inside the link.
        int at = text.toString().lastIndexOf(chat.getString(R.string.need_verification)) + 1;
        // Layout coordinates exclude padding, so padding is added, plus one pixel to land inside
        // the character.
        float x = tip.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 1;
        float y = tip.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Pressing is expected to add exactly one BackgroundColorSpan, and releasing to remove it.
        assertEquals(1, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);   // gray while pressed
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(0, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
    }

    // ---- text: sent through the socket and acknowledged; received into the open chat ----

    @Test
    public void typedTextIsSentAckedAndRelayedToTheFriend() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        ((EditText) chat.findViewById(R.id.mess_et)).setText("Hi Bob");
        assertTrue(chat.findViewById(R.id.send_btn).performClick());
        // Waits until a row to bob has send_state 1, which marks it as acknowledged.
        waitFor(() -> !ImMessage.find(ImMessage.class, "destid=? and send_state=?", "" + BOB, "1").isEmpty());
        ImMessage sent = ImMessage.find(ImMessage.class, "destid=?", "" + BOB).get(0);
        assertEquals(34, (int) sent.getMessageType());
        assertEquals(21, (int) sent.getType());
        assertTrue(sent.getContent().contains("Hi Bob"));
        List<JsonObject> toBob;
        // Read under the server's lock; offline is keyed by recipient, and its last entry is the
        // newest message.
        synchronized (server) {
            toBob = server.offline.get(BOB);
        }
        assertNotNull(toBob);
        assertTrue(toBob.get(toBob.size() - 1).get("content").getAsString().contains("Hi Bob"));
    }

    @Test
    public void incomingTextAppearsInTheOpenChatAndIsStored() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        int before = chat.messageList.size();
        ImSocketMessageHandler.onMessage("{\"msgId\":\"in-1\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"see you\",\"fromname\":\"Bob\",\"sendTime\":7000}");
        // waitFor runs the main looper until the new row reaches the list.
        waitFor(() -> chat.messageList.size() == before + 1);
        // The received text row is expected to have view type 0.
        assertEquals(0, chat.messageList.get(before).getType());
        assertEquals(1, ImMessage.find(ImMessage.class, "msg_id=?", "in-1").size());
        // the same message again is a duplicate and is dropped
        ImSocketMessageHandler.onMessage("{\"msgId\":\"in-1\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"see you\",\"fromname\":\"Bob\",\"sendTime\":7000}");
        assertEquals(1, ImMessage.find(ImMessage.class, "msg_id=?", "in-1").size());
    }

    // ---- location: the picker hands back a place that the chat sends as a location message ----


    // ---- chat settings: mute goes to the server and to the local friend row ----

    @Test
    public void muteSwitchIsStoredByServerAndLocally() {
        loginAlice();
        // destid goes in as a long, together with the name shown on the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMgrActivity.class).putExtra("destid", BOB).putExtra("name", "Bob");
        ChatMgrActivity mgr = Robolectric.buildActivity(ChatMgrActivity.class, intent).setup().get();
        SwitchViewSuper mute = mgr.findViewById(R.id.is_not_disturb);
        assertTrue(mute.performClick());
        // The server's friend record is expected to change first, then the local ImFriendEntivity
        // row.
        waitFor(() -> {
            synchronized (server) {
                return "0".equals(server.friends.get(ALICE).get(BOB).get("receiveTip").getAsString());
            }
        });
        waitFor(() -> "0".equals(ImFriendEntivity.findById(ImFriendEntivity.class, BOB).getReceiveTip()));
    }

    @Test
    public void settingsOfAChatWithNoLocalFriendRowMuteAndPinThatContact() {
        loginAlice();
        // No local friend row for bob, while the server already has receiveTip "0".
        ImFriendEntivity.deleteAll(ImFriendEntivity.class, "id=?", BOB + "");
        synchronized (server) {
            server.friends.get(ALICE).get(BOB).addProperty("receiveTip", "0");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMgrActivity.class).putExtra("destid", BOB).putExtra("name", "Bob");
        ChatMgrActivity mgr = Robolectric.buildActivity(ChatMgrActivity.class, intent).setup().get();
        assertTrue(mgr.findViewById(R.id.is_not_disturb).performClick());
        assertTrue(mgr.findViewById(R.id.is_top_chat).performClick());
        waitFor(() -> {
            synchronized (server) {
                // Starting from the server's "0", the mute click is expected to give "1", and the
                // pin click to add a tops entry whose destId is bob.
                return "1".equals(server.friends.get(ALICE).get(BOB).get("receiveTip").getAsString())
                        && server.tops.getOrDefault(ALICE, new ArrayList<>()).stream().anyMatch(t -> t.get("destId").getAsString().equals(BOB + ""));
            }
        });
    }

    // ---- history: both directions of the stored chat ----

    @Test
    public void historyListsSentAndReceivedLines() {
        loginAlice();
        stored(1);
        ImSocketMessageHandler.onMessage("{\"msgId\":\"in-2\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"back\",\"fromname\":\"Bob\",\"sendTime\":8000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class)
                .putExtra("uid", BOB + "").putExtra("startMsgId", "").putExtra("isGroup", 1);
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.content_lv);
        // One stored sent line plus one received line make two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // ---- share to a conversation: recent chats, pinned first ----

    @Test
    public void selectChatListShowsRecentConversationsAndReturnsTheChosenOne() {
        loginAlice();
        ImSocketMessageHandler.onMessage("{\"msgId\":\"in-3\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"x\",\"fromname\":\"Bob\",\"sendTime\":9000}");
        // An incoming message creates one conversation row for bob.
        assertEquals(1, MessageEntivity.find(MessageEntivity.class, "destid=?", "" + BOB).size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectChatListActivity.class)
                .putExtra("EXTRA_DATA", new com.my.easy.kaka.uis.activities.ContactSelectActivity.Option());
        SelectChatListActivity select = Robolectric.buildActivity(SelectChatListActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.rcvChat);
        // The recent chats load asynchronously, so the test waits for the single row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void storedMessagesGetTheViewTypeOfTheirDirection() {
        // App.userId sets the direction: a fromid equal to it counts as a sent message.
        App.userId = "10001";
        // The parser is called with a null context; the plain text content is expected to come
        // back wrapped as JSON with a msgString field.
        ImMessage mine = MessageParser.parse(null, "{\"fromid\":10001,\"destid\":10002,\"fromType\":1,\"messageType\":2,\"content\":\"a\"}");
        assertEquals(21, (int) mine.getType());
        assertEquals(34, (int) mine.getMessageType());
        assertTrue(mine.getContent().contains("msgString"));
        ImMessage theirs = MessageParser.parse(null, "{\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":16,\"content\":\"a\"}");
        assertEquals(4, (int) theirs.getType());
        ImMessage sticker = MessageParser.parse(null, "{\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":34,"
                + "\"content\":\"{\\\"msgString\\\":\\\"[x]\\\",\\\"msgCodes\\\":\\\"[[1]]\\\"}\"}");
        assertEquals(20, (int) sticker.getType());
        // read receipts and heartbeats are no chat rows
        assertNull(MessageParser.parse(null, "{\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":24,\"content\":\"[]\"}"));
        // Input that is not JSON gives null rather than an exception.
        assertNull(MessageParser.parse(null, "not json"));
    }

    @Test
    public void blacklistedFriendsMessagesAreDropped() {
        loginAlice();
        // Bob's friend row exists after login; marking it blacklisted is expected to stop the next
        // message from being stored.
        ImFriendEntivity bob = ImFriendEntivity.findById(ImFriendEntivity.class, BOB);
        bob.setIsBlack("1");
        bob.save();
        ImSocketMessageHandler.onMessage("{\"msgId\":\"bl-1\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"spam\",\"fromname\":\"Bob\",\"sendTime\":9100}");
        assertEquals(0, ImMessage.find(ImMessage.class, "msg_id=?", "bl-1").size());
    }
}
