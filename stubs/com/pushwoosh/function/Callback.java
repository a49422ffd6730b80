// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
package com.pushwoosh.function;

/** Receives the outcome of an asynchronous push-service request. */
public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}
