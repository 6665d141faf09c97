/*
 * Stores purchase flags as booleans keyed by the enum name in the private "LWM" preferences.
 * isAdsDisabled reads through the preferences captured by the latest getInstance call, so
 * getInstance must run first. savePurchase writes synchronously with commit.
 */
package ru.sp.ltewifi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the state of the in-app purchases in the app's "LWM" preferences.
 */
public class PreferencesByHelper {
	public enum Purchase {DISABLE_ADS}

	private static final PreferencesByHelper instance = new PreferencesByHelper();
	private static SharedPreferences pref;

	public static PreferencesByHelper getInstance(Context context) {
		pref = context.getSharedPreferences("LWM", Context.MODE_PRIVATE);
		return instance;
	}

	public static boolean isAdsDisabled() {
		return pref.getBoolean(Purchase.DISABLE_ADS.name(), false);
	}

	public static void savePurchase(Context context, Purchase purchase, boolean state) {
		context.getSharedPreferences("LWM", Context.MODE_PRIVATE).edit().putBoolean(purchase.name(), state).commit();
	}
}
