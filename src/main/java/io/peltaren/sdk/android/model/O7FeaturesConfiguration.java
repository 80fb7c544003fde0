/*
 * Holds the on/off switches for SDK features, plus two nested settings objects for forgetting
 * non-driver trips and for weather. Every flag is a primitive boolean, so a flag that is never set
 * reads as false.
 */
package io.peltaren.sdk.android.model;

/**
 * challenges, competition and fenviVio are protected so subclasses can set them directly; the
 * other fields are private. forgetNonDriverTrips and weather stay null until set, so their getters
 * may return null.
 */
public class O7FeaturesConfiguration {
    protected boolean           challenges;
    protected boolean           competition;
    private O7ForgetNonDriverTrips forgetNonDriverTrips;
    private boolean             promoWallet;
    protected boolean           fenviVio;
    private boolean             smDonations;
    private boolean             smFAQ;
    private boolean             smRedemptions;
    private boolean             smTerms;
    private O7Weather           weather;

    public O7FeaturesConfiguration() {
        // Restates the default Java already gives a boolean field, so smRedemptions is false
        // either way until setSmRedemptions is called.
        smRedemptions = false;
    }

    public O7ForgetNonDriverTrips getForgetNonDriverTrips() {
        return forgetNonDriverTrips;
    }

    public O7Weather getWeather() {
        return weather;
    }

    public boolean hasChallenges() {
        return challenges;
    }

    public boolean hasCompetition() {
        return competition;
    }

    /**
     * The getter is hasPromoWallet but the setter is setHasPromoWallet, so name-based mapping sees
     * different property names for this one field.
     */
    public boolean hasPromoWallet() {
        return promoWallet;
    }

    /**
     * The SMFAQ and SMTerms accessors use upper-case "SM", while the smDonations and smRedemptions
     * accessors use "Sm"; callers must match each spelling exactly.
     */
    public boolean hasSMFAQ() {
        return smFAQ;
    }

    public boolean hasSMTerms() {
        return smTerms;
    }

    public boolean hasFenviVio() {
        return fenviVio;
    }

    public boolean hasSmDonations() {
        return smDonations;
    }

    public boolean hasSmRedemptions() {
        return smRedemptions;
    }

    public void setChallenges(boolean challenges) {
        this.challenges = challenges;
    }

    public void setCompetition(boolean competition) {
        this.competition = competition;
    }

    public void setForgetNonDriverTrips(O7ForgetNonDriverTrips forgetNonDriverTrips) {
        this.forgetNonDriverTrips = forgetNonDriverTrips;
    }

    public void setHasPromoWallet(boolean hasPromoWallet) {
        this.promoWallet = hasPromoWallet;
    }

    public void setSMFAQ(boolean smFAQ) {
        this.smFAQ = smFAQ;
    }

    public void setSMTerms(boolean smTerms) {
        this.smTerms = smTerms;
    }

    public void setFenviVio(boolean fenviVio) {
        this.fenviVio = fenviVio;
    }

    public void setSmDonations(boolean smDonations) {
        this.smDonations = smDonations;
    }

    public void setSmRedemptions(boolean smRedemptions) {
        this.smRedemptions = smRedemptions;
    }

    public void setWeather(O7Weather weather) {
        this.weather = weather;
    }
}
