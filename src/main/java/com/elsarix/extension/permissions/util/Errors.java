/*
 * Logs an exception and its stack trace at error level, tagged with the extension ID.
 */
package com.elsarix.extension.permissions.util;

import android.util.Log;

import com.elsarix.extension.permissions.PermissionsExtension;

public class Errors
{
    public static void handleException( Exception e )
    {
        Log.e( PermissionsExtension.ID, "Exception: " + e, e );
    }
}
