package com.amap.api.col._3nsl;

/**
 * The route overlay the maps SDK draws on the navigation map. The map here is a plain view with
 * nothing drawn on it, so the screen has no overlay (DefaultNaviController.getPathOverlay is null).
 */
public class RouteOverlay {
}
