/*
 * Runs on the main thread when SdkFacade.login is called from any other thread. It shows a short
 * toast asking for login to be called on the main thread, then reports code 4 with the same text
 * and a null second argument to the AuthCallback.
 */
package com.meizu.gamesdk.online.facade;

import android.app.Activity;
import android.widget.Toast;

import com.meizu.gamesdk.callback.AuthCallback;

final class LoginFailureNotifier implements Runnable
{
  private Activity activity;
  private AuthCallback callback;

  LoginFailureNotifier(Activity activity, AuthCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  public final void run()
  {
    Toast.makeText(this.activity, "请在主线程调用登录", Toast.LENGTH_SHORT).show();
    this.callback.onAuthResult(4, null, "请在主线程调用登录");
  }
}
