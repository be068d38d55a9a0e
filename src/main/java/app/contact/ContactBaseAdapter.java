package app.contact;

/**
 * Base of the deprecated legacy contact adapter, which calls nothing of it.
 */
public class ContactBaseAdapter {}
