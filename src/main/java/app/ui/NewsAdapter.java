/*
 * Shows news items as cards with a localized title, HTML text, a time, a remote image and a fixed
 * icon, and opens a dialog with the full text and a link when a card is tapped. Title and text
 * follow the language in AppPreferences ("uz" uses Kr fields, "ru" uses Ru fields), while only
 * "ru" has its own link. Card and text colors come from the static strings in HtmlHelper, read on
 * every bind. The dialog's positive button starts a view intent through MainActivity.instance,
 * which must be set when the button is pressed.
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
import uz.pdp.ussdnew.models.StockData;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    private List<StockData> news;
    /**
     * Each item's image name is appended to this prefix to form the URL Picasso loads.
     */
    private String baseUrl = "http://content.example/";
    /**
     * A drawable id shown as the icon of every row alike.
     */
    private int placeholderResId;

    Context context;

    public NewsAdapter(List<StockData> news, int placeholderResId, Context context) {
        this.news = news;
        this.placeholderResId = placeholderResId;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return news.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final NewsViewHolder holder, int position) {
        final StockData data = news.get(position);
        String title = data.getName();
        String link = data.getUrl();
        String text = data.getDescription();
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNameKr() != null) {
            title = data.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNameRu() != null) {
            title = data.getNameRu();
        }
        // Only "ru" has a separate link; "uz" and any other language use getUrl.
        if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getUrlRu() != null) {
            link = data.getUrlRu();
        }
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getDescriptionKr() != null) {
            text = data.getDescriptionKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getDescriptionRu() != null) {
            text = data.getDescriptionRu();
        }
        holder.titleView.setText(title);
        holder.descriptionView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        holder.timeView.setText(data.getTime());
        // Color.parseColor throws IllegalArgumentException if HtmlHelper holds a string it can't
        // parse, and that would happen here during binding.
        holder.titleView.setTextColor(Color.parseColor(HtmlHelper.textColor));
        holder.timeView.setTextColor(Color.parseColor(HtmlHelper.textColor));
        holder.cardView.setCardBackgroundColor(Color.parseColor(HtmlHelper.backgroundColor));

        // Picasso shows the placeholder drawable until the image at baseUrl plus the item's image
        // name has loaded.
        Picasso.get().load(baseUrl + data.getImage()).placeholder(R.drawable.placeholder).into(holder.imageView);
        holder.iconView.setImageResource(placeholderResId);

        // These copies exist because title, link and text are reassigned above, and a lambda may
        // only capture effectively final locals.
        String finalTitle = title;
        String finalLink = link;
        String finalText = text;
        // Set again on every bind so a recycled card opens the dialog for the item it now shows.
        holder.fullItemView.setOnClickListener(view -> {
            showInfoDialog(holder, finalText, finalTitle, finalLink, view);
        });
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemViewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(itemViewLayout);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public WebView descriptionView;
        private ImageView iconView;
        private CardView cardView;
        private TextView timeView;
        private ImageView imageView;
        public LinearLayoutCompat fullItemView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            descriptionView =  itemView.findViewById(R.id.description);
            cardView = itemView.findViewById(R.id.card);
            timeView = itemView.findViewById(R.id.time);
            iconView = itemView.findViewById(R.id.img);
            imageView = itemView.findViewById(R.id.image);
            fullItemView = itemView.findViewById(R.id.full_item_view);
        }
    }

    /**
     * Builds a dialog whose body is a WebView with the item's HTML, titled with the localized
     * title. Its positive button opens the link and its negative button only closes it. Any
     * exception while building or showing it is caught and dropped, so a failed tap shows nothing.
     */
    private void showInfoDialog(NewsViewHolder holder, String mainText, String title, String link, View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The card is passed only for layout parameters; the inflated view is not attached to
            // it.
            View view = inflater.inflate(R.layout.alert_info_view, holder.cardView, false);
            WebView desc = view.findViewById(R.id.description);
            // The layout's own title view is hidden because the title set on the builder already
            // shows it.
            view.findViewById(R.id.title).setVisibility(View.GONE);
            desc.loadDataWithBaseURL(null, mainText, "text/html", "utf-8", null);
            // The listener returns true, consuming long presses so the WebView's default
            // long-press handling doesn't run.
            desc.setOnLongClickListener(target -> consumeLongClick(target));
            desc.setLongClickable(false);
            builder.setView(view);
            builder.setTitle(title);
            builder.setPositiveButton(context.getResources().getString(R.string.batafsil), (dialogInterface, i) -> {
                openUrl(link, dialogInterface, i);
            });

            final AlertDialog dialog = builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null).create();


            // The dialog's buttons exist only once it is shown, so their text colors are applied
            // in this listener rather than before show.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
                }
            });
            dialog.show();
        } catch (Exception exception) {
        }
    }

    /**
     * Starts the view intent through the static MainActivity.instance rather than the adapter's
     * context; the dialog arguments come straight from the button callback.
     */
    private static void openUrl(String link, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        MainActivity.instance.startActivity(intent);
    }

    /**
     * Returning true marks the long click as handled.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }
}
