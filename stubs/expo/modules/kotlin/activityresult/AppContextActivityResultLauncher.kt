// Stand-in for Expo's module host (expo.modules.kotlin.activityresult): activity-result contracts
// that modules register during setup and launch later; the host hands results back through
// AppContext.onActivityResult.
package expo.modules.kotlin.activityresult

import android.content.Context
import android.content.Intent
import expo.modules.kotlin.AppContext

interface AppContextActivityResultContract<I, O> {
  fun createIntent(context: Context, input: I): Intent

  fun parseResult(input: I, resultCode: Int, intent: Intent?): O
}

class AppContextActivityResultLauncher<I, O>(private val appContext: AppContext, private val contract: AppContextActivityResultContract<I, O>) {
  /** Starts the contract's activity from the current one; callback hears the parsed result. */
  fun launch(input: I, callback: (O) -> Unit) {
    val activity = appContext.currentActivity ?: throw IllegalStateException("No current activity")
    appContext.startForResult(activity, contract.createIntent(activity, input)) { resultCode, data ->
      callback(contract.parseResult(input, resultCode, data))
    }
  }
}

class AppContextActivityResultCaller(private val appContext: AppContext) {
  fun <I, O> registerForActivityResult(contract: AppContextActivityResultContract<I, O>): AppContextActivityResultLauncher<I, O> =
    AppContextActivityResultLauncher(appContext, contract)
}
