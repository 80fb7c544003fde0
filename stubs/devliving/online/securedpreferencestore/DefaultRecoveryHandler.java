// Stand-in for Secured-Preference-Store's DefaultRecoveryHandler (not served by any registry): the recovery the
// SDK overrides. The stand-in store keeps plain SharedPreferences, which never break, so nothing calls it.
package devliving.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.util.List;

public class DefaultRecoveryHandler {

    protected boolean recover(Exception e, KeyStore keyStore, List<String> keyAliases, SharedPreferences preferences) {
        return false;
    }
}
