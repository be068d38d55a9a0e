/*
 * Checks what the Application's onCreate sets up before any download: the image loader, an opened
 * database and the operator sorter. Then the package's launch intent must name SplashActivity, and
 * the splash screen must still be open right after setup.
 */
package uz.pdp.ussdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;
import app.database.DatabaseManager;
import app.settings.OperatorSorter;
import uz.pdp.ussdnew.activities.SplashActivity;

public class UssdApplicationTest extends AppTestCase {

    @Test
    public void launcherActivityStartsAfterTheApplicationIsSetUp() {
        // onCreate installed Picasso, copied and opened the bundled database and built the sorter.
        assertNotNull(Picasso.get());
        // Empty because this test runs no first-run download; firstRun in the base class is what
        // fills the tables.
        assertTrue(DatabaseManager.peekInstance().getOperators().isEmpty());
        assertNotNull(OperatorSorter.getInstance());

        UssdApplication app = (UssdApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(new ComponentName(app, SplashActivity.class), launch.getComponent());
        ApiServer.start().reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // HTTP answers arrive on the main looper, which is not idled here, so the download cannot
        // have completed and the splash has not finished.
        assertFalse(splash.isFinishing());
    }
}
