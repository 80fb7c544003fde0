/*
 * Holds a competition's website, privacy and terms strings as a Realm model, and all three are
 * null until set. Website and privacy have read, set and update methods, while terms is read
 * through getTerms and written through setTerms, which goes via realmSet$terms.
 */
package app.competition;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_competition_Links2RealmProxyInterface;

public class Links2 extends RealmObject implements app_competition_Links2RealmProxyInterface {

    public Links2() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String readWebsiteUrl() { return realmGet$websiteUrl(); }
    public String readPrivacyUrl() { return realmGet$privacyUrl(); }


    /**
     * The website and privacy setters assign the fields directly, and the update methods only
     * forward to them.
     */
    public void setWebsiteUrl(String value) { this.websiteUrl = value; }
    public void setPrivacyUrl(String value) { this.privacyUrl = value; }
    public void setTerms(String value) { realmSet$terms(value); }


    public void updateWebsiteUrl(String value) { setWebsiteUrl(value); }
    public void updatePrivacyUrl(String value) { setPrivacyUrl(value); }


    @Override
    public String realmGet$websiteUrl() {
        return websiteUrl;
    }

    @Override
    public String realmGet$privacyUrl() {
        return privacyUrl;
    }

    @Override
    public String realmGet$terms() {
        return terms;
    }

    public void realmSet$terms(String terms) {
        this.terms = terms;
    }

    public String getTerms() { return realmGet$terms(); }

    private String websiteUrl;

    private String terms;

    private String privacyUrl;
}
