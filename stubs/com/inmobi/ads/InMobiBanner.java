// Stand-in for the InMobi banner ad (com.inmobi.ads.InMobiBanner). An ad service is not rebuilt:
// the banner is an empty View that never fills.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;

public class InMobiBanner extends View
{
	public enum AnimationType
	{
		ROTATE_HORIZONTAL_AXIS
	}

	public InMobiBanner(Context context, long placementId)
	{
		super(context);
	}

	public void setAnimationType(AnimationType type)
	{
	}

	/** No ad comes, so the banner stays empty. */
	public void load()
	{
	}
}
