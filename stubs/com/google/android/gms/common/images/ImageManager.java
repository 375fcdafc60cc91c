// Stand-in for the Play Games image loader (com.google.android.gms.common.images.ImageManager):
// reads the image behind a content or file Uri and hands it, or null when it can't be read, to the
// listener.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ImageManager
{
	public interface OnImageLoadedListener
	{
		void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
	}

	private final Context context;

	private ImageManager(Context context)
	{
		this.context = context;
	}

	public static ImageManager create(Context context)
	{
		return new ImageManager(context.getApplicationContext());
	}

	/** Loads the image behind uri and hands it to the listener. */
	public void loadImage(OnImageLoadedListener listener, Uri uri)
	{
		Drawable drawable = null;

		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			drawable = Drawable.createFromStream(in, uri.toString());
		}
		catch (IOException e) {
		}

		listener.onImageLoaded(uri, drawable, drawable != null);
	}
}
