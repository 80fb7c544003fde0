/*
 * Runnable that reloads the latest competition: run gets the default Realm, wraps it with the
 * stored context in a LatestCompetitionData, and passes that to the competition repository.
 */
package app.config;

import android.content.Context;

import app.dashboard.viewmodel.LatestCompetitionData;

import io.realm.Realm;

final class CompetitionRefreshTask implements Runnable {
	final Context $context;

	CompetitionRefreshTask(Context context) {
		this.$context = context;
	}

	@Override
	public final void run() {
		Context context = this.$context;
		Realm realm = Realm.getDefaultInstance();
		LatestCompetitionData data = new LatestCompetitionData(context, realm, true, false);
		ServiceLocator.Companion.getCompetitionRepository().loadCompetition(data, null);
	}
}
