package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.*;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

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

    private static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static MainActivity loggedInMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = open(StartActivity.class, launch);
        LoginActivity login = open(LoginActivity.class, shadowOf(start).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
        login.findViewById(R.id.login).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(MainActivity.class, main);
    }

    @Test
    public void probe() {
        loggedInMain();
        Class<?>[] all = {PersonMsgActivity.class, PhoneUserDetailsActivity.class, PersonalInformationActivity.class, SectionalizationManagerActivity.class, SeachFriendsActivity.class};
        Class<?>[] all0 = {PhoneConstantActivity.class, CommonScanActivity.class, SeachFriendsActivity.class, NewFriendsActivity.class,
                PersonMsgActivity.class, FriendDetailActivity.class, FriendSetActivity.class, AlterRemarkActivity.class, SetPermissionsActivity.class,
                AlterNickSign.class, BlackFriendActivity.class, SelecteLocalFriendActivity.class, ContactSelectActivity.class, SelectPhoneActivity.class,
                ContactActivity.class, PhoneUserDetailsActivity.class, NearbyActivity.class, SectionalizationManagerActivity.class,
                PersonalInformationActivity.class, SetNickNameActivity.class, SexSelectActivity.class, QRcode.class, PrivacyActivity.class,
                NewMsgTipAvtivity.class, SetLanguageActivity.class, SettingRobotActivity.class, FanKuiActivity.class, SettingActivity.class,
                PCScanLoginActivity.class, AboutUsActivity.class, AutoCheckActvity.class, IdentityProvingActivity.class, HelloMobileYXActivity.class,
                CreateCodeActivity.class, RegisterAgreementActivity.class};
        StringBuilder out = new StringBuilder();
        for (Class<?> c : all) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", 10002L).putExtra("uid", "10002").putExtra("type", 0)
                    .putExtra("destid", "10002").putExtra("LOGIN_KEY", "1");
            try {
                Activity a = open(c.asSubclass(Activity.class), i);
                for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(20); } catch (InterruptedException e) { } }
                out.append("OK   ").append(c.getSimpleName()).append('\n');
            } catch (Throwable t) {
                Throwable root = t; while (root.getCause() != null && root.getCause() != root) root = root.getCause();
                out.append("FAIL ").append(c.getSimpleName()).append(": ").append(root).append('\n');
                for (StackTraceElement e : root.getStackTrace()) {
                    out.append("       at ").append(e).append('\n');
                }
            }
        }
        System.out.println("PROBE\n" + out);
    }
}
