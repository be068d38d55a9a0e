package uz.pdp.ussdnew.models;

/**
 * Gson model of one change notification: type is "insert", "update" or "delete", tableName the
 * changed table and tableId the id of the changed row.
 */
public class Notification {

    private String type;
    /**
     * Boxed, so it stays null when the JSON has no tableId.
     */
    private Integer tableId;
    private String tableName;

    public String getType() {
        return type;
    }

    public Integer getTableId() {
        return tableId;
    }

    public String getTableName() {
        return tableName;
    }
}
