// Stand-in for Expo's module host (expo.modules.kotlin.functions): where a module's async function
// runs, and the function itself as the host calls it.
package expo.modules.kotlin.functions

import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import java.util.concurrent.Executors

enum class Queues {
  /** The Android main thread. */
  MAIN,
  /** The module's own background queue, the default. */
  DEFAULT
}

/**
 * A JS-callable function: types are its parameter types; a last Promise parameter is handed the
 * caller's promise, which the body then settles; otherwise the body's value resolves it.
 */
class AsyncFunction(val name: String, private val types: Array<Class<*>>, private val body: (Array<Any?>) -> Any?) {
  private var queue = Queues.DEFAULT

  fun runOnQueue(queue: Queues): AsyncFunction {
    this.queue = queue
    return this
  }

  fun call(args: Array<out Any?>, promise: Promise) {
    val work = Runnable {
      try {
        val takesPromise = types.isNotEmpty() && types.last() == Promise::class.java
        val values = arrayOfNulls<Any?>(types.size)
        for (i in types.indices) {
          values[i] = if (takesPromise && i == types.size - 1) promise else convert(args[i], types[i])
        }
        val result = body(values)
        if (!takesPromise) promise.resolve(if (result == Unit) null else result)
      } catch (error: Throwable) {
        promise.reject((error as? CodedException)?.code ?: "ERR_FUNCTION_CALL", error.message ?: error.toString(), error)
      }
    }
    if (queue == Queues.MAIN) Handler(Looper.getMainLooper()).post(work) else defaultQueue.execute(work)
  }

  companion object {
    private val defaultQueue = Executors.newSingleThreadExecutor()

    /** A JS value as the parameter type wants it: JS numbers arrive as doubles. */
    @JvmStatic
    fun convert(value: Any?, type: Class<*>): Any? = when {
      value !is Number -> value
      type == Int::class.javaObjectType -> value.toInt()
      type == Double::class.javaObjectType -> value.toDouble()
      type == Float::class.javaObjectType -> value.toFloat()
      type == Long::class.javaObjectType -> value.toLong()
      else -> value
    }
  }
}
