package app.challenge;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_challenge_AwardRealmProxyInterface;

/**
 * @brief               RealmObject for challenge awards
 */
public class Award extends RealmObject implements app_challenge_AwardRealmProxyInterface {
    /**
     * The logo, subtitle and title fields are each reached through several accessors. Changing one
     * accessor can change what the others return.
     */
    private String title;
    private String subtitle;
    private String logo;

    public Award() {
        // Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the same field as realmGet$logo.
     */
    public String getLogo() {
        return realmGet$logo();
    }

    // region Getters and Setters

    /**
     * @brief           Getter */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * @brief           Setter */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * @brief           Getter; also used by Realm */
    @Override
    public String realmGet$subtitle() {
        // Returns the subtitle field directly. getSubtitle routes through this method, so
        // overriding it also changes getSubtitle.
        return subtitle;
    }

    /**
     * @brief           Setter */
    public void setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
    }

    /**
     * @brief           Setter; also used by Realm */
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @brief           Getter */
    public String getSubtitle() {
        // Delegates to realmGet$subtitle() rather than reading the field.
        return realmGet$subtitle();
    }

    /**
     * @brief           Getter; also used by Realm */
    @Override
    public String realmGet$logo() {
        return logo;
    }

    /**
     * @brief           Setter; also used by Realm */
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * @brief           Setter */
    public void setLogo(String logo) {
        realmSet$logo(logo);
    }

    /**
     * @brief           Setter; also used by Realm */
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    /**
     * @brief           Assigner */
    public void assignLogo(String logo) {
        // The assign methods only delegate to their setters, so both paths write the same field.
        setLogo(logo);
    }

    /**
     * @brief           Assigner */
    public void assignSubtitle(String subtitle) {
        setSubtitle(subtitle);
    }

    /**
     * @brief           Getter; also used by Realm */
    @Override
    public String realmGet$title() {
        return title;
    }

    // endregion
}
