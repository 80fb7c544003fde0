/*
 * Holds settings that arrive as app updates: a log level, discounts, a consent-approval flag, the
 * from and to bounds of risky hours, and a features configuration. Every value is stored as given,
 * with no parsing or checks.
 */
package io.peltaren.sdk.android.model;

public class O7AppUpdatesPOJO {
    private String logLevel;
    private String discounts;
    private boolean requireConsentApproval;
    /**
     * Both risky-hour bounds are kept as plain strings; this class never parses or orders them.
     */
    private String riskyHoursFrom;
    private String riskyHoursTo;
    private O7FeaturesConfiguration o7FeaturesConfiguration;

    public String getDiscounts() {
        return discounts;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public O7FeaturesConfiguration getO7FeaturesConfiguration() {
        return o7FeaturesConfiguration;
    }

    public String getRiskyHoursFrom() {
        return riskyHoursFrom;
    }

    public String getRiskyHoursTo() {
        return riskyHoursTo;
    }

    /**
     * The getter and setter names (isConsentApprovalRequired, setRequiresConsentApproval) differ
     * from each other and from the field, so name-based mapping sees them as separate properties;
     * rename them with care.
     */
    public boolean isConsentApprovalRequired() {
        return requireConsentApproval;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setO7FeaturesConfiguration(O7FeaturesConfiguration features) {
        this.o7FeaturesConfiguration = features;
    }

    public void setRequiresConsentApproval(boolean requireConsentApproval) {
        this.requireConsentApproval = requireConsentApproval;
    }

    public void setRiskyHoursFrom(String riskyHoursFrom) {
        this.riskyHoursFrom = riskyHoursFrom;
    }

    public void setRiskyHoursTo(String riskyHoursTo) {
        this.riskyHoursTo = riskyHoursTo;
    }
}
