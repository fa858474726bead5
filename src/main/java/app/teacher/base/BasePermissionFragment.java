/*
 * Base fragment class. The view is inflated and bound in onCreateView, event registration and
 * initView follow in onViewCreated, and onDestroyView reverses them and closes the loading dialog,
 * so each view the fragment gets has its own binding and registration. One loading dialog is
 * created lazily and reused. Permission checks call onPermissionGranted at once when already
 * granted, or after the system reports every permission granted.
 */
package app.teacher.base;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.Event;
import app.util.EventBusHelper;
import app.widget.LoadingDialog;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment: its layout bound with ButterKnife, then initView. Events reach onEvent while its
 * view lives; granted permissions reach onPermissionGranted with the request's code.
 */
public abstract class BasePermissionFragment extends Fragment {
    public static final int REQUEST_STORAGE = 100;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_AUDIO = 102;

    /**
     * Set in onAttach; the loading dialog and permission checks read it, so they need an attached
     * fragment.
     */
    public Context context;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The binding is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view rather than in onDestroy means events stop when the view
        // goes even if the fragment instance lives on, as in a pager.
        EventBusHelper.getInstance().unregister(this);
        // Closing the dialog here keeps it from outliving the view it was shown over.
        dismissLoading();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event event) {
        onEvent(event);
    }

    public void onEvent(Event event) {
    }

    /**
     * The retry of an EmptyView attached to this fragment.
     */
    public void onLazyLoad() {
    }

    public int getDimenPixelSize(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public String getStringRes(@StringRes int resId) {
        return getString(resId);
    }

    public void showDefaultLoading() {
        // The first call creates the dialog with the attached context; later calls show that same
        // dialog again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was ever made or it is already closed; ApiObserver calls
        // this when a request tagged with the fragment ends.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only storage is checked.
     */
    public void checkPermissions() {
        checkStoragePermission();
    }

    public void checkStoragePermission() {
        checkPermission(REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void checkCameraPermission() {
        checkPermission(REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public void checkAudioPermission() {
        checkPermission(REQUEST_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    public void onPermissionGranted(int requestCode) {
    }

    private void checkPermission(int requestCode, String... permissions) {
        if (BaseActivity.allGranted(context, permissions)) {
            onPermissionGranted(requestCode);
        } else {
            // The fragment's own requestPermissions sends the result back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BaseActivity.allGranted(grantResults)) {
            onPermissionGranted(requestCode);
        }
    }
}
