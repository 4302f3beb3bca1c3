/*
 * Drives the one-to-one chat screens under Robolectric against a local StubServer and checks that
 * pictures, voice, video, files, places, recalls, read receipts, forwards, favourites and wallet
 * bubbles leave or arrive as the right wire messages. Most tests log alice in through the
 * ChatJobsTest helpers, open a chat with BOB, act on views, then poll the server's offline map
 * (messages held for users whose socket is not up) through relayed and the server's files map
 * through uploaded. Bob's messages are pushed straight into ImSocketMessageHandler.onMessage by
 * incoming, or handed on from alice's held list by handedOn. The server runs once for the whole
 * class. Before each test, reset clears static app state, the FileProvider cache, the event bus
 * and the held messages, and freshEventBus closes the older chat screens after it.
 */
package com.my.easy.kaka;

import static com.my.easy.kaka.ChatJobsTest.loginAlice;
import static com.my.easy.kaka.ChatJobsTest.openChat;
import static com.my.easy.kaka.ChatJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.chat.GoogleDetailActivity;
import com.my.chat.GoogleMapActivity;
import com.my.easy.kaka.api.ObsManager;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.stub.server.OtcPart;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.AffirmReceiveTransferActivity;
import com.my.easy.kaka.uis.activities.ChatActivity;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.CollectionActivity;
import com.my.easy.kaka.uis.activities.ReadDeleteActivity;
import com.my.easy.kaka.uis.activities.SelecteLocalFriendActivity;
import com.my.easy.kaka.uis.activities.SendAAActivity;
import com.my.easy.kaka.uis.activities.SendSmallVideoActivity;
import com.my.easy.kaka.uis.activities.VideoPlayerActivity;
import com.my.easy.kaka.uis.widgets.emoji.RecordButton;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.view.PullToRefreshRecyclerView;
import com.my.otc.OTCWebViewActivity;
import com.my.wallet.controller.redenvelope.SendOrdinaryRedPacketActivity;
import com.my.wallet.controller.redenvelope.RedEnvelopesDetailsActivity;
import com.my.wallet.controller.transfer.CheckTransferActivity;
import com.my.wallet.controller.transfer.MutualExchangeReceiveActivity;
import com.my.wallet.controller.transfer.TransferAccountsActivity;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;
import com.my.wallet.entity.RedEnvelopesState;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.NumberUtils;
import com.my.wallet.views.dialog.RedEnvelopesDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The one-to-one chat's media, recall, receipts, forwarding, from the chat screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobsTest {
    /**
     * User ids of the two friends. Alice is 10001, the id that incoming writes as destid and that
     * handedOn reads from the server. These values must match the fromid and destid fields of the
     * wire JSON the tests build and read.
     */
    private static final long BOB = 10002, CAROL = 10003;
    /** a 1x1 PNG */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    /**
     * Shared by every test in the class. Its offline and files maps are also written by the
     * server's own threads, so each read or write here holds the server's lock.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server listens on the port of App.apiBaseUrl, so the app's HTTP clients reach it
        // without any further setup.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        server.stop();
    }

    /** A send acked after its test has ended posts its event to a bus that no screen of that test is on. */
    @After
    public void freshEventBus() {
        // Closes each ChatActivity that openOldChat opened. The bus is reset after that, so an ack
        // that arrives late finds no subscriber left over from this test.
        ChatJobsTest.closeAll(oldChats);
        org.greenrobot.eventbus.EventBusReset.reset();
    }

    @Before
    public void reset() throws Exception {
        // Butterknife's internal click state is static and lives as long as the JVM, so it is
        // reset before each test clicks any view.
        butterknife.internal.ClickReset.reset();
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");   // it keeps the storage dirs it first read; each test has its own
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        org.greenrobot.eventbus.EventBusReset.reset();
        // These static session fields outlive each test in the same JVM. Each one is set back to
        // the value the tests begin from, and loginAlice sets the login fields again.
        App.userId = null;
        App.token = null;
        App.destid = -1;
        App.netStatus = 1;
        com.my.easy.kaka.state.AppConstants.isCodeLogin = false;
        // VoicePlayer keeps isPlaying and currentSource in statics, so it is released to keep an
        // earlier test's clip out of the voice assertions.
        VoicePlayer.release();
        synchronized (server) {
            // sent scans the held list from its newest entry, so a message left over from an
            // earlier test of the same type could satisfy the next test's check.
            server.offline.clear();
        }
    }

    /** A file where the device keeps pictures and downloads (the chat uploads paths under "storage"). */
    private static File file(String name, byte[] bytes) throws Exception {
        // The file sits under the app cache dir at a path that contains
        // "storage/emulated/0/DCIM/". The parent directories are created first, and an existing
        // file of the same name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage/emulated/0/DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** The last message the server relayed (kept, as the user is offline) to user with this wire type. */
    private static JsonObject relayed(long user, int messageType) {
        // One-slot array, so that sent can hand the match back out of the loop condition.
        JsonObject[] found = new JsonObject[1];
        long end = System.currentTimeMillis() + 60000;   // the first upload of a run loads the object store's client
        // Each pass first checks the held list, then runs the main looper's queued work (upload
        // callbacks, socket sends) and sleeps 20 ms so the server's threads can run. It stops at
        // the first match or after 60 s of wall time.
        while (System.currentTimeMillis() < end && !sent(user, messageType, found)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A timeout fails here with a message that names the wire type and the user, rather than
        // returning null to the caller.
        assertNotNull("nothing of type " + messageType + " relayed to " + user, found[0]);
        return found[0];
    }

    /**
     * Scans the user's held list from the last entry to the first and stops at the first match, so
     * the newest message of that type wins. For example, with held types [2, 3, 3] and messageType
     * 3, index 2 matches. With no list, i starts at -1 and nothing is scanned. The caller must
     * pass found[0] as null, or the loop never runs and true comes back.
     */
    private static boolean sent(long user, int messageType, JsonObject[] found) {
        synchronized (server) {
            List<JsonObject> kept = server.offline.get(user);
            for (int i = kept == null ? -1 : kept.size() - 1; i >= 0 && found[0] == null; i--) {
                if (kept.get(i).get("messageType").getAsInt() == messageType) found[0] = kept.get(i);
            }
            return found[0] != null;
        }
    }

    /** The file the server stored under the URL that a message carries. */
    private static byte[] uploaded(String url) {
        // The message URL must begin with the public URL, a slash and "chat/". Otherwise the
        // assertion fails and prints the URL. The key is what follows the public URL and its
        // slash, so "<public>/chat/plan.pdf" looks up "chat/plan.pdf", the same key that is put
        // into files by hand further down. An unknown key gives null, which the callers'
        // assertArrayEquals then rejects.
        String store = ObsManager.getPublicUrl() + "/";
        assertTrue(url, url.startsWith(store + "chat/"));
        synchronized (server) {
            return server.files.get(url.substring(store.length()));
        }
    }

    /** The "+" button, then an entry of the panel it opens. */
    public static View panelItem(Activity chat, int id) {
        // Clicks the "+" button and advances the looper 200 ms so the panel can lay out its
        // entries. The entry is then found by id on the whole activity. Each call opens the panel
        // again, and it works for both chat screens.
        assertTrue(chat.findViewById(R.id.mess_iv).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View item = chat.findViewById(id);
        assertNotNull(item);
        return item;
    }

    /** A view of the chat row showing message i. */
    private static View row(ChatlistActivity chat, int i, int id) {
        // A ListView holds child views only for visible rows, so the row's child index is i minus
        // the first visible position. For example, with i = 12, first visible 5 and 7 children, at
        // = 7 is out of range, so setSelection(12) scrolls. A later pass, after layout, finds at =
        // 0. The assignment inside the condition keeps the row view for the caller.
        ListView list = chat.findViewById(R.id.pulltolist);
        View[] found = new View[1];
        waitFor(() -> {
            int at = i - list.getFirstVisiblePosition();
            if (at < 0 || at >= list.getChildCount()) list.setSelection(i);   // scrolled to it first
            return at >= 0 && (found[0] = list.getChildAt(at)) != null;
        });
        // Looks the id up inside that row only. A row whose layout lacks the id gives null.
        return found[0].findViewById(id);
    }

    /** The older chat screen's rows (it stays in the build, opened by nothing; row 0 is its pull-to-refresh header). */
    private static View oldRow(ChatActivity chat, int i, int id) {
        // Adapter position i + 1 skips the header row. findViewHolderForAdapterPosition gives null
        // until the RecyclerView has bound that position, so waitFor keeps asking.
        PullToRefreshRecyclerView list = chat.findViewById(R.id.pulltorefreshrecyclerview);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(i + 1)) != null);
        return holder[0].itemView.findViewById(id);
    }

    /** The older chat screens a test opened, closed after it so that none lays out its list under the next test. */
    private static final List<ActivityController<?>> oldChats = new ArrayList<>();

    private static ChatActivity openOldChat(long friend) {
        // setup() runs the screen through create, start and resume. The destid extra picks the
        // friend whose chat is shown, and the controller is kept so that freshEventBus can close
        // the screen.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("destid", friend)).setup();
        oldChats.add(screen);
        ChatActivity chat = screen.get();
        // Runs the work the screen queued while it opened, such as loading its stored messages,
        // before the test reads messageList.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** Waits until the chat lists count messages; what the server kept for alice (her socket not up) her socket hands on. */
    private static void handedOn(ChatlistActivity chat, int count) {
        // Each waitFor pass takes at most one held message for alice, the oldest one through
        // remove(0), and feeds its JSON text to the socket handler as if her socket had delivered
        // it. Messages therefore arrive in the order the server kept them, and the wait ends when
        // the chat's list reaches the expected count.
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> kept = server.offline.get(10001L);
                if (kept != null && !kept.isEmpty()) ImSocketMessageHandler.onMessage(kept.remove(0).toString());
            }
            return chat.messageList.size() == count;
        });
    }

    private static void incoming(String msgId, int messageType, String content) {
        // Builds Bob's wire message to alice. The content's quotes are escaped and the result is
        // parsed as a JSON string literal. Concatenating the parsed element writes it back out as
        // a quoted JSON string, so content {"a":1} travels as "{\"a\":1}". Only quotes are
        // escaped. sendTime is the current wall clock.
        ImSocketMessageHandler.onMessage("{\"msgId\":\"" + msgId + "\",\"fromid\":10002,\"destid\":10001,\"fromType\":1,\"messageType\":" + messageType
                + ",\"devType\":1,\"content\":" + new JsonParser().parse("\"" + content.replace("\"", "\\\"") + "\"") + ",\"fromname\":\"Bob\",\"sendTime\":"
                + System.currentTimeMillis() + "}");
    }

    private static void touch(View v, int action) {
        // A one-pointer event at x 1, y 1 with no meta state, given the current uptime as both its
        // down and its event time.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    private static PopupMenu popup(Activity chat) throws Exception {
        // getDeclaredField searches only the activity's own class. The field holds the menu that
        // the most recent long press on a row built.
        Field f = chat.getClass().getDeclaredField("popupMenu");
        f.setAccessible(true);
        return (PopupMenu) f.get(chat);
    }

    // ---- image: picked from the gallery, uploaded, sent as its URL ----

    @Test
    public void pickedImageIsUploadedAndSentAsItsUrl() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        File pic = file("c3.png", PNG);
        assertTrue(panelItem(chat, R.id.image_bottom_group).performClick());
        // The image entry starts the gallery picker. Its result carries the chosen paths under
        // "select_result", the extra the chat reads.
        Intent picker = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(pic.getPath()))));
        // Wire type 3 is the image message. Its content is the URL of the upload.
        JsonObject sent = relayed(BOB, 3);
        assertArrayEquals(PNG, uploaded(sent.get("content").getAsString()));
        // The stored image message must reach send_state 1, the same value the recall test waits
        // for once its text send goes through.
        waitFor(() -> ImMessage.find(ImMessage.class, "message_type=? and send_state=?", "3", "1").size() == 1);
    }

    @Test
    public void cameraPictureIsUploadedAndSent() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(panelItem(chat, R.id.camera_group).performClick());
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to the Uri it is handed. The test reads that Uri to know where to put
        // the picture.
        Uri shared = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // the app's FileProvider, on external storage
        assertEquals("com.my.easy.kaka.provider", shared.getAuthority());
        // Writes the picture under the external storage directory, using the Uri's last segment as
        // the file name. The chat then uploads it from the path the provider maps that Uri to.
        try (OutputStream out = new FileOutputStream(new File(android.os.Environment.getExternalStorageDirectory(), shared.getLastPathSegment()))) {
            out.write(PNG);   // the picture the camera takes
        }
        // Data is null because a camera that gets EXTRA_OUTPUT returns nothing in its result. The
        // chat must read the file it named.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(PNG, uploaded(relayed(BOB, 3).get("content").getAsString()));
    }

    // ---- burn-after-read: sent like an image with its own type; received, shown while held, deleted on release ----

    @Test
    public void burnAfterReadImageIsSentAndDeletedAfterViewing() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        File pic = file("c4.png", PNG);
        // the panel keeps this entry hidden; its click is what the chat answers
        assertTrue(panelItem(chat, R.id.read_delete).performClick());
        Intent picker = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(pic.getPath()))));
        // The burn-after-read picture goes out as wire type 46 and is uploaded the same way as a
        // normal image.
        JsonObject sent = relayed(BOB, 46);
        assertArrayEquals(PNG, uploaded(sent.get("content").getAsString()));

        // Counted after alice's own send, so before includes her burn message, and Bob's message
        // lands at index before.
        int before = chat.messageList.size();
        incoming("burn-1", 46, "https://storage.example/chat/x.png");
        waitFor(() -> chat.messageList.size() == before + 1);
        // The received type 46 message becomes local type 37, which picks the burn bubble in the
        // list.
        assertEquals(37, (int) chat.messageList.get(before).getType());
        View bubble = row(chat, before, R.id.image_message);
        // Pressing the bubble shows the full image in the iv_msg overlay. Releasing it hides the
        // overlay and deletes the message from the list and from the database. The press and the
        // release must be separate events for this.
        touch(bubble, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_msg).getVisibility());
        touch(bubble, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, chat.findViewById(R.id.iv_msg).getVisibility());
        assertEquals(before, chat.messageList.size());
        assertEquals(0, ImMessage.find(ImMessage.class, "msg_id=?", "burn-1").size());
    }

    @Test
    public void readDeleteViewerCountsDownThenCloses() throws Exception {
        File pic = file("c4v.png", PNG);
        ReadDeleteActivity viewer = Robolectric.buildActivity(ReadDeleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadDeleteActivity.class).putExtra("img", pic.getPath())).setup().get();
        TextView left = viewer.findViewById(R.id.tv_time);
        // The viewer shows the seconds left in tv_time and starts at 30.
        waitFor(() -> "30".equals(left.getText().toString()));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rl_djs).getVisibility());
        // Advancing the looper 31 s passes the 30 s count, so the viewer finishes itself and sets
        // result code 213.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(viewer.isFinishing());
        assertEquals(213, shadowOf(viewer).getResultCode());
    }

    // ---- voice: held to record, sent with its URL and length; played on tap, the ear switches the route ----

    @Test
    public void recordedVoiceIsUploadedAndSent() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        // Switches the input bar from text to the hold-to-record button.
        assertTrue(chat.findViewById(R.id.voice_iv).performClick());
        RecordButton button = chat.findViewById(R.id.bt_audio);
        assertEquals(View.VISIBLE, button.getVisibility());
        touch(button, MotionEvent.ACTION_DOWN);
        // filePath is read only after the press, because the recording path is fixed when
        // recording starts. The test then writes into that file the bytes the upload should carry.
        Field file = RecordButton.class.getDeclaredField("filePath");
        file.setAccessible(true);
        // Bytes that begin with the AMR file header, "#!AMR" and a newline.
        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream((String) file.get(button))) {   // what the microphone wrote
            out.write(voice);
        }
        Thread.sleep(1100);   // the button times the press by the wall clock
        touch(button, MotionEvent.ACTION_UP);
        JsonObject sent = relayed(BOB, 16);
        // Voice content is JSON with the clip's URL and its length in time.
        JsonObject content = new JsonParser().parse(sent.get("content").getAsString()).getAsJsonObject();
        assertArrayEquals(voice, uploaded(content.get("url").getAsString()));
        // The press lasted at least 1.1 s of wall time, so the recorded length must be at least 1.
        assertTrue(content.get("time").getAsFloat() >= 1f);
    }

    @Test
    public void voiceHeldPastTheTimeLimitWithoutMovingIsStillSent() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(chat.findViewById(R.id.voice_iv).performClick());
        RecordButton button = chat.findViewById(R.id.bt_audio);
        Field max = RecordButton.class.getDeclaredField("maxDuration");
        max.setAccessible(true);
        // maxDuration is set to 1200, below the 1300 ms the test waits before it releases the
        // button.
        max.setInt(button, 1200);   // the 60 s limit, shortened
        touch(button, MotionEvent.ACTION_DOWN);
        Field file = RecordButton.class.getDeclaredField("filePath");
        file.setAccessible(true);
        byte[] voice = "#!AMR\n long voice".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream((String) file.get(button))) {
            out.write(voice);
        }
        // The wait passes the shortened limit while the finger stays still. The release then still
        // sends the clip, which the assertions check.
        Thread.sleep(1300);
        touch(button, MotionEvent.ACTION_UP);   // released without a move past the limit
        JsonObject content = new JsonParser().parse(relayed(BOB, 16).get("content").getAsString()).getAsJsonObject();
        assertArrayEquals(voice, uploaded(content.get("url").getAsString()));
    }

    @Test
    public void voiceIsPlayedOnTapAndMovesToTheEarpieceNearTheEar() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor with a maximum range of 5 is registered so the player can listen to
        // it. A reading below that range means the phone is near the ear.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        loginAlice();
        ChatActivity chat = openOldChat(BOB);
        String url = "https://storage.example/chat/v.amr";
        // MediaInfo takes the duration and the preparation delay in ms, so the clip lasts 60 s and
        // is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        int before = chat.messageList.size();
        incoming("voice-1", 16, "{\"url\":\"" + url + "\",\"time\":3.0}");
        waitFor(() -> chat.messageList.size() == before + 1);
        // Played from the older chat screen. Its row for message index before sits at adapter
        // position before + 1.
        assertTrue(oldRow(chat, before, R.id.voice_group).performClick());
        assertTrue(VoicePlayer.isPlaying);
        assertEquals(url, VoicePlayer.currentSource);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.float_speaker_button).getVisibility());
        // A reading of 0 is inside the 5 range, so the player moves sound to the earpiece:
        // communication mode with the speakerphone off, and playback goes on.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(VoicePlayer.isPlaying);
        for (int i = 0; i < 8; i++) incoming("after-" + i, 2, "hi " + i);   // the voice row scrolls away
        waitFor(() -> chat.messageList.size() == before + 9);
        ((RecyclerView) chat.findViewById(R.id.pulltorefreshrecyclerview)).scrollToPosition(before + 9);
        oldRow(chat, before + 8, R.id.chat_time);
        // 61 s of looper time passes the 60 s clip, so completion fires after the route switch and
        // after the row has scrolled away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // the clip ends on the earpiece
        assertFalse(VoicePlayer.isPlaying);
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.msg.contains("Exception")));   // no subscriber threw
    }

    // ---- video: the recorder's preview "send" (or the small-video screen's) hands the clip to the open chat, which uploads both files ----

    @Test
    public void recordedVideoAndItsThumbnailAreUploadedAndSent() throws Exception {
        loginAlice();
        openChat(BOB);
        byte[] clip = "mp4 clip".getBytes("UTF-8");
        File video = file("c6.mp4", clip);
        File thumb = file("c6.jpg", PNG);
        // A 3000 ms length is given for the clip's path, so the shadow media player can prepare
        // the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoPlayerActivity preview = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_uri", video.getPath()).putExtra("video_screenshot", thumb.getPath())).setup().get();
        // The preview's confirm button hands the clip and its thumbnail to the chat that openChat
        // left open. That chat uploads both files and sends wire type 30.
        assertTrue(preview.findViewById(R.id.sure_bt).performClick());
        JsonObject sent = relayed(BOB, 30);
        JsonObject content = new JsonParser().parse(sent.get("content").getAsString()).getAsJsonObject();
        // The key names "vedioUrl" and "getVedioBitmapUrl" are the ones on the wire.
        assertArrayEquals(clip, uploaded(content.get("vedioUrl").getAsString()));
        assertArrayEquals(PNG, uploaded(content.get("getVedioBitmapUrl").getAsString()));

        synchronized (server) {
            // Held messages are cleared, so the next relayed can only find the small-video
            // screen's send and not the first one.
            server.offline.clear();
        }
        SendSmallVideoActivity compose = Robolectric.buildActivity(SendSmallVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendSmallVideoActivity.class)
                .putExtra("video_uri", video.getPath()).putExtra("video_screenshot", thumb.getPath())).setup().get();
        assertTrue(compose.findViewById(R.id.tv_send).performClick());
        content = new JsonParser().parse(relayed(BOB, 30).get("content").getAsString()).getAsJsonObject();
        assertArrayEquals(clip, uploaded(content.get("vedioUrl").getAsString()));
    }

    @Test
    public void mediaWhoseUploadFailsIsMarkedFailedAndNotSent() throws Exception {
        loginAlice();
        ChatActivity chat = openOldChat(BOB);
        File video = file("c6f.mp4", "mp4 clip".getBytes("UTF-8"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The current upload handler is kept so the finally block can put it back and later tests
        // can upload again.
        StubServer.Handler store = server.handler("kaka/*");
        server.on("kaka/*", null);   // the object store refuses every upload
        try {
            VideoPlayerActivity preview = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                    .putExtra("video_uri", video.getPath()).putExtra("video_screenshot", file("c6f.jpg", PNG).getPath())).setup().get();
            assertTrue(preview.findViewById(R.id.sure_bt).performClick());
            // The video upload fails, so the last message in the chat must reach send_state 2. The
            // wait gets up to 60 s.
            waitFor(() -> chat.messageList.get(chat.messageList.size() - 1).getSendState() == 2, 60000, null);
            assertTrue(panelItem(chat, R.id.image_bottom_group).performClick());   // a GIF goes as it is, not compressed
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file("c6f.gif", PNG).getPath()))));
            // The GIF's upload is refused too, so an image message (type 3) must also end in state
            // 2.
            waitFor(() -> chat.messageList.get(chat.messageList.size() - 1).getType() == 3 && chat.messageList.get(chat.messageList.size() - 1).getSendState() == 2, 60000, null);
        } finally {
            server.on("kaka/*", store);
        }
        // Neither the failed video nor the failed image reached Bob's held list.
        assertFalse(sent(BOB, 30, new JsonObject[1]) || sent(BOB, 3, new JsonObject[1]));
    }

    // ---- file: picked in the file dialog, uploaded with progress, sent with its name, size and URL ----

    @Test
    public void pickedFileIsUploadedAndSentWithItsNameAndSize() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        byte[] text = "meeting notes".getBytes("UTF-8");
        File doc = file("notes.txt", text);
        // The file entry needs read access to external storage before it opens the file dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(panelItem(chat, R.id.send_file).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's concrete class holds its listener in a private field named callbacks.
        // Calling that listener stands for the user choosing the file.
        Field f = dialog.getClass().getDeclaredField("callbacks");
        f.setAccessible(true);
        ((DialogSelectionListener) f.get(dialog)).onSelectedFilePaths(new String[]{doc.getPath()});
        JsonObject sent = relayed(BOB, 4);
        JsonObject content = new JsonParser().parse(sent.get("content").getAsString()).getAsJsonObject();
        assertEquals("notes.txt", content.get("fileName").getAsString());
        // The size is written in MB with two decimals, so the 13 bytes of "meeting notes" show as
        // 0.00MB.
        assertEquals("0.00MB", content.get("fileSize").getAsString());
        // "filished" is the key on the wire. It is true once the upload has finished.
        assertTrue(content.get("filished").getAsBoolean());
        assertArrayEquals(text, uploaded(content.get("fileUrl").getAsString()));
    }

    // ---- location: the picker's place is sent; tapping the bubble shows it ----

    @Test
    public void pickedPlaceIsSentAndItsBubbleOpensTheDetail() {
        // Sets the device location that the map picker starts from.
        ChatJobsTest.deviceAt(31.5, 121.25);
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(panelItem(chat, R.id.location_layout).performClick());
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), pick.getComponent().getClassName());
        GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, pick).setup().get();
        assertTrue(map.findViewById(R.id.btn_send).performClick());
        // The picker's own result code and intent are passed to the chat, as the system would
        // deliver them.
        shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        JsonObject content = new JsonParser().parse(relayed(BOB, 29).get("content").getAsString()).getAsJsonObject();
        // "lut" is the key the message uses for the longitude.
        assertEquals(31.5, content.get("lat").getAsDouble(), 1e-9);
        assertEquals(121.25, content.get("lut").getAsDouble(), 1e-9);

        // The place bubble is the chat's last row. Tapping it opens the detail screen, which shows
        // the coordinates.
        assertTrue(row(chat, chat.messageList.size() - 1, R.id.image_message).performClick());
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoogleDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoogleDetailActivity shown = Robolectric.buildActivity(GoogleDetailActivity.class, detail).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.tv_address)).getText().toString().contains("31.5, 121.25"));
    }

    // ---- coming in: bob's image, voice, file, place and video show as their bubbles; each opens or plays ----

    @Test
    public void incomingImageVoiceFilePlaceAndVideoShowAsTheirBubbles() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        String voice = "https://storage.example/chat/in.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Five messages go in, in this order, so rows 0 to 4 match them one for one.
        incoming("in-img", 3, "https://storage.example/chat/in.png");
        incoming("in-voice", 16, "{\"url\":\"" + voice + "\",\"time\":3.0}");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);   // where downloads go
        synchronized (server) {
            // Stores the file under the key that the fileUrl below points to, so the download gets
            // these bytes.
            server.files.put("chat/plan.pdf", PNG);
        }
        incoming("in-file", 4, "{\"fileName\":\"plan.pdf\",\"fileSize\":\"1.50MB\",\"fileUrl\":\"" + ObsManager.getPublicUrl() + "/chat/plan.pdf\",\"filished\":true}");
        incoming("in-place", 29, "{\"addr\":\"Harbour Road\",\"lat\":22.25,\"lut\":114.5,\"url\":\"\"}");
        incoming("in-video", 30, "{\"vedioUrl\":\"https://storage.example/chat/in.mp4\",\"getVedioBitmapUrl\":\"https://storage.example/chat/in.jpg\"}");
        waitFor(() -> chat.messageList.size() == 5);
        assertNotNull(row(chat, 0, R.id.image_message));
        assertTrue(row(chat, 1, R.id.voice_group).performClick());
        assertTrue(VoicePlayer.isPlaying);
        assertEquals(voice, VoicePlayer.currentSource);
        assertEquals("plan.pdf", ((TextView) row(chat, 2, R.id.file_name)).getText().toString());
        assertTrue(row(chat, 2, R.id.relative_file).performClick());   // fetched first, then opened
        // The tap downloads the file, and its local path is saved on the stored message once the
        // download has finished.
        waitFor(() -> ImMessage.find(ImMessage.class, "msg_id=?", "in-file").get(0).getFilePath() != null);
        String kept = ImMessage.find(ImMessage.class, "msg_id=?", "in-file").get(0).getFilePath();
        assertArrayEquals(PNG, java.nio.file.Files.readAllBytes(new File(kept).toPath()));
        // With the file saved, a second tap opens it through a content Uri from the app's
        // provider, with the pdf MIME type.
        assertTrue(row(chat, 2, R.id.relative_file).performClick());
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().startsWith("content://com.my.easy.kaka.provider/") && view.getData().toString().endsWith("/plan.pdf"));
        assertEquals("Harbour Road", ((TextView) row(chat, 3, R.id.tv_addr)).getText().toString());
        assertTrue(row(chat, 3, R.id.image_message).performClick());
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoogleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The place's coordinates reach the detail screen as intent extras.
        assertEquals(22.25, detail.getDoubleExtra("lat", 0), 1e-9);
        assertTrue(row(chat, 4, R.id.image_message).performClick());
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The video player gets the clip URL under "vediourl".
        assertEquals("https://storage.example/chat/in.mp4", play.getStringExtra("vediourl"));
    }

    // ---- recall: the long-press menu withdraws a fresh message here and at the friend ----

    @Test
    public void recallWithdrawsTheMessage() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        ((EditText) chat.findViewById(R.id.mess_et)).setText("oops");
        assertTrue(chat.findViewById(R.id.send_btn).performClick());
        // The text counts as sent once its stored row reaches send_state 1. After that its msgId
        // can be read and recalled.
        waitFor(() -> ImMessage.find(ImMessage.class, "destid=? and send_state=?", "" + BOB, "1").size() == 1);
        String msgId = chat.messageList.get(chat.messageList.size() - 1).getMsgId();
        assertTrue(row(chat, chat.messageList.size() - 1, R.id.mycontent).performLongClick());
        PopupMenu menu = popup(chat);
        // The same menu id carries the recall title while a message is fresh. The two-minute test
        // below sees it titled for delete instead.
        assertEquals("撤回", menu.getMenu().findItem(R.id.search_group).getTitle().toString());
        menu.getMenu().performIdentifierAction(R.id.search_group, 0);
        // The recall removes the stored message at once. Bob gets a type 32 message that carries
        // the recalled msgId.
        assertEquals(0, ImMessage.find(ImMessage.class, "msg_id=?", msgId).size());
        assertTrue(relayed(BOB, 32).get("content").getAsString().contains(msgId));
        // The last row turns into a local type 17 notice in place of the recalled text.
        assertEquals(17, (int) chat.messageList.get(chat.messageList.size() - 1).getType());
    }

    // ---- read receipts: showing the friend's message tells the friend it was read ----

    @Test
    public void shownMessageIsReportedReadAndTheReceiptIsNotStored() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        incoming("rr-1", 2, "read me");
        // Showing Bob's message sends him a type 33 receipt that carries the message's msgId.
        JsonObject receipt = relayed(BOB, 33);
        assertTrue(receipt.get("content").getAsString().contains("rr-1"));
        assertTrue(ImMessage.find(ImMessage.class, "msg_id=?", "rr-1").get(0).isRead());
        // The receipt goes out on the wire, but no receipt row is stored in alice's database.
        assertEquals(0, ImMessage.find(ImMessage.class, "message_type=?", "33").size());
        assertNotNull(chat);
    }

    /** Bob's withdraw notice, recall, order card and OTC notice show their text, and his file is reported read too. */
    @Test
    public void incomingNoticeRowsShowTheirTextAndAFileIsReportedRead() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        // Wire types 2001, 32, 2000, 80 and 4 each pick their own row layout. The assertions read
        // each row by the view id of that layout.
        incoming("in-cancel", 2001, "{\"title\":\"Trade cancelled\"}");
        incoming("in-recall", 32, "in-gone");
        incoming("in-order", 2000, "{\"type\":\"2\",\"title\":\"Order 7\",\"total\":\"5.00\"}");
        incoming("in-otc", 80, "{\"type\":\"1\",\"title\":\"Paid\",\"msg\":\"Order 7 is paid\"}");
        incoming("in-doc", 4, "{\"fileName\":\"a.pdf\",\"fileSize\":\"1KB\"}");
        waitFor(() -> chat.messageList.size() == 5);
        assertEquals("Trade cancelled", ((TextView) row(chat, 0, R.id.tv_withdraw)).getText().toString());
        // A recall notice shows the sender's name in double quotes, followed by the withdrawamsg
        // string.
        assertEquals("\"Bob\"" + chat.getString(R.string.withdrawamsg), ((TextView) row(chat, 1, R.id.tv_withdraw)).getText().toString());
        assertEquals("Order 7", ((TextView) row(chat, 2, R.id.txt_beizhu)).getText().toString());
        assertEquals("Order 7 is paid", ((TextView) row(chat, 3, R.id.tv_title)).getText().toString());
        assertEquals("a.pdf", ((TextView) row(chat, 4, R.id.file_name)).getText().toString());
        // The file message is reported read through a type 33 receipt, just like a text.
        assertTrue(relayed(BOB, 33).get("content").getAsString().contains("in-doc"));
    }

    // ---- forward to another friend, and favourite ----

    @Test
    public void messageIsForwardedToAnotherFriend() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        int before = chat.messageList.size();
        incoming("fw-1", 2, "pass it on");
        waitFor(() -> chat.messageList.size() == before + 1);
        assertTrue(row(chat, before, R.id.content).performLongClick());
        // add_contacts is the menu id that starts a forward and opens the friend picker.
        popup(chat).getMenu().performIdentifierAction(R.id.add_contacts, 0);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelecteLocalFriendActivity.class.getName(), pick.getComponent().getClassName());
        SelecteLocalFriendActivity select = Robolectric.buildActivity(SelecteLocalFriendActivity.class, pick).setup().get();
        RecyclerView friends = select.findViewById(R.id.list_friend);
        // Waits until the adapter has more than two rows, so the friends are loaded before
        // sortModels is read.
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() > 2);
        Field models = SelecteLocalFriendActivity.class.getDeclaredField("sortModels");
        models.setAccessible(true);
        List<?> rows = (List<?>) models.get(select);
        int carol = 0;
        while (((com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel) rows.get(carol)).getId() != CAROL) carol++;
        select.onItemClick(null, carol + 1);   // the list's row of Carol (the first row is the group entry)
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.findViewById(R.id.tv_send).performClick());
        Intent open = shadowOf(select).getNextStartedActivity();
        // Confirming opens a chat with Carol, and that chat is set up before the relay to her is
        // checked.
        assertEquals(CAROL, open.getLongExtra("destid", 0));
        assertEquals(ChatlistActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(ChatlistActivity.class, open).setup();
        // The forwarded text reaches Carol as wire type 34.
        assertTrue(relayed(CAROL, 34).get("content").getAsString().contains("pass it on"));
    }

    @Test
    public void messageIsSavedToFavourites() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        int before = chat.messageList.size();
        incoming("fav-1", 2, "keep this");
        waitFor(() -> chat.messageList.size() == before + 1);
        assertTrue(row(chat, before, R.id.content).performLongClick());
        // create_group is the menu id that saves the row to favourites.
        popup(chat).getMenu().performIdentifierAction(R.id.create_group, 0);
        waitFor(() -> "Saved to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The saved item is read back from the server's favourites list for user 10001, page 1.
        try (InputStream in = new URL(App.apiBaseUrl + "favorite/getFavorite?userId=10001&pageNo=1").openStream()) {
            String list = new String(readAll(in), "UTF-8");
            assertTrue(list, list.contains("keep this"));
        }
    }

    @Test
    public void favouriteChosenFromThePanelIsSent() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(panelItem(chat, R.id.callaction_group).performClick());
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // The favourites screen is opened with tag 1, which is checked here.
        assertEquals(1, pick.getIntExtra("tag", 0));
        CollectionActivity saved = Robolectric.buildActivity(CollectionActivity.class, pick).setup().get();
        PullToRefreshRecyclerView list = saved.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        waitFor(() -> (row[0] = list.findViewHolderForAdapterPosition(1)) != null);   // the newest saved item (row 0 is the header)
        String text = ((TextView) row[0].itemView.findViewById(R.id.tv_text)).getText().toString();
        assertTrue(row[0].itemView.findViewById(R.id.backlayout).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick());
        // The chosen favourite comes back as a serialized message under "imessage". The chat then
        // resends it with that message's own wire type.
        ImMessage chosen = (ImMessage) shadowOf(saved).getResultIntent().getSerializableExtra("imessage");
        shadowOf(chat).receiveResult(pick, shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());
        assertTrue(relayed(BOB, chosen.getMessageType()).get("content").getAsString().contains(text));
    }

    // ---- the "+" panel's AA entry: the bill made in SendAAActivity reaches bob as the AA message ----

    @Test
    public void aaBillFromThePanelReachesBob() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(panelItem(chat, R.id.aa_collection).performClick());
        Intent aa = shadowOf(chat).getNextStartedActivity();
        SendAAActivity bill = Robolectric.buildActivity(SendAAActivity.class, aa).setup().get();
        ((EditText) bill.findViewById(R.id.ed_nums)).setText("2");
        ((EditText) bill.findViewById(R.id.ed_money)).setText("10");
        ((EditText) bill.findViewById(R.id.ed_content)).setText("dinner");
        assertTrue(bill.findViewById(R.id.sure_bt).performClick());
        shadowOf(chat).receiveResult(aa, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        JsonObject sent = new JsonParser().parse(relayed(BOB, 40).get("content").getAsString()).getAsJsonObject();
        assertEquals("10", sent.get("totalAmt").getAsString());
        // The per-person share is the total split by the count: 10 over 2 gives "5.0".
        assertEquals("5.0", sent.get("amt").getAsString());
        assertEquals("2", sent.get("counts").getAsString());
        assertEquals("dinner", sent.get("msg").getAsString());
    }

    // ---- the "+" panel's red packet, transfer and AA entries and the transfer bubble open the wallet's screens ----

    @Test
    public void panelOpensTheNewWalletAndBobsBubblesOpenTransferAndRedPacket() throws Exception {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(panelItem(chat, R.id.red_packet).performClick());
        ShadowActivity.IntentForResult packet = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(101, packet.requestCode);
        assertEquals(SendOrdinaryRedPacketActivity.class.getName(), packet.intent.getComponent().getClassName());
        assertEquals(BOB, packet.intent.getLongExtra("destid", 0));
        // No new click on "+" is made, because the panel from the red packet click is still open.
        assertTrue(chat.findViewById(R.id.transfer_accounts).performClick());
        assertEquals(TransferAccountsActivity.class.getName(), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // bob's transfer and red packet from the new wallet, sent as TransferAccountsActivity and SendOrdinaryRedPacketActivity
        // do; the stand-in relays their messages to alice
        WalletApi api = WalletApiManager.getApiService();
        // Bob's wallet calls are made here through the API the wallet screens use. Each body is
        // JSON encrypted with the app's public key.
        String key = RuntimeEnvironment.getApplication().getString(R.string.public_key);
        Map<String, Object> m = new HashMap<>();
        m.put("userId", "10002");
        m.put("pwd", NumberUtils.md5("111111"));
        String secret = CryptoUtils.encrypt(JsonRequests.toJson(m), key);
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", secret);
        // A code of 1 is the success that each wallet call is checked for.
        assertEquals(1, api.createPaymentPassword(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode());
        Map<String, Object> transfer = new HashMap<>();
        transfer.put("send_uid", "10002");
        transfer.put("receive_uid", "10001");
        transfer.put("wallet_type", "2");
        transfer.put("amount", "5");
        transfer.put("targetMsgId", "tr-2");
        transfer.put("secretStr", secret);
        // targetMsgId names the chat message the server sends alice for this transfer. The PID
        // comes back and must reach the receipt screen.
        String pid = api.sendPayment(JsonRequests.toJsonRequestBody(transfer)).blockingFirst().getData().getPID();
        int before = chat.messageList.size();
        // The server holds the transfer message for alice, and handedOn feeds it to her socket
        // handler.
        handedOn(chat, before + 1);
        assertTrue(row(chat, before, R.id.relative_transfer).performClick());
        Intent check = shadowOf(chat).getNextStartedActivity();
        assertEquals(CheckTransferActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(pid, check.getStringExtra("transferId"));

        // The same map is reused, so userId and pwd from the wallet step are still in it. The red
        // packet fields are added to them.
        m.put("fuserID", "10002");
        m.put("tuserID", "10001");
        m.put("walletType", "2");
        m.put("totalAmount", "3");
        m.put("avgAmount", "3");
        m.put("groupID", 0);
        m.put("redGroupType", 0);
        m.put("redCount", 1);
        m.put("targetMsgId", "rp-2");
        // This body is encrypted, then URL-encoded, because sendRedPacket takes it as one string.
        assertEquals(1, api.sendRedPacket(URLEncoder.encode(CryptoUtils.encrypt(JsonRequests.toJson(m), key), "UTF-8")).blockingFirst().getCode());
        handedOn(chat, before + 2);
        // The red packet arrives as local type 6.
        assertEquals(6, (int) chat.messageList.get(before + 1).getType());
        assertTrue(row(chat, before + 1, R.id.relative_redpacket).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedEnvelopesDialog);
        // The dialog shows a progress bar until the packet's state is loaded. The name and the
        // open button are read only after that.
        waitFor(() -> dialog.findViewById(R.id.progressBar_view).getVisibility() == View.GONE);   // the packet is loaded
        assertEquals("Bob", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        assertTrue(dialog.findViewById(R.id.ivDemolition).performClick());
        Intent[] details = new Intent[1];
        // Each pass takes the next started activity, so any other screen started first is skipped
        // until the details screen comes up.
        waitFor(() -> (details[0] = shadowOf(chat).getNextStartedActivity()) != null
                && details[0].getComponent().getClassName().equals(RedEnvelopesDetailsActivity.class.getName()));
        RedEnvelopesState grabbed = (RedEnvelopesState) details[0].getSerializableExtra("RED_ENVELOPES_ID");
        // The first history entry of the grabbed packet names alice, user 10001, as its receiver.
        assertEquals("10001", grabbed.getPhistoryList().get(0).getTuserID());
        assertEquals(1, chat.messageList.get(before + 1).getPackgaeStatus());   // the bubble shows it received
    }

    // ---- bob's mutual exchange bubble opens the screen where alice takes it ----

    @Test
    public void exchangeBubbleOpensItsReceiptScreen() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        // Wire type 66 becomes local type 42. The numeric contractId 5 is passed on as the string
        // "5".
        incoming("me-1", 66, "{\"contractId\":5,\"msg\":\"swap\",\"fromId\":\"10002\"}");
        waitFor(() -> chat.messageList.size() == 1);
        assertEquals(42, (int) chat.messageList.get(0).getType());
        assertTrue(row(chat, 0, R.id.relative_redpacket).performClick());
        Intent receipt = shadowOf(chat).getNextStartedActivity();
        assertEquals(MutualExchangeReceiveActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("5", receipt.getStringExtra("CONTRACT_ID"));
    }

    // ---- an OTC trade card shared into the chat shows as its card and opens the OTC page ----

    @Test
    public void sharedOtcCardShowsAsItsCardAndOpensTheOtcPage() throws Exception {
        loginAlice();
        Map<String, Object> m = new HashMap<>();   // alice's wallet is open (else the card asks her to open it first)
        m.put("userId", "10001");
        m.put("pwd", NumberUtils.md5("123456"));
        Map<String, Object> body = new HashMap<>();
        body.put("encWalletInfo", CryptoUtils.encrypt(JsonRequests.toJson(m), RuntimeEnvironment.getApplication().getString(R.string.public_key)));
        assertEquals(1, WalletApiManager.getApiService().createPaymentPassword(JsonRequests.toJsonRequestBody(body)).blockingFirst().getCode());
        ChatlistActivity chat = openChat(BOB);
        String url = App.apiBaseUrl + "otc.html";
        // The OTC card, wire type 2002, becomes local type 65.
        incoming("otc-1", 2002, "{\"advertsId\":7,\"tradeCount\":\"2\",\"digiccyTypeLabel\":\"BTC\",\"advertTypeLabel\":\"Sell\",\"advLinkUrl\":\"" + url + "\"}");
        waitFor(() -> chat.messageList.size() == 1);
        assertEquals(65, (int) chat.messageList.get(0).getType());
        // The amount line joins tradeCount and the coin label with a space.
        assertEquals("2 BTC", ((TextView) row(chat, 0, R.id.txt_beizhu)).getText().toString());
        assertEquals("Sell", ((TextView) row(chat, 0, R.id.tv_redpackage_status)).getText().toString());
        assertTrue(row(chat, 0, R.id.relative_redpacket).performClick());
        Intent[] page = new Intent[1];
        // The page may start after some queued work, so the wait repeats until any activity is
        // started.
        waitFor(() -> (page[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(OTCWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(url, page[0].getStringExtra("url"));
    }

    // ---- the older chat screen (ChatActivity, opened by nothing): its panel's AA entry and the older wallet's bubbles ----

    @Test
    public void oldChatPanelAndTransferBubbleOpenTheOlderWalletScreens() {
        loginAlice();
        ChatActivity chat = openOldChat(BOB);
        assertTrue(panelItem(chat, R.id.red_packet).performClick());
        ShadowActivity.IntentForResult packet = shadowOf(chat).getNextStartedActivityForResult();
        // The older screen starts its wallet screens with request codes 101, 102 and 9 and its
        // transfer receipt with 103. These are checked so its result handling lines up.
        assertEquals(101, packet.requestCode);
        assertEquals(SendOrdinaryRedPacketActivity.class.getName(), packet.intent.getComponent().getClassName());
        assertEquals(BOB, packet.intent.getLongExtra("destid", 0));
        assertTrue(chat.findViewById(R.id.transfer_accounts).performClick());
        ShadowActivity.IntentForResult transfer = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(102, transfer.requestCode);
        assertEquals(TransferAccountsActivity.class.getName(), transfer.intent.getComponent().getClassName());

        assertTrue(chat.findViewById(R.id.aa_collection).performClick());
        ShadowActivity.IntentForResult aa = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(9, aa.requestCode);
        assertEquals(SendAAActivity.class.getName(), aa.intent.getComponent().getClassName());
        // The AA screen's result is given directly with its extras. The older screen builds the
        // type 40 bill from "nums", "money", "discrible" and "amt".
        shadowOf(chat).receiveResult(aa.intent, Activity.RESULT_OK, new Intent()
                .putExtra("nums", "2").putExtra("money", "10").putExtra("discrible", "dinner").putExtra("amt", "5"));
        JsonObject bill = new JsonParser().parse(relayed(BOB, 40).get("content").getAsString()).getAsJsonObject();
        assertEquals("10", bill.get("totalAmt").getAsString());
        assertEquals("dinner", bill.get("msg").getAsString());

        int before = chat.messageList.size();
        incoming("tr-1", 18, "{\"transId\":\"77\",\"msg\":\"rent\",\"amount\":\"5\"}");
        waitFor(() -> chat.messageList.size() == before + 1);
        assertTrue(oldRow(chat, before, R.id.relative_transfer).performClick());
        ShadowActivity.IntentForResult receipt = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(103, receipt.requestCode);
        assertEquals(AffirmReceiveTransferActivity.class.getName(), receipt.intent.getComponent().getClassName());
        assertEquals("77", receipt.intent.getStringExtra("transferId"));

        // Creates a red packet from Bob on the server and returns its id. The bubble can then load
        // a packet that has not been taken yet.
        String redPacket = ((OtcPart) server.parts.get(OtcPart.class)).redPacket(BOB, "5.00", 1, "0", "Best wishes");
        incoming("rp-1", 17, "{\"redPacketId\":\"" + redPacket + "\",\"msg\":\"Best wishes\"}");
        waitFor(() -> chat.messageList.size() == before + 2);
        assertTrue(oldRow(chat, before + 1, R.id.relative_redpacket).performClick());   // the open dialog of a packet not yet taken
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.red_open) != null);
        assertEquals("Best wishes", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.red_beizhu)).getText().toString());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void messageOlderThanTwoMinutesIsOnlyDeletedHere() throws Exception {
        loginAlice();
        // The arguments follow ChatHelper.createMessage's order. Both times are 180000 ms, three
        // minutes, in the past, so the message is past the two-minute recall window.
        ImMessage old = ChatHelper.createMessage(1, 1, 0, 21, "1-10002-10001-old", 10001L, 1, BOB, "{\"msgString\":\"old\"}", 34,
                System.currentTimeMillis() - 180000, System.currentTimeMillis() - 180000, 1, null, 0, "");
        old.save();
        ChatlistActivity chat = openChat(BOB);
        waitFor(() -> chat.messageList.size() == 1);
        assertTrue(row(chat, 0, R.id.mycontent).performLongClick());
        PopupMenu menu = popup(chat);
        // For an old message the same menu id carries the delete title in place of the recall
        // title.
        assertEquals("删除", menu.getMenu().findItem(R.id.search_group).getTitle().toString());
        menu.getMenu().performIdentifierAction(R.id.search_group, 0);
        assertEquals(0, ImMessage.find(ImMessage.class, "msg_id=?", "1-10002-10001-old").size());
        assertEquals(0, chat.messageList.size());
        synchronized (server) {
            // Deleting sends nothing, so Bob has no held list at all.
            assertTrue(server.offline.get(BOB) == null);
        }
    }

    @Test
    public void tooShortPressRecordsNothing() {
        loginAlice();
        ChatlistActivity chat = openChat(BOB);
        assertTrue(chat.findViewById(R.id.voice_iv).performClick());
        RecordButton button = chat.findViewById(R.id.bt_audio);
        touch(button, MotionEvent.ACTION_DOWN);
        // Only 500 ms of looper time passes. The button times the press by the wall clock, and the
        // real press here is far shorter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(button, MotionEvent.ACTION_UP);
        // Two more seconds of looper time let any queued send run before the test checks that none
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, chat.messageList.size());
        // No voice message, type 16, was stored.
        assertEquals(0, ImMessage.count(ImMessage.class, "message_type=?", new String[]{"16"}));
    }

    @Test
    public void burnViewerClosesAfterASecondWhenTheImageCannotLoad() {
        ReadDeleteActivity viewer = Robolectric.buildActivity(ReadDeleteActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadDeleteActivity.class)
                .putExtra("img", new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath())).setup().get();
        TextView left = viewer.findViewById(R.id.tv_time);
        // A failed load makes the countdown start at 1, not 30.
        waitFor(() -> "1".equals(left.getText().toString()));
        // One more second finishes the viewer with the same result code 213 that a full countdown
        // gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
        assertEquals(213, shadowOf(viewer).getResultCode());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream. The caller
        // closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
