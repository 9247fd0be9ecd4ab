/*
 * Unchecked exception that carries the missing Feature; getMessage builds "Missing " plus the
 * feature's string form on every call, giving "Missing null" when the feature is null.
 */
package app.service.client;

import com.google.android.gms.common.Feature;

public final class UnsupportedFeatureException extends UnsupportedOperationException
{

    public final Feature feature;


    public UnsupportedFeatureException(Feature feature)
    {
        this.feature = feature;
    }

    @Override
    public final String getMessage()
    {
        return "Missing ".concat(String.valueOf(feature));
    }
}
