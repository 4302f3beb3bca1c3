package com.my.easy.kaka.widgets.expand_textview;

/**
 * What a link in an ExpandableTextView stands for: a web address, an @mention, or a "[name](id)" user.
 */
public enum LinkType {
    LINK_TYPE,
    MENTION_TYPE,
    SELF
}
