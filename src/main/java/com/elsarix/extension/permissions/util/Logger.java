/*
 * Static logging helpers that tag each message with the extension's ID before passing it to the
 * shared log utility.
 */
package com.elsarix.extension.permissions.util;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.permissions.PermissionsExtension;

public class Logger
{
    public static void d( String TAG, String message, Object... args )
    {
        // Arguments are passed through for format-style substitution.
        LogUtil.d( PermissionsExtension.ID, TAG, message, args );
    }

    public static void i( String TAG, String message, Object... args )
    {
        LogUtil.i( PermissionsExtension.ID, TAG, message, args );
    }

}
