package io.peltaren.sdk.android.model;

/**
 * A named value that fills the %name% placeholder of an eligibility message.
 */
public class O7EligibilityCriteriaParam {
	private String name;
	private String value;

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

	/**
	 * True when the value is an ISO-8601 date ("2021-05-01" or "2021-05-01T10:00:00.000Z").
	 */
	public boolean isDate() {
		return value != null && value.matches("\\d{4}-\\d{2}-\\d{2}.*");
	}
}
