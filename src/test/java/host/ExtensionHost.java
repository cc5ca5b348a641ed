/*
 * Runs a script of commands from the calls system property against both extensions on one
 * Robolectric activity and prints what happens. Commands are separated by semicolons: answer
 * replies to the open permission dialog, and any other command names an extension, a function and
 * its arguments. Each command prints the function result and the status events it caused in every
 * context. It also prints the window's layer type and UI flags when they changed.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsExtension;
import com.elsarix.extension.permissions.permissions.AuthorisationActivity;
import com.ga.ganNE.GanNativeExtension;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays the AIR runtime for both extensions, with Robolectric as the Android device:
 * mvn -q test -Dtest=ExtensionHost -Dcalls='gan getAndroidVersion; permissions requestAccess; answer granted'
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionHost {

	private final Map<String, FREExtension> extensions = new HashMap<String, FREExtension>();
	/**
	 * Ordered by first use, so each context's events print in the order the extensions were first
	 * called.
	 */
	private final Map<String, FREContext> contexts = new LinkedHashMap<String, FREContext>();
	private Activity activity;

	@Test
	public void run() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		extensions.put("gan", new GanNativeExtension());
		extensions.put("permissions", new PermissionsExtension());

		for (String item : System.getProperty("calls", "").split(";")) {
			String[] words = item.trim().split("\\s+");
			// An empty or blank item, as from a trailing semicolon or an unset property, is
			// skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			// Event counts taken before the command, so only new events print; a context created
			// by this command has no entry and prints from the start.
			Map<FREContext, Integer> seen = new HashMap<FREContext, Integer>();
			for (FREContext context : contexts.values()) {
				seen.put(context, context.getStatusEvents().size());
			}
			View decorView = activity.getWindow().getDecorView();
			// Window state before the command, compared afterwards so only changes print.
			int layerType = decorView.getLayerType();
			int visibility = decorView.getSystemUiVisibility();

			if (words[0].equals("answer")) {
				answer(words);
			} else {
				call(words);
			}

			for (FREContext context : contexts.values()) {
				Integer from = seen.get(context);
				for (String event : context.getStatusEvents().subList(from == null ? 0 : from, context.getStatusEvents().size())) {
					System.out.println("event " + event);
				}
			}
			if (layerType != decorView.getLayerType() || visibility != decorView.getSystemUiVisibility()) {
				System.out.println("window layerType=" + decorView.getLayerType()
						+ " systemUiVisibility=0x" + Integer.toHexString(decorView.getSystemUiVisibility()));
			}
		}
	}

	/** Loads the extension's context on first use, as the runtime does, and calls the function by name. */
	private void call(String[] words) {
		FREContext context = contexts.get(words[0]);
		if (context == null) {
			FREExtension extension = extensions.get(words[0]);
			// A context is made once per extension name and reused for every later call to it.
			extension.initialize();
			context = extension.createContext("");
			context.setActivity(activity);
			contexts.put(words[0], context);
		}
		String name = words[0] + " " + words[1];
		FREFunction function = context.getFunctions().get(words[1]);
		if (function == null) {
			System.out.println(name + " -> no such function");
			return;
		}
		// Words after the function name become arguments: [a,b] becomes an array of a and b, and
		// [] an array holding one empty string, since splitting an empty string yields that.
		FREObject[] args = new FREObject[words.length - 2];
		for (int i = 0; i < args.length; i++) {
			String word = words[i + 2];
			args[i] = word.startsWith("[") && word.endsWith("]")
					? FREArray.newArray(word.substring(1, word.length() - 1).split(","))
					: FREObject.newObject(word);
		}
		FREObject result = function.call(context, args);
		// A null result and a returned string "null" print alike.
		System.out.println(name + " -> " + (result == null ? "null" : result.getAsString()));
	}

	/** The user's answer to the permission dialog that the last request opened: one word a permission. */
	private void answer(String[] words) {
		Intent intent;
		do {
			// skips the system's own permission intents that an earlier dialog started
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && !intent.hasExtra(AuthorisationActivity.EXTRA_PERMISSIONS));
		// Reached when every started intent is used up and no dialog is left to answer.
		if (intent == null) {
			System.out.println("answer -> no permission dialog is open");
			return;
		}
		AuthorisationActivity dialog = Robolectric.buildActivity(AuthorisationActivity.class, intent).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
		// One answer word per requested permission, in request order. granted grants the
		// permission in the shadow so later checks see it, explain denies it with the rationale
		// flag on, and any other word denies it with the flag off. For example, answer granted
		// explain on CAMERA and RECORD_AUDIO grants CAMERA and marks RECORD_AUDIO for explanation.
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			String permission = request.requestedPermissions[i];
			if (words[i + 1].equals("granted")) {
				shadowOf(activity.getApplication()).grantPermissions(permission);
				results[i] = PackageManager.PERMISSION_GRANTED;
			} else {
				shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, words[i + 1].equals("explain"));
				results[i] = PackageManager.PERMISSION_DENIED;
			}
		}
		// The activity's own request code is passed back, so the answer matches the code the
		// activity asked under.
		dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}
}
