package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.screens.NetworkFragment;
import app.settings.AppPreferences;

import java.io.Serializable;
import java.util.List;

import uz.pdp.ussdnew.models.ServiceData;

/**
 * One NetworkFragment page per ServiceAdapter, with adapters and services paired by index.
 */
public class ServicePagerAdapter extends FragmentStatePagerAdapter implements Serializable {
    private List<ServiceAdapter> adapters;
    public List<ServiceData> services;
    private Context context;

    public ServicePagerAdapter(Context applicationContext, FragmentManager supportFragmentManager, List<ServiceAdapter> adapters, List<ServiceData> allServices) {
        super(supportFragmentManager);
        // Sorting before storing keeps page i and title i on the same service.
        sortByOrder(adapters, allServices);
        this.adapters = adapters;
        this.services = allServices;
        this.context = applicationContext;
    }

    // Reorders both lists together by the services' order values
    private void sortByOrder(List<ServiceAdapter> adapters, List<ServiceData> allServices) {
        // Bubble-sort passes that swap out-of-order pairs in both lists at once, passing over
        // services with a null order. An empty service list never reaches get(0). adapters must
        // be at least as long as allServices.
        for (int j = 0; j < allServices.size(); j++) {
            ServiceData serviceData = allServices.get(0);
            ServiceAdapter currentAdapter = adapters.get(0);
            // Where serviceData sits: entries with a null order may lie between it and i.
            int last = 0;
            for (int i = 0; i < allServices.size(); i++) {
                if (allServices.get(i).getOrder() != null && serviceData.getOrder() != null) {
                    if (Integer.parseInt(allServices.get(i).getOrder()) < Integer.parseInt(serviceData.getOrder())) {
                        ServiceData smallerData = allServices.get(i);
                        ServiceAdapter smallerAdapter = adapters.get(i);
                        adapters.set(i, currentAdapter);
                        adapters.set(last, smallerAdapter);
                        allServices.set(i, serviceData);
                        allServices.set(last, smallerData);
                    }
                    serviceData = allServices.get(i);
                    currentAdapter = adapters.get(i);
                    last = i;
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
        // A new fragment is built on every call.
        return NetworkFragment.newInstance(adapters.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        ServiceData service = services.get(position);
        String name = service.getName();
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && service.getNameKr() != null) {
            name = service.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && service.getNameRu() != null) {
            name = service.getNameRu();
        }
        return name;
    }
}
