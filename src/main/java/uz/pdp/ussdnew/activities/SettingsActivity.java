/*
 * Lets the user change the app language with three radio buttons. onCreate checks the button that
 * matches the saved code. The save button writes the checked code to AppPreferences and
 * LocaleHelper, refreshes HtmlHelper's locale, and closes with RESULT_OK so the caller can react.
 * The layout is inflated in the saved language through attachBaseContext.
 */
package uz.pdp.ussdnew.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.HtmlHelper;
import app.settings.LocaleHelper;
import app.settings.AppPreferences;

import uz.pdp.ussdnew.R;

public class SettingsActivity extends AppCompatActivity {

    private Button saveButton;
    private TextView langText;
    private RadioButton ruRadio, krRadio, uzRadio;

    private void saveLanguage(View v) {
        // The radio-to-code mapping matches LangActivity: uz means "en" and kr means "uz". If no
        // radio is checked, nothing is saved, but the locale refresh and RESULT_OK still happen.
        if (ruRadio.isChecked()) {
            AppPreferences.getInstance(this).setLanguage("ru");
            LocaleHelper.setLanguage(this, "ru");
        } else if (uzRadio.isChecked()) {
            AppPreferences.getInstance(this).setLanguage("en");
            LocaleHelper.setLanguage(this, "en");
        } else if (krRadio.isChecked()) {
            AppPreferences.getInstance(this).setLanguage("uz");
            LocaleHelper.setLanguage(this, "uz");
        }
        
        HtmlHelper.applyLocale(getApplicationContext());
        
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        // Refreshes HtmlHelper's locale before super.onCreate and before the layout is inflated.
        HtmlHelper.applyLocale(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        saveButton = findViewById(R.id.btn_save);
        langText = findViewById(R.id.lang_text);
        ruRadio = findViewById(R.id.ru);
        krRadio = findViewById(R.id.kr);
        uzRadio = findViewById(R.id.uz);

        // getLanguage() must not return null, because equals is called on it; a code other than
        // the three known ones leaves all radios unchecked.
        String lang = AppPreferences.getInstance(this).getLanguage();
        if (lang.equals("ru")) {
            ruRadio.setChecked(true);
        } else if (lang.equals("en")) {
            uzRadio.setChecked(true);
        } else if (lang.equals("uz")) {
            krRadio.setChecked(true);
        }
        
        saveButton.setOnClickListener(this::saveLanguage);
    }
}
