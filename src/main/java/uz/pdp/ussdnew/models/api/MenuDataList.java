package uz.pdp.ussdnew.models.api;

import java.util.List;

/**
 * Wrapper whose "list" field matches the JSON key holding the items; it is null if that key is
 * absent.
 */
public class MenuDataList {

    /**
     * Field name must stay "list" to match the JSON key.
     */
    private List<MenuItem> list;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<MenuItem> getList() {
        return list;
    }
}
