package com.meizu.auth;

import android.os.Bundle;
import com.meizu.aidl.IAccountAuthResponse;

interface IAuthService {
    void request(in Bundle data, IAccountAuthResponse response);
    void login(in Bundle data, IAccountAuthResponse response);
    void sendRequest(in Bundle data, IAccountAuthResponse response);
    void init(in Bundle data, IAccountAuthResponse response);
    void pay(in Bundle data, IAccountAuthResponse response);
    void logout(in Bundle data, IAccountAuthResponse response);
}
