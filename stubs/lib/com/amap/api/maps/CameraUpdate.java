// Stand-in for the AMap SDK's CameraUpdate: a change of centre and/or zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    /** A null target or a NaN zoom keeps the camera's own. */
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        float z = Float.isNaN(zoom) ? camera.zoom : Math.max(3f, Math.min(20f, zoom));
        return new CameraPosition(target != null ? target : camera.target, z, camera.bearing);
    }
}
