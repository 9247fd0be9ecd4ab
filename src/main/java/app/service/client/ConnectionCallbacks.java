/*
 * Callbacks for a connection becoming ready or being suspended with an int argument.
 */
package app.service.client;

public interface ConnectionCallbacks
{

    public void onConnectionSuspended(int i);

    public void onConnected();

}
