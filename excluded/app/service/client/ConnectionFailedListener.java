/*
 * Callback that receives the ConnectionResult of a failed connection attempt.
 */
package app.service.client;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener
{

    public void onConnectionFailed(
            ConnectionResult connectionresult
    );

}
