/*
 * Wraps a list of UssdData under the key "list"; each element carries its code under the JSON key
 * "ussdCode".
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.UssdData;

public class UssdDataList {
    
    /**
     * Null when absent from the JSON; the getter returns this same list, not a copy.
     */
    private List<UssdData> list;
    
    public UssdDataList() {
    }
    
    public UssdDataList(List<UssdData> list) {
        this.list = list;
    }
    
    public List<UssdData> getList() {
        return list;
    }
    
    public void setList(List<UssdData> list) {
        this.list = list;
    }
}
