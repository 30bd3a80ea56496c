/*
 * Runs one page-requested HTTP call on a TaskExecutor thread and returns its outcome to the page
 * on the main thread. buildHttpResponse turns a response into a success object, while a null
 * response or any exception becomes an error object. The answer is posted through the activity's
 * main handler and sent with the sessionId captured at dispatch. It is therefore dropped if the
 * page changed or the activity was destroyed in the meantime.
 */
package com.amap.api.navi.component.activity;

import android.text.TextUtils;

import com.amap.api.col._3nsl.BaseTask;
import com.amap.api.col._3nsl.NetResponse;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.core.network.NetworkRequest;

import java.util.Map;

import org.json.JSONObject;

 class JsRequestTask extends BaseTask{

  final JsBridgeActivity activity;
  final String url;
  final byte[] body;
  /**
   * Raw maps that hold the string maps built by parseStringMap; either may be null.
   */
  final Map headers;
  final Map params;
  final boolean post;
  final String requestId;
  final String action;
  final int sessionId;

  public JsRequestTask(JsBridgeActivity activity, String url, byte[] body, Map headers, Map params, boolean post, String requestId, String action, int sessionId) {
    this.activity = activity;
    this.url = url;
    this.body = body;
    this.headers = headers;
    this.params = params;
    this.post = post;
    this.requestId = requestId;
    this.action = action;
    this.sessionId = sessionId;
  }

  @Override
  public void runTask() {
    JSONObject result;
    try {
      NetResponse response = NetworkClient.send(this.post, new NetworkRequest(this.activity.getApplicationContext(), this.url, this.body, this.headers, this.params));
      result = response == null ? JsBridgeActivity.createErrorResponse(this.activity, "empty response") : JsBridgeActivity.buildHttpResponse(this.activity,response);
    } catch (Throwable e) {
      // An exception from the send or from buildHttpResponse lands here; its message becomes the
      // error text, and without a message the class's simple name is used, so a message-less
      // IOException reports "IOException".
      result = JsBridgeActivity.createErrorResponse(this.activity, TextUtils.isEmpty(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage());
    }

    final JSONObject finalResult = result;
    // onDestroy removes runnables still waiting in this handler, and sendResult drops any posted
    // later.
    JsBridgeActivity.getMainHandler(this.activity).post(new Runnable() {
      @Override
      public void run() {
        JsBridgeActivity.sendResultFrom(JsRequestTask.this.activity, JsRequestTask.this.requestId, JsRequestTask.this.action, finalResult, JsRequestTask.this.sessionId);
      }
    });
  }
}
