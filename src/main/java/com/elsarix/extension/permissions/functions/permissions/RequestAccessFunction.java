/*
 * Native-extension entry point that asks the controller to request its current permission list and
 * returns the boolean result of starting that request.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

public class RequestAccessFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PermissionsContext ctx = (PermissionsContext) context;

            boolean success = false;
            // An inactive context skips the request and reports false.
            if (ctx.active)
            {
                success = ctx.controller().requestAccess();
            }

            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // A thrown exception makes the function return null.
            Errors.handleException( e );
        }
        return result;
    }

}
