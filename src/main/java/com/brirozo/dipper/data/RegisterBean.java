package com.brirozo.dipper.data;

/**
 * The raw reply envelope of the phone-number check, parsed whole: ret 200 means the call went
 * through, and data.code says whether the number is still free (1) or already registered.
 */
public class RegisterBean {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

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
