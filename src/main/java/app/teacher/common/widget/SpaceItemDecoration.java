package app.teacher.common.widget;

import android.content.Context;

import app.widget.DividerItemDecoration;

/**
 * Blank gaps between the items of a vertical list, and before the first and after the last one.
 */
public class SpaceItemDecoration extends DividerItemDecoration {

    public SpaceItemDecoration(Context context, int space, boolean showFirst, boolean showLast) {
        super(context, space, showFirst, showLast);
    }

    public SpaceItemDecoration(Context context, int space, int firstSpace, int lastSpace) {
        super(context, space, (float) firstSpace, (float) lastSpace);
    }
}
