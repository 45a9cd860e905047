package com.quavovan.app.data.net;

/**
 * The envelope of every answer: status 0 is a success and data holds the answer; any other status
 * is an error told by message.
 */
public class HttpResult<T> {

    public static final int STATUS_SUCCESS = 0;

    public int status;
    public String message;
    public T data;
}
