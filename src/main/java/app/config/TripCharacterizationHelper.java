/*
 * Decides a trip's characterization status from its characterized flag and whether it started
 * within the last two weeks, using a single resolver instance.
 */
package app.config;

import io.peltaren.safedriving.enums.TripCharacterizationStatus;
import io.peltaren.safedriving.models.TripRealm;

public final class TripCharacterizationHelper {

    public static final TripStatusResolver instance = new TripStatusResolver();

    public static final class TripStatusResolver {

        private TripStatusResolver() {
        }

        /**
         * An uncharacterized recent trip gives AvailableForCharacterization, and an
         * uncharacterized older trip gives CharacterizedFromSystem. Any characterized trip gives
         * CharacterizedFromUser, whatever its age.
         */
        public final TripCharacterizationStatus getCharacterizationStatus(TripRealm trip) {
            return !trip.isCharacterized() && AppHelpers.isWithinLastTwoWeeks(trip.getTripStartDate())
                    ? TripCharacterizationStatus.AvailableForCharacterization
                    : !trip.isCharacterized() && !AppHelpers.isWithinLastTwoWeeks(trip.getTripStartDate())
                    ? TripCharacterizationStatus.CharacterizedFromSystem
                    : TripCharacterizationStatus.CharacterizedFromUser;
        }

        /**
         * Uses the same test as the first branch of getCharacterizationStatus.
         */
        public final boolean isAvailableForCharacterization(TripRealm trip) {
            return !trip.isCharacterized() && AppHelpers.isWithinLastTwoWeeks(trip.getTripStartDate());
        }
    }
}
