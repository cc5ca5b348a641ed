/*
 * Native-extension entry point that starts a request for one permission named in the first
 * argument. It returns the boolean from the controller's request call, not the user's answer,
 * which arrives later as an event.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

public class RequestAccessForPermissionFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PermissionsContext ctx = (PermissionsContext) context;

            boolean success = false;
            // With ctx.active false no request is made and false is returned.
            if (ctx.active)
            {
                // Needs a string in args[0]; a missing or non-string argument throws and is
                // handled below.
                String permission = args[0].getAsString();
                success = ctx.controller().requestAccessForPermission( permission );
            }

            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // Failures yield a null result rather than false.
            Errors.handleException( e );
        }
        return result;
    }

}
