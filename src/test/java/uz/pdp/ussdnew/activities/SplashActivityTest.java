/*
 * Checks the start screen against the in-process ApiServer. The first-run download must copy every
 * served table into DatabaseManager, a rejected token must be renewed, a failed or dropped step
 * must end the load with a toast, steps answered without a body must be skipped, and an offline
 * device or a later start must ask the server nothing. Each network test calls reset first, so
 * tables, tokens, forced answers and the request log start from the data file, then idles the main
 * looper until the activity finishes. served and stored turn both sides into sorted id sets, so a
 * whole table compares in one assertion.
 */
package uz.pdp.ussdnew.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

import apistub.ApiServer;
import app.database.DatabaseManager;
import app.settings.AppPreferences;
import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.models.TarifData;

/**
 * Start and first-run download (job 1): every table stored, token refresh, offline refusal, the
 * 2 s path of a later start.
 */
public class SplashActivityTest extends AppTestCase {

    /**
     * The six operator ids under which per-operator tables are queried.
     */
    private static final List<Integer> OPERATORS = Arrays.asList(4, 5, 6, 7, 8, 9);

    /** Ids of the stand-in's rows of a table. */
    private static TreeSet<Integer> served(String table) {
        TreeSet<Integer> ids = new TreeSet<>();
        // Probes ids 1 through 199; only rows in that range enter the expected set.
        for (int id = 1; id < 200; id++) {
            if (ApiServer.start().row(table, id) != null) ids.add(id);
        }
        return ids;
    }

