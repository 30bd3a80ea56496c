// Stand-in for Expo's module host (expo.modules.kotlin), a host program this project does not
// ship: the app context a module runs in, holding the React context, the current activity, the
// permissions, the cache directory and the activity results the modules wait for.
package expo.modules.kotlin

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.interfaces.permissions.Permissions
import java.io.File
import java.lang.ref.WeakReference

class AppContext(reactContext: ReactApplicationContext) {
  @JvmField val reactContextHolder = ReactContextHolder(reactContext)
  val permissions: Permissions? = Permissions(reactContext)
  /** Set by the host while an activity is in front. */
  var currentActivity: Activity? = null
  private val pendingResults = HashMap<Int, (Int, Intent?) -> Unit>()
  private var nextRequestCode = 1000

  /** The cache directory (the name the compiled callers use). */
  fun c(): File = reactContextHolder.getReactContext()!!.cacheDir

  internal fun startForResult(activity: Activity, intent: Intent, onResult: (Int, Intent?) -> Unit) {
    val requestCode = nextRequestCode++
    pendingResults[requestCode] = onResult
    activity.startActivityForResult(intent, requestCode)
  }

  /** The host hands on an activity result; the launcher that asked for it hears it. */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    pendingResults.remove(requestCode)?.invoke(resultCode, data)
  }
}

class ReactContextHolder(reactContext: ReactApplicationContext) {
  private val reference = WeakReference(reactContext)

  fun getReactContext(): ReactApplicationContext? = reference.get()
}
