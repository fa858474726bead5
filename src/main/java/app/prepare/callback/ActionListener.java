package app.prepare.callback;

/**
 * Callback with no-argument onStart and onFinish hooks.
 */
public interface ActionListener {
    void onStart();
    void onFinish();
}
