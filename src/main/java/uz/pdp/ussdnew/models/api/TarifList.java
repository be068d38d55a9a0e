/*
 * Wraps a list of TarifData under the key "list" for JSON mapping and returns it unchanged.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.TarifData;

public class TarifList {
    
    /**
     * Null if never set or absent from the JSON, so callers check before iterating.
     */
    private List<TarifData> list;
    
    public TarifList() {
    }
    
    public TarifList(List<TarifData> list) {
        this.list = list;
    }
    
    public List<TarifData> getList() {
        return list;
    }
    
    public void setList(List<TarifData> list) {
        this.list = list;
    }
}
