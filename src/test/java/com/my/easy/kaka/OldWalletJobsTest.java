/*
 * Robolectric tests drive the app's older balance wallet, AA collection, transfers and red packets
 * from friends, and the OTC web page, each starting from a password login against a StubServer
 * that is started once for the class. The tests check results on the server side through its
 * OtcPart (balances, pay passwords, orders, history) and through the server's SMS codes and
 * offline message queues. They read these under a lock on the server object because the app's
 * requests are served on other threads. The helpers open screens, type, click and poll with
 * waitFor. Some tests swap a server handler for a failing or recording one and put the original
 * back before they end.
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.GetmoneyEntivity;
import com.my.easy.kaka.entities.PayTransferEntivity;
import com.my.easy.kaka.stub.server.OtcPart;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.AffirmReceiveTransferActivity;
import com.my.easy.kaka.uis.activities.ChatActivity;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.activities.MyWalletActivity;
import com.my.easy.kaka.uis.activities.MyWalletDetailsActivity;
import com.my.easy.kaka.uis.activities.PayActivity;
import com.my.easy.kaka.uis.activities.QRcode;
import com.my.easy.kaka.uis.activities.RechargeActivity;
import com.my.easy.kaka.uis.activities.RechargeWebViewActivity;
import com.my.easy.kaka.uis.activities.RechargeZHWebViewActivity;
import com.my.easy.kaka.uis.activities.RedPackageDetailsActivity;
import com.my.easy.kaka.uis.activities.SelectRechargeTypeActivity;
import com.my.easy.kaka.uis.activities.SendAAActivity;
import com.my.easy.kaka.uis.activities.SetAmoutActivity;
import com.my.easy.kaka.uis.activities.SetPayPasswordActivity;
import com.my.easy.kaka.uis.activities.TixianActivity;
import com.my.easy.kaka.uis.fragments.FindFragment;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;
import com.my.otc.OTCJsBridge;
import com.my.otc.OTCWebViewActivity;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.api.WalletApiManager;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.views.PwdEditTex;
import com.yuyh.library.utils.prefs.digest.Md5;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The older balance wallet, AA collection and OTC, from the login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldWalletJobsTest {
    /**
     * Shared by every test in the class; the static session fields of App are reset between tests,
     * but the server's data is not.
     */
    private static StubServer server;
    private static OtcPart wallet;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from App.apiBaseUrl, so the app's own requests reach this server without
        // any change to the app.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        // The parts map is keyed by class; the OtcPart entry holds the wallet balances, pay
        // passwords, orders and history that the assertions read.
        wallet = (OtcPart) server.parts.get(OtcPart.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() {
        // Both reset helpers run before every test, together with clearing App's session fields
        // below, so state left by one test does not leak into the next.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        App.userId = null;
        App.token = null;
        App.destid = -1;
        // netStatus is set back to 1 for every test.
        App.netStatus = 1;
        if (App.socket != null) App.socket.disconnect();   // each test starts with no IM connection
    }

    @After
    public void runPendingTasks() {
        // Runs whatever the test left posted on the main looper, so those tasks do not run inside
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers (as StartJobsTest) ----

    private static void waitFor(BooleanSupplier cond) {
        // Passes 10000 and a 100 ms step to the shared polling helper.
        ChatJobsTest.waitFor(cond, 10000, Duration.ofMillis(100));
    }

    private static Intent nextStarted(Activity a) {
        // A one-slot array lets the lambda keep the intent, because getNextStartedActivity removes
        // it from the queue and a second call would not return it again.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen of that class a screen started (services and other apps' intents passed over). */
    private static Intent nextStarted(Activity a, Class<?> cls) {
        // Each intent that does not match is still taken off the queue and dropped, so intents
        // with no component or of another class never block the wait.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null
                && cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist when the method returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when no listener is set, so the assert fails on a view that
        // has no handler; the idle then runs the work the click posted.
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BigDecimal balance(long user) {
        // Reads the balance straight from the server's wallet data, not from anything the app
        // shows.
        return wallet.balance(user);
    }

    /** Password login of a seed user through StartActivity and LoginActivity; returns the main screen's intent. */
    private static Intent login(String mobile, String password) {
        com.my.easy.kaka.entities.UserEntivity current = ChatHelper.getCurrentUser();
        if (current != null) {   // the last user logged out
            // The stored user is marked logged out and saved, so the saved login state from an
            // earlier test does not carry over into this one.
            current.setLoginState(0);
            current.save();
        }
        // Starts from the package's launch intent, the way a tap on the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        // StartActivity's first started intent is taken at once with no wait, so the login screen
        // must be started during its setup.
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        click(login, R.id.tvCountry);
        // Clicking the country field starts a picker; its result is handed back by hand with China
        // and +86, and the idle delivers it before the phone number is typed.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.etPhoneNumber, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.login);
        // The first screen started after the login click must be MainActivity; any other screen
        // fails the assert.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The logged-in user's IM connection, as the app opens it (ChatHelper.imConfig, App.initSocket). */
    private static void connectIm() {
        // The two parts of imConfig's result, split on the triple underscore, are passed to
        // initSocket in order.
        String[] im = ChatHelper.imConfig(RuntimeEnvironment.getApplication(), "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);
        // Tests that check messages sent over the socket call this first and disconnect at the
        // end.
        waitFor(() -> App.socket.connected());
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        // Only fragments that are attached to the activity are searched, and the first instance of
        // the class is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    /** The code the server sends to a mobile (IdentityProvingActivity asks for it before the pay password screen). */
    private static String smsCode(String mobile) {
        // The stale code for this mobile is removed first, so the wait below can only end on a
        // code sent for this request.
        synchronized (server) {
            server.codes.remove(mobile);
        }
        // Asks for the code through the app's own API client; the result and any error are ignored
        // because only the server's record of the code is used.
        com.my.easy.kaka.api.ApiRepository.getInstance().getValidateNum(mobile).subscribe(v -> { }, e -> { });
        waitFor(() -> {
            synchronized (server) {
                return server.codes.containsKey(mobile);
            }
        });
        synchronized (server) {
            return server.codes.get(mobile);
        }
    }

    /** The older wallet's pay password screen as IdentityProvingActivity opens it, the password typed twice. */
    private static SetPayPasswordActivity setPayPassword(String mobile, String code, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPayPasswordActivity.class)
                .putExtra("mobile", mobile).putExtra("money", "10").putExtra("nativeAuth", code).putExtra("type", "1");
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, intent);
        // The password is typed and submitted twice: the first time as the entry and the second as
        // the confirmation.
        type(set, R.id.password_Input_View, password);
        click(set, R.id.next_finish);
        type(set, R.id.password_Input_View, password);
        click(set, R.id.next_finish);
        return set;
    }

    /** The 6-digit password typed into the older wallet's password dialog (transfer_account_dialog). */
    private static Dialog typePayPassword(String password) {
        // The newest dialog is checked for the password field as well, since an older dialog may
        // still be the latest one when the wait begins.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInputView)).setText(password);
        return dialog;
    }

    // ---- pay password, then the checkout page ----

    @Test
    public void payPasswordIsSetWithTheSmsCodeAndOpensTheCheckout() {
        login("13800000001", "alice123");
        SetPayPasswordActivity set = setPayPassword("13800000001", smsCode("13800000001"), "135790");
        Intent web = nextStarted(set);
        assertEquals(RechargeWebViewActivity.class.getName(), web.getComponent().getClassName());
        // After the password is set, the checkout is opened with type "3" and a payUrl on this
        // server's Checkout path.
        assertEquals("3", web.getStringExtra("type"));
        assertTrue(web.getStringExtra("payUrl").startsWith("http://127.0.0.1:" + server.port + "/Checkout/api.php?"));
        // The app's stored payInfo and the server's record for user 10001 must both equal the MD5
        // of the typed password.
        assertEquals(Md5.md5("135790"), ChatHelper.getCurrentUser().getPayInfo());
        synchronized (server) {
            assertEquals(Md5.md5("135790"), wallet.payPwd.get(10001L));
        }
        RechargeWebViewActivity page = open(RechargeWebViewActivity.class, web);
        assertEquals(page.getString(R.string.recharge), text(page, R.id.pre_tv_title));
        // The page's WebView must have loaded exactly the payUrl it was given.
        assertEquals(web.getStringExtra("payUrl"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void wrongSmsCodeSetsNoPassword() {
        login("13800000001", "alice123");
        String code = smsCode("13800000001");
        // Picks a code that cannot match the real one: if the server sent "000000", "111111" is
        // used, and otherwise "000000".
        SetPayPasswordActivity set = setPayPassword("13800000001", code.equals("000000") ? "111111" : "000000", "246802");
        waitFor(() -> set.getString(R.string.psd_alter_defeat_please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast shows, no screen has been started.
        assertNull(shadowOf(set).getNextStartedActivity());
        synchronized (server) {
            // The server's stored password must not be the one just typed.
            assertFalse(Md5.md5("246802").equals(wallet.payPwd.get(10001L)));
        }
    }

    // ---- the older wallet ----

    @Test
    public void walletShowsTheBalanceAndOpensItsPages() {
        login("13800000001", "alice123");
        MyWalletActivity home = open(MyWalletActivity.class);
        // The balance is shown as "¥ " plus the decimal's string form; a balance of 100.00 reads
        // "¥ 100.00".
        waitFor(() -> ("¥ " + balance(10001)).equals(text(home, R.id.money)));
        click(home, R.id.withdraw);
        Intent withdraw = nextStarted(home);
        assertEquals(TixianActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets the balance as a plain string in its data extra.
        assertEquals(balance(10001).toPlainString(), withdraw.getStringExtra("data"));
        click(home, R.id.getmoney);
        Intent amount = nextStarted(home);
        assertEquals(SetAmoutActivity.class.getName(), amount.getComponent().getClassName());
        // The receive button opens the amount screen with key "get"; the pay flow below uses
        // "pay".
        assertEquals("get", amount.getStringExtra("key"));
        click(home, R.id.tv_right);
        assertEquals(MyWalletDetailsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void receiptCodeIsPaidByScanWithThePayPasswordAndListedInTheDetails() {
        synchronized (server) {
            wallet.history.remove(10001L);   // Alice's details start empty: the class's transfer and red packet tests credit her too
        }
        // Bob asks for 12.50: his receipt code
        login("13800000002", "bob123");
        SetAmoutActivity get = open(SetAmoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetAmoutActivity.class).putExtra("key", "get"));
        type(get, R.id.ed_amout, "12.50");
        click(get, R.id.bt_sure);
        Intent qr = nextStarted(get);
        assertEquals(QRcode.class.getName(), qr.getComponent().getClassName());
        GetmoneyEntivity receipt = (GetmoneyEntivity) qr.getSerializableExtra("getmoney");
        // The receipt carries the requesting user's id, 10002.
        assertEquals("10002", receipt.getReceiptId());

        // Alice sets her pay password, scans the code in the discover tab and pays; the password goes in the request
        // bodies, not in the addresses that servers and proxies log
        Map<String, StubServer.Handler> kept = new HashMap<>();
        StringBuilder urls = new StringBuilder();
        for (String path : new String[] {"pay/setPayPwd", "transfer/postPayment"}) {
            StubServer.Handler h = kept.computeIfAbsent(path, server::handler);
            // Each wrapper records the request URI, then lets the original handler answer, so the
            // payment itself still goes through.
            server.on(path, r -> {
                urls.append(r.exchange.getRequestURI()).append(' ');
                return h.handle(r);
            });
        }
        MainActivity main = open(MainActivity.class, login("13800000001", "alice123"));
        nextStarted(setPayPassword("13800000001", smsCode("13800000001"), "135790"), RechargeWebViewActivity.class);   // the server has set it
        // Balances are read only after both logins and the password setup, so only the payment
        // below can change them.
        BigDecimal alice = balance(10001), bob = balance(10002);
        // A receipt code is scanned as "c_" plus the receipt's JSON, fed to the discover tab as
        // the result of request 333 with result code 256.
        Intent scanned = new Intent().putExtra("destid", "c_" + new Gson().toJson(receipt));
        tab(main, FindFragment.class).onActivityResult(333, 256, scanned);
        Intent payIntent = nextStarted(main, PayActivity.class);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        PayActivity pay = open(PayActivity.class, payIntent);
        // Waits for the pay screen to load the payer's balance from the server.
        waitFor(() -> text(pay, R.id.tv_balance).contains(alice.toPlainString()));

        // a wrong password: the server refuses it and the screen offers to type it again
        click(pay, R.id.bt_sure);
        Dialog wrong = typePayPassword("111111");
        // The password dialog must close and a different dialog must appear, the retry offer,
        // which is then dismissed.
        waitFor(() -> !wrong.isShowing() && ShadowDialog.getLatestDialog() != wrong && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(alice, balance(10001));

        click(pay, R.id.bt_sure);
        typePayPassword("135790");
        waitFor(pay::isFinishing);
        // Exactly 12.50 moves across: a payer who has 100.00 is left with 87.50, and the receiver
        // gains the same amount.
        assertEquals(alice.subtract(new BigDecimal("12.50")), balance(10001));
        assertEquals(bob.add(new BigDecimal("12.50")), balance(10002));

        MyWalletDetailsActivity details = open(MyWalletDetailsActivity.class);
        ListView list = details.findViewById(R.id.wallet_details_list_view);
        // Exactly one entry is listed, because this user's history was emptied when the test
        // began.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Puts back the original handlers for the tests that follow.
        kept.forEach(server::on);
        synchronized (server) {
            // Fails if "pwd=" appears in any recorded request address, whatever its case; the
            // recorded addresses are printed as the failure message.
            assertFalse(urls.toString(), urls.toString().toLowerCase().contains("pwd="));
        }
    }

    @Test
    public void paymentCodeScannedByAFriendAsksHimOverTheChat() {
        login("13800000001", "alice123");
        SetAmoutActivity pay = open(SetAmoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetAmoutActivity.class).putExtra("key", "pay"));
        type(pay, R.id.ed_amout, "20000.01");
        click(pay, R.id.bt_sure);
        // Nothing is started at once for 20000.01; 8 is accepted next.
        assertNull(shadowOf(pay).getNextStartedActivity());   // over the limit: nothing asked
        type(pay, R.id.ed_amout, "8");
        click(pay, R.id.bt_sure);
        Intent qr = nextStarted(pay);
        PayTransferEntivity code = (PayTransferEntivity) qr.getSerializableExtra("paymoney");
        // A payment code carries the payer's id, 10001.
        assertEquals("10001", code.getPaymentId());

        // Bob scans it: his app sends Alice the request (messageType 41) over the IM socket
        MainActivity main = open(MainActivity.class, login("13800000002", "bob123"));
        connectIm();
        // Payment codes are scanned as "d_" plus the JSON, while receipt codes use "c_".
        tab(main, FindFragment.class).onActivityResult(333, 256, new Intent().putExtra("destid", "d_" + new Gson().toJson(code)));
        PayActivity request = open(PayActivity.class, nextStarted(main, PayActivity.class));
        click(request, R.id.bt_sure);
        // User 10001 has no live connection in this test, so the request is looked for in the
        // server's offline queue, with content "8".
        waitFor(() -> {
            synchronized (server) {
                return server.offline.containsKey(10001L) && server.offline.get(10001L).stream()
                        .anyMatch(m -> m.get("messageType").getAsInt() == 41 && "8".equals(m.get("content").getAsString()));
            }
        });
        // After the request is sent, the confirm button stays disabled so the same request cannot
        // be sent again.
        waitFor(() -> !request.findViewById(R.id.bt_sure).isEnabled());
        // Closes the socket so the next tests start without an IM connection.
        App.socket.disconnect();
    }

    @Test
    public void rechargeAsksTheServerForAnOrderThatStaysUnpaid() {
        login("13800000001", "alice123");
        BigDecimal before = balance(10001);
        SelectRechargeTypeActivity select = open(SelectRechargeTypeActivity.class);
        click(select, R.id.linear_overseas);
        click(select, R.id.next);
        Intent next = nextStarted(select);
        // The overseas option leads on with type "1".
        assertEquals("1", next.getStringExtra("type"));
        RechargeActivity recharge = open(RechargeActivity.class, next);
        // The next button stays disabled until an amount is typed.
        assertFalse(recharge.findViewById(R.id.next).isEnabled());
        type(recharge, R.id.money, "50");
        click(recharge, R.id.next);
        waitFor(() -> {
            synchronized (server) {
                // An order for "50" must be recorded as unpaid, and the balance must stay
                // unchanged.
                return wallet.orders.values().stream().anyMatch(o -> "50".equals(o.get("amount").getAsString()) && "unpaid".equals(o.get("status").getAsString()));
            }
        });
        assertEquals(before, balance(10001));

        // the bank's one-net pay page comes from the server setting, not a fixed address
        RechargeZHWebViewActivity bank = open(RechargeZHWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeZHWebViewActivity.class).putExtra("money", "50"));
        String url = shadowOf((WebView) bank.findViewById(R.id.recharge_web_view)).getLastLoadedUrl();
        // The bank page's address must start with this server's cmbcpay path and end with the
        // amount passed in.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port + "/user/cmbcpay?") && url.endsWith("&money=50"));
    }

    @Test
    public void withdrawChecksThePayPasswordThenTheServerRefusesAlipay() {
        login("13800000001", "alice123");
        nextStarted(setPayPassword("13800000001", smsCode("13800000001"), "135790"), RechargeWebViewActivity.class);   // the server has set it
        BigDecimal before = balance(10001);
        // The screen is given 100.00 as the available balance.
        TixianActivity withdraw = open(TixianActivity.class, new Intent(RuntimeEnvironment.getApplication(), TixianActivity.class).putExtra("data", "100.00"));
        type(withdraw, R.id.paycode, "alice@example.com");
        type(withdraw, R.id.payname, "Alice");
        type(withdraw, R.id.idcard, "110101199001011234");
        // An amount of 0.1 is refused on the screen with the minimum-amount toast, before any
        // password is asked.
        type(withdraw, R.id.amount, "0.1");
        click(withdraw, R.id.bt_tixian);
        assertEquals("单次提现金额不能低于0.2元", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.amount, "30");
        click(withdraw, R.id.bt_tixian);
        // With 30, the password dialog appears; the server refuses the request, and the assert
        // below checks that the balance is unchanged.
        typePayPassword("135790");
        waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));   // the refusal as the screen words it
        assertEquals(before, balance(10001));
    }

    // ---- AA collection ----

    @Test
    public void aaCollectionIsSentToTheFriendFromTheChat() {
        login("13800000001", "alice123");
        android.os.Bundle bundle = new android.os.Bundle();
        // The chat partner's id is passed as a long in the bundle.
        bundle.putLong("destid", 10002L);
        ChatActivity chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(bundle));
        click(chat, R.id.mess_iv);   // the "+" panel, then its AA item
        View panel = chat.findViewById(R.id.other_lv);
        waitFor(() -> panel.findViewById(R.id.aa_collection) != null);
        assertTrue(panel.findViewById(R.id.aa_collection).performClick());
        // The AA screen is started for a result; the request intent is kept so the result can be
        // handed back to the chat.
        android.content.Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        SendAAActivity aa = open(SendAAActivity.class, request);
        // Confirm stays disabled until both the count and the amount are filled in.
        assertFalse(aa.findViewById(R.id.sure_bt).isEnabled());
        type(aa, R.id.ed_nums, "3");
        type(aa, R.id.ed_money, "100");
        // Each share is rounded up to the cent: 100 / 3 = 33.333..., shown as 33.34, so three
        // shares (100.02) cover the total.
        assertEquals("33.34元", text(aa, R.id.tv_amtmoney));
        click(aa, R.id.sure_bt);
        // Confirming finishes the screen and leaves its result intent for the chat.
        assertTrue(aa.isFinishing());
        // the chat sends what it hands back
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(aa).getResultIntent());
        waitFor(() -> {
            synchronized (server) {
                // The message of type 40 with the share must be queued on the server for user
                // 10002.
                return server.offline.containsKey(10002L) && server.offline.get(10002L).stream()
                        .anyMatch(m -> m.get("messageType").getAsInt() == 40 && m.get("content").getAsString().contains("33.34"));
            }
        });
    }

    @Test
    public void aaShareIsExactAndAZeroCountOrABareDotIsRefused() {
        login("13800000001", "alice123");
        SendAAActivity aa = open(SendAAActivity.class);
        type(aa, R.id.ed_nums, "0");
        type(aa, R.id.ed_money, "10");
        // A count of 0 keeps confirm disabled even with an amount filled in.
        assertFalse(aa.findViewById(R.id.sure_bt).isEnabled());
        type(aa, R.id.ed_nums, "1");
        type(aa, R.id.ed_money, ".");
        // A lone "." as the amount also keeps confirm disabled.
        assertFalse(aa.findViewById(R.id.sure_bt).isEnabled());
        type(aa, R.id.ed_money, "1.1");
        // With one person the share is shown as typed, "1.1元", with no padding to two decimals.
        assertEquals("1.1元", text(aa, R.id.tv_amtmoney));
    }

    // ---- transfers and red packets that a friend sent ----

    @Test
    public void transferFromAFriendIsConfirmedOnce() {
        login("13800000001", "alice123");
        // A transfer of 6.00 from 10002 to 10001 is created directly on the server, which returns
        // its id.
        String id = wallet.transfer(10002, 10001, "6.00");
        BigDecimal before = balance(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AffirmReceiveTransferActivity.class)
                .putExtra("transferId", id).putExtra("type", 1);
        AffirmReceiveTransferActivity affirm = open(AffirmReceiveTransferActivity.class, intent);
        // Waits until the transfer details have loaded and the receive button is shown.
        waitFor(() -> affirm.findViewById(R.id.affirm_receive).getVisibility() == View.VISIBLE);
        assertEquals("￥ 6.00", text(affirm, R.id.money));
        click(affirm, R.id.affirm_receive);
        waitFor(affirm::isFinishing);
        // A confirmed receipt ends the screen with result code 10 and credits exactly 6.00.
        assertEquals(10, shadowOf(affirm).getResultCode());
        assertEquals(before.add(new BigDecimal("6.00")), balance(10001));

        // seen again: received, no button, no second credit
        AffirmReceiveTransferActivity again = open(AffirmReceiveTransferActivity.class, intent);
        // Opened again for the same transfer, the screen shows the already-received title and
        // hides the button; the balance is not credited a second time.
        waitFor(() -> again.getString(R.string.aleardy_receive_money).equals(text(again, R.id.state_title)));
        assertEquals(View.GONE, again.findViewById(R.id.affirm_receive).getVisibility());
    }

    @Test
    public void redPacketIsOpenedAndItsDetailsShown() {
        login("13800000001", "alice123");
        // A single-share packet of 5.00 from 10002 is created on the server.
        String id = wallet.redPacket(10002, "5.00", 1, "0", "Best wishes");
        BigDecimal before = balance(10001);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putLong("destid", 10002L);
        ChatActivity chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(bundle));
        chat.grabRedPacket(id);   // the red packet dialog's open button
        RedPackageDetailsActivity details = open(RedPackageDetailsActivity.class, nextStarted(chat, RedPackageDetailsActivity.class));
        assertEquals("5.00", text(details, R.id.money));
        // Opening the packet credits its full 5.00 and shows that amount in the details.
        assertEquals(before.add(new BigDecimal("5.00")), balance(10001));

        // a packet grabbed while its details cannot be read: the falling packets stop with the error
        String second = wallet.redPacket(10002, "1.00", 1, "0", "Again");
        android.animation.ValueAnimator.setDurationScale(0);   // each fall ends at once, so a rain that never stops cannot hold the looper
        // The history handler is swapped for one that fails with code 2 and message "down", then
        // restored after the toast.
        StubServer.Handler history = server.handler("chat/getRedPacketHistory");
        server.on("chat/getRedPacketHistory", r -> StubServer.fail(2, "down"));
        chat.grabRedPacket(second);
        waitFor(() -> "down".equals(ShadowToast.getTextOfLatestToast()));
        server.on("chat/getRedPacketHistory", history);
        // The falling packet view is hidden once the error is shown.
        assertEquals(View.GONE, chat.findViewById(R.id.red_0).getVisibility());
    }

    // ---- the OTC page, its menu and the C2C share ----

    private static OTCWebViewActivity otcFromDiscover() throws Exception {
        MainActivity main = open(MainActivity.class, login("13800000001", "alice123"));
        // Alice has opened her wallet (its payment password set)
        Map<String, Object> info = new HashMap<>();
        // The wallet is opened with the server directly: user 10001's id and the MD5 of "123456",
        // encrypted with the app's public key resource.
        info.put("userId", "10001");
        info.put("pwd", NumberUtils.md5("123456"));
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", CryptoUtils.encrypt(JsonRequests.toJson(info), RuntimeEnvironment.getApplication().getString(R.string.public_key)));
        // blockingFirst waits for the reply on this thread; code 1 means the password was created.
        assertEquals(1, WalletApiManager.getApiService().createPaymentPassword(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode());
        // The OTC entry in the discover tab is clicked once it is visible.
        View otc = tab(main, FindFragment.class).getView().findViewById(R.id.otc_layout);
        waitFor(() -> otc.getVisibility() == View.VISIBLE);
        assertTrue(otc.performClick());
        return open(OTCWebViewActivity.class, nextStarted(main, OTCWebViewActivity.class));
    }

    @Test
    public void otcEntryAsksToOpenTheWalletFirst() {
        MainActivity main = open(MainActivity.class, login("13800000002", "bob123"));
        View otc = tab(main, FindFragment.class).getView().findViewById(R.id.otc_layout);
        waitFor(() -> otc.getVisibility() == View.VISIBLE);
        assertTrue(otc.performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Every queued started intent is drained, and none of them may be the OTC page.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && OTCWebViewActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        // User 10002's wallet-entry flag in the judgmentFirstEntry preferences stays false.
        assertFalse((Boolean) new com.my.wallet.util.SpUtils(main, "judgmentFirstEntry").get("WalletKey_10002", false));
    }

    private static WebView webView(View v) {
        // A depth-first search of the view tree returns the first WebView found, or null if there
        // is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void otcPageOpensFromDiscoverWithTheServersTabsAndBridge() throws Exception {
        OTCWebViewActivity otc = otcFromDiscover();
        WebView web = webView(otc.findViewById(R.id.mLinearLayout));
        assertEquals("http://127.0.0.1:" + server.port + "/otc.html", shadowOf(web).getLastLoadedUrl());
        android.support.design.widget.TabLayout tabs = otc.findViewById(R.id.tab);
        // The tabs come from the server, two of them, and the first is "Buy".
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Buy", tabs.getTabAt(0).getText().toString());

        // The page's bridge is the object registered on the WebView under KaKa_Bridge.
        OTCJsBridge bridge = (OTCJsBridge) shadowOf(web).getJavascriptInterface("KaKa_Bridge");
        assertEquals(App.callPeerName, bridge.kaka_getLanguage());
        // Passing "1" shows the close control; the idle runs the change on the main thread.
        bridge.kaka_showClose("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, otc.findViewById(R.id.ll_close).getVisibility());
        // The token saved in preferences must not be empty and must match the one the bridge gives
        // the page.
        String token = (String) new com.my.wallet.util.SpUtils(otc, "judgmentFirstEntry").get("TOKEN_VALUE", "");
        assertFalse(token.isEmpty());
        assertEquals(token, bridge.kaka_getToken());
        bridge.kaka_getRSA("{\"PID\":\"1\",\"FUID\":\"10001\",\"TUID\":\"10002\",\"appToken\":\"T1\"}", "onRsa");
        shadowOf(Looper.getMainLooper()).idle();
        // The result is returned by loading a javascript URL that calls the callback named in the
        // request.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onRsa(\""));
        try (java.net.ServerSocket bare = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {   // a picture server without that picture
            // A one-shot server answers the single request with 404, then reads until the app
            // closes the connection; an I/O error or the 5 s timeout yields -2.
            java.util.concurrent.CompletableFuture<Integer> afterReply = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
                try (java.net.Socket s = bare.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 5\r\n\r\ngone.".getBytes());
                    s.setSoTimeout(5000);
                    return s.getInputStream().read();   // -1 once the app closes the connection
                } catch (java.io.IOException e) {
                    return -2;
                }
            });
            bridge.kaka_savePhoto("http://127.0.0.1:" + bare.getLocalPort() + "/gone.png", "onSaved");
            // Only -1 passes, meaning the app read the error and closed the connection.
            assertEquals(-1, (int) afterReply.get());
        }
        // No media-scan broadcast is sent, since no picture was saved.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        bridge.kaka_callChat("{\"destid\":\"10002\",\"nickName\":\"Bob\"}");
        // callChat opens the chat list with the friend's id as a long.
        assertEquals(10002L, nextStarted(otc, ChatlistActivity.class).getLongExtra("destid", 0));

        // the page asks for the pay password: a failed check and a wrong one stay in the dialog, the right one goes back encrypted
        StubServer.Handler check = server.handler("v1/verification/paymentCode");
        // While the check handler throws, the field is disabled during the check and enabled again
        // when it fails.
        server.on("v1/verification/paymentCode", r -> { throw new IllegalStateException("down"); });
        bridge.kaka_callPasswordInput("{\"coinName\":\"KCB\",\"coinAmount\":\"3\",\"coinImg\":\"\"}", "onPwd");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PwdEditTex field = dialog.findViewById(R.id.et_pay_password);
        field.setText("111111");
        assertFalse(field.isEnabled());
        waitFor(field::isEnabled);
        server.on("v1/verification/paymentCode", check);
        field.setText("654321");
        // With the real handler back, a wrong password clears the field, shows the tip and leaves
        // the dialog open.
        waitFor(() -> field.isEnabled() && field.getText().length() == 0);
        assertEquals("Wrong payment password", ((TextView) dialog.findViewById(R.id.tvTipsWord)).getText().toString());
        assertTrue(dialog.isShowing());
        field.setText("123456");
        // The right password closes the dialog and reaches the page through the onPwd callback.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPwd(\""));
        assertFalse(dialog.isShowing());

        bridge.kaka_back();
        // kaka_back finishes the activity.
        assertTrue(otc.isFinishing());
    }

    @Test
    public void menuOpensItsLinkAndC2cShareGoesToTheChosenFriend() throws Exception {
        OTCWebViewActivity otc = otcFromDiscover();
        WebView web = webView(otc.findViewById(R.id.mLinearLayout));
        android.support.design.widget.TabLayout tabs = otc.findViewById(R.id.tab);
        waitFor(() -> tabs.getTabCount() == 2);
        click(otc, R.id.ll_right);
        android.support.v7.widget.RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView);
        // The popup menu must hold exactly one item.
        assertEquals(1, menu.getAdapter().getItemCount());
        // The RecyclerView is measured and laid out by hand so that it creates the view holder
        // that is clicked.
        menu.measure(0, 0);
        menu.layout(0, 0, 500, 500);
        assertTrue(menu.findViewHolderForAdapterPosition(0).itemView.performClick());
        // Clicking the item loads the orders anchor of the OTC page.
        assertEquals("http://127.0.0.1:" + server.port + "/otc.html#orders", shadowOf(web).getLastLoadedUrl());

        // C2C share: the page shares an advert, the user picks Bob, the card goes to him over the IM
        connectIm();
        OTCJsBridge bridge = (OTCJsBridge) shadowOf(web).getJavascriptInterface("KaKa_Bridge");
        bridge.kaka_share("{\"advertTypeLabel\":\"Sell\",\"digiccyTypeLabel\":\"KCB\",\"tradeCount\":\"5\",\"advLinkUrl\":\"http://127.0.0.1/otc.html#ad1\"}");
        Intent pick = shadowOf(otc).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add("10002");
        // The picker's result lists 10002 as the chosen friend, with RESULT_DATA_TYPE 1.
        shadowOf(otc).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", ids).putExtra("RESULT_DATA_TYPE", 1));
        waitFor(() -> {
            synchronized (server) {
                return server.offline.containsKey(10002L) && server.offline.get(10002L).stream()
                        .anyMatch(m -> m.get("messageType").getAsInt() == 2002 && m.get("content").getAsString().contains("ad1"));
            }
        });
        // Closes the socket so the next tests start without an IM connection.
        App.socket.disconnect();
    }
}
