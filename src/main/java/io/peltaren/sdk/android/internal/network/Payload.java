/*
 * Holds the payload part of an API response through individual accessors: a label, detail and note
 * text, a reference, flags, a features object and a nested Session.
 */
package io.peltaren.sdk.android.internal.network;

import io.peltaren.sdk.android.model.O7Features;

/**
 * Model used to transport data received from API.
 */
public class Payload {

    private O7Features features;

    private String label;
    /**
     * detail and note start as "", so their getters return empty text, not null, until set.
     */
    private String detail = "";
    private String note = "";
    private String reference;
    private int flags;
    /**
     * Stays null until setSession is called.
     */
    private Session session;

    public String getLabel() {
        return label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getNote() {
        return note;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public O7Features getFeatures() {
        return features;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Session getSession() {
        return session;
    }
}
