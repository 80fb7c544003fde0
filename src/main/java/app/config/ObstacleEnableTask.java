package app.config;

/**
 * Stateless, so one shared instance serves every post from enableObstacleDetection.
 */
final class ObstacleEnableTask implements Runnable {
	public static final ObstacleEnableTask INSTANCE = new ObstacleEnableTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getScorecardRepository().loadScorecard(true);
	}
}
