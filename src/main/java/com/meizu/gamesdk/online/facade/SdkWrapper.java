/*
 * Places a game bar at one of four corners, chosen by slot number, and forwards show, hide,
 * connect, updateAccount and destroy to a GameBarPlatform.
 */
package com.meizu.gamesdk.online.facade;

import android.app.Activity;
import android.view.Gravity;

import com.meizu.gamesdk.online.platform.GameBarController;
import com.meizu.gamesdk.online.platform.impl.GameBarPlatform;

public class SdkWrapper implements GameBarController{

	/**
	 * Set in the constructor, so the null checks below only matter if construction fails midway.
	 */
	private GameBarController delegate;
	
	public SdkWrapper(Activity activity,int initialSlot){
		
		// 位置编号1~4映射为对应的重心，其他值直接作为重心使用
		int gravity = initialSlot;
		// For example, slot 3 becomes TOP|RIGHT, while Gravity.CENTER is passed through unchanged.
		switch(initialSlot){
			case 1:
				gravity = Gravity.TOP|Gravity.LEFT;
				break;
			case 2:
				gravity = Gravity.BOTTOM|Gravity.LEFT;
				break;
			case 3:
				gravity = Gravity.TOP|Gravity.RIGHT;
				break;
			case 4:
				gravity = Gravity.BOTTOM|Gravity.RIGHT;
				break;
			default:
				break;
		}

		initDelegate(activity,gravity);
	}
	
	private void initDelegate(Activity activity,int gravity){
		delegate = new GameBarPlatform(activity,gravity);
	}
	
	@Override
	public void show() {
		if(delegate!=null){
			delegate.show();
		}
	}

	@Override
	public void destroy() {
		if(delegate!=null){
			delegate.destroy();
		}
	}

	@Override
	public void connect() {
		if(delegate!=null){
			delegate.connect();
		}
	}

	@Override
	public void updateAccount() {
		if(delegate!=null){
			delegate.updateAccount();
		}
	}

	@Override
	public void hide() {
		if(delegate!=null){
			delegate.hide();
		}
	}

}
