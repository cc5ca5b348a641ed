/*
 * Builds the JSON event data holding the given status, so "denied" yields {"status":"denied"}; if
 * JSON fails, the data is an empty object.
 */
package com.elsarix.extension.permissions.permissions.events;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorisationEvent
{
    public static String formatForEvent( String status )
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put( "status", status );
        }
        catch (JSONException e)
        {
        }
        return data.toString();
    }
}
