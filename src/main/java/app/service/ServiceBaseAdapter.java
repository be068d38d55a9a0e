package app.service;

/**
 * Base of the deprecated legacy service adapter, which calls nothing of it.
 */
public class ServiceBaseAdapter {}
