/*
 * Chooses side-by-side or stacked placement for the dialog's ok and cancel buttons.
 */
package app.alert;

public enum ButtonsOrientation {
	Horizontal,
	Vertical
}
