/*
 * Holds a retailer's name, read and written with no checks.
 */
package io.peltaren.sdk.android.model;

public class O7Retailer {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
