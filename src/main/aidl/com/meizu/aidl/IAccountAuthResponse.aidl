package com.meizu.aidl;

import android.os.Bundle;
interface IAccountAuthResponse {
    void onResult(in Bundle result);
    void onError(int code, String message);
    void onIntent(in Bundle intent);
}
