package com.meizu.gamesdk.online.common.roleinfo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.http.HttpRequest;
import com.meizu.gamesdk.http.ResponseCallback;
import com.meizu.gamesdk.model.RoleParams;

import java.util.Map;

/**
 * Reports role info straight to the server, when the game center service cannot take it.
 */
public final class RoleInfoSubmitter {

    static final String ROLE_URL = "https://gamecenter.example/game/role/report";

    public static void submitRoleInfo(Context context, Bundle roleInfo) {
        if (roleInfo == null) {
            return;
        }
        Map<String, String> params = RoleParams.toMap(roleInfo);
        // Null values were left out of the sign, so they are not sent either.
        for (String key : roleInfo.keySet()) {
            if (roleInfo.get(key) == null) {
                params.remove(key);
            }
        }
        new HttpRequest().postFormAsync(ROLE_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Log.i("RoleInfoSubmitter", "role info submitted");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w("RoleInfoSubmitter", "submit role info failed: " + code + " " + message);
            }
        });
    }
}
