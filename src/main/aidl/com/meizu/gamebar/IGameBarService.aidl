package com.meizu.gamebar;

import android.os.Bundle;
import com.meizu.gamebar.IGameBarCallback;

interface IGameBarService {
    void show(in Bundle data);
    void close(in Bundle data);
    void setAccountInfo(in Bundle data);
    void registerCallback(in Bundle data, IGameBarCallback callback);
}
