/*
 * Shows tariffs as cards sorted by their numeric order string, each with a localized name, an HTML
 * description and a remote image. A tapped tariff is passed to the listener set through
 * setTarifClickListener. Names and descriptions follow the language in AppPreferences, read on
 * each bind, while the image choice follows the language given to the constructor. The adapter is
 * Parcelable, but only textColor goes through the parcel, so an instance built from a parcel has
 * its other fields null.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.TarifClickListener;

import com.squareup.picasso.Picasso;

import app.settings.HtmlHelper;
import app.settings.AppPreferences;

import java.util.Collections;
import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.TarifData;

public class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.TarifViewHolder> implements Parcelable {
    private List<TarifData> tarifs;
    private String baseUrl = "http://content.example/";
    private Integer textColor;
    private TarifClickListener clickListener;
    private String language;
    Context context;

    /**
     * Reads the layout written by writeToParcel: a presence byte, then the int only when that byte
     * isn't 0.
     */
    protected TarifAdapter(Parcel in) {
        if (in.readByte() == 0) {
            this.textColor = null;
        } else {
            this.textColor = Integer.valueOf(in.readInt());
        }
    }

    public TarifAdapter(List<TarifData> tarifs, Integer textColor, String language, Context context) {
        // Sorts the caller's list in place. Orders are numeric strings, and a pair where either
        // order is null compares as equal. A non-numeric order makes parseInt throw
        // NumberFormatException out of the constructor. Example: "10" and "2" sort as 2 then 10,
        // not as text.
        Collections.sort(tarifs, (t1, t2) -> {
            if (t1.getOrder() != null && t2.getOrder() != null) return Integer.parseInt(t1.getOrder()) - Integer.parseInt(t2.getOrder());
            return 0;
        });
        if (this.tarifs != null) {
            this.tarifs.clear();
        }
        this.tarifs = tarifs;
        this.textColor = textColor;
        this.language = language;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return tarifs.size();
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull TarifViewHolder holder, int position) {
        final TarifData data = tarifs.get(position);
        String name = data.getName();
        String desc = data.getDescription();
        // The background comes from HtmlHelper on each bind, so a changed value shows as rows are
        // rebound.
        holder.cardView.setCardBackgroundColor(Color.parseColor(HtmlHelper.backgroundColor));
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNameKr() != null) {
            name = data.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNameRu() != null) {
            name = data.getNameRu();
        }
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getDescriptionKr() != null) {
            desc = data.getDescriptionKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getDescriptionRu() != null) {
            desc = data.getDescriptionRu();
        }
        // For "ru" the image is getImageRu and for any other language getImg, both under baseUrl.
        String url = baseUrl + data.getImg();
        if (language.equals("ru")) url = baseUrl + data.getImageRu();
        Picasso.get().load(url).placeholder(R.drawable.placeholder).into(holder.iconView);
        holder.nameView.setText(name);
        holder.descriptionView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
        // Transparent so the card background set above shows through the WebView.
        holder.descriptionView.setBackgroundColor(Color.TRANSPARENT);

        // The lambda captures this position's data; binding the recycled card again replaces it.
        holder.fullItemView.setOnClickListener(view -> {
            notifyTarifClick(data, view);
        });
    }

    @NonNull
    @Override
    public TarifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemViewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tarif, parent, false);
        return new TarifViewHolder(itemViewLayout);
    }

    public void setTarifClickListener(TarifClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class TarifViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public WebView descriptionView;
        public CardView cardView;
        public LinearLayoutCompat fullItemView;

        public TarifViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img);
            nameView = itemView.findViewById(R.id.tarif_name);
            // textColor is unboxed here, so it must be non-null by the time rows are created.
            nameView.setTextColor(textColor);
            descriptionView =  itemView.findViewById(R.id.description);
            cardView = itemView.findViewById(R.id.card);
            fullItemView = itemView.findViewById(R.id.full_item_view);
        }
    }

    /**
     * clickListener must be set through setTarifClickListener before any card is tapped, or this
     * call throws NullPointerException.
     */
    private void notifyTarifClick(TarifData tarifData, View v) {
        clickListener.onTarifClick(tarifData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a lone 0 for a null color, or 1 followed by the color int. Example: a color of
        // -16777216 writes byte 1 and then that int.
        if (textColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(textColor.intValue());
        }
    }

    /**
     * The creator Parcel uses to rebuild the adapter through the Parcel constructor above.
     */
    public static final Parcelable.Creator<TarifAdapter> CREATOR = new Parcelable.Creator<TarifAdapter>() {
        @Override
        public TarifAdapter createFromParcel(Parcel in) {
            return new TarifAdapter(in);
        }

        @Override
        public TarifAdapter[] newArray(int size) {
            return new TarifAdapter[size];
        }
    };
}
