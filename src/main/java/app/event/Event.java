package app.event;

/**
 * Posted through EventBus. Codes: 1 profile step saved, 3 logout, 4 recording edited, 5 report
 * saved.
 */
public class Event<T> {
    public int code;
    public T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
