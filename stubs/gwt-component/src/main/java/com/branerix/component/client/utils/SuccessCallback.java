/*
 * Stand-in for the component library's success-only callback (the library is not on Maven Central).
 */
package com.branerix.component.client.utils;

public interface SuccessCallback<T> {

    void onSuccess(T result);
}
