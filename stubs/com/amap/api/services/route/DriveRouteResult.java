// Stand-in for the search services' DriveRouteResult (com.amap.api.services): the paths planned.
package com.amap.api.services.route;

import java.util.List;

public final class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
