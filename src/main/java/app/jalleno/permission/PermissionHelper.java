package app.jalleno.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.jalleno.WeakHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This helper makes it a lot simpler to check which permissions still have to be asked to the user, handling
 * permission granting steps for you.
 */
public final class PermissionHelper extends WeakHolder<AppCompatActivity> {
    /**
     * Actions awaiting an OS answer, in request order; the same request code may appear more than
     * once.
     */
    private final ArrayList<PermissionAction> pendingActions;

    /**
     * Builds a PermissionHelper for the AppCompatActivity argument
     *
     * @param activity AppCompatActivity
     */
    public PermissionHelper(@NonNull AppCompatActivity activity) {
        super(activity);
        pendingActions = new ArrayList<>();
    }

    /**
     * Triggers onAlreadyGranted() with the granted permissions if any of the action's permissions is
     * already granted; otherwise keeps the action pending and asks the OS for its permissions
     *
     * @param permissionAction PermissionAction contract instance
     */
    public void requestPermissions(@NonNull PermissionAction permissionAction) {
        if (!isAlive()) {
            return;
        }

        // The activity may be collected after isAlive(), so the result of get() is checked again.
        AppCompatActivity activity = get();
        if (activity == null) {
            return;
        }

        // A single granted permission is enough: onAlreadyGranted() receives only that subset and
        // the remaining permissions are not requested.
        List<String> grantedPermissions = getGrantedPermissions(permissionAction);
        if (!grantedPermissions.isEmpty()) {
            permissionAction.onAlreadyGranted(grantedPermissions);
        } else {
            // Queued before asking so that onRequestPermissionsResult() can find the action by its
            // request code.
            pendingActions.add(permissionAction);
            ActivityCompat.requestPermissions(activity, permissionAction.getPermissions(), permissionAction.getRequestCode());
        }
    }

    /**
     * Pass it OS results by calling this yourself from onRequestPermissionsResult()
     *
     * @param requestCode passed by the OS
     * @param permissions passed by the OS
     * @param grantResults passed by the OS
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!isAlive()) {
            return;
        }

        // With several pending actions on one code, the earliest is taken and only that one is
        // removed.
        PermissionAction action = findPendingAction(requestCode);
        if (action != null) {
            pendingActions.remove(action);

            // Grant state is read again from the activity; permissions and grantResults are not
            // consulted.
            List<String> grantedPermissions = getGrantedPermissions(action);
            if (!grantedPermissions.isEmpty()) {
                action.onAlreadyGranted(grantedPermissions);
            } else if (!shouldShowRationale(action)) {
                action.onDenied();
            } else {
                action.onGranted();
            }
        }
    }

    /**
     * Iterates over permissionAction's permissions and return the ones granted
     *
     * @param permissionAction instance for which this method will check for granted permissions
     *
     * @return list of permissions that ARE already granted
     */
    @NonNull
    private List<String> getGrantedPermissions(@NonNull PermissionAction permissionAction) {
        List<String> grantedPermissions = new ArrayList<>();

        AppCompatActivity activity = get();
        if (activity != null) {
            // Order follows getPermissions(); with the activity gone the list stays empty.
            for (String permission : permissionAction.getPermissions()) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission);
                }
            }
        }

        return grantedPermissions;
    }

    /**
     * Looks in the pending actions' list for the action with the provided request code
     *
     * @param requestCode to be looked for
     *
     * @return contract instance with the passed requestCode, or null
     */
    @Nullable
    private PermissionAction findPendingAction(int requestCode) {
        if (!isAlive()) {
            return null;
        }

        for (PermissionAction action : pendingActions) {
            if (requestCode == action.getRequestCode()) {
                return action;
            }
        }

        return null;
    }

    /**
     * Finds out whether a rationale should be shown for every one of the permissionAction's permissions
     *
     * @param permissionAction permissions asking contract
     *
     * @return true if the activity should show a rationale for all of these permissions
     */
    private boolean shouldShowRationale(@NonNull PermissionAction permissionAction) {
        AppCompatActivity activity = get();
        if (activity != null) {
            for (String permission : permissionAction.getPermissions()) {
                // One permission without a rationale is enough to return false.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return false;
                }
            }
            // An empty permission array also reaches here and yields true.
            return true;
        } else {
            return false;
        }
    }

}
