/*
 * Holds a login session's uid, access token and session key. All three are set once by the
 * constructor, and there are no setters. SessionManager keeps the current instance.
 */
package com.meizu.gamesdk.model;

/**
 * 登录认证信息
 */
public class AuthInfo {
    
    private String uid;
    private String accessToken;
    private String sessionKey;

    public AuthInfo(String uid, String accessToken, String sessionKey) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.sessionKey = sessionKey;
    }
  
    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionKey() {
        return sessionKey;
    }
    
}
