/*
 * Pairs each tariff category with a TarifAdapter, sorts both lists together by the category's
 * numeric order at construction, and shows one TariffListFragment per pair in a ViewPager. Page
 * titles follow the language in AppPreferences and fall back to getName. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged makes the pager recreate every page.
 */
package app.ui;

import app.screens.TariffListFragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.settings.AppPreferences;

import java.io.Serializable;
import java.util.List;

import uz.pdp.ussdnew.models.TarifCategory;

public class TarifCategoryPagerAdapter extends FragmentStatePagerAdapter implements Serializable {

    private List<TarifAdapter> adapters;
    public List<TarifCategory> categories;

    private Context context;

    /**
     * adapters and categories are parallel lists of the same length. Both are reordered in place.
     */
    public TarifCategoryPagerAdapter(Context context, FragmentManager fragmentManager, List<TarifAdapter> adapters, List<TarifCategory> categories) {
        super(fragmentManager);
        // Sorting happens before the lists are stored, so the caller's lists end up in the same
        // order as the pages.
        sortByOrder(adapters, categories);
        this.adapters = adapters;
        this.categories = categories;
        this.context = context;
    }

    // Bubble sort of the categories by order, moving the adapters along with them.
    private void sortByOrder(List<TarifAdapter> adapters, List<TarifCategory> categories) {
        for (int i = 0; i < categories.size(); i++) {
            // Each pass restarts at index 0 and carries the larger order rightward, and there are
            // as many passes as categories. Example: orders 3, 1, 2 become 1, 3, 2 at j = 1 and 1,
            // 2, 3 at j = 2. With 2, null, 1, the 1 swaps with index 0, giving 1, null, 2.
            TarifCategory current = categories.get(0);
            TarifAdapter currentAdapter = adapters.get(0);
            // Where current sits: entries with a null order may lie between it and j.
            int last = 0;
            for (int j = 0; j < categories.size(); j++) {
                // When index 0 holds a null order, current stays that entry and this test fails
                // for every j, so that pass moves nothing.
                if (categories.get(j).getOrder() != null && current.getOrder() != null) {
                    // A non-numeric order makes parseInt throw NumberFormatException out of the
                    // constructor.
                    if (Integer.parseInt(categories.get(j).getOrder()) < Integer.parseInt(current.getOrder())) {
                        TarifCategory smallerCategory = categories.get(j);
                        TarifAdapter smallerAdapter = adapters.get(j);
                        adapters.set(j, currentAdapter);
                        adapters.set(last, smallerAdapter);
                        categories.set(j, current);
                        categories.set(last, smallerCategory);
                    }
                    current = categories.get(j);
                    currentAdapter = adapters.get(j);
                    last = j;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Pages are counted by adapters, so categories must be at least as long for getPageTitle.
        return adapters.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, around the stored adapter for that position.
        return TariffListFragment.newInstance(adapters.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        TarifCategory category = categories.get(position);
        String name = category.getName();
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && category.getNameKr() != null) {
            name = category.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && category.getNameRu() != null) {
            name = category.getNameRu();
        }
        return name;
    }
}
