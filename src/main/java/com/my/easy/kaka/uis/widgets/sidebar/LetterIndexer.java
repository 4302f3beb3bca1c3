/*
 * Maps a name to its index letter. The letter is the trimmed first character in upper case if it
 * is A–Z, "#" for any other first character, and null for a null or blank name.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import java.util.Locale;

// 索引类
public class LetterIndexer {
    PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    String chineseRegex = "[\\u4E00-\\u9FA5]+";

    public LetterIndexer() {
    }

    /**
     * 返回输入字符串的索引首字母
     * @param name 输入字符串
     * @return 返回name的首字母的大写形式，非字母返回"#"，空输入返回null
     */
    public String getFirstLetter(String name) {
        String key = null;
        if (name != null && !"".equals(name.trim())) {
            String c = name.trim().substring(0, 1);
            // Example: "  bob" trims to "b" and becomes "B"; a leading digit or Chinese character
            // gives "#".
            c = c.toUpperCase(Locale.CHINESE);
            // 字母，正常首字母检索
            if (c.matches("[A-Z]")) {
                key = c.toUpperCase(Locale.CHINESE);
            }
            // 其他字符归入 #
            else{
                key = "#";
            }
        }
        return key;
    }
}
