package com.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;
import com.my.wallet.controller.BlockWalletActivity;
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

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Wallet jobs against the stand-in server: the requests go through the app's WalletApi, CryptoUtils and screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static StubServer server;
    private WalletApi api;
    private String publicKey;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        butterknife.internal.ClickReset.reset();
        App.userId = "10001";
        api = WalletApiManager.getApiService();
        publicKey = RuntimeEnvironment.getApplication().getString(R.string.public_key);
    }

    private static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** {userId, pwd: md5} encrypted with R.string.public_key, as SetPayPasswordActivity and the pay screens send it. */
    private String secret(String userId, String password) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", userId);
        m.put("pwd", NumberUtils.md5(password));
        return CryptoUtils.encrypt(JsonRequests.toJson(m), publicKey);
    }

    private void openWallet(String userId, String password) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", secret(userId, password));
        assertEquals(1, api.createPaymentPassword(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode());
    }

    private int verify(String userId, String password) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", secret(userId, password));
        return api.verifyPaymentCode(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode();
    }

    private String balance(String uid, String coin) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("secret_key", "");
        body.put("wallet_type", coin);
        return api.createWallet(JsonRequests.toJsonRequestBody(body)).blockingFirst().getData().getAvailable();
    }

    // ---- W1 wallet home ----

    @Test
    public void w1WalletHomeListsTheCoins() {
        BlockWalletActivity home = Robolectric.buildActivity(BlockWalletActivity.class, new Intent()).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    // ---- W8 / W13 payment password ----

    @Test
    public void w8OpeningTheWalletSetsThePaymentPassword() throws Exception {
        assertEquals(1, api.checkFirstEntry("10003").blockingFirst().getCode());
        openWallet("10003", "135790");
        assertEquals(2020, api.checkFirstEntry("10003").blockingFirst().getCode());
        assertEquals(1, verify("10003", "135790"));
    }

    @Test
    public void w13WrongPaymentPasswordIsRefused() throws Exception {
        openWallet("10001", "123456");
        assertEquals(2005, verify("10001", "654321"));
        assertEquals(2005, verify("10002", "123456"));   // no wallet opened
    }

    // ---- W11 transfer ----

    @Test
    public void w11TransferMovesTheCoinOnlyWithTheRightPassword() throws Exception {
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
        assertEquals(2005, api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst().getCode());
        assertEquals(before, balance("10001", "2"));
        send.put("secretStr", secret("10001", "123456"));
        CommonData<com.my.wallet.entity.PaymentSendBean> sent = api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst();
        assertEquals(1, sent.getCode());
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("5")).compareTo(new java.math.BigDecimal(balance("10001", "2"))), 0);
        send.put("amount", "100000");
        assertEquals(2009, api.sendPayment(JsonRequests.toJsonRequestBody(send)).blockingFirst().getCode());
    }

    // ---- W10 red packet ----

    @Test
    public void w10RedPacketIsSentAndOpenedOnce() throws Exception {
        openWallet("10001", "123456");
        Map<String, Object> m = new HashMap<>();
        m.put("fuserID", "10001");
        m.put("pwd", NumberUtils.md5("123456"));
        m.put("tuserID", "10002");
        m.put("walletType", "2");
        m.put("totalAmount", "3");
        m.put("avgAmount", "3");
        m.put("groupID", 0);
        m.put("redGroupType", 0);
        m.put("redCount", 1);
        String enc = URLEncoder.encode(CryptoUtils.encrypt(JsonRequests.toJson(m), publicKey), "UTF-8");
        CommonData<com.my.wallet.entity.SendRedPacketBean> sent = api.sendRedPacket(enc).blockingFirst();
        assertEquals(1, sent.getCode());
        String pid = sent.getData().getPID();
        String before = balance("10002", "2");
        Map<String, Object> open = new HashMap<>();
        open.put("PID", Long.parseLong(pid));
        open.put("FUID", 10001L);
        open.put("TUID", 10002L);
        String cipher = URLEncoder.encode(CryptoUtils.encrypt(URLEncoder.encode(JsonRequests.toJson(open), "UTF-8"), publicKey), "UTF-8");
        assertEquals(1, api.openRedPacket(cipher).blockingFirst().getCode());
        assertEquals(1, api.openRedPacket(cipher).blockingFirst().getData().getPhistoryList().size());
        assertTrue(new java.math.BigDecimal(balance("10002", "2")).compareTo(new java.math.BigDecimal(before).add(new java.math.BigDecimal("3"))) == 0);
    }
}
