/*
 * Carries a campaign's eligibility criteria and its vouchers, each as a list.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

public class O7CampaignInfo {
	private List<O7EligibilityCriteria> o7EligibilityCriteriaList;
	private List<O7FenviVioVoucher>	o7FenviVioVouchers;

	/**
	 * Lazily creates and keeps an empty list, so this getter never returns null, even after the
	 * setter has stored null.
	 */
	public List<O7EligibilityCriteria> getO7EligibilityCriteriaList() {
        if (o7EligibilityCriteriaList == null)
            o7EligibilityCriteriaList = new ArrayList<>();

        return o7EligibilityCriteriaList;
	}

	/**
	 * Has no such fallback and returns null until a voucher list is set.
	 */
	public List<O7FenviVioVoucher> getO7FenviVioVouchers() {
		return o7FenviVioVouchers;
	}

    public void setO7EligibilityCriteriaList(List<O7EligibilityCriteria> o7EligibilityCriteriaList) {
        this.o7EligibilityCriteriaList = o7EligibilityCriteriaList;
    }

	public void setO7FenviVioVouchers(List<O7FenviVioVoucher> fenviVioVouchers) {
		this.o7FenviVioVouchers = fenviVioVouchers;
	}
}
