/*
 * Lists the tariffs that fall inside the price, minute, SMS and internet ranges passed in the
 * arguments, and opens a TariffDetailFragment for the tariff tapped. onCreateView reads the eight
 * bounds, asks DatabaseManager for the matching tariffs and for the operators, and hands both to
 * TarifResultAdapter. A click builds the detail arguments in the user's language, with a colour
 * chosen by the clicked position, and then stacks the detail screen above this one.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPreferences;
import app.settings.LocaleHelper;

import java.util.ArrayList;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.TarifData;

import app.database.DatabaseManager;

import ui.TarifResultAdapter;

public class TariffResultFragment extends Fragment {
    private RecyclerView resultList;
    private DatabaseManager dataStore;
    private TarifResultAdapter resultAdapter;

    /**
     * Filled in onCreateView and read by openTariffDetail. The field outlives the view, which is
     * why each view creation adds to it.
     */
    private ArrayList<Integer> colors=new ArrayList<>();

    private void goBack(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.choose_tariff_result, container, false);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.tariff_result));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);

        ((MainActivity) getActivity()).hideHomeButtons();

        // These are six colors in a fixed order; the click position indexes into them. Each
        // onCreateView appends six more, but indices 0–5 keep the same colors.
        colors.add(getResources().getColor(R.color.red));
        colors.add(getResources().getColor(R.color.uzmobile));
        colors.add(getResources().getColor(R.color.ucell));
        colors.add(getResources().getColor(R.color.beeline));
        colors.add(getResources().getColor(R.color.perfectum2));
        colors.add(getResources().getColor(R.color.humans));

        // getInt yields 0 for any absent key, so a missing bound reads as 0.
        Integer priceInitial = getArguments().getInt("price_start");
        Integer priceFinal = getArguments().getInt("price_end");
        Integer minuteStart = getArguments().getInt("min_start");
        Integer minuteEnd = getArguments().getInt("min_end");
        Integer smsStart = getArguments().getInt("sms_start");
        Integer smsEnd = getArguments().getInt("sms_end");
        Integer trafficStart = getArguments().getInt("internet_start");
        Integer trafficEnd = getArguments().getInt("internet_end");

        resultList = view.findViewById(R.id.result_list);


        dataStore = DatabaseManager.peekInstance();
        // The raw (ArrayList) casts require the database methods to return ArrayList instances at
        // runtime. Any other List type makes the cast throw ClassCastException.
        resultAdapter = new TarifResultAdapter(getContext(), (ArrayList) dataStore.getTarifsByFilter(priceInitial, priceFinal, minuteStart, minuteEnd, smsStart, smsEnd, trafficStart, trafficEnd), (ArrayList) dataStore.getOperators());

        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(resultAdapter);

        // The language is read once per view and captured by the click listener, so a language
        // change takes effect only when the view is created again.
        String lang = AppPreferences.getInstance(getContext()).getLanguage();

        resultAdapter.setOnItemClickListener((tarifData, position) -> openTariffDetail(lang, tarifData, position));


        return view;
    }


    /**
     * The bundle keys are the ones TariffDetailFragment reads. Title, description and more-info
     * text are taken in lang, and the Russian image is used only when lang is "ru".
     */
    private void openTariffDetail(String lang, TarifData tarifData, int position) {
        Bundle bundle = new Bundle();
        Fragment fragment = new TariffDetailFragment();


        String image =lang.equals("ru")? tarifData.getImageRu() : tarifData.getImg();

        bundle.putString("img", image);
        bundle.putInt("id", tarifData.getId());
        bundle.putString("desc", tarifData.getDescByLang(lang));
        bundle.putString("title", tarifData.getNameByLang(lang));
        bundle.putString("batafsil", tarifData.getBatafsilByLang(lang));
        bundle.putString("tel", tarifData.getUssd());
        // The position picks the colour: a click on position 2 passes the third colour added,
        // R.color.ucell.
        bundle.putInt("color", colors.get(position));
        bundle.putInt("price", tarifData.getPrice());

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Using add rather than replace keeps this fragment under the detail screen, and
        // addToBackStack makes the back action pop the detail screen and show this list again.
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
