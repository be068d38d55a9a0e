/*
 * Stores and reads the app's operator, USSD, contact, stock, news, FAQ, menu, tariff and service
 * content in a local SQLite database. Callers get one shared instance from getInstance, may call
 * copyDatabase, and must call open before anything else, because open fills the database field
 * that every query, insert, update and delete uses. Each table has a private builder that turns a
 * model into ContentValues, and both the insert and the update for that table use it, so the two
 * always write the same columns. Reads run a SELECT, walk the cursor row by row and rebuild model
 * objects by column name. Deleting a category also deletes the rows that point to it, but only
 * when the category row existed.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import helper.DatabaseHelper;
import uz.pdp.ussdnew.models.ContactData;
import uz.pdp.ussdnew.models.DatabaseVersion;
import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.NetworkPagerData;
import uz.pdp.ussdnew.models.NewsData;
import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.ServicePagerData;
import uz.pdp.ussdnew.models.StockData;
import uz.pdp.ussdnew.models.TarifCategory;
import uz.pdp.ussdnew.models.TarifData;
import uz.pdp.ussdnew.models.UssdData;
import uz.pdp.ussdnew.models.api.MenuItem;

/**
 * Not thread-confined: the singleton and its database handle are shared by whoever calls
 * getInstance, and nothing here synchronizes access.
 */
public class DatabaseManager {
    /**
     * Context this manager was built with, kept alongside the helper created from it.
     */
    private final Context context;
    /**
     * Shared instance created lazily by getInstance; it stays null until that first call.
     */
    private static DatabaseManager instance;
    /**
     * Helper that getInstance's constructor builds once; open, close and copyDatabase all go
     * through it.
     */
    private DatabaseHelper helper;
    /**
     * Handle set by open(); until open runs it is null, and any data method called first fails
     * with a NullPointerException.
     */
    private SQLiteDatabase database;

    /**
     * Public, so code can also build private managers; each one gets its own helper and its own
     * database field, separate from the singleton.
     */
    public DatabaseManager(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore the
     * context they pass.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseManager(context);
        return instance;
    }

    /**
     * Returns the shared instance without creating it, so it gives null when getInstance has never
     * been called.
     */
    public static DatabaseManager peekInstance() {
        return instance;
    }

    /**
     * Returns this so it can be chained, for example getInstance(ctx).copyDatabase().open().
     */
    public DatabaseManager open() {
        try {
            // The order matters: the helper's openDatabase runs first, the helper is then closed,
            // and only after that is the handle for this class taken from getReadableDatabase and
            // stored in database.
            helper.openDatabase();
            helper.close();
            database = helper.getReadableDatabase();
        } catch (SQLException e) {
            // The failure is logged under the tag "TAG" and rethrown unchanged, so the caller
            // still sees the SQLException and database keeps its previous value.
            Log.e("TAG", "open >>" + e.toString());
            throw e;
        }

        return this;
    }

    /**
     * Only closes the helper; the database field is not cleared, and open() must run again to
     * assign a fresh handle before further use.
     */
    public void close() {
        helper.close();
    }

