/*
 * Adds gaps between the items of a linear RecyclerView and paints each gap as a filled bar in one
 * color. Every constructor funnels into init, where a first or last size of -1 means "reuse the
 * regular divider size". getItemOffsets reserves a strip before each item (left in a horizontal
 * list, top in a vertical one) and, optionally, one after the last item. onDraw then fills those
 * same strips. onDraw reads the layoutManager field that getItemOffsets stores, so it depends on
 * offsets having been computed in a layout pass first.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
  public Context context;
  /**
   * Gap thickness in pixels between neighbours. Offsets truncate it to int, but onDraw paints it
   * as a float.
   */
  public float dividerSize = 1;
  /**
   * Inset from both ends of each bar across the list's axis, added on top of the RecyclerView's
   * own padding.
   */
  public float dividerPadding = 0;
  public Paint dividerPaint;
  public boolean showFirst;
  public float firstDividerSize;
  public boolean showLast;
  public float lastDividerSize;
  /**
   * Replaced from the RecyclerView on every getItemOffsets call; onDraw uses the cached value
   * without reading it again.
   */
  public LinearLayoutManager layoutManager;

  public DividerItemDecoration(Context context, float dividerSize) {
    // The default color is the transparent color resource, so the gaps show as plain spacing.
    init(context, dividerSize, R.color.transparent, 0, false, -1, false, -1);
  }

  public void init(Context context, float dividerSize, int color, float dividerPadding, boolean showFirst, float firstDividerSize, boolean showLast, float lastDividerSize) {
    this.context = context;
    this.showFirst = showFirst;
    // -1 is the sentinel for "same as dividerSize"; for example, init(ctx, 8, ..., -1, ...) gives
    // a firstDividerSize of 8.
    this.firstDividerSize = firstDividerSize == -1 ? dividerSize : firstDividerSize;
    this.showLast = showLast;
    this.lastDividerSize = lastDividerSize == -1 ? dividerSize : lastDividerSize;
    dividerPaint = new Paint();
    dividerPaint.setAntiAlias(true);
    // color is a color resource id, not an ARGB value, because it is resolved through
    // getResources().getColor.
    dividerPaint.setColor(context.getResources().getColor(color));
    this.dividerSize = dividerSize;
    this.dividerPadding = dividerPadding;
  }

  /**
   * @param itemDecorationColor 分隔线颜色
   */
  public DividerItemDecoration(Context context, float dividerSize, int itemDecorationColor) {
    init(context, dividerSize, itemDecorationColor, 0, false, -1, false, -1);
  }

  /**
   * @param itemDecorationColorRes 分隔线颜色
   * @param showFirst  第一个item是否需要加分隔线
   * @param showLast 最后一个item是否需要加分隔线
   */
  public DividerItemDecoration(Context context, float dividerSize, int itemDecorationColorRes, boolean showFirst, boolean showLast) {
    init(context, dividerSize, itemDecorationColorRes, 0, showFirst, -1, showLast, -1);
  }

  /**
   * @param dividerSize  分隔线的大小
   * @param showFirst  第一个item是否需要加分隔线
   * @param showLast 最后一个item是否需要加分隔线
   */
  public DividerItemDecoration(Context context,float dividerSize, boolean showFirst, boolean showLast) {
    init(context, dividerSize, R.color.transparent, 0, showFirst, -1, showLast, -1);
  }

  /**
   * @param dividerSize  分隔线的大小
   * @param firstDividerSize  第一个item的短隔线大小
   * @param lastDividerSize 最后一个item的分隔线大小
   */
  public DividerItemDecoration(Context context, float dividerSize, float firstDividerSize, float lastDividerSize) {
    // Passing explicit first and last sizes turns both edge gaps on.
    init(context, dividerSize, R.color.transparent, 0, true, firstDividerSize, true, lastDividerSize);
  }


  /**
   * @param itemDecorationColor 分隔线颜色
   * @param dividerSize  分隔线的大小
   * @param firstDividerSize 第一个item的短隔线大小
   * @param lastDividerSize  最后一个item的分隔线大小
   */
  public DividerItemDecoration(Context context, float dividerSize, int itemDecorationColor, float firstDividerSize, float lastDividerSize) {
    init(context, dividerSize, itemDecorationColor, 0, true, firstDividerSize, true, lastDividerSize);
  }

  /**
   * @param itemDecorationColor 分隔线颜色
   * @param dividerSize    分隔线的大小
   * @param dividerPadding 分隔线的左右间距
   */
  public DividerItemDecoration(Context context, float dividerSize, int itemDecorationColor, float dividerPadding) {
    init(context, dividerSize, itemDecorationColor, dividerPadding, false, -1, false, -1);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any other
    // manager throws ClassCastException here.
    layoutManager = (LinearLayoutManager) parent.getLayoutManager();
    // Every item except position 0 gets a gap before it. Position 0 gets one only with showFirst.
    // The last item also gets a trailing gap with showLast.
    if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
      if (parent.getChildAdapterPosition(view) == 0) {
        if (showFirst) {
          // Sizes are truncated when cast, so a size of 1.5 reserves 1 pixel while onDraw still
          // paints 1.5.
          outRect.left = (int) firstDividerSize;
        }
      } else {
        outRect.left = (int) dividerSize;
      }
      // The last position is judged against state.getItemCount(), which is the item count of the
      // current layout pass.
      if (showLast && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
        outRect.right = (int) lastDividerSize;
      }
    } else if (LinearLayoutManager.VERTICAL == layoutManager.getOrientation()) {
      if (parent.getChildAdapterPosition(view) == 0) {
        if (showFirst) {
          outRect.top = (int) firstDividerSize;
        }
      } else {
        outRect.top = (int) dividerSize;
      }
      if (showLast && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
        outRect.bottom = (int) lastDividerSize;
      }
    }
  }

  // 绘制分隔线
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    final int childSize = state.getItemCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      int childPosition = parent.getChildAdapterPosition(child);
      if (!showFirst && childPosition == 0) {
        continue;
      }
      // A child whose adapter position can't be resolved reports NO_POSITION (-1) and gets no bar.
      if (childPosition < 0) {
        continue;
      }
      float left, top, right, bottom;
      if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
        top = parent.getPaddingTop() + dividerPadding;
        right = child.getLeft();
        // The bar fills the strip just left of the child, matching the left offset. For example, a
        // child at x=100 with a size of 8 gives a bar from 92 to 100.
        left = child.getLeft() - (childPosition == 0 ? firstDividerSize : dividerSize);
        bottom = parent.getHeight() - parent.getPaddingBottom() - dividerPadding;
        c.drawRect(left, top, right, bottom, dividerPaint);
      } else if (LinearLayoutManager.VERTICAL == layoutManager.getOrientation()) {
        bottom = child.getTop();
        // This is the vertical counterpart of the strip: a child top of 200 with dividerSize 1
        // paints from 199 to 200, using firstDividerSize for position 0.
        top = child.getTop() - (childPosition == 0 ? firstDividerSize : dividerSize);
        left = parent.getPaddingStart() + dividerPadding;
        right = parent.getWidth() - parent.getPaddingEnd() - dividerPadding;
        c.drawRect(left, top, right, bottom, dividerPaint);
      }
      // The trailing bar goes right of the child in a horizontal list and below it otherwise.
      if (showLast && childPosition==childSize-1) {
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
          top = parent.getPaddingTop() + dividerPadding;
          bottom = parent.getHeight() - parent.getPaddingBottom() - dividerPadding;
          left = child.getRight();
          right = child.getRight() + lastDividerSize;
        } else {
          top = child.getBottom();
          bottom = child.getBottom() + lastDividerSize;
          left = parent.getPaddingStart() + dividerPadding;
          right = parent.getWidth() - parent.getPaddingEnd() - dividerPadding;
        }
        c.drawRect(left, top, right, bottom, dividerPaint);
      }
    }
  }
}
