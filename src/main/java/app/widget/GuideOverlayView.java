/*
 * Shows a full-screen guide overlay that dims everything with a translucent mask, cuts a clear
 * rectangle over a target, and places an arrow image, a hint image and a confirm button around
 * that hole. show stores the rectangle, rebuilds the three child views, and positions them
 * according to which third of the screen width and which half of the height the target falls in.
 * onDraw composites the mask and the hole in an offscreen bitmap. onTouchEvent swallows touches
 * outside the hole and reports touches inside it through OnGuideClickListener, whose other
 * callback fires from the button.
 */
package app.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import c.e.a.util.ScreenUtils;

import com.jaltelio.teacher.R;

public class GuideOverlayView extends FrameLayout {
    //方向箭头宽高
    public int arrowWidth, arrowHeight;
    //提示语类宽高
    public int hintWidth, hintHeight;
    //按钮宽高边距
    public int buttonWidth, buttonHeight, buttonTopMargin, buttonBottomMargin;

    /**
     * The rectangle of the clear hole in this view's coordinates, which is also the hit area for
     * onTouchEvent. All four values are zero until show is called.
     */
    public float highlightLeft;
    public float highlightTop;
    public float highlightRight;
    public float highlightBottom;

    public Paint maskPaint;
    public Paint clearPaint;

    public Context context;

    public OnGuideClickListener listener;

    public GuideOverlayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GuideOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // FrameLayout skips onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);
        this.context = context;//初始化view的宽和高

        // Dimensions are read once here; show uses them both as child sizes and in its margin
        // arithmetic.
        arrowWidth = (int) context.getResources().getDimension(R.dimen.dp_110);
        arrowHeight = (int) this.context.getResources().getDimension(R.dimen.dp_115);

        hintWidth = (int) this.context.getResources().getDimension(R.dimen.dp_164);
        hintHeight = (int) this.context.getResources().getDimension(R.dimen.dp_70);

        buttonWidth = (int) this.context.getResources().getDimension(R.dimen.dp_94);
        buttonHeight = (int) this.context.getResources().getDimension(R.dimen.dp_40);
        buttonTopMargin = (int) this.context.getResources().getDimension(R.dimen.dp_50);
        buttonBottomMargin = (int) this.context.getResources().getDimension(R.dimen.dp_30);

        maskPaint = new Paint(Paint.DITHER_FLAG);
        // SRC overwrites the offscreen pixels with the mask color instead of blending with them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setAntiAlias(true); // 抗锯齿
        maskPaint.setDither(true); // 防抖动
        maskPaint.setStrokeJoin(Paint.Join.ROUND); // 结合处为圆弧
        maskPaint.setStrokeCap(Paint.Cap.ROUND); // 笔触为圆弧

