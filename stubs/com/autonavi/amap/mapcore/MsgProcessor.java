// Stand-in for the native engine's message processor (com.autonavi.amap.mapcore; the engine is
// native code not shipped here). Its entry is native: without the engine library it throws
// UnsatisfiedLinkError, as the real one does when the library is missing.
package com.autonavi.amap.mapcore;

import android.content.Context;

public class MsgProcessor {
    public static native void nativeInitInfo(Context context, String path, String sdk, String version, String engineVersion, String initVersion);
}
