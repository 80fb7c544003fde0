/*
 * Holds five string values (case id, challenge, identifier, response and url) with plain getters
 * and setters.
 */
package io.peltaren.sdk.android.model;

public class O7Data {
	/**
	 * Unlike the other fields, url is protected, so subclasses can write it without going through
	 * setUrl.
	 */
	protected String 	url;
	private String 		caseId;
	private String 		challenge;
	private String 		identifier;
	private String 		response;

	public String getCaseId() {
		return caseId;
	}

	public String getChallenge() {
		return challenge;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getResponse() {
		return response;
	}

	public String getUrl() {
		return url;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
