package sim;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's active SIM subscriptions. The list is empty when they cannot be read (no
 * phone-state permission, or no SIM).
 */
public class SubscriptionLister {

    private Application app;

    public SubscriptionLister(Application app) {
        this.app = app;
    }

    /**
     * The missing permission is handled by catching SecurityException below.
     */
    @SuppressLint("MissingPermission")
    public List<SubscriptionInfo> getSubscriptions() {
        SubscriptionManager manager = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        try {
            List<SubscriptionInfo> list = manager.getActiveSubscriptionInfoList();
            // The manager can return null, e.g. with no active SIM; callers always get a list.
            if (list != null) return list;
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted
        }
        return new ArrayList<>();
    }
}
