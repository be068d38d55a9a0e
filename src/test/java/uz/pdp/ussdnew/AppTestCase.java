package uz.pdp.ussdnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.squareup.picasso.Picasso;

import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import app.database.DatabaseManager;
import app.settings.AppPreferences;
import app.settings.OperatorSorter;
import uz.pdp.ussdnew.activities.SplashActivity;

/**
 * Base of the app's tests. Robolectric keeps static singletons between tests, while each test
 * gets a new Application whose onCreate installs them again: they are cleared after every test,
 * once Robolectric has run the Application's onTerminate (which closes the database manager).
 */
@RunWith(AppTestCase.Runner.class)
public abstract class AppTestCase {

    /** RobolectricTestRunner whose after-test step, run after onTerminate, clears the singletons. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * Robolectric constructs the runner once for each test class it runs.
         */
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Class<? extends TestLifecycle> getTestLifecycleClass() {
            // Swapping in this lifecycle is what makes afterTest run inside the sandbox, after the
            // Application's onTerminate.
            return ResetSingletons.class;
        }
    }

    /** Loaded in the test's sandbox, so it clears the app's own classes. */
    public static class ResetSingletons extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            try {
                // peekInstance gives null when no test built a manager. The manager is closed
                // before its field is cleared, because once the field is null it can no longer be
                // reached.
                DatabaseManager manager = DatabaseManager.peekInstance();
                if (manager != null) manager.close();
                clear(DatabaseManager.class, "instance");
                clear(AppPreferences.class, "instance");
                clear(OperatorSorter.class, "instance");
                // Without this, Picasso.get() in the next test would return the old Application's
                // instance.
                clear(Picasso.class, "singleton");
                // Both WorkManager fields are cleared, since WorkManager.initialize throws if
                // either still holds an instance.
                clear(WorkManagerImpl.class, "sDelegatedInstance");
                clear(WorkManagerImpl.class, "sDefaultInstance");
            } catch (Exception e) {
                // A field renamed in a library fails the test here, rather than leaking state into
                // the next test.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Only for static, non-final fields: set(null, ...) has no receiver to write to.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * MainActivity schedules the sync, and the manifest's start-up provider that sets WorkManager
     * up on a device does not run under Robolectric: a WorkManager whose executor runs nothing.
     */
    protected static void startWorkManager() {
        // WorkManager records the enqueued sync, so tests can query it, but the work itself is
        // never run.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(command -> { }).build());
    }

    /**
     * First run against the reset API stand-in: SplashActivity downloads every table, then starts
     * the next screen (its intent is left for shadowOf(splash).peekNextStartedActivity()).
     */
    protected static Activity firstRun() {
        // The server is reset before the splash is built, so every table is downloaded from the
        // same starting state.
        ApiServer.start().reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 20000 ms is the timeout. The result is ignored because the check below reports the
        // failure better.
        idleUntil(splash::isFinishing, 20000);
        // peekNextStartedActivity does not consume the intent, so the caller can still take it.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            // The requests the server saw show which download stalled.
            throw new AssertionError("the first-run download did not finish: " + ApiServer.start().requests());
        }
        return splash;
    }

    /** Idles the main looper (HTTP answers arrive on it) until the condition holds or time runs out. */
    protected static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Posted work runs before each check, so a condition already met costs no sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            // The deadline is checked after the condition, so a condition that holds at the last
            // pass still returns true.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The 10 ms pause lets answers from other threads reach the main looper before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
