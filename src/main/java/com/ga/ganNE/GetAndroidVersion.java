/*
 * Reports the device API level as the level string of an "androidVersion" status event, for
 * example "21" on Lollipop, and returns null rather than the value.
 */
package com.ga.ganNE;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetAndroidVersion implements FREFunction {
	
	GanNativeExtensionContext ganContext;
	
	@Override
	public FREObject call(FREContext context, FREObject[] passedArgs) {
		ganContext = (GanNativeExtensionContext) context;
		ganContext.dispatchStatusEventAsync("androidVersion", Integer.toString(Build.VERSION.SDK_INT));
		return null;
	}

}
