package app.config;

/**
 * Posted by updateTrip. It forwards all four captured values unchanged to characterizeTrip on the
 * main thread.
 */
final class TripUpdateTask implements Runnable {
	final String $tripId;
	final int $score;
	final boolean $speeding;
	final boolean $phoneUsage;

	TripUpdateTask(String tripId, int score, boolean speeding, boolean phoneUsage) {
		this.$tripId = tripId;
		this.$score = score;
		this.$speeding = speeding;
		this.$phoneUsage = phoneUsage;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getTripsRepository().characterizeTrip(this.$tripId, this.$score, this.$speeding, this.$phoneUsage);
	}
}
