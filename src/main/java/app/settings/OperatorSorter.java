package app.settings;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import sim.SubscriptionLister;
import uz.pdp.ussdnew.models.OperatorData;

/**
 * Keeps one shared, lowercased list of the device's SIM carrier names. It is filled once, in the
 * constructor, and is empty if no name could be read.
 */
public class OperatorSorter {

    private ArrayList<String> carrierNames = new ArrayList<>();
    private static OperatorSorter instance;


    /**
     * Returns null until init or reset has been called.
     */
    static public OperatorSorter getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the list. Later calls keep it even if SIMs changed; use reset to
     * rebuild it.
     */
    static public void init(Application app) {
        if (instance == null) {
            instance = new OperatorSorter(app);
        }
    }

    static public void reset(Application app) {
        instance = new OperatorSorter(app);
    }

    /**
     * Sort operators list by device network operators.
     * Operators from this device will be at the top.
     *
     * @param operators list of operators
     * @return sorted list
     */
    public ArrayList<OperatorData> sortOperators(ArrayList<OperatorData> operators) {
        // The next free place at the top: matched operators take it in the order of the SIMs.
        int top = 0;
        for (int j = 0; j < carrierNames.size(); j++) {
            for (int i = top; i < operators.size(); i++) {
                // Matches on a prefix of the lowercased operator name, so the operator "Mobiuz"
                // matches the carrier entry "mobiuz".
                if (carrierNames.get(j).startsWith(operators.get(i).getName().toLowerCase())) {
                    OperatorData displaced = operators.get(top);
                    operators.set(top, operators.get(i));
                    operators.set(i, displaced);
                    top++;
                }
            }
        }
        return operators;
    }

    private OperatorSorter(Application app) {

        // From API 22 names come from active subscriptions. Older versions fall back to
        // TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<SubscriptionInfo> subscriptionInfoList = new ArrayList<>(new SubscriptionLister(app).getSubscriptions());
            for (SubscriptionInfo info : subscriptionInfoList) {
                // All these carrier-name prefixes collapse into one "mobiuz" entry. The "mobi"
                // check alone already covers "mobiuz" and "mobi uz".
                if (info.getCarrierName().toString().toLowerCase().startsWith("ums".toLowerCase()) ||
                        info.getCarrierName().toString().toLowerCase().startsWith("mobi".toLowerCase()) ||
                        info.getCarrierName().toString().toLowerCase().startsWith("mobiuz".toLowerCase()) ||
                        info.getCarrierName().toString().toLowerCase().startsWith("mobi uz".toLowerCase()) ||
                        info.getCarrierName().toString().toLowerCase().startsWith("ums-uzb".toLowerCase()) ||
                        info.getCarrierName().toString().toLowerCase().startsWith("Uyda qoling!".toLowerCase())) {
                    // Entries are de-duplicated here, so two SIMs of the same carrier give one
                    // entry.
                    if (!carrierNames.contains("mobiuz")) carrierNames.add("mobiuz");
                } else {
                    if (!carrierNames.contains(info.getCarrierName().toString().toLowerCase()))
                        carrierNames.add(info.getCarrierName().toString().toLowerCase());
                }
            }
        } else {
            // Name of the Samsung manufacturer
            String manufacturer = "samsung";
            // Get the telephony manager
            TelephonyManager manager = (TelephonyManager) app.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                // On Samsung devices read both SIM slots through the hidden getDefault(int) method
                try {
                    // Reflection looks up a static getDefault(int) on the runtime class of the
                    // manager, so invoke is passed a null receiver.
                    Class<?> telephonyClass = Class.forName(manager.getClass().getName());
                    Method getDefaultMethod = telephonyClass.getMethod("getDefault", int.class);
                    // Get the Telephony object for SIM1
                    TelephonyManager firstManager = (TelephonyManager) getDefaultMethod.invoke(null, 0);
                    // Get the Telephony object for SIM2
                    TelephonyManager secondManager = (TelephonyManager) getDefaultMethod.invoke(null, 1);
                    // Check to see if a SIM is inserted in SIM1
                    if (firstManager != null) {
                        // Slot 0 is added before slot 1, and nothing is de-duplicated on this
                        // path.
                        carrierNames.add(firstManager.getNetworkOperatorName().toLowerCase());
                    }
                    // Check to see if a SIM is inserted in SIM2
                    if (secondManager != null) {
                        carrierNames.add(secondManager.getNetworkOperatorName().toLowerCase());
                    }
                } catch (Exception e) {
                    // Any reflection failure is only logged. Names added before the failure stay,
                    // so the list may hold zero, one or two entries.
                    e.printStackTrace();
                }
                // If not a Samsung device then use getSimOperatorName()
            } else {
                // Only a single SIM is read here.
                if (manager != null) carrierNames.add(manager.getSimOperatorName().toLowerCase());
            }
        }
    }


}
