/*
 * Comment input that inserts tags, made of an optional prefix, the tag text and a trailing space,
 * at the cursor and marks each one with a span holding that text and a numeric id. The span draws
 * nothing, so it only carries data. getSpanIds later collects the ids of tags whose text is still
 * intact as a comma-separated string. onTextChanged deletes the rest of a tag when a single
 * character is deleted at the tag's end, so one backspace removes the whole tag.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

/**
 * Description:自定义评论输入框，可以插入话题标签
 */

public class MsgEditText extends AppCompatEditText {

    private StringBuilder builder;

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 插入tag
     */
    public void insertTag(String inputTag,String content,long userId){

        builder = new StringBuilder();
        if(!TextUtils.isEmpty(inputTag)){
            builder .append(inputTag).append(content).append(" ");
        }else{
            builder .append(content).append(" ");
        }
        // Text inserted at the cursor is placed before it, so the cursor ends just past the new
        // tag; the span range below is measured back from that position.
        getText().insert(getSelectionStart(), builder.toString());

        // The span is applied to a copy of the text, which then replaces the field content through
        // setText; the cursor is restored with setSelection afterwards.
        SpannableString spanString = new SpannableString(getText());
        int start;
        int end;
        if(!TextUtils.isEmpty(inputTag)){
            // E.g. if the cursor ends at 12 after inserting "#topic " (7 characters), the span
            // covers 5 to 12, trailing space included.
            start = getSelectionEnd() - builder.toString().length();
            end = getSelectionEnd();
        }else{
            start = getSelectionEnd() - builder.toString().length();
            end = getSelectionEnd();
        }
        SpanRange spanRange = new SpanRange(start, end, builder.toString());
        applySpan(spanRange,spanString, userId);

        setText(spanString);
        setSelection(end);
    }

    /**
     * 获取用户id字符串
     */

    public String getSpanIds(String inputTag){

        TagSpan[] spans = getText().getSpans(0, getText().length(), TagSpan.class);
        StringBuilder builder = new StringBuilder();

        for (TagSpan span : spans){
            int start = getText().getSpanStart(span);
            int end = getText().getSpanEnd(span);
            String spanContent = getText().toString().substring(start, end);
            // A tag counts only if the text under its span still equals the stored tag, so a tag
            // edited in the middle is left out.
            if(spanContent.equals(span.getTag())){
                builder.append(span.getTagId()).append(",");
            }

        }
        // Drops the trailing comma, so ids 3 and 8 give "3,8"; with no intact tags the result is
        // an empty string.
        if(!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();

    }

    private class SpanRange{
        int start;
        int end;
        String text;

        SpanRange(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private class TagSpan extends MetricAffectingSpan {
        private String tag;
        private long tagId;

        public TagSpan(String tag, long tagId) {
            this.tag = tag;
            this.tagId = tagId;
        }

        public String getTag() {
            return tag;
        }

        public long getTagId(){
            return tagId;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
        }

        @Override
        public void updateMeasureState(TextPaint p) {
        }
    }

    private void applySpan(SpanRange range,Spannable spanable,long tagId){
        TagSpan spanA = new TagSpan(range.text, tagId);
        // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the tag out of the
        // span, so the span text stays equal to the tag.
        spanable.setSpan(spanA, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 实时监听
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only a deletion of exactly one character is handled. When a tag span now ends at the
        // deletion point and the text no longer ends with that tag, the remaining tag text is
        // deleted as well, and the loop stops after one such deletion.
        if (lengthBefore == 1 && lengthAfter == 0) {
            Editable editable = getText();
            int len = editable.length();
            TagSpan[] spans = editable.getSpans(0, len, TagSpan.class);
            for (TagSpan span : spans) {
                int spanStart = getText().getSpanEnd(span);
                if (spanStart == start) {
                    if (!text.toString().endsWith(span.getTag())) {
                        getText().delete(getText().getSpanStart(span), getText().getSpanEnd(span));
                        break;
                    }
                }
            }
        }
    }
}
