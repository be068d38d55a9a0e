/*
 * Wraps a list of ContactData under the JSON key "list", so a response object with that array maps
 * onto it.
 */
package uz.pdp.ussdnew.models.api;

import java.util.List;

import uz.pdp.ussdnew.models.ContactData;

public class ContactList {
    
    /**
     * Stays null when the JSON has no "list" key; the getter hands back this same reference, not a
     * copy.
     */
    private List<ContactData> list;
    
    public ContactList() {
    }
    
    public ContactList(List<ContactData> list) {
        this.list = list;
    }
    
    public List<ContactData> getList() {
        return list;
    }
    
    public void setList(List<ContactData> list) {
        this.list = list;
    }
}
