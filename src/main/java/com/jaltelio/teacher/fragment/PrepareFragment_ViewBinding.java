/*
 * Attaches PrepareFragment's three view fields to views found under the given source view, and
 * unbind sets them back to null. It registers no click listener, because PrepareFragment declares
 * no view click handler. Each lookup throws if its id is missing from the layout.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class PrepareFragment_ViewBinding implements Unbinder {
    public PrepareFragment target;

    @UiThread
    public PrepareFragment_ViewBinding(PrepareFragment target, View source) {
        // The target is kept so that unbind can clear the same fragment's fields later.
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrepareFragment target = this.target;
        // Calling unbind a second time finds target already null and throws, rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.mRefresh = null;
        target.mRv = null;
    }
}
