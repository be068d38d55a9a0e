/*
 * Shows a four-page intro pager with tab indicators, then moves to the next screen. The pass
 * button leaves at once. The next button steps forward one page and leaves from the last page. The
 * destination depends on the "app1_2" flag that LangActivity writes: if it is set, the user goes
 * to SignActivity; if not, language selection comes first.
 */
package uz.pdp.ussdnew.activities;

import screens.IntroScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import uz.pdp.ussdnew.R;

import app.ui.TabPagerAdapter;

public class IntroductionActivity extends AppCompatActivity {

    private void onPassClicked(View v) {
        openNextScreen();
    }

    private void onNextClicked(ViewPager pager, TabPagerAdapter adapter, View v) {
        // With four pages, index 2 moves to 3. On index 3 the sum is 4, which is not below the
        // count of 4, so the screen is left instead.
        if (pager.getCurrentItem() + 1 < adapter.getCount()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            adapter.notifyDataSetChanged();
        } else {
            openNextScreen();
        }
    }

    private boolean isIntroSeen() {
        // A missing flag reads as false, so a first launch goes to LangActivity.
        return getSharedPreferences("shared_ussd_mobile_2", MODE_PRIVATE).getBoolean("app1_2", false);
    }

    public void openNextScreen() {
        Intent intent;
        if (isIntroSeen()) {
            intent = new Intent(this, SignActivity.class);
        } else {
            intent = new Intent(this, LangActivity.class);
        }
        startActivity(intent);
        // Finishing removes the intro from the back stack, so pressing Back on the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        ViewPager pager = findViewById(R.id.splash_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout_pager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new IntroScreen(R.drawable.click_payme_pager, R.string.click_main_text, R.string.click_additional), "Click and Payme");
        adapter.addFragment(new IntroScreen(R.drawable.statistic_all_icon, R.string.statistic_main_text, R.string.statictic_additional), "Statistic");
        adapter.addFragment(new IntroScreen(R.drawable.filter_tariff_icon, R.string.tarif_main_text, R.string.tarif_additional), "Filter");
        adapter.addFragment(new IntroScreen(R.drawable.same_tariff_icon, R.string.same_main_text, R.string.same_additional), "Same Tariff");
        pager.setAdapter(adapter);

        // Passing true makes the tabs rebuild when the adapter reports a change.
        tabLayout.setupWithViewPager(pager, true);
        findViewById(R.id.pass_btn).setOnClickListener(this::onPassClicked);
        // The lambda captures the local pager and adapter, so the handler works on the same
        // instances set up above.
        findViewById(R.id.next_view).setOnClickListener(v -> onNextClicked(pager, adapter, v));
    }
}
