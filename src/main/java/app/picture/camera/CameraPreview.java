/*
 * Shows a live camera preview on a SurfaceView and configures the Camera it is given once the
 * surface exists. surfaceCreated groups the supported preview and picture sizes by ratio in two
 * SizeMaps. It then takes the 16:9 group, or the group of the current preview size, and picks a
 * preview size that covers the view and the group's largest picture size before starting the
 * preview. surfaceChanged restarts the preview, surfaceDestroyed stops it and releaseDisplay
 * detaches the surface. The camera is never released in this class.
 */
package app.picture.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.picture.view.AspectRatio;

import java.io.IOException;
import java.util.SortedSet;

/**
 * 相机预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder holder;
    public Camera camera;
    public Context context;
    public int displayRotation;
    public AspectRatio aspectRatio;
    public final SizeMap previewSizes = new SizeMap();
    public final SizeMap pictureSizes = new SizeMap();
    public boolean previewStarted;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.context = context;
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Read once here for chooseSize; the context must be an Activity or this cast throws
        // ClassCastException.
        displayRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        aspectRatio = AspectRatio.of(16, 9);
    }

    private AspectRatio computeAspectRatio(Activity activity) {
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // Height is passed first, so a decor view 1080 wide and 1920 tall gives
        // AspectRatio.of(1920, 1080).
        return AspectRatio.of(screenHeight, screenWidth);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            final Activity activity = (Activity) this.context;
            aspectRatio = computeAspectRatio(activity);
            // The on-screen preview is turned 90 degrees whatever displayRotation is, and
            // parameters.setRotation(90) below does the same for the JPEG output.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Supported preview sizes
            previewSizes.clear();
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                previewSizes.add(new CameraSize(size.width, size.height));
            }
            // Supported picture sizes;
            pictureSizes.clear();
            for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                pictureSizes.add(new CameraSize(size.width, size.height));
            }
            // AspectRatio
            aspectRatio = AspectRatio.of(16, 9);
            SortedSet<CameraSize> sizes = previewSizes.getSizesForRatio(aspectRatio);
            if (sizes == null) {
                // Without a 16:9 size, the sizes of the camera's current preview ratio are used.
                Camera.Size size = parameters.getPreviewSize();
                sizes = previewSizes.getSizesForRatio(AspectRatio.of(size.width, size.height));
            }
            // Preview sizes
            CameraSize previewSize = chooseSize(sizes);
            // Camera picture sizes
            CameraSize pictureSize = sizes.last();
            // Preview and picture sizes come from the same ratio group, and the picture size is
            // that group's last element, the largest by area.
            parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setRotation(90);
            // Parameters are applied before the preview starts because the Camera API does not
            // allow the preview size to change while a preview runs.
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder); // 设置预览 Display
            camera.startPreview(); // 开始预览
            // Set only after a successful start; surfaceDestroyed stops the preview only when this
            // is true.
            previewStarted = true;
        } catch (IOException e) {
            // Only the IOException from setPreviewDisplay is caught here; runtime exceptions from
            // the other camera calls reach the caller.
            ToastUtils.show("相机预览错误: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        if (camera != null) {
            // The preview is stopped before the display is set again. A failed setPreviewDisplay
            // is only logged, and startPreview still runs.
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(this.holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (camera != null && previewStarted) {
                // The preview stops only if it actually started. The camera stays open for the
                // next surface, and the activity releases it when it is destroyed.
                camera.stopPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CameraSize chooseSize(SortedSet<CameraSize> sizes) {
        int width = getWidth();
        int height = getHeight();
        // 预览屏幕正方向处于 90 或 270, 交换 width 和 height
        if (isRotated90(displayRotation)) {
            int temp = height;
            height = width;
            width = temp;
        }
        // Sizes are walked from smallest to largest area, and the first one at least as wide and
        // as tall as the view is returned. If none covers the view, result is left on the largest,
        // and an empty set yields null. Example: a 1280x720 view with no rotation and sizes
        // 640x360, 1280x720 and 1920x1080 returns 1280x720.
        CameraSize result = null;
        for (CameraSize size : sizes) {
            result = size;
            if (width <= size.getWidth() && height <= size.getHeight()) {
                break;
            }
        }
        return result;
    }

    public void releaseDisplay() {
        if (camera != null){
            try {
                // Passing null detaches the preview from this view's surface while the camera
                // stays open; an IOException is only logged.
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否旋转处理
     */
    private boolean isRotated90(int displayRotation) {
        // True only for Surface.ROTATION_90 or ROTATION_270, the codes getRotation returns.
        return displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270;
    }
}
