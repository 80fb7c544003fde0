package app.map;

import io.peltaren.sdk.android.model.O7TripMap;

public class TripMapManager {
    /**
     * Returns the instance created eagerly in the static block, so it is never null once the class
     * has loaded.
     */
    public static TripMapManager getInstance() {
        return instance;
    }

    // Does nothing
    public void updateTripMap(O7TripMap tripMap) {

    }

    //region Constructors
    private TripMapManager() {
    }
    //endregion

    //region Static fields
    private static TripMapManager instance;
    //endregion



    //region Static initializers
    static {
        // Any exception from the constructor becomes a RuntimeException, which makes class
        // initialisation fail.
        try {
            instance = new TripMapManager();
        } catch (Exception exception) {
            throw new RuntimeException("Exception occured in creating singleton instance");
        }
    }
    //endregion
}
