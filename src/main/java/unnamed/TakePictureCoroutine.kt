/*
 * Builds a TakePictureTask from the captured bytes, promise and options, the module's runtime, a
 * directory from the app context and a PictureSavedCallback tied to this view. It then runs the
 * task on the IO dispatcher.
 */
package unnamed

import expo.modules.camera.ExpoCameraView
import expo.modules.camera.PictureOptions
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes the captured picture bytes on the IO dispatcher.
 */
internal suspend fun ExpoCameraView.takePicture(
  bytes: ByteArray,
  promise: Promise,
  options: PictureOptions,
  module: Module
) {
  val runtime = module.runtime
  val cacheDirectory: File = module.appContext.c()
  val onPictureSaved = PictureSavedCallback(this)
  val action = TakePictureTask(
    bytes,
    promise,
    options,
    false,
    runtime,
    cacheDirectory,
    onPictureSaved
  )

  // Suspends the caller until execute finishes, keeping file work off the calling thread.
  withContext(Dispatchers.IO) { action.execute() }
}
