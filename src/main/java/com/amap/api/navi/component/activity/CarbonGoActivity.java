package com.amap.api.navi.component.activity;

import android.net.Uri;

public class CarbonGoActivity extends JsBridgeActivity {
  static {
    Uri.parse("https://a.amap.com/amap-carbongo/static/web/index.html");
  }

  @Override
  public Uri getStartUri() {
    return null;
  }
}
