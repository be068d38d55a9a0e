/*
 * Drives MainActivity under Robolectric after a full first-run download, checking what the user
 * sees through views, started intents, the fragment in the container and the static
 * MainActivity.operatorData. Before each test, setUp downloads the tables, marks the tutorial as
 * seen and installs a WorkManager that runs nothing, so the sync the activity schedules is only
 * recorded. The helpers launch a window and idle the main looper, follow a finished window to the
 * one it started, and read the fragment on top, its list size and the link its first row opens.
 * Preferences, SIM subscriptions and permissions are changed through the app's singletons and
 * Robolectric shadows before a launch.
 */
package uz.pdp.ussdnew.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseManager;
import app.screens.ContactFragment;
import app.screens.FaqFragment;
import app.screens.FilterFragment;
import app.screens.HomeFragment;
import app.screens.NetworkFragment2;
import app.screens.SpeedTestFragment;
import app.settings.AppPreferences;
import app.settings.OperatorSorter;
import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.StockData;

/**
 * The main window after a first run: home carousel, drawer and bottom screens, news, tutorial,
 * speed test, language change and the device's operators first.
 */
public class MainActivityTest extends AppTestCase {

    /**
     * The test Application, used for preferences, system services and building intents.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Must run first: the downloaded tables supply the operators, contacts, FAQ, news and
        // stocks compared below, and firstRun fails the test if the download never completes.
        firstRun();
        context = RuntimeEnvironment.getApplication();
        // Marks the tutorial as seen so its overlay does not cover the views the other tests
        // click; tutorialShowsOnce clears the flag again.
        tutorialShown(true);
        // Installed after firstRun and before any launch, since MainActivity schedules its sync
        // when it is created.
        startWorkManager();
    }

    private void tutorialShown(boolean shown) {
        // commit writes synchronously, so the flag is stored before the next launch reads it; true
        // means the tutorial was already shown, as tutorialShowsOnce confirms.
        context.getSharedPreferences("shared_ussd_mobile_2", Context.MODE_PRIVATE).edit().putBoolean("app", shown).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch(Intent intent) {
        // setup drives the activity through create, start, resume and visible; the idle afterwards
        // runs work posted to the main looper, such as fragment transactions, before any check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The window started afresh in place of the finished one. */
    private static MainActivity rebuilt(MainActivity activity) {
        assertTrue(activity.isFinishing());
        // getNextStartedActivity also removes the intent it returns, so a later call sees only
        // newer starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The new window comes from launching the started intent, so extras and state the old
        // window put in it reach the new one.
        return launch(next);
    }

