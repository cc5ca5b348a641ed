/*
 * Extension context that owns one PermissionsController, created with the context, and offers the
 * runtime six named functions. The getActivity that IExtensionContext requires is inherited from
 * FREContext. getFunctions builds fresh function instances on every call, so state that must
 * outlast one call, such as the chosen permission set, lives in the controller. dispose marks the
 * context inactive, then disposes the controller and drops it.
 */
package com.elsarix.extension.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.permissions.functions.permissions.AuthorisationStatusForPermissionFunction;
import com.elsarix.extension.permissions.functions.permissions.AuthorisationStatusFunction;
import com.elsarix.extension.permissions.functions.permissions.HasAccessFunction;
import com.elsarix.extension.permissions.functions.permissions.RequestAccessForPermissionFunction;
import com.elsarix.extension.permissions.functions.permissions.RequestAccessFunction;
import com.elsarix.extension.permissions.functions.permissions.SetPermissionsFunction;

import java.util.HashMap;
import java.util.Map;

public class PermissionsContext extends FREContext implements IExtensionContext
{
    /**
     * True while the context is live; the functions only reach the controller then.
     */
    public boolean active = true;

    /**
     * Null once dispose has run, so controller() then returns null.
     */
    private PermissionsController _controller;

    public PermissionsContext()
    {
        _controller = new PermissionsController( this );
    }

    @Override
    public void dispose()
    {
        // Cleared before the controller goes, and cleared even when the controller is already
        // null, so a second dispose still leaves the context inactive.
        active = false;
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "setPermissions", new SetPermissionsFunction() );
        functionMap.put( "authorisationStatus", new AuthorisationStatusFunction() );
        functionMap.put( "hasAccess", new HasAccessFunction() );
        functionMap.put( "requestAccess", new RequestAccessFunction() );
        functionMap.put( "authorisationStatusForPermission", new AuthorisationStatusForPermissionFunction() );
        functionMap.put( "requestAccessForPermission", new RequestAccessForPermissionFunction() );
        return functionMap;
    }

    public PermissionsController controller()
    {
        return _controller;
    }

    public void dispatchEvent( String code, String data )
    {
        // The data travels as the event level; the tests read events such as authorisation:changed
        // with {"status":"denied"} as data.
        dispatchStatusEventAsync( code, data );
    }
}
