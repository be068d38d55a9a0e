/*
 * Sets up process-wide services when the app starts: it wraps the base context with the saved
 * language, installs a shared Picasso image loader, copies and opens the database, and prepares
 * operator sorting. The database is closed again in onTerminate.
 */
package uz.pdp.ussdnew;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.OkHttp3Downloader;

import app.settings.LocaleHelper;
import app.settings.OperatorSorter;

import app.database.DatabaseManager;

/**
 * Application class for USSD application with localization support
 */
public class UssdApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // Apply language settings when application starts
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Apply language settings when system configuration changes
        LocaleHelper.getLocalizedContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Picasso.Builder builder = new Picasso.Builder(this);
        // Integer.MAX_VALUE is the disk cache size in bytes given to the OkHttp downloader, so the
        // image cache has no practical size limit.
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
        Picasso picasso = builder.build();
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(true);
        // This must run before anything calls Picasso.get(), because Picasso throws if the
        // singleton instance has already been set.
        Picasso.setSingletonInstance(picasso);

        // This call takes a context; the next line reaches the manager through peekInstance(),
        // which takes none.
        DatabaseManager.getInstance(this);
        DatabaseManager.peekInstance().copyDatabase().open();
        OperatorSorter.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        DatabaseManager.peekInstance().close();
    }
}
