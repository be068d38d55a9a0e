/*
 * Shows contacts in a RecyclerView, each row with its phone number and an HTML name rendered in a
 * WebView. The name is picked by the language saved in AppPreferences. The constructor sorts the
 * given list by order and keeps it. Tapping the card opens a call dialog and tapping the whole row
 * opens an info dialog; each renders the same name and offers a call button through DialerHelper
 * unless the number shown is "-". Creating each view holder also resets the app locale from the
 * saved language.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPreferences;
import app.settings.DialerHelper;
import app.settings.HtmlHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.ContactData;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * Used for preference lookups, for inflating the dialogs and for reading strings.
     */
    private Context context;
    private List<ContactData> contacts;
    /**
     * Unboxed in every view holder, so it must not be null.
     */
    private Integer textColor;

    public ContactAdapter(List<ContactData> contacts, Integer textColor, Context context) {
        // Sorts the caller's list in place by numeric order, with null orders last. A non-numeric
        // order makes parseInt throw.
        Collections.sort(contacts, (o1, o2) -> {
            if (o1.getOrder() != null && o2.getOrder() != null) {
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            } else return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        // The sorted list is kept by reference, so the adapter and the caller share it.
        this.contacts = contacts;
        this.textColor = textColor;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactAdapter.ContactViewHolder holder, int position) {
        ContactData contactData = contacts.get(position);
        String name = contactData.getName();
        // Language "uz" prefers nameKr and "ru" prefers nameRu; any other language, or a missing
        // translation, keeps getName(). Example: with language "ru" and nameRu null, the default
        // name is shown.
        if (AppPreferences.getInstance(context).getLanguage().equals("uz") && contactData.getNameKr() != null) {
            name = contactData.getNameKr();
        } else if (AppPreferences.getInstance(context).getLanguage().equals("ru") && contactData.getNameRu() != null) {
            name = contactData.getNameRu();
        }
        holder.telView.setText(contactData.getTel());
        // The name is loaded as HTML with no base URL, so any markup in it is rendered.
        holder.nameView.loadDataWithBaseURL(null, name, "text/html", "utf-8", null);
        // Copy for the click lambdas, which need an effectively final variable because name may
        // have been reassigned.
        String finalName = name;
        // Card taps open the call dialog; taps on the full row open the info dialog.
        holder.cardView.setOnClickListener(v -> showCallDialog(holder, contactData, finalName, v));
        holder.fullItemView.setOnClickListener(v -> showInfoDialog(holder, contactData, finalName, v));
    }

    /**
     * Builds a Locale from the saved language code and makes it the default. It also writes the
     * Locale into the resources' configuration, so later resource lookups use that language.
     */
    private void updateLocale() {
        Locale locale = new Locale(AppPreferences.getInstance(context).getLanguage());
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public ContactAdapter.ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView telView;
        private CardView cardView;
        private WebView nameView;
        private LinearLayoutCompat fullItemView;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            telView = itemView.findViewById(R.id.tel_value);
            cardView = itemView.findViewById(R.id.card);
            nameView = itemView.findViewById(R.id.name);
            fullItemView = itemView.findViewById(R.id.full_item_view);
            telView.setTextColor(textColor);
            // Runs at every holder creation, so a language changed in preferences applies to
            // strings read after the next holder is built.
            updateLocale();
        }
    }

    /**
     * Shows the number as title text, the HTML name in the WebView and the stored name of the
     * language as the dialog title.
     */
    private void showCallDialog(ContactViewHolder holder, ContactData contactData, String name, View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The card is passed only for layout parameters; the view is not attached to it and
            // goes into the dialog instead.
            View view = LayoutInflater.from(context).inflate(R.layout.alert_info_view, holder.cardView, false);
            WebView wv = view.findViewById(R.id.description);
            TextView title = view.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            title.setText(contactData.getTel());
            wv.loadDataWithBaseURL(null, name, "text/html", "utf-8", null);
            // The listener reports long presses as handled and long-clicking is switched off, so
            // the WebView's own long-press handling is not triggered.
            wv.setOnLongClickListener(v1 -> consumeLongClick(v1));
            wv.setLongClickable(false);
            builder.setView(view);
            String lang = AppPreferences.getInstance(context).getLanguage();
            // The title uses the original-name fields with the same language rule as the row:
            // nameKrOriginal for "uz", nameRuOriginal for "ru", otherwise nameOriginal.
            builder.setTitle(lang.equals("uz") && contactData.getNameKrOriginal() != null ? contactData.getNameKrOriginal()
                    : lang.equals("ru") && contactData.getNameRuOriginal() != null ? contactData.getNameRuOriginal() : contactData.getNameOriginal());
            builder.setNegativeButton(MainActivity.instance.getResources().getString(R.string.orqaga), null);
            // The call button is added only when the holder's number text is not "-", so such
            // entries get just the back button.
            if (!holder.telView.getText().toString().equals("-")) {
                builder.setPositiveButton(context.getResources().getString(R.string.call), (dialog, which) -> callContact(contactData, dialog, which));
            }
            builder.show();
        } catch (Exception e) {
            // errors while building the dialog are ignored
        }
    }

    /**
     * Returning true marks the long click as consumed.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }

    /**
     * Dials the contact's number through DialerHelper, using the main activity as context.
     */
    private static void callContact(ContactData contactData, DialogInterface dialog, int which) {
        DialerHelper.dial(MainActivity.instance, contactData.getTel());
    }

    private void showInfoDialog(ContactViewHolder holder, ContactData contactData, String name, View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.alert_info_view, holder.cardView, false);
            WebView wv = view.findViewById(R.id.description);
            TextView title = view.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            title.setText(contactData.getTel());
            wv.loadDataWithBaseURL(null, name, "text/html", "utf-8", null);
            wv.setOnLongClickListener(v1 -> consumeInfoLongClick(v1));
            wv.setLongClickable(false);
            builder.setView(view);
            if (!holder.telView.getText().toString().equals("-")) {
                builder.setPositiveButton(context.getResources().getString(R.string.call), (dialog, which) -> callContactFromInfo(contactData, dialog, which));
            }
            // parseColor throws on a malformed HtmlHelper.textColor, and the catch below then
            // drops the whole dialog.
            title.setTextColor(Color.parseColor(HtmlHelper.textColor));
            // Uses create rather than show, so the show listener is attached before the dialog
            // appears.
            AlertDialog dialog = builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null).create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                // The buttons are colored once the dialog is shown, because getButton returns them
                // only after the dialog has built its views.
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(HtmlHelper.textColor));
                }
            });

            dialog.show();
        } catch (Exception e) {
            // errors while building the dialog are ignored
        }
    }

    private static boolean consumeInfoLongClick(View v) {
        return true;
    }

    /**
     * Dials the same way as callContact, for the info dialog's call button.
     */
    private static void callContactFromInfo(ContactData contactData, DialogInterface dialog, int which) {
        DialerHelper.dial(MainActivity.instance, contactData.getTel());
    }
}
