package io.peltaren.sdk.android.model;

/**
 * Image links of a promo code or campaign; background is a colour value.
 */
public class O7Logo {
	private String icon;
	private String thumbnail;
	private String background;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
}
