/*
 * Drives the app end to end against a StubServer that is started once for the class, on the port
 * taken from App.apiBaseUrl. A test logs in through the real screens and then opens the app's IM
 * socket, a second socket.io client for another user, or ChatService. It then checks what reaches
 * the server's maps and the app's ImMessage table. Both sides work off the test thread, so checks
 * on their results go through await, and the server's maps are read and written under synchronized
 * (server). App.socket is static, so it is dropped after each test, while the server and its kept
 * messages last for the whole class.
 */
package com.my.easy.kaka;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.my.chat.service.ChatService;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ChatSender;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server's IM (stubs/server) with the app's own socket, sender, handler and offline pull. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    @org.junit.Before
    public void enableClicks() {
        // Runs before every test, so each test starts from reset ButterKnife click state and a
        // reset EventBus.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
    }

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class, and the app's own API calls reach it because
        // it listens on the port of App.apiBaseUrl.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeAppSocket() {
        // App.socket outlives the test instance, so a socket left connected would still be bound
        // to the server in the next test; the null check covers tests that never opened one.
        if (App.socket != null) App.socket.disconnect();
        App.socket = null;
    }

    /** Runs the main looper until done holds (answers come on other threads). */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with a 50 ms sleep, about ten seconds plus looper time; the
        // condition is checked once more after the loop, so the assert message names the wait that
        // ran out.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper, which is where answers from other threads
            // are handed back.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** From the launcher through LoginActivity's password login to MainActivity. */
    private static void loginAs(String phone, String password) throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        // The launcher intent opens StartActivity, and the intent it starts is used to build
        // LoginActivity, so the test follows the route a user's tap takes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tvCountry).performClick();   // the country picker answers China
        // Hands the picker's result straight back, without opening the picker, so onActivityResult
        // sets +86.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("country", "中国").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Collects class names across polls, and each poll drains every queued started intent,
        // because getNextStartedActivity hands out one at a time and MainActivity need not be the
        // first one started.
        List<String> opened = new CopyOnWriteArrayList<>();
        await("MainActivity opens", () -> {
            for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) opened.add(next.getComponent().getClassName());
            return opened.contains(MainActivity.class.getName());
        });
    }

    /** Another user's socket, as a second device would open it. */
    private static Socket peer(long userId, List<String> received) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection instead of a manager shared with another
        // client for the same address.
        options.forceNew = true;
        // The token the server issues for userId goes in the query string, and the tests then
        // expect server.sockets to list this socket under that user.
        options.query = "token=" + server.newToken(userId);
        Socket socket = IO.socket("http://127.0.0.1:" + server.imPort, options);
        // Registered before connect so no chat event is missed; socket.io runs it on its own
        // thread, so callers pass a thread-safe list.
        socket.on("chat", args -> received.add(args[0].toString()));
        socket.connect();
        return socket;
    }

    /**
     * Builds the chat JSON a peer emits by string concatenation; for example, text(10002, 10001,
     * "offline-1", ...) is a message from 10002 to 10001 with msgId offline-1.
     */
    private static String text(long from, long to, String msgId, String content) {
        return "{\"msgId\":\"" + msgId + "\",\"fromid\":" + from + ",\"destid\":" + to + ",\"fromType\":1,\"messageType\":2,"
                + "\"type\":1,\"devType\":1,\"version\":1,\"content\":\"" + content + "\"}";
    }

    private static List<ImMessage> stored(String msgId) {
        // Rows of the app's ImMessage table whose msg_id equals msgId; an empty list means the
        // message never reached the app's store.
        return ImMessage.find(ImMessage.class, "msg_id=?", msgId);
    }

    @Test
    public void chatIsAckedRelayedToOnlineMembersAndKeptForOfflineOnes() throws Exception {
        loginAs("13800000001", "alice123");
        // imConfig's answer is split on "___", and the first two parts go to initSocket, which
        // opens App.socket for the logged-in user.
        String[] im = ChatHelper.imConfig(App.getInstance(), "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);
        List<String> bobGot = new CopyOnWriteArrayList<>();
        Socket bob = peer(10002, bobGot);
        // Being connected on both clients is not enough, because sending waits until
        // server.sockets lists both 10001 and 10002; getOrDefault with an empty set counts a
        // missing key as not bound.
        await("both bound by the server", () -> {
            synchronized (server) {
                return App.socket.connected() && bob.connected() && !server.sockets.getOrDefault(10002L, new java.util.HashSet<>()).isEmpty()
                        && !server.sockets.getOrDefault(10001L, new java.util.HashSet<>()).isEmpty();
            }
        });

        long now = System.currentTimeMillis();
        // The msgId ends with now, so ids differ between runs and the queries below match only
        // this message, sent by alice 10001 to bob 10002.
        ImMessage hello = ChatHelper.createMessage(1, 1, 0, 1, "1-10002-10001-" + now, 10001, 1, 10002, "hello bob", 2, now, now, 0, "", 0f, "");
        ChatSender.getInstance().sendWithRetry(hello);
        await("bob's socket gets it", () -> bobGot.size() == 1 && bobGot.get(0).contains("hello bob"));
        // The row counts only once its send_state is "1", which the ack from the server brings
        // about, so this waits for exactly one such row.
        await("the ack marks it sent", () -> ImMessage.find(ImMessage.class, "msg_id=? and send_state=?", hello.getMsgId(), "1").size() == 1);

        // The group 20001 reaches bob online through his socket, and carol 10003, who has no
        // socket, gets one copy kept in server.offline.
        ImMessage toGroup = ChatHelper.createMessage(1, 1, 0, 1, "2-20001-10001-" + now, 10001, 2, 20001, "hello club", 2, now, now, 0, "", 0f, "");
        ChatSender.getInstance().sendWithRetry(toGroup);
        await("group member bob gets it", () -> bobGot.size() == 2 && bobGot.get(1).contains("hello club"));
        // Read under the server's lock because the server's own threads write offline.
        synchronized (server) {
            assertEquals(1, server.offline.get(10003L).size());   // carol has no socket
            assertTrue(server.offline.get(10003L).get(0).get("content").getAsString().contains("hello club"));
        }

        // The reverse direction: bob's socket emits to 10001, and the app must store the message
        // that arrives through App.socket.
        bob.emit("chat", text(10002, 10001, "1-10001-10002-" + now, "hi alice"));
        await("App.socket hands it to ImSocketMessageHandler", () -> stored("1-10001-10002-" + now).size() == 1);
        bob.close();
    }

    /** A refresh that fails (an expired stored expiry, a reply without data) leaves the pull its stored token. */
    @Test
    public void failedTokenRefreshStillPullsWithTheStoredToken() throws Exception {
        loginAs("13800000001", "alice123");
        // A message kept for 10001 before the pull starts; sendTime is added because text() does
        // not set it.
        com.google.gson.JsonObject kept = new com.google.gson.JsonParser().parse(text(10002, 10001, "offline-2", "after a failed refresh")).getAsJsonObject();
        kept.addProperty("sendTime", System.currentTimeMillis());
        synchronized (server) {
            server.offline.computeIfAbsent(10001L, k -> new java.util.ArrayList<>()).add(kept);
        }
        // Stores 0 as TOKEN_OUT_TIME in the judgmentFirstEntry preferences, which the app also
        // reads its token values from.
        new com.my.wallet.util.SpUtils(RuntimeEnvironment.getApplication(), "judgmentFirstEntry").put("TOKEN_OUT_TIME", 0L);
        // The current handler is kept so that finally puts it back; the server is shared by the
        // class, so a failing refresh left in place would reach later tests.
        StubServer.Handler refresh = server.handler("chat/refreshToken");
        server.on("chat/refreshToken", r -> StubServer.walletFail(2001, "Token expired"));
        try {
            Intent pull = new Intent(RuntimeEnvironment.getApplication(), ChatService.class)
                    .putExtra("groupid", 10002L).putExtra("receivetype", 1).putExtra("msgcount", "1");
            // groupid 10002 is the peer, and msgcount is a string; create() then startCommand(0,
            // 1) runs onCreate and onStartCommand with flags 0 and start id 1.
            Robolectric.buildService(ChatService.class, pull).create().startCommand(0, 1);
            await("pulled into the app", () -> stored("offline-2").size() == 1);
        } finally {
            server.on("chat/refreshToken", refresh);
        }
    }

    @Test
    public void messageForOfflineUserIsKeptAndPulledByChatService() throws Exception {
        loginAs("13800000001", "alice123");
        Socket bob = peer(10002, new CopyOnWriteArrayList<>());
        await("bob bound by the server", () -> {
            synchronized (server) {
                return bob.connected() && !server.sockets.getOrDefault(10002L, new java.util.HashSet<>()).isEmpty();
            }
        });
        // Sent while the app has opened no IM socket in this test, and the wait below expects the
        // server to keep it under 10001.
        bob.emit("chat", text(10002, 10001, "offline-1", "while you were away"));
        await("kept for alice", () -> {
            synchronized (server) {
                return server.offline.containsKey(10001L) && server.offline.get(10001L).size() == 1;
            }
        });
        bob.close();

        Intent pull = new Intent(RuntimeEnvironment.getApplication(), ChatService.class)
                .putExtra("groupid", 10002L).putExtra("receivetype", 1).putExtra("msgcount", "1");
        Robolectric.buildService(ChatService.class, pull).create().startCommand(0, 1);
        await("pulled into the app", () -> stored("offline-1").size() == 1);
        // Pulling is not the end: the list kept for 10001 must also empty, which follows the app's
        // acknowledgement.
        await("acknowledged, so no longer kept", () -> {
            synchronized (server) {
                return server.offline.get(10001L).isEmpty();
            }
        });
    }
}
