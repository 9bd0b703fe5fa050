package com.meizu.gamesdk.online.platform.impl;

import android.app.Activity;

import com.meizu.gamesdk.online.platform.GameBarController;
import com.meizu.gamesdk.online.platform.impl.controller.GameBarPlatformImpl;

/**
 * 在业务类中持有 GameBarPlatform 对象，统一控制连接游戏魅族悬
 * 浮管家的步骤
 * 1、在业务调用 MzLoginListener#onLoginSuccess() 之后
 * 2、调用 show() 方法
 * 3、在合适的地方调用 updateAccount() 更新游戏魅族悬浮管家内的帐号信息
 * 4、在合适的地方调用 hide() 方法退出游戏魅族悬浮管家
 * 5、在合适的地方调用 destroy() 方法断开与游戏魅族悬浮管家的链接
 * 6、由 GC 自动回收这个引用
 */
public final class GameBarPlatform implements GameBarController {

    /**
     * All work is delegated here. Requests run on a worker thread and are dropped while the
     * service is not bound.
     */
    private GameBarPlatformImpl impl;

    /**
     * gravity is passed to the service unchanged with every show().
     */
    public GameBarPlatform(Activity activity, int gravity) {
        impl = new GameBarPlatformImpl(activity, gravity);
    }

    /**
     * 绑定服务，显示浮窗。
     */
    public final void show() {
        impl.show();
    }

    /**
     * 不再向悬浮管家发送任何信息
     */
    public final void destroy() {
        // After this, queued and later requests return early because the activity is cleared.
        impl.destroy();
    }

    /**
     * 登录成功后，触发注册,通知回调。
     */
    public final void connect() {
        impl.connect();
    }

    /**
     * 切换账户调用此函数通知游戏魅族悬浮管家
     */
    public final void updateAccount() {
        impl.updateAccount();
    }

    /**
     * 退出游戏魅族悬浮管家
     */
    public final void hide() {
        impl.hide();
    }
}
