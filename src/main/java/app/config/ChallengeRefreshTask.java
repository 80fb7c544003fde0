/*
 * Runnable that reloads the latest challenge: run gets the default Realm, wraps it with the stored
 * context in a LatestChallengeData, and passes that to the challenge repository.
 */
package app.config;

import android.content.Context;

import app.dashboard.viewmodel.LatestChallengeData;

import io.realm.Realm;

final class ChallengeRefreshTask implements Runnable {
	final Context $context;

	ChallengeRefreshTask(Context context) {
		this.$context = context;
	}

	@Override
	public final void run() {
		Context context = this.$context;
		Realm realm = Realm.getDefaultInstance();
		LatestChallengeData data = new LatestChallengeData(context, realm, true, false);
		ServiceLocator.Companion.getChallengeRepository().loadChallenge(data, null);
	}
}
