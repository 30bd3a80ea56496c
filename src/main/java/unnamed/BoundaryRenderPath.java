package unnamed;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/** One city boundary as BoundaryFogView outlines it: its points, and whether active or selected. */
public final class BoundaryRenderPath {
    public final ArrayList<LatLng> points;
    public final boolean active;
    public final boolean selected;

    public BoundaryRenderPath(ArrayList<LatLng> points, boolean active, boolean selected) {
        this.points = points;
        this.active = active;
        this.selected = selected;
    }
}
