/*
 * Native-extension entry point that replaces the controller's permission list with a string array
 * passed from the caller, so later group checks and requests use it.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

public class SetPermissionsFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PermissionsContext ctx = (PermissionsContext) context;

            boolean success = false;
            if (ctx.active)
            {
                // The first argument must be an array; anything else fails the cast and is caught
                // below.
                String[] permissions = FREUtils.GetObjectAsArrayOfStrings( (FREArray) args[0] );
                // Returns true whenever the controller is reached, since setPermissions does not
                // validate.
                success = ctx.controller().setPermissions( permissions );
            }

            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }

}
