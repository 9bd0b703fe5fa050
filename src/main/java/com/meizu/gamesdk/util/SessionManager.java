/*
 * Process-wide singleton holding the current login AuthInfo and the game's credentials. RoleParams
 * reads these to fill and sign its data. It also offers an MD5 digest helper.
 */
package com.meizu.gamesdk.util;

import com.meizu.gamesdk.model.AuthInfo;
import com.meizu.gamesdk.model.GameCredentials;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 游戏角色的登陆会话
 * */
public final class SessionManager  {

	/**
	 * A missing algorithm is rethrown as an unchecked exception carrying only its message.
	 */
	private static MessageDigest getMessageDigest(String type) {

		try {
			return MessageDigest.getInstance(type);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static byte[] md5(byte[] data) {
		MessageDigest alg = getMessageDigest(SIGN_METHOD_MD5);
		return alg.digest(data);
	}

	private static final String SIGN_METHOD_MD5 = "MD5";

	private static SessionManager instance;

	/**
	 * Synchronized so that concurrent first calls create one instance.
	 */
	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	private AuthInfo authInfo;

	private GameCredentials credentials;

	/**
	 * 登录会话授权数据
	 * */
	public final AuthInfo getAuthInfo() {
		return authInfo;
	}

	/**
	 * 更新登录会话
	 * */
	public final void setAuthInfo(AuthInfo info) {
		this.authInfo = info;
	}

	public final GameCredentials getCredentials() {
		return credentials;
	}

	public final void setCredentials(GameCredentials creds) {
		this.credentials = creds;
	}
}
