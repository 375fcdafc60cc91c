/*
 * Starts the activity named by the package's launch Intent, lets the main looper run pending work,
 * then prints the visible view tree: one line for each view that has an app resource id or
 * non-empty text, indented two spaces per level.
 */
package com.tordenia.phase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: launches the launcher activity and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		// Runs messages posted during setup so the print shows the settled screen.
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + type.getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent)
	{
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// App resource ids carry 0x7f in their top byte, e.g. 0x7f0a0012 >>> 24 is 0x7f; other ids
		// print no name.
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : null;
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
		if (id != null || (text != null && !text.isEmpty()))
			System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
					+ (text != null ? " \"" + text + "\"" : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
