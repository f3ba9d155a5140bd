/*
 * Keeps the running Application in a static field from onCreate on, so getContext returns null
 * before that.
 */
package pl.quaderex.publisher.main;

import android.app.Application;
import android.content.Context;

public class QuadeRexApp extends Application {

	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
