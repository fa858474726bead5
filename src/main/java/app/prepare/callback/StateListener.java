package app.prepare.callback;

/**
 * Callback for messages, errors, a boolean state and a loading flag.
 */
public interface StateListener {
    void onMessage(String message);
    void onStateChanged(boolean state);
    void onLoadingChanged(boolean isLoading);
    void onError(String error);
}
