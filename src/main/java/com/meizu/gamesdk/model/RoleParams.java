/*
 * Collects a game role's profile fields through chained setters and turns them into a signed
 * Bundle for submission. The session fields (timestamp, token, uid, app id) are not set by
 * callers. They are filled lazily from the clock and the SessionManager singleton on the first
 * bundle build, then cached. toSignedBundle builds the field bundle, then adds a fixed md5 sign
 * type and a signature computed over those fields with the game's app key. Credentials and a login
 * session should therefore be stored in SessionManager before it is called.
 */
package com.meizu.gamesdk.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.meizu.gamesdk.login.UpdateChecker;
import com.meizu.gamesdk.util.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息提交字段, 当字段为整型时, 缺省返回 0<br>
 * */
public class RoleParams {
    
    /**
     * Zero means not yet stamped. The first bundle build fixes it to the current time in
     * milliseconds, so the returned fields and the second build inside computeSign share one
     * timestamp.
     */
    private long notifyTm = 0;
    private String accessToken;
    private String uid;
    private String appId;
    private String roleZone;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private int roleTmTotal;
    private int userTmTotal;
    private int roleVip;
    private int gangsFlag;
    private int rechargeTimes;
    private int rechargeFlag;
    private int rolePower;

    
    private String sign;
    private final String signType = "md5";

    /**
     * 设置当前游戏服名称<br/>
     * <strong>默认:="0"</strong>
     * */
    public RoleParams setRoleZone(String roleZoneName) {
        this.roleZone = roleZoneName;
        return this;
    }

    /**
     * 设置用户现存ID; 对应于游戏结构中的RoleID<br/>
     * */
    public RoleParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    /**
     * 设置用户当前级别
     * */
    public RoleParams setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    /**
     * 设置用户名称
     * */
    public RoleParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    /**
     * 设置角色时长<br/>
     * */
    public RoleParams setRoleTmTotal(int roleTmSeconds) {
        this.roleTmTotal = roleTmSeconds;
        return this;
    }

    /**
     * 设置用户时长<br/>
     * */
    public RoleParams setUserTmTotal(int infoTm) {
        this.userTmTotal = infoTm;
        return this;
    }

    /**
     * 设置用户VIP信息<br/>
     * */
    public RoleParams setRoleVip(int vipLvl) {
        this.roleVip = vipLvl;
        return this;
    }

    /**
     *  设置用户公会归属<br/>
     * */
    public RoleParams setGangsFlag(int isJoin) {
        this.gangsFlag = isJoin;
        return this;
    }

    /**
     *  设置用户总体充值次数<br/>
     * */
    public RoleParams setRechargeTimes(int rechargeTimes) {
        this.rechargeTimes = rechargeTimes;
        return this;
    }

    /**
     * 设置用户充值标识<br/>
     * */
    public RoleParams setRechargeFlag(int isPaid) {
        this.rechargeFlag = isPaid;
        return this;
    }

    /**
     * 设置用户当前战斗力值<br/>
     * */
    public RoleParams setRolePower(int pwr) {
        this.rolePower = pwr;
        return this;
    }

    public RoleParams() {
        
    }

    private long getNotifyTm() {
        if (notifyTm == 0) {
            this.notifyTm = System.currentTimeMillis();
        }
        return notifyTm;
    }

    /**
     * Filled from the session's AuthInfo only while empty; if no AuthInfo is stored, it stays null
     * and is bundled as null.
     */
    private String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            AuthInfo info = SessionManager.getInstance().getAuthInfo();
            if (info != null) {
                this.accessToken = info.getSessionKey();
            }
        }
        return accessToken;
    }

    private String getUid() {
        if (TextUtils.isEmpty(uid)) {
            AuthInfo info = SessionManager.getInstance().getAuthInfo();
            if (info != null) {
                this.uid = info.getAccessToken();
            }
        }
        return uid;
    }

    /**
     * Taken from the stored GameCredentials while empty. It stays null if none have been set, and
     * computeSign then leaves it out of the signed map.
     */
    private String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            GameCredentials cred = SessionManager.getInstance().getCredentials();
            if (cred != null) {
                this.appId = cred.getAppId();
            }
        }
        return appId;
    }

    /**
     * Null and empty both read as 0 here, so the bundle always carries a zone value.
     */
    public String getRoleZone() {
        return TextUtils.isEmpty(roleZone) ? "0" : roleZone;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleTmTotal() {
        return roleTmTotal;
    }

    public int getUserTmTotal() {
        return userTmTotal;
    }

    public int getRoleVip() {
        return roleVip;
    }

    public int getGangsFlag() {
        return gangsFlag;
    }

    public int getRechargeTimes() {
        return rechargeTimes;
    }

    public int getRechargeFlag() {
        return rechargeFlag;
    }

    public int getRolePower() {
        return rolePower;
    }

    /**
     * Always md5, independent of the signType field.
     */
    private String getSignType() {
        return "md5";
    }

    /**
     * Computed once and cached, so setter calls made after signing do not refresh a non-empty
     * signature. An empty one, as returned when no credentials are stored, is recomputed on the
     * next call.
     */
    private String getSign() {
        if (TextUtils.isEmpty(sign)) {
            this.sign = computeSign();
        }
        return sign;
    }

    /**
     * The signature covers only the fields from toBundle. signType and sign are added afterwards
     * and are not part of the signed data.
     */
    public Bundle toSignedBundle() {
        Bundle data = toBundle();
        data.putString("signType", getSignType());
        data.putString("sign", getSign());
        return data;
    }

    /**
     * Converts every entry with String.valueOf, so a null value becomes the text null rather than
     * being dropped, unlike in computeSign. Example: roleLevel 7 maps to "7", and an unset roleId
     * maps to "null".
     */
    public static Map<String, String> toMap(Bundle data) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : data.keySet()) {
            map.put(key, String.valueOf(data.get(key)));
        }
        return map;
    }

    /**
     * Private: callers reach these fields only through toSignedBundle. Each call runs the lazy
     * session lookups above.
     */
    private Bundle toBundle() {
        Bundle data = new Bundle();
        data.putLong("notifyTm", getNotifyTm());
        data.putString("accessToken", getAccessToken());
        data.putString("uid", getUid());
        data.putString("appId", getAppId());
        data.putString("roleZone", getRoleZone());
        data.putString("roleId", getRoleId());
        data.putInt("roleLevel", getRoleLevel());
        data.putString("roleName", getRoleName());
        data.putInt("roleTmTotal", getRoleTmTotal());
        data.putInt("userTmTotal", getUserTmTotal());
        data.putInt("roleVip", getRoleVip());
        data.putInt("gangsFlag", getGangsFlag());
        data.putInt("rechargeTimes", getRechargeTimes());
        data.putInt("rechargeFlag", getRechargeFlag());
        data.putInt("rolePower", getRolePower());
        
        return data;
    }

    
    
    /**
     * Rebuilds the field bundle, keeps only non-null values as strings, and passes them with the
     * app key to UpdateChecker.sign. Integer fields that were never set are still included as 0.
     * Returns an empty string when SessionManager holds no credentials.
     */
    private  String computeSign() {
        Bundle data = toBundle();
        Map<String, String> extras = new HashMap<String, String>();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value != null) {
                extras.put(key, String.valueOf(value));
            }
        }
        GameCredentials credentials = SessionManager.getInstance().getCredentials();
        String sign = "";
        if (credentials != null) {
            String appSecret = credentials.getAppKey();
            sign = UpdateChecker.sign(extras, appSecret);
        }
        return sign;
    }
    
}
