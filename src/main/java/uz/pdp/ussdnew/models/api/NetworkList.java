/*
 * Wraps a list of NetworkPagerData under the JSON key "list" and returns it unchanged from the
 * getter.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.NetworkPagerData;

public class NetworkList {
    
    /**
     * Stays null unless set or present in the JSON, and the reference is shared with callers, not
     * copied.
     */
    private List<NetworkPagerData> list;
    
    public NetworkList() {
    }
    
    public NetworkList(List<NetworkPagerData> list) {
        this.list = list;
    }
    
    public List<NetworkPagerData> getList() {
        return list;
    }
    
    public void setList(List<NetworkPagerData> list) {
        this.list = list;
    }
}
