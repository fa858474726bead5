/*
 * Draws a sticky section header over a RecyclerView whose adapter is
 * PrepareClassDetailContentAdapter. On each frame, onDrawOver finds the nearest title item at or
 * above the first visible child. It then builds a fresh view holder for that item, binds, measures
 * and draws it at the top, and slides it up as the next title pushes into it. pinnedPosition and
 * headerRect keep the result of the latest frame, and headerRect is null when nothing is pinned.
 * getItemOffsets adds no space.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.adapter.PrepareClassDetailContentAdapter;

/**
 * 悬挂Head
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {
    /*** 悬浮头部区域 */
    public Rect headerRect = null;
    /*** pinned position */
    public int pinnedPosition = -1;

    /**
     * 寻找需要悬浮的item的位置，即FirstVisibleItemPosition向前找
     *
     * @param begin   从这里开始找起就行啦
     * @param adapter adapter
     * @return 需要悬浮的头部position
     */
    private int findPinnedPosition(int begin, PrepareClassDetailContentAdapter adapter) {
        // Walks backwards from begin; when begin is -1 the loop doesn't run and -1 is returned.
        for (int i = begin; i >= 0; i--) {
            if (adapter.isTitleItem(i)) {
                return i;
            }
        }
        return -1;
    }

    // 在列表上方绘制悬浮头部
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!(parent.getAdapter() instanceof PrepareClassDetailContentAdapter) || parent.getChildCount() <= 0) {
            return;
        }
        PrepareClassDetailContentAdapter adapter = (PrepareClassDetailContentAdapter) parent.getAdapter();
        //获取第一项数据的pos
        int itemPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int pinnedHeaderPos = findPinnedPosition(itemPosition, adapter);
        pinnedPosition = pinnedHeaderPos;
        // pinnedHeaderPos == -1 没有需要悬浮的头部
        if (pinnedPosition == -1) {
            this.headerRect = null;
            return;
        }

        // A new holder is created and bound on every draw pass, so the header is only painted and
        // is never a child of the list.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(pinnedHeaderPos));
        adapter.convert(holder, adapter.getItem(pinnedHeaderPos));
        View headerView = holder.itemView;
        layoutHeader(headerView, parent);

        // sumDy is the negative shift that pushes the pinned header up when a visible title's top
        // lies strictly between 0 and the header height. For example, a header height of 60 and a
        // title top of 20 give -40.
        int sumDy = 0;
        // If several titles qualify, the last one in child order sets sumDy.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (adapter.isTitleItem(parent.getChildAdapterPosition(parent.getChildAt(i)))) {
                int height = headerView.getHeight();
                int top = parent.getChildAt(i).getTop();
                if (top < height && top > 0) {
                    sumDy = top - height;
                }
            }
        }
        int saveCount = c.save();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) headerView.getLayoutParams();
        // The header needs RecyclerView.LayoutParams for its left margin; without them drawing
        // stops with this exception.
        if (lp == null) {
            throw new NullPointerException("PinnedHeaderItemDecoration");
        }
        c.translate(lp.leftMargin, sumDy);
        // Clipping to the measured header height keeps the drawing within the header's own box.
        c.clipRect(0, 0, parent.getWidth(), headerView.getMeasuredHeight());
        headerView.draw(c);
        c.restoreToCount(saveCount);

        // cache headerRect
        if (headerRect == null) {
            headerRect = new Rect();
        }
        // headerRect shrinks by the same shift; for example, 60 + (-40) leaves a 20-pixel-tall
        // visible header area.
        headerRect.set(0, 0, parent.getWidth(), headerView.getMeasuredHeight() + sumDy);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    private void layoutHeader(View headerView, RecyclerView parent) {
        // Measurement and layout happen only when the view requests a layout. The width is exact:
        // the parent's measured width minus the side margins.
        if (headerView.isLayoutRequested()) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) headerView.getLayoutParams();
            if (lp == null) {
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }
            int parentWidth = parent.getMeasuredWidth();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY);
            int heightSpec;
            // A positive lp.height is used exactly; a zero or negative one (MATCH_PARENT,
            // WRAP_CONTENT) falls to UNSPECIFIED, so the header takes its natural height.
            if (lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            headerView.measure(widthSpec, heightSpec);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }
}
