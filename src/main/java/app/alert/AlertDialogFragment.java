/*
 * Shows an alert dialog built from an immutable Info record. Companion.create wraps the caller's
 * texts, image and click callbacks into Info and stores it on a new fragment through setInfo.
 * After onCreateView inflates the layout, onViewCreated passes that Info to bindInfo, which fills
 * or hides the image, title and description. bindInfo then picks either the lone button or the
 * ok/cancel pair, wires each button's callback and may stack the pair vertically. onStart sizes
 * the window, clears its background and applies the two cancel flags from the same Info.
 */
package app.alert;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.DialogAlertBinding;

import io.peltaren.safedriving.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogFragment extends DialogFragment {
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	/**
	 * Set only through setInfo before the view is created. When it is null, onViewCreated
	 * dismisses the fragment and onStart leaves the dialog's cancel settings unchanged.
	 */
	private Info info;
	/**
	 * Assigned in onCreateView. Each read below checks for null and throws an
	 * uninitialized-property exception, so every binding method must run after the view is
	 * inflated.
	 */
	private DialogAlertBinding binding;
	private HashMap viewCache;

	/**
	 * Static setter used by Companion.create; it must run before the fragment's view is created,
	 * or onViewCreated will see no Info.
	 */
	public static final void setInfo(AlertDialogFragment fragment, Info info) {
		fragment.info = info;
	}

	/**
	 * With no model, the button keeps its inflated text and gets no listener. The listener hands
	 * this fragment to the callback, so the callback decides whether to dismiss; a click does not
	 * close the dialog by itself.
	 */
	private final void bindButton(Button button, final ButtonWithClickEvent buttonWithClickEvent) {
		if (buttonWithClickEvent == null) {
			return;
		}
		button.setText(buttonWithClickEvent.getButtonText());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				buttonWithClickEvent.getButtonClick().invoke(AlertDialogFragment.this);
			}
		});
	}

	/**
	 * Acts only when okButton and cancelButton are both not GONE (8) and the orientation is
	 * Vertical. Horizontal keeps the constraints from the inflated layout. The set is cloned from
	 * the root container, edited and applied back, so all other constraints stay as inflated.
	 */
	private final void applyButtonsOrientation(ButtonsOrientation buttonsOrientation) {
		DialogAlertBinding currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		Button button = currentBinding.okButton;
		Intrinsics.checkExpressionValueIsNotNull(button, "binding.okButton");
		if (button.getVisibility() != 8) {
			currentBinding = this.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			button = currentBinding.cancelButton;
			Intrinsics.checkExpressionValueIsNotNull(button, "binding.cancelButton");
			if (button.getVisibility() != 8) {
				if (buttonsOrientation == ButtonsOrientation.Vertical) {
					// horizontalMargin insets the stacked buttons from the parent's sides; margin
					// is the vertical gap between them.
					int horizontalMargin = this.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
					int margin = this.getResources().getDimensionPixelSize(R.dimen.margin);
					ConstraintSet constraintSet = new ConstraintSet();
					DialogAlertBinding layoutBinding = this.binding;
					if (layoutBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
					}

					constraintSet.clone(layoutBinding.rootContainer);
					// Stack the cancel button below the ok button
					constraintSet.connect(R.id.okButton, 6, 0, 6, horizontalMargin);
					constraintSet.connect(R.id.cancelButton, 7, 0, 7, horizontalMargin);
					constraintSet.connect(R.id.cancelButton, 3, R.id.okButton, 4, margin);
					layoutBinding = this.binding;
					if (layoutBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
					}

					constraintSet.applyTo(layoutBinding.rootContainer);
				}

			}
		}
	}

	/**
	 * Order matters here. The header container is hidden only after both the image and title
	 * visibilities are set. setSingleButtonVisible runs before applyButtonsOrientation, which
	 * reads the pair's visibility.
	 */
	private final void bindInfo(Info info) {
		DialogAlertBinding currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		ImageView logoImageView = currentBinding.logoImageView;
		// A null resource hides the image view as GONE; otherwise the view is shown with that
		// drawable.
		Integer imageResource = info.getImageResource();
		if (imageResource != null) {
			logoImageView.setVisibility(View.VISIBLE);
			logoImageView.setImageResource(info.getImageResource());
		} else {
			logoImageView.setVisibility(View.GONE);
		}

		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		TextView titleTextView = currentBinding.titleTextView;
		Intrinsics.checkExpressionValueIsNotNull(titleTextView, "binding.titleTextView");
		this.setTextOrHide(titleTextView, info.getTitle());
		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		ImageView logoView = currentBinding.logoImageView;
		Intrinsics.checkExpressionValueIsNotNull(logoView, "binding.logoImageView");
		// The whole header container goes GONE only when the image and the title are both GONE,
		// e.g. imageResource null and title "".
		if (logoView.getVisibility() == 8) {
			currentBinding = this.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			titleTextView = currentBinding.titleTextView;
			Intrinsics.checkExpressionValueIsNotNull(titleTextView, "binding.titleTextView");
			if (titleTextView.getVisibility() == 8) {
				currentBinding = this.binding;
				if (currentBinding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
				}

				ViewGroup logoAndImageLayout = currentBinding.logoAndImageConstraintLayout;
				Intrinsics.checkExpressionValueIsNotNull(logoAndImageLayout, "binding.logoAndImageConstraintLayout");
				logoAndImageLayout.setVisibility(View.GONE);
			}
		}

		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		TextView descriptionTextView = currentBinding.descriptionTextView;
		Intrinsics.checkExpressionValueIsNotNull(descriptionTextView, "binding.descriptionTextView");
		this.setTextOrHide(descriptionTextView, info.getDescription());
		// The layout choice depends only on the cancel model. With none, singleOkButton shows and
		// the pair hides; a missing ok model does not change this. ButtonWithClickEvent rejects a
		// null click, so cancelClick is null exactly when cancelButton is null.
		ButtonWithClickEvent cancelButton = info.getCancelButton();
		boolean singleButton;
		Function1<AlertDialogFragment, Unit> cancelClick;
		if (cancelButton != null) {
			cancelClick = cancelButton.getButtonClick();
		} else {
			cancelClick = null;
		}

		if (cancelClick == null) {
			singleButton = true;
		} else {
			singleButton = false;
		}

		this.setSingleButtonVisible(singleButton);
		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		// The ok model is bound to both singleOkButton and okButton, so whichever layout is
		// visible carries the same text and callback.
		Button button = currentBinding.singleOkButton;
		Intrinsics.checkExpressionValueIsNotNull(button, "binding.singleOkButton");
		this.bindButton(button, info.getOkButton());
		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		button = currentBinding.okButton;
		Intrinsics.checkExpressionValueIsNotNull(button, "binding.okButton");
		this.bindButton(button, info.getOkButton());
		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		button = currentBinding.cancelButton;
		Intrinsics.checkExpressionValueIsNotNull(button, "binding.cancelButton");
		// A null cancel model leaves cancelButton unbound, and in that case its group is GONE.
		this.bindButton(button, info.getCancelButton());
		this.applyButtonsOrientation(info.getButtonsOrientation());
	}

	/**
	 * Switches between the two button layouts: true shows singleOkButton and hides okCancelGroup,
	 * false does the reverse. Exactly one of the two is VISIBLE afterwards.
	 */
	private final void setSingleButtonVisible(boolean visible) {
		DialogAlertBinding currentBinding;
		if (visible) {
			currentBinding = this.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			Button singleOkButton = currentBinding.singleOkButton;
			Intrinsics.checkExpressionValueIsNotNull(singleOkButton, "binding.singleOkButton");
			singleOkButton.setVisibility(View.VISIBLE);
			currentBinding = this.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			Group okCancelGroup = currentBinding.okCancelGroup;
			Intrinsics.checkExpressionValueIsNotNull(okCancelGroup, "binding.okCancelGroup");
			okCancelGroup.setVisibility(View.GONE);
		} else {
			currentBinding = this.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			Button singleOkButton = currentBinding.singleOkButton;
			Intrinsics.checkExpressionValueIsNotNull(singleOkButton, "binding.singleOkButton");
			singleOkButton.setVisibility(View.GONE);
			currentBinding = this.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			Group okCancelGroup = currentBinding.okCancelGroup;
			Intrinsics.checkExpressionValueIsNotNull(okCancelGroup, "binding.okCancelGroup");
			okCancelGroup.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Null or empty text hides the view as GONE so it takes no space; any other text is shown,
	 * even whitespace. Example: "" gives GONE, while " " gives VISIBLE showing a space.
	 */
	private final void setTextOrHide(TextView textView, String text) {
		if ((text != null && text.length() != 0 ? 0 : 1) == 0) {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}

	}

	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Intrinsics.checkExpressionValueIsNotNull(dialog, "super.onCreateDialog(savedInstanceState)");
		Window window = dialog.getWindow();
		if (window != null) {
			// Flag 2 is FLAG_DIM_BEHIND, and dimAmount 0.5 half-darkens the screen behind the
			// dialog.
			window.addFlags(2);
			window.getAttributes().dimAmount = 0.5F;
		}

		// Feature 1 is FEATURE_NO_TITLE, requested here before the dialog receives any content.
		dialog.requestWindowFeature(1);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		// attachToRoot is false because the DialogFragment attaches the returned root view itself.
		DialogAlertBinding inflated = DialogAlertBinding.inflate(inflater, container, false);
		Intrinsics.checkExpressionValueIsNotNull(inflated, "DialogAlertBinding.infla\u2026flater, container, false)");
		this.binding = inflated;
		DialogAlertBinding currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		return currentBinding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = this.getDialog();
		if (dialog != null) {
			if (dialog.getWindow() != null) {
				Window window = dialog.getWindow();
				if (window == null) {
					Intrinsics.throwNpe();
				}

				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans
				// the window's width and fits its content. ColorDrawable(0) is fully transparent
				// and replaces the window's default background.
				window.setLayout(-1, -2);
				window = dialog.getWindow();
				if (window == null) {
					Intrinsics.throwNpe();
				}

				window.setBackgroundDrawable(new ColorDrawable(0));
				// Applied on every onStart; with no Info the dialog keeps its current cancel
				// settings.
				Info currentInfo = this.info;
				if (currentInfo != null) {
					dialog.setCanceledOnTouchOutside(currentInfo.getCanceledOnTouchOutside());
					dialog.setCancelable(currentInfo.getCancelable());
				}
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Without Info there is nothing to bind, so the fragment removes itself.
		// dismissAllowingStateLoss allows this even after state has been saved.
		Info currentInfo = this.info;
		if (currentInfo == null) {
			this.dismissAllowingStateLoss();
		} else {
			this.bindInfo(currentInfo);
		}

	}

	public static final class Companion {
		/**
		 * Only buttonsOrientation must be non-null; every other argument may be null. Example:
		 * okText "OK" with a null okClick yields no ok model, so both ok buttons keep their
		 * inflated text and get no listener. A null cancel pair selects the single-button layout.
		 */
		public final AlertDialogFragment create(Integer imageResource, String title, String description, String okText, Function1<? super AlertDialogFragment, Unit> okClick, String cancelText, Function1<? super AlertDialogFragment, Unit> cancelClick, boolean canceledOnTouchOutside, boolean cancelable, ButtonsOrientation buttonsOrientation) {
			Intrinsics.checkParameterIsNotNull(buttonsOrientation, "buttonsOrientation");
			AlertDialogFragment fragment = new AlertDialogFragment();
			// A button is only added when both its text and its click handler are given
			Info info = new Info(imageResource, title, description,
					okText != null && okClick != null ? new ButtonWithClickEvent(okText, okClick) : null,
					cancelText != null && cancelClick != null ? new ButtonWithClickEvent(cancelText, cancelClick) : null,
					canceledOnTouchOutside, cancelable, buttonsOrientation);
			AlertDialogFragment.setInfo(fragment, info);
			return fragment;
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}

	/**
	 * Pairs a button label with the callback run on click; the constructor checks both for null.
	 * Equality compares both fields, and the hash is the text hash times 31 plus the callback
	 * hash.
	 */
	private static final class ButtonWithClickEvent {
		private final String buttonText;
		private final Function1<AlertDialogFragment, Unit> buttonClick;

		@Override
		public boolean equals(Object other) {
			ButtonWithClickEvent otherButton;
			if (this != other) {
				if (other instanceof ButtonWithClickEvent) {
					otherButton = (ButtonWithClickEvent) other;
					if (Intrinsics.areEqual(this.buttonText, otherButton.buttonText) && Intrinsics.areEqual(this.buttonClick, otherButton.buttonClick)) {
						return true;
					}
				}

				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			String text = this.buttonText;
			int result = (text != null ? text.hashCode() : 0) * 31;
			Function1<AlertDialogFragment, Unit> click = this.buttonClick;
			return result + (click != null ? click.hashCode() : 0);
		}

		@Override
		public String toString() {
			return "ButtonWithClickEvent(buttonText=" + this.buttonText + ", buttonClick=" + this.buttonClick + ")";
		}

		@SuppressWarnings("unchecked")
		public ButtonWithClickEvent(String buttonText, Function1<? super AlertDialogFragment, Unit> buttonClick) {
			Intrinsics.checkParameterIsNotNull(buttonText, "buttonText");
			Intrinsics.checkParameterIsNotNull(buttonClick, "buttonClick");
			this.buttonText = buttonText;
			this.buttonClick = (Function1<AlertDialogFragment, Unit>) buttonClick;
		}

		public final String getButtonText() {
			return this.buttonText;
		}

		public final Function1<AlertDialogFragment, Unit> getButtonClick() {
			return this.buttonClick;
		}
	}

	/**
	 * Immutable settings for one dialog. A null image, title or description hides its view, and a
	 * null button model leaves that button unbound. buttonsOrientation is the only field required
	 * to be non-null.
	 */
	private static final class Info {
		private final Integer imageResource;
		private final String title;
		private final String description;
		private final ButtonWithClickEvent okButton;
		private final ButtonWithClickEvent cancelButton;
		private final boolean canceledOnTouchOutside;
		private final boolean cancelable;
		private final ButtonsOrientation buttonsOrientation;

		/**
		 * Mask 255 sets all eight bits, giving nulls, false for both flags and Horizontal. The
		 * null orientation passed in is replaced before the primary constructor's non-null check.
		 */
		public Info() {
			this(null, null, null, null, null, false, false, null, 255, null);
		}

		public Info(@DrawableRes Integer imageResource, String title, String description, ButtonWithClickEvent okButton, ButtonWithClickEvent cancelButton, boolean canceledOnTouchOutside, boolean cancelable, ButtonsOrientation buttonsOrientation) {
			Intrinsics.checkParameterIsNotNull(buttonsOrientation, "buttonsOrientation");
			this.imageResource = imageResource;
			this.title = title;
			this.description = description;
			this.okButton = okButton;
			this.cancelButton = cancelButton;
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			this.cancelable = cancelable;
			this.buttonsOrientation = buttonsOrientation;
		}

		// Each set bit in the mask replaces the matching argument with its default value
		public Info(Integer imageResource, String title, String description, ButtonWithClickEvent okButton, ButtonWithClickEvent cancelButton, boolean canceledOnTouchOutside, boolean cancelable, ButtonsOrientation buttonsOrientation, int mask, DefaultConstructorMarker constructorMarker) {
			// Example: mask 0x18 (8 | 0x10) sets both button models to null and keeps every other
			// argument as passed.
			this((mask & 1) != 0 ? null : imageResource, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : description,
					(mask & 8) != 0 ? null : okButton, (mask & 0x10) == 0 ? cancelButton : null, (mask & 0x20) != 0 ? false : canceledOnTouchOutside,
					(mask & 0x40) == 0 ? cancelable : false, (mask & 0x80) != 0 ? ButtonsOrientation.Horizontal : buttonsOrientation);
		}

		@Override
		public boolean equals(Object other) {
			// Compares field by field: the button models through ButtonWithClickEvent.equals, and
			// the two flags by value.
			if (this != other) {
				if (other instanceof Info) {
					Info otherInfo = (Info) other;
					if (Intrinsics.areEqual(this.imageResource, otherInfo.imageResource) && Intrinsics.areEqual(this.title, otherInfo.title) && Intrinsics.areEqual(this.description, otherInfo.description) && Intrinsics.areEqual(this.okButton, otherInfo.okButton) && Intrinsics.areEqual(this.cancelButton, otherInfo.cancelButton) && this.canceledOnTouchOutside == otherInfo.canceledOnTouchOutside && this.cancelable == otherInfo.cancelable && Intrinsics.areEqual(this.buttonsOrientation, otherInfo.buttonsOrientation)) {
						return true;
					}
				}

				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Each field's hash is added, then the running total is multiplied by 31 before the
			// next field. Booleans add 1 or 0, and null fields add 0.
			Integer image = this.imageResource;
			int result = (image != null ? image.hashCode() : 0) * 31;
			String text = this.title;
			result = (result + (text != null ? text.hashCode() : 0)) * 31;
			text = this.description;
			result = (result + (text != null ? text.hashCode() : 0)) * 31;
			ButtonWithClickEvent button = this.okButton;
			result = (result + (button != null ? button.hashCode() : 0)) * 31;
			button = this.cancelButton;
			result = (result + (button != null ? button.hashCode() : 0)) * 31;
			result = (result + (this.canceledOnTouchOutside ? 1 : 0)) * 31;
			result = (result + (this.cancelable ? 1 : 0)) * 31;
			ButtonsOrientation orientation = this.buttonsOrientation;
			return result + (orientation != null ? orientation.hashCode() : 0);
		}

		@Override
		public String toString() {
			return "Info(imageResource=" + this.imageResource + ", title=" + this.title + ", description=" + this.description + ", okButton=" + this.okButton + ", cancelButton=" + this.cancelButton + ", canceledOnTouchOutside=" + this.canceledOnTouchOutside + ", cancelable=" + this.cancelable + ", buttonsOrientation=" + this.buttonsOrientation + ")";
		}

		public final Integer getImageResource() {
			return this.imageResource;
		}

		public final String getTitle() {
			return this.title;
		}

		public final String getDescription() {
			return this.description;
		}

		public final ButtonWithClickEvent getOkButton() {
			return this.okButton;
		}

		public final ButtonWithClickEvent getCancelButton() {
			return this.cancelButton;
		}

		public final boolean getCanceledOnTouchOutside() {
			return this.canceledOnTouchOutside;
		}

		public final boolean getCancelable() {
			return this.cancelable;
		}

		public final ButtonsOrientation getButtonsOrientation() {
			return this.buttonsOrientation;
		}
	}
}
