/*
 * Wraps a list of TarifCategory under the JSON key "list" so an array response maps onto one
 * object.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.TarifCategory;

public class TarifCategoryList {
    
    /**
     * Null when the JSON has no "list" key; the stored reference is handed out directly, not
     * copied.
     */
    private List<TarifCategory> list;
    
    public TarifCategoryList() {
    }
    
    public TarifCategoryList(List<TarifCategory> list) {
        this.list = list;
    }
    
    public List<TarifCategory> getList() {
        return list;
    }
    
    public void setList(List<TarifCategory> list) {
        this.list = list;
    }
}
