/*
 * Robolectric tests that drive the permissions extension the way the runtime would, looking each
 * function up by name on the context and reading its result as a string. Permission state is set
 * on Robolectric shadows: grant marks permissions as granted, and explain turns on the rationale
 * flag. A request is answered by building the AuthorisationActivity whose intent the request
 * started and then calling its result callback. Status events are read back from the context in
 * dispatch order, so each event list is checked as an exact sequence.
 */
package com.elsarix.extension.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.permissions.AuthorisationActivity;
import com.elsarix.extension.permissions.util.Logger;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsExtensionTest
{
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO  = Manifest.permission.RECORD_AUDIO;

    private Activity            activity;
    private PermissionsContext  context;

    @Before
    public void createContext()
    {
        PermissionsExtension extension = new PermissionsExtension();
        extension.initialize();
        extension.createContext( "" );
        // Read back through the static field, which createContext has just set.
        context = PermissionsExtension.context;
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // The activity is attached only after the context and its controller exist, before any
        // function runs.
        context.setActivity( activity );
    }

    private String call( String name, FREObject... args )
    {
        FREObject result = context.getFunctions().get( name ).call( context, args );
        // A function returning null gives Java null here, which the missing-argument test asserts;
        // boolean results come back as "true" or "false".
        return result == null ? null : result.getAsString();
    }

    private void grant( String... permissions )
    {
        // Grants at application level, where the permission check then finds them.
        shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( permissions );
    }

    private void explain( String permission )
    {
        shadowOf( activity.getPackageManager() ).setShouldShowRequestPermissionRationale( permission, true );
    }

    /** Starts the activity that the request started and answers its dialog. */
    private AuthorisationActivity answer( int requestCode, int... grantResults )
    {
        // getNextStartedActivity removes the intent, so each answer consumes one request, and two
        // requests need two answers.
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        AuthorisationActivity dialog = Robolectric.buildActivity( AuthorisationActivity.class, intent ).setup().get();
        String[] asked = shadowOf( dialog ).getLastRequestedPermission().requestedPermissions;
        // The caller picks the request code, so a test can answer under a different code than the
        // one the activity used.
        dialog.onRequestPermissionsResult( requestCode, asked, grantResults );
        return dialog;
    }

    @Test
    public void setPermissionsReplacesTheSetThatHasAccessChecks()
    {
        grant( CAMERA );
        assertEquals( "true", call( "hasAccess" ) );
        assertEquals( "true", call( "setPermissions", FREArray.newArray( CAMERA, AUDIO ) ) );
        assertEquals( "false", call( "hasAccess" ) );
        grant( AUDIO );
        assertEquals( "true", call( "hasAccess" ) );
    }

    @Test
    public void authorisationStatusOfTheSetAndOfOnePermission()
    {
        call( "setPermissions", FREArray.newArray( CAMERA, AUDIO ) );
        assertEquals( "not_determined", call( "authorisationStatus" ) );
        assertEquals( "not_determined", call( "authorisationStatusForPermission", FREObject.newObject( AUDIO ) ) );

        explain( AUDIO );
        assertEquals( "should_explain", call( "authorisationStatus" ) );
        assertEquals( "should_explain", call( "authorisationStatusForPermission", FREObject.newObject( AUDIO ) ) );

        // granted wins over should_explain
        grant( CAMERA, AUDIO );
        assertEquals( "authorised", call( "authorisationStatus" ) );
        assertEquals( "authorised", call( "authorisationStatusForPermission", FREObject.newObject( AUDIO ) ) );
    }

    @Test
    public void requestAccessAsksForTheSetAndDispatchesTheAnswer()
    {
        call( "setPermissions", FREArray.newArray( CAMERA, AUDIO ) );
        assertEquals( "true", call( "requestAccess" ) );

        Intent intent = shadowOf( activity ).peekNextStartedActivity();
        assertEquals( AuthorisationActivity.class.getName(), intent.getComponent().getClassName() );
        assertArrayEquals( new String[] { CAMERA, AUDIO }, intent.getStringArrayExtra( AuthorisationActivity.EXTRA_PERMISSIONS ) );

        AuthorisationActivity dialog = answer( 11, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED );
        // The activity itself asked under request code 11, which is why the answers use 11.
        assertEquals( 11, shadowOf( dialog ).getLastRequestedPermission().requestCode );
        assertEquals( Arrays.asList( "authorisation:changed {\"status\":\"denied\"}" ), context.getStatusEvents() );
        assertTrue( dialog.isFinishing() );
    }

    @Test
    public void requestAccessForPermissionAsksForItAlone()
    {
        assertEquals( "true", call( "requestAccessForPermission", FREObject.newObject( AUDIO ) ) );
        Intent intent = shadowOf( activity ).peekNextStartedActivity();
        assertArrayEquals( new String[] { AUDIO }, intent.getStringArrayExtra( AuthorisationActivity.EXTRA_PERMISSIONS ) );

        answer( 11, PackageManager.PERMISSION_GRANTED );

        // an interrupted dialog delivers empty arrays
        call( "requestAccessForPermission", FREObject.newObject( CAMERA ) );
        // Answered by hand because answer() would pass the names that were asked, and here both
        // arrays must be empty.
        Robolectric.buildActivity( AuthorisationActivity.class, shadowOf( activity ).getNextStartedActivity() ).setup().get()
                .onRequestPermissionsResult( 11, new String[0], new int[0] );
        assertEquals( Arrays.asList( "authorisation:changed {\"status\":\"authorised\"}",
                "authorisation:changed {\"status\":\"not_determined\"}" ), context.getStatusEvents() );
    }

    @Test
    public void answerStatusIsTheWorstRefusal()
    {
        explain( AUDIO );
        int denied = PackageManager.PERMISSION_DENIED;

        call( "requestAccessForPermission", FREObject.newObject( AUDIO ) );
        answer( 11, denied );
        call( "setPermissions", FREArray.newArray( AUDIO, CAMERA ) );
        call( "requestAccess" );
        answer( 11, denied, denied );
        call( "setPermissions", FREArray.newArray( CAMERA, AUDIO ) );
        call( "requestAccess" );
        answer( 11, denied, denied );

        assertEquals( Arrays.asList(
                "authorisation:changed {\"status\":\"should_explain\"}",
                "authorisation:changed {\"status\":\"denied\"}",
                "authorisation:changed {\"status\":\"denied\"}" ), context.getStatusEvents() );
    }

    @Test
    public void answerUnderAnotherRequestCodeDispatchesNothing()
    {
        call( "requestAccess" );
        AuthorisationActivity dialog = answer( 12, PackageManager.PERMISSION_GRANTED );
        assertEquals( Collections.emptyList(), context.getStatusEvents() );
        assertTrue( dialog.isFinishing() );
    }

    @Test
    public void missingArgumentsReturnNullAndKeepTheSet()
    {
        grant( CAMERA );
        assertNull( call( "authorisationStatusForPermission" ) );
        assertNull( call( "requestAccessForPermission" ) );
        assertNull( call( "setPermissions" ) );
        assertNull( shadowOf( activity ).peekNextStartedActivity() );
        assertEquals( "true", call( "hasAccess" ) );
    }

    @Test
    public void disposedContextAnswersWithoutTheController()
    {
        grant( CAMERA );
        context.dispose();
        assertEquals( "unknown", call( "authorisationStatus" ) );
        assertEquals( "unknown", call( "authorisationStatusForPermission", FREObject.newObject( CAMERA ) ) );
        assertEquals( "false", call( "hasAccess" ) );
        assertEquals( "false", call( "requestAccess" ) );
        assertEquals( "false", call( "requestAccessForPermission", FREObject.newObject( CAMERA ) ) );
        assertEquals( "false", call( "setPermissions", FREArray.newArray( CAMERA ) ) );
    }

    @Test
    public void loggerLogsAtTheLevelItNames()
    {
        ShadowLog.clear();
        Logger.d( "Tag", "debug %d", 1 );
        Logger.i( "Tag", "info %d", 2 );
        assertEquals( Log.DEBUG, ShadowLog.getLogsForTag( PermissionsExtension.ID ).get( 0 ).type );
        assertEquals( Log.INFO, ShadowLog.getLogsForTag( PermissionsExtension.ID ).get( 1 ).type );
    }
}
