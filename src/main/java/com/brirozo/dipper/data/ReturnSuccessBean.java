package com.brirozo.dipper.data;

/**
 * The raw reply envelope of a profile edit, parsed whole: data.code 0 means it was saved.
 */
public class ReturnSuccessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
