/*
 * Robolectric tests for the GanNativeExtension functions and its backup agent. Functions are
 * looked up by name on a fresh context with an activity attached, and every argument is passed as
 * a string object. Outcomes are read from return values, from status events in "CODE LEVEL" form,
 * from Android state such as cookies, files and the decor view, and from the logs. Each test
 * covers one feature: cookies, the Android version, persistent data, immersive mode, layer type or
 * backup.
 */
package com.ga.ganNE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.ga.ganNE.data.GANBackupAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GanNativeExtensionTest {

	private Activity activity;
	private FREContext context;

	@Before
	public void createContext() {
		GanNativeExtension extension = new GanNativeExtension();
		extension.initialize();
		context = extension.createContext("");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context.setActivity(activity);
	}

	/**
	 * Only string arguments can be built here, so every function is called with text.
	 */
	private FREObject call(String name, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		return context.getFunctions().get(name).call(context, objects);
	}

	private List<String> events() {
		return context.getStatusEvents();
	}

	@Test
	public void addCookieStoresItAndClearCookiesRemovesAll() {
		call("addCookie", "https://a.test", "id=7");
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			// The cookie value must not appear in any log tag or message.
			assertFalse(log.tag + log.msg, (log.tag + log.msg).contains("id=7"));
		}
		assertEquals("id=7", CookieManager.getInstance().getCookie("https://a.test"));
		call("clearCookies");
		// Clearing removes the cookie entirely, so getCookie returns null rather than an empty
		// string.
		assertNull(CookieManager.getInstance().getCookie("https://a.test"));
		assertEquals(Arrays.asList("cookieAdded addCookies success", "cookiesCleared clearCookies success"), events());
	}

	@Test
	public void addCookieWithoutCookieReportsError() {
		// A call without the cookie argument reports cookieAddError as an event instead of
		// throwing.
		call("addCookie", "https://a.test");
		assertEquals(Arrays.asList("cookieAddError addCookies error"), events());
	}

	@Test
	public void initNativeCodeAndAndroidVersion() {
		// initNativeCode returns null, and getAndroidVersion answers through an event rather than
		// through its return value.
		assertNull(call("initNativeCode"));
		call("getAndroidVersion");
		assertEquals(Arrays.asList("androidVersion 35"), events());
	}

	@Test
	public void persistentDataIsSavedAndRead() throws Exception {
		// External storage is mounted first because the data file lives in the public alarms
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		call("setPersistentData", "level", "12");
		call("setPersistentData", "coins", "300");
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "gan_core.sys");
		// The file holds Base64 text of one JSON object, and the second save keeps the first key,
		// so both values are present.
		JSONObject saved = new JSONObject(new String(Base64.decode(Files.readAllBytes(file.toPath()), Base64.DEFAULT)));
		assertEquals("12", saved.getString("level"));
		assertEquals("300", saved.getString("coins"));

		// A read returns the value and also dispatches persistentDataReceived with it.
		assertEquals("12", call("getPersistentData", "level").getAsString());
		assertEquals(Arrays.asList("persistentDataSaved true", "persistentDataSaved true", "persistentDataReceived 12"), events());
	}

	@Test
	public void persistentDataErrors() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A save missing its value reports false; a read of an unknown key returns null and
		// dispatches two events, undefined and then an error with an empty level.
		call("setPersistentData", "level");
		call("setPersistentData", "level", "12");
		assertNull(call("getPersistentData", "never"));
		assertEquals(Arrays.asList("persistentDataSaved false", "persistentDataSaved true",
				"persistentDataReceived undefined", "persistentDataReceivedError "), events());
	}

	@Test
	public void immersiveModeIsStickyOnDecorView() {
		View decorView = activity.getWindow().getDecorView();
		call("setImmersiveMode");
		// The test expects exactly these immersive flags combined, nothing more.
		int sticky = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		assertEquals(sticky, decorView.getSystemUiVisibility());
		// Clearing the flags and reporting the change must bring them back, so the flags are
		// reapplied whenever visibility changes.
		decorView.setSystemUiVisibility(0);
		decorView.dispatchSystemUiVisibilityChanged(0);
		assertEquals(sticky, decorView.getSystemUiVisibility());
	}

	@Test
	public void hardwareAcceleratedModeFollowsWebViewPackage() {
		View decorView = activity.getWindow().getDecorView();
		// With the WebView package installed, the layer type stays as it was; once that package is
		// removed, the call switches the decor view to a software layer.
		int before = decorView.getLayerType();
		PackageInfo webView = new PackageInfo();
		webView.packageName = "com.google.android.webview";
		shadowOf(activity.getPackageManager()).installPackage(webView);
		call("hardwareAcceleratedMode");
		assertEquals(before, decorView.getLayerType());

		shadowOf(activity.getPackageManager()).removePackage("com.google.android.webview");
		call("hardwareAcceleratedMode");
		assertEquals(View.LAYER_TYPE_SOFTWARE, decorView.getLayerType());
	}

	@Test
	public void backupAgentHandsBackupAndRestoreToItsHelpers() throws Exception {
		// the system starts the agent without the extension's context
		GanNativeExtension.contextRef = null;
		// Creating the agent with no extension context must still write info.txt into the app's
		// files directory.
		GANBackupAgent agent = Robolectric.buildBackupAgent(GANBackupAgent.class).create().get();
		assertTrue(new File(activity.getFilesDir(), "info.txt").exists());

		final List<String> handled = new ArrayList<String>();
		// A probe helper registered under the key prefix probe records what the agent hands it.
		agent.addHelper("probe", new BackupHelper() {
			public void performBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) {
				handled.add("backup");
			}
			public void restoreEntity(BackupDataInputStream data) {
				handled.add("restore " + data.getKey());
			}
			public void writeNewStateDescription(ParcelFileDescriptor newState) {
			}
		});
		ParcelFileDescriptor state = ParcelFileDescriptor.open(File.createTempFile("state", null), ParcelFileDescriptor.MODE_READ_WRITE);
		// onBackup with a null old state still reaches the helper.
		agent.onBackup(null, BackupDataOutputFactory.newInstance(), state);
		// The entity key probe:level reaches the probe helper as level, with the prefix and colon
		// removed.
		agent.onRestore(BackupDataInputBuilder.newBuilder()
				.addEntity(BackupDataEntity.create("probe:level", new byte[] {1, 2}))
				.build(), 1, state);
		assertEquals(Arrays.asList("backup", "restore level"), handled);
	}
}
