/*
 * Holds typed references to the views of the activity_promo_wallet_details layout, which bind
 * resolves from a root view by id. The inflate overloads build the tree and delegate to bind. bind
 * checks twenty-two ids in alphabetical order and throws a NullPointerException naming the first
 * one absent, so a successful return means every public field is non-null. Three fields are
 * ConstraintLayout Group helpers, through which callers change the visibility of several views
 * with one reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ActivityPromoWalletDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changePromoCodeStatusTextView;

  @NonNull
  public final TextView expirationDateTextView;

  @NonNull
  public final TextView gainedFromDescriptionView;

  /**
   * setVisibility on a Group is applied to each view it references in the layout, so this field
   * controls a set of views at once rather than a single widget.
   */
  @NonNull
  public final Group gainedFromGroup;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView promoCodeImageView;

  /**
   * Typed as ConstraintLayout; a view of a different layout class under this id would make bind
   * fail with ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final ConstraintLayout promoCodeLayout;

  @NonNull
  public final TextView promoCodeTextView;

  @NonNull
  public final Button redeemButton;

  @NonNull
  public final TextView statusDescriptionView;

  @NonNull
  public final TextView tagLineTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Group usedGroup;

  /**
   * Private and only reached from bind. Eight of the views it receives, among them
   * circleViewContainer, dateTitleView and statusTitleView, are not kept as fields, yet bind still
   * requires each of them to exist in the layout.
   */
  private ActivityPromoWalletDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changePromoCodeStatusTextView, @NonNull View circleViewContainer,
      @NonNull TextView dateTitleView, @NonNull TextView expirationDateTextView,
      @NonNull TextView gainedFromDescriptionView, @NonNull Group gainedFromGroup,
      @NonNull TextView gainedFromTitleView, @NonNull ImageView iDetailImageView,
      @NonNull ConstraintLayout infoConstraintLayout, @NonNull Group infoGroup,
      @NonNull ImageView infoImageView, @NonNull ProgressBar progressBar,
      @NonNull ImageView promoCodeImageView, @NonNull ConstraintLayout promoCodeLayout,
      @NonNull TextView promoCodeTextView, @NonNull Button redeemButton,
      @NonNull TextView statusDescriptionView, @NonNull TextView statusTitleView,
      @NonNull TextView tagLineTextView, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarInfoContainerConstraintLayout,
      @NonNull Group usedGroup) {
    this.rootView = rootView;
    this.changePromoCodeStatusTextView = changePromoCodeStatusTextView;
    this.expirationDateTextView = expirationDateTextView;
    this.gainedFromDescriptionView = gainedFromDescriptionView;
    this.gainedFromGroup = gainedFromGroup;
    this.infoGroup = infoGroup;
    this.progressBar = progressBar;
    this.promoCodeImageView = promoCodeImageView;
    this.promoCodeLayout = promoCodeLayout;
    this.promoCodeTextView = promoCodeTextView;
    this.redeemButton = redeemButton;
    this.statusDescriptionView = statusDescriptionView;
    this.tagLineTextView = tagLineTextView;
    this.toolbar = toolbar;
    this.usedGroup = usedGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoWalletDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoWalletDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects;
    // attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_promo_wallet_details, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains all required ids, not only one made by inflate; each lookup
   * searches the root itself as well as its descendants.
   */
  @NonNull
  public static ActivityPromoWalletDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it identifies the missing view for the message.
    int id;
    missingId: {
      id = R.id.changePromoCodeStatusTextView;
      // The typed assignment casts the result of findViewById, so a view of another class under
      // this id fails here with ClassCastException.
      TextView changePromoCodeStatusTextView = rootView.findViewById(id);
      if (changePromoCodeStatusTextView == null) {
        break missingId;
      }

      id = R.id.circleViewContainer;
      // Kept as a plain View, so any widget type under this id is accepted.
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.dateTitleView;
      TextView dateTitleView = rootView.findViewById(id);
      if (dateTitleView == null) {
        break missingId;
      }

      id = R.id.expirationDateTextView;
      TextView expirationDateTextView = rootView.findViewById(id);
      if (expirationDateTextView == null) {
        break missingId;
      }

      id = R.id.gainedFromDescriptionView;
      TextView gainedFromDescriptionView = rootView.findViewById(id);
      if (gainedFromDescriptionView == null) {
        break missingId;
      }

      id = R.id.gainedFromGroup;
      Group gainedFromGroup = rootView.findViewById(id);
      if (gainedFromGroup == null) {
        break missingId;
      }

      id = R.id.gainedFromTitleView;
      TextView gainedFromTitleView = rootView.findViewById(id);
      if (gainedFromTitleView == null) {
        break missingId;
      }

      id = R.id.iDetailImageView;
      ImageView iDetailImageView = rootView.findViewById(id);
      if (iDetailImageView == null) {
        break missingId;
      }

      id = R.id.infoConstraintLayout;
      ConstraintLayout infoConstraintLayout = rootView.findViewById(id);
      if (infoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group infoGroup = rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promoCodeImageView;
      ImageView promoCodeImageView = rootView.findViewById(id);
      if (promoCodeImageView == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      ConstraintLayout promoCodeLayout = rootView.findViewById(id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeTextView;
      TextView promoCodeTextView = rootView.findViewById(id);
      if (promoCodeTextView == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      Button redeemButton = rootView.findViewById(id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.statusDescriptionView;
      TextView statusDescriptionView = rootView.findViewById(id);
      if (statusDescriptionView == null) {
        break missingId;
      }

      id = R.id.statusTitleView;
      TextView statusTitleView = rootView.findViewById(id);
      if (statusTitleView == null) {
        break missingId;
      }

      id = R.id.tagLineTextView;
      TextView tagLineTextView = rootView.findViewById(id);
      if (tagLineTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarInfoContainerConstraintLayout;
      ConstraintLayout toolbarInfoContainerConstraintLayout = rootView.findViewById(id);
      if (toolbarInfoContainerConstraintLayout == null) {
        break missingId;
      }

      // Last id in the alphabetical order; if it is the only one missing the message names
      // usedGroup, but a missing redeemButton would be reported first.
      id = R.id.usedGroup;
      Group usedGroup = rootView.findViewById(id);
      if (usedGroup == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ActivityPromoWalletDetailsBinding((ConstraintLayout) rootView,
          changePromoCodeStatusTextView, circleViewContainer, dateTitleView,
          expirationDateTextView, gainedFromDescriptionView, gainedFromGroup,
          gainedFromTitleView, iDetailImageView, infoConstraintLayout, infoGroup, infoImageView,
          progressBar, promoCodeImageView, promoCodeLayout, promoCodeTextView, redeemButton,
          statusDescriptionView, statusTitleView, tagLineTextView, toolbar,
          toolbarInfoContainerConstraintLayout, usedGroup);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
