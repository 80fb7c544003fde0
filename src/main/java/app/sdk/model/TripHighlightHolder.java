/*
 * Holds a TripHighLightRealm field exposed through getTripHighlight, with a no-argument
 * constructor.
 */
package app.sdk.model;

import io.peltaren.safedriving.models.TripHighLightRealm;

public class TripHighlightHolder {
    private TripHighLightRealm tripHighlight;

    public TripHighlightHolder() {
    }

    public TripHighLightRealm getTripHighlight() {
        return tripHighlight;
    }
}
