/*
 * Holds an offer link together with the eligibility criteria attached to the offer. The criteria
 * list starts empty rather than null, but the setter stores whatever it is given, including null.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

public class O7AcquisitionOffer {
	private List<O7EligibilityCriteria>	o7EligibilityCriteriaList;
	private String						offerLink;

	public O7AcquisitionOffer() {
		o7EligibilityCriteriaList = new ArrayList<>();
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this offer.
	 */
	public List<O7EligibilityCriteria> getO7EligibilityCriteriaList() {
		return o7EligibilityCriteriaList;
	}

	public String getOfferLink() {
		return offerLink;
	}

	public void setO7EligibilityCriteriaList(List<O7EligibilityCriteria> o7EligibilityCriteriaList) {
		this.o7EligibilityCriteriaList = o7EligibilityCriteriaList;
	}

	public void setOfferLink(String offerLink) {
		this.offerLink = offerLink;
	}
}
