/*
 * Lists news items as cards, each with a title, an HTML body in a WebView, a time, an image loaded
 * by Picasso and an operator flag. Tapping a card opens a dialog with the full body and a button
 * that opens the item's link. Each text is resolved to the language in AppPreferences when the row
 * is bound. The click listener captures those resolved values for showNewsDialog, whose positive
 * button hands the link to openUrl. Card and text colors come from the color strings in
 * HtmlHelper.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.settings.AppPreferences;
import app.settings.HtmlHelper;

import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.NewsData;

public class NewsAdapter2 extends RecyclerView.Adapter<NewsAdapter2.NewsViewHolder> {
    private List<NewsData> items;
    Context context;
    /**
     * Each item's image value is appended to this prefix with no separator added, so the value
     * must be a path relative to it.
     */
    private String baseUrl = "http://app-content.example/";

    /**
     * Keeps the list as given, without sorting, so rows follow the caller's order.
     */
    public NewsAdapter2(List<NewsData> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        NewsData data = items.get(position);
        String name = data.getName();
        String url = data.getUrl();
        String description = data.getDescription();

        // Name and description take the Kr variant for "uz" and the Ru variant for "ru" when
        // non-null. The link has only a Ru variant, so "uz" keeps getUrl().
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNameKr() != null) {
            name = data.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNameRu() != null) {
            name = data.getNameRu();
        }

        String finalName = name;

        if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getUrlRu() != null) {
            url = data.getUrlRu();
        }

        String finalUrl = url;

        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getDescriptionKr() != null) {
            description = data.getDescriptionKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getDescriptionRu() != null) {
            description = data.getDescriptionRu();
        }


        String finalDescription = description;
        holder.nameView.setText(finalName);
        // Colors are set on every bind, so a recycled card picks up the current HtmlHelper values;
        // each string must be one Color.parseColor accepts.
        holder.nameView.setTextColor(Color.parseColor(HtmlHelper.textColor));
        holder.timeView.setTextColor(Color.parseColor(HtmlHelper.textColor));
        holder.cardView.setCardBackgroundColor(Color.parseColor(HtmlHelper.backgroundColor));


        // With a null base URL, the body is loaded against about:blank as UTF-8 HTML.
        holder.descriptionView.loadDataWithBaseURL(null, finalDescription, "text/html", "utf-8", null);


        holder.timeView.setText(data.getTime());
        // Picasso shows the placeholder until the image arrives and replaces any earlier request
        // for the same view when a holder is rebound.
        Picasso.get().load(baseUrl + data.getImage()).placeholder(R.drawable.placeholder).into(holder.imageView);


        // Switching on a null company throws NullPointerException. Any other unmatched value
        // clears flagView.
        switch (data.getCompany()) {
            case "UZMOBILE":
                holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.uzmobile2));
                break;
            case "UCELL":
                holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.ucell2));
                break;
            case "UMS":
                holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.ums2));
                break;
            case "PERFECTUM":
                holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.perfectum));
                break;
            case "BEELINE":
                holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.beeline));
                break;
            case "HUMANS":
                holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.humans));
                break;
            default:
                // A recycled row shows no other operator's flag.
                holder.flagView.setImageDrawable(null);
                break;
        }


        // The captured name, description and link are this item's values as resolved at bind time.
        holder.fullItemView.setOnClickListener(view -> {
            showNewsDialog(holder, finalDescription, finalName, finalUrl, view);
        });

    }

    /**
     * Returning true marks the long press as handled, so the WebView takes no further action on
     * it.
     */
    private static boolean consumeLongClick(View view) {
        return true;
    }

    /**
     * Builds a new dialog on each tap, with the item's name as the dialog title and its body in a
     * WebView, and hides the layout's own title view. Any exception while building or showing the
     * dialog is caught and dropped, so the tap then shows nothing.
     */
    private void showNewsDialog(NewsViewHolder holder, String finalDescription, String finalName, String finalUrl, View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_info_view, holder.cardView, false);

            WebView description = dialogView.findViewById(R.id.description);
            TextView title = dialogView.findViewById(R.id.title);
            title.setVisibility(View.GONE);
            description.loadDataWithBaseURL(null, finalDescription, "text/html", "utf-8", null);
            description.setOnLongClickListener(v -> {
                return consumeLongClick(v);
            });
            description.setLongClickable(false);

            builder.setView(dialogView);
            builder.setTitle(finalName);
            // The positive button opens the link; the negative button only closes the dialog.
            builder.setPositiveButton(context.getResources().getString(R.string.batafsil), (dialogInterface, i) -> {
                openUrl(finalUrl, dialogInterface, i);
            });

            final AlertDialog dialog = builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null).create();
            // Both buttons exist only after the dialog is shown, so they are colored in the show
            // listener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
                }
            });
            dialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Starts an ACTION_VIEW for the link through MainActivity.instance, which must be set. If no
     * app can handle the link, startActivity throws ActivityNotFoundException.
     */
    private static void openUrl(String finalUrl, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(finalUrl));
        MainActivity.instance.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Finds each row view once; fullItemView is the tap target and cardView is the parent the
     * dialog layout is inflated against.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public WebView descriptionView;
        private CardView cardView;
        private TextView timeView;
        private ImageView imageView, flagView;
        public LinearLayoutCompat fullItemView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            descriptionView = itemView.findViewById(R.id.description);
            cardView = itemView.findViewById(R.id.card);
            timeView = itemView.findViewById(R.id.time);
            flagView = itemView.findViewById(R.id.img);
            imageView = itemView.findViewById(R.id.image);
            fullItemView = itemView.findViewById(R.id.full_item_view);
        }
    }
}
