/*
 * Lists USSD codes as cards showing a name and a code, with the list sorted by numeric order when
 * the adapter is built. Tapping a card opens a dialog with the code, its name, a share button and
 * a dial button. The name is resolved to the AppPreferences language when the row is bound and
 * again when it is shared. The last dialog built is stored in a field, and the share handler
 * dismisses it.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Collections;
import java.util.List;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.UssdData;

public class UssdAdapter extends RecyclerView.Adapter<UssdAdapter.UssdViewHolder> {
    private List<UssdData> items;
    /**
     * Applied to nameView when each holder is created; it is unboxed there, so it must be
     * non-null.
     */
    private Integer textColor;
    /**
     * The dialog on screen, which sharing closes.
     */
    private AlertDialog dialog;
    Context context;

    /**
     * Sorts the caller's list in place before keeping it, so rows follow ascending order values
     * and the caller sees the new order.
     */
    public UssdAdapter(List<UssdData> items, Integer textColor, Context context) {
        Collections.sort(items, UssdAdapter::compare);
        this.items = items;
        this.textColor = textColor;
        this.context = context;
    }

    @NonNull
    @Override
    public UssdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new UssdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UssdViewHolder holder, int position) {
        UssdData data = items.get(position);
        String name = data.getName();

        // The name takes the Kr variant for "uz" and the Ru variant for "ru", each only when
        // non-null; otherwise it stays getName().
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNameKr() != null) {
            name = data.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNameRu() != null) {
            name = data.getNameRu();
        }

        holder.nameView.setText(name);
        holder.codeView.setText(data.getUssd());
        String finalName = name;
        // The listener captures this row's data and resolved name and is replaced on each bind, so
        // a recycled holder opens the dialog for its current item.
        holder.cardView.setOnClickListener(view -> {
            showUssdDialog(holder, data, finalName, view);
        });

    }

    /**
     * Compares by the numeric difference of the order strings. For example, "3" against "1" gives
     * 2, so 1 comes first. A null order on either side compares equal, and non-numeric text throws
     * NumberFormatException.
     */
    private static int compare(UssdData m1, UssdData m2) {
        if (m1.getOrder() == null || m2.getOrder() == null)
            return 0;
        return Integer.parseInt(m1.getOrder()) - Integer.parseInt(m2.getOrder());
    }

    /**
     * Builds a fresh dialog on each tap, with the code as title and the name as body, and stores
     * it in dialog before showing it.
     */
    private void showUssdDialog(UssdViewHolder holder, UssdData data, String name, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_view, holder.cardView, false);

        TextView titleView = dialogView.findViewById(R.id.title);
        TextView bodyView = dialogView.findViewById(R.id.text);
        AppCompatImageView share = dialogView.findViewById(R.id.dialog_share);
        Button btnDial = dialogView.findViewById(R.id.btn);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemName = data.getName();


                if (AppPreferences.getInstance(context).getLanguage().equals("uz") && data.getNameKr() != null) {
                    itemName = data.getNameKr();
                } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && data.getNameRu() != null) {
                    itemName = data.getNameRu();
                }


                // The shared text joins the operator name, the item name, the code and a store
                // address built from the package name. MainActivity.instance and operatorData must
                // be set.
                ShareCompat.IntentBuilder.from(MainActivity.instance)
                        .setType("text/plain")
                        .setChooserTitle(context.getResources().getString(R.string.share))
                        .setText(MainActivity.operatorData.getName() + ": " + itemName + "\n\n" +
                                data.getUssd() +
                                "\n\nhttp://play.google.com/store/apps/details?id=" + MainActivity.instance.getPackageName())
                        .startChooser();
                dialog.dismiss();


            }
        });

        titleView.setText(data.getUssd());
        bodyView.setText(name);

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
        // The radius of 50 is in pixels.
        gradientDrawable.setCornerRadius(50);
        gradientDrawable.setColor(context.getResources().getColor(R.color.red1));
        btnDial.setBackground(gradientDrawable);

        builder.setView(dialogView);

        titleView.setTextColor(Color.parseColor(HtmlHelper.textColor));
        bodyView.setTextColor(Color.parseColor(HtmlHelper.textColor));
        share.setColorFilter(Color.parseColor(HtmlHelper.textColor));

        dialog = builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null).create();
        // The negative button exists only after the dialog is shown, so it is colored in the show
        // listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
            }
        });
        dialog.show();

    }

    private static void dialUssd(UssdData data, View v) {
        DialerHelper.dial(v.getContext(), data.getUssd());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class UssdViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, codeView;
        private CardView cardView;

        public UssdViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ussd_name);
            codeView = itemView.findViewById(R.id.ussd_code);
            cardView = itemView.findViewById(R.id.card2);
            // Only the name gets textColor; codeView keeps the color set in the layout.
            nameView.setTextColor(textColor);
        }
    }
}
