/*
 * Renders route data into images. drawRouteMap parses latitude/longitude points, break indices and
 * optional overlay paths from JSON. It fits all of them onto a fixed 960x540 canvas using one
 * scale for both axes, then draws a grid, the route, dashed overlays, a progress trace, markers,
 * an optional thumbnail and text. projectX and projectY share the bounds and scale computed there
 * to turn each point into pixels. bitmapToNv21 separately turns a 960x540 bitmap into one byte
 * array of luma followed by subsampled chroma.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RouteImageUtils {
    // Converts a 960x540 bitmap into a Y plane followed by quarter-size U and V planes.
    public static byte[] bitmapToNv21(Bitmap bitmap) {
        int row = 0;
        // Reads the top-left 960x540 region row by row with a stride of 960. getPixels throws if
        // the bitmap is smaller than that region.
        int[] pixels = new int[518400];
        bitmap.getPixels(pixels, 0, 960, 0, 0, 960, 540);
        // 777600 bytes is 518400 luma bytes plus two chroma planes of 480x270 = 129600 bytes each.
        // The first chroma plane starts at 518400 and the second at 648000.
        byte[] yuv = new byte[777600];
        int yIndex = 0;
        int uIndex = 518400;
        int vIndex = 648000;
        while (row < 540) {
            for (int col = 0; col < 960; col++) {
                int color = pixels[(row * 960) + col];
                int red = (color >> 16) & 255;
                int green = (color >> 8) & 255;
                int blue = color & 255;
                // This is integer BT.601 limited-range luma. For white (255,255,255): 220*255+128
                // = 56228, >>8 gives 219, and +16 gives 235. Black gives 16.
                int luma = MathUtil.clamp((((((red * 66) + (green * 129)) + (blue * 25)) + 128) >> 8) + 16, 0, 255);
                int nextYIndex = yIndex + 1;
                yuv[yIndex] = (byte) luma;
                // Chroma is sampled only at the top-left pixel of each 2x2 block, with no
                // averaging. Each plane therefore gets 480 values per even row and none on odd
                // rows, and both chroma indices advance together.
                if (row % 2 == 0 && col % 2 == 0) {
                    // The red-difference value goes to the second plane, and the blue-difference
                    // value on the next line goes to the first. Grey gives 128 in both; for white,
                    // 112-94-18 = 0, (0+128)>>8 = 0, and +128 gives 128.
                    yuv[vIndex] = (byte) MathUtil.clamp((((((red * 112) - (green * 94)) - (blue * 18)) + 128) >> 8) + 128, 0, 255);
                    yuv[uIndex] = (byte) MathUtil.clamp((((-(red * 38)) - (green * 74)) + (blue * 112) + 128 >> 8) + 128, 0, 255);
                    vIndex++;
                    uIndex++;
                }
                yIndex = nextYIndex;
            }
            row++;
        }
        return yuv;
    }

    /**
     * Each points entry and each overlay path entry must be an object with numeric latitude and
     * longitude. breakIndices must hold ints, and each overlays entry must be an object. The
     * progress value chooses how far along the route the highlight reaches.
     */
    public static Bitmap drawRouteMap(JSONArray points, JSONArray breakIndices, JSONArray overlays, String title, String subtitle, double distance, float progress, Bitmap thumbnail) {
        try {
            IndexRange pointRange = MathUtil.until(0, points.length());
            ArrayList routePoints = new ArrayList(ListUtil.collectionSizeOrDefault(pointRange, 10));
            IndexIterator pointIterator = (IndexIterator) pointRange.iterator();
            while (pointIterator.hasMore) {
                JSONObject point = points.getJSONObject(pointIterator.nextInt());
                routePoints.add(new Pair(point.getDouble("latitude"), point.getDouble("longitude")));
            }
            IndexRange breakRange = MathUtil.until(0, breakIndices.length());
            ArrayList breakList = new ArrayList(ListUtil.collectionSizeOrDefault(breakRange, 10));
            IndexIterator breakIterator = (IndexIterator) breakRange.iterator();
            while (breakIterator.hasMore) {
                breakList.add(Integer.valueOf(breakIndices.getInt(breakIterator.nextInt())));
            }
            // The break indices become a set for lookups while the paths are built. Duplicates
            // collapse, and an index outside the route never matches.
            Set breakSet = ListUtil.toSet(breakList);
            BuilderList overlayBuilder = ListUtil.createListBuilder();
            int overlayCount = overlays.length();
            for (int i = 0; i < overlayCount; i++) {
                // optJSONArray yields null for an overlay with no path array. Such an overlay is
                // skipped instead of being added as an empty path.
                JSONArray overlayPoints = overlays.getJSONObject(i).optJSONArray("path");
                if (overlayPoints != null) {
                    IndexRange overlayRange = MathUtil.until(0, overlayPoints.length());
                    ArrayList overlayPath = new ArrayList(ListUtil.collectionSizeOrDefault(overlayRange, 10));
                    IndexIterator overlayIterator = (IndexIterator) overlayRange.iterator();
                    while (overlayIterator.hasMore) {
                        JSONObject overlayPoint = overlayPoints.getJSONObject(overlayIterator.nextInt());
                        overlayPath.add(new Pair(overlayPoint.getDouble("latitude"), overlayPoint.getDouble("longitude")));
                    }
                    overlayBuilder.add(overlayPath);
                }
            }
            BuilderList overlayPaths = ListUtil.build(overlayBuilder);
            // The bounds cover route and overlay points together, so every overlay point also
            // lands inside the fitted area. If there are no points at all, ListUtil.onEmpty is
            // called and no bitmap is returned.
            List allPoints = ListUtil.plus(routePoints, ListUtil.flatten(overlayPaths));
            Iterator minLatIterator = allPoints.iterator();
            if (!minLatIterator.hasNext()) {
                ListUtil.onEmpty();
                return null;
            }
            double minLatitude = ((Number) ((Pair) minLatIterator.next()).getFirst()).doubleValue();
            while (minLatIterator.hasNext()) {
                minLatitude = Math.min(minLatitude, ((Number) ((Pair) minLatIterator.next()).getFirst()).doubleValue());
            }
            Iterator maxLatIterator = allPoints.iterator();
            if (!maxLatIterator.hasNext()) {
                ListUtil.onEmpty();
                return null;
            }
            double maxLatitude = ((Number) ((Pair) maxLatIterator.next()).getFirst()).doubleValue();
            while (maxLatIterator.hasNext()) {
                maxLatitude = Math.max(maxLatitude, ((Number) ((Pair) maxLatIterator.next()).getFirst()).doubleValue());
            }
            Iterator minLonIterator = allPoints.iterator();
            if (!minLonIterator.hasNext()) {
                ListUtil.onEmpty();
                return null;
            }
            double minLongitude = ((Number) ((Pair) minLonIterator.next()).getSecond()).doubleValue();
            while (minLonIterator.hasNext()) {
                minLongitude = Math.min(minLongitude, ((Number) ((Pair) minLonIterator.next()).getSecond()).doubleValue());
            }
            Iterator maxLonIterator = allPoints.iterator();
            if (!maxLonIterator.hasNext()) {
                ListUtil.onEmpty();
                return null;
            }
            double maxLongitude = ((Number) ((Pair) maxLonIterator.next()).getSecond()).doubleValue();
            while (maxLonIterator.hasNext()) {
                maxLongitude = Math.max(maxLongitude, ((Number) ((Pair) maxLonIterator.next()).getSecond()).doubleValue());
            }
            double latSpan = maxLatitude - minLatitude;
            double lonSpan = maxLongitude - minLongitude;
            // A single point, or a route running purely north-south or east-west, gives a zero
            // span. The 0.0001 floor keeps the scale divisions below finite.
            if (lonSpan < 0.0001d) {
                lonSpan = 0.0001d;
            }
            if (latSpan < 0.0001d) {
                latSpan = 0.0001d;
            }
            // Using one scale for both axes keeps the route's shape inside an 824x362 box.
            // Example: lonSpan 0.02 and latSpan 0.01 give 41200 and 36200; the smaller value,
            // 36200, wins, so the route spans 724x362 pixels.
            float scale = Math.min(824.0f / ((float) lonSpan), 362.0f / ((float) latSpan));
            Bitmap mapBitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mapBitmap);
            canvas.drawColor(Color.rgb(244, 243, 236));
            Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gridPaint.setColor(Color.rgb(228, 229, 220));
            gridPaint.setStrokeWidth(1.0f);
            // Vertical grid lines start at x=30 and step by 60 up to lastGridX. The loop stops
            // only on equality, so lastGridX must be 30 plus a multiple of 60.
            int lastGridX = ProgressionUtil.lastElement(30, 960, 60);
            if (30 <= lastGridX) {
                int gridX = 30;
                while (true) {
                    float lineX = gridX;
                    canvas.drawLine(lineX, 68.0f, lineX, 430.0f, gridPaint);
                    if (gridX == lastGridX) {
                        break;
                    }
                    gridX += 60;
                }
            }
            // Horizontal grid lines cover the map band from y=68 in steps of 60, again stopping
            // only when lastGridY is hit exactly.
            int lastGridY = ProgressionUtil.lastElement(68, 430, 60);
            if (68 <= lastGridY) {
                int gridY = 68;
                while (true) {
                    float lineY = gridY;
                    canvas.drawLine(24.0f, lineY, 936.0f, lineY, gridPaint);
                    if (gridY == lastGridY) {
                        break;
                    }
                    gridY += 60;
                }
            }
            // Index 0 and every break index start a new sub-path with moveTo. This draws the route
            // as separate pieces with no line across a break.
            Path routePath = new Path();
            int index = 0;
            for (Object item : routePoints) {
                int nextIndex = index + 1;
                if (index < 0) {
                    ListUtil.throwIndexOverflow();
                    throw null;
                }
                Pair point = (Pair) item;
                if (index == 0 || breakSet.contains(Integer.valueOf(index))) {
                    routePath.moveTo(projectX(minLongitude, maxLongitude, scale, point), projectY(362.0f, minLatitude, maxLatitude, scale, point));
                } else {
                    routePath.lineTo(projectX(minLongitude, maxLongitude, scale, point), projectY(362.0f, minLatitude, maxLatitude, scale, point));
                }
                index = nextIndex;
            }
            // The wide pale casing is drawn before the narrower progress stroke, so the progress
            // stroke sits on top of it.
            Paint casingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            casingPaint.setColor(Color.rgb(194, 216, 202));
            casingPaint.setStrokeWidth(12.0f);
            Paint.Style style = Paint.Style.STROKE;
            casingPaint.setStyle(style);
            Paint.Cap cap = Paint.Cap.ROUND;
            casingPaint.setStrokeCap(cap);
            casingPaint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(routePath, casingPaint);
            // Overlays share the stroke style and round cap, but use a 14-on, 10-off dash and no
            // round join. Each overlay gets its own path, started fresh at its first point.
            Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            overlayPaint.setColor(Color.rgb(79, 145, 200));
            overlayPaint.setStrokeWidth(5.0f);
            overlayPaint.setStyle(style);
            overlayPaint.setStrokeCap(cap);
            overlayPaint.setPathEffect(new DashPathEffect(new float[]{14.0f, 10.0f}, 0.0f));
            ListIterator listIterator = overlayPaths.listIterator(0);
            while (true) {
                BuilderListIterator overlayPathIterator = (BuilderListIterator) listIterator;
                if (!overlayPathIterator.hasNext()) {
                    break;
                }
                List overlay = (List) overlayPathIterator.next();
                Path overlayDrawPath = new Path();
                int overlayIndex = 0;
                for (Object item : overlay) {
                    int nextOverlayIndex = overlayIndex + 1;
                    if (overlayIndex < 0) {
                        ListUtil.throwIndexOverflow();
                        throw null;
                    }
                    Pair overlayPoint = (Pair) item;
                    if (overlayIndex == 0) {
                        overlayDrawPath.moveTo(projectX(minLongitude, maxLongitude, scale, overlayPoint), projectY(362.0f, minLatitude, maxLatitude, scale, overlayPoint));
                    } else {
                        overlayDrawPath.lineTo(projectX(minLongitude, maxLongitude, scale, overlayPoint), projectY(362.0f, minLatitude, maxLatitude, scale, overlayPoint));
                    }
                    overlayIndex = nextOverlayIndex;
                }
                canvas.drawPath(overlayDrawPath, overlayPaint);
            }
            // The progress index is (n-1)*progress truncated, then clamped between min(1, n-1) and
            // n-1. Example: 11 points with progress 0.35 give (int)3.5 = 3. Progress 0 gives 0,
            // which is raised to 1 so the first segment still shows.
            int progressIndex = MathUtil.clamp((int) ((routePoints.size() - 1) * progress), Math.min(1, routePoints.size() - 1), routePoints.size() - 1);
            Path progressPath = new Path();
            int step = 0;
            // Replays the route from point 0 through progressIndex with the same break handling,
            // so the progress trace lies exactly over the casing.
            if (progressIndex >= 0) {
                while (true) {
                    if (step == 0 || breakSet.contains(Integer.valueOf(step))) {
                        progressPath.moveTo(projectX(minLongitude, maxLongitude, scale, (Pair) routePoints.get(step)), projectY(362.0f, minLatitude, maxLatitude, scale, (Pair) routePoints.get(step)));
                    } else {
                        progressPath.lineTo(projectX(minLongitude, maxLongitude, scale, (Pair) routePoints.get(step)), projectY(362.0f, minLatitude, maxLatitude, scale, (Pair) routePoints.get(step)));
                    }
                    if (step == progressIndex) {
                        break;
                    } else {
                        step++;
                    }
                }
            }
            Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(Color.rgb(38, 116, 87));
            progressPaint.setStrokeWidth(6.0f);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(progressPath, progressPaint);
            float markerX = projectX(minLongitude, maxLongitude, scale, (Pair) routePoints.get(progressIndex));
            float markerY = projectY(362.0f, minLatitude, maxLatitude, scale, (Pair) routePoints.get(progressIndex));
            Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markerPaint.setColor(Color.rgb(38, 116, 87));
            canvas.drawCircle(markerX, markerY, 11.0f, markerPaint);
            // The thumbnail is stretched into a box inset 8 pixels inside the white frame on three
            // sides. This leaves a taller strip below it for the caption at y=205.
            if (thumbnail != null) {
                Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                framePaint.setColor(Color.WHITE);
                canvas.drawRect(666.0f, 42.0f, 916.0f, 220.0f, framePaint);
                canvas.drawBitmap(thumbnail, null, new RectF(674.0f, 50.0f, 908.0f, 182.0f), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Paint captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                captionPaint.setColor(Color.rgb(85, 116, 98));
                captionPaint.setTextSize(15.0f);
                captionPaint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText("", 676.0f, 205.0f, captionPaint);
            }
            // One Paint serves three text lines, so each color or size change must come before the
            // draw it is meant for. The subtitle inherits the grey set for the stats line.
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.rgb(27, 40, 35));
            textPaint.setTextSize(34.0f);
            textPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            canvas.drawText(TextUtil.truncate(32, title), 38.0f, 474.0f, textPaint);
            textPaint.setColor(Color.rgb(104, 120, 111));
            textPaint.setTextSize(22.0f);
            // The count here is of route points only; overlay points are not included.
            canvas.drawText(String.format("", Arrays.copyOf(new Object[]{Double.valueOf(distance)}, 1)) + "" + routePoints.size() + "", 40.0f, 510.0f, textPaint);
            // The subtitle is drawn only when it is not blank, at y=446, above the title baseline
            // at 474.
            if (!TextUtil.isBlank(subtitle)) {
                textPaint.setTextSize(18.0f);
                canvas.drawText(TextUtil.truncate(54, subtitle), 40.0f, 446.0f, textPaint);
            }
            // The start and end circles have radius 16 and are drawn last, so they cover the
            // route, the progress trace and the radius-11 marker near either end.
            Paint endpointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            endpointPaint.setColor(Color.rgb(85, 149, 194));
            canvas.drawCircle(projectX(minLongitude, maxLongitude, scale, (Pair) ListUtil.first(routePoints)), projectY(362.0f, minLatitude, maxLatitude, scale, (Pair) ListUtil.first(routePoints)), 16.0f, endpointPaint);
            endpointPaint.setColor(Color.rgb(212, 131, 100));
            canvas.drawCircle(projectX(minLongitude, maxLongitude, scale, (Pair) ListUtil.last(routePoints)), projectY(362.0f, minLatitude, maxLatitude, scale, (Pair) ListUtil.last(routePoints)), 16.0f, endpointPaint);
            return mapBitmap;
        } catch (Throwable thrown) {
            // Catches every throwable, including org.json's checked JSONException for a missing
            // key or a non-numeric value. sneakyThrow rethrows it unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Places the midpoint longitude at x=480, half the canvas width. With a scale of at most
     * 824/lonSpan, x stays within 480±412, that is 68..892.
     */
    public static final float projectX(double minLongitude, double maxLongitude, float scale, Pair pair) {
        return (float) (((Number) pair.getSecond()).doubleValue() - (minLongitude + maxLongitude) / 2.0d) * scale + 480.0f;
    }

    /**
     * Screen y grows downward, so latitude is subtracted. The band's center is height/2+68, which
     * is 249 for a height of 362, and points stay within 68..430, the same band the grid covers.
     */
    public static final float projectY(float height, double minLatitude, double maxLatitude, float scale, Pair pair) {
        return height / 2.0f + 68.0f - (float) (((Number) pair.getFirst()).doubleValue() - (minLatitude + maxLatitude) / 2.0d) * scale;
    }

    // Passes checked exceptions on without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
