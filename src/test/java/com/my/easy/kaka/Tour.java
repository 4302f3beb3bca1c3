package com.my.easy.kaka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.login.controller.CountrySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

/**
 * The README's start command (mvn test -Dtest=Tour): the host's part. It starts the stand-in server, launches the app
 * through the manifest's launcher intent, logs the seed user alice in on the screen the app opens (China picked in its
 * country list), follows each screen
 * it opens and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tour {
    @Test
    public void tour() throws Exception {
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.my.easy.kaka");
            for (int screen = 0; intent != null && screen < 4; screen++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                View phone = activity.findViewById(R.id.etPhoneNumber);
                if (phone instanceof EditText) {
                    // the login screen asks for the country first: its list, and China tapped in it
                    activity.findViewById(R.id.tvCountry).performClick();
                    Intent pick = shadowOf(activity).getNextStartedActivity();
                    CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, pick).setup().get();
                    countries.onCountrySelected("China", "+86", "CN", "China");
                    shadowOf(activity).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
                    shadowOf(Looper.getMainLooper()).idle();
                    ((EditText) phone).setText("13800000001");
                    ((EditText) activity.findViewById(R.id.etPassword)).setText("alice123");
                }
                save(activity, screen + "-" + cls.getSimpleName());
                if (phone instanceof EditText) {
                    activity.findViewById(R.id.login).performClick();
                }
                intent = next(activity);
            }
        } finally {
            server.stop();
        }
    }

    /** The app's screen the activity opens next, waiting up to 10 s for the server's answers. */
    private static Intent next(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {   // other apps' intents (permission requests...) passed over
                return next;
            }
        }
        return null;
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
