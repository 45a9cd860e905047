package com.quavovan.app.logic;

/**
 * The answer of a logic request: its result, or an error code with a message to show.
 */
public interface LogicCallback<T> {

    void onFinish(T result);

    void onError(int errCode, String errMsg);
}
