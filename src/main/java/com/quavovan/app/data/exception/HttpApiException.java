package com.quavovan.app.data.exception;

/**
 * An answer whose status is not a success. -1003 and -1004 mean the token is no longer valid.
 */
public class HttpApiException extends RuntimeException {

    private final int apiStatus;

    public HttpApiException(int apiStatus, String apiMessage) {
        super(apiMessage);
        this.apiStatus = apiStatus;
    }

    public int getApiStatus() {
        return apiStatus;
    }

    public String getApiMessage() {
        return getMessage();
    }

    /**
     * The server's message alone, as the screens show it.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
