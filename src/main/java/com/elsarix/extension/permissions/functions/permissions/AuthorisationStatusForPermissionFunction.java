/*
 * Native-extension entry point that returns the authorisation status string for one permission
 * named by the caller. It casts the runtime context to PermissionsContext and forwards to the
 * controller's per-permission status.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

public class AuthorisationStatusForPermissionFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PermissionsContext ctx = (PermissionsContext) context;

            String status = "unknown";
            // When ctx.active is false the controller is never touched and the caller gets "unknown".
            if (ctx.active)
            {
                // Expects at least one argument holding a string; otherwise the exception is
                // caught below.
                String permission = args[0].getAsString();
                status = ctx.controller().authorisationStatusForPermission( permission );
            }

            result = FREObject.newObject( status );
        }
        catch (Exception e)
        {
            // After a failure the function returns null rather than a status string.
            Errors.handleException( e );
        }
        return result;
    }

}
