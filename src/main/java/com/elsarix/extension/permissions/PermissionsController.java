/*
 * Holds the list of permissions that the extension checks and requests, and answers status queries
 * against an Authorisation helper built from the extension context. The group methods (status,
 * access check, request) all act on the current list, which starts as only the camera permission
 * and is replaced by setPermissions. The per-permission methods ignore that list and act on the
 * one permission passed in. Status strings are "authorised", "should_explain" or "not_determined".
 */
package com.elsarix.extension.permissions;

import android.Manifest;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.permissions.permissions.Authorisation;
import com.elsarix.extension.permissions.util.Logger;

import java.util.Arrays;

public class PermissionsController
{
    private static final String TAG = PermissionsController.class.getSimpleName();


    ////////////////////////////////////////////////////////////////////////
    //
    //  VARIABLES
    //
    ////////////////////////////////////////////////////////////////////////

    private Authorisation       _auth;
    /**
     * Replaced wholesale by setPermissions with the caller's array reference, so later changes to
     * that array show up here.
     */
    private String[]            _permissions;


    ////////////////////////////////////////////////////////////////////////
    //
    //  FUNCTIONALITY
    //
    ////////////////////////////////////////////////////////////////////////

    public PermissionsController( IExtensionContext extensionContext )
    {
        _auth = new Authorisation( extensionContext );

        // Default used until setPermissions is called.
        _permissions = new String[] {
                Manifest.permission.CAMERA
        };
    }


    //
    //  DISPOSE
    //


    public void dispose()
    {

    }


    //
    // PERMISSIONS
    //

    public boolean setPermissions( String[] permissions )
    {
        Logger.d( TAG, "setPermissions( %s )", Arrays.toString( permissions ) );

        // No check is made, so a null or empty array is stored as is and the result is always
        // true.
        _permissions = permissions;
        return true;
    }

    //
    //  AUTHORISATION
    //

    public String authorisationStatus()
    {
        Logger.d( TAG, "authorisationStatus()" );

        // Order matters: a full grant wins over "should_explain", and anything else falls back to
        // "not_determined".
        if (_auth.hasPermissions( _permissions ))
        {
            return "authorised";
        }
        else if (_auth.shouldExplainPermissions( _permissions ))
        {
            return "should_explain";
        }

        return "not_determined";
    }

    public boolean hasAccess()
    {
        Logger.d( TAG, "hasAccess()" );
        return _auth.hasPermissions( _permissions );
    }

    public boolean requestAccess()
    {
        Logger.d( TAG, "requestAccess()" );
        return _auth.requestPermissions( _permissions );
    }

    //
    // INDIVIDUAL PERMISSIONS
    //

    public String authorisationStatusForPermission( String permission )
    {
        Logger.d( TAG, "authorisationStatusForPermission( %s )", permission );

        if (_auth.hasPermission( permission ))
        {
            return "authorised";
        }
        else if (_auth.shouldExplainPermission( permission ))
        {
            return "should_explain";
        }

        return "not_determined";
    }

    public boolean requestAccessForPermission( String permission )
    {
        Logger.d( TAG, "requestAccessForPermission( %s )", permission );
        // Wraps the single permission in a one-element array so it goes through the same request
        // path as the group request.
        return _auth.requestPermissions( new String[]{ permission } );
    }

}
