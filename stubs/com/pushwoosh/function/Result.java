// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
package com.pushwoosh.function;

/** Either the data a request produced or the exception it failed with. */
public class Result<T, E extends Exception> {

    private final T mData;
    private final E mException;

    private Result(T data, E exception) {
        mData = data;
        mException = exception;
    }

    public static <T, E extends Exception> Result<T, E> fromData(T data) {
        return new Result<>(data, null);
    }

    public boolean isSuccess() {
        return mException == null;
    }

    public T getData() {
        return mData;
    }

    public E getException() {
        return mException;
    }
}
