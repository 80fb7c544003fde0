/*
 * Holds a voucher's title, message, icon string and promo code id.
 */
package io.peltaren.sdk.android.model;

import io.peltaren.sdk.android.util.PeltaRenHelper;

/**
 * Information about the voucher
 */
public class O7VoucherRedemption
{
	private String title;
	private String message;
	private String promoCodeId;
	private String icon;


	public String getIcon()
	{
		return icon;
	}


	public String getMessage()
	{
		return message;
	}


	public String getPromoCodeId()
	{
		return promoCodeId;
	}


	public String getTitle()
	{
		return title;
	}


	/**
	 * Uses the same check as O7Trip.getAction: whenever PeltaRenHelper.isStringEmptyOrNull accepts
	 * promoCodeId, this returns false, so an empty id and a missing one both read as no promo
	 * code.
	 */
	public boolean hasPromoCodeId()
	{
		return !PeltaRenHelper.isStringEmptyOrNull(promoCodeId);
	}


	public void setIcon(String icon)
	{
		this.icon = icon;
	}


	public void setMessage(String message)
	{
		this.message = message;
	}


	public void setPromoCodeId(String promoCodeId)
	{
		this.promoCodeId = promoCodeId;
	}


	public void setTitle(String title)
	{
		this.title = title;
	}

}
