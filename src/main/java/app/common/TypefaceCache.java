/*
 * Keeps loaded typefaces in a static Hashtable keyed by asset file name, so each font file is read
 * from assets once per process.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

	static private Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	/* Filename expected to be in *Assets* folder */
	public static Typeface loadTypeface(String filename, Context context, int typefaceStyle, boolean appendRegionToFilename) {
		// Only the file name is the key, so later calls with another style or region flag get the
		// first typeface loaded.
		Typeface tf = cache.get(filename);
		if (tf == null) {
			String locale = null;
			try {
				if (appendRegionToFilename)
	            	locale = context.getResources().getConfiguration().locale.getCountry();
				tf = Typeface.createFromAsset(context.getAssets(), filename);
			} catch (Exception e) {
				// Failures return null without caching, so the next call tries the asset again.
				return null;
			}
			cache.put(filename, tf);
		}
		return tf;
	}

}
