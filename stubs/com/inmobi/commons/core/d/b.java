// Stand-in for the InMobi SDK's error event (com.inmobi.commons.core.d.b): the exception to report.
package com.inmobi.commons.core.d;

public final class b
{
	public final Exception exception;

	public b(Exception exception)
	{
		this.exception = exception;
	}
}
