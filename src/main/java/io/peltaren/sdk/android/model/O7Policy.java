/*
 * Holds a policy id, an ordered map of policy details and a discount offer. The constructor sets
 * up the map and the offer so a new policy starts with neither of them null.
 */
package io.peltaren.sdk.android.model;

import java.util.LinkedHashMap;

public class O7Policy {

    private String policyId;

    /**
     * LinkedHashMap keeps entries in insertion order, so details read back in the order they were
     * added.
     */
    private LinkedHashMap<String, Object> policyInfo;

    private O7DiscountOffer o7DiscountOffer;

    public O7Policy() {
        // Instance fields are always null when the constructor body runs, so both checks pass on
        // every construction. A new policy gets an empty map and a new O7DiscountOffer. The
        // setters can still store null afterwards.
        if (policyInfo == null) {
            policyInfo = new LinkedHashMap<>();
        }

        if (o7DiscountOffer == null) {
            o7DiscountOffer = new O7DiscountOffer();
        }
    }

    public O7DiscountOffer getO7DiscountOffer() {
        return o7DiscountOffer;
    }

    public String getPolicyId() {
        return policyId;
    }

    public LinkedHashMap<String, Object> getPolicyInfo() {
        return policyInfo;
    }

    public void setO7DiscountOffer(O7DiscountOffer o7DiscountOffer) {
        this.o7DiscountOffer = o7DiscountOffer;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPolicyInfo(LinkedHashMap<String, Object> policyInfo) {
        this.policyInfo = policyInfo;
    }
}
