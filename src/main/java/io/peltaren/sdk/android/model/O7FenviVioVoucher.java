/*
 * Holds one voucher's fields as a plain mutable bean: each getter returns the field as last set
 * and each setter stores its argument unchanged, with no checks. Until set, the references stay
 * null, fenvivioOff stays 0 and both flags stay false.
 */
package io.peltaren.sdk.android.model;

import java.util.Date;

/**
 * A voucher of a FenviVio campaign; fenvivioOff is the amount it costs.
 */
public class O7FenviVioVoucher {
	private String id;
	private String title;
	private O7Logo o7Logo;
	private String tagline;
	private int fenvivioOff;
	private boolean customizable;
	private boolean active;
	private Date expiresAt;
	private O7Links o7Links;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public O7Logo getO7Logo() {
		return o7Logo;
	}

	public void setO7Logo(O7Logo o7Logo) {
		this.o7Logo = o7Logo;
	}

	public String getTagline() {
		return tagline;
	}

	public void setTagline(String tagline) {
		this.tagline = tagline;
	}

	public int getFenvivioOff() {
		return fenvivioOff;
	}

	public void setFenvivioOff(int fenvivioOff) {
		this.fenvivioOff = fenvivioOff;
	}

	public boolean isCustomizable() {
		return customizable;
	}

	public void setCustomizable(boolean customizable) {
		this.customizable = customizable;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * The stored Date object itself is handed out and taken in, so changing it afterwards changes
	 * this voucher's expiry too.
	 */
	public Date getExpiresAt() {
		return expiresAt;
	}

	public void setExpiresAt(Date expiresAt) {
		this.expiresAt = expiresAt;
	}

	public O7Links getO7Links() {
		return o7Links;
	}

	public void setO7Links(O7Links o7Links) {
		this.o7Links = o7Links;
	}
}
