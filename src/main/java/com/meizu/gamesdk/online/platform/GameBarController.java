package com.meizu.gamesdk.online.platform;

/**
 * GameBarController 负责在 Activity 中控制游戏魅族悬浮管家的连接、绑定、解绑、注册与关闭
 */
public interface GameBarController {
    /**
     * 目前仅需操作 show() 即可绑定服务。
     */
    void show();

    /**
     * Releases the connection to the floating bar service; after this, queued requests send
     * nothing.
     */
    void destroy();

    /**
     * 登录成功后，触发注册操作
     */
    void connect();

    /**
     * 切换账户调用此函数通知游戏魅族悬浮管家
     */
     void updateAccount();

    /**
     * 退出游戏魅族悬浮管家
     */
     void hide();
}
