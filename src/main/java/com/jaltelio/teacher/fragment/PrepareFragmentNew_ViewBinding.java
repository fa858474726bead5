/*
 * Attaches PrepareFragmentNew's three view fields to views found under the source view and sets
 * onViewClick as the click listener of the source view itself. unbind undoes both. Each field
 * lookup throws if its id is missing from the layout, and the message names the field.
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

public class PrepareFragmentNew_ViewBinding implements Unbinder {
    public PrepareFragmentNew target;

    /**
     * Holds the root view so that unbind can remove the listener set on it.
     */
    public View clickView;

    @UiThread
    public PrepareFragmentNew_ViewBinding(final PrepareFragmentNew target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The source view is the click target, so a tap on the root that no child view handles
        // starts the certification records screen.
        clickView = source;
        // ButterKnife's debouncing listener ignores rapid repeat taps after the first one.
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
        PrepareFragmentNew target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.mRefresh = null;
        target.mRv = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