    private static Fragment top(MainActivity activity) {
        // Only the fragment now shown in the container counts as the screen; back-stack entries
        // below it are ignored.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String header(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Header view 0 of the drawer shows the current operator's name, which the tests use to
        // tell which operator home is on.
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_text)).getText().toString();
    }

    private static void back(MainActivity activity) {
        // Idling after onBackPressed lets the fragment pop and the toolbar changes run before the
        // next check.
        activity.onBackPressed();
        idle();
    }

    /**
     * Home is a combined state: HomeFragment on top, the app name as title, the drawer unlocked,
     * the info and share buttons hidden and the bottom bar visible with home selected.
     */
    private static void assertHome(MainActivity activity) {
        assertTrue(top(activity) instanceof HomeFragment);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
        assertEquals(View.GONE, activity.infoButton.getVisibility());
        assertEquals(View.GONE, activity.shareTariffButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(R.id.nav_home, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void homeCarouselWrapsAndFollowsTheOperator() throws Exception {
        MainActivity activity = launch();
        assertHome(activity);
        ViewPager slider = activity.findViewById(R.id.slider);
        // Six slides, one per operator, in the order the loop below walks them.
        assertEquals(6, slider.getAdapter().getCount());
        // the full-size pager behind it draws no second logo and description
        ViewPager full = activity.findViewById(R.id.full_view_pager);
        // instantiateItem on position 0 hands back that slide's fragment, so its view can be read
        // without swiping the pager.
        View fullSlide = ((Fragment) full.getAdapter().instantiateItem(full, 0)).getView();
        assertEquals(View.GONE, fullSlide.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, fullSlide.findViewById(R.id.text).getVisibility());
        assertEquals(6, ((TabLayout) activity.findViewById(R.id.dots)).getTabCount());
        // Unique work name of the sync; since the executor runs nothing, the work stays recorded,
        // and exactly one entry shows it was enqueued once.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("CheckDbService").get();
        assertEquals(1, work.size());

        // Seven steps over six operators: after the sixth, next wraps round to the first, id 4,
        // again.
        int[] ids = {4, 5, 6, 7, 8, 9, 4};
        String[] names = {"UMS", "UZMOBILE", "UCELL", "BEELINE", "PERFECTUM", "HUMANS", "UMS"};
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                activity.findViewById(R.id.next).performClick();
                idle();
            }
            // Each next click replaces the static operatorData, which the header, the USSD text
            // colour and the card labels follow.
            assertEquals(ids[i], (int) MainActivity.operatorData.getId());
            assertEquals(names[i], header(activity));
            int color = MainActivity.operatorData.getColor();
            assertEquals(color, ((TextView) activity.findViewById(R.id.ussd_text)).getCurrentTextColor());
            // Index 4 is id 8, whose card shows a different label; index 5 is id 9, whose service
            // card offers picking a number instead of services.
            assertEquals(activity.getString(i == 4 ? R.string.qushimcha_malumot : R.string.daqiqa), text(activity, R.id.daqiqa_text));
            assertEquals(activity.getString(i == 5 ? R.string.choose_number : R.string.xizmatlar), text(activity, R.id.service_text));
        }
        // From the wrapped first operator, prev goes back round to the last, id 9.
        activity.findViewById(R.id.prev).performClick();
        idle();
        assertEquals(9, (int) MainActivity.operatorData.getId());

        // Humans' services card: the number picker in a browser, in the language's path
        activity.findViewById(R.id.service).performClick();
        // On id 9 the service card starts a browser view intent instead of opening a screen.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://humans.uz/uz/preorder/pick-number/", browser.getDataString());
        // Only the saved language changes, with no rebuild: the next click reads the current
        // setting, so the link now carries the other language.
        AppPreferences.getInstance(context).setLanguage("ru");
        activity.findViewById(R.id.service).performClick();
        assertEquals("https://humans.uz/ru/preorder/pick-number/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerAndBottomItemsOpenTheirScreensAndBackReturnsHome() {
        MainActivity activity = launch();
        // One next moves home to id 5, whose data the screens below are compared against.
        activity.findViewById(R.id.next).performClick();
        idle();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_filter, R.id.nav_contacts, R.id.nav_faq, R.id.nav_speed_test};
        Class<?>[] screens = {FilterFragment.class, ContactFragment.class, FaqFragment.class, SpeedTestFragment.class};
        int[] titles = {R.string.filter, R.string.operator_title, R.string.faq, R.string.check_network_speed};
        // of the operator on home (Uzmobile): the filter button's colour, the contacts, the FAQ
        DatabaseManager db = DatabaseManager.peekInstance();
        // -1 marks screens with no list count to check; the filter screen is checked by its button
        // colour instead.
        int[] sizes = {-1, db.getContactsByOperator(5).size(), db.getFaqByOperator(5).size(), -1};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the same handler as tapping the drawer item.
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            assertTrue(screens[i].isInstance(top(activity)));
            assertEquals(activity.getString(titles[i]), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
            // Every drawer screen locks the drawer closed and hides home's state; back must
            // restore both, which assertHome checks after each step.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
            // On the filter screen the choose button is painted in the current operator's colour.
            if (i == 0)
                assertEquals((int) MainActivity.operatorData.getColor(), ((ColorDrawable) activity.findViewById(R.id.choose_btn).getBackground()).getColor());
            if (sizes[i] >= 0)
                assertEquals(sizes[i], listSize(top(activity)));
            back(activity);
            assertHome(activity);
        }

        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Settings is started for a result, so its intent is read from the for-result queue.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation);
        bottom.setSelectedItemId(R.id.nav_news);
        idle();
        assertTrue(top(activity) instanceof MainActivity.NewsFragment);
        // News are selected by company name, while the other tables are selected by operator id.
        assertEquals(db.getNewsByCompany("UZMOBILE").size(), listSize(top(activity)));
        bottom.setSelectedItemId(R.id.nav_promotions);
        idle();
        assertTrue(top(activity) instanceof NetworkFragment2);
        List<StockData> stocks = db.getStocksByOperator(5);
        assertEquals(stocks.size(), listSize(top(activity)));
        // The first row opens the link of the last stock in database order, so the list shows
        // stocks reversed.
        assertEquals(stocks.get(stocks.size() - 1).getUrl(), firstLink(activity));
        // A bottom screen adds one back-stack entry over home; choosing home again must bring
        // HomeFragment back on top.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        bottom.setSelectedItemId(R.id.nav_home);
        idle();
        assertHome(activity);
        bottom.setSelectedItemId(R.id.nav_promotions);
        idle();
        // Back from a bottom screen returns home as well, not to the previous bottom screen.
        back(activity);
        assertHome(activity);
    }

    /** Taps the first row of the list on top and its dialog's link button: the link opened. */
    private static String firstLink(MainActivity activity) {
        // Clears earlier intents so the link returned is the one this tap started.
        shadowOf(activity).clearNextStartedActivities();
        RecyclerView list = top(activity).getView().findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns a holder only for a row that was laid out,
        // which setup and idling have done for row 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.full_item_view).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the view intent for the row's link; idling lets it run before
        // the intent is read.
        idle();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static int listSize(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        // Counts every row in the adapter, not only those laid out on screen.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void newsExtraOpensTheNews() {
        // The boolean news extra opens the news list straight away instead of home.
        MainActivity activity = launch(new Intent(context, MainActivity.class).putExtra("news", true));
        assertTrue(top(activity) instanceof MainActivity.NewsFragment);
        assertTrue(listSize(top(activity)) > 0);
        assertEquals("https://news.example/1", firstLink(activity));
        // Back from news opened by the extra still lands on home rather than closing the window.
        back(activity);
        assertHome(activity);
    }

    private static TapTargetView tapTarget(Activity activity) {
        // The tutorial overlay is added straight to the window's decor view, so it is searched
        // among the decor's children; null means none is shown.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        return null;
    }

    private static void tap(TapTargetView tapTarget, View target) {
        // Advancing two seconds of main-looper time before and after the tap lets delayed work
        // posted by the overlay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // x and y are the centre of the target in window coordinates; the overlay fills the decor
        // view, so it receives them in the same space.
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down then an up at the same point, 10 ms apart, make up one tap delivered to the
        // overlay.
        tapTarget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tapTarget.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tutorialShowsOnce() {
        tutorialShown(false);
        MainActivity activity = launch();
        tap(tapTarget(activity), activity.findViewById(R.id.next));
        // After the first of the two steps the flag is still false: the tutorial counts as shown
        // only once its last step is tapped.
        assertFalse(context.getSharedPreferences("shared_ussd_mobile_2", Context.MODE_PRIVATE).getBoolean("app", false));
        tap(tapTarget(activity), activity.findViewById(R.id.prev));
        // After the second step the overlay is gone and the flag is stored.
        assertNull(tapTarget(activity));
        assertTrue(context.getSharedPreferences("shared_ussd_mobile_2", Context.MODE_PRIVATE).getBoolean("app", false));
        // A fresh launch reads the stored flag and shows no overlay.
        assertNull(tapTarget(launch()));
    }

    @Test
    public void speedTestLoadsWithANetworkAndOffersRetryWithout() {
        MainActivity activity = launch();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_speed_test, 0);
        idle();
        View page = top(activity).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_view).getVisibility());
        // With the default active network the page loads; the shadow WebView records the URL it
        // was asked to load.
        assertEquals("https://fast.com/en", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The speed test screen hides the bottom bar, unlike the drawer screens checked earlier.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        back(activity);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        nav.getMenu().performIdentifierAction(R.id.nav_speed_test, 0);
        idle();
        page = top(activity).getView();
        // Offline, the web view is hidden and a retry button with an info text shows instead.
        assertEquals(View.GONE, page.findViewById(R.id.web_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.retry).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.info_text).getVisibility());
    }

    /** The text of the carousel's slide on show. */
    private static String slide(MainActivity activity) {
        ViewPager slider = activity.findViewById(R.id.slider);
        // instantiateItem with the current item returns the slide on show.
        Fragment page = (Fragment) slider.getAdapter().instantiateItem(slider, slider.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void homeOpensOnTheChosenOperatorAndSavedSettingsRebuildTheWindowInTheNewLanguage() {
        // The operator is saved before launch, so home opens on it instead of on the first slide.
        AppPreferences.getInstance(context).setOperator("beeline");
        MainActivity activity = launch();
        assertEquals("BEELINE", header(activity));
        assertEquals("Beeline mobil aloqa operatori", slide(activity));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The settings window is built from the exact intent MainActivity started, as a device
        // would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((RadioButton) settings.findViewById(R.id.ru)).setChecked(true);
        settings.findViewById(R.id.btn_save).performClick();
        // Saving sets RESULT_OK, the result MainActivity reacts to below.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // receiveResult hands the settings result to MainActivity's onActivityResult as if
        // settings had finished.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        // The window finishes and starts itself again rather than updating in place; the new one
        // keeps the saved operator and shows the texts in the new language.
        MainActivity rebuilt = rebuilt(activity);
        BottomNavigationView bottom = rebuilt.findViewById(R.id.bottom_navigation);
        assertEquals("Новости", bottom.getMenu().findItem(R.id.nav_news).getTitle().toString());
        assertTrue(top(rebuilt) instanceof HomeFragment);
        assertEquals("Мобильный оператор Beeline", slide(rebuilt));
    }

    @Test
    public void theDeviceOperatorsComeFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow subscription manager fakes the SIMs the sorter reads.
        ShadowSubscriptionManager sims = shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE));
        sims.setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setCarrierName("Ucell").buildSubscriptionInfo());
        // The sorter is rebuilt after each change to the SIMs or the permission, so the next
        // launch sees the new order.
        OperatorSorter.reset(app);
        MainActivity activity = launch();
        // A single SIM whose carrier matches id 6 puts that operator first, so home opens on it
        // instead of id 4.
        assertEquals(6, (int) MainActivity.operatorData.getId());
        assertEquals("UCELL", header(activity));

        // without the phone-state permission nothing is moved
        sims.setReadPhoneStatePermission(false);
        OperatorSorter.reset(app);
        activity = launch();
        // With the permission denied the default order is kept, starting at id 4.
        assertEquals(4, (int) MainActivity.operatorData.getId());

        // a foreign SIM in slot 0, Humans in slot 1: granted when asked, Humans comes first
        sims.setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("MTS RUS").buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("HUMANS").buildSubscriptionInfo());
        // The launch without the permission asked for both the phone-state and call permissions;
        // that request is answered below with both granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // The shadow manager and the Application must both report the permission, or the sorter
        // would still read no SIMs.
        sims.setReadPhoneStatePermission(true);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Answering the request through the activity's own callback is what makes it restart the
        // window.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the restart, slot 1's operator comes first, because slot 0's carrier matches no
        // known operator.
        activity = rebuilt(activity);
        assertEquals(9, (int) MainActivity.operatorData.getId());
        assertEquals("HUMANS", header(activity));
        // The rebuilt window already holds the permissions, so it asks for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
