// Stand-in for the InMobi ad request outcome (com.inmobi.ads.InMobiAdRequestStatus): says why no
// ad came.
package com.inmobi.ads;

public final class InMobiAdRequestStatus
{
	private final String message;

	public InMobiAdRequestStatus(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
}
