/*
 * Shows an operator's packages or services as tabbed pages, one page per category. The url
 * argument chooses the mode: sms and minut load SMS or minute package categories and show a button
 * that dials a balance-check code from the arguments, while services loads service categories and
 * hides the button. For each category the items are loaded into a ServiceAdapter in the same
 * order, and a ServicePagerAdapter puts those adapters and categories into the ViewPager, whose
 * TabLayout is tinted with the operator color. The host MainActivity's info button is wired to
 * show the selected category's description in the saved language.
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.database.DatabaseManager;
import app.settings.AppPreferences;
import app.settings.DialerHelper;
import app.settings.LocaleHelper;
import app.ui.ServiceAdapter;
import app.ui.ServicePagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.ServiceData;
import uz.pdp.ussdnew.models.ServicePagerData;

public class ServiceFragment extends Fragment {
    private Button telButton;
    private ServicePagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager pager;
    private ArrayList<ServiceAdapter> pageAdapters = new ArrayList<>();

    /**
     * Only sms and minut have a code argument; any other service returns without dialing.
     */
    private void dialBalanceCode(String service, View view) {
        String code;
        if (service.equals("sms")) {
            code = getArguments().getString("smsQoldiq");
        } else if (service.equals("minut")) {
            code = getArguments().getString("daqiqaQoldiq");
        } else return;
        DialerHelper.dial(getContext(), code);
    }

    private void goBack(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Uses the selected tab's position as the index into the pager adapter's services list. Any
     * exception is caught and dropped, so, for example, having no tab selected, which TabLayout
     * reports as -1, just shows no dialog.
     */
    private void showInfo(String lang, View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("INFO");
            builder.setMessage(adapter.services.get(tabLayout.getSelectedTabPosition()).getInfoByLang(lang));
            builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
            builder.show();
        } catch (Exception e) {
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
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // The language is read once here and captured by the info button listener below, so a
        // change made while this view exists is not picked up.
        String lang = AppPreferences.getInstance(getContext()).getLanguage();
        telButton = view.findViewById(R.id.tel);
        pager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tab);
        // Bound before the pager has an adapter; the tabs appear once setAdapter runs below.
        tabLayout.setupWithViewPager(pager);
        Integer operatorKey = getArguments().getInt("operatorKey");
        String service = getArguments().getString("url");
        Integer btnColor = getArguments().getInt("operatorColor");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(btnColor);
        drawable.setCornerRadius(10);
        telButton.setBackground(drawable);
        // Operator key 8 gets no minute balance button, and further down its minute screen takes a
        // different title.
        if (service.equals("minut") && operatorKey == 8) {
            telButton.setVisibility(View.GONE);
        }
        telButton.setOnClickListener((v) -> this.dialBalanceCode(service, v));
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (service.equals("sms")) {
            telButton.setText(getResources().getString(R.string.sms_qoldig_ini_tekshirish));
            toolbar.setTitle(R.string.sms_to_plamlar);
        } else {
            if (service.equals("minut")) {
                telButton.setText(getResources().getString(R.string.daqiqa_to_plami_n_qoldig_ini_tekshirish));
                toolbar.setTitle(getResources().getString(R.string.daqiqa));
                if (operatorKey == 8) {
                    toolbar.setTitle(getResources().getString(R.string.qushimcha_malumot));
                }
            } else {
                telButton.setVisibility(View.GONE);
                toolbar.setTitle(getResources().getString(R.string.xizmatlar));
            }
        }

        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);
        ((MainActivity) getActivity()).hideHomeButtons();
        ((MainActivity) getActivity()).showShareTariff();
        ((MainActivity) getActivity()).infoButton.setOnClickListener((v) -> this.showInfo(lang, v));
        Integer color = getArguments().getInt("operatorColor");
        DatabaseManager databaseManager = DatabaseManager.peekInstance();
        // The fragment instance and this list survive when the view is rebuilt, for example on
        // returning through the back stack, so clearing stops pages from being appended a second
        // time.
        pageAdapters.clear();
        // Read from the freshly inflated pager before it has an adapter, then reapplied once the
        // pages exist.
        int oldPosition = this.pager.getCurrentItem();
        List<ServiceData> categories = new ArrayList<>();
        // An unknown service leaves categories empty, which gives a pager with no pages and no
        // tabs.
        if (service.equals("services")) {
            categories = databaseManager.getServiceCategoriesByOperator(operatorKey);
        } else if (service.equals("sms")) {
            categories = databaseManager.getSmsCategoriesByOperator(operatorKey);
        } else if (service.equals("minut")) {
            categories = databaseManager.getDaqiqaCategoriesByOperator(operatorKey);
        }
        // One adapter is added per category in iteration order, keeping pageAdapters and
        // categories index-aligned for the pager adapter.
        Iterator<ServiceData> iterator = categories.iterator();
        while (iterator.hasNext()) {
            ServiceData category = iterator.next();
            List<ServicePagerData> pageItems = new ArrayList<>();
            if (service.equals("services")) {
                pageItems = databaseManager.getServiceByCategory(category.getId());
            } else if (service.equals("sms")) {
                pageItems = databaseManager.getSmsByCategory(category.getId());
            } else if (service.equals("minut")) {
                pageItems = databaseManager.getDaqiqaByCategory(category.getId());
            }
            pageAdapters.add(new ServiceAdapter(pageItems, color, operatorKey, service, getContext()));
        }
        if (this.pager != null) {
            adapter = new ServicePagerAdapter(getContext(), getChildFragmentManager(), this.pageAdapters, categories);
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() >= oldPosition)
                pager.setCurrentItem(oldPosition);
        }

        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(color, color);
        // With more than three categories the tabs scroll instead of sharing a fixed width.
        if (adapter.getCount() > 3)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
