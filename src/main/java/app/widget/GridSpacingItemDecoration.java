/*
 * Spaces the cells of a grid list by giving each item left and right offsets that depend on its
 * column, so that every column keeps the same width. With includeEdge the outer edges also get
 * spacing. The first row gets a top gap, and every item gets a bottom gap.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  public int spanCount;      //列数
  public int spacing;        //每个Item间的间隔
  public boolean includeEdge;    //是否包含边框

  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);    // item position
    // The column comes from the position alone, so every item is treated as one column wide.
    int column = position % spanCount;    // item column

    if (includeEdge) {
      // Example with spanCount 3 and spacing 30: left/right are 30/10, 20/20 and 10/30, so every
      // cell gives up 40 and each gap between columns is 30.
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;
      if (position < spanCount) {
        outRect.top = spacing;
      }
      outRect.bottom = spacing;
    } else {
      // The same example without edges gives 0/20, 10/10 and 20/0: the outer edges are flush and
      // the inner gaps are still 30.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position < spanCount) {
        outRect.top = spacing;
      }
      outRect.bottom = spacing;
    }
  }
}
