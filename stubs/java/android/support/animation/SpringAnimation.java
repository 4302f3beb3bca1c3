// Stand-in for the support library's dynamic-animation (android.support.animation), which no registry reached here
// serves: only the members this app calls. Moves one view property from its start value to the spring's rest
// position, stepping the spring's motion (x'' = -k(x - rest) - 2ζ√k x') each animation frame until it settles.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class SpringAnimation {
    public abstract static class ViewProperty {
        abstract float get(View v);

        abstract void set(View v, float value);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        float get(View v) {
            return v.getTranslationY();
        }

        @Override
        void set(View v, float value) {
            v.setTranslationY(value);
        }
    };
    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        float get(View v) {
            return v.getScaleX();
        }

        @Override
        void set(View v, float value) {
            v.setScaleX(value);
        }
    };
    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        float get(View v) {
            return v.getScaleY();
        }

        @Override
        void set(View v, float value) {
            v.setScaleY(value);
        }
    };

    private final View view;
    private final ViewProperty property;
    private final SpringForce spring = new SpringForce();
    private Float startValue;
    private ValueAnimator ticker;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        spring.setFinalPosition(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public void start() {
        // In this stub a call while running restarts from the view's current value with zero
        // velocity, whereas the library's start() leaves an animation that is already running
        // alone.
        cancel();
        final float[] state = {startValue != null ? startValue : property.get(view), 0f};
        startValue = null;
        property.set(view, state[0]);
        ticker = ValueAnimator.ofFloat(0f, 1f);
        // The ticker stops after five seconds even if the spring has not settled, leaving the view
        // wherever it got to; the library's spring runs until it comes to rest.
        ticker.setDuration(5000);
        ticker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private long last = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = animation.getCurrentPlayTime();
                float dt = last < 0 ? 0.016f : Math.min(0.064f, (now - last) / 1000f);
                last = now;
                float k = spring.stiffness;
                float c = 2f * spring.dampingRatio * (float) Math.sqrt(k);
                for (int i = 0; i < 4; i++) {
                    float h = dt / 4;
                    float a = -k * (state[0] - spring.finalPosition) - c * state[1];
                    state[1] += a * h;
                    state[0] += state[1] * h;
                }
                if (Math.abs(state[0] - spring.finalPosition) < 0.002f && Math.abs(state[1]) < 0.01f) {
                    property.set(view, spring.finalPosition);
                    cancel();
                } else {
                    property.set(view, state[0]);
                }
            }
        });
        ticker.start();
    }

    public void cancel() {
        if (ticker != null) {
            ValueAnimator t = ticker;
            ticker = null;
            t.cancel();
        }
    }
}