    /** Ids of the rows stored for each key (operator, category or company). */
    private static <K> TreeSet<Integer> stored(Collection<K> keys, Function<K, List<?>> query) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (K key : keys) {
            for (Object row : query.apply(key)) {
                try {
                    // Rows come back as model objects of several types, so the id is read
                    // reflectively through a public getId() returning a Number; the TreeSet drops
                    // duplicates, so a row found under two keys counts once.
                    ids.add(((Number) row.getClass().getMethod("getId").invoke(row)).intValue());
                } catch (ReflectiveOperationException e) {
                    // A model without getId becomes a test failure instead of a checked exception
                    // the lambdas cannot throw.
                    throw new AssertionError(e);
                }
            }
        }
        return ids;
    }

    private static SplashActivity launch() {
        // Leaves the main looper unidled, so each test decides how far time advances.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstRunStoresEveryTableAndOpensIntroduction() {
        Activity splash = firstRun();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
        assertEquals(IntroductionActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());

        DatabaseManager db = DatabaseManager.peekInstance();
        // A single dummy key makes stored call the unkeyed queries exactly once.
        List<Integer> all = Arrays.asList(0);
        assertEquals(served("operator"), stored(all, k -> db.getOperators()));
        assertEquals(served("menu"), stored(all, k -> db.getMenuItems()));
        // Per-operator tables are gathered over the six operator ids only, so a row stored under
        // any other operator id is absent and the sets differ.
        assertEquals(served("ussd"), stored(OPERATORS, db::getUssdByOperator));
        assertEquals(served("contact"), stored(OPERATORS, db::getContactsByOperator));
        assertEquals(served("faq"), stored(OPERATORS, db::getFaqByOperator));
        assertEquals(served("aksiya"), stored(OPERATORS, db::getStocksByOperator));
        // News is keyed by company name instead of operator id.
        assertEquals(served("news"), stored(Arrays.asList("UMS", "UZMOBILE", "UCELL", "BEELINE", "PERFECTUM", "HUMANS"), db::getNewsByCompany));
        String[][] tables = {{"tarifCategory", "tarif"}, {"networkCategory", "network"}, {"serviceCategory", "service"},
                {"smsCategory", "sms"}, {"daqiqaCategory", "daqiqa"}};
        List<Function<Integer, List<?>>> categories = Arrays.asList(db::getTarifCategoriesByOperator, db::getNetworkCategoriesByOperator,
                db::getServiceCategoriesByOperator, db::getSmsCategoriesByOperator, db::getDaqiqaCategoriesByOperator);
        List<Function<Integer, List<?>>> items = Arrays.asList(db::getTarifsByCategory, db::getNetworkByCategory,
                db::getServiceByCategory, db::getSmsByCategory, db::getDaqiqaByCategory);
        for (int i = 0; i < tables.length; i++) {
            // Categories are collected per operator, and their own ids then key the item queries,
            // so a missing category also hides its items.
            TreeSet<Integer> stored = stored(OPERATORS, categories.get(i));
            assertEquals(served(tables[i][0]), stored);
            assertEquals(served(tables[i][1]), stored(stored, items.get(i)));
        }
        // data.json's version
        assertEquals(Integer.valueOf(1), db.getDatabaseVersion().getVersion());

        // Columns and languages land where the models read them back.
        JsonObject row = ApiServer.start().row("tarif", 3);
        // The first tarif stored under row 3's category must be row 3 itself, so the field checks
        // compare the same row.
        TarifData tarif = db.getTarifsByCategory(row.get("category").getAsInt()).get(0);
        assertEquals(row.get("nameKr").getAsString(), tarif.getNameKr());
        assertEquals(row.get("nameRu").getAsString(), tarif.getNameRu());
        assertEquals(row.get("ussdCode").getAsString(), tarif.getUssd());
        // ussdCode is read back through getUssd, and the four numbers compare as one list so a
        // mismatch shows all of them.
        assertEquals(Arrays.asList(row.get("price").getAsInt(), row.get("minut").getAsInt(), row.get("sms").getAsInt(), row.get("network").getAsInt()),
                Arrays.asList(tarif.getPrice(), tarif.getMinut(), tarif.getSms(), tarif.getNetwork()));
    }

    @Test
    public void rejectedTokenIsRenewedAndOperatorsAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // A token the server never issued makes the first operator request fail with 401.
        AppPreferences.getInstance(app).setToken("expired");
        ApiServer server = ApiServer.start();
        // reset clears issued tokens and the request log, so the log below starts at this launch.
        server.reset();
        SplashActivity splash = launch();
        assertTrue(idleUntil(splash::isFinishing, 20000));

        // The first four requests pin the order: the operator request is rejected, login runs, the
        // operator request is repeated with the new token, then the download moves on to news.
        assertEquals(Arrays.asList("/api/operator", "/api/login", "/api/operator", "/api/news"), server.requests().subList(0, 4));
        assertNotEquals("Bearer expired", AppPreferences.getInstance(app).getBearerToken());
        assertEquals(6, DatabaseManager.peekInstance().getOperators().size());
    }

    @Test
    public void aFailedOrRefusedStepEndsTheLoadWithAMessage() {
        ApiServer server = ApiServer.start();
        // a server error on operators (no token renewal), on a later step, dropped connections
        String[][] failures = {{"/api/operator", "500"}, {"/api/tarif", "500"}, {"/api/aksiya", "0"}, {"/api/faq", "0"}};
        for (String[] failure : failures) {
            server.reset();
            // A forced answer lasts only until the next reset, so each round fails on its own path
            // alone.
            server.answer(failure[0], Integer.parseInt(failure[1]));
            SplashActivity splash = launch();
            assertTrue(failure[0], idleUntil(splash::isFinishing, 20000));

            assertEquals("Xatolik yuz berdi qaytadan urunib ko'ring.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            List<String> requests = server.requests();
            // The failed path must be the last request, so the load stopped there and asked for
            // nothing after it.
            assertEquals(failure[0], requests.get(requests.size() - 1));
            // asked once with no token, once with the new one; a server error renews none
            assertEquals(failure[0].equals("/api/operator") ? 1 : 2, Collections.frequency(requests, "/api/operator"));
        }
    }

    @Test
    public void stepsAnsweredWithoutABodyAreSkipped() {
        ApiServer server = ApiServer.start();
        server.reset();
        // 204 carries no body; the load must go past news and the database version and still reach
        // the introduction.
        server.answer("/api/news", 204);
        server.answer("/api/databaseVersion", 204);
        SplashActivity splash = launch();
        assertTrue(idleUntil(splash::isFinishing, 20000));

        assertEquals(IntroductionActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        // The skipped news step leaves the UMS list empty while operators still arrive.
        assertTrue(DatabaseManager.peekInstance().getNewsByCompany("UMS").isEmpty());
        assertEquals(6, DatabaseManager.peekInstance().getOperators().size());
    }

    @Test
    public void offlineWithNothingLoadedShowsToastAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the device read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiServer server = ApiServer.start();
        server.reset();
        SplashActivity splash = launch();
        // Three seconds of main-looper time let the splash decide; the empty request log below
        // then shows it never reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("Ma'lumotlarni yuklash uchun internetni yoqing!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void loadedBeforeWaitsTwoSecondsAndAsksNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // app1_2 is the flag a language choice sets (see OnboardingTest); with data_2 and the data
        // API flag it must send this start to SignActivity without any request.
        app.getSharedPreferences("shared_ussd_mobile_2", 0).edit().putBoolean("data_2", true).putBoolean("app1_2", true).commit();
        AppPreferences.getInstance(app).setDataApiEnabled(true);
        ApiServer server = ApiServer.start();
        server.reset();
        SplashActivity splash = launch();

        // Nothing has started at 1900 ms and SignActivity has at 2100 ms, which places the delay
        // between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SignActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().isEmpty());
    }
}
