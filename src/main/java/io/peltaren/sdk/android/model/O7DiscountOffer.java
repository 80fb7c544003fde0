package io.peltaren.sdk.android.model;

/**
 * A discount offered to the user; link points to the offer's page.
 */
public class O7DiscountOffer {
	private String id;
	private String link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * An offer can be taken up only when it has a link to follow.
	 */
	public boolean isEligible() {
		return link != null && !link.isEmpty();
	}
}
