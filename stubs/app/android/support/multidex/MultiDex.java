// Stand-in for the Android support library's MultiDex. The JVM has one class path,
// so there are no secondary dex files and nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
	public static void install(Context context) {
	}
}
