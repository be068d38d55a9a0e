-- Schema of the bundled database (helper.DatabaseHelper runs it once, on first start).
-- Every table and column that app.database.DatabaseManager reads and writes.
CREATE TABLE operator (id INTEGER PRIMARY KEY, name TEXT, description TEXT, descriptionRu TEXT, descriptionKr TEXT,
    balansUssd TEXT, networkUssd TEXT, smsUssd TEXT, daqiqaUssd TEXT);
CREATE TABLE ussd (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, ussdCode TEXT, orderId INTEGER,
    operator INTEGER);
CREATE TABLE contact (id INTEGER PRIMARY KEY, description TEXT, descriptionRu TEXT, descriptionKr TEXT,
    ussdOrPhone TEXT, orderId INTEGER, operator INTEGER);
CREATE TABLE stock (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, operator INTEGER, date TEXT, url TEXT, urlRu TEXT, image TEXT,
    imageRu TEXT);
CREATE TABLE news (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, company TEXT, date TEXT, url TEXT, urlRu TEXT, image TEXT,
    imageRu TEXT);
CREATE TABLE menu (id INTEGER PRIMARY KEY, info TEXT, infoRu TEXT, infoKr TEXT, botUrl TEXT, email TEXT);
CREATE TABLE databaseVersion (id INTEGER PRIMARY KEY, version INTEGER);
CREATE TABLE faq_table (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, ord INTEGER, operator INTEGER);
CREATE TABLE tarifCategory (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, orderId INTEGER,
    operator INTEGER);
CREATE TABLE tarif (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, batafsil TEXT, batafsilRu TEXT, batafsilKr TEXT, image TEXT,
    imageRu TEXT, ussdCode TEXT, orderId INTEGER, operator INTEGER, category INTEGER, price INTEGER,
    minut INTEGER, sms INTEGER, network INTEGER);
CREATE TABLE networkCategory (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, info TEXT,
    infoRu TEXT, infoKr TEXT, orderId INTEGER, operator INTEGER);
CREATE TABLE serviceCategory (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, info TEXT,
    infoRu TEXT, infoKr TEXT, orderId INTEGER, operator INTEGER);
CREATE TABLE smsCategory (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, info TEXT,
    infoRu TEXT, infoKr TEXT, orderId INTEGER, operator INTEGER);
CREATE TABLE daqiqaCategory (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, info TEXT,
    infoRu TEXT, infoKr TEXT, orderId INTEGER, operator INTEGER);
CREATE TABLE network (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, price TEXT, priceRu TEXT,
    priceKr TEXT, hajmi TEXT, hajmiRu TEXT, hajmiKr TEXT, muddat TEXT, muddatRu TEXT, muddatKr TEXT,
    description TEXT, descriptionRu TEXT, descriptionKr TEXT, ussdCode TEXT, orderId INTEGER,
    operator INTEGER, category INTEGER);
-- service, sms and daqiqa rows are inserted without an id: the table numbers them.
CREATE TABLE service (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, ussdCode TEXT, orderId INTEGER, operator INTEGER,
    category INTEGER);
CREATE TABLE sms (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, ussdCode TEXT, orderId INTEGER, operator INTEGER,
    category INTEGER);
CREATE TABLE daqiqa (id INTEGER PRIMARY KEY, name TEXT, nameRu TEXT, nameKr TEXT, description TEXT,
    descriptionRu TEXT, descriptionKr TEXT, ussdCode TEXT, orderId INTEGER, operator INTEGER,
    category INTEGER);
