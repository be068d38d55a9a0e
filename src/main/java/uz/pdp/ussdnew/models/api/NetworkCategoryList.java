/*
 * Wraps a list of ServiceData under the key "list"; it has the same element type and shape as
 * ServiceCategoryList.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.ServiceData;

public class NetworkCategoryList {
    
    /**
     * Null when absent; the getter returns this exact list, so changes made through it show up
     * here.
     */
    private List<ServiceData> list;
    
    public NetworkCategoryList() {
    }
    
    public NetworkCategoryList(List<ServiceData> list) {
        this.list = list;
    }
    
    public List<ServiceData> getList() {
        return list;
    }
    
    public void setList(List<ServiceData> list) {
        this.list = list;
    }
}
