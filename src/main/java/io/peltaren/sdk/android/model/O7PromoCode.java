/*
 * Models an awarded promo code: award, expiry and use dates, an id, a title and tagline, and
 * related code, logo, retailer, event and link objects. Everything is plain get and set with no
 * state logic, so whether a code is used or expired has to be judged from the dates by the caller.
 */
package io.peltaren.sdk.android.model;

import java.util.Date;

public class O7PromoCode {

    /**
     * The three Date fields are null until set. A null usedAt or expiresAt therefore means no
     * value was given, not a specific point in time. The Date objects are stored and returned as
     * the same references, so changing a returned Date changes this object.
     */
    private Date awardedAt;

    private Date expiresAt;

    /**
     * id, tagline and title start as empty strings instead of null. Their setters accept null,
     * though, so that default holds only until a null is stored.
     */
    private String id = "";

    /**
     * Each of the five nested objects (links, code, logo, event and retailer) stays null until
     * set, and callers must check for that before reading into it.
     */
    private O7PromoCodeLinks links;

    private O7Code o7Code;

    private O7Logo o7Logo;

    private O7PromoCodeEvent o7PromoCodeEvent;

    private O7Retailer o7Retailer;

    private String tagline = "";

    private String title = "";

    private Date usedAt;

    public Date getAwardedAt() {
        return awardedAt;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public String getId() {
        return id;
    }

    public O7PromoCodeLinks getLinks() {
        return links;
    }

    public O7Code getO7Code() {
        return o7Code;
    }

    public O7Logo getO7Logo() {
        return o7Logo;
    }

    public O7PromoCodeEvent getO7PromoCodeEvent() {
        return o7PromoCodeEvent;
    }

    public O7Retailer getO7Retailer() {
        return o7Retailer;
    }

    public String getTagline() {
        return tagline;
    }

    public String getTitle() {
        return title;
    }

    public Date getUsedAt() {
        return usedAt;
    }

    public void setAwardedAt(Date awardedAt) {
        this.awardedAt = awardedAt;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinks(O7PromoCodeLinks links) {
        this.links = links;
    }

    public void setO7Code(O7Code o7Code) {
        this.o7Code = o7Code;
    }

    public void setO7Logo(O7Logo o7Logo) {
        this.o7Logo = o7Logo;
    }

    public void setO7PromoCodeEvent(O7PromoCodeEvent o7PromoCodeEvent) {
        this.o7PromoCodeEvent = o7PromoCodeEvent;
    }

    public void setO7Retailer(O7Retailer o7Retailer) {
        this.o7Retailer = o7Retailer;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsedAt(Date usedAt) {
        this.usedAt = usedAt;
    }
}
