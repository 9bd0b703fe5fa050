/*
 * Runs on the main thread after HttpRequest.postResult posts it, and calls onSuccess with the
 * message for code 200 or onFailure with the code and message for any other code.
 */
package com.meizu.gamesdk.http;

final class ResultDispatcher
  implements Runnable
{
  private ResponseCallback callback;
  private int code;
  private String message;

  ResultDispatcher(int code, ResponseCallback callback, String message)
  {
    this.code = code;
    this.callback = callback;
    this.message = message;
  }

  public final void run()
  {
    if (this.code == 200)
    {
      this.callback.onSuccess(this.message);
      return;
    }
	  this.callback.onFailure(this.code, this.message);
  }
}
