/*
 * Serves as the entry point the runtime uses to create the extension context. It keeps the newest
 * context in a static field, so code that gets no context argument, such as the backup agent, can
 * dispatch events through it.
 */
package com.ga.ganNE;

import android.app.backup.BackupManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GanNativeExtension implements FREExtension {
	public final static String PREFRENCES_FILENAME = "prefs_filename";
    public final static String PREFRENCES_KEY = "prefs_key";
	
	public static GanNativeExtensionContext contextRef;
	public static BackupManager backupManager;
	public FREContext createContext(String extId) {
		contextRef = new GanNativeExtensionContext();
		return contextRef;
	}

	public void initialize() {
		Log.i("GanNativeExtension", "initialize");
		
	}

	public void dispose() {
		Log.i("GanNativeExtension", "dispose");

	}

}
