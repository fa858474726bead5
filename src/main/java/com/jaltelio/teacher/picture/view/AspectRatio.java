/*
 * Stores a width:height ratio reduced by the greatest common divisor, so of(1280, 720) gives 16:9
 * and equals of(16, 9). matches reduces a camera size the same way and compares the results, and
 * equals and hashCode use only the reduced x and y.
 */
package com.jaltelio.teacher.picture.view;

import app.picture.camera.CameraSize;

/**
 * 宽高比，按最大公约数约分，如 1920x1080 与 16:9 相等
 */
public class AspectRatio {
    public final int x;
    public final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        // gcd is 0 only when both inputs are 0; the ratio then stays 0:0 instead of dividing by
        // zero.
        return gcd == 0 ? new AspectRatio(x, y) : new AspectRatio(x / gcd, y / gcd);
    }

    public boolean matches(CameraSize size) {
        return equals(of(size.getWidth(), size.getHeight()));
    }

    private static int gcd(int a, int b) {
        // Euclid's loop, e.g. 1280, 720 → 720, 560 → 560, 160 → 160, 80 → 80, 0, giving 80.
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio ratio = (AspectRatio) o;
        return x == ratio.x && y == ratio.y;
    }

    @Override
    public int hashCode() {
        // x is rotated by 16 bits before the xor, so 16:9 and 9:16 hash differently.
        return y ^ ((x << 16) | (x >>> 16));
    }
}
