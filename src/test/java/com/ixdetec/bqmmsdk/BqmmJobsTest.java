/*
 * Drives the sticker SDK through Robolectric against a local StubServer, which is started once for
 * the class on the port taken from App.apiBaseUrl. Each test first puts static login and event
 * state back to defaults. It then walks real screens (start, login, store list, pack detail, chat,
 * sort) or calls the SDK's database and loader directly. Results are checked through views, the
 * server's offline queue or the SDK database. The helpers waitFor, findFirst and findText poll
 * background work on the main looper and find views by type or text, and tests that change the
 * server's routes or seed or the SDK language restore them in finally blocks.
 */
package com.ixdetec.bqmmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdetec.baseframe.db.DbManager;
import com.ixdetec.baseframe.db.table.TableUtils;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.bean.KeywordPackage;
import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.bqmmsdk.bean.WebGifInfo;
import com.ixdetec.bqmmsdk.resourceutil.EnglishResValues;
import com.ixdetec.bqmmsdk.resourceutil.PromotionLinks;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageDetail;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageList;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageSetting;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageSort;
import com.ixdetec.bqmmsdk.ui.store.ErrorLayout;
import com.ixdetec.bqmmsdk.ui.store.FailedLayout;
import com.ixdetec.bqmmsdk.ui.store.ServiceDeclaration;
import com.ixdetec.bqmmsdk.utils.DataStore;
import com.ixdetec.bqmmsdk.views.EmojiPackageSortView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.state.AppConstants;
import com.my.easy.kaka.stub.server.BqmmPart;
import com.my.easy.kaka.stub.server.StubServer;
import com.my.easy.kaka.uis.activities.ChatActivity;
import com.my.easy.kaka.uis.activities.ChatlistActivity;
import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.login.controller.LoginActivity;
import com.my.login.controller.StartActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The sticker SDK, from the app's start (App initializes it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BqmmJobsTest {
    /**
     * The chat partner's user id: it is passed as destid to the chat screens and is the key of the
     * server's offline message map that the sticker test reads.
     */
    private static final long BOB = 10002;
    /**
     * Shared by every test in the class and guarded by its own monitor: tests synchronize on it
     * whenever they read its offline map or swap entries in its seed.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // URI.getPort returns -1 when the URL names no port, so the server binds to the same port
        // the app's requests go to only if apiBaseUrl names one.
        server = new StubServer().start(URI.create(App.apiBaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() {
        // Static state outlives each test, so it is reset here to logged-out defaults: no user id
        // or token, no chat partner (destid -1), network status 1 and cleared login flags.
        butterknife.internal.ClickReset.reset();
        org.greenrobot.eventbus.EventBusReset.reset();
        App.userId = null;
        App.token = null;
        App.destid = -1;
        App.netStatus = 1;
        AppConstants.isCodeLogin = false;
        AppConstants.isFindPassword = false;
        AppConstants.mobileCode = null;
    }

    /** The chat screens a test opened, closed after it: a send acked after the test ends would lay out their lists under the next test's setup. */
    private static final List<ActivityController<?>> chats = new ArrayList<>();

    @After
    public void closeChats() {
        // Each controller that openChat or a test put in chats is handed to closeAll here, after
        // every test, whether it passed or failed.
        com.my.easy.kaka.ChatJobsTest.closeAll(chats);
    }

    /**
     * Each round advances the main looper by 100 ms of scheduler time, so posted and delayed
     * callbacks run, and then sleeps 20 ms before checking again. The deadline is 15 000 ms by
     * System.currentTimeMillis. Because the deadline check comes after the idle and before the
     * next check, a condition that turns true during the last idle still ends with "timed out".
     */
    private static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            SystemClock.sleep(20);
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The store as a user goes through it: the pack list, a pack, its download button; ends with the pack stored. */
    private static void downloadFromStore(String packName) {
        // The pack list fills in asynchronously from the server, so its adapter is awaited before
        // any row is read.
        EmojiPackageList list = Robolectric.buildActivity(EmojiPackageList.class).setup().get();
        ListView rows = findFirst(list.getWindow().getDecorView(), ListView.class);
        waitFor(() -> rows.getAdapter() != null);
        // Every row is compared, so if two rows carry the same name the last one wins. If no row
        // matches, at stays -1.
        int at = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (packName.equals(rows.getAdapter().getItem(i))) at = i;
        }
        // performItemClick returns true only when an item click listener was set and called.
        assertTrue(rows.performItemClick(null, at, at));
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built here from that same intent, which carries the chosen pack.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EmojiPackageDetail.class.getName(), open.getComponent().getClassName());
        EmojiPackageDetail detail = Robolectric.buildActivity(EmojiPackageDetail.class, open).setup().get();
        // The button is found by its label in the currently selected language's texts. The wait
        // that follows treats the label changing to the downloaded text as the sign that the pack
        // is stored.
        TextView download = findText(detail.getWindow().getDecorView(), ResValuesSelector.resValues.downloadText);
        assertTrue(download.performClick());
        waitFor(() -> ResValuesSelector.resValues.downloaded.contentEquals(download.getText()));
    }

    /**
     * Depth-first, pre-order search: the root is checked first, then each child from index 0
     * upward, each one fully before the next. It returns the first view of the type, or null if
     * none is found.
     */
    private static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        // contentEquals compares characters with any CharSequence, so a spanned or editable text
        // matches plain text. Callers get null when nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void loginAlice() {
        // The package's launch intent opens StartActivity, and the intent StartActivity records
        // next is used to build the login screen.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("com.my.easy.kaka");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // the country picker's answer, then the mobile number and the password
        assertTrue(login.findViewById(R.id.tvCountry).performClick());
        // Idling lets the click's work run so that the country picker's intent is recorded.
        // receiveResult then delivers the picker's answer to the login screen as an activity
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("country", "China").putExtra("mobileCode", "+86").putExtra("countryByEnglish", "China"));
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("alice123");
        assertTrue(login.findViewById(R.id.login).performClick());
        // A one-element array lets the lambda store the intent it polled, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static ChatlistActivity openChat(long friend) {
        Bundle bundle = new Bundle();
        // The partner id goes in a Bundle under "destid", the key the chat screen is started with
        // here.
        bundle.putLong("destid", friend);
        Intent intent = new Intent(app(), ChatlistActivity.class).putExtras(bundle);
        ActivityController<ChatlistActivity> screen = Robolectric.buildActivity(ChatlistActivity.class, intent).setup();
        // The controller is recorded before the idle and the return, so the screen is closed after
        // the test even if a later step throws.
        chats.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    // ---- a sticker picked on the chat's keyboard goes out as a sticker message ----

    @Test
    public void stickerPickedOnTheChatKeyboardIsSentAsFaceMessage() {
        // The pack is downloaded before the chat opens, so the keyboard built by the chat screen
        // already holds the pack's stickers, among them the one labelled "hi".
        loginAlice();
        downloadFromStore("Cats");
        ChatlistActivity chat = openChat(BOB);
        BQMMKeyboard keyboard = chat.findViewById(R.id.chat_msg_input_box);
        TextView hi = findText(keyboard, "hi");
        assertNotNull(hi);
        assertTrue(hi.performClick());
        // The checks run right after the click with no wait, so the sticker message must be added
        // to messageList synchronously. Only the send to the server is awaited below.
        ImMessage last = chat.messageList.get(chat.messageList.size() - 1);
        assertEquals(34, (int) last.getMessageType());
        assertEquals(19, (int) last.getType());
        assertTrue(last.getContent(), last.getContent().contains("cat_hi") && last.getContent().contains("facetype"));
        // The server's threads write the offline map, so it is read under the server's lock. The
        // last message queued for the partner must name the sticker.
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> toBob = server.offline.get(BOB);
                return toBob != null && toBob.get(toBob.size() - 1).get("content").getAsString().contains("cat_hi");
            }
        });
        // the send is kept as an event for the sticker server
        assertEquals(1, EmojiDatabase.getInstance().getEventCount());
    }

    @Test
    public void resumingTheChatTwiceStillSendsTypedTextOnce() {
        loginAlice();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app(), ChatActivity.class).putExtra("destid", BOB)).setup().pause().resume();
        chats.add(screen);
        ChatActivity chat = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        int before = chat.messageList.size();
        ((EditText) chat.findViewById(R.id.mess_et)).setText("once");
        assertTrue(chat.findViewById(R.id.send_btn).performClick());
        // One click must add exactly one message. Whatever a second resume sets up therefore must
        // not lead to a second send.
        assertEquals(before + 1, chat.messageList.size());
        assertEquals(21, (int) chat.messageList.get(before).getType());
        // After sending, the input field must be empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.mess_et)).getText().toString());
    }

    // ---- database, web-GIF cache, keywords, promotion links ----

    @Test
    public void oldDatabaseIsUpgradedAndItsFlagsSet() throws Exception {
        // a new start of the app on the old database
        Field instance = DbManager.class.getDeclaredField("instance");
        // The open database is closed and the DbManager singleton is cleared by reflection, so the
        // next getInstance reopens the file as a new app start would.
        instance.setAccessible(true);
        Field db = DbManager.class.getDeclaredField("db");
        db.setAccessible(true);
        ((SQLiteDatabase) db.get(DbManager.getInstance(app()))).close();
        instance.set(null, null);
        app().deleteDatabase("bqmm.db");
        // The file is recreated with only the old emoji table (guid, emoText, isDefaultEmoji) and
        // no package table.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("bqmm.db"), null);
        old.execSQL("CREATE TABLE " + TableUtils.getTableName(Emoji.class)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, emoText TEXT, isDefaultEmoji TEXT)");
        old.execSQL("INSERT INTO " + TableUtils.getTableName(Emoji.class) + " (guid, emoText, isDefaultEmoji) VALUES ('a', 'small', '0')");
        old.execSQL("INSERT INTO " + TableUtils.getTableName(Emoji.class) + " (guid, emoText, isDefaultEmoji) VALUES ('b', 'big', '1')");
        // user_version 1 marks the file as an old schema for the next open.
        old.setVersion(1);
        old.close();

        BQMM.getInstance().initConfig(app(), "key", "");
        // Of the rows a (flag '0') and b (flag '1'), getEmojis is expected to return only "small",
        // while getAllEmojis returns both. So the flag values must survive the upgrade.
        List<Emoji> small = EmojiDatabase.getInstance().getEmojis();
        assertEquals(1, small.size());
        assertEquals("small", small.get(0).getEmoText());
        assertEquals(2, EmojiDatabase.getInstance().getAllEmojis().size());
        // the package table, missing before, takes rows with all its columns
        EmojiPackage p = new EmojiPackage();
        p.setGuid("pk");
        p.setAuthorName("Mia");
        EmojiDatabase.getInstance().saveEmojiPackage(p);
        assertEquals("Mia", EmojiDatabase.getInstance().getEmojiPackagesByGuid("pk").get(0).getAuthorName());
    }

    @Test
    public void loadKeepsTheHundredLatestWebGifsAndDropsTheOthersFiles() throws Exception {
        EmojiDatabase db = EmojiDatabase.getInstance();
        // 102 cached GIFs with visit times 1000 to 1101. If only the 100 latest are kept, g0
        // (1000) and g1 (1001) are the two to be dropped.
        for (int i = 0; i < 102; i++) {
            WebGifInfo gif = new WebGifInfo();
            gif.setGifGuid("g" + i);
            gif.setPackageGuid("websticker_main_package");
            gif.setGifFrameCount(1);
            gif.setLastVisitTime(1000 + i);
            db.saveObject(gif);
        }
        // g0 gets a cached GIF file and a first-frame PNG, while g2 gets a file that must stay. g1
        // has no files, so it is checked only through its database row.
        File gifFile = new File(app().getCacheDir(), "mmemoji_cache/websticker_main_package/IMAGE_g0gif");
        File frame = new File(app().getCacheDir(), "bqmm_gif/websticker_main_package/g00.png");
        File kept = new File(app().getCacheDir(), "mmemoji_cache/websticker_main_package/IMAGE_g2gif");
        for (File f : new File[]{gifFile, frame, kept}) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        // commit writes synchronously, so both entries exist before load starts its cleanup.
        app().getSharedPreferences("websticker_main_package", Context.MODE_PRIVATE).edit()
                .putString("g0", "x").putString("g2", "y").commit();

        BQMM.getInstance().load();
        // The cleanup runs in the background, so the deletions are awaited before the kept file
        // and the rows are checked.
        waitFor(() -> !gifFile.exists() && !frame.exists());
        assertTrue(kept.exists());
        List<String> left = new ArrayList<>();
        for (Object o : DbManager.getInstance(app()).findAll(WebGifInfo.class)) left.add(((WebGifInfo) o).getGifGuid());
        assertEquals(100, left.size());
        // With exactly 100 rows left and neither g0 nor g1 among them, g2 through g101 are what
        // remain.
        assertFalse(left.contains("g0") || left.contains("g1"));
        Map<String, ?> entries = app().getSharedPreferences("websticker_main_package", Context.MODE_PRIVATE).getAll();
        assertFalse(entries.containsKey("g0"));
        assertTrue(entries.containsKey("g2"));
    }

    @Test
    public void keywordsAreRefreshedOnlyWhenTheServerHasNewer() {
        BQMM.getInstance().load();
        // The first load stores the server's keyword timestamp and one keyword package.
        waitFor(() -> DataStore.getInstance().getKeywordTimestamp() == 1765800000000L
                && DbManager.getInstance(app()).count(KeywordPackage.class) == 1);
        // The second load sees the same timestamp. The sleeps and the idle give any second
        // download time to finish, so a refresh that was not skipped would show as a second row.
        BQMM.getInstance().load();
        SystemClock.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(300);
        assertEquals(1, DbManager.getInstance(app()).count(KeywordPackage.class));
    }

    @Test
    public void promotionLinkIsCachedForADayAndAMissIsRememberedToo() {
        List<String> shown = new ArrayList<>();
        // Each delivery to the callback is recorded as the link followed by the icon name, so the
        // number of entries counts the deliveries.
        PromotionLinks.LinkCallback callback = (link, icon) -> shown.add(link.getLink() + " " + icon);
        PromotionLinks.fetchPromotionLink("store", callback);
        waitFor(() -> shown.size() == 1);
        assertEquals("https://example.org/sticker-week sticker-week.png", shown.get(0));
        PromotionLink cached = EmojiDatabase.getInstance().getPromotionLinks(1, "store").get(0);
        long day = 24 * 3600 * 1000L;
        // The cached link must not outlive one day from now.
        assertTrue(cached.getEndTime() <= System.currentTimeMillis() + day);
        // the second call is answered from the cache: the server has no link any more
        JsonArray links;
        // The seed is swapped under the server's lock because the server reads it from its own
        // threads.
        synchronized (server) {
            links = server.seed.remove("stickerPromotions").getAsJsonArray();
            server.seed.add("stickerPromotions", new JsonArray());
        }
        try {
            PromotionLinks.fetchPromotionLink("store", callback);
            // This check has no wait: an answer taken from the cache must reach the callback
            // synchronously.
            assertEquals(2, shown.size());
            // no type 2 link: a one-day placeholder is stored, nothing is shown, and the next call asks no more
            PromotionLinks.fetchLinkOfType2("com.my.easy.kaka", callback);
            waitFor(() -> EmojiDatabase.getInstance().getPromotionLinks(2, "com.my.easy.kaka").size() == 1);
            PromotionLink placeholder = EmojiDatabase.getInstance().getPromotionLinks(2, "com.my.easy.kaka").get(0);
            assertNull(placeholder.getLink());
            // The placeholder's end time must lie about a day ahead. The 60 000 ms margin allows
            // for time spent between storing it and this check.
            assertTrue(placeholder.getEndTime() > System.currentTimeMillis() + day - 60000);
            PromotionLinks.fetchLinkOfType2("com.my.easy.kaka", callback);
            assertEquals(2, shown.size());
        } finally {
            synchronized (server) {
                // The original links are put back even if an assertion failed, so later tests see
                // the default seed.
                server.seed.add("stickerPromotions", links);
            }
        }
        // ended links are dropped
        PromotionLink old = new PromotionLink(1);
        old.setKey("old");
        old.setEndTime(System.currentTimeMillis() - 1000);
        EmojiDatabase.getInstance().saveObject(old);
        EmojiDatabase.getInstance().deleteExpiredPromotionLinks();
        assertTrue(EmojiDatabase.getInstance().getPromotionLinks(1, "old").isEmpty());
        assertEquals(1, EmojiDatabase.getInstance().getPromotionLinks(1, "store").size());
    }

    // ---- the service terms screen and the pack sorting screen ----

    @SuppressWarnings("unchecked")
    @Test
    public void termsPageLoadsAndRetriesAfterAnError() throws Exception {
        // The screen's title comes from the selected texts. Its WebView must load the terms page
        // under App.serverUrl.
        ServiceDeclaration terms = Robolectric.buildActivity(ServiceDeclaration.class).setup().get();
        assertNotNull(findText(terms.getWindow().getDecorView(), ResValuesSelector.resValues.serviceTerms));
        WebView web = findFirst(terms.getWindow().getDecorView(), WebView.class);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(App.serverUrl + "bqmm/pages/sdk/term.html", page);
        // The page is also fetched over HTTP from the server, to check that the URL actually
        // serves the terms text.
        assertTrue(fetch(page).contains("表情服务声明"));
        ErrorLayout loading = findFirst(terms.getWindow().getDecorView(), ErrorLayout.class);
        FailedLayout failed = findFirst(terms.getWindow().getDecorView(), FailedLayout.class);
        // The loading layout is shown while the page loads. An error reported through the
        // WebViewClient swaps it for the failed layout.
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", page);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // Retry hides the failed layout and shows loading again until onPageFinished.
        assertTrue(failed.button.performClick());
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, loading.getVisibility());
        // The back label's parent view carries the click, and clicking it finishes the screen.
        assertTrue(((View) findText(terms.getWindow().getDecorView(), ResValuesSelector.resValues.back).getParent()).performClick());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void englishSdkLanguageShowsTheEnglishTextsAndTerms() {
        BQMMSettings.setLanguage("English");
        try {
            // Setting the language alone changes no texts: selectResValues must run again before
            // the screen is built.
            ResValuesSelector.selectResValues();   // as the SDK's texts are picked
            ServiceDeclaration terms = Robolectric.buildActivity(ServiceDeclaration.class).setup().get();
            assertNotNull(findText(terms.getWindow().getDecorView(), new EnglishResValues().serviceTerms));
            WebView web = findFirst(terms.getWindow().getDecorView(), WebView.class);
            assertEquals(App.serverUrl + "bqmm/pages/sdk/term_en.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            // The language and the texts go back to the default in finally, so later tests keep
            // finding their labels.
            BQMMSettings.setLanguage(null);
            ResValuesSelector.selectResValues();
        }
    }

    @Test
    public void storeThatCannotLoadAsksToCheckTheNetwork() {
        // Every request to the packs route now throws on the server, so the store's load fails.
        server.on("bqmm/api/emoji/packages", r -> {
            throw new IllegalStateException("down");
        });
        try {
            EmojiPackageList list = Robolectric.buildActivity(EmojiPackageList.class).setup().get();
            ErrorLayout error = findFirst(list.getWindow().getDecorView(), ErrorLayout.class);
            // The error icon is shown asynchronously after the failed request, together with the
            // check-network message.
            waitFor(() -> error.iconView.getVisibility() == View.VISIBLE);
            assertNotNull(findText(error, ResValuesSelector.resValues.checkNetworkMessage));
        } finally {
            // Registering the normal sticker routes again replaces the throwing handler for later
            // tests.
            new BqmmPart().register(server);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void packsAreDraggedIntoANewOrderAndSaved() {
        // Packs are downloaded in this order, which the dragBack test below expects to be the
        // saved order (Cats first).
        downloadFromStore("Cats");
        downloadFromStore("Smiles");
        EmojiPackageSetting setting = Robolectric.buildActivity(EmojiPackageSetting.class).setup().get();
        assertTrue(findText(setting.getWindow().getDecorView(), ResValuesSelector.resValues.sort).performClick());
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(EmojiPackageSort.class.getName(), open.getComponent().getClassName());
        EmojiPackageSort sort = Robolectric.buildActivity(EmojiPackageSort.class, open).setup().get();
        EmojiPackageSortView view = findFirst(sort.getWindow().getDecorView(), EmojiPackageSortView.class);
        // With packs present, the list is visible and the hint above it reads the drag-to-sort
        // text.
        assertEquals(View.VISIBLE, view.listView.getVisibility());
        assertEquals(ResValuesSelector.resValues.dragToSort, view.emptyText.getText().toString());
        // The first drag moves Smiles from row 1 to row 0. The second one presses and releases on
        // row 0.
        drag(view.listView, 1, 0);
        drag(view.listView, 0, 0);   // a drag that ends where it began keeps the new order
        assertEquals("Smiles", ((EmojiPackage) view.listView.getAdapter().getItem(0)).getName());
        // Done saves the order and closes the screen. EmojiPackageManager must then return Smiles
        // before Cats.
        assertTrue(findText(sort.getWindow().getDecorView(), ResValuesSelector.resValues.done).performClick());
        assertTrue(sort.isFinishing());
        List<EmojiPackage> saved = EmojiPackageManager.getInstance().getPackages();
        assertEquals("Smiles", saved.get(0).getName());
        assertEquals("Cats", saved.get(1).getName());
        // the chat keyboard follows the new order
        BQMMKeyboard keyboard = new BQMMKeyboard(app());
        BQMM.getInstance().setKeyboard(keyboard, () -> { });
        BQMM.getInstance().load();
        assertEquals("smile", ((TextView) keyboard.getChildAt(0)).getText().toString());
    }

    @Test
    public void dragBackToTheSameRowSavesNothing() {
        downloadFromStore("Cats");
        downloadFromStore("Smiles");
        EmojiPackageSort sort = Robolectric.buildActivity(EmojiPackageSort.class).setup().get();
        EmojiPackageSortView view = findFirst(sort.getWindow().getDecorView(), EmojiPackageSortView.class);
        // Moving row 1 to 0 and back to 1 restores the first order, so after done Cats must still
        // be first.
        drag(view.listView, 1, 0);
        drag(view.listView, 0, 1);
        assertTrue(findText(sort.getWindow().getDecorView(), ResValuesSelector.resValues.done).performClick());
        assertEquals("Cats", EmojiPackageManager.getInstance().getPackages().get(0).getName());
    }

    @Test
    public void noPacksShowsTheHintAndNoList() {
        // Nothing is downloaded in this test, so the sort screen shows the no-stickers hint and
        // hides the list.
        EmojiPackageSort sort = Robolectric.buildActivity(EmojiPackageSort.class).setup().get();
        EmojiPackageSortView view = findFirst(sort.getWindow().getDecorView(), EmojiPackageSortView.class);
        assertEquals(ResValuesSelector.resValues.notDownloadedStickers, view.emptyText.getText().toString());
        assertEquals(View.GONE, view.listView.getVisibility());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A finger down on one row and up on another. */
    private static void drag(ListView list, int from, int to) {
        // getChildAt indexes the rows that are laid out, so from and to are positions among
        // visible rows. They equal adapter positions only while the first row is at the top.
        View a = list.getChildAt(from);
        View b = list.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // Down at the middle of row from, then move and up at the middle of row to, 10 ms apart,
        // all at x = 10. For example, with 100 px rows, from 1 to 0 presses at y = 150 and
        // releases at y = 50.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, a.getTop() + a.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, b.getTop() + b.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, b.getTop() + b.getHeight() / 2f, 0));
    }
}
