// Stand-in for expo-camera's view (expo.modules.camera), a device this project does not ship: it
// tells JS when a picture has been saved.
package expo.modules.camera

import android.content.Context
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView

class ExpoCameraView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  fun onPictureSaved(response: Map<String, Any?>) {
    sendEvent("onPictureSaved", response)
  }
}
