/*
 * Builds a straight-line ride route as evenly spaced points and delivers it through RouteCallback
 * from a new thread; it also checks whether a coordinate pair is a usable position.
 */
package com.nk.lq.bike.util;

import com.amap.api.maps.model.LatLng;
import com.nk.lq.bike.application.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Riding route from the last location fix to a car.
 */
public class RoutePlanner {
    private static final int SEGMENTS = 10;

    /**
     * Plans a straight route from App.lastLocation ({longitude, latitude}) to the car and answers
     * on a background thread.
     */
    public static void planRideRoute(final LatLng car, final RouteCallback callback) {
        // The start is read here on the caller's thread, so a location fix that arrives after the
        // call does not move this route.
        final double startLat = App.lastLocation[1];
        final double startLng = App.lastLocation[0];
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<LatLng> points = new ArrayList<LatLng>();
                for (int i = 0; i <= SEGMENTS; i++) {
                    // With SEGMENTS 10 the loop makes 11 points: f runs 0, 0.1, ... 1.0, so the
                    // first point is the start and the last is exactly the car, and f 0.5 gives
                    // the midpoint.
                    double f = (double) i / SEGMENTS;
                    points.add(new LatLng(startLat + (car.latitude - startLat) * f,
                            startLng + (car.longitude - startLng) * f));
                }
                callback.onRouteResult(points);
            }
        }).start();
    }

    /**
     * False for out-of-range values and for 0,0 (no position).
     */
    public static boolean isValidLatLng(double lat, double lng) {
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180 && !(lat == 0 && lng == 0);
    }
}
