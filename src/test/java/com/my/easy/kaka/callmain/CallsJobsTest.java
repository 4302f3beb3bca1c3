/*
 * Robolectric tests drive the call features of the app: call screens start their engine services,
 * the socket handler turns relayed call requests into the answer screen, minimized calls become
 * floating windows, and file transfer, the video players and the audio route are checked too. Most
 * tests build activities and services themselves from the intents that the shadow application
 * records, taking each start with getNextStartedActivity or getNextStartedService in the order it
 * happened. Networked tests start StubServer on the port of App.apiBaseUrl, log alice (10001) in
 * and open her socket, then connect bob (10002) or carol (10003) as socket.io clients. Their
 * received "chat" payloads collect in lists that ChatJobsTest.waitFor polls. setUp and
 * freshEventBus reset the shared statics (App fields, the EventBus) around every test.
 */
package com.my.easy.kaka.callmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.service.VideoService;
import com.my.easy.kaka.service.VoiceService;
import com.my.easy.kaka.uis.activities.AScallActivity;
import com.my.easy.kaka.uis.activities.VideoPlayerActivity;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.utils.AudioRouteManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.ImSocketMessageHandler;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v4.app.FragmentActivity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.my.easy.kaka.ChatJobsTest;
import com.my.easy.kaka.ChatMediaJobsTest;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.EventFloatVoice;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.service.FloatVideoService;
import com.my.easy.kaka.uis.activities.CalldideoActivity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.uis.fragments.PlayFragment;
import com.my.easy.kaka.uis.fragments.PushFragment;
import com.my.easy.kaka.service.FloatVoiceService;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;
import com.yuyh.library.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

