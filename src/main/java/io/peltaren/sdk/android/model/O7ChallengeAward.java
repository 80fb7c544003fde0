/*
 * Holds the logo, promo code and title of a challenge award, each starting as an empty string.
 */
package io.peltaren.sdk.android.model;

public class O7ChallengeAward {
	private String logo;
	private String promoCode;
	private String title;

	public O7ChallengeAward() {
		logo = "";
        promoCode = "";
		title = "";
	}

	public String getLogo() {
		return logo;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The setters store values as given, so null can replace the empty-string defaults.
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
