/*
 * Keeps fragments in the order addFragment received them and hands them to a ViewPager by
 * position, so the page count equals the number added.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> fragmentTitles;

    public TabPagerAdapter(@NonNull FragmentManager manager, int behavior) {
        super(manager, behavior);
        this.fragments = new ArrayList<>();
        this.fragmentTitles = new ArrayList<>();
    }

    /**
     * Each title is stored at the same index as its fragment.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        fragmentTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance that was added; valid positions run from 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
