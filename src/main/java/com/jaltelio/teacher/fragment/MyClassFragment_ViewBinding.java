/*
 * Binds the two list views of a MyClassFragment by id in the constructor and clears them in
 * unbind, which throws if it is called a second time.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyClassFragment_ViewBinding implements Unbinder {
    public MyClassFragment target;

    @UiThread
    public MyClassFragment_ViewBinding(MyClassFragment myClassFragment, View view) {
        this.target = myClassFragment;
        myClassFragment.mRefresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        myClassFragment.mRv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the two fields are cleared, because this layout has no click bindings; target is
        // nulled first, so a repeated unbind reaches the exception.
        MyClassFragment myClassFragment = this.target;
        if (myClassFragment != null) {
            this.target = null;
            myClassFragment.mRefresh = null;
            myClassFragment.mRv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
