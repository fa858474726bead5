package app.prepare.callback;

/**
 * Single callback that passes the selected text as a String.
 */
public interface SelectListener {
    void onSelect(String text);
}
