/*
 * Holder for one update: whether it is mandatory, a version name, a download URL, update text, a
 * publish time, an md5 value and a local file path. The fields are public, so callers can bypass
 * the accessors, and versionName and filePath have setters only.
 */
package com.bridenor.model;

public class UpdateInfo2 {
	/**
	 * A primitive, so an object that is never set reports false.
	 */
	public boolean mandatory;

	public boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public String versionName;

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	
	public String apkUrl;
	
	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String updateContent;
	
	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String publishTime;
	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String md5;
	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String filePath;
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
}
