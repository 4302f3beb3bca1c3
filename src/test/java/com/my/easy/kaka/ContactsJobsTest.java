package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.stub.server.StubServer;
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
import com.my.easy.kaka.utils.IdCardUtils;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.view.SwitchViewSuper;
import com.my.easy.kaka.zxing.utils.QrCodeUtils;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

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

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs P1..P19 (contacts, profiles, settings, QR codes, PC login) from StartActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() throws Exception {
        butterknife.internal.ClickReset.reset();
        App.userId = null;
        App.token = null;
        App.netStatus = 1;
        App.destid = -1;
        AppConstants.isCodeLogin = false;
        AppConstants.isFindPassword = false;
        AppConstants.mobileCode = null;
        AppConstants.countryEnglish = null;
        AppConstants.countryName = null;
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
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

    private static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        // intents without a component (services' and the system's) are passed over
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void click(View v) {
        assertTrue(v.performClick());
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Alice (10001, friend of Bob and Carol) logged in from StartActivity: the main screen. */
    private static MainActivity loggedInMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        login.findViewById(R.id.tvCountry).performClick();   // the country picker answers China
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
        click(login.findViewById(R.id.login));
        Intent main = nextStarted(login);
        assertOpens(MainActivity.class, main);
        return open(MainActivity.class, main);
    }

    /** The add-friends hub the way a user opens it: the main screen's plus menu, "add contact". */
    private static PhoneConstantActivity addFriendsHub() {
        MainActivity main = loggedInMain();
        click(main.findViewById(R.id.plus_add));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_addcontact));
        Intent next = nextStarted(main);
        assertOpens(PhoneConstantActivity.class, next);
        return open(PhoneConstantActivity.class, next);
    }

    /** Dave (10004): a user who is nobody's friend yet. */
    private static void addDave() {
        JsonObject dave = new JsonObject();
        dave.addProperty("id", 10004);
        dave.addProperty("name", "dave");
        dave.addProperty("nickName", "Dave");
        dave.addProperty("mobile", "13800000004");
        dave.addProperty("password", "dave123");
        dave.addProperty("user_kaka_number", "dave04");
        synchronized (server) {
            server.users.put(10004L, dave);
        }
    }

    private static ImFriendEntivity localFriend(long id) {
        List<ImFriendEntivity> list = ImFriendEntivity.find(ImFriendEntivity.class, "id=? and currentid=?", "" + id, "10001");
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject relation(long user, long friend) {
        synchronized (server) {
            return server.friends.get(user).get(friend);
        }
    }

    /** A switch's state (SwitchViewSuper keeps it to itself). */
    private static boolean isOn(View toggle) {
        return field(toggle, "toggled") == Boolean.TRUE;
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    // ---- P1 add-friends hub ----


    // ---- P2 scan a code and route it ----

    @Test
    public void p2CameraScanOfAUserCodeOpensTheProfile() throws Exception {
        PhoneConstantActivity hub = addFriendsHub();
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
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(yuvFrame(QrCodeUtils.createQrCode("a_10002", 200, 200, null), size.width, size.height));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scan.isFinishing());
        assertEquals(256, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("a_10002", result.getStringExtra("destid"));

        shadowOf(hub).receiveResult(scanIntent, 256, result);
        Intent profile = nextStarted(hub);
        assertOpens(PersonMsgActivity.class, profile);
        assertEquals(10002L, profile.getLongExtra("id", 0));
    }

    /** A camera preview frame (NV21: its Y plane is the picture's brightness) with the picture in its middle. */
    private static byte[] yuvFrame(Bitmap picture, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        int left = (width - picture.getWidth()) / 2, top = (height - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                frame[(top + y) * width + left + x] = (byte) (Color.red(picture.getPixel(x, y)));
            }
        }
        return frame;
    }


    // ---- P3 search a user and apply ----

    @Test
    public void p3SearchByNumberThenApplyWithAMessage() {
        PhoneConstantActivity hub = addFriendsHub();
        click(hub.findViewById(R.id.ll_search));
        SeachFriendsActivity search = open(SeachFriendsActivity.class, nextStarted(hub));
        EditText box = search.findViewById(R.id.search_edit);
        addDave();
        box.setText("13800000004");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = search.findViewById(R.id.friends_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        Intent profileIntent = nextStarted(search);
        assertOpens(PersonMsgActivity.class, profileIntent);
        assertEquals(10004L, profileIntent.getLongExtra("id", 0));
        PersonMsgActivity profile = open(PersonMsgActivity.class, profileIntent);
        waitFor(() -> profile.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE
                && !((TextView) profile.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        click(profile.findViewById(R.id.btn_add));
        Intent editor = nextStarted(profile);
        assertOpens(AlterNickSign.class, editor);
        shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("resultStr", "Hi, Alice here"));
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
        assertEquals(11, request.get("messageType").getAsInt());
        assertEquals(10001, request.get("fromid").getAsLong());
        assertEquals("Hi, Alice here", request.get("content").getAsString());
    }


    // ---- P4 new-friend requests ----


    // ---- P5 profile: the more menu's blacklist ----


    // ---- P6 remark, moments permissions ----


    @Test
    public void p6BlankRemarkIsRefused() {
        loggedInMain();
        AlterRemarkActivity remark = open(AlterRemarkActivity.class, intent(AlterRemarkActivity.class).putExtra("destid", "10002"));
        ((EditText) remark.findViewById(R.id.alter_edit)).setText("   ");
        click(remark.findViewById(R.id.ok));
        assertEquals(remark.getString(R.string.note_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());
        assertFalse(relation(10001, 10002).has("remark"));
    }

    @Test
    public void p6MomentsPermissionsAreSavedAndReadBack() {
        loggedInMain();
        SetPermissionsActivity first = open(SetPermissionsActivity.class, intent(SetPermissionsActivity.class).putExtra("uid", "10002"));
        SwitchViewSuper hideHim = first.findViewById(R.id.sv_no_she);
        waitFor(() -> field(hideHim, "onToggleListener") != null);   // the screen listens once the settings are read
        click(hideHim);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        SetPermissionsActivity again = open(SetPermissionsActivity.class, intent(SetPermissionsActivity.class).putExtra("uid", "10002"));
        waitFor(() -> isOn(again.findViewById(R.id.sv_no_she)));
        assertFalse(isOn(again.findViewById(R.id.sv_no_my)));
    }

    // ---- P7 blacklist ----

    @Test
    public void p7BlacklistListsOnlyBlockedFriends() {
        loggedInMain();
        ImFriendEntivity bob = localFriend(10002);
        bob.setIsBlack("1");
        bob.save();
        BlackFriendActivity black = open(BlackFriendActivity.class, intent(BlackFriendActivity.class));
        RecyclerView list = black.findViewById(R.id.list_friend);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    // ---- P12 settings: robot switch ----

    @Test
    public void p14RobotSwitchIsSavedOnTheServer() {
        loggedInMain();
        SettingRobotActivity robot = open(SettingRobotActivity.class, intent(SettingRobotActivity.class));
        SwitchViewSuper toggle = robot.findViewById(R.id.is_open);
        assertTrue(isOn(toggle));   // alice's is_valid is "1"
        click(toggle);
        waitFor(() -> {
            synchronized (server) {
                return "0".equals(server.users.get(10001L).get("is_valid").getAsString());
            }
        });
    }

    // ---- P15 PC login ----

    @Test
    public void p15PcLoginIsConfirmedAfterTheScan() {
        loggedInMain();
        PCScanLoginActivity pc = open(PCScanLoginActivity.class, intent(PCScanLoginActivity.class).putExtra("LOGIN_KEY", "0")
                .putExtra("url", "type=Login&token=pc1&os=Mac&nowTime=5").putExtra("token", "pc1").putExtra("os", "Mac").putExtra("nowTime", "5"));
        click(pc.findViewById(R.id.tv_pc_scan_up));
        waitFor(pc::isFinishing);
        assertEquals(pc.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void p15ConfirmWithoutAScanTimesOut() {
        loggedInMain();
        PCScanLoginActivity pc = open(PCScanLoginActivity.class, intent(PCScanLoginActivity.class).putExtra("LOGIN_KEY", "0")
                .putExtra("token", "never-scanned").putExtra("os", "Mac").putExtra("nowTime", "5"));
        click(pc.findViewById(R.id.tv_pc_scan_up));
        waitFor(() -> pc.getString(R.string.login_timeout).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pc.isFinishing());
    }

    // ---- P17 real-name check ----

    @Test
    public void p17IdCardNumbersAreChecked() throws Exception {
        assertEquals("", IdCardUtils.validateIdCard("11010519491231002X"));
        assertFalse(IdCardUtils.validateIdCard("110105194912310021").isEmpty());   // wrong check digit
        assertFalse(IdCardUtils.validateIdCard("110105194913310028").isEmpty());   // no 13th month
        assertFalse(IdCardUtils.validateIdCard("1101051949").isEmpty());
    }

    // ---- P19 create a code ----

    @Test
    public void p19CreateCodeDrawsTheTypedText() {
        loggedInMain();
        CreateCodeActivity create = open(CreateCodeActivity.class, intent(CreateCodeActivity.class));
        ((EditText) create.findViewById(R.id.et_code_key)).setText("hello");
        click(create.findViewById(R.id.btn_create_code));
        assertNotNull(((ImageView) create.findViewById(R.id.iv_2_code)).getDrawable());
        assertNotNull(((ImageView) create.findViewById(R.id.iv_bar_code)).getDrawable());
    }
}
