/*
 * Deprecated subclass of ContactBaseAdapter that adds nothing of its own.
 */
package app.legacy;

import app.contact.ContactBaseAdapter;

@Deprecated
public class LegacyContactAdapter extends ContactBaseAdapter {}
