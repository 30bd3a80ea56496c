// Stand-in for the maps SDK's Marker (com.amap.api.maps, a renderer this project does not ship):
// a point drawn on the map. The screen only names it in a click hook.
package com.amap.api.maps.model;

public final class Marker {
}