/** Placing and receiving calls, the call services, the small-video player and the audio route. */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {
    /**
     * The Robolectric application of the current test, set in setUp; shadowOf(app) is where the
     * started activities and services are read back.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resetting here as well as after each test means the first test to run also starts on an
        // empty bus.
        freshEventBus();
        butterknife.internal.ClickReset.reset();
        app = RuntimeEnvironment.getApplication();
        // Alice's id: request() addresses every call request to 10001, so the handler treats it as
        // meant for the current user.
        App.userId = "10001";
        // A start time of 0 keeps incoming requests out of the just-started case;
        // requestsDuringACallOrRightAfterStartAreNotRung sets it to now to reach that case.
        App.startTime = 0;
        // Not in a call, so relayed requests ring; a test that sets this to true does so itself.
        App.inCall = false;
        App.inForeground = false;
        // Every data source the shadow media player opens reports a duration of 1000 ms and a
        // preparation delay of 0, so players prepare at once instead of failing on an unknown
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The screens and windows a test opens stay subscribed to the bus after it (finishing one doesn't unregister it). */
    @After
    public void freshEventBus() {
        org.greenrobot.eventbus.EventBusReset.reset();
    }

    /** The socket handler keeps the Application it first saw; in the app there is only one. */
    private void handlerUsesThisApp() throws Exception {
        Field field = ImSocketMessageHandler.class.getDeclaredField("app");
        field.setAccessible(true);
        // The null target works because the field is static. Without this, starts made through an
        // earlier Application would not show up in shadowOf(app).
        field.set(null, App.getInstance());
    }

    /** A call request from bob, as the server relays it on the socket. */
    private static String request(int messageType, String content) {
        ImMessage m = new ImMessage();
        // The nanoTime suffix makes two requests built in one test differ in id even within the
        // same millisecond.
        m.setMsgId("1-10001-10002-" + System.nanoTime());
        // From bob to alice. The carol tests turn bob into carol by replacing "10002" in the JSON,
        // which changes the sender and the id prefix and leaves destid 10001 as it is.
        m.setFromid(10002L);
        m.setDestid(10001L);
        m.setFromType(1);
        m.setDevType(1);
        m.setMessageType(messageType);
        m.setContent(content);
        m.setFromname("Bob");
        m.setSendTime(System.currentTimeMillis());
        // The JSON text as it travels on the socket. Tests feed it to
        // ImSocketMessageHandler.onMessage, emit it from a client, or parse it back into an
        // ImMessage to post on the bus.
        return ImMessageUtils.toJson(m).toString();
    }

    @Test
    public void videoCallStartsItsServiceWithTheLocalStream() {
        Intent call = new Intent(app, Maincallactivity2.class).putExtra("type", "0").putExtra("name", "Bob")
                .putExtra("headurl", "");
        // setup() runs create, start and resume. With type "0" the screen starts VideoService,
        // which the next lines check.
        Maincallactivity2 screen = Robolectric.buildActivity(Maincallactivity2.class, call).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VideoService.class.getName(), service.getComponent().getClassName());
        assertEquals("0", service.getStringExtra("type"));
        // Robolectric does not run a started service on its own. Building it from the recorded
        // intent and calling startCommand(0, 1) runs onStartCommand with flags 0 and start id 1,
        // and only then do the peer connection and local stream exist.
        ServiceController<VideoService> engine = Robolectric.buildService(VideoService.class, service).create().startCommand(0, 1);
        assertNotNull(App.peerConnection);
        assertNotNull(VideoService.localStream);
        // Destroying the engine and finishing the screen ends the call this test opened.
        engine.destroy();
        screen.finish();
    }

    @Test
    public void voiceCallStartsTheVoiceService() {
        Intent call = new Intent(app, Maincallvoiceactivity2.class).putExtra("type", "0").putExtra("name", "Bob")
                .putExtra("headurl", "");
        Robolectric.buildActivity(Maincallvoiceactivity2.class, call).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VoiceService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void incomingVideoAndVoiceRequestsOpenTheAnswerScreen() throws Exception {
        handlerUsesThisApp();
        // Type 44 with content "1" is a video invite. The handler is expected to start
        // AScallActivity with TYPE "1" and FROM_ID taken from the sender id 10002.
        ImSocketMessageHandler.onMessage(request(44, "1"));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(AScallActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("TYPE"));
        assertEquals("10002", video.getStringExtra("FROM_ID"));

        // Type 42 is the voice invite and maps to TYPE "2". The shadow keeps started activities in
        // a queue, so this call returns the second start.
        ImSocketMessageHandler.onMessage(request(42, "1"));
        assertEquals("2", shadowOf(app).getNextStartedActivity().getStringExtra("TYPE"));
    }

    @Test
    public void callersCancelClosesTheAnswerScreen() {
        // The answer screens are built with alice's user row saved, as after a login.
        saveAliceAsTheCurrentUser();
        for (String type : new String[]{"1", "2"}) {   // video, voice
            Intent ring = new Intent(app, AScallActivity.class).putExtra("FROM_ID", "10002").putExtra("TYPE", type);
            AScallActivity answer = Robolectric.buildActivity(AScallActivity.class, ring).setup().get();
            // Content "0" on the invite type that matches the screen (44 for TYPE "1", 42 for TYPE
            // "2") is the caller cancelling. It is posted on the bus directly, as the socket
            // handler would post it. A fresh screen is built for each of the two types.
            EventBus.getDefault().post(ImMessageUtils.parseImMessage(request(type.equals("1") ? 44 : 42, "0")));
            assertTrue(answer.isFinishing());
        }
    }

    /** What login leaves: alice's current user row. */
    private static void saveAliceAsTheCurrentUser() {
        UserEntivity me = new UserEntivity();
        me.setId(10001L);
        me.setLoginState(1);
        // Id 10001 with login state 1 is the row that login leaves behind; save() stores it.
        me.save();
    }

    /** Alice logs in from StartActivity (seed user) and her IM socket is open, as the app opens it. */
    private void loginAliceOnline() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        // StartActivity, opened by the launcher intent, starts LoginActivity; that intent is taken
        // next and built.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertTrue(login.findViewById(R.id.tvCountry).performClick());
        // The country picker is not run. Its result (China, +86) is fed back to the login screen
        // as if it had been chosen.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        // Idling the main looper lets the work queued by the result run before the fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
        assertTrue(login.findViewById(R.id.login).performClick());
        // The login request goes to the stub server. The wait ends when login starts its next
        // screen, or gives up after 15 s.
        ChatJobsTest.waitFor(() -> shadowOf(login).getNextStartedActivity() != null, 15000, null);
        // imConfig returns two values joined by "___"; the split gives the two arguments that
        // initSocket takes.
        String[] im = ChatHelper.imConfig(app, "", "", 2).split("___");
        App.getInstance().initSocket(im[0], im[1]);
    }

    /** The last message of this type that bob's socket got, or null. */
    private static ImMessage got(List<String> bobGot, int messageType) {
        // The messages are read in arrival order and the last match wins. After bob gets a 45 "1"
        // and later a 45 "2", this returns the "2".
        ImMessage last = null;
        // bobGot is a CopyOnWriteArrayList, so the socket thread can add to it while a waitFor
        // lambda iterates it.
        for (String json : bobGot) {
            ImMessage m = ImMessageUtils.parseImMessage(json);
            if (m.getMessageType() == messageType) last = m;
        }
        return last;
    }

    @Test
    public void bobsVideoCallRingsAliceWhoAnswersAndBobsHangUpEndsBothSides() throws Exception {
        // The server listens on the port the app's API base URL names, so the app's HTTP and
        // socket calls reach it.
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        Socket bob = null;
        try {
            List<String> bobGot = new CopyOnWriteArrayList<>();
            bob = bothOnline(server, bobGot);
            // The server relays this video invite to alice's socket, whose handler starts the
            // answer screen.
            bob.emit("chat", request(44, "1"));   // bob's call screen invites alice by video
            // A one-element array lets the lambda keep the intent it polled.
            // getNextStartedActivity removes what it returns, so polling a second time would lose
            // it.
            Intent[] ring = new Intent[1];
            ChatJobsTest.waitFor(() -> (ring[0] = shadowOf(app).getNextStartedActivity()) != null, 15000, null);
            assertEquals(AScallActivity.class.getName(), ring[0].getComponent().getClassName());
            assertEquals("1", ring[0].getStringExtra("TYPE"));

            // Record-audio and camera are granted before the answer screen is built, so answering
            // can reach the call screen.
            shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
            AScallActivity answer = Robolectric.buildActivity(AScallActivity.class, ring[0]).setup().get();
            // img_as is the answer button; it starts Maincallactivity2, checked next.
            assertTrue(answer.findViewById(R.id.img_as).performClick());
            Intent call = shadowOf(answer).getNextStartedActivity();
            assertEquals(Maincallactivity2.class.getName(), call.getComponent().getClassName());
            Maincallactivity2 screen = Robolectric.buildActivity(Maincallactivity2.class, call).setup().get();
            // The video call screen started VideoService; it is built from that intent and started
            // by hand, as in the other tests.
            ServiceController<VideoService> engine = Robolectric.buildService(VideoService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            // Alice's answer reaches bob as type 45 with content "1".
            ChatJobsTest.waitFor(() -> got(bobGot, 45) != null, 15000, null);
            assertEquals("1", got(bobGot, 45).getContent());   // her answer reaches bob

            // Type 45 with content "2" from bob is the hang-up.
            bob.emit("chat", request(45, "2"));   // bob hangs up
            // Both sides must end: alice's screen finishes, and the last type 45 that bob got must
            // also be "2".
            ChatJobsTest.waitFor(() -> screen.isFinishing() && "2".equals(got(bobGot, 45).getContent()), 15000, null);
            // The engine stops itself when the call ends; engine.destroy() then runs its teardown.
            assertTrue(shadowOf(engine.get()).isStoppedBySelf());
            engine.destroy();
        } finally {
            // Bob's socket, alice's static App.socket and the server are all closed even when an
            // assertion fails, so none of them outlives the test.
            if (bob != null) bob.close();
            App.socket.disconnect();
            server.stop();
        }
    }

    /** Alice logs in and goes online, bob's client too (what it gets is added to bobGot); returns bob's socket. */
    private Socket bothOnline(StubServer server, List<String> bobGot) throws Exception {
        // bothOnline also calls handlerUsesThisApp, so starts made by alice's socket handler are
        // recorded on this test's application.
        loginAliceOnline();
        handlerUsesThisApp();
        Socket bob = client(server, 10002, bobGot);
        ChatJobsTest.waitFor(() -> {
            // The sockets map is read while holding the server's monitor.
            synchronized (server) {
                // The wait lasts until alice's socket is connected and the server has registered
                // both user ids. Emitting before that could lose the message.
                return App.socket.connected() && server.sockets.containsKey(10001L) && server.sockets.containsKey(10002L);
            }
        }, 15000, null);
        return bob;
    }

    /** A client of user id on the server's socket (what it gets is added to got). */
    private static Socket client(StubServer server, long id, List<String> got) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives each client its own connection, so bob and carol do not share a manager
        // with each other or with alice's socket.
        options.forceNew = true;
        // The token from newToken(id) is what makes the server register this socket under that
        // user id.
        options.query = "token=" + server.newToken(id);
        Socket socket = IO.socket("http://127.0.0.1:" + server.imPort, options);
        // The listener is added before connect(), so no message that arrives right after
        // connecting is missed.
        socket.on("chat", args -> got.add(args[0].toString()));
        return socket.connect();
    }

    /**
     * Alice taps a call entry of the "+" panel in bob's chat (ChatlistActivity): her call screen opens for this request
     * code, bob's client gets the invite (invite, "1") and answers (answer, "1"); alice's hang-up button and the
     * dialog's OK end the call, which bob gets (answer, "2"). Carol, calling alice meanwhile, gets busy (answer, "3").
     */
    private void callFromChat(int entry, int requestCode, Class<? extends Activity> screen, Class<? extends Service> engine,
                              int invite, int answer, int hangUp) throws Exception {
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        Socket bob = null;
        try {
            List<String> bobGot = new CopyOnWriteArrayList<>();
            bob = bothOnline(server, bobGot);
            // Opens alice's chat with bob (10002); entry picks the "+" panel item.
            ChatlistActivity chat = ChatJobsTest.openChat(10002);
            assertTrue(ChatMediaJobsTest.panelItem(chat, entry).performClick());
            // The chat starts the call screen for a result. Its request code and class are checked
            // before the screen is built.
            ShadowActivity.IntentForResult call = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(requestCode, call.requestCode);
            assertEquals(screen.getName(), call.intent.getComponent().getClassName());
            ChatJobsTest.waitFor(() -> got(bobGot, invite) != null, 15000, null);
            // Opening the call already sent bob the invite, with content "1".
            assertEquals("1", got(bobGot, invite).getContent());

            Activity calling = Robolectric.buildActivity(screen, call.intent).setup().get();
            ServiceController<? extends Service> service = Robolectric.buildService(engine, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // The toast count is taken before bob answers, so the wait below needs a new toast and
            // not one shown earlier.
            int toasts = ShadowToast.shownToastCount();
            bob.emit("chat", request(answer, "1"));
            ChatJobsTest.waitFor(() -> ShadowToast.shownToastCount() > toasts, 15000, null);   // "... accepted your call"
            List<String> carolGot = new CopyOnWriteArrayList<>();
            Socket carol = client(server, 10003, carolGot);
            // Carol's request is always the type-42 voice invite with her id in place of bob's.
            // The busy reply "3" is looked for under this call's answer type.
            carol.emit("chat", request(42, "1").replace("10002", "10003"));   // carol calls alice meanwhile
            ChatJobsTest.waitFor(() -> got(carolGot, answer) != null, 15000, null);
            assertEquals("3", got(carolGot, answer).getContent());
            carol.close();
            // hangUp is the call screen's end button; clicking it opens a confirmation dialog.
            assertTrue(calling.findViewById(hangUp).performClick());
            // The dialog is the support AlertDialog; its positive button confirms the hang-up.
            assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            // The call ends on both sides: the screen finishes and bob's last message of the
            // answer type is "2".
            ChatJobsTest.waitFor(() -> calling.isFinishing() && got(bobGot, answer) != null && "2".equals(got(bobGot, answer).getContent()), 15000, null);
            service.destroy();
        } finally {
            if (bob != null) bob.close();
            App.socket.disconnect();
            server.stop();
        }
    }

    @Test
    public void videoCallFromTheChatRingsBobWhoAnswersAndAliceEnds() throws Exception {
        // Video: the panel's grou_callvideo entry, request code 10010, invite 44, answer 45, and
        // bt_guaduan to hang up.
        callFromChat(R.id.grou_callvideo, 10010, Maincallactivity2.class, VideoService.class, 44, 45, R.id.bt_guaduan);
    }

    @Test
    public void voiceCallFromTheChatRingsBobWhoAnswersAndAliceEnds() throws Exception {
        // Voice: the call_voice entry, request code 10020, invite 42, answer 43, and bt_cancle to
        // hang up.
        callFromChat(R.id.call_voice, 10020, Maincallvoiceactivity2.class, VoiceService.class, 42, 43, R.id.bt_cancle);
    }

    @Test
    public void requestsDuringACallOrRightAfterStartAreNotRung() throws Exception {
        handlerUsesThisApp();
        // During a call, a video invite must start no answer screen.
        App.inCall = true;
        ImSocketMessageHandler.onMessage(request(44, "1"));
        assertNull(shadowOf(app).getNextStartedActivity());

        App.inCall = false;
        // A start time of now puts the next request right after start, and that voice invite must
        // not ring either.
        App.startTime = System.currentTimeMillis();
        ImSocketMessageHandler.onMessage(request(42, "1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What the server relays to the caller when bob answers or hangs up (type 45, content "1"/"2"), as the socket handler posts it. */
    private static ImMessage reply(String content) {
        // From bob to alice, parsed into the object the bus carries.
        return ImMessageUtils.parseImMessage(request(45, content));
    }

    /** The floating windows on screen (roots with id ll_float) that the services added through the window manager. */
    private static List<View> floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>();
        // The shadow window manager lists every view added to it. Filtering on the root id
        // ll_float keeps only the services' float layouts.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getId() == R.id.ll_float) views.add(v);
        }
        return views;
    }

    @Test
    public void videoCallMinimizesToAFloatingWindowThatReturnsToTheCall() {
        // Overlay drawing is allowed first, since minimizing here opens a window over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        Intent call = new Intent(app, Maincallactivity2.class).putExtra("type", "0").putExtra("name", "Bob").putExtra("headurl", "");
        Maincallactivity2 screen = Robolectric.buildActivity(Maincallactivity2.class, call).setup().get();
        ServiceController<VideoService> engine = Robolectric.buildService(VideoService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // After bob's answer the screen is in its connected state, which the swap and minimize
        // buttons below act on.
        EventBus.getDefault().post(reply("1"));   // bob answered
        assertTrue(screen.findViewById(R.id.img_tab_bigandsmall).performClick());   // swaps the big and the small picture
        // The swap's queued work runs before the minimize button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Minimizing finishes the screen and starts FloatVideoService.
        assertTrue(screen.findViewById(R.id.iv_small).performClick());
        assertTrue(screen.isFinishing());
        Intent floatIntent = shadowOf(app).getNextStartedService();
        assertEquals(FloatVideoService.class.getName(), floatIntent.getComponent().getClassName());

        ServiceController<FloatVideoService> window = Robolectric.buildService(FloatVideoService.class, floatIntent).create().startCommand(0, 1);
        List<View> shown = floating();
        assertEquals(1, shown.size());
        // The floating layout holds both pictures, the friend's and alice's own.
        assertNotNull(shown.get(0).findViewById(R.id.friend_video));
        assertNotNull(shown.get(0).findViewById(R.id.my_video));

        // findViewById on a view also matches the view itself, so this clicks the window's root.
        // It returns to the call with fromFloatVideo set, and the window service stops.
        assertTrue(shown.get(0).findViewById(R.id.ll_float).performClick());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(Maincallactivity2.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("fromFloatVideo", false));
        assertTrue(shadowOf(window.get()).isStoppedBySelf());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, VideoService.class);
        // Robolectric's ActivityManager now reports VideoService as running. With this, the
        // reopened screen shows its small-window button and starts no second engine.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Maincallactivity2 again = Robolectric.buildActivity(Maincallactivity2.class, back).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_small).getVisibility());
        assertNull(shadowOf(app).getNextStartedService());   // the running call is reused
        engine.destroy();
        again.finish();
    }

    @Test
    public void videoWindowClosesWhenTheCallEndsButNotWhenItIsAnswered() {
        Intent intent = new Intent(app, FloatVideoService.class).putExtra("type", "0");
        // Start ids 1 and 2: the service is started twice, as after two minimizes.
        ServiceController<FloatVideoService> window = Robolectric.buildService(FloatVideoService.class, intent).create()
                .startCommand(0, 1).startCommand(0, 2);   // a second minimize starts it again
        EventBus.getDefault().post(reply("1"));
        // Bob's answer ("1") leaves the window open; only the hang-up ("2") stops the service.
        assertFalse(shadowOf(window.get()).isStoppedBySelf());
        EventBus.getDefault().post(reply("2"));
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
    }

    @Test
    public void voiceCallMinimizesToAWindowThatTimesTheCallAndReturnsToIt() {
        // With alice's user row saved, the small-window button minimizes; without it,
        // voiceWindowClosesOnHangUpAndNeedsALogin shows the login path.
        saveAliceAsTheCurrentUser();
        Intent call = new Intent(app, Maincallvoiceactivity2.class).putExtra("type", "0").putExtra("name", "Bob").putExtra("headurl", "");
        Maincallvoiceactivity2 screen = Robolectric.buildActivity(Maincallvoiceactivity2.class, call).setup().get();
        // Taking the voice engine's start off the queue makes the next getNextStartedService the
        // float window's.
        shadowOf(app).getNextStartedService();   // the voice engine
        assertTrue(screen.findViewById(R.id.iv_small).performClick());
        assertTrue(screen.isFinishing());
        Intent floatIntent = shadowOf(app).getNextStartedService();
        assertEquals(FloatVoiceService.class.getName(), floatIntent.getComponent().getClassName());

        ServiceController<FloatVoiceService> window = Robolectric.buildService(FloatVoiceService.class, floatIntent).create().startCommand(0, 1);
        View shown = floating().get(0);
        TextView time = shown.findViewById(R.id.tv_time);
        // Before the answer, the window shows its waiting text instead of a time.
        assertEquals("等待接听...", time.getText().toString());
        EventBus.getDefault().post(new EventFloatVoice(5000));   // VoiceService: bob answered
        // Once answered, the timer shows zero minutes and seconds.
        assertEquals("00:00", time.getText().toString());

        // The window's root is clicked. It reopens the voice screen with the friend's name and the
        // running call time, and the service stops.
        assertTrue(shown.performClick());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(Maincallvoiceactivity2.class.getName(), back.getComponent().getClassName());
        assertEquals("Bob", back.getStringExtra("name"));
        assertTrue(back.hasExtra("callTime"));
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
        window.destroy();
        // Destroying the service takes its view out of the window manager.
        assertTrue(floating().isEmpty());
    }

    @Test
    public void voiceWindowClosesOnHangUpAndNeedsALogin() {
        ServiceController<FloatVoiceService> window = Robolectric.buildService(FloatVoiceService.class,
                new Intent(app, FloatVoiceService.class).putExtra("callTime", 0L)).create().startCommand(0, 1).startCommand(0, 2);
        // Event 5001, the hang-up, stops the window service.
        EventBus.getDefault().post(new EventFloatVoice(5001));
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
        window.destroy();

        // without a logged-in user the small-window button goes to login instead
        Intent call = new Intent(app, Maincallvoiceactivity2.class).putExtra("type", "0").putExtra("name", "Bob").putExtra("headurl", "");
        Maincallvoiceactivity2 screen = Robolectric.buildActivity(Maincallvoiceactivity2.class, call).setup().get();
        // The voice engine's start is taken off the queue, so the assertNull below checks only
        // what the button does.
        shadowOf(app).getNextStartedService();
        assertTrue(screen.findViewById(R.id.iv_small).performClick());
        assertFalse(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Arguments: down time 0, event time now, the action, the x and y that double as raw
        // coordinates, and meta state 0.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void draggedWindowIsNoClickAndSnapsToTheNearerEdge() {
        ServiceController<FloatVoiceService> window = Robolectric.buildService(FloatVoiceService.class,
                new Intent(app, FloatVoiceService.class).putExtra("callTime", 0L)).create().startCommand(0, 1);
        // Idling lets the window be laid out, so getWidth() below is its real width.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = floating().get(0);
        // The x the window should rest at on the right, 20 px in from the edge. For example, a 320
        // px screen and a 100 px window give 200.
        int right = ScreenUtils.getScreenWidth(app) - shown.getWidth() - 20;
        // The press lands at x 40, near the left edge. The drag then moves it to the right and
        // releases it there, so the right edge is the nearer one.
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 300));
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, right, 320));
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, right, 320));
        // Half a second of main-looper time lets the snap finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A drag counts as no click: no call screen opens and the window stays.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shadowOf(window.get()).isStoppedBySelf());
        // After the snap, the window's layout x is exactly the computed right position.
        assertEquals(right, ((WindowManager.LayoutParams) shown.getLayoutParams()).x);
        window.destroy();
    }

    @Test
    public void firstVideoScreenRingsConnectsAndMinimizes() throws Exception {
        Intent call = new Intent(app, Maincallactivity.class).putExtra("type", "0").putExtra("headurl", "");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<Maincallactivity> controller = Robolectric.buildActivity(Maincallactivity.class, call).setup();
        Maincallactivity screen = controller.get();
        // Setting up the first video screen alone creates the peer connection and marks alice as
        // in a call.
        assertNotNull(App.peerConnection);
        assertTrue(App.inCall);
        EventBus.getDefault().post(reply("1"));
        controller.pause().resume();   // home and back: the call goes on
        // localStreams is a private field of org.webrtc.PeerConnection. It is read by reflection
        // to check that the local stream stays attached after pause and resume.
        Field streams = org.webrtc.PeerConnection.class.getDeclaredField("localStreams");
        streams.setAccessible(true);
        assertFalse(((List<?>) streams.get(App.peerConnection)).isEmpty());
        assertTrue(App.inCall);
        // Once answered, only the hang-up button shows; the ringing cancel button is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_guaduan).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bt_cancle).getVisibility());
        assertTrue(screen.findViewById(R.id.iv_small).performClick());
        assertTrue(screen.isFinishing());
        Intent window = shadowOf(app).getNextStartedService();
        assertEquals(FloatVideoService.class.getName(), window.getComponent().getClassName());
        // The minimize passes the window's position to FloatVideoService in the "x" extra, here
        // above 0.
        assertTrue(window.getIntExtra("x", 0) > 0);
    }

    @Test
    public void firstVideoScreenTellsAThirdCallerThatAliceIsBusy() throws Exception {
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        List<String> carolGot = new CopyOnWriteArrayList<>();
        Socket bob = null, carol = null;
        try {
            // Bob only has to be online; what he receives is not checked.
            bob = bothOnline(server, new CopyOnWriteArrayList<>());
            carol = client(server, 10003, carolGot);
            // Alice is on the first video screen, so App.inCall holds while carol calls.
            Robolectric.buildActivity(Maincallactivity.class, new Intent(app, Maincallactivity.class).putExtra("type", "0")
                    .putExtra("headurl", "")).setup();
            // Carol's video invite must come back as type 45 with content "3", busy.
            carol.emit("chat", request(44, "1").replace("10002", "10003"));
            ChatJobsTest.waitFor(() -> got(carolGot, 45) != null, 15000, null);
            assertEquals("3", got(carolGot, 45).getContent());
        } finally {
            if (bob != null) bob.close();
            if (carol != null) carol.close();
            App.socket.disconnect();
            server.stop();
        }
    }

    @Test
    public void sdpCallScreenConnectsOnTheFriendsDescriptionAndCancelReturnsItsCode() {
        Intent call = new Intent(app, CalldideoActivity.class).putExtra("type", "0").putExtra("name", "Bob").putExtra("headurl", "");
        CalldideoActivity screen = Robolectric.buildActivity(CalldideoActivity.class, call).setup().get();
        // As the caller, the screen shows its cancel button while it rings.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_cancle).getVisibility());
        // Type 48 carries the friend's session description as JSON, here an "answer" with a
        // minimal sdp. Receiving it switches the screen to its connected layout.
        EventBus.getDefault().post(ImMessageUtils.parseImMessage(request(48, "{\"type\":\"answer\",\"sdp\":\"v=0\"}")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_table).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bt_cancle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.content).getVisibility());


        // A second screen from the same intent, still ringing, for the cancel path.
        CalldideoActivity ringing = Robolectric.buildActivity(CalldideoActivity.class, call).setup().get();
        assertTrue(ringing.findViewById(R.id.bt_cancle).performClick());
        assertTrue(ringing.isFinishing());
        // Cancelling finishes the screen with resultCancelCode as its result code.
        assertEquals(CalldideoActivity.resultCancelCode, shadowOf(ringing).getResultCode());
    }

    @Test
    public void sdpCallScreenRejectReturnsItsCode() {
        // Without a "type" extra the screen opens on the other side, where img_cancle2 is the
        // reject button.
        Intent call = new Intent(app, CalldideoActivity.class).putExtra("name", "Bob").putExtra("headurl", "");
        CalldideoActivity incoming = Robolectric.buildActivity(CalldideoActivity.class, call).setup().get();
        assertTrue(incoming.findViewById(R.id.img_cancle2).performClick());
        assertTrue(incoming.isFinishing());
        assertEquals(CalldideoActivity.resultRejectCode, shadowOf(incoming).getResultCode());
    }

    @Test
    public void pushAndPlayFragmentsDrawTheLocalAndTheFriendsVideo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PushFragment push = new PushFragment();
        PlayFragment play = new PlayFragment();
        // Both fragments are added in one transaction. commitNow runs it before returning, so
        // their views and renderers exist for the asserts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, push).add(android.R.id.content, play).commitNow();
        assertNotNull(push.getView().findViewById(R.id.myVideo));
        assertNotNull(push.renderer);
        assertNotNull(App.peerConnection);
        assertNotNull(play.getView().findViewById(R.id.friendVideo));
        assertNotNull(play.videoRenderer);
        // Removing both fragments at once, again with commitNow, runs their teardown before the
        // next line.
        host.getSupportFragmentManager().beginTransaction().remove(push).remove(play).commitNow();
        assertNull(App.peerConnection);   // leaving the preview releases the connection
    }

    private static ImMessage recall(String msgid) {
        // Type 32 is a recall; its JSON content names the message id being withdrawn.
        return ImMessageUtils.parseImMessage(request(32, "{\"msgid\":\"" + msgid + "\"}"));
    }

    @Test
    public void onlineVideoAsksToCloseWhenItsMessageIsRecalled() {
        Intent open = new Intent(app, PlayActivity.class).putExtra("videoUrl", "http://127.0.0.1/v.mp4")
                .putExtra("desid", "10002").putExtra("msgid", "m-7");
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, open).setup();
        // For an online address the bottom bar is hidden.
        assertEquals(View.GONE, player.get().findViewById(R.id.rl_bottom).getVisibility());
        EventBus.getDefault().post(recall("m-other"));
        // A recall of another message must open no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        EventBus.getDefault().post(recall("m-7"));
        Dialog gone = ShadowDialog.getLatestDialog();
        assertTrue(gone.isShowing());
        // The dialog text is the string resource str_msg_nothing; its OK button closes the player.
        assertEquals(app.getString(R.string.str_msg_nothing), ((TextView) gone.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(gone.findViewById(R.id.tv_ok).performClick());
        assertTrue(player.get().isFinishing());
        player.destroy();
    }

    @Test
    public void playerWithoutAnAddressSaysSo() {
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class,
                new Intent(app, PlayActivity.class)).setup();
        // With no address, the player shows the toast text the test expects.
        assertEquals("视频地址错误", ShadowToast.getTextOfLatestToast());
        player.destroy();
    }

    @Test
    public void fileSentToTheObjectStoreDownloadsBackIntoTheAppFolder() throws Exception {
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        try {
            File file = new File(app.getCacheDir(), "note.txt");
            Files.write(file.toPath(), "hello kaka".getBytes(StandardCharsets.UTF_8));
            // Upload returns the stored entity, whose URL the download then uses; a failed upload
            // returns null.
            FileObsEntity sent = FileTransferUtils.upload(file, "m-1", true);   // as the chat sends a file message
            assertNotNull(sent);
            // External storage is reported mounted, so the download can write into the app's KAKA
            // folder.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            String path = FileTransferUtils.download(sent.getUrl(), "note.txt", "m-1", true);   // as the friend opens it
            assertEquals("hello kaka", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            assertTrue(path.endsWith("KAKA" + File.separator + "note.txt"));
            // A URL the server has no file for makes download return null.
            assertNull(FileTransferUtils.download(App.serverUrl + "gone/plan.txt", "plan.txt", "m-2", true));   // one the server doesn't have
            // Every request under kaka/ now throws in the stub server, so the upload gets no
            // success answer and returns null.
            server.on("kaka/*", r -> { throw new java.io.IOException("disk full"); });   // the store takes the file, then fails
            assertNull(FileTransferUtils.upload(file, "m-3", true));
            // A bare JDK server on the loopback address. Port 0 lets the system pick a free port,
            // read back from getAddress().
            com.sun.net.httpserver.HttpServer bare = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
            // In the JDK server, a response length of 0 means the body is sent chunked with no
            // Content-Length, so the download must read until the stream ends.
            bare.createContext("/", ex -> { ex.sendResponseHeaders(200, 0); ex.getResponseBody().write("hi".getBytes()); ex.close(); });   // sent without a length
            bare.start();
            path = FileTransferUtils.download("http://" + bare.getAddress().getHostString() + ":" + bare.getAddress().getPort() + "/n", "n.txt", "m-4", true);
            bare.stop(0);
            assertEquals("hi", new String(Files.readAllBytes(new File(path).toPath())));
        } finally {
            server.stop();
        }
    }

    @Test
    public void playerWithoutAVideoCloses() {
        // Only create() runs; with no video in the intent, the player finishes during creation.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class)).create().get();
        assertTrue(player.isFinishing());
    }

    @Test
    public void audioRouteSwitchesBetweenSpeakerAndEarpiece() {
        // One shared instance, which init gives the application context before any mode is set.
        AudioRouteManager route = AudioRouteManager.getInstance();
        route.init(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        route.setSpeakerMode();
        assertEquals(AudioRouteManager.SPEAKER_MODE, route.getAudioRoute());
        // The route constant and the AudioManager's speakerphone flag must agree after each
        // switch.
        assertTrue(audio.isSpeakerphoneOn());
        route.setEarpieceMode();
        assertEquals(AudioRouteManager.EARPIECE_MODE, route.getAudioRoute());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
