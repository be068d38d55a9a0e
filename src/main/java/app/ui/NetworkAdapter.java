/*
 * Shows data-package offers as cards and opens a detail dialog when a card is tapped, with the
 * list sorted by numeric order when the adapter is built. onBindViewHolder resolves each text
 * field to the language in AppPreferences, and showPackageDialog builds the dialog from those
 * resolved strings. The dialog has a share button that sends a plain-text summary and a dial
 * button that passes the item's USSD code to DialerHelper. The last dialog built is kept in a
 * field so the share handler can close it. As a Parcelable, the adapter writes and reads only
 * textColor.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPreferences;
import app.settings.DialerHelper;
import app.settings.HtmlHelper;

import app.html.HtmlTagHandler;

import java.util.Collections;
import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.NetworkPagerData;

public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.NetworkViewHolder> implements Parcelable {
    private List<NetworkPagerData> items;
    /**
     * Applied to the name and MB views of each new view holder; it is unboxed there, so it must
     * not be null when rows are created.
     */
    private Integer textColor;
    /**
     * The dialog on screen, which sharing closes.
     */
    private AlertDialog dialog;
    /**
     * Used to read the language setting and the string and color resources, and as the context of
     * each dialog.
     */
    Context context;

    /**
     * Sorts the caller's list in place with compare before keeping it, so the caller sees the new
     * order too and rows appear by ascending order value.
     */
    public NetworkAdapter(List<NetworkPagerData> items, Integer textColor, Context context) {
        Collections.sort(items, NetworkAdapter::compare);
        this.items = items;
        this.textColor = textColor;
        this.context = context;
    }

    /**
     * Rebuilds only textColor by reading first the presence byte that writeToParcel writes: 0
     * means null, and any other value is followed by the int.
     */
    protected NetworkAdapter(Parcel in) {
        textColor = in.readByte() == 0 ? null : in.readInt();
    }

    @NonNull
    @Override
    public NetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        return new NetworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkViewHolder holder, int position) {
        NetworkPagerData data = items.get(position);
        String name = data.getNomi();
        String narx = data.getNarxi();
        String muddat = data.getMuddati();
        String mb = data.getMb();

        // Each displayed field starts as its default value. It takes the Kr variant when the
        // language is "uz" or the Ru variant when it is "ru", but only if that variant is
        // non-null. For example, language "ru" with getNomiRu() null keeps getNomi().
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNomiKr() != null) {
            name = data.getNomiKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNomiRu() != null) {
            name = data.getNomiRu();
        }

        String finalName = name;

        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNarxiKr() != null) {
            narx = data.getNarxiKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNarxiRu() != null) {
            narx = data.getNarxiRu();
        }

        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getMuddatiKr() != null) {
            muddat = data.getMuddatiKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getMuddatiRu() != null) {
            muddat = data.getMuddatiRu();
        }

        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getMbKr() != null) {
            mb = data.getMbKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getMbRu() != null) {
            mb = data.getMbRu();
        }


        // A null default description becomes an empty string, while a chosen Kr or Ru variant is
        // used as it is.
        String description = data.getDescription() == null ? "" : data.getDescription();
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getDescriptionKr() != null) {
            description = data.getDescriptionKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getDescriptionRu() != null) {
            description = data.getDescriptionRu();
        }

        String finalMuddat = muddat;
        String finalDescription = description;

        holder.mbView.setText(mb);
        // The length test reads the untranslated getMb(), not the resolved mb, so a value of 9 or
        // more characters shrinks the text to 18 whatever the language.
        if (data.getMb().length() > 8) {
            holder.mbView.setTextSize(18);
        }

        holder.durationView.setText(finalMuddat);
        holder.nameView.setText(finalName);
        // volumeView shows the untranslated getMb(), unlike mbView above.
        holder.volumeView.setText(data.getMb());
        holder.priceView.setText(narx);

        String finalNarx = narx;
        // The listener captures this row's data and resolved strings and is replaced on each bind,
        // so a recycled holder opens the dialog for its current item.
        holder.cardView.setOnClickListener(view -> {
            showPackageDialog(holder, finalNarx, data, finalMuddat, finalDescription, finalName, view);
        });

    }

    /**
     * Orders are numeric strings compared by their difference. For example, "2" against "10" gives
     * -8, so 2 sorts first, where string order would put "10" first. A null order on either side
     * makes the pair compare equal, and non-numeric text throws NumberFormatException.
     */
    private static int compare(NetworkPagerData m1, NetworkPagerData m2) {
        if (m1.getOrder() == null || m2.getOrder() == null)
            return 0;
        return Integer.parseInt(m1.getOrder()) - Integer.parseInt(m2.getOrder());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row's views once per inflated row; as an inner class it reads the adapter's
     * textColor.
     */
    class NetworkViewHolder extends RecyclerView.ViewHolder {
        public TextView mbView, nameView, priceView, volumeView, durationView;
        public CardView cardView;

        public NetworkViewHolder(View itemView) {
            super(itemView);
            mbView = itemView.findViewById(R.id.mb_value);
            mbView.setTextColor(textColor);
            nameView = itemView.findViewById(R.id.name);
            nameView.setTextColor(textColor);
            priceView = itemView.findViewById(R.id.narx);
            volumeView = itemView.findViewById(R.id.value);
            durationView = itemView.findViewById(R.id.muddat);
            cardView = itemView.findViewById(R.id.card);
        }
    }

    private String getResString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Returning true marks the long press as handled, so the WebView takes no further action on
     * it.
     */
    private static boolean consumeLongClick(View view) {
        return true;
    }

    /**
     * Inflates a fresh alert_view on each tap, fills it with the resolved strings, and assigns the
     * result to dialog before showing it. The share listener reads that field when clicked, so it
     * closes whichever dialog was built last.
     */
    private void showPackageDialog(NetworkViewHolder holder, String finalNarx, NetworkPagerData data, String finalMuddat, String finalDescription, String finalName, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_view, holder.cardView, false);

        TextView name = dialogView.findViewById(R.id.title);
        TextView info = dialogView.findViewById(R.id.text);
        AppCompatImageView share = dialogView.findViewById(R.id.dialog_share);
        Button btnDial = dialogView.findViewById(R.id.btn);
        WebView description = dialogView.findViewById(R.id.description);

        // Three lines joined by newlines: price, traffic volume and validity, each a resource
        // label, a space and the value. The traffic line uses the untranslated getMb(). The text
        // fills the dialog body and is reused in the shared text.
        String tableInfo = getResString(context, R.string.to_plam_narxi) + " " + finalNarx + "\n" +
                getResString(context, R.string.berilgan_trafik_hajmi) + " " + data.getMb() + "\n" +
                getResString(context, R.string.amal_qilish_muddati) + " " + finalMuddat;


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is resolved again at click time from the language setting current then.
                String itemName = data.getNomi();


                if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNomiKr() != null) {
                    itemName = data.getNomiKr();
                } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNomiRu() != null) {
                    itemName = data.getNomiRu();
                }

                HtmlTagHandler htmlTagHandler = new HtmlTagHandler();


                // Drop the inline style block before turning the description into plain text
                String descrHtml = finalDescription;
                int styleStart = finalDescription.indexOf("<style>");
                int styleEnd = finalDescription.indexOf("</style>");
                // Only the first opening and closing style tags are looked at. If either is
                // missing, or the end tag comes first, the HTML is left whole.
                if (styleStart >= 0 && styleEnd >= styleStart) {
                    descrHtml = finalDescription.substring(0, styleStart) + finalDescription.substring(styleEnd);
                }


                Spanned spanned;
                // The overload that takes a mode exists from API 24; older devices use the form
                // with only an image getter and a tag handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(descrHtml, Html.FROM_HTML_MODE_LEGACY, null, htmlTagHandler);
                } else {
                    spanned = Html.fromHtml(descrHtml, null, htmlTagHandler);
                }


                // The shared text joins the operator name, the item name, tableInfo, the
                // description's plain text and a store address built from the package name.
                // MainActivity.instance and operatorData must be set when the button is clicked.
                ShareCompat.IntentBuilder.from(MainActivity.instance)
                        .setType("text/plain")
                        .setChooserTitle(context.getResources().getString(R.string.share))
                        .setText(MainActivity.operatorData.getName() + ": " + itemName + "\n\n" +
                                tableInfo + "\n" +
                                spanned +
                                "\n\nhttp://play.google.com/store/apps/details?id=" + MainActivity.instance.getPackageName())
                        .startChooser();
                dialog.dismiss();

            }
        });

        name.setText(finalName);
        info.setText(tableInfo);
        // The WebView gets the raw description, style block included; only the shared text has the
        // style removed.
        description.loadDataWithBaseURL(null, finalDescription, "text/html", "utf-8", null);
        description.setOnLongClickListener(v -> {
            return consumeLongClick(v);
        });
        description.setLongClickable(false);

        // "-" marks an item with no code, whose dial button is hidden; getUssd() must not be null
        // here.
        if (!data.getUssd().equals("-")) {
            btnDial.setOnClickListener(v -> {
                dialUssd(data, v);
            });
        } else {
            btnDial.setVisibility(View.GONE);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Gives the dial button a rounded red background built in code; the radius of 50 is in
        // pixels.
        gradientDrawable.setCornerRadius(50);
        gradientDrawable.setColor(context.getResources().getColor(R.color.red1));
        btnDial.setBackground(gradientDrawable);

        builder.setView(dialogView);

        // HtmlHelper.textColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // these calls throw IllegalArgumentException.
        name.setTextColor(Color.parseColor(HtmlHelper.textColor));
        info.setTextColor(Color.parseColor(HtmlHelper.textColor));
        share.setColorFilter(Color.parseColor(HtmlHelper.textColor));

        dialog = builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null).create();
        // The negative button exists only once the dialog is shown, so its color is set in the
        // show listener rather than before show().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
            }
        });
        dialog.show();
    }

    private static void dialUssd(NetworkPagerData data, View v) {
        // Passes the dial button's own context to DialerHelper.
        DialerHelper.dial(v.getContext(), data.getUssd());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes a presence byte before the color so the Parcel constructor can restore a null
        // textColor.
        if (textColor == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(textColor);
        }
    }

    /**
     * Lets the framework recreate the adapter from a Parcel through the protected constructor.
     */
    public static final Creator<NetworkAdapter> CREATOR = new Creator<NetworkAdapter>() {
        @Override
        public NetworkAdapter createFromParcel(Parcel in) {
            return new NetworkAdapter(in);
        }

        @Override
        public NetworkAdapter[] newArray(int size) {
            return new NetworkAdapter[size];
        }
    };
}
