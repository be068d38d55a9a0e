/*
 * Shows a list of FAQ entries, sorted once at construction by their order value, as rows whose
 * title stays visible and whose HTML answer expands and collapses. Each bind picks the title and
 * answer for the language stored in AppPreferences. It falls back to the default fields when the
 * language is neither "uz" nor "ru" or the localized value is null. Creating a row holder also
 * applies that language to the default Locale and to the context's resource configuration.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.FaqData;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    private List<FaqData> faqs;
    private Context context;

    public FaqAdapter(List<FaqData> faqs, Context context) {
        // Sorts the caller's list in place, so the caller sees the new order too; Collections.sort
        // is stable, so equal orders keep their relative position. Example: orders 5, 2, 9 become
        // 2, 5, 9.
        Collections.sort(faqs, (f1, f2) -> {
            return f1.getOrder() - f2.getOrder();
        });
        this.faqs = faqs;
        this.context = context;
    }

    class FaqViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleView;
        private WebView descriptionView;
        private ExpandableLayout expandableLayout;
        private AppCompatImageView toggleButton;

        public FaqViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            descriptionView =  itemView.findViewById(R.id.description);
            expandableLayout = itemView.findViewById(R.id.expandable);
            toggleButton = itemView.findViewById(R.id.toggle_btn);
            // Runs once per created holder, not per bind, so the locale is reapplied only when
            // RecyclerView makes a new holder, while the text choice below reads the preference on
            // every bind.
            applyLocale();
        }
    }

    private void applyLocale() {
        // Locale.setDefault changes the default for the whole process, and updateConfiguration
        // makes later resource lookups through this context use the stored language code.
        Locale locale = new Locale(AppPreferences.getInstance(context).getLanguage());
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }


    @Override
    public int getItemCount() {
        return faqs.size();
    }


    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        final FaqData data = faqs.get(position);
        String title = data.getName();
        String desc = data.getDescription();
        // For "uz" the Kr fields are used and for "ru" the Ru fields; any other language keeps
        // getName and getDescription.
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNameKr() != null) {
            title = data.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNameRu() != null) {
            title = data.getNameRu();
        }
        // Whether a localized answer is used depends on the Original getter being non-null, while
        // the text shown comes from getDescriptionKr or getDescriptionRu.
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getDescriptionKrOriginal() != null) {
            desc = data.getDescriptionKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getDescriptionRuOriginal() != null) {
            desc = data.getDescriptionRu();
        }
        holder.titleView.setText(title);
        // The answer is rendered as UTF-8 HTML with no base URL, so relative links or images
        // inside it don't resolve against a server.
        holder.descriptionView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
        // A recycled row starts closed, whatever the entry it showed before.
        holder.expandableLayout.setExpanded(false);
        holder.toggleButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
        // Listeners are set again on each bind because the holder is reused; tapping the arrow or
        // the whole row does the same toggle on the same holder.
        holder.toggleButton.setOnClickListener(v -> {
            holder.expandableLayout.setExpanded(!holder.expandableLayout.isExpanded());
            // The icon is chosen after toggling, so it shows the new state: up when open, down
            // when closed.
            int resId = holder.expandableLayout.isExpanded() ? R.drawable.ic_baseline_keyboard_arrow_up_24 : R.drawable.ic_baseline_keyboard_arrow_down_24;
            holder.toggleButton.setImageResource(resId);
        });

        holder.itemView.setOnClickListener(v -> {
            holder.expandableLayout.setExpanded(!holder.expandableLayout.isExpanded());
            int resId = holder.expandableLayout.isExpanded() ? R.drawable.ic_baseline_keyboard_arrow_up_24 : R.drawable.ic_baseline_keyboard_arrow_down_24;
            holder.toggleButton.setImageResource(resId);
        });
    }

    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        View itemViewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        return new FaqViewHolder(itemViewLayout);
    }
}
