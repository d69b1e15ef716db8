/*
 * Resolves a drawable or style name to its resource id with getIdentifier in the app's own
 * package; a name that is not found gives 0.
 */
package com.obnorio.tools;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public class HelperUtils {

	public static int getDrawableResource(String name, Context context) {
		return getResource(name, "drawable", context);
	}

	public static int getStyleResource(String name, Context context) {
		return getResource(name, "style", context);
	}

	private static int getResource(String name, String type, Context context) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
