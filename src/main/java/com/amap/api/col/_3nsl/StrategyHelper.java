package com.amap.api.col._3nsl;

import com.amap.api.navi.custom.TrafficConfig;

/**
 * The drive strategy from the route preferences of a screen's config, one bit each: avoid
 * congestion 1, avoid tolls 2, avoid highways 4, prefer highways 8. The last config saved is the
 * next screen's start.
 */
public final class StrategyHelper {
    private static TrafficConfig saved;

    private StrategyHelper() {
    }

    public static int getStrategy(TrafficConfig config) {
        return (config.avoidCongestion ? 1 : 0) | (config.avoidCost ? 2 : 0) | (config.avoidHighway ? 4 : 0) | (config.preferHighway ? 8 : 0);
    }

    /** Keeps the config itself, so changes made to it later are kept too. */
    public static synchronized void saveConfig(TrafficConfig config) {
        saved = config;
    }

    public static synchronized TrafficConfig loadConfig() {
        TrafficConfig config = saved != null ? saved.clone() : new TrafficConfig();
        config.strategy = getStrategy(config);
        return config;
    }
}
