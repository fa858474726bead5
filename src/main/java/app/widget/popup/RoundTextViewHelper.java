/*
 * Reads the RoundTextView attribute set into fields and turns them into a view's background. On
 * API 21+ with ripple enabled that background is a RippleDrawable over a rounded GradientDrawable;
 * otherwise it is a StateListDrawable with a normal shape and an optional pressed shape. When a
 * pressed text color is set on a TextView, its text colors are also replaced by a normal/pressed
 * state list. The constructor only reads attributes; each setter stores its value and calls
 * updateBackground, which rebuilds everything from the current fields. The two GradientDrawables
 * and the cornerRadii array are reused and mutated on each rebuild rather than recreated.
 */
package app.widget.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.teacher.R;

public class RoundTextViewHelper {
    public Context context;
    public View view;

    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();

    // Integer.MAX_VALUE marks a color that was not set
    public int backgroundColor;
    public int pressedColor;
    /**
     * Single radius for all corners, used only when every per-corner radius is zero or less.
     */
    public int radius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;

    /**
     * Pixels: the attribute is read as a pixel size, and setStrokeWidth converts its dp argument.
     */
    public int strokeWidth;
    public boolean radiusHalfHeight;
    public boolean widthHeightEqual;
    public int strokeColor;
    public int pressedStrokeColor;
    public int textPressedColor;
    /**
     * Corner pairs in GradientDrawable order: x and y radius for top-left, top-right,
     * bottom-right, then bottom-left.
     */
    public float[] cornerRadii = new float[8];

    /**
     * Defaults to true when the attribute is absent; ignored below API 21.
     */
    public boolean rippleEnabled;

    public RoundTextViewHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // obtainStyledAttributes resolves values from both the XML attributes and any applied
        // style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT);
        pressedColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        // Dimension values are converted to whole pixels here, so all radii fields hold px.
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT);
        pressedStrokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressedColor = typedArray.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        radiusHalfHeight = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = typedArray.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        rippleEnabled = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);
        // recycle must come after the last read; the TypedArray is not usable afterwards.
        typedArray.recycle();
    }

    /////////////////////////////////////////
    //         Generic setters getters     //
    /////////////////////////////////////////
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateBackground();
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
        updateBackground();
    }

    public void setRadius(int newRadius) {
        radius = newRadius;
        updateBackground();
    }

    public void setBottomLeftRadius(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        updateBackground();
    }

    public void setBottomRightRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        updateBackground();
    }

    public void setTopLeftRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        updateBackground();
    }

    public void setTopRightRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    public void setPressedStrokeColor(int pressedStrokeColor) {
        this.pressedStrokeColor = pressedStrokeColor;
        updateBackground();
    }

    /**
     * Unlike the other setters, this takes dp: at density 2.0, 3 dp becomes (int)(6 + 0.5) = 6 px,
     * and getStrokeWidth returns that pixel value.
     */
    public void setStrokeWidth(int strokeWidthDp) {
        this.strokeWidth = dpToPx(strokeWidthDp);
        updateBackground();
    }

    public void setTextPressedColor(int textPressedColor) {
        // Rebuilding the background also reapplies the text color state list.
        this.textPressedColor = textPressedColor;
        updateBackground();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual(){
        return widthHeightEqual;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getRadius() {
        return radius;
    }

    public int getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public int getBottomRightRadius() {
        return bottomRightRadius;
    }

    public int getTopLeftRadius() {
        return topLeftRadius;
    }

    public int getTopRightRadius() {
        return topRightRadius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getPressedStrokeColor() {
        return pressedStrokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getTextPressedColor() {
        return textPressedColor;
    }
    public int getPressedColor() {
        return pressedColor;
    }

    /////////////////////////////////////////
    //         View functions              //
    /////////////////////////////////////////
    public void updateBackground() {
        // Created fresh on each call, so states from an earlier rebuild never linger.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // On the ripple path pressedStrokeColor is not used; an unset pressedColor falls back to
        // backgroundColor, as it does below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
            applyShape(normalDrawable, backgroundColor, strokeColor);
            // Pressed, focused and activated states show the pressed color and all others the
            // background color; with a null mask the ripple is masked against the normal shape.
            RippleDrawable rippleDrawable = new RippleDrawable(
                    createColorStateList(backgroundColor, pressedColor == Integer.MAX_VALUE ? backgroundColor : pressedColor), normalDrawable, null);
            view.setBackground(rippleDrawable);
        } else {
            applyShape(normalDrawable, backgroundColor, strokeColor);
            // StateListDrawable uses the first entry that matches, so a pressed view fails the
            // -state_pressed entry and falls through to the pressed one.
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            // A pressed shape is built only when either pressed value is set; for example, an
            // unset pressed color with a set pressed stroke gives a shape filled with
            // backgroundColor and outlined in the pressed stroke color.
            if (pressedColor != Integer.MAX_VALUE || pressedStrokeColor != Integer.MAX_VALUE) {
                applyShape(pressedDrawable,
                        pressedColor == Integer.MAX_VALUE ? backgroundColor : pressedColor,
                        pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            // setBackground exists from API 16; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(stateListDrawable);
            } else {
                view.setBackgroundDrawable(stateListDrawable);
            }
        }
        if (view instanceof TextView && textPressedColor != Integer.MAX_VALUE) {
            // When the current list was made by an earlier call, getDefaultColor returns its first
            // color, the not-pressed one, so repeated rebuilds keep the same normal text color.
            // Other states of the original list, such as disabled, are not carried over.
            ColorStateList defaultTextColorStateList = ((TextView) view).getTextColors();
            ColorStateList stateList = new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{
                            android.R.attr.state_pressed
                    }},
                    new int[]{
                            defaultTextColorStateList.getDefaultColor(), textPressedColor
                    }
            );
            ((TextView) view).setTextColor(stateList);
        }
    }

    public void setWidthHeightEqual(boolean widthHeightEqual) {
        this.widthHeightEqual = widthHeightEqual;
        updateBackground();
    }

    public void setRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        updateBackground();
    }
    /////////////////////////////////////////
    //           Utilities                 //
    /////////////////////////////////////////



    private void applyShape(GradientDrawable shape, int backgroundColor, int strokeColor) {
        // The parameters shadow the fields, so the pressed shape can take its own colors while
        // sharing the radii and stroke width.
        shape.setColor(backgroundColor);
        // Any positive per-corner radius switches to per-corner mode and ignores radius: TL 8 with
        // the rest 0 gives {8,8,0,0,0,0,0,0}, leaving the other three corners square.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            cornerRadii[0] = topLeftRadius;
            cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = topRightRadius;
            cornerRadii[3] = topRightRadius;
            cornerRadii[4] = bottomRightRadius;
            cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = bottomLeftRadius;
            cornerRadii[7] = bottomLeftRadius;
            shape.setCornerRadii(cornerRadii);
        } else {
            shape.setCornerRadius(radius);
        }
        shape.setStroke(strokeWidth, strokeColor);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ColorStateList createColorStateList(int backgroundColor, int pressedColor) {
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                },
                new int[]{
                        pressedColor,
                        pressedColor,
                        pressedColor,
                        backgroundColor
                }
        );
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so sp values grow with the system text
        // size.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
