/*
 * Drives the onboarding screens under Robolectric: each test builds an activity, idles the main
 * looper so posted work runs, clicks its views and then checks the started intent, the finishing
 * state and what AppPreferences or the raw preferences file hold. The helpers are shared by every
 * test. launch builds and settles an activity, assertOpened checks the next screen and that the
 * current one finishes, and flags and prefs read stored values back. Looping tests relaunch the
 * activity each round and reset the stored value first, so each pass starts from the same state.
 */
package uz.pdp.ussdnew.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;
import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.R;

/**
 * Intro pages, language and operator choice, the settings and notification screens (jobs 2, 13, 15).
 */
public class OnboardingTest extends AppTestCase {

    /**
     * Runs the whole create, start and resume sequence, then idles the main looper so handler
     * posts made during setup have run before the test reads views or started intents.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Activity> T launch(Class<T> type) {
        // An explicit intent for the class itself, so the activity starts with no extras.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static void assertOpened(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity sees the following one or null; a null here fails with a NullPointerException
        // on getComponent rather than with an assertion message.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private static SharedPreferences flags() {
        // Opens the file by name in mode 0 (private) to read raw flags such as app1_2 by key.
        return RuntimeEnvironment.getApplication().getSharedPreferences("shared_ussd_mobile_2", 0);
    }

    private static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunOpensIntroWhoseNextShowsFourPagesThenLanguagePassSkipsThem() {
        // The activity returned by firstRun() must have started the introduction and must be
        // finishing.
        assertOpened(firstRun(), IntroductionActivity.class);
        IntroductionActivity intro = launch(IntroductionActivity.class);
        ViewPager pager = intro.findViewById(R.id.splash_pager);
        // Each row holds the main and additional text ids of one page, in pager order; four rows
        // mean four clicks of next, and the last click must leave the pager for the language
        // screen.
        int[][] pages = {{R.string.click_main_text, R.string.click_additional},
                {R.string.statistic_main_text, R.string.statictic_additional},
                {R.string.tarif_main_text, R.string.tarif_additional},
                {R.string.same_main_text, R.string.same_additional}};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(i, pager.getCurrentItem());
            // The cast requires a FragmentPagerAdapter, and getView() must be non-null, so
            // getItem(i) has to give the fragment the pager already shows.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals(intro.getString(pages[i][0]), ((TextView) page.findViewById(R.id.intro_main_text)).getText().toString());
            assertEquals(intro.getString(pages[i][1]), ((TextView) page.findViewById(R.id.intro_additional_text)).getText().toString());
            assertTrue(((ImageView) page.findViewById(R.id.intro_image)).getDrawable() != null);
            // Nothing may start before the last click, so on each of pages 0 to 3 the queue of
            // started intents is still empty.
            assertNull(shadowOf(intro).getNextStartedActivity());
            intro.findViewById(R.id.next_view).performClick();
            // Idling lets the page change or the activity start posted by the click take effect
            // before the next round reads getCurrentItem.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertOpened(intro, LangActivity.class);

        // A fresh introduction tries the pass button from page 0: it must reach the language
        // screen without paging.
        IntroductionActivity again = launch(IntroductionActivity.class);
        again.findViewById(R.id.pass_btn).performClick();
        assertOpened(again, LangActivity.class);
    }

    @Test
    public void eachLanguageStoresItsCodeAndTheFlagThenOpensSign() {
        // Buttons and codes pair by index: clicking buttons[i] must store codes[i], so R.id.uz
        // expects "en" and R.id.kr expects "uz".
        int[] buttons = {R.id.uz, R.id.ru, R.id.kr};
        String[] codes = {"en", "ru", "uz"};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the file each round means the app1_2 check below proves that this click set
            // it, not an earlier round.
            flags().edit().clear().commit();
            LangActivity lang = launch(LangActivity.class);
            lang.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], prefs().getLanguage());
            assertTrue(flags().getBoolean("app1_2", false));
            assertOpened(lang, SignActivity.class);
        }
    }

    @Test
    public void signShowsSixOperatorsWhenNoneStoredAndStoresTheTappedOne() {
        int[] buttons = {R.id.ums, R.id.uzmobile, R.id.ucell, R.id.beeline, R.id.perfectum, R.id.humans};
        String[] keys = {"ums", "uzmobile", "ucell", "beeline", "perfectum", "humans"};
        for (int i = 0; i < buttons.length; i++) {
            // An empty operator counts as none stored, so SignActivity shows the picker instead of
            // moving on.
            prefs().setOperator("");
            SignActivity sign = launch(SignActivity.class);
            // An empty queue of started intents confirms the picker stayed on screen.
            assertNull(shadowOf(sign).getNextStartedActivity());
            for (int id : buttons) {
                assertEquals(View.VISIBLE, sign.findViewById(id).getVisibility());
            }
            sign.findViewById(buttons[i]).performClick();
            assertEquals(keys[i], prefs().getOperator());
            assertOpened(sign, MainActivity.class);
        }

        // Later starts: a stored operator skips the picker.
        assertOpened(launch(SignActivity.class), MainActivity.class);
    }

    @Test
    public void settingsChecksStoredLanguageAndSavesTheCheckedOne() {
        // Storing ru first makes the later save a real change, and the check proves the screen
        // reads the stored language into its buttons.
        prefs().setLanguage("ru");
        SettingsActivity settings = launch(SettingsActivity.class);
        RadioButton ru = settings.findViewById(R.id.ru);
        RadioButton kr = settings.findViewById(R.id.kr);
        assertTrue(ru.isChecked());
        kr.performClick();
        // After save, kr must have stored the code "uz", switched the application's configuration
        // locale to it, returned RESULT_OK and finished.
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("uz", prefs().getLanguage());
        assertEquals("uz", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notificationShowsTitleAndBody() {
        // The activity must copy the title and body extras into its two text views unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("title", "Yangi aksiya").putExtra("body", "Batafsil ma'lumot");
        NotificationActivity notification = launch(NotificationActivity.class, intent);
        assertEquals("Yangi aksiya", ((TextView) notification.findViewById(R.id.title)).getText().toString());
        assertEquals("Batafsil ma'lumot", ((TextView) notification.findViewById(R.id.body)).getText().toString());
    }
}
