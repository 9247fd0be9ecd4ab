/*
 * Holds one DefaultSettings instance as an implicitly static final constant that every reader
 * shares.
 */
package app.service.client;

public interface DefaultsHolder
{
    DefaultSettings DEFAULT_INSTANCE = new DefaultSettings();
}
