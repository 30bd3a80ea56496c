/*
 * Bridges JavaScript to native Android map, navigation, photo-picking, video-encoding and
 * APK-install code through an Expo module. Most async calls are forwarded to NavigationSdkManager,
 * to RoutebookVideoEncoder, or to AmapModuleAction and BridgeTask instances chosen by a number.
 * Those calls pass their arguments as an array and, where given, the JS promise to settle. Photo
 * picking keeps one pending promise, which the launcher callback or a launch failure settles and
 * then clears. The module also registers the XingjiMapView component, whose props go through
 * setters and are then applied together.
 */
package unnamed

import expo.modules.kotlin.Promise
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.xingjimap.XingjiMapView

class XingjiMapModule : Module() {
  /**
   * Assigned inside RegisterActivityContracts; if launchPhotoPicker runs before that, reading it
   * throws UninitializedPropertyAccessException, which the catch below turns into a rejection.
   */
  private lateinit var photoPickerLauncher: AppContextActivityResultLauncher<PhotoPickerRequest, PhotoPickerResult>
  /**
   * Holds the JS promise of the one picker request being tracked; a new selectPhotoLocations call
   * replaces it, and it is set back to null after resolve, after reject or on module destruction.
   */
  @JvmField var pendingPromise: Promise? = null

  // Opens the photo picker; the selection is handed to the pending promise.
  fun launchPhotoPicker(limit: Int) {
    try {
      // The callback resolves with the PhotoPickerResult as delivered and then clears the slot, so
      // each stored promise is settled at most once by this path.
      photoPickerLauncher.launch(PhotoPickerRequest(limit)) { result ->
        pendingPromise?.resolve(result)
        pendingPromise = null
      }
    } catch (error: Exception) {
      // Any exception thrown while launching rejects with code PHOTO_PICKER_FAILED and passes the
      // exception along as the cause.
      pendingPromise?.reject(
        "PHOTO_PICKER_FAILED",
        "无法打开照片文件选择器。",
        error
      )
      pendingPromise = null
    }
  }

