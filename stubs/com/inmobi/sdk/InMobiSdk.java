// Stand-in for the InMobi SDK entry point (com.inmobi.sdk.InMobiSdk). An ad service is not
// rebuilt: there is nothing to initialise.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk
{
	public static void init(Context context, String accountId)
	{
	}
}
