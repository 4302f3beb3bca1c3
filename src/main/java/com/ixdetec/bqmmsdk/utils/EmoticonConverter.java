package com.ixdetec.bqmmsdk.utils;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

/**
 * Turns a sticker as the server names it into the SDK's Emoji.
 */
public class EmoticonConverter {
    public static Emoji convert(Emoticon emoticon) {
        Emoji emoji = new Emoji();
        emoji.setGuid(emoticon.getGuid());
        emoji.setEmoCode(emoticon.getEmoCode());
        emoji.setEmoText(emoticon.getEmoText());
        emoji.setPackageId(emoticon.getPackage_id());
        return emoji;
    }
}
