/*
 * Stores the list passed to the constructor and returns that same reference from the getter, so a
 * change made through either holder is seen by both, and a null passed in comes back as null.
 */
package app.sdk.model;

import io.peltaren.sdk.android.model.O7EligibilityCriteria;

import java.util.ArrayList;

public class EligibilityCriteriaList {

    private ArrayList<O7EligibilityCriteria> eligibilityCriteria;


    public EligibilityCriteriaList(ArrayList<O7EligibilityCriteria> eligibilityCriteria) {
        this.eligibilityCriteria = eligibilityCriteria;
    }

    public ArrayList<O7EligibilityCriteria> getEligibilityCriteria() {
        return eligibilityCriteria;
    }
}
