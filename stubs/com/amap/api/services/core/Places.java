// Stand-in for the search services' server (com.amap.api.services), which this project cannot
// reach: the places of places.tsv, distances between points, and answers on the main looper.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    /** The result code of a search that ran. */
    public static final int SUCCESS = 1000;
    private static List<PoiItem> all;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (all == null) {
            List<PoiItem> items = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        items.add(new PoiItem(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = Collections.unmodifiableList(items);
        }
        return all;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Runs a search and hands its answer to its listener on the main looper, as a reply arrives. */
    public static void answer(Runnable search) {
        new Handler(Looper.getMainLooper()).post(search);
    }
}
