/*
 * Runs CheckDbService's doWork against ApiServer after a full first-run download and inspects the
 * app's SQLite database directly. Each test changes server rows with put and remove, which raise
 * the server version and log a change, then calls sync and reads local rows back by id. sync runs
 * the worker on its own thread while the main looper is idled. localIds, newId and renamed build
 * the changes from rows already stored, and localTable and nameField map a server table to its
 * local table and name column.
 */
package uz.pdp.ussdnew.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import apistub.ApiServer;
import app.database.DatabaseManager;
import app.settings.AppPreferences;
import network.ApiService;
import network.RetrofitClient;
import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.activities.MainActivity;

/**
 * The background sync (CheckDbService) against the API stand-in after a first run: changes on the
 * server reach the local tables, the version follows, the news notification is posted.
 */
public class CheckDbServiceTest extends AppTestCase {
    private ApiServer server;
    /**
     * The private database of DatabaseManager, read by reflection so tests can run raw SQL against
     * the stored tables.
     */
    private SQLiteDatabase local;

    @Before
    public void downloadEverything() throws Exception {
        firstRun();
        // start resets only on its first call, so the server keeps the state the first run left
        // and later put and remove calls are what the worker fetches.
        server = ApiServer.start();
        // The name must match DatabaseManager's field; a rename fails here with
        // NoSuchFieldException.
        Field field = DatabaseManager.class.getDeclaredField("database");
        field.setAccessible(true);
        local = (SQLiteDatabase) field.get(DatabaseManager.peekInstance());
    }

    @Test
    public void insertsUpdatesAndDeletesLandInEachTableAndTheVersionFollows() throws Exception {
        String[] tables = {"ussd", "tarif", "aksiya", "contact", "news", "service"};
        int[][] ids = new int[tables.length][];
        for (int t = 0; t < tables.length; t++) {
            // Per table: ids[t][0] is the lowest local id, to be deleted; ids[t][1] the second
            // lowest, to be updated; ids[t][2] a new id, inserted as a copy of row 0.
            ids[t] = new int[]{localIds(tables[t]).get(0), localIds(tables[t]).get(1), newId(tables[t])};
            // The insert runs before the remove because renamed copies the server's row 0, which
            // the remove then drops.
            server.put(tables[t], renamed(tables[t], ids[t][0], ids[t][2], "inserted"));
            server.put(tables[t], renamed(tables[t], ids[t][1], ids[t][1], "changed"));
            server.remove(tables[t], ids[t][0]);
        }

        // All eighteen changes, three in each of six tables, must apply in one run that reports
        // success.
        assertEquals(Result.success(), sync());

        for (int t = 0; t < tables.length; t++) {
            assertEquals(tables[t], "inserted", localName(tables[t], ids[t][2]));
            assertEquals(tables[t], "changed", localName(tables[t], ids[t][1]));
            // A deleted row reads back as null from localName.
            assertNull(tables[t], localName(tables[t], ids[t][0]));
        }
        String token = AppPreferences.getInstance(context()).getBearerToken();
        ApiService api = RetrofitClient.getClient().create(ApiService.class);
        // The local version must equal the server's current one, read through the app's own
        // ApiService with the stored token.
        assertEquals(api.getDatabaseVersions(token).execute().body().get(0).getVersion(),
                DatabaseManager.peekInstance().getDatabaseVersion().getVersion());
    }

    @Test
    public void aRejectedTokenLogsInAndTheRetriedRequestApplies() throws Exception {
        int id = localIds("ussd").get(0);
        // Clearing the tokens makes the worker's first request get 401 and forces a login.
        server.revokeTokens();
        server.put("ussd", renamed("ussd", id, id, "changed"));

        sync();

        // Login appears in the log and the change still lands, so the rejected request was
        // repeated with the new token.
        assertTrue(server.requests().toString(), server.requests().toString().contains("login"));
        assertEquals("changed", localName("ussd", id));
    }

