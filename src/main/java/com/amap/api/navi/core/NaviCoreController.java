/*
 * Acts as the central facade of the navigation core. The constructor loads the native library,
 * sets up logging, builds a NaviEngineControl and a LocationSdkManager that hold references to
 * each other, copies feature switches from NaviConfigReader into the engine, creates the voice
 * player, and sends an init stat event. Most public methods then forward to naviEngine or
 * innerVoice behind a null check, so after destroyNavi clears the engine they return null, false,
 * 0 or -1. Location fixes come either from the SDK through onLocationChanged or from the host
 * through setExtraLocation and setExtraGPSData, and externalGpsEnabled decides which source
 * reaches pushLocation. Most methods catch Throwable and pass it to ErrorReporter instead of
 * rethrowing it.
 */
package com.amap.api.navi.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.col._3nsl.DebugFlags;
import com.amap.api.col._3nsl.DeviceInfo;
import com.amap.api.col._3nsl.DeviceInitializer;
import com.amap.api.col._3nsl.EnvInitializer;
import com.amap.api.col._3nsl.ErrorReporter;
import com.amap.api.col._3nsl.ExceptionFormatter;
import com.amap.api.col._3nsl.NaviBuildConfig;
import com.amap.api.col._3nsl.NaviConfigReader;
import com.amap.api.col._3nsl.NativeLibResolver;
import com.amap.api.col._3nsl.PendingRequest;
import com.amap.api.col._3nsl.ServiceBinder;
import com.amap.api.col._3nsl.SessionIdStore;
import com.amap.api.col._3nsl.StatEvent;
import com.amap.api.col._3nsl.StatSender;
import com.amap.api.col._3nsl.TaskExecutor;
import com.amap.api.col._3nsl.VoiceFlags;
import com.amap.api.col._3nsl.VoicePlayer;
import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapCalculateRouteListener;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviNetWorkProxy;
import com.amap.api.navi.AMapNaviParkLimitControl;
import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.TTSPlayListener;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;
import com.autonavi.ae.guide.SoundInfo;
import com.autonavi.amap.mapcore.MsgProcessor;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.AMapNaviLogger;
import com.autonavi.config.AMapBuildConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class NaviCoreController implements NaviControl {
    /**
     * Engine wrapper that nearly every call forwards to. The constructor sets it and destroyNavi
     * sets it to null, so each method reads it once into a local and checks that local before
     * using it.
     */
    private NaviEngineControl naviEngine;
    /**
     * Receives startNavi and stopNavi notifications and is detached and destroyed in destroyNavi.
     */
    private AMapNaviParkLimitControl parkLimitControl;
    /**
     * Owns the built-in positioning. The constructor gives it a back reference to this controller,
     * and destroyNavi stops, releases, destroys and then nulls it, after which the GPS methods
     * only log and return true.
     */
    private LocationSdkManager locationSdk;
    private NaviSetting naviSetting;
    /**
     * Built-in TTS player taken from VoicePlayer.getInstance. Speech start and stop, volume,
     * enablement and TTS listener calls go to both this player and the engine.
     */
    private VoicePlayer innerVoice;
    private Context context;
    /**
     * Caches the provider lookup in checkGpsState: it turns true after the first successful
     * getAllProviders call, and from then on hasGpsProvider answers every later call without
     * asking LocationManager again.
     */
    private boolean gpsProviderChecked = false;
    private boolean hasGpsProvider = false;
    /**
     * Selects where fixes come from. When true, onLocationChanged drops SDK fixes and only
     * setExtraLocation and setExtraGPSData push fixes. When false, those two methods drop their
     * input, and startNavi and startNaviWithPath start the built-in GPS for type 1.
     */
    private boolean externalGpsEnabled = false;
    /**
     * Last value passed to setBroadcastMode, starting at 2. It is stored before any other step, so
     * it changes even when the engine call fails or no engine exists.
     */
    private int broadcastMode = 2;
    /**
     * Guards aimless mode so that startAimlessMode does not start it twice and stopAimlessMode
     * only acts after a successful start.
     */
    private boolean aimlessModeActive = false;
    private boolean destroying = false;

    /**
     * Builds the object graph in a fixed order. Context holders, session id, device and native
     * library come first, then logging and service setup, then the engine and location SDK, then
     * config switches, settings and voice. A Throwable at any step ends construction at that point
     * and is reported, so later fields can stay null. Most methods tolerate that through their
     * null checks.
     */
    public NaviCoreController(Context context) {
        try {
            DebugFlags.setEnabled(false);
            NaviContextHolder.init(context);
            context.getApplicationContext();

            // Stores a fresh session id for this instance. destroyNavi stores another one, so each
            // controller lifetime sits between two separate ids.
            resetSessionId(context);
            // Only the application context is kept in the field, so a passed-in Activity is not
            // held for the controller's lifetime.
            this.context = context.getApplicationContext();

            DeviceInitializer.init(this.context);
            // Runs before AMapNaviCoreManager, the logger and the engine are touched. Repeated
            // construction does not reload the library because loadNativeLibrary checks
            // AMapBuildConfig.isSoLoaded.
            loadNativeLibrary(this.context);

            AMapNaviCoreManager.setCustomCloudControlEnable(NaviBuildConfig.customCloudControl);

            NaviLogger.init(this.context);
            ServiceBinder.getInstance().init(this.context);
            EnvInitializer.init(this.context);
            PendingRequest.init(this.context);

            NaviEngineControl ae8 = new NaviEngineControl(this.context);
            this.naviEngine = ae8;
            // The SDK receives both this controller and the engine before its first locate call.
            // The engine receives the SDK afterwards, so both directions are linked before any
            // route or navigation call can arrive.
            LocationSdkManager sdk = new LocationSdkManager(this.context);
            this.locationSdk = sdk;
            sdk.setNaviCore(this);
            sdk.setEngine(naviEngine);
            // Requests a single fix right away so a position can exist before any navigation
            // starts, then prepares the SDK.
            sdk.locateOnce();
            sdk.prepare();
            naviEngine.setLocationSdk(sdk);
            // The park-limit control is given this controller so that destroyNavi can register or
            // unregister it as an AMapNaviListener on the engine.
            this.parkLimitControl = new AMapNaviParkLimitControl(this);

            // A failure in the optimal manager is only logged and does not abort the rest of the
            // constructor, unlike failures in the surrounding steps.
            try {
                NaviOptimalManager.getInstance().setNaviCore(this, context.getApplicationContext());
            } catch (Throwable th) {
                NaviLogger.log("Optimal setAMapNaviCore error");
            }

            // Each switch is read with the third argument as its fallback value. For example, with
            // nothing stored for the ride keys, the engine gets setRouteDistanceLimit(1, true,
            // 1200).
            boolean gridCross = NaviConfigReader.getBoolean(context, "request_grid_cross_able", true);
            boolean rideEnable = NaviConfigReader.getBoolean(context, "route_dis_limit_ride_able", true);
            boolean walkEnable = NaviConfigReader.getBoolean(context, "route_dis_limit_walk_able", true);
            boolean truckEnable = NaviConfigReader.getBoolean(context, "route_dis_limit_truck_able", true);
            int rideLimit = NaviConfigReader.getInt(context, "route_dis_limit_ride_max", 1200);
            int walkLimit = NaviConfigReader.getInt(context, "route_dis_limit_walk_max", 100);
            int truckLimit = NaviConfigReader.getInt(context, "route_dis_limit_truck_max", 5000);
            naviEngine.setGridCrossEnabled(gridCross);
            // Limit codes 1, 2 and 5 are paired here with the ride, walk and truck keys
            // respectively. A disabled flag is still passed together with its limit value.
            naviEngine.setRouteDistanceLimit(1, rideEnable, rideLimit);
            naviEngine.setRouteDistanceLimit(2, walkEnable, walkLimit);
            naviEngine.setRouteDistanceLimit(5, truckEnable, truckLimit);

            boolean posCustomEnable = NaviConfigReader.getBoolean(context, "pos_custom_config_able", true);
            naviEngine.setPosCustomConfigEnabled(posCustomEnable);

            // All nine positioning switches default to false except car_network_locate_able, which
            // defaults to true. They are passed positionally, so the argument order below must
            // match setPosConfig's parameter order.
            boolean posYawEnable = NaviConfigReader.getBoolean(context, "pos_yaw_opt_able", false);
            boolean posRoutingTilesEnable = NaviConfigReader.getBoolean(context, "pos_routingtiles_download_able", false);
            boolean carNetworkLocateEnable = NaviConfigReader.getBoolean(context, "car_network_locate_able", true);
            boolean posNetworkOptEnable = NaviConfigReader.getBoolean(context, "pos_network_opt_able", false);
            boolean posSnrDownloadEnable = NaviConfigReader.getBoolean(context, "pos_snr_download_able", false);
            boolean posBeltwayDownloadEnable = NaviConfigReader.getBoolean(context, "pos_beltway_download_able", false);
            boolean posSimpleLogEnable = NaviConfigReader.getBoolean(context, "pos_simple_log_able", false);
            boolean posDetailLogWriteEnable = NaviConfigReader.getBoolean(context, "pos_detail_log_write_able", false);
            boolean posDetailLogUploadEnable = NaviConfigReader.getBoolean(context, "pos_detail_log_upload_able", false);
            naviEngine.setPosConfig(posYawEnable, posRoutingTilesEnable, carNetworkLocateEnable, posNetworkOptEnable, posSnrDownloadEnable, posBeltwayDownloadEnable, posSimpleLogEnable, posDetailLogWriteEnable, posDetailLogUploadEnable);

            // Settings wrap the engine. destroyNavi calls destroy on this object without a null
            // check.
            this.naviSetting = new NaviSetting(this.context, naviEngine);
            this.innerVoice = VoicePlayer.getInstance(context);
            this.innerVoice.init();

            // Publishes this instance in a static slot. A later controller overwrites it, so the
            // most recently constructed instance is the one exposed.
            AMapNaviSupport.mAMapNaviCore = this;

            // The environment settings are loaded, then synced, then applied, in that order, after
            // the engine and voice exist.
            EnvInitializer.loadSettings(context);
            EnvInitializer.syncSettings(context);
            EnvInitializer.applySettings(context);

            // Init statistics carry the device adiu, isOverSea set to "0" and type "foundation",
            // serialized as a JSON string on the event.
            StatEvent stat = new StatEvent(this.context, "navi", "11.3.100", "Navi-Init-Android");
            JSONObject data = new JSONObject();
            data.put("adiu", DeviceInfo.getAdiu(this.context));
            data.put("isOverSea", "0");
            data.put("type", "foundation");
            data.put("version", "11.3.100");
            stat.setData(data.toString());
            StatSender.report(stat, this.context);
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "init");
        }
    }

    /**
     * Sends every fix to the engine; onLocationChanged, setExtraLocation and setExtraGPSData all
     * go through here. The fix is passed to setSharedGpsInfo tagged with the caller's source type.
     * When the engine is gone, the fix is logged as dropped instead. Failures are logged with a
     * formatted stack trace and then reported.
     */
    private void pushLocation(int from, AMapLocation location) {
        try {
            // describeLocation flattens the fix into readable fields, so the log shows the
            // coordinates, accuracy and provider that reached the engine.
            NaviLogger.log("AMapNaviCore", "action:setLocation enter, type=" + from + ", ae8ControlNull=" + (naviEngine == null) + ", " + describeLocation(location));
            location.toString();
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                NaviLogger.log("AMapNaviCore", "action:setLocation call setSharedGpsInfo, type=" + from);
                ae8.setSharedGpsInfo(from, location);
            } else {
                NaviLogger.log("AMapNaviCore", "action:setLocation dropped, ae8Control is null, type=" + from);
            }
        } catch (Throwable th) {
            NaviLogger.log("AMapNaviCore setLocation ## Throwable getError : " + ExceptionFormatter.format(th));
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setLocation");
        }
    }

    /**
     * Decides whether GPS is usable right now and posts message 35, carrying that boolean, to
     * NaviHandler. startNavi and startNaviWithPath call this for type 1 before starting GPS.
     */
    private void checkGpsState() {
        try {
            // "location" is the system service name for LocationManager.
            LocationManager lm = (LocationManager) context.getSystemService("location");
            boolean providerHasGps = false;
            try {
                // The provider list is read only once per instance. A provider added later is not
                // seen until a new controller is created.
                if (!gpsProviderChecked) {
                    List<String> providers = lm.getAllProviders();
                    if (providers != null && providers.contains("gps")) {
                        hasGpsProvider = true;
                    } else {
                        hasGpsProvider = false;
                    }
                    gpsProviderChecked = true;
                }
                providerHasGps = hasGpsProvider;
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Reads the system location mode, with 0 used when the setting is absent.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode", 0);
            // GPS counts as open unless location is off (0) or in battery saving mode (2)
            boolean gpsOpened = false;
            // For example, mode 3 with a gps provider yields true, mode 3 without one yields
            // false, and mode 2 yields false whatever providers exist.
            if (locationMode != 0 && locationMode != 2) {
                gpsOpened = providerHasGps;
            }
            NaviHandler.getInstance().obtainMessage(35, gpsOpened).sendToTarget();
        } catch (Throwable th2) {
            th2.printStackTrace();
            ErrorReporter.report(th2, "AMapNavi", "onGpsCheck");
        }
    }

    /**
     * Returns true whenever no Throwable occurs, including when the SDK is already gone. Only an
     * exception gives false.
     */
    public boolean startLocationOnceForRoutePlan() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("action:startLocationOnceForRoutePlan, sdkLocationNull=");
            sb.append(locationSdk == null);
            NaviLogger.log("AMapNaviCore", sb.toString());
            LocationSdkManager sdk = locationSdk;
            if (sdk != null) {
                sdk.locateOnce();
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "startLocationOnceForRoutePlan");
            return false;
        }
    }

    /**
     * Starts the built-in player first and then the engine's voice output. setBroadcastMode calls
     * this for every mode except 3.
     */
    public void startSpeak() {
        try {
            VoicePlayer voicePlayer = innerVoice;
            if (voicePlayer != null) {
                voicePlayer.start();
            }
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.startVoice();
            }
            NaviLogger.log("AMapNaviCore", "startSpeak");
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNavi", "startSpeak");
        }
    }

    /**
     * The flag is cleared only when an engine existed to stop. If the engine is gone,
     * aimlessModeActive stays true and a later startAimlessMode returns early.
     */
    public void stopAimlessMode() {
        try {
            if (aimlessModeActive) {
                NaviEngineControl ae8 = naviEngine;
                if (ae8 != null) {
                    ae8.stopAimless();
                    aimlessModeActive = false;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "stopAimlessMode");
        }
    }

    /**
     * Stops the built-in SDK. It is used by setExternalGpsEnabled(true) and by stopNavi, and it
     * returns true even when there is no SDK.
     */
    public boolean stopGPS() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("action:stopGPS, sdkLocationNull=");
            sb.append(locationSdk == null);
            NaviLogger.log("AMapNaviCore", sb.toString());
            LocationSdkManager sdk = locationSdk;
            if (sdk != null) {
                sdk.stop();
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "stopGPS");
            return false;
        }
    }

    /**
     * GPS is stopped only while the engine reports that navigation has started. Then the engine
     * stops, and the park-limit control is told last.
     */
    public void stopNavi() {
        try {
            NaviLogger.log("AMapNaviCore", "action:stopNavi");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null ? ae8.isNaviStarted() : false) {
                stopGPS();
            }
            NaviEngineControl ae82 = naviEngine;
            if (ae82 != null) {
                ae82.stopEngine();
            }
            AMapNaviParkLimitControl pc = parkLimitControl;
            if (pc != null) {
                pc.stopNavi();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "stopNavi");
        }
    }

    public void stopSpeak() {
        try {
            VoicePlayer voicePlayer = innerVoice;
            if (voicePlayer != null) {
                voicePlayer.stop();
            }
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.stopVoice();
            }
            NaviLogger.log("AMapNaviCore", "stopSpeak");
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNavi", "stopSpeak");
        }
    }

    public void switchParallelRoad() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.switchParallel(1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "switchParallelRoad");
        }
    }

    /**
     * Tears the instance down in order: deactivate the engine, detach the park-limit listener,
     * stop and free the location SDK, destroy park control, release the engine, destroy voice,
     * then clear shared caches, flags, loggers, support and the optimal manager. The listener
     * removals run while naviEngine is still set, because removeAMapNaviListener forwards through
     * it. Afterwards, naviEngine and locationSdk are null, so the forwarding methods become
     * no-ops.
     */
    public void destroyNavi() {
        try {
            destroying = false;
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setActive(false);
            }
            AMapNaviParkLimitControl pc = parkLimitControl;
            if (pc != null) {
                if (destroying) {
                    pc.updateCheckStatus(false);
                    addAMapNaviListener(parkLimitControl);
                } else {
                    pc.updateCheckStatus(false);
                    removeAMapNaviListener(parkLimitControl);
                }
            }
            LocationSdkManager sdk = locationSdk;
            if (sdk != null) {
                // The SDK is stopped before it is released and destroyed, and the field is nulled
                // last, so the GPS methods see null afterwards.
                sdk.stop();
                locationSdk.release();
                locationSdk.destroy();
                locationSdk = null;
            }
            AMapNaviParkLimitControl pc2 = parkLimitControl;
            if (pc2 != null) {
                removeAMapNaviListener(pc2);
                parkLimitControl.destroy();
            }
            NaviEngineControl ae82 = naviEngine;
            if (ae82 != null) {
                // The engine is released only after the SDK and park control are torn down, since
                // those steps still call through it.
                ae82.release();
                naviEngine = null;
            }
            VoicePlayer voicePlayer = innerVoice;
            if (voicePlayer != null) {
                voicePlayer.destroy();
            }
            // Clears the shared cached location so a later controller does not start from a stale
            // fix.
            NaviLocationCache.setLocation(null);
            naviSetting.destroy();
            // These static voice flags outlive the instance, so they are reset to false here.
            // setUseInnerVoice sets the last two again.
            VoiceFlags.ttsReady = false;
            VoiceFlags.ttsPlaying = false;
            VoiceFlags.useInternalTts = false;
            VoiceFlags.callbackText = false;
            NaviLogger.destroy();
            AMapNaviSupport.getInstance(context).destroy();
            // Stores a new session id so that anything after destroy is not grouped with the
            // session that just ended.
            resetSessionId(context);
            AMapNaviLogger.destroy();
            NaviOptimalManager.getInstance().release();
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "destroy");
        }
    }

    /**
     * Sets the flag before stopping or starting, so the source switch and the SDK state change
     * together. For example, enabling external data stops the built-in GPS, and from then on only
     * host-supplied fixes reach pushLocation.
     */
    public void setExternalGpsEnabled(boolean enabled) {
        try {
            NaviLogger.log("AMapNaviCore", "enableExternalLocation:" + (enabled ? 1 : 0));
            externalGpsEnabled = enabled;
            if (enabled) {
                stopGPS();
            } else {
                startGPS();
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNavi", "setIsUseExtraGPSData");
        }
    }

    /**
     * Mode 3 only stops speech and returns true without telling the engine. Any other mode
     * restarts speech and returns the engine's answer. For example, 3 gives stopSpeak and true,
     * while 2 gives startSpeak and then engine.setBroadcastMode(2). Without an engine, non-3 modes
     * return false.
     */
    public boolean setBroadcastMode(int mode) {
        try {
            broadcastMode = mode;
            if (mode == 3) {
                stopSpeak();
                return true;
            }
            startSpeak();
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.setBroadcastMode(mode);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setBroadcastMode");
        }
        return false;
    }

    public void setMultipleRouteNaviMode(boolean enabled) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setMultiRoute(enabled);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNaviCore", "setMultipleRouteNaviMode");
        }
    }

    /**
     * Returns null when the engine is gone or the lookup throws.
     */
    public NaviPath getInnerNaviPath() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.getInnerPath();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "getInnerNaviPath");
        }
        return null;
    }

    /**
     * Forwards the speed unchanged; any range check is left to the engine.
     */
    public void setEmulatorNaviSpeed(int speed) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setEmulatorSpeed(speed);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setEmulatorNaviSpeed");
        }
    }

    /**
     * When the voice player exists, its isPlaying result is returned and the engine state is not
     * consulted. The engine is asked only when there is no player.
     */
    public boolean isNaviRunning() {
        VoicePlayer voicePlayer = innerVoice;
        if (voicePlayer != null) {
            return voicePlayer.isPlaying();
        }
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.isRunningState();
        }
        return false;
    }

    /**
     * Only modes 1 to 3 are accepted, and other values return silently. A call while active is
     * ignored. The engine's aimless mode starts before GPS, and the flag is set only after both
     * calls return normally.
     */
    public void startAimlessMode(int mode) {
        try {
            if (mode >= 1 && mode <= 3) {
                if (aimlessModeActive) {
                    return;
                }
                NaviEngineControl ae8 = naviEngine;
                if (ae8 != null) {
                    ae8.startAimless(mode);
                    startGPS();
                    aimlessModeActive = true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "startAimlessMode");
        }
    }

    /**
     * Starts only while getNaviState reports -1; any other state returns false. For type 1 with
     * built-in positioning, GPS is checked and started before the engine call. On the log line the
     * type is shifted down by one, so type 1 logs as 0. An O004 stat with getNaviLongSecond is
     * then sent, and the park-limit control is notified.
     */
    public boolean startNavi(int type) {
        boolean result = false;
        try {
            int navState = getNaviState();
            if (-1 != navState) {
                return false;
            }
            if (1 == type && !externalGpsEnabled) {
                checkGpsState();
                startGPS();
            }
            NaviLogger.log("AMapNaviCore", "action:startNavi , type:" + (type - 1));
            // The engine's answer becomes the return value. The stat and park-limit steps below
            // run whether that answer is true or false.
            result = naviEngine.startNaviType(type);
            StatEvent stat = new StatEvent(context, "navi", "11.3.100", "O004");
            JSONObject data = new JSONObject();
            data.put("param_long_second", String.valueOf(getNaviLongSecond()));
            stat.setData(data.toString());
            StatSender.report(stat, context);
            AMapNaviParkLimitControl pc = parkLimitControl;
            if (pc != null) {
                pc.startNavi();
                return result;
            }
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "startNavi");
            return result;
        }
    }

    /**
     * Returns the engine's map of paths keyed by Integer, or null when the engine is gone or the
     * call throws.
     */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.getNaviPaths();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "getNaviPaths");
        }
        return null;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    /**
     * -1 is returned both for no engine and for whatever state the engine reports as -1; startNavi
     * treats -1 as able to start.
     */
    public int getNaviState() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getNaviState();
        }
        return -1;
    }

    /**
     * This getter and the four text getters after it return null once the engine is gone and have
     * no try block, so engine exceptions reach the caller.
     */
    public String getNaviStatusText() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getStatusText();
        }
        return null;
    }

    public String getNaviGuideText() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getGuideText();
        }
        return null;
    }

    public String getNaviLabelText() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getLabelText();
        }
        return null;
    }

    public String getNaviTipText() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getTipText();
        }
        return null;
    }

    public String getNaviHintText() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getHintText();
        }
        return null;
    }

    /**
     * Errors here are swallowed without logging or reporting, so the caller sees only null.
     */
    public AMapTravelInfo getTravelInfo() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.getTravelInfo();
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Returns false when the engine is gone. stopNavi uses the same engine query to decide whether
     * to stop GPS.
     */
    public boolean isNaviStarted() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.isNaviStarted();
        }
        return false;
    }

    public void pauseNavi() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.pauseNavi();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "pauseNavi");
        }
    }

    /**
     * Returns the engine's answer, or false when there is no engine or the call throws.
     */
    public boolean readNaviInfo() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.readNaviInfo();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "readNaviInfo");
        }
        return false;
    }

    /**
     * Catches only Exception, so an Error from the engine propagates, unlike in pauseNavi, which
     * catches Throwable.
     */
    public void pauseNaviSilently() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.pauseSilently();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the engine's resume; it has no effect once the engine is gone.
     */
    public void resumeNavi() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.resumeNavi();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "resumeNavi");
        }
    }

    /**
     * Starts the built-in SDK with its default interval and returns true even when the SDK is
     * gone.
     */
    public boolean startGPS() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("action:startGPS, sdkLocationNull=");
            sb.append(locationSdk == null);
            NaviLogger.log("AMapNaviCore", sb.toString());
            LocationSdkManager sdk = locationSdk;
            if (sdk != null) {
                sdk.start();
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "startGPS");
            return false;
        }
    }

    /**
     * Returns -1 without an engine. startNavi and startNaviWithPath put this value, as a string,
     * into the O004 stat.
     */
    public int getNaviLongSecond() {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.getLongSecond();
        }
        return -1;
    }

    /**
     * Sets the same volume on both the player and the engine. There is no try block, so exceptions
     * reach the caller.
     */
    public void setSoundVolume(int volume) {
        VoicePlayer voicePlayer = innerVoice;
        if (voicePlayer != null) {
            voicePlayer.setVolume(volume);
        }
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setSoundVolume(volume);
        }
    }

    public boolean isExternalGpsEnabled() {
        return externalGpsEnabled;
    }

    /**
     * Forwards the flag to the engine's setTrafficEnabled and prints any Exception without
     * reporting it.
     */
    public void setRouteType(boolean enabled) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setTrafficEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNaviSourceName(String name) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setNaviSourceName(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOptionFlagTwo(boolean flag) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setOptionFlagTwo(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the caller choose the switch type. The no-argument switchParallelRoad always passes 1.
     */
    public void switchParallelRoad(int type) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.switchParallel(type);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "switchParallelRoad");
        }
    }

    /**
     * There is no try block here, in setExtraParam, or in the other one-line setters, so engine
     * exceptions reach the caller.
     */
    public void setCarNumber(String carNumber) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setCarNumber(carNumber);
        }
    }

    public void setExtraParam(String param) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setExtraParam(param);
        }
    }

    public void setPlanMode(int planMode) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setPlanMode(planMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are reported but not printed.
     */
    public void setTruckMultipleRouteNaviMode(boolean enabled) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setTruckMultiRoute(enabled);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNaviCore", "setTruckMultipleRouteNaviMode");
        }
    }

    public void setMute(boolean mute) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setMute(mute);
        }
    }

    public void setEngineMode(int mode) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setEngineMode(mode);
        }
    }

    /**
     * Applies the flag to the player's setEnabled and to the engine's setInnerVoice, in that
     * order.
     */
    public void setInnerVoiceEnabled(boolean enabled) {
        VoicePlayer voicePlayer = innerVoice;
        if (voicePlayer != null) {
            voicePlayer.setEnabled(enabled);
        }
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setInnerVoice(enabled);
        }
    }

    public void setUnusedFlag(boolean flag) {
    }

    public void setUserId(String userId) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setUserId(userId);
        }
    }

    public void setAppKey(String appKey) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setAppKey(appKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AMapCarInfo getCarInfo() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.getCarInfo();
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.getGuideList();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "getNaviGuideList");
        }
        return null;
    }

    /**
     * When the player exists, its mode is returned. Otherwise the engine is asked to update voice
     * and 0 is returned.
     */
    public int getVoiceMode() {
        VoicePlayer voicePlayer = innerVoice;
        if (voicePlayer != null) {
            return voicePlayer.getMode();
        }
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.updateVoice();
        }
        return 0;
    }

    /**
     * Returns the engine's result, or false when there is no engine or the call throws.
     */
    public boolean selectRouteId(int routeId) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.selectRoute(routeId);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "selectRouteId");
        }
        return false;
    }

    /**
     * Accepts host fixes only while externalGpsEnabled is true. A null fix, or any fix in built-in
     * mode, is dropped without notice.
     */
    public void setExtraLocation(int type, AMapLocation location) {
        try {
            if (location != null && externalGpsEnabled) {
                pushLocation(type, location);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setNewExtraGPSData");
        }
    }

    public void setAppName(String name) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setAppName(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each walk overload passes mode value 3 to the engine, the ride overloads pass 2, and the
     * electric-bike ones pass 4. Methods returning int give 0 when the engine is gone or the call
     * throws.
     */
    public int calculateWalkRoute(NaviLatLng end) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateWalkRoute(NaviLatLng to)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(end, 3);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateWalkRoute");
        }
        return 0;
    }

    public int calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateWalkRoute(NaviLatLng from, NaviLatLng to)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(start, end, 3);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateWalkRoute");
        }
        return 0;
    }

    /**
     * strategy.getValue() is read inside the try, so a null strategy ends in a report and false
     * rather than an exception.
     */
    public boolean calculateWalkRoute(NaviPoi start, NaviPoi end, TravelStrategy strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateWalkRoute(NaviPoi fromPoi, NaviPoi toPoi, TravelStrategy strategy)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(start, end, strategy.getValue(), 3);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateWalkRoute POI");
        }
        return false;
    }

    /**
     * Waypoints are passed through as given, between the start and end arguments, in the engine's
     * argument order.
     */
    public boolean calculateWalkRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateWalkRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(fromPoi, wayPoints, toPoi, strategy.getValue(), 3);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateWalkRoute POI");
        }
        return false;
    }

    public AMapNaviPath getNaviPath() {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.getPath();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "getNaviPath");
        }
        return null;
    }

    /**
     * Prints any Exception without reporting it.
     */
    public void setRouteMode(boolean modeFlag) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setRouteMode(modeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * destroyNavi relies on this to detach the park-limit control, and setUseInnerVoice relies on
     * it to detach the player. Both need the engine to still be set.
     */
    public void removeAMapNaviListener(AMapNaviListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.removeListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "removeAMapNaviListener");
        }
    }

    /**
     * Like startGPS, but the SDK uses the given interval. It returns true without an SDK.
     */
    public boolean startGPSWithInterval(long time) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("action:startGPSWithInterval, time=");
            sb.append(time);
            sb.append(", sdkLocationNull=");
            sb.append(locationSdk == null);
            NaviLogger.log("AMapNaviCore", sb.toString());
            LocationSdkManager sdk = locationSdk;
            if (sdk != null) {
                sdk.startWithInterval(time);
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "startGPS");
            return false;
        }
    }

    public int getBroadcastMode() {
        return broadcastMode;
    }

    /**
     * Returns the engine's result, or false when the engine is gone or throws.
     */
    public boolean readTrafficInfo(int format) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.readTrafficInfo(format);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "readTrafficInfo");
        }
        return false;
    }

    /**
     * Returns true as soon as the engine exists, whatever happens to the data inside the engine.
     * There is no try block, so engine exceptions reach the caller.
     */
    public boolean pushRouteBytes(byte[] data, NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int index) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.pushRouteData(data, startPoi, endPoi, wayPoints, index);
            return true;
        }
        return false;
    }

    /**
     * Returns the engine's own answer. The listener is handed to the engine with the route data.
     */
    public boolean pushRouteGuideWithData(JSONObject extraData, NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int index, AMapCalculateRouteListener listener) {
        if (naviEngine != null) {
            NaviLogger.log("AMapNaviCore", "pushRouteGuideWithData");
            return naviEngine.pushRouteGuide(extraData, startPoi, endPoi, wayPoints, index, listener);
        }
        return false;
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.removeParallelListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "removeParallelRoadListener");
        }
    }

    /**
     * The start is treated as absent when it is null, or when it has neither a coordinate nor a
     * non-empty POI id; for example, a NaviPoi carrying only a name. The work runs through
     * TaskExecutor, so true means the task was queued, not that a route exists. The listener and
     * callback are given to the task.
     */
    public boolean calculateIndependentRoute(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int strategy, int model, AMapNaviIndependentRouteListener listener, RouteCalcCallback callback) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            boolean startAbsent = false;
            if (startPoi == null || (startPoi.getCoordinate() == null && TextUtils.isEmpty(startPoi.getPoiId()))) {
                startAbsent = true;
                NaviLogger.log("Ae8Control", "action:independentCalculateRoute ## Invalid starting point, startABsentEnable is true , fromPoi: " + startPoi);
            }
            TaskExecutor.getInstance().execute(new IndependentRouteTask(ae8, startPoi, endPoi, wayPoints, listener, startAbsent, strategy, callback, model));
            return true;
        }
        return false;
    }

    public void removeAimlessModeListener(AimlessModeListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.removeAimlessListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "removeAimlessModeListener");
        }
    }

    /**
     * A null path or a missing engine gives false. Otherwise the query is queued on TaskExecutor
     * and true means queued.
     */
    public boolean queryRestrictArea(AMapNaviPath path, AMapNaviRestrictAreaInfoListener listener) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 == null || path == null) {
            return false;
        }
        TaskExecutor.getInstance().execute(new RestrictAreaTask(ae8, path, listener));
        return true;
    }

    /**
     * Removes the listener from both the player and the engine, matching addTTSPlayListener.
     */
    public void removeTTSPlayListener(TTSPlayListener listener) {
        try {
            VoicePlayer voicePlayer = innerVoice;
            if (voicePlayer != null) {
                voicePlayer.removeTtsListener(listener);
            }
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.removeTtsListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "removeTTSPlayListener");
        }
    }

    /**
     * Custom speech is refused with false when tts_custom_able is off. Otherwise the text is
     * wrapped as a SoundInfo of type -200 with uId 0 and handed to the engine.
     */
    public boolean playTTS(String text, boolean freshPlay) {
        try {
            if (!NaviConfigReader.getBoolean(context, "tts_custom_able", true)) {
                return false;
            }
            // For example, with tts_custom_forcible set to false, priority is 0, so even a fresh
            // play gets -2. With it true and freshPlay true, the priority is 1.
            int priority = NaviConfigReader.getBoolean(context, "tts_custom_forcible", true) ? 1 : 0;
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.text = text;
            soundInfo.type = -200;
            // only a fresh play with forcible custom TTS gets the high priority
            if (freshPlay && priority == 1) {
                soundInfo.priority = 1;
            } else {
                soundInfo.priority = -2;
            }
            soundInfo.uId = 0;
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.playSound(soundInfo);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "playTTS");
        }
        return false;
    }

    /**
     * The Alt event senders below forward to the engine's Alt methods with the same arguments and
     * return false for the check call when there is no engine.
     */
    public void sendNaviEventAlt(int event, String page, Map<String, String> params) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.sendEventAlt(event, page, params);
        }
    }

    public void sendNaviEventWithArgsAlt(int event, String page, String arg0, String arg1) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.sendEventWithArgsAlt(event, page, arg0, arg1);
        }
    }

    public boolean sendNaviEventCheckAlt(int event, String page, String key) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.sendEventCheckAlt(event, page, key);
        }
        return false;
    }

    public void setAimlessNaviTag(String tag) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setAimlessNaviTag(tag);
        }
    }

    /**
     * Follows the same start rules as startNavi but passes a prepared path group and does not
     * notify the park-limit control. The O004 stat is still sent after the engine call.
     */
    public boolean startNaviWithPath(int type, AMapNaviPathGroup pathGroup) {
        boolean result = false;
        try {
            int navState = getNaviState();
            if (-1 != navState) {
                return false;
            }
            if (1 == type && !externalGpsEnabled) {
                checkGpsState();
                startGPS();
            }
            NaviLogger.log("AMapNaviCore", "action:startNaviWithPath,type:" + (type - 1));
            result = naviEngine.startNaviWithPath(type, pathGroup);
            StatEvent stat = new StatEvent(context, "navi", "11.3.100", "O004");
            JSONObject data = new JSONObject();
            data.put("param_long_second", String.valueOf(getNaviLongSecond()));
            stat.setData(data.toString());
            StatSender.report(stat, context);
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "startNaviWithPath");
            return result;
        }
    }

    public void removeStatusListener(NaviStatusListener listener) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.removeStatusListener(listener);
        }
    }

    /**
     * Stores a 32-character id: a random UUID with its four dashes removed, since 36 characters
     * minus 4 gives 32. A null context, a missing store or any failure is ignored.
     */
    private void resetSessionId(Context context) {
        if (context != null) {
            try {
                SessionIdStore store = SessionIdStore.get(context.getApplicationContext());
                if (store != null) {
                    store.store(UUID.randomUUID().toString().replaceAll("-", ""));
                }
            } catch (Throwable th) {
            }
        }
    }

    public void setAutoDetectEnabled(boolean flag) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setAutoDetect(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the engine is gone or the call throws; otherwise the engine's result.
     */
    public int calculateRideRoute(NaviLatLng end) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateRideRoute(NaviLatLng to)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(end, 2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateRideRoute");
        }
        return 0;
    }

    /**
     * Passes the start, end and waypoint lists together with the strategy to the multi-point
     * engine call. Failures are also written to the navi log.
     */
    public int calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> end, List<NaviLatLng> wayPoints, int strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateDriveRoute listFrom : " + from);
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateDriveRouteMulti(from, end, wayPoints, strategy);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateDriveRoute");
            NaviLogger.log(ExceptionFormatter.format(th));
        }
        return 0;
    }

    public int calculateRideRoute(NaviLatLng start, NaviLatLng end) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateRideRoute(NaviLatLng from, NaviLatLng to)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(start, end, 2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateRideRoute");
        }
        return 0;
    }

    public boolean calculateRideRoute(NaviPoi start, NaviPoi end, TravelStrategy strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateRideRoute(NaviPoi fromPoi, NaviPoi toPoi, TravelStrategy strategy)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(start, end, strategy.getValue(), 2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateRideRoute POI");
        }
        return false;
    }

    /**
     * Returns true once the ids are forwarded, not the engine's result, so a failed calculation
     * still returns true.
     */
    public boolean calculateDriveRouteByIds(String fromId, String toId, List<String> wayPointIds, int strategy, AMapCalculateRouteListener listener) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateDriveRoute(String fromPoiId, String toPoiId, List<String> wayPointIds, int strategy) , fromPoiId : " + fromId);
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.calculateDriveRouteIds(fromId, toId, wayPointIds, strategy);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "calculateDriveRoute2");
            NaviLogger.log(ExceptionFormatter.format(th));
        }
        return false;
    }

    public boolean calculateRideRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateRideRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(fromPoi, wayPoints, toPoi, strategy.getValue(), 2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateRideRoute POI");
        }
        return false;
    }

    /**
     * Unlike the id-based variant, this one passes the listener into the engine call, and it
     * returns true once the call is forwarded.
     */
    public boolean calculateDriveRoute(NaviPoi fromPoi, NaviPoi toPoi, List<NaviPoi> wayPoints, int strategy, AMapCalculateRouteListener listener) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateDriveRoute(NaviPoi fromPoi, NaviPoi toPoi, List<NaviPoi> wayPoints, int strategy) , fromPoi : " + fromPoi);
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.calculateDriveRoutePoi(fromPoi, toPoi, wayPoints, strategy, listener);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateDriveRoute4");
            NaviLogger.log(ExceptionFormatter.format(th));
        }
        return false;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setCarInfo(carInfo);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setCarInfo");
        }
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setTravelInfo(travelInfo);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setTravelInfo");
        }
    }

    /**
     * Reads the engine's current path and returns its traffic statuses, or null when there is no
     * path. Inner errors are reported under the "A8C" tag and also give null.
     */
    public List<AMapTrafficStatus> getTrafficStatuses(int start, int end) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                try {
                    if (ae8.getPath() != null) {
                        return ae8.getPath().getTrafficStatuses();
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(th, "A8C", "getTrafficStatuses");
                    th.printStackTrace();
                }
                return null;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            ErrorReporter.report(th2, "AMapNavi", "getTrafficStatuses");
        }
        return null;
    }

    /**
     * Listeners are stored by the engine, so registrations made after destroyNavi are silently
     * dropped.
     */
    public void addAMapNaviListener(AMapNaviListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.addListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "addAMapNaviListener");
        }
    }

    public void setTTSBlockMode(String[] tags, int mode) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setTTSBlockMode(tags, mode);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "setTTSBlockMode");
        }
    }

    /**
     * Converts an Android Location into an AMapLocation. Provider "gps" gets location type 1, and
     * any other provider gets 7. The locationDetail extra is copied, or null is used when there
     * are no extras. The conversion runs even in built-in mode, but the fix is pushed only when
     * externalGpsEnabled is true.
     */
    public void setExtraGPSData(int type, Location location) {
        if (location != null) {
            try {
                AMapLocation aMapLocation = new AMapLocation(location);
                if ("gps".equals(location.getProvider())) {
                    aMapLocation.setLocationType(1);
                } else {
                    aMapLocation.setLocationType(7);
                }
                BaseBundle extras = location.getExtras();
                aMapLocation.setLocationDetail(extras != null ? extras.getString("locationDetail") : null);
                if (externalGpsEnabled) {
                    pushLocation(type, aMapLocation);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorReporter.report(th, "AMapNavi", "setExtraGPSData");
            }
        }
    }

    /**
     * Callback for built-in SDK fixes. In external mode they are only logged. Otherwise the fix
     * goes through pushLocation, and then the engine is told with notifyLocation(true).
     */
    public void onLocationChanged(int source, AMapLocation location) {
        try {
            if (externalGpsEnabled) {
                NaviLogger.log("AMapNaviCore", "onLocationChanged ## mIsUseExtraGPSData is true");
            } else {
                pushLocation(source, location);
                NaviEngineControl ae8 = naviEngine;
                if (ae8 != null) {
                    ae8.notifyLocation(true);
                }
            }
        } catch (Throwable th) {
            NaviLogger.log("AMapNaviCore onLocationChanged ## Throwable getError : " + ExceptionFormatter.format(th));
            ErrorReporter.report(th, "AMapNavi", "onLocationChanged");
        }
    }

    /**
     * Raw NMEA text and its timestamp are forwarded whatever externalGpsEnabled says.
     */
    public void onNmeaReceived(long timestamp, String rawNmea) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.onNmea(timestamp, rawNmea);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "onNmeaReceived");
        }
    }

    /**
     * Returns a single line of fix fields, or "location=null", so the log call in pushLocation
     * never fails while building its text.
     */
    private String describeLocation(AMapLocation location) {
        if (location == null) {
            return "location=null";
        }
        return "lat=" + location.getLatitude() + ", lon=" + location.getLongitude() + ", speed=" + location.getSpeed() + ", bearing=" + location.getBearing() + ", accuracy=" + location.getAccuracy() + ", locationType=" + location.getLocationType() + ", errorCode=" + location.getErrorCode() + ", provider=" + location.getProvider() + ", time=" + location.getTime();
    }

    /**
     * Sets the shared TTS flags and then registers the built-in player as a navi listener when
     * internal TTS is chosen, or removes it otherwise. The registration goes through the engine,
     * so without an engine only the flags change.
     */
    public void setUseInnerVoice(boolean useInner, boolean callback) {
        try {
            NaviLogger.log("AMapNaviCore", "isUseInternalTTS:" + (useInner ? 1 : 0) + ", isCallBackText:" + (callback ? 1 : 0));
            VoiceFlags.useInternalTts = useInner;
            VoiceFlags.callbackText = callback;
            VoicePlayer voicePlayer = innerVoice;
            if (voicePlayer != null) {
                if (useInner) {
                    addAMapNaviListener(voicePlayer);
                } else {
                    removeAMapNaviListener(voicePlayer);
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNavi", "setUseInnerVoice");
        }
    }

    public void selectMainPathID(long pathId) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.selectMainPath(pathId);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNaviCore", "selectMainPathID");
        }
    }

    /**
     * The O007 stat is sent even when there is no engine. A null type throws at getValue and is
     * reported, in which case no stat is sent.
     */
    public void setNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType type) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setOnlineCarHailingType(type);
            }
            StatEvent stat = new StatEvent(context, "navi", "11.3.100", "O007");
            JSONObject data = new JSONObject();
            data.put("amap_navi_share", String.valueOf(type.getValue()));
            stat.setData(data.toString());
            StatSender.report(stat, context);
        } catch (Throwable th) {
            ErrorReporter.report(th, "AMapNavi", "setAMapNaviOnlineCarHailingType");
        }
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.addParallelListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "addParallelRoadListener");
        }
    }

    public void addAimlessModeListener(AimlessModeListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.addAimlessListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "addAimlessModeListener");
        }
    }

    /**
     * The listener is added to the player first and then to the engine, so both deliver to it.
     */
    public void addTTSPlayListener(TTSPlayListener listener) {
        try {
            VoicePlayer voicePlayer = innerVoice;
            if (voicePlayer != null) {
                voicePlayer.addTtsListener(listener);
            }
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.addTtsListener(listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "addTTSPlayListener");
        }
    }

    public void setFlagOne(boolean flag) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.setFlagOne(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the event through the engine's non-Alt path. The check variant returns false without
     * an engine.
     */
    public void sendNaviEvent(int event, String page, Map<String, String> params) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.sendEvent(event, page, params);
        }
    }

    public void sendNaviEventWithArgs(int event, String page, String arg0, String arg1) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.sendEventWithArgs(event, page, arg0, arg1);
        }
    }

    public boolean sendNaviEventCheck(int event, String page, String key) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            return ae8.sendEventCheck(event, page, key);
        }
        return false;
    }

    public void setNaviTag(String tag) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setNaviTag(tag);
        }
    }

    public void addNaviStatusListener(NaviStatusListener listener) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.addStatusListener(listener);
        }
    }

    public void setNetworkProxy(AMapNaviNetWorkProxy proxy) {
        NaviEngineControl ae8 = naviEngine;
        if (ae8 != null) {
            ae8.setNetworkProxy(proxy);
        }
    }

    /**
     * Static so it can run before an instance exists. AMapBuildConfig.isSoLoaded keeps
     * System.loadLibrary to one call per process. Native init runs only when the resolver reports
     * it is ready, using the path the resolver gives. Failures are reported under "AeUtil" and
     * never thrown.
     */
    public static void loadNativeLibrary(Context context) {
        try {
            if (!AMapBuildConfig.isSoLoaded) {
                System.loadLibrary(AMapBuildConfig.SO_FILENAME);
                AMapBuildConfig.isSoLoaded = true;
            }
            if (NativeLibResolver.get(NaviBuildConfig.getBuildContext()).isReady(context)) {
                MsgProcessor.nativeInitInfo(context, NativeLibResolver.get(NaviBuildConfig.getBuildContext()).getPath(context), "navi", "11.3.100", "11.3.100", NaviBuildConfig.initVersion);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "AeUtil", "loadLib");
        }
    }

    /**
     * Has no start argument, so the engine chooses the start point. Returns the engine's value, or
     * 0 on no engine or error.
     */
    public int calculateDriveRouteTo(List<NaviLatLng> end, List<NaviLatLng> wayPoints, int strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) , fromPoiId is null");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateDriveRouteLatLng(end, wayPoints, strategy);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateDriveRoute1");
            NaviLogger.log(ExceptionFormatter.format(th));
        }
        return 0;
    }

    /**
     * Returns true once the call is forwarded, like the other id-based variant.
     */
    public boolean calculateDriveRouteByToId(String toPoiId, List<String> wayPointIds, int strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateDriveRoute(String toPoiId, List<String> wayPointIds, int strategy) , fromPoi is null");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.calculateDriveRouteToId(toPoiId, wayPointIds, strategy);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "calculateDriveRoute3");
            NaviLogger.log(ExceptionFormatter.format(th));
        }
        return false;
    }

    public int calculateEleBikeRoute(NaviLatLng end) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateEleBikeRoute(NaviLatLng to)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(end, 4);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateEleBikeRoute without start");
        }
        return 0;
    }

    public int calculateEleBikeRoute(NaviLatLng start, NaviLatLng end) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateEleBikeRoute(NaviLatLng from, NaviLatLng to)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(start, end, 4);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateEleBikeRoute");
        }
        return 0;
    }

    /**
     * Returns false from inside the try when the engine is gone, and also when the call throws.
     */
    public boolean calculateEleBikeRoute(NaviPoi start, NaviPoi end, TravelStrategy strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateEleBikeRoute(NaviPoi fromPoi, NaviPoi toPoi, TravelStrategy strategy)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(start, end, strategy.getValue(), 4);
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateEleBikeRoute POI");
            return false;
        }
    }

    public boolean calculateEleBikeRoute(NaviPoi startPoi, List<NaviPoi> wayPoints, NaviPoi endPoi, TravelStrategy strategy) {
        try {
            NaviLogger.log("AMapNaviCore", "action:calculateEleBikeRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy)");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.calculateRoute(startPoi, wayPoints, endPoi, strategy.getValue(), 4);
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "calculateEleBikeRoute POI");
            return false;
        }
    }

    /**
     * Forwards the format to the engine's recalculation and returns its value, or 0 when there is
     * no engine or an error occurs.
     */
    public int reCalculateRoute(int format) {
        try {
            NaviLogger.log("AMapNaviCore", "action:reCalculateRoute");
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                return ae8.reCalculate(format);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNavi", "reCalculateRoute");
            NaviLogger.log(ExceptionFormatter.format(th));
        }
        return 0;
    }

    /**
     * Passes the listener through to the engine and returns nothing, so failures are visible only
     * through reporting.
     */
    public void calculateRouteToFavorites(String fromId, int format, int type, AMapCalculateRouteListener listener) {
        try {
            NaviEngineControl ae8 = naviEngine;
            if (ae8 != null) {
                ae8.calculateRouteFavorites(fromId, format, type, listener);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "AMapNaviCore", "calculateRouteToFavorites");
        }
    }
}
