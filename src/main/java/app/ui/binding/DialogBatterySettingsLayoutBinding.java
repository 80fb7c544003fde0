/*
 * Binds the dialog_battery_settings_layout views to typed fields: a web view, two groups, two
 * buttons and a skip text view. Either inflate overload creates the views and hands the root to
 * bind. bind needs seven views by ID, including a buttons layout that it checks but does not keep.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * A view binding for a battery settings dialog.
 */
public final class DialogBatterySettingsLayoutBinding
    implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a ConstraintLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A device set up group.
   */
  @NonNull
  public final Group deviceSetUpGroup;

  /**
   * A device settings button.
   */
  @NonNull
  public final Button deviceSettingsButton;

  /**
   * A done button.
   */
  @NonNull
  public final Button doneButton;

  /**
   * Done group.
   */
  @NonNull
  public final Group doneGroup;

  /**
   * A 'skip' text view.
   */
  @NonNull
  public final TextView skipTextView;

  /**
   * A web view.
   */
  @NonNull
  public final WebView webView;

  /**
   * buttonsLayout is required by bind but is the one argument not stored.
   */
  private DialogBatterySettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsLayout, @NonNull Group deviceSetUpGroup,
      @NonNull Button deviceSettingsButton, @NonNull Button doneButton, @NonNull Group doneGroup,
      @NonNull TextView skipTextView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.deviceSetUpGroup = deviceSetUpGroup;
    this.deviceSettingsButton = deviceSettingsButton;
    this.doneButton = doneButton;
    this.doneGroup = doneGroup;
    this.skipTextView = skipTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatterySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, since there is no parent
    // to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatterySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the new root rather than parent, which bind needs to search
    // and cast.
    View root = inflater.inflate(R.layout.dialog_battery_settings_layout, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatterySettingsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    // Lookups stop at the first missing view, so only one missing ID is reported even if several
    // are absent.
    missingId: {
      id = R.id.buttonsLayout;
      ConstraintLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.deviceSetUpGroup;
      Group deviceSetUpGroup = rootView.findViewById(id);
      if (deviceSetUpGroup == null) {
        break missingId;
      }

      id = R.id.deviceSettingsButton;
      Button deviceSettingsButton = rootView.findViewById(id);
      if (deviceSettingsButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.doneGroup;
      Group doneGroup = rootView.findViewById(id);
      if (doneGroup == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      TextView skipTextView = rootView.findViewById(id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new DialogBatterySettingsLayoutBinding((ConstraintLayout) rootView, buttonsLayout,
          deviceSetUpGroup, deviceSettingsButton, doneButton, doneGroup, skipTextView, webView);
    }
    // id is the last ID tried, which is the missing one, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
