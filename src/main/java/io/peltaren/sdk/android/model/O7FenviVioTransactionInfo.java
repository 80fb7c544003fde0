/*
 * Carries extra details for a transaction: a name, a start time string, a transaction code and a
 * trip id. It is stored and read through plain accessors with no logic.
 */
package io.peltaren.sdk.android.model;

public class O7FenviVioTransactionInfo {

    /**
     * Name, transactionCode and tripId start as empty strings, while startedAt starts as null.
     * Only startedAt needs a null check when it was never set, although any setter can store null.
     */
    private String name = "";
    private String startedAt;
    private String transactionCode = "";
    private String tripId = "";

    public String getName() {
        return name;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getTripId() {
        return tripId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}
