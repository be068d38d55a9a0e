/*
 * Wraps HTML fragments in a page styled with the configured colors, and applies the language
 * chosen by LocaleHelper to the context's resources.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class HtmlHelper {
    /**
     * Both colors are static and read on each wrapHtml call, so changing them affects later calls.
     */
    public static String backgroundColor = "#424242";
    public static String textColor = "#ffffff";

    public static String wrapHtml(String html) {
        String styles = "<html><head>" +
                "<style>body {background-color:"+backgroundColor+"; color:"+textColor+";}</style></head></html>";
        return styles + "<body>" + html + "</body>";
    }

    public static void applyLocale(Context context){
        try {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Takes its language code from LocaleHelper.getSavedLanguage, which may write
            // preferences as a side effect.
            conf.locale = new Locale(LocaleHelper.getSavedLanguage(context));
            res.updateConfiguration(conf, dm);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
