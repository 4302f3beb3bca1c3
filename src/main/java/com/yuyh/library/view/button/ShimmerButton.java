/*
 * Button that hands its shimmer effect to a ShimmerEffect built over the button's own text paint.
 * The constructor chain ends in the three-argument constructor, which creates the effect, seeds
 * its primary color from the current text color and calls setup. The property accessors forward
 * straight to the effect. The text color, size and draw overrides keep it in step with the button:
 * color changes update its primary color, size changes let it recompute, and each draw updates it
 * before the text is painted.
 */
package com.yuyh.library.view.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.yuyh.library.view.common.Shimmer;
import com.yuyh.library.view.common.ShimmerEffect;

public class ShimmerButton extends Button implements Shimmer {

    /**
     * Null until the superclass constructor returns, which is why the overrides below check it.
     */
    private ShimmerEffect shimmerEffect;

    public ShimmerButton(Context paramContext)
    {
        this(paramContext, null);
    }

    public ShimmerButton(Context paramContext, AttributeSet paramAttributeSet)
    {
        // Passing the buttonStyle attribute keeps the platform button look when the button is
        // inflated from XML.
        this(paramContext, paramAttributeSet, android.R.attr.buttonStyle);
    }

    public ShimmerButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        shimmerEffect = new ShimmerEffect<>(this, getPaint(), paramAttributeSet);
        shimmerEffect.setPrimaryColor(super.getCurrentTextColor());
        shimmerEffect.setup(this);
    }

    public float getGradientX()
    {
        return shimmerEffect.getGradientX();
    }

    public void setGradientX(float paramFloat)
    {
        shimmerEffect.setGradientX(paramFloat);
    }

    @Override
    public void setShimmering(boolean paramBoolean)
    {
        shimmerEffect.setShimmering(paramBoolean);
    }

    @Override
    public boolean isShimmering()
    {
        return shimmerEffect.isShimmering();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerEffect.AnimationSetupCallback paramAnimationSetupCallback)
    {
        shimmerEffect.setAnimationSetupCallback(paramAnimationSetupCallback);
    }

    public int getPrimaryColor()
    {
        return shimmerEffect.getPrimaryColor();
    }

    public void setPrimaryColor(int paramInt)
    {
        shimmerEffect.setPrimaryColor(paramInt);
    }

    public int getReflectionColor()
    {
        return shimmerEffect.getReflectionColor();
    }

    public void setReflectionColor(int paramInt)
    {
        shimmerEffect.setReflectionColor(paramInt);
    }

    @Override
    public void setTextColor(int paramInt)
    {
        super.setTextColor(paramInt);
        if (shimmerEffect != null) {
            // getCurrentTextColor resolves a ColorStateList to the color for the current drawable
            // state.
            shimmerEffect.setPrimaryColor(super.getCurrentTextColor());
        }
    }

    @Override
    public void setTextColor(ColorStateList paramColorStateList)
    {
        super.setTextColor(paramColorStateList);
        if (shimmerEffect != null) {
            shimmerEffect.setPrimaryColor(super.getCurrentTextColor());
        }
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        if (shimmerEffect != null) {
            shimmerEffect.onSizeChanged();
        }
    }

    @Override
    public void onDraw(Canvas paramCanvas)
    {
        if (shimmerEffect != null) {
            // Runs before super.onDraw, so whatever the effect changes on the shared paint applies
            // to this frame's text.
            shimmerEffect.onDraw();
        }
        super.onDraw(paramCanvas);
    }
}
