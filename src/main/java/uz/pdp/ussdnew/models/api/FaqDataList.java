/*
 * Wraps a list of FaqData under the key "list" for JSON mapping and passes it on unchanged.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.FaqData;

public class FaqDataList {
    
    /**
     * Null if never set or absent from the JSON, so callers check before iterating.
     */
    private List<FaqData> list;
    
    public FaqDataList() {
    }
    
    public FaqDataList(List<FaqData> list) {
        this.list = list;
    }
    
    public List<FaqData> getList() {
        return list;
    }
    
    public void setList(List<FaqData> list) {
        this.list = list;
    }
}
