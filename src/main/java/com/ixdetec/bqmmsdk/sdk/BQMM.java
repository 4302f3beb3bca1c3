package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.bean.KeywordPackage;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.ui.keyboard.IGifButtonClickListener;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.bqmmsdk.utils.DataStore;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.ixdetec.sop.api.client.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sticker SDK's entry point for a chat screen: it joins the message field, the sticker keyboard and the send
 * button, and hands what the user sends to the host's send listener.
 */
public class BQMM {
    private static BQMM instance;
    private static boolean manualClearBQMMEditView;

    Context context;
    IBqmmSendMessageListener sendMessageListener;
    private BQMMEditView editView;
    private BQMMKeyboard keyboard;
    private BQMMSendButton sendButton;
    private PopupWindow shortcutPopupWindow;
    private final MessageParser messageParser = new MessageParser();

    public static synchronized BQMM getInstance() {
        if (instance == null) {
            instance = new BQMM();
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    /** The package whose R class holds the SDK's resources: the host app's. */
    public String getPackageId() {
        return context == null ? null : context.getPackageName();
    }

    public BQMMEditView getEditView() {
        return editView;
    }

    public MessageParser getMessageParser() {
        return messageParser;
    }

    public static boolean isManualClearBQMMEditView() {
        return manualClearBQMMEditView;
    }

    public void setEditView(BQMMEditView editView) {
        this.editView = editView;
        context = editView.getContext().getApplicationContext();
        editView.addOnLayoutChangeListener(new EditViewLayoutListener(this, editView));
    }

    public void setKeyboard(BQMMKeyboard keyboard, IGifButtonClickListener gifButtonClickListener) {
        this.keyboard = keyboard;
        keyboard.setKeyboardEmojiListener(new BQMMEditListener(this));
        keyboard.setGifButtonClickListener(gifButtonClickListener);
    }

    /** The host sets the button on every resume; a button is given the SDK's listener once. */
    public void setSendButton(BQMMSendButton sendButton) {
        if (this.sendButton != sendButton) {
            this.sendButton = sendButton;
            sendButton.addOnClickListener(new SendButtonListener(this));
        }
    }

    /**
     * Called once by the host app at its start: the context, the app's key and secret on the sticker server, and
     * the sticker database.
     */
    public void initConfig(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        BQMMSettings.init(appId, appSecret);
        EmojiDatabase.initialize(this.context);
    }

    public void setBqmmSendMsgListener(IBqmmSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * Opens the sticker database, fills the keyboard with the stored stickers (pack by pack in the packs' order,
     * then the others), prunes the web-GIF cache and asks the sticker server whether the keywords changed.
     */
    public void load() {
        if (context == null && keyboard != null) {
            context = keyboard.getContext().getApplicationContext();
        }
        EmojiDatabase.initialize(context);
        EmojiDatabase database = EmojiDatabase.getInstance();
        if (keyboard != null) {
            List<Emoji> emojis = new ArrayList<>();
            for (EmojiPackage p : EmojiPackageManager.getInstance().getPackages()) {
                emojis.addAll(database.getEmojisByPackageId(p.getGuid()));
            }
            List<Emoji> outside = database.getEmojisOutsidePackages();
            emojis.addAll(outside == null ? database.getAllEmojis() : outside);
            keyboard.showEmojis(emojis);
        }
        new Thread(new WebGifCacheCleaner(this, false)).start();
        ApiClient client = BQMMSettings.getApiClient();
        if (client != null) {
            client.get("emoji/keywords", Collections.singletonMap("timestamp",
                    String.valueOf(DataStore.getInstance().getKeywordTimestamp())), KeywordPackage.class,
                    new KeywordPackageCallback(this));
        }
    }

    public void destroy() {
        dismissShortcutPopupWindow();
        editView = null;
        keyboard = null;
        sendMessageListener = null;
    }

    /** Shows, above the message field, the stickers whose text the field's last word matches. */
    static void showShortcutPopupWindow(BQMM bqmm, BQMMEditView editView) {
        bqmm.dismissShortcutPopupWindow();
        String text = editView.getText().toString();
        String last = text.substring(text.lastIndexOf(' ') + 1);
        if (last.isEmpty() || bqmm.context == null) {
            return;
        }
        StringBuilder matches = new StringBuilder();
        for (Emoji e : EmojiDatabase.getInstance().getAllEmojis()) {
            if (e.getEmoText() != null && e.getEmoText().startsWith(last)) {
                matches.append('[').append(e.getEmoText()).append(']');
            }
        }
        if (matches.length() == 0) {
            return;
        }
        TextView content = new TextView(editView.getContext());
        content.setText(matches);
        bqmm.shortcutPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bqmm.shortcutPopupWindow.showAsDropDown(editView);
    }

    public void dismissShortcutPopupWindow() {
        if (shortcutPopupWindow != null) {
            shortcutPopupWindow.dismiss();
            shortcutPopupWindow = null;
        }
    }

    /** Hands the parsed message to the host: a lone sticker as a face, anything else as a mixed message. */
    static void sendParsedMessage(BQMM bqmm, List<Object> parsed) {
        if (bqmm.sendMessageListener == null || parsed.isEmpty()) {
            return;
        }
        if (parsed.size() == 1 && parsed.get(0) instanceof Emoji) {
            bqmm.sendMessageListener.onSendFace((Emoji) parsed.get(0));
            return;
        }
        boolean mixed = false;
        for (Object o : parsed) {
            mixed |= o instanceof Emoji;
        }
        bqmm.sendMessageListener.onSendMixedMessage(parsed, mixed);
    }

    /** Splits a text into plain strings and the stickers written in it as [their text]. */
    public static class MessageParser {
        public List<Object> parse(String text, List<Emoji> emojis) {
            List<Object> parts = new ArrayList<>();
            StringBuilder plain = new StringBuilder();
            int i = 0;
            while (i < text.length()) {
                Emoji found = null;
                if (text.charAt(i) == '[') {
                    int end = text.indexOf(']', i);
                    String code = end > i ? text.substring(i + 1, end) : null;
                    for (Emoji e : emojis) {
                        if (code != null && (code.equals(e.getEmoText()) || code.equals(e.getEmoCode()))) {
                            found = e;
                            break;
                        }
                    }
                    if (found != null) {
                        if (plain.length() > 0) {
                            parts.add(plain.toString());
                            plain.setLength(0);
                        }
                        parts.add(found);
                        i = end + 1;
                        continue;
                    }
                }
                plain.append(text.charAt(i++));
            }
            if (plain.length() > 0) {
                parts.add(plain.toString());
            }
            return parts;
        }
    }

    /** Stores a changed keyword list in the background. */
    class KeywordUpdateTask extends Thread {
        private final KeywordPackage keywordPackage;

        KeywordUpdateTask(KeywordPackage keywordPackage) {
            this.keywordPackage = keywordPackage;
        }

        @Override
        public void run() {
            EmojiDatabase.getInstance().saveObject(keywordPackage);
        }
    }
}
