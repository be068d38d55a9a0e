package app.ui;

import app.screens.NetworkItemFragment;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.settings.AppPreferences;

import java.io.Serializable;
import java.util.List;

import uz.pdp.ussdnew.models.ServiceData;

/**
 * Pages one NetworkItemFragment per NetworkAdapter, titled by the ServiceData at the same index.
 * Both lists must have the same length and stay paired.
 */
public class ServicePagerAdapter2 extends FragmentStatePagerAdapter implements Serializable {
    public List<ServiceData> services;
    private List<NetworkAdapter> adapters;
    private Context context;


    public ServicePagerAdapter2(Context context, FragmentManager fragmentManager, List<NetworkAdapter> adapters, List<ServiceData> services) {
        super(fragmentManager);
        // Reorders the caller's lists in place before they are stored.
        sortByOrder(adapters, services);
        this.adapters = adapters;
        this.services = services;
        this.context = context;
    }

    // Sorts both lists together by the services' order, keeping adapters paired with their services
    private void sortByOrder(List<NetworkAdapter> adapters, List<ServiceData> services) {
        // Bubble sort: each pass swaps neighbours that are out of order, passing over null orders,
        // and services.size() passes suffice. Orders 3,1,2 become 1,3,2 and then 1,2,3 within
        // the first pass. Equal orders never swap.
        for (int i = 0; i < services.size(); i++) {
            ServiceData current = services.get(0);
            NetworkAdapter currentAdapter = adapters.get(0);
            // Where current sits: entries with a null order may lie between it and j.
            int last = 0;
            for (int j = 0; j < services.size(); j++) {
                if (services.get(j).getOrder() != null && current.getOrder() != null) {
                    if (Integer.parseInt(services.get(j).getOrder()) < Integer.parseInt(current.getOrder())) {
                        ServiceData smallerService = services.get(j);
                        NetworkAdapter smallerAdapter = adapters.get(j);
                        adapters.set(j, currentAdapter);
                        adapters.set(last, smallerAdapter);
                        services.set(j, current);
                        services.set(last, smallerService);
                    }
                    // current and currentAdapter now hold the element at j, so the next step compares
                    // j+1 against it.
                    current = services.get(j);
                    currentAdapter = adapters.get(j);
                    last = j;
                }
            }
        }
    }


    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public Fragment getItem(int position) {
        return NetworkItemFragment.newInstance(adapters.get(position));
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        ServiceData serviceData = services.get(position);
        String name = serviceData.getName();

        // "uz" uses the Kr name and "ru" the Ru name. A null variant or any other language keeps
        // the base name.
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && serviceData.getNameKr() != null) {
            name = serviceData.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && serviceData.getNameRu() != null) {
            name = serviceData.getNameRu();
        }
        return name;
    }
}
