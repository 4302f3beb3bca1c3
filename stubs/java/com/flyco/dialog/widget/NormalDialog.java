// Stand-in for FlycoDialog (com.flyco.dialog), which no registry serves: only the members this app calls, written from its callers.
// A rounded dialog: title, a line, the content, and up to three buttons along the bottom.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Views are built once here while colors, corners, width and buttons are applied on each show();
 * btnText takes any count of texts with no check, making that many buttons, where FlycoDialog
 * accepts one to three and throws otherwise.
 */
public class NormalDialog extends Dialog {
    private final LinearLayout root;
    private final TextView title;
    private final View line;
    private final TextView content;
    private final LinearLayout buttons;
    private final float density;
    private String[] btnTexts = {"Cancel", "OK"};
    private int[] btnColors = {Color.BLACK};
    private float btnTextSize = 15;
    private int dividerColor = Color.LTGRAY;
    private int btnPressColor = Color.LTGRAY;
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private float widthScale = 0.88f;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(15);
        title = new TextView(context);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(18);
        line = new View(context);
        content = new TextView(context);
        content.setPadding(pad, pad, pad, pad);
        buttons = new LinearLayout(context);
        root.addView(title);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        root.addView(content);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        setContentView(root);
    }

    private int dp(float v) {
        return (int) (v * density + 0.5f);
    }

    public NormalDialog isTitleShow(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalDialog bgColor(int color) {
        bgColor = color;
        return this;
    }

    public NormalDialog cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public NormalDialog title(String text) {
        title.setText(text);
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public NormalDialog titleLineHeight(float height) {
        line.getLayoutParams().height = dp(height);
        return this;
    }

    public NormalDialog content(String text) {
        content.setText(text);
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        content.setGravity(gravity);
        return this;
    }

    public NormalDialog contentTextSize(float size) {
        content.setTextSize(size);
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        content.setTextColor(color);
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        line.setBackgroundColor(color);
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        // Only the first size is kept and used for every button, where FlycoDialog sets a size per
        // button; an empty call changes nothing.
        if (sizes.length > 0) btnTextSize = sizes[0];
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnColors = colors;
        return this;
    }

    public NormalDialog btnPressColor(int color) {
        btnPressColor = color;
        return this;
    }

    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    /** One listener a button, in the order of btnText. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        root.setBackground(bg);
        buttons.removeAllViews();
        for (int i = 0; i < btnTexts.length; i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                buttons.addView(divider, new LinearLayout.LayoutParams(dp(1), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView b = new TextView(getContext());
            b.setText(btnTexts[i]);
            b.setGravity(Gravity.CENTER);
            b.setTextSize(btnTextSize);
            b.setTextColor(btnColors[Math.min(i, btnColors.length - 1)]);
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The press color is painted on click and stays, where FlycoDialog shows it
                    // only while the button is held.
                    v.setBackgroundColor(btnPressColor);
                    if (index < listeners.length && listeners[index] != null) listeners[index].onBtnClick();
                    else dismiss();
                }
            });
            buttons.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
