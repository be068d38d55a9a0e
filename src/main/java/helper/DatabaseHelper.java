package helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bundled database: on first start createDatabase builds its file from the schema asset,
 * which holds every table that DatabaseManager reads and writes. The download fills it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Not ussd_2.db, the old file that SplashActivity deletes.
     */
    private static final String DATABASE_NAME = "ussd_3.db";
    private static final String SCHEMA_ASSET = "schema.sql";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1, with empty onCreate and onUpgrade: the tables come only from createDatabase.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Creates the database file from the schema asset when it does not exist yet.
     */
    public void createDatabase() throws IOException {
        // Any existing file is kept as it is, whatever tables it holds.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            return;
        }
        String schema = readSchema();
        SQLiteDatabase db = getWritableDatabase();
        // Splitting on ';' means no statement in the asset may hold a semicolon inside a string or
        // body.
        for (String statement : schema.split(";")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
        // Closes the helper's connection; openDatabase must be called afterwards to use the file.
        close();
    }

    public void openDatabase() {
        // Opens the file directly, read-write, so createDatabase must have run first.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        super.close();
    }

    /**
     * The tables come from the schema asset, run by createDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String readSchema() throws IOException {
        try (InputStream in = context.getAssets().open(SCHEMA_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
