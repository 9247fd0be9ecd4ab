package app.service.client;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception
{
    public final Status status;

    /**
     * Constructs an exception from the specified status.
     *
     * @param status the status.
     */
    public StatusException(Status status)
    {
        // The message is status.b, then ": ", then status.c, or an empty string when c is null.
        super(status.b + ": " + (status.c == null ? "" : status.c));
        this.status = status;
    }
}
