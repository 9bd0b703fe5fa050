package com.bridenor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order data the game passes to BRIDENOR.payment; written in the order PaymentInfoCreator reads.
 */
public class PaymentInfo implements Parcelable {
	/**
	 * Raw Creator type; unmarshalling goes through PaymentInfoCreator.
	 */
	public static final Parcelable.Creator CREATOR = new PaymentInfoCreator();

	/**
	 * Order fields are public and set directly; only appid, appKey and agent have accessors.
	 */
	public int appid;
	public String appKey;
	public String agent;
	public String serverid;
	public String billno;
	public String amount;
	public String extrainfo;
	public String subject;
	public String uid;
	public String istest;
	public String rolename;
	public String rolelevel;
	public String roleid;

	public int getAppid() {
		return appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appid);
		// Twelve strings follow the int, appKey first and roleid last. Parcel.writeString accepts
		// null, so unset fields are written as null, and the reading side must keep this exact
		// order.
		for (String s : new String[]{appKey, agent, serverid, billno, amount, extrainfo, subject, uid, istest, rolename, rolelevel, roleid}) {
			dest.writeString(s);
		}
	}
}
