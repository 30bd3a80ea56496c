// Stand-in for Expo's module host (expo.modules.kotlin.exception): an error with the code JS sees.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)
