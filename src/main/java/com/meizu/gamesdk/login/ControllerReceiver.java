/*
 * Waits for the game center service's start broadcast, then binds the service. It unregisters the
 * controller's resultReceiver, which is this instance when bindService registered it, so later
 * broadcasts start no second bind.
 */
package com.meizu.gamesdk.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到游戏中心服务启动的广播后开始绑定服务
 */
final class ControllerReceiver extends BroadcastReceiver {
	private BaseController controller;

	ControllerReceiver(BaseController c) {
		controller = c;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		controller.bindRemote();
		controller.activity.getApplicationContext()
				.unregisterReceiver(controller.resultReceiver);
	}
}
