package app.config;

/**
 * Posted by deleteMessagesForTrip; the trip id is forwarded exactly as captured.
 */
final class TripMessageDeleteTask implements Runnable {
	final String $tripId;

	TripMessageDeleteTask(String tripId) {
		this.$tripId = tripId;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getTripsRepository().markTripAsRead(this.$tripId);
	}
}
