// Stand-in for the AMap SDK's Marker: a point on the map model, fixed to a LatLng or to screen pixels.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final Projection projection;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final float zIndex;
    private Point pixels;

    /** Made by AMap.addMarker; owner is the map's marker list. */
    public Marker(List<Marker> owner, Projection projection, MarkerOptions options) {
        // The options' icon is dropped, unlike AMap, where it becomes the marker's image.
        this.owner = owner;
        this.projection = projection;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        zIndex = options.zIndex;
    }

    /** A marker pinned by pixels reports the map position under those pixels. */
    public LatLng getPosition() {
        return pixels != null ? projection.fromScreenLocation(pixels) : position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public void destroy() {
        owner.remove(this);
    }
}
