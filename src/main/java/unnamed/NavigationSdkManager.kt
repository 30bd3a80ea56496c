package unnamed

import android.os.Handler
import android.os.Looper
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.services.poisearch.PoiSearch
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import org.json.JSONObject

/**
 * The XingjiMap module's navigation side: the listener of navigation state changes, route
 * planning with the navigation core, and the attractions search.
 */
object NavigationSdkManager {
  private var listener: ((Map<String, Any?>) -> Unit)? = null

  fun setNavigationListener(listener: ((Map<String, Any?>) -> Unit)?) {
    this.listener = listener
  }

  /** Tells the listener a navigation's state: its id, status and whether it is active. */
  @JvmStatic
  fun notifyNavigation(state: Map<String, Any?>) {
    listener?.invoke(state)
  }

  /**
   * Plans a route from origin to destination ({latitude, longitude} JSON) for mode (drive, walk,
   * ride or ebike) and resolves its length (m), time (s) and points; with simulateNavigation the
   * core then drives it in emulation.
   */
  fun calculateOfficialRoute(
    context: AppContext,
    mode: String,
    origin: String,
    destination: String,
    simulateNavigation: Boolean,
    promise: Promise
  ) {
    val reactContext = requireNotNull(context.reactContextHolder.getReactContext())
    val navi = AMapNavi.getInstance(reactContext)
    val routeListener = object : AMapNaviListener {
      override fun onCalculateRouteSuccess(result: AMapCalcRouteResult) {
        done()
        val path = navi.naviPath
        promise.resolve(
          mapOf(
            "mode" to mode,
            "distance" to path.allLength,
            "duration" to path.allTime,
            "points" to path.coordList.map { mapOf("latitude" to it.latitude, "longitude" to it.longitude) },
            "coordinateSystem" to "gcj02"
          )
        )
        if (simulateNavigation) navi.startNavi(2)
      }

      override fun onCalculateRouteFailure(result: AMapCalcRouteResult) {
        done()
        promise.reject("AMAP_ROUTE", result.errorDetail ?: "路线规划失败（${result.errorCode}）", null)
      }

      fun done() {
        Handler(Looper.getMainLooper()).post { navi.removeAMapNaviListener(this) }
      }
    }
    try {
      val from = AmapSupport.point(JSONObject(origin))
      val to = AmapSupport.point(JSONObject(destination))
      navi.addAMapNaviListener(routeListener)
      if (!AmapSupport.calculate(navi, mode, from, to, emptyList())) {
        routeListener.onCalculateRouteFailure(AMapCalcRouteResult(-1, IntArray(0), "路线规划请求被拒绝"))
      }
    } catch (error: Exception) {
      navi.removeAMapNaviListener(routeListener)
      promise.reject("AMAP_ROUTE", error.message, error)
    }
  }

  /** Searches attractions by keyword and category in city (a name, city code or adcode). */
  fun searchAttractions(context: AppContext, keyword: String, city: String, category: String, promise: Promise) {
    val reactContext = requireNotNull(context.reactContextHolder.getReactContext())
    try {
      AmapSupport.prepare(reactContext)
      val query = PoiSearch.Query(keyword.trim(), category, city)
      query.setPageSize(20)
      query.setPageNum(0)
      query.setCityLimit(city.isNotBlank())
      val search = PoiSearch(reactContext, query)
      search.setOnPoiSearchListener(PoiSearchCallback(promise, city, city, ""))
      search.searchPOIAsyn()
    } catch (error: Exception) {
      promise.reject("AMAP_ATTRACTIONS", error.message, error)
    }
  }
}
