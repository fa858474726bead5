/*
 * Base screen class. onCreate places the subclass layout inside the shared base layout, wires the
 * back and operation buttons to overridable handlers, binds views, registers for events and only
 * then calls initData; onDestroy undoes the registration and binding. Permission helpers report at
 * once when everything is already granted, or ask the system and report once every result comes
 * back granted, both through onPermissionResult with the request code.
 */
package app.teacher.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jaltelio.teacher.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.Event;
import app.util.EventBusHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: its layout under the app's title bar (shown once a title or operation is set), bound
 * with ButterKnife, then initData. Events reach handleEvent.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Request codes passed back to onPermissionResult; they differ from the fragment base's 100 to
     * 102.
     */
    public static final int REQUEST_STORAGE = 201;
    public static final int REQUEST_CAMERA_STORAGE = 202;

    public Activity activity;
    private Unbinder unbinder;
    private View titleBar;
    private TextView tvTitle;
    private ImageView ivOperation;
    private TextView tvOperation;

    public abstract int getLayoutId();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_base);
        // Inflating into base_content before ButterKnife.bind means the subclass's views exist
        // when they are bound.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.base_content), true);
        titleBar = findViewById(R.id.base_title_bar);
        tvTitle = findViewById(R.id.base_title);
        ivOperation = findViewById(R.id.base_operation_icon);
        tvOperation = findViewById(R.id.base_operation_text);
        findViewById(R.id.base_back).setOnClickListener(v -> handleBackClick());
        ivOperation.setOnClickListener(v -> handleOperationClick());
        tvOperation.setOnClickListener(v -> handleOperationTextClick());
        unbinder = ButterKnife.bind(this);
        // Registration comes before initData so events posted on the main thread during setup
        // already reach handleEvent.
        EventBusHelper.getInstance().register(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching handlers whose bound views are about to be
        // released.
        EventBusHelper.getInstance().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event event) {
        handleEvent(event);
    }

    public void handleEvent(Event event) {
    }

    public void setTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * Shows the text button and the title bar; the icon button stays as it was.
     */
    public void setOperationText(String text) {
        titleBar.setVisibility(View.VISIBLE);
        tvOperation.setVisibility(View.VISIBLE);
        tvOperation.setText(text);
    }

    public TextView getOperationTextView() {
        return tvOperation;
    }

    public void setOperationIcon(@DrawableRes int resId) {
        titleBar.setVisibility(View.VISIBLE);
        ivOperation.setVisibility(View.VISIBLE);
        ivOperation.setImageResource(resId);
    }

    public void handleBackClick() {
        finish();
    }

    public void handleOperationClick() {
    }

    public void handleOperationTextClick() {
    }

    public String resolveString(@StringRes int resId) {
        return getString(resId);
    }

    public int resolveColor(@ColorRes int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public int resolveDimenPixelSize(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * The retry of an EmptyView attached to this screen.
     */
    public void onRetry() {
    }

    /**
     * Asks for write and read storage; the result comes to onPermissionResult with
     * REQUEST_STORAGE.
     */
    public void requestStoragePermission() {
        requestPermissions(REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestCameraAndStoragePermission() {
        requestPermissions(REQUEST_CAMERA_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Called with the request code once every permission of the request is granted.
     */
    public void onPermissionResult(int requestCode) {
    }

    private void requestPermissions(int requestCode, String... permissions) {
        // When all are already granted the callback runs synchronously, before this method
        // returns, and no dialog is shown.
        if (allGranted(this, permissions)) {
            onPermissionResult(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied results make no callback, so a subclass hears only of success.
        if (allGranted(grantResults)) {
            onPermissionResult(requestCode);
        }
    }

    /**
     * Checks each permission in turn and stops at the first not granted; package-visible so the
     * fragment base shares it.
     */
    static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Example: {GRANTED, DENIED} returns false at the second entry.
     */
    static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
