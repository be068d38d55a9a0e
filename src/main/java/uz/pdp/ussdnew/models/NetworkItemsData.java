/*
 * Wraps a list of NetworkPagerData; the constructor and setter store the given list itself,
 * getData returns that same list, and it is null by default.
 */
package uz.pdp.ussdnew.models;

import java.util.ArrayList;

public class NetworkItemsData {
    private ArrayList<NetworkPagerData> data;

    public NetworkItemsData() {
    }

    public NetworkItemsData(ArrayList<NetworkPagerData> data) {
        this.data = data;
    }

    public ArrayList<NetworkPagerData> getData() {
        return data;
    }

    public void setData(ArrayList<NetworkPagerData> data) {
        this.data = data;
    }
}
