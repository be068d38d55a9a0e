/*
 * Three offer categories, each a plain constant without fields or methods.
 */
package app.settings;

public enum OfferType {
    TARIF,
    AKSIYA,
    XIZMAT;
}
