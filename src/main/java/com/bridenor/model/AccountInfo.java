/*
 * Mutable holder for one account's identity, contact and personal details, plus a token, session
 * id and a free-form extra string. Every field has a plain getter and setter with no checks or
 * copying, and all fields start as null until set.
 */
package com.bridenor.model;

public class AccountInfo {
	/**
	 * A Boolean wrapper rather than a primitive, so it is null until set; unboxing getEnabled()
	 * into a boolean before setEnabled is called throws NullPointerException.
	 */
	private Boolean enabled;
	private String nickname;
	private String uid;
	private String sessionId;
	private String phone;
	private String email;
	private String avatar;
	private String realName;
	private String idCard;
	private String address;
	private String token;
	private String extra;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
