package io.peltaren.sdk.android.model;

/**
 * One metric of a trip highlight; position is its index in the server's list.
 */
public class O7TripHighlightMetric {
	private int position;
	private String name;
	private String value;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
