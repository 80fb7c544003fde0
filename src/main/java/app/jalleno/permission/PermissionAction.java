package app.jalleno.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Interface for app-standard permission ask & receive contract
 */
public interface PermissionAction {
    /**
     * Returns the request code used when asking the OS for the permissions
     *
     * @return request code
     */
    int getRequestCode();

    /**
     * Return the AndroidManifest-declared permissions to be checked
     *
     * @return string array of permissions to be asked to the OS
     */
    @NonNull
    String[] getPermissions();

    /**
     * Triggered once a permission or set of permissions have been granted by new request or earlier user action
     *
     * @param grantedPermissions list of permissions already granted
     */
    void onAlreadyGranted(@NonNull List<String> grantedPermissions);

    /**
     * Triggered after a request when none of the permissions is granted and no
     * rationale should be shown for at least one of them (for instance, when the
     * user selected "Don't ask again")
     */
    void onDenied();

    /**
     * Triggered after a request when none of the permissions is granted but a
     * rationale should be shown for every one of them
     */
    void onGranted();
}
