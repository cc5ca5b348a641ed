/*
 * Writes formatted debug or info lines under the extension ID as the log tag, and puts the
 * caller's own tag in front of the message.
 */
package com.elsarix.core.utils;

import android.util.Log;

public class LogUtil
{
    public static void d( String extensionId, String tag, String message, Object... args )
    {
        Log.d( extensionId, tag + ": " + String.format( message, args ) );
    }

    public static void i( String extensionId, String tag, String message, Object... args )
    {
        Log.i( extensionId, tag + ": " + String.format( message, args ) );
    }
}
