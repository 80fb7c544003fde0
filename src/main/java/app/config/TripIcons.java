/*
 * Turns trip records, the primary vehicle type saved in O7Settings, and map event intensities into
 * drawable resource ids or map marker bitmaps for the UI. Callers reach every resolver method
 * through the single shared companion instance. The methods keep no state of their own: each one
 * reads the trip or the settings on each call and picks one resource. Trip vehicle types are
 * stored as Integer values and compared with O7VehicleType ordinals, so the order of that enum
 * decides which branch matches. When input is null or no case matches, each method falls back to a
 * fixed default resource.
 */
package app.config;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.models.VehicleInfo;
import io.peltaren.safedriving.models.WeatherInfoRealm;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7MapEventIntensity;
import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.peltaren.sdk.android.enumeration.O7WeatherCondition;
import io.peltaren.sdk.android.model.O7MapPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TripIcons {
    /**
     * The only IconResolver instance, since its constructor is private; every caller shares it.
     */
    public static final IconResolver companion = new IconResolver();
    private static final Logger log = LoggerFactory.getLogger(TripIcons.class);

    /**
     * Returns the same logger that getDrawableIdByName writes failed lookups to.
     */
    public static final Logger getLogger() {
        return log;
    }

    /**
     * Holds no fields, so calls through the shared companion don't interfere with each other.
     */
    public static final class IconResolver {
        private IconResolver() {}

        /**
         * Determine the trip icon by driver or passenger role when the primary vehicle is a car.
         * @param context current context.
         * @param trip trip to check.
         * @return trip icon drawable id.
         */
        @DrawableRes
        public final int getDriverRoleIcon(@NonNull Context context, @NonNull TripRealm trip) {
            // Both icon branches require the primary vehicle from settings to be a Car. The trip's
            // stored Integer is then compared with enum ordinals. A primary Motorcycle, or a null
            // trip vehicle type, drops straight to the passenger-car fallback.
            VehicleInfo vehicleInfo = AppHelpers.getVehicleInfoByType(context, O7Settings.Companion.getPrimaryVehicleType(context));
            Integer vehicleType = trip.getVehicleType();
            if ((vehicleInfo.getVehicleType() == O7VehicleType.Car) && vehicleType != null && vehicleType == O7VehicleType.Car.ordinal()) {
                // A null isDriver counts as passenger. For example, primary Car, trip type Car and
                // isDriver null gives ic_passenger_car.
                return trip.isDriver() != null && trip.isDriver() ? R.drawable.ic_driver_car : R.drawable.ic_passenger_car;
            }
            if ((vehicleInfo.getVehicleType() == O7VehicleType.Car) && vehicleType != null && vehicleType == O7VehicleType.Motorcycle.ordinal()) {
                // Here a null or false isDriver gives the "possible" motorcycle icon rather than a
                // passenger icon. For example, primary Car, trip Motorcycle and isDriver false
                // gives ic_motorcycle_possible.
                return trip.isDriver() != null && trip.isDriver() ? R.drawable.ic_motorcycle : R.drawable.ic_motorcycle_possible;
            }
            // Reached for trip types other than Car or Motorcycle, and for any trip when the
            // primary vehicle isn't a Car.
            return R.drawable.ic_passenger_car;
        }

        /**
         * Determine icons for different trip type & travel mode.
         */
        @DrawableRes
        public final int getTripIcon(@NonNull Context context, @NonNull TripRealm trip) {
            @DrawableRes int id = R.drawable.ic_car;

            // Only the first branch depends on the primary vehicle. The later branches match on
            // the trip's own type alone.
            VehicleInfo vehicleInfo = AppHelpers.getVehicleInfoByType(context, O7Settings.Companion.getPrimaryVehicleType(context));
            Integer vehicleType = trip.getVehicleType();
            if ((vehicleInfo.getVehicleType() == O7VehicleType.Car) && vehicleType != null && vehicleType == O7VehicleType.Car.ordinal()) {
                // Nested choice with driver role first, then characterization availability. Driver
                // and not available gives ic_driver_car, driver and available gives
                // ic_driver_not_characterized, passenger and not available gives ic_passenger_car,
                // and passenger and available gives ic_passenger_possible. A null isDriver counts
                // as passenger.
                id = (trip.isDriver() != null && trip.isDriver()) ? !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip) ? R.drawable.ic_driver_car : R.drawable.ic_driver_not_characterized : !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip) ? R.drawable.ic_passenger_car : R.drawable.ic_passenger_possible;
            } else if (vehicleType != null && vehicleType == O7VehicleType.Motorcycle.ordinal()) {
                id = !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip) ? R.drawable.ic_motorcycle : R.drawable.ic_motorcycle_possible;
            } else if (vehicleType != null && vehicleType == O7VehicleType.Bicycle.ordinal()) {
                id = !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip) ? R.drawable.ic_bicycle : R.drawable.ic_bike_possible;
            } else if (vehicleType != null && vehicleType == O7VehicleType.MassTransit.ordinal()) {
                id = !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip) ? R.drawable.ic_bus : R.drawable.ic_bus_possible;
            } else {
                // Catch-all for Car trips outside the role branch, null types and unlisted types.
                // The "possible" variant is chosen when the trip is available for
                // characterization.
                id = !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip) ? R.drawable.ic_car : R.drawable.ic_car_possible;
            }

            return id;
        }

        /**
         * Determine icons for different trip types.
         */
        @DrawableRes
        public final int getVehicleTypeIcon(@NonNull TripRealm trip) {
            // Stays ic_car for a null or unmatched trip type. The explicit Car branch below yields
            // the same id.
            @DrawableRes int id = R.drawable.ic_car;

            Integer vehicleType = trip.getVehicleType();
            if (vehicleType != null && vehicleType == O7VehicleType.Car.ordinal()) {
                id = R.drawable.ic_car;
            } else if (vehicleType != null && vehicleType == O7VehicleType.Motorcycle.ordinal()) {
                id = R.drawable.ic_motorcycle;
            } else if (vehicleType != null && vehicleType == O7VehicleType.Bicycle.ordinal()) {
                id = R.drawable.ic_bicycle;
            } else if (vehicleType != null && vehicleType == O7VehicleType.MassTransit.ordinal()) {
                id = R.drawable.ic_bus;
            }

            return id;
        }

        /**
         * Determine icons for personal or business trips.
         */
        @DrawableRes
        public final int getTripPurposeIcon(@NonNull TripRealm trip) {
            // Business is the default, so a null isPersonal is shown as a business trip.
            @DrawableRes int id = R.drawable.ic_business;

            if (trip.isPersonal() != null && trip.isPersonal()) {
                id = R.drawable.ic_personal;
            }

            return id;
        }

        /**
         * Base on the primary vehicle type to determine the recording drawable.
         * @param context current context.
         * @return recording drawable id.
         */
        @DrawableRes
        public final int getRecordingIcon(@NonNull Context context) {
            int vehicleId = R.drawable.ic_car_recording;
            // The settings value is converted back to the enum. A null result keeps the car
            // recording icon.
            O7VehicleType vehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
            if (vehicleType != null) {
                // Only Motorcycle changes the icon; every other type keeps the car variant.
                switch (vehicleType) {
                    case Motorcycle:
                        vehicleId = R.drawable.ic_motorbike_recording;
                        break;
                }
            }
            return vehicleId;
        }

        /**
         * Determine icons for the primary vehicle type (ic_car, ic_motorcycle_2)
         * @param context current context.
         * @return vehicle icon drawable id.
         */
        @DrawableRes
        public final int getPrimaryVehicleIcon(@NonNull Context context) {
            int vehicleId = R.drawable.ic_car;
            // Same pattern as getRecordingIcon. Only Motorcycle switches to ic_motorcycle_2, and
            // null or other types keep ic_car.
            O7VehicleType vehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
            if (vehicleType != null) {
                switch (vehicleType) {
                    case Motorcycle:
                        vehicleId = R.drawable.ic_motorcycle_2;
                        break;
                }
            }
            return vehicleId;
        }

        /**
         * Determine icons for battery (car, motorcycle, etc...) which related to
         * primary vehicle type.
         * @param context current context.
         * @return battery icon drawable id.
         */
        public final int getBatterySettingsIcon(@NonNull Context context) {
            int batteryId = R.drawable.ic_battery_settings_car;
            // Only Motorcycle selects the motorcycle battery icon. A null type or any other type
            // keeps the car one.
            O7VehicleType vehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
            if (vehicleType != null) {
                switch (vehicleType) {
                    case Motorcycle:
                        batteryId = R.drawable.ic_battery_settings_motorcycle;
                        break;
                }
            }
            return batteryId;
        }

        /**
         * Determine trip weather icon.
         * @param tripRealm trip to check, may be null.
         * @return @DrawableRes
         */
        @DrawableRes
        public final int getWeatherIcon(TripRealm tripRealm) {
            @DrawableRes int weatherIcon = R.drawable.ic_weather_missing;
            // Guards the whole chain, so a null trip, missing weather info or null code all give
            // ic_weather_missing.
            WeatherInfoRealm weatherInfo = tripRealm != null ? tripRealm.getWeatherInfo() : null;
            O7WeatherCondition weatherCode = weatherInfo != null ? weatherInfo.getCode() : null;

            if (weatherCode != null) {
                // Conditions without a case here also keep the missing-weather icon.
                switch (weatherCode) {
                    case clearSky:
                        // Only clearSky and fewClouds have day and night variants, chosen by
                        // isDaylight. tripRealm is non-null here because a non-null code came from
                        // it.
                        weatherIcon = tripRealm.isDaylight() ? R.drawable.ic_weather_clear_day : R.drawable.ic_wather_clear_night;
                        break;

                    case fewClouds:
                        weatherIcon = tripRealm.isDaylight() ? R.drawable.ic_weather_few_clouds_day : R.drawable.ic_weather_few_clouds_night;
                        break;

                    case scatteredClouds:
                        weatherIcon = R.drawable.ic_weather_scattered_clouds;
                        break;

                    case brokenClouds:
                        weatherIcon = R.drawable.ic_weather_broken_clouds;
                        break;

                    case showerRain:
                        weatherIcon = R.drawable.ic_weather_shower_rain;
                        break;

                    case rain:
                        weatherIcon = R.drawable.ic_weather_rain;
                        break;

                    case thunderstorm:
                        weatherIcon = R.drawable.ic_weather_thunderstorm;
                        break;

                    case snow:
                        weatherIcon = R.drawable.ic_weather_snow;
                        break;

                    case mist:
                        weatherIcon = R.drawable.ic_weather_mist;
                        break;
                }
            }

            return weatherIcon;
        }

        /**
         * Determine icons for the vehicle type in onboarding (car, motorcycle)
         * @param context current context.
         * @return vehicle icon drawable id.
         */
        @DrawableRes
        public final int getOnboardingVehicleIcon(@NonNull Context context) {
            int vehicleId = R.drawable.ic_onboarding_vehicle_type_car;
            // The Car case assigns the same id as the default. Only Motorcycle changes the result,
            // and other or null types keep the car image.
            O7VehicleType vehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
            if (vehicleType != null) {
                switch (vehicleType) {
                    case Car:
                        vehicleId = R.drawable.ic_onboarding_vehicle_type_car;
                        break;

                    case Motorcycle:
                        vehicleId = R.drawable.ic_physical_activity_background_motor;
                        break;
                }
            }
            return vehicleId;
        }

        /**
         * Determine icons for pairing in onboarding (car, motorbike)
         * @param context current context.
         * @return vehicle type drawable id.
         */
        @DrawableRes
        public final int getOnboardingPairingIcon(@NonNull Context context) {
            int vehicleId = R.drawable.ic_onboarding_pairing;
            // As in getOnboardingVehicleIcon, only Motorcycle produces a different drawable; Car,
            // null and other types return ic_onboarding_pairing.
            O7VehicleType vehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
            if (vehicleType != null) {
                switch (vehicleType) {
                    case Car:
                        vehicleId = R.drawable.ic_onboarding_pairing;
                        break;

                    case Motorcycle:
                        vehicleId = R.drawable.ic_motorcycle_background;
                        break;
                }
            }
            return vehicleId;
        }

        /**
         * Base on the event intensity and harsh acceleration or braking to determine the bitmap descriptor.
         * @param mapPoint to check the event intensity before displaying.
         * @return bitmap descriptor of marker.
         */
        @NonNull
        public final BitmapDescriptor getMapPointBitmap(@NonNull O7MapPoint mapPoint) {
            // Intensity picks the severity level, and hasHarshAcceleration picks between the
            // acceleration icon and the other variant. For example, MEDIUM without harsh
            // acceleration gives trips_tripdetail_map_hb_med.
            O7MapEventIntensity event = mapPoint.getO7MapEventIntensity();
            BitmapDescriptor markerOption = null;
            int iconResourceId;
            if (event != null) {
                switch (event) {
                    case LOW:
                        iconResourceId = mapPoint.hasHarshAcceleration() ? R.drawable.trips_tripdetail_map_ha_low : R.drawable.trips_tripdetail_map_hb_low;
                        markerOption = BitmapDescriptorFactory.fromResource(iconResourceId);
                        break;

                    case MEDIUM:
                        iconResourceId = mapPoint.hasHarshAcceleration() ? R.drawable.trips_tripdetail_map_ha_med : R.drawable.trips_tripdetail_map_hb_med;
                        markerOption = BitmapDescriptorFactory.fromResource(iconResourceId);
                        break;

                    case HIGH:
                        iconResourceId = mapPoint.hasHarshAcceleration() ? R.drawable.trips_tripdetail_map_ha_high : R.drawable.trips_tripdetail_map_hb_high;
                        markerOption = BitmapDescriptorFactory.fromResource(iconResourceId);
                        break;

                    default:
                        // Unlisted intensities get a transparent marker instead of null, which
                        // keeps the @NonNull return.
                        markerOption = BitmapDescriptorFactory.fromResource(R.drawable.transparent);
                        break;
                }
            } else {
                // A null intensity is also drawn as a transparent marker, so callers always
                // receive a descriptor.
                markerOption = BitmapDescriptorFactory.fromResource(R.drawable.transparent);
            }
            return markerOption;
        }

        /**
         * Determine icons for the location and activity introduction in onboarding
         * @param context current context.
         * @return intro icon drawable id.
         */
        @DrawableRes
        public final int getOnboardingLocationIcon(@NonNull Context context) {
            int vehicleId = R.drawable.ic_onboarding_location_activity_intro;
            // Only Motorcycle switches to the motorcycle intro image; null and other types keep
            // the default.
            O7VehicleType vehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
            if (vehicleType != null) {
                switch (vehicleType) {
                    case Motorcycle:
                        vehicleId = R.drawable.ic_onboarding_location_activity_intro_motorcycle;
                        break;
                }
            }

            return vehicleId;
        }

        /**
         * Determine icon ID from an icon name, 0 if the lookup fails
         * @return @DrawableRes
         */
        @DrawableRes
        public final int getDrawableIdByName(@NonNull Context context, @NonNull String icon) {
            // 0 is the result when the lookup fails. getIdentifier also returns 0 when no drawable
            // has that name, so callers must check for 0 before using the id.
            int id = 0;

            try {
                // Looks the name up as a "drawable" in the app's own package. For example, a name
                // with no matching drawable yields 0 without reaching the catch.
                id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
            } catch (Exception e) {
                // Exceptions are logged and swallowed, and the method still returns 0.
                TripIcons.log.error(e.toString(), e);
            }

            return id;
        }
    }
}
