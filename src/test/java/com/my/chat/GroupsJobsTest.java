/*
 * Robolectric tests that drive the app's group features from the login screen onward against a
 * StubServer, which is started once for the whole class on the port named in App.apiBaseUrl.
 * Before each test the static login and UI state is reset and the messages the server keeps for
 * offline users are dropped. After each test every screen built through open is closed and the IM
 * socket is dropped. Tests seed groups and requests straight into the server's maps or through
 * HTTP posts, act through real screens, and then check both the widgets and the server state.
 * Every read or write of the server's maps locks on the server object, which is shared with the
 * threads that serve the app.
 */
package com.my.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.ChatGroupMgrActivity;
import com.my.easy.kaka.uis.activities.ChoseGroupActivity;
import com.my.easy.kaka.uis.activities.CollectionActivity;
import com.my.easy.kaka.uis.activities.GroupDetailsActivity;
import com.my.easy.kaka.uis.activities.GroupUsersActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.NewGroupActivity;
import com.my.easy.kaka.uis.activities.SeachGroupActivity;
import com.my.easy.kaka.uis.activities.SelecteGroupFriendActivity;
import com.my.easy.kaka.uis.adapters.ChatGroupRecyclerAdapter;
import com.my.easy.kaka.uis.fragments.GroudFragment;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;
import com.my.wallet.controller.redenvelope.SendRedPackageGroupActivity;
import com.my.wallet.views.dialog.RedEnvelopesDialog;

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
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Groups, from StartActivity and a seed user's login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobsTest {
    /**
     * Id of a group in the server's seed data that user 10001 belongs to and that the tests expect
     * as the first row of the groups list; it is compared with destid, groupid and ImGroupEntivity
     * ids.
     */
    private static final long HIKING = 20001;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is taken from the app's own API base URL, so the app's HTTP client reaches this
        // server without any change to its settings.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test; the tests never stop the server between themselves.
        server.stop();
    }

    @Before
    public void resetState() {
        // These reset hooks run before any screen of the test is built, so that click and EventBus
        // state left by the previous test's screens is gone before new screens register.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        // Clearing the user id and token makes each test start signed out, so helpers such as
        // login have to go through the full login flow.
        App.userId = null;
        App.token = null;
        App.destid = -1;
        App.netStatus = 1;
        AppConstants.isCodeLogin = false;
        AppConstants.isFindPassword = false;
        AppConstants.mobileCode = null;
        AppConstants.countryEnglish = null;
        AppConstants.countryName = null;
        // Kept messages are cleared under the server lock because server threads add to offline
        // while they handle requests; without this, a message kept for a user by an earlier test
        // could satisfy a later keptFor wait.
        synchronized (server) {
            server.offline.clear();
        }
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier cond) {
        // Every wait in this class goes through ChatJobsTest.waitFor with a 20000 limit and a 100
        // ms step, so a condition that never comes true ends the test in that helper instead of
        // hanging.
        com.my.easy.kaka.ChatJobsTest.waitFor(cond, 20000, java.time.Duration.ofMillis(100));
    }

    /** The next screen started, past the system's permission prompts (the group chat asks for its permissions). */
    private static Intent nextStarted(Activity a) {
        // A one-element array lets the lambda store the intent it last took;
        // getNextStartedActivity removes each intent it returns, so intents without a component
        // (the permission prompts) are consumed and skipped until a real screen turns up.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // Same polling as nextStarted but for startActivityForResult, so the caller also gets the
        // request code and can later hand a result back with receiveResult.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null && next[0].intent.getComponent() != null);
        return next[0];
    }

    /**
     * Every controller built by open, so that closeScreens can take each screen down through
     * ChatJobsTest.closeAll after the test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible in one call, so the
        // returned screen has its views and listeners in place and has started its first loads.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Screens left open would stay on the EventBus and keep the socket for the next test's login. */
    @After
    public void closeScreens() {
        // Screens are closed first so that they unregister before the socket is dropped; signOut
        // also calls this in the middle of a test to end one user's session.
        com.my.easy.kaka.ChatJobsTest.closeAll(opened);
        if (App.socket != null) {
            App.socket.disconnect();
            // Nulling the field as well as disconnecting makes the next login build a new socket
            // instead of reusing this one.
            App.socket = null;
        }
    }

    private static Intent intent(Class<?> cls) {
        // Explicit intent against the Robolectric application, used where a test opens a screen
        // directly instead of through the app's navigation.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when the view has a click listener, so this assertion
        // also fails when a button has been left unwired.
        assertTrue(a.findViewById(id).performClick());
    }

    /** Lays the list out and gives row position's view. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; 1000 by 4000
        // pixels is enough room for the short lists here, and a row outside that area would have
        // no holder, so findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        // The layout is redone on every call, so rows whose data changed since the last call are
        // bound again before the click.
        row(list, position).performClick();
    }

    /** A seed user's password login from StartActivity, as in StartJobsTest. */
    private static MainActivity login(String mobile, String password) {
        // The app's launch intent resolves to StartActivity, whose setup starts LoginActivity at
        // once, so the next started intent can be taken without waiting.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        login.findViewById(R.id.tvCountry).performClick();   // the country picker answers China
        // Answers the country picker's request directly with RESULT_OK and the China extras
        // instead of opening the picker screen.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        type(login, R.id.etPhoneNumber, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.login);
        // The login answer comes back from the server off the main thread, so the MainActivity
        // intent is polled for rather than read at once.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(MainActivity.class, main);
    }

    private static MainActivity loginAlice() {
        // Seed user 10001, whose groups and friends the other tests count on.
        return login("13800000001", "alice123");
    }

    /** The groups list (GroudFragment, which nothing in the app hosts yet) on the main screen. */
    private static RecyclerView groupsList(MainActivity main) {
        GroudFragment groups = new GroudFragment();
        // commitNow attaches the fragment synchronously, so getView() is not null on the next
        // line; android.R.id.content is the main screen's root container.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, groups).commitNow();
        RecyclerView list = groups.getView().findViewById(R.id.group_list);
        // The rows come from a server call, so this waits for the first load; a user with no
        // groups would make it time out.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The group chat as the groups list opens it. */
    private static ChatGroupsActivity openGroupFromList(MainActivity main) {
        RecyclerView list = groupsList(main);
        // Row 0 is taken to be HIKING; openGroupFromListAndSendText checks this by comparing the
        // chat's title with that group's name.
        clickRow(list, 0);
        Intent chat = nextStarted(main);
        assertEquals(ChatGroupsActivity.class.getName(), chat.getComponent().getClassName());
        return open(ChatGroupsActivity.class, chat);
    }

    private static List<JsonObject> keptFor(long user) {
        synchronized (server) {
            // The copy is made under the lock so that callers can stream over it while server
            // threads go on adding to the live list; a user with nothing kept gets an empty list.
            return new ArrayList<>(server.offline.getOrDefault(user, new ArrayList<>()));
        }
    }

    /** A group on the server owned by owner with these members; approval "1" makes the owner approve new members. */
    private static long serverGroup(String name, long owner, String approval, Long... members) {
        synchronized (server) {
            // The id is the next value of the server's own counter, so groups made here can be
            // looked up in server.groups and server.members like the seed groups.
            long id = server.ids.incrementAndGet();
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("name", name);
            g.addProperty("headUrl", "");
            g.addProperty("createrId", owner);
            g.addProperty("descriptions", "");
            g.addProperty("groupAnnouncement", "");
            // Every field is stored as the server serves group JSON; receiveTip starts at 1, and
            // mutingTheGroupMutesItForThisMemberOnly looks for it to become 0 for one member.
            g.addProperty("chatStatus", "1");
            g.addProperty("memberAddStatus", approval);
            g.addProperty("receiveTip", 1);
            server.groups.put(id, g);
            // A LinkedHashSet keeps the members in the order given and drops duplicates; the owner
            // is a member only if it is also passed in, for example serverGroup("Chess friends",
            // 10002, "1", 10002L) makes a group whose only member is its owner and which needs
            // approval to join.
            server.members.put(id, new LinkedHashSet<>(Arrays.asList(members)));
            return id;
        }
    }

    private static boolean isMember(long group, long user) {
        synchronized (server) {
            // An unknown group counts as having no members, so this returns false instead of
            // failing.
            return server.members.getOrDefault(group, new LinkedHashSet<>()).contains(user);
        }
    }

    private static int groupsOf(long user) {
        synchronized (server) {
            // The count is taken from the live server state because groups made by earlier tests
            // stay on the server and change what the groups list should show.
            return (int) server.members.values().stream().filter(m -> m.contains(user)).count();
        }
    }

    private static String groupField(long group, String field) {
        synchronized (server) {
            JsonObject g = server.groups.get(group);
            // Returns null when either the group or the field is missing; numeric fields come back
            // as their decimal text.
            return g == null || !g.has(field) ? null : g.get(field).getAsString();
        }
    }

    /** A call to the stand-in server as another user's app would make it (test setup). */
    private static void post(String path, String query) throws Exception {
        // The query is appended as given, so it must already be in URL form; the values passed
        // here are digits and empty strings.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(App.apiBaseUrl + path + "?" + query).openConnection();
        c.setRequestMethod("POST");
        // getResponseCode sends the request and waits for the answer; the input stream is then
        // closed to release the connection.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    // ---- groups list, group chat ----

    @Test
    public void groupsListShowsTheUsersGroups() {
        MainActivity main = loginAlice();
        RecyclerView list = groupsList(main);
        // The count has to match the server's membership of 10001 exactly, so a list that missed
        // or repeated a group keeps this wait from passing.
        waitFor(() -> list.getAdapter().getItemCount() == groupsOf(10001));
    }

    @Test
    public void openGroupFromListAndSendText() {
        // Only 10001 is logged in, so the server keeps the group message for 10002 in offline, and
        // that is where the relay is checked.
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        assertEquals(groupField(HIKING, "name"), ((android.widget.TextView) chat.findViewById(R.id.pre_tv_title)).getText().toString());
        type(chat, R.id.mess_et, "hello group");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.send_btn).getVisibility());
        click(chat, R.id.send_btn);
        waitFor(() -> keptFor(10002).stream().anyMatch(m -> m.get("content").getAsString().contains("hello group")));
        // Taking the first kept message is sound because offline was cleared before this test and
        // this is the only message sent.
        JsonObject relayed = keptFor(10002).get(0);
        // fromType 2 and destid HIKING are what group messages carry in the other socket messages
        // of this class.
        assertEquals(2, relayed.get("fromType").getAsInt());
        assertEquals(HIKING, relayed.get("destid").getAsLong());
        // The local row is matched on from_type, destid and send_state "1", and exactly one such
        // row is expected after the send has been answered.
        waitFor(() -> ImMessage.find(ImMessage.class, "from_type=? and destid=? and send_state=?", "2", HIKING + "", "1").size() == 1);
    }

    @Test
    public void incomingMessagesOfOtherGroupsAreNotShown() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        RecyclerView list = chat.findViewById(R.id.group_chat_list);
        int before = list.getAdapter().getItemCount();
        // The handler is fed directly, as the socket would feed it: one message to 20001, the open
        // group, and one to 29999.
        ImSocketMessageHandler.onMessage("{\"msgId\":\"g-1\",\"fromid\":10002,\"destid\":20001,\"fromType\":2,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"hi all\",\"fromname\":\"Bob\",\"sendTime\":1000}");
        ImSocketMessageHandler.onMessage("{\"msgId\":\"g-2\",\"fromid\":10002,\"destid\":29999,\"fromType\":2,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"elsewhere\",\"fromname\":\"Bob\",\"sendTime\":1001}");
        // Idling the main looper runs the list updates that the handler posts, so the counts below
        // are final.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the message for the open group adds a row; the one for 29999 must not appear, and
        // the new row has view type 0.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(before));
    }

    @Test
    public void typingAtPicksAMemberToMention() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        EditText input = chat.findViewById(R.id.mess_et);
        input.setText("hi ");
        // append goes through the TextWatcher just as typing would, and the watcher reacts to the
        // "@" by starting GroupUsersActivity for a result.
        input.append("@");
        ShadowActivity.IntentForResult pick = nextForResult(chat);
        assertEquals(GroupUsersActivity.class.getName(), pick.intent.getComponent().getClassName());
        GroupUsersActivity members = open(GroupUsersActivity.class, pick.intent);
        RecyclerView list = members.findViewById(R.id.list_friend);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Row 1 is picked because row 0 of this member list is taken by a non-member row in the
        // other member-list tests.
        clickRow(list, 1);
        assertEquals(1212, shadowOf(members).getResultCode());
        // The picker's result code 1212 and result intent are handed back to the chat as the
        // system would on return.
        shadowOf(chat).receiveResult(pick.intent, 1212, shadowOf(members).getResultIntent());
        // The chat inserts "@" followed by the picked friendname and a trailing space after the
        // text already typed, giving for example "hi @Bob " from "hi ".
        assertEquals("hi @" + shadowOf(members).getResultIntent().getStringExtra("friendname") + " ", input.getText().toString());
    }

    @Test
    public void placePickedOnTheMapIsSentToTheGroup() {
        // The device location is set before the chat opens, so the map screen starts at 31.5,
        // 121.25 and the content it sends carries "31.5".
        com.my.easy.kaka.ChatJobsTest.deviceAt(31.5, 121.25);
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        click(chat, R.id.location_layout);
        ShadowActivity.IntentForResult pick = nextForResult(chat);
        assertEquals(GoogleMapActivity.class.getName(), pick.intent.getComponent().getClassName());
        GoogleMapActivity map = open(GoogleMapActivity.class, pick.intent);
        click(map, R.id.btn_send);
        // The map screen's result code and intent are passed to the chat unchanged, which makes
        // the chat send the place.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitFor(() -> keptFor(10002).stream().anyMatch(m -> m.get("messageType").getAsInt() == 29));
        // The relay is found by message type 29 because it may not be the first thing kept for
        // 10002.
        JsonObject relayed = keptFor(10002).stream().filter(m -> m.get("messageType").getAsInt() == 29).findFirst().get();
        assertEquals(HIKING, relayed.get("destid").getAsLong());
        assertTrue(relayed.get("content").getAsString().contains("31.5"));
    }

    // ---- red packet and collection ----

    @Test
    public void redPacketAndCollectionButtonsOpenTheGroupsWalletScreens() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        click(chat, R.id.red_packet);
        ShadowActivity.IntentForResult red = nextForResult(chat);
        assertEquals(SendRedPackageGroupActivity.class.getName(), red.intent.getComponent().getClassName());
        // Request code 101 and the group id in destid are what the chat passes to the group packet
        // screen.
        assertEquals(101, red.requestCode);
        assertEquals(HIKING, red.intent.getLongExtra("destid", 0));
        click(chat, R.id.colection_accounts);
        ShadowActivity.IntentForResult collect = nextForResult(chat);
        assertEquals(CollectionActivity.class.getName(), collect.intent.getComponent().getClassName());
        // The collection screen is started with tag 2 and the group id, which the test checks as
        // the group variant of that screen.
        assertEquals(2, collect.intent.getIntExtra("tag", 0));
        assertEquals(HIKING, collect.intent.getLongExtra("destid", 0));
    }

    @Test
    public void tappingAMembersRedPacketOpensIt() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        // A messageType 17 message whose content is itself JSON holding a redPacketId and a msg,
        // escaped twice because it sits inside the outer JSON string.
        ImSocketMessageHandler.onMessage("{\"msgId\":\"p-1\",\"fromid\":10002,\"destid\":20001,\"fromType\":2,\"messageType\":17,"
                + "\"devType\":1,\"content\":\"{\\\"redPacketId\\\":71,\\\"msg\\\":\\\"Lunch\\\"}\",\"fromname\":\"Bob\",\"sendTime\":3000}");
        RecyclerView list = chat.findViewById(R.id.group_chat_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The packet row has view type 6; receivedPacketRow uses the same number to find packet
        // rows.
        assertEquals(6, list.getAdapter().getItemViewType(0));
        assertTrue(row(list, 0).findViewById(R.id.relative_redpacket).performClick());
        // Clicking the packet area opens RedEnvelopesDialog, which becomes Robolectric's latest
        // dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof RedEnvelopesDialog);
    }

    @Test
    public void luckyRedPacketWithNoPacketsCannotBeSent() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        SendRedPackageGroupActivity send = kcbPacketScreen(chat);
        // A packet count of 0 keeps commit disabled even with an amount of 10; changing the count
        // to 2 enables it, which is awaited because the screen may update the button after its own
        // checks.
        type(send, R.id.etNumber, "0");
        type(send, R.id.etQuota, "10");
        assertFalse(send.findViewById(R.id.commit).isEnabled());
        type(send, R.id.etNumber, "2");
        waitFor(() -> send.findViewById(R.id.commit).isEnabled());
    }

    /** The red packet screen that the group chat's button opens, with KCB picked from its coin list. */
    private static SendRedPackageGroupActivity kcbPacketScreen(ChatGroupsActivity chat) {
        click(chat, R.id.red_packet);
        // The packet screen is opened from the intent the chat's button started, so it gets the
        // chat's destid and extras.
        SendRedPackageGroupActivity send = open(SendRedPackageGroupActivity.class, nextForResult(chat).intent);
        click(send, R.id.llCurrency);
        com.my.wallet.controller.ChoiceCoinActivity coins = open(com.my.wallet.controller.ChoiceCoinActivity.class, nextForResult(send).intent);
        RecyclerView coinList = coins.findViewById(R.id.recy_choice_coin);
        // The coin list is loaded from the server and is expected to hold exactly two coins.
        waitFor(() -> coinList.getAdapter().getItemCount() == 2);
        clickRow(coinList, 1);   // KCB
        // The coin screen's start intent stands for the request on the packet screen, and its
        // result code and intent are handed back as on return.
        shadowOf(send).receiveResult(coins.getIntent(), shadowOf(coins).getResultCode(), shadowOf(coins).getResultIntent());
        return send;
    }

    /** Screens and socket of one user closed, as a sign-out leaves them; kept messages stay on the server. */
    private void signOut() {
        // closeScreens is called here as well as in @After, so the next login in the same test
        // gets no screens or socket left from the last user.
        closeScreens();
        App.userId = null;
        App.token = null;
        com.my.easy.kaka.utils.ChatHelper.loginState(RuntimeEnvironment.getApplication(), false, 1);   // as logout(): the next start asks for a login
        // Each call removes one queued intent, so the empty loop drains the shared queue that
        // nextStarted and the login helper read; without it, a stale intent from the last user
        // could be taken as the next user's screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the last user's clicks started
        }
    }

    /** The row of a member's red packet in the user's group chat, opened once the main screen has pulled what was kept for him. */
    private static View receivedPacketRow(MainActivity main) {
        // Waits until the main screen has saved a type 6 message of HIKING under the logged-in
        // user's send_id, meaning the kept packet has been pulled and stored before the chat is
        // opened.
        waitFor(() -> ImMessage.find(ImMessage.class, "destid=? and type=? and send_id=?", HIKING + "", "6", App.getCurrentUserId()).size() > 0);
        RecyclerView list = openGroupFromList(main).findViewById(R.id.group_chat_list);
        int[] at = {-1};   // this device also keeps the other users' own rows
        // The loop keeps the last row with view type 6, so when other rows of type 6 are present
        // the newest packet row wins; the wait ends once any such row exists.
        waitFor(() -> { for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 6) at[0] = i; return at[0] >= 0; });
        return row(list, at[0]);
    }

    @Test
    public void groupRedPacketReachesTheMembersAndBobGrabsHisShare() throws Exception {
        java.util.Map<String, Object> wallet = new java.util.HashMap<>();
        wallet.put("userId", "10001");
        // The payment password is stored as the MD5 of "123456"; the wallet screen later compares
        // it with the six digits typed into its dialog.
        wallet.put("pwd", com.my.wallet.util.NumberUtils.md5("123456"));
        String key = RuntimeEnvironment.getApplication().getString(R.string.public_key);
        // At this point the map holds only userId and pwd, so encWalletInfo is the JSON of those
        // two fields encrypted with the app's public_key string; the request body then carries all
        // three entries.
        wallet.put("encWalletInfo", com.my.wallet.util.CryptoUtils.encrypt(com.my.wallet.api.JsonRequests.toJson(wallet), key));
        // blockingFirst waits for the wallet server's reply, so the password exists before the
        // packet screen checks for it.
        com.my.wallet.api.WalletApiManager.getApiService().createPaymentPassword(com.my.wallet.api.JsonRequests.toJsonRequestBody(wallet)).blockingFirst();
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        SendRedPackageGroupActivity send = kcbPacketScreen(chat);
        type(send, R.id.etNumber, "2");
        type(send, R.id.etQuota, "10");
        // A packet of 2 shares and a quota of 10 enables commit; the later check on the share
        // grabbed by 10002 expects 5 of these 10.
        waitFor(() -> send.findViewById(R.id.commit).isEnabled());
        waitFor(() -> (boolean) new com.my.wallet.util.SpUtils(send, "judgmentFirstEntry").get("WalletKey_10001", false));   // the screen's wallet check has answered
        click(send, R.id.commit);
        // The payment dialog is detected by its password field, which tells it apart from any
        // other dialog shown before it.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password) != null);
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("123456");
        // Filling in the six digits is enough for the dialog to pay without another click; the
        // packet screen finishing marks that the send is done.
        waitFor(send::isFinishing);
        RecyclerView aliceList = chat.findViewById(R.id.group_chat_list);
        waitFor(() -> aliceList.getAdapter().getItemCount() == 1);
        // Exactly one local message from 10001 to the group, so the packet was stored once as sent
        // by the sender.
        assertEquals(1, ImMessage.find(ImMessage.class, "destid=? and fromid=?", HIKING + "", "10001").size());   // saved as sent by alice to the group
        // bob and carol are offline: the packet is kept for them and shows in their group chat after their login
        signOut();
        // 10003 logs in first only to show that the kept packet reaches that member's chat as
        // well; no packet is opened for this user.
        receivedPacketRow(login("5550000003", "carol123"));
        signOut();
        // With 10002 logged in, the packet row's click area opens the grab dialog for this member.
        assertTrue(receivedPacketRow(login("13800000002", "bob123")).findViewById(R.id.relative_redpacket).performClick());
        RedEnvelopesDialog dialog = (RedEnvelopesDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String alice = server.users.get(10001L).get("nickName").getAsString();
        // The dialog fills the sender's name in from the server, so the wait ends when it shows
        // the nickName of user 10001 from server.users.
        waitFor(() -> alice.equals(((android.widget.TextView) dialog.findViewById(R.id.tvName)).getText().toString()));
        assertTrue(dialog.findViewById(R.id.ivDemolition).performClick());
        Intent[] details = {null};
        // The details screen is started from the dialog, not from an activity held here, so it is
        // read from the application's queue, skipping intents without the RED_ENVELOPES_ID extra.
        waitFor(() -> (details[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && details[0].hasExtra("RED_ENVELOPES_ID"));
        com.my.wallet.entity.RedEnvelopesState state = (com.my.wallet.entity.RedEnvelopesState) details[0].getSerializableExtra("RED_ENVELOPES_ID");
        assertEquals("10002", state.getPhistoryList().get(0).getTuserID());
        // The first history entry is the grab by 10002 with an amount of "5", that is 10 over 2
        // shares as the test expects.
        assertEquals("5", state.getPhistoryList().get(0).getPAmount());
    }

    // ---- group settings ----

    @Test
    public void ownerRenamesTheGroupFromItsSettings() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        click(chat, R.id.right);
        ShadowActivity.IntentForResult settingsIntent = nextForResult(chat);
        // The settings screen is started with request code 1008 and the rename screen with 1000.
        assertEquals(1008, settingsIntent.requestCode);
        ChatGroupMgrActivity settings = open(ChatGroupMgrActivity.class, settingsIntent.intent);
        click(settings, R.id.linear_group_name);
        ShadowActivity.IntentForResult rename = nextForResult(settings);
        assertEquals(1000, rename.requestCode);
        // The rename screen's answer is handed straight to settings as resultStr, instead of
        // opening that screen.
        shadowOf(settings).receiveResult(rename.intent, Activity.RESULT_OK, new Intent().putExtra("resultStr", "Mountain club"));
        waitFor(() -> "Mountain club".equals(groupField(HIKING, "name")));
        // The new name has to reach both the server's group JSON and the local ImGroupEntivity
        // row, and each is awaited on its own.
        waitFor(() -> "Mountain club".equals(ImGroupEntivity.findById(ImGroupEntivity.class, HIKING).getName()));
    }

    /** The group's settings as its chat opens them, once they have loaded the group. */
    private static ChatGroupMgrActivity settingsOf(ChatGroupsActivity chat) {
        click(chat, R.id.right);
        ChatGroupMgrActivity settings = open(ChatGroupMgrActivity.class, nextForResult(chat).intent);
        // The settings screen has loaded when its group_name text equals the server's name; the
        // looper is then idled so updates posted after that load are applied before the caller
        // clicks.
        waitFor(() -> groupField(HIKING, "name").equals(((android.widget.TextView) settings.findViewById(R.id.group_name)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void groupQrCodeOpensWithTheMemberCount() {
        ChatGroupMgrActivity settings = settingsOf(openGroupFromList(loginAlice()));
        click(settings, R.id.ll_group_evm);
        Intent qr = nextStarted(settings);
        // HIKING has three members, so the QR screen gets count 3 and shows ": 3" in its tv_kaka
        // text.
        assertEquals(3, qr.getIntExtra("count", -1));
        com.my.easy.kaka.uis.activities.QRcode screen = open(com.my.easy.kaka.uis.activities.QRcode.class, qr);
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.tv_kaka)).getText().toString().contains(": 3"));
    }

    @Test
    public void mutingTheGroupMutesItForThisMemberOnly() {
        ChatGroupMgrActivity settings = settingsOf(openGroupFromList(loginAlice()));
        click(settings, R.id.is_not_disturb);
        // The app's own API service is used to read the group as each member sees it, which shows
        // whether the mute is kept per member.
        com.my.easy.kaka.api.ApiService api = com.my.easy.kaka.api.ApiClient.getInstance().getDefaultService();
        // receiveTip is polled for 0 as user 10001 sees the group, since the mute reaches the
        // server asynchronously.
        waitFor(() -> api.getGroupById(HIKING + "", "10001").blockingFirst().getReceiveTip() == 0);
        assertEquals(1, (int) api.getGroupById(HIKING + "", "10002").blockingFirst().getReceiveTip());   // bob's group still rings
    }

    @Test
    public void memberCannotRename() {
        // 10002 is a member but not the owner of HIKING, so the name row of the settings must not
        // open the rename screen.
        ChatGroupsActivity chat = openGroupFromList(login("13800000002", "bob123"));
        String name = groupField(HIKING, "name");
        click(chat, R.id.right);
        ChatGroupMgrActivity settings = open(ChatGroupMgrActivity.class, nextForResult(chat).intent);
        click(settings, R.id.linear_group_name);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        // Each for-result start queued by the click is taken in turn, and none may carry the
        // rename request code 1000.
        while ((next = shadowOf(settings).getNextStartedActivityForResult()) != null) {
            assertFalse(next.requestCode == 1000);
        }
        // The server name is the same as before the click, so no rename was sent either.
        assertEquals(name, groupField(HIKING, "name"));
    }

    @Test
    public void memberRemovedTogetherWithAnotherLosesTheGroup() {
        login("13800000002", "bob123");
        // After login the group is in the local database, which the removal below has to delete.
        assertNotNull(ImGroupEntivity.findById(ImGroupEntivity.class, HIKING));
        // alice removes carol and bob at once; bob is second in the notice
        ImSocketMessageHandler.onMessage("{\"msgId\":\"rm-1\",\"fromid\":10001,\"destid\":20001,\"fromType\":3,\"messageType\":9,\"devType\":1,\"ext\":\"2\","
                + "\"sendTime\":2000,\"content\":\"{\\\"groupId\\\":\\\"20001\\\",\\\"removeMembers\\\":[{\\\"userId\\\":\\\"10003\\\"},{\\\"userId\\\":\\\"10002\\\"}]}\"}");
        // Asserted right after onMessage with no wait, so the handler is expected to delete the
        // local group on the calling thread when the logged-in user is one of the removed members,
        // even though that user is not first in removeMembers.
        assertNull(ImGroupEntivity.findById(ImGroupEntivity.class, HIKING));
    }

    // ---- search, details, apply ----

    @Test
    public void searchFindsAGroupAndANonMemberAsksToJoin() {
        // The group is owned by 10002 and needs approval, and 10001 is not a member.
        long chess = serverGroup("Chess friends", 10002, "1", 10002L);
        loginAlice();
        SeachGroupActivity search = open(SeachGroupActivity.class, intent(SeachGroupActivity.class));
        EditText field = search.findViewById(R.id.search_edit);
        // The lower-case "chess" must find "Chess friends", so the search is expected to ignore
        // case.
        field.setText("chess");
        // Only an ACTION_DOWN Enter event is sent, and the field's key listener starts the search
        // on it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = search.findViewById(R.id.friends_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        Intent detailsIntent = nextStarted(search);
        assertEquals(chess, detailsIntent.getLongExtra("groupid", 0));
        GroupDetailsActivity details = open(GroupDetailsActivity.class, detailsIntent);
        android.widget.Button apply = details.findViewById(R.id.apply_add);
        // The apply button's text starts as group_details_apply_add once the details have loaded,
        // and the click is made only after that.
        waitFor(() -> details.getString(R.string.group_details_apply_add).equals(apply.getText().toString()));
        click(details, R.id.apply_add);
        // the request waits for the owner's review
        waitFor(() -> details.getString(R.string.wait_review).equals(apply.getText().toString()));
        // The apply only sends a request, so 10001 must still not be a member.
        assertFalse(isMember(chess, 10001));
    }

    // ---- pick a group ----

    @Test
    public void plusMenuGroupsOpensThePickedGroupsChat() {
        MainActivity main = loginAlice();
        click(main, R.id.plus_add);
        // The plus button shows a popup window; its tb_group entry opens the group picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_group).performClick();
        ChoseGroupActivity chose = open(ChoseGroupActivity.class, nextStarted(main));
        RecyclerView list = chose.findViewById(R.id.group_list);
        // The picker must list exactly the groups of 10001 as the server has them.
        waitFor(() -> list.getAdapter().getItemCount() == groupsOf(10001));
        clickRow(list, 0);
        Intent chat = nextStarted(chose);
        assertEquals(ChatGroupsActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(isMember(chat.getLongExtra("groupid", 0), 10001));
        // The picked group's chat is started with msgCount "0".
        assertEquals("0", chat.getStringExtra("msgCount"));
    }

    // ---- member lists ----

    @Test
    public void memberListShowsTheGroupsMembers() {
        loginAlice();
        GroupUsersActivity users = open(GroupUsersActivity.class, intent(GroupUsersActivity.class).putExtra("groupId", HIKING + ""));
        RecyclerView list = users.findViewById(R.id.list_friend);
        // At least three rows because HIKING has three members; extra rows such as a header are
        // allowed.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void settingsOpenTheMemberListOfTheGroup() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        click(chat, R.id.right);
        ChatGroupMgrActivity settings = open(ChatGroupMgrActivity.class, nextForResult(chat).intent);
        click(settings, R.id.txt_look_users);
        // The member list is started with startActivity, not for a result, so nextStarted is used.
        GroupMemberListActivity members = open(GroupMemberListActivity.class, nextStarted(settings));
        RecyclerView list = members.findViewById(R.id.list_friend);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void creatorRemovesTheMemberTheFilterShows() {
        loginAlice();
        // The same steps run on both member screens, each with a new group, so the removal done on
        // the first screen cannot affect the second.
        for (Class<? extends Activity> screen : Arrays.asList(GroupMemberListActivity.class, GroupUsersActivity.class)) {
            long club = serverGroup("Climbing", 10001, "2", 10001L, 10002L, 10003L);
            // iscreater true lets the screen show delete buttons; the group holds 10001, 10002 and
            // 10003, with 10001 as owner.
            Activity members = open(screen, intent(screen).putExtra("groupId", club + "").putExtra("iscreater", true));
            RecyclerView list = members.findViewById(R.id.list_friend);
            // Three rows, so the viewer 10001 is not listed.
            waitFor(() -> list.getAdapter().getItemCount() == 3);   // the header row, bob and carol
            type(members, R.id.search_edit, "car");
            // After filtering on "car", row 1 is the only member row left, and clicking it opens
            // the profile of 10003.
            clickRow(list, 1);
            assertEquals(10003, nextStarted(members).getLongExtra("id", 0));   // carol's profile
            assertTrue(row(list, 1).findViewById(R.id.tv_delete).performClick());
            // Delete asks for confirmation in an AlertDialog, and the positive button sends the
            // removal.
            assertTrue(((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick());
            waitFor(() -> !isMember(club, 10003));
            assertTrue(isMember(club, 10002));
            // Once the server has removed 10003, only the header row is left, since the filter
            // still hides 10002.
            waitFor(() -> list.getAdapter().getItemCount() == 1);   // carol's row is gone
        }
    }

    @Test
    public void anOwnerIsListedOnceAtEachLoad() {
        loginAlice();
        // Owner 10002 is also in the member set, and the viewer 10001 is not the owner.
        long club = serverGroup("Chess", 10002, "2", 10001L, 10002L, 10003L);
        GroupMemberListActivity members = open(GroupMemberListActivity.class, intent(GroupMemberListActivity.class).putExtra("groupId", club + ""));
        RecyclerView list = members.findViewById(R.id.list_friend);
        for (int load = 0; load < 2; load++) {
            // Each load must give exactly three rows, so an owner added on top of the members on a
            // reload would show up as a fourth row.
            waitFor(() -> list.getAdapter().getItemCount() > 1);
            assertEquals(3, list.getAdapter().getItemCount());   // the header row, bob (the owner) and carol
            // Enter on the empty search field reloads the members
            members.findViewById(R.id.search_edit).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        }
    }

    @Test
    public void memberListAnsweredWithNoInfoListStaysOpenAndReloads() {
        loginAlice();
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors not handled by a subscriber are collected here instead of being thrown, so
        // the test can check that the empty answer raised none.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        StubServer.Handler members = server.handler("chat/getGroupMember");
        // The first call puts the normal handler back and answers with an empty JSON object, so
        // only the first load gets the reply without an info list.
        server.on("chat/getGroupMember", r -> {   // the first load is answered with no info list
            server.on("chat/getGroupMember", members);
            return StubServer.ok(new JsonObject());
        });
        GroupMemberListActivity screen = open(GroupMemberListActivity.class, intent(GroupMemberListActivity.class).putExtra("groupId", HIKING + ""));
        RecyclerView list = screen.findViewById(R.id.list_friend);
        // The handler being back in place shows that the first load has been answered.
        waitFor(() -> server.handler("chat/getGroupMember") == members);
        screen.findViewById(R.id.search_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));   // reloads
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // the header row, bob and carol
        // The plugins are reset before the assertion so that the collecting handler does not stay
        // in place for later tests.
        io.reactivex.plugins.RxJavaPlugins.reset();
        assertTrue(crashes.isEmpty());
    }

    // ---- create a group ----

    @Test
    public void plusMenuCreatesAGroupOfTwoFriendsAndOpensItsChat() {
        MainActivity main = loginAlice();
        click(main, R.id.plus_add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_creatgroup).performClick();
        SelecteGroupFriendActivity pick = open(SelecteGroupFriendActivity.class, nextStarted(main));
        RecyclerView list = pick.findViewById(R.id.list_friend);
        // Three rows: a header and the two friends of 10001.
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // the header row, bob and carol
        clickRow(list, 1);
        // Both friends are picked, so the group is made of 10001, 10002 and 10003.
        clickRow(list, 2);
        click(pick, R.id.ok);
        // The ok button opens a dialog for the group name, which is the latest dialog at this
        // point.
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_creat_name)).setText("Walkers");
        assertTrue(name.findViewById(R.id.ok).performClick());
        Intent[] chat = {null};
        // The chat is started only after the server has made the group, so it is polled for on the
        // picker screen.
        waitFor(() -> (chat[0] = shadowOf(pick).getNextStartedActivity()) != null && chat[0].getComponent() != null);
        assertEquals(ChatGroupsActivity.class.getName(), chat[0].getComponent().getClassName());
        long id = chat[0].getLongExtra("groupid", 0);
        assertEquals("Walkers", groupField(id, "name"));
        // The creator is a member as well as the two friends picked.
        assertTrue(isMember(id, 10001) && isMember(id, 10002) && isMember(id, 10003));
        ChatGroupsActivity opened = open(ChatGroupsActivity.class, chat[0]);
        assertEquals("Walkers", ((android.widget.TextView) opened.findViewById(R.id.pre_tv_title)).getText().toString());
    }

    @Test
    public void searchAmongFriendsWithoutRemarksKeepsTheMatch() {
        loginAlice();
        SelecteGroupFriendActivity pick = open(SelecteGroupFriendActivity.class, intent(SelecteGroupFriendActivity.class));
        RecyclerView list = pick.findViewById(R.id.list_friend);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        type(pick, R.id.search_edit, "Car");
        // "Car" keeps carol's row even though, as the test name says, the friends here have no
        // remark to match against.
        assertEquals(2, list.getAdapter().getItemCount());   // the header row and carol
    }

    @Test
    public void namingANewGroupCreatesItAndOpensItsChat() {
        loginAlice();
        // The friend ids come in as one comma-separated string.
        SetGroupNameActivity name = open(SetGroupNameActivity.class, intent(SetGroupNameActivity.class).putExtra("create_groups_uids", "10002,10003"));
        type(name, R.id.ed_group, "Book club");
        click(name, R.id.ok);
        Intent chat = nextStarted(name);
        assertEquals(ChatGroupsActivity.class.getName(), chat.getComponent().getClassName());
        // A chat opened for a new group is started with newgroup 22.
        assertEquals(22, chat.getIntExtra("newgroup", 0));
        long id = chat.getLongExtra("groupid", 0);
        assertEquals("Book club", groupField(id, "name"));
        assertTrue(isMember(id, 10001) && isMember(id, 10002) && isMember(id, 10003));
        // The new group is stored locally under the server's id as well as on the server.
        assertEquals("Book club", ImGroupEntivity.findById(ImGroupEntivity.class, id).getName());
    }

    @Test
    public void emptyNameCreatesNothing() {
        loginAlice();
        int before = server.groups.size();
        SetGroupNameActivity name = open(SetGroupNameActivity.class, intent(SetGroupNameActivity.class).putExtra("create_groups_uids", "10002"));
        // A name of spaces only must be treated as empty.
        type(name, R.id.ed_group, "   ");
        click(name, R.id.ok);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(name).getNextStartedActivity();
        // Nothing with a component may be started, and the server's group count must stay as it
        // was.
        assertTrue(next == null || next.getComponent() == null);
        assertEquals(before, server.groups.size());
    }

    // ---- join by QR code or link ----

    private static JoinGroupChatActivity joinScreen(long group, String approval) {
        // Builds the join screen as a scanned code or link would open it; groupId is a string and
        // memberAddStatus gives the approval setting.
        Intent join = intent(JoinGroupChatActivity.class).putExtra("name", "Runners").putExtra("people", "1")
                .putExtra("logo", "").putExtra("groupId", group + "").putExtra("memberAddStatus", approval)
                .putExtra("desid", "10001").putExtra("requestTag", "2");
        return open(JoinGroupChatActivity.class, join);
    }

    @Test
    public void joiningAnOpenGroupOpensItsChat() {
        long runners = serverGroup("Runners", 10002, "2", 10002L);
        loginAlice();
        // "2" matches the group's open setting, so joining takes effect at once.
        JoinGroupChatActivity join = joinScreen(runners, "2");
        click(join, R.id.btn_sure_invite);
        Intent chat = nextStarted(join);
        assertEquals(ChatGroupsActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started and 10001 is now a member on the server.
        assertTrue(isMember(runners, 10001));
    }

    @Test
    public void groupWithApprovalWaitsForTheOwner() {
        long runners = serverGroup("Runners", 10002, "1", 10002L);
        loginAlice();
        JoinGroupChatActivity join = joinScreen(runners, "1");
        click(join, R.id.btn_sure_invite);
        // With approval needed, the screen finishes without opening the chat.
        waitFor(() -> join.isFinishing());
        Intent next;
        // Each queued intent is taken and must have no component, so no screen was opened.
        while ((next = shadowOf(join).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }
        assertFalse(isMember(runners, 10001));
        // The owner 10002 is offline, so the request is kept for that user as a message of type
        // 59.
        assertTrue(keptFor(10002).stream().anyMatch(m -> m.get("messageType").getAsInt() == 59));
    }

    // ---- announcement ----

    private static Intent announcement(String accType) {
        // accType "1" is the setting the owner edits under and "2" the read-only one, as the two
        // announcement tests show.
        return intent(GroupAnnounceActivity.class).putExtra("accType", accType).putExtra("headUrl", "")
                .putExtra("groupMaster", "Alice").putExtra("groupid", HIKING).putExtra("groupAnnouncement", "")
                .putExtra("announcementTime", "");
    }

    @Test
    public void ownerSavesTheAnnouncement() {
        loginAlice();
        GroupAnnounceActivity notice = open(GroupAnnounceActivity.class, announcement("1"));
        type(notice, R.id.ed_announcement, "Sunday 9am at the station");
        click(notice, R.id.btn_save);
        waitFor(() -> notice.isFinishing());
        // Saving returns RESULT_OK with the new text and also writes it to the server's group.
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        assertEquals("Sunday 9am at the station", shadowOf(notice).getResultIntent().getStringExtra("groupAnnouncement"));
        assertEquals("Sunday 9am at the station", groupField(HIKING, "groupAnnouncement"));
    }

    @Test
    public void membersOnlyReadTheAnnouncement() {
        loginAlice();
        GroupAnnounceActivity notice = open(GroupAnnounceActivity.class, announcement("2"));
        assertFalse(notice.findViewById(R.id.ed_announcement).isEnabled());
        // For a plain member the field is disabled and the save button is gone.
        assertEquals(View.GONE, notice.findViewById(R.id.btn_save).getVisibility());
    }

    // ---- join requests and invitations ----

    @Test
    public void ownerConfirmsAMembersInvitationFromTheChatNotice() throws Exception {
        long club = serverGroup("Climbing", 10001, "1", 10001L, 10002L);
        loginAlice();
        // The group is saved locally as well, so the chat opened below finds it without a
        // groups-list load.
        ImGroupEntivity local = new ImGroupEntivity();
        local.setId(club);
        local.setName("Climbing");
        local.setCreaterId(10001);
        local.setCurrentid(10001);
        local.save();
        // An invitation of 10003 by member 10002 to a group that needs approval, sent as that
        // member's app would.
        post("chat/addGroupMemberApply", "groupId=" + club + "&inviteId=10003&userId=10002&remark=");
        // the notice reaches the owner's socket, or is kept for her while she has none
        waitFor(() -> !keptFor(10001).isEmpty() || ImMessage.find(ImMessage.class, "message_type=?", "59").size() > 0);
        // A kept notice is fed through the socket handler, so both ways of delivery end in the
        // same local message.
        if (!keptFor(10001).isEmpty()) ImSocketMessageHandler.onMessage(keptFor(10001).get(0).toString());
        ChatGroupsActivity chat = open(ChatGroupsActivity.class, intent(ChatGroupsActivity.class).putExtra("groupid", club));
        RecyclerView list = chat.findViewById(R.id.group_chat_list);
        // The chat holds only the notice, whose row has view type 47.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(47, list.getAdapter().getItemViewType(0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // The list is laid out before the row is looked up; the button in the notice row opens the
        // invitation details.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRedEnvelopes).performClick());
        Intent detailIntent = nextStarted(chat);
        assertEquals(InviteDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        InviteDetailActivity detail = open(InviteDetailActivity.class, detailIntent);
        // The details list the single invited user, and confirming adds that user on the server.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(detail, R.id.btn_sure_invite);
        waitFor(() -> isMember(club, 10003));
        // The local notice is updated to invite_status "1" after the confirmation.
        waitFor(() -> ImMessage.find(ImMessage.class, "destid=? and invite_status=?", club + "", "1").size() == 1);
    }

    @Test
    public void joinRequestsToTwoGroupsReachTheOwnerOnlineOrNotAndSheApprovesOne() throws Exception {
        long hikers = serverGroup("Hikers", 10001, "1", 10001L);
        long readers = serverGroup("Readers", 10001, "1", 10001L);
        // 10001 has no socket while 10002 applies, so the request is kept on the server.
        login("13800000002", "bob123");   // bob asks while alice is offline
        SeachGroupActivity search = open(SeachGroupActivity.class, intent(SeachGroupActivity.class));
        EditText field = search.findViewById(R.id.search_edit);
        field.setText("Hikers");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.friends_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        clickRow(found, 0);
        GroupDetailsActivity details = open(GroupDetailsActivity.class, nextStarted(search));
        android.widget.Button apply = details.findViewById(R.id.apply_add);
        waitFor(() -> details.getString(R.string.group_details_apply_add).equals(apply.getText().toString()));
        click(details, R.id.apply_add);
        // The request is kept for 10001 as a message of type 13 before that user logs in.
        waitFor(() -> keptFor(10001).stream().anyMatch(m -> m.get("messageType").getAsInt() == 13));
        signOut();
        loginAlice();
        // imConfig returns two values joined by "___", which are passed to initSocket as its two
        // arguments.
        String[] im = com.my.easy.kaka.utils.ChatHelper.imConfig(RuntimeEnvironment.getApplication(), "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);   // the IM connection IMIntentService opens
        // Waits until the app reports a connection and the server holds a socket for 10001, so the
        // next request is delivered live.
        waitFor(() -> { synchronized (server) { return App.socketConnected && !server.sockets.getOrDefault(10001L, new LinkedHashSet<>()).isEmpty(); } });
        post("chat/requestFriendNew", "destType=2&destId=" + readers + "&userId=10003");   // carol asks while alice is online
        // Two request rows of type 13: one pulled at login and one that came over the socket.
        waitFor(() -> com.my.easy.kaka.entities.MessageEntivity.find(com.my.easy.kaka.entities.MessageEntivity.class, "message_type=?", "13").size() == 2);
        NewGroupActivity requests = open(NewGroupActivity.class, intent(NewGroupActivity.class));
        android.widget.ListView list = requests.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // getView with no view to reuse builds a new row from the adapter's current data on
            // each call.
            View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.nick)).getText().toString().equals(server.users.get(10002L).get("nickName").getAsString())) {
                assertTrue(row.findViewById(R.id.agree).performClick());
            }
        }
        waitFor(() -> isMember(hikers, 10002));
        // Only the request of 10002 was agreed, so 10003 must not have been added to the other
        // group.
        assertFalse(isMember(readers, 10003));
    }

    /** The main screen's message list (MessageFragment), once it shows count rows. */
    private static com.my.easy.kaka.uis.fragments.MessageFragment conversations(MainActivity main, int count) {
        com.my.easy.kaka.uis.fragments.MessageFragment list = null;
        // The last MessageFragment among the main screen's fragments is used.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.my.easy.kaka.uis.fragments.MessageFragment) list = (com.my.easy.kaka.uis.fragments.MessageFragment) f;
        }
        RecyclerView rows = list.getView().findViewById(R.id.message_list);
        // Also waits until ChatJobsTest reports no conversation load running, so the rows will not
        // change under the caller.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && com.my.easy.kaka.ChatJobsTest.noConversationLoadRuns());
        return list;
    }

    @Test
    public void aMentionMarksOnlyTheRowOfItsGroup() {
        // A second group with 10001, so two conversation rows exist.
        long club = serverGroup("Climbing", 10002, "2", 10001L, 10002L);
        MainActivity main = loginAlice();
        // The mention is marked by aiteId holding 10001 inside the JSON content of the HIKING
        // message.
        ImSocketMessageHandler.onMessage("{\"msgId\":\"m-1\",\"fromid\":10002,\"destid\":20001,\"fromType\":2,\"messageType\":2,\"devType\":1,"
                + "\"content\":\"{\\\"msgString\\\":\\\"hi @Alice\\\",\\\"aiteId\\\":[10001]}\",\"fromname\":\"Bob\",\"sendTime\":1000}");
        ImSocketMessageHandler.onMessage("{\"msgId\":\"m-2\",\"fromid\":10002,\"destid\":" + club + ",\"fromType\":2,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"hi all\",\"fromname\":\"Bob\",\"sendTime\":2000}");
        // The newer message, with sendTime 2000, puts the club's row first.
        RecyclerView rows = conversations(main, 2).getView().findViewById(R.id.message_list);
        org.greenrobot.eventbus.EventBus.getDefault().post("isaiting");   // someone mentioned alice
        assertEquals("hi all", ((android.widget.TextView) row(rows, 0).findViewById(R.id.tv_message_content)).getText().toString());   // Climbing, newer
        // Only the HIKING row, where 10001 was mentioned, gets the main_someone_at_me prefix; the
        // club row shows its text plainly.
        assertEquals(main.getString(R.string.main_someone_at_me) + "hi @Alice", ((android.widget.TextView) row(rows, 1).findViewById(R.id.tv_message_content)).getText().toString());
    }

    @Test
    public void linesKeptWhileAMemberWasAwayShowOnceInHisGroupChat() {
        ChatGroupsActivity sent = openGroupFromList(loginAlice());
        String[] lines = {"Kept one: the car park is full", "Kept two: use the east lot"};
        for (int i = 0; i < 2; i++) {
            type(sent, R.id.mess_et, lines[i]);
            click(sent, R.id.send_btn);
            // A final copy of the count for the lambda; waiting after each send keeps the two
            // lines in the order they were sent.
            int kept = i + 1;
            waitFor(() -> keptFor(10002).size() == kept);
        }
        signOut();
        MainActivity main = login("13800000002", "bob123");
        conversations(main, 1).onItemClick(null, 0);   // the group's row, which has ChatService pull its kept lines
        Intent pull;
        // Started services are taken until ChatService turns up, skipping the others the main
        // screen started.
        while (!(pull = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName().equals(com.my.chat.service.ChatService.class.getName())) {
            // the services the main screen started
        }
        // Robolectric does not run started services by itself, so ChatService is built from the
        // same intent and given a start command.
        Robolectric.buildService(com.my.chat.service.ChatService.class, pull).create().startCommand(0, 1);
        waitFor(() -> ImMessage.find(ImMessage.class, "content like ? and send_id=?", "%Kept one%", "10002").size() > 0);   // bob's copy of the older line
        ChatGroupsActivity chat = open(ChatGroupsActivity.class, nextStarted(main));
        // The chat holds exactly the two kept lines, oldest first, so each line shows once.
        assertEquals(2, chat.messageList.size());
        assertTrue(chat.messageList.get(0).getContent().contains("Kept one") && chat.messageList.get(1).getContent().contains("Kept two"));
    }

    @Test
    public void anAgreedJoinRequestStaysAgreedAtTheNextLogin() throws Exception {
        long kites = serverGroup("Kite flyers", 10001, "1", 10001L);
        // The request is posted before 10001 logs in, so it is kept and handed over at login.
        post("chat/requestFriendNew", "destType=2&destId=" + kites + "&userId=10002");   // bob asks while alice is away
        MainActivity main = loginAlice();
        conversations(main, 1).onItemClick(null, 0);   // the request's row
        android.widget.ListView list = open(NewGroupActivity.class, nextStarted(main)).findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.agree).performClick());
        waitFor(() -> isMember(kites, 10002) && !list.getAdapter().getView(0, null, list).findViewById(R.id.agree).isEnabled());
        // Nothing is kept for 10001 after the answer, so the next login does not receive the
        // request again.
        assertTrue(keptFor(10001).isEmpty());   // answered: the next login is not handed it again
        signOut();
        loginAlice();
        android.widget.ListView again = open(NewGroupActivity.class, intent(NewGroupActivity.class)).findViewById(R.id.listview);
        waitFor(() -> again.getAdapter().getCount() == 1);
        // After a new login the row is still there with agree disabled, so the agreed state comes
        // from stored data and not from the screen.
        assertFalse(again.getAdapter().getView(0, null, again).findViewById(R.id.agree).isEnabled());
    }

    @Test
    public void agreeingOneJoinRequestLeavesAnotherToTheSameGroupOpen() throws Exception {
        long kites = serverGroup("Kite flyers", 10001, "1", 10001L);
        post("chat/requestFriendNew", "destType=2&destId=" + kites + "&userId=10002");   // bob and carol ask while alice is away
        post("chat/requestFriendNew", "destType=2&destId=" + kites + "&userId=10003");
        loginAlice();
        waitFor(() -> com.my.easy.kaka.entities.MessageEntivity.find(com.my.easy.kaka.entities.MessageEntivity.class, "message_type=?", "13").size() == 2);
        android.widget.ListView list = open(NewGroupActivity.class, intent(NewGroupActivity.class)).findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        String bob = server.users.get(10002L).get("nickName").getAsString();
        assertTrue(agreeButton(list, bob).performClick());
        waitFor(() -> isMember(kites, 10002) && !agreeButton(list, bob).isEnabled());
        // The row of the other requester stays enabled, so agreeing applies to one request and not
        // to the whole group.
        assertTrue(agreeButton(list, server.users.get(10003L).get("nickName").getAsString()).isEnabled());
    }

    private static View agreeButton(android.widget.ListView list, String nick) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A new row is built each time, so the button's state reflects the adapter's data at
            // the moment of the call.
            View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.nick)).getText().toString().equals(nick)) return row.findViewById(R.id.agree);
        }
        // Fails the test when no row shows that nickname.
        throw new AssertionError("no request row of " + nick);
    }

    // ---- the message list's rules ----

    @Test
    public void aGroupNoticeRowShowsItsText() {
        ChatGroupsActivity chat = openGroupFromList(loginAlice());
        RecyclerView list = chat.findViewById(R.id.group_chat_list);
        ChatGroupRecyclerAdapter adapter = (ChatGroupRecyclerAdapter) list.getAdapter();
        // 13: a notice (messageType 21) has a row layout and a bind case
        ImSocketMessageHandler.onMessage("{\"msgId\":\"n-1\",\"fromid\":10002,\"destid\":20001,\"fromType\":2,\"messageType\":21,"
                + "\"devType\":1,\"content\":\"Bob changed the group name\",\"fromname\":\"Bob\",\"sendTime\":2000}");
        // The looper is idled so the posted row is added before the last position is read.
        shadowOf(Looper.getMainLooper()).idle();
        int last = adapter.getItemCount() - 1;
        // A messageType 21 notice gets view type 13, and its text is shown in the row's text view.
        assertEquals(13, adapter.getItemViewType(last));
        assertEquals("Bob changed the group name", ((android.widget.TextView) row(list, last).findViewById(R.id.text)).getText().toString());
    }

}
