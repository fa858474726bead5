package app.http;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.teacher.base.BasePermissionFragment;
import c.e.a.util.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's answer to onSuccess. With a screen as its tag, the request is dropped when
 * the screen is destroyed, and a fragment's loading dialog is closed when the request ends.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    public Object tag;

    public ApiObserver(Context context) {
        this(context, null);
    }

    public ApiObserver(Context context, Object tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        if (tag instanceof LifecycleOwner) {
            ((LifecycleOwner) tag).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) d.dispose();
            });
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismissLoading();
        ToastUtils.show("网络请求失败");
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (tag instanceof BasePermissionFragment) {
            ((BasePermissionFragment) tag).dismissLoading();
        }
    }
}
