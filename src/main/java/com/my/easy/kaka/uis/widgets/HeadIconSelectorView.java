/*
 * An overlay offering camera, gallery and cancel options that reports the choice as an integer
 * code and then animates itself away. Tapping an option or the surrounding container, flinging
 * downward, or pressing Back all lead to the same exit. The panel stretches and collapses, the
 * whole view fades out, and it removes itself from its parent. The animating flag, set in these
 * animation callbacks, stops a second exit from starting while one is running.
 */
package com.my.easy.kaka.uis.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.my.easy.kaka.R;

public class HeadIconSelectorView extends RelativeLayout implements GestureDetector.OnGestureListener {

    private LinearLayout mainPanel;
    private LinearLayout cancelOption;
    private LinearLayout cameraOption;
    private LinearLayout galleryOption;
    private RelativeLayout mainContainer;

    private View rootView;
    /**
     * True from the start of the stretch until the panel collapse ends, and again during the fade;
     * cancel and Back both check it.
     */
    private boolean animating = false;
    private HeadIconClickListener headIconClickListener;
    /**
     * Both thresholds are in pixels: velocity in px per second and distance in px along y.
     */
    private float minFlingVelocity = 100; //最小快速滑动速率100
    private float minFlingDistance = 100; //最小快速滑动距离100
    private GestureDetector gestureDetector;


    public HeadIconSelectorView(Context context) {
        super(context);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        initViews();
        // Touches on this view go to the gesture detector so a fling can close the overlay;
        // onTouchEvent does the same.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Starts shown; cancel() and Back animate it out only while it is VISIBLE.
        mainPanel.setVisibility(View.VISIBLE);
        // Tapping the container outside the panel reports code 5; the options report cancel 4,
        // camera 2 and gallery 3. Each handler calls the listener before cancel, so the listener
        // sees the choice even when an exit is already running and cancel does nothing.
        mainContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(5);
                }
                cancel();
            }
        });

        cancelOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(4);
                }
                cancel();
            }
        });

        cameraOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(2);
                }
                cancel();
            }
        });

        galleryOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconClickListener != null) {
                    headIconClickListener.onItemSelected(3);
                }
                cancel();
            }
        });
    }

    private void initViews() {
        // Created before init installs the touch listener that uses it; this view serves as its
        // OnGestureListener.
        gestureDetector = new GestureDetector(this);
        // Attaches the layout directly to this view, so rootView is this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_headicon, this);
        mainContainer = (RelativeLayout) rootView.findViewById(R.id.head_icon_main_rl);
        mainPanel = (LinearLayout) rootView.findViewById(R.id.head_icon_main_ll);
        cameraOption = (LinearLayout) rootView.findViewById(R.id.head_icon_camera_ll);
        galleryOption = (LinearLayout) rootView.findViewById(R.id.head_icon_gallery_ll);
        cancelOption = (LinearLayout) rootView.findViewById(R.id.head_icon_cancel_ll);
    }


    protected void playScaleOutAnimation() {
        // x scale stays at 1 and the pivot is the bottom edge, so the panel stretches upward to
        // 1.2 times its height over 150 ms.
        ScaleAnimation scaleUp = new ScaleAnimation(1, 1, 1, 1.2f, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 1);

        scaleUp.setDuration(150);

        // Starts when the stretch ends and shrinks the panel from 1.2 to 0 towards the same bottom
        // edge over 250 ms.
        final ScaleAnimation scaleDown = new ScaleAnimation(1, 1, 1.2f, 0f, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 1);
        scaleDown.setDuration(250);

        scaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                mainPanel.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainPanel.startAnimation(scaleDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel stays invisible after the collapse, which stops cancel and Back from
                // replaying it; the fade then sets the animating flag again.
                animating = false;
                mainPanel.setVisibility(INVISIBLE);
                fadeOutView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mainPanel.startAnimation(scaleUp);
    }

    /**
     * Runs only when no exit is animating and the panel is still shown, so repeated taps or flings
     * start at most one exit.
     */
    protected void cancel() {
        if (!animating) {
            if (mainPanel.getVisibility() == VISIBLE) {
                playScaleOutAnimation();
            }
        }
    }

    public void fadeOutView() {
        // Fades the whole overlay from opaque to transparent over 300 ms, then removes it. The
        // full exit takes 150 + 250 + 300 = 700 ms.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                destroy();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(fadeOut);
    }

    protected void destroy() {
        // A view that is already detached has no parent, so nothing is removed.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while an exit runs, or it starts an exit when the panel is shown.
        // Otherwise it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (animating) {
                return true;
            } else if (mainPanel.getVisibility() == VISIBLE) {
                playScaleOutAnimation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public HeadIconClickListener getOnHeadIconClickListener() {
        return headIconClickListener;
    }

    public void setOnHeadIconClickListener(HeadIconClickListener headIconClickListener) {
        this.headIconClickListener = headIconClickListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The distance is positive when the finger moved down. For example, a drag from y 300 to
        // 450 at 800 px/s exceeds both thresholds of 100 and closes the overlay. Returning false
        // leaves the fling unconsumed.
        float distance = e2.getY() - e1.getY();
        if (distance > minFlingDistance && velocityY > minFlingVelocity) {
            cancel();
        }
        return false;
    }


    /**
     * Also used by ChatBottomViews, so the meaning of the int code depends on which view sends it.
     */
    public static interface HeadIconClickListener {
        void onItemSelected(int icon);
    }

}
