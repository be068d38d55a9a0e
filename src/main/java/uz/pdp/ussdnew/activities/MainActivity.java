/*
 * Hosts the app's screens around HomeFragment, which is added once without a back-stack entry so
 * that it always stays at the bottom. The static instance and the public show and hide methods let
 * other code switch the toolbar, drawer lock, info buttons and bottom bar. Drawer and bottom items
 * read the static operatorData, so it must be set before any of them is tapped. Granting phone
 * state or saving settings rebuilds the window through restart, and every onCreate also queues the
 * periodic database check.
 */
package uz.pdp.ussdnew.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseManager;
import app.screens.ContactFragment;
import app.screens.FaqFragment;
import app.screens.FilterFragment;
import app.screens.HomeFragment;
import app.screens.NetworkFragment2;
import app.screens.SpeedTestFragment;
import app.settings.LocaleHelper;
import app.settings.OperatorSorter;
import app.ui.NewsAdapter2;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.service.CheckDbService;

/**
 * Main window: HomeFragment in the container under a toolbar, a drawer of operator screens and a
 * bottom navigation; every other screen is added over home on the back stack.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult; only a RESULT_OK from settings rebuilds the window.
     */
    private static final int SETTINGS_REQUEST = 1;
    /**
     * Sent with the permission request; onRequestPermissionsResult does not check it and acts on
     * any result.
     */
    private static final int PHONE_REQUEST = 2;

    /**
     * Set at the start of each onCreate, so it refers to the most recently created window.
     */
    public static MainActivity instance;
    /**
     * The operator shown on home; HomeFragment sets it.
     */
    public static OperatorData operatorData;

    public AppCompatImageView infoButton;
    public AppCompatImageView shareTariffButton;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigation;
    private TextView navHeaderText;

    public void updateNavHeader(String name) {
        navHeaderText.setText(name);
    }

    /**
     * The pushed screen has set its own title and back arrow; the drawer stays shut under it.
     */
    public void hideHomeButtons() {
        // Only locks the drawer. The title, the navigation icon and its click stay as the pushed
        // screen set them, until showHomeButtons resets them.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Restores the home toolbar: the title, a menu icon that opens the drawer, an unlocked drawer
     * and hidden info buttons.
     */
    public void showHomeButtons() {
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_menu_main);
        toolbar.setNavigationOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        hideInfoButtons();
    }

    public void showShareTariff() {
        infoButton.setVisibility(View.VISIBLE);
    }

    public void showInfoButtons() {
        infoButton.setVisibility(View.VISIBLE);
        shareTariffButton.setVisibility(View.VISIBLE);
    }

    public void hideInfoButtons() {
        infoButton.setVisibility(View.GONE);
        shareTariffButton.setVisibility(View.GONE);
    }

    public void hideBottomNavigation() {
        bottomNavigation.setVisibility(View.GONE);
    }

    public void showBottomNavigation() {
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    /**
     * Adds over the current screen instead of replacing it, so home keeps its view beneath. The
     * fragment must be new, because its arguments are set before the transaction. Its toString
     * names the back-stack entry.
     */
    private void openScreen(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.toString())
                .commit();
    }

    /**
     * Each screen gets its own key names: color for the filter, operatorKey and operatorColor for
     * contacts, and operatorId for FAQ. Settings opens as a separate activity for a result instead
     * of as a fragment.
     */
    private boolean onDrawerItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        Bundle bundle = new Bundle();
        int id = item.getItemId();
        if (id == R.id.nav_filter) {
            bundle.putInt("color", operatorData.getColor());
            openScreen(new FilterFragment(), bundle);
        } else if (id == R.id.nav_contacts) {
            bundle.putInt("operatorKey", operatorData.getId());
            bundle.putInt("operatorColor", operatorData.getColor());
            openScreen(new ContactFragment(), bundle);
        } else if (id == R.id.nav_faq) {
            bundle.putInt("operatorId", operatorData.getId());
            openScreen(new FaqFragment(), bundle);
        } else if (id == R.id.nav_speed_test) {
            openScreen(new SpeedTestFragment(), bundle);
        } else if (id == R.id.nav_settings) {
            startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS_REQUEST);
        }
        // False leaves the tapped drawer item unselected in the NavigationView.
        return false;
    }

    /**
     * Each bottom item first returns to home; news and promotions then go on top of it.
     */
    private boolean onBottomItemSelected(MenuItem item) {
        // Pops every back-stack entry, and home, which has no entry, remains. The pop is queued
        // before the commit in openScreen, so it runs first.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Bundle bundle = new Bundle();
        // The home item matches neither branch, so it only does the pop.
        if (item.getItemId() == R.id.nav_news) {
            openScreen(new NewsFragment(), bundle);
        } else if (item.getItemId() == R.id.nav_promotions) {
            bundle.putInt("operator", operatorData.getId());
            bundle.putInt("operatorImage", operatorData.getImage());
            openScreen(new NetworkFragment2(), bundle);
        }
        // True marks the tapped item as selected in the bottom bar.
        return true;
    }

    private void scheduleSync() {
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work. KEEP
        // leaves an already queued request of this name untouched, so running this on every
        // onCreate does not restart the schedule.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CheckDbService.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("CheckDbService", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here applies the saved language before any resource is loaded.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        infoButton = findViewById(R.id.info_button);
        shareTariffButton = findViewById(R.id.share_tariff_button);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navHeaderText = navigationView.getHeaderView(0).findViewById(R.id.nav_header_text);
        showHomeButtons();

        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        bottomNavigation.setOnItemSelectedListener(this::onBottomItemSelected);
        // Back to home (by back or by home) selects the home item again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Zero entries means only home, which has no entry of its own, is showing.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                bottomNavigation.getMenu().findItem(R.id.nav_home).setChecked(true);
        });

        scheduleSync();

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // Home is added without addToBackStack, so neither back nor the pop in
            // onBottomItemSelected ever removes it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
            // The news extra opens news over home; it is committed after home, so back from it
            // returns to home.
            if (getIntent().getBooleanExtra("news", false))
                openScreen(new NewsFragment(), new Bundle());
            // Runs once the home view exists; the tutorial sets the flag when it is finished.
            if (!getSharedPreferences("shared_ussd_mobile_2", MODE_PRIVATE).getBoolean("app", false))
                drawer.post(() -> HomeFragment.tutorialListener.showTutorial());
            // Asked only on a fresh start, not on a recreation.
            askPhonePermissions();
        }
    }

    /**
     * The SIM list (operator order, SIM choice) needs phone state, a direct call needs CALL_PHONE.
     */
    private void askPhonePermissions() {
        List<String> missing = new ArrayList<>();
        // Collects only the permissions not yet granted, so one dialog asks for both at most, and
        // none is shown when both are held.
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE})
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PHONE_REQUEST);
    }

    /**
     * Phone state just granted: the operators are sorted by the SIMs again, on a fresh home.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks each returned permission. Only a granted READ_PHONE_STATE resets the sorter and
        // restarts; a CALL_PHONE result alone changes nothing here.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                OperatorSorter.reset(getApplication());
                restart();
            }
        }
    }

    /**
     * A new window built afresh: a recreated one would restore home's slides as they were.
     */
    private void restart() {
        // The new window starts with no saved state, so its onCreate adds home again, checks the
        // tutorial flag and asks for permissions again; finish then closes this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved language applies only to views built after it, so the window is built afresh.
        if (requestCode == SETTINGS_REQUEST && resultCode == RESULT_OK)
            restart();
    }

    /**
     * News of the company of the operator on home.
     */
    public static class NewsFragment extends Fragment {
        /**
         * Public, static and with the default constructor, so the fragment manager can recreate
         * it. Attaching with the localized context gives it the saved language, as the activity
         * has.
         */
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(LocaleHelper.getLocalizedContext(context));
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_network_fragment, container, false);
            RecyclerView list = view.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            // Reads operatorData when the view is created, so the list follows the operator set
            // when the screen opens. News is chosen by the operator's getOriginalName value, not
            // by its id.
            list.setAdapter(new NewsAdapter2(DatabaseManager.peekInstance().getNewsByCompany(operatorData.getOriginalName()), getContext()));
            return view;
        }
    }
}
