/*
 * Three feature flags (challenge, competitions, fenviVio), all false until set.
 */
package io.peltaren.sdk.android.model;

public class O7Features {
	private boolean challenge;
	private boolean competitions;
	private boolean fenviVio;

	public O7Features() {
	}

	public boolean hasCompetitions() {
		return competitions;
	}

	public boolean hasFenviVio() {
		return fenviVio;
	}

	/**
	 * This getter uses the "is" prefix while the other two use "has", so callers must use the
	 * exact names.
	 */
	public boolean isChallenge() {
		return challenge;
	}

	public void setChallenge(boolean challenge) {
		this.challenge = challenge;
	}

	public void setCompetitions(boolean competitions) {
		this.competitions = competitions;
	}

	public void setFenviVio(boolean fenviVio) {
		this.fenviVio = fenviVio;
	}
}
