/*
 * Realm-stored promo code, keyed by id, with its code, dates, texts, retailer, links, event and
 * logo. Besides the plain accessors it derives a status of expired, used, expiring or active from
 * expiresAt and usedAt compared against the current time. It also builds a localized expiry label
 * for display. Both derived values read the clock on every call, so their results change as time
 * passes even when no stored field changes.
 */
package io.peltaren.safedriving.models;

import android.content.Context;
import android.text.format.DateUtils;

import app.config.FormatUtils;
import app.config.LocaleManager;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_PromoCodeRealmRealmProxyInterface;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PromoCodeRealm extends RealmObject implements io_peltaren_safedriving_models_PromoCodeRealmRealmProxyInterface {

    /**
     * Threshold in whole days: a code with this many days or fewer left before expiry counts as
     * expiring.
     */
    private static final int EXPIRING_DAYS_LEFT = 7;

    /**
     * The id is the primary key, so only one stored row exists per id.
     */
    @PrimaryKey
    private String id;
    private CodeRealm code;
    private Date expiresAt;
    private Date awardedAt;
    private Date usedAt;
    private String tagline;
    private String title;
    private RetailerRealm retailer;
    private PromoCodeRealmLink links;
    private PromoCodeEventRealm promoCodeEvent;
    private LogoRealm logo;

    public PromoCodeRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public CodeRealm getCode() {
        return realmGet$code();
    }
    public Date getAwardedAt() {
        return realmGet$awardedAt();
    }
    public Date getExpiresAt() {
        return realmGet$expiresAt();
    }
    public String getId() { return realmGet$id(); }
    public String getTagline() {
        return realmGet$tagline();
    }
    public String getTitle() {
        return realmGet$title();
    }
    public Date getUsedAt() {
        return realmGet$usedAt();
    }
    public RetailerRealm getRetailer() {
        return realmGet$retailer();
    }
    public PromoCodeEventRealm getPromoCodeEvent() { return realmGet$promoCodeEvent(); }
    public PromoCodeRealmLink getLinks() {
        return realmGet$links();
    }
    public LogoRealm getLogo() {
        return realmGet$logo();
    }

    public void setCode(CodeRealm code) {
        realmSet$code(code);
    }
    public void setAwardedAt(Date awardedAt) { realmSet$awardedAt(awardedAt); }
    public void setExpiresAt(Date expiresAt) { realmSet$expiresAt(expiresAt); }
    public void setId(String id) { realmSet$id(id); }
    public void setTagline(String tagline) {
        realmSet$tagline(tagline);
    }
    public void setTitle(String title) {
        realmSet$title(title);
    }
    public void setUsedAt(Date usedAt) { realmSet$usedAt(usedAt); }
    public void setRetailer(RetailerRealm retailer) {
        realmSet$retailer(retailer);
    }
    public void setPromoCodeEvent(PromoCodeEventRealm promoCodeEvent) { realmSet$promoCodeEvent(promoCodeEvent); }

    public void setLinks(PromoCodeRealmLink links) {
        realmSet$links(links);
    }
    public void setLogo(LogoRealm logo) { realmSet$logo(logo); }

    /**
     * The checks run in a fixed order. A missing or past expiry wins over usedAt, so a used code
     * whose date has passed reports expired. After that, used wins over expiring. Example:
     * expiresAt 3 days ahead with usedAt null gives days 3, 3 <= 7, so the status is expiring; 10
     * days ahead gives active.
     */
    public O7PromoCodeStatus getPromoCodeStatus() {
        Date currentDate = new Date();
        if (realmGet$expiresAt() == null || currentDate.after(realmGet$expiresAt())) {
            return O7PromoCodeStatus.expired;
        } else if (realmGet$usedAt() != null) {
            return O7PromoCodeStatus.used;
        } else {
            if (realmGet$expiresAt() != null) {
                // TimeUnit.convert truncates toward zero, so 7 days 23 hours left gives 7 and
                // counts as expiring, while exactly 8 days gives 8 and counts as active.
                long days = TimeUnit.DAYS.convert(realmGet$expiresAt().getTime() - currentDate.getTime(), TimeUnit.MILLISECONDS);
                if (days <= EXPIRING_DAYS_LEFT) {
                    return O7PromoCodeStatus.expiring;
                }
            }
            return O7PromoCodeStatus.active;
        }
    }

    /**
     * Whole days between now and expiry, truncated toward zero, so less than one day left gives 0;
     * returns -1 when no expiry date is set.
     */
    private int numberOfDaysToExpirationLeft() {
        if (realmGet$expiresAt() != null) {
            return (int) TimeUnit.DAYS.convert(realmGet$expiresAt().getTime() - new Date().getTime() , TimeUnit.MILLISECONDS);
        }
        return -1;
    }

    /**
     * Picks one of three labels: expires today (with or without the local time), a singular "day
     * left" text, or a plural count of days. Expiry on today's calendar date takes priority over
     * the day count, so a code expiring in 20 hours later today gets the today label even though
     * its count is 0.
     */
    public String getDaysLeftForExpirationStringFormatted(Context context, boolean shouldShowHours) {
        String string;
        final int numberOfDaysLeftToExpire = numberOfDaysToExpirationLeft();
        //If expire date is in today's day
        if (DateUtils.isToday(realmGet$expiresAt().getTime())) {
            if (shouldShowHours) {
                // The time is formatted in the short style, using the locale that LocaleManager's
                // resolver returns when given the device default locale.
                String time = DateFormat.getTimeInstance(DateFormat.SHORT, LocaleManager.resolver.resolveLocale(PeltaRenApplication.getInstance().getApplicationContext(), Locale.getDefault())).format(getExpiresAt());
                string = context.getString(R.string.expires_today_at, time);
            }
            else {
                string = context.getString(R.string.expires_today);
            }
        }
        else if (numberOfDaysLeftToExpire <= 1) {
            // Reached when expiry is not today and truncation gives 1 or less. For example, 1 day
            // 20 hours gives 1 and shows the singular label; a code expiring at 2 a.m. tomorrow
            // gives 0 and also lands here.
            string = context.getString(R.string.day_left);
        }
        else {
            // Uses the application's resources instead of the passed context and formats the count
            // with zero decimal places; for example, 5 days left fills the days_left string with
            // 5.
            string = PeltaRenApplication.getInstance().getResources().getString(R.string.days_left, FormatUtils.formatNumber(numberOfDaysLeftToExpire, 0));
        }
        return string;
    }

    // region realm object model
    @Override
    public Date realmGet$awardedAt() {
        return awardedAt;
    }

    @Override
    public CodeRealm realmGet$code() {
        return code;
    }

    @Override
    public Date realmGet$expiresAt() {
        return expiresAt;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public PromoCodeRealmLink realmGet$links() {
        return links;
    }

    @Override
    public LogoRealm realmGet$logo() {
        return logo;
    }

    @Override
    public PromoCodeEventRealm realmGet$promoCodeEvent() {
        return promoCodeEvent;
    }

    @Override
    public RetailerRealm realmGet$retailer() {
        return retailer;
    }

    @Override
    public String realmGet$tagline() {
        return tagline;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Date realmGet$usedAt() {
        return usedAt;
    }

    public void realmSet$awardedAt(Date date) {
        awardedAt = date;
    }

    public void realmSet$code(CodeRealm code) {
        this.code = code;
    }

    public void realmSet$expiresAt(Date date) {
        expiresAt = date;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$links(PromoCodeRealmLink promoCodeRealmLink) {
        links = promoCodeRealmLink;
    }

    public void realmSet$logo(LogoRealm logoRealm) {
        logo = logoRealm;
    }

    public void realmSet$promoCodeEvent(PromoCodeEventRealm promoCodeEvent) {
        this.promoCodeEvent = promoCodeEvent;
    }

    public void realmSet$retailer(RetailerRealm tmpRetailer) {
        retailer = tmpRetailer;
    }

    public void realmSet$tagline(String tagline) {
        this.tagline = tagline;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$usedAt(Date date) {
        usedAt = date;
    }

    // endregion
}
