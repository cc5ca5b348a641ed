/*
 * Prepares the cookie code for the other functions. Below Lollipop it creates the
 * CookieSyncManager singleton for the current activity, which addCookie later syncs through; on
 * newer releases it only logs.
 */
package com.ga.ganNE;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GanNativeExtensionInitNativeCodeFunction implements FREFunction{

	@SuppressWarnings("deprecation")
	@Override
	public FREObject call(FREContext context, FREObject[] passedArgs) {
		Log.i("GanNativeExtensionInitNativeCodeFunction", "getting init" + Build.VERSION.SDK_INT + " - " + Build.VERSION_CODES.LOLLIPOP);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			CookieSyncManager.createInstance(context.getActivity());
		}
		Log.i("GanNativeExtensionInitNativeCodeFunction", "getting end init");
		return null;
	}

}
