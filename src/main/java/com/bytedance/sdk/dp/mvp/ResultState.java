package com.bytedance.sdk.dp.mvp;

/**
 * The outcome of one load: its status, the data and an extra (for a page: whether more follow).
 */
public class ResultState {

    public enum Status {
        SUCCESS, FAILED
    }

    public static class Result<T> {
        private final Status status;
        private final T data;
        private final Object extra;

        public Result(Status status, T data, Object extra) {
            this.status = status;
            this.data = data;
            this.extra = extra;
        }

        public Status getStatus() {
            return status;
        }

        public T getData() {
            return data;
        }

        public Object getExtra() {
            return extra;
        }
    }
}
