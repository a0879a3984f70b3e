/*
 * Starts a screen by its class through one explicit intent; the shorter form passes a null bundle,
 * so it adds no extras.
 */
package com.nordetec.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen, with the extras of an optional bundle.
 */
public class IntentUtils {

	public static void startActivity(Context context, Class<?> screen) {
		startActivity(context, screen, null);
	}

	public static void startActivity(Context context, Class<?> screen, Bundle bundle) {
		Intent intent = new Intent(context, screen);
		// With a bundle, each of its entries becomes an extra on the intent the started screen
		// receives.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

}
