/*
 * Sign-in result that adds a token, site type, log level, a success flag, flags for maps, FenviVio
 * and competitions, and sign-in metadata to the generic service response. It declares its own
 * private statusCode and overrides both status accessors. On an instance of this class,
 * getStatusCode and setStatusCode therefore read and write that private field, not the inherited
 * protected one.
 */
package io.peltaren.sdk.android.model;

/**
 * Contains data retrieved on sign-in.
 */
public class O7SignInResponse extends O7ServiceResponse
{
	private String token;
	private String siteType;
	private String logLevel;
	private boolean isSuccess;
	/**
	 * Hides the inherited protected statusCode, so code in O7ServiceResponse that touches that
	 * field directly sees a value separate from the one getStatusCode returns here.
	 */
	private int statusCode;
	private boolean shouldShowMaps;
	private boolean hasFenviVio;
	private boolean hasCompetitions;
	private O7MetadataSignIn o7MetadataSignIn;

	public String getLogLevel()
	{
		return logLevel;
	}


	public O7MetadataSignIn getO7MetadataSignIn()
	{
		return o7MetadataSignIn;
	}


	public String getSiteType()
	{
		return siteType;
	}


	@Override
	public int getStatusCode()
	{
		return statusCode;
	}


	public String getToken()
	{
		return token;
	}


	public boolean hasCompetitions()
	{
		return hasCompetitions;
	}


	public boolean hasFenviVio()
	{
		return hasFenviVio;
	}


	public boolean isSuccess()
	{
		return isSuccess;
	}


	public void setHasCompetitions(boolean hasCompetitions)
	{
		this.hasCompetitions = hasCompetitions;
	}


	public void setHasFenviVio(boolean hasFenviVio)
	{
		this.hasFenviVio = hasFenviVio;
	}


	public void setLogLevel(String logLevel)
	{
		this.logLevel = logLevel;
	}


	public void setO7MetadataSignIn(O7MetadataSignIn o7MetadataSignIn)
	{
		this.o7MetadataSignIn = o7MetadataSignIn;
	}


	public void setShouldShowMaps(boolean shouldShowMaps)
	{
		this.shouldShowMaps = shouldShowMaps;
	}


	public void setSiteType(String siteType)
	{
		this.siteType = siteType;
	}


	@Override
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}


	public void setSuccess(boolean success)
	{
		isSuccess = success;
	}


	public void setToken(String token)
	{
		this.token = token;
	}


	public boolean shouldShowMaps()
	{
		return shouldShowMaps;
	}
}
