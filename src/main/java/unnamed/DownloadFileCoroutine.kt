package unnamed

import expo.modules.filesystem.FileSystemDownloadTask
import expo.modules.kotlin.exception.CodedException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

/**
 * Downloads a file with the shared OkHttp client.
 * The running call is stored on the task so that it can be cancelled.
 */
internal suspend fun FileSystemDownloadTask.downloadFile(
  request: Request,
  destination: DownloadDestination,
  overwrite: Boolean,
  expectedSize: Long
) =
  suspendCancellableCoroutine<Any?> { cont ->
    // Track whether we have already returned a result
    val hasReturnedResult = AtomicBoolean(false)

    // Cancelling the coroutine cancels the call stored on the task at that moment.
    val okHttpCall = FileSystemDownloadTask.j.newCall(request)
    this.c = okHttpCall

    okHttpCall.enqueue(
      DownloadCallback(
        this,
        hasReturnedResult,
        cont,
        destination,
        overwrite,
        expectedSize
      )
    )

    cont.invokeOnCancellation {
      this.c?.cancel()
    }
  }

/**
 * Fails the download with [error] unless a result was already returned.
 */
internal fun resumeWithErrorOnce(
  hasReturnedResult: AtomicBoolean,
  cont: CancellableContinuation<Any?>,
  error: CodedException
) {
  // Only the first caller to flip the flag resumes, because resuming the continuation twice throws
  // IllegalStateException.
  if (hasReturnedResult.compareAndSet(false, true)) {
    cont.resumeWith(Result.failure(error))
  }
}
