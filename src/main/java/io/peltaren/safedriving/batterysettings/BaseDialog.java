package io.peltaren.safedriving.batterysettings;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the battery settings and permission caution dialogs; each clears its view cache when
 * its view is destroyed.
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract void clearViewCache();
}
