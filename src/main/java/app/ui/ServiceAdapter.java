/*
 * Shows services in a RecyclerView: each row has a localized name, an HTML description in a
 * WebView and a USSD code, with the name shown in its place when the code is long. Tapping the
 * name area or the row opens a dialog with the description, a dial button for the code (hidden for
 * "-") and a share action. The share action sends the operator name, the service name and the
 * description as plain text, and then closes the dialog. As a Parcelable, it carries only
 * textColor through a parcel.
 */
package app.ui;

import android.annotation.SuppressLint;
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
import androidx.appcompat.widget.LinearLayoutCompat;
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
import uz.pdp.ussdnew.models.ServicePagerData;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> implements Parcelable {
    Context context;
    private List<ServicePagerData> services;
    private Integer textColor;
    /**
     * type and unit affect only the dialog button label; type is unboxed there, so it must not be
     * null.
     */
    private Integer type;
    private String unit;
    /**
     * The dialog on screen, which sharing closes.
     */
    private AlertDialog dialog;

    /**
     * Restores only textColor from a parcel, reading the presence byte that writeToParcel wrote
     * first; services, context, type and unit stay null.
     */
    protected ServiceAdapter(Parcel in) {
        if (in.readByte() == 0) {
            textColor = null;
        } else {
            textColor = in.readInt();
        }
    }

    public ServiceAdapter(List<ServicePagerData> services, Integer textColor, Integer type, String unit, Context context) {
        // Sorts the caller's list in place by numeric order, with null orders last. A non-numeric
        // order makes parseInt throw.
        Collections.sort(services, (o1, o2) -> {
            if (o1.getOrder() != null && o2.getOrder() != null) {
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            } else return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        if (this.services != null) {
            this.services.clear();
        }
        // Keeps the sorted list by reference, shared with the caller.
        this.services = services;
        this.textColor = textColor;
        this.type = type;
        this.unit = unit;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        ServicePagerData serviceData = services.get(position);
        String name = serviceData.getName();
        String description = serviceData.getDescription();
        // Both cards take HtmlHelper.backgroundColor at every bind, so a changed color shows up as
        // rows rebind.
        holder.cardView.setCardBackgroundColor(Color.parseColor(HtmlHelper.backgroundColor));
        holder.ussdCardView.setCardBackgroundColor(Color.parseColor(HtmlHelper.backgroundColor));
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && serviceData.getNameKr() != null) {
            name = serviceData.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && serviceData.getNameRu() != null) {
            name = serviceData.getNameRu();
        }
        // The description follows the same language rule as the name but is chosen on its own.
        // With language "ru", nameRu set and descriptionRu null, the row shows the Russian name
        // and the default description.
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && serviceData.getDescriptionKr() != null) {
            description = serviceData.getDescriptionKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && serviceData.getDescriptionRu() != null) {
            description = serviceData.getDescriptionRu();
        }
        holder.descriptionView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        holder.nameView.setText(name);
        // A code longer than 10 characters gives way to the name; "*100#" (5 chars) is shown as it
        // is.
        holder.ussdView.setText(serviceData.getUssd().length() > 10 ? name : serviceData.getUssd());
        // The size follows the text now shown: 12 sp for more than 10 chars, else 14 sp. A
        // 15-character name shown in place of a long code gets 12.
        holder.ussdView.setTextSize(holder.ussdView.length() > 10 ? 12 : 14);
        String finalName = name;
        String finalDescription = description;
        // Both the name area and the rest of the row open the same dialog.
        holder.fullItemView.setOnClickListener(v -> onNameClick(holder, serviceData, finalName, finalDescription, v));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, serviceData, finalName, finalDescription, v));
    }

    private void onNameClick(ServiceViewHolder holder, ServicePagerData serviceData, String name, String description, View v) {
        showServiceDialog(holder, serviceData, name, description);
    }

    private void onItemClick(ServiceViewHolder holder, ServicePagerData serviceData, String name, String description, View v) {
        showServiceDialog(holder, serviceData, name, description);
    }

    private static boolean consumeLongClick(View v) {
        return true;
    }

    /**
     * Dials the code with the clicked button's context.
     */
    private static void dialUssd(ServicePagerData serviceData, View v) {
        DialerHelper.dial(v.getContext(), serviceData.getUssd());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence byte, then the color only when there is one; the Parcel constructor reads
     * in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.textColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(textColor);
        }
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_service, parent, false);
        return new ServiceViewHolder(view);
    }

    /**
     * Builds the dialog, stores it in the dialog field and shows it. The share listener dismisses
     * whatever that field holds at click time, so a later call changes which dialog it closes.
     */
    void showServiceDialog(ServiceViewHolder holder, ServicePagerData serviceData, String name, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_view, holder.cardView, false);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.text);
        message.setVisibility(View.GONE);
        AppCompatImageView share = view.findViewById(R.id.dialog_share);
        Button button = view.findViewById(R.id.btn);
        WebView wv = view.findViewById(R.id.description);
        // Type 8 with unit "minut" relabels the button to the call string; unit is read only when
        // type is 8.
        if (type == 8 && unit.equals("minut")) {
            button.setText(context.getResources().getString(R.string.call));
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text re-picks the name by the same language rule, reading preferences
                // through the main activity.
                String dialogName = serviceData.getName();
                if (AppPreferences.getInstance(MainActivity.instance).getLanguage().equals("uz") && serviceData.getNameKr() != null) {
                    dialogName = serviceData.getNameKr();
                } else if (AppPreferences.getInstance(MainActivity.instance).getLanguage().equals("ru") && serviceData.getNameRu() != null) {
                    dialogName = serviceData.getNameRu();
                }
                HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
                // Strip the inline style block before converting the HTML to shareable text
                String descriptionHtml = description;
                // Only the first <style> and </style> are located; if either is missing or the end
                // comes first, the description is shared unchanged.
                int styleStart = description.indexOf("<style>");
                int styleEnd = description.indexOf("</style>");
                if (styleStart >= 0 && styleEnd >= styleStart) {
                    descriptionHtml = description.substring(0, styleStart) + description.substring(styleEnd);
                }
                // API 24 and up use the overload with flags, and older versions use the
                // two-argument one. Both pass no image getter plus the tag handler for tags that
                // Html does not handle itself.
                Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY, null, htmlTagHandler) : Html.fromHtml(descriptionHtml, null, htmlTagHandler);
                // Joins the operator name, the service name, the description text and a store link
                // with blank lines between them; concatenating the Spanned keeps only its
                // characters.
                ShareCompat
                        .IntentBuilder.from(MainActivity.instance)
                        .setType("text/plain")
                        .setChooserTitle(MainActivity.instance.getResources().getString(R.string.share))
                        .setText(MainActivity.operatorData.getName() + ": " + dialogName + "\n\n" + spanned + "\n\n" + "http://play.google.com/store/apps/details?id=" + MainActivity.instance.getPackageName())
                        .startChooser();
                // The field is set at create time below, and a click can only come after show, so
                // it is filled here.
                dialog.dismiss();
            }
        });
        title.setText(name);
        wv.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        wv.setOnLongClickListener(v -> consumeLongClick(v));
        wv.setLongClickable(false);
        // A code of "-" hides the dial button.
        if (!serviceData.getUssd().equals("-")) {
            button.setOnClickListener(v -> dialUssd(serviceData, v));
        } else {
            button.setVisibility(View.GONE);
        }
        // Rounded background with a corner radius of 50 px in the red1 color.
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setCornerRadius(50);
        buttonBackground.setColor(context.getResources().getColor(R.color.red1));
        button.setBackground(buttonBackground);
        builder.setView(view);
        title.setTextColor(Color.parseColor(HtmlHelper.textColor));
        message.setTextColor(Color.parseColor(HtmlHelper.textColor));
        share.setColorFilter(Color.parseColor(HtmlHelper.textColor));
        // Uses create rather than show, so the show listener is attached before display.
        dialog = builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Only the back button is recolored; the dial button belongs to the inflated view
                // and is styled above.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
            }
        });

        dialog.show();
    }

    /**
     * Parcelable factory; createFromParcel goes through the Parcel constructor.
     */
    public static final Creator<ServiceAdapter> CREATOR = new Creator<ServiceAdapter>() {
        @Override
        public ServiceAdapter createFromParcel(Parcel in) {
            return new ServiceAdapter(in);
        }

        @Override
        public ServiceAdapter[] newArray(int size) {
            return new ServiceAdapter[size];
        }
    };

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private WebView descriptionView;
        private TextView nameView;
        private TextView ussdView;
        private CardView cardView;
        private CardView ussdCardView;
        private LinearLayoutCompat fullItemView;

        /**
         * Views are looked up once per holder and colored with textColor, which is unboxed and
         * must not be null.
         */
        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.description);
            nameView = itemView.findViewById(R.id.name);
            ussdView = itemView.findViewById(R.id.ussd_value);
            cardView = itemView.findViewById(R.id.card);
            ussdCardView = itemView.findViewById(R.id.ussd);
            fullItemView = itemView.findViewById(R.id.full_item_view);
            nameView.setTextColor(textColor);
            ussdView.setTextColor(textColor);
        }

    }
}