  override fun definition() = ModuleDefinition {
    Name("XingjiMap")
    Events("onNavigationChanged")

    // The promise must be stored before launching because launchPhotoPicker reads it from the
    // field rather than taking it as a parameter; runOnQueue(Queues.MAIN) keeps the launch on the
    // main thread.
    AsyncFunction("selectPhotoLocations") { limit: Int, promise: Promise ->
      pendingPromise = promise
      launchPhotoPicker(limit)
    }.runOnQueue(Queues.MAIN)

    RegisterActivityContracts {
      photoPickerLauncher = registerForActivityResult(PhotoPickerContract())
    }

    // Synchronous function, so JS reads the current flag directly instead of getting a promise.
    Function<Any>("isNavigationActive") {
      XingjiMapView.isNavigationActive
    }

    // Each navigation state reported by NavigationSdkManager is forwarded to JS as an
    // onNavigationChanged event; OnDestroy removes this listener again.
    OnCreate {
      NavigationSdkManager.setNavigationListener { state ->
        sendEvent("onNavigationChanged", state)
      }
    }

    OnDestroy {
      NavigationSdkManager.setNavigationListener(null)
      // Any stored picker promise is dropped here without being resolved or rejected.
      pendingPromise = null
    }

    AsyncFunction("searchPlaces") { query: String, promise: Promise ->
      AmapModuleAction(this@XingjiMapModule, 9).invoke(arrayOf(query), promise)
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("planDrivingRoute") {
        mode: String,
        origin: String,
        destination: String,
        simulateNavigation: Boolean,
        promise: Promise ->
      NavigationSdkManager.calculateOfficialRoute(
        context = appContext,
        mode = mode,
        origin = origin,
        destination = destination,
        simulateNavigation = simulateNavigation,
        promise = promise
      )
    }.runOnQueue(Queues.MAIN)

    // This block takes no promise parameter, so the value BridgeTask.invoke returns resolves the
    // JS promise and a thrown exception rejects it.
    AsyncFunction("convertGps") { latitude: Double, longitude: Double ->
      BridgeTask(this@XingjiMapModule, 2).invoke(arrayOf(latitude, longitude))
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("lookupCity") { latitude: Double, longitude: Double, promise: Promise ->
      AmapModuleAction(this@XingjiMapModule, 3).invoke(arrayOf(latitude, longitude), promise)
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("lookupCityName") { latitude: Double, longitude: Double, cityCode: String, promise: Promise ->
      AmapModuleAction(this@XingjiMapModule, 4).invoke(arrayOf(latitude, longitude, cityCode), promise)
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("searchAttractions") { keyword: String, city: String, category: String, promise: Promise ->
      NavigationSdkManager.searchAttractions(appContext, keyword, city, category, promise)
    }.runOnQueue(Queues.MAIN)

    // Null is passed as the promise, so the JS call settles when this block returns rather than
    // through the action.
    AsyncFunction("startNavigation") { routeJson: String ->
      AmapModuleAction(this@XingjiMapModule, 1).invoke(arrayOf(routeJson), null)
    }.runOnQueue(Queues.MAIN)

    // Unlike the calls above, this function and the ones after it have no runOnQueue, so they run
    // on the module's default queue rather than the main thread.
    AsyncFunction("getNavigationResults") { promise: Promise ->
      AmapModuleAction(this@XingjiMapModule, 2).invoke(arrayOf<Any>(), promise)
    }

    AsyncFunction("ackNavigationResult") { resultId: String, promise: Promise ->
      // Resolves with null once the result's files are removed.
      AmapModuleAction(this@XingjiMapModule, 6).invoke(arrayOf(resultId), promise)
    }

    AsyncFunction("getApkSha256") { apkPath: String ->
      BridgeTask(this@XingjiMapModule, 0).invoke(arrayOf(apkPath))
    }

    // The encoder's return value or thrown exception settles the JS promise; every argument is
    // passed on in the JS order, with appContext added first.
    AsyncFunction("encodeRoutebookMp4") {
        outputPath: String,
        title: String,
        subtitle: String,
        durationSeconds: Double,
        fps: Int,
        framePaths: List<String> ->
      RoutebookVideoEncoder.encode(appContext, outputPath, title, subtitle, durationSeconds, fps, framePaths)
    }

    // The arguments are reordered for the action: apkPath, then the React context's package name
    // (null when there is no React context), then versionCode, then expectedSha256; versionName is
    // not forwarded.
    AsyncFunction("installVerifiedApk") {
        apkPath: String,
        expectedSha256: String,
        versionCode: Int,
        versionName: String,
        promise: Promise ->
      AmapModuleAction(this@XingjiMapModule, 7).invoke(arrayOf(apkPath, appContext.reactContextHolder.getReactContext()?.packageName, versionCode, expectedSha256), promise)
    }

    // Each Prop hands its value to a setter on the view, and OnViewDidUpdateProps then calls
    // applyProps once after the batch of changed props, so a new prop should follow the same
    // set-then-apply pattern.
    View(XingjiMapView::class) {
      Events(
        "onReady",
        "onViewportChange",
        "onMapPress",
        "onPointPress",
        "onPublicPlacePress",
        "onLinePress",
        "onError",
        "onAddRoutePoint",
        "onInsertRoutePoint",
        "onMoveRoutePoint",
        "onToggleKeyPoint"
      )

      Prop("editingRoute") { view: XingjiMapView, editingRoute: Boolean ->
        view.setEditingRoute(editingRoute)
      }

      Prop("addingRoutePoint") { view: XingjiMapView, addingRoutePoint: Boolean ->
        view.setAddingRoutePoint(addingRoutePoint)
      }

      Prop("thumbnail") { view: XingjiMapView, thumbnail: Boolean ->
        view.setThumbnail(thumbnail)
      }

      Prop("mapAdapter") { view: XingjiMapView, mapAdapter: String ->
        view.setMapAdapter(mapAdapter)
      }

      Prop("mapStyle") { view: XingjiMapView, mapStyle: String ->
        view.setMapStyle(mapStyle)
      }

      Prop("fogJson") { view: XingjiMapView, fogJson: String ->
        view.setFogJson(fogJson)
      }

      Prop("cityBoundariesJson") { view: XingjiMapView, cityBoundariesJson: String ->
        view.setCityBoundariesJson(cityBoundariesJson)
      }

      Prop("selectedBoundaryCode") { view: XingjiMapView, selectedBoundaryCode: String ->
        view.setSelectedBoundaryCode(selectedBoundaryCode)
      }

      Prop("initialViewportJson") { view: XingjiMapView, initialViewportJson: String ->
        view.setInitialViewportJson(initialViewportJson)
      }

      Prop("routeJson") { view: XingjiMapView, routeJson: String ->
        view.setRouteJson(routeJson)
      }

      Prop("publicPlacesJson") { view: XingjiMapView, publicPlacesJson: String ->
        view.setPublicPlacesJson(publicPlacesJson)
      }

      Prop("plannedJson") { view: XingjiMapView, plannedJson: String ->
        view.setPlannedJson(plannedJson)
      }

      Prop("routedJson") { view: XingjiMapView, routedJson: String ->
        view.setRoutedJson(routedJson)
      }

      Prop("previewJson") { view: XingjiMapView, previewJson: String ->
        view.setPreviewJson(previewJson)
      }

      Prop("playbackJson") { view: XingjiMapView, playbackJson: String ->
        view.setPlaybackJson(playbackJson)
      }

      Prop("selectedIndex") { view: XingjiMapView, selectedIndex: Int ->
        view.setSelectedIndex(selectedIndex)
      }

      Prop("selectedLineIndex") { view: XingjiMapView, selectedLineIndex: Int ->
        view.setSelectedLineIndex(selectedLineIndex)
      }

      Prop("following") { view: XingjiMapView, following: Boolean ->
        view.setFollowing(following)
      }

      Prop("focusRequest") { view: XingjiMapView, focusRequest: Int ->
        view.setFocusRequest(focusRequest)
      }

      Prop("zoomRequest") { view: XingjiMapView, zoomRequest: Int ->
        view.setZoomRequest(zoomRequest)
      }

      OnViewDidUpdateProps { view: XingjiMapView ->
        view.applyProps()
      }

      // Native cleanup of the view is tied to Expo destroying this component instance.
      OnViewDestroys { view: XingjiMapView ->
        view.release()
      }
    }
  }
}
