/*
 * Lets the user pick ranges for price, minutes, SMS count and internet gigabytes on four
 * RangeSeekBars, then opens TariffResultFragment with the chosen bounds. Each bar gets a fixed
 * range, an initial label built from its right thumb, and a listener that rewrites its label as
 * the thumbs move. Labels and final values use the same rounding per bar: hundreds for price, tens
 * for minutes and SMS, one decimal for internet, each followed by a cast to int. The choose button
 * reads all eight thumb positions, rounds them, packs them into a Bundle and replaces the
 * container with the results screen on the back stack.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.settings.LocaleHelper;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.utils.range_seekbar.RangeSeekBar;
import uz.pdp.ussdnew.utils.range_seekbar.RangeSeekBarListener;

public class FilterFragment extends Fragment {

    /**
     * Held as fields; the listeners and the choose button handler below read the bars and write
     * the labels through them.
     */
    private AppCompatTextView chooseButton, priceLabel, minuteLabel, smsLabel, internetLabel;

    private RangeSeekBar priceSeekBar, minuteSeekBar, smsSeekBar, internetSeekBar;


    /**
     * Rounds half up to one decimal, then the int cast drops the fraction toward zero, so the
     * result is always a whole number: 3.46 becomes 3.5 and then 3, and 2.96 becomes 3.0 and then
     * 3.
     */
    private int roundToTenth(float value) {
        BigDecimal result = new BigDecimal(value);
        result = result.setScale(1, RoundingMode.HALF_UP);
        return (int) result.doubleValue();
    }

    /**
     * A negative scale rounds left of the decimal point: setScale(-1) on 345 gives 3.5E+2 by half
     * up, which the cast turns into 350; 344 gives 340.
     */
    private int roundToTens(float value) {
        BigDecimal result = new BigDecimal(value);
        result = result.setScale(-1, RoundingMode.HALF_UP);
        return (int) result.doubleValue();
    }

    /**
     * Same scheme at scale -2, used for price: 12349 becomes 12300 and 12350 becomes 12400.
     */
    private int roundToHundreds(float value) {
        BigDecimal result = new BigDecimal(value);
        result = result.setScale(-2, RoundingMode.HALF_UP);
        return (int) result.doubleValue();
    }

    private void goBack(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_tarif, container, false);

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.filter));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);
        ((MainActivity) getActivity()).hideHomeButtons();


        priceSeekBar = view.findViewById(R.id.range_seek_price);
        minuteSeekBar = view.findViewById(R.id.range_Seek_min);
        smsSeekBar = view.findViewById(R.id.range_seek_sms);
        internetSeekBar = view.findViewById(R.id.range_seek_internet);

        priceLabel = view.findViewById(R.id.subscription_fee);
        minuteLabel = view.findViewById(R.id.minut_fee);
        smsLabel = view.findViewById(R.id.sms_fee);
        internetLabel = view.findViewById(R.id.internet_fee);
        chooseButton = view.findViewById(R.id.choose_btn);

        // The color argument is optional here: with no arguments the button keeps its layout
        // background, while arguments without a color key set 0, which is fully transparent.
        if (getArguments() != null) {
            chooseButton.setBackgroundColor(getArguments().getInt("color"));
        }


        // Prices run from 0 to 50000; the listener and the choose button both round them to the
        // nearest hundred.
        priceSeekBar.setRange(0, 50000);

        // The first label is built before any listener is attached, from the right thumb alone,
        // truncated to int with no rounding and without the sum unit the listener adds.
        String tx = (int) priceSeekBar.getRightSeekBar().getProgress() + " " + getResources().getString(R.string.until);
        priceLabel.setText(tx);

        priceSeekBar.setOnRangeChangedListener(new RangeSeekBarListener() {

            @Override
            public void onThumbPressed(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onThumbReleased(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {

                // Same rounding as roundToHundreds, done inline, so a left value of 1260.4 becomes
                // 1300.
                int left = (int) new BigDecimal(leftValue).setScale(-2, RoundingMode.HALF_UP).doubleValue();

                int right = (int) new BigDecimal(rightValue).setScale(-2, RoundingMode.HALF_UP).doubleValue();
                String rt;
                // The test uses the raw left value, not the rounded one, so a left thumb at 30
                // still takes the from-to form and prints its rounded 0; only a left value of
                // exactly 0 gives the upper-bound-only text.
                if (leftValue > 0) {
                    rt = left + " " + getString(R.string.from) + " " + right + " " + getString(R.string.sum) + " " + getString(R.string.until);
                } else {
                    rt = right + " " + getString(R.string.sum) + " " + getString(R.string.until);
                }


                priceLabel.setText(rt);

            }
        });

        // Minutes range over 0 to 1000 and round to tens; the SMS bar below repeats this scheme
        // with its own unit string.
        minuteSeekBar.setRange(0, 1000);

        String minutTx = (int) minuteSeekBar.getRightSeekBar().getProgress() + " " + getString(R.string.min) + " " + getString(R.string.until);
        minuteLabel.setText(minutTx);

        minuteSeekBar.setOnRangeChangedListener(new RangeSeekBarListener() {

            @Override
            public void onThumbPressed(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onThumbReleased(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {

                int left = (int) new BigDecimal(leftValue).setScale(-1, RoundingMode.HALF_UP).doubleValue();
                int right = (int) new BigDecimal(rightValue).setScale(-1, RoundingMode.HALF_UP).doubleValue();
                String rt;
                if (leftValue > 0) {
                    rt = left + " " + getString(R.string.from) + " " + right + " " + getString(R.string.min) + " " + getString(R.string.until);
                } else
                    rt = right + " " + getString(R.string.min) + " " + getString(R.string.until);

                minuteLabel.setText(rt);
            }
        });

        smsSeekBar.setRange(0, 1000);

        String smsTt = (int) smsSeekBar.getRightSeekBar().getProgress() + " " + getString(R.string.ta) + " " + getString(R.string.until);
        smsLabel.setText(smsTt);

        smsSeekBar.setOnRangeChangedListener(new RangeSeekBarListener() {

            @Override
            public void onThumbPressed(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onThumbReleased(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {

                int left = (int) new BigDecimal(leftValue).setScale(-1, RoundingMode.HALF_UP).doubleValue();
                int right = (int) new BigDecimal(rightValue).setScale(-1, RoundingMode.HALF_UP).doubleValue();

                String rt;
                if (leftValue > 0) {
                    rt = left + " " + getString(R.string.from) + " " + right + " " + getString(R.string.ta) + " " + getString(R.string.until);
                } else {
                    rt = right + " " + getString(R.string.ta) + " " + getString(R.string.until);
                }

                smsLabel.setText(rt);
            }
        });

        // Internet spans 0 to 10 gigabytes. Its listener rounds to one decimal and then casts, so
        // the label shows whole numbers, 4.46 reading as 4.
        internetSeekBar.setRange(0, 10);

        String interTx = (int) internetSeekBar.getRightSeekBar().getProgress() + " " + getString(R.string.gb) + " " + getString(R.string.until);
        internetLabel.setText(interTx);

        internetSeekBar.setOnRangeChangedListener(new RangeSeekBarListener() {

            @Override
            public void onThumbPressed(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onThumbReleased(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {

                int left = (int) new BigDecimal(leftValue).setScale(1, RoundingMode.HALF_UP).doubleValue();
               int right = (int) new BigDecimal(rightValue).setScale(1, RoundingMode.HALF_UP).doubleValue();

                String rt;
                if (leftValue > 0) {
                    rt = left + " " + getString(R.string.from) + " " + right + " " + getString(R.string.gb) + " " + getString(R.string.until);
                } else {
                    rt = right + " " + getString(R.string.gb) + " " + getString(R.string.until);
                }

                internetLabel.setText(rt);
            }
        });

        chooseButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Each bound is recomputed from the thumb progress with the helper that matches
                // that bar's label rounding.
                int priceStart = roundToHundreds(priceSeekBar.getLeftSeekBar().getProgress());
                int priceEnd = roundToHundreds(priceSeekBar.getRightSeekBar().getProgress());

                int minuteStart = roundToTens(minuteSeekBar.getLeftSeekBar().getProgress());
                int minuteEnd = roundToTens(minuteSeekBar.getRightSeekBar().getProgress());

                int smsStart = roundToTens(smsSeekBar.getLeftSeekBar().getProgress());
                int smsEnd = roundToTens(smsSeekBar.getRightSeekBar().getProgress());

                // Both internet bounds are whole gigabytes after roundToTenth, so a right thumb at
                // 9.96 sends 10 and one at 9.94 sends 9.
                int internetStart = roundToTenth(internetSeekBar.getLeftSeekBar().getProgress());
                int internetEnd = roundToTenth(internetSeekBar.getRightSeekBar().getProgress());

                // The keys are fixed strings the results screen reads its arguments by; all eight
                // are always put, so no bound falls back to a default.
                Bundle filterBundle = new Bundle();
                Fragment resultFragment = new TariffResultFragment();
                filterBundle.putInt("price_start", priceStart);
                filterBundle.putInt("price_end", priceEnd);
                filterBundle.putInt("min_start", minuteStart);
                filterBundle.putInt("min_end", minuteEnd);
                filterBundle.putInt("sms_start", smsStart);
                filterBundle.putInt("sms_end", smsEnd);
                filterBundle.putInt("internet_start", internetStart);
                filterBundle.putInt("internet_end", internetEnd);
                resultFragment.setArguments(filterBundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, resultFragment);
                // Adding the replacement to the back stack, named by the new fragment's toString,
                // means Back returns to this filter screen.
                transaction.addToBackStack(resultFragment.toString());
                transaction.commit();


            }
        });


        return view;
    }

    /**
     * onStart and onResume only call through to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Restores the home buttons hidden in onCreateView; the host must still be a MainActivity
        // here.
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
