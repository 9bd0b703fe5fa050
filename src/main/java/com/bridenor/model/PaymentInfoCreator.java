/*
 * Parcelable.Creator that rebuilds a PaymentInfo from a Parcel by reading one int and then twelve
 * strings in a fixed order. The interface is used without a type argument, so createFromParcel and
 * newArray return Object and hand off to the typed helpers below.
 */
package com.bridenor.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class PaymentInfoCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel source)
    {
        return readPaymentInfo(source);
    }


    public Object[] newArray(int size)
    {
        return newPaymentInfoArray(size);
    }

    public PaymentInfo readPaymentInfo(Parcel source)
    {
        PaymentInfo info = new PaymentInfo();
        // The read order must match the order the fields were written; moving one read shifts
        // every later field into the wrong slot.
        info.appid = source.readInt();
        info.appKey = source.readString();
        info.agent = source.readString();
        info.serverid = source.readString();
        info.billno = source.readString();
        info.amount = source.readString();
        info.extrainfo = source.readString();
        info.subject = source.readString();
        info.uid = source.readString();
        info.istest = source.readString();
        info.rolename = source.readString();
        info.rolelevel = source.readString();
        info.roleid = source.readString();
        return info;
    }

    public PaymentInfo[] newPaymentInfoArray(int size)
    {
        return new PaymentInfo[size];
    }
}
