package app.listeners;

import uz.pdp.ussdnew.models.TarifData;

/**
 * Receives the tariff tapped in a TarifAdapter list.
 */
public interface TarifClickListener {
    /**
     * Only the tapped row's tariff is passed, with no operator index.
     */
    void onTarifClick(TarifData tarifData);
}
