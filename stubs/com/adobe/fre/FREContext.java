// Stand-in for the AIR runtime's FlashRuntimeExtensions API: an extension context. The host hands it
// its Activity and reads back, in order, the status events that the runtime would deliver to ActionScript.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String> statusEvents = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Recorded at once; AIR delivers events asynchronously.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(code + " " + level);
	}

	/** The status events dispatched so far, each as "CODE LEVEL". */
	public List<String> getStatusEvents() {
		return statusEvents;
	}
}
