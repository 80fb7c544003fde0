package app.config;

/**
 * Stateless, so one shared instance serves every post from refreshScorecard.
 */
final class ScorecardRefreshTask implements Runnable {
	public static final ScorecardRefreshTask INSTANCE = new ScorecardRefreshTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getScorecardRepository().loadScorecard(true);
	}
}
