/*
 * Which fields are set depends on the parser. ApiResponseParser.parseResultOnly sets only success
 * and message, and parsePayOrder adds url. parseLogin adds forgetPasswordUrl, agreementUrl,
 * gameName, appName, qq and phone. Fields a parser does not touch stay null, and success stays
 * false.
 */
package com.bridenor.model;

/**
 * Common server reply: success flag and message, plus the pay URL or the init fields.
 */
public class ApiResponse {
	private boolean success;
	private String message;
	private String url;
	private String forgetPasswordUrl;
	private String agreementUrl;
	private String gameName;
	private String appName;
	private String qq;
	private String phone;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getForgetPasswordUrl() {
		return forgetPasswordUrl;
	}

	public void setForgetPasswordUrl(String forgetPasswordUrl) {
		this.forgetPasswordUrl = forgetPasswordUrl;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
