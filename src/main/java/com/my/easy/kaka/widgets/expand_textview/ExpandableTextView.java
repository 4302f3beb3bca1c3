/*
 * Builds spannable comment text in up to three passes, each gated by its flag. SELF markup is
 * replaced by its bare name with a LinkSpan, then @mentions and web addresses get spans where no
 * LinkSpan already covers them. Each LinkSpan reports its type, shown text and value to the
 * OnLinkClickListener on tap, and LinkTouchMovementMethod delivers the taps. The flags are read
 * only while setContent builds the text, so they must be set before it.
 */
package com.my.easy.kaka.widgets.expand_textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import com.my.easy.kaka.entities.CommontsEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comment text in which "[name](id)" shows as a clickable name (SELF), "@name" as a mention and web
 * addresses as links, each kind only when its need flag is set.
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * Matches [name](id) with no brackets inside the name and no parentheses inside the id; group
     * 1 is the name, group 2 the id.
     */
    private static final Pattern SELF_PATTERN = Pattern.compile("\\[([^\\[\\]]*)\\]\\(([^()]*)\\)");
    private static final Pattern MENTION_PATTERN = Pattern.compile("@[^\\s@:：]+");

    private boolean needSelf;
    private boolean needMention;
    private boolean needLink;
    private boolean needExpend;
    private boolean needContract;
    private boolean needAnimation;
    private CommontsEntity commentEntity;
    private OnLinkClickListener linkClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a movement method, the ClickableSpans would not receive taps.
        setMovementMethod(LinkTouchMovementMethod.getInstance());
    }

    public void setContent(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = content == null ? "" : content;
        Matcher self = SELF_PATTERN.matcher(text);
        int last = 0;
        // With needSelf false the loop never runs, and the whole text, markup included, is copied
        // unchanged below.
        while (needSelf && self.find()) {
            // Copies the text between the previous match and this one, then appends only the name
            // in place of the markup: "hi [Ann](7)!" becomes "hi Ann!" with "Ann" spanned and
            // value 7.
            builder.append(text, last, self.start());
            int start = builder.length();
            builder.append(self.group(1));
            builder.setSpan(new LinkSpan(LinkType.SELF, self.group(1), self.group(2)), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = self.end();
        }
        // Appends the tail after the last match, or the whole text when nothing matched.
        builder.append(text, last, text.length());
        if (needMention) {
            // Mentions are marked before links, so an address that overlaps a mention is skipped
            // by the link pass.
            markAll(builder, MENTION_PATTERN, LinkType.MENTION_TYPE);
        }
        if (needLink) {
            markAll(builder, Patterns.WEB_URL, LinkType.LINK_TYPE);
        }
        setText(builder);
    }

    private void markAll(SpannableStringBuilder builder, Pattern pattern, LinkType type) {
        // Matches run on a String copy, whose offsets equal the builder's because this pass adds
        // no text.
        Matcher matcher = pattern.matcher(builder.toString());
        while (matcher.find()) {
            // Any match that overlaps an earlier LinkSpan, including a SELF name, is skipped
            // instead of nested.
            if (builder.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length > 0) {
                continue;
            }
            // For mentions and links, the value reported on tap equals the shown text.
            builder.setSpan(new LinkSpan(type, matcher.group(), matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class LinkSpan extends ClickableSpan {
        private final LinkType type;
        private final String content;
        private final String value;

        LinkSpan(LinkType type, String content, String value) {
            this.type = type;
            this.content = content;
            this.value = value;
        }

        @Override
        public void onClick(View widget) {
            if (linkClickListener != null) {
                // A tap with no listener set does nothing.
                linkClickListener.onLinkClickListener(type, content, value);
            }
        }
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public void setCommentEntity(CommontsEntity commentEntity) {
        this.commentEntity = commentEntity;
    }

    public void setNeedSelf(boolean needSelf) {
        this.needSelf = needSelf;
    }

    public void setNeedMention(boolean needMention) {
        this.needMention = needMention;
    }

    public void setNeedLink(boolean needLink) {
        this.needLink = needLink;
    }

    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
    }

    public void setNeedContract(boolean needContract) {
        this.needContract = needContract;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    /**
     * Lets the links of a TextView take taps while the rest of the text passes them on.
     */
    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        private static LinkTouchMovementMethod instance;

        /**
         * Creates the instance on the first call and hands the same one to every later caller.
         */
        public static LinkTouchMovementMethod getInstance() {
            if (instance == null) {
                instance = new LinkTouchMovementMethod();
            }
            return instance;
        }
    }
}
