/*
 * Holds three link strings (info, learn more and terms), all null until set.
 */
package io.peltaren.sdk.android.model;

public class O7Links {
	private String info;
	private String learnMore;
	private String terms;

	public String getInfo() {
		return info;
	}

	public String getLearnMore() {
		return learnMore;
	}

	public String getTerms() {
		return terms;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLearnMore(String learnMore) {
		this.learnMore = learnMore;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}
}
