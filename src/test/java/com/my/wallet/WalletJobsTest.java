/*
 * Robolectric tests that drive the wallet part of the app against a local StubServer. The tests go
 * through the app's own WalletApi client, encryption and screens. Many tests first set up server
 * state with direct API calls, such as opening a wallet with a payment password, withdrawing,
 * paying or sending a red packet. They then open screens, click views, follow the intents those
 * clicks start and type into the dialogs that appear. The server is static and shared by every
 * test, while the api, the key and the list of opened screens belong to each test instance.
 * Replies arrive asynchronously, so each step polls with waitFor until the screen shows what the
 * server answered; tests that swap a server handler put the saved one back in a finally block.
 */
package com.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.wallet.controller.*;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;
import com.my.wallet.controller.transfer.CheckTransferActivity;
import com.my.wallet.controller.transfer.MutualExchangeActivity;
import com.my.wallet.controller.transfer.MutualExchangeDetailsActivity;
import com.my.wallet.controller.transfer.MutualExchangeReceiveActivity;
import com.my.wallet.controller.transfer.MutualExchangeSendStatusActivity;
import com.my.wallet.controller.transfer.TransferAccountsActivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.wallet.entity.CommonData;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Wallet jobs against the stand-in server: the requests go through the app's WalletApi, CryptoUtils and screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * One instance serves every test of the class. Balances, codes and kept messages that one test
     * stores on it stay there for later tests.
     */
    private static StubServer server;
    /**
     * Rebuilt before each test from WalletApiManager, so the direct API calls in the helpers hit
     * the same server as the screens do.
     */
    private WalletApi api;
    /**
     * The key that secret and sendRedPacket use to encrypt request payloads, read from the app's
     * string resources.
     */
    private String publicKey;

    /**
     * Starts the server on the port of App.apiBaseUrl, so the app's client reaches it without any
     * change. The base URL must carry an explicit port, because URI.getPort returns -1 when it has
     * none.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    /**
     * Runs once after the last test of the class and shuts the shared server down.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Controllers of every screen opened through open(). JUnit builds a new instance for each
     * test, so the list starts empty every time and is never cleared by hand.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Runs before each test, so every test starts with cleared click and event-bus state and with
     * user 10001 as the current user.
     */
    @Before
    public void setUp() {
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        // Default user for tests that never call loginAs or login, such as
        // walletHomeListsTheCoins.
        App.userId = "10001";
        api = WalletApiManager.getApiService();
        publicKey = RuntimeEnvironment.getApplication().getString(R.string.public_key);
    }

    /**
     * Takes every screen the test opened through pause, stop and destroy, in lifecycle order.
     * Screens that closeAndTick already removed are not destroyed a second time.
     */
    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * Passes the condition to ChatJobsTest.waitFor with a limit of 10000 and a 50 ms poll
     * interval. Every helper and test in this class waits through this method.
     */
    private static void waitFor(BooleanSupplier cond) {
        com.my.easy.kaka.ChatJobsTest.waitFor(cond, 10000, java.time.Duration.ofMillis(50));
    }

    /** {userId, pwd: md5} encrypted with R.string.public_key, as SetPayPasswordActivity and the pay screens send it. */
    private String secret(String userId, String password) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", userId);
        // The password goes into the payload as its md5 hash, not as typed. Only the whole JSON is
        // then encrypted.
        m.put("pwd", NumberUtils.md5(password));
        // The map is turned into JSON first and then encrypted with the resource key, so the
        // server receives a single cipher string.
        return CryptoUtils.encrypt(JsonRequests.toJson(m), publicKey);
    }

    /**
     * Sets the user's payment password on the server, which is what opens the wallet. The call
     * fails the test unless the reply code is 1.
     */
    private void openWallet(String userId, String password) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", secret(userId, password));
        // blockingFirst holds the test thread until the first reply arrives. Code 1 is what every
        // successful call in this class returns.
        assertEquals(1, api.createPaymentPassword(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode());
    }

    /** A KCB withdrawal paid with the password "123456", as BlockWithDrawActivity sends it. */
    private void withdrawKcb(String userId, String amount, String address) throws Exception {
        Map<String, Object> w = new HashMap<>();
        // Wallet type "2" is the coin that the balance checks below read as KCB; type "1" is BTC.
        w.put("wallet_type", "2");
        w.put("amount", amount);
        w.put("receive_address", address);
        // Always paid with "123456", so the user's wallet must have been opened with that password
        // first.
        w.put("secretStr", secret(userId, "123456"));
        assertEquals(1, api.withdraw(JsonRequests.toJsonRequestBody(w)).blockingFirst().getCode());
    }

    /**
     * Returns the reply code instead of asserting it, so callers can check refusals such as 2005
     * as well as success.
     */
    private int verify(String userId, String password) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", secret(userId, password));
        return api.verifyPaymentCode(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode();
    }

    /**
     * Reads the available amount of one coin through createWallet with an empty secret_key. The
     * result is a string, so callers compare it either as exact text or through
     * BigDecimal.compareTo, which ignores scale.
     */
    private String balance(String uid, String coin) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("secret_key", "");
        body.put("wallet_type", coin);
        return api.createWallet(JsonRequests.toJsonRequestBody(body)).blockingFirst().getData().getAvailable();
    }

    /** The state login leaves: the user's row in the table, the user id (also where the wallet client rereads it) and the phone. */
    private static void loginAs(long id, String phone) {
        UserEntivity user = new UserEntivity();
        user.setId(id);
        user.setNickName("U" + id);
        user.setLoginState(1);
        // Saving the row with loginState 1 marks this user as logged in.
        user.save();
        App.userId = String.valueOf(id);
        // Stores the user id under USERID_VALUE in the judgmentFirstEntry preferences as well as
        // in App.userId.
        new com.my.wallet.util.SpUtils(RuntimeEnvironment.getApplication(), "judgmentFirstEntry").put("USERID_VALUE", App.userId);
        // The server keeps SMS codes per phone, so the dialogs that send a code look them up under
        // this phone.
        AppConstants.phone = phone;
        AppConstants.countryEnglish = "China";
    }

    /** Password login of a seed user from StartActivity through LoginActivity (the last user logged out first). */
    private void login(String mobile, String password) {
        // Setting the current user's loginState to 0 makes StartActivity route to the login
        // screen, as it does for a device with no user.
        UserEntivity current = com.my.easy.kaka.utils.ChatHelper.getCurrentUser();
        if (current != null) {
            current.setLoginState(0);
            current.save();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        // StartActivity only starts LoginActivity, so the test builds that screen itself from the
        // intent StartActivity left behind.
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        login.findViewById(R.id.tvCountry).performClick();
        // Hands the country picker's result back by hand, as if the picker had returned RESULT_OK
        // with the China extras. The login screen then has a country code before the number is
        // typed.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        // Runs the work that receiving the result posted to the main looper before the fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Waits for two things: a started screen and AppConstants.phone set to the typed number. A
        // started screen alone could come before the login reply was handled.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && mobile.equals(AppConstants.phone));
        assertEquals(com.my.easy.kaka.uis.activities.MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The authenticator's code of a base32 secret for a 30 s step (RFC 6238: HMAC-SHA1, 6 digits). */
    private static String totp(String secret, long step) throws Exception {
        // Each character becomes its 5-bit index in the alphabet, and the bits are joined and cut
        // into bytes. The secret may hold only upper-case letters and the digits 2 to 7. Any other
        // character, padding included, gives index -1, whose 32-bit binary string breaks the
        // grouping.
        StringBuilder bits = new StringBuilder();
        for (char c : secret.toCharArray()) bits.append(String.format("%5s", Integer.toBinaryString("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c))).replace(' ', '0'));
        // Integer division drops bits left over past the last full byte. For example, 16
        // characters give 80 bits, which is 10 bytes, and 26 characters give 130 bits, which is 16
        // bytes with 2 bits dropped.
        byte[] key = new byte[bits.length() / 8];
        // Each 8-bit group is parsed as a number from 0 to 255; the cast to byte wraps values
        // above 127 to negatives with the same bits.
        for (int i = 0; i < key.length; i++) key[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
        // The counter is the 30-second step number written as 8 big-endian bytes, which is
        // ByteBuffer's default order.
        byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
        // An HMAC-SHA1 result is 20 bytes, so h[19] is its last byte. Its low 4 bits give an
        // offset from 0 to 15, and 4 bytes are read from there. The sign bit is cleared, the value
        // is reduced modulo 1,000,000 and left-padded with zeros. For example, 0x12345678 is
        // 305419896, which gives "419896".
        return String.format("%06d", (java.nio.ByteBuffer.wrap(h, h[19] & 0xf, 4).getInt() & 0x7fffffff) % 1000000);
    }

    /** A screen that sends a friend coins (transfer, red packet): KCB chosen (row 1), the amount typed and sent; the password dialog opens next. */
    private <T extends com.my.wallet.controller.base.BaseActivity> T transfer(Class<T> screen, long friend, String amount) {
        // The friend's id goes in the destid extra, which every sending screen in this class
        // reads.
        T send = open(screen, new Intent().putExtra("destid", friend));
        // Waits until the WalletKey_ preference for the current user reads true before any click.
        waitFor(() -> (boolean) new com.my.wallet.util.SpUtils(send, "judgmentFirstEntry").get("WalletKey_" + App.userId, false));
        send.findViewById(R.id.tvChoiceCurrency).performClick();
        ChoiceCoinActivity choice = next(send, ChoiceCoinActivity.class);
        RecyclerView list = choice.findViewById(R.id.recy_choice_coin);
        // Waits until the list holds both coins, so row 1 exists before it is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        // The choice screen was built on its own, so its result is handed to the sending screen
        // with receiveResult. The choice screen's own intent serves as the request.
        shadowOf(send).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) send.findViewById(R.id.etQuota)).setText(amount);
        // Sending is clicked only after loading has ended and the commit button has turned on for
        // the typed amount.
        waitFor(() -> send.getLoadProgressBar().getVisibility() == View.GONE && send.findViewById(R.id.commit).isEnabled());
        send.findViewById(R.id.commit).performClick();
        return send;
    }

    /**
     * setup takes the screen through create, start and resume. The controller is kept so the
     * screen can be torn down after the test.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for the screen that a click started and opens it. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // peek only looks at the next started intent, while get removes it, so a later call sees
        // the next one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started a different screen than expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /**
     * A RecyclerView makes its view holders only when laid out, so the list is measured and laid
     * out at 1080 by 1920 first. A row that does not fit in that height has no holder, and the
     * call then returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialogWith(int viewId) {
        // Waits until the newest dialog is showing and holds the given view. When one dialog
        // follows another, as the password dialog follows the SMS dialog, this returns the new
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * In the flows below, typing a full password into et_pay_password is enough to submit it; no
     * confirm click follows.
     */
    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Waits until the wallet home lists two coins.
     */
    private BlockWalletActivity home() {
        BlockWalletActivity home = open(BlockWalletActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return home;
    }

    /** The detail screen of one coin (row 0 BTC, 1 KCB), opened from the wallet home, with its address loaded. */
    private WalletDetailActivity coin(int position) {
        // The row is clicked on the list of a freshly opened home screen, and the detail screen is
        // built from the intent that click started.
        BlockWalletActivity home = home();
        row(home.findViewById(R.id.recyclerView), position).performClick();
        WalletDetailActivity detail = next(home, WalletDetailActivity.class);
        // Addresses on the server have the form coin-address-userId, so "-address-" appearing
        // means the address has loaded.
        waitFor(() -> text(detail, R.id.tvMoneyAddress).contains("-address-"));
        return detail;
    }

    // ---- wallet home ----

    @Test
    public void walletHomeListsTheCoins() {
        // Passes only if the home of user 10001 loads both coin rows within the wait.
        home();
    }

    // ---- deposit address, withdrawal ----

    @Test
    public void topUpShowsTheDepositAddressAndCopiesIt() {
        loginAs(10004, "13900000004");
        WalletDetailActivity detail = coin(1);
        // The detail screen shows the KCB address that the server built from the user id.
        assertEquals("kcb-address-10004", text(detail, R.id.tvMoneyAddress));
        detail.findViewById(R.id.tv_topup).performClick();
        BlockTopUpActivity topUp = next(detail, BlockTopUpActivity.class);
        assertEquals("kcb-address-10004", text(topUp, R.id.tvWalletAddress));
        // The top-up screen draws a QR code of the address into ivQrCode.
        assertTrue(((ImageView) topUp.findViewById(R.id.ivQrCode)).getDrawable() != null);
        topUp.findViewById(R.id.tvCopyContent).performClick();
        ClipboardManager clip = (ClipboardManager) topUp.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button places the deposit address in the clipboard as its first item.
        assertEquals("kcb-address-10004", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withdrawalNeedsTheSmsCodeAndThePasswordAndTakesTheCoin() throws Exception {
        loginAs(10005, "13900000005");
        // Opened with "123456", the password typed at the end of this test.
        openWallet("10005", "123456");
        WalletDetailActivity detail = coin(1);
        detail.findViewById(R.id.tv_withdraw).performClick();
        BlockWithDrawActivity w = next(detail, BlockWithDrawActivity.class);
        waitFor(() -> w.getLoadProgressBar().getVisibility() == View.GONE);
        ((EditText) w.findViewById(R.id.etAcceptAddress)).setText("kcb-outside-1");
        ((EditText) w.findViewById(R.id.etMoneyNumber)).setText("10");
        // With the 0.0005 KCB fee, 10 KCB withdrawn leaves 9.9995 to arrive.
        waitFor(() -> "9.9995".equals(text(w, R.id.tv_account_amount)));   // what arrives after the fee
        w.findViewById(R.id.tvCashWithdrawal).performClick();
        Dialog sms = dialogWith(R.id.et_sms_code);
        sms.findViewById(R.id.tv_send_code).performClick();
        // The server records the code it sends under the user's phone, which is how the test
        // learns the real code.
        waitFor(() -> server.codes.get("13900000005") != null);
        // Picks a code that surely differs from the real one: "111111" when the real one is
        // "000000", otherwise "000000".
        type(sms, R.id.et_sms_code, "000000".equals(server.codes.get("13900000005")) ? "111111" : "000000");
        sms.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "Wrong verification code".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.et_sms_code, server.codes.get("13900000005"));
        sms.findViewById(R.id.tv_confirm).performClick();
        // The payment password dialog appears only once the SMS code has been accepted.
        Dialog pwd = dialogWith(R.id.et_pay_password);
        type(pwd, R.id.et_pay_password, "111111");
        waitFor(() -> "Wrong payment password".equals(((TextView) pwd.findViewById(R.id.tvTipsWord)).getText().toString()));
        // The refused password moved nothing, so the balance still shows the starting 1000.
        assertEquals("1000", balance("10005", "2"));
        type(pwd, R.id.et_pay_password, "123456");
        BTCBillDetailActivity result = next(w, BTCBillDetailActivity.class);
        // The full 10 leaves the account, so 1000 becomes 990, while the bill shows the 9.9995
        // that arrives after the fee.
        assertEquals("990", balance("10005", "2"));
        assertEquals("9.9995 KCB", text(result, R.id.tv_type_amount));
        assertEquals("kcb-outside-1", text(result, R.id.tv_address_contant));
    }

    @Test
    public void withdrawalNeedsAnOpenedWalletAndEnoughBalance() {
        loginAs(10013, "13900000013");
        // This user never opened a wallet. Asking to withdraw BTC (row 0) shows a warning, and
        // confirming it starts SetPayPasswordActivity in its setting mode.
        WalletDetailActivity detail = coin(0);
        detail.findViewById(R.id.tv_withdraw).performClick();
        dialogWith(R.id.tv_warn_message).findViewById(R.id.tv_confirm).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(SetPayPasswordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PSW_TYPE_SEETING", open.getStringExtra("PSW_TYPE"));

        // Opens the withdrawal screen directly with 1 BTC available, so the typed 1.5 is more than
        // the balance.
        BlockWithDrawActivity w = open(BlockWithDrawActivity.class, new Intent().putExtra("btc_avaliable", "1").putExtra("name", "BTC").putExtra("type", "1"));
        waitFor(() -> w.getLoadProgressBar().getVisibility() == View.GONE);
        ((EditText) w.findViewById(R.id.etAcceptAddress)).setText("btc-outside-1");
        ((EditText) w.findViewById(R.id.etMoneyNumber)).setText("1.5");
        assertEquals(w.getString(R.string.balance_not_enough_need_rechange), text(w, R.id.tvCashWithdrawalTips));
        // With too little balance, the screen shows the recharge tip and keeps the withdraw button
        // off.
        assertTrue(!w.findViewById(R.id.tvCashWithdrawal).isEnabled());
    }

    @Test
    public void withdrawalShowsTheCoinsUnitFollowsTheAmountAndTakesAWrongGoogleCodeAgain() throws Exception {
        loginAs(10207, "13900000207");
        openWallet("10207", "123456");
        // Binds an authenticator for the user through the API; the reply carries the base32 secret
        // that totp needs.
        String secret = api.createGoogleAuthenticator("10207", "13900000207").blockingFirst().getData().getSecret();
        // millis divided by 30000 is the current 30-second step, so this is the code an
        // authenticator shows right now.
        api.verifyGoogleCode("10207", totp(secret, System.currentTimeMillis() / 30000), secret, "13900000207", "").blockingFirst();
        WalletDetailActivity detail = coin(1);
        detail.findViewById(R.id.tv_withdraw).performClick();
        BlockWithDrawActivity w = next(detail, BlockWithDrawActivity.class);
        waitFor(() -> w.getLoadProgressBar().getVisibility() == View.GONE);
        ((EditText) w.findViewById(R.id.etAcceptAddress)).setText("kcb-outside-3");
        EditText amount = w.findViewById(R.id.etMoneyNumber);
        amount.setText("10");
        waitFor(() -> "9.9995".equals(text(w, R.id.tv_account_amount)));
        assertEquals("0.0005 KCB", text(w, R.id.tvServiceCharge));
        // Clearing the amount turns the withdraw button off again.
        amount.setText("");
        assertTrue(!w.findViewById(R.id.tvCashWithdrawal).isEnabled());   // no amount left to withdraw
        amount.setText("10");
        waitFor(() -> "9.9995".equals(text(w, R.id.tv_account_amount)));
        w.findViewById(R.id.tvCashWithdrawal).performClick();
        // With an authenticator bound, the withdrawal dialog asks for a Google code beside the SMS
        // code.
        Dialog codes = dialogWith(R.id.et_google_code);
        codes.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.codes.get("13900000207") != null);
        type(codes, R.id.et_sms_code, server.codes.get("13900000207"));
        type(codes, R.id.et_google_code, totp(secret, System.currentTimeMillis() / 30000 - 10));   // 5 minutes old
        codes.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "Wrong Google code".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A refused Google code shows a toast and leaves the dialog open for another try.
        assertTrue(codes.isShowing());
        type(codes, R.id.et_google_code, totp(secret, System.currentTimeMillis() / 30000));
        codes.findViewById(R.id.tv_confirm).performClick();
        type(dialogWith(R.id.et_pay_password), R.id.et_pay_password, "123456");
        next(w, BTCBillDetailActivity.class);
        // The detail screen opened earlier shows the balance after the withdrawal, 1000 less 10.
        assertEquals("990 KCB", text(detail, R.id.tvMoney));
    }

    // ---- bills ----

    @Test
    public void coinBillsListWithdrawalsAndMonthBillsListEveryMove() throws Exception {
        loginAs(10006, "13900000006");
        openWallet("10006", "123456");
        // One KCB withdrawal of 4 and then one KCB payment of 5 to user 10002.
        withdrawKcb("10006", "4", "kcb-outside-2");
        Map<String, Object> send = new HashMap<>();
        send.put("send_uid", "10006");
        send.put("receive_uid", "10002");
        send.put("wallet_type", "2");
        send.put("amount", "5");
        send.put("secretStr", secret("10006", "123456"));
        assertEquals(1, api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst().getCode());

        WalletDetailActivity detail = coin(1);
        // The detail screen's ok button opens the bill list of this coin only.
        detail.findViewById(R.id.ok).performClick();
        BTCBillActivity coinBills = next(detail, BTCBillActivity.class);
        com.aspsine.irecyclerview.IRecyclerView list = coinBills.findViewById(R.id.iRecyclerView);
        waitFor(() -> list.getIAdapter().getItemCount() == 1);   // the transfer is not a coin bill
        row(list, 0).performClick();
        BTCBillDetailActivity bill = next(coinBills, BTCBillDetailActivity.class);
        // A withdrawal bill shows the full amount taken, with a minus sign.
        waitFor(() -> "-4 KCB".equals(text(bill, R.id.tv_type_amount)));
        assertEquals("kcb-outside-2", text(bill, R.id.tv_address_contant));

        BlockWalletActivity home = home();
        home.findViewById(R.id.right).performClick();
        WalletCentreActivity centre = next(home, WalletCentreActivity.class);
        centre.findViewById(R.id.rl_bill).performClick();
        BillActivity month = next(centre, BillActivity.class);
        com.aspsine.irecyclerview.IRecyclerView all = month.findViewById(R.id.iRecyclerView);
        // The month bill list holds both moves, the withdrawal and the transfer.
        waitFor(() -> all.getIAdapter().getItemCount() == 2);
        // Row 0 is the transfer, the move made after the withdrawal.
        row(all, 0).performClick();
        BillDetailActivity transfer = next(month, BillDetailActivity.class);
        assertEquals("-5 KCB", text(transfer, R.id.tvMoney));
        // The deal type of a transfer is shown with the chat_bottom_tran string.
        assertEquals(transfer.getString(R.string.chat_bottom_tran), text(transfer, R.id.tvDealType));
    }

    /** Both bill lists (the stand-in pages them) ask for page 2 after page 1, and again after it failed; the month list loads though its bill types fail. */
    @Test
    public void billListsShowEachPageOnceAlsoAfterAFailedLoadMoreOrBillTypes() throws Exception {
        loginAs(10036, "13900000036");
        openWallet("10036", "123456");
        // 25 bills give a first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) withdrawKcb("10036", "1", "kcb-outside-3");
        // The real handlers are kept so the finally block can put them back.
        StubServer.Handler bills = server.handler("v1/payment/transactionList"), types = server.handler("getEnumType");
        // Written by the wrapping handler and read by the test's polling, so a list that is safe
        // under concurrent access is used.
        List<String> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.concurrent.atomic.AtomicBoolean down = new java.util.concurrent.atomic.AtomicBoolean();
        // Records each requested page and then hands the request to the saved handler, unless one
        // failure has been asked for.
        server.on("v1/payment/transactionList", r -> {
            pages.add(r.param("current_page"));
            // getAndSet(false) makes only the first request after down.set(true) fail.
            if (down.getAndSet(false)) throw new IllegalStateException("down");
            return bills.handle(r);
        });
        // Every bill-type request fails, so the month list has to load without its bill types.
        server.on("getEnumType", r -> { throw new IllegalStateException("down"); });
        try {
            BTCBillActivity coinBills = open(BTCBillActivity.class, new Intent().putExtra("DETAIL_TYPE", "2"));
            BillActivity month = open(BillActivity.class, new Intent());   // its bill types fail
            for (com.aspsine.irecyclerview.OnLoadMoreListener screen : new com.aspsine.irecyclerview.OnLoadMoreListener[]{coinBills, month}) {
                com.aspsine.irecyclerview.IRecyclerView list = ((Activity) screen).findViewById(R.id.iRecyclerView);
                // Page 1 holds 20 rows before any load-more.
                waitFor(() -> list.getIAdapter().getItemCount() == 20);
                // Clearing the pages and toasts here means only the load-more requests are counted
                // and only their failure toast is seen.
                pages.clear();
                org.robolectric.shadows.ShadowToast.reset();
                down.set(true);
                // This first load-more hits the failure, so the screen tells of it and must not
                // move on to page 3.
                screen.onLoadMore();
                waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > 0);   // the failure is told
                screen.onLoadMore();
                // Waits for both requests and for the list to change from its 20 rows.
                waitFor(() -> pages.size() == 2 && list.getIAdapter().getItemCount() != 20);
                // The failed attempt and the retry both asked for page 2; a failure does not move
                // the page on.
                assertEquals(java.util.Arrays.asList("2", "2"), pages);
                // 20 plus the 5 rows of page 2; a row added twice would make the count higher.
                assertEquals(25, list.getIAdapter().getItemCount());
            }
        } finally {
            // Puts the real handlers back even when an assertion failed, since later tests share
            // the server.
            server.on("v1/payment/transactionList", bills);
            server.on("getEnumType", types);
        }
    }

    @Test
    public void aPastMonthRunsFromItsFirstToItsLastSecond() {
        // Month 2 is February, so months are counted from 1. The range runs from the first second
        // of the month to its last, the leap day included, and each end is compared as the text of
        // its timestamp.
        String[] range = com.my.wallet.util.DateUtils.getMonthRange(2020, 2);
        assertEquals(com.my.wallet.util.DateUtils.toTimestamp("2020-02-01 00:00:00") + "", range[0]);
        assertEquals(com.my.wallet.util.DateUtils.toTimestamp("2020-02-29 23:59:59") + "", range[1]);
    }

    // ---- KCB detail and exchange rules ----

    @Test
    public void kcbDetailShowsTheBalanceAndOpensTheExchangeRules() {
        // The screen reads its coin from the entity extra as JSON, and shows the available amount
        // as given.
        KcbDetailActivity kcb = open(KcbDetailActivity.class, new Intent().putExtra("entity", "{\"available\":\"12.5\",\"wallet_type\":\"2\",\"coinName\":\"KCB\"}"));
        assertEquals("12.5", text(kcb, R.id.tvMoney));
        kcb.findViewById(R.id.right).performClick();
        KCBExchangeActivity rules = next(kcb, KCBExchangeActivity.class);
        // The rules screen's text contains the second regulation message among its parts.
        assertTrue(text(rules, R.id.tv_about_kcb).contains(rules.getString(R.string.kcb_exchange_regulation_msg_2)));
    }

    // ---- coin management and coin choice ----

    /** The two coin rows of the coin management screen that the wallet home's add button opens. */
    private RecyclerView coinControlRows(BlockWalletActivity home) {
        // The home's add button opens the coin management screen, whose list is returned once both
        // coins are in it.
        home.findViewById(R.id.tv_add).performClick();
        RecyclerView coins = next(home, CoinControlActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> coins.getAdapter().getItemCount() == 2);
        return coins;
    }

    @Test
    public void closedCoinLeavesTheHomeAndTheChoiceReturnsACoin() {
        loginAs(10007, "13900000007");
        BlockWalletActivity home = home();
        RecyclerView coins = coinControlRows(home);
        // Clicking the visibility icon of row 1 (KCB) closes that coin.
        row(coins, 1).findViewById(R.id.iv_coin_visiable).performClick();
        RecyclerView shown = home.findViewById(R.id.recyclerView);
        waitFor(() -> shown.getAdapter().getItemCount() == 1);   // the home reloads on the change
        // Only BTC is left on the home.
        assertEquals("BTC", ((TextView) row(shown, 0).findViewById(R.id.tv_wallet_name)).getText().toString());

        // The coin choice screen still lists both coins, the closed one included.
        ChoiceCoinActivity choice = open(ChoiceCoinActivity.class, new Intent());
        RecyclerView list = choice.findViewById(R.id.recy_choice_coin);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        // Picking a row finishes the choice with RESULT_OK, and returns the coin as JSON in
        // COIN_NAME_ENTITY.
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertTrue(shadowOf(choice).getResultIntent().getStringExtra("COIN_NAME_ENTITY").contains("\"coinName\":\"BTC\""));
    }

    @Test
    public void twoCoinsClosedBeforeTheFirstReplyBothShowClosed() {
        loginAs(10208, "13900000208");
        BlockWalletActivity home = home();
        RecyclerView coins = coinControlRows(home);
        // Both toggles are clicked before either reply can arrive.
        row(coins, 0).findViewById(R.id.iv_coin_visiable).performClick();
        row(coins, 1).findViewById(R.id.iv_coin_visiable).performClick();
        // A coin counts as closed when its icon was loaded from R.mipmap.guan.
        java.util.function.IntPredicate closed = i -> shadowOf(((ImageView) row(coins, i).findViewById(R.id.iv_coin_visiable)).getDrawable()).getCreatedFromResId() == R.mipmap.guan;
        waitFor(() -> closed.test(0) && closed.test(1));   // as the server has them
    }

    // ---- wallet centre and currency ----

    @Test
    public void theChosenCurrencyIsSavedAndShown() {
        loginAs(10008, "13900000008");
        BlockWalletActivity home = home();
        home.findViewById(R.id.right).performClick();
        WalletCentreActivity centre = next(home, WalletCentreActivity.class);
        // USD is shown before anything has been chosen.
        waitFor(() -> "USD".equals(text(centre, R.id.tv_current_currency)));
        centre.findViewById(R.id.ll_current_currency).performClick();
        CurrentCurrencyActivity pick = next(centre, CurrentCurrencyActivity.class);
        pick.findViewById(R.id.rl_currency_cny).performClick();
        // Runs what selecting CNY posted before ok is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pick.findViewById(R.id.ok).performClick();
        waitFor(pick::isFinishing);
        // The picker's result is handed to the centre screen by hand, as the picker was built on
        // its own.
        shadowOf(centre).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("CNY", text(centre, R.id.tv_current_currency));
        // After the save, the server reports "1" under CNY for this user.
        assertEquals("1", api.getCurrencyList("10008").blockingFirst().getData().getCNY());
    }

    // ---- Google authenticator ----

    @Test
    public void authenticatorIsBoundThenSwitchedOffAndOnWithItsCode() throws Exception {
        openWallet("10001", "123456");
        // Opens the wallet first and then logs in through the screens, so the pay settings belong
        // to user 10001.
        login("13800000001", "alice123");
        WalletCentreActivity centre = open(WalletCentreActivity.class, new Intent());
        centre.findViewById(R.id.rl_pay_manage).performClick();
        PayManageActivity manage = next(centre, PayManageActivity.class);
        manage.findViewById(R.id.rl_google_auth).performClick();
        BindGoogleAuthActivity bind = next(manage, BindGoogleAuthActivity.class);
        // Waits until the bind screen shows the secret, which is then read back to compute codes.
        waitFor(() -> text(bind, R.id.tvGoogleQrCodeText).length() > 6);
        String secret = text(bind, R.id.tvGoogleQrCodeText);
        ((EditText) bind.findViewById(R.id.et_google_code)).setText(totp(secret, System.currentTimeMillis() / 30000 - 10));   // 5 minutes old
        bind.findViewById(R.id.tv_auth_open).performClick();
        waitFor(() -> "Wrong Google code".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_google_code)).setText(totp(secret, System.currentTimeMillis() / 30000));
        bind.findViewById(R.id.tv_auth_open).performClick();
        // Once the correct current code is accepted, the bind screen finishes.
        waitFor(bind::isFinishing);

        // With an authenticator bound, the same row now opens the Google auth centre instead of
        // the bind screen.
        manage.findViewById(R.id.rl_google_auth).performClick();
        GoogleAuthCenterActivity center = next(manage, GoogleAuthCenterActivity.class);
        waitFor(() -> center.getLoadProgressBar().getVisibility() == View.GONE);
        center.findViewById(R.id.iv_set_google_auth).performClick();
        // Switching off asks for confirmation only. The server status then turns to "0".
        dialogWith(R.id.tv_warn_message).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "0".equals(api.getGoogleAuthStatus("10001").blockingFirst().getData().getStatus()));
        // The centre reloads after the switch, and it must be idle before the next click.
        waitFor(() -> center.getLoadProgressBar().getVisibility() == View.GONE);

        center.findViewById(R.id.iv_set_google_auth).performClick();
        // Switching back on needs both an SMS code and a current Google code. The status then
        // returns to "1".
        Dialog codes = dialogWith(R.id.et_google_code);
        codes.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.codes.get("13800000001") != null);
        type(codes, R.id.et_sms_code, server.codes.get("13800000001"));
        type(codes, R.id.et_google_code, totp(secret, System.currentTimeMillis() / 30000));
        codes.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "1".equals(api.getGoogleAuthStatus("10001").blockingFirst().getData().getStatus()));
    }

    // ---- mutual exchange ----

    /** Closes the last opened screen and waits past a countdown tick: the countdown ends with it, no tick reaches its cleared views. */
    private void closeAndTick() throws Exception {
        List<Throwable> crashes = new java.util.ArrayList<>();
        // Any RxJava error that has nowhere to go while the screen closes lands in the crashes
        // list instead of being thrown.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        // Removing the controller from opened keeps closeScreens from destroying the screen a
        // second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // 1.5 s of real time passes, and idling then runs whatever the countdown had scheduled on
        // the main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // Resets the plugins before asserting, so the error handler does not leak into later
        // tests.
        io.reactivex.plugins.RxJavaPlugins.reset();
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void exchangeHoldsTheSentCoinUntilTheFriendPaysWithTheirPassword() throws Exception {
        openWallet("10011", "123456");
        // The two users get different passwords, so typing the wrong user's password can be told
        // apart from the right one.
        openWallet("10012", "654321");
        loginAs(10011, "13900000011");
        // The friend row is saved for user 10011, so the exchange screen can find friend 10012.
        ImFriendEntivity friend = new ImFriendEntivity("Fay");
        friend.setId(10012L);
        friend.setCurrentid(10011L);
        friend.setNickName("Fay");
        friend.save();
        MutualExchangeActivity send = open(MutualExchangeActivity.class, new Intent().putExtra("destid", 10012L));
        waitFor(() -> send.getLoadProgressBar().getVisibility() == View.GONE);
        // On pass 0 the pay currency takes row 0, and on pass 1 the exchange currency takes row 1.
        for (int i = 0; i < 2; i++) {   // pays BTC (row 0), asks KCB (row 1)
            send.findViewById(i == 0 ? R.id.tvChoiceCurrency : R.id.tvCxchangeCurrency).performClick();
            ChoiceCoinActivity choice = next(send, ChoiceCoinActivity.class);
            RecyclerView list = choice.findViewById(R.id.recy_choice_coin);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            row(list, i).performClick();
            shadowOf(send).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) send.findViewById(R.id.etQuota)).setText("0.5");
        ((EditText) send.findViewById(R.id.etExchangeAmount)).setText("100");
        // The commit button turns on once both coins are chosen and both amounts are typed.
        assertTrue(send.findViewById(R.id.commit).isEnabled());
        waitFor(() -> (boolean) new com.my.wallet.util.SpUtils(send, "judgmentFirstEntry").get("WalletKey_" + App.userId, false));   // the screen's wallet check has answered
        send.findViewById(R.id.commit).performClick();
        // Typing the sender's password confirms the exchange.
        type(dialogWith(R.id.et_pay_password), R.id.et_pay_password, "123456");
        waitFor(send::isFinishing);
        // Only 0.5 BTC is left available, so the other 0.5 is held.
        assertEquals("0.5", balance("10011", "1"));   // held until the friend pays
        // The exchange goes out as a chat message whose JSON content carries the contract id used
        // below.
        ImMessage sent = ImMessage.listAll(ImMessage.class).get(0);
        String id = new org.json.JSONObject(sent.getContent()).get("contractId").toString();
        MutualExchangeSendStatusActivity pending = open(MutualExchangeSendStatusActivity.class, new Intent().putExtra("CONTRACT_ID", id));
        // Waits until the pending screen shows its time, so the countdown is running before the
        // screen is closed.
        waitFor(() -> text(pending, R.id.tvTime).length() > 0);
        closeAndTick();

        loginAs(10012, "13900000012");
        MutualExchangeReceiveActivity receive = open(MutualExchangeReceiveActivity.class, new Intent().putExtra("CONTRACT_ID", id));
        // The friend's screen shows the 100 KCB asked for, and loading has ended.
        waitFor(() -> "100".equals(text(receive, R.id.tvAmount)) && receive.getLoadProgressBar().getVisibility() == View.GONE);
        receive.findViewById(R.id.commit).performClick();
        Dialog pwd = dialogWith(R.id.et_pay_password);
        // The token request is made to fail with code 2001 for the first password try.
        StubServer.Handler token = server.handler("v1/generateTokenByUid");   // a refused token leaves the dialog usable
        server.on("v1/generateTokenByUid", r -> StubServer.walletFail(2001, "busy"));
        type(pwd, R.id.et_pay_password, "654321");
        // The field turns off as soon as six digits are typed, and waits for the token.
        assertTrue(!pwd.findViewById(R.id.et_pay_password).isEnabled());
        waitFor(() -> pwd.findViewById(R.id.et_pay_password).isEnabled());
        // Puts the real token handler back, so the next tries reach the password check.
        server.on("v1/generateTokenByUid", token);
        // The sender's password is refused for the friend.
        type(pwd, R.id.et_pay_password, "123456");
        waitFor(() -> "Wrong payment password".equals(((TextView) pwd.findViewById(R.id.tvTipsWord)).getText().toString()));
        type(pwd, R.id.et_pay_password, "654321");
        waitFor(receive::isFinishing);
        closeAndTick();
        // The friend paid 100 KCB and got 0.5 BTC, and the sender got the 100 KCB. These figures
        // fit a start of 1 BTC and 1000 KCB for each user.
        assertEquals("900", balance("10012", "2"));
        assertEquals("1.5", balance("10012", "1"));
        assertEquals("1100", balance("10011", "2"));

        loginAs(10011, "13900000011");
        MutualExchangeSendStatusActivity status = open(MutualExchangeSendStatusActivity.class, new Intent().putExtra("CONTRACT_ID", id));
        // For a settled exchange, the status screen goes straight on to the details screen, which
        // shows the success text.
        MutualExchangeDetailsActivity done = next(status, MutualExchangeDetailsActivity.class);
        assertEquals(done.getString(R.string.amount_exchange_success), text(done, R.id.tv_wait_transfer));
    }

    @Test
    public void expiredExchangeShowsEachPartyTheirOwnAmountAndCoin() {
        com.my.wallet.entity.MutualMsgEntity expired = new com.my.wallet.entity.MutualMsgEntity();
        // An expired exchange that user 10011 started, 0.5 BTC against 100 KCB.
        expired.setPstatus(-1);
        expired.setFuid("10011");
        expired.setFamount("0.5");
        expired.setFcoinName("BTC");
        expired.setTamount("100");
        expired.setTcoinName("KCB");
        expired.setFcreateTime(0L);
        expired.setTcreateTime(600000L);
        for (String[] party : new String[][]{{"10011", "0.5 BTC"}, {"10012", "100 KCB"}}) {
            // The same contract is opened as each party in turn. The expected strings show that
            // the screen picks the side by App.userId against fuid.
            App.userId = party[0];
            MutualExchangeDetailsActivity details = open(MutualExchangeDetailsActivity.class, new Intent().putExtra("CONTRACT_DETAILS", expired));
            assertEquals(party[1], text(details, R.id.tvMoney) + " " + text(details, R.id.tvCurrency));
        }
    }

    // ---- payment password ----

    @Test
    public void openingTheWalletSetsThePaymentPassword() throws Exception {
        // Before a wallet is opened, checkFirstEntry answers 1. After it is opened, it answers
        // 2020, and the new password verifies.
        assertEquals(1, api.checkFirstEntry("10003").blockingFirst().getCode());
        openWallet("10003", "135790");
        assertEquals(2020, api.checkFirstEntry("10003").blockingFirst().getCode());
        assertEquals(1, verify("10003", "135790"));
    }

    @Test
    public void wrongPaymentPasswordIsRefused() throws Exception {
        openWallet("10001", "123456");
        // A wrong password is refused with 2005, the same code the transfer test gets for one.
        assertEquals(2005, verify("10001", "654321"));
        assertEquals(2005, verify("10002", "123456"));   // no wallet opened
    }

    @Test
    public void forgottenPaymentPasswordIsResetBySmsAndPaysWithTheNewOne() throws Exception {
        openWallet("10002", "111111");
        login("13800000002", "bob123");
        PayManageActivity manage = open(PayManageActivity.class, new Intent());
        manage.findViewById(R.id.rl_forget_pay_psw).performClick();
        Dialog sms = dialogWith(R.id.et_sms_code);
        // Drops any old code for the phone, so the wait below can only be met by the code this
        // click sends.
        server.codes.remove("13800000002");
        sms.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.codes.get("13800000002") != null);
        type(sms, R.id.et_sms_code, server.codes.get("13800000002"));
        sms.findViewById(R.id.tv_confirm).performClick();
        // A confirmed SMS code leads on to setting a new password.
        SetPayPasswordActivity set = next(manage, SetPayPasswordActivity.class);
        ((EditText) set.findViewById(R.id.et_pay_password)).setText("222222");
        ((EditText) set.findViewById(R.id.et_pay_password)).setText("222222");
        // The screen finishes with a "success" toast once the new password is saved.
        waitFor(set::isFinishing);
        assertEquals("success", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The balance is taken before the transfer, so the check below does not depend on earlier
        // tests.
        String bob = balance("10002", "2");
        TransferAccountsActivity send = transfer(TransferAccountsActivity.class, 10001L, "7");
        Dialog pwd = dialogWith(R.id.et_pay_password);
        // After the reset, the old password is refused.
        type(pwd, R.id.et_pay_password, "111111");
        waitFor(() -> "Wrong payment password".equals(((TextView) pwd.findViewById(R.id.tvTipsWord)).getText().toString()));
        type(pwd, R.id.et_pay_password, "222222");
        next(send, PaymentDetailsActivity.class);
        // Compared with compareTo, so balances that differ only in scale, such as "993" and
        // "993.0", still count as equal.
        assertEquals(0, new java.math.BigDecimal(bob).subtract(new java.math.BigDecimal("7")).compareTo(new java.math.BigDecimal(balance("10002", "2"))));
    }

    @Test
    public void eachWalletGetsItsOwnMnemonicWordsKeptForTheRecovery() {
        java.util.List<java.util.List<String>> words = new java.util.ArrayList<>();
        // Logs in as each of two users and takes the 12 words that their help screen passes on to
        // SetupWordsActivity.
        for (String[] user : new String[][]{{"13800000001", "alice123"}, {"13800000002", "bob123"}}) {
            login(user[0], user[1]);
            HelpRememberActivity help = open(HelpRememberActivity.class, new Intent());
            waitFor(() -> ((android.widget.GridView) help.findViewById(R.id.gridView)).getCount() == 12);
            help.findViewById(R.id.btn_next).performClick();
            words.add(((com.my.wallet.entity.RememberWords) next(help, SetupWordsActivity.class).getIntent().getSerializableExtra("rememberWords")).getData());
        }
        // The two users' words differ.
        assertTrue(!words.get(0).equals(words.get(1)));
        // The recovery grid belongs to the second user, who is still logged in.
        android.widget.GridView recovery = open(FindPayPswByWordActivity.class, new Intent()).findViewById(R.id.gridView);   // bob's
        waitFor(() -> recovery.getCount() == 12);
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 12; i++) shown.add((String) recovery.getItemAtPosition(i));
        // Compared as sets, so the order of the words does not matter.
        assertEquals(new java.util.HashSet<>(words.get(1)), shown);
    }

    @Test
    public void nextOnTheWordScreenWithoutWordsKeepsTheSavedMnemonic() {
        loginAs(10001L, "13800000001");
        // The words the server already keeps for user 10001.
        List<String> saved = api.generateMnemonicWords("10001").blockingFirst().getData();
        // the screen that HelpRememberActivity's Next opens before its words have loaded
        SetupWordsActivity empty = open(SetupWordsActivity.class, new Intent().putExtra("rememberWords", new com.my.wallet.entity.RememberWords()));
        empty.findViewById(R.id.btn_next).performClick();
        waitFor(() -> empty.getLoadProgressBar().getVisibility() == View.GONE);
        // Pressing Next with an empty word list leaves the server's saved words unchanged.
        assertEquals(new java.util.HashSet<>(saved), new java.util.HashSet<>(api.getMnemonicWord("10001").blockingFirst().getData()));
    }

    @Test
    public void typedPaymentPasswordDigitsAreDrawnInTheirBoxes() {
        // The test passes if drawing the field with two digits typed throws nothing.
        EditText field = open(SetPayPasswordActivity.class, new Intent()).findViewById(R.id.et_pay_password);
        field.setText("12");
        // The field is given a 600 by 100 size and laid out before it is drawn onto a bitmap of
        // the same size.
        field.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 600, 100);
        field.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 100, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    // ---- transfer ----

    @Test
    public void transferIsConfirmedByTheFriendOnTheTransferScreen() throws Exception {
        openWallet("10001", "123456");
        server.offline.remove(10002L);   // only this test's transfer is kept for bob
        login("13800000001", "alice123");
        // Both balances are taken before the transfer, so only its 5 KCB is checked.
        java.math.BigDecimal alice = new java.math.BigDecimal(balance("10001", "2")), bob = new java.math.BigDecimal(balance("10002", "2"));
        TransferAccountsActivity send = transfer(TransferAccountsActivity.class, 10002L, "5");
        type(dialogWith(R.id.et_pay_password), R.id.et_pay_password, "123456");
        next(send, PaymentDetailsActivity.class);

        login("13800000002", "bob123");
        ChatlistActivity chat = open(ChatlistActivity.class, new Intent().putExtra("destid", 10001L));
        // Each poll hands one kept message to ImSocketMessageHandler.onMessage. The wait ends once
        // the chat holds exactly one message and one drawn row.
        waitFor(() -> {   // the transfer the stand-in keeps for bob comes in as his socket hands it on
            List<com.google.gson.JsonObject> kept = server.offline.get(10002L);
            if (kept != null && !kept.isEmpty()) ImSocketMessageHandler.onMessage(kept.remove(0).toString());
            return chat.messageList.size() == 1 && ((ListView) chat.findViewById(R.id.pulltolist)).getChildCount() == 1;
        });
        ((ListView) chat.findViewById(R.id.pulltolist)).getChildAt(0).findViewById(R.id.relative_transfer).performClick();
        CheckTransferActivity check = next(chat, CheckTransferActivity.class);
        // The transfer id is saved to reopen the screen after confirming.
        String pid = check.getIntent().getStringExtra("transferId");
        waitFor(() -> "KCB".equals(text(check, R.id.tvCurrency)));
        // Before confirming, the receiver sees the text that waits for the transfer to be
        // accepted.
        assertEquals(check.getString(R.string.wait_confirm_transfer_opposite), text(check, R.id.tv_wait_transfer));
        check.findViewById(R.id.tv_confirm_transfer).performClick();
        waitFor(check::isFinishing);
        // Only after the receiver confirms has 5 KCB left the sender and reached the receiver.
        assertEquals(0, alice.subtract(new java.math.BigDecimal("5")).compareTo(new java.math.BigDecimal(balance("10001", "2"))));
        assertEquals(0, bob.add(new java.math.BigDecimal("5")).compareTo(new java.math.BigDecimal(balance("10002", "2"))));
        CheckTransferActivity received = open(CheckTransferActivity.class, new Intent().putExtra("transferId", pid));
        // Reopening the same transfer now shows collection_success.
        waitFor(() -> received.getString(R.string.collection_success).equals(text(received, R.id.tv_wait_transfer)));
    }

    @Test
    public void transferMovesTheCoinOnlyWithTheRightPassword() throws Exception {
        openWallet("10001", "123456");
        String before = balance("10001", "2");
        Map<String, Object> send = new HashMap<>();
        send.put("send_uid", "10001");
        send.put("secret_key", "");
        send.put("receive_uid", "10002");
        send.put("wallet_type", "2");
        send.put("amount", "5");
        send.put("appToken", "");
        send.put("targetMsgId", "m1");
        send.put("secretStr", secret("10001", "000000"));
        // A wrong password is refused with 2005, and the balance stays as it was.
        assertEquals(2005, api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst().getCode());
        assertEquals(before, balance("10001", "2"));
        send.put("secretStr", secret("10001", "123456"));
        CommonData<com.my.wallet.entity.PaymentSendBean> sent = api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst();
        assertEquals(1, sent.getCode());
        // With the right password the reply is 1, and the balance drops by exactly 5.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("5")).compareTo(new java.math.BigDecimal(balance("10001", "2"))), 0);
        send.put("amount", "100000");
        // An amount of 100000, above the balance, is refused with 2009.
        assertEquals(2009, api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst().getCode());
    }

    // ---- red packet ----

    @Test
    public void redPacketThatFailsToGoOutLeavesThePasswordDialogUsable() throws Exception {
        openWallet("10001", "123456");
        login("13800000001", "alice123");
        // The red-packet screen is driven like a transfer with 3 KCB, up to the point where the
        // password dialog opens.
        transfer(com.my.wallet.controller.redenvelope.SendOrdinaryRedPacketActivity.class, 10002L, "3");
        StubServer.Handler sendPacket = server.handler("Packet/sendRedPacket");
        // Every send of a red packet now fails.
        server.on("Packet/sendRedPacket", r -> { throw new IllegalStateException("down"); });
        try {
            EditText field = dialogWith(R.id.et_pay_password).findViewById(R.id.et_pay_password);
            field.setText("123456");
            // After the failed send, the field turns back on, so the password can be typed again.
            waitFor(field::isEnabled);
        } finally {
            server.on("Packet/sendRedPacket", sendPacket);
        }
    }

    /** The device's network goes down or comes back, as App's receiver hears it. */
    private static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network means no network. Otherwise a connected Wi-Fi network is reported.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(!up ? null
                : org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Sends the connectivity broadcast and idles the main looper, so App's receiver handles
        // the change before the method returns.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A one-packet red packet of 3 KCB from one user to another, paid with the sender's payment password. */
    private CommonData<com.my.wallet.entity.SendRedPacketBean> sendRedPacket(String from, String password, String to) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("fuserID", from);
        // Unlike secret(), this payload carries the md5 password among the packet fields, and the
        // whole JSON is encrypted once.
        m.put("pwd", NumberUtils.md5(password));
        m.put("tuserID", to);
        m.put("walletType", "2");
        m.put("totalAmount", "3");
        m.put("avgAmount", "3");
        m.put("groupID", 0);
        m.put("redGroupType", 0);
        // A single packet: redCount 1, with totalAmount and avgAmount both 3.
        m.put("redCount", 1);
        // The cipher is URL-encoded as UTF-8, because it travels as a string argument of
        // sendRedPacket.
        return api.sendRedPacket(URLEncoder.encode(CryptoUtils.encrypt(JsonRequests.toJson(m), publicKey), "UTF-8")).blockingFirst();
    }

    @Test
    public void redPacketLeftUnopenedStaysSoWhenTheNetworkDropsAndReturns() throws Exception {
        openWallet("10002", "111111");
        loginAs(10001L, "13800000001");
        // User 10002 sends the packet to user 10001, who is logged in.
        String pid = sendRedPacket("10002", "111111", "10001").getData().getPID();   // bob's red packet to alice
        // alice's chat opens the packet's dialog from its bubble, and she leaves it unopened
        com.my.wallet.views.dialog.RedEnvelopesDialog dialog = new com.my.wallet.views.dialog.RedEnvelopesDialog(open(ChatlistActivity.class, new Intent().putExtra("destid", 10002L)));
        dialog.show();
        // Loads the packet into the dialog without opening it.
        dialog.loadEnvelope(pid);
        waitFor(() -> dialog.findViewById(R.id.progressBar_view).getVisibility() == View.GONE);
        // The network drops and returns while the dialog is still shown.
        network(false);
        network(true);
        // Idles the main looper every 50 ms for 2 s of real time, so any work the reconnection
        // scheduled gets to run.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();   // time for an open that nobody asked for
        }
        // An empty history list means nobody opened the packet.
        assertTrue(api.getRedPacketInfo(pid).blockingFirst().getData().getPhistoryList().isEmpty());
    }

    @Test
    public void redPacketIsSentAndOpenedOnce() throws Exception {
        openWallet("10001", "123456");
        CommonData<com.my.wallet.entity.SendRedPacketBean> sent = sendRedPacket("10001", "123456", "10002");
        assertEquals(1, sent.getCode());
        String pid = sent.getData().getPID();
        // The receiver's balance is taken before the packet is opened.
        String before = balance("10002", "2");
        Map<String, Object> open = new HashMap<>();
        open.put("PID", Long.parseLong(pid));
        open.put("FUID", 10001L);
        open.put("TUID", 10002L);
        // The JSON is URL-encoded before it is encrypted, and the cipher is URL-encoded again.
        // sendRedPacket encodes only once, after encrypting.
        String cipher = URLEncoder.encode(CryptoUtils.encrypt(URLEncoder.encode(JsonRequests.toJson(open), "UTF-8"), publicKey), "UTF-8");
        assertEquals(1, api.openRedPacket(cipher).blockingFirst().getCode());
        // Opening the same packet again lists one opening in its history, not two.
        assertEquals(1, api.openRedPacket(cipher).blockingFirst().getData().getPhistoryList().size());
        // The receiver got exactly the 3 KCB of the packet.
        assertTrue(new java.math.BigDecimal(balance("10002", "2")).compareTo(new java.math.BigDecimal(before).add(new java.math.BigDecimal("3"))) == 0);
    }
}
