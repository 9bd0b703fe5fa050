/*
 * Plain holder of string fields for result, message, uid, time, game token and session id, all
 * null until set. ExampleGameActivity casts the login callback's object to this type and prints
 * result and msg.
 */
package com.bridenor.model;

/**
 * Login result handed to the game's ApiListenerInfo.onSuccess.
 */
public class LoginMessageinfo {
	private String result;
	private String msg;
	private String uid;
	private String time;
	private String gametoken;
	private String sessid;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
}
