// Stand-in for the maps SDK's MapView (com.amap.api.maps), a renderer this project does not ship:
// a plain background in the map type's colour with the added lines drawn through the projection;
// the map counts as loaded once the view is created, on the next turn of the main looper.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
        handler.post(() -> {
            if (!destroyed && map.loadedListener != null) {
                map.loadedListener.onMapLoaded();
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_NIGHT ? Color.rgb(30, 36, 48) : Color.rgb(236, 233, 224));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Path path = new Path();
            for (LatLng latLng : line.getPoints()) {
                Point point = projection.toScreenLocation(latLng);
                if (path.isEmpty()) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
