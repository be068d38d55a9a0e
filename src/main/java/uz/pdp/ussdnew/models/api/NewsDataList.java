package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.NewsData;

/**
 * Wrapper whose "list" field matches the JSON key holding the items; it is null if that key is
 * absent.
 */
public class NewsDataList {

    /**
     * Field name must stay "list" to match the JSON key.
     */
    private List<NewsData> list;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<NewsData> getList() {
        return list;
    }
}
