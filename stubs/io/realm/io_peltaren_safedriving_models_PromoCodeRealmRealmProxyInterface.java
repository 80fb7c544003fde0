// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.PromoCodeRealm.
package io.realm;

import io.peltaren.safedriving.models.CodeRealm;
import java.util.Date;
import io.peltaren.safedriving.models.LogoRealm;
import io.peltaren.safedriving.models.PromoCodeEventRealm;
import io.peltaren.safedriving.models.PromoCodeRealmLink;
import io.peltaren.safedriving.models.RetailerRealm;

public interface io_peltaren_safedriving_models_PromoCodeRealmRealmProxyInterface {
    Date realmGet$awardedAt();
    CodeRealm realmGet$code();
    Date realmGet$expiresAt();
    String realmGet$id();
    PromoCodeRealmLink realmGet$links();
    LogoRealm realmGet$logo();
    PromoCodeEventRealm realmGet$promoCodeEvent();
    RetailerRealm realmGet$retailer();
    String realmGet$tagline();
    String realmGet$title();
    Date realmGet$usedAt();
    void realmSet$awardedAt(Date date);
    void realmSet$code(CodeRealm code);
    void realmSet$expiresAt(Date date);
    void realmSet$id(String id);
    void realmSet$links(PromoCodeRealmLink promoCodeRealmLink);
    void realmSet$logo(LogoRealm logoRealm);
    void realmSet$promoCodeEvent(PromoCodeEventRealm promoCodeEvent);
    void realmSet$retailer(RetailerRealm tmpRetailer);
    void realmSet$tagline(String tagline);
    void realmSet$title(String title);
    void realmSet$usedAt(Date date);
}
