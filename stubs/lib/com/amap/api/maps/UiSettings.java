// Stand-in for the AMap SDK's UiSettings: which map controls show.
package com.amap.api.maps;

public class UiSettings {
    /**
     * Settings are only stored; no control is drawn.
     */
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean myLocationButton;
    private int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
