/*
 * Lets the user pick one of three languages on first run, then stores the choice and moves on to
 * operator selection. Every button shares one path: set the locale, save the code, refresh
 * HtmlHelper's locale, mark the intro as seen and open SignActivity. The screen itself is drawn in
 * the language already saved, through attachBaseContext.
 */
package uz.pdp.ussdnew.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.HtmlHelper;
import app.settings.LocaleHelper;
import app.settings.AppPreferences;

import uz.pdp.ussdnew.R;

public class LangActivity extends AppCompatActivity {

    /**
     * The uz button stores "en", ru stores "ru", and kr stores "uz"; SettingsActivity reads the
     * same codes back.
     */
    private void selectLatin(View view){
        applyLanguage("en");
    }

    private void selectRussian(View view){
        applyLanguage("ru");
    }

    private void selectCyrillic(View view){
        applyLanguage("uz");
    }

    /**
     * Writes the flag that IntroductionActivity.isIntroSeen reads, so both must use the same file
     * name and key.
     */
    private void saveIntroSeen(boolean seen) {
        SharedPreferences.Editor editor = getSharedPreferences("shared_ussd_mobile_2", MODE_PRIVATE).edit();
        editor.putBoolean("app1_2",seen);
        // commit() writes synchronously, so the flag is on disk before this activity finishes.
        editor.commit();
    }

    private void applyLanguage(String lang){
        // 1. Apply the language through the locale helper
        LocaleHelper.setLanguage(this, lang);
        
        // 2. Save to the preference manager
        AppPreferences.getInstance(this).setLanguage(lang);
        
        // 3. Update HTML helper locale
        HtmlHelper.applyLocale(getApplicationContext());
        
        // 4. Mark intro as seen
        saveIntroSeen(true);
        
        // 5. Navigate to sign activity
        Intent intent = new Intent(this, SignActivity.class);
        startActivity(intent);
        // Finishing drops this screen from the back stack, so the user cannot go back to language
        // selection.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        
        findViewById(R.id.uz).setOnClickListener(this::selectLatin);
        findViewById(R.id.ru).setOnClickListener(this::selectRussian);
        findViewById(R.id.kr).setOnClickListener(this::selectCyrillic);
    }
}
