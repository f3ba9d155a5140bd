/*
 * Reads the screen size in pixels from the given context's display metrics. getInstance builds a
 * new manager on every call, so nothing is shared between callers.
 */
package pl.quaderex.publisher;

import android.content.Context;
import android.util.DisplayMetrics;

public class SettingsManager {

	private final Context mContext;

	private SettingsManager(Context context) {
		mContext = context;
	}

	public static SettingsManager getInstance(Context context) {
		return new SettingsManager(context);
	}

	// The screen's width (true) or height (false) in pixels.
	public int getScreenSize(boolean width) {
		// The metrics reflect the resources' current configuration, so width and height can change
		// after a rotation.
		DisplayMetrics m = mContext.getResources().getDisplayMetrics();
		return width ? m.widthPixels : m.heightPixels;
	}
}
