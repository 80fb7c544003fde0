/*
 * Describes one consent: name, version, accepted and mandatory flags, display order, response time
 * and its labels.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;

public class O7Consent {
    /**
     * Constant "terms" available for matching a consent name; nothing in this class reads it.
     */
    public static final String TERMS = "terms";
    private boolean                     accepted;
    private boolean                     mandatory;
    private String                      name;
	/**
	 * Declared as ArrayList rather than List, so the setter needs an ArrayList. The constructor
	 * starts it empty, but the setter can store null.
	 */
	private ArrayList<O7ConsentLabel>	o7ConsentLabels;
    /**
     * A primitive int, so an unset order reads 0 and sorts alongside any consent whose order
     * really is 0.
     */
    private int                         order;
    /**
     * Kept as an unparsed string; no date handling happens here.
     */
    private String                      respondedAt;
    private String                      version;

	public O7Consent() {
		o7ConsentLabels = new ArrayList<>();
	}

    public String getName() {
        return name;
    }

	public ArrayList<O7ConsentLabel> getO7ConsentLabels() {
		return o7ConsentLabels;
	}

    public int getOrder() {
        return order;
    }

    public String getRespondedAt() {
        return respondedAt;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setName(String name) {
        this.name = name;
    }

	public void setO7ConsentLabels(ArrayList<O7ConsentLabel> o7ConsentLabels) {
		this.o7ConsentLabels = o7ConsentLabels;
	}

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRespondedAt(String respondedAt) {
        this.respondedAt = respondedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
