/*
 * Stand-in for the component library's asynchronously loaded resource (the library is not on Maven
 * Central): a value that arrives later; callbacks given before that are called when it arrives.
 */
package com.branerix.component.client.utils;

import java.util.ArrayList;
import java.util.List;

public class AsyncResource<T> {

    private T value;
    private boolean loaded;
    private final List<SuccessCallback<T>> waiting = new ArrayList<SuccessCallback<T>>();

    /** Calls back with the value, at once when it is there, else when it arrives. */
    public void get(SuccessCallback<T> callback) {
        if (loaded) {
            callback.onSuccess(value);
        } else {
            waiting.add(callback);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value and calls back everyone waiting for it. */
    public void setValue(T value) {
        this.value = value;
        loaded = true;
        List<SuccessCallback<T>> callbacks = new ArrayList<SuccessCallback<T>>(waiting);
        waiting.clear();
        for (SuccessCallback<T> callback : callbacks) {
            callback.onSuccess(value);
        }
    }
}
