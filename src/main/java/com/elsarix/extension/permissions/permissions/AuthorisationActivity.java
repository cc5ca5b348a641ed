/*
 * Activity that shows the system permission prompt and reports the outcome as an event. onCreate
 * reads the permission names from the launching intent, onStart requests them, and the result
 * callback reduces the per-permission results to one status. It sends that status as
 * "authorisation:changed" through the shared extension context and then closes itself.
 */
package com.elsarix.extension.permissions.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.elsarix.extension.permissions.PermissionsExtension;
import com.elsarix.extension.permissions.permissions.events.AuthorisationEvent;
import com.elsarix.extension.permissions.util.Logger;

import java.util.Arrays;

public class AuthorisationActivity extends Activity
{

    private static final String TAG                 = AuthorisationActivity.class.getSimpleName();

    /**
     * The intent extra that must carry the String[] of permissions to request.
     */
    public static final String  EXTRA_PERMISSIONS   = "extra_permissions";

    /**
     * Tag passed with the request and checked in the result callback so that only this activity's
     * request sends an event.
     */
    private static final int PERMISSIONS_REQUEST    = 11;

    ////////////////////////////////////////////////////////////////////////
    //
    //	VARIABLES
    //
    ////////////////////////////////////////////////////////////////////////

    private String[]                _permissions;

    ////////////////////////////////////////////////////////////////////////
    //
    //	ACTIVITY FUNCTIONALITY
    //
    ////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // The launching intent must have extras holding the array; without them getExtras returns
        // null and this line throws.
        _permissions = getIntent().getExtras().getStringArray( EXTRA_PERMISSIONS );
    }


    @Override
    protected void onStart()
    {
        super.onStart();

        // Requested in onStart, so the prompt appears once the activity is visible.
        ActivityCompat.requestPermissions( this, _permissions, PERMISSIONS_REQUEST );
    }


    @Override
    public void onRequestPermissionsResult( int requestCode,
                                            String permissions[], int[] grantResults )
    {
        Logger.d( TAG, "onRequestPermissionsResult( %d, %s, %s )", requestCode, Arrays.toString(permissions), Arrays.toString( grantResults ) );

        // Starts as authorised and only moves down; an interrupted request delivers empty arrays,
        // which report not_determined.
        String status = grantResults.length == 0 ? "not_determined" : "authorised";
        // Assumes grantResults is as long as permissions. Example: a granted permission leaves
        // "authorised", then one denied with rationale gives "should_explain", then one denied
        // without rationale gives "denied".
        for( int i = 0; i < permissions.length; i++ )
        {
            Logger.d( TAG, "%s=%d", permissions[i], grantResults[i] );
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
            {
                if (status.equals( "denied" ))
                {
                    // a denial is kept once reached
                }
                else if (ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[i] ))
                {
                    status = "should_explain";
                }
                else
                {
                    status = "denied";
                }
            }
        }

        // Results from any other request code are still reduced but are not sent.
        if (PERMISSIONS_REQUEST == requestCode)
        {
            // When no extension context is set, the result is silently dropped.
            if (PermissionsExtension.context != null)
            {
                PermissionsExtension.context.dispatchEvent(
                        "authorisation:changed",
                        AuthorisationEvent.formatForEvent( status )
                );
            }
        }

        // Always closes the activity, whether or not an event was sent.
        finish();
    }


}
