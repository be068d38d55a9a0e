/*
 * Shows one operator's tariff plans as tabs, one per category, with each page backed by a
 * TarifAdapter listing that category's plans. onCreateView reads operatorKey and operatorColor,
 * takes over the activity toolbar with a back arrow, and hides the home buttons, which onDestroy
 * shows again. Tapping a plan opens TariffDetailFragment over the container, with the plan's
 * fields resolved for the current language.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.settings.AppPreferences;
import app.settings.LocaleHelper;
import app.database.DatabaseManager;
import app.ui.TarifAdapter;
import app.ui.TarifCategoryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.TarifCategory;
import uz.pdp.ussdnew.models.TarifData;

public class TarifFragment extends Fragment {

    private ViewPager tarifPager;
    private TabLayout tarifTabs;
    private TarifCategoryPagerAdapter tarifPagerAdapter;
    /**
     * One adapter per category, index-aligned with the categories list given to the pager adapter;
     * it is cleared before each rebuild, so a recreated view does not append duplicates.
     */
    private ArrayList<TarifAdapter> categoryAdapters = new ArrayList<>();

    /**
     * Pops the activity's most recent back-stack entry.
     */
    private void goBack(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Copies the plan's fields into arguments, with text chosen by language: the code ru selects
     * getImageRu for the image and any other code selects getImg, while desc, title and batafsil
     * come from the ByLang getters. color is the operator color this screen received.
     */
    private void openTarifDetail(String lang, Integer color,TarifData item) {
        Bundle bundle = new Bundle();
        Fragment detailFragment = new TariffDetailFragment();
        bundle.putInt("id", item.getId());
        bundle.putString("img", lang.equals("ru") ? item.getImageRu() : item.getImg());
        bundle.putString("desc", item.getDescByLang(lang));
        bundle.putString("title", item.getNameByLang(lang));
        bundle.putString("batafsil", item.getBatafsilByLang(lang));
        bundle.putString("tel", item.getUssd());
        bundle.putInt("price", item.getPrice());
        bundle.putInt("color", color);
        detailFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, detailFragment);
        transaction.addToBackStack(detailFragment.toString());
        transaction.commit();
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
        View view = inflater.inflate(R.layout.fragment_tarif, container, false);
        String lang = AppPreferences.getInstance(getContext()).getLanguage();

        tarifPager = view.findViewById(R.id.pager);
        tarifTabs = view.findViewById(R.id.tab);

        tarifTabs.setupWithViewPager(tarifPager);

        // Missing arguments give getInt's default of 0. key selects the operator's categories, and
        // color tints the tabs, the lists and the detail screen.
        Integer key = getArguments().getInt("operatorKey");

        Integer color = getArguments().getInt("operatorColor");

        // Takes over the activity's toolbar: it sets the title, the back arrow, and a navigation
        // click that pops the back stack.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.tarif_rejalari));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);

        ((MainActivity) getActivity()).hideHomeButtons();

        DatabaseManager databaseManager = DatabaseManager.peekInstance();

        categoryAdapters.clear();
        // Read before the new adapter is set; that page is restored below only if the new adapter
        // has at least that many pages.
        int current = tarifPager.getCurrentItem();
        List<TarifCategory> categories = databaseManager.getTarifCategoriesByOperator(key);
        for (TarifCategory category : categories
        ) {
            // Runs one database query per category; each adapter's click listener captures lang
            // and color for the detail screen.
            List<TarifData> tarifs = databaseManager.getTarifsByCategory(category.getId());

            TarifAdapter categoryAdapter = new TarifAdapter(tarifs,color,lang,getContext());
            categoryAdapter.setTarifClickListener(item -> openTarifDetail(lang, color,item));
            categoryAdapters.add(categoryAdapter);
        }

        if (tarifPager != null) {
            tarifPagerAdapter = new TarifCategoryPagerAdapter(
                    getContext(),
                    getChildFragmentManager(),
                    categoryAdapters,
                    categories
            );
            tarifPager.setAdapter(tarifPagerAdapter);
            tarifPagerAdapter.notifyDataSetChanged();
            if (tarifPagerAdapter.getCount() >= current) {
                tarifPager.setCurrentItem(current);
            }
        }

        tarifTabs.setSelectedTabIndicatorColor(color);
        // Uses the same color for normal and selected tab text, so only the indicator marks the
        // current tab.
        tarifTabs.setTabTextColors(color, color);

        // More than three categories switch the tabs to scrollable mode: four tabs scroll, while
        // three or fewer keep the layout's mode.
        if (tarifPagerAdapter.getCount() > 3)
            tarifTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        return view;
    }

    @Override
    public void onDestroy() {
        // Shows the home buttons that onCreateView hid; since this runs in onDestroy, they stay
        // hidden until this fragment is destroyed.
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
