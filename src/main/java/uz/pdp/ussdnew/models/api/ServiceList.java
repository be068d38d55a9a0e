/*
 * Wraps a list of ServicePagerData under the JSON key "list" and exposes it through a plain getter
 * and setter.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.ServicePagerData;

public class ServiceList {
    
    /**
     * Stays null unless set or deserialized; the getter shares this reference instead of copying
     * it.
     */
    private List<ServicePagerData> list;
    
    public ServiceList() {
    }
    
    public ServiceList(List<ServicePagerData> list) {
        this.list = list;
    }
    
    public List<ServicePagerData> getList() {
        return list;
    }
    
    public void setList(List<ServicePagerData> list) {
        this.list = list;
    }
}
