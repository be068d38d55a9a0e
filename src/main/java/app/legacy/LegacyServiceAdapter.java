/*
 * Deprecated subclass of ServiceBaseAdapter that adds nothing of its own.
 */
package app.legacy;

import app.service.ServiceBaseAdapter;

@Deprecated
public class LegacyServiceAdapter extends ServiceBaseAdapter {}
