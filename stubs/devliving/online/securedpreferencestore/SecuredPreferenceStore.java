// Stand-in for Secured-Preference-Store (devliving.online.securedpreferencestore), which no registry serves:
// the members the SDK calls, keeping the values in an ordinary SharedPreferences file named after the store
// (which never breaks, so the recovery handler the SDK sets is never needed).
package devliving.online.securedpreferencestore;

import android.content.Context;
import android.content.SharedPreferences;

public class SecuredPreferenceStore {

    private static SecuredPreferenceStore instance;

    private final SharedPreferences preferences;

    private SecuredPreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * This stub ignores keyPrefix, bitShiftingKey and recoveryHandler and keeps values unencrypted
     * in a plain SharedPreferences file, unlike the library, which encrypts them with Android
     * Keystore keys.
     */
    public static void init(Context appContext, String storeName, String keyPrefix, byte[] bitShiftingKey,
                            DefaultRecoveryHandler recoveryHandler) {
        instance = new SecuredPreferenceStore(
                appContext.getApplicationContext().getSharedPreferences(storeName, Context.MODE_PRIVATE));
    }

    public static SecuredPreferenceStore getSharedInstance() {
        if (instance == null) {
            throw new IllegalStateException("SecuredPreferenceStore is not initialized, call init first");
        }
        return instance;
    }

    /**
     * The body is empty in this stub, so no handler is kept, while the library stores the handler
     * it is given.
     */
    public static void setRecoveryHandler(DefaultRecoveryHandler recoveryHandler) {
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
