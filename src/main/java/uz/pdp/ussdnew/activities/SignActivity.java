/*
 * Asks the user to pick a mobile operator once, then forwards to MainActivity. onCreate first
 * pushes the saved language into the resources, then skips ahead if an operator is already stored.
 * Each operator button saves its own operator key in AppPreferences and opens MainActivity. This
 * screen is finished so that Back does not return to it.
 */
package uz.pdp.ussdnew.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppPreferences;

import java.util.Locale;

import uz.pdp.ussdnew.R;

public class SignActivity extends AppCompatActivity {

    private Button umsButton, uzmobileButton, ucellButton,
            beelineButton, perfectumButton, humansButton;

    private void initViews() {
        umsButton = findViewById(R.id.ums);
        uzmobileButton = findViewById(R.id.uzmobile);
        ucellButton = findViewById(R.id.ucell);
        beelineButton = findViewById(R.id.beeline);
        perfectumButton = findViewById(R.id.perfectum);
        humansButton = findViewById(R.id.humans);
    }

    private void onUmsClicked(View view) {
        // Saves the lowercase key "ums"; the other five handlers follow the same save-then-open
        // pattern with their own keys.
        AppPreferences.getInstance(this).setOperator("ums");
        openMain();
    }

    private void onUzmobileClicked(View view) {
        AppPreferences.getInstance(this).setOperator("uzmobile");
        openMain();
    }

    private void onUcellClicked(View view) {
        AppPreferences.getInstance(this).setOperator("ucell");
        openMain();
    }

    private void onBeelineClicked(View view) {
        AppPreferences.getInstance(this).setOperator("beeline");
        openMain();
    }

    private void onPerfectumClicked(View view) {
        AppPreferences.getInstance(this).setOperator("perfectum");
        openMain();
    }

    private void onHumansClicked(View view) {
        AppPreferences.getInstance(this).setOperator("humans");
        openMain();
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Builds a Locale from the saved code, for example "ru", and makes it the JVM default. It then
     * writes the locale into the resources' configuration so that strings inflated later resolve
     * in that language.
     */
    private void applyLocale() {
        String language = AppPreferences.getInstance(this).getLanguage();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the configuration is updated before
        // the layout is inflated.
        applyLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        // An empty string means no operator has been chosen yet; getOperator() must not return
        // null, because isEmpty is called on it.
        String operator = AppPreferences.getInstance(this).getOperator();
        // openMain() calls finish(), but onCreate keeps running, so on this path the views are
        // still looked up and the listeners still set.
        if (!operator.isEmpty())
            openMain();

        initViews();

        umsButton.setOnClickListener(this::onUmsClicked);
        uzmobileButton.setOnClickListener(this::onUzmobileClicked);
        ucellButton.setOnClickListener(this::onUcellClicked);
        beelineButton.setOnClickListener(this::onBeelineClicked);
        perfectumButton.setOnClickListener(this::onPerfectumClicked);
        humansButton.setOnClickListener(this::onHumansClicked);
    }

}
