// Stand-in for the AMap SDK's Projection: Web Mercator around the camera centre, in view pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        // Camera bearing is ignored, unlike AMap, whose projection follows a rotated map.
        CameraPosition c = map.getCameraPosition();
        double size = 256 * Math.pow(2, c.zoom);
        return new Point((int) Math.round((x(latLng.longitude) - x(c.target.longitude)) * size + map.view.getWidth() / 2.0),
                (int) Math.round((y(latLng.latitude) - y(c.target.latitude)) * size + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double size = 256 * Math.pow(2, c.zoom);
        double x = x(c.target.longitude) + (point.x - map.view.getWidth() / 2.0) / size;
        double y = y(c.target.latitude) + (point.y - map.view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    // Fractions of the world square: 0..1 west to east and north to south.
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
