/*
 * Carries a status code and an optional reason; the constructors set neither, only the code, or
 * both.
 */
package io.peltaren.sdk.android.model;

public class O7Error {
	private int statusCode;
	private String reason;

	public O7Error() {
	}

	/**
	 * reason stays null here; with the no-argument constructor statusCode is also left at 0.
	 */
	public O7Error(int statusCode) {
		this.statusCode = statusCode;
	}

	public O7Error(int statusCode, String reason) {
		this.statusCode = statusCode;
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
