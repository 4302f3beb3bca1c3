/*
 * Wraps one emoji stored as a decimal code-point string and builds its display text on demand; the
 * panel treats the empty string, which yields empty text, as its delete cell.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import android.text.TextUtils;

public class EmojiBean {

    private int id;
    private String mUnicode;

    public EmojiBean( String unicodeInt) {
        mUnicode = unicodeInt;
    }


    public String getEmoji(){
        return  convertToEmoji(mUnicode);
    }
    /**
     * A value like "127465=127466" becomes two characters joined together; only the first two
     * parts count, and non-numeric input makes parseInt throw.
     */
    public static   String convertToEmoji(String unicode){
        if (TextUtils.isEmpty(unicode)){
            return  "";
        }else if (unicode.contains("=")){

            String[] s = unicode.split("=");

            return new String(Character.toChars(Integer.parseInt(s[0])))+
                    new String(Character.toChars(Integer.parseInt(s[1])));
        }
        else {
            return new String(Character.toChars(Integer.parseInt(unicode)));
        }
    }



    @Override
    public String toString() {
        return "EmojiBean{" +
                "id=" + id +
                ", unicodeInt=" + mUnicode +
                '}';
    }
}
