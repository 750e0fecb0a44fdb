package com.syvora.emset.services.executor;

/**
 * Outcome of one executor task: success flag, a message (usually the device IP) and optional data.
 */
public class ExecutorResult {

    private final boolean isSuccess;
    private final String message;
    private final Object data;

    public ExecutorResult(boolean isSuccess) {
        this(isSuccess, "", null);
    }

    public ExecutorResult(boolean isSuccess, String message) {
        this(isSuccess, message, null);
    }

    public ExecutorResult(boolean isSuccess, String message, Object data) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.data = data;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
