/*
 * Wraps a list of ServiceData under the key "list", holding the same element type as
 * NetworkCategoryList.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.ServiceData;

public class ServiceCategoryList {
    
    /**
     * Null if never assigned or missing from the JSON; returned by reference, so edits made
     * through the getter persist.
     */
    private List<ServiceData> list;
    
    public ServiceCategoryList() {
    }
    
    public ServiceCategoryList(List<ServiceData> list) {
        this.list = list;
    }
    
    public List<ServiceData> getList() {
        return list;
    }
    
    public void setList(List<ServiceData> list) {
        this.list = list;
    }
}
