/*
 * Builds one slide for an operator pager. newInstance copies the operator's image resource id, its
 * description in the given language and the full-pager flag into the arguments. onCreateView reads
 * them back and either hides the image and text when the flag is set or shows them, loading the
 * image with Picasso.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.OperatorData;

public class SliderFragment extends Fragment {

    /**
     * Both fields are refilled from the arguments on each onCreateView, so they mirror the
     * arguments rather than holding state of their own.
     */
    int imageRes;
    String description;


    public static SliderFragment newInstance(OperatorData data, String language, boolean isFullPager) {
        Bundle args = new Bundle();
        final SliderFragment fragment = new SliderFragment();
        args.putInt("operator_image", data.getImage());
        args.putString("operator_description", data.getDescriptionByLang(language));
        args.putBoolean("isFullPager", isFullPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.item_slider, container, false);
        boolean fullPager = getArguments().getBoolean("isFullPager");
        description = getArguments().getString("operator_description");
        imageRes = getArguments().getInt("operator_image");
        ImageView img = view.findViewById(R.id.img);
        TextView txt = view.findViewById(R.id.text);
        // In full-pager mode both views are hidden and Picasso is never called.
        if (fullPager) {
            img.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
            Picasso.get().load(imageRes).into(img);
            txt.setText(description);
        }
        return view;
    }
}
