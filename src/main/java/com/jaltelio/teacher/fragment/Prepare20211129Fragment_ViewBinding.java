/*
 * Attaches Prepare20211129Fragment's three view fields, and its click handler for the iv_ren_zheng
 * view, to views found under the given source view. unbind detaches them again. Each lookup throws
 * if the id is missing from the layout, and the message names the field or method that needed it.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class Prepare20211129Fragment_ViewBinding implements Unbinder {
    public Prepare20211129Fragment target;

    /**
     * Kept so that unbind can remove the listener set here.
     */
    public View clickView;

    @UiThread
    public Prepare20211129Fragment_ViewBinding(final Prepare20211129Fragment target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        clickView = Utils.findRequiredView(source, R.id.iv_ren_zheng, "method 'onViewClick'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps starts
        // the records screen once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Prepare20211129Fragment target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.mRefresh = null;
        target.mRv = null;

        // The listener is removed because clickView outlives the fragment's field bindings.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
