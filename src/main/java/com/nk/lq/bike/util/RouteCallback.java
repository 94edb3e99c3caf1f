/*
 * Receives a planned route's points; RoutePlanner calls it off the main thread.
 */
package com.nk.lq.bike.util;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface RouteCallback {
    void onRouteResult(List<LatLng> points);
}