    @Test
    public void aNewsInsertPostsANotificationThatOpensTheNews() throws Exception {
        int id = newId("news");
        JsonObject news = renamed("news", localIds("news").get(0), id, "inserted");
        news.remove("image");
        server.put("news", news);

        sync();

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification: the news insert posts it with the row's name as title and its
        // description as text.
        assertEquals(1, posted.size());
        assertEquals("inserted", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals(news.get("description").getAsString(), shadowOf(posted.get(0)).getContentText().toString());
        // The pending intent must open MainActivity with the boolean extra news set to true.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("news", false));
    }

    @Test
    public void aFailedRequestChangesNothingAndHoldsTheVersionForTheRetry() throws Exception {
        int id = localIds("ussd").get(0);
        String before = localName("ussd", id);
        Integer version = DatabaseManager.peekInstance().getDatabaseVersion().getVersion();
        JsonObject broken = renamed("ussd", id, id, "changed");
        // An object where a string name belongs makes this row fail to apply, so the worker
        // returns retry.
        broken.add("name", new JsonObject());
        server.put("ussd", broken);

        assertEquals(Result.retry(), sync());

        // The row was requested, yet neither the local name nor the local version moved, so the
        // next run asks for the same changes again.
        assertTrue(server.requests().toString().contains("ussd/" + id));
        assertEquals(before, localName("ussd", id));
        assertEquals(version, DatabaseManager.peekInstance().getDatabaseVersion().getVersion());

        // The retry asks for the change again.
        server.put("ussd", renamed("ussd", id, id, "changed"));
        assertEquals(Result.success(), sync());
        assertEquals("changed", localName("ussd", id));
        // Both puts raised the server version by one, and the local version follows it: for
        // example, local 1 before, server 3 after the two puts, local 3 after the sync.
        assertEquals(Integer.valueOf(version + 2), DatabaseManager.peekInstance().getDatabaseVersion().getVersion());
    }

    @Test
    public void aRowRemovedBeforeItIsAskedForIsSkippedWithoutRenewingTheToken() throws Exception {
        int id = newId("ussd");
        server.put("ussd", renamed("ussd", localIds("ussd").get(0), id, "inserted"));
        // Insert then remove: the change log still lists the insert, but asking for that row gets
        // 404.
        server.remove("ussd", id);
        // asked marks where this sync's requests begin in the log.
        int asked = server.requests().size();
        Integer version = DatabaseManager.peekInstance().getDatabaseVersion().getVersion();

        assertEquals(Result.success(), sync());

        // no token renewal for the missing row, and the version follows
        assertEquals(Arrays.asList("/api/notification/" + version, "/api/ussd/" + id, "/api/databaseVersion"),
                server.requests().subList(asked, server.requests().size()));
        // The skipped insert leaves no local row with that id.
        assertNull(localName("ussd", id));
        // Plus two again: one for the insert and one for the delete.
        assertEquals(Integer.valueOf(version + 2), DatabaseManager.peekInstance().getDatabaseVersion().getVersion());
    }

    /**
     * Runs the worker off the main thread, as WorkManager does, while the main looper, where the
     * answers arrive, is idled.
     */
    private Result sync() throws Exception {
        // The worker is built by hand with empty input, no tags and a run attempt count of 1;
        // Runnable::run runs any task on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 1,
                Runnable::run, null, null, null, null);
        // The FutureTask carries doWork's result back; get() rethrows a failure inside doWork as
        // an ExecutionException.
        FutureTask<Result> work = new FutureTask<>(new CheckDbService(context(), params)::doWork);
        new Thread(work).start();
        // The limit is ten seconds; a worker still running then fails the test with the given
        // message.
        assertTrue("sync did not settle", idleUntil(work::isDone, 10000));
        return work.get();
    }

    private static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String localTable(String table) {
        // The server's aksiya table is stored locally as stock; every other name matches.
        return table.equals("aksiya") ? "stock" : table;
    }

    /** The JSON key, and the local column, of the row's (Latin) name. */
    private static String nameField(String table) {
        return table.equals("contact") ? "description" : "name";
    }

    private List<Integer> localIds(String table) {
        List<Integer> ids = new ArrayList<>();
        // Ids come back ascending, so get(0) and get(1) are the two lowest.
        try (Cursor c = local.rawQuery("SELECT id FROM " + localTable(table) + " ORDER BY id", null)) {
            while (c.moveToNext()) ids.add(c.getInt(0));
        }
        return ids;
    }

    private int newId(String table) {
        List<Integer> ids = localIds(table);
        // 1000 above the highest local id gives an id no local row uses, for example 42 gives
        // 1042; an empty table throws here.
        return ids.get(ids.size() - 1) + 1000;
    }

    private String localName(String table, int id) {
        try (Cursor c = local.rawQuery("SELECT " + nameField(table) + " FROM " + localTable(table)
                + " WHERE id=?", new String[]{String.valueOf(id)})) {
            // Null when no row matches, which the delete checks rely on.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A copy of the server's row from, under the id to and with the given name. */
    private JsonObject renamed(String table, int from, int to, String name) {
        // server.row returns a deep copy, so changing its id and name leaves the server's row
        // untouched until put.
        JsonObject row = server.row(table, from);
        row.addProperty("id", to);
        row.addProperty(nameField(table), name);
        return row;
    }
}
