package app.util;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps EventBus's default instance in a lazily created singleton. It forwards post, sticky and
 * cache calls, and it guards register and unregister with a reflective scan for Subscribe methods.
 * getInstance uses double-checked locking on the volatile field, so threads share one published
 * instance.
 */
public final class EventBusHelper {
    public static volatile EventBusHelper instance = null;

    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }
        return instance;
    }

    // 注册订阅者
    public void register(Object subscriber) {
        // Registers only objects whose class chain has a Subscribe-annotated method with exactly one
        // parameter; others are ignored.
        if (hasSubscriber(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    // 解除订阅
    public void unregister(Object subscriber) {
        // Same check as register, so objects never registered are skipped here too.
        if (hasSubscriber(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }

    // 发布事件
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    // 移除粘性事件，根据事件所属class清除
    public <T> T removeSticky(Class<T> clazz) {
        // Returns the removed sticky event of that class, or null if none was stored.
        return EventBus.getDefault().removeStickyEvent(clazz);
    }

    // 发布粘性事件
    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 清除所有缓存
     */
    public void clearCaches() {
        EventBus.clearCaches();
    }

    /**
     * 对象是否含有订阅方法
     */
    private boolean hasSubscriber(Object subscriber) {
        // Walks from the runtime class up through its superclasses and stops at a name starting
        // with java., javax. or android.; a null subscriber throws NullPointerException here.
        Class<?> cs = subscriber.getClass();
        boolean isFound = false;
        while (cs != null && !isSystemClass(cs.getName()) && !isFound) {
            Method[] methods;
            try {
                methods = cs.getDeclaredMethods();
            } catch (Throwable ignore) {
                // If getDeclaredMethods throws, getMethods is tried instead. Because getMethods
                // includes inherited public methods, isFound is set so the walk ends after this
                // class. If getMethods also throws, continue ends the loop and false is returned.
                isFound = true;
                try {
                    methods = cs.getMethods();
                } catch (Throwable ignored) {
                    continue;
                }
            }
            for (Method method : methods) {
                Class<?>[] types = method.getParameterTypes();
                if (method.isAnnotationPresent(Subscribe.class)) {
                    if (types.length == 1) { // 恰好一个参数
                        return true;
                    }
                }
            }
            cs = cs.getSuperclass();
        }
        return false;
    }

    private boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
