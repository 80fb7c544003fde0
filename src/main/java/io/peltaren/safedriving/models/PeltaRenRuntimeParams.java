/*
 * Holds runtime configuration for the app: feature flags, discount values, vehicle names, contact
 * and branding data, locale, password and sign-in settings, analytics mode and app types. Each
 * value is set through a setter and read back through a getter, with no validation. Most getters
 * return the field as is, but getPasswordConfig and getSignInType substitute defaults when their
 * field is null, and hasMobileUsage also depends on the primary vehicle type stored in O7Settings.
 */
package io.peltaren.safedriving.models;

import app.remoteconfig.AnalyticsMode;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.CampaignBrandingType;
import io.peltaren.safedriving.enums.SignInType;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7VehicleType;

import java.util.ArrayList;

public class PeltaRenRuntimeParams {

    /**
     * All flags start false on a new instance, so every feature they guard reads as off until its
     * setter runs.
     */
    private boolean isPeltaRen, badges, isPersonal, safeHours, hasRoadAssistant, register,
            feedback, isAnonymousTrial, policyRenewal, showMap, mobileUsage, isConnectedCarEnabled,
            goldWheel, glossaryStarRating;
    /**
     * Starts as five zeros, so getDiscounts does not return null before setDiscounts runs;
     * setDiscounts can replace it with an array of any length, or with null.
     */
    private int[] discounts = {0,0,0,0,0};
    /**
     * Unlike discounts and appTypes, vehicles and the object fields below start null.
     */
    private String[] vehicles;
    private Contact contact;
    private SignInType signInType;
    private PasswordConfig passwordConfig;
    private PeltaRenLocale peltaRenLocale;
    private RoadAssistantPhones roadAssistantPhones;
    private CampaignBrandingType campaignBrandingType;
    private BadgeScoreLimit badgeScoreLimit;
    private FenviVioGlossary fenviVio;
    private AnalyticsMode firebaseConfig;
    /**
     * Starts as an empty list; getAppTypes returns this same list, so changes a caller makes to it
     * show up here.
     */
    private ArrayList<AppTypes> appTypes = new ArrayList<>();

    public boolean hasFeedback() {
        return feedback;
    }

    public boolean hasRegister() {
        return register;
    }

    public boolean shouldShowMap() {
        return showMap;
    }

    public void setGlossaryStarRating(boolean glossaryStarRating) {
        this.glossaryStarRating = glossaryStarRating;
    }

    /**
     * True only when the mobileUsage flag is set and the primary vehicle type read from O7Settings
     * for the application instance differs from the ordinal of O7VehicleType.Motorcycle. For
     * example, with the flag on and a stored type equal to that ordinal, the result is false. The
     * settings are read on every call, so the answer follows the current primary vehicle.
     */
    public boolean hasMobileUsage() {
        return mobileUsage && O7Settings.Companion.getPrimaryVehicleType(PeltaRenApplication.getInstance()) !=
                O7VehicleType.Motorcycle.ordinal();
    }

    public boolean isPeltaRen() {
        return isPeltaRen;
    }

    public PeltaRenLocale getPeltaRenLocale() {
        return peltaRenLocale;
    }

    public RoadAssistantPhones getRoadAssistantPhones() {
        return roadAssistantPhones;
    }

    public CampaignBrandingType getCampaignBrandingType() {
        return campaignBrandingType;
    }

    public BadgeScoreLimit getBadgeScoreLimit() {
        return badgeScoreLimit;
    }

    public FenviVioGlossary getFenviVio() {
        return fenviVio;
    }

    public AnalyticsMode getFirebaseConfig() {
        return firebaseConfig;
    }

    public ArrayList<AppTypes> getAppTypes() {
        return appTypes;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public boolean hasBadges() {
        return badges;
    }

    public boolean isPolicyRenewal() {
        return policyRenewal;
    }

    public boolean isGlossaryStarRating() {
        return glossaryStarRating;
    }

    public boolean hasSafeHours() {
        return safeHours;
    }

    public PasswordConfig getPasswordConfig() {
        // When no config was set, builds a new PasswordConfig(6, 12) on each call without storing
        // it, so changes made to the returned object are lost on the next call.
        return passwordConfig == null ? new PasswordConfig(6, 12) : passwordConfig;
    }

    public SignInType getSignInType() {
        // Falls back to SignInType.password while signInType is null; setSignInType(null) restores
        // that fallback.
        return signInType == null ? SignInType.password : signInType;
    }

    public void setSignInType(SignInType signInType) {
        this.signInType = signInType;
    }

    public void setConnectedCarEnabled(boolean connectedCarEnabled) {
        isConnectedCarEnabled = connectedCarEnabled;
    }

    public void setGoldWheel(boolean goldWheel) {
        this.goldWheel = goldWheel;
    }

    public boolean isConnectedCarEnabled() {
        return isConnectedCarEnabled;
    }

    public boolean hasGoldWheel() {
        return goldWheel;
    }

    public boolean hasRoadAssistant() {
        return hasRoadAssistant;
    }

    public boolean isAnonymousTrial() {
        return isAnonymousTrial;
    }

    public int[] getDiscounts() {
        // Returns the array itself, not a copy, so writing into it changes the stored discounts.
        return discounts;
    }

    public String[] getVehicles() {
        return vehicles;
    }

    public Contact getContact() {
        return contact;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    /**
     * The parameter is named PeltaRen; its value lands in isPeltaRen, which isPeltaRen() returns.
     */
    public void setIsPeltaRen(boolean PeltaRen) {
        isPeltaRen = PeltaRen;
    }

    public void setMobileUsage(boolean mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    public void setPeltaRenLocale(PeltaRenLocale peltaRenLocale) {
        this.peltaRenLocale = peltaRenLocale;
    }

    public void setRoadAssistantPhones(RoadAssistantPhones roadAssistantPhones) {
        this.roadAssistantPhones = roadAssistantPhones;
    }

    public void setCampaignBrandingType(CampaignBrandingType campaignBrandingType) {
        this.campaignBrandingType = campaignBrandingType;
    }

    public void setBadgeScoreLimit(BadgeScoreLimit badgeScoreLimit) {
        this.badgeScoreLimit = badgeScoreLimit;
    }

    public void setFenviVio(FenviVioGlossary fenviVio) {
        this.fenviVio = fenviVio;
    }

    public void setFirebaseConfig(AnalyticsMode firebaseConfig) {
        this.firebaseConfig = firebaseConfig;
    }

    public void setAppTypes(ArrayList<AppTypes> appTypes) {
        this.appTypes = appTypes;
    }

    public void setPersonal(boolean personal) {
        isPersonal = personal;
    }

    public void setBadges(boolean badges) {
        this.badges = badges;
    }

    public void setPolicyRenewal(boolean policyRenewal) {
        this.policyRenewal = policyRenewal;
    }

    public void setSafeHours(boolean safeHours) {
        this.safeHours = safeHours;
    }

    public void setHasRoadAssistant(boolean hasRoadAssistant) {
        this.hasRoadAssistant = hasRoadAssistant;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

    public void setAnonymousTrial(boolean anonymousTrial) {
        isAnonymousTrial = anonymousTrial;
    }

    public void setDiscounts(int[] discounts) {
        this.discounts = discounts;
    }

    public void setVehicles(String[] vehicles) {
        this.vehicles = vehicles;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setPasswordConfig(PasswordConfig passwordConfig) {
        this.passwordConfig = passwordConfig;
    }
}
