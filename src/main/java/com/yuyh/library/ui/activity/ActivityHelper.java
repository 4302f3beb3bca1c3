/*
 * Wraps a FragmentActivity, and optionally a root view, to look up views, show toasts and start
 * activities. View lookups search the root view when one was given, and the activity otherwise.
 * The toast state is static, so every helper shares one Toast along with its last message and
 * time.
 */
package com.yuyh.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

public class ActivityHelper {

    private FragmentActivity activity;
    private View view;

    public ActivityHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public ActivityHelper(FragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked, so a wrong T fails only where the caller uses the result; an id
        // that is not found returns null.
        T v = null;
        if (view != null) {
            try {
                v = (T) view.findViewById(id);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            try {
                v = (T) activity.findViewById(id);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        return v;
    }

    /**
     * Shared by all helpers; created on the first showToast that has an activity, then reused by
     * changing its text.
     */
    protected static Toast toast;
    private static String lastMessage;
    private static long lastShowTime, currentTime;

    public void showToast(String msg) {
        // Later calls reuse the toast: text equal to lastMessage is shown again as is, and any
        // other text becomes lastMessage and replaces the toast's text before showing. The very
        // first message is not stored in lastMessage.
        if (toast == null && activity != null) {
            toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /**
     * With isFinish, the current activity is finished right after the start request, which takes
     * it off the back stack.
     */
    public void startActivity(Class clazz, Bundle mBundle, boolean isFinish) {
        Intent intent = new Intent(activity, clazz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 容器跳转，并返回值监听
     *
     * @param clazz
     * @param mBundle
     */
    public void startActivityForResult(Class clazz, int requestCode, Bundle mBundle) {
        Intent intent = new Intent(activity, clazz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
