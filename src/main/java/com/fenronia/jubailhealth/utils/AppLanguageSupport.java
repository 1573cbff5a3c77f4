/*
 * Stateless static helper that reads the language, without region, from the locale of the
 * context's current resource configuration.
 */
package com.fenronia.jubailhealth.utils;

import android.content.Context;

public class AppLanguageSupport {

    /**
     * The language code of the app's current configuration, such as "ar" for Arabic.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
