/*
 * Checks and requests Android runtime permissions through the context's activity. hasPermissions
 * needs every permission granted, and shouldExplainPermissions needs just one with the rationale
 * flag set, so an empty array gives true and false respectively. requestPermissions does not ask
 * directly: it starts AuthorisationActivity with the names as an extra, and the answer comes back
 * through that activity, not through any return value here.
 */
package com.elsarix.extension.permissions.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.permissions.util.Errors;
import com.elsarix.extension.permissions.util.Logger;

import java.util.Arrays;

public class Authorisation
{
    private static final String TAG = Authorisation.class.getSimpleName();

    private IExtensionContext _extContext;

    public Authorisation( IExtensionContext extensionContext )
    {
        _extContext = extensionContext;
    }

    public boolean hasPermission( String permission )
    {
        // The activity is fetched on each call, so one set after construction is still used.
        return ContextCompat.checkSelfPermission( _extContext.getActivity(), permission ) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions( String[] permissions )
    {
        for (String permission : permissions)
        {
            if (!hasPermission( permission ))
            {
                return false;
            }
        }
        return true;
    }

    public boolean shouldExplainPermission( String permission )
    {
        return ActivityCompat.shouldShowRequestPermissionRationale( _extContext.getActivity(), permission );
    }

    public boolean shouldExplainPermissions( String[] permissions )
    {
        for (String permission : permissions)
        {
            if (shouldExplainPermission( permission ))
            {
                return true;
            }
        }
        return false;
    }

    public boolean requestPermissions( String[] permissions )
    {
        Logger.d( TAG, "requestPermissions( %s )", Arrays.toString( permissions ) );
        try
        {
            Activity activity = _extContext.getActivity();
            Intent intent = new Intent( activity, AuthorisationActivity.class );
            intent.putExtra( AuthorisationActivity.EXTRA_PERMISSIONS, permissions );
            activity.startActivity( intent );
            // True means only that the activity was started, not that anything was granted.
            return true;
        }
        catch (Exception e)
        {
            // Failures such as a null activity are logged, and the method returns false instead of
            // throwing.
            Errors.handleException( e );
        }
        return false;
    }
}
