package app.settings;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.SimSlotAdapter;
import sim.SubscriptionLister;
import uz.pdp.ussdnew.R;

/**
 * Calls a USSD code or phone number through the phone. With more than one active SIM the user
 * first picks the SIM in a dialog, and the call goes through that SIM's phone account.
 */
public class DialerHelper {

    /**
     * With zero or one active SIM, or below API 23, the code is called at once and no dialog is
     * shown.
     */
    public static void dial(Context context, String code) {
        List<SubscriptionInfo> sims = new ArrayList<>();
        // Phone accounts can be listed from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sims = new SubscriptionLister((Application) context.getApplicationContext()).getSubscriptions();
        }
        if (sims.size() < 2) {
            call(context, code, null);
            return;
        }
        ArrayList<String> slots = new ArrayList<>();
        for (SubscriptionInfo sim : sims) {
            // The slot index is zero-based, so slot 0 shows as "SIM 1: " followed by its carrier
            // name.
            slots.add("SIM " + (sim.getSimSlotIndex() + 1) + ": " + sim.getCarrierName());
        }
        SimSlotAdapter adapter = new SimSlotAdapter(slots);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.choose_sim).setView(list).create();
        // The call-capable accounts are listed in SIM slot order, as the subscriptions are.
        adapter.setOnSlotClickListener(position -> {
            dialog.dismiss();
            // The accounts are read at tap time, not when the dialog opens.
            TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            List<PhoneAccountHandle> accounts = telecom.getCallCapablePhoneAccounts();
            // A position past the end of the accounts list sends the call without an account
            // extra.
            call(context, code, position < accounts.size() ? accounts.get(position) : null);
        });
        dialog.show();
    }

    /**
     * Without the CALL_PHONE permission the code only opens in the dialer. Uri.encode keeps '#'
     * and '*' in the number.
     */
    private static void call(Context context, String code, PhoneAccountHandle account) {
        // Checked on every call, since the permission can be granted or revoked between calls.
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_DIAL needs no permission and only fills the number into the dialer.
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(code)));
        if (account != null) {
            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, account);
        }
        context.startActivity(intent);
    }
}
