/*
 * Keeps app settings in one private SharedPreferences file behind a lazily created singleton. Each
 * getter reads its own key and returns a fixed default when the key is absent. Each setter writes
 * that same key through a new editor and applies it asynchronously.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    SharedPreferences prefs;
    /**
     * Replaced by a fresh editor on each setter call.
     */
    SharedPreferences.Editor editor;
    private static AppPreferences instance;

    private AppPreferences(Context context){
        // The file is named after this class's fully qualified name.
        prefs = context.getSharedPreferences(getClass().getName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static AppPreferences getInstance(Context context){
        if(instance != null){
            return instance;
        }else {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public Boolean isDataApiEnabled(){
        return prefs.getBoolean("dataApi_2", false);
    }

    public String getLanguage(){
        return prefs.getString("lang","en");
    }

    public boolean isDarkModeEnabled(){
        return prefs.getBoolean("isDarkModeEnable",false);
    }

    public String getOperator(){
        return prefs.getString("operator","");
    }

    public String getBearerToken(){
        // With no stored token this returns just "Bearer " followed by an empty string.
        return "Bearer "+prefs.getString("token","");
    }

    public void setDataApiEnabled(Boolean enable){
        editor = prefs.edit();
        // putBoolean takes a primitive, so a null argument throws NullPointerException on
        // unboxing.
        editor.putBoolean("dataApi_2", enable);
        editor.apply();
    }

    public void setLanguage(String lang){
        editor = prefs.edit();
        editor.putString("lang",lang);
        editor.apply();
    }

    public void setDarkModeEnabled(boolean enable){
        editor = prefs.edit();
        editor.putBoolean("isDarkModeEnable",enable);
        editor.apply();
    }

    public void setOperator(String operator){
        editor = prefs.edit();
        editor.putString("operator",operator);
        editor.apply();
    }

    public void setToken(String token){
        editor = prefs.edit();
        editor.putString("token",token);
        editor.apply();
    }
}
