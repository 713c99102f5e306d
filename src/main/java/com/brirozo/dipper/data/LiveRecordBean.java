package com.brirozo.dipper.data;

/**
 * One recorded live show that can be published. checked is the row's selection and is set
 * locally.
 */
public class LiveRecordBean {
    private String id;
    private String title;
    private String starttime;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
