/*
 * Holds a list of ServicePagerData in the field data. getData and setData pass the same list
 * reference in and out without copying it.
 */
package uz.pdp.ussdnew.models;

import java.util.ArrayList;

public class ServiceItemsData{
    private ArrayList<ServicePagerData> data;

    public ServiceItemsData(ArrayList<ServicePagerData> data) {
        this.data = data;
    }

    public ServiceItemsData(){}

    public ArrayList<ServicePagerData> getData() {
        return data;
    }

    public void setData(ArrayList<ServicePagerData> data) {
        this.data = data;
    }

}
