/*
 * Shows an operator's internet packages as one tab per category, each tab holding a list of
 * packages, plus a button that dials the operator's network code. onCreateView reads the operator
 * key, colour and code from the arguments and fetches the categories from DatabaseManager. It then
 * fetches each category's packages and wraps them in a NetworkAdapter, so pagerAdapters and
 * services stay in the same order. Both lists go to ServicePagerAdapter2, whose services list the
 * info dialog later indexes by the selected tab. The activity's shared toolbar and buttons are set
 * up on create, and the home buttons are shown again on destroy.
 */
package app.screens;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.settings.DialerHelper;
import app.settings.LocaleHelper;
import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.NetworkPagerData;
import uz.pdp.ussdnew.models.ServiceData;

import app.ui.NetworkAdapter;
import app.ui.ServicePagerAdapter2;

import app.database.DatabaseManager;

public class NetworkFragment3 extends androidx.fragment.app.Fragment {

    private Button checkButton;
    private ViewPager pager;
    private TabLayout tabLayout;

    private ServicePagerAdapter2 categoryPagerAdapter;
    private DatabaseManager dataStore;
    /**
     * Holds one adapter per category, in the same order as the category list. It is cleared before
     * each rebuild so that a recreated view does not append a second set.
     */
    private ArrayList<NetworkAdapter> pagerAdapters= new ArrayList<>();

    private void dialNumber(String tel, View v) {
        DialerHelper.dial(getContext(), tel);
    }

    private void goBack(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Picks the info text, in the given language, of the category under the selected tab. Any
     * exception is swallowed and no dialog appears; for example, with no tab selected the position
     * is -1 and the list lookup throws.
     */
    private void showInfoDialog(String lang, View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("INFO");
            builder.setMessage(categoryPagerAdapter.services.get(tabLayout.getSelectedTabPosition()).getInfoByLang(lang));
            builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
            builder.show();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_network, container, false);

        dataStore = DatabaseManager.peekInstance();
        String lang = AppPreferences.getInstance(getContext()).getLanguage();
        pager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tab);
        tabLayout.setupWithViewPager(pager);

        // getInt returns 0 when a key is absent, so a missing operatorKey or operatorColor
        // silently becomes 0 rather than failing.
        Integer operatorKey = getArguments().getInt("operatorKey");
        Integer color = getArguments().getInt("operatorColor");
        String tel = getArguments().getString("networkUssd");

        checkButton = view.findViewById(R.id.checknetwork);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // GradientDrawable takes the radius in pixels, so the rounding looks smaller on denser
        // screens.
        gd.setCornerRadius(10);
        checkButton.setBackground(gd);
        checkButton.setOnClickListener(v -> dialNumber(tel, v));

        // The toolbar belongs to the activity and every screen shares it, so each screen sets its
        // own title and back action here.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.internet_paketlar));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);

        ((MainActivity) getActivity()).hideHomeButtons();
        ((MainActivity) getActivity()).showShareTariff();

        ((MainActivity) getActivity()).infoButton.setOnClickListener(v -> showInfoDialog(lang, v));


        List<ServiceData> services = dataStore.getNetworkCategoriesByOperator(operatorKey);
        pagerAdapters.clear();
        // Read before the new adapter is attached, so the pager can be put back on that page
        // afterwards.
        int pagerPosition = pager.getCurrentItem();

        for (ServiceData service : services) {
            List<NetworkPagerData> networks = dataStore.getNetworkByCategory(service.getId());
            pagerAdapters.add(new NetworkAdapter(networks, color, getContext()));
        }

        categoryPagerAdapter = new ServicePagerAdapter2(getContext(), getChildFragmentManager(), pagerAdapters, services);
        pager.setAdapter(categoryPagerAdapter);
        categoryPagerAdapter.notifyDataSetChanged();

        if (categoryPagerAdapter.getCount() >= pagerPosition) {
            pager.setCurrentItem(pagerPosition);
        }

        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(color, color);
        // With more than three categories the tabs scroll instead of squeezing together: four
        // categories switch to scrollable mode, while three keep the default mode.
        if (categoryPagerAdapter.getCount() > 3) tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        return view;
    }

    @Override
    public void onDestroy() {
        // Shows the home buttons again, undoing the hideHomeButtons call made when the view was
        // created.
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }


}
