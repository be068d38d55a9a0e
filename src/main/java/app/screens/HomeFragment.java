/*
 * Shows the home screen: a pager of operator slides linked to a second full-image pager, plus six
 * cards that open detail screens for the operator on the current slide. onCreate loads and sorts
 * the operators from the database, patches display fields for known ids, and picks the starting
 * index from the saved operator. onCreateView builds both pagers from that list, wires the cards
 * and buttons, and publishes the current operator in the static MainActivity.operatorData. Swiping
 * the slider updates selectedIndex and that static field, then recolors the cards and the
 * navigation header. Each card pushes a fragment onto the activity's container with arguments
 * taken from operators.get(selectedIndex), and a tutorial can be started through the static
 * tutorialListener.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.TutorialCallback;
import app.settings.AppPreferences;
import app.settings.LocaleHelper;
import app.settings.OperatorSorter;
import app.database.DatabaseManager;
import app.ui.TabPagerAdapter;

import java.util.ArrayList;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.utils.CustomViewPager;

public class HomeFragment extends Fragment {

    TabPagerAdapter homePagerAdapter;
    AppCompatImageView topImage;
    AppCompatImageView topBackground;
    AppCompatImageView networkImage;
    AppCompatImageView ussdImage;
    AppCompatImageView tarifImage;
    AppCompatImageView smsImage;
    AppCompatImageView serviceImage;
    AppCompatImageView daqiqaImage;
    CardView network;
    CardView ussd;
    CardView tarif;
    CardView sms;
    CardView service;
    CardView daqiqa;
    AppCompatTextView networkText;
    AppCompatTextView ussdText;
    AppCompatTextView tarifText;
    AppCompatTextView smsText;
    AppCompatTextView serviceText;
    AppCompatTextView daqiqaText;
    AppCompatImageView prevButton;
    AppCompatImageView nextButton;
    CustomViewPager slider;
    CustomViewPager fullViewPager;
    TabLayout dots;
    private FragmentTransaction transaction;
    /**
     * Index into operators of the operator on the current slide. Every card handler reads
     * operators.get(selectedIndex), so it is only ever set from a loop index or a pager position
     * and starts at 0.
     */
    private Integer selectedIndex = 0;
    /**
     * Static hook that onCreateView points at this fragment's showTutorial, so whoever holds the
     * callback can start the tutorial; each new view overwrites it.
     */
    public static TutorialCallback tutorialListener;
    /**
     * Operators in sorted order; page i of both pagers and dot i of the tab strip correspond to
     * operators.get(i).
     */
    private ArrayList<OperatorData> operators = new ArrayList<>();

    /**
     * Tints every card icon and label, both arrows and the two top images with the operator's
     * color, then swaps the two operator-dependent cards. The daqiqa label is chosen from the
     * passed operator, but the service card from operators.get(selectedIndex), so callers must
     * update selectedIndex first, as onPageSelected does.
     */
    private void applyOperatorTheme(OperatorData currentOperator) {
        networkImage.setColorFilter(currentOperator.getColor());
        ussdImage.setColorFilter(currentOperator.getColor());
        tarifImage.setColorFilter(currentOperator.getColor());
        serviceImage.setColorFilter(currentOperator.getColor());
        smsImage.setColorFilter(currentOperator.getColor());
        daqiqaImage.setColorFilter(currentOperator.getColor());

        networkText.setTextColor(currentOperator.getColor());
        ussdText.setTextColor(currentOperator.getColor());
        tarifText.setTextColor(currentOperator.getColor());
        serviceText.setTextColor(currentOperator.getColor());
        smsText.setTextColor(currentOperator.getColor());
        daqiqaText.setTextColor(currentOperator.getColor());

        nextButton.setColorFilter(currentOperator.getColor());
        prevButton.setColorFilter(currentOperator.getColor());
        topImage.setColorFilter(currentOperator.getColor());
        topBackground.setColorFilter(currentOperator.getColor());

        // The operator whose originalName equals this literal gets the qushimcha_malumot label on
        // the daqiqa card, and every other operator gets daqiqa; equals is called on
        // getOriginalName, so that name must not be null.
        if (currentOperator.getOriginalName().equals("PERFECTUM")) {
            daqiqaText.setText(getResources().getString(R.string.qushimcha_malumot));
        } else {
            daqiqaText.setText(getResources().getString(R.string.daqiqa));
        }

        // Same literal test as openServices: on a match the service card shows choose_number with
        // an office icon, and tapping it opens a web page instead of ServiceFragment.
        if (!operators.isEmpty() && operators.get(selectedIndex).getOriginalName().equals("HUMANS")) {
            serviceText.setText(getResources().getString(R.string.choose_number));
            serviceImage.setImageResource(R.drawable.ic_office);
        } else {
            serviceText.setText(getResources().getString(R.string.xizmatlar));
            serviceImage.setImageResource(R.drawable.xizmatlar_icon);
        }
    }

    /**
     * Feeds MainActivity.operatorData, not operators.get(selectedIndex), to the navigation header
     * and the theme, so that static must be assigned before this runs; the cast throws
     * ClassCastException if the host activity is not a MainActivity.
     */
    private void updateSelectedOperator() {
        ((MainActivity) getActivity()).updateNavHeader(MainActivity.operatorData.getOriginalName());

        applyOperatorTheme(MainActivity.operatorData);
    }

    /**
     * Opens UssdListFragment for the current operator, passing its id as operatorKey and its color
     * as operatorColor, the two arguments every card passes.
     */
    private void openUssdCodes(View v) {
        Fragment ussd = new UssdListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("operatorKey", operators.get(selectedIndex).getId());
        bundle.putInt("operatorColor", operators.get(selectedIndex).getColor());
        ussd.setArguments(bundle);
        transaction = this.getFragmentManager().beginTransaction();
        // add rather than replace leaves the home view under the new fragment, and the back-stack
        // entry, named by the fragment's toString, lets the back action remove it again; the other
        // card handlers follow the same pattern.
        transaction.add(R.id.container, ussd);
        transaction.addToBackStack(ussd.toString());
        transaction.commit();
    }

    private void openTarifs(View v) {
        Fragment tarif = new TarifFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("operatorKey", operators.get(selectedIndex).getId());
        bundle.putInt("operatorColor", operators.get(selectedIndex).getColor());
        tarif.setArguments(bundle);
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, tarif);
        transaction.addToBackStack(tarif.toString());
        transaction.commit();
    }

    private void openServices(View v) {
        // Branches on the selected operator's originalName: the matching operator gets an external
        // page in the browser, and every other operator gets ServiceFragment with url set to
        // services.
        if (!operators.isEmpty() && operators.get(selectedIndex).getOriginalName().equals("HUMANS")) {
            String url = "https://humans.uz/uz/preorder/pick-number/";
            // Only the language code ru switches to the ru page; any other language keeps the
            // default URL.
            if (AppPreferences.getInstance(getContext()).getLanguage().equals("ru"))
                url = "https://humans.uz/ru/preorder/pick-number/";

            // startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for
            // the URI; the catch swallows that and any other exception, so the tap then does
            // nothing.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception e) {
                // do nothing
            }
        } else {
            Fragment services = new ServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("operatorKey", operators.get(selectedIndex).getId());
            bundle.putInt("operatorColor", operators.get(selectedIndex).getColor());
            // ServiceFragment backs three cards, and this url value, services here, sms in openSms
            // and minut in the daqiqa card, is what tells their arguments apart.
            bundle.putString("url", "services");
            services.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, services);
            transaction.addToBackStack(services.toString());
            transaction.commit();
        }
    }

    private void openSms(View v) {
        Fragment sms = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("operatorKey", operators.get(selectedIndex).getId());
        bundle.putInt("operatorColor", operators.get(selectedIndex).getColor());
        // Adds the operator's smsQoldiq string to the common arguments; an empty operator list
        // would give an empty string here.
        bundle.putString("smsQoldiq", operators.size() == 0 ? "" : operators.get(selectedIndex).getSmsQoldiq());
        bundle.putString("url", "sms");
        sms.setArguments(bundle);
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, sms);
        transaction.addToBackStack(sms.toString());
        transaction.commit();
    }

    /**
     * Steps the slider back one page, wrapping from the first page to the last. With 6 pages and
     * current 0, 0 - 1 = -1 is below 0, so it jumps to 5. A page change fires onPageSelected,
     * which updates the selected operator.
     */
    private void showPreviousSlide(View v) {
        if ((slider.getCurrentItem() - 1) >= 0) {
            slider.setCurrentItem(slider.getCurrentItem() - 1);
        } else {
            slider.setCurrentItem(homePagerAdapter.getCount() - 1);
        }
    }

    /**
     * Steps forward, wrapping from the last page to the first. With 6 pages and current 5, 5 + 1 =
     * 6 is not below 6, so it jumps to 0.
     */
    private void showNextSlide(View v) {
        if (((slider.getCurrentItem() + 1) < homePagerAdapter.getCount())) {
            slider.setCurrentItem(slider.getCurrentItem() + 1);
        } else {
            slider.setCurrentItem(0);
        }
    }

    /**
     * Writes the same flag under both keys, app and data_2, in the private shared_ussd_mobile_2
     * preferences; apply writes to disk asynchronously, so the tap is not blocked.
     */
    private void saveTutorialShown(boolean shown) {
        SharedPreferences sp = getContext().getSharedPreferences("shared_ussd_mobile_2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("app", shown);
        editor.putBoolean("data_2", shown);
        editor.apply();
    }

    public static void setTutorialListener(TutorialCallback listener) {
        tutorialListener = listener;
    }

    /**
     * Shows a two-step tutorial: a non-cancelable highlight on the next arrow and, once its target
     * is tapped, a second one on the previous arrow. Only tapping the second target records the
     * tutorial as shown, so leaving after the first step stores nothing. It needs nextButton and
     * prevButton, which onCreateView assigns.
     */
    private void showTutorial() {
        TapTargetView.showFor(this.getActivity(), TapTarget.forView(nextButton, getResources()
                .getString(R.string.next_title), getResources().getString(R.string.next_description))
                .outerCircleColor(R.color.red)
                .outerCircleAlpha(0.96f)
                .targetCircleColor(R.color.white)
                .titleTextSize(20)
                .titleTextColor(R.color.white)
                .descriptionTextSize(10)
                .descriptionTextColor(R.color.red)
                .textColor(R.color.white)
                .textTypeface(Typeface.SANS_SERIF)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(true)
                .transparentTarget(false)
                .targetRadius(60), new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);

                // The second step is started only from the first target's click callback, so it
                // appears only after the first target has been tapped.
                TapTargetView.showFor(getActivity(), TapTarget.forView(prevButton, getResources()
                        .getString(R.string.prev_title), getResources().getString(R.string.prev_description))
                        .outerCircleColor(R.color.red)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.white)
                        .titleTextSize(20)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(10)
                        .descriptionTextColor(R.color.red)
                        .textColor(R.color.white)
                        .textTypeface(Typeface.SANS_SERIF)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(false)
                        .targetRadius(60), new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        // Reached only after both targets have been tapped, so the flag is saved
                        // only when the full tutorial has been seen.
                        saveTutorialShown(true);
                    }
                });
            }
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        // Hands the superclass the context returned by LocaleHelper.getLocalizedContext instead of
        // the raw one, as the other screens in this package also do.
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies the sorted result into a new list, so this fragment owns the order; the copy is
        // shallow, so the setters below change the same OperatorData objects the sorter returned.
        operators = new ArrayList<>(OperatorSorter.getInstance().sortOperators((ArrayList<OperatorData>) DatabaseManager.peekInstance().getOperators()));

        // Overrides color, image, cabinet URL and originalName for ids 4 to 9 only, and any other
        // id keeps its database values. originalName is what the rest of this class compares
        // against, and its lowercase form is matched against the saved operator below.
        for (int i = 0; i < operators.size(); i++) {
            if(operators.get(i).getId() == 4){
                operators.get(i).setColor(getResources().getColor(R.color.red1));
                operators.get(i).setImage(R.drawable.ums);
                operators.get(i).setCabinet("https://ip.mobi.uz/selfcare/");
                operators.get(i).setOriginalName("UMS");
            }
            else if(operators.get(i).getId() == 5){
                operators.get(i).setColor(getResources().getColor(R.color.uzmobile2));
                operators.get(i).setImage(R.drawable.uzmobile);
                operators.get(i).setCabinet("https://cabinet.uztelecom.uz/ps/scc/login.php");
                operators.get(i).setOriginalName("UZMOBILE");
            }
            else if(operators.get(i).getId() == 6){
                operators.get(i).setColor(getResources().getColor(R.color.ucell2));
                operators.get(i).setImage(R.drawable.ucell);
                operators.get(i).setCabinet("https://my.ucell.uz/Account/Login?ReturnUrl=%2f");
                operators.get(i).setOriginalName("UCELL");
            }
            else if(operators.get(i).getId() == 7){
                operators.get(i).setColor(getResources().getColor(R.color.beeline));
                operators.get(i).setImage(R.drawable.beeline);
                operators.get(i).setCabinet("https://beeline.uz/uz/signin");
                operators.get(i).setOriginalName("BEELINE");
            }
            else if(operators.get(i).getId() == 8){
                operators.get(i).setColor(getResources().getColor(R.color.perfectum));
                operators.get(i).setImage(R.drawable.perfectum);
                operators.get(i).setCabinet("https://my.perfectum.uz/login.php");
                operators.get(i).setOriginalName("PERFECTUM");
            }
            else if(operators.get(i).getId() == 9){
                operators.get(i).setColor(getResources().getColor(R.color.humans));
                operators.get(i).setImage(R.drawable.humans);
                operators.get(i).setCabinet("https://humans.uz");
                operators.get(i).setOriginalName("HUMANS");
            }
        }
        // Home opens on the operator chosen on SignActivity, stored as its lowercased originalName.
        String chosen = AppPreferences.getInstance(getContext()).getOperator();
        // There is no break, so the last matching operator wins; with no match selectedIndex stays
        // 0. String.valueOf turns a null originalName into the text null instead of throwing, but
        // chosen itself must be non-null.
        for (int i = 0; i < operators.size(); i++)
            if (chosen.equals(String.valueOf(operators.get(i).getOriginalName()).toLowerCase())) selectedIndex = i;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View homeView = inflater.inflate(R.layout.fragment_home, container, false);
        slider = homeView.findViewById(R.id.slider);
        fullViewPager = homeView.findViewById(R.id.full_view_pager);
        // attach two viewpagers together
        slider.setViewPager(fullViewPager);
        fullViewPager.setViewPager(slider);

        // Both adapters are filled in the same order, so page i of the slider and of the full
        // pager both show operators.get(i); BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the
        // visible page's fragment in the resumed state.
        homePagerAdapter = new TabPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        TabPagerAdapter fullImagePagerAdapter = new TabPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        String lang = AppPreferences.getInstance(getContext()).getLanguage();
        // Each operator gets two SliderFragment instances that differ only in the boolean, false
        // for the slider and true for the full pager, both built with the current language.
        for (int i = 0; i < operators.size(); i++) {
            homePagerAdapter.addFragment(
                    SliderFragment.newInstance(operators.get(i), lang,false), null);
            fullImagePagerAdapter.addFragment(
                    SliderFragment.newInstance(operators.get(i), lang,true), null);
        }

        // Publishes the starting operator, which updateSelectedOperator reads at the end of this
        // method; it is skipped when there are no operators.
        if(!operators.isEmpty())
            MainActivity.operatorData = operators.get(selectedIndex);

        slider.setAdapter(homePagerAdapter);
        fullViewPager.setAdapter(fullImagePagerAdapter);

        // Called after both adapters are set, so there are pages to select; both pagers start on
        // the saved operator's page.
        slider.setCurrentItem(selectedIndex);
        fullViewPager.setCurrentItem(selectedIndex);

        topImage = homeView.findViewById(R.id.top_img);
        topBackground = homeView.findViewById(R.id.home_bg_top2);
        networkImage = homeView.findViewById(R.id.network_img);
        ussdImage = homeView.findViewById(R.id.ussd_img);
        tarifImage = homeView.findViewById(R.id.tarif_img);
        serviceImage = homeView.findViewById(R.id.service_img);
        smsImage = homeView.findViewById(R.id.sms_img);
        daqiqaImage = homeView.findViewById(R.id.daqiqa_img);

        network = homeView.findViewById(R.id.network);
        ussd = homeView.findViewById(R.id.ussd);
        tarif = homeView.findViewById(R.id.tarif);
        service = homeView.findViewById(R.id.service);
        sms = homeView.findViewById(R.id.sms);
        daqiqa = homeView.findViewById(R.id.daqiqa);

        networkText = homeView.findViewById(R.id.network_text);
        ussdText = homeView.findViewById(R.id.ussd_text);
        tarifText = homeView.findViewById(R.id.tarif_text);
        daqiqaText = homeView.findViewById(R.id.daqiqa_text);
        smsText = homeView.findViewById(R.id.sms_text);
        serviceText = homeView.findViewById(R.id.service_text);

        // Sets the two operator-dependent card labels for the starting operator, using the same
        // rules applyOperatorTheme applies on each page change.
        if (!operators.isEmpty() && operators.get(selectedIndex).getOriginalName().equals("PERFECTUM")) {
            daqiqaText.setText(getResources().getString(R.string.qushimcha_malumot));
        } else
            daqiqaText.setText(getResources().getString(R.string.daqiqa));

        if (!operators.isEmpty() && operators.get(selectedIndex).getOriginalName().equals("HUMANS")) {
            serviceText.setText(getResources().getString(R.string.choose_number));
            serviceImage.setImageResource(R.drawable.ic_office);
        } else {
            serviceText.setText(getResources().getString(R.string.xizmatlar));
            serviceImage.setImageResource(R.drawable.xizmatlar_icon);
        }

        prevButton = homeView.findViewById(R.id.prev);
        nextButton = homeView.findViewById(R.id.next);
        dots = homeView.findViewById(R.id.dots);
        // The dots follow the slider, giving one tab per operator page.
        dots.setupWithViewPager(slider);


        // The network card also passes the operator's networkUssd along with its id and color, and
        // opens NetworkFragment3 over the home view.
        network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment networkFragment = new NetworkFragment3();
                Bundle bundle = new Bundle();
                bundle.putInt("operatorKey", operators.get(selectedIndex).getId());
                bundle.putInt("operatorColor", operators.get(selectedIndex).getColor());
                bundle.putString("networkUssd", operators.get(selectedIndex).getNetworkUssd());
                networkFragment.setArguments(bundle);
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, networkFragment);
                transaction.addToBackStack(networkFragment.toString());
                transaction.commit();
            }
        });

        // Each of these handlers reads selectedIndex when the card is tapped, not when the
        // listener is registered, so it follows later page changes.
        ussd.setOnClickListener(this::openUssdCodes);
        tarif.setOnClickListener(this::openTarifs);
        service.setOnClickListener(this::openServices);
        sms.setOnClickListener(this::openSms);

        daqiqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment daqiqa = new ServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("operatorKey", operators.get(selectedIndex).getId());
                bundle.putInt("operatorColor", operators.get(selectedIndex).getColor());
                bundle.putString("daqiqaQoldiq", operators.size() == 0 ? "" : operators.get(selectedIndex).getDaqiqaQoldiq());
                // Same arguments as openSms, but with daqiqaQoldiq and url set to minut.
                bundle.putString("url", "minut");
                daqiqa.setArguments(bundle);
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, daqiqa);
                transaction.addToBackStack(daqiqa.toString());
                transaction.commit();
            }
        });

        prevButton.setOnClickListener(this::showPreviousSlide);
        nextButton.setOnClickListener(this::showNextSlide);
        slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Order matters here: the static operator and selectedIndex are both updated
                // before updateSelectedOperator, which reads the static for the header and theme
                // and selectedIndex for the service card.
                MainActivity.operatorData = operators.get(position);
                selectedIndex = position;
                updateSelectedOperator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Themes the starting page. This call is needed because setCurrentItem ran before the page
        // listener was added, so onPageSelected was not called for it.
        updateSelectedOperator();

        // Each newly created view points the static listener at this instance's showTutorial.
        setTutorialListener(this::showTutorial);

        return homeView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Re-reads every card label from resources each time the fragment resumes.
        networkText.setText(getResources().getString(R.string.internet_paketlar));
        ussdText.setText(getResources().getString(R.string.ussd_kodlar));
        tarifText.setText(getResources().getString(R.string.tarif_rejalari));
        smsText.setText(getResources().getString(R.string.sms_to_plamlar));
        // This default is overwritten just below when the selected operator needs the
        // choose_number label, so the order of the two steps matters.
        serviceText.setText(getResources().getString(R.string.xizmatlar));

        if (!operators.isEmpty() && operators.get(selectedIndex).getOriginalName().equals("PERFECTUM")) {
            daqiqaText.setText(getResources().getString(R.string.qushimcha_malumot));
        } else
            daqiqaText.setText(getResources().getString(R.string.daqiqa));

        if (!operators.isEmpty() && operators.get(selectedIndex).getOriginalName().equals("HUMANS")) {
            serviceText.setText(getResources().getString(R.string.choose_number));
            serviceImage.setImageResource(R.drawable.ic_office);
        } else {
            serviceText.setText(getResources().getString(R.string.xizmatlar));
            serviceImage.setImageResource(R.drawable.xizmatlar_icon);
        }
    }
}
