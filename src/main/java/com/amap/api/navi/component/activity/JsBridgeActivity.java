/*
 * Hosts a WebView on the start page and exchanges JSON envelopes with it through a JavaScript
 * interface named naviJsBridge. Page messages are moved to the main thread and accepted only while
 * the current page has the start page's origin. They are then routed by action to HTTP requests, a
 * location fix, configuration values or closing the activity. Answers go back as evaluated script
 * that calls the page's onmessage handler. Each asynchronous answer carries the sessionId captured
 * at dispatch, and resetSession and onDestroy raise sessionId, so answers meant for an earlier
 * page or a destroyed activity are dropped.
 */
package com.amap.api.navi.component.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.amap.api.col._3nsl.DeviceInfo;
import com.amap.api.col._3nsl.KeyUtil;
import com.amap.api.col._3nsl.NetResponse;
import com.amap.api.col._3nsl.ParamUtil;
import com.amap.api.col._3nsl.SignUtil;
import com.amap.api.col._3nsl.TaskExecutor;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.core.auth.LoginManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridgeActivity extends Activity implements AMapLocationListener {
  private static final Charset UTF8_CHARSET;
  public static final int DEFAULT_CODE;
  private AMapLocationClient locationClient;
  /**
   * Fires 15 seconds after a fix starts; if the fix is still pending, every queued getLatLng call
   * gets a null result.
   */
  private final Runnable locationTimeout;
  /**
   * Keyed by id, a NUL character and the action, which is the same key handleMessage builds for an
   * incoming result.
   */
  private final Map<String, JsBridgeActivity.ResultCallback> pendingCallbacks;
  /**
   * getLatLng calls waiting on the one running fix, each with the session it came from.
   */
  private final List<JsBridgeActivity.PendingLocation> pendingLocations;

  /**
   * Compared by sendResult against each answer's captured value; raising it invalidates all work
   * dispatched before.
   */
  private int sessionId;
  /**
   * True from the start of a fix until deliverLocation or stopLocation; it stops a second client
   * from starting and stops results from being delivered twice.
   */
  private boolean locating;
  private boolean destroyed;
  private WebView webView;

  private final Handler mainHandler;

  /**
   * URL of the page now shown; it starts as the start URI and is replaced by resetSession.
   */
  private String pageUrl;

  /**
   * Set once in onCreate and never changed, so after navigation to another origin handleMessage
   * rejects every message.
   */
  private String startOrigin;

  public JsBridgeActivity() {
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.pendingLocations = new ArrayList();
    this.pendingCallbacks = new HashMap();
    this.locationTimeout = new Runnable() {
      @Override
      public void run() {
        if (JsBridgeActivity.this.locating) {
          JsBridgeActivity.this.deliverLocation(null);
        }

      }
    };
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri startUri = this.getStartUri();
    // Without a start URI that has a host, the activity finishes with no WebView and webView stays
    // null.
    if (startUri != null && !TextUtils.isEmpty(startUri.getHost())) {
      this.pageUrl = startUri.toString();
      this.startOrigin = originOf(this.pageUrl);
      this.webView = new WebView(this);
      this.setContentView(this.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      WebSettings settings = this.webView.getSettings();
      // JavaScript must be on for the bridge to work; file and content access are off, and an
      // HTTPS page cannot load HTTP resources.
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setAllowFileAccess(false);
      settings.setAllowContentAccess(false);
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // The page also receives third-party cookies.
      cookieManager.setAcceptThirdPartyCookies(this.webView, true);
      // The interface is added before loadUrl, so it already exists when the first page's script
      // runs.
      this.webView.addJavascriptInterface(new JsBridgeActivity.JsBridge(), "naviJsBridge");
      this.webView.setWebViewClient(new JsBridgeWebViewClient(this));
      this.webView.loadUrl(this.pageUrl);
    } else {
      this.finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Back walks the web history first and leaves the activity only when there is none.
    if (this.webView != null && this.webView.canGoBack()) {
      this.webView.goBack();
    } else {
      super.onBackPressed();
    }

  }

  @Override
  public void onDestroy() {
    // Setting destroyed and raising sessionId first means that a network task still running in the
    // background has its later result dropped by sendResult.
    this.destroyed = true;
    this.sessionId = this.sessionId + 1;
    // Removes queued page messages, request results and the location timeout, which were all
    // posted through this handler.
    this.mainHandler.removeCallbacksAndMessages(null);
    this.pendingCallbacks.clear();
    this.pendingLocations.clear();
    this.stopLocation();
    if (this.webView != null) {
      this.webView.removeJavascriptInterface("naviJsBridge");
      this.webView.stopLoading();
      this.webView.setWebViewClient(null);
      // The view is detached from its parent before it is destroyed.
      ViewGroup parent = this.webView.getParent() instanceof ViewGroup ? (ViewGroup) this.webView.getParent() : null;
      if (parent != null) {
        parent.removeView(this.webView);
      }

      this.webView.removeAllViews();
      this.webView.destroy();
      this.webView = null;
    }

    super.onDestroy();
  }

  public Uri getStartUri() {
    // Returns the launching intent's data URI, or null without an intent; subclasses override it
    // to fix the start page.
    return this.getIntent() == null ? null : this.getIntent().getData();
  }

  // Drops everything tied to the previous page so its late results are ignored.
  public static void resetSession(JsBridgeActivity activity, String url) {
    // After destroy nothing is reset, because onDestroy has already cleared the same state.
    if (activity.destroyed) {
      return;
    }
    // startOrigin is left alone, so a page from another origin can still load but its messages
    // will be rejected.
    activity.sessionId++;
    activity.pageUrl = url;
    activity.pendingCallbacks.clear();
    activity.pendingLocations.clear();
    activity.stopLocation();
  }

  public static void handleMessage(JsBridgeActivity activity, String message) {
    if (activity.destroyed) {
      return;
    }
    String origin = originOf(activity.pageUrl);
    if (origin == null || !origin.equals(activity.startOrigin)) {
      activity.reportError("origin mismatch");
      return;
    }
    try {
      JSONObject envelope = new JSONObject(message);
      // A valid message looks like {"id":"7","type":"call","action":"getConfig","data":{}}; all
      // four keys must be present, though data may be JSON null.
      if (envelope.has("id") && envelope.has("type") && envelope.has("action") && envelope.has("data")) {
        String id = envelope.optString("id");
        String type = envelope.optString("type");
        String action = envelope.optString("action");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(action) && ("call".equals(type) || "result".equals(type))) {
          Object data = envelope.opt("data");
          if ("call".equals(type)) {
            // A call captures the current sessionId so its later answer can be matched to this
            // page.
            activity.dispatchAction(id, action, data, activity.sessionId);
            return;
          }
          // remove consumes the callback, so a repeated id and action pair finds none and is
          // reported as unmatched.
          JsBridgeActivity.ResultCallback callback = activity.pendingCallbacks.remove(id + '\0' + action);
          if (callback != null) {
            callback.onResult(data);
            return;
          }
          activity.reportError("unmatched result");
          return;
        }
        activity.reportError("invalid envelope");
        return;
      }
      activity.reportError("missing field");
    } catch (Throwable e) {
      activity.reportError("invalid json");
    }
  }

  private void dispatchAction(String id, String action, Object data, int capturedSessionId) {
    if ("request".equals(action)) {
      // Any data that is not a JSON object, including JSON null, is answered with an error
      // response.
      if (!(data instanceof JSONObject)) {
        this.sendResult(id, action, this.createErrorResponse("invalid request data"), capturedSessionId);
        return;
      }

      JSONObject requestData = (JSONObject) data;
      String url = requestData.optString("url");
      String method = requestData.optString("method");
      // The method is matched without regard to case; anything but GET or POST, including a
      // missing method, is answered with an error response.
      boolean post = "POST".equalsIgnoreCase(method);
      if (!post && !"GET".equalsIgnoreCase(method)) {
        this.sendResult(id, action, this.createErrorResponse("unsupported method"), capturedSessionId);
        return;
      }

      if (TextUtils.isEmpty(url)) {
        this.sendResult(id, action, this.createErrorResponse("empty url"), capturedSessionId);
        return;
      }

      // A missing headers or params object becomes a null map, not an empty one.
      Map<String, String> headers = this.parseStringMap(requestData.optJSONObject("headers"));
      Map<String, String> params = this.parseStringMap(requestData.optJSONObject("params"));
      // When params are present, ts and scode are computed over the page's params alone and then
      // added; with no params, nothing is signed.
      if (params != null && !params.isEmpty()) {
        String ts = SignUtil.getTimestamp();
        String scode = SignUtil.sign(this, ts, ParamUtil.toParamString(params));
        params.put("ts", ts);
        params.put("scode", scode);
      }

      // Only POST carries a body, which defaults to an empty string and is encoded as UTF-8.
      byte[] body = post ? requestData.optString("body", "").getBytes(UTF8_CHARSET) : null;
      // The request runs off the main thread, and JsRequestTask posts the answer back with the
      // captured session.
      TaskExecutor.getInstance().submit(new JsRequestTask(this, url, body, headers, params, post, id, action, capturedSessionId));
    } else if ("getLatLng".equals(action)) {
      // Without fine or coarse location permission, the call is answered at once with null data.
      if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || this.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
        this.pendingLocations.add(new JsBridgeActivity.PendingLocation(id, action, capturedSessionId));
        // Calls that arrive while a fix is running only queue and share its result.
        if (!this.locating) {
          this.locating = true;

          try {
            AMapLocationClientOption opt = new AMapLocationClientOption();
            opt.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for one fix in high-accuracy mode, with address and offset and a 10 second
            // network timeout; the 15 second handler timeout covers a fix whose callback never
            // arrives.
            opt.setOnceLocation(true);
            opt.setNeedAddress(true);
            opt.setOffset(true);
            opt.setHttpTimeOut(10000L);
            this.locationClient = new AMapLocationClient(this.getApplicationContext());
            this.locationClient.setLocationListener(this);
            this.locationClient.setLocationOption(opt);
            this.locationClient.startLocation();
            this.mainHandler.postDelayed(this.locationTimeout, 15000L);
          } catch (Throwable e) {
            // locating is already true here, so deliverLocation answers every queued call with
            // null and tears down the client.
            this.deliverLocation(null);
          }
        }
      } else {
        this.sendResult(id, action, null, capturedSessionId);
      }
    } else if ("getConfig".equals(action)) {
      JSONObject config = new JSONObject();

      try {
        String adiu = DeviceInfo.getAdiu(this.getApplicationContext());
        // Each value that is missing is sent as JSON null; if any lookup throws, the remaining
        // keys are left out and the partial object is still sent.
        config.put("adiu", adiu == null ? JSONObject.NULL : adiu);
        String loginCookie = LoginManager.getInstance(this.getApplicationContext()).getLoginCookie();
        config.put("login_cookie", loginCookie == null ? JSONObject.NULL : loginCookie);
        String key = KeyUtil.getApiKey(this.getApplicationContext());
        config.put("key", key == null ? JSONObject.NULL : key);
      } catch (Throwable e) {
      }

      this.sendResult(id, action, config, capturedSessionId);
    } else if ("finish".equals(action)) {
      // No result is sent back for finish.
      this.finish();
    } else {
      this.reportError("unknown action");
    }

  }

  /**
   * Error responses have the same keys as success responses: success false, null headers and body,
   * and an error text that falls back to "request failed" when empty.
   */
  private JSONObject createErrorResponse(String message) {
    JSONObject response = new JSONObject();

    try {
      response.put("success", false);
      response.put("headers", JSONObject.NULL);
      response.put("body", JSONObject.NULL);
      response.put("error", TextUtils.isEmpty(message) ? "request failed" : message);
    } catch (Throwable e) {
    }

    return response;
  }

  /**
   * This and the other static helpers give JsRequestTask access to private members.
   */
  public static JSONObject createErrorResponse(JsBridgeActivity activity, String message) {
    return activity.createErrorResponse(message);
  }

  /**
   * Builds {"success":true,"headers":{...},"body":"...","error":null}. Each header maps to an
   * array of its values, so a header with values a=1 and b=2 becomes ["a=1","b=2"]. Entries with a
   * null key are skipped, a null value list becomes an empty array and a null value inside it
   * becomes JSON null. The body is decoded as UTF-8 text, or JSON null when absent.
   */
  public static JSONObject buildHttpResponse(JsBridgeActivity activity, NetResponse response) throws Exception {
    JSONObject result = new JSONObject();
    result.put("success", true);
    Object headersJson;
    if (response.headers == null) {
      headersJson = JSONObject.NULL;
    } else {
      JSONObject headers = new JSONObject();
      Iterator<Map.Entry<String, List<String>>> entryIterator = response.headers.entrySet().iterator();

      // The outer loop runs once: the inner loop walks all entries and break then leaves.
      while (true) {
        while (entryIterator.hasNext()) {
          Map.Entry<String, List<String>> entry = entryIterator.next();
          if (entry.getKey() != null) {
            JSONArray values = new JSONArray();
            if (entry.getValue() != null) {
              Iterator<String> valueIterator = entry.getValue().iterator();

              while (valueIterator.hasNext()) {
                String value = valueIterator.next();
                values.put(value == null ? JSONObject.NULL : value);
              }
            }

            headers.put(entry.getKey(), values);
          }
        }

        headersJson = headers;
        break;
      }
    }

    result.put("headers", headersJson);
    result.put("body", response.body == null ? JSONObject.NULL : new String(response.body, UTF8_CHARSET));
    result.put("error", JSONObject.NULL);
    return result;
  }

  public static Handler getMainHandler(JsBridgeActivity activity) {
    return activity.mainHandler;
  }

  public static void sendResultFrom(JsBridgeActivity activity, String id, String action, Object data, int capturedSessionId) {
    activity.sendResult(id, action, data, capturedSessionId);
  }

  /**
   * Values are turned into text with String.valueOf, so 5 becomes "5" and true becomes "true";
   * JSON null entries are dropped, and a null input gives null rather than an empty map.
   */
  private Map<String, String> parseStringMap(JSONObject json) {
    if (json == null) {
      return null;
    } else {
      Map<String, String> map = new HashMap();
      Iterator<String> keys = json.keys();

      while (keys.hasNext()) {
        String key = keys.next();
        Object value = json.opt(key);
        if (value != null && value != JSONObject.NULL) {
          map.put(key, String.valueOf(value));
        }
      }

      return map;
    }
  }

  @Override
  public void onLocationChanged(final AMapLocation location) {
    // The location client may call back on another thread, while deliverLocation reads and writes
    // main-thread state, so the call is moved onto the main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      this.deliverLocation(location);
    } else {
      this.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          JsBridgeActivity.this.deliverLocation(location);
        }
      });
    }

  }

  private void deliverLocation(AMapLocation location) {
    // Nothing happens once the activity is destroyed or when no fix is pending, so a fix that
    // arrives after the timeout or a session reset is ignored.
    if (!this.destroyed && this.locating) {
      JSONObject data = null;
      // An error code of 0 marks a usable fix; any other code, a null location or a failure while
      // building the object gives null data.
      if (location != null && location.getErrorCode() == 0) {
        try {
          JSONObject locationData = new JSONObject();
          locationData.put("latitude", location.getLatitude());
          locationData.put("longitude", location.getLongitude());
          locationData.put("adcode", location.getAdCode());
          locationData.put("city", location.getCity());
          locationData.put("province", location.getProvince());
          data = locationData;
        } catch (Throwable e) {
        }
      }

      // The queue is copied and cleared and the client stopped before any answer goes out; each
      // answer carries its own captured session, so sendResult drops those from an older page.
      List<JsBridgeActivity.PendingLocation> locations = new ArrayList(this.pendingLocations);
      this.pendingLocations.clear();
      this.stopLocation();
      Iterator<JsBridgeActivity.PendingLocation> pendingIterator = locations.iterator();

      while (pendingIterator.hasNext()) {
        JsBridgeActivity.PendingLocation pending = pendingIterator.next();
        this.sendResult(pending.id, pending.action, data, pending.sessionId);
      }

    }
  }

  private void stopLocation() {
    // Also runs when no fix is active: it removes the timeout, clears locating and tears down any
    // client, ignoring errors from it.
    this.mainHandler.removeCallbacks(this.locationTimeout);
    this.locating = false;
    if (this.locationClient != null) {
      try {
        this.locationClient.stopLocation();
        this.locationClient.unRegisterLocationListener(this);
        this.locationClient.onDestroy();
      } catch (Throwable e) {
      }

      this.locationClient = null;
    }

  }

  // Results from an older page session are dropped.
  private void sendResult(String id, String action, Object data, int capturedSessionId) {
    // Besides stale sessions, answers are also dropped after destroy or when there is no WebView.
    if (!this.destroyed && this.webView != null && capturedSessionId == this.sessionId) {
      try {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("type", "result");
        message.put("action", action);
        message.put("data", data == null ? JSONObject.NULL : data);
        // The message is serialized and then quoted into a JavaScript string literal, so the
        // page's onmessage receives {data: "<json text>"} and must parse it; the script does
        // nothing if the page has not defined onmessage.
        String script = "(function(){var bridge=window.naviJsBridge;if(bridge&&typeof bridge.onmessage==='function'){bridge.onmessage({data:" + JSONObject.quote(message.toString()) + "});}})();";
        this.webView.evaluateJavascript(script, null);
      } catch (Throwable e) {
      }

    }
  }

  private void reportError(String message) {
  }

  private static String originOf(String url) {
    // Returns null when the URL, its scheme or its host is missing.
    if (url == null) {
      return null;
    }
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    String host = uri.getHost();
    if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
      return null;
    }
    return scheme.toLowerCase(Locale.ROOT) + "://" + host.toLowerCase(Locale.ROOT) + ":" + uri.getPort();
  }

  static {
    DEFAULT_CODE = 0;
    UTF8_CHARSET = Charset.forName("UTF-8");
  }

  public final class JsBridge {
    private JsBridge() {
    }

    @JavascriptInterface
    public void postMessage(final String message) {
      JsBridgeActivity.this.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          JsBridgeActivity.handleMessage(JsBridgeActivity.this, message);
        }
      });
    }
  }

  /**
   * Receives the data of a result the page sends back; handleMessage finds it in pendingCallbacks.
   */
  public interface ResultCallback {
    void onResult(Object data);
  }

  /**
   * Records where to send a location answer and the session it belongs to.
   */
  public static final class PendingLocation {
    final String id;
    final String action;
    final int sessionId;

    public PendingLocation(String id, String action, int sessionId) {
      this.id = id;
      this.action = action;
      this.sessionId = sessionId;
    }
  }
}
