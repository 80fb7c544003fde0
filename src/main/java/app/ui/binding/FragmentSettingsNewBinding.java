/*
 * Binds the views of the fragment_settings_new layout, whose root is a ConstraintLayout. inflate
 * inflates the layout and passes the root to bind. bind checks seventeen IDs in a fixed order and
 * throws with the resource name of the first one it cannot find. When all seventeen are present,
 * the binding keeps the root, the root again as rootContainer, and ten of the looked-up views as
 * public fields. Switches and their value text views are exposed together for each setting, while
 * the title text views are only checked for presence.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * All fields are final and set once by the private constructor, so bind is the only way to get an
 * instance.
 */
public final class FragmentSettingsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectedVehiclesTextView;

  @NonNull
  public final TextView deviceSetUpTextView;

  /**
   * A ConstraintLayout Group, so its visibility applies to each view it references in the layout.
   */
  @NonNull
  public final Group languageGroup;

  @NonNull
  public final TextView languageValueTextView;

  /**
   * The same object as rootView, taken directly from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ProgressBar showMapProgressBar;

  /**
   * The map setting exposes both this switch and showMapProgressBar, while showMapFrameLayout,
   * showMapGroup and showMapTextView are checked in bind but not stored.
   */
  @NonNull
  public final SwitchCompat showMapSwitch;

  @NonNull
  public final SwitchCompat tripRecordingSwitch;

  @NonNull
  public final TextView tripRecordingValueTextView;

  @NonNull
  public final SwitchCompat tripUploadingNetworkTypeSwitch;

  @NonNull
  public final TextView tripUploadingNetworkTypeValueTextView;

  /**
   * Receives the root, rootContainer and all seventeen views in bind's lookup order, and stores
   * only the root and the views declared as fields.
   */
  private FragmentSettingsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectedVehiclesTextView, @NonNull TextView deviceSetUpTextView,
      @NonNull Group languageGroup, @NonNull TextView languageTitleTextView,
      @NonNull TextView languageValueTextView, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView settingsTextView, @NonNull FrameLayout showMapFrameLayout,
      @NonNull Group showMapGroup, @NonNull ProgressBar showMapProgressBar,
      @NonNull SwitchCompat showMapSwitch, @NonNull TextView showMapTextView,
      @NonNull SwitchCompat tripRecordingSwitch, @NonNull TextView tripRecordingTitleTextView,
      @NonNull TextView tripRecordingValueTextView,
      @NonNull SwitchCompat tripUploadingNetworkTypeSwitch,
      @NonNull TextView tripUploadingNetworkTypeTitleTextView,
      @NonNull TextView tripUploadingNetworkTypeValueTextView) {
    this.rootView = rootView;
    this.connectedVehiclesTextView = connectedVehiclesTextView;
    this.deviceSetUpTextView = deviceSetUpTextView;
    this.languageGroup = languageGroup;
    this.languageValueTextView = languageValueTextView;
    this.rootContainer = rootContainer;
    this.showMapProgressBar = showMapProgressBar;
    this.showMapSwitch = showMapSwitch;
    this.tripRecordingSwitch = tripRecordingSwitch;
    this.tripRecordingValueTextView = tripRecordingValueTextView;
    this.tripUploadingNetworkTypeSwitch = tripUploadingNetworkTypeSwitch;
    this.tripUploadingNetworkTypeValueTextView = tripUploadingNetworkTypeValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root without attaching it; attaching is
    // done only in the step below.
    View root = inflater.inflate(R.layout.fragment_settings_new, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException and no binding is created.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed check breaks out here, skipping the return, and the throw below reports the ID
    // still held in id.
    missingId: {
      id = R.id.connectedVehiclesTextView;
      TextView connectedVehiclesTextView = rootView.findViewById(id);
      if (connectedVehiclesTextView == null) {
        break missingId;
      }

      id = R.id.deviceSetUpTextView;
      TextView deviceSetUpTextView = rootView.findViewById(id);
      if (deviceSetUpTextView == null) {
        break missingId;
      }

      id = R.id.languageGroup;
      Group languageGroup = rootView.findViewById(id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.languageTitleTextView;
      TextView languageTitleTextView = rootView.findViewById(id);
      if (languageTitleTextView == null) {
        break missingId;
      }

      id = R.id.languageValueTextView;
      TextView languageValueTextView = rootView.findViewById(id);
      if (languageValueTextView == null) {
        break missingId;
      }

      // Cast between lookups without touching id, so a root that is not a ConstraintLayout throws
      // ClassCastException before settingsTextView and the later views are checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.settingsTextView;
      TextView settingsTextView = rootView.findViewById(id);
      if (settingsTextView == null) {
        break missingId;
      }

      id = R.id.showMapFrameLayout;
      FrameLayout showMapFrameLayout = rootView.findViewById(id);
      if (showMapFrameLayout == null) {
        break missingId;
      }

      id = R.id.showMapGroup;
      Group showMapGroup = rootView.findViewById(id);
      if (showMapGroup == null) {
        break missingId;
      }

      id = R.id.showMapProgressBar;
      ProgressBar showMapProgressBar = rootView.findViewById(id);
      if (showMapProgressBar == null) {
        break missingId;
      }

      id = R.id.showMapSwitch;
      SwitchCompat showMapSwitch = rootView.findViewById(id);
      if (showMapSwitch == null) {
        break missingId;
      }

      id = R.id.showMapTextView;
      TextView showMapTextView = rootView.findViewById(id);
      if (showMapTextView == null) {
        break missingId;
      }

      id = R.id.tripRecordingSwitch;
      SwitchCompat tripRecordingSwitch = rootView.findViewById(id);
      if (tripRecordingSwitch == null) {
        break missingId;
      }

      id = R.id.tripRecordingTitleTextView;
      TextView tripRecordingTitleTextView = rootView.findViewById(id);
      if (tripRecordingTitleTextView == null) {
        break missingId;
      }

      id = R.id.tripRecordingValueTextView;
      TextView tripRecordingValueTextView = rootView.findViewById(id);
      if (tripRecordingValueTextView == null) {
        break missingId;
      }

      id = R.id.tripUploadingNetworkTypeSwitch;
      SwitchCompat tripUploadingNetworkTypeSwitch = rootView.findViewById(id);
      if (tripUploadingNetworkTypeSwitch == null) {
        break missingId;
      }

      id = R.id.tripUploadingNetworkTypeTitleTextView;
      TextView tripUploadingNetworkTypeTitleTextView = rootView.findViewById(id);
      if (tripUploadingNetworkTypeTitleTextView == null) {
        break missingId;
      }

      // Last lookup: only after this succeeds is the binding built.
      id = R.id.tripUploadingNetworkTypeValueTextView;
      TextView tripUploadingNetworkTypeValueTextView = rootView.findViewById(id);
      if (tripUploadingNetworkTypeValueTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument and is the same object passed as
      // rootContainer.
      return new FragmentSettingsNewBinding((ConstraintLayout) rootView, connectedVehiclesTextView,
          deviceSetUpTextView, languageGroup, languageTitleTextView, languageValueTextView,
          rootContainer, settingsTextView, showMapFrameLayout, showMapGroup, showMapProgressBar,
          showMapSwitch, showMapTextView, tripRecordingSwitch, tripRecordingTitleTextView,
          tripRecordingValueTextView, tripUploadingNetworkTypeSwitch,
          tripUploadingNetworkTypeTitleTextView, tripUploadingNetworkTypeValueTextView);
    }
    // For example, if tripRecordingSwitch is absent, every view before it in the order has been
    // found, id holds R.id.tripRecordingSwitch, and the message ends with that resource name; an
    // ID with no resource name throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