        clearPaint = new Paint(Paint.DITHER_FLAG);
        // DST_OUT erases destination alpha wherever it draws, so the white rectangle cuts a fully
        // transparent hole in the mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setAntiAlias(true); // 抗锯齿
        clearPaint.setColor(Color.WHITE);
        clearPaint.setDither(true); // 防抖动
        clearPaint.setStrokeJoin(Paint.Join.ROUND); // 结合处为圆弧
        clearPaint.setStrokeCap(Paint.Cap.ROUND); // 笔触为圆弧
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas.getWidth() <= 0)
            return;

        // Drawing into a separate bitmap limits DST_OUT to the mask instead of the content already
        // on the canvas. A new bitmap is allocated on every draw.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawColor(Color.TRANSPARENT);

        // 整个区域绘制半透明遮罩
        mCanvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), maskPaint);
        // 在遮罩上清除高亮区域
        mCanvas.drawRect(highlightLeft, highlightTop, highlightRight, highlightBottom, clearPaint);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.DITHER_FLAG));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //判断有没有点击在划重点上
        if (event.getX() >= highlightLeft && event.getX() <= highlightRight
                && event.getY() >= highlightTop && event.getY() <= highlightBottom) {
            if (listener != null) listener.onTargetClick();
            // Inside the hole the listener fires for every event delivered, such as down, move and
            // up, not once per tap. The event then gets the default handling.
            return super.onTouchEvent(event);
        } else {
            // Consuming every touch outside the hole blocks interaction with the dimmed content
            // underneath.
            return true;
        }
    }

    public void setOnBtnClickListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    public void show(float highlightLeft, float highlightTop, float highlightRight, float highlightBottom, @DrawableRes int resId) {
        this.highlightLeft = highlightLeft;
        this.highlightTop = highlightTop;
        this.highlightRight = highlightRight;
        this.highlightBottom = highlightBottom;

        // Clears the children from a previous show, so repeated calls don't stack images.
        removeAllViews();

        final ImageView arrowImage = new ImageView(context);
        final LayoutParams arrowParams = new LayoutParams(arrowWidth, arrowHeight);
        arrowImage.setLayoutParams(arrowParams);

        ImageView hintImage = new ImageView(context);
        final LayoutParams hintParams = new LayoutParams(hintWidth, hintHeight);
        hintImage.setLayoutParams(hintParams);

        ImageView buttonImage = new ImageView(context);
        final LayoutParams buttonParams = new LayoutParams(buttonWidth, buttonHeight);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonImage.setLayoutParams(buttonParams);
        buttonImage.setOnClickListener(v -> {
            if (null != listener) listener.onKnowClick();
        });

        //判断leftMargin
        if (highlightLeft < ScreenUtils.getScreenWidth(context)/3f) {
            arrowImage.setRotationY(180f);
            // The arrow starts a third of the way into the target; for example, a target spanning
            // 60 to 360 gives a leftMargin of 160.
            float arrowLeftMargin = highlightLeft + (highlightRight - highlightLeft) / 3;
            arrowParams.leftMargin = (int) arrowLeftMargin;

            int hintLeftMargin = (int) (arrowLeftMargin + arrowWidth - hintWidth / 3f);
            hintParams.leftMargin = hintLeftMargin;
            if (hintLeftMargin + hintWidth > ScreenUtils.getScreenWidth(context))
                hintParams.leftMargin = ScreenUtils.getScreenWidth(context) - hintWidth;

        } else {
            arrowImage.setRotationY(0f);
            // Otherwise the arrow's right edge lands two thirds of the way across the target, and
            // the hint sits further left, clamped at 0.
            arrowParams.leftMargin = (int) (highlightLeft + (highlightRight - highlightLeft) / 3 * 2 - arrowWidth);

            final float hintMarginLeft = highlightLeft + (highlightRight - highlightLeft) / 3 - arrowWidth - (hintWidth / 3f) * 2;
            hintParams.leftMargin = (int) Math.max(hintMarginLeft, 0);
        }

        // When the target is in the top half, the arrow and hint stack below it and the button
        // sits at the bottom. Otherwise they stack above it and the button goes to the top.
        if (highlightTop < ScreenUtils.getScreenHeight(context)/2f) {
            // The gap of 10 is in raw pixels, not dp.
            arrowParams.topMargin = (int) highlightBottom + 10;//箭头下面是提示语
            hintParams.topMargin = (int) (highlightBottom + 10 + arrowHeight);
            //按钮
            buttonParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            buttonParams.bottomMargin = buttonBottomMargin;
        } else {
            arrowParams.topMargin = (int) (highlightTop - arrowHeight - 10);//箭头上面是提示语
            hintParams.topMargin = (int) (highlightTop - arrowHeight - 10 - hintHeight);
            //按钮
            buttonParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            buttonParams.topMargin = buttonTopMargin;
        }

        arrowImage.setImageResource(R.drawable.icon_guide_jt);
        hintImage.setImageResource(R.drawable.icon_guide_hint_1);
        buttonImage.setImageResource(R.drawable.icon_guide_know_btn);

        addView(arrowImage);
        addView(hintImage);
        addView(buttonImage);
        // Forces onDraw to repaint the mask with the new hole.
        invalidate();
    }

    public interface OnGuideClickListener {
        void onTargetClick();
        void onKnowClick();
    }
}
