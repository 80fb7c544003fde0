/*
 * Pairs a Google Maps PolylineOptions object with a flag marking whether it is the first polyline
 * option; both are stored and returned as given.
 */
package io.peltaren.safedriving.models;

public class PolylineOptionsCustom {
    private com.google.android.gms.maps.model.PolylineOptions polylineOptions;
    /**
     * Defaults to false until set.
     */
    private boolean isFirstPolylineOption;

    public com.google.android.gms.maps.model.PolylineOptions getPolylineOptions() {
        return polylineOptions;
    }

    public boolean isFirstPolylineOption() {
        return isFirstPolylineOption;
    }

    public void setFirstPolylineOption(boolean firstPolylineOption) {
        isFirstPolylineOption = firstPolylineOption;
    }

    public void setPolylineOptions(com.google.android.gms.maps.model.PolylineOptions polylineOptions) {
        this.polylineOptions = polylineOptions;
    }
}
