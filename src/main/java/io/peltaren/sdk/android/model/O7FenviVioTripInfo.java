/*
 * Holds trip credit figures as primitive ints, plus a creditedAt string, through plain accessors.
 */
package io.peltaren.sdk.android.model;

public class O7FenviVioTripInfo {

    /**
     * Primitive int fields default to 0, so an unset count reads as 0 and never as null. Nothing
     * here makes total equal the sum of badge, basic and star.
     */
    private int badge;
    private int basic;
    /**
     * creditedAt is the only field that can be null, and it stays null until set.
     */
    private String creditedAt;
    private int star;
    private int total;

    public int getBadge() {
        return badge;
    }

    public int getBasic() {
        return basic;
    }

    public String getCreditedAt() {
        return creditedAt;
    }

    public int getStar() {
        return star;
    }

    public int getTotal() {
        return total;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setBasic(int basic) {
        this.basic = basic;
    }

    public void setCreditedAt(String creditedAt) {
        this.creditedAt = creditedAt;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
