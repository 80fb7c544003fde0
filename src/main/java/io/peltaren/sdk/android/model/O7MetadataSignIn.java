package io.peltaren.sdk.android.model;

/**
 * The "meta" part of a sign-in answer that needs a second factor.
 */
public class O7MetadataSignIn {
	private String identifier;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
