/*
 * Shows text in which bracketed emoji names are replaced by images, still or animated. setSpanText
 * scans the text and turns each known name into a FrameSequence holding its decoded frames and
 * character range. refreshSpans then builds a SpannableString that shows each sequence's current
 * frame scaled to 30 dp. If any sequence has more than one frame, a SpanAnimator posted to the
 * supplied Handler calls refreshSpans every 300 ms, advancing each frame index. The loop stops
 * once the view is collected, a newer animator replaces it, or no animated spans remain.
 */
package com.my.easy.kaka.uis.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.my.easy.kaka.utils.EmojiResources;
import com.my.easy.kaka.utils.GifDecoder;
import com.yuyh.library.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifTextView extends TextView {

    private Handler handler;
    private String text;
    private ArrayList<FrameSequence> spans = null;
    private boolean gifEnabled;

    @SuppressLint("NewApi")
    public GifTextView(Context context) {
        super(context);
        setFocusableInTouchMode(false);
    }

    @SuppressLint("NewApi")
    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(false);
    }

    @SuppressLint("NewApi")
    public GifTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(false);
    }

    private boolean findEmojis(String text) {
        this.text = text;
        boolean match = false;
        // Reports true for any bracketed run, even one not in EmojiResources.emojiMap. Such text
        // still goes through refreshSpans and is set as a SpannableString, but names missing from
        // the map get no image.
        Matcher matcher = Pattern.compile("\\[[^\\]]+\\]").matcher(text);
        while (matcher.find()) {
            //正则匹配采用贪婪模式 因此表情字符[]不能作为字符嵌套
            String key = matcher.group();
            //key 字符串，表情名称字符串
            //修改表情Bitmap
            Integer gif = EmojiResources.emojiMap.get(key);
            if (gif != null) {
                if (gifEnabled) {
                    addGifSpan(gif, matcher.start(), matcher.end());
                } else {
                    addStaticSpan(gif, matcher.start(), matcher.end());
                }
            }
            match = true;
        }
        return match;
    }

    /**
     * A still emoji becomes a one-frame sequence. refreshSpans therefore always shows frame 0 and
     * never counts it as animated.
     */
    private void addStaticSpan(int gifId, int start, int end) {
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), gifId);
        ImageSpan imageSpan = new ImageSpan(getContext(), bmp);
        FrameSequence instance = new FrameSequence();
        instance.frameIndex = 0;
        instance.frameCount = 1;
        instance.start = start;
        instance.end = end;
        instance.delay = 100;
        instance.frames.add(bmp);
        spans.add(instance);
    }

    private void addGifSpan(int gifId, int start, int end) {
        GifDecoder decoder = new GifDecoder();
        // All frames are decoded up front and kept as bitmaps, so memory grows with the frame
        // count times the number of emojis.
        decoder.read(getContext().getResources().openRawResource(gifId));
        FrameSequence instance = new FrameSequence();
        instance.frameIndex = 0;
        instance.frameCount = decoder.getFrameCount();
        instance.start = start;
        instance.end = end;

        instance.frames.add(decoder.getFirstFrame());
        for (int i = 1; i < decoder.getFrameCount(); i++) {
            instance.frames.add(decoder.getNextFrame());
        }
        instance.delay = decoder.getFrameDelay();
        spans.add(instance);
    }

    /**
     * frameIndex is the next frame to show and wraps modulo frameCount; start and end give the
     * character range the image replaces.
     */
    private class FrameSequence {
        ArrayList<Bitmap> frames = new ArrayList<>();
        int delay = 0;
        int frameIndex = 0;
        int frameCount = 0;
        int end = 0;
        int start = 0;
    }

    /**
     * 采用此方法设置文字。
     *
     * @param handler 一般传入 textview.getHandler(); 播放gif 需要handler定时postDelay
     * @param text    文本信息
     */
    public void setSpanText(Handler handler, String text, boolean gifEnable) {
        // handler must be non-null whenever gifEnable is true and the text contains an animated
        // emoji, because startAnimating posts to it.
        this.handler = handler;
        this.gifEnabled = gifEnable;
        // Each call starts a fresh list, which must exist before findEmojis adds to it.
        this.spans = new ArrayList<GifTextView.FrameSequence>();
        final boolean match = findEmojis(text);
        if (match) {
            boolean ret = refreshSpans(this);
            if (ret) {
                startAnimating();
            }
        } else {
            setText(this.text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 刷新gif到setSpan
     *
     * @return true 说明含有gif，可继续刷新
     */
    public boolean refreshSpans(GifTextView view) {
        // Null or empty text sets nothing and returns false, which ends the animation loop.
        if (view.text == null || view.text.equals("")) {
            return false;
        }
        SpannableString builder = new SpannableString("" + view.text);

        int ret = 0;
        for (int index = 0; index < view.spans.size(); index++) {
            FrameSequence span = view.spans.get(index);
            // ret counts sequences with more than one frame; once it is non-zero, the text is
            // treated as animated.
            if (span.frames.size() > 1) {
                ret++;
            }
            Bitmap bmp = span.frames.get(span.frameIndex);
            // Advances the index for the next call; with 3 frames, the shown index cycles 0, 1, 2,
            // 0. A sequence with frameCount 0 would throw here on division by zero.
            span.frameIndex = (span.frameIndex + 1) % span.frameCount;
            ImageSpan imageSpan = null;
            // Every image, still or animated, is scaled to a 30 dp square, so both branches below
            // do the same thing.
            int dim = ScreenUtils.dpToPx(30.0F);
            // dim  id 代表单位像素 imageSpan size
            if (ret != 0) {
                bmp = Bitmap.createScaledBitmap(bmp, dim, dim, true);
                imageSpan = new ImageSpan(view.getContext(), bmp);
            } else {
                bmp = Bitmap.createScaledBitmap(bmp, dim, dim, true);
                imageSpan = new ImageSpan(view.getContext(), bmp);
            }
            // A range past the end of the current text stops the loop, so that span and every
            // later one are left out.
            if (span.end > builder.length()) {
                break;
            }
            builder.setSpan(imageSpan, span.start, span.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // 遍历结束 设置到textview
        view.setText(builder);
        return ret != 0;
    }

    /****
     * 经常调用刷新UI。
     * */
    public void startAnimating() {
        // Removing the old runnable and replacing the field leaves only one animator rescheduling.
        // A stale one that is already queued stops itself through the identity check in run.
        if (animator != null) {
            handler.removeCallbacks(animator);
        }
        animator = new SpanAnimator(this);
        handler.post(animator);
    }

    public SpanAnimator animator;

    public static final class SpanAnimator implements Runnable {
        /**
         * A weak reference, so a queued runnable does not keep a detached view alive.
         */
        private final WeakReference<GifTextView> mWeakReference;

        public SpanAnimator(GifTextView tv) {
            mWeakReference = new WeakReference<GifTextView>(tv);
        }

        @Override
        public void run() {
            GifTextView tv = mWeakReference.get();
            // Stops when the view has been collected or a newer animator has replaced this one.
            // Otherwise it refreshes and reposts only while animated spans remain.
            if (tv != null && tv.animator == this) {
                boolean ret = tv.refreshSpans(tv);
                if (ret) {
                    tv.handler.postDelayed(this, 300);
                }
            }
        }
    }
}
