/*
 * Native-extension entry point that returns the status string for the controller's whole
 * permission list, or "unknown" when the context is inactive.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;
import com.elsarix.extension.permissions.util.Logger;

public class AuthorisationStatusFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;

			String status = "unknown";
			if (ctx.active)
			{
				// Logged only on the active path; the inactive "unknown" is not logged.
				status = ctx.controller().authorisationStatus();
				Logger.d( AuthorisationStatusFunction.class.getSimpleName(), "status=%s",status );
			}

			result = FREObject.newObject( status );
		}
		catch (Exception e)
		{
			// A failure leaves result null, so the caller receives null.
			Errors.handleException( e );
		}
		return result;
	}

}
