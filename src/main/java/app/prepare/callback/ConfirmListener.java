package app.prepare.callback;

/**
 * Single no-argument callback, invoked through onConfirm.
 */
public interface ConfirmListener {
    void onConfirm();
}
