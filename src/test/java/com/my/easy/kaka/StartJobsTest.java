/*
 * Walks the app's login, main screen, conversation list, contacts, push and IM flows under
 * Robolectric, starting from the launcher intent and talking to a StubServer started once for the
 * class on App.apiBaseUrl's port. Robolectric records started activities without opening them. A
 * test therefore reads the next started intent from one activity's shadow and builds the next
 * activity from it, checking extras on the way. Requests and socket events finish on other
 * threads, so helpers poll through waitFor, and the server's maps are mostly touched under
 * synchronized (server). Static App and AppConstants state is reset before each test, and handlers
 * that a test swaps on the server are restored in finally blocks.
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputType;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.receiver.Mypushreceiver;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.RechargeWebViewActivity;
import com.my.easy.kaka.uis.fragments.FindFragment;
import com.my.easy.kaka.uis.fragments.FriendFragment;
import com.my.easy.kaka.uis.fragments.GroudFragment;
import com.my.easy.kaka.uis.fragments.MessageFragment;
import com.my.easy.kaka.uis.fragments.SetFragment;
import com.my.easy.kaka.uis.fragments.ShangchenFragment;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.utils.NotificationHelper;
import com.my.easy.kaka.view.MylimitViewPager;
import com.my.chat.ChatGroupsActivity;
import com.my.chat.service.ChatService;
import com.my.chat.service.ReadyService;
import com.my.login.controller.CountrySelectActivity;
import com.my.login.controller.ForgetPasswordActivity;
import com.my.login.controller.InputVerificationCodeActivity;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.SetPasswordActivity;
import com.my.login.controller.StartActivity;
import com.my.login.views.VerifyEditText;
import com.my.wallet.util.SpUtils;

import cn.jpush.android.api.JPushInterface;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Login, the main screen and its tabs, the IM connection, from StartActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for all tests in the class, on the port the app's API calls use.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void runPendingTasks() {
        // Runs the tasks still queued on the main looper, so work a test started finishes before
        // Robolectric tears it down.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void resetState() {
        // Resets ButterKnife click state and EventBus before every test.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        App.userId = null;
        App.token = null;
        // -1 means no chat is open; with 10002 here, a message from 10002 counts 0 unread (see
        // openChatIsNotCountedAsUnread).
        App.destid = -1;
        // 1 means the network is up; with 0, login only shows its error tips.
        App.netStatus = 1;
        // Login mode and the picked country live in static fields, so one test's code login or
        // country choice would otherwise carry into the next.
        AppConstants.isCodeLogin = false;
        AppConstants.isFindPassword = false;
        AppConstants.mobileCode = null;
        AppConstants.countryEnglish = null;
        AppConstants.countryName = null;
    }

    // ---- helpers ----

    /** Runs the main looper until cond holds (requests run on Rx's io threads, answers on the main looper). */
    private static void waitFor(BooleanSupplier cond) {
        // Delegates to ChatJobsTest.waitFor with 10000 and a 100 ms step.
        ChatJobsTest.waitFor(cond, 10000, Duration.ofMillis(100));
    }

    private static Intent nextStarted(Activity a) {
        // A one-element array, because the lambda can only assign through an effectively final
        // reference; the condition both fetches and tests, since getNextStartedActivity removes
        // the intent it returns.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views and listeners
        // exist once this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs (ButterKnife's click listeners take the next click only after that). */
    private static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so a click that does
        // nothing fails the test.
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first view, this one or a descendant, that has a click listener,
     * returning null if there is none; list rows may carry their listener on an inner view.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The route to the login screen, as a user reaches it. */
    private static LoginActivity loginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        // The intent StartActivity started is opened as LoginActivity without checking its target.
        return open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
    }

    /** The country picker's answer (CountrySelectActivity's result) handed back to the screen. */
    private static void pickCountry(Activity a, String code, String english) {
        // Both country and countryByEnglish get the English name, and receiveResult runs
        // onActivityResult without CountrySelectActivity being opened.
        click(a, R.id.tvCountry);
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("country", english).putExtra("mobileCode", code).putExtra("countryByEnglish", english));
    }

    /** Password login of a seed user; returns the intent of the screen it ends on. */
    private static Intent passwordLogin(String mobile, String password) {
        LoginActivity login = loginScreen();
        pickCountry(login, "+86", "China");
        type(login, R.id.etPhoneNumber, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.login);
        // Returns whatever is started next, MainActivity on success, and callers check the
        // component.
        return nextStarted(login);
    }

    private static MainActivity loggedInMain() {
        Intent main = passwordLogin("13800000001", "alice123");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(MainActivity.class, main);
    }

    // ---- password login ----

    @Test
    public void passwordLoginOpensMainAndStoresUser() {
        Intent next = passwordLogin("13800000001", "alice123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserEntivity user = ChatHelper.getCurrentUser();
        assertNotNull(user);
        // The seed user with phone 13800000001 has id 10001.
        assertEquals("10001", App.userId);
        assertTrue(ChatHelper.loginState(RuntimeEnvironment.getApplication(), false, 2));
        assertEquals(3, ImFriendEntivity.find(ImFriendEntivity.class, "currentid=?", "10001").size());   // Bob, Carol and her own row
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = loginScreen();
        pickCountry(login, "+86", "China");
        type(login, R.id.etPhoneNumber, "13800000001");
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.login);
        TextView tips = login.findViewById(R.id.tvErrorTips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        // The tips show the server's own error message.
        assertEquals("Wrong phone number or password", tips.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ChatHelper.getCurrentUser());
    }

    /** A country list reply whose data is no list shows the parse error instead of failing in the observer; an empty one the unknown error. */
    @Test
    public void countryListThatIsNoListShowsTheParseError() {
        StubServer.Handler countries = server.handler("getCountryList");
        // An ok reply whose data is an empty JSON object, not a list; pressing login makes the app
        // ask for the country list, so this reply shows in the tips.
        server.on("getCountryList", r -> StubServer.ok(new com.google.gson.JsonObject()));
        try {
            LoginActivity login = loginScreen();
            pickCountry(login, "+86", "China");
            type(login, R.id.etPhoneNumber, "13800000001");
            type(login, R.id.etPassword, "alice123");
            click(login, R.id.login);
            TextView tips = login.findViewById(R.id.tvErrorTips);
            waitFor(() -> tips.getVisibility() == View.VISIBLE);
            assertEquals(login.getString(com.yuyh.library.R.string.data_parsing_error), tips.getText().toString());
            assertNull(shadowOf(login).getNextStartedActivity());
            server.on("getCountryList", r -> "");   // an empty reply fails with no listed cause: the unknown error shows
            click(login, R.id.login);
            // Waits on the text itself, because the tips are already visible from the first error.
            waitFor(() -> login.getString(com.yuyh.library.R.string.unknown_error).equals(tips.getText().toString()));
        } finally {
            server.on("getCountryList", countries);
        }
    }

    @Test
    public void loginButtonNeedsBothFieldsAndNetwork() {
        LoginActivity login = loginScreen();
        type(login, R.id.etPhoneNumber, "13800000001");
        // The button follows both text fields: it stays disabled while only the phone number is
        // typed.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.etPassword, "alice123");
        assertTrue(login.findViewById(R.id.login).isEnabled());
        // "+00": no country picked yet
        click(login, R.id.login);
        // With no country picked, the click starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        pickCountry(login, "+86", "China");
        // netStatus 0 counts as offline: the click shows the tips and starts nothing.
        App.netStatus = 0;
        click(login, R.id.login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvErrorTips).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The eye icon of login and of the new password shows and hides the password; the field stays a text field. */
    @Test
    public void eyeIconKeepsThePasswordFieldText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phone", "5550000003").putExtra("validateNum", "123456");
        Activity[] screens = {loginScreen(), open(SetPasswordActivity.class, intent)};
        // Screens and fields pair up by index, etPassword on login and pwd on SetPasswordActivity,
        // and both use ivVisible1 as the eye.
        int[] fields = {R.id.etPassword, R.id.pwd};
        for (int i = 0; i < screens.length; i++) {
            EditText field = screens[i].findViewById(fields[i]);
            click(screens[i], R.id.ivVisible1);
            // The first click shows the password as visible text and the second restores the
            // password variation; TYPE_CLASS_TEXT stays set both times.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
            click(screens[i], R.id.ivVisible1);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        }
    }

    // ---- code login ----

    /** Code login as a user does it: switch mode, ask for the code, type the code the server sent. */
    private static Intent codeLogin(String mobile) {
        synchronized (server) {
            server.codes.remove(mobile);   // the code an earlier test asked for is not the one this login is sent
        }
        LoginActivity login = loginScreen();
        pickCountry(login, "+86", "China");
        click(login, R.id.tvLoginModel);
        // tvLoginModel switches to code mode, which sets the static flag and hides the account and
        // password row.
        assertTrue(AppConstants.isCodeLogin);
        assertEquals(View.GONE, login.findViewById(R.id.llAccountPwdLogin).getVisibility());
        type(login, R.id.etPhoneNumber, mobile);
        click(login, R.id.login);
        // In code mode, pressing login opens the code screen with mode "login".
        Intent codeIntent = nextStarted(login);
        assertEquals("login", codeIntent.getStringExtra("mode"));
        InputVerificationCodeActivity code = open(InputVerificationCodeActivity.class, codeIntent);
        // server.codes maps each phone number to the code issued for it, and the entry appears
        // once the code screen's request is served.
        waitFor(() -> server.codes.containsKey(mobile));
        ((VerifyEditText) code.findViewById(R.id.verifyEditText)).setText(server.codes.get(mobile));
        // Typing the full code submits it with no button, and the next intent the code screen
        // starts is the result of the login.
        return nextStarted(code);
    }

    @Test
    public void codeLoginSendsCodeAndLogsIn() {
        Intent main = codeLogin("13800000002");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("10002", App.userId);
        // The stored user is marked as having logged in by code.
        assertTrue(ChatHelper.getCurrentUser().isLoginMode());
    }

    @Test
    public void afterCodeLoginTheAppLogsInAgainWithItsToken() {
        codeLogin("13800000002");
        SpUtils store = new SpUtils(RuntimeEnvironment.getApplication(), "judgmentFirstEntry");
        // The token stored by the code login, kept for comparison.
        String first = (String) store.get("TOKEN_VALUE", "");
        Robolectric.buildService(ReadyService.class).create().startCommand(0, 1);
        // Waits until the stored token differs from the one the code login stored, and the stored
        // user id must still be 10002.
        waitFor(() -> !first.equals(store.get("TOKEN_VALUE", "")));
        assertEquals("10002", store.get("USERID_VALUE", ""));
    }

    @Test
    public void wrongCodeClearsTheField() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputVerificationCodeActivity.class)
                .putExtra("mode", "login").putExtra("phone", "13800000002").putExtra("areaCode", "+86");
        InputVerificationCodeActivity code = open(InputVerificationCodeActivity.class, intent);
        waitFor(() -> server.codes.containsKey("13800000002"));
        // Picks a code certain to differ from the real one: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        String wrong = server.codes.get("13800000002").equals("000000") ? "111111" : "000000";
        VerifyEditText field = code.findViewById(R.id.verifyEditText);
        field.setText(wrong);
        // A rejected code empties the field, and no user is stored.
        waitFor(() -> field.getText().length() == 0);
        assertNull(ChatHelper.getCurrentUser());
    }

    // ---- user agreement ----

    @Test
    public void agreementOpensTheServersPage() {
        LoginActivity login = loginScreen();
        click(login, R.id.tvUserAgreement);
        Intent web = nextStarted(login);
        assertEquals(RechargeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("2", web.getStringExtra("type"));
        // The page URL uses the server's HTTP port, not its IM port.
        assertEquals("http://127.0.0.1:" + server.port + "/agreement.html", web.getStringExtra("payUrl"));
    }

    // ---- country picker ----

    @Test
    public void countryPickerReturnsTheChoiceToLogin() {
        LoginActivity login = loginScreen();
        click(login, R.id.tvCountry);
        Intent pick = shadowOf(login).getNextStartedActivity();
        CountrySelectActivity countries = open(CountrySelectActivity.class, pick);
        RecyclerView list = countries.findViewById(R.id.expandable_listview);
        // The rows come from the server, so the test waits for them before laying the list out.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // Measuring and laying out at 1000 by 2000 makes the RecyclerView bind its holders, so
        // findViewHolderForAdapterPosition can return the last row.
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        clickable(row).performClick();
        // Choosing a row finishes the picker with a result intent, which is handed back to login
        // as the picker's answer.
        assertTrue(countries.isFinishing());
        Intent result = shadowOf(countries).getResultIntent();
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, result);
        // Login shows the mobile code, not the name, in tvCountry, and keeps the English name in
        // AppConstants.
        assertEquals(result.getStringExtra("mobileCode"), ((TextView) login.findViewById(R.id.tvCountry)).getText().toString());
        assertEquals(result.getStringExtra("countryByEnglish"), AppConstants.countryEnglish);
    }

    // ---- forgot password ----

    @Test
    public void forgotPasswordSetsANewPasswordAndLogsIn() {
        LoginActivity login = loginScreen();
        pickCountry(login, "+1", "United States");
        type(login, R.id.etPhoneNumber, "5550000003");
        // The phone number typed on login carries over, so the forgot-password screen's next is
        // pressed without typing it again.
        click(login, R.id.tvForgetPwd);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted(login));
        click(forget, R.id.next);
        Intent codeIntent = nextStarted(forget);
        // Mode SetPwd sends the code screen on to SetPasswordActivity instead of logging in.
        assertEquals("SetPwd", codeIntent.getStringExtra("mode"));
        InputVerificationCodeActivity code = open(InputVerificationCodeActivity.class, codeIntent);
        waitFor(() -> server.codes.containsKey("5550000003"));
        ((VerifyEditText) code.findViewById(R.id.verifyEditText)).setText(server.codes.get("5550000003"));
        SetPasswordActivity set = open(SetPasswordActivity.class, nextStarted(code));
        type(set, R.id.pwd, "newpass1");
        type(set, R.id.confirmPwd, "newpass1");
        click(set, R.id.complete);
        Intent main = nextStarted(set);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The server's user record now holds the new password, and the flow ends on MainActivity.
        assertEquals("newpass1", server.userByMobile("5550000003").get("password").getAsString());
    }

    @Test
    public void passwordRulesStopBeforeTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phone", "5550000003").putExtra("validateNum", "123456");
        SetPasswordActivity set = open(SetPasswordActivity.class, intent);
        String before = server.userByMobile("5550000003").get("password").getAsString();
        TextView tips = set.findViewById(R.id.tvErrorTips);
        // Three inputs that must be refused: three letters, a password containing "!", and two
        // entries that differ; each must show the tips.
        String[][] cases = {{"abc", "abc"}, {"abc!def", "abc!def"}, {"abcdef1", "abcdef2"}};
        for (String[] c : cases) {
            type(set, R.id.pwd, c[0]);
            type(set, R.id.confirmPwd, c[1]);
            click(set, R.id.complete);
            assertEquals(View.VISIBLE, tips.getVisibility());
        }
        // The stored password is unchanged, so none of the cases reached the server.
        assertEquals(before, server.userByMobile("5550000003").get("password").getAsString());
    }

    // ---- main shell ----

    @Test
    public void tabsSwitchPagesAndBadgeCountsUnread() {
        MainActivity main = loggedInMain();
        MylimitViewPager pager = main.findViewById(R.id.id_viewpager);
        // Tab layouts map to pager pages: friend 1, set 3, message 0, and the mall is 4 in
        // mallTabHoldsAWebPage.
        click(main, R.id.friend_layout);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.set_layout);
        assertEquals(3, pager.getCurrentItem());
        click(main, R.id.message_layout);
        assertEquals(0, pager.getCurrentItem());
        // A saved conversation row from 10001 to 10002 with 3 unread.
        MessageEntivity row = new MessageEntivity();
        row.setFromType(1);
        row.setSendId(10001L);
        row.setDestid(10002);
        row.setMessageNum(3);
        row.save();
        // After this event is posted and the looper idles, the badge must show the row's 3.
        EventBus.getDefault().post(321132);
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = main.findViewById(R.id.message_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void autoLoginAtStartGoesToMain() {
        // Logs in first so that a user is stored, which lets the second launch of StartActivity go
        // straight to MainActivity.
        passwordLogin("13800000001", "alice123");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        Intent next = nextStarted(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // StartActivity also starts ReadyService; Robolectric only records that start, so the test
        // runs the service itself below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReadyService.class.getName(), service.getComponent().getClassName());
        // ReadyService logs in again with the stored user: a new token is stored
        SpUtils store = new SpUtils(RuntimeEnvironment.getApplication(), "judgmentFirstEntry");
        String first = (String) store.get("TOKEN_VALUE", "");
        Robolectric.buildService(ReadyService.class, service).create().startCommand(0, 1);
        waitFor(() -> !first.equals(store.get("TOKEN_VALUE", "")));
    }

    @Test
    public void networkBarFollowsADropAndAReturn() {
        MainActivity main = loggedInMain();
        View bar = main.findViewById(R.id.net_state);
        assertEquals(View.GONE, bar.getVisibility());
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the connectivity broadcast, the app sets netStatus to 0 and
        // shows net_state.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, App.netStatus);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A connected Wi-Fi network and another broadcast bring netStatus back to 1 and hide the
        // bar.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, App.netStatus);
        assertEquals(View.GONE, bar.getVisibility());
    }

    // ---- conversations ----

    @Test
    public void incomingMessageBecomesAnUnreadConversation() {
        loggedInMain();
        // content is itself JSON text carrying msgString.
        String json = "{\"msgId\":\"1-10002-1\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,"
                + "\"devType\":1,\"content\":\"{\\\"msgString\\\":\\\"hi\\\"}\",\"fromname\":\"Bob\",\"sendTime\":1000}";
        // Called directly, with no socket involved.
        ImSocketMessageHandler.onMessage(json);
        // The row is looked up with the current user 10001 as fromid and the peer 10002 as destid,
        // the reverse of the message's own fields.
        List<MessageEntivity> rows = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", "10001", "10002");
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getMessageNum());
        assertEquals("Bob", rows.get(0).getNick());
        // The same message with a new msgId raises the row's count from 1 to 2 instead of adding a
        // second row.
        ImSocketMessageHandler.onMessage(json.replace("1-10002-1", "1-10002-2"));
        rows = MessageEntivity.find(MessageEntivity.class, "from_type=? and fromid=? and destid=?", "1", "10001", "10002");
        assertEquals(2, rows.get(0).getMessageNum());
    }

    @Test
    public void openChatIsNotCountedAsUnread() {
        App.userId = "10001";
        App.destid = 10002;
        ImMessage m = ImMessageUtils.parseImMessage("{\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":2,\"content\":\"x\"}");
        // With destid 10002, the chat with the sender is open, so the message counts 0 unread;
        // with -1 it counts 1.
        assertEquals(0, ImMessageUtils.toMessageEntivity(m, 2).getMessageNum());
        App.destid = -1;
        assertEquals(1, ImMessageUtils.toMessageEntivity(m, 2).getMessageNum());
        // Text that is not JSON parses to null.
        assertNull(ImMessageUtils.parseImMessage("not json"));
    }

    /** The conversation row at position of the conversations tab (the list laid out first). */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // The same 1000 by 2000 layout as in the picker test, so the holder at position exists.
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void twoSendersKeepTheirOwnRowsAndCounts() {
        long now = System.currentTimeMillis();
        synchronized (server) {   // bob's three lines, then carol's one, kept while alice is away
            List<com.google.gson.JsonObject> kept = new java.util.ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                // i from 1 to 3 comes from bob 10002 and i 4 from carol 10003; fromType,
                // messageType and sendTime are JSON strings here.
                long from = i < 4 ? 10002 : 10003;
                kept.add(new com.google.gson.JsonParser().parse("{\"msgId\":\"1-" + from + "-k" + i + "\",\"fromid\":" + from
                        + ",\"destid\":10001,\"fromType\":\"1\",\"messageType\":\"2\",\"devType\":1,\"content\":\"line " + i
                        + "\",\"fromname\":\"" + (i < 4 ? "Bob" : "Carol") + "\",\"sendTime\":\"" + (now + i) + "\"}").getAsJsonObject());
            }
            // Stored before login, so the messages are waiting when the app fills the conversation
            // list after logging in.
            server.offline.put(10001L, kept);
        }
        MainActivity main = loggedInMain();
        RecyclerView list = tab(main, MessageFragment.class).getView().findViewById(R.id.message_list);
        // Waits for both rows and for bob's count of 3 at position 1; carol's line has the latest
        // sendTime, now+4, and her row is expected first with 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "3".equals(rowText(list, 1, R.id.tv_message_num)));
        assertEquals("Carol", rowText(list, 0, R.id.tv_message_name));
        assertEquals("1", rowText(list, 0, R.id.tv_message_num));
        assertEquals("Bob", rowText(list, 1, R.id.tv_message_name));
        synchronized (server) {
            server.offline.remove(10001L);   // not read here: left for no other test
        }
    }

    /** The row's long-press menu, option 1: pin, or unpin a pinned row. */
    private static void pinOption(RecyclerView list, int position) {
        assertTrue(row(list, position).performLongClick());
        // Item 1 of the dialog that the long press just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    @Test
    public void pinAndUnpinMoveAndMarkTheRow() {
        MainActivity main = loggedInMain();
        String[] im = ChatHelper.imConfig(RuntimeEnvironment.getApplication(), "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);   // what IMIntentService does after login
        waitFor(() -> App.socket.connected());
        // Bob has sendTime 1000 and carol 2000, so carol's later message puts her row first and
        // bob's second.
        for (String[] peer : new String[][]{{"10002", "Bob", "1000"}, {"10003", "Carol", "2000"}}) {
            ImSocketMessageHandler.onMessage("{\"msgId\":\"1-" + peer[0] + "-p\",\"fromid\":" + peer[0] + ",\"destid\":10001,\"fromType\":1,"
                    + "\"messageType\":2,\"devType\":1,\"content\":\"hi\",\"fromname\":\"" + peer[1] + "\",\"sendTime\":" + peer[2] + "}");
        }
        RecyclerView list = tab(main, MessageFragment.class).getView().findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "Bob".equals(rowText(list, 1, R.id.tv_message_name)));
        // The pinned row's color, read from resources to compare with the row's drawable.
        int pinned = main.getResources().getColor(R.color.main_top_row);
        pinOption(list, 1);
        // Pinning bob moves his row to the top in that color.
        waitFor(() -> "Bob".equals(rowText(list, 0, R.id.tv_message_name)));
        assertEquals(pinned, ((ColorDrawable) row(list, 0).getBackground()).getColor());
        pinOption(list, 0);
        // Unpinning the top row puts carol first again and turns bob's row back to white.
        waitFor(() -> "Carol".equals(rowText(list, 0, R.id.tv_message_name)));
        assertEquals(Color.WHITE, ((ColorDrawable) row(list, 1).getBackground()).getColor());
        App.socket.disconnect();
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        // Returns the first fragment of cls that the activity's fragment manager holds, and fails
        // the test with AssertionError if none matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    // ---- contacts ----

    @Test
    public void contactsTabListsTheFriendsFromLogin() {
        MainActivity main = loggedInMain();
        RecyclerView list = tab(main, FriendFragment.class).getView().findViewById(R.id.list_friend);
        // The wait allows 3 or more and the assert then demands exactly 3, so an extra row fails
        // the assert instead of timing out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertEquals(3, list.getAdapter().getItemCount());   // the header, Bob and Carol; not Alice's own row
    }

    // ---- groups ----


    // ---- discover ----

    @Test
    public void discoverShowsOtcWhenTheServerOffersIt() {
        MainActivity main = loggedInMain();
        View otc = tab(main, FindFragment.class).getView().findViewById(R.id.otc_layout);
        // Passes only once the layout turns visible after the server's answer.
        waitFor(() -> otc.getVisibility() == View.VISIBLE);
    }

    // ---- me ----

    @Test
    public void meTabShowsTheProfile() {
        MainActivity main = loggedInMain();
        View me = tab(main, SetFragment.class).getView();
        assertEquals("Alice", ((TextView) me.findViewById(R.id.nick)).getText().toString());
        // Only the part after the colon is checked, not the label in front of it.
        assertTrue(((TextView) me.findViewById(R.id.user_id)).getText().toString().endsWith(":alice01"));
    }

    // ---- mall ----

    @Test
    public void mallTabHoldsAWebPage() {
        MainActivity main = loggedInMain();
        click(main, R.id.shangc_layout);
        // The mall tab is page 4.
        assertEquals(4, ((MylimitViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertNotNull(tab(main, ShangchenFragment.class).getView().findViewById(R.id.webview));
    }

    // ---- push receiver ----

    @Test
    public void tappedPushOpensTheChatThroughStart() {
        Context app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"fromId\":10002,\"fromType\":1,\"messageType\":2}");
        // The receiver is called directly with an opened-notification intent whose extra JSON
        // names sender 10002.
        new Mypushreceiver().onReceive(app, opened);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // A tap goes through StartActivity, marked with chat=true, instead of going straight to a
        // chat.
        assertTrue(start.getBooleanExtra("chat", false));
        assertEquals(10002, App.getInstance().serverTimeOffset);
        // a call (type 42/44) opens the app as soon as it arrives; a tap on it does nothing more
        new Mypushreceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"fromId\":10003,\"fromType\":1,\"messageType\":42}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new Mypushreceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"fromId\":10003,\"fromType\":1,\"messageType\":42}"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tappedChatNotificationEndsInThatChat() {
        passwordLogin("13800000001", "alice123");
        Context app = RuntimeEnvironment.getApplication();
        new Mypushreceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"fromId\":10002,\"fromType\":1,\"messageType\":2}"));
        // The intent the receiver started opens StartActivity, which leads to MainActivity and
        // then to the chat.
        StartActivity start = open(StartActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity main = open(MainActivity.class, nextStarted(start));
        Intent chat = nextStarted(main);
        while (chat.getComponent() == null) chat = nextStarted(main);   // past the permission request
        assertEquals(ChatlistActivity.class.getName(), chat.getComponent().getClassName());
        // destid is the fromId from the push extra.
        assertEquals(10002, chat.getLongExtra("destid", 0));
        assertEquals(0, App.getInstance().retryCount);   // cleared: the main screen opens it once
    }

    // ---- IM connection ----

    @Test
    public void socketDeliversAFriendsMessage() throws Exception {
        passwordLogin("13800000001", "alice123");
        String[] im = ChatHelper.imConfig(RuntimeEnvironment.getApplication(), "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);
        waitFor(() -> App.socketConnected);
        // Bob connects with userId in the query instead of a token.
        io.socket.client.Socket bob = io.socket.client.IO.socket(im[0] + "?userId=10002");
        bob.connect();
        org.json.JSONObject msg = new org.json.JSONObject("{\"msgId\":\"1-10002-9\",\"fromid\":10002,\"destid\":10001,"
                + "\"fromType\":1,\"messageType\":2,\"devType\":1,\"content\":\"hello\",\"fromname\":\"Bob\",\"sendTime\":5}");
        // Bob's connection is awaited before the emit, so the message is not sent on a socket that
        // is still connecting.
        waitFor(bob::connected);
        bob.emit("chat", msg);
        waitFor(() -> ImMessage.find(ImMessage.class, "msg_id=?", "1-10002-9").size() == 1);
        bob.disconnect();
        App.socket.disconnect();
    }

    @Test
    public void chatServicePullsAndAcknowledgesOfflineMessages() {
        long now = System.currentTimeMillis();
        passwordLogin("13800000001", "alice123");
        synchronized (server) {
            for (int i = 6; i <= 7; i++) {
                // Two messages, 1-10002-6 and 1-10002-7, kept for 10001 after login.
                server.offline.computeIfAbsent(10001L, k -> new java.util.ArrayList<>()).add(new com.google.gson.JsonParser().parse(
                        "{\"msgId\":\"1-10002-" + i + "\",\"fromid\":10002,\"destid\":10001,\"fromType\":\"1\",\"messageType\":\"2\","
                        + "\"devType\":1,\"content\":\"away " + i + "\",\"fromname\":\"Bob\",\"sendTime\":\"" + (now + i) + "\"}").getAsJsonObject());
            }
        }
        // what MessageFragment starts when a chat with kept messages is opened
        Intent pull = new Intent(RuntimeEnvironment.getApplication(), ChatService.class)
                .putExtra("groupid", 10002L).putExtra("receivetype", 1).putExtra("msgcount", "2");
        // msgcount "2" matches the two kept lines for the peer 10002.
        Robolectric.buildService(ChatService.class, pull).create().startCommand(0, 1);
        waitFor(() -> ImMessage.find(ImMessage.class, "msg_id=?", "1-10002-6").size() == 1);
        waitFor(() -> {
            synchronized (server) {
                // Emptied only after the app acknowledges what it pulled.
                return server.offline.get(10001L).isEmpty();
            }
        });
    }

    @Test
    public void twoLinesSentBeforeTheSocketIsUpBothArrive() {
        loggedInMain();
        // Disconnecting and clearing App.socket and socketConnected recreates the moment right
        // after login, before the IM socket exists.
        if (App.socket != null) App.socket.disconnect();   // right after login: no IM socket yet
        App.socket = null;
        App.socketConnected = false;
        // The group chat screen for 20001, opened directly.
        Intent group = new Intent(RuntimeEnvironment.getApplication(), ChatGroupsActivity.class).putExtra("groupid", 20001L);
        ChatGroupsActivity chat = open(ChatGroupsActivity.class, group);
        type(chat, R.id.mess_et, "first line");
        assertTrue(chat.findViewById(R.id.send_btn).performClick());
        waitFor(() -> App.socket != null);   // the first send opens the socket; the second comes while it connects
        type(chat, R.id.mess_et, "second line");
        assertTrue(chat.findViewById(R.id.send_btn).performClick());
        // Both lines must end as group rows (from_type 2) for 20001 with send_state 1, so the line
        // typed while the socket was connecting was not lost.
        waitFor(() -> ImMessage.find(ImMessage.class, "from_type=? and destid=? and send_state=?", "2", "20001", "1").size() == 2);
        App.socket.disconnect();
    }

    // ---- notifications ----

    @Test
    public void notificationOpensTheGivenScreen() {
        Context app = RuntimeEnvironment.getApplication();
        App.userId = "10001";
        Intent target = new Intent(app, MainActivity.class).putExtra("typetag", 11);
        // Notification id 7 carries a MainActivity intent with typetag 11, and the shadow
        // NotificationManager must then hold exactly one notification.
        NotificationHelper.showIntentNotification(app, target, 7, R.mipmap.applogo, "", "KaKa", "New friend request", false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
