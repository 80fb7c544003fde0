/*
 * Describes a campaign by id, name, type, logo and a redeem flag. It offers two separate
 * redemption checks: one reads a stored boolean, and the other compares the type string with
 * "redeem".
 */
package io.peltaren.sdk.android.model;

public class O7FenviVioCampaign {

    private static final String REDEEM = "redeem";

    private String id;

    private boolean isRedeem;

    private O7Logo logo;

    /**
     * Name starts as an empty string rather than null, but setName can still store null.
     */
    private String name = "";

    private String type;

    public String getId() {
        return id;
    }

    public O7Logo getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isRedeem() {
        return isRedeem;
    }

    /**
     * The comparison ignores case, so a type of "REDEEM" gives true. A null type gives false,
     * because equalsIgnoreCase returns false for null. The result does not depend on the isRedeem
     * flag, which is set on its own, so the two checks can differ.
     */
    public boolean isRedemption() {
        return REDEEM.equalsIgnoreCase(getType());
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(O7Logo logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedeem(boolean redeem) {
        isRedeem = redeem;
    }

    public void setType(String type) {
        this.type = type;
    }
}
