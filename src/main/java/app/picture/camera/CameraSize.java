/*
 * An immutable width and height pair for camera sizes, ordered by pixel area so that SizeMap's
 * TreeSets keep sizes smallest first.
 */
package app.picture.camera;

import androidx.annotation.NonNull;

/**
 * 相机尺寸
 */
public class CameraSize implements Comparable<CameraSize> {

    public final int height;
    public final int width;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof CameraSize) {
            CameraSize size = (CameraSize) object;
            return this.width == size.width && this.height == size.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int tempValue = width;
        // The 16-bit halves of width are swapped before the XOR with height, so 1920x1080 gives
        // 0x07800000 ^ 0x438 = 0x07800438; equal sizes always hash alike.
        tempValue = (tempValue << 16) | (tempValue >>> 16);
        return height ^ tempValue;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int compareTo(@NonNull CameraSize o) {
        // Area difference: 1280x720 against 1920x1080 gives 921600 - 2073600, which is negative.
        // Equal areas compare as 0, so a TreeSet keeps only one of them.
        return width * height - o.width * o.height;
    }
}
