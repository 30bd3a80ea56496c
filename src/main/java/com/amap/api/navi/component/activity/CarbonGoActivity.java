/*
 * Opens the bridge activity on a fixed HTTPS start page instead of the launching intent's data.
 */
package com.amap.api.navi.component.activity;

import android.net.Uri;

public class CarbonGoActivity extends JsBridgeActivity {
  private static final Uri START_URI;

  static {
    START_URI = Uri.parse("https://a.amap.com/amap-carbongo/static/web/index.html");
  }

  @Override
  public Uri getStartUri() {
    return START_URI;
  }
}
