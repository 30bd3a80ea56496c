// Stand-in for Expo's module host (expo.modules.kotlin.views): the base of a module's native view,
// whose events reach the host.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.FrameLayout
import expo.modules.kotlin.AppContext
import java.util.function.BiConsumer

open class ExpoView(context: Context, val appContext: AppContext) : FrameLayout(context) {
  var eventListener: BiConsumer<String, Any?>? = null

  /** Sends one of the view's declared events to JS. */
  fun sendEvent(name: String, body: Any?) {
    eventListener?.accept(name, body)
  }
}
