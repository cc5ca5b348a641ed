/*
 * Native-extension entry point that reports as a boolean whether every permission in the
 * controller's current list is already granted. It reads the shared controller through the casting
 * of the runtime context to PermissionsContext.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

public class HasAccessFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PermissionsContext ctx = (PermissionsContext) context;

            boolean success = false;
            // When ctx.active is false this reports false without asking the controller.
            if (ctx.active)
            {
                success = ctx.controller().hasAccess();
            }

            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // On any exception, including a failed cast, null is returned instead of false.
            Errors.handleException( e );
        }
        return result;
    }

}
