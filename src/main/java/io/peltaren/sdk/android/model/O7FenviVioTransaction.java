/*
 * Models one entry in a transaction list: an amount, a running balance, a date string, a type and
 * optional extra info. Predicates classify the entry by matching the type string without regard to
 * case. Header flags and a header id let the same class stand for a grouping header in the list,
 * and a visibility flag defaults to shown. getDate(Context) parses the stored string into a Date
 * through DateUtil. Any failure, checked or not, is rethrown unchanged through sneakyThrow.
 */
package io.peltaren.sdk.android.model;

import android.content.Context;

import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;

import java.util.Date;

public class O7FenviVioTransaction {

    /**
     * These five type names are all different. Each predicate matches exactly one of them, so at
     * most one of isBalance, isDonation, isRedemption, isRegistration and isTrip is true for any
     * type value.
     */
    private static final String TYPE_BALANCE = "balance";
    private static final String TYPE_DONATION = "donation";
    private static final String TYPE_REDEMPTION = "redemption";
    private static final String TYPE_REGISTRATION = "registration";
    private static final String TYPE_TRIP = "trip";

    private Integer amount;

    private Integer balance;

    /**
     * Transaction date string
     */
    private String date;

    /**
     * isHeader, headerDay and headerId are only stored and returned. No method here ties them to
     * the transaction data.
     */
    private boolean isHeader;

    private boolean headerDay;

    /**
     * Header id
     */
    private int headerId;

    /**
     * Starts visible, so an entry is shown until setVisible(false) is called.
     */
    private boolean isVisible = true;

    /**
     * Transaction additional information
     */
    private O7FenviVioTransactionInfo info;

    /**
     * Transaction type: trip, balance, registration, donation, redemption
     */
    private String type;

    /**
     * Amount and balance start at 0 and date starts as an empty string. Their getters therefore
     * return non-null values until a setter stores null.
     */
    public O7FenviVioTransaction() {
        balance = amount = 0;
        date = "";
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    /**
     * Parsing needs a Context because it is passed to DateUtil.convertToDate.
     */
    public Date getDate(Context context) {
        try {
            // An empty or null date fails early with SdkException instead of reaching the
            // converter. With the default date of "", this method throws until setDate is given a
            // real value.
            if (PeltaRenHelper.isStringEmptyOrNull(date)) {
                throw new SdkException("Date cannot be null");
            }
            return DateUtil.convertToDate(context, date);
        } catch (Throwable throwable) {
            // sneakyThrow never returns. Writing it as "throw" only tells the compiler that this
            // branch ends. The original throwable reaches the caller as it is, so a checked
            // exception can escape although the method declares none.
            throw sneakyThrow(throwable);
        }
    }

    public int getHeaderId() {
        return headerId;
    }

    public O7FenviVioTransactionInfo getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public boolean isBalance() {
        // The emptiness check comes first. A null or empty type therefore gives false, and a type
        // such as "Balance" still matches because case is ignored.
        return !PeltaRenHelper.isStringEmptyOrNull(type) &&
                TYPE_BALANCE.equalsIgnoreCase(type);
    }

    public boolean isDonation() {
        return !PeltaRenHelper.isStringEmptyOrNull(type) &&
                TYPE_DONATION.equalsIgnoreCase(type);
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isHeaderDay() {
        return headerDay;
    }

    public boolean isRedemption() {
        return !PeltaRenHelper.isStringEmptyOrNull(type) &&
                TYPE_REDEMPTION.equalsIgnoreCase(type);
    }

    public boolean isRegistration() {
        return !PeltaRenHelper.isStringEmptyOrNull(type) &&
                TYPE_REGISTRATION.equalsIgnoreCase(type);
    }

    public boolean isTrip() {
        return !PeltaRenHelper.isStringEmptyOrNull(type) &&
                TYPE_TRIP.equalsIgnoreCase(type);
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHeaderDay(boolean day) {
        headerDay = day;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setInfo(O7FenviVioTransactionInfo info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased at runtime, so the cast to T is not checked. The throwable
        // propagates with its own class, and the compiler treats T as unchecked at the call site.
        throw (T) thrown;
    }
}
