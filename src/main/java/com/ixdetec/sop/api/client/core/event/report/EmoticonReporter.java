package com.ixdetec.sop.api.client.core.event.report;

import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.sop.api.models.open.forms.BQMMEvent;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

import java.util.List;

/**
 * Records what was done with stickers (for example "send"), one event a sticker, for the sticker server.
 */
public class EmoticonReporter {
    public static void report(String action, List<Emoticon> emoticons) {
        for (Emoticon emoticon : emoticons) {
            BQMMEvent event = new BQMMEvent();
            event.setEventType(action);
            event.setPackageId(emoticon.getPackage_id());
            event.setEmojiId(emoticon.getGuid());
            event.setTime(System.currentTimeMillis());
            EmojiDatabase.getInstance().saveEvent(event);
        }
    }
}
