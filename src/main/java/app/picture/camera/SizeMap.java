/*
 * Groups camera sizes by aspect ratio. Each key maps to a TreeSet of CameraSize ordered by area,
 * and looking up an AspectRatio returns that group or null.
 */
package app.picture.camera;

import android.util.ArrayMap;

import com.jaltelio.teacher.picture.view.AspectRatio;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Camera Size Map
 */
public class SizeMap {

    public final ArrayMap<AspectRatio, SortedSet<CameraSize>> ratioMap = new ArrayMap<>();

    public boolean add(CameraSize size) {
        // A size joins the first existing key whose ratio it matches. A new key, built from the
        // size's own width and height, is made only when no key matches. The method returns false
        // only when the size is already in its group.
        for (AspectRatio ratio : ratioMap.keySet()) {
            if (ratio.matches(size)) {
                SortedSet<CameraSize> set = ratioMap.get(ratio);
                if (set.contains(size)) {
                    return false;
                } else {
                    set.add(size);
                    return true;
                }
            }
        }
        SortedSet<CameraSize> set = new TreeSet<>();
        set.add(size);
        ratioMap.put(AspectRatio.of(size.getWidth(), size.getHeight()), set);
        return true;
    }

    public SortedSet<CameraSize> getSizesForRatio(AspectRatio ratio) {
        return ratioMap.get(ratio);
    }

    public Set<AspectRatio> getRatios() {
        return ratioMap.keySet();
    }

    public boolean isEmpty() {
        return ratioMap.isEmpty();
    }

    public void remove(AspectRatio ratio) {
        ratioMap.remove(ratio);
    }

    public void clear() {
        ratioMap.clear();
    }
}
