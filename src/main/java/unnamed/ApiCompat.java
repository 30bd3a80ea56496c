/*
 * Static pass-throughs to newer Android platform methods: attribution contexts, adaptive icons
 * from content URIs, current-location requests, SDK extension versions, accessibility state
 * descriptions, decor-fits-system-windows and surrounding sub-text. Each method forwards its
 * arguments to a single platform call, except the location request, which first wraps its
 * callback, and setDecorFitsWindowWithUi, which makes two calls. No method checks the API level,
 * so callers must do that before calling.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.location.LocationManager;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.Executor;

public abstract class ApiCompat {
   public static Context createAttributionContext(Context context, String tag) {
      return context.createAttributionContext(tag);
   }

   public static Icon createAdaptiveIcon(Uri uri) {
      return Icon.createWithAdaptiveBitmapContentUri(uri);
   }

   public static String attributionTag(Context context) {
      return context.getAttributionTag();
   }

   /**
    * The callback is wrapped in a CallbackAdapter of kind 4 before getCurrentLocation gets it; the
    * platform runs it on the given executor, and the signal can cancel the request.
    */
   public static void requestCurrentLocation(LocationManager locationManager, String provider, CancellationSignal signal, Executor executor, ResultCallback callback) {
      locationManager.getCurrentLocation(provider, signal, executor, new CallbackAdapter(callback, 4));
   }

   public static void extensionVersion(int extension) {
      SdkExtensions.getExtensionVersion(extension);
   }

   public static CharSequence stateDescription(AccessibilityNodeInfo node) {
      return node.getStateDescription();
   }

   /**
    * The legacy visibility flag and the newer window setting are kept in agreement. true clears
    * SYSTEM_UI_FLAG_LAYOUT_STABLE (256; -257 is its complement mask, so 0x1300 becomes 0x1200),
    * and false sets it.
    */
   public static void setDecorFitsWindowWithUi(Window window, boolean decorFitsSystemWindows) {
      View decorView = window.getDecorView();
      int visibility = decorView.getSystemUiVisibility();
      if (decorFitsSystemWindows) {
         visibility &= -257;
      } else {
         visibility |= 256;
      }

      decorView.setSystemUiVisibility(visibility);
      window.setDecorFitsSystemWindows(decorFitsSystemWindows);
   }

   public static void setDecorFitsWindow(Window window, boolean decorFitsSystemWindows) {
      window.setDecorFitsSystemWindows(decorFitsSystemWindows);
   }

   /**
    * Offset 0 tells the editor that the sub-text starts at the beginning of the surrounding text.
    */
   public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
      editorInfo.setInitialSurroundingSubText(subText, 0);
   }

   public static void setStateDescription(AccessibilityNodeInfo node, CharSequence stateDescription) {
      node.setStateDescription(stateDescription);
   }
}
