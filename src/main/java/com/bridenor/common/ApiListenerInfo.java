package com.bridenor.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Callback for SDK calls; the result is delivered to onSuccess.
 */
public class ApiListenerInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Does nothing by default; override it to receive results.
     */
    public void onSuccess(Object object) {
    }
}
