/*
 * Handles an OkHttp download response: onFailure reports the transport error, while onResponse
 * checks the status and overwrite, streams the body into destination.file, then compares the
 * written byte count. hasReturnedResult is shared state: the success path resumes only when its
 * compareAndSet flips it first.
 */
package unnamed

import expo.modules.filesystem.FileSystemDownloadTask
import expo.modules.kotlin.exception.CodedException
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Finishes downloadFile: writes the body to the destination (an existing file only with
 * overwrite), checks the size when one is expected (above 0), and resumes with the file's URI
 * or a CodedException, once.
 */
internal class DownloadCallback(
  private val task: FileSystemDownloadTask,
  private val hasReturnedResult: AtomicBoolean,
  private val cont: CancellableContinuation<Any?>,
  private val destination: DownloadDestination,
  private val overwrite: Boolean,
  private val expectedSize: Long
) : Callback {
  override fun onFailure(call: Call, e: IOException) {
    resumeWithErrorOnce(hasReturnedResult, cont, CodedException("ERR_FILE_DOWNLOAD", e.message, e))
  }

  override fun onResponse(call: Call, response: Response) {
    response.use {
      val file = destination.file
      // The status is checked before existence, so a failed request reports ERR_FILE_DOWNLOAD even
      // when the file already exists.
      val failure = when {
        !response.isSuccessful -> CodedException("ERR_FILE_DOWNLOAD", "HTTP ${response.code}", null)
        file.exists() && !overwrite -> CodedException("ERR_FILE_EXISTS", "${file.path} already exists", null)
        else -> null
      }
      if (failure != null) {
        resumeWithErrorOnce(hasReturnedResult, cont, failure)
        return
      }
      file.parentFile?.mkdirs()
      val written = try {
        response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
      } catch (e: IOException) {
        // Removes the partial file so a broken copy does not stay at the destination.
        file.delete()
        resumeWithErrorOnce(hasReturnedResult, cont, CodedException("ERR_FILE_DOWNLOAD", e.message, e))
        return
      }
      // Example: expectedSize 1000 with 998 bytes written deletes the file and fails with
      // ERR_FILE_SIZE; expectedSize 0 skips the check.
      if (expectedSize > 0 && written != expectedSize) {
        file.delete()
        resumeWithErrorOnce(hasReturnedResult, cont, CodedException("ERR_FILE_SIZE", "expected $expectedSize bytes, got $written", null))
      } else if (hasReturnedResult.compareAndSet(false, true)) {
        task.c = null
        cont.resumeWith(Result.success(file.toURI().toString()))
      }
    }
  }
}
