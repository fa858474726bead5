/*
 * Draws a focus square where the user tapped and points the camera's focus and metering at that
 * spot. focus records the tap, shows the square in white while focusing, maps the view coordinate
 * onto the sensor's -1000 to 1000 grid and starts autofocus; setFocusing(false) turns the square
 * green and resetFocus hides it.
 */
package app.teacher.common.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 对焦框：点按处显示方框，并让相机在该处对焦测光
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX;
    private float focusY;
    private boolean showing;
    private boolean focusing;

    public FocusView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void focus(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        focusX = x;
        focusY = y;
        showing = true;
        setFocusing(true);
        try {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            // 竖屏预览旋转了 90 度：屏幕的纵向是传感器的横向，坐标范围 -1000~1000
            int sensorX = clamp((int) (y / Math.max(1, getHeight()) * 2000 - 1000));
            int sensorY = clamp((int) (1000 - x / Math.max(1, getWidth()) * 2000));
            List<Camera.Area> areas = new ArrayList<>();
            // A 200-unit square around the point, clamped at the edges, so the corner tap becomes
            // -1000,900 to -900,1000; weight 1000 is the highest an area may have.
            areas.add(new Camera.Area(new Rect(clamp(sensorX - 100), clamp(sensorY - 100), clamp(sensorX + 100), clamp(sensorY + 100)), 1000));
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Autofocus runs even when setting the areas threw.
        camera.autoFocus(callback);
    }

    public void setFocusing(boolean focusing) {
        this.focusing = focusing;
        invalidate();
    }

    public void resetFocus() {
        showing = false;
        invalidate();
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showing) {
            return;
        }
        float half = getResources().getDisplayMetrics().density * 35;
        paint.setColor(focusing ? Color.WHITE : Color.GREEN);
        canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
    }
}
