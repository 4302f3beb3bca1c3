package com.my.easy.kaka.callmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.service.VideoService;
import com.my.easy.kaka.service.VoiceService;
import com.my.easy.kaka.uis.activities.AScallActivity;
import com.my.easy.kaka.uis.activities.VideoPlayerActivity;
import com.my.easy.kaka.utils.AudioRouteManager;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.easy.kaka.utils.ImSocketMessageHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** Jobs V1 to V8: placing and receiving calls, the call services, the small-video player and the audio route. */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {
    private Application app;

    @Before
    public void setUp() {
        butterknife.internal.ClickReset.reset();
        app = RuntimeEnvironment.getApplication();
        App.userId = "10001";
        App.startTime = 0;
        App.inCall = false;
        App.inForeground = false;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The socket handler keeps the Application it first saw; in the app there is only one. */
    private void handlerUsesThisApp() throws Exception {
        Field field = ImSocketMessageHandler.class.getDeclaredField("app");
        field.setAccessible(true);
        field.set(null, App.getInstance());
    }

    /** A call request from bob, as the server relays it on the socket. */
    private static String request(int messageType, String content) {
        ImMessage m = new ImMessage();
        m.setMsgId("1-10001-10002-" + System.nanoTime());
        m.setFromid(10002L);
        m.setDestid(10001L);
        m.setFromType(1);
        m.setDevType(1);
        m.setMessageType(messageType);
        m.setContent(content);
        m.setFromname("Bob");
        m.setSendTime(System.currentTimeMillis());
        return ImMessageUtils.toJson(m).toString();
    }

    @Test
    public void v1VideoCallStartsItsServiceWithTheLocalStream() {
        Intent call = new Intent(app, Maincallactivity2.class).putExtra("type", "0").putExtra("name", "Bob")
                .putExtra("headurl", "");
        Maincallactivity2 screen = Robolectric.buildActivity(Maincallactivity2.class, call).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VideoService.class.getName(), service.getComponent().getClassName());
        assertEquals("0", service.getStringExtra("type"));
        ServiceController<VideoService> engine = Robolectric.buildService(VideoService.class, service).create().startCommand(0, 1);
        assertNotNull(App.peerConnection);
        assertNotNull(VideoService.localStream);
        engine.destroy();
        screen.finish();
    }

    @Test
    public void v2VoiceCallStartsTheVoiceService() {
        Intent call = new Intent(app, Maincallvoiceactivity2.class).putExtra("type", "0").putExtra("name", "Bob")
                .putExtra("headurl", "");
        Robolectric.buildActivity(Maincallvoiceactivity2.class, call).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VoiceService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void v3IncomingVideoAndVoiceRequestsOpenTheAnswerScreen() throws Exception {
        handlerUsesThisApp();
        ImSocketMessageHandler.onMessage(request(44, "1"));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(AScallActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("TYPE"));
        assertEquals("10002", video.getStringExtra("FROM_ID"));

        ImSocketMessageHandler.onMessage(request(42, "1"));
        assertEquals("2", shadowOf(app).getNextStartedActivity().getStringExtra("TYPE"));
    }

    @Test
    public void v3RequestsDuringACallOrRightAfterStartAreNotRung() throws Exception {
        handlerUsesThisApp();
        App.inCall = true;
        ImSocketMessageHandler.onMessage(request(44, "1"));
        assertNull(shadowOf(app).getNextStartedActivity());

        App.inCall = false;
        App.startTime = System.currentTimeMillis();
        ImSocketMessageHandler.onMessage(request(42, "1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void v6PlayerWithoutAVideoCloses() {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class)).create().get();
        assertTrue(player.isFinishing());
    }

    @Test
    public void v8AudioRouteSwitchesBetweenSpeakerAndEarpiece() {
        AudioRouteManager route = AudioRouteManager.getInstance();
        route.init(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        route.setSpeakerMode();
        assertEquals(AudioRouteManager.SPEAKER_MODE, route.getAudioRoute());
        assertTrue(audio.isSpeakerphoneOn());
        route.setEarpieceMode();
        assertEquals(AudioRouteManager.EARPIECE_MODE, route.getAudioRoute());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
