package io.peltaren.sdk.android.model;

/**
 * The redeemable code of a promo code, e.g. type "text" with its value.
 */
public class O7Code {
	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
