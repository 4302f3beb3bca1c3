package com.my.easy.kaka.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.my.easy.kaka.callmain.WebRtcHelper;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.orm.SugarContext;
import com.yuyh.library.ContextHolder;
import com.yuyh.library.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The application: global login, call and socket state shared by the screens.
 */
public class App extends MainApplication {

    /**
     * The one setting that says where the server is: the system property "kaka.server" (the root URL
     * of the server, ending in "/"), by default this machine.
     */
    public static String serverUrl = System.getProperty("kaka.server", "http://127.0.0.1:8080/");
    public static String apiBaseUrl = serverUrl + "wmsMobile/";

    public static String userId;
    public static String token;
    /** peer id of the current call */
    public static String sessionSign;
    public static Socket socket;
    /** UI language, such as zh_CN */
    public static String callPeerName;
    public static boolean inCall;
    public static boolean inForeground;
    public static PeerConnection peerConnection;
    public static PeerConnectionFactory peerConnectionFactory;
    public static WebRtcHelper peerObserver;
    /** 0 no network, 1 wifi, 3 mobile */
    public static int netStatus;
    public static boolean socketConnected;
    /** the socket opened by initSocket has not connected yet; socketKey: its address and token */
    private static volatile boolean socketConnecting;
    private static String socketKey;
    /** the chat that is open, -1 for none */
    public static long destid = -1;
    public static String logoPath;
    public static int messageType;
    public static long startTime;
    public static String serverPort;
    public static String serverAddress;
    public static UserEntivity currentUser;

    public long serverTimeOffset;
    public int retryCount;

    private static App instance;

    @Override
    public void onCreate() {
        instance = this;
        ContextHolder.init(this);
        super.onCreate();
        SugarContext.init(this);
        // the sticker SDK: its context, the app's key on the sticker server (the package name) and its database
        BQMM.getInstance().initConfig(this, getPackageName(), "");
        startTime = System.currentTimeMillis();
        netStatus = readNetStatus();
        // each later change of the network: netStatus follows, and a drop or return is posted as "nonet" / "havenet"
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int was = netStatus;
                netStatus = readNetStatus();
                if ((was == 0) != (netStatus == 0)) {
                    EventBus.getDefault().post(netStatus == 0 ? "nonet" : "havenet");
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int readNetStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 3;
    }

    public static App getInstance() {
        return instance;
    }

    /** the logged-in user's id */
    public static String getCurrentUserId() {
        return userId;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Connects the IM socket to url (token in the query) and hands each "chat" message to
     * ImSocketMessageHandler.
     */
    public synchronized void initSocket(String url, String imToken) {
        if (socket != null && socketConnecting && (url + imToken).equals(socketKey)) {
            return;   // still connecting to the same server: what is sent meanwhile waits for that connection
        }
        socketKey = url + imToken;
        socketConnecting = true;
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "token=" + imToken;
        try {
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            socket = null;
            return;
        }
        socket.on(Socket.EVENT_CONNECT, args -> {
            socketConnecting = false;
            socketConnected = true;
        });
        socket.on(Socket.EVENT_DISCONNECT, args -> socketConnected = false);
        socket.on("chat", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ImSocketMessageHandler.onMessage(null, args);
            }
        });
        socket.connect();
    }
}
