package com.bridenor.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Listener registered through BRIDENOR.setUserListener; onLogout is called when the account is switched.
 */
public class UserApiListenerInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Called when the user logs out.
     */
    public void onLogout(Object object) {
    }
}
