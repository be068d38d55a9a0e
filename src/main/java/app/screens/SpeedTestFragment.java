/*
 * Embeds a web speed-test page in a WebView when the device reports an active network. Otherwise
 * it shows a message and a red retry button that repeats the same check. onCreateView hides the
 * activity's bottom navigation and home buttons and sets the shared toolbar, and onDestroy shows
 * both again. loadSpeedTest is the one place that switches between the web view and the retry
 * state.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;

public class SpeedTestFragment extends Fragment {
    WebView webView;
    AppCompatButton retryButton;
    AppCompatTextView infoText;


    /**
     * Returns true whenever the system reports an active network, without checking whether that
     * network can actually reach the internet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void goBack(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void retryCheck(View view) {
        loadSpeedTest();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void loadSpeedTest() {
        if (isNetworkAvailable()) {
            webView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);

            WebSettings ws = webView.getSettings();
            // Enables JavaScript and DOM storage for the loaded page. These settings are applied
            // again on every successful retry, which leaves them unchanged.
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setDefaultTextEncodingName("utf-8");
            webView.loadUrl("https://fast.com/en");

        } else {

            webView.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);

            retryButton.setText(R.string.retry);
            infoText.setText(R.string.check_network_connection);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.speed_test_fragment, container, false);
        ((MainActivity) getActivity()).hideBottomNavigation();
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.check_network_speed));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);
        ((MainActivity) getActivity()).hideHomeButtons();
        webView = view.findViewById(R.id.web_view);

        retryButton = view.findViewById(R.id.retry);
        infoText = view.findViewById(R.id.info_text);

        // This runs before the retry button is styled, which works because loadSpeedTest only
        // changes visibility and text, not the button's background or click listener.
        loadSpeedTest();

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(getContext(), R.color.red));
        gd.setCornerRadius(8);
        retryButton.setBackground(gd);
        retryButton.setOnClickListener(this::retryCheck);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).showBottomNavigation();
        ((MainActivity) getActivity()).showHomeButtons();
    }


}
