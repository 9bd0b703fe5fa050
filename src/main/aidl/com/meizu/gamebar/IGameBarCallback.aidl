package com.meizu.gamebar;

import android.os.Bundle;
interface IGameBarCallback {
    void onEvent(in Bundle event);
    void onRequestScreenCapture();
}
