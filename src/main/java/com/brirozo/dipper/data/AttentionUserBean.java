package com.brirozo.dipper.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The moment a comment screen is opened for, with its author's uid. Parcelable, because it is
 * read from a Bundle with getParcelable.
 */
public class AttentionUserBean implements Parcelable {
    private String moment_id;
    private String uid;

    protected AttentionUserBean(Parcel in) {
        moment_id = in.readString();
        uid = in.readString();
    }

    public static final Creator<AttentionUserBean> CREATOR = new Creator<AttentionUserBean>() {
        @Override
        public AttentionUserBean createFromParcel(Parcel in) {
            return new AttentionUserBean(in);
        }

        @Override
        public AttentionUserBean[] newArray(int size) {
            return new AttentionUserBean[size];
        }
    };

    public String getMoment_id() {
        return moment_id;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moment_id);
        dest.writeString(uid);
    }
}
