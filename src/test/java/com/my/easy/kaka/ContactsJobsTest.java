/*
 * End-to-end Robolectric tests that drive the app's contacts, profile, settings, QR-code, update,
 * PC-login and identity screens with real taps and check both the screens and the data a local
 * StubServer ends up holding. Most tests call loggedInMain, which walks StartActivity to
 * LoginActivity to MainActivity as Alice. From there each step clicks a view, takes the Intent the
 * screen started with nextStarted, and builds that screen with open. The server, App's static
 * session fields and AppConstants are shared static state, so resetState rebuilds or clears all of
 * them before each test. Work the app does on other threads is awaited with waitFor, and the
 * server's maps are read only inside synchronized(server).
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.AboutUsActivity;
import com.my.easy.kaka.uis.activities.IdentityProvingActivity;
import com.my.easy.kaka.uis.activities.SetPayPasswordActivity;
import com.my.easy.kaka.uis.fragments.MessageFragment;
import com.my.easy.kaka.stub.server.ContactsPart;
import com.my.chat.service.ReadyService;
import com.my.easy.kaka.uis.activities.ContactActivity;
import com.my.easy.kaka.uis.activities.ContactSelectActivity;
import com.my.easy.kaka.uis.activities.FriendDetailActivity;
import com.my.easy.kaka.uis.activities.HelloMobileYXActivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.NearbyActivity;
import com.my.easy.kaka.uis.activities.PersonalInformationActivity;
import com.my.easy.kaka.uis.activities.PhoneUserDetailsActivity;
import com.my.easy.kaka.uis.activities.PrivacyActivity;
import com.my.easy.kaka.uis.activities.SectionalizationManagerActivity;
import com.my.easy.kaka.uis.activities.SelectChatListActivity;
import com.my.easy.kaka.uis.activities.SelectPhoneActivity;
import com.my.easy.kaka.uis.activities.SelecteLocalFriendActivity;
import com.my.easy.kaka.uis.activities.SetNickNameActivity;
import com.my.easy.kaka.uis.activities.SexSelectActivity;
import com.my.easy.kaka.uis.fragments.FindFragment;
import com.my.easy.kaka.uis.fragments.SetFragment;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.uis.activities.AlterNickSign;
import com.my.easy.kaka.uis.activities.AlterRemarkActivity;
import com.my.easy.kaka.uis.activities.AutoCheckActvity;
import com.my.easy.kaka.uis.activities.BlackFriendActivity;
import com.my.easy.kaka.uis.activities.CommonScanActivity;
import com.my.easy.kaka.uis.activities.CreateCodeActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.NewFriendsActivity;
import com.my.easy.kaka.uis.activities.PCScanLoginActivity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.uis.activities.PhoneConstantActivity;
import com.my.easy.kaka.uis.activities.QRcode;
import com.my.easy.kaka.uis.activities.SeachFriendsActivity;
import com.my.easy.kaka.uis.activities.SetPermissionsActivity;
import com.my.easy.kaka.uis.activities.SettingRobotActivity;
import com.my.easy.kaka.uis.fragments.FriendFragment;
import com.my.easy.kaka.utils.IdCardUtils;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.my.easy.kaka.zxing.utils.QrCodeUtils;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Contacts, profiles, settings, QR codes, PC login, from StartActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    /**
     * Replaced by resetState before every test and read by the helpers and tests. The server's
     * maps (users, friends, offline, sockets, codes) can change on its own threads, so most reads
     * of them take this object's lock.
     */
    private static StubServer server;

    /** A fresh server for each test: the jobs change its users and friendships. */
    @After
    public void stopServer() {
        // Stopping here frees the port, because the next test's resetState starts a new server on
        // that same port.
        server.stop();
    }

    /**
     * Runs before each test, and the server is started first so the app's first request already
     * has something to answer it. Every static field that tests or the app change is put back
     * here; without this a test would inherit the previous test's login, socket or country choice.
     */
    @Before
    public void resetState() throws Exception {
        // The port comes from App.apiBaseUrl, so the app's requests reach this server without any
        // change to the app's settings. URI.getPort returns -1 when the URL names no port, so that
        // base URL must carry an explicit one.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        // ButterKnife's click handling and EventBus keep static state that outlives a test's
        // activities in the same JVM. Both are reset before any activity of this test is built.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        // These App statics are put back to a logged-out session. StartActivity in login() and
        // appStartedAgain... then see no logged-in user unless the test itself logs one in.
        App.userId = null;
        App.token = null;
        App.netStatus = 1;
        App.destid = -1;
        // A socket left from the previous test is disconnected before its reference is dropped.
        // Otherwise its connection would stay open against the stopped server while the new one
        // starts.
        if (App.socket != null) App.socket.disconnect();
        App.socket = null;
        App.socketConnected = false;
        // The field is private and static, so it is reached by reflection, and set(null, ...)
        // writes it without an instance. Pointing it at App.getInstance() makes socket messages in
        // this test go to the current application object.
        Field handlerApp = ImSocketMessageHandler.class.getDeclaredField("app");   // kept from the first test's application
        handlerApp.setAccessible(true);
        handlerApp.set(null, App.getInstance());
        // The login-mode flags, chosen country and online device are cleared. login() then always
        // takes the country-picker and password path, and
        // appStartedAgainWhileAPcIsLoggedInShowsTheBar can only see onlineDevice set by its own
        // server answer.
        AppConstants.isCodeLogin = false;
        AppConstants.isFindPassword = false;
        AppConstants.mobileCode = null;
        AppConstants.countryEnglish = null;
        AppConstants.countryName = null;
        AppConstants.onlineDevice = null;
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier cond) {
        // Polls cond through ChatJobsTest.waitFor with a 20000 ms limit. The one wait that needs
        // different settings calls ChatJobsTest.waitFor itself, passing a Duration where this
        // helper passes null.
        ChatJobsTest.waitFor(cond, 20000, null);
    }

    /**
     * The one-element array lets the lambda keep the intent it pulled. Each getNextStartedActivity
     * call removes that intent from the shadow's queue, so skipped intents are gone for good and
     * two calls never return the same intent. If the queue is empty the lambda returns false and
     * polling goes on until an activity intent arrives or the 20 s limit ends.
     */
    private static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        // intents without a component (services' and the system's) are passed over
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in order. Views therefore exist
     * and clicks work when the activity is returned; the controller is not kept.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * An explicit intent for screens that tests open straight away instead of reaching them by
     * taps; callers add the extras each screen reads.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** A tap, then the main looper idled (ButterKnife lets the next click through from there). */
    private static void click(View v) {
        // performClick returns true only when an OnClickListener ran, so tapping a view without
        // one fails the test here, not later at a confusing wait. Idling the main looper runs what
        // the click posted before the next step.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares class names, so the intent must carry a component or getComponent() throws a
     * NullPointerException. nextStarted only returns intents that do.
     */
    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Alice (10001, friend of Bob and Carol) logged in from StartActivity: the main screen. */
    private static MainActivity loggedInMain() {
        // login returns the intent, not the screen, so this helper first checks that a user with a
        // nickname is sent to MainActivity and only then builds it.
        Intent main = login("13800000001", "alice123");
        assertOpens(MainActivity.class, main);
        return open(MainActivity.class, main);
    }

    /** The add-friends hub the way a user opens it: the main screen's plus menu, "add contact". */
    private static PhoneConstantActivity addFriendsHub() {
        // Reaches the hub through the main screen's plus menu, then the popup's add-contact entry,
        // as a user does. The hub is therefore opened with the intent MainActivity really builds.
        MainActivity main = loggedInMain();
        click(main.findViewById(R.id.plus_add));
        // The plus button shows a PopupWindow, not an activity, so the entry is found in the
        // application shadow's latest popup's content view.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_addcontact));
        Intent next = nextStarted(main);
        assertOpens(PhoneConstantActivity.class, next);
        return open(PhoneConstantActivity.class, next);
    }

    /** What the login screen opens for a user (the main screen, or the nickname screen for one without a nickname). */
    private static Intent login(String phone, String password) {
        // The package's launch intent is the one a launcher sends. resetState cleared App.userId,
        // so the first activity StartActivity starts is taken to be LoginActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        // The click starts the country picker. Its result is faked with receiveResult, so the
        // picker screen itself is never built.
        login.findViewById(R.id.tvCountry).performClick();   // the country picker answers China
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // The button is tapped only after phone, password and country are all set. The intent
        // returned is whatever the login screen starts once the server has answered.
        click(login.findViewById(R.id.login));
        return nextStarted(login);
    }

    /** The IM socket the app opens after login (App.initSocket with the login's IM settings), bound on the server. */
    private static void connectSocket(long me) {
        // imConfig builds a string with "___" between its parts. The first two parts are handed to
        // initSocket exactly as the app does after a login.
        String[] im = ChatHelper.imConfig(RuntimeEnvironment.getApplication(), "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);
        // Both sides must agree before a test goes on: App.socketConnected on the client, and a
        // non-empty socket set for this user id on the server. getOrDefault gives an empty set
        // while the server has not yet bound the user, so the wait keeps polling instead of
        // failing on null.
        waitFor(() -> {
            synchronized (server) {
                return App.socketConnected && !server.sockets.getOrDefault(me, new java.util.HashSet<>()).isEmpty();
            }
        });
    }

    /** The row of a list that shows text, in any case (the list laid out first). */
    private static View row(RecyclerView list, String text) {
        // Only children the RecyclerView created in its 1080 by 1920 layout are searched. A row
        // that falls below that height is not found, and the test fails with an AssertionError
        // naming the text.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Walks the view tree depth-first and matches the whole text of a TextView, ignoring case.
     * "carol" matches "Carol", but "Car" does not. A nested RecyclerView is laid out before its
     * children are read, because it has none until then.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof RecyclerView) layout(v);
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns v itself when it is already of the class, the first match
     * below it otherwise, and null when the tree holds none.
     */
    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The address of the last SMS screen the activity opened since the last call (null if none). */
    private static String smsSent(Activity a) {
        String to = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_SENDTO.equals(i.getAction())) to = i.getDataString();
        }
        return to;
    }

    /** The phone's address book: Bob (a friend, his number written with spaces) and Zed (no account). */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[]{"Bob", "138 0000 0002", 0L, 1L});
            c.addRow(new Object[]{"Zed", "13900000009", 0L, 2L});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The contacts tab's header row (new friends, groups, search, phone contacts). */
    private static View friendsHeader(MainActivity main) {
        // The header is child 0 of the contacts tab's list. Its adapter is awaited until it holds
        // at least three items, and the list is laid out so that child exists.
        RecyclerView list = tab(main, FriendFragment.class).getView().findViewById(R.id.list_friend);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        layout(list);
        return list.getChildAt(0);
    }

    /**
     * Returns the first attached fragment of the class among the main screen's support fragments,
     * or fails the test if that tab was never added.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    /**
     * A RecyclerView creates its row views only during measure and layout, which nothing else
     * triggers in these tests. This fixes a 1080 by 1920 screen so getChildAt returns real rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** A request to the stand-in server as another client would send it (form body). */
    private static String post(String path, String form) throws Exception {
        // The caller must URL-encode the form itself, as in "Hi+from+Dave". The request goes
        // straight to server.port on the loopback address, not through the app's own network code.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The \A delimiter makes Scanner return the whole body as one token. An empty body makes
        // next() throw NoSuchElementException, and a 4xx or 5xx status makes getInputStream throw
        // an IOException.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** Dave (10004): a user who is nobody's friend yet. */
    private static void addDave() {
        // Dave has no friends map entry and no socket, so anything sent to him is kept in
        // server.offline, where the search test reads it.
        JsonObject dave = new JsonObject();
        dave.addProperty("id", 10004);
        dave.addProperty("name", "dave");
        dave.addProperty("nickName", "Dave");
        dave.addProperty("mobile", "13800000004");
        dave.addProperty("password", "dave123");
        dave.addProperty("user_kaka_number", "dave04");
        dave.addProperty("headUrl", "");
        synchronized (server) {
            // The key must be the Long 10004L: lookups such as users.get(10001L) use boxed longs,
            // and an Integer key would never match them.
            server.users.put(10004L, dave);
        }
    }

    private static ImFriendEntivity localFriend(long id) {
        // Reads the app's local friend store, not the server, and only rows whose currentid is
        // Alice's 10001. It returns null when that user is not stored as her friend.
        List<ImFriendEntivity> list = ImFriendEntivity.find(ImFriendEntivity.class, "id=? and currentid=?", "" + id, "10001");
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject relation(long user, long friend) {
        synchronized (server) {
            // server.friends maps a user id to that user's map of friend id to relation. The user
            // must already have an outer entry or get(user) is null and this throws. A missing
            // friend gives null, which the waits use to mean "not friends yet".
            return server.friends.get(user).get(friend);
        }
    }

    /** A switch's state (SwitchViewSuper keeps it to itself). */
    private static boolean isOn(View toggle) {
        // Field.get boxes a primitive boolean through Boolean.valueOf, which returns the shared
        // Boolean.TRUE. The identity comparison therefore holds exactly when the field is true.
        return field(toggle, "toggled") == Boolean.TRUE;
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses, so the field
            // must be declared on that class. Reflection failures become AssertionErrors so they
            // fail the test directly.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog latestDialog() {
        // ShadowDialog records the most recently shown dialog. Asserting it is non-null gives a
        // clear failure when a tap opened no dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    // ---- add-friends hub ----

    @Test
    public void hubOpensSearchAndMyQrCode() {
        // Both entries are tapped on the same hub: after the search intent is consumed, the next
        // started intent is the QR screen's.
        PhoneConstantActivity hub = addFriendsHub();
        click(hub.findViewById(R.id.ll_search));
        assertOpens(SeachFriendsActivity.class, nextStarted(hub));
        click(hub.findViewById(R.id.rl_code));
        Intent qr = nextStarted(hub);
        assertOpens(QRcode.class, qr);
        // The QR screen receives the login name "alice", not the nickname "Alice" that the friend
        // request card carries.
        assertEquals("alice", qr.getStringExtra("name"));
    }


    // ---- scan a code and route it ----

    @Test
    public void cameraScanOfAUserCodeOpensTheProfile() throws Exception {
        PhoneConstantActivity hub = addFriendsHub();
        // Granted before the tap, so the scan screen can go ahead and open its camera when it is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(hub.findViewById(R.id.rl_scan));
        Intent scanIntent = nextStarted(hub);
        assertOpens(CommonScanActivity.class, scanIntent);
        CommonScanActivity scan = open(CommonScanActivity.class, scanIntent);

        // the camera sees a frame holding the personal code that QRcode draws for Bob ("a_10002")
        Field helperField = CommonScanActivity.class.getDeclaredField("captureHelper");
        helperField.setAccessible(true);
        Object helper = helperField.get(scan);
        Field cameraField = helper.getClass().getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(helper);
        // The frame is built at the camera's own preview size, so the decoder reads it as a full
        // frame of the expected length.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(yuvFrame(QrCodeUtils.createQrCode("a_10002", 200, 200, null), size.width, size.height));
        // The decode result reaches the screen through the main looper, so it is idled before the
        // screen's finish and result are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scan.isFinishing());
        // The hub is handed back the same result code and intent the scan screen set, so its
        // result handling sees exactly what the scanner produced.
        assertEquals(256, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("a_10002", result.getStringExtra("destid"));

        shadowOf(hub).receiveResult(scanIntent, 256, result);
        Intent profile = nextStarted(hub);
        assertOpens(PersonMsgActivity.class, profile);
        // The hub turns the scanned text "a_10002" into a profile request for the numeric id
        // 10002.
        assertEquals(10002L, profile.getLongExtra("id", 0));
    }

    /** A camera preview frame (NV21: its Y plane is the picture's brightness) with the picture in its middle. */
    private static byte[] yuvFrame(Bitmap picture, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        // Example: a 200 by 200 code in a 640 by 480 frame gives left = 220 and top = 140, so its
        // pixel (x, y) goes to index (140 + y) * 640 + 220 + x.
        int left = (width - picture.getWidth()) / 2, top = (height - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                // The code's pixels are black or white, so their red channel equals their
                // brightness and can be used directly as the Y value.
                frame[(top + y) * width + left + x] = (byte) (Color.red(picture.getPixel(x, y)));
            }
        }
        return frame;
    }


    // ---- search a user and apply ----

    @Test
    public void searchByNumberThenApplyWithAMessage() {
        PhoneConstantActivity hub = addFriendsHub();
        click(hub.findViewById(R.id.ll_search));
        SeachFriendsActivity search = open(SeachFriendsActivity.class, nextStarted(hub));
        EditText box = search.findViewById(R.id.search_edit);
        // Dave is added only now, after the search screen opened, so the server already knows him
        // when the query is sent.
        addDave();
        box.setText("13800000004");
        // The search is started by the Enter key event on the box, not by a button.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = search.findViewById(R.id.friends_list);
        // Exactly one result is expected for a full phone number, and that single row is tapped
        // once the list is laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        Intent profileIntent = nextStarted(search);
        assertOpens(PersonMsgActivity.class, profileIntent);
        assertEquals(10004L, profileIntent.getLongExtra("id", 0));
        PersonMsgActivity profile = open(PersonMsgActivity.class, profileIntent);
        // The add button turns visible and the name fills in only once the profile has loaded and
        // shows a non-friend. Tapping earlier could act on a screen that has no user data yet.
        waitFor(() -> profile.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE
                && !((TextView) profile.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        click(profile.findViewById(R.id.btn_add));
        Intent editor = nextStarted(profile);
        assertOpens(AlterNickSign.class, editor);
        // The message editor's result is faked: its "resultStr" extra is the message text the
        // profile sends with the request.
        shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("resultStr", "Hi, Alice here"));
        // Dave has no socket, so the request arrives only as a message kept for him in
        // server.offline.
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> kept = server.offline.get(10004L);
                return kept != null && !kept.isEmpty();
            }
        });
        JsonObject request;
        synchronized (server) {
            request = server.offline.get(10004L).get(0);
        }
        // Type 11 is the same message type the incoming-request test finds in the local store for
        // Dave's request to Alice.
        assertEquals(11, request.get("messageType").getAsInt());
        assertEquals(10001, request.get("fromid").getAsLong());
        // content is itself a JSON string, so it is parsed a second time. It carries the typed
        // message and Alice's nickname, not her login name.
        JsonObject card = new JsonParser().parse(request.get("content").getAsString()).getAsJsonObject();
        assertEquals("Hi, Alice here", card.get("information").getAsString());
        assertEquals("Alice", card.get("name").getAsString());
    }


    // ---- new-friend requests ----

    @Test
    public void incomingRequestIsListedAndAcceptedIntoTheContacts() throws Exception {
        addDave();
        MainActivity main = loggedInMain();
        // The socket must be bound before the request is posted, because the server pushes it to
        // Alice over that connection.
        connectSocket(10001);
        // Dave (10004) asks Alice through the server; her socket takes the request in
        post("chat/requestFriendNew", "userId=10004&destId=10001&destType=1&information=Hi+from+Dave");
        // The request counts as received once it is stored locally as a type 11 message from
        // 10004. The new-friends screen is opened only after that.
        waitFor(() -> !MessageEntivity.find(MessageEntivity.class, "fromid=? and message_type=?", "10004", "11").isEmpty());
        click(friendsHeader(main).findViewById(R.id.new_friends));
        Intent next = nextStarted(main);
        assertOpens(NewFriendsActivity.class, next);
        NewFriendsActivity screen = open(NewFriendsActivity.class, next);
        RecyclerView list = screen.findViewById(R.id.new_friends_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("Dave", ((TextView) list.getChildAt(0).findViewById(R.id.nick)).getText().toString());
        assertEquals("Hi from Dave", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // Agreeing must add Dave to the local friends, not blacklisted ("0"), and create the
        // server relation on Dave's side.
        click(list.getChildAt(0).findViewById(R.id.agree));
        waitFor(() -> localFriend(10004) != null);
        assertEquals("0", localFriend(10004).getIsBlack());
        assertNotNull(relation(10004, 10001));
    }


    // ---- profile: the more menu's blacklist ----

    @Test
    public void profileOfAFriendShowsHimAndItsMenuBlacklistsHim() {
        loggedInMain();
        // The profile is opened with an id and a type extra without a tap chain. The nickname wait
        // below is what shows its data arrived.
        PersonMsgActivity profile = open(PersonMsgActivity.class, intent(PersonMsgActivity.class).putExtra("id", 10002L).putExtra("type", 0));
        waitFor(() -> "Bob".equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()));
        // A friend's profile offers the send button, where Dave's in the search test offered the
        // add button.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_send).getVisibility());
        click(profile.findViewById(R.id.ll_right));
        RecyclerView menu = latestDialog().findViewById(R.id.rcvMeum);
        assertNotNull(menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        // The rows of the more-menu dialog are picked by position, so this index and the confirm
        // below depend on the menu's order.
        click(menu.getChildAt(3));                       // add to the blacklist
        click(latestDialog().findViewById(R.id.tv_ok)); // confirm
        // The blacklist flag must first change on the server's relation for Alice and Bob, then in
        // Alice's local copy of Bob.
        waitFor(() -> "1".equals(relation(10001, 10002).get("isBlack").getAsString()));
        waitFor(() -> "1".equals(localFriend(10002).getIsBlack()));
    }


    @Test
    public void recommendCardGoesToTheFriendPickedInTheContactPicker() {
        loggedInMain();
        PersonMsgActivity profile = open(PersonMsgActivity.class, intent(PersonMsgActivity.class).putExtra("id", 10002L).putExtra("type", 1));
        waitFor(() -> "Bob".equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()));
        click(profile.findViewById(R.id.ll_right));
        RecyclerView menu = latestDialog().findViewById(R.id.rcvMeum);
        layout(menu);
        click(menu.getChildAt(1));                       // recommend to friends
        // The chain runs profile, chat list, contact picker. Robolectric does not pass results
        // between activities built separately, so each screen's result is handed back up by hand
        // with receiveResult.
        Intent chatsIntent = nextStarted(profile);
        assertOpens(SelectChatListActivity.class, chatsIntent);
        SelectChatListActivity chats = open(SelectChatListActivity.class, chatsIntent);
        click(chats.findViewById(R.id.tv_person));       // pick from the contacts
        Intent pickIntent = nextStarted(chats);
        assertOpens(ContactSelectActivity.class, pickIntent);
        ContactSelectActivity pick = open(ContactSelectActivity.class, pickIntent);
        RecyclerView friends = pick.findViewById(R.id.recyclerView);
        waitFor(() -> friends.getAdapter().getItemCount() >= 2);
        // The picker row is found by its text, so the pick does not depend on the order of Bob and
        // Carol in the list.
        click(row(friends, "Carol"));
        click(pick.findViewById(R.id.ok));
        click(latestDialog().findViewById(R.id.tv_ok));  // "send to" confirm
        assertTrue(pick.isFinishing());
        shadowOf(chats).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertTrue(chats.isFinishing());
        // The chat list's own result code and intent, set after it got the picker's result, are
        // what the profile receives.
        shadowOf(profile).receiveResult(chatsIntent, shadowOf(chats).getResultCode(), shadowOf(chats).getResultIntent());
        // the card (message type 28) goes out over the socket; Carol (offline) has it kept on the server
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> kept = server.offline.get(10003L);
                return kept != null && kept.stream().anyMatch(m -> m.get("messageType").getAsInt() == 28);
            }
        });
        JsonObject card;
        synchronized (server) {
            card = server.offline.get(10003L).stream().filter(m -> m.get("messageType").getAsInt() == 28).findFirst().get();
        }
        assertEquals(10001, card.get("fromid").getAsLong());
        // The card's content names the recommended contact, Bob, by his id as a string.
        assertEquals("10002", new JsonParser().parse(card.get("content").getAsString()).getAsJsonObject().get("contactId").getAsString());
    }

    @Test
    public void friendDetailOfARequestShowsItsMessageAndAccepts() throws Exception {
        addDave();
        loggedInMain();
        // The card is the same JSON shape the search test sends: a name, a head URL and the
        // request message under "information".
        String card = "{\"name\":\"Dave\",\"headUrl\":\"\",\"information\":\"Hi from Dave\"}";
        FriendDetailActivity detail = open(FriendDetailActivity.class, intent(FriendDetailActivity.class)
                .putExtra("id", 10004L).putExtra("type", 2).putExtra("auth_message", card));
        // The request message is checked at once, with no wait, because it is read from the
        // intent's card. The name below is waited for, as it shows up later.
        assertEquals("Hi from Dave", ((TextView) detail.findViewById(R.id.tv_auth_message)).getText().toString());
        waitFor(() -> "Dave".equals(((TextView) detail.findViewById(R.id.name)).getText().toString().trim()));
        click(detail.findViewById(R.id.sure));
        // Accepting creates the relation on Alice's side of the server's friends map.
        waitFor(() -> relation(10001, 10004) != null);
    }

    // ---- pickers ----

    @Test
    public void contactsSearchFindsAFriendAndOpensHisProfile() {
        MainActivity main = loggedInMain();
        click(friendsHeader(main).findViewById(R.id.search));
        Intent next = nextStarted(main);
        assertOpens(SelecteLocalFriendActivity.class, next);
        SelecteLocalFriendActivity search = open(SelecteLocalFriendActivity.class, next);
        RecyclerView list = search.findViewById(R.id.list_friend);
        // The search screen's list is awaited before typing, so the filter runs over friends
        // already loaded.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        ((EditText) search.findViewById(R.id.search_edit)).setText("Car");
        // Filtering is asynchronous, so the test waits until the list shows Carol and no longer
        // shows Bob before choosing a row.
        waitFor(() -> shows(list, "Carol") && !shows(list, "Bob"));
        click(row(list, "Carol"));
        Intent profile = nextStarted(search);
        assertOpens(PersonMsgActivity.class, profile);
        assertEquals(10003L, profile.getLongExtra("id", 0));
    }

    // ---- phone contacts ----

    @Test
    public void phoneContactsMarkFriendsAndInviteOthersBySms() {
        // The phone book must be registered before the app reads contacts, so this comes before
        // login.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        MainActivity main = loggedInMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(friendsHeader(main).findViewById(R.id.ll_phone));
        Intent next = nextStarted(main);
        assertOpens(SelectPhoneActivity.class, next);
        SelectPhoneActivity phone = open(SelectPhoneActivity.class, next);
        RecyclerView list = phone.findViewById(R.id.recyclerView);
        // Both address-book rows appear: Bob's number is written with spaces and Zed has no
        // account.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Bob's spaced number must still be matched to the friend 13800000002, so tapping him
        // opens no SMS screen.
        click(row(list, "Bob"));                          // already a friend: nothing to invite
        assertEquals(null, smsSent(phone));
        click(row(list, "Zed"));
        // smsSent reads only intents started after the previous call, which consumed Bob's, so
        // this result comes from the Zed tap alone.
        assertEquals("smsto:13900000009", smsSent(phone));
    }

    @Test
    public void phoneBookMatchedWithTheServerInvitesAContactAndBindsTheReferrer() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        loggedInMain();
        java.util.concurrent.CountDownLatch looked = new java.util.concurrent.CountDownLatch(1);
        // The original import handler is kept and wrapped. The app still gets its normal answer,
        // and the latch records that the lookup happened.
        StubServer.Handler lookup = server.handler("user/import");
        server.on("user/import", r -> {
            looked.countDown();
            return lookup.handle(r);
        });
        // opened by nothing, so the host starts it; its thread reads the phone book before the list's first layout,
        // whose footer would start the same read on the main thread
        ActivityController<ContactActivity> started = Robolectric.buildActivity(ContactActivity.class, intent(ContactActivity.class)).create();
        // The await blocks the test thread for up to 20 seconds and fails the test if the import
        // request never arrives.
        assertTrue(looked.await(20, java.util.concurrent.TimeUnit.SECONDS));   // the main looper held still meanwhile
        // the thread has read the phone book; the rows join the list only on the main thread
        assertEquals(1, ((RecyclerView) started.get().findViewById(R.id.list_phone_user)).getAdapter().getItemCount());
        // The remaining lifecycle steps run only now, after the check above, so the main looper
        // runs and the rows join the list.
        ContactActivity contacts = started.start().postCreate(null).resume().visible().get();
        RecyclerView list = contacts.findViewById(R.id.list_phone_user);
        // Both the add label and Zed must appear, so the list shows the server's matches and the
        // contacts without an account.
        waitFor(() -> shows(list, contacts.getString(R.string.phone_user_add)) && shows(list, "Zed"));
        click(row(list, "Zed"));
        Intent next = nextStarted(contacts);
        assertOpens(PhoneUserDetailsActivity.class, next);
        PhoneUserDetailsActivity details = open(PhoneUserDetailsActivity.class, next);
        click(details.findViewById(R.id.yaoqing));
        // The invite opens an SMS screen to Zed's number as written in the phone book.
        assertEquals("smsto:13900000009", shadowOf(details).getNextStartedActivity().getDataString());
        // The app's binding-success toast is compared by its literal text, which the app shows
        // once the server accepted the referral.
        waitFor(() -> "与被推荐人绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            // ContactsPart keeps referrers from the invited phone number to the inviting user's
            // id.
            assertEquals(Long.valueOf(10001), ((ContactsPart) server.parts.get(ContactsPart.class)).referrers.get("13900000009"));
        }
    }

    // ---- people nearby ----

    @Test
    public void nearbyFromDiscoverShowsNobodyWhenNoneAreNear() {
        MainActivity main = loggedInMain();
        // Location permission is granted before the tap, so the nearby screen loads at once
        // instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(tab(main, FindFragment.class).getView().findViewById(R.id.nearby_layout));
        Intent next = nextStarted(main);
        assertOpens(NearbyActivity.class, next);
        NearbyActivity nearby = open(NearbyActivity.class, next);
        click(nearby.findViewById(R.id.right));
        // The filter sheet is a dialog whose ListView has no id the test uses, so it is found by
        // class in the decor view.
        android.widget.ListView sheet = first(latestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        layout(sheet);
        // ListView items are chosen with performItemClick by position. Position 2 is the sheet's
        // entry for showing everyone.
        sheet.performItemClick(sheet.getChildAt(2), 2, 2);   // show all
        // The server has no nearby users, so the empty-state view is shown.
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.nonearby).getVisibility());
    }

    // ---- grouping manager (opened by nothing: the host starts it) ----

    @Test
    public void groupingScreenListsItsRowsAndBackCloses() {
        loggedInMain();
        SectionalizationManagerActivity groups = open(SectionalizationManagerActivity.class, intent(SectionalizationManagerActivity.class));
        // The grouping list's adapter already holds its four rows right after setup, without any
        // wait.
        assertEquals(4, ((RecyclerView) groups.findViewById(R.id.group_list)).getAdapter().getItemCount());
        click(groups.findViewById(R.id.pre_v_back));
        assertTrue(groups.isFinishing());
    }

    // ---- my profile ----

    @Test
    public void nicknameEditedInMyProfileIsSavedOnTheServer() {
        MainActivity main = loggedInMain();
        click(tab(main, SetFragment.class).getView().findViewById(R.id.personal_info));
        Intent next = nextStarted(main);
        assertOpens(PersonalInformationActivity.class, next);
        PersonalInformationActivity me = open(PersonalInformationActivity.class, next);
        // Opening the editor is done only after Alice's name has loaded, so the screen's data
        // comes from the server and not an empty default.
        waitFor(() -> "alice".equals(((TextView) me.findViewById(R.id.nichen)).getText().toString()));
        click(me.findViewById(R.id.ll_nichen));
        Intent editor = nextStarted(me);
        assertOpens(AlterNickSign.class, editor);
        // The editor's result is faked with the new nickname. The screen must send it to the
        // server and then update the local current user.
        shadowOf(me).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("resultStr", "Ally"));
        waitFor(() -> {
            synchronized (server) {
                return "Ally".equals(server.users.get(10001L).get("nickName").getAsString());
            }
        });
        waitFor(() -> "Ally".equals(ChatHelper.getCurrentUser().getNickName()));
    }

    @Test
    public void avatarChangedFromThePictureViewerIsUploadedAndShown() throws Exception {
        MainActivity main = loggedInMain();
        click(tab(main, SetFragment.class).getView().findViewById(R.id.personal_info));
        Intent profile = nextStarted(main);
        PersonalInformationActivity me = open(PersonalInformationActivity.class, profile);
        waitFor(() -> "alice".equals(((TextView) me.findViewById(R.id.nichen)).getText().toString()));
        click(me.findViewById(R.id.head_img));
        Intent viewer = nextStarted(me);
        assertOpens(ImagePagerActivity.class, viewer);
        click(open(ImagePagerActivity.class, viewer).findViewById(R.id.tv_change));
        // The picker intent has an action and no component, so nextStarted would skip it. It is
        // read directly from the profile's queue.
        Intent picker = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picked image is a file URI from CircleJobsTest.picture. The upload's URL is expected
        // to end with the file's name.
        shadowOf(me).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(CircleJobsTest.picture("head.png"))));
        waitFor(() -> ChatHelper.getCurrentUser().getHeadUrl().endsWith("head.png"));
        String headUrl = ChatHelper.getCurrentUser().getHeadUrl();
        synchronized (server) {
            assertEquals(headUrl, server.users.get(10001L).get("headUrl").getAsString());
        }
        // A second profile screen is built from the same intent to check that the saved head URL
        // is what loads and what the viewer receives.
        PersonalInformationActivity again = open(PersonalInformationActivity.class, profile);
        // The head image counts as loaded once the ImageView holds a BitmapDrawable, not a
        // placeholder of another type.
        waitFor(() -> ((ImageView) again.findViewById(R.id.head_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        click(again.findViewById(R.id.head_img));
        assertEquals(headUrl, nextStarted(again).getStringArrayListExtra("imgurls").get(0));
    }

    @Test
    public void aUserWithoutANicknameSetsOneAtFirstLogin() {
        // Eve has an empty name and no nickName property at all, so her login must lead to the
        // nickname screen, not the main screen.
        JsonObject eve = new JsonObject();
        eve.addProperty("id", 10005);
        eve.addProperty("name", "");
        eve.addProperty("mobile", "13800000005");
        eve.addProperty("password", "eve123");
        eve.addProperty("user_kaka_number", "eve05");
        eve.addProperty("headUrl", "");
        synchronized (server) {
            server.users.put(10005L, eve);
        }
        Intent next = login("13800000005", "eve123");
        assertOpens(SetNickNameActivity.class, next);
        SetNickNameActivity nick = open(SetNickNameActivity.class, next);
        // The OK button starts disabled while the nickname box is empty.
        assertFalse(nick.findViewById(R.id.tv_ok).isEnabled());
        ((EditText) nick.findViewById(R.id.et_input_nickname)).setText("Eve");
        click(nick.findViewById(R.id.tv_ok));
        waitFor(() -> {
            synchronized (server) {
                // The test keeps the same JsonObject the server holds, so it waits for the server
                // to write the nickname into that object, under the server's lock.
                return eve.has("nickName") && "Eve".equals(eve.get("nickName").getAsString());
            }
        });
        assertOpens(MainActivity.class, nextStarted(nick));
        assertEquals("Eve", ChatHelper.getCurrentUser().getNickName());
        // After the nickname is set, the user's own friend record, looked up by her id, carries it
        // as well.
        assertEquals("Eve", ChatHelper.findFriendById(10005L).getNickName());
    }

    @Test
    public void sexPickerReturnsTheCheckedSex() {
        // The "sex" extra sets the first checked button; no login is needed for this screen.
        SexSelectActivity pick = open(SexSelectActivity.class, intent(SexSelectActivity.class).putExtra("sex", "Male"));
        assertTrue(((android.widget.RadioButton) pick.findViewById(R.id.male)).isChecked());
        pick.findViewById(R.id.select_female).performClick();
        click(pick.findViewById(R.id.right_commit));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The result carries the localized label of the checked option, compared through the same
        // string resource.
        assertEquals(pick.getString(R.string.female), shadowOf(pick).getResultIntent().getStringExtra("sex"));
    }

    // ---- QR card ----

    @Test
    public void myQrCardHoldsMyPersonalCode() throws Exception {
        MainActivity main = loggedInMain();
        click(tab(main, SetFragment.class).getView().findViewById(R.id.personal_info));
        PersonalInformationActivity me = open(PersonalInformationActivity.class, nextStarted(main));
        click(me.findViewById(R.id.ll_code));
        Intent next = nextStarted(me);
        assertOpens(QRcode.class, next);
        QRcode qr = open(QRcode.class, next);
        ImageView code = qr.findViewById(R.id.qr_code);
        // The code image is drawn asynchronously, so the BitmapDrawable is awaited before its
        // pixels are read.
        waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The drawn pixels are decoded with ZXing, so the check covers what a scanner would read,
        // not how the screen builds its code.
        com.google.zxing.Result read = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        // The personal code has the same form as the "a_10002" code the scan test feeds its
        // camera.
        assertEquals("a_10001", read.getText());
    }

    /** My QR card with its more menu's entry i tapped (0 sends it to friends, 1 saves it). */
    private static QRcode qrCardMenu(int i) {
        loggedInMain();
        QRcode qr = open(QRcode.class, intent(QRcode.class));
        click(qr.findViewById(R.id.ll_right));
        RecyclerView menu = latestDialog().findViewById(R.id.rcvMeum);
        layout(menu);
        click(menu.getChildAt(i));
        return qr;
    }

    @Test
    public void qrCardThatCannotBeWrittenIsNotSaidSaved() throws Exception {
        java.io.File kaka = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "KAKA");
        kaka.mkdirs();
        // A regular file named "Screen" sits where the card's folder goes, so creating that folder
        // fails and saving must report save_failed.
        assertTrue(new java.io.File(kaka, "Screen").createNewFile());   // a file where the card's folder goes: it can't be written
        qrCardMenu(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCardSentWhileTheStoreIsDownIsMarkedFailedNotSentWithoutItsImage() throws Exception {
        // A fresh temporary directory is used as external storage so earlier tests' files cannot
        // affect this one.
        java.nio.file.Path storage = java.nio.file.Files.createTempDirectory("storage");   // named as a device's external storage is
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        server.on("kaka/*", null);   // the object store refuses every upload
        // Entry 0 sends the card to friends. The socket is connected after the menu tap and before
        // the chosen friend is handed back.
        QRcode qr = qrCardMenu(0);
        connectSocket(10001);
        // The friend picker was started for result. Its result is faked with a list holding Bob's
        // id under "RESULT_DATA".
        shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_DATA", new java.util.ArrayList<>(java.util.Arrays.asList("10002"))));
        // This wait uses 60000 ms instead of waitFor's 20000. It ends once exactly one message to
        // 10002 has send state "2", the state the test name calls failed.
        ChatJobsTest.waitFor(() -> com.my.easy.kaka.entities.ImMessage.find(com.my.easy.kaka.entities.ImMessage.class, "destid=? and send_state=?", "10002", "2").size() == 1, 60000, null);
        synchronized (server) {
            // Bob has no socket and nothing was kept for him, so the message was not delivered.
            assertNull(server.offline.get(10002L));
        }
    }

    // ---- about us, update ----

    @Test
    public void aboutUsSaysTheVersionIsTheNewest() {
        loggedInMain();
        AboutUsActivity about = open(AboutUsActivity.class, intent(AboutUsActivity.class));
        click(about.findViewById(R.id.rl_version_update));
        // With the server's normal version answer, the app reports that it already has the newest
        // version.
        waitFor(() -> about.getString(R.string.already_newest_edition).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndAForeignApkIsDropped() throws Exception {
        // The download answers with a plain text body, not a package. The handler for getVersion
        // is kept so the finally block can restore it.
        StubServer.Handler version = offerVersion2(r -> "not a signed package");
        try {
            openUpdateOfferFromPrivacy();
            assertEquals("Version 2", ((TextView) latestDialog().findViewById(R.id.version)).getText().toString());
            click(latestDialog().findViewById(R.id.update_commit));
            TextView progress = latestDialog().findViewById(R.id.tv_progress);
            // The progress box reaches 100% because the whole body downloads, even though it is
            // not a usable package.
            waitFor(() -> "100%".equals(progress.getText().toString()));
            java.io.File apk = new java.io.File(AppConstants.downloadPath, "Yxunite.apk");
            // The downloaded file is deleted once it turns out not to be a usable package.
            waitFor(() -> !apk.exists());
        } finally {
            // Runs even when an assertion above fails, putting the saved getVersion handler back.
            server.on("getVersion", version);
        }
    }

    /** Logs in, opens the settings' about-us entry and waits for the update offer that it shows. */
    private static void openUpdateOfferFromPrivacy() {
        // The update offer is reached from the privacy screen's about-us entry. The helper returns
        // once a dialog with the update button is showing.
        MainActivity main = loggedInMain();
        click(tab(main, SetFragment.class).getView().findViewById(R.id.privacy));
        PrivacyActivity privacy = open(PrivacyActivity.class, nextStarted(main));
        click(privacy.findViewById(R.id.ll_about_us));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_commit) != null);
    }

    /** Offers version 2, whose package download answers as download does; returns the old getVersion. */
    private static StubServer.Handler offerVersion2(StubServer.Handler download) {
        // The current handler is returned before being replaced, so the caller can put it back.
        // The package URL points at this same server's download path, which download then answers.
        StubServer.Handler version = server.handler("getVersion");
        server.on("getVersion", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("appVersion", "2");
            v.addProperty("content", "Version 2");
            v.addProperty("isUpdate", "0");
            v.addProperty("url", "http://127.0.0.1:" + server.port + "/download/Yxunite.apk");
            return StubServer.ok(v);
        });
        server.on("download/Yxunite.apk", download);
        return version;
    }

    /** Offers version 2, whose download the server answers with status 500 and an error body; returns the old getVersion. */
    private static StubServer.Handler offerARefusedUpdate() {
        // The handler throws instead of returning, and the server answers that with an error
        // status.
        return offerVersion2(r -> {
            throw new IllegalStateException("package store unavailable");
        });
    }

    @Test
    public void downloadTheServerRefusesWritesNoFileAndOffersTheUpdateAgain() throws Exception {
        StubServer.Handler version = offerARefusedUpdate();
        try {
            openUpdateOfferFromPrivacy();
            Dialog offer = latestDialog();
            click(offer.findViewById(R.id.update_commit));
            // The refused download must lead to a new offer dialog that is showing, not the
            // original one.
            waitFor(() -> latestDialog() != offer && latestDialog().isShowing() && latestDialog().findViewById(R.id.update_commit) != null);
            // A refused download leaves no package file behind.
            assertFalse(new java.io.File(AppConstants.downloadPath, "Yxunite.apk").exists());
        } finally {
            server.on("getVersion", version);
        }
    }

    @Test
    public void aboutUsDownloadTheServerRefusesClosesTheProgressBox() {
        StubServer.Handler version = offerARefusedUpdate();
        try {
            loggedInMain();
            AboutUsActivity about = open(AboutUsActivity.class, intent(AboutUsActivity.class));
            // The same refused download started from the about-us screen opens a progress dialog
            // different from the offer.
            click(about.findViewById(R.id.rl_version_update));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_commit) != null);
            Dialog offer = latestDialog();
            click(offer.findViewById(R.id.update_commit));
            Dialog progress = latestDialog();
            assertNotSame(offer, progress);
            // The progress dialog must close once the download fails.
            waitFor(() -> !progress.isShowing());
        } finally {
            server.on("getVersion", version);
        }
    }

    // ---- intro video ----

    @Test
    public void introJumpsToLoginAndIsNotShownAgain() {
        HelloMobileYXActivity hello = open(HelloMobileYXActivity.class, intent(HelloMobileYXActivity.class));
        // Skipping the intro opens the login screen, finishes the intro and records "1" under
        // "is_first" in the "is_first" preferences.
        click(hello.findViewById(R.id.jump));
        assertOpens(LoginActivity.class, nextStarted(hello));
        assertTrue(hello.isFinishing());
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("is_first", 0).getString("is_first", null));
    }

    @Test
    public void introGoesToLoginWhenTheVideoEnds() {
        HelloMobileYXActivity hello = open(HelloMobileYXActivity.class, intent(HelloMobileYXActivity.class));
        // The video's completion is faked through the shadow's listener with a null player; the
        // listener must not need that argument.
        shadowOf((android.widget.VideoView) hello.findViewById(R.id.hello_video_view)).getOnCompletionListener().onCompletion(null);
        assertOpens(LoginActivity.class, nextStarted(hello));
    }

    // ---- remark, moments permissions ----


    @Test
    public void blankRemarkIsRefused() {
        loggedInMain();
        AlterRemarkActivity remark = open(AlterRemarkActivity.class, intent(AlterRemarkActivity.class).putExtra("destid", "10002"));
        ((EditText) remark.findViewById(R.id.alter_edit)).setText("   ");
        click(remark.findViewById(R.id.ok));
        assertEquals(remark.getString(R.string.note_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());
        assertFalse(relation(10001, 10002).has("remark"));
    }

    @Test
    public void momentsPermissionsAreSavedAndReadBack() {
        loggedInMain();
        SetPermissionsActivity first = open(SetPermissionsActivity.class, intent(SetPermissionsActivity.class).putExtra("uid", "10002"));
        SwitchViewSuper hideHim = first.findViewById(R.id.sv_no_she);
        // Clicks before the listener is attached would change nothing, so the test waits until the
        // screen has read the settings and set its listener.
        waitFor(() -> field(hideHim, "onToggleListener") != null);   // the screen listens once the settings are read
        click(hideHim);
        // Any toast shows the save finished. A second screen is then opened to read the settings
        // back from the server.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        SetPermissionsActivity again = open(SetPermissionsActivity.class, intent(SetPermissionsActivity.class).putExtra("uid", "10002"));
        waitFor(() -> isOn(again.findViewById(R.id.sv_no_she)));
        assertFalse(isOn(again.findViewById(R.id.sv_no_my)));
    }

    // ---- blacklist ----

    @Test
    public void blacklistListsOnlyBlockedFriends() {
        loggedInMain();
        ImFriendEntivity bob = localFriend(10002);
        // Only Bob is blacklisted in the local store, so the list shows exactly one row.
        bob.setIsBlack("1");
        bob.save();
        BlackFriendActivity black = open(BlackFriendActivity.class, intent(BlackFriendActivity.class));
        RecyclerView list = black.findViewById(R.id.list_friend);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchedBlacklistRowOpensThatFriend() {
        loggedInMain();
        for (long id : new long[]{10002, 10003}) {
            ImFriendEntivity friend = localFriend(id);
            friend.setIsBlack("1");
            friend.save();
        }
        BlackFriendActivity black = open(BlackFriendActivity.class, intent(BlackFriendActivity.class));
        ((EditText) black.findViewById(R.id.search_edit)).setText("carol");
        // The search text is lowercase and the row is matched ignoring case, so "carol" finds
        // Carol's row.
        click(row(black.findViewById(R.id.list_friend), "carol"));
        // The id extra is read as an Object and turned into a string, so the check passes whether
        // the screen stores it as a string or a number.
        assertEquals("10003", String.valueOf(shadowOf(black).getNextStartedActivityForResult().intent.getExtras().get("id")));
    }

    // ---- settings: robot switch ----

    @Test
    public void robotSwitchIsSavedOnTheServer() {
        loggedInMain();
        SettingRobotActivity robot = open(SettingRobotActivity.class, intent(SettingRobotActivity.class));
        SwitchViewSuper toggle = robot.findViewById(R.id.is_open);
        // The switch starts on because Alice's is_valid is "1" on the server; tapping it must
        // store "0" there.
        assertTrue(isOn(toggle));   // alice's is_valid is "1"
        click(toggle);
        waitFor(() -> {
            synchronized (server) {
                return "0".equals(server.users.get(10001L).get("is_valid").getAsString());
            }
        });
    }

    // ---- PC login ----

    @Test
    public void confirmedPcLoginShowsTheBarAndItsLogoutHidesIt() {
        MainActivity main = loggedInMain();
        // The socket is needed because the bar becomes visible only from an IM message pushed by
        // the server.
        connectSocket(10001);
        View bar = tab(main, MessageFragment.class).getView().findViewById(R.id.ll_pc_login);
        assertEquals(View.GONE, bar.getVisibility());
        // The intent carries the scanned login URL and its parts as separate extras; confirming
        // finishes the screen with a success toast.
        PCScanLoginActivity pc = open(PCScanLoginActivity.class, intent(PCScanLoginActivity.class).putExtra("LOGIN_KEY", "0")
                .putExtra("url", "type=Login&token=pc1&os=Mac&nowTime=5").putExtra("token", "pc1").putExtra("os", "Mac").putExtra("nowTime", "5"));
        click(pc.findViewById(R.id.tv_pc_scan_up));
        waitFor(pc::isFinishing);
        assertEquals(pc.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> bar.getVisibility() == View.VISIBLE);   // told by the server's IM message
        click(bar);
        Intent next = nextStarted(main);
        assertOpens(PCScanLoginActivity.class, next);
        PCScanLoginActivity logout = open(PCScanLoginActivity.class, next);
        click(logout.findViewById(R.id.tv_pc_scan_up));
        // Confirming logout opens a bottom dialog kept in a private field, so its exit button is
        // reached by reflection.
        click(((View) field(logout, "bottomDialog")).findViewById(R.id.tv_exit));
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertTrue(logout.isFinishing());
    }

    @Test
    public void appStartedAgainWhileAPcIsLoggedInShowsTheBar() {
        loggedInMain();
        PCScanLoginActivity pc = open(PCScanLoginActivity.class, intent(PCScanLoginActivity.class).putExtra("LOGIN_KEY", "0")
                .putExtra("url", "type=Login&token=pc2&os=Linux&nowTime=5").putExtra("token", "pc2").putExtra("os", "Linux").putExtra("nowTime", "5"));
        // The PC login is confirmed without a socket, so only the server knows the device is
        // online.
        click(pc.findViewById(R.id.tv_pc_scan_up));
        waitFor(pc::isFinishing);
        // a logged-in user's start: ReadyService asks chat/ready, whose onlineDevice decides
        StartActivity start = open(StartActivity.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka"));
        // The service StartActivity started is built and run by hand, because Robolectric does not
        // run started services by itself.
        Robolectric.buildService(ReadyService.class, shadowOf(start).getNextStartedService()).create().startCommand(0, 1);
        Intent[] next = new Intent[1];
        // This wait calls ChatJobsTest.waitFor directly, passing a 100 ms Duration where the other
        // waits pass null.
        ChatJobsTest.waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null, 20000, java.time.Duration.ofMillis(100));
        MainActivity main = open(MainActivity.class, next[0]);
        View bar = tab(main, MessageFragment.class).getView().findViewById(R.id.ll_pc_login);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // The device named in the confirmed login, "Linux", is stored as the online device.
        assertEquals("Linux", AppConstants.onlineDevice);
    }

    @Test
    public void confirmWithoutAScanTimesOut() {
        loggedInMain();
        PCScanLoginActivity pc = open(PCScanLoginActivity.class, intent(PCScanLoginActivity.class).putExtra("LOGIN_KEY", "0")
                .putExtra("token", "never-scanned").putExtra("os", "Mac").putExtra("nowTime", "5"));
        click(pc.findViewById(R.id.tv_pc_scan_up));
        waitFor(() -> pc.getString(R.string.login_timeout).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pc.isFinishing());
    }

    // ---- real-name and identity checks (opened by nothing: the host starts them) ----

    @Test
    public void identityCheckSendsACodeAndNextChecksIt() {
        loggedInMain();
        IdentityProvingActivity check = open(IdentityProvingActivity.class, intent(IdentityProvingActivity.class).putExtra("type", "1"));
        ((EditText) check.findViewById(R.id.mobile)).setText("13800000001");
        click(check.findViewById(R.id.get_auth_code));
        // The screen's private expected code is set once the send finishes, which is when the
        // server's codes map has the sent code.
        waitFor(() -> field(check, "expectedAuthCode") != null);
        String code = server.codes.get("13800000001");
        ((EditText) check.findViewById(R.id.auth_code)).setText("000000".equals(code) ? "111111" : "000000");
        click(check.findViewById(R.id.next));
        assertEquals(check.getString(R.string.auth_code_error), ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.auth_code)).setText(code);
        // Entering the code the server sent opens the pay-password screen.
        click(check.findViewById(R.id.next));
        assertOpens(SetPayPasswordActivity.class, nextStarted(check));
    }

    @Test
    public void realNameCheckPassesWithThePresetCountryCode() {
        loggedInMain();
        AutoCheckActvity check = open(AutoCheckActvity.class, intent(AutoCheckActvity.class));
        ((EditText) check.findViewById(R.id.phone_number)).setText("13800000001");
        click(check.findViewById(R.id.get_sign));
        EditText code = check.findViewById(R.id.auth_code);
        // The code field fills itself with the sent code, so the test only waits for it to be
        // non-empty.
        waitFor(() -> code.getText().length() > 0);   // the screen fills in the code it was sent
        ((EditText) check.findViewById(R.id.username_ed)).setText("Alice");
        ((EditText) check.findViewById(R.id.idcard)).setText("11010519491231002X");
        click(check.findViewById(R.id.docheck));
        waitFor(check::isFinishing);
        synchronized (server) {
            // Passing the check stores isAuth as 1 on Alice's server record.
            assertEquals(1, server.users.get(10001L).get("isAuth").getAsInt());
        }
    }

    @Test
    public void idCardNumbersAreChecked() throws Exception {
        // validateIdCard returns an empty string for a valid number and a non-empty message
        // otherwise. Only emptiness is checked, not the message text.
        assertEquals("", IdCardUtils.validateIdCard("11010519491231002X"));
        assertFalse(IdCardUtils.validateIdCard("110105194912310021").isEmpty());   // wrong check digit
        assertFalse(IdCardUtils.validateIdCard("110105194913310028").isEmpty());   // no 13th month
        assertFalse(IdCardUtils.validateIdCard("1101051949").isEmpty());
    }

    // ---- create a code ----

    @Test
    public void createCodeDrawsTheTypedText() {
        loggedInMain();
        CreateCodeActivity create = open(CreateCodeActivity.class, intent(CreateCodeActivity.class));
        ((EditText) create.findViewById(R.id.et_code_key)).setText("hello");
        click(create.findViewById(R.id.btn_create_code));
        // Both images are set right after the tap, with no wait.
        assertNotNull(((ImageView) create.findViewById(R.id.iv_2_code)).getDrawable());
        assertNotNull(((ImageView) create.findViewById(R.id.iv_bar_code)).getDrawable());
    }
}
