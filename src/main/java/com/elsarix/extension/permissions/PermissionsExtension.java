/*
 * Runtime entry point: each createContext builds a new PermissionsContext and stores it in the
 * static context field, replacing the previous one, and dispose only clears that field.
 */
package com.elsarix.extension.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.extension.permissions.util.Logger;

public class PermissionsExtension implements FREExtension
{
    public static final String ID = "com.elsarix.extension.permissions";

    /**
     * The tests read the live context from here rather than from the value createContext returns.
     */
    public static PermissionsContext context;

    @Override
    public FREContext createContext( String contextType )
    {
        Logger.d( ID, "createContext( %s )", contextType );
        context = new PermissionsContext();
        return context;
    }

    @Override
    public void initialize()
    {
        Logger.d( ID, "initialize()" );
    }

    @Override
    public void dispose()
    {
        Logger.d( ID, "dispose()" );
        context = null;
    }
}