    /**
     * Returns this so open() can follow in the same chain.
     */
    public DatabaseManager copyDatabase() {
        try {
            helper.createDatabase();
        } catch (IOException e) {
            // An IOException is printed and swallowed, so the method returns normally and a
            // chained open() still runs.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Writes the three description columns from the getters ending in Original, and the four USSD
     * columns from getBalans, getNetworkUssd, getSmsQoldiq and getDaqiqaQoldiq.
     */
    private ContentValues operatorValues(OperatorData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getName());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("balansUssd", n.getBalans());
        cv.put("networkUssd", n.getNetworkUssd());
        cv.put("smsUssd", n.getSmsQoldiq());
        cv.put("daqiqaUssd", n.getDaqiqaQoldiq());
        return cv;
    }

    public void insertOperator(OperatorData data) {
        // The row id that insert returns (-1 on failure) is dropped, so a failed insert goes
        // unnoticed by the caller.
        database.insert("operator", null, operatorValues(data));
    }

    public void updateOperator(OperatorData data) {
        // Matches by id only; if no row has that id nothing is written, and the update does not
        // fall back to an insert.
        database.update("operator", operatorValues(data), "id=" + data.getId(), null);
    }

    /**
     * Reads every operator row with no filter; the order of the list is whatever order SQLite
     * returns, since the query has no ORDER BY.
     */
    public List<OperatorData> getOperators() {
        List<OperatorData> operators = new ArrayList<OperatorData>();

        String q = "SELECT * FROM operator";
        Cursor c = database.rawQuery(q, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Arguments follow OperatorData's constructor order, which puts the three description
            // columns before name; a column name not in the table gives index -1 and the getter
            // throws.
            operators.add(new OperatorData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("balansUssd")),
                    c.getString(c.getColumnIndex("networkUssd")),
                    c.getString(c.getColumnIndex("smsUssd")),
                    c.getString(c.getColumnIndex("daqiqaUssd"))
            ));
            c.moveToNext();
        }
        c.close();
        return operators;
    }

    private ContentValues ussdValues(UssdData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("ussdCode", n.getUssd());
        // The model holds the order as a String, so it is parsed to an int; "07" is stored as 7,
        // and a null or non-numeric value throws NumberFormatException before anything is written.
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        return cv;
    }

    /**
     * Unlike the other inserts, it hands back the new row id, or -1 when SQLite rejects the row.
     */
    public long insertUssd(UssdData data) {
        return database.insert("ussd", null, ussdValues(data));
    }

    public void deleteUssd(Integer id) {
        // Deletes by id; an id with no row removes nothing and raises no error.
        database.delete("ussd", "id=" + id, null);
    }

    public void updateUssd(UssdData data) {
        database.update("ussd", ussdValues(data), "id=" + data.getId(), null);
    }

    public List<UssdData> getUssdByOperator(Integer operator) {
        List<UssdData> ussds = new ArrayList<>();
        // Only rows whose operator column equals the given number are returned.
        String q = "SELECT * FROM ussd where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // orderId is read as an int and turned back into text with + "", so an order saved as
            // "07" comes back as "7".
            ussds.add(new UssdData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        // The cursor is closed only after the full walk, so every row has already been copied into
        // model objects when it is released.
        c.close();
        return ussds;
    }

    private ContentValues contactValues(ContactData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        // The model's name getters, the Original variants, fill the description columns;
        // getContactsByOperator reads those same columns back as the name arguments.
        cv.put("description", n.getNameOriginal());
        cv.put("descriptionRu", n.getNameRuOriginal());
        cv.put("descriptionKr", n.getNameKrOriginal());
        // One column, ussdOrPhone, holds whatever getTel returns, whether that is a phone number
        // or a USSD code.
        cv.put("ussdOrPhone", n.getTel());
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        return cv;
    }

    public void insertContact(ContactData data) {
        database.insert("contact", null, contactValues(data));
    }

    public void deleteContact(Integer id) {
        database.delete("contact", "id=" + id, null);
    }

    public void updateContact(ContactData data) {
        database.update("contact", contactValues(data), "id=" + data.getId(), null);
    }

    public List<ContactData> getContactsByOperator(Integer operator) {
        List<ContactData> contacts = new ArrayList<ContactData>();
        String q = "SELECT * FROM contact where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            contacts.add(new ContactData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("ussdOrPhone")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return contacts;
    }

    /**
     * No order column here; stock rows carry date, url and image fields in two variants instead.
     */
    private ContentValues stockValues(StockData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("operator", n.getOperator());
        cv.put("date", n.getTime());
        cv.put("url", n.getUrl());
        cv.put("urlRu", n.getUrlRu());
        cv.put("image", n.getImage());
        cv.put("imageRu", n.getImageRu());
        return cv;
    }

    public void insertStock(StockData data) {
        database.insert("stock", null, stockValues(data));
    }

    public void deleteStock(Integer id) {
        database.delete("stock", "id=" + id, null);
    }

    public void updateStock(StockData data) {
        database.update("stock", stockValues(data), "id=" + data.getId(), null);
    }

    public List<StockData> getStocksByOperator(int operator) {
        List<StockData> stocks = new ArrayList<StockData>();
        // Unlike the other per-operator lookups, the operator number is written inside quotes, as
        // in operator='3'.
        String q = "SELECT * FROM stock where operator='" + operator + "'";
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Arguments go in StockData's constructor order, which takes nameKr before nameRu and
            // descriptionKr before descriptionRu; keep that order in step with the constructor
            // when editing.
            stocks.add(new StockData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getInt(c.getColumnIndex("operator")),
                    c.getString(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("url")),
                    c.getString(c.getColumnIndex("urlRu")),
                    c.getString(c.getColumnIndex("image")),
                    c.getString(c.getColumnIndex("imageRu"))

            ));
            c.moveToNext();
        }
        c.close();
        return stocks;
    }

    /**
     * Menu rows hold info text in three variants plus a bot URL and an email.
     */
    private ContentValues menuItemValues(MenuItem n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("info", n.getInfo());
        cv.put("infoRu", n.getInfoRu());
        cv.put("infoKr", n.getInfoKr());
        cv.put("botUrl", n.getBotUrl());
        cv.put("email", n.getEmail());
        return cv;
    }

    /**
     * The model's getters map onto differently named columns: getNomi to name, getNarxi to price,
     * getMb to hajmi and getMuddati to muddat, each with its Ru and Kr variant.
     */
    private ContentValues networkValues(NetworkPagerData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getNomi());
        cv.put("nameRu", n.getNomiRu());
        cv.put("nameKr", n.getNomiKr());
        cv.put("price", n.getNarxi());
        cv.put("priceRu", n.getNarxiRu());
        cv.put("priceKr", n.getNarxiKr());
        cv.put("hajmi", n.getMb());
        cv.put("hajmiRu", n.getMbRu());
        cv.put("hajmiKr", n.getMbKr());
        cv.put("muddat", n.getMuddati());
        cv.put("muddatRu", n.getMuddatiRu());
        cv.put("muddatKr", n.getMuddatiKr());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("ussdCode", n.getUssd());
        // Same String-to-int order rule as the other builders; a non-numeric order stops the
        // insert or update with NumberFormatException.
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        cv.put("category", n.getCategory());
        return cv;
    }

    /**
     * Just the id and the version number; getDatabaseVersion reads them back.
     */
    private ContentValues versionValues(DatabaseVersion n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("version", n.getVersion());
        return cv;
    }

    /**
     * The order goes to a column named ord, not orderId, and getOrder is stored as given, with no
     * parseInt as in the other builders.
     */
    private ContentValues faqValues(FaqData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("ord", n.getOrder());
        cv.put("operator", n.getOperator());
        return cv;
    }

    public void insertDatabaseVersion(DatabaseVersion data) {
        // Adds a version row; getDatabaseVersion returns the last row its cursor yields, so
        // inserting a second row instead of updating can change which one is reported.
        database.insert("databaseVersion", null, versionValues(data));
    }

    public void updateDatabaseVersion(DatabaseVersion data) {
        database.update("databaseVersion", versionValues(data), "id=" + data.getId(), null);
    }

    /**
     * The update only changes an existing menu row with this id; use insertMenu to create one.
     */
    public void updateMenu(MenuItem data) {
        database.update("menu", menuItemValues(data), "id=" + data.getId(), null);
    }

    /**
     * Returns every menu row; an empty table gives an empty list.
     */
    public List<MenuItem> getMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();
        String q = "SELECT * FROM menu";
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            menuItems.add(new MenuItem(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("botUrl")),
                    c.getString(c.getColumnIndex("email")),
                    c.getString(c.getColumnIndex("info")),
                    c.getString(c.getColumnIndex("infoRu")),
                    c.getString(c.getColumnIndex("infoKr"))
            ));
            c.moveToNext();
        }
        c.close();
        return menuItems;
    }

    public List<FaqData> getFaqByOperator(int operator) {
        List<FaqData> faqs = new ArrayList<FaqData>();
        // Reads ord back with getInt, so FaqData receives the order as an int rather than the text
        // form used by most other models here.
        String q = "SELECT * FROM faq_table WHERE operator = " + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            faqs.add(new FaqData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getInt(c.getColumnIndex("ord")),
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return faqs;
    }

    /**
     * Placed after the FAQ reader but pairs with updateMenu and getMenuItems, all of which use
     * menuItemValues.
     */
    public void insertMenu(MenuItem data) {
        database.insert("menu", null, menuItemValues(data));
    }

    /**
     * News rows are keyed to a company string rather than an operator number, which is what
     * getNewsByCompany filters on.
     */
    private ContentValues newsValues(NewsData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("company", n.getCompany());
        cv.put("date", n.getTime());
        cv.put("url", n.getUrl());
        cv.put("urlRu", n.getUrlRu());
        cv.put("image", n.getImage());
        cv.put("imageRu", n.getImageRu());
        return cv;
    }

    /**
     * Shared by the serviceCategory, smsCategory, daqiqaCategory and networkCategory tables, so
     * all four have the same columns.
     */
    private ContentValues serviceValues(ServiceData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("info", n.getInfo());
        cv.put("infoRu", n.getInfoRu());
        cv.put("infoKr", n.getInfoKr());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        return cv;
    }

    /**
     * The row keeps the model's id, by which later updates and deletes find it. This builder is
     * shared by the service, sms and daqiqa tables.
     */
    private ContentValues servicePagerValues(ServicePagerData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("ussdCode", n.getUssd());
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        cv.put("category", n.getCategory());
        return cv;
    }

    /**
     * Also writes the four numeric columns price, minut, sms and network, which getTarifsByFilter
     * and getTarifsByPriceExcludingId compare as numbers.
     */
    private ContentValues tarifValues(TarifData n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("description", n.getDescriptionOriginal());
        cv.put("descriptionRu", n.getDescriptionRuOriginal());
        cv.put("descriptionKr", n.getDescriptionKrOriginal());
        cv.put("batafsil", n.getBatafsilOriginal());
        cv.put("batafsilRu", n.getBatafsilRuOriginal());
        cv.put("batafsilKr", n.getBatafsilKrOriginal());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        // The image column is filled from getImg, while imageRu is written last from getImageRu.
        cv.put("image", n.getImg());
        cv.put("ussdCode", n.getUssd());
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        cv.put("category", n.getCategory());
        cv.put("price", n.getPrice());
        cv.put("minut", n.getMinut());
        cv.put("sms", n.getSms());
        cv.put("network", n.getNetwork());
        cv.put("imageRu", n.getImageRu());
        return cv;
    }

    /**
     * Like insertStock, the result of insert is ignored.
     */
    public void insertNews(NewsData data) {
        database.insert("news", null, newsValues(data));
    }

    public void deleteNews(Integer id) {
        database.delete("news", "id=" + id, null);
    }

    public void updateNews(NewsData data) {
        database.update("news", newsValues(data), "id=" + data.getId(), null);
    }

    /**
     * The row keeps the category given by getCategory; that value decides which rows
     * deleteTarifByCategory removes.
     */
    public void insertTarif(TarifData data) {
        database.insert("tarif", null, tarifValues(data));
    }

    public void deleteTarif(Integer id) {
        database.delete("tarif", "id=" + id, null);
    }

    public void updateTarif(TarifData data) {
        database.update("tarif", tarifValues(data), "id=" + data.getId(), null);
    }

    public void insertFaq(FaqData data) {
        database.insert("faq_table", null, faqValues(data));
    }

    public void deleteFaq(Integer id) {
        database.delete("faq_table", "id=" + id, null);
    }

    public void updateFaq(FaqData data) {
        database.update("faq_table", faqValues(data), "id=" + data.getId(), null);
    }

    /**
     * Filters by category only; tariffs of every operator are returned if they share the category
     * number.
     */
    public List<TarifData> getTarifsByCategory(Integer category) {
        List<TarifData> tarifs = new ArrayList<TarifData>();
        String q = "SELECT * FROM tarif where category=" + category;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            tarifs.add(new TarifData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("image")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("batafsil")),
                    c.getString(c.getColumnIndex("batafsilRu")),
                    c.getString(c.getColumnIndex("batafsilKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category")),
                    c.getInt(c.getColumnIndex("price")),
                    c.getInt(c.getColumnIndex("minut")),
                    c.getInt(c.getColumnIndex("sms")),
                    c.getInt(c.getColumnIndex("network")),
                    c.getString(c.getColumnIndex("imageRu"))
            ));
            c.moveToNext();
        }
        c.close();
        return tarifs;
    }

    /**
     * Each range is inclusive at both ends, and all four must hold at once; a null bound is
     * written as the text null, and a comparison with NULL matches no rows.
     */
    public List<TarifData> getTarifsByFilter(Integer minValuePrice, Integer maxValuePrice, Integer minValueMinut, Integer maxValueMinut,
                                             Integer minValueSms, Integer maxValueSms, Integer minValueNetwork, Integer maxValueNetwork) {
        List<TarifData> tarifs = new ArrayList<TarifData>();
        // Example: price 10000 to 50000 and minut 0 to 500 give "price BETWEEN 10000 AND 50000 AND
        // minut BETWEEN 0 AND 500 ...", which keeps a tariff priced exactly 50000.
        String q = "SELECT * FROM tarif WHERE price BETWEEN " + minValuePrice + " AND " + maxValuePrice +
                " AND minut BETWEEN " + minValueMinut + " AND " + maxValueMinut +
                " AND sms BETWEEN " + minValueSms + " AND " + maxValueSms +
                " AND network BETWEEN " + minValueNetwork + " AND " + maxValueNetwork;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            tarifs.add(new TarifData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("image")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("batafsil")),
                    c.getString(c.getColumnIndex("batafsilRu")),
                    c.getString(c.getColumnIndex("batafsilKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category")),
                    c.getInt(c.getColumnIndex("price")),
                    c.getInt(c.getColumnIndex("minut")),
                    c.getInt(c.getColumnIndex("sms")),
                    c.getInt(c.getColumnIndex("network")),
                    c.getString(c.getColumnIndex("imageRu"))
            ));
            c.moveToNext();
        }
        c.close();
        return tarifs;
    }

    public List<TarifData> getTarifsByPriceExcludingId(Integer price, Integer excludeId) {
        List<TarifData> tarifs = new ArrayList<TarifData>();
        // Example: price 30000 and excludeId 12 return every tariff priced exactly 30000 except
        // row 12, with no operator filter.
        String q = "SELECT * FROM tarif WHERE price = " + price + " AND id != " + excludeId;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            tarifs.add(new TarifData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("image")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("batafsil")),
                    c.getString(c.getColumnIndex("batafsilRu")),
                    c.getString(c.getColumnIndex("batafsilKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category")),
                    c.getInt(c.getColumnIndex("price")),
                    c.getInt(c.getColumnIndex("minut")),
                    c.getInt(c.getColumnIndex("sms")),
                    c.getInt(c.getColumnIndex("network")),
                    c.getString(c.getColumnIndex("imageRu"))
            ));
            c.moveToNext();
        }
        c.close();
        return tarifs;
    }


    /**
     * Same shape as the USSD builder minus the code: names, parsed order and operator.
     */
    private ContentValues tarifCategoryValues(TarifCategory n) {
        ContentValues cv = new ContentValues();
        cv.put("id", n.getId());
        cv.put("name", n.getName());
        cv.put("nameRu", n.getNameRu());
        cv.put("nameKr", n.getNameKr());
        cv.put("orderId", Integer.parseInt(n.getOrder()));
        cv.put("operator", n.getOperator());
        return cv;
    }

    public void insertTarifCategory(TarifCategory data) {
        database.insert("tarifCategory", null, tarifCategoryValues(data));
    }

    /**
     * The tariffs go only if a category row was removed: deleteTarifCategory(5) clears tarif rows
     * with category 5 when category 5 existed, and leaves them untouched when it did not.
     */
    public void deleteTarifCategory(Integer id) {
        if (database.delete("tarifCategory", "id=" + id, null) > 0) {
            deleteTarifByCategory(id);
        }
    }

    /**
     * Public, so it can also be called alone to empty a category without removing the category
     * row.
     */
    public void deleteTarifByCategory(Integer category) {
        database.delete("tarif", "category=" + category, null);
    }

    public void updateTarifCategory(TarifCategory data) {
        database.update("tarifCategory", tarifCategoryValues(data), "id=" + data.getId(), null);
    }

    /**
     * Returns categories in cursor order; the orderId column is converted to text and is not used
     * for sorting here.
     */
    public List<TarifCategory> getTarifCategoriesByOperator(Integer operator) {
        List<TarifCategory> tarifCategories = new ArrayList<TarifCategory>();

        String q = "SELECT * FROM tarifCategory where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            tarifCategories.add(new TarifCategory(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return tarifCategories;
    }

    /**
     * Service categories use serviceValues, so they hold info text rather than a USSD code.
     */
    public void insertServiceCategory(ServiceData data) {
        database.insert("serviceCategory", null, serviceValues(data));
    }

    /**
     * Same cascade as tariffs: service rows with category equal to this id are removed only when
     * the serviceCategory row existed.
     */
    public void deleteServiceCategory(Integer id) {
        if (database.delete("serviceCategory", "id=" + id, null) > 0) {
            deleteServiceByCategory(id);
        }
    }

    public void deleteServiceByCategory(int category) {
        database.delete("service", "category=" + category, null);
    }

    public void updateServiceCategory(ServiceData data) {
        database.update("serviceCategory", serviceValues(data), "id=" + data.getId(), null);
    }

    /**
     * Arguments follow ServiceData's constructor order: names before the three info columns, then
     * order as text and operator.
     */
    public List<ServiceData> getServiceCategoriesByOperator(Integer operator) {
        List<ServiceData> serviceCategories = new ArrayList<>();
        String q = "SELECT * FROM serviceCategory where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            serviceCategories.add(new ServiceData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("info")),
                    c.getString(c.getColumnIndex("infoRu")),
                    c.getString(c.getColumnIndex("infoKr")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return serviceCategories;
    }

    /**
     * Service items use servicePagerValues and are tied to a category through its category column.
     */
    public void insertService(ServicePagerData data) {
        database.insert("service", null, servicePagerValues(data));
    }

    public void deleteService(Integer id) {
        database.delete("service", "id=" + id, null);
    }

    public void updateService(ServicePagerData data) {
        database.update("service", servicePagerValues(data), "id=" + data.getId(), null);
    }

    /**
     * Returns the service rows of one category; an unknown category gives an empty list.
     */
    public List<ServicePagerData> getServiceByCategory(Integer category) {
        List<ServicePagerData> services = new ArrayList<ServicePagerData>();
        String q = "SELECT * FROM service where category=" + category;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            services.add(new ServicePagerData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category"))
            ));
            c.moveToNext();
        }
        c.close();
        return services;
    }

    public void insertSmsCategory(ServiceData data) {
        database.insert("smsCategory", null, serviceValues(data));
    }

    /**
     * Cascades into the sms table under the same rule: only when a smsCategory row with this id
     * was deleted.
     */
    public void deleteSmsCategory(Integer id) {
        if (database.delete("smsCategory", "id=" + id, null) > 0) {
            deleteSmsByCategory(id);
        }
    }

    public void deleteSmsByCategory(int category) {
        database.delete("sms", "category=" + category, null);
    }

    public void updateSmsCategory(ServiceData data) {
        database.update("smsCategory", serviceValues(data), "id=" + data.getId(), null);
    }

    /**
     * Same reader as the service categories but on the smsCategory table.
     */
    public List<ServiceData> getSmsCategoriesByOperator(Integer operator) {
        List<ServiceData> smsCategories = new ArrayList<>();
        String q = "SELECT * FROM smsCategory where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            smsCategories.add(new ServiceData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("info")),
                    c.getString(c.getColumnIndex("infoRu")),
                    c.getString(c.getColumnIndex("infoKr")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return smsCategories;
    }

    public void insertSms(ServicePagerData data) {
        database.insert("sms", null, servicePagerValues(data));
    }

    public void deleteSms(Integer id) {
        database.delete("sms", "id=" + id, null);
    }

    public void updateSms(ServicePagerData data) {
        database.update("sms", servicePagerValues(data), "id=" + data.getId(), null);
    }

    /**
     * Same column set and constructor order as getServiceByCategory, read from the sms table.
     */
    public List<ServicePagerData> getSmsByCategory(Integer category) {
        List<ServicePagerData> smss = new ArrayList<ServicePagerData>();
        String q = "SELECT * FROM sms where category=" + category;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            smss.add(new ServicePagerData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category"))
            ));
            c.moveToNext();
        }
        c.close();
        return smss;
    }

    public void insertDaqiqaCategory(ServiceData data) {
        database.insert("daqiqaCategory", null, serviceValues(data));
    }

    /**
     * Cascades into the daqiqa table only when a daqiqaCategory row was actually deleted.
     */
    public void deleteDaqiqaCategory(Integer id) {
        if (database.delete("daqiqaCategory", "id=" + id, null) > 0) {
            deleteDaqiqaByCategory(id);
        }
    }

    public void deleteDaqiqaByCategory(int category) {
        database.delete("daqiqa", "category=" + category, null);
    }

    public void updateDaqiqaCategory(ServiceData data) {
        database.update("daqiqaCategory", serviceValues(data), "id=" + data.getId(), null);
    }

    public List<ServiceData> getDaqiqaCategoriesByOperator(Integer operator) {
        List<ServiceData> daqiqaCategories = new ArrayList<>();
        String q = "SELECT * FROM daqiqaCategory where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            daqiqaCategories.add(new ServiceData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("info")),
                    c.getString(c.getColumnIndex("infoRu")),
                    c.getString(c.getColumnIndex("infoKr")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return daqiqaCategories;
    }

    public void insertDaqiqa(ServicePagerData data) {
        database.insert("daqiqa", null, servicePagerValues(data));
    }

    public void deleteDaqiqa(Integer id) {
        database.delete("daqiqa", "id=" + id, null);
    }

    public void updateDaqiqa(ServicePagerData data) {
        database.update("daqiqa", servicePagerValues(data), "id=" + data.getId(), null);
    }

    /**
     * Same reader as getSmsByCategory, applied to the daqiqa table.
     */
    public List<ServicePagerData> getDaqiqaByCategory(Integer category) {
        List<ServicePagerData> daqiqas = new ArrayList<ServicePagerData>();
        String q = "SELECT * FROM daqiqa where category=" + category;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            daqiqas.add(new ServicePagerData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category"))
            ));
            c.moveToNext();
        }
        c.close();
        return daqiqas;
    }

    public void insertNetworkCategory(ServiceData data) {
        database.insert("networkCategory", null, serviceValues(data));
    }

    /**
     * Cascades into the network table only when a networkCategory row was removed.
     */
    public void deleteNetworkCategory(Integer id) {
        if (database.delete("networkCategory", "id=" + id, null) > 0) {
            deleteNetworkByCategory(id);
        }
    }

    /**
     * Network items are the one item type written with networkValues rather than
     * servicePagerValues.
     */
    public void deleteNetworkByCategory(int category) {
        database.delete("network", "category=" + category, null);
    }

    public void updateNetworkCategory(ServiceData data) {
        database.update("networkCategory", serviceValues(data), "id=" + data.getId(), null);
    }

    /**
     * Same reader as the other category lookups, on the networkCategory table.
     */
    public List<ServiceData> getNetworkCategoriesByOperator(Integer operator) {
        List<ServiceData> networkCategories = new ArrayList<ServiceData>();
        String q = "SELECT * FROM networkCategory where operator=" + operator;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            networkCategories.add(new ServiceData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("info")),
                    c.getString(c.getColumnIndex("infoRu")),
                    c.getString(c.getColumnIndex("infoKr")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getInt(c.getColumnIndex("operator"))
            ));
            c.moveToNext();
        }
        c.close();
        return networkCategories;
    }

    public void insertNetwork(NetworkPagerData data) {
        database.insert("network", null, networkValues(data));
    }

    public void deleteNetwork(Integer id) {
        database.delete("network", "id=" + id, null);
    }

    public void updateNetwork(NetworkPagerData data) {
        database.update("network", networkValues(data), "id=" + data.getId(), null);
    }

    /**
     * Price and hajmi are read as strings here, unlike the numeric price of tarif, and hajmi is
     * passed before price to match NetworkPagerData's constructor.
     */
    public List<NetworkPagerData> getNetworkByCategory(Integer category) {
        List<NetworkPagerData> networks = new ArrayList<NetworkPagerData>();
        String q = "SELECT * FROM network where category=" + category;
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            networks.add(new NetworkPagerData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("hajmi")),
                    c.getString(c.getColumnIndex("hajmiRu")),
                    c.getString(c.getColumnIndex("hajmiKr")),
                    c.getString(c.getColumnIndex("price")),
                    c.getString(c.getColumnIndex("priceRu")),
                    c.getString(c.getColumnIndex("priceKr")),
                    c.getString(c.getColumnIndex("muddat")),
                    c.getString(c.getColumnIndex("muddatRu")),
                    c.getString(c.getColumnIndex("muddatKr")),
                    c.getString(c.getColumnIndex("ussdCode")),
                    c.getInt(c.getColumnIndex("orderId")) + "",
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getInt(c.getColumnIndex("operator")),
                    c.getInt(c.getColumnIndex("category"))
            ));
            c.moveToNext();
        }
        c.close();
        return networks;
    }

    /**
     * With an empty table the object from the no-argument constructor is returned with nothing set
     * on it.
     */
    public DatabaseVersion getDatabaseVersion() {
        DatabaseVersion version = new DatabaseVersion();
        String q = "SELECT * FROM databaseVersion";
        Cursor c = database.rawQuery(q, null);
        c.moveToFirst();
        // Each row overwrites the previous id and version, so with several rows the last one the
        // cursor yields wins.
        while (!c.isAfterLast()) {
            version.setId(c.getInt(c.getColumnIndex("id")));
            version.setVersion(c.getInt(c.getColumnIndex("version")));
            c.moveToNext();
        }
        c.close();
        return version;
    }

    /**
     * The only lookup here that passes its value as a bound argument, so the company text is
     * matched literally.
     */
    public List<NewsData> getNewsByCompany(String company) {
        List<NewsData> news = new ArrayList<NewsData>();
        String q = "SELECT * FROM news where company=?";
        // String.valueOf turns a null company into the text "null", so a null argument matches
        // rows whose company is that text, not rows where it is NULL.
        Cursor c = database.rawQuery(q, new String[]{String.valueOf(company)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Like StockData, NewsData takes nameKr before nameRu and descriptionKr before
            // descriptionRu.
            news.add(new NewsData(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("name")),
                    c.getString(c.getColumnIndex("nameKr")),
                    c.getString(c.getColumnIndex("nameRu")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("descriptionKr")),
                    c.getString(c.getColumnIndex("descriptionRu")),
                    c.getString(c.getColumnIndex("company")),
                    c.getString(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("url")),
                    c.getString(c.getColumnIndex("urlRu")),
                    c.getString(c.getColumnIndex("image")),
                    c.getString(c.getColumnIndex("imageRu"))
            ));
            c.moveToNext();
        }
        c.close();
        return news;
    }

}
