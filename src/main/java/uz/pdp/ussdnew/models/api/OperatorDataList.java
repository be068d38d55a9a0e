/*
 * Wraps a list of OperatorData under the JSON key "list" so an array response can be read into one
 * object.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.OperatorData;

public class OperatorDataList {
    
    /**
     * Null when the JSON has no "list" key; callers get the same list reference the setter stored.
     */
    private List<OperatorData> list;
    
    public OperatorDataList() {
    }
    
    public OperatorDataList(List<OperatorData> list) {
        this.list = list;
    }
    
    public List<OperatorData> getList() {
        return list;
    }
    
    public void setList(List<OperatorData> list) {
        this.list = list;
    }
}
