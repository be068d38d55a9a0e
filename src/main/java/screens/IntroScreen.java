package screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import uz.pdp.ussdnew.R;

/**
 * One intro page: an image with a main text and an additional text below it.
 */
public class IntroScreen extends Fragment {

    /**
     * Used by the fragment manager when it recreates the page from its arguments.
     */
    public IntroScreen() {
    }

    /**
     * Keeps the three resource ids in the arguments, so a recreated page shows the same content.
     */
    public IntroScreen(int drawableRes, int mainTextRes, int additionalTextRes) {
        // Arguments outlive recreation where constructor fields do not; the empty constructor
        // relies on them.
        Bundle args = new Bundle();
        args.putInt("drawable", drawableRes);
        args.putInt("main_text", mainTextRes);
        args.putInt("additional_text", additionalTextRes);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_intro_screen, container, false);
        // Throws if the page was made with the empty constructor and no arguments set.
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.intro_image)).setImageResource(args.getInt("drawable"));
        ((TextView) view.findViewById(R.id.intro_main_text)).setText(args.getInt("main_text"));
        ((TextView) view.findViewById(R.id.intro_additional_text)).setText(args.getInt("additional_text"));
        return view;
    }
}
