// Stand-in for Expo's module host (expo.modules.kotlin.modules), a host program this project does
// not ship: a native module, the definition it declares its name, events, functions, activity
// contracts and view in, and the holder through which the host calls them by name.
package expo.modules.kotlin.modules

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.activityresult.AppContextActivityResultCaller
import expo.modules.kotlin.functions.AsyncFunction
import expo.modules.kotlin.views.ExpoView
import java.util.function.BiConsumer
import kotlin.reflect.KClass

abstract class Module {
  lateinit var appContext: AppContext
  internal var eventSink: BiConsumer<String, Any?>? = null

  /** The JS runtime's context; in this host, the app context. */
  val runtime: AppContext get() = appContext

  abstract fun definition(): ModuleDefinitionData

  /** Sends an event declared in Events to JS. */
  fun sendEvent(name: String, body: Any?) {
    eventSink?.accept(name, body)
  }
}

fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).data

class ModuleDefinitionData {
  var name = ""
  val events = ArrayList<String>()
  val functions = LinkedHashMap<String, AsyncFunction>()
  val syncFunctions = LinkedHashMap<String, () -> Any?>()
  var onCreate: (() -> Unit)? = null
  var onDestroy: (() -> Unit)? = null
  var activityContracts: (AppContextActivityResultCaller.() -> Unit)? = null
  var view: ViewDefinitionBuilder<*>? = null
}

class ModuleDefinitionBuilder {
  @PublishedApi internal val data = ModuleDefinitionData()

  fun Name(name: String) { data.name = name }

  fun Events(vararg names: String) { data.events.addAll(names) }

  fun OnCreate(body: () -> Unit) { data.onCreate = body }

  fun OnDestroy(body: () -> Unit) { data.onDestroy = body }

  fun RegisterActivityContracts(body: AppContextActivityResultCaller.() -> Unit) { data.activityContracts = body }

  fun <R> Function(name: String, body: () -> R) { data.syncFunctions[name] = body }

  fun <T : View> View(viewClass: KClass<T>, block: ViewDefinitionBuilder<T>.() -> Unit) {
    data.view = ViewDefinitionBuilder(viewClass.java).apply(block)
  }

  @PublishedApi
  internal fun register(name: String, types: Array<Class<*>>, body: (Array<Any?>) -> Any?): AsyncFunction =
    AsyncFunction(name, types, body).also { data.functions[name] = it }

  @PublishedApi
  internal inline fun <reified P> type(): Class<*> = (P::class as KClass<*>).javaObjectType

  // Not generic, so that a lambda without parameters picks it over the one-parameter form.
  fun AsyncFunction(name: String, body: () -> Any?): AsyncFunction = register(name, arrayOf()) { body() }

  inline fun <R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R): AsyncFunction =
    register(name, arrayOf(type<P0>())) { a -> body(a[0] as P0) }

  inline fun <R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R): AsyncFunction =
    register(name, arrayOf(type<P0>(), type<P1>())) { a -> body(a[0] as P0, a[1] as P1) }

  inline fun <R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R): AsyncFunction =
    register(name, arrayOf(type<P0>(), type<P1>(), type<P2>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }

  inline fun <R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3) -> R): AsyncFunction =
    register(name, arrayOf(type<P0>(), type<P1>(), type<P2>(), type<P3>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }

  inline fun <R, reified P0, reified P1, reified P2, reified P3, reified P4> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3, P4) -> R): AsyncFunction =
    register(name, arrayOf(type<P0>(), type<P1>(), type<P2>(), type<P3>(), type<P4>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4) }

  inline fun <R, reified P0, reified P1, reified P2, reified P3, reified P4, reified P5> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3, P4, P5) -> R): AsyncFunction =
    register(name, arrayOf(type<P0>(), type<P1>(), type<P2>(), type<P3>(), type<P4>(), type<P5>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as P5) }
}

/** A module's native view: its props by name, its events and its update and destroy steps. */
class ViewDefinitionBuilder<T : View>(val viewClass: Class<T>) {
  val events = ArrayList<String>()
  @PublishedApi internal val props = LinkedHashMap<String, (View, Any?) -> Unit>()
  internal var onUpdate: ((T) -> Unit)? = null
  internal var onDestroy: ((T) -> Unit)? = null

  fun Events(vararg names: String) { events.addAll(names) }

  inline fun <reified P> Prop(name: String, crossinline body: (T, P) -> Unit) {
    props[name] = { view, value -> body(view as T, AsyncFunction.convert(value, (P::class as KClass<*>).javaObjectType) as P) }
  }

  fun OnViewDidUpdateProps(body: (T) -> Unit) { onUpdate = body }

  fun OnViewDestroys(body: (T) -> Unit) { onDestroy = body }
}

/**
 * The host's side: binds a module to its app context and calls what it declares by name, as the
 * JS side does.
 */
class ModuleHolder(val module: Module, appContext: AppContext) {
  val definition: ModuleDefinitionData

  /** Hears the module's events and its views' events. */
  var eventListener: BiConsumer<String, Any?>? = null

  init {
    module.appContext = appContext
    module.eventSink = BiConsumer { name, body -> eventListener?.accept(name, body) }
    definition = module.definition()
    definition.activityContracts?.invoke(AppContextActivityResultCaller(appContext))
  }

  fun onCreate() { definition.onCreate?.invoke() }

  fun onDestroy() { definition.onDestroy?.invoke() }

  /** Calls an async function; the promise settles when it has run on its queue. */
  fun call(name: String, promise: Promise, vararg args: Any?) {
    val function = definition.functions[name] ?: throw IllegalArgumentException("no function $name")
    function.call(args, promise)
  }

  fun callSync(name: String): Any? = (definition.syncFunctions[name] ?: throw IllegalArgumentException("no function $name"))()

  fun createView(context: Context): View {
    val view = definition.view!!.viewClass.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, module.appContext)
    if (view is ExpoView) {
      val declared = definition.view!!.events
      view.eventListener = BiConsumer { name, body -> if (name in declared) eventListener?.accept(name, body) }
    }
    return view
  }

  fun setProp(view: View, name: String, value: Any?) {
    (definition.view!!.props[name] ?: throw IllegalArgumentException("no prop $name"))(view, value)
  }

  @Suppress("UNCHECKED_CAST")
  fun updateProps(view: View) { (definition.view!! as ViewDefinitionBuilder<View>).onUpdate?.invoke(view) }

  @Suppress("UNCHECKED_CAST")
  fun destroyView(view: View) { (definition.view!! as ViewDefinitionBuilder<View>).onDestroy?.invoke(view) }
}
