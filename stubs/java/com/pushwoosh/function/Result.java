// Stand-in for the Pushwoosh SDK's call result (com.pushwoosh.function.Result).
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public class Result<T, E extends PushwooshException> {
    private final T data;
    private final E exception;

    public Result(T data, E exception) {
        this.data = data;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public T getData() {
        return data;
    }
}
