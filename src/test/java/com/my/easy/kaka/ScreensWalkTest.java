/*
 * Walks the app under Robolectric from its launcher screen through login and the main screen's
 * tabs, with a stub server standing in for the backend, tapping views by dispatching synthetic
 * touch events at their centres. After each tap or newly opened screen, check walks the view tree
 * and records app views that are zero-sized, outside the window, or whose touch lands on another
 * view. Faults go into one shared list that is asserted empty at the end, so a single run reports
 * every problem. open builds the activity that the last tap started, so a tap must come before
 * each open, and settle drains the main looper between steps.
 */
package com.my.easy.kaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp, walked by touch from the launcher: each
 * control or text that the code uses is more than 0 px, lies on the screen and, when it takes touches, gets them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreensWalkTest {
    /**
     * Collected across every screen instead of failing at the first fault; open's failure message
     * also prints the faults found so far.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void screensWithinThreeTouchesOfTheStartShowAndTakeEachControl() throws Exception {
        // The server takes the port from App.apiBaseUrl, so the app's requests reach it.
        StubServer server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
            // Building the class named by the launcher intent starts from whatever the manifest
            // declares; setup() runs the lifecycle through resume and makes the activity visible.
            Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Activity login = open(start);
            Activity countries = open(tap(login, R.id.tvCountry));
            RecyclerView list = countries.findViewById(R.id.expandable_listview);
            // The adapter fills later, so the code waits for at least one item before checking the
            // visible rows.
            ChatJobsTest.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000, null);
            assertTrue("the country list shows rows", list.getChildCount() > 0);
            tap(countries, list.getChildAt(0));
            // A tap on a country row counts as taken only if it finishes the country screen.
            assertTrue("a country row takes the touch", countries.isFinishing());
            // Manually built activities are not linked, so the country screen's result code and
            // intent are handed to login here.
            shadowOf(login).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
            ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
            ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
            tap(login, R.id.login);
            // The login tap is checked first, then open polls for the screen that login starts.
            Activity main = open(login);
            // The plus button opens a popup rather than an activity, so window() finds it as a new
            // root view; a back key down and up are then sent to that root.
            View popup = window(() -> tap(main, R.id.plus_add));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Each tab tap returns main, so open can tap a control inside the shown tab and check
            // the screen it opens.
            open(tap(main, R.id.friend_layout), R.id.new_friends);
            open(tap(main, R.id.find_layout), R.id.circle_layout);
            tap(main, R.id.shangc_layout);
            tap(main, R.id.set_layout);
            open(main, R.id.personal_info);
            open(main, R.id.my_wallet);
            open(main, R.id.privacy);
        } finally {
            if (App.socket != null) App.socket.disconnect();   // the main screen's IM connection ends with the walk
            server.stop();
        }
        // Comparing with an empty list makes the failure message print every fault.
        assertEquals("controls 0 px, off the screen or not reached by a touch", new ArrayList<String>(), faults);
    }

    /** A touch at the centre of the view with this id on the activity's screen, and the screen checked after it. */
    private Activity tap(Activity activity, int id) {
        // Searching the decor view also finds views outside the content view.
        return tap(activity, activity.getWindow().getDecorView().findViewById(id));
    }

    private Activity tap(Activity activity, View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        settle();
        check(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        return activity;
    }

    /** The screen that a touch on the view with this id opens. */
    private Activity open(Activity from, int id) throws Exception {
        return open(tap(from, id));
    }

    /** The screen that the activity started last, built as the system would and checked. */
    private Activity open(Activity from) throws Exception {
        Intent next = null;
        // Polls for up to 10 s (10_000_000_000 ns) with settle between reads;
        // getNextStartedActivity removes each intent it returns, so intents with no component are
        // used up and skipped.
        for (long end = System.nanoTime() + 10_000_000_000L; (next == null || next.getComponent() == null) && System.nanoTime() < end; settle()) {
            next = shadowOf(from).getNextStartedActivity();   // other apps' intents passed over
        }
        assertTrue("a screen of the app opens from " + from.getClass().getSimpleName() + "; faults so far: " + faults,
                next != null && next.getComponent() != null);
        // The activity is built with the started intent so it sees that intent's extras.
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        check(opened.getWindow().getDecorView(), opened.getClass().getSimpleName());
        return opened;
    }

    /** The window (dialog or popup) that the action opens, checked. */
    private View window(Runnable action) throws Exception {
        List<View> before = roots();
        action.run();
        List<View> after = roots();
        after.removeAll(before);
        // Exactly one new root must appear, so none or two fail here.
        assertEquals("one window opens", 1, after.size());
        check(after.get(0), "window");
        return after.get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        // WindowManagerGlobal holds each added window's root view in its private mViews list; the
        // copy lets window() take the difference without changing that list.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    private static void settle() {
        // Five idle passes with 20 ms sleeps, about 100 ms in all, let tasks posted by earlier
        // tasks, and work from other threads, reach the looper.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Each shown view with an id of the app's that takes touches or shows a text or an image. */
    private void check(View view, String screen) {
        // Returning before the recursion also skips every child of a hidden view or an off-screen
        // page.
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        boolean used = view.isClickable() || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        // Ids in the app's own package have 0x7f in the top byte, for example 0x7f0a0012 >>> 24 ==
        // 0x7f, so framework ids are left out.
        if (used && view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            String name = screen + " " + view.getResources().getResourceEntryName(view.getId());
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View root = view.getRootView();
            // The checks are exclusive, so each view records at most its first fault.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(name + " lies off the screen at " + at[0] + "," + at[1]);
            } else if (view.isClickable() && view.isEnabled() && !scrolls(view) && !reached(view)) {
                faults.add(name + " is not reached by a touch");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    /** A page of a pager that is not the one on the screen. */
    private static boolean offPage(View view) {
        // The shown page's left edge equals the pager's scroll offset: with 1080 px pages and
        // scrollX 1080, the pages at 0 and 2160 are off the page.
        return view.getParent() instanceof ViewPager && view.getLeft() != ((ViewPager) view.getParent()).getScrollX();
    }

    private static boolean scrolls(View view) {
        // The walk stops at the first parent that is not a View, the window's root.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager
                    || p instanceof android.support.v4.widget.NestedScrollView || p instanceof android.widget.HorizontalScrollView) {
                return true;
            }
        }
        return false;
    }

    /** A touch down at the view's centre, followed through the touch targets: the view or one of its own takes it. */
    private static boolean reached(View view) {
        // If no view takes the down event, taker stays the root and the view counts as not
        // reached.
        View taker = view.getRootView();
        touch(view, MotionEvent.ACTION_DOWN);
        try {
            // After a down event, each ViewGroup's mFirstTouchTarget points to a record whose
            // child field is the child that took the event; following these from the root ends at
            // the deepest view that took it.
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            for (Object target; taker instanceof ViewGroup && (target = first.get(taker)) != null; ) {
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Cancel clears the touch targets and any pressed state that the probe's down event set.
        touch(view, MotionEvent.ACTION_CANCEL);
        // Reached if the taker is the view or one of its descendants, such as a child inside a
        // clickable row.
        for (Object p = taker; p instanceof View; p = ((View) p).getParent()) {
            if (p == view) {
                return true;
            }
        }
        return false;
    }

    /** A touch event of this action at the view's centre, dispatched to its window. */
    private static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Window coordinates are used because the event enters at the root: a 200x48 view at
        // (40,100) is touched at (140,124).
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }
}
