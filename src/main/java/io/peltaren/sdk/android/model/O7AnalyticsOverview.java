/*
 * Plain holder for a driving summary: badges, score, star count, a nested object and per-behaviour
 * metrics for mobile usage, harsh accelerations, harsh braking and speeding. No constructor sets
 * defaults, so every object field starts null and score and stars start at 0.
 */
package io.peltaren.sdk.android.model;

import java.util.List;

public class O7AnalyticsOverview {
	private List<String> 	        badges;
	private O7Metric                mobileUsage;
	private O7Nubie                 o7Nubie;
	private O7Metric                harshAccelerations;
	private O7Metric                harshBrakings;
	private O7Metric                speeding;
    /**
     * A primitive int, so a score that was never set reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int 			        score;
	private int 			        stars;
    /**
     * Boxed Integer, so unlike score and stars it defaults to null rather than 0; no getter or
     * setter in this class exposes it.
     */
    private Integer                 fenviVio;

	public List<String> getBadges() {
		return badges;
	}

	public O7Metric getHarshAccelerations() {
		return harshAccelerations;
	}

	public O7Metric getHarshBrakings() {
		return harshBrakings;
	}

	public O7Metric getMobileUsage() {
		return mobileUsage;
	}

	public O7Nubie getO7Nubie() {
		return o7Nubie;
	}

	public int getScore() {
		return score;
	}

	public O7Metric getSpeeding() {
		return speeding;
	}

	public int getStars() {
		return stars;
	}

	public void setBadges(List<String> badges) {
		this.badges = badges;
	}

	public void setHarshAccelerations(O7Metric harshAccelerations) {
		this.harshAccelerations = harshAccelerations;
	}

	public void setHarshBrakings(O7Metric harshBrakings) {
		this.harshBrakings = harshBrakings;
	}

	public void setMobileUsage(O7Metric mobileUsage) {
		this.mobileUsage = mobileUsage;
	}

	public void setO7Nubie(O7Nubie o7Nubie) {
		this.o7Nubie = o7Nubie;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSpeeding(O7Metric speeding) {
		this.speeding = speeding;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}
}
