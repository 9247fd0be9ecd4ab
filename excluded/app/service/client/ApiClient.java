/*
 * Declares a client connection's contract: connect with callbacks, check connecting or connected
 * state, disconnect or reconnect, and report scopes, account needs, features, version and endpoint
 * package name; it also registers a connection listener and requests a remote service through an
 * account accessor.
 */
package app.service.client;

import com.google.android.gms.common.Feature;

import listener.ConnectionListener;

import remote.ConnectCallbacks;
import remote.IAccountAccessor;

import java.util.Set;

public interface ApiClient
{

    public void getRemoteService(IAccountAccessor iaccountaccessor, Set set);

    public Feature[] getAvailableFeatures();

    public void connect(ConnectCallbacks callbacks);

    public boolean isConnecting();

    public boolean isConnected();

    public void disconnect();

    public void reconnect();

    public Set getScopes();

    public boolean requiresAccount();

    public void setAccountName(String s);

    public int getVersion();

    public String getEndpointPackageName();

    public void registerConnectionListener(ConnectionListener listener);

}
