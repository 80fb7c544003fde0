// Stand-in for Secured-Preference-Store's DefaultRecoveryHandler (not served by any registry): recovering from a
// broken store drops the affected key entries and clears the broken preferences.
package devliving.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.util.List;

public class DefaultRecoveryHandler {

    protected boolean recover(Exception e, KeyStore keyStore, List<String> keyAliases, SharedPreferences preferences) {
        try {
            if (keyStore != null && keyAliases != null) {
                for (String alias : keyAliases) {
                    keyStore.deleteEntry(alias);
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return preferences.edit().clear().commit();
    }
}
