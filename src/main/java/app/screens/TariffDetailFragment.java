/*
 * Shows one tariff: its image, title and HTML description, a button that dials its code, and below
 * them a list of other tariffs with the same price. The first tariff comes from the argument
 * bundle. Tapping a tariff in the list calls showTariff again with that tariff's data, so the same
 * view is refilled in place rather than opening a new screen. Each showTariff call rebinds the
 * activity's info and share buttons to the tariff now shown, and onDestroy hides the info buttons
 * it revealed.
 */
package app.screens;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.settings.AppPreferences;
import app.settings.DialerHelper;
import app.settings.LocaleHelper;

import app.html.HtmlTagHandler;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.TarifData;

import app.ui.TarifAdapter;

import app.database.DatabaseManager;

import app.listeners.TarifClickListener;

public class TariffDetailFragment extends Fragment {

    private ImageView imageView;
    private Button actionButton;
    private WebView descWebView;
    private TextView titleView;
    private NestedScrollView scrollView;
    /**
     * Image names from the data are appended to this prefix to form the address that Picasso
     * loads.
     */
    private String baseUrl = "http://content.example/";

    private String language;
    /**
     * Lists the tariffs that have the same price as the one shown, leaving out the one shown by
     * its id.
     */
    RecyclerView sameTariffList;

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.img);
        descWebView = view.findViewById(R.id.desc);
        titleView = view.findViewById(R.id.title);
        actionButton = view.findViewById(R.id.btn);
        sameTariffList = view.findViewById(R.id.same_tariff_list);
        scrollView = view.findViewById(R.id.scroll_view);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tarif_item, container, false);

        bindViews(view);


        language = AppPreferences.getInstance(getContext()).getLanguage();

        // The arguments must carry the keys written by TariffResultFragment.openTariffDetail. A
        // missing int reads as 0 and a missing string as null, and a null desc makes showTariff
        // fail.
        Integer tariffId = getArguments().getInt("id");

        showTariff(getArguments().getString("img"), getArguments().getString("desc"), getArguments().getString("batafsil"),
                getArguments().getString("title"), getArguments().getString("tel"), getArguments().getInt("color"),
                getArguments().getInt("price"), tariffId, container);


        return view;
    }


    /**
     * Refills every part of the screen for one tariff. The color argument from the first call is
     * passed on unchanged to each later call, so the list keeps the operator's colour while the
     * tariff changes.
     */
    void showTariff(String image, String desc, String batafsil, String title, final String tel, int color, int price, Integer tariffId, ViewGroup container) {
        ((MainActivity) getActivity()).showInfoButtons();

        ((MainActivity) getActivity()).infoButton.setOnClickListener(view -> showInfoDialog(container, batafsil, view));

        // Drop the inline <style> block so the CSS does not end up in the shared text
        String textBeforeStyle, textFromStyleEnd;
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        // desc must contain both "<style>" and "</style>", because indexOf returns -1 otherwise
        // and substring throws. For "A<style>x</style>B" the two parts are "A" and "</style>B", so
        // the closing tag itself stays in the text passed to fromHtml.
        textBeforeStyle = desc.substring(0, desc.indexOf("<style>"));
        textFromStyleEnd = desc.substring(desc.indexOf("</style>"));
        Spanned spanned;
        // From Android N onward the four-argument fromHtml with FROM_HTML_MODE_LEGACY is used,
        // since older versions only have the three-argument form. Both calls pass the custom tag
        // handler for tags that Html does not handle itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            spanned = Html.fromHtml(textBeforeStyle + textFromStyleEnd, Html.FROM_HTML_MODE_LEGACY, null, htmlTagHandler);
        else spanned = Html.fromHtml(textBeforeStyle + textFromStyleEnd, null, htmlTagHandler);

        ((MainActivity) getActivity()).shareTariffButton.setOnClickListener(view -> shareTariff(title, spanned, view));

        // A tel of "-" marks a tariff with no code to dial, so the action button is hidden; a
        // tariff shown after it in this screen brings it back.
        actionButton.setVisibility(tel.equals("-") ? View.GONE : View.VISIBLE);

        Picasso.get().load(baseUrl + image).placeholder(R.drawable.placeholder).into(imageView);
        // The WebView gets the full description, style block included. The stripped text is used
        // only for sharing.
        descWebView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
        descWebView.setBackgroundColor(Color.TRANSPARENT);
        // Consuming the long click and turning long clicks off keeps the WebView from starting
        // text selection.
        descWebView.setOnLongClickListener(v -> true);
        descWebView.setLongClickable(false);
        titleView.setText(title);

        GradientDrawable gd = new GradientDrawable();
        // The button always uses R.color.red1, not the operator colour passed in.
        gd.setColor(getResources().getColor(R.color.red1));
        gd.setCornerRadius(10);
        actionButton.setBackground(gd);
        actionButton.setOnClickListener(v -> dialNumber(tel, v));

        DatabaseManager databaseManager = DatabaseManager.peekInstance();
        // Fetches tariffs with the shown tariff's price, excluding the shown tariff itself, so the
        // list never offers the current tariff again.
        List<TarifData> filteredTariffs = databaseManager.getTarifsByPriceExcludingId(price, tariffId);

        TarifAdapter tarifAdapter = new TarifAdapter(filteredTariffs, color, language, getContext());
        sameTariffList.setLayoutManager(new LinearLayoutManager(getContext()));
        sameTariffList.setAdapter(tarifAdapter);

        tarifAdapter.setTarifClickListener(new TarifClickListener() {
            @Override
            public void onTarifClick(TarifData tarifData) {
                // Russian has its own image; every other language uses the default image.
                String image = language.equals("ru") ? tarifData.getImageRu() : tarifData.getImg();
                showTariff(image, tarifData.getDescByLang(language), tarifData.getBatafsilByLang(language), tarifData.getNameByLang(language), tarifData.getUssd(), color, tarifData.getPrice(), tarifData.getId(), container);
                // Scrolls back to the top so the refilled tariff is seen from its header.
                scrollView.scrollTo(0, 0);
            }
        });

    }

    private void dialNumber(String tel, View v) {
        DialerHelper.dial(getContext(), tel);
    }


    /**
     * parent is used only to supply layout parameters when inflating. Because attachToRoot is
     * false, the inflated view goes into the dialog, not into the parent. Any exception is
     * swallowed and no dialog appears.
     */
    private void showInfoDialog(ViewGroup parent, String infoHtml, View v) {

        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());

            View alertInfoView = LayoutInflater.from(getContext()).inflate(R.layout.alert_info_view, parent, false);
            WebView webView = alertInfoView.findViewById(R.id.description);
            TextView titleView = alertInfoView.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("INFO");
            webView.loadDataWithBaseURL(null, infoHtml, "text/html", "utf-8", null);
            webView.setOnLongClickListener(v1 -> true);
            webView.setLongClickable(false);
            builder.setView(alertInfoView);
            builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
            builder.show();

        } catch (
                Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).hideInfoButtons();
    }

    private void shareTariff(String name, Spanned description, View v) {
        // The shared text is the operator name, the tariff name, the style-stripped description,
        // and a store link built from this app's package name, with a blank line between blocks.
        ShareCompat.IntentBuilder.from(getActivity()).setType("text/plain").setChooserTitle(getResources().getString(R.string.share)).setText(MainActivity.operatorData.getName() + ": " + name + "\n\n" + description + "\n\n" + "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()).startChooser();
    }


}
