/*
 * Decides the app language once from the device language, remembers the decision in default
 * preferences, and applies a language to a context. resolveLanguage uses key_language_installed as
 * state: 0 undecided, 1 for an unsupported device language (forcing "ru"), and 2 for a supported
 * one, after which the stored selection is read. setLanguage saves the selection, sets the JVM
 * default locale and updates the configuration by the path that fits the API level.
 */
package app.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    public static String getSavedLanguage(Context context){
        // Returns a language without saving it under SELECTED_LANGUAGE, so a first call from here
        // leaves the selection unsaved.
        return resolveLanguage(context,Locale.getDefault().getLanguage());
    }

    private static String resolveLanguage(Context context, String defLang){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String language = defLang;
        // In state 2 the stored selection wins, with "ru" if nothing was saved yet.
        if(prefs.getInt("key_language_installed",0) == 2){
            language = prefs.getString(SELECTED_LANGUAGE, "ru");
        }else{
            // First run with device "en": state becomes 2, id becomes 1 and "en" is returned.
            // Device "de": state becomes 1 and "ru" is returned. Once in state 1, the "!= 1" test
            // keeps every later call on "ru".
            if(LocaleHelper.isSupportedLanguage(context,language) && prefs.getInt("key_language_installed",0) != 1){
                prefs.edit().putInt("key_language_installed", 2).apply();
                prefs.edit().putInt("key_language_id", LocaleHelper.getLanguageId(context, language) + 1).apply();
            }else {
                prefs.edit().putInt("key_language_installed", 1).apply();
                language = "ru";
            }
        }

        return language;
    }

    public static int getLanguageId(Context context, String language) {
        // Returns 0 for every input, so the stored language id is always 1.
        return 0;
    }
    
    public static boolean isSupportedLanguage(Context context, String language){
        // Case-insensitive match against uz, ru and en; the context is not used.
        return language.equalsIgnoreCase("uz") || language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("en");
    }

    public static Context getLocalizedContext(Context context){
        // Setting Locale.getDefault here means later calls pass the applied language as the
        // default.
        return setLanguage(context, resolveLanguage(context,Locale.getDefault().getLanguage()));
    }

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context setLanguage(Context context, String language) {
        saveLanguage(context,language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later a new configured context is returned, so callers must use the
            // return value.
            return updateLocaleApi24(context,language);
        }
        return updateLocaleLegacy(context,language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // The configuration object comes from the given context's resources and is changed in
        // place before the new context is built.
        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The older path updates the existing resources and returns the same context.
        return context;
    }

    private static void saveLanguage(Context context, String language){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();
    }
}
