/*
 * One eligibility criterion: a title, a message, an achieved flag and a list of parameters.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;

public class O7EligibilityCriteria {
	private boolean						achieved;
	private String 						message;
	private ArrayList<O7EligibilityCriteriaParam> params;
	private String 						title;

    public O7EligibilityCriteria() {
        params = new ArrayList<>();
    }

    public String getMessage() {
        return message;
    }

	/**
	 * Lazily replaces a null list with a new empty one and keeps it, so this getter never returns
	 * null, even after the setter has stored null.
	 */
	public ArrayList<O7EligibilityCriteriaParam> getO7EligibilityCriteriaParams() {
        if (params == null)
            params = new ArrayList<>();

        return params;
	}

	public String getTitle() {
        return title;
	}

    /**
     * A primitive boolean, so a criterion reads as not achieved until set.
     */
    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    public void setMessage(String message) {
        this.message = message;
    }

	public void setO7EligibilityCriteriaParams(ArrayList<O7EligibilityCriteriaParam> o7EligibilityCriteriaParams) {
		this.params = o7EligibilityCriteriaParams;
	}

    public void setTitle(String title) {
        this.title = title;
    }
}
